/*
 * Picks the title menu entry one UP from the first, menu state 5, and checks that the game thread
 * ends.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExitTest
{
    @Test
    public void exitEntryEndsTheMidlet()
    {
        GameCanvas game = Emulator.title();
        Emulator.press(Emulator.UP, Emulator.FIRE);
        assertEquals(5, game.menu.menuState);
        Emulator.waitFor(() -> game.gameThread == null, 5000);
    }
}
