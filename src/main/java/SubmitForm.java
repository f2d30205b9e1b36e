import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The form where the player types a name and details after a round. Its command leads to the
 * country picker; prepare() then builds what the upload sends and enters the total into the top
 * five.
 */
public final class SubmitForm extends Form implements CommandListener {
	Golf240 app;
	boolean submitOnline;
	String country;
	String playerName;
	String playerDetails;
	String submitData;
	TextField nameField;
	TextField detailsField;

	/**
	 * The fields start with the stored player entry, "name::details::country::".
	 */
	public SubmitForm(Golf240 app) {
		super("Submit score");
		this.app = app;
		String entry = app.records.playerEntry;
		// For an entry "ann::x::y::" the name is "ann" and the details "x". An entry without "::"
		// gives empty fields.
		int end = entry.indexOf("::");
		this.nameField = new TextField("Name", end < 0 ? "" : entry.substring(0, end), 20, TextField.ANY);
		// Once a first "::" exists, a second one has to follow the details.
		this.detailsField = new TextField("Details", end < 0 ? "" : entry.substring(end + 2, entry.indexOf("::", end + 2)), 40, TextField.ANY);
		append(this.nameField);
		append(this.detailsField);
		addCommand(new Command("Next", Command.OK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		// Any command, "Next" being the only one, goes on to game state 60.
		this.app.showGame(60);
	}

	/**
	 * The top five are ordered as the submit screen checks them: a total takes the first place
	 * whose score is lower, and the last entry drops out.
	 */
	void prepare() {
		this.playerName = this.nameField.getString();
		this.playerDetails = this.detailsField.getString();
		int total = this.app.hole.totalScore;
		// The upload body is four lines: name, details, country and total.
		this.submitData = this.playerName + "\n" + this.playerDetails + "\n" + this.country + "\n" + total;
		for (int i = 0; i < 5; i++) {
			// The list stays in descending order. For scores 50,40,30,20,10, a total of 35 goes in
			// at index 2 and gives 50,40,35,30,20. A total equal to an entry goes after it. A
			// total no higher than any entry is left out.
			if (this.app.records.topScores[i] < total) {
				for (int j = 4; j > i; j--) {
					this.app.records.topNames[j] = this.app.records.topNames[j - 1];
					this.app.records.topScores[j] = this.app.records.topScores[j - 1];
				}
				this.app.records.topNames[i] = this.playerName;
				this.app.records.topScores[i] = total;
				// Returning stops the total from being inserted a second time.
				return;
			}
		}
	}
}
