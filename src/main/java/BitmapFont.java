import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text centred on x, the way every caller passes it. The glyph art is missing, so each font
 * is a system font with a colour of its own.
 */
public final class BitmapFont {
	static final BitmapFont textFont = new BitmapFont(Font.STYLE_PLAIN, 0x000000);
	static final BitmapFont scoreFont = new BitmapFont(Font.STYLE_PLAIN, 0xD00000);
	static final BitmapFont normalFont = new BitmapFont(Font.STYLE_PLAIN, 0x000000);
	static final BitmapFont selectedFont = new BitmapFont(Font.STYLE_BOLD, 0xD00000);
	Font font;
	int color;

	private BitmapFont(int style, int color) {
		this.font = Font.getFont(Font.FACE_PROPORTIONAL, style, Font.SIZE_SMALL);
		this.color = color;
	}

	static void drawString(Graphics graphics, String text, int x, int y, int anchor, BitmapFont font) {
		drawStringSpaced(graphics, text, x, y, anchor, 0, font);
	}

	/**
	 * Draws the characters one by one with spacing extra pixels between them.
	 */
	static void drawStringSpaced(Graphics graphics, String text, int x, int y, int anchor, int spacing, BitmapFont font) {
		graphics.setFont(font.font);
		graphics.setColor(font.color);
		// Centres the whole run, gaps included. Example: a 30 px wide 4-letter text with spacing 2
		// is 36 px wide, so drawing starts 18 px left of x. Empty text draws nothing.
		x -= (font.font.stringWidth(text) + spacing * (text.length() - 1)) / 2;
		for (int i = 0; i < text.length(); i++) {
			graphics.drawChar(text.charAt(i), x, y, anchor);
			// Each character is drawn where the last one ended plus spacing. With spacing 0 this
			// matches stringWidth's layout.
			x += font.font.charWidth(text.charAt(i)) + spacing;
		}
	}
}
