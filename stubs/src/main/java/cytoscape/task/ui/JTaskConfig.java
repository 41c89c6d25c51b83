// Stand-in for the Cytoscape 2 task dialog settings (not served).
package cytoscape.task.ui;

public class JTaskConfig {

	private boolean cancelButton;
	private boolean status;
	private boolean timeElapsed;

	public void displayCancelButton(boolean flag) {
		cancelButton = flag;
	}

	public void displayStatus(boolean flag) {
		status = flag;
	}

	public void displayTimeElapsed(boolean flag) {
		timeElapsed = flag;
	}
}
