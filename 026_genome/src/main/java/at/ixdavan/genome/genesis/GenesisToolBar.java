/*
 * Builds the row of Swing tool bars across the top of the main window and keeps their buttons,
 * layout and height in step with the program state. The constructor fills five tool bars with
 * buttons whose listeners pass each click to handler classes or to the main frame fetched from the
 * ProgramProperties singleton. It then adds the main, cluster and utility bars, plus the analysis
 * bar in extended mode, and registers itself with that singleton. updateButtonStates enables
 * buttons depending on whether a current dataset exists, and setViewMode swaps which bars are
 * shown. Every resize, add or remove recomputes the panel's preferred height through
 * updatePreferredSize, and the main frame must already be registered in ProgramProperties before
 * construction because several init steps dereference it.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.util.swing.GenesisButton;
import at.ixdavan.genome.util.swing.ToolBarLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;

import org.tigr.microarray.mev.cluster.gui.AnalysisDescription;
import org.tigr.microarray.mev.cluster.gui.IClusterGUI;
import org.tigr.microarray.mev.cluster.gui.impl.GUIFactory;

/**
 *  This class is responsible for the GenesisToolBar which is placed at the top
 *  of the program. The tool bars shown depend on the current view mode.
 */
public class GenesisToolBar
         extends JPanel
{

  /**  indicates whether the tool bar is initialized or not */
  public boolean initialized = false;


  /**  font used for the buttons in cluster tool bar */
  public Font buttonFont = new Font( "Dialog", Font.BOLD, 11 );

  /**  button for opening a dataset */
  public JButton openDatasetButton = null;
  /**  button for opening a database */
  public JButton databaseButton = null;
  /**  button saving a dataset to a file */
  public JButton saveDatasetButton = null;

  /**  button to add sequence data */
  public JButton addSequenceButton;
  /**  button to change color of current dataset */
  public JButton editColorButton;
  /**  button to set a single value in the ExpressionMatrix to 'missing value' */
  public JButton cutValueButton;
  /**  button to abort a calculation */
  public JButton abortCalculationButton;
  /**  button to reload the current file */
  public JButton reloadFileButton;
  /**  button to search in the ExpressionMatrix */
  public JButton searchGenesButton;
  /**  button to remove search results from the ExpressionMatrix */
  public JButton removeSearchButton;

  /**  button to start a hierarchical clustering calculation */
  public JButton hclButton;
  /**  button to start a SOM clustering calculation */
  public JButton somButton;
  /**  button to start a kmeans clustering calculation */
  public JButton kmeansButton;
  /**  button to start a PCA clustering calculation for genes */
  public JButton pcaGenesButton;
  /**  button to start a PCA clustering calculation for experiments */
  public JButton pcaExperimentsButton;
  /**  button to start a correspondence clustering calculation */
  public JButton correspondenceButton;
  /**  button to start a terrain map calculation */
  public JButton terrainMapButton;
  /**  button to start a FOM (Figure of Merit) calculation */
  public JButton figureOfMeritButton;
  /**  button to start a FRC (Fruchterman Reingold) calculation */
  public JButton frcButton;
  /**  button to start a SVM (Support Vector Machines) calculation */
  public JButton svmButton;
  /**  button to start a SVM (Support Vector Machines) classification calculation */
  public JButton svmClassifyButton;
  /**  button to start ANOVA calculation */
  public JButton anovaButton;
  /**  button to start Gibbs sampling calculation */
  public JButton gibbsButton;

  /**  button to capture the current image of the GUI */
  public JButton captureButton;
  /**  button to show the about box */
  public JButton aboutButton;

  /**  button opening a dataset from the project tool bar */
  public JButton openProjectButton = null;
  /**  button saving the current project */
  public JButton saveProjectButton = null;
  /**  button saving the current project with a given name/under a given directory */
  public JButton saveProjectAsButton = null;
  /**  button cleaning the current project */
  public JButton cleanProjectButton;
  /**  button executing the project */
  public JButton executeProjectButton;
  /**  button aborting the project execution */
  public JButton abortProjectButton;

  /**  main tool bar */
  private JToolBar mainToolBar = new JToolBar();

  /**
   * Holds the labelled clustering buttons built in initClusterButtons; the FRC button is attached
   * to it only in extended mode.
   */
  private JToolBar clusterToolBar = new JToolBar();

  /**
   * Holds the capture and about buttons and is part of every arrangement that the constructor and
   * setViewMode produce.
   */
  private JToolBar utilityToolBar = new JToolBar();

  /**
   * Receives one button per AnalysisDescription from addAnalysisButtons and may stay empty; the
   * constructor shows it only in extended mode, while setViewMode can add it in any mode.
   */
  private JToolBar analysisToolBar = new JToolBar();

  /**
   * Holds the project buttons; it is built during construction but joins the panel only when
   * setViewMode is called with view mode 2.
   */
  private JToolBar projectToolBar = new JToolBar();

  /**
   * Every button is created before any bar is added, and the resize and container listeners are
   * attached only after the first adds, so those adds do not trigger a size recomputation.
   */
  public GenesisToolBar()
  {
    initMainButtons();

    initClusterButtons();

    initUtilityButtons();

    initProjectButtons();

    // A fresh GUIFactory supplies the descriptions whose buttons fill the analysis bar; the bar is
    // filled even when it will not be shown.
    AnalysisDescription[] descriptions =
      ( new GUIFactory() ).getAnalysisDescriptions();
    addAnalysisButtons( descriptions );

    //set layout of GenesisToolBar
    setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );

    ToolBarLayout toolBarLayout = new ToolBarLayout();

    // The bars are added left to right in this order, and the zero-gap FlowLayout wraps them onto
    // further rows when the panel is too narrow; updatePreferredSize measures those rows.
    add( mainToolBar );
    add( clusterToolBar );
    add( utilityToolBar );
    // In extended mode the panel starts with a preferred size of 10 by 64 pixels, which the first
    // resize event replaces with a measured height.
    if ( ProgramProperties.getInstance().isExtendedMode() )
    {
      add( analysisToolBar );
      setPreferredSize( new Dimension( 10, 64 ) );
    }

    // A resize can change how many rows the FlowLayout needs, so the preferred height is
    // recomputed each time.
    addComponentListener(
      new ComponentAdapter()
        {
          public void componentResized( ComponentEvent CE )
          {
            updatePreferredSize();
          }
        } );

    // Adding or removing a bar, as setViewMode does, also changes the row count, so both events
    // lead to the same recomputation.
    addContainerListener(
      new ContainerAdapter()
      {
      public void componentAdded( ContainerEvent CE )
      {
        updatePreferredSize();
      }


      public void componentRemoved( ContainerEvent CE )
      {
        updatePreferredSize();
      }
    }
      );

    //register genesis tool bar at the program properties
    ProgramProperties.getInstance().setGenesisToolBar( this );
    // Set last so that updatePreferredSize ignores every event until all bars, listeners and the
    // registration above are in place.
    initialized = true;
  }


  /**
   * Creates the file, edit, calculation-control and search buttons. Each listener looks up the
   * main frame when it is clicked rather than capturing it here, so a click always uses the frame
   * that ProgramProperties holds at that moment. Apart from open and database, each button starts
   * disabled until updateButtonStates finds a current dataset.
   */
  public void initMainButtons()
  {
    //create and initialize the open dataset button
    openDatasetButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisOpen24-2.gif" ) ) );
    openDatasetButton.setToolTipText( "Open an Dataset" );
    openDatasetButton.setFocusPainted( false );
    openDatasetButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisIO.openDataset( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    mainToolBar.add( openDatasetButton );

    //create and initialize the database browser button
    databaseButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDatabase24.gif" ) ) );
    databaseButton.setToolTipText( "Open database explorer" );
    databaseButton.setFocusPainted( false );
    databaseButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisIO.openDatabaseExplorer( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    mainToolBar.add( databaseButton );

    //create and initialize the save dataset button
    saveDatasetButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSave24-2.gif" ) ) );
    // A separate disabled icon is set because the button starts disabled and is enabled only by
    // updateButtonStates once a current dataset exists.
    saveDatasetButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSave24-Disabled-2.gif" ) ) );
    saveDatasetButton.setToolTipText( "Save project to files" );
    saveDatasetButton.setFocusPainted( false );
    saveDatasetButton.setEnabled( false );
    saveDatasetButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            // The dataset passed is read from ProgramProperties at click time; the other arguments
            // are the same on every click.
            GenesisProjectHandler.saveProject( ProgramProperties.getInstance().getMainFrame(),
              ProgramProperties.getInstance().getCurrentDataset(), null, true, true, true,
              true );
          }
        } );
    mainToolBar.add( saveDatasetButton );

    //create and initialize the add sequence data button. It is disabled until a dataset is opened
    // and is not placed on a tool bar
    addSequenceButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisAdd24.gif" ) ) );
    addSequenceButton.setToolTipText( "Add sequence data" );
    addSequenceButton.setFocusPainted( false );
    addSequenceButton.setEnabled( false );
    // The listener is attached although the button is not put on a bar, so any container that
    // shows the button gets this action with it.
    addSequenceButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisIO.addSequenceData( ProgramProperties.getInstance().getMainFrame() );
          }
        } );

    editColorButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisEdit24.gif" ) ) );
    editColorButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisEdit24-Disabled.gif" ) ) );
    editColorButton.setToolTipText( "Edit Color" );
    editColorButton.setFocusPainted( false );
    editColorButton.setEnabled( false );
    editColorButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisProgramHandler.editColor( ProgramProperties.getInstance().getMainFrame() );
          }
        } );

    mainToolBar.add( editColorButton );

    cutValueButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCut24.gif" ) ) );
    cutValueButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCut24-Disabled.gif" ) ) );
    cutValueButton.setToolTipText( "Set cell to missing value" );
    cutValueButton.setFocusPainted( false );
    cutValueButton.setEnabled( false );
    cutValueButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            ProgramProperties.getInstance().getMainFrame().toggleNightMode();
          }
        } );
     mainToolBar.add( cutValueButton );

    //create and initialize the abort calculation button
    abortCalculationButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisStop24-2.gif" ) ) );
    abortCalculationButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisStop24-Disabled-2.gif" ) ) );
    abortCalculationButton.setToolTipText( "Abort calculation" );
    abortCalculationButton.setFocusPainted( false );
    abortCalculationButton.setEnabled( false );
    // Starts disabled like the calculation buttons, and updateButtonStates enables it under the
    // same condition, namely that a current dataset exists.
    abortCalculationButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.abortCalculation( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    mainToolBar.add( abortCalculationButton );

    //create and initialize the reload dataset button
    reloadFileButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisRefresh24-3.gif" ) ) );
    reloadFileButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisRefresh24-Disabled-3.gif" ) ) );
    reloadFileButton.setToolTipText( "Reload current file" );
    reloadFileButton.setFocusPainted( false );
    reloadFileButton.setEnabled( false );
    reloadFileButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisIO.reloadFile( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    mainToolBar.add( reloadFileButton );

    //create and initialize the Search Genes button
    searchGenesButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSearch24.gif" ) ) );
    searchGenesButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSearch24-Disabled.gif" ) ) );
    searchGenesButton.setToolTipText( "Search Genes" );
    searchGenesButton.setFocusPainted( false );
    searchGenesButton.setEnabled( false );
    searchGenesButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent actionEvent )
          {
            GenesisProgramHandler.searchGenes( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    mainToolBar.add( searchGenesButton );

    //create and initialize the remove genes search results
    removeSearchButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDeleteSearch24-3.gif" ) ) );
    removeSearchButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDeleteSearch24-Disabled-3.gif" ) ) );
    removeSearchButton.setToolTipText( "Remove search selection" );
    removeSearchButton.setFocusPainted( false );
    removeSearchButton.setEnabled( false );
    // Removing the search selection is done by asking the main frame to refresh its analyses.
    removeSearchButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent actionEvent )
          {
            ProgramProperties.getInstance().getMainFrame().refreshAnalyses();
          }
        } );
    mainToolBar.add( removeSearchButton );

    // The main bar is published to ProgramProperties so other code can reach it without holding a
    // reference to this panel.
    ProgramProperties.getInstance().setMainToolBar( mainToolBar );
  }


  /**
   * Builds the text-and-icon clustering buttons, each using buttonFont and starting disabled;
   * every click forwards to a GenesisCalculationHandler method with the main frame looked up at
   * that moment. FRC is always created even though it is shown only in extended mode, so
   * updateButtonStates can enable it in any mode without a null check.
   */
  public void initClusterButtons()
  {
    // The trailing spaces in each label are part of the text shown beside the icon, and each
    // cluster button shares the same pair of icons.
    hclButton = new GenesisButton( "HCL  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    hclButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    hclButton.setToolTipText( "Calculate Hierarchical Clustering" );
    hclButton.setFocusPainted( false );
    hclButton.setEnabled( false );
    hclButton.setFont( buttonFont );
    hclButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.calculateHcl( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    clusterToolBar.add( hclButton );

    somButton = new GenesisButton( "SOM  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    somButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    somButton.setToolTipText( "Calculate SOM" );
    somButton.setFocusPainted( false );
    somButton.setEnabled( false );
    somButton.setFont( buttonFont );
    somButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.calculateSom( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    clusterToolBar.add( somButton );

    kmeansButton = new GenesisButton( "KMC  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    kmeansButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    kmeansButton.setToolTipText( "Calculate k-means clustering" );
    kmeansButton.setFocusPainted( false );
    kmeansButton.setEnabled( false );
    kmeansButton.setFont( buttonFont );
    kmeansButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.calculateKMeans( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    clusterToolBar.add( kmeansButton );

    pcaGenesButton = new GenesisButton( "PCAG  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    pcaGenesButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    pcaGenesButton.setToolTipText( "Calculate PCA from genes" );
    pcaGenesButton.setFocusPainted( false );
    pcaGenesButton.setEnabled( false );
    pcaGenesButton.setFont( buttonFont );
    pcaGenesButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            // Mode 1 selects PCA over genes; the experiments button below passes 2 or 3 instead.
            GenesisCalculationHandler.calculatePca( ProgramProperties.getInstance().getMainFrame(), 1 );
          }
        } );
    clusterToolBar.add( pcaGenesButton );

    pcaExperimentsButton = new GenesisButton( "PCAE  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    pcaExperimentsButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    pcaExperimentsButton.setToolTipText( "Calculate PCA from experiments" );
    pcaExperimentsButton.setFocusPainted( false );
    pcaExperimentsButton.setEnabled( false );
    pcaExperimentsButton.setFont( buttonFont );
    pcaExperimentsButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            //Shift click on this button selects the alternative calculation
            boolean shiftDown = ( ActionEvent.SHIFT_MASK == ( AE.getModifiers() & ActionEvent.SHIFT_MASK ) );
            // A plain click leaves the SHIFT_MASK bit clear in getModifiers(), so the test is
            // false and mode 3 is passed; a shift-click sets that bit and passes mode 2.
            GenesisCalculationHandler.calculatePca( ProgramProperties.getInstance().getMainFrame(), ( shiftDown ? 2 : 3 ) );
          }
        } );
    clusterToolBar.add( pcaExperimentsButton );

    correspondenceButton = new GenesisButton( "CA  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    correspondenceButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    correspondenceButton.setToolTipText( "Calculate Correspondence Analysis" );
    correspondenceButton.setFocusPainted( false );
    correspondenceButton.setEnabled( false );
    correspondenceButton.setFont( buttonFont );
    correspondenceButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.calculateCorrespondenceAnalysis( ProgramProperties.getInstance().getMainFrame(), false );
          }
        } );

    clusterToolBar.add( correspondenceButton );

    terrainMapButton = new GenesisButton( "TRN  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    terrainMapButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    terrainMapButton.setToolTipText( "Calculate Expression Terrain Map" );
    terrainMapButton.setFocusPainted( false );
    terrainMapButton.setEnabled( false );
    terrainMapButton.setFont( buttonFont );
    terrainMapButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.calculateTerrainMap( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    clusterToolBar.add( terrainMapButton );

    anovaButton = new GenesisButton( "ANOVA  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    anovaButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    anovaButton.setToolTipText( "Calculate ANOVA" );
    anovaButton.setFocusPainted( false );
    anovaButton.setEnabled( false );
    anovaButton.setFont( buttonFont );
    anovaButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.calculateAnova( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    clusterToolBar.add( anovaButton );

    frcButton = new GenesisButton( "FRC  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    frcButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    frcButton.setToolTipText( "Calculate Fruchterman and Reingold Clustering" );
    frcButton.setFocusPainted( false );
    frcButton.setEnabled( false );
    frcButton.setFont( buttonFont );
    frcButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.calculateFrc( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    // Unlike the other cluster buttons, FRC is attached only in extended mode; outside it the
    // button exists and can be enabled but is never visible on this bar.
    if ( ProgramProperties.getInstance().isExtendedMode() )
    {
      clusterToolBar.add( frcButton );
    }

    figureOfMeritButton = new GenesisButton( "FOM  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    figureOfMeritButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    figureOfMeritButton.setToolTipText( "Calculate Figure of Merit" );
    figureOfMeritButton.setFocusPainted( false );
    figureOfMeritButton.setEnabled( false );
    figureOfMeritButton.setFont( buttonFont );
    figureOfMeritButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.calculateFigureOfMerit( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    clusterToolBar.add( figureOfMeritButton );

    //SVM learn button
    svmButton = new GenesisButton( "SVM  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif" ) ) );
    svmButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif" ) ) );
    svmButton.setToolTipText( "Calculate SVM" );
    svmButton.setFocusPainted( false );
    svmButton.setEnabled( false );
    svmButton.setFont( buttonFont );
    svmButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.calculateSvm( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    clusterToolBar.add( svmButton );

    //SVM classify button
    svmClassifyButton = new GenesisButton( "SVM  ",
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-13.gif" ) ) );
    svmClassifyButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-13.gif" ) ) );
    svmClassifyButton.setToolTipText( "Classify SVM" );
    svmClassifyButton.setFocusPainted( false );
    svmClassifyButton.setEnabled( false );
    svmClassifyButton.setFont( buttonFont );
    svmClassifyButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisCalculationHandler.classifySvm( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    clusterToolBar.add( svmClassifyButton );

    //the Gibbs button is created but not placed on a tool bar
    if ( ProgramProperties.getInstance().isExtendedMode() )
    {
      gibbsButton = new GenesisButton( "Gibbs  ",
        new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisCluster24-13.gif" ) ) );
      gibbsButton.setToolTipText( "Gibbs sampler" );
      gibbsButton.setFocusPainted( false );
      gibbsButton.setEnabled( false );
      gibbsButton.addActionListener(
        new ActionListener()
          {
            public void actionPerformed( ActionEvent AE )
            {
              GenesisCalculationHandler.calculateGibbsSampler( ProgramProperties.getInstance().getMainFrame() );
            }
          } );
    }
  }


  /**
   * Adds the capture and about buttons, which start enabled and keep that state because
   * updateButtonStates never changes them.
   */
  public void initUtilityButtons()
  {
    //create and initialize capture button
    captureButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDesktop24-3.gif" ) ) );
    captureButton.setToolTipText( "Capture picture" );
    captureButton.setFocusPainted( false );
    // The main frame itself is registered as the listener, so it is fetched once here at
    // construction rather than on each click.
    captureButton.addActionListener( ProgramProperties.getInstance().getMainFrame() );
    utilityToolBar.add( captureButton );

    //create and initialize about button
    aboutButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisInformation24-2.gif" ) ) );
    aboutButton.setToolTipText( "About" );
    aboutButton.setFocusPainted( false );
    aboutButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            // A new about dialog is built for every click.
            AboutBox dlg = new AboutBox( ProgramProperties.getInstance().getMainFrame() );
            Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dlgSize = dlg.getSize();
            // Centres the dialog on the screen rather than on the frame: for a 1280 by 1024 screen
            // and a 400 by 300 dialog the top left corner lands at (440, 362).
            dlg.setLocation( ( frmSize.width - dlgSize.width ) / 2, ( frmSize.height - dlgSize.height ) / 2 );
            dlg.setVisible( true );
          }
        } );
    utilityToolBar.add( aboutButton );
  }

  /**
   * Adding buttons for loaded custom-analyses
   */
  public void addAnalysisButtons( AnalysisDescription[] descriptions )
  {
    // Each description yields one disabled button whose action command is the analysis class name.
    // The class is loaded only when the button is clicked, so a bad name shows up as a printed
    // stack trace at click time and not here. An empty array leaves the analysis bar empty.
    for ( int i = 0; i < descriptions.length; i++ )
    {
      ProgramProperties.getInstance().getMainFrame().unusedIndex = i;
      JButton newButton = new JButton( descriptions[i].getLargeIcon() );
      newButton.addActionListener(
        new ActionListener()
          {
            // The event is final so the anonymous thread below can read its action command after
            // this method returns.
            public void actionPerformed( final ActionEvent AE )
            {

              //the analysis class is instantiated by the name stored as action command
              Thread analysisThread = new Thread()
              {
                public void run()
                {
                  try
                  {
                    // Every click creates a new instance of the class named by the action command;
                    // that class needs an accessible no-argument constructor and must implement
                    // IClusterGUI, or the resulting exception is caught below.
                    IClusterGUI gui = ( (IClusterGUI) ( Class.forName( AE.getActionCommand() ).newInstance() ) );
                    // execute runs on this background thread with the main frame's framework, and
                    // a null result leaves the tree unchanged.
                    DefaultMutableTreeNode analysisNode = gui.execute( ProgramProperties.getInstance().getMainFrame().framework );
                    if ( analysisNode != null )
                    {
                      // Inserting at index getChildCount places the new node after all existing
                      // children of the clustering node; for a node with 3 children it goes in at
                      // index 3.
                      ProgramProperties.getInstance().getMainFrame().treeModel.insertNodeInto( analysisNode,
                        ProgramProperties.getInstance().getMainFrame().clusteringNode,
                        ProgramProperties.getInstance().getMainFrame().clusteringNode.getChildCount() );
                    }
                  }
                  catch ( Exception e )
                  {
                    // Any failure, from loading the class through to inserting the node, is only
                    // printed, and the button remains usable for later clicks.
                    e.printStackTrace();
                  }
                }
              };
              // The analysis runs on its own minimum-priority thread, so the click handler returns
              // at once and each further click starts a separate run.
              analysisThread.setPriority( Thread.MIN_PRIORITY );
              analysisThread.start();

            }
          } );
      newButton.setToolTipText( descriptions[i].getTooltip() );
      newButton.setFocusPainted( false );
      // The action command carries the class name that the click handler loads by reflection.
      newButton.setActionCommand( descriptions[i].getClassName() );
      // Disabled until updateButtonStates finds a current dataset.
      newButton.setEnabled( false );
      analysisToolBar.add( newButton );

    }
  }

  /**
   * Initializes the buttons of the project tool bar
   */
  public void initProjectButtons()
  {
    // Performs the same action as the open dataset button on the main bar, so a dataset can also
    // be opened while only the project bar is shown.
    openProjectButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisOpen24-2.gif" ) ) );
    openProjectButton.setToolTipText( "Open an Dataset" );
    openProjectButton.setFocusPainted( false );
    openProjectButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            GenesisIO.openDataset( ProgramProperties.getInstance().getMainFrame() );
          }
        } );
    projectToolBar.add( openProjectButton );

    // Save As and Save call the same panel method, passing true and false respectively.
    saveProjectAsButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSaveNew24.gif" ) ) );
    saveProjectAsButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSaveNew24-Disabled.gif" ) ) );
    saveProjectAsButton.setToolTipText( "Save Project As" );
    saveProjectAsButton.setFocusPainted( false );
    // updateButtonStates never changes the project buttons, so each keeps whatever state was last
    // set through its public field.
    saveProjectAsButton.setEnabled( false );
    saveProjectAsButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            ProgramProperties.getInstance().getMainFrame().comparativeGenomicsPanel.saveProject( true );
          }
        } );
    projectToolBar.add( saveProjectAsButton );

    saveProjectButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSave24-2.gif" ) ) );
    saveProjectButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSave24-Disabled-2.gif" ) ) );
    saveProjectButton.setToolTipText( "Save Project" );
    saveProjectButton.setFocusPainted( false );
    saveProjectButton.setEnabled( false );
    saveProjectButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            ProgramProperties.getInstance().getMainFrame().comparativeGenomicsPanel.saveProject( false );
          }
        } );
    projectToolBar.add( saveProjectButton );

    executeProjectButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisStart24-2.gif" ) ) );
    executeProjectButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisStart24-2-Disabled.gif" ) ) );
    executeProjectButton.setToolTipText( "Execute Command" );
    executeProjectButton.setFocusPainted( false );
    executeProjectButton.setEnabled( false );
    executeProjectButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            ProgramProperties.getInstance().getMainFrame().comparativeGenomicsPanel.executeProject();
          }
        } );
    projectToolBar.add( executeProjectButton );

    abortProjectButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisStop24-4.gif" ) ) );
    abortProjectButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisStop24-4-Disabled.gif" ) ) );
    abortProjectButton.setToolTipText( "Abort Project Execution" );
    abortProjectButton.setFocusPainted( false );
    abortProjectButton.setEnabled( false );
    abortProjectButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            ProgramProperties.getInstance().getMainFrame().comparativeGenomicsPanel.abortProjectExecution();
          }
        } );
    projectToolBar.add( abortProjectButton );

    cleanProjectButton = new JButton(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDelete24-2.gif" ) ) );

    cleanProjectButton.setDisabledIcon(
      new ImageIcon( Genesis.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisDelete24-Disabled-2.gif" ) ) );
    cleanProjectButton.setToolTipText( "Clean Project" );
    cleanProjectButton.setFocusPainted( false );
    cleanProjectButton.setEnabled( false );
    cleanProjectButton.addActionListener(
      new ActionListener()
        {
          public void actionPerformed( ActionEvent AE )
          {
            ProgramProperties.getInstance().getMainFrame().comparativeGenomicsPanel.cleanProject();
          }
        } );
    projectToolBar.add( cleanProjectButton );
  }

  /**
   * Derives the panel height from the bars as they are laid out. The largest y among the children
   * gives the top of the lowest row, and the height of the last child is added to it. For example,
   * bars at y 0, 0 and 32 with the last one 32 pixels high give a preferred height of 64. The
   * width follows the current width, so only the height affects the parent layout.
   */
  public void updatePreferredSize()
  {
    // Returns early until the constructor sets initialized, so any call made before then changes
    // nothing.
    if ( !initialized )
    {
      return;
    }

    int height = 0;
    JToolBar toolBar = null;

    for ( int i = 0; i < getComponentCount(); i++ )
    {
      // Every child is cast to JToolBar, so only tool bars may be added to this panel.
      toolBar = (JToolBar) getComponent( i );
      if ( toolBar.getY() > height )
      {
        height = toolBar.getY();
      }
    }

    // toolBar is still null only when the panel has no children, which gives a preferred height of
    // 0.
    if ( toolBar != null )
    {
      // The last child's height is used as the height of the lowest row.
      setPreferredSize( new Dimension( getWidth(), height + toolBar.getHeight() ) );
    }
    else
    {
      setPreferredSize( new Dimension( getWidth(), 0 ) );
    }
    // revalidate makes the parent lay out again with the new preferred size, and repaint redraws
    // the bars where they now sit.
    revalidate();
    repaint();
  }

  /**
   * Enables the data-dependent buttons exactly when ProgramProperties holds a current dataset and
   * disables them otherwise; newViewMode enters only the Gibbs calculation. The open, database,
   * capture, about and project buttons are left as they are.
   */
  public void updateButtonStates( int newViewMode)
  {
    boolean enable = ( ProgramProperties.getInstance().getCurrentDataset() != null );
    addSequenceButton.setEnabled( enable );
    editColorButton.setEnabled( enable );
    saveDatasetButton.setEnabled(enable);
    reloadFileButton.setEnabled(enable);
    hclButton.setEnabled( enable );
    somButton.setEnabled( enable );
    kmeansButton.setEnabled( enable );
    pcaGenesButton.setEnabled( enable );
    pcaExperimentsButton.setEnabled( enable );
    correspondenceButton.setEnabled( enable );
    anovaButton.setEnabled( enable );
    terrainMapButton.setEnabled( enable );
    figureOfMeritButton.setEnabled( enable );
    frcButton.setEnabled( enable );
    svmButton.setEnabled( enable );
    svmClassifyButton.setEnabled( enable );

    // getComponentAtIndex returns null past the last index, which ends the loop, so an empty
    // analysis bar runs it zero times; every child must be a JButton for the cast.
    for ( int i = 0; ( analysisToolBar.getComponentAtIndex( i ) != null ); i++ )
    {
      ( (JButton) analysisToolBar.getComponentAtIndex( i ) ).setEnabled( enable );
    }

    abortCalculationButton.setEnabled( enable );
    cutValueButton.setEnabled( enable );
    searchGenesButton.setEnabled( enable );
    removeSearchButton.setEnabled( enable );
    // With no dataset, enable is false and so is this value; with a dataset, the next statement
    // replaces it with the dataset's supportsGibbsSampling answer.
    boolean gibbsEnable = enable && newViewMode == 2;
    if(ProgramProperties.getInstance().getCurrentDataset() != null){
      gibbsEnable = ProgramProperties.getInstance().getCurrentDataset().supportsGibbsSampling();
    }
    // The button is created only in extended mode and is null otherwise.
    if(gibbsButton != null){
      gibbsButton.setEnabled(gibbsEnable);

    }
  }

  /**
   * Rearranges the visible bars in two independent steps, first by the main frame's jobDepth and
   * then by the requested view mode. Every add and remove fires the container listener, so the
   * preferred height is recomputed after each change.
   */
  public void setViewMode( int newViewMode )
  {
    switch ( ProgramProperties.getInstance().getMainFrame().jobDepth )
    {
      // When jobDepth is 2 the standard bars are restored. Container.add first detaches a child
      // already in this panel, so re-adding main and cluster moves them to the end, which leaves
      // the order main, cluster, utility, analysis. The analysis bar is added here whatever the
      // extended mode setting.
      case 2:
        {
          remove( projectToolBar );
          remove( utilityToolBar );
          add( mainToolBar );
          add( clusterToolBar );
          add( utilityToolBar );
          add( analysisToolBar );
          break;
        }
    }

    switch ( newViewMode )
    {
      // View mode 2 shows only the project bar followed by the utility bar; removing a bar that is
      // not present does nothing, and other view modes keep the result of the first step.
      case 2:
        {
          remove( mainToolBar );
          remove( analysisToolBar );
          remove( clusterToolBar );
          remove( utilityToolBar );

          add( projectToolBar );
          add( utilityToolBar );

          break;
        }
    }
  }


  /**
   * sets the border for all tool bars
   */
  public void setToolBarBorder( Border border )
  {
    // The project bar gets the border too while hidden, so it already matches the others when
    // setViewMode adds it.
    mainToolBar.setBorder( border );
    clusterToolBar.setBorder( border );
    utilityToolBar.setBorder( border );
    analysisToolBar.setBorder( border );
    projectToolBar.setBorder( border );
  }


  /**
   * sets the border for the first button of each tool bar
   */
  public void setButtonBorder( Border border )
  {
    // Styles only the first button of each bar; calling setButtonBorders with begin set to 1
    // styles the remaining buttons and leaves these first ones as set here.
    openDatasetButton.setBorder( border );
    openProjectButton.setBorder( border );
    hclButton.setBorder( border );
    // The analysis bar holds the TIGR MeV modules found; without any it has no first button.
    captureButton.setBorder( border );
    // The cast relies on the first analysis entry being a JButton, as addAnalysisButtons creates
    // it.
    if ( analysisToolBar.getComponentCount() > 0 ) ( (JButton) analysisToolBar.getComponentAtIndex( 0 ) ).setBorder( border );
  }


  /**
   * For every button from index begin onward in each of the five bars, applies the border, removes
   * all margins and takes the button out of keyboard focus. With begin 0 every button is styled,
   * and with begin 1 the first buttons keep what setButtonBorder gave them. A begin past a bar's
   * last index, or below 0, leaves that bar untouched because getComponentAtIndex returns null at
   * once.
   */
  public void setButtonBorders( Border border, int begin )
  {
    for ( int i = begin; ( mainToolBar.getComponentAtIndex( i ) != null ); i++ )
    {
      ( (JButton) mainToolBar.getComponentAtIndex( i ) ).setBorder( border );
      ( (JButton) mainToolBar.getComponentAtIndex( i ) ).setMargin( new Insets( 0, 0, 0, 0 ) );
      ( (JButton) mainToolBar.getComponentAtIndex( i ) ).setFocusable( false );
    }
    for ( int i = begin; ( clusterToolBar.getComponentAtIndex( i ) != null ); i++ )
    {
      ( (JButton) clusterToolBar.getComponentAtIndex( i ) ).setBorder( border );
      ( (JButton) clusterToolBar.getComponentAtIndex( i ) ).setMargin( new Insets( 0, 0, 0, 0 ) );
      ( (JButton) clusterToolBar.getComponentAtIndex( i ) ).setFocusable( false );
    }
    for ( int i = begin; ( utilityToolBar.getComponentAtIndex( i ) != null ); i++ )
    {
      ( (JButton) utilityToolBar.getComponentAtIndex( i ) ).setBorder( border );
      ( (JButton) utilityToolBar.getComponentAtIndex( i ) ).setMargin( new Insets( 0, 0, 0, 0 ) );
      ( (JButton) utilityToolBar.getComponentAtIndex( i ) ).setFocusable( false );
    }
    for ( int i = begin; ( analysisToolBar.getComponentAtIndex( i ) != null ); i++ )
    {
      ( (JButton) analysisToolBar.getComponentAtIndex( i ) ).setBorder( border );
      ( (JButton) analysisToolBar.getComponentAtIndex( i ) ).setMargin( new Insets( 0, 0, 0, 0 ) );
      ( (JButton) analysisToolBar.getComponentAtIndex( i ) ).setFocusable( false );
    }
    for ( int i = begin; ( projectToolBar.getComponentAtIndex( i ) != null ); i++ )
    {
      ( (JButton) projectToolBar.getComponentAtIndex( i ) ).setBorder( border );
      ( (JButton) projectToolBar.getComponentAtIndex( i ) ).setMargin( new Insets( 0, 0, 0, 0 ) );
      ( (JButton) projectToolBar.getComponentAtIndex( i ) ).setFocusable( false );
    }
  }
  static int counter = 0;
}
