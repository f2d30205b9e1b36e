import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: loads the records, creates the screens and starts the tick.
 */
public final class Golf240 extends MIDlet {
	Display display;
	GolfCanvas game;
	HoleCanvas hole;
	Records records;
	Navigation navigation;
	SubmitForm submitForm;
	UploadScreen uploadScreen;
	GlobalScoreScreen globalScoreScreen;

	protected void startApp() {
		// startApp runs again after a pause. An existing game means setup is done, so it only
		// resumes.
		if (this.game != null) {
			this.game.resume();
			return;
		}
		this.display = Display.getDisplay(this);
		// Records must exist before SubmitForm, whose constructor reads playerEntry.
		this.records = new Records(this);
		this.game = new GolfCanvas(this);
		this.hole = new HoleCanvas(this);
		this.submitForm = new SubmitForm(this);
		this.uploadScreen = new UploadScreen(this);
		this.globalScoreScreen = new GlobalScoreScreen(this);
		// Navigation comes last and its thread starts after every screen exists, because tick()
		// uses them.
		this.navigation = new Navigation(this);
		this.display.setCurrent(this.game);
		new Thread(this.navigation).start();
	}

	/**
	 * Hands the screen and the tick back to the menu canvas in the given state.
	 */
	void showGame(int state) {
		this.game.state = state;
		this.navigation.screen = 0;
		this.display.setCurrent(this.game);
	}

	protected void pauseApp() {
		try {
			// Any failure here is dropped so that pausing never fails.
			this.game.music.stop();
		} catch (Exception e) {
		}
	}

	protected void destroyApp(boolean unconditional) {
		this.navigation.running = false;
	}
}
