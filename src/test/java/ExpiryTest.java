/*
 * Starts with a jad of TYPE FET and a DL_DATE that the game turns away, and expects the check
 * form, an emptied status text and a stopped game thread; the jad counts only on this JVM's first
 * start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class ExpiryTest
{
    @Test
    public void oldDownloadDateIsRefused() throws Exception
    {
        File jad = File.createTempFile("expiry", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad))
        {
            out.write("MIDlet-1: Tiandijie,,Tiandijie_Midlet\nTYPE: FET\nDL_DATE: 20200101\n");
        }
        GameCanvas game = Emulator.start(jad.getPath());
        Emulator.waitFor(() -> Tiandijie_Midlet.statusText.getText().isEmpty(), 10000);
        assertEquals("檢查月租", ((Form) Emulator.current()).getTitle());
        // Half a second lets a starting thread show itself before isAlive is checked.
        Emulator.pause(500);
        assertFalse(game.gameThread.isAlive());
    }
}
