// Stand-in for the Cytoscape 2 task manager (not served): runs a task to its end, reporting its progress on the console.
package cytoscape.task.util;

import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;
import cytoscape.task.ui.JTaskConfig;

/** Runs the task in the calling thread, as the host's modal task dialog blocks until the end. */
public class TaskManager {

	/**
	 * The config is ignored here; Cytoscape 2 shows a task dialog built from it.
	 */
	public static boolean executeTask(final Task task, JTaskConfig config) {
		final boolean[] failed = new boolean[1];
		task.setTaskMonitor(new TaskMonitor() {
			public void setPercentCompleted(int percent) {
			}

			public void setEstimatedTimeRemaining(long time) {
			}

			public void setException(Throwable t, String userErrorMessage) {
				failed[0] = true;
				System.err.println(task.getTitle() + ": " + userErrorMessage + " (" + t + ")");
			}

			public void setStatus(String message) {
				System.out.println(task.getTitle() + ": " + message);
			}
		});
		task.run();
		return !failed[0];
	}
}
