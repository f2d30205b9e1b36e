import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

import com.nokia.mid.ui.FullCanvas;

/**
 * Sends a score to the score server in a thread of its own and shows that it is sending, then the
 * server's answer or the failure. The server's address is the MIDlet attribute Score-Server-URL.
 * Any key returns to the main menu.
 */
public class UploadScreen extends FullCanvas implements Runnable {
	Golf240 app;
	/**
	 * What run() posts to the server; null fetches the scorecard instead.
	 */
	String data;
	String[] lines;

	public UploadScreen(Golf240 app) {
		this.app = app;
		this.lines = new String[0];
	}

	void send(String data, String name) {
		this.data = data;
		this.lines = new String[] { "Sending the score", "of " + name + "..." };
		new Thread(this).start();
	}

	public void run() {
		HttpConnection connection = null;
		try {
			// From here on, every failure, a non-200 answer included, ends in the catch and shows
			// its message.
			connection = (HttpConnection) Connector.open(this.app.getAppProperty("Score-Server-URL"));
			if (this.data != null) {
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream out = connection.openOutputStream();
				// The body is sent as UTF-8, and the answer is decoded the same way below.
				out.write(this.data.getBytes("UTF-8"));
				out.close();
			}
			// Only 200 is accepted. Any other code shows as "answer" and the code.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new Exception("answer " + connection.getResponseCode());
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				bytes.write(b);
			}
			in.close();
			String text = new String(bytes.toByteArray(), "UTF-8");
			// Only text ended by a newline becomes a line. "a\nb\nc" gives "a" and "b", and an
			// answer without a newline gives no lines.
			int count = 0;
			for (int i = 0; i < text.length(); i++) {
				if (text.charAt(i) == '\n') {
					count++;
				}
			}
			String[] answer = new String[count];
			for (int i = 0; i < count; i++) {
				answer[i] = text.substring(0, text.indexOf('\n'));
				text = text.substring(text.indexOf('\n') + 1);
			}
			// The whole array is swapped at once, so paint sees either the old lines or the new
			// ones.
			this.lines = answer;
		} catch (Exception e) {
			this.lines = new String[] { "Score server unavailable:", "" + e.getMessage() };
		}
		try {
			// If the open failed, connection is null and the resulting error is ignored like any
			// other close error.
			connection.close();
		} catch (Exception e) {
		}
	}

	public void paint(Graphics graphics) {
		graphics.drawImage(this.app.game.menuBackground, 0, 0, 20);
		for (int i = 0; i < this.lines.length; i++) {
			BitmapFont.drawString(graphics, this.lines[i], 120, 100 + i * 14, 20, BitmapFont.textFont);
		}
		BitmapFont.drawString(graphics, "Press a key to return", 120, 280, 20, BitmapFont.textFont);
	}

	public void keyPressed(int keyCode) {
		// Any key, even while the thread still runs, goes back to game state 2.
		this.app.showGame(2);
	}
}
