/**
 * A person standing on the field map, game.minions[]. type is the way it faces, as the heroes'
 * facing states: 2 up, 4 down, 6 left, 8 right.
 */
public final class Npc
{
    public int posX;

    public int posY;

    public int type;

    public Npc(int posX, int posY, int type)
    {
        this.posX = posX;
        this.posY = posY;
        this.type = type;
    }

    public final void setState(int state)
    {
        this.type = state;
    }
}
