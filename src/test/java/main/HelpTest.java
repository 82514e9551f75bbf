/*
 * Opens help from the menu, checks that LEFT turns its pages, and checks that Back returns to the
 * menu.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HelpTest extends MidletTest {

	@Test
	public void aKeyTurnsThePageAndBackReturnsToTheMenu() throws Exception {
		command(Menu.COMMAND_HELP);
		Help help = (Help) current();
		// The page number is private, so it is read by reflection; each LEFT changes it, here to 2
		// and then to 1.
		Field page = Help.class.getDeclaredField("currentScreen");
		page.setAccessible(true);
		press(Canvas.LEFT);
		assertEquals(2, page.getInt(help));
		press(Canvas.LEFT);
		assertEquals(1, page.getInt(help));
		command(Help.COMMAND_BACK);
		assertTrue(current() instanceof Menu);
	}
}
