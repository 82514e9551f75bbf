/*
 * Checks that a solution adds to the score only the first time it is found, and tests the private
 * row check directly on sample rows.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ScoreTest extends MidletTest {

	@Test
	public void aNewSolvedBoardScoresOnce() throws Exception {
		newGame();
		press(Canvas.DOWN);
		press(Canvas.UP);
		save();
		assertEquals(Arrays.asList("1", START, "12>34<5654>32>1"), records());
		// Repeating the same moves finds the same solution again, so the score stays 1 and the
		// list is unchanged.
		press(Canvas.DOWN);
		press(Canvas.UP);
		save();
		assertEquals(Arrays.asList("1", START, "12>34<5654>32>1"), records());
	}

	@Test
	public void rowsThatReadAsTrueInequalities() throws Exception {
		Method valid = Game.class.getDeclaredMethod("isValidSentence", new Class[] { char[].class });
		valid.setAccessible(true);
		Game game = newGame();
		// True rows such as '12>3' or ' 1<2' pass and their false mirrors fail. '10>3', '17>3',
		// '1234' and '1 >2' all fail.
		String[] rows = { "12>3", "12<3", "4<56", "4>56", "2>1 ", "2<1 ", " 1<2", " 1>2", "10>3", "17>3", "1234", "1 >2" };
		boolean[] expected = { true, false, true, false, true, false, true, false, false, false, false, false };
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], Boolean.valueOf(expected[i]), valid.invoke(game, new Object[] { rows[i].toCharArray() }));
	}
}
