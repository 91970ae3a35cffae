/*
 * Plays single balls of one two-over match shared by every test, and checks what the match's own
 * update does with them. Match.bowl seeds the random generator so that a chosen path is bowled.
 * The tests compare counts and the ball history before and after. Each test begins with
 * Match.ready, so it starts at phase 0 whatever the previous test left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Batting: a hit, a wicket, a wide and the end of an over, each through the
 * match's own update as a player plays it.
 */
public class MatchTest {

    @BeforeClass
    public static void startMatch() {
        Phone.startToMainMenu(Phone.LEFT_SOFT);
        Match.enter();
        assertEquals(2, Match.screen().totalOvers);
    }

    @Test
    public void aHitScoresRunsThatTheShotsTableAllowsAndEveryCountAgrees() {
        Match.ready();
        Batter striker = Match.striker();
        assertEquals(0, striker.facing);
        // a square drive (key 4) meets the first path of each kind of bowler
        final int path = Match.ballPath().kind == 1 ? 12 : Match.ballPath().spinType * 6;
        int runs = GameScreen.runs;
        int own = striker.runs;
        Match.bowl(path);
        // Waits until the ball's frame is within three of column 2 of its pathTable row, then
        // swings with key 4 at that point.
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return Match.ballPath().ball.animation.getFrame() >= BallPath.pathTable[path][2] - 3;
            }
        });
        Phone.press(Match.KEY_4);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return Match.phase() != 1;
            }
        });
        int scored = GameScreen.runs - runs;
        // Once phase leaves 1, any of 2, 5 or 6 is accepted.
        assertTrue("phase " + Match.phase(), Match.phase() == 2 || Match.phase() == 5 || Match.phase() == 6);
        // A hit may score 1 to 4 or 6; 0 and 5 fail.
        assertTrue("scored " + scored, scored >= 1 && scored <= 4 || scored == 6);
        assertEquals(scored, striker.runs - own);
        // The last history entry holds the ball's runs; a wicket is stored as -1 and a wide as -2.
        assertEquals(new Byte((byte) scored), Match.lastBall());
    }

    @Test
    public void aMissedBallOnTheStumpsTakesAWicketAndBringsTheNextBatsman() {
        Match.ready();
        int wickets = GameScreen.wickets;
        Batter striker = Match.striker();
        byte[] batting = (byte[]) Match.get(Match.screen(), "batterIndices");
        // Slot 0 when the striker is batterOne, otherwise 1.
        int slot = striker == Match.get(Match.screen(), "batterOne") ? 0 : 1;
        Match.bowl(Match.pathOnTheStumps());
        Match.waitForPhase(3);
        assertEquals(new Byte((byte) -1), Match.lastBall());
        Match.ready();
        assertEquals(wickets + 1, GameScreen.wickets);
        // The replacement's index is wickets + 2: with none out, batsmen 0 and 1 are in and the
        // next is 2.
        assertEquals(wickets + 2, batting[slot]);
        // The Batter held before the ball reads 0 runs after it, so it carries the new batsman.
        assertEquals(0, striker.runs);
    }

    @Test
    public void aWideAddsOneRunAndOneExtraAndIsBowledAgain() {
        Match.ready();
        // Match.bowl never draws a wide on an over's first ball (roll 5 becomes 4), so one legal
        // ball comes first.
        if (Match.screen().ballInOver == -1) {
            Match.bowl(Match.pathOffTheStumps());
            Match.ready();
        }
        int runs = GameScreen.runs;
        int extras = GameScreen.extras;
        int ball = Match.screen().ballInOver;
        // The wide paths: 24 for a bowler of kind 1, else 22 plus the spin type.
        Match.bowl(Match.ballPath().kind == 1 ? 24 : 22 + Match.ballPath().spinType);
        Match.waitForPhase(7);
        assertEquals(runs + 1, GameScreen.runs);
        assertEquals(extras + 1, GameScreen.extras);
        // A wide is bowled again, so the count of balls in the over does not move.
        assertEquals(ball, Match.screen().ballInOver);
        assertEquals(new Byte((byte) -2), Match.lastBall());
    }

    @Test
    public void theSixthBallEndsTheOverAndChangesStrike() {
        Match.ready();
        GameScreen.oversBowled = 0;
        // Five balls into the first over, the next legal ball makes oversBowled 1, resets
        // ballInOver to -1 and gives strike to the other batsman.
        Match.screen().ballInOver = 4;
        Batter striker = Match.striker();
        Match.bowl(Match.pathOffTheStumps());
        Match.waitForPhase(8);
        assertEquals(1, GameScreen.oversBowled);
        assertEquals(-1, Match.screen().ballInOver);
        assertNotSame(striker, Match.striker());
        // Fire leaves the over's score sheet (phase 8).
        Phone.press(Phone.FIRE);
        Match.waitForPhase(0);
    }

    @Test
    public void theSharedFramesArePaintedInEachTeamsColours() {
        // The shared batsman frames show the batting team's palette colour 2 and the bowler frames
        // the opponent's.
        assertEquals(CricketMatch.colorPalettes[Match.screen().teamIndex][2], pixel(Batter.frames[0][0]));
        assertEquals(CricketMatch.colorPalettes[Match.screen().opponentIndex][2], pixel(BallPath.frames[0][0]));
    }

    private static int pixel(Image image) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // Alpha is masked off, since palette colours are compared on the low 24 bits.
        return rgb[0] & 0xffffff;
    }
}
