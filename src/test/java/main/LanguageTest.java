/*
 * Checks that command labels follow the microedition.locale property: Portuguese under pt-BR, and
 * English for a locale the program does not know.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import util.Util;

public class LanguageTest extends MidletTest {

	@BeforeClass
	public static void start() throws Exception {
		// The locale has to be set before the shared start launches the MIDlet, so this method
		// hides MidletTest.start.
		System.setProperty("microedition.locale", "pt-BR");
		MidletTest.start();
	}

	@Test
	public void portugueseCommands() throws Exception {
		assertEquals(Arrays.asList("Sair", "Ajuda"), labels());
		command(Menu.COMMAND_HELP);
		assertEquals(Arrays.asList("Voltar"), labels());
	}

	@Test
	public void anUnknownLocaleFallsBackToEnglish() {
		System.setProperty("microedition.locale", "de-DE");
		Util.setLocaleLanguage();
		assertEquals("en", Util.getLocaleLanguage());
		// Puts pt-BR back so later tests in this fork see the same language.
		System.setProperty("microedition.locale", "pt-BR");
		Util.setLocaleLanguage();
	}
}
