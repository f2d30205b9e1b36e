import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved game: the best stroke count for each hole, the top five and the last player entry,
 * kept as one record in an RMS record store.
 */
public final class Records {
	Golf240 app;
	/**
	 * Best stroke count for each of the 18 holes, each followed by "&&". 99 stands for no best yet.
	 */
	String holeResults;
	String[] topNames;
	int[] topScores;
	String playerEntry;

	/**
	 * Loads the record, or keeps the defaults when the store is empty or unreadable.
	 */
	public Records(Golf240 app) {
		this.app = app;
		// 18 entries of "99&&" make a 72-character string.
		this.holeResults = "";
		for (int i = 0; i < 18; i++) {
			this.holeResults += "99&&";
		}
		this.topNames = new String[] { "-", "-", "-", "-", "-" };
		this.topScores = new int[5];
		this.playerEntry = "";
		try {
			RecordStore store = RecordStore.openRecordStore("golf240", true);
			// The first record added to a store gets id 1, and save() only ever writes that
			// record.
			if (store.getNumRecords() > 0) {
				// Fields are read in save()'s order: holeResults, then five name and score pairs,
				// then playerEntry.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				this.holeResults = in.readUTF();
				for (int i = 0; i < 5; i++) {
					this.topNames[i] = in.readUTF();
					this.topScores[i] = in.readInt();
				}
				this.playerEntry = in.readUTF();
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("" + e);
		}
	}

	/**
	 * Stores the best per hole, rebuilt from the game's bestStrokes, the top five and the player
	 * entry.
	 */
	public void save() {
		this.holeResults = "";
		for (int i = 0; i < 18; i++) {
			// bestStrokes is rebuilt into holeResults even if the write below fails.
			this.holeResults += this.app.game.bestStrokes[i] + "&&";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(this.holeResults);
			for (int i = 0; i < 5; i++) {
				out.writeUTF(this.topNames[i]);
				out.writeInt(this.topScores[i]);
			}
			out.writeUTF(this.playerEntry);
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("golf240", true);
			// The first save adds record 1. Later saves overwrite it.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("" + e);
		}
	}
}
