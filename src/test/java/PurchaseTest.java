import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public class PurchaseTest
{
    static GameCanvas game;

    /** Test-only replacement of the sms connection: every message goes out, paid. */
    static final ConnectorAdapter PAID = new ConnectorAdapter()
    {
        public Connection open(String name, int mode, boolean timeouts)
        {
            return new MessageConnection()
            {
                public Message newMessage(String type)
                {
                    return (TextMessage) data -> { };
                }

                public void send(Message msg)
                {
                }

                public void close()
                {
                }
            };
        }
    };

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
        Emulator.press(48);
        assertEquals(40, game.state);
    }

    @Test
    public void unpaidPurchaseChangesNothing()
    {
        openBonusMenu();
        int gold = Unit.idCounter;
        Emulator.press(Emulator.FIRE, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
        assertFalse(game.doubleExp2 || game.doubleDrop);
        assertEquals(gold, Unit.idCounter);
        game.showPrompt("是否开启合成功能", 9);
        Emulator.press(Emulator.FIRE);
        assertEquals(40, game.state);
        assertFalse(game.tipShown || game.bonusUnlocked);
    }

    @Test
    public void paidPurchaseSetsItsFlagWhichIsKept()
    {
        openBonusMenu();
        ImplFactory.registerGCF("sms", PAID);
        try
        {
            Emulator.press(Emulator.DOWN, Emulator.FIRE);
            assertTrue(game.doubleDrop);
            game.showPrompt("是否开启合成功能", 9);
            Emulator.press(Emulator.SOFT1);
            assertTrue(game.tipShown);
        }
        finally
        {
            ImplFactory.unregistedGCF("sms", PAID);
        }
        game.doubleDrop = game.bonusUnlocked = false;
        new RecordSaver(game, 5).loadStatus();
        assertTrue(game.doubleDrop && game.bonusUnlocked);
        Emulator.press(Emulator.SOFT2);
        assertEquals(6, game.state);
        game.doubleDrop = game.bonusUnlocked = game.tipShown = false;
    }
}
