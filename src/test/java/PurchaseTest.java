/*
 * Buys from the bonus menu with and without a paid sms connection and checks the flags, gold and
 * saved record. The tests have no fixed order, so openBonusMenu first closes a menu the other test
 * left open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PurchaseTest
{
    static GameCanvas game;

    @BeforeClass
    public static void start()
    {
        game = Emulator.newGame();
    }

    /** From the field, key 0 opens the bonus menu on its first entry. */
    static void openBonusMenu()
    {
        if (game.state == 40)
        {
            Emulator.press(Emulator.SOFT2);
        }
        // Key code 48 is the '0' key.
        Emulator.press(48);
        assertEquals(40, game.state);
    }

    @Test
    public void unpaidPurchaseChangesNothing()
    {
        openBonusMenu();
        int gold = Unit.gold;
        Emulator.press(Emulator.FIRE, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
        assertFalse(game.doubleExp2 || game.doubleDrop);
        assertEquals(gold, Unit.gold);
    }

    @Test
    public void paidPurchaseSetsItsFlagWhichIsKept()
    {
        openBonusMenu();
        Emulator.paid(Emulator.DOWN, Emulator.FIRE);
        assertTrue(game.doubleDrop);
        game.doubleDrop = false;
        // Slot 5's record brings the flag back, so the purchase was saved.
        new RecordSaver(game, 5).loadStatus();
        assertTrue(game.doubleDrop);
        Emulator.press(Emulator.SOFT2);
        assertEquals(6, game.state);
        // Cleared again so the other test starts with no bought flag.
        game.doubleDrop = false;
    }
}
