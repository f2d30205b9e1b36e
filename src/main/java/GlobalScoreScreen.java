/**
 * Lists the global scorecard that the score server answers, best first. Shown with mode 1, it
 * fetches the scorecard.
 */
public final class GlobalScoreScreen extends UploadScreen {
	int mode;

	public GlobalScoreScreen(Golf240 app) {
		super(app);
	}

	protected void showNotify() {
		if (this.mode == 1) {
			// Clearing mode first makes one fetch per mode 1 showing.
			this.mode = 0;
			this.lines = new String[] { "Retrieving the", "Global Scorecard..." };
			new Thread(this).start();
		}
	}
}
