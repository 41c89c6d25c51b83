package at.ixdavan.genome.biojava.cli.report;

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

	public void setCommandDescription(String commandDescription) {
		command_description_ = commandDescription;
	}

	public void setStarted(long started) {
		started_ = started;
	}

	public void setFinished(long finished) {
		finished_ = finished;
	}

	/**
	 * Marks the command as finished now.
	 */
	public void setFinished() {
		setFinished(System.currentTimeMillis());
	}

	public void setErrorMessage(String errorMessage) {
		error_message_ = errorMessage;
	}

	public void setProcessingUnitsDescription(String processingUnitsDescription) {
		processing_units_description_ = processingUnitsDescription;
	}
}
