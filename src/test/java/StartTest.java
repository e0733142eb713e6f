import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest
{
    static GameCanvas game;

    @BeforeClass
    public static void toTitle()
    {
        game = Emulator.title();
    }

    @Test
    public void titleCursorMovesOverSixEntriesAndWraps()
    {
        assertEquals(0, game.soundVolume);
        assertEquals(0, game.menu.menuState);
        Emulator.press(Emulator.DOWN, Emulator.KEY_8);
        assertEquals(2, game.menu.menuState);
        assertEquals(4, game.menu.menuAnimation.animationIndex);
        Emulator.press(Emulator.UP, Emulator.KEY_2, Emulator.UP);
        assertEquals(5, game.menu.menuState);
        assertEquals(7, game.menu.menuAnimation.animationIndex);
        Emulator.press(Emulator.DOWN);
        assertEquals(0, game.menu.menuState);
    }

    @Test
    public void soundEntryTogglesMusic()
    {
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertEquals(50, game.soundVolume);
        Emulator.press(Emulator.FIRE);
        assertEquals(0, game.soundVolume);
        Emulator.press(Emulator.UP, Emulator.UP);
    }

    @Test
    public void helpOpensItsFormAndBackReturnsToTitle()
    {
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        Emulator.waitFor(() -> Emulator.current() instanceof Form, 5000);
        Form help = (Form) Emulator.current();
        assertEquals("帮助", help.getTitle());
        Emulator.button("SOFT1");
        Emulator.waitFor(() -> Emulator.current() == game, 5000);
        assertEquals(3, game.state);
        assertTrue(game.gameThread.isAlive());
        Emulator.press(Emulator.UP, Emulator.UP, Emulator.UP);
        assertEquals(0, game.menu.menuState);
    }
}
