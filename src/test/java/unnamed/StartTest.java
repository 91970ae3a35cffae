package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The start: sound question, logos, loading (where the saved settings are read),
 * the title, loading again, and the main menu.
 */
public class StartTest {

    @Test
    public void soundOnLeadsThroughLogosAndTitleToTheMenuWithTheSavedSettings() {
        Phone.start("memory");
        // Written before the sound answer, so the loading step reads these values. "0" first gives
        // vibration 0, and the lowest top score of 300 keeps 299 out.
        RecordManager.writeRMS("Syn_T20W10", new String[] {"0", "1", "0", "1", "2", "-1", "-1", "-1", "-1", "-1", "-1", "-1",
                "-1", "0", "0", "0", "0", "AAA^300", "BBB^300", "CCC^300", "DDD^300", "EEE^300"});
        Phone.press(Phone.LEFT_SOFT);
        // State 2 comes straight after the answer; state 4 follows the logos and loading.
        assertEquals(2, MenuScreen.screenState);

        Phone.waitForMenu(4);
        assertEquals(100, SoundPlayer.getVolume());
        assertEquals(0, GameScreen.vibration);
        assertFalse(GameScreen.qualifiesForTopScore(299));

        Phone.press(Phone.FIRE);
        Phone.waitForMenu(6);
        assertEquals(8, GameScreen.menuLabels.length);
        assertEquals("Play", GameScreen.menuLabels[0]);
    }
}
