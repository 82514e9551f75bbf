/*
 * Checks that the menu's Exit runs the end sequence: the end flag is set and the emulator no
 * longer holds this MIDlet.
 */
package main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletTest {

	@Test
	public void exitEndsTheMidletThroughDestroyApp() throws Exception {
		command(Menu.COMMAND_EXIT);
		assertTrue(MathPuzzle.isEndInstanceRunning);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MathPuzzle);
	}
}
