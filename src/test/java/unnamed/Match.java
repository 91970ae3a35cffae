package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Vector;

/**
 * Takes the phone from the main menu into a match, bowls the ball the test asks
 * for and reads the match's state, private fields included.
 */
final class Match {
    static final int KEY_4 = '4';

    static CricketMatch screen() {
        return MainCanvas.gameScreen;
    }

    /**
     * Looks the field up by name in the class and then its superclasses. A Class target reads a
     * static field. A name found nowhere ends in a RuntimeException.
     */
    static Object get(Object target, String name) {
        Class type = target instanceof Class ? (Class) target : target.getClass();
        try {
            for (; ; type = type.getSuperclass()) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target instanceof Class ? null : target);
                } catch (NoSuchFieldException e) {
                    if (type.getSuperclass() == null) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static byte phase() {
        return ((Byte) get(screen(), "phase")).byteValue();
    }

    static BallPath ballPath() {
        return (BallPath) get(screen(), "ballPath");
    }

    static Batter striker() {
        return (Batter) get(screen(), "currentBatter");
    }

    static Object lastBall() {
        Vector history = (Vector) get(screen(), "ballHistory");
        return history.lastElement();
    }

    static void waitForState(final int state) {
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameScreen.currentState == state && screen().loaded;
            }
        });
    }

    static void waitForPhase(final int phase) {
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameScreen.currentState == 20 && phase() == phase;
            }
        });
    }

    /** From the main menu: Play, the first team, the intro, the walk-in skipped, and the first ball to bowl. */
    static void enter() {
        Phone.waitForMenu(6);
        Phone.press(Phone.FIRE);
        waitForState(22);
        Phone.press(Phone.FIRE);
        // The intro may need more than one FIRE. waitForState then also waits for the screen to be
        // loaded.
        while (GameScreen.currentState != 23) {
            Phone.press(Phone.FIRE);
        }
        waitForState(23);
        Phone.press(Phone.RIGHT_SOFT);
        waitForPhase(0);
    }

    /** Waits for the next ball, past the end of an over's score sheet. */
    static void ready() {
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // Phase 8 is the score sheet at an over's end, and FIRE passes it.
                return phase() == 0 || phase() == 8;
            }
        });
        if (phase() == 8) {
            Phone.press(Phone.FIRE);
        }
        waitForPhase(0);
    }

    /** Bowls the given path of BallPath.pathTable, choosing the random numbers that update draws for it. */
    static void bowl(int path) {
        ready();
        BallPath ball = ballPath();
        boolean firstOfOver = screen().ballInOver == -1;
        // Tries seeds from 0 until one gives the draws that update makes for the wanted path. A
        // path these draws never give keeps the loop running without end.
        for (long seed = 0; ; seed++) {
            Random random = new Random(seed);
            int roll = random.nextInt(21);
            // The first ball of an over never takes roll 5, so paths 22 to 24 can't come first.
            if (firstOfOver && roll == 5) {
                roll = 4;
            }
            // Kind 1: roll 5 gives 24, any other roll 12 plus 0 to 9. Any other kind: roll 5 gives
            // 22 + spinType, else spinType * 6 plus 0 to 5, so spinType 1 gives 6 to 11.
            int chosen = roll == 5 ? (ball.kind == 1 ? 24 : 22 + ball.spinType)
                    : ball.kind == 1 ? 12 + random.nextInt(10) : ball.spinType * 6 + random.nextInt(6);
            if (chosen == path) {
                ((Random) get(GraphicsUtil.class, "randomizer")).setSeed(seed);
                break;
            }
        }
        Phone.press(Phone.FIRE);
        // Fails if update drew differently from the loop above.
        assertEquals(path, ballPath().ball.pathIndex);
    }

    /** A path of the current bowler that misses the stumps, and one that hits them. */
    static int pathOffTheStumps() {
        return ballPath().kind == 1 ? 12 : ballPath().spinType == 0 ? 0 : 7;
    }

    static int pathOnTheStumps() {
        return ballPath().kind == 1 ? 15 : ballPath().spinType == 0 ? 1 : 6;
    }
}
