/*
 * Shows the leave-game screen: a centered background with a cursor over three choices, moved by up
 * and down and confirmed with the action tested by _5. The inner Cursor shares the outer
 * currentOption index and copies the matching cursorX/cursorY pair into its own x and y on every
 * move. paint draws the cursor at those coordinates, offset by getX/getY. Choice 0 saves and
 * returns to the game, choice 1 saves and goes to the menu, and choice 2 goes to the menu without
 * saving.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.display.ACanvas;

import util.Util;

/**
 * Jogo - Confirmar Sair
 */
public final class ConfirmExit extends ACanvas {
	
	public static final Command	COMMAND_BACK	= new Command(Util.getLocalizedMessage("Voltar"),Command.EXIT, 1);												
	
	private MathPuzzle parent;
	
	/**
	 * Imagem do fundo
	 */
	private Image background = Image.createImage("/imgs/fundo_jogo_confirmar_saida_" + Util.getLocaleLanguage() + ".png");
	
	/**
	 * Posicao atual do cursor (0, 1, 2)
	 */
	private int	currentOption = 0;	
	
	/**
	 * Posicoes nuas opcoes disponiveis
	 */
	private final int[] cursorX = { 41, 26, 49 };
	/**
	 * Both arrays are indexed by currentOption, so each needs TOTAL_OPTIONS entries. These fields
	 * must stay declared before cursor, because the Cursor constructor reads them during field
	 * initialization.
	 */
	private final int[] cursorY = { 89, 110, 130 };
	
	/**
	 * Cursor de selecao
	 */
	private Cursor cursor = new Cursor(Image.createImage("/imgs/cursor.png"));
	
	/**
	 * Total de opcoes disponiveis
	 */
	public static final int TOTAL_OPTIONS = 3;
	
	/**
	 * Construtor
	 */
	public ConfirmExit(MathPuzzle parent) throws Exception {
		
		this.parent = parent;
		setCommandListener(parent);
				
		// Moves the starting selection from 0 to 1, so the screen opens on the save-and-go-to-menu
		// choice.
		cursor.down();			
	}
	
	public final void paint(Graphics g) {
		
		try {
			
			g.drawImage(background, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);	
			g.drawImage(cursor.imagem, getX() + cursor.x, getY() + cursor.y, Graphics.TOP | Graphics.LEFT); 
			
			// Asking for another repaint and then sleeping Util.SLEEP_JOGO turns paint into a
			// self-driven frame loop.
			repaint();
	
			Util.sleep(Util.SLEEP_JOGO);				
		} catch( Exception e ) {}
	}
	
	protected final void keyPressed(int key) {
	    key(key, true);
	}
	
	protected final void keyReleased(int key) {
	    key(key, false);
	}

	private void key(int key, boolean isKeyPressed) {
	 
	    // Raw key codes are mapped to game actions here, unlike Game, which maps them in
	    // keyPressed before calling key.
	    int gameAction = super.getGameAction(key);
	    
	    if( up(gameAction) && isKeyPressed ) 
	    {
	    	cursor.up();	    	
	    }
	    else if( down(gameAction) && isKeyPressed ) 
	    {
	    	cursor.down();	    	
	    }
	    else if( left(gameAction) && isKeyPressed ) 
	    {
	    }
	    else if( right(gameAction) && isKeyPressed ) 
	    {
	    }
	    else if( _5(gameAction) && isKeyPressed ) 
	    {
 	   		// Only presses act, because releases fail every branch. parent.save() must run before
 	   		// parent.menu(), since menu drops the current Game.
 	   		if( currentOption == 0 ) {
 	   		
 	   			parent.save();
 	   			parent.game();
 	   		}
 	   		else if( currentOption == 1 ) {
 	   			
 	   			parent.save();
	   			parent.menu();
 	   		}
 	   		else if( currentOption == 2 ) {
 	   			
 	   			parent.menu();
 	   		}	    		    	
	    }	    
	}	
	
	/**
	 * Atalho para centralizar horizontalmente na tela.	 
	 */
	public final int getX() {
		
		// Half the difference between getL() and Util.L. For example, 240 and 176 give an offset
		// of 32 pixels.
		return (getL() - Util.L) / 2;
	}
	
	/**
	 * Atalho para centralizar verticalmente na tela.	 	 
	 */
	public final int getY() {
		
		return (getA() - Util.A) / 2;
	}	
	
	/**
	 * Estrutura do cursor
	 */
	private final class Cursor
	{
	    /**
	     * Imagem do cursor
	     */
	    private Image imagem; 
	    
	    /**
	     * Posicao do cursor
	     */
	    private int x;
	    private int y;
	    
		/**
		 * Construtor
		 * 	 
		 * @param imagem
		 */
	    public Cursor(Image imagem) {
	    
	        this.imagem = imagem;
	        
	        x = cursorX[currentOption];
	        y = cursorY[currentOption];
	    }
	    
		/**
		 * Desloca o cursor para baixo 	
		 */
	    public final void down() {
	        
	    	// Clamps at the last option: from 2, down leaves the index at 2 and re-reads the same
	    	// coordinates.
	    	if( currentOption < TOTAL_OPTIONS - 1 ) currentOption++; 
	        
	    	x = cursorX[currentOption];
	        y = cursorY[currentOption];
	    }
	
		/**
		 * Desloca o cursor para cima 	
		 */
	    public final void up() {
	        
	        if( currentOption > 0 ) currentOption--;
	        
	        x = cursorX[currentOption];
	        y = cursorY[currentOption];
	    }
	}	
}
