package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * GameScreen's top five: a score enters in its place, the lowest drops off,
 * and a score equal to the last one still qualifies.
 */
public class TopScoresTest {

    @Test
    public void scoresEnterInOrderAndTheLowestDropsOff() {
        int[] scores = {30, 50, 10, 40, 20};
        for (int i = 0; i < scores.length; i++) {
            assertTrue(GameScreen.qualifiesForTopScore(scores[i]));
            GameScreen.insertTopScore(" P" + i + " ", scores[i]);
        }
        // The five scores fill the table. 10, the lowest, still qualifies by equalling it, but 9
        // does not.
        assertTrue(GameScreen.qualifiesForTopScore(10));
        assertFalse(GameScreen.qualifiesForTopScore(9));

        // 35 enters and 10 drops off, so 20 is now the lowest.
        GameScreen.insertTopScore("NEW", 35);
        assertFalse(GameScreen.qualifiesForTopScore(19));
        assertTrue(GameScreen.qualifiesForTopScore(20));

        // 5 is below 20, so 20 stays the lowest and 19 still fails.
        GameScreen.insertTopScore("LOW", 5);
        assertFalse(GameScreen.qualifiesForTopScore(19));
    }
}
