package unnamed;

import java.util.Vector;

import com.draletix.j2me.midlet.MainMidlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/**
 * Starts the MIDlet in MicroEmulator's Headless mode, on the test's own classes,
 * presses its keys as a player would and keeps what the emulator logs.
 */
final class Phone {
    /**
     * Negative codes go straight to keyPressed. Digit keys use their character, as Match.KEY_4
     * does.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int FIRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;

    static final Vector log = new Vector();

    interface Condition {
        boolean holds();
    }

    /** Starts a phone running the MIDlet and waits for its first screen, the sound question. */
    static void start(String rms) {
        // Cleared so the wait below sees the canvas of this start and not one left from an earlier
        // start in the same JVM.
        MainMidlet.mainCanvas = null;
        // --usesystemclassloader runs the MIDlet on the test's own classes, so tests read and set
        // the same statics.
        Headless.main(new String[] {"--rms", rms, "--usesystemclassloader", "--device", "org/microemu/device/large/device.xml",
                "--propertiesjad", "src/main/jad/cricket.jad", MainMidlet.class.getName()});
        // Every message goes into log, which nothing clears, so counts include earlier starts in
        // the same JVM.
        Logger.addAppender(new LoggerAppender() {
            public void append(LoggingEvent event) {
                log.addElement(event.getMessage());
            }
        });
        waitFor(new Condition() {
            public boolean holds() {
                return MainMidlet.mainCanvas != null && MenuScreen.screenState == 1;
            }
        });
    }

    /** Starts a phone, answers the sound question with the given soft key and passes the title. */
    static void startToMainMenu(int soundKey) {
        start("memory");
        press(soundKey);
        waitForMenu(4);
        press(FIRE);
        waitForMenu(6);
    }

    /** From the main menu: Exit, confirmed, and waits for the MIDlet to end. */
    static void exitGame() {
        press(UP);
        press(FIRE);
        waitForMenu(14);
        // keyPressed alone, not press: the MIDlet ends, so press's wait for a repaint would time
        // out.
        canvas().keyPressed(LEFT_SOFT);
        waitFor(new Condition() {
            public boolean holds() {
                return !(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
            }
        });
    }

    static MainCanvas canvas() {
        return MainMidlet.mainCanvas;
    }

    /** Presses and lets go of a key, then waits until the screen has been painted again. */
    static void press(int key) {
        canvas().keyPressed(key);
        // The pauses give the game's own thread time to handle the press before the release, and
        // the release before the check.
        pause(120);
        canvas().keyReleased(key);
        pause(120);
        assertPainting();
    }

    /** Fails when the screen stopped being painted, as MainCanvas.paint does after an exception. */
    static void assertPainting() {
        final int before = paints();
        waitFor(new Condition() {
            public boolean holds() {
                return paints() != before;
            }
        });
    }

    private static int paints() {
        MenuScreen menu = MainCanvas.menuScreen;
        // Sums both screens' tick counters, the game screen's times 1000, so a paint of either
        // changes the total.
        return (menu == null ? 0 : menu.tick) + MainCanvas.gameScreen.tick * 1000;
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void waitFor(Condition condition) {
        // Waits up to 60 seconds. On timeout it prints every thread's stack before failing, to
        // show where the game stopped.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                Thread.dumpStack();
                java.util.Iterator threads = Thread.getAllStackTraces().entrySet().iterator();
                while (threads.hasNext()) {
                    java.util.Map.Entry thread = (java.util.Map.Entry) threads.next();
                    System.out.println("THREAD " + thread.getKey());
                    StackTraceElement[] stack = (StackTraceElement[]) thread.getValue();
                    for (int i = 0; i < stack.length; i++) {
                        System.out.println("    " + stack[i]);
                    }
                }
                throw new AssertionError("timed out waiting, menu state " + MenuScreen.screenState + ", canvas " + canvas());
            }
            // Checks again every 20 ms.
            pause(20);
        }
    }

    static void waitForMenu(final int state) {
        waitFor(new Condition() {
            public boolean holds() {
                return MenuScreen.screenState == state;
            }
        });
    }

    static int timesLogged(String text) {
        int times = 0;
        for (int i = 0; i < log.size(); i++) {
            if (String.valueOf(log.elementAt(i)).indexOf(text) != -1) {
                times++;
            }
        }
        return times;
    }
}
