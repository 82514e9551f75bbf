/*
 * Checks that after launch the menu is current, with the English commands Exit and Help in that
 * order.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StartTest extends MidletTest {

	@Test
	public void splashesEndOnTheMenuWithExitAndHelp() throws Exception {
		assertTrue(current() instanceof Menu);
		assertEquals(Arrays.asList("Exit", "Help"), labels());
	}
}
