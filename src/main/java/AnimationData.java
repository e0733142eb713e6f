import java.util.Vector;

/**
 * Frame lists of an animation file. The file is plain text, read token by token: the number of
 * frame images, their file names, the number of groups, then for each group its frame count and
 * the image index of each frame.
 */
public final class AnimationData
{
    public int count = 0;

    public String[] names = null;

    public int[][] frames = null;

    public final void load(byte[] data)
    {
        Vector tokens = ResourceTable.words(data);
        int next = 0;
        this.count = Integer.parseInt((String) tokens.elementAt(next++));
        this.names = new String[this.count];
        for (int i = 0; i < this.count; i++)
        {
            this.names[i] = (String) tokens.elementAt(next++);
        }
        this.frames = new int[Integer.parseInt((String) tokens.elementAt(next++))][];
        for (int group = 0; group < this.frames.length; group++)
        {
            this.frames[group] = new int[Integer.parseInt((String) tokens.elementAt(next++))];
            for (int i = 0; i < this.frames[group].length; i++)
            {
                this.frames[group][i] = Integer.parseInt((String) tokens.elementAt(next++));
            }
        }
    }
}
