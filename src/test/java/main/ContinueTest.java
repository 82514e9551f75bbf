/*
 * Checks that after saving on the way to the menu, the menu's Continue entry reopens the game with
 * its score, board and solutions as saved.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ContinueTest extends MidletTest {

	@Test
	public void continueRestoresScoreBoardAndSolutions() throws Exception {
		newGame();
		press(Canvas.DOWN);
		press(Canvas.UP);
		press(Canvas.RIGHT);
		command(Game.COMMAND_EXIT);
		press(Canvas.FIRE);
		// With a game saved, Continue shows below New Game, so one DOWN reaches it.
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertTrue(current() instanceof Game);
		save();
		assertEquals(Arrays.asList("1", "abcdefghijklmnpo", "12>34<5654>32>1"), records());
		// LEFT undoes the earlier RIGHT, so the board returns to START while the score and
		// solutions stay.
		press(Canvas.LEFT);
		save();
		assertEquals(Arrays.asList("1", START, "12>34<5654>32>1"), records());
	}
}
