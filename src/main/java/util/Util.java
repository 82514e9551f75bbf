/*
 * Static helpers shared by the screens: timing and 160-unit layout constants, a random integer
 * helper, locale detection with a small Portuguese and English message table, record store closing
 * and space stripping. setLocaleLanguage must run before getLocaleLanguage or getLocalizedMessage,
 * since localeLanguage starts null.
 */
package util;

import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public abstract class Util {

	public static final int SLEEP_SPLASH = 2000;
	public static final int SLEEP_JOGO_AUTO = 0;
	public static final int SLEEP_JOGO_MANUAL = 75;
	public static int SLEEP_JOGO = Util.SLEEP_JOGO_MANUAL;
	public static final int L = 160;
	public static final int A = 160;
	private static final Random random = new Random();
	public static final int TOP_LEFT = Graphics.TOP|Graphics.LEFT;
	public static final int VCENTER_HCENTER = Graphics.VCENTER|Graphics.HCENTER;
	
	private static String localeLanguage;
	private static Hashtable messages = null;
	
	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {}
	}	
	
	public static int nextByte(int inf, int sup) {
		int nextByte = random.nextInt();
		// Folding with -(n + 1) maps Integer.MIN_VALUE to Integer.MAX_VALUE instead of
		// overflowing.
		if(nextByte < 0) { nextByte = -(nextByte + 1); }
		// Result lies in inf..inf+sup-1, e.g. inf 1, sup 6 gives 1..6; sup 0 throws
		// ArithmeticException.
		return inf + (nextByte % sup);
	}
		
	public static void setLocaleLanguage() {
		Util.localeLanguage = "en";
		String localeLanguageTmp = System.getProperty("microedition.locale");
		if (localeLanguageTmp != null) {
			localeLanguageTmp = localeLanguageTmp.toLowerCase();
			int i = localeLanguageTmp.indexOf("-");
			// "pt-br" is cut to "pt"; a locale without a dash at index 2 is kept whole and must
			// itself be "pt" or "en".
			if (i == 2) {
				localeLanguageTmp = localeLanguageTmp.substring(0, 2);
			}
			if (Util.isLocaleLanguageValido(localeLanguageTmp)) {
				Util.localeLanguage = localeLanguageTmp;
			}
		}
	}

	private static boolean isLocaleLanguageValido(String localeLanguage) {
		return localeLanguage != null && (localeLanguage.equals("pt") || localeLanguage.equals("en"));
	}

	public static final String getLocaleLanguage() {
		return Util.localeLanguage;
	}
	
	public static final String getLocalizedMessage(String key) {
		if (messages == null) {
			messages = new Hashtable();
			messages.put("pt Sair", "Sair");
			messages.put("pt Voltar", "Voltar");
			messages.put("pt Ajuda", "Ajuda");
			messages.put("en Sair", "Exit");
			messages.put("en Voltar", "Back");
			messages.put("en Ajuda", "Help");
		}
		// Looks up "<language> <key>", e.g. "en Sair" gives "Exit"; a missing entry yields the
		// text "null".
		return new StringBuffer().append(Util.messages.get(new StringBuffer().append(Util.getLocaleLanguage()).append(" ").append(key).toString())).append("").toString();
	}

	public static void closeRecordStore(RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (Exception e) {}
	}

	public static String stripSpaces(char[] c) {
		StringBuffer sb = new StringBuffer();
		// Reads exactly the first 16 chars, so a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 16; i++) {
			if (c[i] != 32) {
				sb.append(c[i]);
			}
		}
		return sb.toString();
	}
	
}
