import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real Golf240 in MicroEmulator's headless mode, presses its keys and reads its screens.
 * The record store lives under user.home, which the build points into target/.
 */
final class Phone {
	/**
	 * These are the key codes passed to the display's keyPressed for the arrow, fire and soft
	 * keys.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** Starts Golf240 with an empty record store. */
	static Golf240 start(String... options) {
		// With "--rms file" the store lives under .microemulator, so deleting that directory
		// empties it.
		delete(new File(System.getProperty("user.home"), ".microemulator"));
		return restart(options);
	}

	/** Starts Golf240 again, keeping what it stored. */
	static Golf240 restart(String... options) {
		// The earlier instance is destroyed first. Its destroyApp ends its tick thread, so only
		// one game runs.
		if (MIDletBridge.getCurrentMIDlet() instanceof Golf240) {
			Golf240 last = (Golf240) MIDletBridge.getCurrentMIDlet();
			last.destroyApp(true);
			last.notifyDestroyed();
		}
		// Loading the MIDlet through the system class loader makes Golf240 the test's own class,
		// so the instanceof checks and field reads work. The screen is 240 by 320.
		List<String> args = new ArrayList<>(Arrays.asList("--usesystemclassloader", "--rms", "file", "--resizableDevice", "240", "320"));
		args.addAll(Arrays.asList(options));
		args.add("Golf240");
		Headless.main(args.toArray(new String[0]));
		// navigation is the last thing startApp sets, so once it is non-null every screen exists.
		waitFor("the game to start", () -> MIDletBridge.getCurrentMIDlet() instanceof Golf240
				&& ((Golf240) MIDletBridge.getCurrentMIDlet()).navigation != null);
		return (Golf240) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts Golf240 and goes through the logo and intro to the main menu. */
	static Golf240 startToMenu(String... options) {
		Golf240 app = start(options);
		waitFor("the intro image", () -> app.game.state == 1);
		press(FIRE);
		waitFor("the main menu", () -> app.game.state == 2);
		return app;
	}

	static void press(int... keys) {
		for (int key : keys) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
			// Each key is released right after its press.
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
		}
	}

	/** Gives the first command of a screen, as its soft key does. */
	static void command(Displayable displayable) {
		try {
			// getCommands is not public, so it is reached by reflection.
			Method commands = Displayable.class.getDeclaredMethod("getCommands");
			commands.setAccessible(true);
			Command command = (Command) ((Vector<?>) commands.invoke(displayable)).get(0);
			MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, displayable);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// Waits up to 30 s, polling every 2 ms.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Ends the game's own tick thread, so that the test gives each tick itself. */
	static void stopTicks(Golf240 app) {
		app.navigation.running = false;
		// Waits until no thread runs Navigation code. Otherwise the game's own ticks would mix
		// with the test's.
		waitFor("the tick to stop", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread ->
				Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().equals("Navigation"))));
	}

	/** One tick of the game, and the paint it asks for. */
	static void tick(Golf240 app) {
		app.navigation.tick();
		// Menu states advance as the canvas paints, so the asked-for repaint is run within the
		// tick.
		MIDletBridge.getMIDletAccess().getDisplayAccess().serviceRepaints();
	}

	static void tickUntil(Golf240 app, String what, BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// A condition still false after 5000 ticks fails the test.
			if (i == 5000) {
				throw new AssertionError("no " + what + " in 5000 ticks");
			}
			tick(app);
		}
	}

	/** Starts Golf240, stops its tick and goes through the menus to the first hole of a mode. */
	static Golf240 toHole(int mode, String... options) {
		Golf240 app = startToMenu(options);
		// Ticks stop before the hole starts, so the test gives every tick on it.
		stopTicks(app);
		press(FIRE);
		waitFor("the intro text", () -> app.game.state == 10);
		press(FIRE);
		waitFor("the modes", () -> app.game.state == 21);
		for (int i = 0; i < mode; i++) {
			press(DOWN);
		}
		press(FIRE);
		waitFor("the preview", () -> app.game.state == 22);
		press(FIRE);
		waitFor("the hole", () -> app.navigation.screen == 1);
		return app;
	}

	/** Puts the ball down at x, as a shot with the power left ends there, and ticks once. */
	static void touchDown(Golf240 app, int x, int power) {
		HoleCanvas hole = app.hole;
		// Sets up the hole as if a 45-degree shot were ending at ground height 224 with no speed
		// left.
		hole.ready = hole.hit = true;
		hole.manFrame = 16;
		hole.flightTicks = 100;
		hole.angle = 45;
		hole.power = power;
		hole.speedX = hole.travelX = hole.travelY = 0;
		hole.ballX = hole.startBallX = x;
		hole.scrollX = hole.startScrollX = 125 - x;
		hole.ballY = 224;
		tick(app);
	}

	/** Ends the hole with the ball in the cup at the given strokes, and waits for the scorecard. */
	static void sink(Golf240 app, int strokes) {
		app.hole.strokes = strokes;
		touchDown(app, app.hole.holeX + 7, 20);
		tickUntil(app, "the scorecard", () -> app.game.state == 23);
		// The state turns 23 during a tick, but the display switches separately, so this waits.
		waitFor("the scorecard on the display", () -> app.display.getCurrent() == app.game);
	}

	/** What a paint method draws now: its text, a line for each string drawn, and its images. */
	static Screen screen(Consumer<Graphics> paint) {
		Screen screen = new Screen();
		paint.accept(screen);
		return screen;
	}

	static final class Screen extends Graphics {
		final List<String> text = new ArrayList<>();
		final List<Image> images = new ArrayList<>();
		final List<Integer> imageX = new ArrayList<>();
		Font font = Font.getDefaultFont();
		int nextX = -1, lastY;

		/** A character that does not follow the last one starts a new string. */
		public void drawChar(char c, int x, int y, int anchor) {
			// BitmapFont draws character by character. One drawn on the same y, right where the
			// last one ended, extends the string. With nonzero spacing, each character becomes a
			// string of its own.
			if (y != lastY || x != nextX) {
				text.add("");
			}
			text.set(text.size() - 1, text.get(text.size() - 1) + c);
			nextX = x + font.charWidth(c);
			lastY = y;
		}

		public void drawString(String s, int x, int y, int anchor) {
			text.add(s);
			// A drawString ends the run, so the next character starts a new string.
			nextX = -1;
		}

		public void drawImage(Image image, int x, int y, int anchor) {
			images.add(image);
			imageX.add(x);
		}

		public void setFont(Font font) {
			this.font = font;
		}

		public Font getFont() {
			return font;
		}

		/**
		 * Colours and shapes are not recorded. Only text, images and image x are.
		 */
		public void setColor(int rgb) {
		}

		public void setColor(int r, int g, int b) {
		}

		public void fillRect(int x, int y, int w, int h) {
		}

		public void drawRect(int x, int y, int w, int h) {
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
		}

		public void fillArc(int x, int y, int w, int h, int start, int arc) {
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}
}
