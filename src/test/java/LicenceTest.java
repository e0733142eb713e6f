/*
 * Points the jad's subscription check at a local LicenceServer and expects the check form with its
 * status text set, a game thread that never runs, and an exit on SOFT1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class LicenceTest
{
    @Test
    public void refusedSubscriptionShowsRefusalAndNeverStarts() throws Exception
    {
        // The port the server reports goes into both the URL_CHECK and URL_WAP entries.
        int port = LicenceServer.start(0).getAddress().getPort();
        File jad = File.createTempFile("licence", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad))
        {
            out.write("MIDlet-1: Tiandijie,,Tiandijie_Midlet\nTYPE: TCC\ngameid: 1\n"
                    + "URL_CHECK: http://127.0.0.1:" + port + "/check\nURL_WAP: http://127.0.0.1:" + port + "/order\n");
        }
        GameCanvas game = Emulator.start(jad.getPath());
        Emulator.waitFor(() -> Tiandijie_Midlet.statusText.getText().equals("尚未申請月租服務"), 10000);
        assertEquals("檢查月租", ((Form) Emulator.current()).getTitle());
        Emulator.pause(500);
        assertFalse(game.gameThread.isAlive());
        // The soft key fires the form's command, which ends the MIDlet, seen as gameThread turning
        // null.
        Emulator.button("SOFT1");
        Emulator.waitFor(() -> game.gameThread == null, 5000);
    }
}
