/*
 * Splash screen that fills the canvas white and centres /imgs/splash_<index>.png, loaded once in
 * the constructor.
 */
package main.display;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Splash extends Canvas {

	private Image splash = null;
	
	public Splash(int index) throws Exception {
		this.splash = Image.createImage(new StringBuffer().append("/imgs/splash_").append(index).append(".png").toString());
	}
	
	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.drawImage(this.splash, this.getWidth()/2, this.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
	}
	
}
