/*
 * Checks the start and the menu canvas while the game's own tick thread runs, so every test waits
 * with waitFor on state or other fields and never counts ticks. Each test starts with an empty
 * record store through Phone.start or startToMenu. Main menu items are indexed 0 to 6, and the
 * index is kept when a screen returns to the menu, which the key counts below rely on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The start and the menu screens, driven by the game's own tick.
 */
public class MenuTest {
	@Test
	public void startShowsTheLogoBarThenTheIntroThenFireOpensTheMainMenu() {
		Golf240 app = Phone.start();
		// The logo is checked at once, before the intro bar grows.
		assertTrue(Phone.screen(app.game::paint).images.contains(app.game.logoImage));
		Phone.waitFor("the bar to grow", () -> app.game.introProgress >= 50);
		Phone.waitFor("the intro image", () -> app.game.state == 1);
		assertEquals(app.game.introImage, Phone.screen(app.game::paint).images.get(0));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the main menu", () -> app.game.state == 2);
		assertTrue(Phone.screen(app.game::paint).text.containsAll(java.util.Arrays.asList("Start Game", "Instructions", "Exit")));
	}

	@Test
	public void mainMenuSelectionWrapsAtBothEndsAndFireOpensTheItem() {
		Golf240 app = Phone.startToMenu();
		// UP from the first item wraps to index 6, and DOWN from there wraps back to 0.
		Phone.press(Phone.UP);
		Phone.waitFor("the last item", () -> app.game.menuIndex == 6);
		Phone.press(Phone.DOWN);
		Phone.waitFor("the first item", () -> app.game.menuIndex == 0);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the instructions", () -> app.game.state == 11);
	}

	@Test
	public void instructionsAboutAndGlobalScorecardNotesShowTheirTextAndReturn() {
		Golf240 app = Phone.startToMenu();
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the instructions", () -> app.game.state == 11);
		assertTrue(Phone.screen(app.game::paint).text.contains("select angle and press"));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the main menu", () -> app.game.state == 2);
		// The index is still 1 from the instructions, so four DOWNs reach index 5, the about text.
		// UP then gives index 4, the scorecard notes.
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the about text", () -> app.game.state == 15);
		assertTrue(Phone.screen(app.game::paint).text.contains("Get Hooked!"));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the main menu", () -> app.game.state == 2);
		Phone.press(Phone.UP, Phone.FIRE);
		Phone.waitFor("the scorecard notes", () -> app.game.state == 14);
		assertTrue(Phone.screen(app.game::paint).text.contains("Scorecard will depend"));
		// The scorecard notes return on RIGHT_SOFT rather than FIRE.
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the main menu", () -> app.game.state == 2);
	}

	@Test
	public void soundTogglesTheLabelAndStopsAndStartsTheMusic() {
		Golf240 app = Phone.startToMenu();
		// Index 2 toggles sound and stays in the main menu, so a second FIRE turns the music back
		// on.
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("sound off", () -> app.game.soundOff == 1 && app.game.state == 2);
		assertTrue(Phone.screen(app.game::paint).text.contains("Sound OFF"));
		assertFalse(app.game.music.getState() == Player.STARTED);
		Phone.press(Phone.FIRE);
		Phone.waitFor("sound on", () -> app.game.soundOff == 0 && app.game.state == 2);
		assertTrue(Phone.screen(app.game::paint).text.contains("Sound ON"));
		assertEquals(Player.STARTED, app.game.music.getState());
	}

	@Test
	public void topScoreListsTheFiveStoredNamesAndScores() {
		Golf240 app = Phone.startToMenu();
		app.records.topNames = new String[] { "ann", "bob", "cy", "di", "ed" };
		app.records.topScores = new int[] { 50, 40, 30, 20, 10 };
		// Four UPs from 0 pass 6, 5 and 4 to reach index 3, the top five, which lists rank, name
		// and score in the stored order.
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		Phone.waitFor("the top five", () -> app.game.state == 13);
		assertEquals(java.util.Arrays.asList("Top5", "Name", "Score", "1", "ann", "50", "2", "bob", "40", "3", "cy", "30",
				"4", "di", "20", "5", "ed", "10"), Phone.screen(app.game::paint).text);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the main menu", () -> app.game.state == 2);
	}

	@Test
	public void exitStopsTheMusicAndEndsTheMidlet() throws Exception {
		Golf240 app = Phone.startToMenu();
		// The music is started first so that the exit can be seen to stop it; destroyApp also
		// clears navigation.running.
		app.game.music.start();
		Phone.press(Phone.UP, Phone.FIRE);
		Phone.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof Golf240));
		assertFalse(app.game.music.getState() == Player.STARTED);
		assertFalse(app.navigation.running);
	}

	@Test
	public void startGameShowsTheIntroTextThenTheModesThenThePreview() {
		Golf240 app = Phone.startToMenu();
		Phone.press(Phone.FIRE);
		Phone.waitFor("the intro text", () -> app.game.state == 10);
		Phone.waitFor("its paint", () -> Phone.screen(app.game::paint).text.contains("Play a round at the Gopher"));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the modes", () -> app.game.state == 21);
		assertTrue(Phone.screen(app.game::paint).text.containsAll(java.util.Arrays.asList("practise", "9 hole", "18 hole")));
		// The mode index wraps as well: UP from practise gives 18 hole, and DOWN gives practise
		// again.
		Phone.press(Phone.UP);
		Phone.waitFor("18 hole", () -> app.game.modeIndex == 2);
		Phone.press(Phone.DOWN);
		Phone.waitFor("practise", () -> app.game.modeIndex == 0);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the preview", () -> app.game.state == 22);
		assertEquals(0, app.game.holeIndex);
		Phone.Screen preview = Phone.screen(app.game::paint);
		// The preview draws the three label images and the course map, followed by five digit
		// images.
		assertEquals(java.util.Arrays.asList(app.game.holeImage, app.game.parImage, app.game.distanceImage, app.game.courseMap1,
				app.game.digitImages[1], app.game.digitImages[3], app.game.digitImages[2], app.game.digitImages[1],
				app.game.digitImages[8]), preview.images);
	}
}
