/**
 * The game's tick: one thread that, about every 80 ms, drives the screen named by screen. 0
 * repaints the menu canvas, whose states advance as it paints, 1 runs one tick of the hole, 2
 * repaints the global scorecard and 3 the upload screen.
 */
public final class Navigation implements Runnable {
	Golf240 app;
	int screen;
	/**
	 * Cleared by destroyApp, the loop ends after its current sleep.
	 */
	boolean running;

	public Navigation(Golf240 app) {
		this.app = app;
		this.running = true;
	}

	public void run() {
		while (this.running) {
			tick();
			try {
				// The sleep follows the tick, so each period is 80 ms plus the tick's own time.
				Thread.sleep(80);
			} catch (InterruptedException e) {
			}
		}
	}

	void tick() {
		switch (this.screen) {
		case 0:
			this.app.game.repaint();
			break;
		case 1:
			this.app.hole.update();
			break;
		case 2:
			this.app.globalScoreScreen.repaint();
			break;
		case 3:
			this.app.uploadScreen.repaint();
			break;
		}
	}
}
