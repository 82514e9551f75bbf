/*
 * Acts as the MIDlet and as the command listener for every screen, switching the display among
 * splash, menu, help, game and exit-confirmation screens. It holds the one current Game. startApp
 * and destroyApp check VservManager.startMainApp and the static flags isStartInstanceRunning and
 * isEndInstanceRunning, so each handoff to VservManager runs at most once. game stays null until
 * play starts and is dropped again by menu, which decides whether game() reuses it or builds a new
 * one.
 */
package main;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import main.display.Splash;

import util.Util;

public final class MathPuzzle extends MIDlet implements CommandListener {
								
	/**
	 * Jogo
	 */
	private Game game;

	public final void startMainApp() {
	
		// With no game yet, splash screens 1 and 2 are shown in turn, each blocking for
		// Util.SLEEP_SPLASH, before the menu.
		if( game == null ) { 
		
			for( int i = 0; i < 2; i++ ) 
				splash(i + 1);
			
			menu(); 
		}
		else {
		
			game();
		}
	}
	
	private final void splash(int n) {
		
		try {
			
			Splash splash = new Splash(n);
			Display.getDisplay(this).setCurrent(splash);
			Util.sleep(Util.SLEEP_SPLASH);
			
			splash = null;			
			System.gc();			
		}
		catch(Exception e) { error(e); }		
	}	

	/**
	 * Menu Inicial
	 */	
	public final void menu() {
	
		try {		
			
			// Dropping the game here means a later game() starts a new board, so anything worth
			// keeping must be saved before menu is called.
			game = null;
						
			Menu menu = new Menu(this);
			menu.addCommand(Menu.COMMAND_EXIT);
			menu.addCommand(Menu.COMMAND_HELP);
			
			Display.getDisplay(this).setCurrent(menu);
			
			System.gc();
		}
		catch(Exception e) { error(e); } 				
	}
	
	public final void resume() {
		
		try {
			
			// A fresh Game is filled from the stored records. If loading throws, the exception
			// goes to error and the display stays as it was.
			game = new Game(this);
			game.resume();
				
			game.addCommand(Game.COMMAND_EXIT);
				
			Display.getDisplay(this).setCurrent(game);
			
			System.gc();
		}
		catch(Exception e) { error(e); }
	}
	
	public final void game() {
		
		try {

			// Reuses the existing game, as when ConfirmExit returns to it, and builds a new one
			// only at first start or after menu cleared it.
			if( game == null ) game = new Game(this);
			
			game.addCommand(Game.COMMAND_EXIT);		
				
			Display.getDisplay(this).setCurrent( game );
			
			System.gc();
		}
		catch(Exception e) { error(e); }				
	}
	
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isStartInstanceRunning = false;
	static boolean isEndInstanceRunning = false;

	public final void destroyApp(boolean unconditional) {
		vservMidlet = MathPuzzle.this;
		// The flag stops a second call from repeating the end sequence.
		if (isEndInstanceRunning)
			return;
		isEndInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdResource",
				"Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate", "staticAd_end.txt");
		configHashTable.put("showAds", "true");
		new VservManager(vservMidlet, configHashTable).showAtEnd();
	}
	
	public final void pauseMainApp() {
	}
	
	public final void error(Exception e) {
		
		e.printStackTrace();	
	}
	
	public final void commandAction(Command c, Displayable d) {

		try {
		
			// Commands are matched by identity against the static instances each screen adds, so a
			// new command works only once it is listed here.
			if( c == Menu.COMMAND_EXIT ) exit();
			else if( c == Menu.COMMAND_HELP ) help();
			else if( c == Help.COMMAND_BACK ) menu();
			else if( c == Game.COMMAND_EXIT ) jogoConfirmarSaida();
			else if( c == ConfirmExit.COMMAND_BACK ) game();
		}
		catch(Exception e) { error(e); }
	}
	
	private final void jogoConfirmarSaida() {
	
		try {
			
			ConfirmExit confirmExit = new ConfirmExit(this);			
			confirmExit.addCommand(ConfirmExit.COMMAND_BACK);
			
			Display.getDisplay(this).setCurrent(confirmExit);
			
			System.gc();
		}
		catch(Exception e) { error(e); } 
	}
	
	private final void help() {
		
		try {
			
			Help help = new Help(this);
			help.addCommand(Help.COMMAND_BACK);
			
			Display.getDisplay(this).setCurrent(help);
			
			System.gc();
		}
		catch(Exception e) { error(e); }
	}

	public final void exit() {
	
		destroyApp(true);
	}
	
	public final void save() { 
		
		// Needs game to be non-null; any failure is only reported through error.
		try { game.save(); } catch( Exception e ) { error(e); }
	}
	
	public final void pauseApp() {
		// Pauses are ignored until VservManager.startMainApp is set.
		if ((!VservManager.startMainApp))
			return;

		pauseMainApp();
	}
	
	public void constructorMainApp() { 
		
		game = null;	
		
		Util.setLocaleLanguage();
	}	
	
	protected void startApp() {
		// Once VservManager.startMainApp is set, starts go straight to startMainApp. Before that,
		// isStartInstanceRunning allows only one showAtStart handoff.
		if (VservManager.startMainApp) {
			startMainApp();
			return;
		}
		if (isStartInstanceRunning)
			return;
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		new VservManager(this, configHashTable).showAtStart();
	}
}
