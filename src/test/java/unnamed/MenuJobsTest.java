/*
 * Walks the main menu (state 6) and the screen each of its eight items opens, on one phone started
 * for the class. Every test starts at the main menu and returns there with the right soft key, so
 * the tests can run in any order. open presses down until the item is highlighted, fires, and
 * waits for that item's state. back presses the right soft key and waits for state 6.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main menu and the screens it opens, each left with the right soft key.
 */
public class MenuJobsTest {

    @BeforeClass
    public static void startPhone() {
        Phone.startToMainMenu(Phone.LEFT_SOFT);
    }

    @Before
    public void atTheMainMenu() {
        Phone.waitForMenu(6);
    }

    private static MenuScreen menu() {
        return MainCanvas.menuScreen;
    }

    /**
     * Item n opens menu state 7 + n: settings (2) opens 9 and exit (7) opens 14.
     */
    private static void open(int item) {
        while (menu().mode != item) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(6 + item + 1);
    }

    private static void back() {
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(6);
    }

    @Test
    public void upAndDownWrapAroundAndEachItemOpensAndReturns() {
        assertEquals(0, menu().mode);
        // Up from item 0 wraps to the last, 7, and down wraps back.
        Phone.press(Phone.UP);
        assertEquals(7, menu().mode);
        Phone.press(Phone.DOWN);
        assertEquals(0, menu().mode);
        for (int item = 1; item < 8; item++) {
            open(item);
            back();
        }
    }

    @Test
    public void howToPlayTurnsThreePagesBothWays() {
        open(1);
        // The help pages are texts 1, 3 and 4 of table 3; each page is checked by the start of its
        // first wrapped line.
        String[] pages = {GameScreen.texts[3][1], GameScreen.texts[3][3], GameScreen.texts[3][4]};
        assertEquals(0, menu().pageIndex);
        assertTrue(pages[0].startsWith((String) menu().textLines.elementAt(0)));
        int[] right = {1, 2, 0};
        for (int i = 0; i < right.length; i++) {
            Phone.press(Phone.RIGHT);
            assertEquals(right[i], menu().pageIndex);
            assertTrue(pages[right[i]].startsWith((String) menu().textLines.elementAt(0)));
        }
        Phone.press(Phone.LEFT);
        assertEquals(2, menu().pageIndex);
        back();
    }

    @Test
    public void settingsStepTheVolumeAndWrapAndTurnVibration() {
        open(2);
        int volume = SoundPlayer.getVolume();
        // Eleven presses of fire cycle the volume through its 11 values back to where it began.
        for (int i = 0; i < 11; i++) {
            Phone.press(Phone.FIRE);
            volume = volume < 100 ? volume + 10 : 0;
            assertEquals(volume, SoundPlayer.getVolume());
        }
        // Down moves to the vibration row, and two presses of fire toggle it there and back.
        Phone.press(Phone.DOWN);
        assertEquals(1, menu().mode);
        byte vibration = GameScreen.vibration;
        Phone.press(Phone.FIRE);
        assertEquals(1 - vibration, GameScreen.vibration);
        Phone.press(Phone.FIRE);
        assertEquals(vibration, GameScreen.vibration);
        back();
    }

    @Test
    public void topScoresAndSiteLinksAskFirstThenHandTheUrlToThePhone() {
        open(3);
        // The left soft key raises a question (subStep 1) and the right soft key declines it,
        // staying on state 10. Asking again and confirming returns subStep to 0.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, menu().subStep);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, menu().subStep);
        assertEquals(10, MenuScreen.screenState);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, menu().subStep);
        back();

        String[] urls = {"http://in.m.cricket.yahoo.com", "http://getjar.com/yahoo-cricket", "http://m.yahoosuper6.com/"};
        for (int item = 4; item <= 5; item++) {
            open(item);
            // Items 4 and 5 open with their question already up and nothing logged. Each left soft
            // key press confirms once, then another leaves.
            assertEquals(1, menu().subStep);
            assertEquals(0, Phone.timesLogged(urls[item - 4]));
            Phone.press(Phone.LEFT_SOFT);
            assertEquals(0, menu().subStep);
            Phone.press(Phone.LEFT_SOFT);
            back();
        }
        // Pauses before counting so that a late log entry is not missed.
        Phone.pause(500);
        for (int i = 0; i < urls.length; i++) {
            // Each link must be logged exactly once. Two come from items 4 and 5, so the third can
            // only come from the top-scores screen.
            assertEquals(urls[i], 1, Phone.timesLogged("following URL: " + urls[i]));
        }
    }

    @Test
    public void aboutShowsTheNameAndVersionFromTheJadAndTheText() {
        open(6);
        assertEquals("Cricket", menu().textLines.elementAt(0));
        assertEquals("v 1.0.0", menu().textLines.elementAt(1));
        assertTrue(GameScreen.texts[3][2].startsWith((String) menu().textLines.elementAt(3)));
        back();
    }

    @Test
    public void exitCanBeCancelled() {
        open(7);
        back();
    }

    @Test
    public void hidingStopsTheMusicAndShowingStartsItAgain() throws Exception {
        // Reads SoundPlayer's private players array; entry 0 is the playing music.
        Field players = SoundPlayer.class.getDeclaredField("players");
        players.setAccessible(true);
        Player music = ((Player[]) players.get(null))[0];
        assertEquals(Player.STARTED, music.getState());
        Phone.canvas().hideNotify();
        // A stopped Player falls back to PREFETCHED, and start takes it back to STARTED.
        assertEquals(Player.PREFETCHED, music.getState());
        Phone.canvas().showNotify();
        assertEquals(Player.STARTED, music.getState());
    }
}
