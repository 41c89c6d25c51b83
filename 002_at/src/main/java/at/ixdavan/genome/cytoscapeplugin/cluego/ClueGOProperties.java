package at.ixdavan.genome.cytoscapeplugin.cluego;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JFileChooser;

/**
 * The ClueGO settings, one instance for the plug-in. The defaults come from ClueGO.properties
 * next to this class; a setting is changed with setProperty(key, value).
 */
public class ClueGOProperties extends Properties
{
	private static final long serialVersionUID = 1L;

	private static ClueGOProperties instance;

	/**
	 * Without ClueGO.properties, or when reading it fails, every getter falls back to its coded
	 * default.
	 */
	private ClueGOProperties()
	{
		try
		{
			InputStream in = ClueGOProperties.class.getResourceAsStream("ClueGO.properties");
			if (in != null)
			{
				load(in);
				in.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static synchronized ClueGOProperties getInstance()
	{
		if (instance == null)
			instance = new ClueGOProperties();
		return instance;
	}

	private String get(String key, String defaultValue)
	{
		// Values are trimmed, so "true " still counts. Every caller passes a non-null default, so
		// getProperty never returns null here.
		return getProperty(key, defaultValue).trim();
	}

	private boolean is(String key)
	{
		// Anything but "true" (case ignored) is false, a missing key included.
		return Boolean.parseBoolean(get(key, "false"));
	}

	private int getInt(String key, int defaultValue)
	{
		// A value that is not a decimal integer throws NumberFormatException; the default is not
		// used then.
		return Integer.parseInt(get(key, String.valueOf(defaultValue)));
	}

	// paths

	/**
	 * The folder for ClueGO's own files (licence, results); by default "ClueGO" in the user's home.
	 */
	public String getRootPath()
	{
		return get("rootPath", System.getProperty("user.home") + File.separator + "ClueGO");
	}

	/**
	 * The class path folder that the ontology files are read from.
	 */
	public String getJarSourcePath()
	{
		return get("jarSourcePath", "/at/ixdavan/genome/cytoscapeplugin/cluego/files");
	}

	/**
	 * The folder the results of a save are written to, as chosen in showSaveFileDialog.
	 */
	public String getFileSavingPath()
	{
		// Follows getRootPath until showSaveFileDialog sets fileSavingPath.
		return get("fileSavingPath", getRootPath() + File.separator + "ClueGOResults");
	}

	/**
	 * Asks for the folder to save a ClueGO project in; the results go to a folder with the given
	 * name inside it. Returns false when the user cancels.
	 */
	public boolean showSaveFileDialog(Component parent, String name)
	{
		JFileChooser chooser = new JFileChooser(getRootPath());
		chooser.setDialogTitle("Save " + name);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
			return false;
		// Kept in memory only, never written back to ClueGO.properties. Folder /data and name
		// "Run1" give /data/Run1.
		setProperty("fileSavingPath", chooser.getSelectedFile().getAbsolutePath() + File.separator + name);
		return true;
	}

	// licence

	/**
	 * No licence key ships with the plug-in: empty unless set.
	 */
	public String getInitialLicenseKey()
	{
		return get("initialLicenseKey", "");
	}

	public String getClueGODownloadPage()
	{
		return get("clueGODownloadPage", "");
	}

	// analysis

	/**
	 * The number of the current analysis with a leading space, e.g. " 1"; node, edge and
	 * attribute names end with it.
	 */
	public String getAnalysisCounter()
	{
		// With no analysisCounter set this is " 1".
		return " " + getInt("analysisCounter", 1);
	}

	public boolean isGoCompare()
	{
		return is("goCompare");
	}

	public boolean isShowComparison()
	{
		return is("showComparison");
	}

	public void setShowCompareToCluster(boolean show)
	{
		setProperty("showCompareToCluster", String.valueOf(show));
	}

	/**
	 * "Enrichment (Right-sided hypergeometric test)", "Depletion (Left-sided hypergeometric test)"
	 * or "Enrichment/Depletion (Two-sided hypergeometric test)".
	 */
	public String getStatisticalTestToUse()
	{
		return get("statisticalTest", "Enrichment (Right-sided hypergeometric test)");
	}

	public boolean isUseMidPValues()
	{
		return is("useMidPValues");
	}

	public boolean isUseDoublingForTwoSidedTest()
	{
		return is("useDoublingForTwoSidedTest");
	}

	/**
	 * "Bonferroni", "Bonferroni step down" or "Benjamini-Hochberg".
	 */
	public String getCorrectionMethod()
	{
		return get("correctionMethod", "Bonferroni step down");
	}

	public boolean isCalculateBonferroni()
	{
		// Exact text match: a different spelling or case makes all three correction checks false.
		return getCorrectionMethod().equals("Bonferroni");
	}

	public boolean isCalculateHolm()
	{
		return getCorrectionMethod().equals("Bonferroni step down");
	}

	public boolean isCalculateBenjamini()
	{
		return getCorrectionMethod().equals("Benjamini-Hochberg");
	}

	public Double getKappaScoreThreshold()
	{
		// Text that is not a number throws NumberFormatException.
		return Double.valueOf(get("kappaScoreThreshold", "0.3"));
	}

	/**
	 * Percentage of a term's genes that must come from one cluster to count as that cluster's.
	 */
	public int getClusterThreshold()
	{
		return getInt("clusterThreshold", 60);
	}

	public Color getCluster1Color()
	{
		// Must be a decimal integer, e.g. 16711680 for 0xFF0000 (red). Text like "0xFF0000" fails
		// to parse, and Color(int) ignores any alpha bits.
		return new Color(getInt("cluster1Color", 0xFF0000));
	}

	public Color getCluster2Color()
	{
		return new Color(getInt("cluster2Color", 0x00FF00));
	}

	// term selection shown in the summaries

	public int getMinLevel()
	{
		return getInt("minLevel", 3);
	}

	public int getMaxLevel()
	{
		return getInt("maxLevel", 8);
	}

	public boolean isEntireLevel()
	{
		return is("entireLevel");
	}

	public int getNoGenes1()
	{
		return getInt("noGenes1", 3);
	}

	public boolean isGetAllGenes1()
	{
		return is("getAllGenes1");
	}

	public int getMinPercentage1()
	{
		return getInt("minPercentage1", 4);
	}

	public boolean isGetAllPercentage1()
	{
		return is("getAllPercentage1");
	}

	public boolean isGoFusion()
	{
		return is("goFusion");
	}

	public boolean isGoGroup()
	{
		return is("goGroup");
	}

	// chart display

	public boolean isDisplayGeneNumber()
	{
		return is("displayGeneNumber");
	}

	public boolean isDisplayGenePercentGOTerm()
	{
		return is("displayGenePercentGOTerm");
	}

	public boolean isDisplayGenePercentInitialList()
	{
		return is("displayGenePercentInitialList");
	}

	public boolean isDisplaySmallestPValue()
	{
		return is("displaySmallestPValue");
	}
}
