/*
 * Stand-in for the Nokia UI API's com.nokia.mid.ui.DirectUtils, which no registry serves. The game
 * only calls getDirectGraphics and ignores its result, so the plain MIDP Graphics is handed back.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectUtils {
	private DirectUtils() {
	}

	/**
	 * This returns the Graphics itself, unlike Nokia's, which returns a DirectGraphics.
	 */
	public static Graphics getDirectGraphics(Graphics graphics) {
		return graphics;
	}
}
