/*
 * Builds the application's toolbar strip: a panel holding up to five JToolBars (general,
 * algorithms, info, TIGR analyses and comparative genomics) whose buttons call static handlers on
 * the Genesis instance that ProgramProperties holds. The constructor creates every button first,
 * then adds only the toolbars for the default mode, and registers itself and the general toolbar
 * with ProgramProperties. Most buttons start disabled; updateControlls turns them on once an
 * expression matrix exists, and update swaps the toolbar set when the program mode enters or
 * leaves mode 2. A FlowLayout lets toolbars wrap onto more rows, and revalidateToolBar resizes the
 * panel's preferred height to fit them.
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

public class GenesisToolBar extends JPanel {

	/**
	 * Guard read by revalidateToolBar, which returns at once while this is false; the constructor
	 * sets it true only as its last step. It is public, so other code can switch the resizing off
	 * and on.
	 */
	public boolean validateToolbars = false;

	/**
	 * Label font for the text-and-icon buttons of the algorithms toolbar; gibbsButton is created
	 * without it.
	 */
	public Font buttonFont = new Font("Dialog", Font.BOLD, 11);
	static int index = 0;
	/**
	 * Public so other classes can reach the buttons directly. Each one stays null until its
	 * create* method runs, and gibbsButton stays null for good unless the release is private.
	 */
	public JButton fileOpenButton = null, DBButton = null, saveProjectButton = null, fileAddButton, colorButton,
			removeButton, stopButton, reloadButton, searchButton, deleteSearchButton, HCLButton, SOMButton, KMCButton,
			PCAGButton, PCAEButton, CAButton, TRNButton, FOMButton, FRCButton, SVMButton, SVM2Button, ANOVAButton,
			gibbsButton, cameraButton, aboutButton;
	// comparative genomics toolbar
	public JButton cgFileOpenButton = null;
	/**
	 * Buttons of the comparative genomics toolbar, which is shown only while the program is in
	 * mode 2.
	 */
	public JButton cgSaveButton = null, cgSaveAsButton = null, cgDeleteButton, cgStartButton, cgStopButton;
	/**
	 * Holds file, edit, search and abort buttons; it is registered with ProgramProperties at the
	 * end of createGeneralButtons.
	 */
	private JToolBar generalToolBar = new JToolBar();
	/**
	 * The HCLButton is added first, so setFirstButtonBorders can treat it as this toolbar's first
	 * button.
	 */
	private JToolBar algorithmsToolBar = new JToolBar();
	private JToolBar infoToolBar = new JToolBar();
	/**
	 * Filled from the GUIFactory analysis descriptions and added to the panel only in a private
	 * release.
	 */
	private JToolBar tigrToolBar = new JToolBar();
	/**
	 * Not added by the constructor; update adds it when the new mode is 2 and removes it when the
	 * old mode is 2.
	 */
	private JToolBar comparativeGenomicsToolBar = new JToolBar();

	/**
	 * Genesis must already be registered with ProgramProperties, because createTigrButtons writes
	 * to getGenesis() for each description and createInfoButtons registers getGenesis() as a
	 * listener at once. All buttons are built before any toolbar is added to the panel.
	 */
	public GenesisToolBar() {
		super();
		createGeneralButtons();
		createAlgorithmsButtons();
		createInfoButtons();
		createComparativeGenomicsButtons();
		// The returned array decides how many TIGR buttons exist; an empty array leaves
		// tigrToolBar empty.
		GUIFactory guiFactory = new GUIFactory();
		createTigrButtons(guiFactory.getAnalysisDescriptions());
		// Left-aligned with no gaps, so toolbars sit flush and wrap to a new row when the panel is
		// too narrow.
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		ToolBarLayout toolBarLayout = new ToolBarLayout();
		add(generalToolBar);
		add(algorithmsToolBar);
		add(infoToolBar);
		// The fixed 10 by 64 preferred size lasts only until a resize or a component change
		// triggers revalidateToolBar, which replaces it.
		if (ProgramProperties.getInstance().isPrivateRelease()) {
			add(tigrToolBar);
			setPreferredSize(new Dimension(10, 64));

		}
		// Every resize, add or remove recomputes the preferred height, because FlowLayout may have
		// moved toolbars onto a different number of rows.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				revalidateToolBar();
			}
		});
		addContainerListener(new ContainerAdapter() {

			@Override
			public void componentAdded(ContainerEvent e) {
				revalidateToolBar();
			}

			@Override
			public void componentRemoved(ContainerEvent e) {
				revalidateToolBar();
			}

		});
		// Registers this panel with ProgramProperties; this happens before validateToolbars
		// becomes true, so any revalidateToolBar call it causes returns without effect.
		ProgramProperties.getInstance().setTest(this);
		validateToolbars = true;
	}

	/**
	 * Each handler looks up Genesis through ProgramProperties when clicked, not when built, so it
	 * reaches whatever instance is current then. Only the open and database buttons start enabled;
	 * the others wait for updateControlls.
	 */
	public void createGeneralButtons() {

		fileOpenButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisOpen24-2.gif")));
		fileOpenButton.setToolTipText("Open an Dataset");
		fileOpenButton.setFocusPainted(false);
		fileOpenButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisIO.openFile(ProgramProperties.getInstance().getGenesis());
			}
		});
		generalToolBar.add(fileOpenButton);

		DBButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisDatabase24.gif")));
		DBButton.setToolTipText("Open database explorer");
		DBButton.setFocusPainted(false);
		DBButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisIO.openDatasetFromDB(ProgramProperties.getInstance().getGenesis());
			}
		});
		generalToolBar.add(DBButton);

		saveProjectButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisSave24-2.gif")));
		saveProjectButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisSave24-Disabled-2.gif")));
		saveProjectButton.setToolTipText("Save project to files");
		saveProjectButton.setFocusPainted(false);
		saveProjectButton.setEnabled(false);
		saveProjectButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The same save call used for the whole project, with the current expression
				// matrix read at click time.
				GenesisProjectHandler.saveProject(ProgramProperties.getInstance().getGenesis(), ProgramProperties
						.getInstance().getExpressionMatrix(), null, true, true, true, true);
			}
		});
		generalToolBar.add(saveProjectButton);

		fileAddButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisAdd24.gif")));
		fileAddButton.setToolTipText("Add sequence data");
		fileAddButton.setFocusPainted(false);
		fileAddButton.setEnabled(false);
		fileAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisIO.addSequences(ProgramProperties.getInstance().getGenesis());
			}
		});
		generalToolBar.add(fileAddButton);

		colorButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisEdit24.gif")));
		colorButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisEdit24-Disabled.gif")));
		colorButton.setToolTipText("Edit Color");
		colorButton.setFocusPainted(false);
		colorButton.setEnabled(false);
		colorButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisProgramHandler.onColorConfig(ProgramProperties.getInstance().getGenesis());
			}
		});
		generalToolBar.add(colorButton);

		removeButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCut24.gif")));
		removeButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCut24-Disabled.gif")));
		removeButton.setToolTipText("Set cell to missing value");
		removeButton.setFocusPainted(false);
		removeButton.setEnabled(false);
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ProgramProperties.getInstance().getGenesis().setMissingValue();
			}
		});
		generalToolBar.add(removeButton);

		stopButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisStop24-2.gif")));
		stopButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisStop24-Disabled-2.gif")));
		stopButton.setToolTipText("Abort calculation");
		stopButton.setFocusPainted(false);
		stopButton.setEnabled(false);
		stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.abortCalculation(ProgramProperties.getInstance().getGenesis());
			}
		});
		generalToolBar.add(stopButton);

		reloadButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisRefresh24-3.gif")));
		reloadButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisRefresh24-Disabled-3.gif")));
		reloadButton.setToolTipText("Reload current file");
		reloadButton.setFocusPainted(false);
		reloadButton.setEnabled(false);
		reloadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisIO.reloadFile(ProgramProperties.getInstance().getGenesis());
			}
		});
		generalToolBar.add(reloadButton);

		searchButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisSearch24.gif")));
		searchButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisSearch24-Disabled.gif")));
		searchButton.setToolTipText("Search Genes");
		searchButton.setFocusPainted(false);
		searchButton.setEnabled(false);
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				GenesisProgramHandler.onSearchItem(ProgramProperties.getInstance().getGenesis());
			}
		});
		generalToolBar.add(searchButton);

		deleteSearchButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisDeleteSearch24-3.gif")));
		deleteSearchButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisDeleteSearch24-Disabled-3.gif")));
		deleteSearchButton.setToolTipText("Remove search selection");
		deleteSearchButton.setFocusPainted(false);
		deleteSearchButton.setEnabled(false);
		deleteSearchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ProgramProperties.getInstance().getGenesis().deleteSearch();
			}
		});
		generalToolBar.add(deleteSearchButton);
		// Registered only after all buttons are added, so whoever reads it through
		// ProgramProperties gets the complete toolbar.
		ProgramProperties.getInstance().setToolBar(generalToolBar);

	}

	/**
	 * Every algorithm button starts disabled and is enabled by updateControlls when a matrix is
	 * loaded. Handlers pass the Genesis instance current at click time to
	 * GenesisCalculationHandler.
	 */
	public void createAlgorithmsButtons() {
		HCLButton = new GenesisButton("HCL  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		HCLButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		HCLButton.setToolTipText("Calculate Hierarchical Clustering");
		HCLButton.setFocusPainted(false);
		HCLButton.setEnabled(false);
		HCLButton.setFont(buttonFont);
		HCLButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				GenesisCalculationHandler.calculateHCL(ProgramProperties.getInstance().getGenesis());
			}
		});

		algorithmsToolBar.add(HCLButton);

		SOMButton = new GenesisButton("SOM  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		SOMButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		SOMButton.setToolTipText("Calculate SOM");
		SOMButton.setFocusPainted(false);
		SOMButton.setEnabled(false);
		SOMButton.setFont(buttonFont);
		SOMButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.calculateSOM(ProgramProperties.getInstance().getGenesis());
			}
		});

		algorithmsToolBar.add(SOMButton);

		KMCButton = new GenesisButton("KMC  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		KMCButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		KMCButton.setToolTipText("Calculate k-means clustering");
		KMCButton.setFocusPainted(false);
		KMCButton.setEnabled(false);
		KMCButton.setFont(buttonFont);
		KMCButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.calculateKMC(ProgramProperties.getInstance().getGenesis());
			}
		});

		algorithmsToolBar.add(KMCButton);

		PCAGButton = new GenesisButton("PCAG  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		PCAGButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		PCAGButton.setToolTipText("Calculate PCA from genes");
		PCAGButton.setFocusPainted(false);
		PCAGButton.setEnabled(false);
		PCAGButton.setFont(buttonFont);
		PCAGButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// PCAEButton calls the same method with 3 instead of 1; the integer argument is
				// what tells the two PCA buttons apart.
				GenesisCalculationHandler.calculatePCA(ProgramProperties.getInstance().getGenesis(), 1);
			}
		});

		algorithmsToolBar.add(PCAGButton);

		PCAEButton = new GenesisButton("PCAE  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		PCAEButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		PCAEButton.setToolTipText("Calculate PCA from experiments");
		PCAEButton.setFocusPainted(false);
		PCAEButton.setEnabled(false);
		PCAEButton.setFont(buttonFont);
		PCAEButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.calculatePCA(ProgramProperties.getInstance().getGenesis(), 3);
			}
		});

		algorithmsToolBar.add(PCAEButton);

		CAButton = new GenesisButton("CA  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		CAButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		CAButton.setToolTipText("Calculate Correspondence Analysis");
		CAButton.setFocusPainted(false);
		CAButton.setEnabled(false);
		CAButton.setFont(buttonFont);
		CAButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes false as the second argument to calculateCA.
				GenesisCalculationHandler.calculateCA(ProgramProperties.getInstance().getGenesis(), false);
			}
		});

		algorithmsToolBar.add(CAButton);

		TRNButton = new GenesisButton("TRN  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		TRNButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		TRNButton.setToolTipText("Calculate Expression Terrain Map");
		TRNButton.setFocusPainted(false);
		TRNButton.setEnabled(false);
		TRNButton.setFont(buttonFont);
		TRNButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.calculateTRN(ProgramProperties.getInstance().getGenesis());
			}
		});

		algorithmsToolBar.add(TRNButton);

		ANOVAButton = new GenesisButton("ANOVA  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		ANOVAButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		ANOVAButton.setToolTipText("Calculate ANOVA");
		ANOVAButton.setFocusPainted(false);
		ANOVAButton.setEnabled(false);
		ANOVAButton.setFont(buttonFont);
		ANOVAButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.calculateANOVA(ProgramProperties.getInstance().getGenesis());
			}
		});

		algorithmsToolBar.add(ANOVAButton);

		FRCButton = new GenesisButton("FRC  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		FRCButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		FRCButton.setToolTipText("Calculate Fruchterman and Reingold Clustering");
		FRCButton.setFocusPainted(false);
		FRCButton.setEnabled(false);
		FRCButton.setFont(buttonFont);
		FRCButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.calculateFRC(ProgramProperties.getInstance().getGenesis());
			}
		});
		// FRCButton is always created, so updateControlls can enable it without a null check, but
		// it appears on the toolbar only in a private release.
		if (ProgramProperties.getInstance().isPrivateRelease()) {
			algorithmsToolBar.add(FRCButton);
		}
		FOMButton = new GenesisButton("FOM  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		FOMButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		FOMButton.setToolTipText("Calculate Figure of Merit");
		FOMButton.setFocusPainted(false);
		FOMButton.setEnabled(false);
		FOMButton.setFont(buttonFont);
		FOMButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.calculateFOM(ProgramProperties.getInstance().getGenesis());

			}
		});

		algorithmsToolBar.add(FOMButton);

		SVMButton = new GenesisButton("SVM  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-8.gif")));
		SVMButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-8.gif")));
		SVMButton.setToolTipText("Calculate SVM");
		SVMButton.setFocusPainted(false);
		SVMButton.setEnabled(false);
		SVMButton.setFont(buttonFont);
		SVMButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.calculateSVM(ProgramProperties.getInstance().getGenesis());
			}
		});

		algorithmsToolBar.add(SVMButton);

		// Shares the label "SVM  " with SVMButton; the different icon and the classification
		// handler set the two apart.
		SVM2Button = new GenesisButton("SVM  ", new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-13.gif")));
		SVM2Button.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-Disabled-13.gif")));
		SVM2Button.setToolTipText("Classify SVM");
		SVM2Button.setFocusPainted(false);
		SVM2Button.setEnabled(false);
		SVM2Button.setFont(buttonFont);
		SVM2Button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GenesisCalculationHandler.calculateSVMClassification(ProgramProperties.getInstance().getGenesis());
			}
		});

		algorithmsToolBar.add(SVM2Button);

		// Outside a private release gibbsButton remains null, which is why updateControlls checks
		// it before use.
		if (ProgramProperties.getInstance().isPrivateRelease()) {
			gibbsButton = new GenesisButton("Gibbs  ", new ImageIcon(Genesis.class
					.getResource("/at/ixdavan/genome/genesis/images/GenesisCluster24-13.gif")));
			gibbsButton.setToolTipText("Gibbs sampler");
			gibbsButton.setFocusPainted(false);
			gibbsButton.setEnabled(false);
			gibbsButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					GenesisCalculationHandler.calculateGibbs(ProgramProperties.getInstance().getGenesis());
				}
			});
			// the Gibbs button is not added to any toolbar
		}
	}

	/**
	 * Neither button is disabled here or touched by updateControlls, so both stay usable with or
	 * without data.
	 */
	public void createInfoButtons() {
		cameraButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisDesktop24-3.gif")));
		cameraButton.setToolTipText("Capture picture");
		cameraButton.setFocusPainted(false);
		// Unlike the other buttons, the Genesis instance is fetched once here and registered as
		// the listener itself, so a Genesis registered later does not receive these clicks.
		cameraButton.addActionListener(ProgramProperties.getInstance().getGenesis());
		infoToolBar.add(cameraButton);

		aboutButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisInformation24-2.gif")));
		aboutButton.setToolTipText("About");
		aboutButton.setFocusPainted(false);
		aboutButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Builds a new AboutBox on each click instead of reusing one.
				AboutBox aboutBox = new AboutBox(ProgramProperties.getInstance().getGenesis());
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension aboutSize = aboutBox.getSize();
				// Centres the box on screen using integer division; for example a 1280 by 1024
				// screen and a 400 by 300 box give the location (440, 362).
				aboutBox.setLocation((screenSize.width - aboutSize.width) / 2,
						(screenSize.height - aboutSize.height) / 2);
				aboutBox.setVisible(true);

			}
		});
		infoToolBar.add(aboutButton);

	}

	/**
	 * One disabled icon button per description, in array order. Each click instantiates the
	 * analysis class named by the button's action command and runs it on a new thread, so the
	 * Swing event thread is not blocked while it executes.
	 */
	public void createTigrButtons(final AnalysisDescription[] analysisDescriptions) {
		for (int i = 0; i < analysisDescriptions.length; i++) {
			// Overwritten on every pass, so after the loop tigrIndex holds the last index, length
			// minus 1; with no descriptions it is not touched.
			ProgramProperties.getInstance().getGenesis().tigrIndex = i;
			JButton tigrButton = new JButton(analysisDescriptions[i].getLargeIcon());
			tigrButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent actionEvent) {
					// the action command holds the class name of the analysis to run
					Thread thread = new Thread() {
						@Override
						public void run() {

							try {
								// Needs a public no-argument constructor and a class that
								// implements IClusterGUI; otherwise the exception is caught below.
								// A fresh instance is made on each click, so repeated clicks start
								// independent runs on separate threads.
								final IClusterGUI iClusterGUI = (IClusterGUI) Class.forName(actionEvent
										.getActionCommand()).newInstance();
								// Runs the analysis against the Genesis framework and may return
								// null.
								DefaultMutableTreeNode node = iClusterGUI
										.execute(ProgramProperties.getInstance().getGenesis().genesisIFramework);
								// A null node adds nothing to the tree, so a run that yields no
								// result leaves the cluster tree unchanged.
								if (node != null) {
									// Passing the child count as the index appends the result as
									// the last child of the cluster folder; going through the tree
									// model fires the insert event that updates tree views.
									ProgramProperties.getInstance().getGenesis().treeModel.insertNodeInto(node,
											ProgramProperties.getInstance().getGenesis().clusterTreeFolder,
											ProgramProperties.getInstance().getGenesis().clusterTreeFolder
													.getChildCount());
								}
							} catch (Exception ex) {
								// Any failure, whether in reflection or in the analysis, is only
								// printed; the user gets no other feedback and the tree is left as
								// it was.
								ex.printStackTrace();
							}
						}

					};

					// Lowest priority, so the analysis thread yields to the rest of the
					// application.
					thread.setPriority(Thread.MIN_PRIORITY);
					thread.start();

				}

			});
			tigrButton.setToolTipText(analysisDescriptions[i].getTooltip());
			tigrButton.setFocusPainted(false);
			// Setting the command after the listener is harmless, because the listener reads it
			// only when the button is clicked.
			tigrButton.setActionCommand(analysisDescriptions[i].getClassName());
			// Enabled later through the loop in updateControlls.
			tigrButton.setEnabled(false);
			tigrToolBar.add(tigrButton);

		}
	}

	/**
	 * These buttons are not handled by updateControlls and start disabled, apart from the open
	 * button, so their state is set elsewhere. Most handlers act on Genesis's
	 * comparativeGenomicsPanel.
	 */
	public void createComparativeGenomicsButtons() {
		cgFileOpenButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisOpen24-2.gif")));
		cgFileOpenButton.setToolTipText("Open an Dataset");
		cgFileOpenButton.setFocusPainted(false);
		cgFileOpenButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The same open action as fileOpenButton, duplicated because a component can sit
				// in only one toolbar at a time.
				GenesisIO.openFile(ProgramProperties.getInstance().getGenesis());
			}
		});
		comparativeGenomicsToolBar.add(cgFileOpenButton);

		cgSaveAsButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisSaveNew24.gif")));
		cgSaveAsButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisSaveNew24-Disabled.gif")));
		cgSaveAsButton.setToolTipText("Save Project As");
		cgSaveAsButton.setFocusPainted(false);
		cgSaveAsButton.setEnabled(false);
		cgSaveAsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Save As and Save differ only in the boolean passed to saveProject: true here,
				// false below.
				ProgramProperties.getInstance().getGenesis().comparativeGenomicsPanel.saveProject(true);
			}
		});
		comparativeGenomicsToolBar.add(cgSaveAsButton);
		cgSaveButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisSave24-2.gif")));
		cgSaveButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisSave24-Disabled-2.gif")));
		cgSaveButton.setToolTipText("Save Project");
		cgSaveButton.setFocusPainted(false);
		cgSaveButton.setEnabled(false);
		cgSaveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ProgramProperties.getInstance().getGenesis().comparativeGenomicsPanel.saveProject(false);
			}
		});
		comparativeGenomicsToolBar.add(cgSaveButton);

		cgStartButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisStart24-2.gif")));
		cgStartButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisStart24-2-Disabled.gif")));
		cgStartButton.setToolTipText("Execute Command");
		cgStartButton.setFocusPainted(false);
		cgStartButton.setEnabled(false);
		cgStartButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ProgramProperties.getInstance().getGenesis().comparativeGenomicsPanel.executeProject();
			}
		});
		comparativeGenomicsToolBar.add(cgStartButton);

		cgStopButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisStop24-4.gif")));
		cgStopButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisStop24-4-Disabled.gif")));
		cgStopButton.setToolTipText("Abort Project Execution");
		cgStopButton.setFocusPainted(false);
		cgStopButton.setEnabled(false);
		cgStopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ProgramProperties.getInstance().getGenesis().comparativeGenomicsPanel.stop();
			}
		});
		comparativeGenomicsToolBar.add(cgStopButton);
		cgDeleteButton = new JButton(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete24-2.gif")));
		cgDeleteButton.setDisabledIcon(new ImageIcon(Genesis.class
				.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete24-Disabled-2.gif")));
		cgDeleteButton.setToolTipText("Clean Project");
		cgDeleteButton.setFocusPainted(false);
		cgDeleteButton.setEnabled(false);
		cgDeleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ProgramProperties.getInstance().getGenesis().comparativeGenomicsPanel.cleanProject();
			}
		});
		comparativeGenomicsToolBar.add(cgDeleteButton);
	}

	/**
	 * Computes the height the wrapped toolbars need from their current positions, then sets it as
	 * the preferred height while keeping the current width, so FlowLayout keeps wrapping within
	 * that width.
	 */
	public void revalidateToolBar() {
		if (!validateToolbars)
			return;
		int maxheight = 0;
		JToolBar currentComponent = null;
		for (int i = 0; i < getComponentCount(); i++) {
			// Safe only while every child of this panel is a JToolBar, which holds for everything
			// the constructor and update add.
			currentComponent = (JToolBar) getComponent(i);
			// Tracks the largest y value, meaning the top of the lowest row, not a height.
			if (currentComponent.getY() > maxheight)
				maxheight = currentComponent.getY();
		}
		// Adds the height of the last toolbar in child order to that top. For example, toolbars at
		// y 0, 0 and 36 with the last one 34 high give a preferred height of 70. With no children
		// the height becomes 0.
		if (currentComponent != null)
			setPreferredSize(new Dimension(getWidth(), maxheight + currentComponent.getHeight()));
		else
			setPreferredSize(new Dimension(getWidth(), 0));
		// revalidate lets the parent lay out again with the new preferred size, and repaint
		// redraws the rows.
		revalidate();
		repaint();
	}

	/**
	 * Enables or disables the buttons depending on whether an expression
	 * matrix is loaded.
	 *
	 * @param drawingMode
	 *            the current drawing mode
	 */
	public void updateControlls(int drawingMode) {

		// A loaded expression matrix is the only condition for nearly every button below;
		// drawingMode matters only for the Gibbs button.
		boolean on = ProgramProperties.getInstance().getExpressionMatrix() != null;

		fileAddButton.setEnabled(on);
		colorButton.setEnabled(on);

		saveProjectButton.setEnabled(on);
		reloadButton.setEnabled(on);

		HCLButton.setEnabled(on);
		SOMButton.setEnabled(on);
		KMCButton.setEnabled(on);
		PCAGButton.setEnabled(on);
		PCAEButton.setEnabled(on);
		CAButton.setEnabled(on);
		ANOVAButton.setEnabled(on);
		TRNButton.setEnabled(on);
		FOMButton.setEnabled(on);
		FRCButton.setEnabled(on);
		SVMButton.setEnabled(on);
		SVM2Button.setEnabled(on);

		// JToolBar.getComponentAtIndex returns null past the last component, so the loop visits
		// every TIGR button and ends there; an empty toolbar makes it run zero times.
		for (int index = 0; tigrToolBar.getComponentAtIndex(index) != null; index++)
			((JButton) tigrToolBar.getComponentAtIndex(index)).setEnabled(on);

		stopButton.setEnabled(on);
		removeButton.setEnabled(on);
		searchButton.setEnabled(on);
		deleteSearchButton.setEnabled(on);

		// From here on, on controls only the Gibbs button.
		on = on && drawingMode == 2;

		// When a matrix is loaded, the Gibbs state is taken from the matrix's sequence flag; with
		// no matrix it stays false.
		if (ProgramProperties.getInstance().getExpressionMatrix() != null) {
			on = ProgramProperties.getInstance().getExpressionMatrix().getSequenceFlag();
		}

		// Needed because gibbsButton exists only in a private release.
		if (gibbsButton != null)
			gibbsButton.setEnabled(on);

	}

	/**
	 * Rearranges the toolbars when switching from the current program mode to
	 * <code>mode</code>.
	 *
	 * @param mode
	 *            the new program mode; mode 2 shows the comparative genomics
	 *            toolbar.
	 */
	public void update(int mode) {

		// restore the default toolbars when leaving mode 2
		switch (ProgramProperties.getInstance().getGenesis().programMode) {
		// Reads the mode the program is in now, so this method must be called before programMode
		// is set to the new mode. Leaving mode 2 restores the default toolbars.
		case 2:
			remove(comparativeGenomicsToolBar);
			// The info toolbar is removed and added again so that it ends up after the general and
			// algorithms toolbars, since Container.add appends at the end.
			remove(infoToolBar);
			add(generalToolBar);
			add(algorithmsToolBar);
			add(infoToolBar);
			// Repeats the constructor's rule: the TIGR toolbar is shown only in a private release.
			if (ProgramProperties.getInstance().isPrivateRelease()) {
				add(tigrToolBar);
			}
			break;
		default:
			;
		}
		switch (mode) {
		// Entering mode 2 keeps only the comparative genomics and info toolbars. Removing a
		// toolbar that is not in the panel does nothing, so this works whichever set was showing.
		// Each add and remove fires the container listener and so recomputes the height.
		case 2:
			remove(generalToolBar);
			remove(tigrToolBar);
			remove(algorithmsToolBar);
			remove(infoToolBar);
			add(comparativeGenomicsToolBar);
			add(infoToolBar);
			break;
		default:
			;
		}
	}

	/**
	 * Sets the border of every toolbar.
	 *
	 * @param toolBarBorder
	 *            The border for each toolbar.
	 */
	public void setToolBarBorders(Border toolBarBorder) {
		// Hidden toolbars get the border too, so a later mode switch shows the same style.
		generalToolBar.setBorder(toolBarBorder);
		algorithmsToolBar.setBorder(toolBarBorder);
		infoToolBar.setBorder(toolBarBorder);
		tigrToolBar.setBorder(toolBarBorder);
		comparativeGenomicsToolBar.setBorder(toolBarBorder);
	}

	/**
	 * Sets the border of the first button of each toolbar.
	 *
	 * @param buttonBorder
	 *            The border for the first buttons.
	 */
	public void setFirstButtonBorders(Border buttonBorder) {
		// These are the buttons added first to their toolbars, so they sit at index 0;
		// setButtonBorders with startIndex 1 leaves exactly these untouched.
		fileOpenButton.setBorder(buttonBorder);
		cgFileOpenButton.setBorder(buttonBorder);
		HCLButton.setBorder(buttonBorder);
		cameraButton.setBorder(buttonBorder);
		((JButton) tigrToolBar.getComponentAtIndex(0)).setBorder(buttonBorder);
	}

	/**
	 * Sets the border of the buttons in all toolbars, starting at
	 * <code>startIndex</code>, removes their margins and makes them
	 * non-focusable.
	 *
	 * @param buttonBorder
	 *            The border for each button
	 * @param startIndex
	 *            The index of the first button to change in each toolbar; 1
	 *            keeps the border of the first button.
	 */
	public void setButtonBorders(Border buttonBorder, int startIndex) {
		// Each loop starts at startIndex and stops at the first index where getComponentAtIndex
		// returns null, which is one past the last component. The casts rely on every toolbar
		// holding only JButtons, which holds for all buttons created in this class.
		int index;
		// Zero insets remove the space around each icon, and turning focusability off keeps the
		// buttons out of keyboard focus traversal.
		for (index = startIndex; generalToolBar.getComponentAtIndex(index) != null; index++) {
			((JButton) generalToolBar.getComponentAtIndex(index)).setBorder(buttonBorder);
			((JButton) generalToolBar.getComponentAtIndex(index)).setMargin(new Insets(0, 0, 0, 0));
			((JButton) generalToolBar.getComponentAtIndex(index)).setFocusable(false);
		}
		for (index = startIndex; algorithmsToolBar.getComponentAtIndex(index) != null; index++) {
			((JButton) algorithmsToolBar.getComponentAtIndex(index)).setBorder(buttonBorder);
			((JButton) algorithmsToolBar.getComponentAtIndex(index)).setMargin(new Insets(0, 0, 0, 0));
			((JButton) algorithmsToolBar.getComponentAtIndex(index)).setFocusable(false);
		}
		for (index = startIndex; infoToolBar.getComponentAtIndex(index) != null; index++) {
			((JButton) infoToolBar.getComponentAtIndex(index)).setBorder(buttonBorder);
			((JButton) infoToolBar.getComponentAtIndex(index)).setMargin(new Insets(0, 0, 0, 0));
			((JButton) infoToolBar.getComponentAtIndex(index)).setFocusable(false);
		}
		for (index = startIndex; tigrToolBar.getComponentAtIndex(index) != null; index++) {
			((JButton) tigrToolBar.getComponentAtIndex(index)).setBorder(buttonBorder);
			((JButton) tigrToolBar.getComponentAtIndex(index)).setMargin(new Insets(0, 0, 0, 0));
			((JButton) tigrToolBar.getComponentAtIndex(index)).setFocusable(false);
		}
		for (index = startIndex; comparativeGenomicsToolBar.getComponentAtIndex(index) != null; index++) {
			((JButton) comparativeGenomicsToolBar.getComponentAtIndex(index)).setBorder(buttonBorder);
			((JButton) comparativeGenomicsToolBar.getComponentAtIndex(index)).setMargin(new Insets(0, 0, 0, 0));
			((JButton) comparativeGenomicsToolBar.getComponentAtIndex(index)).setFocusable(false);
		}
	}
}
