/*
 * Base canvas that records the screen size at construction and turns game actions into direction
 * and fire tests for subclasses such as Menu. It also holds a pause flag that pause() toggles.
 */
package main.display;

import javax.microedition.lcdui.Canvas;

public abstract class ACanvas extends Canvas {

	public int x;
	public int y;
	public int l;
	public int a;
	private boolean pause = false;

	/**
	 * Size is captured once; l and a are not updated later.
	 */
	public ACanvas() throws Exception {
		this.l = getWidth();
		this.a = getHeight();
		this.x = 0;
		this.y = 0;
	}

	public final boolean up(int gameAction) {
		return (gameAction == Canvas.UP);
	}

	public final boolean down(int gameAction) {
		return (gameAction == Canvas.DOWN);
	}

	public final boolean left(int gameAction) {
		return (gameAction == Canvas.LEFT);
	}

	public final boolean right(int gameAction) {
		return (gameAction == Canvas.RIGHT);
	}

	public final boolean _5(int gameAction) {
		return (gameAction == Canvas.FIRE);
	}

	public final int getL() {
		return this.l;
	}

	public final int getA() {
		return this.a;
	}

	/**
	 * Not final, so a subclass can supply its own origin, as Menu does.
	 */
	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public final boolean isPause() {
		return this.pause;
	}
	
	public final void setPause(boolean pause) {
		this.pause = pause;
	}
	
	public final void pause() {
		this.setPause(!this.isPause());
	}

}
