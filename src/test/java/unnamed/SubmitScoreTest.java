/*
 * Plays two matches to the submission screen (state 32) and sends the score, with the property
 * sms.refuse set before each. All of System.out is copied into a buffer, so the test can find what
 * the sending code prints. The first send ends on the error, and the right soft key leaves. The
 * second send fails too, and a retry with the left soft key sends it. After exit, the saved top
 * scores hold both points totals.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The score sent by SMS after the last over, through the SMS stand-in of stubs/.
 */
public class SubmitScoreTest {
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeClass
    public static void startPhone() {
        final PrintStream out = System.out;
        // Every byte still reaches the console and is also copied to the buffer; the lock keeps
        // other threads' prints from racing the test's reads.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                out.write(b);
                synchronized (output) {
                    output.write(b);
                }
            }
        }, true));
        Phone.startToMainMenu(Phone.LEFT_SOFT);
    }

    private static String output() {
        synchronized (output) {
            return output.toString();
        }
    }

    /** Plays a match to the submission screen, the innings ending on the given runs and points. */
    private static int toSubmission(int runs, int points) throws Exception {
        Match.enter();
        GameScreen.runs = runs;
        Field score = CricketMatch.class.getDeclaredField("score");
        score.setAccessible(true);
        // score is private, so reflection sets the points the innings ends on.
        score.setInt(Match.screen(), points);
        GameScreen.oversBowled = Match.screen().totalOvers - 1;
        // Puts the match one legal ball from the end of its last over, which a ball off the stumps
        // bowls.
        Match.screen().ballInOver = 4;
        Match.bowl(Match.pathOffTheStumps());
        Match.waitForState(32);
        // The points are read back after that ball, as the value the message carries.
        return ((Integer) Match.get(Match.screen(), "score")).intValue();
    }

    private static void waitForStatus(final int status) {
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // Status 3 is reached after a send attempt, refused or not.
                return ((SmsSender) Match.get(Match.screen(), "smsSender")).status == status;
            }
        });
    }

    @Test
    public void aRefusedMessageShowsTheErrorThenMainMenuLeavesOrRetrySendsAndThePointsEnterTheTopFive() throws Exception {
        System.setProperty("sms.refuse", "1");
        toSubmission(20, 9);
        Phone.press(Phone.LEFT_SOFT);
        waitForStatus(3);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return output().indexOf("Showing ERROR") != -1;
            }
        });
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(6);

        System.setProperty("sms.refuse", "2");
        int points = toSubmission(37, 15);
        Phone.press(Phone.LEFT_SOFT);
        waitForStatus(3);
        // After the refused attempt the game stays on the submission screen and nothing has been
        // sent.
        assertEquals(32, GameScreen.currentState);
        assertEquals(-1, output().indexOf("SMS sent"));
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForMenu(6);
        // The sent message carries the points after its keyword.
        assertTrue(output().indexOf("SMS sent to sms://+910000000000:5001: YSCORE " + points) != -1);

        Phone.exitGame();
        String[] settings = RecordManager.readRMS("Syn_T20W10");
        // Fields 17 onward hold the top five as name^points, highest first: 15 ranks ahead of 9.
        assertEquals("Alex^15", settings[17]);
        assertEquals("Alex^9", settings[18]);
    }
}
