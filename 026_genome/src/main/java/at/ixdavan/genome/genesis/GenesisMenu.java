/*
 * Builds the Swing menu bar of the main window and keeps each top-level menu in a field so that
 * updateForView can later enable or disable them. createMenuBar fills the menus in a fixed order
 * and wires every item to the main window held by ProgramProperties. In the private edition it
 * also adds a Gibbs sampler item and a Sequence menu. It ends by calling updateForView, so the
 * data-dependent menus start out matching whether a data set is open. updateForView must run only
 * after createMenuBar, because it dereferences the menu fields.
 */
package at.ixdavan.genome.genesis;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The menu bar of the Genesis main window. Every item reports to the main window, which hands
 * the event to GenesisActionHandler; the handler tells the items apart by their text. The File
 * menu ends with the recently opened projects, which the main window inserts from index
 * Genesis.recentFilesMenuStart on.
 */
public class GenesisMenu {

    /**
     * Set once by the constructor; when true, createMenuBar adds the Gibbs sampler item and the
     * Sequence menu.
     */
    private boolean privateEdition;

    private JMenu fileMenu;

    private JMenu viewMenu;

    private JMenu filterMenu;

    private JMenu searchMenu;

    private JMenu analysisMenu;

    /**
     * Stays null unless privateEdition is set, which is why updateForView checks it before use.
     */
    private JMenu sequenceMenu;

    private JMenu helpMenu;

    public GenesisMenu(boolean privateEdition) {
        this.privateEdition = privateEdition;
    }

    /**
     * Each call builds new menus and replaces the fields, so updateForView acts on the bar
     * returned last.
     */
    public JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();

        // Positions in this menu matter: updateForView toggles components 1 to 9, and the recent
        // projects follow the disabled heading from index 18 on.
        fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
        fileMenu.add(item(" Open..."));
        fileMenu.add(item(" Close"));
        fileMenu.addSeparator();
        fileMenu.add(item(" Save Project..."));
        fileMenu.add(item(" Save data..."));
        fileMenu.add(item(" Save image..."));
        fileMenu.add(item(" Save expression image..."));
        fileMenu.addSeparator();
        fileMenu.add(item(" Add sequences..."));
        fileMenu.add(item(" Reload"));
        fileMenu.addSeparator();
        fileMenu.add(item(" Print..."));
        fileMenu.addSeparator();
        fileMenu.add(item(" License..."));
        fileMenu.addSeparator();
        fileMenu.add(item(" Exit"));
        fileMenu.addSeparator();
        JMenuItem recentLabel = new JMenuItem("Recent projects");
        recentLabel.setEnabled(false);
        fileMenu.add(recentLabel);
        // Each recent project name becomes an ordinary item whose text comes from String.valueOf,
        // so the handler receives the project name as the item text.
        for (int i = 0; i < ProgramProperties.getInstance().getRecentProjectNames().size(); i++) {
            fileMenu.add(item(String.valueOf(ProgramProperties.getInstance().getRecentProjectNames().get(i))));
        }
        menuBar.add(fileMenu);

        viewMenu = new JMenu("View");
        viewMenu.add(item("Normal (20x5)"));
        viewMenu.add(item("Detail (10x10)"));
        viewMenu.add(item("Small (20x2)"));
        viewMenu.add(item("Middle (35x8)"));
        viewMenu.add(item("Large (50x10)"));
        viewMenu.add(item("Compact (20x1)"));
        viewMenu.addSeparator();
        viewMenu.add(item("Set genes per page..."));
        viewMenu.add(item("Adjust Colors..."));
        viewMenu.add(check("Show borders", ProgramProperties.getInstance().viewBorder()));
        // Shown checked only when the stored flip value is negative; zero or any positive value
        // shows it unchecked.
        viewMenu.add(check("Flip colors", ProgramProperties.getInstance().getFlipColors() < 0));
        viewMenu.add(check("Use Antialiasing", ProgramProperties.getInstance().isAntiAliasingEnabled()));
        viewMenu.add(check("Use Antialiasing for Text", ProgramProperties.getInstance().isAntiAliasingTextEnabled()));
        viewMenu.add(check("Show Mouse Roll-Over", ProgramProperties.getInstance().isMouseRollOver()));
        viewMenu.add(item("Reset view to default"));
        menuBar.add(viewMenu);

        filterMenu = new JMenu("Filter");
        filterMenu.add(item("Missing values"));
        filterMenu.add(item("Standard deviation"));
        filterMenu.add(item("Coefficient of variation"));
        filterMenu.add(item("Range (Min/Max)"));
        menuBar.add(filterMenu);

        searchMenu = new JMenu("Search");
        searchMenu.add(item(" Find genes..."));
        searchMenu.add(item(" Delete search result"));
        searchMenu.add(item(" Find selected gene in NCBI..."));
        menuBar.add(searchMenu);

        analysisMenu = new JMenu("Analysis");
        analysisMenu.add(item("Calculate Hierarchical Clustering"));
        analysisMenu.add(item("Calculate k-means Clustering"));
        analysisMenu.add(item("Calculate SOM genes"));
        analysisMenu.add(item("Calculate PCA genes"));
        analysisMenu.add(item("Calculate PCA experiments"));
        analysisMenu.add(item("Correspondence Analysis"));
        analysisMenu.add(item("Figure of Merit"));
        analysisMenu.add(item("Fruchterman/Reingold Clustering"));
        analysisMenu.add(item("Calculate SVM"));
        analysisMenu.add(item("Classify SVM"));
        analysisMenu.add(item("One-way ANOVA"));
        analysisMenu.add(item("Calculate Expression Terrain Map"));
        if (privateEdition) {
            analysisMenu.add(item("Gibbs sampler"));
        }
        menuBar.add(analysisMenu);

        if (privateEdition) {
            sequenceMenu = new JMenu("Sequence");
            sequenceMenu.add(item(" Open sequence file..."));
            sequenceMenu.add(item(" Find Promotors..."));
            sequenceMenu.add(item(" Add UCSC alignment..."));
            sequenceMenu.add(item(" Query SRS..."));
            sequenceMenu.add(item(" Annotate with Ensembl..."));
            menuBar.add(sequenceMenu);
        }

        helpMenu = new JMenu("Help");
        helpMenu.add(item(" System Information"));
        helpMenu.add(item(" About Genesis"));
        menuBar.add(helpMenu);

        // Sets the initial enabled state: with no expression matrix open, Filter, Search, Analysis
        // and the data items of File start disabled.
        updateForView(Genesis.VIEW_DEFAULT);
        return menuBar;
    }

    /**
     * All plain items share one listener, the main window that ProgramProperties returns at the
     * moment the item is built.
     */
    private JMenuItem item(String text) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(ProgramProperties.getInstance().getGenesis());
        return item;
    }

    /**
     * Like item, but the box starts in the given state; Swing toggles the box before the listener
     * runs, so the handler reads the new state.
     */
    private JMenuItem check(String text, boolean selected) {
        JMenuItem item = new JCheckBoxMenuItem(text, selected);
        item.addActionListener(ProgramProperties.getInstance().getGenesis());
        return item;
    }

    /**
     * The menu that lists the recent projects: the File menu.
     */
    public JMenu getRecentFilesMenu() {
        return fileMenu;
    }

    /**
     * Enables the items that need a data set only while one is open.
     */
    public void updateForView(int viewType) {
        // The result depends only on whether the main window has an expression matrix; viewType is
        // not read.
        Genesis genesis = ProgramProperties.getInstance().getGenesis();
        boolean data = genesis != null && genesis.expressionMatrix != null;
        filterMenu.setEnabled(data);
        searchMenu.setEnabled(data);
        analysisMenu.setEnabled(data);
        // getItem(1) is "Find Promotors..." because of the order in createMenuBar; the other
        // Sequence items stay enabled.
        if (sequenceMenu != null) {
            // the promoter search works on the genes of the data set
            sequenceMenu.getItem(1).setEnabled(data);
        }
        // Indexes 1 to 9 cover Close, the four Save items, Add sequences and Reload. The
        // separators at 2 and 7 are not JMenuItems and are skipped, and Open at 0 stays enabled.
        // Inserting an item above Print shifts this range.
        for (int i = 1; i < 10; i++) {
            if (fileMenu.getMenuComponent(i) instanceof JMenuItem) {
                ((JMenuItem) fileMenu.getMenuComponent(i)).setEnabled(data);
            }
        }
    }
}
