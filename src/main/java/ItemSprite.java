/*
 * Holds one inventory item: its name text, description, stack count, stat fields and a category
 * worked out from its type, and draws the type's frame image with the count on top. The
 * constructor fills every field from one int array, and draw reads images and number-drawing
 * helpers from the shared GameCanvas.
 */
import javax.microedition.lcdui.Graphics;

public final class ItemSprite
{
    public GameCanvas game;

    public String label = null;

    public String description = null;

    /**
     * Static, so every item shares these offsets, which draw uses to centre the frame image inside
     * the health-bar image's box.
     */
    public static int xOffset = 15;

    public static int yOffset = 15;

    public int count = 1;
    
    public int category = 0;

    public int type = 0;

    public int stat0 = 0;

    public int stat1 = 0;

    public int stat2 = 0;

    public int stat3 = 0;

    public int stat4 = 0;

    public int stat5 = 0;

    public int stat6 = 0;

    public int stat7 = 0;

    public int stat8 = 0;

    /**
     * The constructor always replaces these defaults with entries 9 to 12 of its array.
     */
    public int[] values = { 90, 90, 90, 90 };

    /**
     * i must hold at least 13 entries. Entries 0 to 8 become stat0 to stat8 and entries 9 to 12
     * become values.
     */
    public ItemSprite(GameCanvas game, int t, int[] i, String des, String n)
    {

        this.game = game;
        type = t;
        stat0 = i[0];
        stat1 = i[1];
        stat2 = i[2];
        stat3 = i[3];
        stat4 = i[4];
        stat5 = i[5];
        stat6 = i[6];
        stat7 = i[7];
        stat8 = i[8];
        values[0] = i[9];
        values[1] = i[10];
        values[2] = i[11];
        values[3] = i[12];
        description = des;
        label = n;
        
        // The branches are tested in order. Type 7 skips the first branch and gets category 11,
        // type 0 or a negative type gets 1, and every type from 42 up gets 10.
        if(type <=6 || type == 8 || type ==10 || type == 11)
        	 category = 1;
        else if(type == 7 || type == 9 || (type>=12&&type<=16))
        	 category = 11;
        else if(type >= 17 && type <= 19)
        	category = 2;
        else if(type >= 20 && type <= 22)
        	category = 3;
        else if(type >= 23 && type <= 25)
        	category = 4;
        else if(type >= 26 && type <= 28)
        	category = 5;
        else if(type >= 29 && type <= 31)
        	category = 6;
        else if(type >= 32 && type <= 34)
        	category = 7;
        else if(type >= 35 && type <= 38)
        	category = 8;
        else if(type >= 39 && type <= 41)
        	category = 9;
        else if(type >= 42)
        	category = 10;
    }
    public final void draw(Graphics g, int x, int y)
    {
        // Frame images are indexed from type 1, so type must lie between 1 and the length of
        // frameImages.
        g.drawImage(game.frameImages[type - 1], x
                + GameCanvas.centerX(game.healthBarImage.getWidth(), xOffset), y
                + GameCanvas
                        .centerY(game.healthBarImage.getHeight(), yOffset), 0);
        // The count is right-aligned at x + 10 and sits 2 pixels above the bottom of the
        // health-bar box.
        game.drawNumberRight(g, count, x + 10, y
                + game.healthBarImage.getHeight()
                - game.digitsImage.getHeight() - 2, game.digitsImage2);
    }
}
