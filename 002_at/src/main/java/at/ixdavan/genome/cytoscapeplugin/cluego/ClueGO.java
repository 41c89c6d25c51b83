package at.ixdavan.genome.cytoscapeplugin.cluego;

import at.ixdavan.genome.cytoscapeplugin.cluego.grouping.KappaScoreGrouping;
import at.ixdavan.genome.cytoscapeplugin.cluego.network.ClueGONetwork;
import at.ixdavan.genome.cytoscapeplugin.cluego.swing.ClueGOActionListener;
import at.ixdavan.genome.cytoscapeplugin.cluego.swing.ClueGOProgressListener;
import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;
import at.ixdavan.genome.cytoscapeplugin.obo.OBOReaderDriver;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.swing.JComponent;

/**
 * One ClueGO analysis: its result terms, the kappa scores between them, the ontology they come
 * from, the genes of the list(s) found in GO, the log of the run, and the network and charts
 * made from it. It is also the listener the analysis steps report to and ask whether
 * the run was stopped.
 */
public class ClueGO implements ClueGOActionListener, ClueGOProgressListener
{
	private SortedMap<Integer, ClueGOTerm> clueGOResultMap;
	private KappaScoreGrouping kappaScoreExplorer;
	private OBOReaderDriver oboDriver;
	private SortedSet<String> allGeneSymbolsFromListFoundInGO;
	private SortedSet<String> allGeneSymbolsFromListFoundInGOCluster1;
	private SortedSet<String> allGeneSymbolsFromListFoundInGOCluster2;

	/**
	 * Read and written only through the synchronized setClueGOLog and getClueGOLogging, so entries
	 * from concurrent steps are not interleaved.
	 */
	private StringBuffer clueGOLogging = new StringBuffer();
	/**
	 * true means stopped, as set by setClueGORunStatus. It starts false so a new analysis runs.
	 */
	private boolean clueGORunStatus = false;
	private int progress = 0;

	private String pertainingNetworkName;
	private ClueGONetwork clueGONetwork;
	/**
	 * Start empty rather than null, so callers can read them before any network is made.
	 */
	private SortedMap<Integer, String> allNodeTableData = new TreeMap<Integer, String>();
	private SortedMap<String, String> allEdgeTableData = new TreeMap<String, String>();
	private ArrayList<JComponent> clueGOResultGraphs = new ArrayList<JComponent>();

	/**
	 * @param clueGOResultMap the result terms by their position in the result
	 * @param kappaScoreExplorer the kappa scores between the result terms
	 * @param oboDriver the ontology the terms come from, or null
	 */
	public ClueGO(SortedMap<Integer, ClueGOTerm> clueGOResultMap, KappaScoreGrouping kappaScoreExplorer, OBOReaderDriver oboDriver,
			SortedSet<String> allGeneSymbolsFromListFoundInGO, SortedSet<String> allGeneSymbolsFromListFoundInGOCluster1,
			SortedSet<String> allGeneSymbolsFromListFoundInGOCluster2)
	{
		// The result map, scores and gene sets are kept as given, not copied. Later changes by the
		// caller show through the getters.
		this.clueGOResultMap = clueGOResultMap;
		this.kappaScoreExplorer = kappaScoreExplorer;
		this.oboDriver = oboDriver;
		this.allGeneSymbolsFromListFoundInGO = allGeneSymbolsFromListFoundInGO;
		this.allGeneSymbolsFromListFoundInGOCluster1 = allGeneSymbolsFromListFoundInGOCluster1;
		this.allGeneSymbolsFromListFoundInGOCluster2 = allGeneSymbolsFromListFoundInGOCluster2;
	}

	public SortedMap<Integer, ClueGOTerm> getClueGOResultMap()
	{
		return clueGOResultMap;
	}

	public KappaScoreGrouping getKappaScoreExplorer()
	{
		return kappaScoreExplorer;
	}

	public OBOReaderDriver getOboDriver()
	{
		return oboDriver;
	}

	public SortedSet<String> getAllGeneSymbolsFromListFoundInGO()
	{
		return allGeneSymbolsFromListFoundInGO;
	}

	public SortedSet<String> getAllGeneSymbolsFromListFoundInGOCluster1()
	{
		return allGeneSymbolsFromListFoundInGOCluster1;
	}

	public SortedSet<String> getAllGeneSymbolsFromListFoundInGOCluster2()
	{
		return allGeneSymbolsFromListFoundInGOCluster2;
	}

	// run state and log

	public boolean getClueGORunStatus()
	{
		return clueGORunStatus;
	}

	/**
	 * true stops the run: the steps still running return at their next check.
	 */
	public void setClueGORunStatus(boolean stopped)
	{
		this.clueGORunStatus = stopped;
	}

	public synchronized void setClueGOLog(String logEntry)
	{
		clueGOLogging.append(logEntry).append("\n");
	}

	public synchronized String getClueGOLogging()
	{
		return clueGOLogging.toString();
	}

	public int getProgress()
	{
		return progress;
	}

	public void setProgress(int progress)
	{
		// Stored as given, with no range check.
		this.progress = progress;
	}

	// network and views

	public String getPertainingNetworkName()
	{
		return pertainingNetworkName;
	}

	public void setPertainingNetworkName(String networkName)
	{
		this.pertainingNetworkName = networkName;
	}

	/**
	 * The network task of this analysis, made with the current settings on first use.
	 */
	public synchronized ClueGONetwork getClueGONetwork()
	{
		// Made once under this object's lock, so concurrent callers share one network task.
		if (clueGONetwork == null)
			clueGONetwork = new ClueGONetwork(this, ClueGOProperties.getInstance());
		return clueGONetwork;
	}

	public SortedMap<Integer, String> getAllNodeTableData()
	{
		return allNodeTableData;
	}

	public void setAllNodeTableData(SortedMap<Integer, String> allNodeTableData)
	{
		this.allNodeTableData = allNodeTableData;
	}

	public SortedMap<String, String> getAllEdgeTableData()
	{
		return allEdgeTableData;
	}

	public void setAllEdgeTableData(SortedMap<String, String> allEdgeTableData)
	{
		this.allEdgeTableData = allEdgeTableData;
	}

	/**
	 * The charts of this analysis; they are told of colour changes and saved with the project.
	 */
	public ArrayList<JComponent> getClueGOResultGraphs()
	{
		// The live list: callers add charts to it directly.
		return clueGOResultGraphs;
	}

	/**
	 * Told of new group colours (old colour to new colour) for the result table. No result tab
	 * is made for an analysis in this build (nothing calls ClueGOResultPanel.createResultTab: the
	 * analysis set-up screen is not in the repo), so there is no table to recolour.
	 */
	public void updateResultTableColors(HashMap<Color, Color> newColorMap)
	{
	}
}
