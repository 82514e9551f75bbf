/*
 * Runs a sliding puzzle on a 4x4 grid of Stone tiles, each carrying one character ('1' to '6',
 * '<', '>' or a blank), with the blank slot tracked by emptyI/emptyJ. A key or automatic move
 * slides the neighbouring tile into the blank, swaps the two grid entries and calls score. score
 * reads each row as a sentence and, when all four rows are valid inequalities, counts a board it
 * has not seen before. save writes the points, the tile layout and the found boards to a
 * RecordStore in that order, and resume reads them back by record ID.
 */
package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import main.display.ACanvas;

import util.Util;

/**
 * Jogo
 */
public final class Game extends ACanvas {
	
	/**
	 * Nome do RecordStore
	 */
	public static final String			RECORD_STORE_NAME	= "CrossWord Test";

	/**
	 * Comandos
	 */
	public static final Command			COMMAND_EXIT	= new Command(Util.getLocalizedMessage("Sair"), Command.EXIT, 1);
		
	/**
	 * Direcoes usadas no modo automatico
	 */
	private static int[]	DIRECTIONS	= new int[4];
	
	/**
	 * Imagem do fundo
	 */
	private Image background;
	/**
	 * backgrounds[0] is drawn normally; backgrounds[1] is shown for a single frame after a new
	 * solution, through useAlternativeBackground.
	 */
	private final Image[] backgrounds = new Image[] { Image.createImage("/imgs/fundo_jogo_1.png"), 
													  Image.createImage("/imgs/fundo_jogo_2.png") };
	
	/**
	 * posiçoes em caracters
	 */			
	private final char[][] positions = {{'1','4','5','2'},{'2','<','4','>'},{'>','5','>','1'},{'3','6','3',' '}};
	/**
	 * positions[i][j] is indexed column first, with i the horizontal slot and j the row. So start
	 * row 0 reads 1,2,>,3, and all four start rows are valid (12>3, 4<56, 54>3, 2>1). The stones
	 * initializer reads positions, so it must stay below it.
	 */
	private Stone[][] stones = newStones();
	/**
	 * The blank starts at (3,3), where positions holds ' '. key and the restoring Stone
	 * constructor keep these indices in step with stones.
	 */
	private int emptyI = 3;
	private int emptyJ = 3;
	
	/**
	 * Pontuacao
	 */
	private int	point = 0;
	
	/**
	 * Caracteres do tabuleiro atual
	 */
	final char[] currentBoard = new char[16];
	
	/**
	 * Jogar automaticamente ?
	 */
	private boolean	auto = false;
	
	private MathPuzzle parent = null;
	
	/**
	 * Holds the distinct winning boards as Strings from Util.stripSpaces, so each arrangement
	 * scores once. save stores them as records 3 onward.
	 */
	private Vector		solutions = new Vector();
	
	private boolean useAlternativeBackground = false;
		
	/**
	 * Construtor
	 */
	public Game(MathPuzzle parent) throws Exception {
		
		setCommandListener(parent);

		this.parent = parent;
		
		// DIRECTIONS holds Canvas game-action constants, so auto moves can go straight to key,
		// which expects game actions rather than key codes. Being static, it is refilled by each
		// new Game.
		DIRECTIONS[3] = Canvas.UP;
		DIRECTIONS[2] = Canvas.DOWN;
		DIRECTIONS[1] = Canvas.LEFT;
		DIRECTIONS[0] = Canvas.RIGHT;
	}
	
	/**
	 * Monta pedras
	 */
	private Stone[][] newStones() throws Exception {
		
		Stone[][] pedras = new Stone[4][4];
		
		for( byte i = 0; i < 4; i++ )
			for( byte j = 0; j < 4; j++ ) 
				pedras[i][j] = new Stone(i,j);
		
		return pedras;
	}
	
	public final void paint(Graphics g) {
		
		/**
		 * Tela eh desenhada apenas quando o jogo nao esta em pausa
		 */		
		try {
			if( !isPause() ) {
				
				if( ! useAlternativeBackground )
				{
					background = backgrounds[0];
				}
				else
				{
					background = backgrounds[1];
					// Reset at once, so the alternate background lasts for one frame only.
					useAlternativeBackground = false;
				}
				
				g.drawImage(background, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
				
				for( int i = 0; i < 4; i++ )
					for( int j = 0; j < 4; j++ ) {
										
						Stone pedraAux = stones[i][j];
						// Each tile is drawn at its own pixel x,y. On a slide only the moving
						// tile's coordinates change; its grid slot changes through the swap in
						// key.
						g.drawImage(pedraAux.image, getX() + pedraAux.x, getY() + pedraAux.y, Graphics.TOP | Graphics.LEFT);
						
					    g.drawString("" + point + "", 
					    						(getWidth() - Font.getDefaultFont().stringWidth("" + point + "")) / 2,
					    						getY() + Util.A - 20, Graphics.TOP | Graphics.LEFT);
					}
			}
									
			repaint();
	
			Util.sleep(Util.SLEEP_JOGO);
			
			// In auto mode every frame makes one random move, with Util.nextByte(0,4) picking an
			// index into DIRECTIONS.
			if( auto ) key(DIRECTIONS[Util.nextByte(0,4)], true);
		}
		catch(Exception e) { e.printStackTrace(); }
	}
	
	private final void pointAnimation()
	{
		useAlternativeBackground = true;
	}
	
	protected final void keyPressed(int key) {
	    key(getGameAction(key), true);
	}
	
	protected final void keyReleased(int key) {
	    key(getGameAction(key), false);
	}

	private final void key(int gameAction, boolean isKeyPressed) {
	 
	    if( up(gameAction) && isKeyPressed ) 
	    {
	    	// An up action slides the tile below the blank up 33 pixels, then the blank's row
	    	// grows and the grid entries swap. Example: with the blank at (2,1), the tile at (2,2)
	    	// moves up and the blank ends at (2,2). Nothing happens when the blank is in the
	    	// bottom row.
	    	if( emptyJ < 3 ) {
	    	
	    		stones[emptyI][underTheEmpty()].up();
	    		
	    		emptyJ++;
	    		// After the increment, aboveTheEmpty() is the old blank slot, so the moved tile
	    		// goes there and the blank takes the new slot.
	    		Stone stoneAux = stones[emptyI][emptyJ];
	    		stones[emptyI][emptyJ] = stones[emptyI][aboveTheEmpty()];
	    		stones[emptyI][aboveTheEmpty()] = stoneAux;	    		
	    		
	    		score();
	    	}
	    }
	    else if( down(gameAction) && isKeyPressed ) 
	    {	    	
    		// Mirror of up: the tile above moves down and the blank row decreases. From the start,
    		// this moves the tile at (3,2) down and the blank to (3,2).
    		if( emptyJ > 0 ) {
    	    	
    	    	stones[emptyI][aboveTheEmpty()].down();
    	    	
    	    	emptyJ--;
    	    	Stone stoneAux = stones[emptyI][emptyJ];
	    		stones[emptyI][emptyJ] = stones[emptyI][underTheEmpty()];
	    		stones[emptyI][underTheEmpty()] = stoneAux;	    		
    	    	
	    		score();
    		}
	    }
	    else if( left(gameAction) && isKeyPressed ) 
	    {	    	
    		// The tile right of the blank moves left, so the blank's column grows. This is ignored
    		// when the blank is in column 3, as at the start.
    		if( emptyI < 3 ) {
    	    	
    	    	stones[rightToTheEmpty()][emptyJ].left();
    	    	
    	    	emptyI++;
    	    	Stone stoneAux = stones[emptyI][emptyJ];
	    		stones[emptyI][emptyJ] = stones[leftToTheEmpty()][emptyJ];
	    		stones[leftToTheEmpty()][emptyJ] = stoneAux;	    		
    	    	
	    		score();
    		}	    	
	    }
	    else if( right(gameAction) && isKeyPressed ) 
	    {	    	
    		// Mirror of left, ignored when the blank is in column 0.
    		if( emptyI > 0 ) {
    	    	
    	    	stones[leftToTheEmpty()][emptyJ].right();	    		
    	    	
    	    	emptyI--;
    	    	Stone stoneAux = stones[emptyI][emptyJ];
	    		stones[emptyI][emptyJ] = stones[rightToTheEmpty()][emptyJ];
	    		stones[rightToTheEmpty()][emptyJ] = stoneAux;	    		
    	    	
	    		score();
    		}	    	
	    }
	    else if( _5(gameAction) && isKeyPressed ) 
	    {	    	
    		// Toggling auto also changes the shared Util.SLEEP_JOGO, so every screen that sleeps
    		// on it runs at the chosen pace.
    		auto = !auto;	    	
	    	Util.SLEEP_JOGO = auto ? Util.SLEEP_JOGO_AUTO : Util.SLEEP_JOGO_MANUAL;
	    }	    
	}	
	
	/**
	 * A cada jogada deve calcular a pontuacao
	 */
	private final void score() {

		int	points = 0;
		char[] sentencas = new char[4];		
				
		/**
		 * Linhas		 
		 */
		for( int j = 0; j < 4; j++ ) {
	
			// Each row j is read left to right into sentencas and also into currentBoard at 4*j+i,
			// giving a row-major copy of the grid.
			for( int i = 0; i < 4; i++ ) {
				
				Stone stoneAux = stones[i][j];				
				sentencas[i] = stoneAux.c;
				
				currentBoard[4*j + i] = stoneAux.c;
			}
			
			if( isValidSentence(sentencas) )
        		points++;				
		}
		
		// Only a board with all four rows valid earns a point, and only the first time its
		// stripped form is seen.
		if( points == 4 )
		{	
			if( ! solutions.contains( Util.stripSpaces( currentBoard ) ) )
			{
				pointAnimation();
				point++;
	
				solutions.addElement( Util.stripSpaces( currentBoard ) );
			}
		}
	}
	
	/**
	 * Verifica se a sentenca eh uma desigualdade valida
	 */
	private final boolean isValidSentence(char[] sentencaAux) {
		
		// Four layouts are accepted: two digits, sign, digit; digit, sign, two digits; digit,
		// sign, digit, blank; and blank, digit, sign, digit. Example: 4,<,5,6 matches the second
		// layout and compares 4 < 56. Any other mix, such as a blank in the middle, gives false.
		if( isNumber(sentencaAux[0]) && isNumber(sentencaAux[1]) && isSignal(sentencaAux[2]) && isNumber(sentencaAux[3]) ) {
			
			if( sentencaAux[2] == '>' )
				return number(sentencaAux[0], sentencaAux[1]) > number('0', sentencaAux[3]);
			else
				return number(sentencaAux[0], sentencaAux[1]) < number('0', sentencaAux[3]);				
		}
		else if( isNumber(sentencaAux[0]) && isSignal(sentencaAux[1]) && isNumber(sentencaAux[2]) && isNumber(sentencaAux[3]) ) {
		
			if( sentencaAux[1] == '>' )
				return number('0', sentencaAux[0]) > number(sentencaAux[2], sentencaAux[3]);
			else
				return number('0', sentencaAux[0]) < number(sentencaAux[2], sentencaAux[3]);		
		}
		else if( isNumber(sentencaAux[0]) && isSignal(sentencaAux[1]) && isNumber(sentencaAux[2]) && isEspace(sentencaAux[3]) ) {
		
			if( sentencaAux[1] == '>' )
				return number('0', sentencaAux[0]) > number('0', sentencaAux[2]);
			else
				return number('0', sentencaAux[0]) < number('0', sentencaAux[2]);		
		}
		else if( isEspace(sentencaAux[0]) && isNumber(sentencaAux[1]) && isSignal(sentencaAux[2]) && isNumber(sentencaAux[3]) ) {
			
			if( sentencaAux[2] == '>' )
				return number('0', sentencaAux[1]) > number('0', sentencaAux[3]);
			else
				return number('0', sentencaAux[1]) < number('0', sentencaAux[3]);			
		} 
		else
			return false;
	}
	
	private final int number(char c1, char c2) {
		
		// Builds a value from ASCII digits, where 48 is '0'. number('5','4') is 54, while a
		// leading '0' gives one digit, so number('0','3') is 3.
		return (c1 - 48) * 10 + c2 - 48;
	}	
		
	private final boolean isNumber(char c) {
	
		// Only '1' to '6' count as digits; '0' and '7' to '9' do not.
		return c > '0' && c < '7';
	}
	
	private final boolean isSignal(char c) {
	
		return c == '<' || c == '>';
	}

	private final boolean isEspace(char c) {
		
		return c == ' ';
	}
	
	private final int leftToTheEmpty() {
		
		return emptyI - 1;
	}
	
	private final int rightToTheEmpty() {
		
		return emptyI + 1;
	}
	
	private final int underTheEmpty() {
		
		return emptyJ + 1;
	}
	
	private final int aboveTheEmpty() {
		
		return emptyJ - 1;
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

	/**
	 * Salva o estado do jogo no RecordStore
	 */
	public final void save() {
		
		// The store is deleted first, so the point total gets record ID 1, the board ID 2 and each
		// solution 3 onward. resume reads them back in exactly that order.
		deleteRecords();
		
		addRecord( point + "" );
		saveCurrentBoard();		
		
		for( int i = 0; i < solutions.size(); i++ )
			addRecord( (String)solutions.elementAt(i) );						
	}

	private final void saveCurrentBoard()
	{
		// Two bytes per slot, row by row, holding the origin i and j of the tile in that slot: 16
		// slots make 32 bytes.
		byte[] currentBoard = new byte[32];
		int k = 0;		
		for( int j = 0; j < 4; j++ )
			for( int i = 0; i < 4; i++ )
			{				
				Stone pedraAux = stones[i][j];
				currentBoard[k++] = pedraAux.i;
				currentBoard[k++] = pedraAux.j;
			}

		addRecord( currentBoard );
	}

	private final void deleteRecords() {
		
		try {
			// When no store exists, the exception only goes to parent.error, and save carries on
			// writing a new store.
			RecordStore.deleteRecordStore( Game.RECORD_STORE_NAME );
		}
		catch(Exception e) { parent.error(e); }		
	}
	
	private final void addRecord(String str) {
		
		RecordStore db = null;		
		
		try {

			// Opened with create true, so the first write after deleteRecords makes a new store.
			db = RecordStore.openRecordStore( RECORD_STORE_NAME, true );						

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
        
			dos.writeUTF(str);
        
			byte[] b = baos.toByteArray();
        
			db.addRecord(b, 0, b.length);
			
			db.closeRecordStore();
		}
		catch(Exception e) {
			
			parent.error(e);
		}
		finally {
			
			Util.closeRecordStore(db);
		}
	}
		
	private final void addRecord(byte[] str) {
		
		RecordStore db = null;		
		
		try {

			db = RecordStore.openRecordStore( RECORD_STORE_NAME, true );						

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
        
			// The byte array is stored as a String through writeUTF; getCurrentBoard turns it back
			// into bytes with getBytes.
			dos.writeUTF(new String(str));
        
			byte[] b = baos.toByteArray();
        
			db.addRecord(b, 0, b.length);
			
			db.closeRecordStore();
		}
		catch(Exception e) {
			
			parent.error(e);
		}
		finally {
			
			Util.closeRecordStore(db);
		}
	}	
			
	public final void resume() throws Exception {
		
		// An empty or missing store makes getRecord return "", so parseInt throws and the
		// exception reaches the caller.
		point = Integer.parseInt( getRecord(1) );
				
		getCurrentBoard(2);
		
		solutions = getRecords(3);
	}

	private final void getCurrentBoard(int id) throws Exception {
		
		String posicoesAtuaisAsString = getRecord(id);
		byte[] posicoesAtuaisAsArray = posicoesAtuaisAsString.getBytes();
		
		// Java evaluates arguments left to right, so each pair of k++ reads origin i and then
		// origin j, the order saveCurrentBoard wrote. The Stone constructor also resets
		// emptyI/emptyJ when it places the blank.
		int k = 0;
		for( int j = 0; j < 4; j++ )
			for( int i = 0; i < 4; i++ )
				stones[i][j] = new Stone(i,j,posicoesAtuaisAsArray[k++],posicoesAtuaisAsArray[k++]);
	}
	
	private final String getRecord(int id) {
		
		RecordStore db = null;
		
		try {

			db = RecordStore.openRecordStore( RECORD_STORE_NAME, true );
			
			// An ID past the record count gives "" instead of an exception; other failures go to
			// parent.error and also yield "".
			if( id > db.getNumRecords() ) return "";
		
			ByteArrayInputStream bais = new ByteArrayInputStream( db.getRecord(id) );
			DataInputStream dis = new DataInputStream(bais);
			
			return dis.readUTF();
		}
		catch(Exception e) {
			
			parent.error(e);
		}
		finally {
			
			Util.closeRecordStore(db);
		}

		return "";
	}
		
	private final Vector getRecords(int id) {
		
		Vector records = new Vector();
	
		RecordStore db = null;
		
		try {

			db = RecordStore.openRecordStore( RECORD_STORE_NAME, true );												
			
			int n = db.getNumRecords();
			
			// Reads every ID from id up to the record count, relying on IDs running 1..n as save
			// writes them into a fresh store.
			for( int i = id; i <= n; i++ ) { 
			
				ByteArrayInputStream bais = new ByteArrayInputStream( db.getRecord(i) );
				DataInputStream dis = new DataInputStream(bais);
				records.addElement( dis.readUTF() );
			}
		}
		catch(Exception e) {
			
			parent.error(e);
		}
		finally {
			
			Util.closeRecordStore(db);
		}
				
		return records;
	}
	
	/**
	 * Estrutura da pedra que deve armazenar seu algarismo	
	 */
	private final class Stone
	{
	    /**
	     * Imagem da pedra
	     */
	    private final Image image;
	    
	    /**
	     * Posicao da pedra
	     */
	    private int x;
	    private int y;
	    
	    /**
	     * Origin slot of the tile, which picks its image and character. save writes these values,
	     * not the current slot.
	     */
	    final byte i;
	    final byte j;	    
	    
	    private final char c;
	    
		/**
		 * Construtor da pedra na sua posicao original.
		 * 	 
		 * @param i
		 * @param j
		 */
	    public Stone(byte i, byte j) throws Exception {
	    
	        this.image = Image.createImage("/imgs/jogo_pedra_" + i + "_" + j + ".png");
	        
	        // Slots are 32 pixels plus a 1-pixel gap, so slot i starts at 33*i+15 and row j at
	        // 33*j+8; for example, (2,1) sits at (81,41). The 33-pixel steps in up/down/left/right
	        // match this spacing.
	        x = i * 32 + 15 + i;
	        y = j * 32 + 8 + j;
	        	        
	        this.i = i;
	        this.j = j;	        	        
	        
	        c = positions[i][j];
	    }
	    
		/**
		 * Construtor da pedra de origem (originI, originJ) colocada na posicao (i, j).
		 * 	 
		 * @param i
		 * @param j
		 * @param originI
		 * @param originJ
		 */
	    public Stone(int i, int j, byte originI, byte originJ) throws Exception {
	    
	        this.image = Image.createImage("/imgs/jogo_pedra_" + originI + "_" + originJ + ".png");
	        
	        x = i * 32 + 15 + i;
	        y = j * 32 + 8 + j;
	        
    		// Image and character come from the origin slot, while the pixel position comes from
    		// the current slot (i, j).
    		c = positions[originI][originJ];
	        
	        // Restores the blank position while a saved board is rebuilt.
	        if( originI == 3 && originJ == 3 ) { emptyI = i; emptyJ = j; }
	        
	        this.i = originI;
	        this.j = originJ;	        	            	    		
	    }
	    
		/**
		 * Desloca a pedra para baixo 	
		 */
	    public final void down() {
	        
	        y += 33;
	    }
	    
		/**
		 * Desloca a pedra para cima	 	
		 */
	    public final void up() {
	        
	       	y -= 33;
	    }	
	    
		/**
		 * Desloca a pedra para esquerda 	
		 */	    
	    public final void left() {
	        
	    	x -= 33;
	    }
	    
		/**
		 * Desloca a pedra para direita	 	
		 */
	    public final void right() {
	        
	    	x += 33;
	    }	    	    
	}
	
	/**
	 * Verifica se existe um jogo salvo para prosseguir
	 * 	 
	 * @return
	 */
	public static final boolean isPodeContinuar() {
		
		RecordStore db = null;
		
		try {

			db = RecordStore.openRecordStore( RECORD_STORE_NAME, true );			
			
			// Opening with create true makes an empty store if none exists, so the answer is then
			// false; any error also gives false.
			return db.getNumRecords() > 0;
			
		} catch( Exception e ) { return false; }
		finally { Util.closeRecordStore(db); }					
	}				
}
