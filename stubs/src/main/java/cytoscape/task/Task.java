// Stand-in for the Cytoscape 2 task interface (not served): work the host runs with a progress monitor.
package cytoscape.task;

public interface Task {

	void run();

	void halt();

	void setTaskMonitor(TaskMonitor taskMonitor) throws IllegalThreadStateException;

	String getTitle();
}
