import java.util.function.BooleanSupplier;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.DisplayAccess;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * Starts Tiandijie_Midlet once per test JVM in MicroEmulator, in-process, and presses its keys.
 */
public final class Emulator
{
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

    public static final int KEY_2 = 50, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_8 = 56;

    public static GameCanvas game;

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

    public static synchronized GameCanvas start(String... jad)
    {
        if (game == null)
        {
            String[] args = jad.length == 0
                    ? new String[] {"--appclassloader", "system", "-d", "device/240x320.xml", "--rms", "memory", "Tiandijie_Midlet"}
                    : new String[] {"--appclassloader", "system", "-d", "device/240x320.xml", "--rms", "memory", "--propertiesjad", jad[0], "Tiandijie_Midlet"};
            Headless.main(args);
            waitFor(() -> MIDletBridge.getMIDletAccess() != null && display().getCurrent() != null, 20000);
            game = ((Tiandijie_Midlet) MIDletBridge.getCurrentMIDlet()).game;
        }
        return game;
    }

    /** Presses the keys with the billing stand-in set to paid. */
    public static void paid(int... keyCodes)
    {
        ImplFactory.registerGCF("sms", PAID);
        try
        {
            press(keyCodes);
        }
        finally
        {
            ImplFactory.unregistedGCF("sms", PAID);
        }
    }

    public static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current()
    {
        return display().getCurrent();
    }

    public static void press(int... keyCodes)
    {
        for (int keyCode : keyCodes)
        {
            DisplayAccess display = display();
            display.keyPressed(keyCode);
            display.keyReleased(keyCode);
            handled(display);
        }
    }

    public static void handled()
    {
        handled(display());
    }

    /** Returns when the event thread has handled what was queued before, or the MIDlet has ended; the display is taken before, as an ending MIDlet lets it go. */
    static void handled(DisplayAccess display)
    {
        boolean[] ran = {false};
        display.getDisplay().callSerially(() -> ran[0] = true);
        waitFor(() -> ran[0] || game.gameThread == null, 20000);
    }

    /** Presses a device button by name, as "SOFT1": soft keys fire the commands of a Form. */
    public static void button(String name)
    {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (Object b : DeviceFactory.getDevice().getButtons())
        {
            J2SEButton button = (J2SEButton) b;
            if (button.getName().equals(name))
            {
                input.buttonPressed(button, '\0');
                input.buttonReleased(button, '\0');
                handled();
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    /** Holds a key down until the condition holds, as a player walking. */
    public static void holdUntil(int keyCode, BooleanSupplier condition)
    {
        display().keyPressed(keyCode);
        try
        {
            waitFor(condition, 10000);
        }
        finally
        {
            display().keyReleased(keyCode);
            handled();
        }
    }

    /** Holds a key down until the leader stands there, then on for ten frames' time: a wall or someone keeps him there. */
    public static void holdUntilBlocked(int keyCode, BooleanSupplier there)
    {
        holdUntil(keyCode, () ->
        {
            if (there.getAsBoolean())
            {
                pause(10 * GameCanvas.frameTime);
                return true;
            }
            return false;
        });
        if (!there.getAsBoolean())
        {
            throw new AssertionError("not blocked");
        }
    }

    public static void pause(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static void waitFor(BooleanSupplier condition, long millis)
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out");
            }
            pause(5);
        }
    }

    /** From the start to the title menu with its entries ready, sound off. */
    public static GameCanvas title()
    {
        start();
        waitFor(() -> game.state == 2, 10000);
        press(RIGHT, FIRE);
        waitFor(() -> game.state == 3, 5000);
        press(KEY_5);
        waitFor(() -> game.menu.ready, 10000);
        return game;
    }

    /** Pages on through the scripts and waits through the scenes until the field; the levels whose scenes ran. */
    public static String playToTheField()
    {
        StringBuffer scenes = new StringBuffer();
        long end = System.currentTimeMillis() + 60000;
        while (game.state != 6)
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out");
            }
            if (game.state == 7)
            {
                Emulator.press(Emulator.FIRE);
            }
            else if (game.state == 28 && scenes.indexOf(" " + game.level + " ") < 0)
            {
                scenes.append(' ').append(game.level).append(' ');
            }
            Emulator.pause(20);
        }
        return scenes.toString();
    }

    /** A new game played through its opening to the field: level 10, the chief's house (map 12). */
    public static GameCanvas newGame()
    {
        title();
        press(FIRE);
        waitFor(() -> game.state == 7, 10000);
        playToTheField();
        return game;
    }
}
