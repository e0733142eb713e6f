import java.io.ByteArrayOutputStream;
import java.io.InputStream;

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
}
