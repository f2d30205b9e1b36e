/*
 * Drives the game's score submission end to end against a local score server that is started once
 * for the class. The server runs as a separate process, and its URL reaches the game through a JAD
 * attribute written by serverAt. Each test follows the same sequence: practise reaches the submit
 * screen, a soft key picks yes or no, fillForm passes the form, and then the picker or menu is
 * checked. All tests post to and read from the same server, so its scorecard gathers scores from
 * every test and the tests check for contained lines or relative order, never the whole list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Submitting scores: the form, the country picker, the top five, the upload and the global
 * scorecard, against the stand-in score server started on a free local port.
 */
public class ScoreTest {
	static Process server;
	static String url;

	@BeforeClass
	public static void startServer() throws Exception {
		// The "0" argument asks the server for a free port, and the single file is run by the
		// launcher of the JDK that runs the tests.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ScoreServer.java", "0").start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		url = "http://localhost:" + line.substring(line.lastIndexOf(' ') + 1) + "/scores";
	}

	@AfterClass
	public static void stopServer() {
		// Ends the server process so its port is released after the class.
		server.destroy();
	}

	/** The option that points the game at a score server, by a JAD's attribute. */
	static String[] serverAt(String address) throws Exception {
		// Each call writes a new temporary JAD holding only this attribute.
		File jad = File.createTempFile("golf240", ".jad");
		Files.write(jad.toPath(), ("Score-Server-URL: " + address + "\n").getBytes(StandardCharsets.UTF_8));
		return new String[] { "--propertiesjad", jad.getPath() };
	}

	/**
	 * Sends body only when it is non-null and returns the reply text. An error status makes
	 * getInputStream throw, which fails the test.
	 */
	static String http(String method, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		if (body != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Plays a practise hole in the given strokes and goes on to the submit screen. */
	static Golf240 practise(int strokes, String... options) {
		Golf240 app = Phone.toHole(0, options);
		Phone.sink(app, strokes);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the submit screen", () -> app.game.state == 29);
		return app;
	}

	/** Types a name and details into the open form and gives its command. */
	static void fillForm(Golf240 app, String name) {
		Phone.waitFor("the form", () -> app.display.getCurrent() == app.submitForm);
		app.submitForm.nameField.setString(name);
		app.submitForm.detailsField.setString(name + "@example.org");
		Phone.command(app.submitForm);
		Phone.waitFor("the country picker", () -> app.game.state == 60 && app.display.getCurrent() == app.game);
	}

	@Test
	public void yesOpensTheFormThenThePickerAndFireUploadsTheScore() throws Exception {
		Golf240 app = practise(4, serverAt(url));
		Phone.press(Phone.LEFT_SOFT);
		fillForm(app, "ann");
		Phone.press(Phone.LEFT);
		// LEFT from letter index 0 wraps round to 25, and RIGHT from 25 wraps back to 0.
		Phone.waitFor("z", () -> app.game.countryIndex == 25);
		Phone.press(Phone.RIGHT);
		Phone.waitFor("a", () -> app.game.countryIndex == 0);
		// Five RIGHTs reach index 5, and UP from item 0 wraps to the last item, 2.
		Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.UP);
		Phone.waitFor("the last country of f", () -> app.game.countryIndex == 5 && app.game.countryItemIndex == 2);
		Phone.press(Phone.DOWN);
		Phone.waitFor("the first", () -> app.game.countryItemIndex == 0);
		// DOWN from item 0 moves to item 1, which FIRE submits and the server echoes as France.
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor("the answer", () -> app.display.getCurrent() == app.uploadScreen
				&& Phone.screen(app.uploadScreen::paint).text.contains("ann France 4"));
		assertTrue(http("GET", null).contains("ann France 4\n"));
		assertEquals("ann::ann@example.org::France::", app.records.playerEntry);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the main menu", () -> app.game.state == 2 && app.display.getCurrent() == app.game);
	}

	@Test
	public void noEntersAQualifyingTotalInItsPlaceAndAllIsSavedAcrossARestart() {
		Golf240 app = practise(6);
		// With these totals, 6 ranks third: 9, 7, 6, 5, 3 stay and the 1 drops out.
		app.records.topNames = new String[] { "a", "b", "c", "d", "e" };
		app.records.topScores = new int[] { 9, 7, 5, 3, 1 };
		Phone.press(Phone.RIGHT_SOFT);
		fillForm(app, "bo");
		Phone.press(Phone.FIRE);
		Phone.waitFor("the main menu", () -> app.game.state == 2);
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		Phone.waitFor("the top five", () -> app.game.state == 13);
		// The screen text holds rank, name and total triples from entry 3 on, giving five rows in
		// 15 entries.
		assertEquals(Arrays.asList("1", "a", "9", "2", "b", "7", "3", "bo", "6", "4", "c", "5", "5", "d", "3"),
				Phone.screen(app.game::paint).text.subList(3, 18));
		int hole = app.game.holeIndex;

		Golf240 again = Phone.restart();
		assertEquals(Arrays.asList("a", "b", "bo", "c", "d"), Arrays.asList(again.records.topNames));
		// Only the played hole records 6. The next hole, wrapping after the 18th, keeps "99".
		assertEquals("6", again.game.bestStrokes[hole]);
		assertEquals("99", again.game.bestStrokes[(hole + 1) % 18]);
		// The picker was not moved, so FIRE took the country at letter 0, item 0.
		assertEquals("bo::bo@example.org::Algeria::", again.records.playerEntry);
		assertEquals("bo", again.submitForm.nameField.getString());
	}

	@Test
	public void noWithATotalThatDoesNotQualifyReturnsToTheMenuWithNothingSaved() {
		Golf240 app = practise(6);
		// A total of 6 that only ties the lowest entry does not qualify, so no form opens.
		app.records.topScores = new int[] { 9, 8, 7, 6, 6 };
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the main menu", () -> app.game.state == 2);
		assertEquals(app.game, app.display.getCurrent());
		assertEquals("", Phone.restart().records.playerEntry);
	}

	@Test
	public void theNotesLeftSoftKeyListsTheServersScorecardBestFirst() throws Exception {
		// The body lines are name, empty details, country and total, the order the server splits
		// them in.
		http("POST", "low\n\nChile\n30");
		http("POST", "high\n\nPeru\n90");
		Golf240 app = Phone.startToMenu(serverAt(url));
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		Phone.waitFor("the notes", () -> app.game.state == 14);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor("the list", () -> app.display.getCurrent() == app.globalScoreScreen
				&& Phone.screen(app.globalScoreScreen::paint).text.contains("low Chile 30"));
		java.util.List<String> list = Phone.screen(app.globalScoreScreen::paint).text;
		assertTrue(list.indexOf("high Peru 90") < list.indexOf("low Chile 30"));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the main menu", () -> app.game.state == 2 && app.display.getCurrent() == app.game);
	}

	@Test
	public void withTheServerDownTheUploadAndTheScorecardSaySoAndTheGameGoesOn() throws Exception {
		int port;
		// The port is taken and then released at once, so nothing listens on it and both the
		// upload and the scorecard fetch fail.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Golf240 app = practise(4, serverAt("http://localhost:" + port + "/scores"));
		Phone.press(Phone.LEFT_SOFT);
		fillForm(app, "cy");
		Phone.press(Phone.FIRE);
		Phone.waitFor("the failure", () -> app.display.getCurrent() == app.uploadScreen
				&& Phone.screen(app.uploadScreen::paint).text.contains("Score server unavailable:"));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the main menu", () -> app.game.state == 2 && app.display.getCurrent() == app.game);
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		Phone.waitFor("the notes", () -> app.game.state == 14);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor("the failure", () -> app.display.getCurrent() == app.globalScoreScreen
				&& Phone.screen(app.globalScoreScreen::paint).text.contains("Score server unavailable:"));
		Phone.press(Phone.FIRE);
		Phone.waitFor("the main menu", () -> app.game.state == 2 && app.display.getCurrent() == app.game);
		Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		Phone.waitFor("the game going on", () -> app.game.state == 10);
	}
}
