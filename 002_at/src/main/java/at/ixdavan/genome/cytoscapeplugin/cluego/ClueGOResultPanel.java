/*
 * Manages the ClueGO results area in Cytoscape's south data panel. It builds a hidden panel named
 * "ClueGO" that wraps a scrolling tabbed pane, and keeps a map of colors per term. Result tabs
 * come from createResultTab, which hands each new tab this panel. The selection methods find the
 * panel by its name and a tab by its title. removeNetwork finds an analysis network by title and
 * destroys it along with its visual styles.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego;

import at.ixdavan.genome.cytoscapeplugin.cluego.utils.ClueGOTerm;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.annotation.Annotation;
import cytoscape.view.cytopanels.CytoPanel;
import cytoscape.visual.VisualMappingManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class ClueGOResultPanel implements ClueGOResultPanelInterface
{
    /**
     * Color assigned to each term, read and changed through the accessors below; getClasseColor
     * returns this same map, so edits made through it show up here too.
     */
    private HashMap<ClueGOTerm,Color> classeColor;
    
    private JPanel internalPanel;

    private JTabbedPane jTabbedPane;

	
    public ClueGOResultPanel ()
    {
        classeColor = new HashMap<ClueGOTerm,Color>();

        internalPanel = new JPanel();
        internalPanel.setVisible(false);
        // The name "ClueGO" is the key selectProgramPanel looks for among the south data panel's
        // components.
        internalPanel.setName("ClueGO");
        internalPanel.setLayout(new BorderLayout());
        
        jTabbedPane = new JTabbedPane();

        initComponents ();
    }
    
    private void initComponents ()
    {
        // The north panel is added empty; all result content lives in the tabbed pane in the
        // center.
        JPanel northPanel = new JPanel();
        
        jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        
        internalPanel.add (northPanel, BorderLayout.NORTH);
        internalPanel.add (jTabbedPane, BorderLayout.CENTER);
    }

    public void selectProgramPanel ()
    {
        CytoPanel dataPanel = Cytoscape.getDesktop().getCytoPanel(SwingConstants.SOUTH);

        // Every component named "ClueGO" is selected in turn, so if several match, the last one
        // stays selected.
        for (int i=0; i<dataPanel.getCytoPanelComponentCount(); i++)
        {
            if (dataPanel.getComponentAt(i).getName() != null && dataPanel.getComponentAt(i).getName().equals("ClueGO"))
            {
                dataPanel.setSelectedIndex(i);
            }
        }
    }    
    
    public void selectClueGOResultPanel (String analysisId)
    {
        for (int i=0; i<this.getInternalPanel().getComponentCount(); i++)
        {
            // Only a component whose class is exactly JTabbedPane matches, and the loop breaks
            // after the first such pane whether or not a tab title matched.
            if (this.getInternalPanel().getComponent(i).getClass() == JTabbedPane.class)
            {
                JTabbedPane jTabbedPane = (JTabbedPane)this.getInternalPanel().getComponent(i);
            
                for (int j=0; j<jTabbedPane.getTabCount(); j++)
                {
                    // If several tabs share the title, the last one ends up selected.
                    if (jTabbedPane.getTitleAt(j) != null && jTabbedPane.getTitleAt(j).equals (analysisId))
                    {
                        jTabbedPane.setSelectedIndex (j);
                    }
                }
                break;
            }
        }
    }        
    
    public void removeNetwork (String tabName, boolean isCompare)
    {
		// Example: tabName "ClueGO Results for Analysis 3" leaves " 3", leading space kept, which
		// must equal the id derived from a network title below.
		String id = tabName.replaceAll("ClueGO Results for Analysis","");

		Set <CyNetwork> networkSet = Cytoscape.getNetworkSet();
	
		Iterator<CyNetwork> i = networkSet.iterator();
		while (i.hasNext())
		{
			CyNetwork currentNetwork = i.next();
			currentNetwork.getIdentifier();
			// Example: title "ClueGO Results for Analysis 3 (Groups)" becomes " 3 (Groups)", and
			// splitting at the first " (" gives " 3".
			String analysisId = currentNetwork.getTitle().replaceAll ("ClueGO Results for Analysis", "").split(" \\(")[0];
			
			if (!analysisId.equals (id))
			{
				continue;
			}

			VisualMappingManager vmm = Cytoscape.getVisualMappingManager();
			// The group style named after the id is always removed; the comparison style is
			// removed only when isCompare is true.
			vmm.getCalculatorCatalog().removeVisualStyle("ClueGOVisualStyleForGroups_" + id);
            
            if (isCompare == true)
            {
                vmm.getCalculatorCatalog().removeVisualStyle("ClueGOVisualStyleForComparison_" + id);
            }
			
			Cytoscape.destroyNetwork (currentNetwork);
			
			// Only the first network whose id matches is destroyed.
			break;
		}
    }

    public JPanel getInternalPanel ()
    {
        return internalPanel;
    }
    
    public ClueGOResultTabInterface createResultTab
    	(ClueGO clueGO, String name, String analysisCounter, Annotation annotation, HashMap<String, HashMap<String, HashSet<String>>> associatedGenes)
    {
    	// The new tab receives this panel, so it can reach the shared term colors.
    	return new ClueGOResultTab (clueGO, name, analysisCounter, annotation, associatedGenes, this);
    }
    
    public HashMap<ClueGOTerm,Color> getClasseColor ()
    {
        return classeColor;
    }
    
    public Color getColor (ClueGOTerm classe)
    {
        // Returns null for a term that has no color set.
        return classeColor.get (classe);
    }
    
    public void setColor (ClueGOTerm classe, Color color)
    {
        classeColor.put (classe, color);
    }
    
    public void removeColor (ClueGOTerm classe)
    {
        classeColor.remove (classe);
    }
}
