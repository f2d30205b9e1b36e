/*
 * Drives every non-gameplay screen of the golf game on a full-screen canvas: splash, menus,
 * instructions, sound toggle, top scores, the hole preview, the scorecard, the score-submission
 * prompt and the country picker. A single integer `state` selects what `paint` draws, `keyPressed`
 * moves the selection indexes, and `select` turns the current selection into the next state. Some
 * states draw nothing and only redirect to another state, so their effect shows on the following
 * paint. The canvas also reads and writes shared objects on the owning MIDlet (`hole`, `records`,
 * `submitForm`, `display`) to start play, save results and hand off to other screens.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Extends the platform `FullCanvas`, so the whole display is available and the soft keys reach
 * `keyPressed` as negative key codes.
 */
public final class GolfCanvas extends FullCanvas {
	Golf240 app;
	/**
	 * Current screen code. 0 is the loading bar, 1 the intro, 2 the main menu and 3 the pause
	 * menu. 10 to 16 are main-menu results (menu index plus 10), 21 to 23 are mode, hole preview
	 * and scorecard, and 29 is the submit prompt. 30 to 33 are pause-menu results (menu index plus
	 * 30), and 60 is the country picker.
	 */
	int state;
	/**
	 * 0 means music is on and 1 means it is off. State 12 flips it, and music calls elsewhere run
	 * only while it is 0.
	 */
	int soundOff;
	int menuIndex;
	/**
	 * Width in pixels of the black loading bar. It grows by 5 per state-0 paint and is compared
	 * with exactly 100, so the step must divide 100.
	 */
	int introProgress;
	/**
	 * Zero-based hole, 0 to 17. It indexes `pars`, `strokeCounts` and `bestStrokes` and selects
	 * the preview map.
	 */
	int holeIndex;
	/**
	 * Letter row of `countryNames`, 0 to 25. Left and right wrap it at those bounds.
	 */
	int countryIndex;
	int countryItemIndex;
	/**
	 * Toggled between 0 and 1 by up and down in state 10. It is reset to 0 when leaving that
	 * screen.
	 */
	int confirmIndex;
	int modeIndex;
	/**
	 * Scorecard page for 18-hole mode: 0 shows holes 1 to 9 and 1 shows holes 10 to 18.
	 */
	int pageIndex;
	/**
	 * Par of each hole, in hole order. The hole preview draws its par digits separately, so a
	 * change here must be matched in the preview switch.
	 */
	int[] pars = { 3, 5, 4, 4, 4, 3, 4, 4, 4, 4, 5, 4, 4, 3, 4, 5, 3, 5 };
	Image moreImage;
	Image scoreCardImage;
	Image distanceImage;
	Image parImage;
	Image holeImage;
	Image logoImage;
	Image introImage;
	Image pressImage;
	Image menuBackground;
	Image courseMap1;
	Image courseMap2;
	Image courseMap3;
	Image courseMap4;
	Image courseMap5;
	Image courseMap6;
	Image courseMap7;
	Image courseMap8;
	Image courseMap9;
	Image courseMap10;
	Image courseMap11;
	Image courseMap12;
	Image courseMap13;
	Image courseMap14;
	Image courseMap15;
	Image courseMap16;
	Image courseMap17;
	Image courseMap18;
	Player music;
	/**
	 * Digit images 0 to 9, indexed by the digit value they draw.
	 */
	Image[] digitImages;
	/**
	 * Best stroke count per hole as text, filled in the constructor from the saved `holeResults`
	 * string. Entries stay null when fewer than 18 values are stored.
	 */
	String[] bestStrokes;
	/**
	 * Strokes taken on each hole of the current round as text. The scorecard reads it only for
	 * holes up to `holeIndex`.
	 */
	String[] strokeCounts;
	String[] mainMenuItems;
	String[] pauseMenuItems;
	String[] modeItems;
	String[] globalScoreNotes;
	String[] aboutLines;
	/**
	 * Letters shown in the country picker's strip. Position i matches row i of `countryNames`.
	 */
	String[] alphabet;
	String[] submitNotes;
	String[] gopherIntro;
	String[] howToPlayLines;
	/**
	 * 26 rows, one per starting letter a to z, each ending with "other". The rows for w and x hold
	 * only "other", so every row has at least one entry to select.
	 */
	String[][] countryNames;

	/**
	 * Draws each line `lineHeight` pixels below the previous one, starting at y. For example,
	 * `howToPlayLines` at y 120 with height 14 puts its eighth line at 218.
	 */
	private void drawTextLines(Graphics graphics, String[] lines, int x, int y, int lineHeight) {
		for (int i = 0; i < lines.length; i++) {
			BitmapFont.drawString(graphics, lines[i], x, y + i * lineHeight, 20, BitmapFont.textFont);
		}
	}

	/**
	 * Builds the text tables, then loads the intro music and the images, then parses the saved
	 * best strokes. `app.records` must already be loaded when this runs.
	 */
	public GolfCanvas(Golf240 midlet) {
		this.digitImages = new Image[10];
		this.bestStrokes = new String[18];
		this.strokeCounts = new String[18];
		this.mainMenuItems = new String[] { "Start Game", "Instructions", "Sound ON", "Top Score", "Global Scorecard", "About Pufferplay", "Exit" };
		this.pauseMenuItems = new String[] { "Continue Game", "New Game", "Main menu", "Exit" };
		this.modeItems = new String[] { "practise", "9 hole", "18 hole" };
		this.globalScoreNotes = new String[] { "Retrieval of Global", "Scorecard will depend", "on carrier networks", "and handset compatibility" };
		this.aboutLines = new String[] { "Did you know that Fugu", "is a fatal delicacy?", "Now experience the same", "heart pounding but yet", "deliciously prepared", "menu of games @", "www.pufferplay.example.", "What r u waiting for?", "Get Hooked!" };
		this.alphabet = new String[] { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
		this.submitNotes = new String[] { "Submit your score to", "compete with gamers", "all round the globe.", "(This feature will", "depend on carrier ", "networks and handset", "compatibility.)" };
		this.gopherIntro = new String[] { "Play a round at the Gopher", "Golf Club, where your", "trusted personal gopher", "will assist you with the", "right clubs and insights", "that can be gained only", "from years of actually", "living beneath the golf", "course. With the help of", "this burrowing rodent and", "his extended family, lower", "your golf handicap to a", "level that would make most", "professionals jealous." };
		this.howToPlayLines = new String[] { "Press Joystick/5 to", "select angle and press", "again to select power", "for each shot. Sink", "the golf ball in the", "hole with the minimum", "strokes to move to the", "next hole." };
		this.countryNames = new String[][] { {
				"Algeria", "Argentina", "Armenia", "Australia", "Austria", 
				"Azerbaijan", "other" }, {
				"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", 
				"Botswana", "Brazil", "Brunei", "Bulgaria", "other" }, {
				"Cambodia", "Canada", "Chile", "China", "Colombia", 
				"Croatia", "Cuba", "Cyprus", "Czech Republic", "other" }, 
				{ "Denmark", "other" }, {
				"Ecuador", "Egypt", "Estonia", "Ethiopia", "other" }, 
				{ "Finland", "France", "other" }, {
				"Germany", "Ghana", "Greece", "other" }, { "Hong Kong", 
				"Hungary", "other" }, {
				"India", "Indonesia", "Iran", "Ireland", "Israel", 
				"Italy", "other" }, {
				"Jamaica", "Japan", "Jordan", "other" }, {
				"Kazakhstan", "Kenya", "Kuwait", "other" }, {
				"Latvia", "Lebanon", "Libya", "Lithuania", "other" }, {
				"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", 
				"Morocco", "other" }, {
				"Namibia", "Nepal", "Netherlands", "New Zealand", 
				"Nigeria", "Norway", "other" }, { "Oman", "other" }, {
				"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", 
				"Portugal", "other" }, { "Qatar", "other" }, {
				"Romania", "Russia", "other" }, {
				"Saudi Arabia", "Serbia", "Singapore", "Slovakia", 
				"Slovenia", "South Africa", "Spain", "Sri Lanka", 
				"Sweden", "Switzerland", "Syria", "other" }, {
				"Taiwan", "Tanzania", "Thailand", "Turkey", "other" }, {
				"Uganda", "Ukraine", "United Arab Emirates", 
				"United Kingdom", "United States", "Uruguay", "other" }, 
				{ "Venezuela", "Vietnam", "other" }, { "other" }, 
				{ "other" }, { "Yemen", "other" }, {
				"Zambia", "Zimbabwe", "other" } };
		this.app = midlet;
		try {
			// On an IO or media failure `music` stays null. Later `stop` and `start` calls sit
			// inside catch blocks, so a missing player is silently skipped.
			this.music = Manager.createPlayer(getClass().getResourceAsStream("/sound/intro.mid"), "audio/midi");
			this.music.realize();
		} catch (IOException ioException) {
			System.out.println("" + ioException);
		} catch (MediaException mediaException) {
			mediaException.printStackTrace();
		}
		loadImages();
		// split the stored hole results on their "&&" separators
		for (int i = 0; this.app.records.holeResults.indexOf("&&") != -1;) {
			this.bestStrokes[i] = this.app.records.holeResults.substring(0, this.app.records.holeResults.indexOf("&&"));
			this.app.records.holeResults = this.app.records.holeResults.substring(this.app.records.holeResults.indexOf("&&") + 2);
			i++;
		}
	}

	/**
	 * Draws the screen for `state`. Several cases also change state, toggle sound, switch the
	 * display or exit the app, so painting has side effects.
	 */
	public final void paint(Graphics graphics) {
		DirectUtils.getDirectGraphics(graphics);
		switch (this.state) {
		case 0:
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, 240, 300);
			// The bar grows 5 pixels per paint, so the intro appears after 20 state-0 paints. The
			// frame that reaches 100 still draws the full bar before switching to state 1.
			this.introProgress += 5;
			// Anchor 3 centres the image on the point. Anchor 20 elsewhere places an image's
			// top-left corner.
			graphics.drawImage(this.logoImage, 120, 150, 3);
			graphics.setColor(255, 0, 0);
			graphics.fillRect(70, 250, 100, 8);
			graphics.setColor(0, 0, 0);
			graphics.fillRect(70, 250, this.introProgress, 8);
			if (this.introProgress == 100) {
				this.state = 1;
				this.introProgress = 0;
				return;
			}
			break;
		case 1:
			graphics.drawImage(this.introImage, 0, 0, 20);
			return;
		case 2:
			graphics.drawImage(this.menuBackground, 0, 0, 20);
			drawMenu(graphics, this.mainMenuItems, this.menuIndex, 100);
			return;
		case 3:
			graphics.drawImage(this.menuBackground, 0, 0, 20);
			drawMenu(graphics, this.pauseMenuItems, this.menuIndex, 100);
			return;
		case 10:
			// When a paused game is being resumed, this screen draws nothing and hands the display
			// straight back to the hole.
			if (this.app.hole.resumeGame) {
				try {
					if (this.soundOff == 0) {
						this.music.stop();
					}
				} catch (Exception e) {
				}
				this.app.navigation.screen = 1;
				this.app.hole.resumeGame = false;
				this.app.display.setCurrent(this.app.hole);
				return;
			}
			graphics.drawImage(this.menuBackground, 0, 0, 20);
			drawTextLines(graphics, this.gopherIntro, 120, 95, 13);
			return;
		case 11:
			graphics.drawImage(this.menuBackground, 0, 0, 20);
			drawTextLines(graphics, this.howToPlayLines, 120, 120, 14);
			return;
		// Nothing is drawn in this state: it flips `soundOff`, relabels main-menu item 2, returns
		// to state 2 and requests a repaint so the menu shows the new label.
		case 12:
			if (this.soundOff == 0) {
				this.soundOff = 1;
				this.mainMenuItems[2] = "Sound OFF";
				this.state = 2;
				repaint();
				try {
					this.music.stop();
				} catch (Exception e) {
				}
			} else {
				this.soundOff = 0;
				this.mainMenuItems[2] = "Sound ON";
				this.state = 2;
				repaint();
				try {
					this.music.start();
				} catch (Exception e) {
				}
			}
			return;
		case 13:
			graphics.drawImage(this.menuBackground, 0, 0, 20);
			// Row 0 of each column is a header, and rows 1 to 5 show the five stored top entries
			// at 25-pixel spacing.
			String[] ranks = { "Top5", "1", "2", "3", "4", "5" };
			String[] names = { "Name", this.app.records.topNames[0], this.app.records.topNames[1],
					this.app.records.topNames[2], this.app.records.topNames[3], this.app.records.topNames[4] };
			String[] scores = { "Score", "" + this.app.records.topScores[0],
					"" + this.app.records.topScores[1], "" + this.app.records.topScores[2],
					"" + this.app.records.topScores[3], "" + this.app.records.topScores[4] };
			for (int i = 0; i < names.length; i++) {
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				graphics.setColor(255, 255, 255);
				graphics.drawString(ranks[i], 67, 117 + i * 25, 17);
				graphics.drawString(names[i], 115, 117 + i * 25, 17);
				graphics.drawString(scores[i], 172, 117 + i * 25, 17);
				graphics.setColor(255, 0, 0);
				// Separator under each row, 18 pixels below its text baseline position.
				graphics.drawLine(35, 135 + i * 25, 200, 135 + i * 25);
			}
			break;
		case 14:
			graphics.drawImage(this.menuBackground, 0, 0, 20);
			drawTextLines(graphics, this.globalScoreNotes, 120, 120, 14);
			BitmapFont.drawString(graphics, "Back", 200, 260, 20, BitmapFont.textFont);
			BitmapFont.drawString(graphics, "Continue", 50, 260, 20, BitmapFont.textFont);
			return;
		case 15:
			graphics.drawImage(this.menuBackground, 0, 0, 20);
			drawTextLines(graphics, this.aboutLines, 120, 110, 14);
			return;
		// Stops the music if one was created, then ends the MIDlet.
		case 16:
			try {
				if (this.music != null) {
					this.music.stop();
				}
			} catch (Exception e) {
			}
			this.app.destroyApp(false);
			this.app.notifyDestroyed();
			return;
		case 21:
			graphics.drawImage(this.menuBackground, 0, 0, 20);
			drawMenu(graphics, this.modeItems, this.modeIndex, 100);
			return;
		case 22:
			// Green map area above a black strip and a white info panel from y 254 down. Hole, par
			// and distance labels are drawn at x 90.
			graphics.setColor(154, 212, 50);
			graphics.fillRect(0, 0, 240, 249);
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 249, 240, 5);
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 254, 240, 66);
			graphics.drawImage(this.holeImage, 90, 265, 20);
			graphics.drawImage(this.parImage, 90, 281, 20);
			graphics.drawImage(this.distanceImage, 90, 299, 20);
			// hole number, par and distance drawn with digit images
			switch (this.holeIndex) {
			// In each case the hole number digits are drawn at x 130 (and 138 for a second digit)
			// and the par digit at x 122. The three distance digits are drawn at x 130, 138 and
			// 146, all from `digitImages`.
			case 0:
				graphics.drawImage(this.courseMap1, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[3], 122, 281, 20);
				graphics.drawImage(this.digitImages[2], 130, 299, 20);
				graphics.drawImage(this.digitImages[1], 138, 299, 20);
				graphics.drawImage(this.digitImages[8], 146, 299, 20);
				break;
			case 1:
				graphics.drawImage(this.courseMap2, 120, 130, 3);
				graphics.drawImage(this.digitImages[2], 130, 265, 20);
				graphics.drawImage(this.digitImages[5], 122, 281, 20);
				graphics.drawImage(this.digitImages[4], 130, 299, 20);
				graphics.drawImage(this.digitImages[4], 138, 299, 20);
				graphics.drawImage(this.digitImages[5], 146, 299, 20);
				break;
			case 2:
				graphics.drawImage(this.courseMap3, 120, 130, 3);
				graphics.drawImage(this.digitImages[3], 130, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[0], 138, 299, 20);
				graphics.drawImage(this.digitImages[3], 146, 299, 20);
				break;
			case 3:
				graphics.drawImage(this.courseMap4, 120, 130, 3);
				graphics.drawImage(this.digitImages[4], 130, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[5], 138, 299, 20);
				graphics.drawImage(this.digitImages[2], 146, 299, 20);
				break;
			case 4:
				graphics.drawImage(this.courseMap5, 120, 130, 3);
				graphics.drawImage(this.digitImages[5], 130, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[2], 138, 299, 20);
				graphics.drawImage(this.digitImages[7], 146, 299, 20);
				break;
			case 5:
				graphics.drawImage(this.courseMap6, 120, 130, 3);
				graphics.drawImage(this.digitImages[6], 130, 265, 20);
				graphics.drawImage(this.digitImages[3], 122, 281, 20);
				graphics.drawImage(this.digitImages[1], 130, 299, 20);
				graphics.drawImage(this.digitImages[6], 138, 299, 20);
				graphics.drawImage(this.digitImages[8], 146, 299, 20);
				break;
			case 6:
				graphics.drawImage(this.courseMap7, 120, 130, 3);
				graphics.drawImage(this.digitImages[7], 130, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[1], 138, 299, 20);
				graphics.drawImage(this.digitImages[2], 146, 299, 20);
				break;
			case 7:
				graphics.drawImage(this.courseMap8, 120, 130, 3);
				graphics.drawImage(this.digitImages[8], 130, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[0], 138, 299, 20);
				graphics.drawImage(this.digitImages[3], 146, 299, 20);
				break;
			case 8:
				graphics.drawImage(this.courseMap9, 120, 130, 3);
				graphics.drawImage(this.digitImages[9], 130, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[7], 138, 299, 20);
				graphics.drawImage(this.digitImages[6], 146, 299, 20);
				break;
			case 9:
				graphics.drawImage(this.courseMap10, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[0], 138, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[3], 138, 299, 20);
				graphics.drawImage(this.digitImages[5], 146, 299, 20);
				break;
			case 10:
				graphics.drawImage(this.courseMap11, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[1], 138, 265, 20);
				graphics.drawImage(this.digitImages[5], 122, 281, 20);
				graphics.drawImage(this.digitImages[4], 130, 299, 20);
				graphics.drawImage(this.digitImages[4], 138, 299, 20);
				graphics.drawImage(this.digitImages[7], 146, 299, 20);
				break;
			case 11:
				graphics.drawImage(this.courseMap12, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[2], 138, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[6], 138, 299, 20);
				graphics.drawImage(this.digitImages[0], 146, 299, 20);
				break;
			case 12:
				graphics.drawImage(this.courseMap13, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[3], 138, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[5], 138, 299, 20);
				graphics.drawImage(this.digitImages[8], 146, 299, 20);
				break;
			case 13:
				graphics.drawImage(this.courseMap14, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[4], 138, 265, 20);
				graphics.drawImage(this.digitImages[3], 122, 281, 20);
				graphics.drawImage(this.digitImages[1], 130, 299, 20);
				graphics.drawImage(this.digitImages[7], 138, 299, 20);
				graphics.drawImage(this.digitImages[3], 146, 299, 20);
				break;
			case 14:
				graphics.drawImage(this.courseMap15, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[5], 138, 265, 20);
				graphics.drawImage(this.digitImages[4], 122, 281, 20);
				graphics.drawImage(this.digitImages[3], 130, 299, 20);
				graphics.drawImage(this.digitImages[3], 138, 299, 20);
				graphics.drawImage(this.digitImages[8], 146, 299, 20);
				break;
			case 15:
				graphics.drawImage(this.courseMap16, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[6], 138, 265, 20);
				graphics.drawImage(this.digitImages[5], 122, 281, 20);
				graphics.drawImage(this.digitImages[5], 130, 299, 20);
				graphics.drawImage(this.digitImages[1], 138, 299, 20);
				graphics.drawImage(this.digitImages[9], 146, 299, 20);
				break;
			case 16:
				graphics.drawImage(this.courseMap17, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[7], 138, 265, 20);
				graphics.drawImage(this.digitImages[3], 122, 281, 20);
				graphics.drawImage(this.digitImages[1], 130, 299, 20);
				graphics.drawImage(this.digitImages[3], 138, 299, 20);
				graphics.drawImage(this.digitImages[9], 146, 299, 20);
				break;
			case 17:
				graphics.drawImage(this.courseMap18, 120, 130, 3);
				graphics.drawImage(this.digitImages[1], 130, 265, 20);
				graphics.drawImage(this.digitImages[8], 138, 265, 20);
				graphics.drawImage(this.digitImages[5], 122, 281, 20);
				graphics.drawImage(this.digitImages[4], 130, 299, 20);
				graphics.drawImage(this.digitImages[5], 138, 299, 20);
				graphics.drawImage(this.digitImages[6], 146, 299, 20);
			}
			return;
		case 23:
			graphics.drawImage(this.scoreCardImage, 0, 0, 20);
			BitmapFont.drawString(graphics, "" + this.app.hole.totalScore, 120, 280, 20, BitmapFont.scoreFont);
			// `modeIndex` follows `modeItems`: 0 practice shows one row for the played hole, 1
			// shows nine holes, and 2 shows eighteen holes over two pages.
			switch (this.modeIndex) {
			case 0:
				// Practice shows the single hole with its par and strokes taken from `app.hole`
				// rather than from the `pars` and `strokeCounts` arrays.
				BitmapFont.drawString(graphics, "" + (this.holeIndex + 1), 65, 44, 20, BitmapFont.scoreFont);
				BitmapFont.drawString(graphics, "" + this.app.hole.par, 115, 44, 20, BitmapFont.scoreFont);
				BitmapFont.drawString(graphics, "" + this.app.hole.strokes, 167, 44, 20, BitmapFont.scoreFont);
				BitmapFont.drawString(graphics, this.bestStrokes[this.holeIndex], 221, 44, 20, BitmapFont.scoreFont);
				break;
			case 1:
				for (int j = 0; j < 9; j++) {
					BitmapFont.drawString(graphics, "" + (j + 1), 65, 44 + j * 22, 20, BitmapFont.scoreFont);
					BitmapFont.drawString(graphics, "" + this.pars[j], 115, 44 + j * 22, 20, BitmapFont.scoreFont);
					// Holes not yet reached in this round show "-" in the strokes and best
					// columns. For example, with `holeIndex` 3, rows 1 to 4 are filled and rows 5
					// to 9 are dashed.
					if (j <= this.holeIndex) {
						BitmapFont.drawString(graphics, "" + this.strokeCounts[j], 167, 44 + j * 22, 20, BitmapFont.scoreFont);
						BitmapFont.drawString(graphics, this.bestStrokes[j], 221, 44 + j * 22, 20, BitmapFont.scoreFont);
					} else {
						BitmapFont.drawString(graphics, "-", 167, 44 + j * 22, 20, BitmapFont.scoreFont);
						BitmapFont.drawString(graphics, "-", 221, 44 + j * 22, 20, BitmapFont.scoreFont);
					}
				}
				break;
			case 2:
				int j;
				if (this.pageIndex == 0) {
					for (j = 0; j < 9; j++) {
						BitmapFont.drawString(graphics, "" + (j + 1), 65, 44 + j * 22, 20, BitmapFont.scoreFont);
						BitmapFont.drawString(graphics, "" + this.pars[j], 115, 44 + j * 22, 20, BitmapFont.scoreFont);
						if (j <= this.holeIndex) {
							BitmapFont.drawString(graphics, "" + this.strokeCounts[j], 167, 44 + j * 22, 20, BitmapFont.scoreFont);
							BitmapFont.drawString(graphics, this.bestStrokes[j], 221, 44 + j * 22, 20, BitmapFont.scoreFont);
						} else {
							BitmapFont.drawString(graphics, "-", 167, 44 + j * 22, 20, BitmapFont.scoreFont);
							BitmapFont.drawString(graphics, "-", 221, 44 + j * 22, 20, BitmapFont.scoreFont);
						}
					}
					// The "more" image appears only on page 0 and hints that down switches to the
					// second page.
					graphics.drawImage(this.moreImage, 120, 244, 17);
				} else {
					// second page: holes 10 to 18
					for (j = 0; j < 9; j++) {
						// Row j on this page is hole j + 10, so arrays are read at j + 9, and "-"
						// covers holes above `holeIndex`.
						BitmapFont.drawString(graphics, "" + (j + 1 + 9), 65, 44 + j * 22, 20, BitmapFont.scoreFont);
						BitmapFont.drawString(graphics, "" + this.pars[(j + 9)], 115, 44 + j * 22, 20, BitmapFont.scoreFont);
						if (j + 9 <= this.holeIndex) {
							BitmapFont.drawString(graphics, "" + this.strokeCounts[j + 9], 167, 44 + j * 22, 20, BitmapFont.scoreFont);
							BitmapFont.drawString(graphics, this.bestStrokes[j + 9], 221, 44 + j * 22, 20, BitmapFont.scoreFont);
						} else {
							BitmapFont.drawString(graphics, "-", 167, 44 + j * 22, 20, BitmapFont.scoreFont);
							BitmapFont.drawString(graphics, "-", 221, 44 + j * 22, 20, BitmapFont.scoreFont);
						}
					}
				}
				break;
			}
			return;
		case 29:
			graphics.drawImage(this.menuBackground, 0, 0, 20);
			// Soft keys answer this prompt in `keyPressed`: the left key for Yes and the right key
			// for No.
			drawTextLines(graphics, this.submitNotes, 120, 140, 14);
			BitmapFont.drawString(graphics, "No", 200, 260, 20, BitmapFont.textFont);
			BitmapFont.drawString(graphics, "Yes", 50, 260, 20, BitmapFont.textFont);
			return;
		// States 30 to 33 come from the pause menu. They only redirect to another state and draw
		// nothing in this pass.
		case 30:
			// Continue keeps `resumeGame` as it is, so state 10 hands the display back to the
			// paused hole if that flag is set.
			this.state = 10;
			return;
		case 31:
			// New game clears the resume flag, so state 10 shows the intro text instead of
			// returning to the hole.
			this.app.hole.resumeGame = false;
			this.state = 10;
			return;
		case 32:
			this.menuIndex = 0;
			this.state = 2;
			return;
		case 33:
			this.state = 16;
			return;
		case 60:
			graphics.setColor(233, 233, 233);
			graphics.fillRect(0, 0, 240, 320);
			BitmapFont.drawStringSpaced(graphics, "select your country", 120, 10, 20, 0, BitmapFont.normalFont);
			BitmapFont.drawStringSpaced(graphics, "{", 42, 30, 20, 0, BitmapFont.normalFont);
			BitmapFont.drawStringSpaced(graphics, "}", 199, 30, 20, 0, BitmapFont.normalFont);
			// letter strip shows 15 letters and scrolls once the selection passes the last one
			for (int j = 0; j < 15; j++) {
				// While the selected letter is among the first 15, the strip shows a to o with the
				// selection in place. Otherwise the strip starts at `countryIndex` - 14, so the
				// selection always sits in the last slot. For example, index 20 shows alphabet[6]
				// to alphabet[20] with "u" highlighted.
				if (this.countryIndex < 15) {
					if (j == this.countryIndex) {
						BitmapFont.drawStringSpaced(graphics, this.alphabet[j], 50 + j * 10, 30, 20, 0, BitmapFont.selectedFont);
					} else {
						BitmapFont.drawStringSpaced(graphics, this.alphabet[j], 50 + j * 10, 30, 20, 0, BitmapFont.normalFont);
					}
				} else if (j == 14) {
					BitmapFont.drawStringSpaced(graphics, this.alphabet[(j + (this.countryIndex - 14))], 50 + j * 10, 30, 20, 0, BitmapFont.selectedFont);
				} else {
					BitmapFont.drawStringSpaced(graphics, this.alphabet[(j + (this.countryIndex - 14))], 50 + j * 10, 30, 20, 0, BitmapFont.normalFont);
				}
			}
			// Countries for the chosen letter are listed 10 pixels apart, and the entry at
			// `countryItemIndex` uses the selected font.
			for (int j = 0; j < this.countryNames[this.countryIndex].length; j++) {
				if (j == this.countryItemIndex) {
					BitmapFont.drawStringSpaced(graphics, this.countryNames[this.countryIndex][j], 120, 50 + j * 10, 20, 0, BitmapFont.selectedFont);
				} else {
					BitmapFont.drawStringSpaced(graphics, this.countryNames[this.countryIndex][j], 120, 50 + j * 10, 20, 0, BitmapFont.normalFont);
				}
			}
			graphics.drawImage(this.pressImage, 120, 280, 17);
		}
	}

	/**
	 * Loads all images in one try block. If any load fails, every image after it stays null, and
	 * the exception is ignored.
	 */
	private void loadImages() {
		try {
			this.logoImage = Image.createImage("/fuguLogo.png");
			this.introImage = Image.createImage("/intro.png");
			this.pressImage = Image.createImage("/pess.png");
			this.menuBackground = Image.createImage("/menubg.png");
			Image.createImage("/arrow.png");
			this.courseMap1 = Image.createImage("/map/1.png");
			this.courseMap2 = Image.createImage("/map/2.png");
			this.courseMap3 = Image.createImage("/map/3.png");
			this.courseMap4 = Image.createImage("/map/4.png");
			this.courseMap5 = Image.createImage("/map/5.png");
			this.courseMap6 = Image.createImage("/map/6.png");
			this.courseMap7 = Image.createImage("/map/7.png");
			this.courseMap8 = Image.createImage("/map/8.png");
			this.courseMap9 = Image.createImage("/map/9.png");
			this.courseMap10 = Image.createImage("/map/10.png");
			this.courseMap11 = Image.createImage("/map/11.png");
			this.courseMap12 = Image.createImage("/map/12.png");
			this.courseMap13 = Image.createImage("/map/13.png");
			this.courseMap14 = Image.createImage("/map/14.png");
			this.courseMap15 = Image.createImage("/map/15.png");
			this.courseMap16 = Image.createImage("/map/16.png");
			this.courseMap17 = Image.createImage("/map/17.png");
			this.courseMap18 = Image.createImage("/map/18.png");
			this.distanceImage = Image.createImage("/panel/dist.png");
			this.parImage = Image.createImage("/panel/par.png");
			this.holeImage = Image.createImage("/panel/hole.png");
			this.digitImages[0] = Image.createImage("/panel/0.png");
			this.digitImages[1] = Image.createImage("/panel/1.png");
			this.digitImages[2] = Image.createImage("/panel/2.png");
			this.digitImages[3] = Image.createImage("/panel/3.png");
			this.digitImages[4] = Image.createImage("/panel/4.png");
			this.digitImages[5] = Image.createImage("/panel/5.png");
			this.digitImages[6] = Image.createImage("/panel/6.png");
			this.digitImages[7] = Image.createImage("/panel/7.png");
			this.digitImages[8] = Image.createImage("/panel/8.png");
			this.digitImages[9] = Image.createImage("/panel/9.png");
			this.scoreCardImage = Image.createImage("/scoreCard.png");
			this.moreImage = Image.createImage("/more.png");
		} catch (Exception e) {
		}
	}

	/**
	 * Draws one boxed row per item, 22 pixels apart from `top`. Each box is 124 pixels wide
	 * starting at x 58, so it is centred on x 120 like the text. The selected row differs only in
	 * the font used.
	 */
	private void drawMenu(Graphics graphics, String[] items,
			int selected, int top) {
		for (int i = 0; i < items.length; i++) {
			if (i == selected) {
				graphics.setColor(255, 255, 255);
				graphics.fillRect(58, top + i * 22, 124, 15);
				graphics.setColor(153, 153, 153);
				graphics.drawRect(58, top + i * 22, 124, 15);
				graphics.setColor(0, 0, 0);
				graphics.drawRect(59, top + i * 22 + 1, 122, 13);
				BitmapFont.drawStringSpaced(graphics, items[i], 120, top + i * 22 + 4, 20, 0, BitmapFont.selectedFont);
			} else {
				graphics.setColor(255, 255, 255);
				graphics.fillRect(58, top + i * 22, 124, 15);
				graphics.setColor(153, 153, 153);
				graphics.drawRect(58, top + i * 22, 124, 15);
				graphics.setColor(0, 0, 0);
				graphics.drawRect(59, top + i * 22 + 1, 122, 13);
				BitmapFont.drawStringSpaced(graphics, items[i], 120, top + i * 22 + 4, 20, 0, BitmapFont.normalFont);
			}
		}
	}

	/**
	 * Maps game actions to navigation. Every exception is swallowed, so a failing key handler
	 * leaves the state unchanged.
	 */
	public final void keyPressed(int keyCode) {
		try {
			switch (getGameAction(keyCode)) {
			case UP:
			case KEY_NUM2:
				if (this.state == 2) {
					// Moving up from 0 wraps to the last item: 0 + (7 - 1) gives 6 for the seven
					// main-menu entries.
					this.menuIndex = (this.menuIndex > 0 ? this.menuIndex - 1
							: this.menuIndex + (this.mainMenuItems.length - 1));
					return;
				}
				if (this.state == 3) {
					this.menuIndex = (this.menuIndex > 0 ? this.menuIndex - 1
							: this.menuIndex + (this.pauseMenuItems.length - 1));
					return;
				}
				if (this.state == 21) {
					this.modeIndex = (this.modeIndex > 0 ? this.modeIndex - 1
							: this.modeIndex + (this.modeItems.length - 1));
					return;
				}
				// Row length varies by letter, so the wrap uses the current row's length. This
				// relies on `countryItemIndex` being reset to 0 whenever the letter changes.
				if (this.state == 60) {
					this.countryItemIndex = (this.countryItemIndex > 0 ? this.countryItemIndex - 1
							: this.countryItemIndex + (this.countryNames[this.countryIndex].length - 1));
					return;
				}
				if ((this.state == 10) && (this.confirmIndex == 1)) {
					this.confirmIndex -= 1;
					return;
				}
				// Only the 18-hole scorecard has a second page, so up and down change the page
				// only in mode 2.
				if ((this.state == 23) && (this.pageIndex == 1)
						&& (this.modeIndex == 2)) {
					this.pageIndex -= 1;
					return;
				}
				break;
			case DOWN:
			case KEY_NUM8:
				if (this.state == 2) {
					this.menuIndex = (this.menuIndex < this.mainMenuItems.length - 1 ? this.menuIndex + 1
							: 0);
					return;
				}
				if (this.state == 3) {
					this.menuIndex = (this.menuIndex < this.pauseMenuItems.length - 1 ? this.menuIndex + 1
							: 0);
					return;
				}
				if (this.state == 21) {
					this.modeIndex = (this.modeIndex < this.modeItems.length - 1 ? this.modeIndex + 1
							: 0);
					return;
				}
				if (this.state == 60) {
					this.countryItemIndex = (this.countryItemIndex < this.countryNames[this.countryIndex].length - 1 ? this.countryItemIndex + 1
							: 0);
					return;
				}
				if ((this.state == 10) && (this.confirmIndex == 0)) {
					this.confirmIndex += 1;
					return;
				}
				if ((this.state == 23) && (this.pageIndex == 0)
						&& (this.modeIndex == 2)) {
					this.pageIndex += 1;
					return;
				}
				break;
			case RIGHT:
			case KEY_NUM6:
				// Changing the letter resets the item selection, because the new row may be
				// shorter than the old index.
				if (this.state == 60) {
					this.countryIndex = (this.countryIndex < 25 ? this.countryIndex + 1
							: 0);
					this.countryItemIndex = 0;
					return;
				}
				break;
			case LEFT:
			case KEY_NUM4:
				if (this.state == 60) {
					this.countryIndex = (this.countryIndex > 0 ? this.countryIndex - 1
							: this.countryIndex + 25);
					this.countryItemIndex = 0;
					return;
				}
				break;
			case FIRE:
			case KEY_NUM5:
				select();
				return;
			default:
				// soft keys: -6 is the left key, -7 the right key
				if ((keyCode == -6) && (this.state == 14)) {
					// The left soft key on the global-score notice opens the global score screen
					// in mode 1. Any failure leaves this canvas showing.
					try {
						this.app.globalScoreScreen.mode = 1;
						this.app.navigation.screen = 2;
						this.app.display.setCurrent(this.app.globalScoreScreen);
					} catch (Exception ignored) {
					}
					return;
				}
				if ((keyCode == -7) && (this.state == 14)) {
					this.state = 2;
				} else if ((keyCode == -6) && (this.state == 29)) {
					this.app.submitForm.submitOnline = true;
					this.app.display.setCurrent(this.app.submitForm);
				} else if ((keyCode == -7) && (this.state == 29)) {
					// No goes straight back to the menu when every stored top score is at least
					// the round total. Otherwise the form opens to record the score locally. For
					// example, with top scores 90, 80, 70, 60, 50, a total of 55 exceeds 50 and
					// opens the form, while 40 returns to the menu.
					if ((this.app.records.topScores[0] >= this.app.hole.totalScore)
							&& (this.app.records.topScores[1] >= this.app.hole.totalScore)
							&& (this.app.records.topScores[2] >= this.app.hole.totalScore)
							&& (this.app.records.topScores[3] >= this.app.hole.totalScore)
							&& (this.app.records.topScores[4] >= this.app.hole.totalScore)) {
						this.state = 2;
					} else {
						this.app.submitForm.submitOnline = false;
						this.app.display.setCurrent(this.app.submitForm);
					}
				} else if (keyCode == -6) {
					// In any other state the left soft key acts like the select key.
					select();
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Advances from the current screen to the next one. Menu states map their index to a state
	 * code, and the end-of-hole scorecard decides between the next hole and the submit prompt.
	 */
	private void select() {
		switch (this.state) {
		case 1:
			this.state = 2;
			break;
		case 2:
			// Adds 10 to the main-menu index, so items 0 to 6 become states 10 to 16. The order of
			// `mainMenuItems` must therefore match the paint cases.
			this.state = (this.menuIndex + 10);
			break;
		case 3:
			// Adds 30 to the pause-menu index, giving states 30 to 33, which paint then redirects.
			this.state = (this.menuIndex + 30);
			break;
		case 10:
			// Resets the state-10 toggle before moving on to mode selection.
			this.confirmIndex = 0;
			this.state = 21;
			break;
		case 11:
			this.state = 2;
			break;
		case 13:
			this.state = 2;
			break;
		case 15:
			this.state = 2;
			break;
		case 21:
			// practice mode plays a random hole, rounds start at the first hole
			this.holeIndex = (this.modeIndex == 0 ? Math
					.abs(this.app.hole.random.nextInt() % 18) : 0);
			this.app.hole.totalScore = 0;
			this.state = 22;
			break;
		case 22:
			try {
				this.music.stop();
			} catch (Exception e) {
			}
			// Stops the menu music, builds the level for `holeIndex`, clears the resume flag and
			// gives the display to the hole.
			this.app.hole.loadLevel();
			this.app.navigation.screen = 1;
			this.app.hole.resumeGame = false;
			this.app.display.setCurrent(this.app.hole);
			break;
		case 23:
			switch (this.modeIndex) {
			case 0:
				this.state = 29;
				break;
			case 1:
				// Hole index 8 is the ninth hole, so a 9-hole round ends at the submit prompt.
				// Otherwise the next hole's preview is shown.
				if (this.holeIndex == 8) {
					this.state = 29;
				} else {
					this.holeIndex += 1;
					this.state = 22;
				}
				break;
			case 2:
				// Index 17 is the last of 18 holes, after which the round ends.
				if (this.holeIndex == 17) {
					this.state = 29;
				} else {
					this.holeIndex += 1;
					this.state = 22;
				}
				break;
			}
			break;
		case 60:
			// Takes the highlighted country, lets the form prepare its data, then saves a record
			// of name, details and country joined by "::". The record is saved before any upload
			// starts.
			this.app.submitForm.country = this.countryNames[this.countryIndex][this.countryItemIndex];
			this.app.submitForm.prepare();
			this.app.records.playerEntry = (this.app.submitForm.playerName + "::" + this.app.submitForm.playerDetails + "::"
					+ this.app.submitForm.country + "::");
			this.app.records.save();
			// An online submission hands `submitData` to the upload screen. An offline one returns
			// to the main menu.
			if (this.app.submitForm.submitOnline) {
				this.app.navigation.screen = 3;
				this.app.uploadScreen.send(this.app.submitForm.submitData, this.app.submitForm.playerName);
				this.app.display.setCurrent(this.app.uploadScreen);
			} else {
				this.state = 2;
			}
			break;
		}
	}

	/**
	 * Restarts the music unless sound is off or the loading bar is still running, then repaints
	 * the current state.
	 */
	public final void resume() {
		if (this.state != 0) {
			try {
				if (this.soundOff == 0) {
					this.music.start();
				}
			} catch (Exception e) {
			}
		}
		repaint();
	}
}
