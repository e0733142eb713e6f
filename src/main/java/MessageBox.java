import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * The text box of dialogues, item descriptions and hints: the text broken into the lines that
 * are drawn.
 */
public final class MessageBox
{
    public Vector lines = null;

    /**
     * Breaks text into lines at each '\n' and after lineChars characters. The callers draw the
     * lines themselves, so the font, box and last value only describe where they go.
     */
    public final void setText(String text, Font font, int x, int y, int width, int height, int lineChars, int overlap)
    {
        this.lines = new Vector();
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\n')
            {
                this.lines.addElement(line.toString());
                line = new StringBuffer();
                continue;
            }
            line.append(c);
            if (line.length() == lineChars)
            {
                this.lines.addElement(line.toString());
                line = new StringBuffer();
            }
        }
        if (line.length() > 0)
        {
            this.lines.addElement(line.toString());
        }
    }
}
