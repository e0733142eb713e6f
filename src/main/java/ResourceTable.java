/*
 * Holds the story script as a static table of lines per level and reads the data that ships with
 * the game. load opens a resource from the root of the class path and hands the stream to readAll,
 * which copies it into a byte array; HttpClient.fetch uses the same readAll for a response body.
 * words then cuts such bytes into tokens. The readers keep no state between calls and never touch
 * the script table.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The story script of each level, indexed by game.level, and the reader of the data files that
 * ship with the game.
 */
public final class ResourceTable
{
    // the story script of each level: "[tag]/portrait/text" lines, portrait none for no image
    public static String[][] levels = {
        {"[ts]/none/\u5929\u8272\u5df2\u665a,\u5c11\u9f99\u548c\u8c6b\u513f\u6253\u730e\u56de\u5230\u4e86\u6751\u91cc."},
        {"[sl]/none/\u90a3\u8fb9\u597d\u50cf\u6709\u4e2a\u4eba\u5f71?"},
        {"[ye]/none/\u521a\u624d\u90a3\u4e2a\u5973\u5b69\u662f\u8c01?\u600e\u4e48\u4e00\u4e0b\u5c31\u4e0d\u89c1\u4e86."},
        {"[sl]/none/\u7b97\u4e86,\u5148\u56de\u6751\u91cc\u53bb\u5427."},
        {"[ye]/none/\u5c11\u9f99\u54e5,\u6751\u53e3\u597d\u50cf\u51fa\u4e8b\u4e86!"},
        {"[ts]/none/\u4e00\u53ea\u5996\u602a\u51b2\u8fdb\u4e86\u6751\u5b50,\u88ab\u5c11\u9f99\u548c\u8c6b\u513f\u8d76\u8dd1\u4e86."},
        {"[cz]/cz1/\u4f60\u4eec\u4e24\u4e2a\u8fc7\u6765,\u6211\u6709\u4e8b\u8981\u4ea4\u4ee3."},
        {"[cz]/cz1/\u9547\u4e0a\u6b20\u6211\u4eec\u76ae\u8d27\u7684\u94b1\u5feb\u4e00\u4e2a\u6708\u4e86,\u660e\u5929\u4f60\u4eec\u53bb\u8981\u56de\u6765.", "[sl]/none/\u597d\u7684,\u6751\u957f."},
        {"[cz]/cz1/\u8fd9\u662f\u8def\u4e0a\u7528\u7684\u94f6\u4e24,\u4e0d\u8981\u4e71\u82b1\u554a."},
        {"[cz]/cz1/\u65e9\u70b9\u56de\u53bb\u4f11\u606f,\u660e\u5929\u4e00\u65e9\u4ece\u5317\u8fb9\u51fa\u6751."},
        {"[ts]/none/\u4e24\u4eba\u79bb\u5f00\u4e86\u6751\u5b50."},
        {"[ye]/none/\u5929\u9ed1\u4e86,\u4eca\u665a\u5c31\u5728\u8fd9\u91cc\u6b47\u4e00\u6b47\u5427."},
        {"[sl]/none/\u4e5f\u597d,\u660e\u5929\u518d\u8d76\u8def."},
        {"[ye]/none/\u5c11\u9f99\u54e5,\u4f60\u7761\u4e86\u5417?"},
        {"[sl]/none/\u8fd8\u6ca1\u6709,\u5916\u9762\u597d\u50cf\u6709\u52a8\u9759."},
        {"[ts]/none/\u56db\u5468\u4e00\u7247\u5b89\u9759."},
        {"[sl]/none/\u6ca1\u4ec0\u4e48,\u8fd8\u662f\u7761\u89c9\u5427."},
        {"[ye]/none/\u95e8\u5916\u6709\u4eba!"},
        {"[ye]/none/\u4eba\u8dd1\u4e86,\u6ca1\u8ffd\u4e0a.", "[sl]/none/\u5929\u4eae\u4e86,\u6211\u4eec\u53bb\u9547\u4e0a\u5427."},
        {"[ts]/none/\u4e24\u4eba\u6765\u5230\u4e86\u9547\u4e0a."},
        {"[sl]/none/\u6742\u8d27\u94fa\u5c31\u5728\u524d\u9762,\u53bb\u627e\u8001\u677f\u8981\u76ae\u8d27\u94b1."},
        {"[sd]/gongzige/\u76ae\u8d27\u7684\u94b1?\u8001\u677f\u4e0d\u5728,\u8fd9\u4e8b\u6211\u4e0d\u6e05\u695a."},
        {"[ye]/none/\u90a3\u6211\u4eec\u53ea\u597d\u7b49\u8001\u677f\u56de\u6765\u4e86."},
        {"[xz]/smnh1/\u6211\u53eb\u6653\u7af9,\u8ba9\u6211\u8ddf\u4f60\u4eec\u4e00\u8d77\u8d70\u5427.", "[sl]/none/\u597d,\u591a\u4e00\u4e2a\u4eba\u591a\u4e00\u4efd\u529b."},
        {"[hp]/ziyinvhai/\u6211\u5a18\u75c5\u4e86,\u674e\u5927\u592b\u5374\u4e0d\u5728\u5bb6."},
        {"[xz]/smnh1/\u6211\u4eec\u53bb\u674e\u5927\u592b\u5bb6\u770b\u770b\u5427."},
        {"[nz]/nz1/\u6211\u7239\u53bb\u9ec4\u864e\u5c71\u91c7\u836f,\u597d\u51e0\u5929\u6ca1\u56de\u6765\u4e86."},
        {"[sl]/none/\u6211\u4eec\u53bb\u9ec4\u864e\u5c71\u627e\u674e\u5927\u592b."},
        {"[lh]/lh1/\u542c\u8bf4\u9ec4\u864e\u5c71\u4e0a\u6765\u4e86\u4e00\u4f19\u5c71\u8d3c,\u4f60\u4eec\u8981\u5c0f\u5fc3."},
        {"[ts]/none/\u5c71\u8d3c\u7684\u65d7\u5b50!\u674e\u5927\u592b\u4e00\u5b9a\u88ab\u6293\u8fdb\u4e86\u5c71\u6d1e."},
        {"[xz]/smnh1/\u53bb\u5c71\u8d3c\u6d1e\u7a74\u6551\u51fa\u674e\u5927\u592b."},
        {"[ts]/none/\u4e09\u4eba\u8fdb\u4e86\u5c71\u8d3c\u7684\u6d1e\u7a74."},
        {"[ye]/none/\u8fd9\u91cc\u597d\u9ed1,\u5927\u5bb6\u8ddf\u7d27."},
        {"[sl]/none/\u524d\u9762\u6709\u4eba\u5b88\u7740."},
        {"[ts]/none/\u6d1e\u91cc\u4f20\u6765\u4e86\u8bf4\u8bdd\u58f0."},
        {"[xz]/smnh1/\u5c0f\u5fc3,\u5c71\u8d3c\u5c31\u5728\u9644\u8fd1."},
        {"[sl]/none/\u5927\u5bb6\u51c6\u5907\u597d\u4e86\u5417?"},
        {"[ye]/none/\u90a3\u8fb9\u6709\u4e2a\u51fa\u53e3."},
        {"[ts]/none/\u6d1e\u9876\u6389\u4e0b\u4e86\u77f3\u5934."},
        {"[sz]/sz1/\u51e0\u4f4d,\u6551\u6551\u6211,\u674e\u5927\u592b\u88ab\u5173\u5728\u6700\u91cc\u9762."},
        {"[sl]/none/\u7b49\u6211\u4eec\u56de\u6765\u653e\u4f60."},
        {"[ts]/none/\u5c71\u8d3c\u5934\u76ee\u51fa\u73b0\u4e86!"},
        {"[ye]/none/\u6253\u8d25\u4e86\u5c71\u8d3c\u5934\u76ee!"},
        {"[ts]/none/\u91cc\u9762\u4f20\u6765\u4e86\u547c\u6551\u58f0."},
        {"[ts]/none/\u674e\u5927\u592b\u8d70\u4e86\u8fc7\u6765."},
        {"[ld]/none/\u591a\u8c22\u51e0\u4f4d\u76f8\u6551!\u6211\u4eec\u56de\u6751\u5427."},
        {"[ts]/none/\u674e\u5927\u592b\u5f97\u6551\u4e86,\u4f17\u4eba\u56de\u5230\u4e86\u6751\u91cc.", "[ts]/none/\u5168\u5267\u7ec8."}
    };

    // reads a data file of the jar whole; null when it is missing
    public final byte[] load(String name)
    {
        // Any failure, a missing resource included, ends in the catch and gives null rather than a
        // partial array.
        try
        {
            // The leading slash makes the name absolute from the class path root, so "x.dat" is
            // looked up as "/x.dat"; a missing file gives a null stream, readAll then throws, and
            // the catch turns that into null.
            InputStream in = this.getClass().getResourceAsStream(new StringBuffer("/").append(name).toString());
            byte[] data = readAll(in);
            in.close();
            return data;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // all the bytes a stream has left
    public static byte[] readAll(InputStream in) throws IOException
    {
        // A growable buffer is used because the length is not known ahead; a 1300-byte stream
        // arrives as reads of 512, 512 and 276 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int read;
        // read returns -1 at the end; with a non-empty buffer it blocks until at least one byte is
        // there, so the > 0 test stops only at the end.
        while ((read = in.read(buffer)) > 0)
        {
            out.write(buffer, 0, read);
        }
        // An empty stream gives an empty array, not null.
        return out.toByteArray();
    }

    // the words of a plain text data file, split at spaces and line ends
    public static Vector words(byte[] data)
    {
        Vector words = new Vector();
        StringBuffer word = new StringBuffer();
        // The loop runs one step past the last byte, and that step acts as a closing separator, so
        // a final word with no trailing space or line end is still added.
        for (int i = 0; i <= data.length; i++)
        {
            // Java bytes are signed, so every byte of 0x80 and above is negative and, like spaces,
            // tabs and line ends, counts as a separator; only bytes from '!' up to 0x7F build
            // words.
            if (i == data.length || data[i] <= ' ')
            {
                // Runs of separators add nothing: "ab  c\n" gives just "ab" and "c".
                if (word.length() > 0)
                {
                    words.addElement(word.toString());
                    word = new StringBuffer();
                }
            }
            else
            {
                // Only bytes in the ASCII range reach here, so the cast maps each to the same
                // character.
                word.append((char) data[i]);
            }
        }
        // Empty data, or data of separators only, gives an empty Vector.
        return words;
    }
}
