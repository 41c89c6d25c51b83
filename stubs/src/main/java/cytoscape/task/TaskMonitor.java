// Stand-in for the Cytoscape 2 task monitor (not served).
package cytoscape.task;

public interface TaskMonitor {

	void setPercentCompleted(int percent) throws IllegalArgumentException;

	void setEstimatedTimeRemaining(long time) throws IllegalThreadStateException;

	void setException(Throwable t, String userErrorMessage) throws IllegalThreadStateException;

	void setStatus(String message) throws IllegalThreadStateException, NullPointerException;
}
