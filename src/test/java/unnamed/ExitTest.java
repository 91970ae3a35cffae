/*
 * Checks that a setting changed in the menus outlives a restart. The test saves a settings record,
 * turns vibration off in the settings menu, exits, and reads the record's first field. It then
 * starts a second JVM on the same class path and home directory. That JVM's main starts the MIDlet
 * on the same file store and prints the settings it loaded, and the test searches that output for
 * the expected line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * Exit saves the settings and ends the MIDlet; the next start, a new process on the
 * same record stores, reads them back.
 */
public class ExitTest {

    @Test
    public void exitSavesTheSettingsThatTheNextStartReadsBack() throws Exception {
        // The "file" store keeps records on disk, so a later process can read what this one wrote.
        Phone.start("file");
        RecordManager.writeRMS("Syn_T20W10", new String[] {"1", "1", "0", "1", "2", "-1", "-1", "-1", "-1", "-1", "-1", "-1",
                "-1", "0", "0", "0", "0", "?????^0000", "?????^0000", "?????^0000", "?????^0000", "?????^0000"});
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForMenu(4);
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(6);
        // Two presses down reach item 2, settings, which opens menu state 9.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(9);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(0, GameScreen.vibration);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.exitGame();
        assertEquals("0", RecordManager.readRMS("Syn_T20W10")[0]);

        // Giving the child the same java.home, user.home and class path runs the same classes
        // against the same home directory.
        Process next = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                "-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
                ExitTest.class.getName()).redirectErrorStream(true).start();
        InputStream in = next.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reading to end of stream also waits for the child, which exits right after printing.
        for (int c; (c = in.read()) != -1; ) {
            out.write(c);
        }
        assertTrue(out.toString(), out.toString().indexOf("next start: vibration 0, volume 0") != -1);
    }

    /** The next start: sound off, then the settings as the loading step reads them. */
    public static void main(String[] args) {
        Phone.start("file");
        // The right soft key answers the sound question with sound off, which the expected volume
        // of 0 relies on.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(4);
        System.out.println("next start: vibration " + GameScreen.vibration + ", volume " + SoundPlayer.getVolume());
        System.exit(0);
    }
}
