import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays the frame groups of an AnimationData with its frame images: the menu animation, the
 * heroes, the battle enemies and the scene props all draw through it.
 */
public final class ArrowSprite
{
    public AnimationData animation;

    public Image[] images;

    public int animationIndex = 0;

    public int frameIndex = 0;

    public boolean looping = true;

    public ArrowSprite(AnimationData animation, Image[] images)
    {
        this.animation = animation;
        this.images = images;
    }

    public final void setAnimation(int index, int frame)
    {
        this.animationIndex = index;
        this.frameIndex = frame;
    }

    // steps one frame; the last frame holds unless the group loops
    public final void update()
    {
        if (this.frameIndex < this.animation.frames[this.animationIndex].length - 1)
        {
            this.frameIndex++;
        }
        else if (this.looping)
        {
            this.frameIndex = 0;
        }
    }

    // x is the frame's centre and y its top
    public final void draw(Graphics g, int x, int y)
    {
        g.drawImage(this.images[this.animation.frames[this.animationIndex][this.frameIndex]], x, y, Graphics.TOP | Graphics.HCENTER);
    }
}
