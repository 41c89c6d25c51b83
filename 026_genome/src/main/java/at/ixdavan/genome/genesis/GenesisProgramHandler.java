/*
 * Static operations on a Genesis main window: recoloring the expression matrix, searching genes,
 * switching the left-hand mode, and deleting program tree nodes. They share no state of their own
 * and work only through the fields of the Genesis instance passed in. switchProgram first saves
 * the displayed component into dataPanels[jobDepth] and removes the current left panel, then
 * builds the target mode, and sets jobDepth last; searchGenes reads jobDepth to pick the kind of
 * search. Gene matches from the expression matrix feed the searches inside each clustering result.
 * deleteSelectedJob confirms, then goes through deleteSelectedNode to removeJobNode, which clears
 * per-type state on the window.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ANOVA.ANOVA;
import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.genesis.cluster.HCL.GenesisHCL;
import at.ixdavan.genome.genesis.cluster.HCL.HCLStatusPanel;
import at.ixdavan.genome.genesis.cluster.KMC.KMC;
import at.ixdavan.genome.genesis.cluster.PCA.PCA;
import at.ixdavan.genome.genesis.cluster.SOM.SOM;
import at.ixdavan.genome.genesis.cluster.SOM.SOMStatusPanel;
import at.ixdavan.genome.genesis.cluster.SVM.SVM;
import at.ixdavan.genome.genesis.cluster.SVM.SVMStatusPanel;
import at.ixdavan.genome.genesis.comparativegenomics.ComparativeGenomicsPanel;
import at.ixdavan.genome.go.GODatabaseConnection;
import at.ixdavan.genome.go.GOPanel;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.MemoryCheckDialog;
import at.ixdavan.genome.util.MemoryConsumer;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds no fields; every method takes the Genesis window it changes, so calls from the window act
 * on its current tree, panels and mode.
 */
public class GenesisProgramHandler {

    public static void editColor(Genesis genesis) {
        // The constructor shows the dialog; its return value tells how it was closed.
        ColorConfigDialog c = new ColorConfigDialog(genesis);
        int val = c.getReturnValue();
        // Only a return value of 1 recolors the matrix and redraws; any other value leaves the
        // current colors as they were.
        if (val == 1) {
            genesis.expressionMatrix.updateColors();
            genesis.refreshView();
        }
    }

    public static void searchGenes(Genesis genesis) {
        // view modes: 0 = program tree, 1 = Gene Ontology
        switch (genesis.jobDepth) {
            // A new SearchDialog replaces genesis.searchDialog on each call, and its pattern,
            // field and options drive every search below.
            case 0:
                genesis.searchDialog = new SearchDialog(genesis, genesis.expressionMatrix, false);
                // Only a showDialog result of 0 runs the search; any other result leaves the
                // search panel and its earlier results untouched.
                if (genesis.searchDialog.showDialog() == 0) {
                    // This first search passes true and no template experiment, and its result is
                    // the base gene list reused by each clustering search further down.
                    Vector searchMatches = genesis.expressionMatrix.search(genesis.searchDialog.getSearchPattern(), genesis.searchDialog.getSearchField(),
                            true, genesis.searchDialog.getMatchOption(), genesis.searchDialog.getCaseOption(), null);

                    // Old results are cleared first; base matches are added with code 1001 and no
                    // name, template matches with 1002 and the experiment name, clustering matches
                    // with 1003 and the leaf name.
                    genesis.searchPanel.reset();
                    genesis.searchPanel.setQuery(genesis.searchDialog.getQuery());
                    genesis.searchPanel.addSearchResults(searchMatches, 1001, null);

                    // Runs once per template experiment, so with no template experiments only the
                    // base results are added.
                    for (int i = 0; i < genesis.expressionMatrix.getTemplateExperiments().size(); i++) {
                        // Unlike the base search, this passes false and the current template
                        // experiment, giving one result group per experiment.
                        Vector templateExperimentMatches = genesis.expressionMatrix.search(genesis.searchDialog.getSearchPattern(), genesis.searchDialog.getSearchField(),
                                false, genesis.searchDialog.getMatchOption(), genesis.searchDialog.getCaseOption(), genesis.expressionMatrix.getTemplateExperiment(i));
                        genesis.searchPanel.addSearchResults(templateExperimentMatches, 1002,
                                genesis.expressionMatrix.getTemplateExperiment(i).getName());
                    }

                    // Only direct children of clusteringNode are visited; element 0 of each leaf's
                    // content is cast to the class matching the leaf type, and types without a
                    // case add no results.
                    for (int i = 0; i < genesis.clusteringNode.getChildCount(); i++) {
                        DefaultMutableTreeNode child = (DefaultMutableTreeNode) genesis.clusteringNode.getChildAt(i);
                        LeafInfo info = (LeafInfo) child.getUserObject();
                        switch (info.getType()) {
                            case Genesis.VIEW_HCL:
                                // Clustering searches do not rerun the pattern; they get the base
                                // matches and the tree node, and return the matches found in that
                                // result.
                                Vector hclMatches = ((GenesisHCL) info.getContent().get(0)).search(searchMatches, child);
                                genesis.searchPanel.addSearchResults(hclMatches, 1003, info.getLeafName());
                                break;
                            case Genesis.VIEW_SOM:
                                Vector somMatches = ((SOM) info.getContent().get(0)).search(searchMatches, child);
                                genesis.searchPanel.addSearchResults(somMatches, 1003, info.getLeafName());
                                break;
                            case Genesis.VIEW_SVM:
                                SVM svm = (SVM) info.getContent().get(0);
                                Vector svmMatches = svm.search(searchMatches, child);
                                genesis.searchPanel.addSearchResults(svmMatches, 1003, info.getLeafName());
                                break;
                            case Genesis.VIEW_PCA:
                                Vector pcaMatches = ((PCA) info.getContent().get(0)).search(searchMatches, child);
                                genesis.searchPanel.addSearchResults(pcaMatches, 1003, info.getLeafName());
                                break;
                            case Genesis.VIEW_KMC:
                                Vector kmcMatches = ((KMC) info.getContent().get(0)).search(searchMatches, child);
                                genesis.searchPanel.addSearchResults(kmcMatches, 1003, info.getLeafName());
                                break;
                            case Genesis.VIEW_CA:
                                Vector caMatches = ((CA) info.getContent().get(0)).search(searchMatches, child);
                                genesis.searchPanel.addSearchResults(caMatches, 1003, info.getLeafName());
                                break;
                            case Genesis.VIEW_ANOVA:
                                // ANOVA results are built with buildSearchResults instead of
                                // search, but take the same base matches and node.
                                Vector anovaMatches = ((ANOVA) info.getContent().get(0)).buildSearchResults(searchMatches, child);
                                genesis.searchPanel.addSearchResults(anovaMatches, 1003, info.getLeafName());
                                break;
                        }
                    }

                    // The search panel is shown even when every result list is empty.
                    genesis.showSearchPanel();
                    // The expression image is redrawn only when a matrix is loaded and marking of
                    // search results is switched on.
                    if (genesis.expressionMatrix != null && ProgramProperties.getInstance().isMarkSearchResults()) {
                        genesis.refreshExpressionImage();
                    }
                }
                break;
            // In Gene Ontology mode the search is handed to the GO panel; in any other jobDepth
            // this method does nothing.
            case 1:
                genesis.goPanel.showSearchDialog(genesis);
                break;
        }
    }

    public static void switchProgram(Genesis genesis, int targetViewType) {
        // view modes: 0 = program tree, 1 = Gene Ontology, 2 = comparative genomics
        boolean modeChanged = true;
        // The connection is checked before any teardown, so a failed check returns with the
        // current mode fully intact.
        if (targetViewType == 1 && !GODatabaseConnection.getInstance().checkConnection()) {
            return;
        }

        switch (genesis.jobDepth) {
            case 0:
                // The header's secondary matrix is kept on the window so it can be put back when
                // the program tree is entered again.
                genesis.secondaryMatrix = genesis.headerPanel.getSecondaryMatrix();
                // Any exception while storing the shown component is swallowed, so the tree panel
                // is still removed below.
                try {
                    genesis.dataPanels[genesis.jobDepth] = genesis.currentComponent;
                } catch (Exception ex) {
                }
                genesis.leftPanel.remove(genesis.treeScrollPane);
                break;
            case 1:
                try {
                    genesis.dataPanels[genesis.jobDepth] = genesis.currentComponent;
                } catch (Exception ex) {
                }
                genesis.leftPanel.remove(genesis.goPanel);
                break;
            case 2:
                // In comparative genomics mode the panel itself reports its current component,
                // rather than currentComponent.
                genesis.dataPanels[genesis.jobDepth] = genesis.comparativeGenomicsPanel.getCurrentComponent();
                genesis.leftPanel.remove(genesis.comparativeGenomicsPanel);
                // Leaving comparative genomics resets the toolbar to the target mode, leaves that
                // mode in the properties and notifies the mode listener if one is set.
                genesis.toolBar.setViewMode(targetViewType);
                ProgramProperties.getInstance().leaveComparativeGenomicsMode();
                if (ProgramProperties.getInstance().getModeListener() != null) {
                    ProgramProperties.getInstance().getModeListener().modeChanged();
                }
                break;

        }

        // Each target adds its own panel to the left side and shows its saved main component, or a
        // fallback when none was saved.
        switch (targetViewType) {
            case 0:
                // Restores the secondary matrix saved on the window when this mode was last left.
                genesis.headerPanel.setSecondaryMatrix(genesis.secondaryMatrix);
                genesis.programTreeLabel.setText("Program Tree");
                genesis.leftPanel.add(genesis.treeScrollPane, BorderLayout.CENTER);
                // A zero divider and a hidden bottom component collapse the outer split pane to
                // its top part, as in Gene Ontology mode.
                genesis.outerSplitPane.setDividerSize(0);
                genesis.outerSplitPane.getBottomComponent().setVisible(false);
                // With no saved component for the tree mode, whatever main component is showing
                // stays.
                if (genesis.dataPanels[targetViewType] != null) {
                    genesis.showMainComponent(genesis.dataPanels[targetViewType]);
                }
                // Puts the content split pane back on the right unless the navigation panel
                // currently occupies it.
                if (genesis.mainSplitPane.getRightComponent() != genesis.navigationPanel) {
                    genesis.mainSplitPane.setRightComponent(genesis.contentSplitPane);
                }
                break;
            case 1:
                // Entering Gene Ontology is guarded by a memory check that reports 350000000L as
                // required memory and this window as parent frame.
                if (MemoryCheckDialog.checkMemory(new MemoryConsumer() {
                    public long getRequiredMemory() {
                        return 350000000L;
                    }

                    public JFrame getParentFrame() {
                        return genesis;
                    }

                    // With beginning true the description reads "Gene Ontology initialization",
                    // otherwise just "Gene Ontology".
                    public String getDescriptionOfOperation(boolean beginning) {
                        return new StringBuilder("Gene Ontology").append(beginning ? " initialization" : "").toString();
                    }
                })) {
                    // The header gets no secondary matrix here; the copy kept on the window is
                    // untouched for a later return to the tree.
                    genesis.headerPanel.setSecondaryMatrix(null);
                    genesis.programTreeLabel.setText("Gene Ontology");
                    // The GO panel is created on first entry only and reused afterwards, keeping
                    // its state across mode switches.
                    if (genesis.goPanel == null) {
                        genesis.goPanel = new GOPanel();
                    }
                    genesis.leftPanel.add(genesis.goPanel, BorderLayout.CENTER);
                    // The current expression matrix is handed over on every entry, so a matrix
                    // loaded since the last visit is used.
                    genesis.goPanel.setExpressionMatrix(genesis.expressionMatrix);
                    genesis.goPanel.refresh();
                    genesis.outerSplitPane.getBottomComponent().setVisible(false);
                    genesis.outerSplitPane.setDividerSize(0);

                    // With no saved component for this mode, the information panel is shown
                    // instead.
                    if (genesis.dataPanels[targetViewType] != null) {
                        genesis.showMainComponent(genesis.dataPanels[targetViewType]);
                    } else {
                        genesis.showMainComponent(genesis.informationPanel);
                    }
                } else {
                    // jobDepth is left on the old mode because the switch did not happen; this
                    // branch revalidates the left panel itself.
                    modeChanged = false;
                    // The panel removed above is put back, so the view being left stays shown.
                    switch (genesis.jobDepth) {
                        case 0:
                            genesis.leftPanel.add(genesis.treeScrollPane, BorderLayout.CENTER);
                            break;
                        case 1:
                            genesis.leftPanel.add(genesis.goPanel, BorderLayout.CENTER);
                            break;
                        case 2:
                            genesis.leftPanel.add(genesis.comparativeGenomicsPanel, BorderLayout.CENTER);
                            // Undoes the teardown done when leaving comparative genomics: toolbar
                            // mode, comparative mode flag and listener notice are set back.
                            genesis.toolBar.setViewMode(genesis.jobDepth);
                            ProgramProperties.getInstance().enterComparativeGenomicsMode();
                            if (ProgramProperties.getInstance().getModeListener() != null) {
                                ProgramProperties.getInstance().getModeListener().modeChanged();
                            }
                            break;
                    }
                    genesis.leftPanel.validate();
                    genesis.leftPanel.repaint();
                }

                break;
            case 2:
                genesis.headerPanel.setSecondaryMatrix(null);
                genesis.programTreeLabel.setText("Comparative Genomics");
                genesis.toolBar.setViewMode(targetViewType);
                // The comparative genomics panel is also created once and then reused.
                if (genesis.comparativeGenomicsPanel == null) {
                    genesis.comparativeGenomicsPanel = new ComparativeGenomicsPanel();
                }
                genesis.leftPanel.add(genesis.comparativeGenomicsPanel, BorderLayout.CENTER);
                // The bottom component is shown and the view updated only when a dataset is
                // loaded; without one the bottom stays as the earlier branch left it.
                if (genesis.comparativeGenomicsPanel.getDataset() != null) {
                    genesis.outerSplitPane.getBottomComponent().setVisible(true);
                    genesis.comparativeGenomicsPanel.updateView();
                }

                if (genesis.dataPanels[targetViewType] != null) {
                    genesis.showMainComponent(genesis.dataPanels[targetViewType]);
                } else {
                    genesis.showMainComponent(genesis.informationPanel);
                }

                genesis.headerPanel.setSecondaryMatrix(null);
                // Sets comparative genomics mode in the program properties; it is left again in
                // the teardown at the top of a later call.
                ProgramProperties.getInstance().enterComparativeGenomicsMode();
                break;
            // For any other target the method returns here, without revalidating the left panel or
            // changing jobDepth.
            default: return;
        }
        if (modeChanged) {
            genesis.leftPanel.validate();
            genesis.leftPanel.repaint();

            // jobDepth changes last, so the teardown earlier in this call still used the mode
            // being left.
            genesis.jobDepth = targetViewType;
        }
    }

    public static void deleteSelectedNode(Genesis genesis) {
        // A null node tells removeJobNode to use the node last selected in the program tree.
        removeJobNode(genesis, null);
    }

    /**
     * Removes one program tree node and releases what its LeafInfo holds, with cleanup chosen by
     * the leaf type; most branches then show an empty drawing area with viewType 1.
     */
    public static void removeJobNode(Genesis genesis, DefaultMutableTreeNode node) {

        if (node == null) {
            // A node must be selected when none is passed, as its user object is read right away.
            node = (DefaultMutableTreeNode) genesis.programTree.getLastSelectedPathComponent();
        }


        // User objects whose class name starts with "java" or "org.tigr" are not cast to LeafInfo;
        // a String user object, class java.lang.String, takes the else branch.
        if (!(node.getUserObject().getClass().getName().startsWith("java") ||
                node.getUserObject().getClass().getName().startsWith("org.tigr"))) {

            LeafInfo info = (LeafInfo) node.getUserObject();
            // Leaf types without a case fall through the switch, and the node then stays in the
            // tree.
            switch (info.getType()) {
                // Genome nodes are first removed from the XML document and Genesis.xml in the
                // genesis directory is saved, and only then is the tree node removed.
                case Genesis.TREE_TYPE_GENOME:
                    ((LeafInfo) node.getUserObject()).getXMLNode().getParentNode().removeChild(info.getXMLNode());
                    GenesisFileUtils.saveXMLFile(genesis, ProgramProperties.getInstance().getGenesisDirectory() + "/Genesis.xml",
                            genesis.genesisXmlDocument);
                    genesis.treeModel.removeNodeFromParent(node);
                    // Emptying the content vector drops the references held by the leaf; System.gc
                    // then asks the JVM to reclaim that memory.
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    System.gc();
                    break;
                case Genesis.TREE_TYPE_CHROMOSOME:
                    ((LeafInfo) node.getUserObject()).getXMLNode().getParentNode().removeChild(info.getXMLNode());
                    GenesisFileUtils.saveXMLFile(genesis, ProgramProperties.getInstance().getGenesisDirectory() + "/Genesis.xml",
                            genesis.genesisXmlDocument);
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    System.gc();
                    break;
                case Genesis.VIEW_HCL:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    // HCL, SOM, PCA, KMC, CA and ANOVA removals also drop the window's shared
                    // reference to the matching algorithm.
                    genesis.hclAlgorithm = null;
                    System.gc();
                    break;
                case Genesis.VIEW_SEARCH_RESULT:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    // Search result leaves are also unlinked from the current GenBank entry, whose
                    // search result list is emptied.
                    genesis.currentGenBankEntry.setSearchResultLeaf((DefaultMutableTreeNode) null);
                    genesis.currentGenBankEntry.getSearchResults().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    System.gc();
                    break;
                case Genesis.VIEW_SOM:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    genesis.somAlgorithm = null;
                    System.gc();
                    break;
                case Genesis.VIEW_SVM:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    System.gc();
                    break;
                case Genesis.VIEW_PCA:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    genesis.pcaAlgorithm = null;
                    System.gc();
                    break;
                case Genesis.VIEW_KMC:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    genesis.kmcAlgorithm = null;
                    System.gc();
                    break;
                case Genesis.VIEW_CA:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    genesis.caAlgorithm = null;
                    System.gc();
                    break;
                case Genesis.VIEW_FOM:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    // Removing this leaf clears both the current viewer and the CA viewer on the
                    // window.
                    genesis.currentViewer = null;
                    genesis.caViewer = null;
                    System.gc();
                    break;
                case Genesis.GROUP_NODE_TYPE:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    System.gc();
                    break;
                case Genesis.VIEW_ANOVA:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    genesis.anovaAlgorithm = null;
                    System.gc();
                    break;
                case Genesis.VIEW_RESULT_TEXT_FILE:
                    // The user chooses whether the content files are deleted; the tree node is
                    // removed either way, and the information panel is shown with viewType 100.
                    if (JOptionPane.showConfirmDialog(genesis, "Sould the content files be deleted?", "Delete",
                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        GenesisIO.deleteContentFiles(genesis, node);
                    }
                    System.out.println("MODE_RESULT_TEXT_FILE");
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 100;
                    genesis.showMainComponent(genesis.informationPanel);
                    System.gc();
                    break;
                // Server job leaves keep their status panel at content index 3; the job is stopped
                // first, its XML element removed and the server job document saved before the tree
                // node goes.
                case Genesis.VIEW_SERVER_JOB_HCL:
                    ((HCLStatusPanel) info.getContent().get(3)).stopJob();
                    ((LeafInfo) node.getUserObject()).getXMLNode().getParentNode().removeChild(info.getXMLNode());
                    genesis.saveServerJobs(genesis.serverJobsDocument);
                    genesis.deleteJob((LeafInfo) node.getUserObject());

                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    System.gc();
                    break;
                case Genesis.VIEW_SERVER_JOB_SOM:
                    ((SOMStatusPanel) info.getContent().get(3)).stopJob();
                    ((LeafInfo) node.getUserObject()).getXMLNode().getParentNode().removeChild(info.getXMLNode());
                    genesis.saveServerJobs(genesis.serverJobsDocument);
                    genesis.deleteJob((LeafInfo) node.getUserObject());

                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    System.gc();
                    break;
                // KMC server jobs are stopped through the general AlgorithmStatusPanel type rather
                // than a KMC-specific one.
                case Genesis.VIEW_SERVER_JOB_KMC:
                    ((AlgorithmStatusPanel) info.getContent().get(3)).stopJob();
                    ((LeafInfo) node.getUserObject()).getXMLNode().getParentNode().removeChild(info.getXMLNode());
                    genesis.saveServerJobs(genesis.serverJobsDocument);
                    genesis.deleteJob((LeafInfo) node.getUserObject());

                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    System.gc();
                    break;
                case Genesis.VIEW_SERVER_JOB_SVM:
                    ((SVMStatusPanel) info.getContent().get(3)).stopJob();
                    ((LeafInfo) node.getUserObject()).getXMLNode().getParentNode().removeChild(info.getXMLNode());
                    genesis.saveServerJobs(genesis.serverJobsDocument);
                    genesis.deleteJob((LeafInfo) node.getUserObject());

                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    genesis.showMainComponent(genesis.drawingArea);
                    System.gc();
                    break;
                case Genesis.VIEW_TIGR_CLUSTERING:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    // The current viewer must be set for this leaf, since onClosed is called on it
                    // before it is cleared.
                    genesis.currentViewer.onClosed();
                    genesis.currentViewer = null;
                    System.gc();
                    break;
                case Genesis.VIEW_UCSC_MAPPING:
                    ((LeafInfo) node.getUserObject()).getXMLNode().getParentNode().removeChild(info.getXMLNode());
                    GenesisFileUtils.saveXMLFile(genesis, ProgramProperties.getInstance().getGenesisDirectory() + "/Genesis.xml",
                            genesis.genesisXmlDocument);
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 100;
                    genesis.showMainComponent(genesis.informationPanel);
                    System.gc();
                    break;
                case Genesis.VIEW_TIGR_ROOT:
                    genesis.treeModel.removeNodeFromParent(node);
                    info.getContent().removeAllElements();
                    genesis.viewType = 1;
                    genesis.drawingArea.setContent(null);
                    genesis.drawingArea.reset();
                    genesis.showMainComponent(genesis.drawingArea);
                    genesis.refreshView();
                    genesis.currentViewer = null;
                    System.gc();
                    break;
            }

        } else {
            // Nodes without a LeafInfo have no content vector to clear; only the tree node is
            // removed and the current viewer reset.
            genesis.treeModel.removeNodeFromParent(node);
            genesis.viewType = 1;
            genesis.drawingArea.setContent(null);
            genesis.drawingArea.reset();
            genesis.showMainComponent(genesis.drawingArea);
            genesis.refreshView();
            genesis.currentViewer = null;
            System.gc();
        }
    }

    public static void deleteSelectedJob(Genesis genesis) {
        // Only a YES answer deletes; the selected node then goes through the same per-type removal
        // as any other deletion.
        if (JOptionPane.showConfirmDialog(genesis, "Do you really want to delete the job and all its results?",
                "Delete Job", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            deleteSelectedNode(genesis);
        }
    }
}
