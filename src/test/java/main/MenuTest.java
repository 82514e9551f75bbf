/*
 * Checks that New Game opens a game, and that after leaving it unsaved, one DOWN on the menu
 * reaches Exit, which ends the MIDlet.
 */
package main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends MidletTest {

	@Test
	public void newGameAndDownSkippingTheHiddenContinueToExit() throws Exception {
		assertTrue(newGame() instanceof Game);
		command(Game.COMMAND_EXIT);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertTrue(current() instanceof Menu);
		// With nothing saved, Continue is hidden, so DOWN goes straight to Exit.
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MathPuzzle);
	}
}
