/*
 * Works the pause menu (state 21) of one match shared by every test in the class. Each test waits
 * for the next ball, opens the menu, uses one item and resumes through item 0, so the next test
 * finds the match at phase 0. choose presses down until the highlighted item matches, then fires.
 * The quit test leaves for the main menu and enters a new match, so later tests still find one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import com.draletix.j2me.midlet.MainMidlet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The in-game menu: the three ways it opens, and each of its five items.
 */
public class InGameMenuTest {

    @BeforeClass
    public static void startMatch() {
        Phone.startToMainMenu(Phone.LEFT_SOFT);
        Match.enter();
    }

    /**
     * Compares against the screen's mode instead of counting presses, so it works from whichever
     * item is highlighted.
     */
    private static void choose(int item) {
        while (Match.screen().mode != item) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
    }

    @Test
    public void itOpensByTheSoftKeyByThirtySecondsIdleAndWhenTheGameIsHidden() {
        Match.ready();
        Phone.press(Phone.LEFT_SOFT);
        Match.waitForState(21);
        choose(0);
        Match.waitForPhase(0);

        // Backdating the last key press by just over 30 seconds lets the idle check open the menu
        // at once.
        Match.screen().lastKeyTime = System.currentTimeMillis() - 30001;
        Match.waitForState(21);
        choose(0);
        Match.waitForPhase(0);

        // Showing another displayable hides the canvas, as an incoming call would.
        MainMidlet.display.setCurrent(new Form("call"));
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return !Phone.canvas().isShown();
            }
        });
        Phone.pause(200);
        // Pausing and resuming the MIDlet must leave the match in the menu, not in play.
        MainCanvas.midlet.pauseApp();
        MainCanvas.midlet.startApp();
        Match.waitForState(21);
        MainMidlet.display.setCurrent(Phone.canvas());
        Phone.assertPainting();
        choose(0);
        Match.waitForPhase(0);
    }

    @Test
    public void instructionsTurnTheHelpPagesAndTheSoftKeyReturns() {
        Match.ready();
        Phone.press(Phone.LEFT_SOFT);
        Match.waitForState(21);
        choose(1);
        assertEquals(31, GameScreen.currentState);
        String[] pages = {GameScreen.texts[3][1], GameScreen.texts[3][3], GameScreen.texts[3][4]};
        // Right from page 0 goes to 1, then 2, then wraps to 0; left from 0 wraps back to 2.
        int[] right = {1, 2, 0};
        for (int i = 0; i < right.length; i++) {
            Phone.press(Phone.RIGHT);
            assertEquals(right[i], Match.screen().pageIndex);
            assertTrue(pages[right[i]].startsWith((String) Match.screen().textLines.elementAt(0)));
        }
        Phone.press(Phone.LEFT);
        assertEquals(2, Match.screen().pageIndex);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(21, GameScreen.currentState);
        choose(0);
    }

    @Test
    public void volumeAndVibrationChangeAndTheirLabelsShowIt() {
        Match.ready();
        Phone.press(Phone.LEFT_SOFT);
        Match.waitForState(21);
        int volume = SoundPlayer.getVolume();
        for (int i = 0; i < 11; i++) {
            choose(2);
            // Volume steps by 10 and wraps from 100 to 0, so 11 steps return to the start: from 70
            // it goes 80, 90, 100, 0 … 70.
            volume = volume < 100 ? volume + 10 : 0;
            assertEquals(volume, SoundPlayer.getVolume());
            assertEquals(GameScreen.texts[5][2] + " - " + volume, GameScreen.menuLabels[2]);
        }
        byte vibration = GameScreen.vibration;
        choose(3);
        assertEquals(1 - vibration, GameScreen.vibration);
        // With the old value v, the label shows text 18 - v: turning vibration on from 0 shows
        // text 18, turning it off from 1 shows text 17.
        assertEquals(GameScreen.texts[5][3] + " - " + GameScreen.texts[0][18 - vibration], GameScreen.menuLabels[3]);
        choose(0);
    }

    @Test
    public void quitAsksFirstAndTheLeftSoftKeyLeavesForTheMainMenu() {
        Match.ready();
        Phone.press(Phone.LEFT_SOFT);
        Match.waitForState(21);
        choose(4);
        // Quit first asks (timer 1), its question wrapped to the screen width less 30.
        assertEquals(1, Match.screen().timer);
        assertEquals(Match.screen().textLines.size(), BitmapFont.wrapText(GameScreen.smallFont, GameScreen.texts[0][15] + " ", GameScreen.screenWidth - 30).size());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, Match.screen().timer);
        assertEquals(21, GameScreen.currentState);
        // Fire asks again and this time the left soft key confirms.
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForMenu(6);
        // Re-enters a match because the tests share one and run in no fixed order.
        Match.enter();
    }
}
