/*
 * Walks the confirm screen that Exit opens in a game: Back returns to the same game, and each of
 * its three options ends in the menu or the game.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ConfirmExitTest extends MidletTest {

	@Test
	public void backAndTheThreeOptions() throws Exception {
		Game game = newGame();
		command(Game.COMMAND_EXIT);
		assertTrue(current() instanceof ConfirmExit);
		command(ConfirmExit.COMMAND_BACK);
		assertSame(game, current());

		command(Game.COMMAND_EXIT);
		// DOWN then FIRE picks the last option, which leaves without saving, so the store stays
		// empty.
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertTrue(current() instanceof Menu);
		assertEquals(0, records().size());

		newGame();
		press(Canvas.RIGHT);
		command(Game.COMMAND_EXIT);
		// FIRE with no move picks the default option, which saves score 0 and the board (RIGHT
		// swapped its last two cells) and then goes to the menu.
		press(Canvas.FIRE);
		assertTrue(current() instanceof Menu);
		assertEquals(Arrays.asList("0", "abcdefghijklmnpo"), records());

		game = newGame();
		save();
		assertSame(game, current());
		assertEquals(Arrays.asList("0", START), records());
	}
}
