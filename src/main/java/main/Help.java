/*
 * Shows the help pages as full-screen background images, loading page 1 of 2 for the current
 * locale when constructed. Every key press, whatever its game action, loads the next page and
 * wraps after the last; releases do nothing. paint redraws the current image in a loop paced by
 * Util.SLEEP_JOGO.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.display.ACanvas;

import util.Util;

/**
 * Tela de ajuda
 */
public final class Help extends ACanvas {
													
	/**
	 * Comandos
	 */
	public static final Command COMMAND_BACK = new Command(Util.getLocalizedMessage("Voltar"), Command.EXIT, 1);
	
	/**
	 * Total de telas
	 */
	private final int screens = 2;
	
	/**
	 * Tela atual
	 */
	private int	currentScreen = 1;
	
	/**
	 * Background da tela atual
	 */
	private Image background;
	
	/**
	 * Construtor
	 */
	public Help(MathPuzzle parent) throws Exception {
		
		// The file name joins the locale language and the page number, so each language needs one
		// image per page.
		background = Image.createImage("/imgs/fundo_help_" + Util.getLocaleLanguage() + "_" + currentScreen + ".png");
		
		setCommandListener(parent);		
	}
	
	public final void paint(Graphics g) {
		
		try {

			g.drawImage(background, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
			
			repaint();
	
			Util.sleep(Util.SLEEP_JOGO);
		} catch( Exception e ) { e.printStackTrace(); }
	}
	
	protected final void keyPressed(int key) {
	    key(key, true);
	}
	
	protected final void keyReleased(int key) {
	    key(key, false);
	}

	private final void key(int key, boolean isKeyPressed) {
		
		try {
	    
			int gameAction = super.getGameAction(key);
	    
			if( up(gameAction) && isKeyPressed ) 
			{
	    		
			}
			else if( down(gameAction) && isKeyPressed ) 
			{    	
	    		
			}
			else if( left(gameAction) && isKeyPressed ) 
			{	    	
	    		
			}
			else if( right(gameAction) && isKeyPressed ) 
			{	    	
	    		
			}
			else if( _5(gameAction) && isKeyPressed ) 
			{	    	
	    		
			}
		
			// This test sits outside the action branches, so any pressed key turns the page.
			if( isKeyPressed ) { 
			
				// Cycles 1→2→1: (1 % 2)+1 is 2 and (2 % 2)+1 is 1, after which the image name is
				// rebuilt for the new page.
				currentScreen = (currentScreen % screens) + 1;
				background = Image.createImage("/imgs/fundo_help_" + Util.getLocaleLanguage() + "_" + currentScreen + ".png");
			}
		} catch( Exception e ) { e.printStackTrace(); }
	}
	
	/**
	 * Atalho para centralizar horizontalmente na tela.	 
	 */
	public final int getX() {
		
		return (getL() - Util.L) / 2;
	}
	
	/**
	 * Atalho para centralizar verticalmente na tela.	 	 
	 */
	public final int getY() {
		
		return (getA() - Util.A) / 2;
	}	
}
