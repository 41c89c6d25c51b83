package at.ixdavan.genome.cytoscapeplugin.cluego;

import at.ixdavan.genome.cytoscapeplugin.swing.GOVisualizationParameters;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The ClueGO panel shown in the west CytoPanel; one for the plug-in. It shows the current ClueGO
 * settings.
 */
public class ClueGOPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static ClueGOPanel instance;

	private JTextArea settingsArea = new JTextArea();

	private ClueGOPanel()
	{
		super(new BorderLayout());
		setName("ClueGO");
		// Read-only: the text is rebuilt from the settings, never taken from the user.
		settingsArea.setEditable(false);
		settingsArea.setBorder(BorderFactory.createTitledBorder("ClueGO settings"));
		add(settingsArea, BorderLayout.NORTH);
	}

	/**
	 * The panel, with its settings text brought up to date.
	 */
	public static synchronized ClueGOPanel instance()
	{
		// One panel for the plug-in, made on first call under the class lock.
		if (instance == null)
			instance = new ClueGOPanel();
		// Rebuilt on every call, so fetching the panel always shows the current settings.
		instance.settingsArea.setText(GOVisualizationParameters.getPatametersSummaryOverview()
				+ "Statistical test: " + ClueGOProperties.getInstance().getStatisticalTestToUse() + "\n"
				+ "Correction: " + ClueGOProperties.getInstance().getCorrectionMethod() + "\n"
				+ "Kappa score threshold: " + ClueGOProperties.getInstance().getKappaScoreThreshold());
		return instance;
	}
}
