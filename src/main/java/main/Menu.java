/*
 * Shows the main menu on a canvas: a locale-specific background with a cursor image that moves
 * among three fixed positions. Key presses move Cursor, which changes the shared currentOption,
 * and fire hands the chosen option to the parent's game, resume or exit. paint keeps requesting
 * repaints, so the screen redraws continuously.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.display.ACanvas;

import util.Util;

public final class Menu extends ACanvas {
	public static final Command COMMAND_EXIT = new Command(Util.getLocalizedMessage("Sair"), Command.EXIT, 1);
	public static final Command COMMAND_HELP = new Command(Util.getLocalizedMessage("Ajuda"), Command.OK, 2);

	private MathPuzzle parent = null;
	
	/**
	 * Read once when the menu is built; it picks the background variant and decides whether up and
	 * down skip option 1.
	 */
	private final boolean showContinueOption = Game.isPodeContinuar();
	
	/**
	 * For language "en" and no game to continue this loads /imgs/fundo_menu_en_1.png; with one,
	 * the _2 image.
	 */
	private Image background = Image.createImage(new StringBuffer().append("/imgs/fundo_menu_").append(Util.getLocaleLanguage()).append("_").append(showContinueOption?2:1).append(".png").toString());
	private int currentOption = 0;
	/**
	 * Cursor positions indexed by currentOption: 0 new game, 1 continue, 2 exit, matching the fire
	 * dispatch below.
	 */
	private final int[] cursorX = { 32, 31, 49 };
	private final int[] cursorY = { 89, 110, 130 };
	/**
	 * Initialised after currentOption is 0, so the cursor starts at (32, 89).
	 */
	private Cursor cursor = new Cursor(Image.createImage("/imgs/cursor.png"));
	
	public static final int TOTAL_OPTIONS = 3;
	
	public Menu(MathPuzzle parent) throws Exception {
		this.parent = parent;
		setCommandListener(parent);
	}
	
	public final void paint(Graphics g) {
		try {
			g.drawImage(background, getWidth()/2, getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
			// Cursor coordinates are relative to the centred 160 by 160 layout, hence the getX and
			// getY offset.
			g.drawImage(cursor.imagem, getX() + cursor.x, getY() + cursor.y, Graphics.TOP|Graphics.LEFT);
			// Asking for another repaint and then sleeping keeps the menu redrawing about every
			// SLEEP_JOGO milliseconds.
			repaint();
			Util.sleep(Util.SLEEP_JOGO);
		} catch (Exception e) {}
	}
	
	protected final void keyPressed(int keyCode) {
		key(keyCode, true);
	}
	
	protected final void keyReleased(int keyCode) {
		key(keyCode, false);
	}
	
	private final void key(int keyCode, boolean pressed) {
		int gameAction = super.getGameAction(keyCode);
		// Only presses act; releases match no branch.
		if (up(gameAction) && pressed) {
			cursor.up();
			// the continue option is hidden when there is no game to resume
			if (!showContinueOption && currentOption == 1) {
				// From option 2, up lands on 1 and this second step reaches 0.
				cursor.up();
			}
		}
		else if (down(gameAction) && pressed) {
			cursor.down();
			if (!showContinueOption && currentOption == 1) {
				cursor.down();
			}
		}		
		else if (left(gameAction) && pressed) {
		}
		else if (right(gameAction) && pressed) {
		}
		else if (_5(gameAction) && pressed) {
			if (currentOption == 0) {
				parent.game();
			} else if (currentOption == 1) {
				parent.resume();
			} else if (currentOption == 2) {
				parent.exit();
			}
		}
	}
	
	public final int getX() {
		// Centres the 160-wide layout, e.g. width 176 gives (176 - 160) / 2 = 8.
		return (getL() - Util.L)/2;
	}
	
	public final int getY() {
		return (getA() - Util.A)/2;
	}
	
	/**
	 * Moves by changing the menu's currentOption, clamped to 0..TOTAL_OPTIONS-1, then copies that
	 * option's position.
	 */
	private final class Cursor {
		
		private Image imagem;
		private int x;
		private int y;
		
		public Cursor(Image imagem) {
			this.imagem = imagem;
			this.x = cursorX[currentOption];
			this.y = cursorY[currentOption];
		}
		
		public final void down() {
			if (currentOption < TOTAL_OPTIONS - 1) {
				currentOption++;
			}
			x = cursorX[currentOption];
			y = cursorY[currentOption];
		}

		public final void up() {
			if (currentOption > 0) {
				currentOption--;
			}
			x = cursorX[currentOption];
			y = cursorY[currentOption];
		}
		
	}
	
}
