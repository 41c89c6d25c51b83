package at.ixdavan.genome.biojava.cli.report;

import java.util.ArrayList;
import java.util.List;

/**
 * What a command reports about its run: its name and description, when it started and
 * finished, the error message (null when it ran fine) and what its processing units are.
 * Times are milliseconds as given by System.currentTimeMillis(); 0 means not set.
 */
public class CommandReport {

	private String key_ = null;
	private String command_name_ = null;
	private String command_description_ = null;
	private long started_ = 0;
	private long finished_ = 0;
	private String error_message_ = null;
	private String processing_units_description_ = null;
	/**
	 * A Long, so null can mean the number is unknown.
	 */
	private Long processing_units_ = null;
	// the listeners are told of each change of the times and the error message
	private List<CommandReportChangedListener> listeners_ = new ArrayList<CommandReportChangedListener>();

	public String getKey() {
		return key_;
	}

	public void setKey(String key) {
		key_ = key;
	}

	public String getCommandName() {
		return command_name_;
	}

	public void setCommandName(String commandName) {
		command_name_ = commandName;
	}

	/**
	 * Key, name, description and processing units description do not notify the listeners; call
	 * fireListeners afterwards to have them written.
	 */
	public void setCommandDescription(String commandDescription) {
		command_description_ = commandDescription;
	}

	/**
	 * Each change of the times or the error message notifies every listener, which for a file
	 * listener rewrites the file.
	 */
	public void setStarted(long started) {
		started_ = started;
		fireListeners();
	}

	public void setFinished(long finished) {
		finished_ = finished;
		fireListeners();
	}

	/**
	 * Marks the command as finished now.
	 */
	public void setFinished() {
		setFinished(System.currentTimeMillis());
	}

	public void setErrorMessage(String errorMessage) {
		error_message_ = errorMessage;
		fireListeners();
	}

	public void setProcessingUnitsDescription(String processingUnitsDescription) {
		processing_units_description_ = processingUnitsDescription;
	}

	public String getCommandDescription() {
		return command_description_;
	}

	public long getStarted() {
		return started_;
	}

	public long getFinished() {
		return finished_;
	}

	public String getErrorMessage() {
		return error_message_;
	}

	public String getProcessingUnitsDescription() {
		return processing_units_description_;
	}

	/**
	 * @return the number of processing units (e.g. reads) the command works on, null if unknown
	 */
	public Long getProcessingUnits() {
		return processing_units_;
	}

	/**
	 * @param fire true to tell the listeners at once
	 */
	public void setProcessingUnits(Long processingUnits, boolean fire) {
		// With fire false, several values can be set and written out once through fireListeners.
		processing_units_ = processingUnits;
		if (fire) {
			fireListeners();
		}
	}

	public void addListener(CommandReportChangedListener listener) {
		// Duplicates are dropped, so a listener is told once per change.
		if (!listeners_.contains(listener)) {
			listeners_.add(listener);
		}
	}

	/**
	 * Tells the listeners that the report changed (e.g. so it is written to its file).
	 */
	public void fireListeners() {
		// Works on a copy so a listener can add listeners while being told, without a
		// ConcurrentModificationException.
		for (CommandReportChangedListener listener : new ArrayList<CommandReportChangedListener>(listeners_)) {
			listener.reportChanged(this);
		}
	}
}
