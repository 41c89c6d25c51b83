package at.ixdavan.genome.biojava.cli.report;

/**
 * Is told when a command report it listens to changes.
 */
public interface CommandReportChangedListener {

	/**
	 * Called on the thread that changed the report, after the new value is stored.
	 */
	public void reportChanged(CommandReport report);
}
