package at.ixdavan.genome.cytoscapeplugin.cluego.swing;

/**
 * Told by the analysis steps what they did, and asked by them whether the run was stopped.
 */
public interface ClueGOActionListener
{
	/**
	 * true once the run is stopped; the steps then return early.
	 */
	public boolean getClueGORunStatus();

	/**
	 * One entry per call.
	 */
	public void setClueGOLog(String logEntry);
}
