/*
 * Checks both ways an innings ends, each from a match newly entered from the main menu.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The two ends of an innings: all out, and the last over bowled.
 */
public class InningsEndTest {

    @BeforeClass
    public static void startPhone() {
        Phone.startToMainMenu(Phone.LEFT_SOFT);
    }

    @Test
    public void tenWicketsEndOnTheLossScreenAndFireLeadsToTheMenu() {
        Match.enter();
        // With nine wickets down, a ball that hits the stumps takes the tenth.
        GameScreen.wickets = 9;
        Match.bowl(Match.pathOnTheStumps());
        Match.waitForState(25);
        Phone.press(Phone.FIRE);
        Phone.waitForMenu(6);
    }

    @Test
    public void theLastOverEndsOnTheSubmissionScreen() {
        Match.enter();
        GameScreen.oversBowled = Match.screen().totalOvers - 1;
        // The over's first ball finds ballInOver at -1, so 4 means five balls are bowled and the
        // coming ball ends the last over.
        Match.screen().ballInOver = 4;
        Match.bowl(Match.pathOffTheStumps());
        Match.waitForState(32);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(6);
    }
}
