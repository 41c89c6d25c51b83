/*
 * Shows a modal dialog in which the user picks a leaf from a tree of data nodes and enters a score
 * threshold for the chosen matrix. The constructor builds the window, centres it and shows it.
 * Because the dialog is modal, the constructor does not return until the window is disposed.
 * Selecting a node calls loadSelectedFactor, which loads or reuses the TranscriptionFactor cached
 * in the node's LeafInfo and totals its per-column maximum and minimum counts. Only after that
 * does it enable the threshold field and the OK button. Once the constructor returns,
 * transcriptionFactor holds the last loaded factor, or null after Cancel, and thresholdField still
 * holds the entered text.
 */
package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.MyTreeCellRenderer;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * This Dialog lets the user input a threshold
 */
public class PWMScanDialog
    extends JDialog
    implements ActionListener
{
    private JPanel contentPanel = new JPanel();
    private JPanel southPanel = new JPanel();
    private JPanel headerPanel = new JPanel();
    private JPanel thresholdPanel = new JPanel();
    private JPanel treePanel = new JPanel();
    private JPanel comboPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JPanel labelPanel = new JPanel();
    /**
     * Public so the holder of the dialog can reach it. It stays disabled until loadSelectedFactor
     * has loaded a matrix.
     */
    public JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JLabel hintLabel = new JLabel();
    private JLabel infoLabel = new JLabel();
    private JLabel perfectMatchLabel;
    private JLabel arbitraryLabel;

    private JComboBox initCombo,distributionCombo,shapeCombo;
    /**
     * Public. The dialog itself never parses this field, so its text ("0.8" unless edited) is left
     * for the code that created the dialog to read after the constructor returns.
     */
    public JTextField thresholdField;

    private BorderLayout contentLayout = new BorderLayout();
    private BorderLayout southLayout = new BorderLayout();
    private BorderLayout headerLayout = new BorderLayout();
    private GridLayout gridLayout = new GridLayout();

    private String labelText;
    private String infoText;
    /**
     * Result of the dialog. loadSelectedFactor sets it for each matrix leaf selected, Cancel sets
     * it to null, and OK and the close box leave it as it is.
     */
    public TranscriptionFactor transcriptionFactor;
    private DefaultMutableTreeNode selectedNode = null;
    private DefaultTreeModel treeModel;
    private JTree tree;
    private Frame owner;
    /**
     * Recomputed in loadSelectedFactor from the four count rows of the loaded factor. Both are 0
     * until a matrix has been chosen.
     */
    private int maxScoreSum,minScoreSum;

    public PWMScanDialog(Frame owner,
                         DefaultMutableTreeNode rootNode)

    {
        super(owner,
              "PWM Scan Dialog");

        // Modal, so the setVisible(true) at the end of this constructor blocks until the dialog is
        // disposed. The public fields can be read as soon as construction finishes.
        setModal(true);
        this.owner = owner;

        labelText = ProgramProperties.getInstance().getLabelText();
        infoText = ProgramProperties.getInstance().getInfoText();
        // Enables window events so processWindowEvent is called for the close box even when no
        // WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        setResizable(true);
        contentPanel.setLayout(contentLayout);
        southPanel.setLayout(southLayout);
        headerPanel.setLayout(headerLayout);
        labelPanel.setLayout(gridLayout);
        contentPanel.setBorder(new EmptyBorder(10,10,10,10));
        southPanel.setBorder(new EmptyBorder(10,0,0,0));

        MatteBorder mat = new MatteBorder(1,1,1,1,Color.gray);
        MatteBorder mat1 = new MatteBorder(0,0,1,1,Color.white);
        // Puts a white right and bottom edge outside a one-pixel gray frame around the header.
        CompoundBorder comp = new CompoundBorder(mat1,mat);

        headerPanel.setBorder(comp);

        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        thresholdPanel.setLayout(gb);
        c.fill = GridBagConstraints.HORIZONTAL;
        thresholdPanel.setBorder(new EmptyBorder(20,20,20,20));
        thresholdPanel.setBackground(Color.white);
        thresholdPanel.setForeground(Color.black);

        JLabel tLabel = new JLabel("Score threshold ");
        c.anchor =  GridBagConstraints.NORTH;
        c.gridx=0;c.gridy=0;
        gb.setConstraints(tLabel,c);
        thresholdPanel.add(tLabel);
        // Starts disabled with "0.8". Its action listener fires on Enter, but actionPerformed only
        // reacts to the two buttons, so Enter here changes nothing.
        thresholdField = new JTextField("0.8",7);
        thresholdField.addActionListener(this);
        thresholdField.setEnabled(false);
        c.anchor = GridBagConstraints.NORTH;
        // The single constraints object c is reused for every cell, so insets and gridwidth set
        // for one component carry over to the next unless overwritten.
        c.insets = new Insets(0,10,10,0);
        c.gridx=1;c.gridy=0;
        gb.setConstraints(thresholdField,c);
        thresholdPanel.add(thresholdField);

        perfectMatchLabel = new JLabel("1.0 ... Perfect match ");
        c.insets = new Insets(0,0,15,0);
        c.gridx=0;c.gridy=1;c.gridwidth = 2;
        gb.setConstraints(perfectMatchLabel,c);
        thresholdPanel.add(perfectMatchLabel);

        arbitraryLabel = new JLabel("0.0 ... Arbitrary sequence ");
        c.gridx=0;c.gridy=2;c.gridwidth = 2;
        // Leaves 120 pixels of space below the last hint label.
        c.insets = new Insets(0,0,120,0);
        gb.setConstraints(arbitraryLabel,c);
        thresholdPanel.add(arbitraryLabel);

        // The caller's root node becomes the model root. It is hidden below, so its children
        // appear as the top-level entries.
        treeModel = new DefaultTreeModel(rootNode);
        tree = new JTree(treeModel);
        // With single selection, getLastSelectedPathComponent returns the one selected node.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION) ;
        // A JTree shows the tooltips supplied by its cell renderer only after registering with the
        // shared ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(tree);
        tree.setCellRenderer(new MyTreeCellRenderer());

        tree.addTreeSelectionListener(
            new TreeSelectionListener()
            {
                public void valueChanged(TreeSelectionEvent e)
                {
                    // This is null when the selection is cleared; loadSelectedFactor returns at
                    // once in that case.
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                      tree.getLastSelectedPathComponent();
                    loadSelectedFactor(node);
                }
            });

        tree.setEditable(false);
        tree.setRootVisible(false);
        tree.setBorder(new EmptyBorder(10,10,10,10));

        JScrollPane treeView = new JScrollPane(tree);
        treeView.setBorder(new LineBorder(Color.gray));
        treeView.setBackground(Color.white);
        treeView.setPreferredSize(new Dimension(200,200));

        treePanel.setLayout(new BorderLayout());
        treePanel.setBorder(new EmptyBorder(20,20,20,0));
        treePanel.setBackground(Color.white);
        treePanel.add(treeView,BorderLayout.CENTER);

        comboPanel.setLayout(new GridLayout(0,1,10,10));
        comboPanel.setBorder(new EmptyBorder(20,10,20,20));
        comboPanel.setBackground(Color.white);

        String[] initItems = { "Random Vector", "Random Genes"};
        initCombo = new JComboBox(initItems);

        String[] distItems = { "Bubble", "Gaussian" };
        distributionCombo = new JComboBox(distItems);

        String[] shapeItems = { "Hexagonal", "Rectangular" };
        shapeCombo = new JComboBox(shapeItems);

        // Compares the look and feel's toString with a fixed text. Under any other look and feel,
        // the three combo boxes get a white background.
        if (UIManager.getLookAndFeel().toString().compareTo("[The CDE/Motif Look and Feel - " +
                                                            "com.sun.java.swing.plaf.motif.MotifLookAndFeel]") != 0)
        {
            initCombo.setBackground(Color.white);
            distributionCombo.setBackground(Color.white);
            shapeCombo.setBackground(Color.white);
        }

        comboPanel.add(initCombo);
        comboPanel.add(distributionCombo);
        comboPanel.add(shapeCombo);

        // Two rows and one column: the configured label text sits above the info text in the
        // lower-left area.
        gridLayout.setRows(2);
        gridLayout.setColumns(1);

        // Replaces the fixed "Score threshold " text with the label text read from
        // ProgramProperties.
        tLabel.setText(labelText);
        infoLabel.setText(infoText);
        okButton.setText("OK");
        // Disabled at first, so OK cannot be pressed before a matrix leaf has been loaded.
        okButton.setEnabled(false);
        okButton.addActionListener(this);
        okButton.setFocusPainted(false);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        cancelButton.setFocusPainted(false);
        contentPanel.add(southPanel, BorderLayout.SOUTH);
        southPanel.add(labelPanel,BorderLayout.WEST);
        labelPanel.add(tLabel, null);

        labelPanel.add(infoLabel, null);

        buttonPanel.setLayout(new GridLayout(0,2,10,10));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        JLabel imageLabel = new JLabel();
        imageLabel.setIcon(
            new ImageIcon(PWMScanDialog.class.getResource("/at/ixdavan/genome/genesis/images/GeneBar2.gif")));
        southPanel.add(buttonPanel,BorderLayout.EAST);

        contentPanel.add(headerPanel,BorderLayout.NORTH);
        headerPanel.setBackground(Color.white);
        headerPanel.add(imageLabel,BorderLayout.NORTH);
        headerPanel.add(thresholdPanel,BorderLayout.CENTER);
        headerPanel.add(treePanel,BorderLayout.WEST );

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // pack() sizes the window from its components first, because the centring below needs the
        // final size.
        pack();
        Dimension resolution = Toolkit.getDefaultToolkit().
                               getScreenSize();
        Dimension size = getSize();
        // Centres on the screen. For example, on a 1920x1080 screen a 500x400 dialog is placed at
        // (710, 340).
        this.setLocation( (resolution.width - size.width) / 2,
                         (resolution.height - size.height) / 2 );

        setVisible(true);
        this.requestFocus();
    }

    /**
     * Loads the matrix for a selected tree node and unlocks the threshold field and the OK button.
     * Only leaves whose LeafInfo type is 10 are handled; a null node, an inner node or another
     * type returns with nothing changed. The user object is cast to LeafInfo for every non-null
     * node, leaf or not. The loaded TranscriptionFactor is cached as the first element of the
     * LeafInfo content list, so later selections of the same leaf reuse that object.
     */
    public void loadSelectedFactor(DefaultMutableTreeNode selectedDataNode)
    {
        if (selectedDataNode == null) return;
        LeafInfo info = (LeafInfo)selectedDataNode.getUserObject();

        if (selectedDataNode.isLeaf())
        {
            switch(info.getType())
            {
                // leaf holding a transcription factor matrix
                case 10:
                    // On the first selection of this leaf, this creates the factor, fills it with
                    // readTransfac from the first system-info entry and stores it in the content
                    // list.
                    if (info.getContent().size() == 0)
                    {
                        transcriptionFactor = new TranscriptionFactor(owner);
                        transcriptionFactor.readTransfac((String)info.getSystemInfo().get(0));
                        info.getContent().add(transcriptionFactor);
                    }
                    else
                    {
                        // For a cached factor, the fastaLoaded flag decides between readFasta and
                        // readTransfac. Both get the same first system-info entry, so the object
                        // is re-read on every selection.
                        transcriptionFactor = (TranscriptionFactor) info.getContent().get(0);

                        if (transcriptionFactor.fastaLoaded)
                            transcriptionFactor.readFasta((String)info.getSystemInfo().get(0));
                        else
                            transcriptionFactor.readTransfac((String)info.getSystemInfo().get(0));
                    }

                    // Resets the totals before summing so they describe only the factor just
                    // loaded.
                    maxScoreSum = 0;
                    minScoreSum = 0;
                    // For each of the factor's length columns, adds the largest and the smallest
                    // of the four count rows. For example, columns {5,1,0,2} and {0,3,3,1} give
                    // maxScoreSum 5+3=8 and minScoreSum 0+0=0.
                    for (int i=0;i<transcriptionFactor.length;i++)
                    {
                        maxScoreSum += Math.max(Math.max(transcriptionFactor.counts[0][i],
                                                         transcriptionFactor.counts[1][i]),
                                                Math.max(transcriptionFactor.counts[2][i],
                                                         transcriptionFactor.counts[3][i]));

                        minScoreSum += Math.min(Math.min(transcriptionFactor.counts[0][i],
                                                         transcriptionFactor.counts[1][i]),
                                                Math.min(transcriptionFactor.counts[2][i],
                                                         transcriptionFactor.counts[3][i]));
                    }
                    // Nothing disables these two controls again. Once any matrix leaf has been
                    // loaded, they stay usable even if a different kind of node is selected later.
                    thresholdField.setEnabled(true);
                    okButton.setEnabled(true);
            }
        }
    }

    /**
     * The close box disposes without touching transcriptionFactor, so unlike Cancel it keeps the
     * last loaded factor. super is still called so normal window handling runs.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
        super.processWindowEvent(e);
    }

    /**
     * Cancel clears the result before disposing; OK disposes and keeps it. Any other source, such
     * as Enter in thresholdField, matches neither test.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == cancelButton)
        {
            transcriptionFactor = null;
            dispose();
        }
        if (e.getSource() == okButton)
        {
            dispose();
        }
    }
}
