/*
 * Registers a Plugins-menu action with Cytoscape. When chosen, the action configures the jlk
 * license handler and creates a license folder under the properties root path if none exists. It
 * then checks the license if enabled and shows the singleton ClueGOPanel in a tab of the west
 * CytoPanel. The tab is found by its component name, so an existing tab is reused rather than
 * added again. Failures appear as message dialogs, and the handler's exit callback only prints the
 * download page.
 */
package at.ixdavan.genome.cytoscapeplugin;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOPanel;
import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;

import cytoscape.Cytoscape;
import cytoscape.plugin.CytoscapePlugin;
import cytoscape.plugin.PluginException;
import cytoscape.util.CytoscapeAction;
import cytoscape.view.cytopanels.CytoPanel;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import jlk.LicenseHandler;
import jlk.LicenseHandlerExitDelegate;
import jlk.MatrixClueGOPlugin;

/**
 * The main class of the ClueGOPlugin, which extends the CytoscapePlugin class. It adds a ClueGO entry to the
 * plugins menu, which checks the license and shows the ClueGO panel in a tab of the west Cytopanel of cytoscape.
 */
public class ClueGOPlugin extends CytoscapePlugin 
{
    /**
     * Static switch that gates the checkLicenseInFolder call; it is not reassigned in this class.
     */
    private static boolean TEST_LICENSE = true;
    
     /**
      * This constructor defines a action command for the menu option ClueGO in the plugins menu.
      */
     public ClueGOPlugin()
     {
         // Runs when Cytoscape constructs the plugin; the action is placed in the Plugins menu and
         // titled by its own constructor.
         SelectClueGOPanelAction crsdNetworkPlugin = new SelectClueGOPanelAction();
         crsdNetworkPlugin.setPreferredMenu("Plugins");
         Cytoscape.getDesktop().getCyMenus().addAction(crsdNetworkPlugin);
     }

    
     /**
      * Returns a fixed description string that depends on no state.
      */
     public String describe()
     {
		StringBuffer sb = new StringBuffer();
		sb.append("Our aim was to develop ClueGO, an easy to use Cytoscape plug-in that" +
		" strongly improves biological interpretation of large lists of genes by functionally " +
		"grouping enriched Gene Ontology (GO) terms. ClueGO can perform the analysis and " +
		"network visualization of a single gene cluster as well as the comparison with a second cluster " +
		"to highlight similarities and differences between those. In combination with the " +
		"DrasaLor plug-in the functional groups can be used to visualize and layout gene networks. " +
		"Cytoscape provides ClueGO the optimal environment for flexible and intiutive repesentation of the results.");
		return sb.toString();
	}
     

    private class SelectClueGOPanelAction extends CytoscapeAction 
    {
        public SelectClueGOPanelAction()
        {
            super("ClueGO");
        }
        
         public void actionPerformed(ActionEvent actionEvent)
         {
            try
            {
                // Resets the compare-to-cluster flag on the shared properties every time the menu
                // item is chosen, before any license step can throw.
                ClueGOProperties.getInstance().setShowCompareToCluster(false);
                //license check
                MatrixClueGOPlugin licenseMatrix = new MatrixClueGOPlugin();
                // The handler is set up through static setters, so all of them run before the
                // folder is written or checked below.
                LicenseHandler.setLicenseArray(licenseMatrix);
                LicenseHandler.setApplicationIcon(new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/cytoscapeplugin/cluego/images/License16.gif")));
                LicenseHandler.setAppName(licenseMatrix.getApplicationName());
                LicenseHandler.setModuleNames(new String[]{"0"});
                LicenseHandler.setRequiredVersion(0);
                LicenseHandler.setUIEnabled(true);
                LicenseHandler.setDemoModeEnabled(false);
                LicenseHandler.setUseRoamingProfileEnabled(false);
                LicenseHandler.setExitDelegate(new ExitDelegator());
            	                
                String userHomePath = ClueGOProperties.getInstance().getRootPath();
                File licenseFolder = new File(userHomePath+ File.separator +"License");
                // When the License folder is missing, an initial key from the properties is
                // written there under a fixed user name, so the later check has a license to read
                // on first use.
                if(!licenseFolder.isDirectory()){
                	LicenseHandler.writeLicenseStringAndUserName(licenseFolder, ClueGOProperties.getInstance().getInitialLicenseKey(), "Initial - License");
                }
                // If this check throws, all panel steps below are skipped and the catch blocks
                // decide what the user sees.
                if(TEST_LICENSE){
                	LicenseHandler.checkLicenseInFolder(licenseFolder);
                }
                
                CytoPanel cytoPanel = Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);
                int clueGOPanelIndex = getClueGOPanelIndex(cytoPanel);
                
                // Reuse path: the existing tab's scroll pane is pointed at the singleton panel
                // again and selected. The license dialog is shown only on this path, not when the
                // tab is first created.
                if (clueGOPanelIndex != -1)
                {
                    if (cytoPanel.getComponentAt(clueGOPanelIndex) instanceof JScrollPane)
                    {
                        ((JScrollPane) cytoPanel.getComponentAt(clueGOPanelIndex)).setViewportView(ClueGOPanel.instance());
                    }
                    cytoPanel.setSelectedIndex(clueGOPanelIndex);
                    //show the license dialog
                    LicenseHandler.showLicenseDialog();
                }
                //if the ClueGO panel has not been opened yet
                else
                {
                    JScrollPane cluegoTUJScrollPane = new JScrollPane();
                    cluegoTUJScrollPane.setName("ClueGO");

                    cluegoTUJScrollPane.setAutoscrolls(false);
                    cluegoTUJScrollPane.setViewportView(ClueGOPanel.instance());
                    Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST).add(
                        "ClueGO", null, cluegoTUJScrollPane, "ClueGO");
                    // The index is looked up again after adding, because this code does not
                    // compute where add places the new tab.
                    cytoPanel.setSelectedIndex(getClueGOPanelIndex(cytoPanel));
                }
            }
            catch (PluginException ex)
            {
				// A PluginException gets a generic initialization-failure dialog that includes its
				// message.
				JOptionPane.showMessageDialog(Cytoscape.getCurrentNetworkView().getComponent(),  
                				"Cannot initialize ClueGOPlugin! Error: "+ex.getMessage());
            }catch (Exception ex) {
                // Any other exception shows a dialog only when its message starts with "Please";
                // all others, including those with a null message, produce no dialog.
                if(ex.getMessage()!= null && ex.getMessage().startsWith("Please")){
    				JOptionPane.showMessageDialog(Cytoscape.getCurrentNetworkView().getComponent(),  
                	"Please get a ClueGO license for free for non commercial use at: "+ ClueGOProperties.getInstance().getClueGODownloadPage());
                }
            }
        }




        /**
         * Linear scan for the first component named "ClueGO", the name set on the scroll pane when
         * the tab is created. Components without a name are skipped, and -1 means no such tab
         * exists.
         */
        private int getClueGOPanelIndex(CytoPanel cytoPanel)
        {
            for (int i = 0; i < cytoPanel.getCytoPanelComponentCount(); i++)
            {
                if (cytoPanel.getComponentAt(i).getName() != null &&
                    cytoPanel.getComponentAt(i).getName().equals("ClueGO"))
                {
                    return i;
                }
            }
            return -1;
        }
    }
    
    /**
     * Given to the license handler as its exit delegate; exitApplication only prints the download
     * page to standard output and does not stop the JVM.
     */
    private class ExitDelegator implements LicenseHandlerExitDelegate {
        public void exitApplication() {
            System.out.println(ClueGOProperties.getInstance().getClueGODownloadPage());
        }
    }



}
