/*
 * Plays holes and rounds of the real game through Phone and checks the hole's and menu canvas's
 * fields and what their paint methods draw into Phone.Screen. Every test but the first reaches a
 * hole with Phone.toHole, which stops the game's tick thread, so each tick comes from Phone.tick
 * or tickUntil and exact values can be checked without racing the game. tee, shoot and strokeEnds
 * play one stroke, in that order. touchDown and sink skip the flight by dropping the ball at a
 * chosen x.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Playing holes and rounds. All but the first test give the ticks themselves, so that a shot
 * takes no longer than its ticks.
 */
public class HoleTest {
	/** Moves the ball and the view to x before a shot. */
	static void tee(Golf240 app, int x) {
		// Nothing is moved until the hole is ready. ballX and scrollX are set together with their
		// start copies and keep scrollX = 125 - x, as touchDown does; x = -860 gives scrollX 985.
		// manX puts the player 4 to the left of the ball.
		Phone.tickUntil(app, "the mouse run", () -> app.hole.ready);
		app.hole.ballX = app.hole.startBallX = x;
		app.hole.scrollX = app.hole.startScrollX = 125 - x;
		app.hole.manX = x - 4;
	}

	static void shoot(Golf240 app, int angle, int power) {
		// The angle sweeps by itself, so ticks run until it equals the wanted value. A key press
		// is handled on the emulator's thread, so the power bar (swingState 2) is awaited with
		// waitFor rather than ticked for. A value the sweep never hits exactly fails after 5000
		// ticks.
		Phone.tickUntil(app, "the angle", () -> app.hole.angle == angle);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the power bar", () -> app.hole.swingState == 2);
		Phone.tickUntil(app, "the power", () -> app.hole.power == power);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the swing", () -> app.hole.hit);
	}

	static void strokeEnds(Golf240 app) {
		// hit stays true for the whole stroke and turns false once the ball has stopped.
		Phone.tickUntil(app, "the end of the stroke", () -> !app.hole.hit);
	}

	@Test
	public void theTickPlaysAHoleFromTheMouseRunThroughAimPowerSwingFlightBounceAndStop() {
		// The tick thread still runs here, so the test waits rather than ticks and checks
		// thresholds such as angle >= 30 instead of exact values.
		Golf240 app = Phone.startToMenu();
		Phone.press(Phone.FIRE);
		Phone.waitFor("the intro text", () -> app.game.state == 10);
		// FIRE leaves the intro text, DOWN moves the mode from practise to 9 hole, and FIRE picks
		// it.
		Phone.press(Phone.FIRE, Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the preview", () -> app.game.state == 22);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the mouse to run in", () -> app.hole.mouseRunTimer > 10 && !app.hole.ready);
		Phone.waitFor("the angle sweep", () -> app.hole.ready && app.hole.angle >= 30);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the power bar", () -> app.hole.power >= 30);
		// The angle is read once the power bar runs; the check after the second FIRE shows the
		// power press did not change it.
		int angle = app.hole.angle;
		Phone.press(Phone.FIRE);
		Phone.waitFor("the swing", () -> app.hole.hit);
		assertEquals(angle, app.hole.angle);
		assertEquals(1, app.hole.strokes);
		int power = app.hole.power;
		Phone.waitFor("the flight", () -> app.hole.ballY < 150);
		// With integer division this holds only when scrollX is at least 10, so the view has
		// scrolled during the flight.
		assertTrue(app.hole.yards - app.hole.scrollX / 10 < app.hole.yards);
		Phone.waitFor("a bounce with less power", () -> app.hole.power < power);
		Phone.waitFor("the ball to stop", () -> !app.hole.hit);
	}

	@Test
	public void hazardsTreesAndCarsKnockBackTheTopTakesTheScriptedFlight() {
		Golf240 app = Phone.toHole(1);
		tee(app, -860);
		shoot(app, 45, 50);
		// facingLeft == 1 marks the knock-back; the tree cuts the power from 50 to 38, and ballX
		// grows on the next tick.
		Phone.tickUntil(app, "the tree", () -> app.hole.facingLeft == 1);
		assertEquals(38, app.hole.power);
		int x = app.hole.ballX;
		Phone.tick(app);
		assertTrue(app.hole.ballX > x);
		strokeEnds(app);

		tee(app, -1400);
		shoot(app, 10, 20);
		// The car halves the power, from 20 to 10.
		Phone.tickUntil(app, "the car", () -> app.hole.facingLeft == 1);
		assertEquals(10, app.hole.power);
		strokeEnds(app);
		assertTrue(app.hole.ballX > -1460);

		tee(app, -840);
		shoot(app, 45, 50);
		Phone.tickUntil(app, "the ball to leave the top", () -> app.hole.falling);
		assertTrue(app.hole.ballY < -10);
		// Whatever the shot, the scripted flight ends with angle 70, power 20 and fallTimer 130.
		Phone.tickUntil(app, "the scripted flight's end", () -> !app.hole.falling);
		assertEquals(70, app.hole.angle);
		assertEquals(20, app.hole.power);
		assertEquals(130, app.hole.fallTimer);
	}

	@Test
	public void groundHazardsMouseHoleCarriesSandStopsWaterPutsBackCupRollsIn() {
		Golf240 app = Phone.toHole(1);
		// Dropping at -790 puts the ball in a hazard, and the stroke ends with the ball between
		// -1100 and -1085.
		Phone.touchDown(app, -790, 20);
		assertTrue(app.hole.inHazard);
		strokeEnds(app);
		assertTrue(app.hole.ballX <= -1085 && app.hole.ballX >= -1100);

		Phone.touchDown(app, -1700, 20);
		assertTrue(app.hole.hit);
		// holeIndex and loadLevel() switch the course without the menus. At -1900 on hole index 2
		// the ball stops at once, while at -1700 on the first hole it keeps moving.
		app.game.holeIndex = 2;
		app.hole.loadLevel();
		Phone.touchDown(app, -1900, 20);
		assertFalse(app.hole.hit);
		assertEquals(-1900, app.hole.ballX);

		app.game.holeIndex = 8;
		app.hole.loadLevel();
		// After the splash the ball is put back at -1438, and ready is false, so the next shot
		// must wait for ready again.
		Phone.touchDown(app, -1487, 20);
		assertTrue(app.hole.splashing);
		strokeEnds(app);
		assertEquals(-1438, app.hole.ballX);
		assertFalse(app.hole.ready);

		app.game.holeIndex = 0;
		app.hole.loadLevel();
		// Here rollDirection 1 carries the ball from -2070 to -2082, 12 towards smaller x, and
		// into the cup.
		Phone.touchDown(app, -2070, 20);
		assertEquals(1, app.hole.rollDirection);
		Phone.tickUntil(app, "the roll into the cup", () -> app.hole.succeeded);
		assertEquals(-2082, app.hole.ballX);
	}

	@Test
	public void atParTheSignsShowOverParTheCardSlidesThenTheScorecardKeepsTheBest() {
		Golf240 app = Phone.toHole(1);
		// The touchDown that sinks the ball adds no stroke, so the card shows the 3 set here.
		app.hole.strokes = 3;
		Phone.touchDown(app, app.hole.holeX + 7, 20);
		assertTrue(app.hole.succeeded);
		Phone.tickUntil(app, "the signs", () -> app.hole.endTimer == 25);
		// At endTimer 25 the hole draws exactly these three images, in this order.
		assertEquals(Arrays.asList(app.hole.goSign1, app.hole.goSign3, app.hole.goSign4), Phone.screen(app.hole::paint).images);
		Phone.tickUntil(app, "the scorecard", () -> app.game.state == 23);
		// Each card row is hole, par, strokes and best, after the total: here total 3, then hole
		// 1, par 3, 3 strokes, best 3.
		assertEquals(Arrays.asList("3", "1", "3", "3", "3"), Phone.screen(app.game::paint).text.subList(0, 5));
		assertEquals("3", app.game.bestStrokes[0]);

		Phone.press(Phone.FIRE);
		Phone.waitFor("the next preview", () -> app.game.state == 22);
		Phone.press(Phone.FIRE);
		Phone.waitFor("hole 2", () -> app.navigation.screen == 1);
		tee(app, app.hole.holeX + 20);
		Phone.Screen view = Phone.screen(app.hole::paint);
		List<Integer> grass = new ArrayList<>();
		for (int i = 0; i < view.images.size(); i++) {
			if (view.images.get(i) == app.hole.grassTile) {
				grass.add(view.imageX.get(i));
			}
		}
		// The three grass tiles step 204 apart.
		assertEquals("three ground tiles past the course's tiles", Arrays.asList(221, 17, -187), grass);
		app.game.bestStrokes[1] = "6";
		// Seven strokes on a par 5 is over par; the stored best "6" stays, as the card below
		// shows.
		app.hole.strokes = 7;
		Phone.touchDown(app, app.hole.holeX + 7, 20);
		assertTrue(app.hole.overPar);
		Phone.tickUntil(app, "the card", () -> app.hole.endTimer == 10);
		assertTrue(Phone.screen(app.hole::paint).images.contains(app.game.scoreCardImage));
		Phone.tickUntil(app, "the scorecard", () -> app.game.state == 23);
		// Total 10 is 3 + 7; hole 2 reads par 5, 7 strokes, best 6; hole 3 is unplayed, so its
		// strokes and best read "-".
		assertEquals(Arrays.asList("10", "1", "3", "3", "3", "2", "5", "7", "6", "3", "4", "-", "-"),
				Phone.screen(app.game::paint).text.subList(0, 13));
	}

	@Test
	public void pauseStopsThePlayAndLeftShiftsTheView() {
		Golf240 app = Phone.toHole(1);
		// One tick before the pause, so that a change in mouseRunTimer can be seen.
		Phone.tick(app);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the pause", () -> app.hole.paused);
		assertTrue(Phone.screen(app.hole::paint).text.contains("PAUSA"));
		int mouseRunTimer = app.hole.mouseRunTimer;
		Phone.tick(app);
		assertEquals(mouseRunTimer, app.hole.mouseRunTimer);
		// A second RIGHT_SOFT ends the pause, then LEFT shifts the view to scrollX 5, and ticks
		// advance mouseRunTimer again.
		Phone.press(Phone.RIGHT_SOFT, Phone.LEFT);
		Phone.waitFor("the view to shift", () -> app.hole.scrollX == 5);
		Phone.tick(app);
		assertEquals(mouseRunTimer + 1, app.hole.mouseRunTimer);
	}

	static void pauseMenu(Golf240 app) {
		// The wait covers both the state and the display, so that the keys that follow reach the
		// menu canvas.
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor("the pause menu", () -> app.game.state == 3 && app.display.getCurrent() == app.game);
	}

	@Test
	public void pauseMenuContinuesGoesToTheMainMenuAndBackStartsANewGameAndExits() {
		Golf240 app = Phone.toHole(1);
		tee(app, 125);
		shoot(app, 45, 20);
		strokeEnds(app);
		int ballX = app.hole.ballX;
		pauseMenu(app);
		assertEquals(Arrays.asList("Continue Game", "New Game", "Main menu", "Exit"), Phone.screen(app.game::paint).text);
		Phone.press(Phone.FIRE);
		Phone.tickUntil(app, "the hole again", () -> app.navigation.screen == 1);
		Phone.waitFor("the hole on the display", () -> app.display.getCurrent() == app.hole);
		assertEquals(ballX, app.hole.ballX);
		assertEquals(1, app.hole.strokes);

		pauseMenu(app);
		// Two DOWNs pick "Main menu"; its first item, "Continue Game", returns to the same ball.
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.tickUntil(app, "the main menu", () -> app.game.state == 2);
		assertEquals("Continue Game", Phone.screen(app.game::paint).text.get(0));
		Phone.press(Phone.FIRE);
		Phone.tickUntil(app, "the hole again", () -> app.navigation.screen == 1);
		assertEquals(ballX, app.hole.ballX);

		pauseMenu(app);
		// "New Game" clears resumeGame, and three FIREs go through the intro text, the modes and
		// the preview to a hole with no strokes and the ball at 125.
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.tickUntil(app, "the intro text", () -> app.game.state == 10 && !app.hole.resumeGame);
		Phone.tick(app);
		assertEquals(app.game, app.display.getCurrent());
		Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
		Phone.waitFor("a fresh hole", () -> app.navigation.screen == 1);
		assertEquals(0, app.hole.strokes);
		assertEquals(125, app.hole.ballX);

		pauseMenu(app);
		// UP wraps from "Continue Game" to "Exit". With the tick thread stopped, the test calls
		// repaint itself so that the menu canvas paints and the MIDlet ends.
		Phone.press(Phone.UP, Phone.FIRE);
		Phone.tickUntil(app, "the exit", () -> app.game.state == 16);
		app.game.repaint();
		Phone.waitFor("the end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof Golf240));
	}

	@Test
	public void roundsPractiseThenNineHolesThenEighteenInTurnToTheSubmitScreen() {
		Golf240 app = Phone.toHole(0);
		// A top five of 999 each leaves the round's total below every stored score.
		app.records.topScores = new int[] { 999, 999, 999, 999, 999 };
		// Practise is one hole; FIRE on its card leads to the submit screen (state 29).
		Phone.sink(app, 2);
		assertEquals(Arrays.asList("2", "" + (app.game.holeIndex + 1), "" + app.game.pars[app.game.holeIndex], "2", "2"),
				Phone.screen(app.game::paint).text);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the submit screen", () -> app.game.state == 29);
		for (int mode = 1; mode <= 2; mode++) {
			Phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
			Phone.waitFor("the intro text", () -> app.game.state == 10);
			// A single DOWN picks 9 hole and then 18 hole, because the mode choice is kept from
			// the previous round.
			Phone.press(Phone.FIRE, Phone.DOWN, Phone.FIRE);
			Phone.waitFor("the preview", () -> app.game.state == 22);
			for (int h = 0; h < 9 * mode; h++) {
				assertEquals(h, app.game.holeIndex);
				Phone.press(Phone.FIRE);
				Phone.waitFor("the hole", () -> app.navigation.screen == 1);
				Phone.sink(app, 1 + h % 4);
				List<String> card = Phone.screen(app.game::paint).text;
				// The first page holds nine rows, so only holes 0 to 7 have a next row to check.
				// Strokes of hole h sit at text index 3 + 4h: for h = 2, 3 strokes at index 11 and
				// "-" at 15.
				if (h < 8) {
					assertEquals("" + (1 + h % 4), card.get(3 + 4 * h));
					assertEquals("-", card.get(7 + 4 * h));
				}
				if (h < 9 * mode - 1) {
					Phone.press(Phone.FIRE);
					Phone.waitFor("the next preview", () -> app.game.state == 22);
				}
			}
			if (mode == 2) {
				Phone.press(Phone.DOWN);
				Phone.waitFor("the second page", () -> app.game.pageIndex == 1);
				// On the second page hole 18 (h = 17) reads par 5, 2 strokes and best 2.
				assertEquals(Arrays.asList("18", "5", "2", "2"), Phone.screen(app.game::paint).text.subList(33, 37));
				Phone.press(Phone.UP);
				Phone.waitFor("the first page", () -> app.game.pageIndex == 0);
			}
			Phone.press(Phone.FIRE);
			Phone.waitFor("the submit screen", () -> app.game.state == 29);
			// The strokes run 1, 2, 3, 4 repeated: nine holes make 21, eighteen make 40 + 1 + 2 =
			// 43.
			assertEquals(mode == 1 ? 21 : 43, app.hole.totalScore);
		}
	}

	static int[] soundStates(Golf240 app) {
		// The player states are read at three points: mouse run timer 12, manFrame 14 (the club
		// meets the ball), and the splash on hole index 8 at -1487.
		Phone.tickUntil(app, "the mouse run", () -> app.hole.mouseRunTimer == 12);
		int mouseRun = app.hole.mouseRunPlayer.getState();
		tee(app, 125);
		shoot(app, 45, 20);
		Phone.tickUntil(app, "the club on the ball", () -> app.hole.manFrame == 14);
		int hit = app.hole.hitPlayer.getState();
		app.game.holeIndex = 8;
		app.hole.loadLevel();
		Phone.touchDown(app, -1487, 20);
		return new int[] { mouseRun, hit, app.hole.splashPlayer.getState() };
	}

	@Test
	public void theHitMouseRunAndSplashPlayAndNoneWithSoundOff() {
		Golf240 app = Phone.toHole(1);
		assertArrayEquals(new int[] { Player.STARTED, Player.STARTED, Player.STARTED }, soundStates(app));
		// toHole starts afresh, ending the first MIDlet and emptying the record store, before
		// sound is turned off for the second run.
		Golf240 silent = Phone.toHole(1);
		silent.game.soundOff = 1;
		for (int state : soundStates(silent)) {
			assertNotEquals(Player.STARTED, state);
		}
	}
}
