/**
 * Holds the game's fixed data as public static arrays, which the class initializer fills from top
 * to bottom the first time the class is used. Box tables keep 7-column int rows and NPC tables
 * keep 11-column rows. Each NPC table is followed by a static block that stores its talk lines,
 * two per row, into one of the nine slots of npcDialogues. The item arrays run parallel by index,
 * and itemDescriptions is assembled at class init from itemNames, itemStats and ownerNames, so all
 * three must be initialized above it. The remaining arrays hold shop item ids, story steps,
 * trigger zones and enemy data, while a run of fields is left null by this class.
 */
public final class GameDataTables {
    /**
     * The talk lines of the NPC tables, in the order npcLayout1, npcLayout2, npcLayout7,
     * npcLayout3, npcLayout6, npcLayout14, npcLayout15, npcLayout12, npcLayout13: two lines per row.
     */
    public static String[][][] npcDialogues = new String[9][][];
    /**
     * Every row of every box table has 0 in column 1. Every single-row box table, this one
     * included, has 2 in column 6. In each two-row table, one row has 2 in column 6 and the other
     * has 3.
     */
    public static final int[][] initialBoxLayout1 = {
        {1, 0, 46, 34, 1, 39, 2}
    };
    /**
     * The first row is the only row in these box tables with 0 in column 0; all others have 1 or
     * 2.
     */
    public static final int[][] initialBoxLayout2 = {
        {0, 0, 40, 30, 2, 2, 2},
        {1, 0, 71, 33, 2, 1, 3}
    };

    // Built and discarded; not stored in any field.
    static {
        (new int[1][])[0] = new int[0];
    }

    /**
     * Both rows have 1 in column 0 and 1 in column 4. They differ in columns 2, 3, 5 and 6: 54, 9,
     * 14, 2 against 29, 47, 35, 3.
     */
    public static final int[][] initialBoxLayout4 = {
        {1, 0, 54, 9, 1, 14, 2},
        {1, 0, 29, 47, 1, 35, 3}
    };
    /**
     * Row 0 has 2 in column 4 and row 1 has 1, so the rows of one table need not agree in that
     * column. Row 0's 83 in column 3 and 48 in column 5 are the largest values of those columns in
     * any box row.
     */
    public static final int[][] initialBoxLayout5 = {
        {1, 0, 13, 83, 2, 48, 2},
        {1, 0, 40, 54, 1, 43, 3}
    };
    /**
     * A single row with 1 in column 0. Its 8 in column 2 is the second smallest column-2 value
     * among the box rows, after the 3 of initialBoxLayout12.
     */
    public static final int[][] initialBoxLayout6 = {
        {1, 0, 8, 41, 1, 13, 2}
    };
    /**
     * Column 5 values across the box tables run from 1 to 48; this row has 42 there, with 1 in
     * column 4 and 2 in column 6.
     */
    public static final int[][] initialBoxLayout7 = {
        {1, 0, 63, 30, 1, 42, 2}
    };
    /**
     * This is the one two-row box table whose first row has 3 in column 6 and whose second row has
     * 2. Both rows share 21 in column 3 and 1 in column 4.
     */
    public static final int[][] initialBoxLayout8 = {
        {1, 0, 19, 21, 1, 15, 3},
        {1, 0, 76, 21, 1, 14, 2}
    };
    /**
     * Row 1 has 3 in column 4, a value no other box row has there; row 0 has 2. Rows 0 and 1 still
     * keep the usual 2-then-3 order in column 6.
     */
    public static final int[][] initialBoxLayout10 = {
        {1, 0, 22, 19, 2, 13, 2},
        {1, 0, 62, 15, 3, 2, 3}
    };
    /**
     * Its 3 in column 2 is the smallest column-2 value of any box row. Its 46 in column 5 is
     * second only to the 48 of initialBoxLayout5.
     */
    public static final int[][] initialBoxLayout12 = {
        {1, 0, 3, 22, 1, 46, 2}
    };
    /**
     * initialBoxLayout13 to initialBoxLayout16 are the only box tables with 2 in column 0.
     */
    public static final int[][] initialBoxLayout13 = {
        {2, 0, 27, 19, 1, 10, 2}
    };
    /**
     * Shares columns 2, 3 and 6 (33, 16, 2) with initialBoxLayout16 and differs only in columns 4 and
     * 5: (2, 2) here against (9, 1) there.
     */
    public static final int[][] initialBoxLayout14 = {
        {2, 0, 33, 16, 2, 2, 2}
    };
    /**
     * Its numbers sit between those of initialBoxLayout14 and initialBoxLayout16. Columns 2 and 3
     * are 31 and 16, against their 33 and 16, and columns 4 and 5 are 5 and 4.
     */
    public static final int[][] initialBoxLayout15 = {
        {2, 0, 31, 16, 5, 4, 2}
    };
    /**
     * Its 9 in column 4 is the largest column-4 value of any box row. Its 1 in column 5 ties for
     * the smallest.
     */
    public static final int[][] initialBoxLayout16 = {
        {2, 0, 33, 16, 9, 1, 2}
    };
    /**
     * A single row with 1 in column 0. Its 48 in column 3 is the third largest column-3 value,
     * after the 83 and 54 of initialBoxLayout5.
     */
    public static final int[][] initialBoxLayout17 = {
        {1, 0, 37, 48, 1, 11, 2}
    };
    /**
     * Uses the 7-column shape of the box tables above, not the 11-column shape of npcLayout1
     * below. A row copied from one shape to the other would be read with shifted columns.
     */
    public static final int[][] initialBoxLayout20 = {
        {2, 0, 29, 20, 2, 2, 2}
    };

    // Built and discarded; not stored in any field.
    static {
        // This row has the 11-column shape of npcLayout1, but as a local it is dropped when the
        // block ends; editing it changes nothing outside the block.
        int[][] discardedRows = {
            {7, 2, 196, 168, 160, 168, 60, 40, 8, 0, 2}
        };
    }

    /**
     * Rows have eleven columns. Row 3, with 2 in column 1, repeats columns 2 and 3 in columns 4
     * and 5 (105,259 / 105,259), as every stored NPC row with 2 in column 1 does. Row 0, with 4
     * there, does not (64,63 / 50,63). Rows 1 and 2 hold 0 in columns 4 to 7. The four rows match
     * the eight dialogue entries that the following block stores.
     */
    public static final int[][] npcLayout1 = {
        {1, 4, 64, 63, 50, 63, 50, 20, 8, 8, 0},
        {3, 3, 63, 220, 0, 0, 0, 0, 8, 10, 0},
        {4, 1, 164, 96, 0, 0, 0, 0, 0, -16, 2},
        {9, 2, 105, 259, 105, 259, 69, 19, 8, 0, 0}
    };

    // Chat lines (two per row of the table above), kept in npcDialogues.
    static {
        // Entries 2i and 2i+1 belong to row i of npcLayout1, so rows 0 and 1 get empty lines and
        // rows 2 and 3 get text. Both lines of a pair share the bracketed tag and the name between
        // the slashes. npcDialogues[0] keeps this array.
        String[][] dialogue = {{""}, {""}, {""}, {""},
                {"[qc]/lvyinvhai/\u90a3\u5154\u5b50\u5f88\u53ef\u7231,\u6211\u5e94\u8be5\u53bb\u7ed9\u4ed6\u6293\u8fc7\u6765."},
                {"[qc]/lvyinvhai/\u6211\u5df2\u7ecf\u597d\u4e45\u6ca1\u51fa\u6751\u770b\u770b\u4e86."},
                {"[xh]/huiyinanzi/\u6211\u7238\u7684\u65a7\u5b50\u88ab\u6211\u5f04\u4e22\u4e86."},
                {"[xh]/huiyinanzi/\u8fd9\u53ef\u600e\u4e48\u529e,\u6211\u7238\u4f1a\u6253\u6b7b\u6211\u7684."}};
        // Fills slot 0 of the nine. Every entry is a one-element array, and the empty ones hold ""
        // rather than null, so reading entry[k][0] for any k from 0 to 7 yields a String and never
        // a null.
        npcDialogues[0] = dialogue;
    }

    /**
     * Rows 0 to 2 have 3 in column 1. In every NPC table, each row with 3 there (npcLayout1 row 1
     * as well) gets an empty pair of talk lines. Rows 3 and 4, with 1 in column 1, end with 0,
     * -16, 2 in columns 8 to 10.
     */
    public static final int[][] npcLayout2 = {
        {2, 3, 245, 225, 0, 0, 0, 0, 8, 8, 0},
        {3, 3, 40, 190, 0, 0, 0, 0, 8, 10, 0},
        {1, 3, 0, 248, 0, 0, 0, 0, 20, 15, 0},
        {2, 1, 72, 106, 0, 0, 0, 0, 0, -16, 2},
        {5, 1, 144, 231, 0, 0, 0, 0, 0, -16, 2}
    };

    static {
        // Pairs follow npcLayout2 rows in order: entries 0 to 5 are empty for rows 0 to 2, and
        // entries 6 to 9 belong to rows 3 and 4. Adding a row to npcLayout2 without two entries here
        // breaks the pairing for every later row.
        String[][] dialogue = {{""}, {""}, {""}, {""}, {""}, {""},
                {"[lh]/lh1/\u6211\u6765\u8fd9\u91cc\u8ddf\u6751\u957f\u8981\u6211\u4eec\u76ae\u8d27\u7684\u94b1"},
                {"[lh]/lh1/\u57ce\u91cc\u6b20\u6211\u4eec\u7684\u76ae\u8d27\u7684\u94b1\u5df2\u7ecf\u5feb\u4e00\u4e2a\u6708\u4e86."},
                {"[sd]/gongzige/\u770b\u89c1\u6211\u513f\u5b50\u4e86\u5417?\u6211\u627e\u4ed6\u6709\u6025\u4e8b!"},
                {"[sd]/gongzige/\u8fd9\u5c0f\u5b50\u628a\u6211\u7684\u65a7\u5b50\u7ed9\u641e\u4e22\u4e86,\u90a3\u53ef\u662f\u6211\u5403\u996d\u7684\u5bb6\u4f19\u554a!"}};
        // Slot 1 gets ten entries for five rows. A lookup of entry 9 (the second line of row 4)
        // relies on the array keeping that length, since a shorter array makes that index throw
        // ArrayIndexOutOfBoundsException.
        npcDialogues[1] = dialogue;
    }

    /**
     * A single row. Columns 9 and 10 hold 0 and 2, while the rows with 1 in column 1 in
     * npcLayout3 and npcLayout6 hold -16 and 2 there.
     */
    public static final int[][] npcLayout7 = {
        {2, 1, 152, 328, 0, 0, 0, 0, 0, 0, 2}
    };

    static {
        // One pair of lines for the single npcLayout7 row.
        String[][] dialogue = {{"[lh]/lh1/\u4f60\u4eec\u8981\u53bb\u5c31\u5927\u592b\u5417?\u4f60\u4eec\u771f\u52c7\u6562!"},
                {"[lh]/lh1/\u6211\u771f\u662f\u7231\u83ab\u80fd\u52a9,\u6211\u4e00\u4e2a\u600e\u4e48\u6253\u5f97\u8fc7\u90a3\u4e48\u591a\u5c71\u8d3c\u554a"}};
        // Slot 2 goes to npcLayout7 even though npcLayout3 has the lower number. Slots follow the
        // order of these static blocks, so code that maps a table to its lines must use that order
        // and not the number in the table's name.
        npcDialogues[2] = dialogue;
    }

    /**
     * Rows 2 to 5 have 1 in column 1 and end with 0, -16, 2. Rows 0, 1 and 6 have 8 in column 8
     * and repeat columns 2 and 3 in columns 4 and 5, for example 156,224 / 156,224 in row 6. Row 2
     * gets an empty pair below, while rows 3 to 5, with the same column 1, get text. Column 1
     * alone therefore does not tell whether a row has lines.
     */
    public static final int[][] npcLayout3 = {
        {8, 2, 92, 100, 92, 100, 104, 20, 8, 0, 0},
        {7, 2, 56, 184, 56, 184, 48, 96, 8, 0, 0},
        {5, 1, 48, 148, 0, 0, 0, 0, 0, -16, 2},
        {4, 1, 76, 88, 0, 0, 0, 0, 0, -16, 2},
        {3, 1, 224, 272, 0, 0, 0, 0, 0, -16, 2},
        {2, 1, 184, 72, 0, 0, 0, 0, 0, -16, 2},
        {10, 5, 156, 224, 156, 224, 30, 20, 8, 0, 2}
    };

    static {
        // Fourteen entries, two for each of the seven npcLayout3 rows; the pairs for rows 2 and 6
        // are empty.
        String[][] dialogue = {{"[xt]/kanjiannanzi/\u6211\u662f\u5b66\u5f92,\u8001\u677f\u6210\u5929\u53ea\u987e\u505a\u751f\u610f,\u4e5f\u4e0d\u6559\u6211\u600e\u4e48\u6253\u94c1"},
                {"[xt]/kanjiannanzi/\u4ec0\u4e48\u65f6\u5019\u624d\u80fd\u5b66\u5230\u8001\u677f\u7684\u624b\u827a\u81ea\u5df1\u5f00\u4e2a\u5e97\u554a!"},
                {"[hp]/ziyinvhai/\u674e\u5927\u592b\u5df2\u7ecf\u51fa\u53bb\u597d\u51e0\u5929\u4e86,\u90fd\u6025\u6b7b\u6211\u4e86."},
                {"[hp]/ziyinvhai/\u6211\u5988\u75c5\u4e86,\u53ef\u662f\u5927\u592b\u4e0d\u77e5\u9053\u53bb\u54ea\u4e86,\u8fd9\u53ef\u600e\u4e48\u529e\u597d\u554a!"},
                {""}, {""},
                {"[qe]/lvyinvhai/\u94c1\u5320\u5927\u53d4\u4e5f\u4e0d\u77e5\u9053\u600e\u4e48\u4e86,\u90fd\u597d\u4e45\u6709\u65b0\u4f5c\u54c1\u4e86!"},
                {"[qe]/lvyinvhai/\u94c1\u5320\u5927\u53d4\u7684\u624b\u827a\u5f88\u597d,\u5c31\u662f\u4e0d\u77e5\u9053\u4e3a\u4ec0\u4e48\u6700\u8fd1\u61d2\u60f0\u7684\u5f88."},
                {"[pe]/npcmin/\u6211\u521a\u4e70\u7684\u6817\u5b50\u90fd\u6389\u5230\u6cb3\u91cc\u53bb\u4e86!"},
                {"[pe]/npcmin/\u624d\u5403\u4e86\u4e00\u4e2a\u5c31\u90fd\u6389\u4e0b\u53bb\u4e86,\u6211\u8fd8\u6ca1\u5403\u591f\u90a3"},
                {"[wg]/lh1/\u4f60\u662f\u65b0\u6765\u7684\u5417\uff1f\u6211\u662f\u8fd9\u91cc\u7684\u6728\u5320,\u591a\u6307\u6559\u54c8."},
                {"[wg]/lh1/\u8fdb\u6765\u7684\u65f6\u5019\u770b\u89c1\u90a3\u6247\u95e8\u4e86\u6ca1,\u90a3\u662f\u6211\u505a\u7684\u5389\u5bb3\u5427"},
                {""}, {""}};
        // Slot 3. The fourteen entries line up with the seven rows above, so inserting a row
        // anywhere but the end needs a pair inserted at the same place here, or every later row
        // reads its neighbour's lines.
        npcDialogues[3] = dialogue;
    }

    /**
     * Rows 0 to 2 repeat columns 2 and 3 in columns 4 and 5, for example 64,188 / 64,188. Rows 3
     * to 6 have 1 in column 1, 0 in columns 4 to 8 and -16 in column 9, as in npcLayout3.
     */
    public static final int[][] npcLayout6 = {
        {7, 2, 64, 188, 64, 188, 36, 112, 8, 0, 0},
        {8, 2, 112, 152, 112, 152, 144, 16, 8, 0, 0},
        {9, 2, 264, 216, 264, 216, 28, 84, 8, 0, 0},
        {5, 1, 100, 132, 0, 0, 0, 0, 0, -16, 2},
        {4, 1, 40, 152, 0, 0, 0, 0, 0, -16, 2},
        {3, 1, 296, 128, 0, 0, 0, 0, 0, -16, 2},
        {2, 1, 172, 260, 0, 0, 0, 0, 0, -16, 2}
    };

    static {
        // Fourteen entries, two for each of the seven npcLayout6 rows; no pair is empty.
        String[][] dialogue = {{"[hp]/ziyinvhai/\u70e6~~~~"},
                {"[hp]/ziyinvhai/\u6700\u8fd1\u8001\u662f\u6709\u4eba\u9001\u60c5\u4e66"},
                {"[liuhai]/kanjiannanzi/\u6211\u662f\u8fd9\u91cc\u552f\u4e00\u7684\u6355\u5feb."},
                {"[liuhai]/kanjiannanzi/\u522b\u6765\u70e6\u6211\u6211\u6b63\u5728\u6267\u884c\u516c\u52a1"},
                {"[lq]/huiyinanzi/\u6700\u8fd1\u9644\u8fd1\u57ce\u91cc\u7684\u9e21\u9e2d\u4ec0\u4e48\u7684\u90fd\u8dd1\u6ca1\u4e86"},
                {"[lq]/huiyinanzi/\u597d\u50cf\u5403\u70e4\u9e2d\u554a,\u53ef\u662f\u73b0\u5728\u90a3\u90fd\u6ca1\u6709\u9e2d\u5b50"},
                {"[sd]/gongzige/\u4eca\u5929\u5929\u6c14\u4e0d\u9519,\u51fa\u6765\u900f\u900f\u6c14"},
                {"[sd]/gongzige/\u8fd9\u6742\u8d27\u94fa\u662f\u6211\u5bb6\u7684,\u4f60\u53ef\u4ee5\u53eb\u6211\u5c11\u4e1c\u5bb6!"},
                {"[xy]/lvyinvhai/\u6700\u8fd1\u7ecf\u5e38\u611f\u89c9\u5934\u75bc,\u662f\u4e0d\u662f\u8981\u51fa\u4ec0\u4e48\u5927\u4e8b\u4e86\uff01"},
                {"[xy]/lvyinvhai/\u6211\u7684\u9884\u6d4b\u662f\u5f88\u51c6\u7684,\u4e0a\u6b21\u5934\u75bc\u6076\u5fc3,\u9694\u5929\u6742\u8d27\u94fa\u7684\u638c\u67dc\u5c31\u6b7b\u4e86."},
                {"[wh]/npcmin/\u6211\u5728\u917f\u9152\u522b\u6765\u6253\u6270\u6211"},
                {"[wh]/npcmin/\u917f\u9152\u4e5f\u662f\u95e8\u5b66\u95ee"}, {"[wg]/lh1/\u626b\u5730\u626b\u5730"},
                {"[wg]/lh1/\u8ba9\u5f00\u8ba9\u5f00,\u6ca1\u770b\u626b\u5730\u5462\u5417"}};
        // Slot 4. Counting source lines in this array gives thirteen because two entries share a
        // line, but the array has fourteen entries, two for each of the seven npcLayout6 rows.
        npcDialogues[4] = dialogue;
    }

    /**
     * A single row with 1 in column 1. Its columns 8 to 10 are 0, 0, 2, not the 0, -16, 2 that
     * rows with 1 in column 1 carry in npcLayout1, npcLayout2, npcLayout3 and npcLayout6.
     */
    public static final int[][] npcLayout14 = {
        {6, 1, 168, 92, 0, 0, 0, 0, 0, 0, 2}
    };

    static {
        // Both entries are the same escaped string, so either entry of this pair yields identical
        // text.
        String[][] dialogue = {{"[sz]/sz1/\u51e0\u4f4d\uff0c\u522b\u5fd8\u4e86\u56de\u6765\u653e\u6211\u554a"},
                {"[sz]/sz1/\u51e0\u4f4d\uff0c\u522b\u5fd8\u4e86\u56de\u6765\u653e\u6211\u554a"}};
        // Slot 5, for npcLayout14. The local array stays reachable only through this slot once the
        // block ends.
        npcDialogues[5] = dialogue;
    }

    /**
     * The two rows are equal except in column 3, where they hold 96 and 112, 16 apart. They are
     * the only NPC rows with 6 in column 10; every other row has 0 or 2 there.
     */
    public static final int[][] npcLayout15 = {
        {10, 1, 12, 96, 0, 0, 0, 0, 0, 0, 6},
        {10, 1, 12, 112, 0, 0, 0, 0, 0, 0, 6}
    };

    static {
        // Two pairs, one for each npcLayout15 row in order.
        String[][] dialogue = {{"[wl]/wl1/\u5feb\u51fa\u53bb~~\u6211\u4eec\u8981\u4f11\u606f"},
                {"[wl]/wl1/\u6211\u4eec\u8981\u4f11\u606f\u4e86\u8bf7\u4f60\u51fa\u53bb"}, {"[xz]/smnh1/........"},
                {"[xz]/smnh1/........."}};
        // Slot 6. The two pairs carry different tags and names even though their rows differ only
        // in column 3, so the row index, not columns 0 and 1, decides which pair belongs to which
        // row.
        npcDialogues[6] = dialogue;
    }

    /**
     * A single row whose columns 1 and 4 to 10 match npcLayout14's row. It differs from that row
     * only in columns 0, 2 and 3: 1, 76, 124 against 6, 168, 92.
     */
    public static final int[][] npcLayout12 = {
        {1, 1, 76, 124, 0, 0, 0, 0, 0, 0, 2}
    };

    static {
        // Both lines start with the same bracketed tag and slash-delimited name, as every
        // non-empty pair in these tables does, so code that splits a line on its slashes gets the
        // same name from either line.
        String[][] dialogue = {{"[cz]/cz1/\u65e9\u70b9\u56de\u53bb\u4f11\u606f,\u660e\u5929\u8fd8\u8981\u8d76\u8def\u5462~"},
                {"[cz]/cz1/\u600e\u4e48\u8fd8\u4e0d\u56de\u53bb\u4f11\u606f\u554a,\u8a18\u7740\u7ed9\u4f60\u7684\u94f6\u4e24\u4e0d\u8981\u4e71\u82b1\u554a."}};
        // Slot 7, for npcLayout12.
        npcDialogues[7] = dialogue;
    }

    /**
     * Column 1 holds 5, as in npcLayout3 row 6. Here columns 4 and 5 are 0, whereas that row
     * repeats its columns 2 and 3 there.
     */
    public static final int[][] npcLayout13 = {
        {10, 5, 120, 80, 0, 0, 0, 0, 8, 0, 2}
    };

    static {
        // One pair of lines for the single npcLayout13 row.
        String[][] dialogue = {{"[nz]/nz1/\u4e00\u822c\u7684\u5c0f\u75c5\u6211\u5c31\u53ef\u4ee5\u7ed9\u4f60\u6cbb~~~"},
                {"[nz]/nz1/\u6211\u7238\u4e0d\u5728\u53c8\u4e0d\u80fd\u653e\u7740\u94fa\u5b50\u4e0d\u770b\u53bb\u627e\u4ed6\uff0c\u771f\u7740\u6025."}};
        // Slot 8 is the last of the nine. Once this block has run, every slot holds a non-null
        // array, and each slot holds exactly twice as many entries as its table has rows, from 2
        // for one row to 14 for seven.
        npcDialogues[8] = dialogue;
    }

    /**
     * Three names, which itemDescriptions reads at indices 0, 1 and 2. Java rejects a simple-name
     * forward reference in a static initializer, so this array, itemNames and itemStats must stay
     * declared above itemDescriptions or the class will not compile.
     */
    public static String[] ownerNames = {"\u5c11\u9f99", "\u8c6b\u513f", "\u6653\u7af9"};
    /**
     * Fifty-five names, one per row of itemStats and one per entry of itemDescriptions. Each
     * description begins with "<", the name at the same index, and ">".
     */
    public static String[] itemNames = {"\u91d1\u521b\u836f", "\u4e07\u7075\u4e39", "\u6d3b\u547d\u4e39", "\u96e8\u9732\u7c89", "\u8fd8\u9b42\u4e39", "\u7518\u9732\u4e39", "\u795e\u519c\u8349", "\u795e\u4ed9\u8349", "\u83e9\u63d0\u53f6", "\u5929\u5f81\u4e38", "\u6613\u7b4b\u4e38", "\u5929\u715e\u7b26", "\u56de\u5929\u7b26", "\u91d1\u521a\u7b26", "\u75be\u98ce\u7b26", "\u6587\u66f2\u7b26", "\u9f99\u6cc9\u5251", "\u9752\u8679\u5251", "\u4e03\u661f\u5251", "\u4e1d\u5e26", "\u4e03\u5f69\u7f0e\u5e26", "\u4ed9\u4fa3\u5dfe", "\u94a2\u5f13", "\u9738\u738b\u5f13", "\u5c04\u65e5\u5f13", "\u9752\u94dc\u94e0\u7532", "\u9501\u5b50\u7532", "\u82f1\u9b42\u6218\u7532", "\u68c9\u5e03\u888d", "\u76ae\u8d28\u957f\u888d", "\u9752\u4e1d\u6cd5\u888d", "\u9053\u888d", "\u7fbd\u8863", "\u8d64\u4e91\u888d", "\u65b9\u5dfe", "\u9e7f\u76ae\u5dfe", "\u94f6\u7c2a", "\u91d1\u7c2a", "\u8840\u6d77\u68e0", "\u83e9\u63d0\u5b50", "\u820d\u5229\u5b50", "\u77f3\u69b4\u77f3", "\u9e21\u8840\u77f3", "\u91d1\u521a\u77f3", "\u7eff\u677e\u77f3", "\u7956\u6bcd\u7eff", "\u9752\u91d1\u77f3", "\u9c7c\u773c\u77f3", "\u84dd\u5b9d\u77f3", "\u6708\u957f\u77f3", "\u732b\u773c\u77f3", "\u5b54\u96c0\u77f3", "\u65e5\u7cbe\u77f3", "\u4e24\u4eea\u77f3", "\u4e09\u6e05\u77f3"};
    /**
     * Each row has thirteen columns. Every description appends column 0, and no description reads
     * columns 9 to 12. Those columns hold 90 except for leading zeros in rows 17, 18, 20, 21, 23
     * and 24; row 18, for example, has 0, 0, 0, 90. Row 26 has -1 in column 7, and its
     * description's label for that value has no plus sign, so the text takes the minus from the
     * number itself.
     */
    public static int[][] itemStats = {
        {10, 50, 0, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {20, 0, 0, 50, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {150, 100, 0, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {180, 0, 0, 80, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {300, 200, 0, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {300, 0, 0, 150, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {500, 100, 0, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {500, 300, 0, 200, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {500, 120, 0, 120, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {5000, 0, 0, 0, 0, 3, 0, 0, 0, 90, 90, 90, 90},
        {5000, 0, 0, 0, 0, 0, 3, 0, 0, 90, 90, 90, 90},
        {1000, 0, 0, 0, 0, 50, 0, 0, 0, 90, 90, 90, 90},
        {1000, 50, 0, 50, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {800, 0, 0, 0, 0, 0, 10, 0, 0, 90, 90, 90, 90},
        {800, 0, 0, 0, 0, 0, 0, 2, 0, 90, 90, 90, 90},
        {1000, 0, 0, 0, 0, 0, 0, 0, 5, 90, 90, 90, 90},
        {100, 0, 0, 0, 0, 6, 0, 0, 0, 90, 90, 90, 90},
        {600, 0, 0, 0, 0, 15, 0, 0, 0, 0, 0, 90, 90},
        {1500, 0, 0, 0, 0, 25, 20, 1, 0, 0, 0, 0, 90},
        {150, 0, 0, 0, 30, 3, 0, 0, 1, 90, 90, 90, 90},
        {700, 0, 0, 0, 70, 8, 0, 0, 4, 0, 0, 90, 90},
        {1700, 0, 0, 0, 100, 10, 0, 0, 9, 0, 0, 0, 90},
        {90, 0, 0, 0, 0, 5, 0, 0, 0, 90, 90, 90, 90},
        {500, 0, 0, 0, 0, 12, 0, 0, 0, 0, 0, 90, 90},
        {1300, 0, 120, 0, 0, 20, 0, 0, 0, 0, 0, 0, 90},
        {150, 0, 20, 0, 0, 0, 20, 0, 0, 90, 90, 90, 90},
        {1500, 0, 100, 0, 0, 0, 30, -1, 0, 90, 90, 90, 90},
        {3500, 0, 300, 0, 0, 0, 45, 1, 0, 90, 90, 90, 90},
        {80, 0, 0, 0, 100, 0, 10, 0, 1, 90, 90, 90, 90},
        {1500, 0, 0, 0, 300, 0, 15, 0, 3, 90, 90, 90, 90},
        {3000, 0, 0, 0, 500, 0, 20, 0, 7, 90, 90, 90, 90},
        {100, 0, 20, 0, 20, 0, 12, 1, 0, 90, 90, 90, 90},
        {1600, 0, 70, 0, 70, 0, 22, 3, 0, 90, 90, 90, 90},
        {3200, 0, 150, 0, 150, 0, 25, 5, 0, 90, 90, 90, 90},
        {500, 0, 0, 0, 0, 0, 6, 0, 0, 90, 90, 90, 90},
        {1500, 0, 0, 0, 0, 5, 10, 0, 0, 90, 90, 90, 90},
        {1800, 0, 150, 0, 0, 0, 12, 0, 0, 90, 90, 90, 90},
        {2000, 0, 0, 0, 200, 0, 16, 0, 0, 90, 90, 90, 90},
        {1000, 0, 200, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {1000, 0, 0, 0, 100, 0, 0, 0, 0, 90, 90, 90, 90},
        {5000, 0, 0, 0, 0, 10, 2, 1, 5, 90, 90, 90, 90},
        {300, 0, 50, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {600, 0, 150, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {1000, 0, 250, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
        {300, 0, 0, 0, 30, 0, 0, 0, 0, 90, 90, 90, 90},
        {700, 0, 0, 0, 80, 0, 0, 0, 0, 90, 90, 90, 90},
        {1200, 0, 0, 0, 150, 0, 0, 0, 0, 90, 90, 90, 90},
        {800, 0, 0, 0, 0, 5, 0, 0, 0, 90, 90, 90, 90},
        {1200, 0, 0, 0, 0, 9, 0, 0, 0, 90, 90, 90, 90},
        {1700, 0, 0, 0, 0, 15, 0, 0, 0, 90, 90, 90, 90},
        {900, 0, 0, 0, 0, 0, 0, 0, 2, 90, 90, 90, 90},
        {1500, 0, 0, 0, 0, 0, 0, 0, 5, 90, 90, 90, 90},
        {3000, 0, 0, 0, 0, 0, 0, 0, 9, 90, 90, 90, 90},
        {2000, 0, 0, 0, 0, 0, 0, 2, 0, 90, 90, 90, 90},
        {5000, 0, 0, 0, 0, 0, 0, 5, 0, 90, 90, 90, 90}
    };
    /**
     * Each entry is joined once at class init from the name, fixed text, selected itemStats
     * columns and a closing tag, so later changes to itemStats or itemNames leave these strings as
     * they were. Entries 11, 12 and 13 write their percentages as literal text and do not read the
     * matching row values; row 11 column 5 is 50 and row 13 column 6 is 10. Entries 16 to 33 end
     * with an ownerNames tag in runs of three: indices 0, 2, 1, then 0, 2, 1 again.
     */
    public static String[] itemDescriptions = {
        new StringBuffer("<").append(itemNames[0]).append(">\n\u6709\u6b62\u8840\u7684\u529f\u6548\uff0c\u5bf9\u5229\u5668\u9020\u6210\u7684\u4f24\u53e3\u6709\u7279\u6548" +
"\n\u751f\u547d+").append(itemStats[0][1]).append("\n\u4ef7\u683c:").append(itemStats[0][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[1]).append(">\n\u5177\u6709\u63d0\u795e\u517b\u6c14\u7b49\u529f\u6548\u53ef\u5c11\u91cf\u6062\u590d\u7cbe\u529b" +
"\n\u771f\u6c14+").append(itemStats[1][3]).append("\n\u4ef7\u683c:").append(itemStats[1][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[2]).append(">\n\u914d\u6c34\u670d\u7528\uff0c\u53ef\u6cbb\u7597\u5404\u79cd\u7591\u96be\u6742\u75c7" +
"\n\u751f\u547d+").append(itemStats[2][1]).append("\n\u4ef7\u683c:").append(itemStats[2][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[3]).append(">\n\u4ee5\u6e05\u6668\u7684\u9732\u6c34\u4e3a\u836f\u5f15\u5236\u6210\u7684\u63d0\u795e\u836f\u7c89" +
"\n\u771f\u6c14+").append(itemStats[3][3]).append("\n\u4ef7\u683c:").append(itemStats[3][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[4]).append(">\n\u4f20\u8bf4\u4e2d\u7684\u7075\u836f\uff0c\u5177\u6709\u8d77\u6b7b\u56de\u751f\u7684\u529f\u6548" +
"\n\u751f\u547d+").append(itemStats[4][1]).append("\n\u4ef7\u683c:").append(itemStats[4][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[5]).append(">\n\u4f20\u8bf4\u4e2d\u7684\u7075\u836f\uff0c\u636e\u8bf4\u53ef\u4ee5\u4f7f\u4eba\u957f\u751f\u4e0d\u8001" +
"\n\u771f\u6c14+").append(itemStats[5][3]).append("\n\u4ef7\u683c:").append(itemStats[5][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[6]).append(">\n\u795e\u519c\u641c\u8bbf\u7fa4\u5c71\u7684\u65f6\u53d1\u73b0\u7684\u53ef\u4ee5\u6062\u590d\u5168\u5458\u8840\u6c14\u7684\u826f\u836f" +
"\n\u751f\u547d+").append(itemStats[6][1]).append("\n\u4ef7\u683c:").append(itemStats[6][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[7]).append(">\n\u5438\u6536\u4e86\u5929\u5730\u4e4b\u7cbe\u534e\uff0c\u5403\u4e86\u53ef\u4ee5\u6062\u590d\u5927\u91cf\u7684\u8840\u6c14\u548c\u751f\u547d" +
"\n\u751f\u547d+").append(itemStats[7][1]).append("\n\u771f\u6c14+").append(itemStats[7][3]).append("\n\u4ef7\u683c:").append(itemStats[7][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[8]).append(">\n\u4f20\u8bf4\u4e2d\u7684\u4ed9\u8349\uff0c\u53ef\u4ee5\u53ec\u5524\u7518\u9732\u6062\u590d\u5168\u5458\u7684\u8840\u6c14\u548c\u751f\u547d" +
"\n\u751f\u547d+").append(itemStats[8][1]).append("\n\u771f\u6c14+").append(itemStats[8][3]).append("\n\u4ef7\u683c:").append(itemStats[8][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[9]).append(">\n\u4ee5\u6731\u96c0\u706b\u7fbd\u4e3a\u539f\u6599\u7684\u836f\uff0c\u670d\u540e\u53ef\u5927\u5e45\u63d0\u5347\u653b\u51fb\u529b" +
"\n\u653b\u51fb+").append(itemStats[9][5]).append("\n\u4ef7\u683c:").append(itemStats[9][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[10]).append(">\n\u4ee5\u7384\u6b66\u9f9f\u7532\u4e3a\u539f\u6599\u7684\u836f\uff0c\u670d\u540e\u53ef\u5927\u5e45\u63d0\u5347\u9632\u5fa1\u529b" +
"\n\u9632\u5fa1+").append(itemStats[10][6]).append("\n\u4ef7\u683c:").append(itemStats[10][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[11]).append(">\n\u8574\u542b\u7740\u6731\u96c0\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6682\u65f6\u63d0\u5347\u5168\u5458\u7684\u653b\u51fb\u529b" +
"\n\u653b\u51fb+50%\n\u4ef7\u683c:").append(itemStats[11][0]).append("\n<\u836f\u7269\u7c7b>\n\u3010\u6218\u6597\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[12]).append(">\n\u8574\u542b\u7740\u9e92\u9e9f\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6062\u590d\u5168\u5458\u5927\u91cf\u8840\u6c14" +
"\n\u751f\u547d+50%\n\u771f\u6c14+50%\n\u4ef7\u683c:").append(itemStats[12][0]).append("\n<\u836f\u7269\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[13]).append(">\n\u8574\u542b\u7740\u7384\u6b66\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6682\u65f6\u63d0\u5347\u5168\u5458\u7684\u9632\u5fa1\u529b" +
"\n\u9632\u5fa1+10%\n\u4ef7\u683c:").append(itemStats[13][0]).append("\n<\u836f\u7269\u7c7b>\n\u3010\u6218\u6597\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[14]).append(">\n\u8574\u542b\u7740\u767d\u864e\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6682\u65f6\u63d0\u5347\u5168\u5458\u7684\u901f\u5ea6" +
"\n\u654f\u6377+").append(itemStats[14][7]).append("\n\u4ef7\u683c:").append(itemStats[14][0]).append("\n<\u836f\u7269\u7c7b>\n\u3010\u6218\u6597\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[15]).append(">\n\u8574\u542b\u7740\u9752\u9f99\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6682\u65f6\u63d0\u5347\u4eba\u7269\u7684\u6b66\u6280" +
"\n\u6b66\u6280+").append(itemStats[15][8]).append("\n\u4ef7\u683c:").append(itemStats[15][0]).append("\n<\u836f\u7269\u7c7b>\n\u3010\u6218\u6597\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[16]).append(">\n\u5f88\u666e\u901a\u7684\u5251\uff0c\u53ef\u4ee5\u780d\u67f4\u4e5f\u53ef\u4ee5\u4f5c\u4e3a\u57fa\u672c\u7684\u9632\u8eab\u5de5\u5177" +
"\n\u653b\u51fb+").append(itemStats[16][5]).append("\n\u4ef7\u683c:").append(itemStats[16][0]).append("\n<\u6b66\u5668\u7c7b>\n\u3010").append(ownerNames[0]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[17]).append(">\n\u6b64\u5251\u542b\u67092\u7a7a\n\u5251\u8eab\u4e0a\u6709\u82e5\u5e72\u7684\u5706\u73af\uff0c\u6bd4\u666e\u901a\u7684\u5251\u66f4\u91cd\uff0c" +
"\u66f4\u6709\u5a01\u529b\n\u653b\u51fb+").append(itemStats[17][5]).append("\n\u4ef7\u683c:").append(itemStats[17][0]).append("\n<\u6b66\u5668\u7c7b>\n\u3010").append(ownerNames[0]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[18]).append(">\n\u6b64\u5251\u542b\u67093\u7a7a\n\u8574\u542b\u8fd9\u9b3c\u602a\u529b\u91cf\u7684\u5927\u5251\uff0c\u53ef\u4ee5" +
"\u8f7b\u6613\u7684\u628a\u4eba\u4e00\u5206\u4e3a\u4e8c\n\u653b\u51fb+").append(itemStats[18][5]).append("\n\u9632\u5fa1+").append(itemStats[18][6]).append("\n\u654f\u6377+").append(itemStats[18][7]).append("\n\u4ef7\u683c:").append(itemStats[18][0]).append("\n<\u6b66\u5668\u7c7b>\n\u3010").append(ownerNames[0]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[19]).append(">\n\u7c89\u7ea2\u8272\u7684\u4e1d\u7ebf\u7eba\u7ec7\u6210\u7684\u4e1d\u5e26\uff0c\u5177\u6709\u4e9b\u8bb8\u653b\u51fb\u529b" +
"\n\u771f\u6c14+").append(itemStats[19][4]).append("\n\u653b\u51fb+").append(itemStats[19][5]).append("\n\u6b66\u6280+").append(itemStats[19][8]).append("\n\u4ef7\u683c:").append(itemStats[19][0]).append("\n<\u6b66\u5668\u7c7b>\n\u3010").append(ownerNames[2]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[20]).append(">\n\u6b64\u4e1d\u5e26\u542b\u67092\u7a7a\n\u7528\u5b54\u96c0\u7fbd\u6bdb\u7ec7\u6210\u7684\u4e1d\u5e26\uff0c" +
"\u6f02\u4eae\u5e76\u4e14\u575a\u56fa\n\u771f\u6c14+").append(itemStats[20][4]).append("\n\u653b\u51fb+").append(itemStats[20][5]).append("\n\u6b66\u6280+").append(itemStats[20][8]).append("\n\u4ef7\u683c:").append(itemStats[20][0]).append("\n<\u6b66\u5668\u7c7b>\n\u3010").append(ownerNames[2]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[21]).append(">\n\u6b64\u4e1d\u5e26\u542b\u67093\u7a7a\n\u76f8\u4f20\u5929\u4e0a\u4ed9\u5973\u9057\u7559\u5728\u4eba\u95f4\u7684\u4e1d\u5e26\uff0c\u8574\u542b\u7740" +
"\u5f3a\u5927\u7684\u6cd5\u529b\n\u771f\u6c14+").append(itemStats[21][4]).append("\n\u653b\u51fb+").append(itemStats[21][5]).append("\n\u6b66\u6280+").append(itemStats[21][8]).append("\n\u4ef7\u683c:").append(itemStats[21][0]).append("\n<\u6b66\u5668\u7c7b>\n\u3010").append(ownerNames[2]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[22]).append(">\n\u94a2\u5236\u7684\u957f\u5f13\uff0c\u6bd4\u730e\u6237\u7528\u7684\u6728\u8d28\u5f13\u7a0d\u597d" +
"\n\u653b\u51fb+").append(itemStats[22][5]).append("\n\u4ef7\u683c:").append(itemStats[22][0]).append("\n<\u6b66\u5668\u7c7b>\n\u3010").append(ownerNames[1]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[23]).append(">\n\u6b64\u5f13\u542b\u67092\u7a7a\n\u76f8\u4f20\u897f\u695a\u9738\u738b\u4f7f\u7528\u7684\u957f\u5f13\uff0c\u53ef\u62b5\u4e07\u4eba" +
"\u4e4b\u529b\n\u653b\u51fb+").append(itemStats[23][5]).append("\n\u4ef7\u683c:").append(itemStats[23][0]).append("\n<\u6b66\u5668\u7c7b>\n\u3010").append(ownerNames[1]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[24]).append(">\n\u6b64\u5f13\u542b\u67093\u7a7a\n\u540e\u88d4\u5c04\u65e5\u65f6\u4f7f\u7528\u957f\u5f13\uff0c\u62e5\u6709\u53ef\u4ee5" +
"\u5c04\u65e5\u7684\u795e\u529b\n\u751f\u547d+").append(itemStats[24][2]).append("\n\u653b\u51fb+").append(itemStats[24][5]).append("\n\u4ef7\u683c:").append(itemStats[24][0]).append("\n<\u6b66\u5668\u7c7b>\n\u3010").append(ownerNames[1]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[25]).append(">\n\u53e4\u4ee3\u5175\u5352\u7684\u57fa\u672c\u88c5\u5907\uff0c\u53ef\u4ee5\u62b5\u6321\u4e00\u822c\u7684\u6b66\u5668" +
"\u4f24\u5bb3\n\u751f\u547d+").append(itemStats[25][2]).append("\n\u9632\u5fa1+").append(itemStats[25][6]).append("\n\u4ef7\u683c:").append(itemStats[25][0]).append("\n<\u8863\u670d\u7c7b>\n\u3010").append(ownerNames[0]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[26]).append(">\n\u7528\u94c1\u73af\u8fde\u63a5\u800c\u6210\u7684\u94e0\u7532\uff0c\u4e0d\u4f46\u8f7b\u4fbf\u800c\u4e14" +
"\u575a\u56fa\n\u751f\u547d+").append(itemStats[26][2]).append("\n\u9632\u5fa1+").append(itemStats[26][6]).append("\n\u654f\u6377").append(itemStats[26][7]).append("\n\u4ef7\u683c:").append(itemStats[26][0]).append("\n<\u8863\u670d\u7c7b>\n\u3010").append(ownerNames[0]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[27]).append(">\n\u76f8\u4f20\u6545\u4e8b\u67d0\u4f4d\u82f1\u96c4\u7a7f\u7740\u7684\u94e0\u7532\uff0c\u53ef\u4ee5" +
"\u65e0\u89c6\u4efb\u4f55\u5916\u529b\u4f24\u5bb3\n\u751f\u547d+").append(itemStats[27][2]).append("\n\u9632\u5fa1+").append(itemStats[27][6]).append("\n\u654f\u6377+").append(itemStats[27][7]).append("\n\u4ef7\u683c:").append(itemStats[27][0]).append("\n<\u8863\u670d\u7c7b>\n\u3010").append(ownerNames[0]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[28]).append(">\n\u68c9\u5e03\u7ec7\u6210\u7684\u7f8e\u4e3d\u5e03\u888d\uff0c\u8f7b\u4fbf\u4e14\u6f02\u4eae" +
"\n\u771f\u6c14+").append(itemStats[28][4]).append("\n\u9632\u5fa1+").append(itemStats[28][6]).append("\n\u6b66\u6280+").append(itemStats[28][8]).append("\n\u4ef7\u683c:").append(itemStats[28][0]).append("\n<\u8863\u670d\u7c7b>\n\u3010").append(ownerNames[2]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[29]).append(">\n\u7528\u72d0\u76ae\u505a\u6210\u7684\u957f\u888d\uff0c\u96cd\u5bb9\u534e\u8d35\uff0c\u4fdd\u6696\u6027" +
"\u5609\n\u771f\u6c14+").append(itemStats[29][4]).append("\n\u9632\u5fa1+").append(itemStats[29][6]).append("\n\u6b66\u6280+").append(itemStats[29][8]).append("\n\u4ef7\u683c:").append(itemStats[29][0]).append("\n<\u8863\u670d\u7c7b>\n\u3010").append(ownerNames[2]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[30]).append(">\n\u5229\u7528\u9752\u86c7\u7684\u76ae\u5236\u6210\u7684\u6cd5\u888d\uff0c\u7f8e\u4e3d" +
"\u800c\u4e14\u575a\u56fa\n\u771f\u6c14+").append(itemStats[30][4]).append("\n\u9632\u5fa1+").append(itemStats[30][6]).append("\n\u6b66\u6280+").append(itemStats[30][8]).append("\n\u4ef7\u683c:").append(itemStats[30][0]).append("\n<\u8863\u670d\u7c7b>\n\u3010").append(ownerNames[2]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[31]).append(">\n\u5bfc\u5e08\u4eec\u7ecf\u5e38\u7a7f\u7740\u7684\u670d\u9970\uff0c\u53ef\u4ee5\u7ed9\u9b3c\u602a" +
"\u7b49\u90aa\u7269\u9707\u6151\u529b\n\u751f\u547d+").append(itemStats[31][2]).append("\n\u771f\u6c14+").append(itemStats[31][4]).append("\n\u9632\u5fa1+").append(itemStats[31][6]).append("\n\u654f\u6377+").append(itemStats[31][7]).append("\n\u4ef7\u683c:").append(itemStats[31][0]).append("\n<\u8863\u670d\u7c7b>\n\u3010").append(ownerNames[1]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[32]).append(">\n\u7528\u9e1f\u7684\u7fbd\u6bdb\u7f16\u7ec7\u800c\u6210\u7684\u8863\u670d\uff0c" +
"\u4e0d\u4f46\u7f8e\u4e3d\u8fd8\u80fd\u63d0\u9ad8\u4eba\u7684\u8eab\u6cd5\n\u751f\u547d+").append(itemStats[32][2]).append("\n\u771f\u6c14+").append(itemStats[32][4]).append("\n\u9632\u5fa1+").append(itemStats[32][6]).append("\n\u654f\u6377+").append(itemStats[32][7]).append("\n\u4ef7\u683c:").append(itemStats[32][0]).append("\n<\u8863\u670d\u7c7b>\n\u3010").append(ownerNames[1]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[33]).append(">\n\u7528\u4f20\u8bf4\u4e2d\u7684\u51e4\u51f0\u7684\u7fbd\u6bdb\u7f16\u7ec7\u800c\u6210\u7684\u94e0\u7532" +
"\n\u751f\u547d+").append(itemStats[33][2]).append("\n\u771f\u6c14+").append(itemStats[33][4]).append("\n\u9632\u5fa1+").append(itemStats[33][6]).append("\n\u654f\u6377+").append(itemStats[33][7]).append("\n\u4ef7\u683c:").append(itemStats[33][0]).append("\n<\u8863\u670d\u7c7b>\n\u3010").append(ownerNames[1]).append("\u4e13\u7528\u3011").toString(),
        new StringBuffer("<").append(itemNames[34]).append(">\n\u666e\u901a\u7684\u767d\u8272\u65b9\u5e03\uff0c\u7528\u6765\u5305\u88f9\u5934\u4e0a" +
"\u7684\u53d1\u7e82\u7b80\u5355\u9970\u7269\n\u9632\u5fa1+").append(itemStats[34][6]).append("\n\u4ef7\u683c:").append(itemStats[34][0]).append("\n<\u5934\u76d4\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[35]).append(">\n\u7528\u9e7f\u76ae\u5236\u6210\u7684\u65b9\u5dfe\uff0c\u6bd4\u68c9\u5e03\u65b9\u5dfe\u66f4\u52a0" +
"\u7ed3\u5b9e\u575a\u56fa\n\u653b\u51fb+").append(itemStats[35][5]).append("\n\u9632\u5fa1+").append(itemStats[35][6]).append("\n\u4ef7\u683c:").append(itemStats[35][0]).append("\n<\u5934\u76d4\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[36]).append(">\n\u94f6\u5236\u7684\u53d1\u7c2a\uff0c\u867d\u4e0d\u7b97\u5962\u534e\uff0c\u5236\u4f5c\u7684" +
"\u5374\u975e\u5e38\u7cbe\u7ec6\n\u751f\u547d+").append(itemStats[36][2]).append("\n\u9632\u5fa1+").append(itemStats[36][6]).append("\n\u4ef7\u683c:").append(itemStats[36][0]).append("\n<\u5934\u76d4\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[37]).append(">\n\u7d27\u81f4\u7684\u8303\u8d5e\uff0c\u4e0a\u9762\u8fd8\u6709\u51e0\u9897\u5b9d\u77f3\u70b9" +
"\u7f00\uff0c\u975e\u5e38\u6f02\u4eae\n\u771f\u6c14+").append(itemStats[37][4]).append("\n\u9632\u5fa1+").append(itemStats[37][6]).append("\n\u4ef7\u683c:").append(itemStats[37][0]).append("\n<\u5934\u76d4\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[38]).append(">\n\u5229\u7528\u8840\u53f6\u6811\u7684\u679c\u5b9e\u5236\u6210\u7684\u6212\u6307\uff0c" +
"\u53ef\u4ee5\u8ba9\u4f69\u6234\u8005\u66f4\u52a0\u5f3a\u58ee\n\u751f\u547d+").append(itemStats[38][2]).append("\n\u4ef7\u683c:").append(itemStats[38][0]).append("\n<\u9970\u54c1\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[39]).append(">\n\u7528\u83e9\u63d0\u6811\u7684\u679c\u5b9e\u5236\u6210\u7684\u6212\u6307\uff0c\u4e0d\u4f46" +
"\u53ef\u4ee5\u8f9f\u90aa\uff0c\u8fd8\u80fd\u589e\u5f3a\u8840\u6c14\n\u771f\u6c14+").append(itemStats[39][4]).append("\n\u4ef7\u683c:").append(itemStats[39][0]).append("\n<\u9970\u54c1\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[40]).append(">\n\u4ee5\u9ad8\u50e7\u5706\u5bc2\u540e\u7684\u820d\u5229\u4e3a\u88c5\u9970\u5236\u6210\u7684\u6212\u6307\uff0c" +
"\u662f\u975e\u5e38\u5f3a\u529b\u7684\u6cd5\u5668\n\u653b\u51fb+").append(itemStats[40][5]).append("\n\u9632\u5fa1+").append(itemStats[40][6]).append("\n\u654f\u6377+").append(itemStats[40][7]).append("\n\u6b66\u6280+").append(itemStats[40][8]).append("\n\u4ef7\u683c:").append(itemStats[40][0]).append("\n<\u9970\u54c1\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[41]).append(">\n\u53ef\u4ee5\u5c11\u91cf\u63d0\u5347\u8840\u91cf\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u751f\u547d+").append(itemStats[41][2]).append("\n\u4ef7\u683c:").append(itemStats[41][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[42]).append(">\n\u53ef\u4ee5\u63d0\u5347\u8840\u91cf\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u751f\u547d+").append(itemStats[42][2]).append("\n\u4ef7\u683c:").append(itemStats[42][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[43]).append(">\n\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u8840\u91cf\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u751f\u547d+").append(itemStats[43][2]).append("\n\u4ef7\u683c:").append(itemStats[43][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[44]).append(">\n\u53ef\u4ee5\u5c11\u91cf\u63d0\u5347\u7cbe\u529b\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u771f\u6c14+").append(itemStats[44][4]).append("\n\u4ef7\u683c:").append(itemStats[44][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[45]).append(">\n\u53ef\u4ee5\u63d0\u5347\u7ecf\u7406\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u771f\u6c14+").append(itemStats[45][4]).append("\n\u4ef7\u683c:").append(itemStats[45][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[46]).append(">\n\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u7cbe\u529b\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u771f\u6c14+").append(itemStats[46][4]).append("\n\u4ef7\u683c:").append(itemStats[46][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[47]).append(">\n\u53ef\u4ee5\u5c11\u91cf\u63d0\u5347\u653b\u51fb\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u653b\u51fb+").append(itemStats[47][5]).append("\n\u4ef7\u683c:").append(itemStats[47][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[48]).append(">\n\u53ef\u4ee5\u63d0\u5347\u653b\u51fb\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u653b\u51fb+").append(itemStats[48][5]).append("\n\u4ef7\u683c:").append(itemStats[48][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[49]).append(">\n\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u653b\u51fb\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u653b\u51fb+").append(itemStats[49][5]).append("\n\u4ef7\u683c:").append(itemStats[49][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[50]).append(">\n\u53ef\u4ee5\u5c11\u91cf\u63d0\u5347\u6280\u80fd\u4f24\u5bb3\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u6b66\u6280+").append(itemStats[50][8]).append("\n\u4ef7\u683c:").append(itemStats[50][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[51]).append(">\n\u53ef\u4ee5\u63d0\u5347\u6280\u80fd\u4f24\u5bb3\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u6b66\u6280+").append(itemStats[51][8]).append("\n\u4ef7\u683c:").append(itemStats[51][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[52]).append(">\n\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u6280\u80fd\u4f24\u5bb3\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u6b66\u6280+").append(itemStats[52][8]).append("\n\u4ef7\u683c:").append(itemStats[52][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[53]).append(">\n\u53ef\u4ee5\u63d0\u5347\u654f\u6377\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u654f\u6377+").append(itemStats[53][7]).append("\n\u4ef7\u683c:").append(itemStats[53][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString(),
        new StringBuffer("<").append(itemNames[54]).append(">\n\u53ef\u4ee5\u6253\u91cf\u63d0\u5347\u654f\u6377\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a" +
"\n\u654f\u6377+").append(itemStats[54][7]).append("\n\u4ef7\u683c:").append(itemStats[54][0]).append("\n<\u5b9d\u77f3\u7c7b>").toString()
    };
    /**
     * This field and the other null fields down to shopScripts are never assigned in this
     * class. Code that reads one before something else sets it gets null, and indexing it throws
     * NullPointerException.
     */
    public static int[][] unusedTableC = null;
    /**
     * Public and not final, so only an assignment from another class can give it an array. Until
     * then it is declared with int rows but holds none.
     */
    public static int[][] levelGrowth = null;
    public static String[] unusedNamesE = null;
    public static int[] unusedValuesF = null;
    public static int[] skillMpCosts = null;
    /**
     * Fifteen entries, the same count as the rows of enemyRows and of poseOffsets. The enemy kinds
     * listed in wildMonsters run from 1 to 15.
     */
    public static String[] monsterNames = {"\u9ec4\u8702", "\u86c7", "\u72fc", "\u718a", "\u5c71\u732b", "\u6076\u4eba", "\u5f3a\u76d7", "\u6811\u5996", "\u733f\u4eba", "\u50f5\u5c38", "\u65e0\u8d56", "\u5c0f\u5934\u76ee", "\u5c71\u8d3c\u5934\u76ee", "\u5c0f\u91ce\u732a", "\u5927\u91ce\u732a"};
    public static int[][] unusedTableI = null;
    public static int[] unusedValuesJ = null;
    public static int[][] unusedTableK = null;
    public static int[] unusedValuesL = null;
    public static int[][] unusedTableM = null;
    public static int[] unusedValuesN = null;
    public static int[] unusedValuesO = null;
    public static int[] unusedValuesP = null;
    public static int[] unusedValuesQ = null;
    public static int[] unusedValuesR = null;
    public static int[] unusedValuesS = null;
    public static int[] effectDamage1 = null;
    public static int[] effectDamage2 = null;
    public static int[] effectDamage3 = null;
    public static int[] effectDamage4 = null;
    public static String[] unusedNamesX = null;
    public static String[] unusedNamesY = null;
    public static String[] unusedNamesZ = null;
    public static String[] unusedNamesAa = null;
    public static int[] unusedValuesAb = null;
    public static int[] unusedValuesAc = null;
    public static int[] unusedValuesAd = null;
    public static int[][] unusedTableAe = null;
    /**
     * Typed String[][] like the local dialogue arrays in the static blocks; GameCanvas.loadGameData
     * fills it with the tile messages.
     */
    public static String[][] exitMessages = null;
    public static String[] unusedNamesAg = null;
    /**
     * Its rows are indexed by shopSceneId, weaponShopSceneId and the two stageIds values, which
     * are 0, 1, 2 and 3. Any array stored here needs at least four rows, or those lookups throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String[][] shopScripts = null;
    public static int[] unusedValuesAi = null;
    /**
     * Five hint strings. Unlike the null fields around it, this array is built when the class
     * loads, so its entries can be read without a null check.
     */
    public static String[] questHints = {
        "\u56de\u5bb6\u4e0a\u5e8a\u7761\u89c9",
        "\u53bb\u9547\u4e0a\u627e\u6742\u8d27\u94fa\u8001\u677f\u7d22\u8981\u76ae\u8d27\u94b1",
        "\u53bb\u674e\u5927\u592b\u5bb6\u8bf7\u674e\u5927\u592b\u7ed9\u5973\u5b69\u770b\u75c5",
        "\u53bb\u9ec4\u864e\u5c71\u5bfb\u627e\u674e\u5927\u592b",
        "\u53bb\u5c71\u8d3c\u6d1e\u7a74\u8425\u6551\u674e\u5927\u592b"
    };

    /**
     * Item ids the shops sell: the drugstore's potions, the weapon shop's weapons and armour,
     * and its gems.
     */
    public static int[] potionIds = {1, 2, 3, 4, 5, 6};
    /**
     * Ten ids in ascending order. Together with potionIds and gemIds, every id lies between 1 and
     * 54, inside the 0 to 54 index range of itemNames, itemStats and itemDescriptions.
     */
    public static int[] weaponIds = {17, 18, 20, 21, 23, 24, 26, 29, 32, 35};
    /**
     * Nine ids taken two at a time from each run of three (42 and 43, then 45 and 46, and so on),
     * ending with the single 54.
     */
    public static int[] gemIds = {42, 43, 45, 46, 48, 49, 51, 52, 54};
    /**
     * Inlay tiers as pairs: cost, then success rate in percent.
     */
    public static int[] gemCosts = {200, 50, 500, 75, 1000, 100};
    /**
     * Rows of shopScripts: the farewell of the drugstore and of the weapon shop, and the two
     * instruction pages of the inlay.
     */
    public static int shopSceneId = 0;
    /**
     * Both scene ids are public and not final, so reassigning one at run time changes which
     * shopScripts row is read for that shop.
     */
    public static int weaponShopSceneId = 1;
    /**
     * stageIds[0] is 2 and stageIds[1] is 3, the last two of the four shopScripts rows. Reading
     * the array in order gives row 2 first, then row 3.
     */
    public static int[] stageIds = {2, 3};
    /**
     * The first step of each level's story (index game.level) once the script before it has
     * ended: 0 its script, 1 its scene (PartyController.updateScene), 2 a walk on the field until
     * its trigger zone.
     */
    public static int[] levelSteps = {0, 1, 1, 1, 0, 1, 0, 1, 0, 1, 2, 1, 0, 0, 0, 1, 1, 1, 1, 2, 0, 0, 0, 1, 1, 0, 2, 1, 2, 2, 0, 2, 0, 1, 2, 1, 1, 1, 1, 2, 0, 1, 0, 1, 1, 1, 1};
    /**
     * Where the party stands when a level begins elsewhere than the level before it ended:
     * level, map, x, y, facing.
     */
    public static int[][] levelStarts = {{7, 12, 104, 232, 2}};
    /**
     * The story's trigger zones (PartyController.checkTriggerZone): mapId, level, x, width, y,
     * height.
     */
    public static int[][] triggerZones = {
        {1, 10, 152, 32, 0, 12}, {3, 19, 152, 32, 344, 56}, {3, 26, 120, 80, 240, 40},
        {2, 28, 232, 32, 240, 32}, {5, 29, 224, 48, 176, 48}, {16, 31, 96, 32, 200, 56},
        {17, 34, 96, 32, 200, 56}, {14, 39, 96, 32, 200, 56}, {18, 41, 184, 40, 104, 40}
    };
    /**
     * Battle draw offsets per enemy kind (kind - 1): x and y for poses 1, 2 and 3.
     */
    public static int[][] poseOffsets = {
        {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}
    };
    /**
     * Battle enemies per kind (kind - 1), the 14 params of the Sprite constructor: hp, attack,
     * defense, experience, gold, the effect type its hit leaves (hitEffectType, 0 none) and that
     * effect's value index (hitEffectIndex); the draw offsets after them are 0.
     */
    public static int[][] enemyRows = {
        {40, 20, 4, 30, 10, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {50, 22, 5, 35, 12, 1, 1, 0, 0, 0, 0, 0, 0, 0},
        {80, 28, 8, 50, 18, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {150, 40, 14, 90, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {70, 30, 8, 50, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {120, 36, 12, 80, 40, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {140, 40, 14, 95, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {180, 45, 18, 110, 30, 2, 0, 0, 0, 0, 0, 0, 0, 0},
        {160, 48, 16, 110, 35, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {200, 50, 20, 130, 35, 1, 2, 0, 0, 0, 0, 0, 0, 0},
        {130, 38, 12, 85, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {260, 55, 22, 180, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {400, 65, 26, 300, 200, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {60, 24, 6, 40, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {140, 42, 14, 100, 40, 0, 0, 0, 0, 0, 0, 0, 0, 0}
    };
    /**
     * The enemy kinds that live on each map (by map id); null where none do.
     */
    public static int[][] wildMonsters = {
        null, null, null, null, {1, 2, 14}, {1, 2, 3, 14}, null, null, {3, 5, 14}, {3, 4, 5, 15}, {4, 8, 9, 15},
        {8, 9, 10}, null, null, null, null, {6, 7, 11}, {6, 7, 11}, {7, 11, 12}, {7, 11, 12}, {11, 12, 13}
    };
}
