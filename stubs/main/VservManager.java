/**
 * Stand-in for the outside ad SDK's VservManager. It shows no ad: it only hands the MIDlet's
 * start and end over the way the SDK does once its ad is done.
 */
package main;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class VservManager {

	/**
	 * True once the start sequence has handed over to the MIDlet.
	 */
	public static boolean startMainApp = false;

	private final MathPuzzle midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = (MathPuzzle) midlet;
	}

	/**
	 * No ad: starts the MIDlet at once.
	 */
	public final void showAtStart() {
		startMainApp = true;
		midlet.constructorMainApp();
		midlet.startMainApp();
	}

	/**
	 * No ad: ends the MIDlet at once.
	 */
	public final void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
