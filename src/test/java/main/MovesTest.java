/*
 * Checks that each arrow key slides the stone beside the gap into it, and that a key does nothing
 * at the board's edge.
 */
package main;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MovesTest extends MidletTest {

	@Test
	public void arrowsSlideStonesIntoTheEmptyCell() throws Exception {
		newGame();
		press(Canvas.RIGHT);
		press(Canvas.DOWN);
		save();
		// The gap starts in the last cell: RIGHT slides 'o' into it, and DOWN slides 'k' down,
		// which leaves the gap at cell 10.
		assertEquals("abcdefghijplmnko", records().elementAt(1));
	}

	@Test
	public void atAnEdgeNothingMoves() throws Exception {
		newGame();
		press(Canvas.LEFT);
		press(Canvas.UP);
		save();
		assertEquals(START, records().elementAt(1));
		// Three RIGHT and DOWN pairs walk the gap to the top-left corner, so 'p' comes first.
		for (int i = 0; i < 3; i++) {
			press(Canvas.RIGHT);
			press(Canvas.DOWN);
		}
		save();
		String corner = (String) records().elementAt(1);
		assertEquals('p', corner.charAt(0));
		// No stone lies left of or above that corner, so neither key moves anything.
		press(Canvas.RIGHT);
		press(Canvas.DOWN);
		save();
		assertEquals(corner, records().elementAt(1));
	}
}
