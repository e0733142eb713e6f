/*
 * Saves game state into a MIDP record store and reads it back, with one store name chosen per
 * instance by index. Each save method packs fields into the shared buffer and uses hasRecords to
 * see whether the store already holds a record. If it does, the store is deleted and recreated,
 * and the buffer is then added as the store's only record. Each load method opens the same store,
 * reads the first record id the enumeration yields and unpacks the bytes into the game. Values
 * wider than a byte are written big-endian and masked on load. The store and buffer fields are
 * shared, so calls on one instance must not overlap.
 */
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One instance serves one store name. Every method opens that store at the start of a call rather
 * than keeping it open between calls, and a successful call closes it again before returning.
 * Three save and load pairs use it: saveStatus and loadStatus with a 6-byte record, saveLevels and
 * loadLevels with 21 bytes, and saveAll and loadAll with 1600 bytes. A pair only round-trips if
 * both sides run on an instance with the same index.
 */
public final class RecordSaver {
   /**
    * Handle from the latest openRecordStore call on this instance. closeStore closes it but never
    * clears it, so between calls it refers to a closed store rather than null. It is null only
    * until the first successful open.
    */
   public RecordStore store;
   /**
    * Scratch array for the bytes being packed or the record just read. Every save and load assigns
    * it afresh before use and sets it to null after a successful run, so nothing in it carries
    * from one call to the next.
    */
   public byte[] buffer;
   /**
    * Index into storeNames, and valid only in 0..5. It is not checked, so any other value makes
    * the first storeNames lookup throw ArrayIndexOutOfBoundsException, which none of the catches
    * in hasRecords or the save methods handle.
    */
   public int index;
   /**
    * Every saved field is read from this object and every loaded one is written straight back into
    * it. The layout arrays, heroes, bag and menu reached through it must all be non-null for the
    * full save and load to run.
    */
   public GameCanvas game;
   /**
    * The same name is used to open, test and delete, so each entry is an independent store. Two
    * instances built with the same index read and write the same store.
    */
   public String[] storeNames;

   public RecordSaver(GameCanvas game, int index) {
      // closeStore treats a null store as nothing to close, so calling it before any open is
      // harmless.
      this.store = null;
      this.storeNames = new String[]{"temp", "temp2", "temp3", "temp5", "gamewin", "sms"};
      this.game = game;
      this.index = index;
   }

   /**
    * Reports whether the store holds at least one record. It opens the store, builds an
    * enumeration with no filter or comparator and asks whether a first element exists. Because the
    * open uses createIfNecessary true, checking a store that does not exist creates it empty and
    * returns false. Any RecordStoreException also returns false, so false means either empty or
    * unreadable. The save methods rely on both cases leading to their open-and-add branch.
    */
   public final boolean hasRecords() {
      try {
         // The two-argument open is enough here because only existence of a record is tested, not
         // access rights. It also creates the store if absent, which is why a first save never
         // meets a missing store in its else branch.
         this.store = RecordStore.openRecordStore(this.storeNames[this.index], true);
         // keepUpdated is false and there is no comparator, so the enumeration is a snapshot whose
         // order does not matter; only whether it has a next element is used.
         boolean found = this.store.enumerateRecords(null, null, false).hasNextElement();
         // The close must come before returning. The save methods call deleteStore right after a
         // true result, and a record store that is still open cannot be deleted, so the delete
         // would fail with a RecordStoreException and the old record would stay.
         this.closeStore();
         return found;
      } catch (RecordStoreException e) {
         // An open or enumeration failure lands here. A store that was opened before the failure
         // is not closed on this path.
         return false;
      }
   }

   /**
    * Packs twelve flags and two counters into a 6-byte record and makes it the store's only
    * record. Byte 0 carries battleStarted through soundEnabled as bits 5 down to 0, byte 1 carries
    * bonusUnlocked through needRedrawHud the same way, and bytes 2-3 and 4-5 carry attackSlowTicks
    * and colIndex. A null reference or a record store failure ends the save silently. If that
    * happens after deleteStore, the store is left with no record, and loadStatus will then find
    * nothing.
    */
   public final void saveStatus() {
      try {
         // Six bytes exactly, matching what loadStatus reads; adding a field means changing both
         // methods and the array size together.
         this.buffer = new byte[6];
         // Each flag adds its own power of two or nothing. The weights are distinct, so the sum
         // never carries and bits 6 and 7 stay 0. For example, battleStarted and soundEnabled true
         // with the rest false gives 32 + 1 = 33.
         this.buffer[0] = (byte)((this.game.battleStarted?32:0) + (this.game.dialogOpen?16:0) + (this.game.gameOver?8:0) + (this.game.unlock3?4:0) + (this.game.mapLoaded?2:0) + (this.game.soundEnabled?1:0));
         // Same packing for the second group of six flags, bonusUnlocked at weight 32 down to
         // needRedrawHud at weight 1. loadStatus reads these bits back in a different statement
         // order but from the same positions.
         this.buffer[1] = (byte)((this.game.bonusUnlocked?32:0) + (this.game.doubleDrop?16:0) + (this.game.pauseRequested?8:0) + (this.game.bossDefeated?4:0) + (this.game.doubleExp2?2:0) + (this.game.needRedrawHud?1:0));
         // Math.abs drops the sign and the two masks keep only the low 16 bits, so loadStatus
         // always returns 0..65535. For example -300 is stored as 0x01, 0x2C and loads back as
         // 300. 70000, which is 0x11170, is stored as 0x11, 0x70 and loads back as 4464.
         this.buffer[2] = (byte)(Math.abs(this.game.attackSlowTicks) >> 8 & 255);
         this.buffer[3] = (byte)(Math.abs(this.game.attackSlowTicks) >> 0 & 255);
         // colIndex gets the same absolute-value, 16-bit treatment, high byte first at 4 and low
         // byte at 5.
         this.buffer[4] = (byte)(Math.abs(this.game.colIndex) >> 8 & 255);
         this.buffer[5] = (byte)(Math.abs(this.game.colIndex) >> 0 & 255);
         // The store is kept to a single record. When one exists, the whole store is deleted and
         // recreated empty before the add. loadStatus reads only the first id the enumeration
         // yields, and with one record that is the record just written.
         if (this.hasRecords()) {
            this.deleteStore();
            // The four-argument open creates the store afresh after the delete with authorization
            // mode 1, the value of RecordStore.AUTHMODE_ANY, and writable true. These settings
            // take effect when the call creates the store, as it does in this branch.
            this.store = RecordStore.openRecordStore(this.storeNames[this.index], true, 1, true);
            // addRecord copies the six bytes into a new record. The returned id is discarded
            // because loads find the record by enumeration, not by id.
            this.store.addRecord(this.buffer, 0, this.buffer.length);
            this.closeStore();
         } else {
            // No record was found. hasRecords has already created the store if it was missing, so
            // this open normally finds it and the record is added as the only one.
            this.store = RecordStore.openRecordStore(this.storeNames[this.index], true, 1, true);
            this.store.addRecord(this.buffer, 0, this.buffer.length);
            this.closeStore();
         }

         // Released only on success. The exception paths return first and leave the array
         // referenced until the next call replaces it.
         this.buffer = null;
      } catch (NullPointerException e) {
         return;
      } catch (RecordStoreException e) {
         return;
      }
   }

   /**
    * Restores the flags and counters written by saveStatus from the store's first record. Inside
    * each shift, 0 + n is evaluated first because + binds tighter than >>, and & binds looser
    * still, so every flag expression means ((b >> n) & 1) == 1. Any exception closes the store and
    * stops the load. Fields assigned before the failure keep their new values and the rest stay as
    * they were.
    */
   public final void loadStatus() {
      try {
         // A missing store is created empty here, and the load then fails at nextRecordId before
         // any field changes.
         this.store = RecordStore.openRecordStore(this.storeNames[this.index], true);
         this.buffer = new byte[6];
         RecordEnumeration enumeration = this.store.enumerateRecords(null, null, false);
         // Only the first id is taken. On an empty store nextRecordId throws
         // InvalidRecordIDException, which is a RecordStoreException and goes to the catch below.
         int recordId = enumeration.nextRecordId();
         // getRecord returns a new array sized to the record. A record shorter than six bytes
         // throws ArrayIndexOutOfBoundsException part-way through the assignments, and the flags
         // already set stay set.
         this.buffer = this.store.getRecord(recordId);
         // Bit 5 of byte 0. When the stored byte is negative, the right shift sign-extends, but &
         // 1 keeps only the bit that came from position 5, so the sign does not change the result.
         this.game.battleStarted = (this.buffer[0] >> 0 + 5 & 1) == 1;
         this.game.dialogOpen = (this.buffer[0] >> 0 + 4 & 1) == 1;
         this.game.gameOver = (this.buffer[0] >> 0 + 3 & 1) == 1;
         this.game.unlock3 = (this.buffer[0] >> 0 + 2 & 1) == 1;
         this.game.mapLoaded = (this.buffer[0] >> 0 + 1 & 1) == 1;
         this.game.soundEnabled = (this.buffer[0] >> 0 + 0 & 1) == 1;
         // Byte 1 is decoded in a different order from the one saveStatus built it in, but each
         // flag reads its own bit. pauseRequested is bit 3, bossDefeated bit 2, doubleExp2 bit 1,
         // needRedrawHud bit 0, doubleDrop bit 4 and bonusUnlocked bit 5.
         this.game.pauseRequested = (this.buffer[1] >> 0 + 3 & 1) == 1;
         this.game.bossDefeated = (this.buffer[1] >> 0 + 2 & 1) == 1;
         this.game.doubleExp2 = (this.buffer[1] >> 0 + 1 & 1) == 1;
         this.game.needRedrawHud = (this.buffer[1] >> 0 + 0 & 1) == 1;
         this.game.doubleDrop = (this.buffer[1] >> 0 + 4 & 1) == 1;
         this.game.bonusUnlocked = (this.buffer[1] >> 0 + 5 & 1) == 1;
         // (b << 8) & 0xFF00 keeps the high byte's eight bits and & 255 strips the sign extension
         // from the low byte, giving 0..65535. For example, bytes 0x80 and 0x05 read as -128 and
         // 5. -128 << 8 is 0xFFFF8000, which masks to 0x8000, so the result is 32768 + 5 = 32773.
         this.game.attackSlowTicks = (this.buffer[2] << 0 + 8 & '\uff00') + (this.buffer[3] << 0 + 0 & 255);
         // Decoded the same way. A colIndex saved as -7 returns as 7, because saveStatus stored
         // only its magnitude.
         this.game.colIndex = (this.buffer[4] << 0 + 8 & '\uff00') + (this.buffer[5] << 0 + 0 & 255);
         this.buffer = null;
         // The store is closed only after every field is set; the failure path closes it in the
         // catch instead.
         this.closeStore();
      } catch (Exception e) {
         // The failure may come after a successful open, so the store is closed here. If the open
         // itself failed, store still holds an older handle, and any RecordStoreException from
         // closing that handle again is absorbed by closeStore.
         this.closeStore();
         return;
      }
   }

   /**
    * Writes a 21-byte record: three heroes with 7 bytes each, taken from six saveSlotTable entries
    * per hero (hero h uses entries h*6..h*6+5). Only NullPointerException and RecordStoreException
    * are caught.
    */
   public final void saveLevels() {
      try {
         this.buffer = new byte[21];

         // saveSlotTable needs at least 18 entries, since hero 2 reads entry 17. A shorter table
         // throws ArrayIndexOutOfBoundsException, which the catches below do not handle, before
         // the store is touched.
         for(byte hero = 0; hero < 3; ++hero) {
            // Entry 0 of each hero takes two bytes, big-endian. For example, hero 1 writes
            // saveSlotTable[6] to bytes 7 and 8.
            this.buffer[hero * 7 + 0] = (byte)(this.game.menu.saveSlotTable[hero * 6 + 0] >> 8 & 255);
            this.buffer[hero * 7 + 1] = (byte)(this.game.menu.saveSlotTable[hero * 6 + 0] >> 0 & 255);
            // Entries 1 to 5 keep only their low 8 bits. loadLevels reads them back as signed
            // bytes, so they round-trip only within -128..127. For example 200 is stored as 0xC8
            // and loads back as -56.
            this.buffer[hero * 7 + 2] = (byte)this.game.menu.saveSlotTable[hero * 6 + 1];
            this.buffer[hero * 7 + 3] = (byte)this.game.menu.saveSlotTable[hero * 6 + 2];
            this.buffer[hero * 7 + 4] = (byte)this.game.menu.saveSlotTable[hero * 6 + 3];
            this.buffer[hero * 7 + 5] = (byte)this.game.menu.saveSlotTable[hero * 6 + 4];
            this.buffer[hero * 7 + 6] = (byte)this.game.menu.saveSlotTable[hero * 6 + 5];
         }

         // Same single-record replacement as saveStatus. loadLevels takes the first enumerated
         // record, so leaving only one record in the store is what makes that choice correct.
         if (this.hasRecords()) {
            this.deleteStore();
            // Recreated after the delete with authorization mode 1 and writable true, then given
            // the 21 bytes as its only record.
            this.store = RecordStore.openRecordStore(this.storeNames[this.index], true, 1, true);
            this.store.addRecord(this.buffer, 0, this.buffer.length);
            this.closeStore();
         } else {
            this.store = RecordStore.openRecordStore(this.storeNames[this.index], true, 1, true);
            this.store.addRecord(this.buffer, 0, this.buffer.length);
            this.closeStore();
         }

         this.buffer = null;
      } catch (NullPointerException e) {
         return;
      } catch (RecordStoreException e) {
         return;
      }
   }

   /**
    * Restores saveSlotTable from the levels record using the 7-bytes-per-hero layout. Any exception
    * stops the load silently. Heroes already restored keep their new values.
    */
   public final void loadLevels() {
      try {
         // createIfNecessary true, so an absent store is created empty. The load then stops at
         // nextRecordId before any entry changes.
         this.store = RecordStore.openRecordStore(this.storeNames[this.index], true);
         this.buffer = new byte[21];
         RecordEnumeration enumeration = this.store.enumerateRecords(null, null, false);
         // The first id the enumeration yields is read. saveLevels leaves exactly one record in
         // the store, so that is the saved one.
         int recordId = enumeration.nextRecordId();
         // getRecord returns a new array sized to the record, replacing the 21-byte one just
         // allocated. A shorter record throws ArrayIndexOutOfBoundsException inside the loop.
         this.buffer = this.store.getRecord(recordId);

         // Hero h reads record bytes h*7 to h*7+6 into saveSlotTable entries h*6 to h*6+5. The
         // same 18-entry minimum as in saveLevels applies, and a shorter table ends the load
         // through the catch.
         for(byte hero = 0; hero < 3; ++hero) {
            // Entry 0 is rebuilt as an unsigned 16-bit value: the high byte is masked with 0xFF00
            // after the shift and the low byte with 255. For example, bytes 0xFF and 0xFB give
            // 65280 + 251 = 65531, which is what -5 turns into after a save.
            this.game.menu.saveSlotTable[hero * 6 + 0] = (this.buffer[hero * 7 + 0] << 0 + 8 & '\uff00') + (this.buffer[hero * 7 + 1] << 0 + 0 & 255);
            // Entries 1 to 5 take the byte unmasked, so each lands in -128..127.
            this.game.menu.saveSlotTable[hero * 6 + 1] = this.buffer[hero * 7 + 2];
            this.game.menu.saveSlotTable[hero * 6 + 2] = this.buffer[hero * 7 + 3];
            this.game.menu.saveSlotTable[hero * 6 + 3] = this.buffer[hero * 7 + 4];
            this.game.menu.saveSlotTable[hero * 6 + 4] = this.buffer[hero * 7 + 5];
            this.game.menu.saveSlotTable[hero * 6 + 5] = this.buffer[hero * 7 + 6];
         }

         this.buffer = null;
         this.closeStore();
      } catch (Exception e) {
         return;
      }
   }

   /**
    * Writes the whole game snapshot as one 1600-byte record: a 9-byte header, then every box
    * layout, then a run of single values for hero 0, several game positions and gold, then three
    * 109-byte hero blocks, then the inventory. Below, S is the total cell count of the fifteen
    * layouts. Every offset after the layouts is a constant plus S, recomputed in full on each line
    * from the current arrays. loadAll therefore finds the same positions only when every layout
    * has the dimensions it had at save time.
    */
   public final void saveAll() {
      // Prints twelve stats per hero to standard output and changes nothing. The loop sits outside
      // the try, so a null heroes array or a null hero throws NullPointerException out of saveAll
      // here, uncaught.
      for(int heroIndex = 0; heroIndex < 3; ++heroIndex) {
         System.out.println("life" + heroIndex + ": " + this.game.heroes[heroIndex].hp);
         System.out.println("lifeS" + heroIndex + ": " + this.game.heroes[heroIndex].maxHp);
         System.out.println("energy" + heroIndex + ": " + this.game.heroes[heroIndex].mp);
         System.out.println("energyS" + heroIndex + ": " + this.game.heroes[heroIndex].maxMp);
         System.out.println("attack" + heroIndex + ": " + this.game.heroes[heroIndex].attack);
         System.out.println("recovery" + heroIndex + ": " + this.game.heroes[heroIndex].defense);
         System.out.println("celerity" + heroIndex + ": " + this.game.heroes[heroIndex].magic);
         System.out.println("mind" + heroIndex + ": " + this.game.heroes[heroIndex].spirit);
         System.out.println("experienceS" + heroIndex + ": " + this.game.heroes[heroIndex].maxExperience);
         System.out.println("grade" + heroIndex + ": " + this.game.heroes[heroIndex].level);
         System.out.println("agoGrade" + heroIndex + ": " + this.game.heroes[heroIndex].appliedLevel);
         System.out.println("hitTheTarget" + heroIndex + ": " + this.game.heroes[heroIndex].hitRate);
      }

      // A fresh array is all zeros, and the rest of the method relies on that. Empty equipment
      // slots write only their type byte, and every unused byte after the inventory stays 0. The
      // full 1600 bytes are stored however much of the array is filled.
      this.buffer = new byte[1600];

      try {
         // level, mapId, npcCount and boxCount keep only their low byte. loadAll reads them back
         // sign-extended, so values 128..255 return negative.
         this.buffer[0] = (byte)this.game.level;
         // mapId matters beyond its own value: in loadAll mode 1 it also decides the sign given
         // back to offsetX and offsetY, whose signs are not stored.
         this.buffer[1] = (byte)this.game.mapId;
         // Math.abs discards the sign. loadAll negates both offsets when the loaded mapId is below
         // 12 and keeps them positive otherwise. For example, offsetX = -480 on map 3 is stored as
         // 0x01, 0xE0 and restored as -480, while the same value on map 12 is restored as +480.
         this.buffer[2] = (byte)(Math.abs(this.game.offsetX) >> 8 & 255);
         this.buffer[3] = (byte)(Math.abs(this.game.offsetX) >> 0 & 255);
         // offsetY gets the same treatment as offsetX and is restored with the same mapId rule.
         this.buffer[4] = (byte)(Math.abs(this.game.offsetY) >> 8 & 255);
         this.buffer[5] = (byte)(Math.abs(this.game.offsetY) >> 0 & 255);
         this.buffer[6] = (byte)this.game.npcCount;
         this.buffer[7] = (byte)this.game.boxCount;
         // Eight flags, one bit each, from controlEnabled at bit 7 (weight 128) down to
         // heroFacingLeft at bit 0. With controlEnabled set, the sum is 128 or more and the byte
         // cast makes it negative; for example 128 + 1 = 129 becomes -127. loadAll still recovers
         // each bit, because sign extension only sets bits above bit 7.
         this.buffer[8] = (byte)((this.game.controlEnabled?128:0) + (this.game.showAura?64:0) + (this.game.pauseInput?32:0) + (this.game.bossAppear?16:0) + (this.game.inventoryOpen?8:0) + (this.game.equipOpen?4:0) + (this.game.phaseC?2:0) + (this.game.heroFacingLeft?1:0));
         // Each layout is treated as a rectangle: rows come from length and cols from row 0. Every
         // row needs at least cols entries, and entries past cols are not saved. A layout with no
         // rows throws ArrayIndexOutOfBoundsException at [0], which the catches do not handle.
         int rows = this.game.boxLayout1.length;
         int cols = this.game.boxLayout1[0].length;

         // Rows outer, columns inner; loadAll mode 1 walks the cells in the same order, so the two
         // loops must stay aligned.
         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               // Row-major position: cell (row, col) goes to 9 + row*cols + col. For a 3×4 layout,
               // cell (2, 1) goes to 9 + 8 + 1 = 18 and the layout ends at byte 20. Each cell
               // keeps only its low 8 bits and is restored as a signed byte.
               this.buffer[9 + row * cols + col] = (byte)this.game.boxLayout1[row][col];
            }
         }

         // rows and cols are reused for each layout in turn. The offsets of the earlier layouts
         // are recomputed from the arrays themselves, not taken from these variables.
         rows = this.game.boxLayout2.length;
         cols = this.game.boxLayout2[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               // Layout 2 starts right after layout 1, at 9 + rows1*cols1. Each later layout adds
               // the cell count of every layout before it, so the order 1, 2, 4, 5, 6, 7, 8, 10,
               // 12, 13, 14, 15, 16, 17, 20 is part of the format and loadAll follows it exactly.
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length] = (byte)this.game.boxLayout2[row][col];
            }
         }

         // The numbers in the written sequence skip 3, 9, 11, 18 and 19. The prefix for layout 4
         // is the cell count of layouts 1 and 2; with a 3×4 and a 5×5 layout it starts at 9 + 12 +
         // 25 = 46.
         rows = this.game.boxLayout4.length;
         cols = this.game.boxLayout4[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length] = (byte)this.game.boxLayout4[row][col];
            }
         }

         rows = this.game.boxLayout5.length;
         cols = this.game.boxLayout5[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               // Layout 5 is offset by the three layouts before it. For example, with layouts 1, 2
               // and 4 each 10×10, layout 5 starts at 9 + 300 = 309.
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length] = (byte)this.game.boxLayout5[row][col];
            }
         }

         rows = this.game.boxLayout6.length;
         cols = this.game.boxLayout6[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length] = (byte)this.game.boxLayout6[row][col];
            }
         }

         rows = this.game.boxLayout7.length;
         cols = this.game.boxLayout7[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               // Because the prefix is rebuilt from every earlier array for each cell, resizing
               // any layout between save and load moves every later field. The record stores no
               // dimensions, so loadAll cannot detect that.
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length] = (byte)this.game.boxLayout7[row][col];
            }
         }

         rows = this.game.boxLayout8.length;
         cols = this.game.boxLayout8[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length] = (byte)this.game.boxLayout8[row][col];
            }
         }

         rows = this.game.boxLayout10.length;
         cols = this.game.boxLayout10[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               // Layout 10 follows layout 8 directly, with no gap where a layout numbered 9 would
               // go.
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length] = (byte)this.game.boxLayout10[row][col];
            }
         }

         rows = this.game.boxLayout12.length;
         cols = this.game.boxLayout12[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length] = (byte)this.game.boxLayout12[row][col];
            }
         }

         rows = this.game.boxLayout13.length;
         cols = this.game.boxLayout13[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length] = (byte)this.game.boxLayout13[row][col];
            }
         }

         rows = this.game.boxLayout14.length;
         cols = this.game.boxLayout14[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length] = (byte)this.game.boxLayout14[row][col];
            }
         }

         rows = this.game.boxLayout15.length;
         cols = this.game.boxLayout15[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length] = (byte)this.game.boxLayout15[row][col];
            }
         }

         rows = this.game.boxLayout16.length;
         cols = this.game.boxLayout16[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length] = (byte)this.game.boxLayout16[row][col];
            }
         }

         rows = this.game.boxLayout17.length;
         cols = this.game.boxLayout17[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length] = (byte)this.game.boxLayout17[row][col];
            }
         }

         rows = this.game.boxLayout20.length;
         cols = this.game.boxLayout20[0].length;

         for(int row = 0; row < rows; ++row) {
            for(int col = 0; col < cols; ++col) {
               // Layout 20 is the last one. The layouts end at byte 8 + S, so 9 + S, the first
               // byte after them, holds the inventory count written further down.
               this.buffer[9 + row * cols + col + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length] = (byte)this.game.boxLayout20[row][col];
            }
         }

         // Hero 0's posX starts at 10+S; byte 9+S holds the inventory count. There is
         // no Math.abs here, so a negative position is stored as its low 16 bits and loads back as
         // 0..65535. For example, -5 is stored as 0xFF, 0xFB and loads back as 65531.
         this.buffer[10 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[0].posX >> 8 & 255);
         this.buffer[11 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[0].posX >> 0 & 255);
         // posY follows posX at 12+S and 13+S with the same encoding: no Math.abs, the low 16 bits
         // only, and an unsigned 0..65535 value on load.
         this.buffer[12 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[0].posY >> 8 & 255);
         this.buffer[13 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[0].posY >> 0 & 255);
         // heroFrameIndex, heroBaseY, badgeX, badgeY and medalX follow as big-endian pairs from
         // 14+S to 23+S. Each keeps its low 16 bits and is restored as 0..65535 by loadAll mode 1,
         // which handles exactly this stretch.
         this.buffer[14 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroFrameIndex >> 8 & 255);
         this.buffer[15 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroFrameIndex >> 0 & 255);
         this.buffer[16 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroBaseY >> 8 & 255);
         this.buffer[17 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroBaseY >> 0 & 255);
         // badgeX occupies 18+S and 19+S. As with the pairs around it, a negative value does not
         // survive: -1 would be restored as 65535.
         this.buffer[18 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.badgeX >> 8 & 255);
         this.buffer[19 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.badgeX >> 0 & 255);
         this.buffer[20 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.badgeY >> 8 & 255);
         this.buffer[21 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.badgeY >> 0 & 255);
         this.buffer[22 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.medalX >> 8 & 255);
         this.buffer[23 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.medalX >> 0 & 255);
         // Hero 0's state takes one byte at 24+S. Mode 2 reads it back signed and passes it to
         // setState, so only states in -128..127 return unchanged.
         this.buffer[24 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[0].state;
         // Unit.gold uses all four bytes, big-endian, so the full 32-bit value survives, sign
         // included.
         this.buffer[25 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(Unit.gold >> 24 & 255);
         // Second byte of gold. For gold = 70000, which is 0x00011170, the four bytes written are
         // 0x00, 0x01, 0x11, 0x70.
         this.buffer[26 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(Unit.gold >> 16 & 255);
         this.buffer[27 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(Unit.gold >> 8 & 255);
         // The lowest gold byte is at 28+S. The hero blocks begin on the next byte, 29+S, which is
         // why every hero index below starts from the literal 29 or 50.
         this.buffer[28 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(Unit.gold >> 0 & 255);

         // Hero h's block starts at 29 + h*109 + S. Its first 21 bytes hold fixed fields. After
         // them come costs, skillLevels, useCounts and 19 bytes per equipment item. With a, b, c and n as
         // those lengths, 21 + a + b + c + 19n must stay within 109. The inventory count is at 9+S;
         // the items follow hero 2's block at 356+S.
         for(int heroIndex = 0; heroIndex < 3; ++heroIndex) {
            // Block offset 0 is the high byte of hp. Every index here is 29 + heroIndex*109 + S
            // plus the field's offset, so hero 1's block starts at 138 + S and hero 2's at 247 +
            // S.
            this.buffer[29 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].hp >> 8 & 255);
            this.buffer[30 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].hp >> 0 & 255);
            // Block offsets 0 to 11 hold six 16-bit stats in this order: hp, maxHp, mp, maxMp,
            // attack, defense. None uses Math.abs, so loadAll returns each as 0..65535; an hp of
            // -1 would come back as 65535.
            this.buffer[31 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].maxHp >> 8 & 255);
            this.buffer[32 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].maxHp >> 0 & 255);
            this.buffer[33 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].mp >> 8 & 255);
            this.buffer[34 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].mp >> 0 & 255);
            // maxMp sits at block offsets 6 and 7, directly after mp; loadAll reads base + 6 and
            // base + 7 for it.
            this.buffer[35 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].maxMp >> 8 & 255);
            this.buffer[36 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].maxMp >> 0 & 255);
            this.buffer[37 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].attack >> 8 & 255);
            this.buffer[38 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].attack >> 0 & 255);
            // defense at offsets 10 and 11 is the last 16-bit stat before the two single-byte
            // ones.
            this.buffer[39 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].defense >> 8 & 255);
            this.buffer[40 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].defense >> 0 & 255);
            // magic and spirit take one byte each, at block offsets 12 and 13, and are restored
            // signed, so they round-trip only within -128..127.
            this.buffer[41 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].magic;
            this.buffer[42 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].spirit;
            // Offsets 14..17 within the block hold experience and maxExperience as 16-bit pairs. Offsets
            // 18..20 hold level, appliedLevel and hitRate as single bytes.
            this.buffer[43 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].experience >> 8 & 255);
            this.buffer[44 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].experience >> 0 & 255);
            this.buffer[45 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].maxExperience >> 8 & 255);
            this.buffer[46 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].maxExperience >> 0 & 255);
            // level is a single byte at block offset 18, so a level above 127 is restored
            // negative; appliedLevel and hitRate follow the same rule at 19 and 20.
            this.buffer[47 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].level;
            this.buffer[48 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].appliedLevel;
            this.buffer[49 + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].hitRate;

            // slot is shared by the four variable-length loops. Each loop starts at 50 +
            // heroIndex*109 + S plus the lengths of the arrays already written, where 50 = 29 +
            // 21: the block base plus its 21 fixed bytes.
            int slot;
            // costs come first, at block offset 21. With a = costs.length and b =
            // skillLevels.length, skillLevels start at 21 + a and useCounts at 21 + a + b. Every
            // entry keeps its low byte and is restored signed. The lengths come from the live
            // arrays, so loadAll needs arrays of the same length to land on the same bytes.
            for(slot = 0; slot < this.game.heroes[heroIndex].costs.length; ++slot) {
               this.buffer[50 + slot + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].costs[slot];
            }

            for(slot = 0; slot < this.game.heroes[heroIndex].skillLevels.length; ++slot) {
               this.buffer[50 + slot + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].skillLevels[slot];
            }

            // useCounts end at block offset 20 + a + b + c, and equipment begins on the next byte.
            for(slot = 0; slot < this.game.heroes[heroIndex].useCounts.length; ++slot) {
               this.buffer[50 + slot + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].useCounts[slot];
            }

            // Each equipment slot is 19 bytes after the three arrays. Slot k starts at block offset
            // 21 + a + b + c + 19k, the same formula loadAll uses.
            for(slot = 0; slot < this.game.heroes[heroIndex].equipment.length; ++slot) {
               // An empty slot writes 0 as its type, and its other 18 bytes keep the array's
               // initial zeros. loadAll skips any slot whose type byte is 0 and leaves that hero's
               // equipment entry as it was before the load.
               if(this.game.heroes[heroIndex].equipment[slot] == null) {
                  this.buffer[50 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = 0;
               } else {
                  // The type byte comes first. loadAll indexes GameDataTables with type - 1, so a
                  // stored type needs to lie in 1..127 to come back as a positive index.
                  this.buffer[50 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].equipment[slot].type;
                  // Item offsets 1 to 10 hold stat0 to stat4 as high-byte-first pairs. Each keeps
                  // its low 16 bits and is restored unsigned.
                  this.buffer[51 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat0 >> 8 & 255);
                  this.buffer[52 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat0 >> 0 & 255);
                  this.buffer[53 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat1 >> 8 & 255);
                  this.buffer[54 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat1 >> 0 & 255);
                  this.buffer[55 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat2 >> 8 & 255);
                  this.buffer[56 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat2 >> 0 & 255);
                  this.buffer[57 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat3 >> 8 & 255);
                  this.buffer[58 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat3 >> 0 & 255);
                  this.buffer[59 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat4 >> 8 & 255);
                  this.buffer[60 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(this.game.heroes[heroIndex].equipment[slot].stat4 >> 0 & 255);
                  // Item offsets 11 to 14 hold stat5 to stat8 as single bytes, restored signed.
                  this.buffer[61 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].equipment[slot].stat5;
                  this.buffer[62 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].equipment[slot].stat6;
                  this.buffer[63 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].equipment[slot].stat7;
                  this.buffer[64 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].equipment[slot].stat8;
                  // Item offsets 15 to 18 hold values[0] to values[3], one byte each. A values
                  // array shorter than four throws ArrayIndexOutOfBoundsException out of saveAll.
                  // loadAll hands these four bytes to the ItemSprite constructor as stats[9] to
                  // stats[12].
                  this.buffer[65 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].equipment[slot].values[0];
                  this.buffer[66 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].equipment[slot].values[1];
                  this.buffer[67 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].equipment[slot].values[2];
                  // Last byte of the slot, at item offset 18. The next slot's type byte sits 19
                  // bytes after this slot's type byte.
                  this.buffer[68 + slot * 19 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + heroIndex * 109 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.heroes[heroIndex].equipment[slot].values[3];
               }
            }
         }

         // The inventory count is one byte at 9+S. loadAll stops its loop at that count, so a
         // count of 128 or more reads back negative and restores nothing.
         if(this.game.bag != null && this.game.bag.size() != 0) {
            // The cast keeps the low 8 bits of the size. The loop below still writes every
            // element, because it runs to the real size and not to the stored count.
            this.buffer[9 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)this.game.bag.size();

            // Items are written in bag order, so loadAll appends them in that same order. size()
            // is read again on each pass.
            for(int itemIndex = 0; itemIndex < this.game.bag.size(); ++itemIndex) {
               // Every element of bag must be an ItemSprite. Any other type throws
               // ClassCastException out of this method.
               ItemSprite item = (ItemSprite)this.game.bag.elementAt(itemIndex);
               // 29 + 327 = 356, so item i starts at 356 + S + 20i. Each item record uses the
               // 19-byte equipment layout plus one count byte. The record must fit in 1600 bytes:
               // 356 + S + 20n ≤ 1600.
               this.buffer[29 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.type;
               // Item offsets 1 to 10 hold stat0 to stat4 as big-endian pairs, the same as in an
               // equipment slot.
               this.buffer[30 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat0 >> 8 & 255);
               this.buffer[31 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat0 >> 0 & 255);
               this.buffer[32 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat1 >> 8 & 255);
               this.buffer[33 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat1 >> 0 & 255);
               this.buffer[34 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat2 >> 8 & 255);
               this.buffer[35 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat2 >> 0 & 255);
               this.buffer[36 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat3 >> 8 & 255);
               this.buffer[37 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat3 >> 0 & 255);
               this.buffer[38 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat4 >> 8 & 255);
               this.buffer[39 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)(item.stat4 >> 0 & 255);
               // Item offsets 11 to 14 hold stat5 to stat8 as single bytes.
               this.buffer[40 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.stat5;
               this.buffer[41 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.stat6;
               this.buffer[42 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.stat7;
               this.buffer[43 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.stat8;
               // Item offsets 15 to 18 hold values[0] to values[3]. These bytes are what loadAll
               // later checks against 0 and 90 when it builds the bonus lines.
               this.buffer[44 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.values[0];
               this.buffer[45 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.values[1];
               this.buffer[46 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.values[2];
               this.buffer[47 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.values[3];
               // The count goes to item offset 19, the byte that makes an inventory record 20
               // bytes where an equipment slot has 19. Only the low byte is kept and it is
               // restored signed; for example 200 returns as -56.
               this.buffer[48 + itemIndex * 20 + 327 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = (byte)item.count;
            }
         } else {
            // An explicit 0 count, which loadAll treats as no inventory at all.
            this.buffer[9 + this.game.boxLayout1.length * this.game.boxLayout1[0].length + this.game.boxLayout2.length * this.game.boxLayout2[0].length + this.game.boxLayout4.length * this.game.boxLayout4[0].length + this.game.boxLayout5.length * this.game.boxLayout5[0].length + this.game.boxLayout6.length * this.game.boxLayout6[0].length + this.game.boxLayout7.length * this.game.boxLayout7[0].length + this.game.boxLayout8.length * this.game.boxLayout8[0].length + this.game.boxLayout10.length * this.game.boxLayout10[0].length + this.game.boxLayout12.length * this.game.boxLayout12[0].length + this.game.boxLayout13.length * this.game.boxLayout13[0].length + this.game.boxLayout14.length * this.game.boxLayout14[0].length + this.game.boxLayout15.length * this.game.boxLayout15[0].length + this.game.boxLayout16.length * this.game.boxLayout16[0].length + this.game.boxLayout17.length * this.game.boxLayout17[0].length + this.game.boxLayout20.length * this.game.boxLayout20[0].length] = 0;
         }

         // Same replace-the-only-record pattern as the other saves. The record is the whole
         // 1600-byte buffer whatever the data needed.
         if(this.hasRecords()) {
            this.deleteStore();
            this.store = RecordStore.openRecordStore(this.storeNames[this.index], true, 1, true);
            this.store.addRecord(this.buffer, 0, this.buffer.length);
            this.closeStore();
         } else {
            this.store = RecordStore.openRecordStore(this.storeNames[this.index], true, 1, true);
            this.store.addRecord(this.buffer, 0, this.buffer.length);
            this.closeStore();
         }

         this.buffer = null;
      } catch (NullPointerException e) {
         return;
      } catch (RecordStoreException e) {
         return;
      }
   }

   /**
    * Reads the full save back in one of two parts, chosen by mode. Mode 1 restores the header, box
    * layouts and the fields at 14+S..23+S. Mode 2 restores hero 0's position, state and gold,
    * the three hero blocks and the inventory. Any other mode reads the record and assigns nothing.
    * Only RecordStoreException is caught.
    */
   public final void loadAll(int mode) {
      try {
         // createIfNecessary true, so a missing store is created empty. nextRecordId then throws
         // InvalidRecordIDException, the catch returns and the finally closes the store, with the
         // game unchanged.
         this.store = RecordStore.openRecordStore(this.storeNames[this.index], true);
         this.buffer = new byte[1600];
         RecordEnumeration enumeration = this.store.enumerateRecords(null, null, false);
         int recordId = enumeration.nextRecordId();
         // getRecord returns a new array of the record's own length, replacing the 1600-byte one.
         // For a record from saveAll that length is 1600.
         this.buffer = this.store.getRecord(recordId);
         // The layout sizes are read from the current arrays and give S for every offset below.
         // They have to match the sizes at save time, because the record stores no dimensions.
         // These reads run for every mode, so a layout with no rows throws
         // ArrayIndexOutOfBoundsException here, which is not caught.
         int rows1 = this.game.boxLayout1.length;
         int cols1 = this.game.boxLayout1[0].length;
         int rows2 = this.game.boxLayout2.length;
         int cols2 = this.game.boxLayout2[0].length;
         int rows4 = this.game.boxLayout4.length;
         int cols4 = this.game.boxLayout4[0].length;
         int rows5 = this.game.boxLayout5.length;
         int cols5 = this.game.boxLayout5[0].length;
         int rows6 = this.game.boxLayout6.length;
         int cols6 = this.game.boxLayout6[0].length;
         int rows7 = this.game.boxLayout7.length;
         int cols7 = this.game.boxLayout7[0].length;
         int rows8 = this.game.boxLayout8.length;
         int cols8 = this.game.boxLayout8[0].length;
         int rows10 = this.game.boxLayout10.length;
         int cols10 = this.game.boxLayout10[0].length;
         int rows12 = this.game.boxLayout12.length;
         int cols12 = this.game.boxLayout12[0].length;
         int rows13 = this.game.boxLayout13.length;
         int cols13 = this.game.boxLayout13[0].length;
         int rows14 = this.game.boxLayout14.length;
         int cols14 = this.game.boxLayout14[0].length;
         int rows15 = this.game.boxLayout15.length;
         int cols15 = this.game.boxLayout15[0].length;
         int rows16 = this.game.boxLayout16.length;
         int cols16 = this.game.boxLayout16[0].length;
         int rows17 = this.game.boxLayout17.length;
         int cols17 = this.game.boxLayout17[0].length;
         int rows20 = this.game.boxLayout20.length;
         int cols20 = this.game.boxLayout20[0].length;
         int row;
         int col;
         int base;
         int heroIndex;
         int slot;
         // The record is read in full and the sizes above computed whatever the mode. mode only
         // chooses which fields are assigned, and restoring everything takes one call with each of
         // 1 and 2.
         switch(mode) {
         case 1:
            this.game.level = this.buffer[0];
            this.game.mapId = this.buffer[1];
            // The offsets' sign comes from mapId, because saveAll stored only their magnitudes.
            // Maps 12 and above get positive offsets. Lower ones, including a negative mapId from
            // a wrapped byte, get negated offsets. For example, bytes 0x01 and 0xE0 give 480,
            // which becomes -480 on map 5.
            if(this.game.mapId >= 12) {
               this.game.offsetX = (this.buffer[2] << 0 + 8 & '\uff00') + (this.buffer[3] << 0 + 0 & 255);
               this.game.offsetY = (this.buffer[4] << 0 + 8 & '\uff00') + (this.buffer[5] << 0 + 0 & 255);
            } else {
               this.game.offsetX = -((this.buffer[2] << 0 + 8 & '\uff00') + (this.buffer[3] << 0 + 0 & 255));
               this.game.offsetY = -((this.buffer[4] << 0 + 8 & '\uff00') + (this.buffer[5] << 0 + 0 & 255));
            }

            this.game.npcCount = this.buffer[6];
            this.game.boxCount = this.buffer[7];
            // Bits 7 down to 0 of byte 8, in the order saveAll packed them. For bit 7 the shift of
            // a negative byte sign-extends, but & 1 keeps only the lowest bit, which is the
            // original bit 7. For example -127 (0x81) >> 7 is -1, and -1 & 1 = 1, so
            // controlEnabled is true.
            this.game.controlEnabled = (this.buffer[8] >> 0 + 7 & 1) == 1;
            this.game.showAura = (this.buffer[8] >> 0 + 6 & 1) == 1;
            this.game.pauseInput = (this.buffer[8] >> 0 + 5 & 1) == 1;
            this.game.bossAppear = (this.buffer[8] >> 0 + 4 & 1) == 1;
            this.game.inventoryOpen = (this.buffer[8] >> 0 + 3 & 1) == 1;
            this.game.equipOpen = (this.buffer[8] >> 0 + 2 & 1) == 1;
            this.game.phaseC = (this.buffer[8] >> 0 + 1 & 1) == 1;
            this.game.heroFacingLeft = (this.buffer[8] >> 0 + 0 & 1) == 1;

            for(row = 0; row < rows1; ++row) {
               for(col = 0; col < cols1; ++col) {
                  // Layout 1 cells come from 9 + row*cols1 + col, as saveAll wrote them. Each cell
                  // receives the signed byte, so saved values 128..255 come back as -128..-1.
                  this.game.boxLayout1[row][col] = this.buffer[9 + row * cols1 + col];
               }
            }

            for(row = 0; row < rows2; ++row) {
               for(col = 0; col < cols2; ++col) {
                  // Each later layout adds rowsN*colsN for every layout before it. These are the
                  // same prefix sums saveAll computes, with the dimensions cached in locals here.
                  this.game.boxLayout2[row][col] = this.buffer[9 + row * cols2 + col + rows1 * cols1];
               }
            }

            for(row = 0; row < rows4; ++row) {
               for(col = 0; col < cols4; ++col) {
                  // Layout 4 is offset by layouts 1 and 2 only, mirroring the write order; the
                  // skipped layout numbers have no bytes in the record.
                  this.game.boxLayout4[row][col] = this.buffer[9 + row * cols4 + col + rows1 * cols1 + rows2 * cols2];
               }
            }

            for(row = 0; row < rows5; ++row) {
               for(col = 0; col < cols5; ++col) {
                  this.game.boxLayout5[row][col] = this.buffer[9 + row * cols5 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4];
               }
            }

            for(row = 0; row < rows6; ++row) {
               for(col = 0; col < cols6; ++col) {
                  this.game.boxLayout6[row][col] = this.buffer[9 + row * cols6 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5];
               }
            }

            for(row = 0; row < rows7; ++row) {
               for(col = 0; col < cols7; ++col) {
                  this.game.boxLayout7[row][col] = this.buffer[9 + row * cols7 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6];
               }
            }

            for(row = 0; row < rows8; ++row) {
               for(col = 0; col < cols8; ++col) {
                  this.game.boxLayout8[row][col] = this.buffer[9 + row * cols8 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7];
               }
            }

            for(row = 0; row < rows10; ++row) {
               for(col = 0; col < cols10; ++col) {
                  this.game.boxLayout10[row][col] = this.buffer[9 + row * cols10 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8];
               }
            }

            for(row = 0; row < rows12; ++row) {
               for(col = 0; col < cols12; ++col) {
                  this.game.boxLayout12[row][col] = this.buffer[9 + row * cols12 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10];
               }
            }

            for(row = 0; row < rows13; ++row) {
               for(col = 0; col < cols13; ++col) {
                  this.game.boxLayout13[row][col] = this.buffer[9 + row * cols13 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12];
               }
            }

            for(row = 0; row < rows14; ++row) {
               for(col = 0; col < cols14; ++col) {
                  this.game.boxLayout14[row][col] = this.buffer[9 + row * cols14 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13];
               }
            }

            for(row = 0; row < rows15; ++row) {
               for(col = 0; col < cols15; ++col) {
                  this.game.boxLayout15[row][col] = this.buffer[9 + row * cols15 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14];
               }
            }

            for(row = 0; row < rows16; ++row) {
               for(col = 0; col < cols16; ++col) {
                  this.game.boxLayout16[row][col] = this.buffer[9 + row * cols16 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15];
               }
            }

            for(row = 0; row < rows17; ++row) {
               for(col = 0; col < cols17; ++col) {
                  this.game.boxLayout17[row][col] = this.buffer[9 + row * cols17 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16];
               }
            }

            for(row = 0; row < rows20; ++row) {
               for(col = 0; col < cols20; ++col) {
                  // Last layout. The region ends at 8 + S, so 9 + S, the inventory count, is read
                  // by mode 2 rather than here.
                  this.game.boxLayout20[row][col] = this.buffer[9 + row * cols20 + col + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17];
               }
            }

            // Bytes 14+S..23+S. The inventory count at 9+S and hero 0's position at 10+S..13+S
            // are left to mode 2.
            this.game.heroFrameIndex = (this.buffer[14 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[15 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
            // heroBaseY, badgeX, badgeY and medalX use the same masked big-endian decode, so each
            // comes back as 0..65535 whatever sign it had when it was saved.
            this.game.heroBaseY = (this.buffer[16 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[17 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
            this.game.badgeX = (this.buffer[18 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[19 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
            this.game.badgeY = (this.buffer[20 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[21 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
            this.game.medalX = (this.buffer[22 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[23 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
            // Debug output of the restored map id; it changes no state.
            System.out.println("mapCake1: " + this.game.mapId);
            break;
         case 2:
            // Hero 0's position comes back as unsigned 16-bit values. A coordinate saved as -5
            // returns as 65531.
            this.game.heroes[0].posX = (this.buffer[10 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[11 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
            this.game.heroes[0].posY = (this.buffer[12 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[13 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
            // Heroes 1 and 2 are hidden on every mode 2 load. Only the map 15 case below does
            // anything further with them.
            this.game.heroes[1].visible = false;
            this.game.heroes[2].visible = false;
            // This tests whatever mapId the game holds now, because mode 2 does not read byte 1.
            // It matches the saved map only if mode 1 has already run on this record.
            if(this.game.mapId == 15) {
               // Rows 0 and 1 of npcLayout15, columns 2 and 3, go to heroes 1 and 2 respectively.
               PartyController.setActorFlags(this.game.heroes[1], true, true, GameDataTables.npcLayout15[0][2], GameDataTables.npcLayout15[0][3]);
               PartyController.setActorFlags(this.game.heroes[2], true, true, GameDataTables.npcLayout15[1][2], GameDataTables.npcLayout15[1][3]);
               // Both heroes get state 8, and each setState is followed by syncAnimation. Hero 0
               // uses the same setState-then-syncAnimation order below.
               this.game.heroes[1].setState(8);
               this.game.heroes[2].setState(8);
               this.game.heroes[1].syncAnimation();
               this.game.heroes[2].syncAnimation();
            }

            // The signed state byte is stored on the hero, then passed to setState, and the
            // animation is resynced.
            this.game.heroes[0].state = this.buffer[24 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
            this.game.heroes[0].setState(this.game.heroes[0].state);
            this.game.heroes[0].syncAnimation();
            // Four masked bytes are added; since the masks are disjoint, + works like |. -16777216
            // is 0xFF000000 and 16711680 is 0x00FF0000. The top byte is shifted into place, so the
            // sign comes back. Example: bytes 0xFF, 0xFF, 0xFF and 0xFE give 0xFFFFFFFE, which is
            // -2.
            Unit.gold = (this.buffer[25 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 24 & -16777216) + (this.buffer[26 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 16 & 16711680) + (this.buffer[27 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[28 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);

            // Hero blocks follow gold. base is 29 + heroIndex*109 without S, and S is added on
            // every line, so base + k + S is byte k of the block. This mirrors saveAll's 50-based
            // offsets, since 50 = 29 + 21.
            for(heroIndex = 0; heroIndex < 3; ++heroIndex) {
               base = 29 + heroIndex * 109;
               // Block offsets 0 to 11 decode the six 16-bit stats as unsigned 0..65535, in the
               // order hp, maxHp, mp, maxMp, attack, defense.
               this.game.heroes[heroIndex].hp = (this.buffer[base + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[base + 1 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
               this.game.heroes[heroIndex].maxHp = (this.buffer[base + 2 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[base + 3 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
               this.game.heroes[heroIndex].mp = (this.buffer[base + 4 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[base + 5 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
               this.game.heroes[heroIndex].maxMp = (this.buffer[base + 6 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[base + 7 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
               this.game.heroes[heroIndex].attack = (this.buffer[base + 8 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[base + 9 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
               this.game.heroes[heroIndex].defense = (this.buffer[base + 10 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[base + 11 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
               // magic and spirit at offsets 12 and 13 are single signed bytes.
               this.game.heroes[heroIndex].magic = this.buffer[base + 12 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
               this.game.heroes[heroIndex].spirit = this.buffer[base + 13 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
               this.game.heroes[heroIndex].experience = (this.buffer[base + 14 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[base + 15 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
               this.game.heroes[heroIndex].maxExperience = (this.buffer[base + 16 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 8 & '\uff00') + (this.buffer[base + 17 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] << 0 + 0 & 255);
               // level, appliedLevel and hitRate at offsets 18 to 20 are single signed bytes, so
               // values above 127 come back negative.
               this.game.heroes[heroIndex].level = this.buffer[base + 18 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
               this.game.heroes[heroIndex].appliedLevel = this.buffer[base + 19 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
               this.game.heroes[heroIndex].hitRate = this.buffer[base + 20 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];

               // costs, skillLevels and useCounts are filled from block offset 21 using the
               // current array lengths. These must equal the lengths at save time, or every later
               // field of this hero is read from the wrong bytes.
               for(slot = 0; slot < this.game.heroes[heroIndex].costs.length; ++slot) {
                  this.game.heroes[heroIndex].costs[slot] = this.buffer[base + 21 + slot + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
               }

               for(slot = 0; slot < this.game.heroes[heroIndex].skillLevels.length; ++slot) {
                  this.game.heroes[heroIndex].skillLevels[slot] = this.buffer[base + 21 + this.game.heroes[heroIndex].costs.length + slot + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
               }

               for(slot = 0; slot < this.game.heroes[heroIndex].useCounts.length; ++slot) {
                  this.game.heroes[heroIndex].useCounts[slot] = this.buffer[base + 21 + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + slot + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20];
               }

               // Equipment slot k is read at 21 + a + b + c + 19k within the block, as saveAll
               // wrote it. Only slots with a nonzero type byte are replaced; a zero leaves
               // equipment[slot] holding whatever it held before the load.
               for(slot = 0; slot < this.game.heroes[heroIndex].equipment.length; ++slot) {
                  // each equipped item takes 19 bytes: type, five 16-bit stats, four byte stats, four bonus ids
                  int offset = base + 21 + this.game.heroes[heroIndex].useCounts.length + this.game.heroes[heroIndex].skillLevels.length + this.game.heroes[heroIndex].costs.length + slot * 19 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20;
                  // The type byte is signed, and the table lookups use itemType - 1. Zero is
                  // excluded by the check. A negative type throws ArrayIndexOutOfBoundsException,
                  // which escapes loadAll because only RecordStoreException is caught.
                  byte itemType = this.buffer[offset];
                  if(itemType != 0) {
                     // stats[0] to stats[4] rebuild stat0 to stat4 as unsigned 16-bit values, and
                     // stats[5] to stats[12] take single signed bytes, in the byte order saveAll
                     // used.
                     int[] stats = new int[13];
                     // Here the shift is written without the extra + 0, but the decode is the same
                     // (b << 8) & 0xFF00 plus b & 255. Bytes 0x01 and 0x2C give 300.
                     stats[0] = (this.buffer[offset + 1] << 8 & '\uff00') + (this.buffer[offset + 2] & 255);
                     stats[1] = (this.buffer[offset + 3] << 8 & '\uff00') + (this.buffer[offset + 4] & 255);
                     stats[2] = (this.buffer[offset + 5] << 8 & '\uff00') + (this.buffer[offset + 6] & 255);
                     stats[3] = (this.buffer[offset + 7] << 8 & '\uff00') + (this.buffer[offset + 8] & 255);
                     stats[4] = (this.buffer[offset + 9] << 8 & '\uff00') + (this.buffer[offset + 10] & 255);
                     // From item offset 11 on, bytes go in unmasked, so these stats keep the sign
                     // of the stored byte.
                     stats[5] = this.buffer[offset + 11];
                     stats[6] = this.buffer[offset + 12];
                     stats[7] = this.buffer[offset + 13];
                     stats[8] = this.buffer[offset + 14];
                     // stats[9] to stats[12] are the four bytes saveAll took from values[0] to
                     // values[3].
                     stats[9] = this.buffer[offset + 15];
                     stats[10] = this.buffer[offset + 16];
                     stats[11] = this.buffer[offset + 17];
                     stats[12] = this.buffer[offset + 18];
                     // The item is built from its type, the 13 decoded stats and the description
                     // and name at index type - 1 in GameDataTables. The bonus loop below reads
                     // values from the constructed item.
                     ItemSprite item = new ItemSprite(this.game, itemType, stats, GameDataTables.itemDescriptions[itemType - 1], GameDataTables.itemNames[itemType - 1]);

                     // Each values entry other than 0 and 90 is used as an item type. A temporary
                     // ItemSprite of that type is built from the itemStats row at value - 1, only
                     // to read its label and stats. The item's description then grows by that
                     // label plus one line for each nonzero stat among stat5, stat7, stat4, stat2,
                     // stat8 and stat6, in that order.
                     for(byte valueIndex = 0; valueIndex < item.values.length; ++valueIndex) {
                        // An entry below 1 or past the end of the tables makes the lookups throw
                        // ArrayIndexOutOfBoundsException out of loadAll.
                        if(item.values[valueIndex] != 0 && item.values[valueIndex] != 90) {
                           ItemSprite bonus = new ItemSprite(this.game, item.values[valueIndex], GameDataTables.itemStats[item.values[valueIndex] - 1], GameDataTables.itemDescriptions[item.values[valueIndex] - 1], GameDataTables.itemNames[item.values[valueIndex] - 1]);
                           // Each bonus adds a newline and its label. The stat lines follow, each
                           // a newline, a label and the value. For a bonus with only stat5 = 12
                           // and stat2 = 40, three lines are added: the label, the stat5 line
                           // ending in 12 and the HP line ending in 40.
                           item.description = String.valueOf(item.description) + "\n" + bonus.label;
                           if(bonus.stat5 != 0) {
                              item.description = String.valueOf(item.description) + "\n攻击:" + bonus.stat5;
                           }

                           if(bonus.stat7 != 0) {
                              item.description = String.valueOf(item.description) + "\n敏捷:" + bonus.stat7;
                           }

                           if(bonus.stat4 != 0) {
                              item.description = String.valueOf(item.description) + "\nMP:" + bonus.stat4;
                           }

                           if(bonus.stat2 != 0) {
                              item.description = String.valueOf(item.description) + "\nHP:" + bonus.stat2;
                           }

                           if(bonus.stat8 != 0) {
                              item.description = String.valueOf(item.description) + "\n武技:" + bonus.stat8;
                           }

                           if(bonus.stat6 != 0) {
                              item.description = String.valueOf(item.description) + "\n防御:" + bonus.stat6;
                           }
                        }
                     }

                     // The rebuilt item replaces the slot's previous entry, whether that was null
                     // or another item.
                     this.game.heroes[heroIndex].equipment[slot] = item;
                  }
               }
            }

            // The count byte is at 9+S, as in saveAll. A count of 0, or a negative count from
            // 128 or more saved items, adds nothing.
            if(this.buffer[9 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20] != 0) {
               int[] stats = new int[13];

               // The count is read from the record again on every pass as a signed byte, so the
               // loop runs count times for counts 1 to 127.
               for(int itemIndex = 0; itemIndex < this.buffer[9 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20]; ++itemIndex) {
                  // Item i starts at 356 + S + 20i, where saveAll wrote it. Its first 19 bytes
                  // decode exactly like an equipment slot.
                  int offset = 29 + itemIndex * 20 + 327 + rows1 * cols1 + rows2 * cols2 + rows4 * cols4 + rows5 * cols5 + rows6 * cols6 + rows7 * cols7 + rows8 * cols8 + rows10 * cols10 + rows12 * cols12 + rows13 * cols13 + rows14 * cols14 + rows15 * cols15 + rows16 * cols16 + rows17 * cols17 + rows20 * cols20;
                  // Inventory entries get no type-0 test; itemType - 1 is used as the table index
                  // directly.
                  byte itemType = this.buffer[offset];
                  stats[0] = (this.buffer[offset + 1] << 8 & '\uff00') + (this.buffer[offset + 2] & 255);
                  stats[1] = (this.buffer[offset + 3] << 8 & '\uff00') + (this.buffer[offset + 4] & 255);
                  stats[2] = (this.buffer[offset + 5] << 8 & '\uff00') + (this.buffer[offset + 6] & 255);
                  stats[3] = (this.buffer[offset + 7] << 8 & '\uff00') + (this.buffer[offset + 8] & 255);
                  stats[4] = (this.buffer[offset + 9] << 8 & '\uff00') + (this.buffer[offset + 10] & 255);
                  stats[5] = this.buffer[offset + 11];
                  stats[6] = this.buffer[offset + 12];
                  stats[7] = this.buffer[offset + 13];
                  stats[8] = this.buffer[offset + 14];
                  stats[9] = this.buffer[offset + 15];
                  stats[10] = this.buffer[offset + 16];
                  stats[11] = this.buffer[offset + 17];
                  stats[12] = this.buffer[offset + 18];
                  ItemSprite item = new ItemSprite(this.game, itemType, stats, GameDataTables.itemDescriptions[itemType - 1], GameDataTables.itemNames[itemType - 1]);
                  // The 20th byte holds the count, set after construction.
                  item.count = this.buffer[offset + 19];

                  // The bonus lines are appended the same way as for equipped items, in the same
                  // stat order.
                  for(byte valueIndex = 0; valueIndex < item.values.length; ++valueIndex) {
                     if(item.values[valueIndex] != 0 && item.values[valueIndex] != 90) {
                        ItemSprite bonus = new ItemSprite(this.game, item.values[valueIndex], GameDataTables.itemStats[item.values[valueIndex] - 1], GameDataTables.itemDescriptions[item.values[valueIndex] - 1], GameDataTables.itemNames[item.values[valueIndex] - 1]);
                        item.description = String.valueOf(item.description) + "\n" + bonus.label;
                        if(bonus.stat5 != 0) {
                           item.description = String.valueOf(item.description) + "\n攻击:" + bonus.stat5;
                        }

                        if(bonus.stat7 != 0) {
                           item.description = String.valueOf(item.description) + "\n敏捷:" + bonus.stat7;
                        }

                        if(bonus.stat4 != 0) {
                           item.description = String.valueOf(item.description) + "\nMP:" + bonus.stat4;
                        }

                        if(bonus.stat2 != 0) {
                           item.description = String.valueOf(item.description) + "\nHP:" + bonus.stat2;
                        }

                        if(bonus.stat8 != 0) {
                           item.description = String.valueOf(item.description) + "\n武技:" + bonus.stat8;
                        }

                        if(bonus.stat6 != 0) {
                           item.description = String.valueOf(item.description) + "\n防御:" + bonus.stat6;
                        }
                     }
                  }

                  // Items are appended to bag. Nothing is removed first, so loading twice
                  // adds the items twice, and a null bag throws NullPointerException out of
                  // loadAll.
                  this.game.bag.addElement(item);
               }
            }

            // Debug output after mode 2, showing the mapId the map 15 test used; it changes no
            // state.
            System.out.println("mapCake2: " + this.game.mapId);
         }

         // Cleared only on the normal path. A RecordStoreException returns before this, leaving
         // the buffer as it was; the store is closed on every path.
         this.buffer = null;
      } catch (RecordStoreException e) {
         // Store failures, including an empty or missing store, end the load here. Runtime
         // exceptions such as ArrayIndexOutOfBoundsException or NullPointerException propagate
         // after the finally has run.
         return;
      } finally {
         // One close balances the one open at the top of the try. If the open itself failed, store
         // still holds an earlier handle, and any RecordStoreException from closing that again is
         // absorbed in closeStore.
         this.closeStore();
      }
   }

   /**
    * Removes the whole store named by index together with all its records. The save methods call
    * it only after hasRecords has closed the store, since an open store cannot be deleted. A
    * failure, such as RecordStoreNotFoundException for a missing store, is printed to standard
    * error, and the caller then continues to open and add as usual.
    */
   private void deleteStore() {
      try {
         RecordStore.deleteRecordStore(this.storeNames[this.index]);
      } catch (RecordStoreException e) {
         System.err.println(e.getMessage());
      }

   }

   /**
    * Closes the handle in store, if there is one. MIDP keeps a store open until closeRecordStore
    * has been called as many times as openRecordStore, so the methods here pair each open with one
    * close. store is not reset to null, and closing an already closed handle throws
    * RecordStoreNotOpenException, which the catch absorbs.
    */
   private void closeStore() {
      try {
         // store is null only until the first successful open on this instance, because nothing
         // assigns null to it afterwards.
         if(this.store == null) {
            return;
         }

         this.store.closeRecordStore();
      } catch (RecordStoreException e) {
         return;
      }

   }
}
