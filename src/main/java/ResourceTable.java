import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * The story script of each level, indexed by game.level, and the reader of the data files that
 * ship with the game.
 */
public final class ResourceTable
{
    public static String[][] levels = new String[47][];

    // reads a data file of the jar whole; null when it is missing
    public final byte[] load(String name)
    {
        try
        {
            InputStream in = this.getClass().getResourceAsStream(new StringBuffer("/").append(name).toString());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int read;
            while ((read = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // the words of a plain text data file, split at spaces and line ends
    public static Vector words(byte[] data)
    {
        Vector words = new Vector();
        StringBuffer word = new StringBuffer();
        for (int i = 0; i <= data.length; i++)
        {
            if (i == data.length || data[i] <= ' ')
            {
                if (word.length() > 0)
                {
                    words.addElement(word.toString());
                    word = new StringBuffer();
                }
            }
            else
            {
                word.append((char) data[i]);
            }
        }
        return words;
    }
}
