/*
 * Checks that FIRE in a game starts moves on its own, changing the board within a second, and that
 * a second FIRE stops them.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AutoPlayTest extends MidletTest {

	@Test
	public void fireStartsAndStopsRandomMoves() throws Exception {
		newGame();
		press(Canvas.FIRE);
		Thread.sleep(1000);
		press(Canvas.FIRE);
		save();
		Object board = records().elementAt(1);
		assertFalse(START.equals(board));
		// Half a second later the saved board is unchanged, so the moves have stopped.
		Thread.sleep(500);
		save();
		assertEquals(board, records().elementAt(1));
	}
}
