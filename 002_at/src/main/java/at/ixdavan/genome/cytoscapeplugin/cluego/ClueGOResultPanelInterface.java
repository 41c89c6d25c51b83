/*
 * Defines the calls a ClueGO results panel offers: selecting the ClueGO panel and an analysis tab,
 * removing an analysis network, exposing the Swing panel, and creating result tabs.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego;

import cytoscape.data.annotation.Annotation;

import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JPanel;

public interface ClueGOResultPanelInterface
{
    public void selectProgramPanel ();
    public void selectClueGOResultPanel (String analysisId);
    public void removeNetwork (String tabName, boolean isCompare);
    public JPanel getInternalPanel ();
    public ClueGOResultTabInterface createResultTab
    	(ClueGO clueGO, String geneSetName, String analysisCounter, Annotation annotation, HashMap<String, HashMap<String, HashSet<String>>> associatedGenes);
}
