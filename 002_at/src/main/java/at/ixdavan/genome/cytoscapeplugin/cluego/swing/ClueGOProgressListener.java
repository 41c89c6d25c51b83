package at.ixdavan.genome.cytoscapeplugin.cluego.swing;

/**
 * Progress of a ClueGO run in percent.
 */
public interface ClueGOProgressListener
{
	public int getProgress();

	/**
	 * A value in percent.
	 */
	public void setProgress(int progress);
}
