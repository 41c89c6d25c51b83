/*
 * Shows a modal search dialog in which the user enters a score threshold, picks a method from
 * SequenceHandlerOld.methodNames and selects a matrix leaf in a tree. The constructor places
 * components at fixed positions, centres the window and shows it, then blocks until the dialog is
 * hidden or disposed. Tree selection calls loadSelectedFactor, which loads or reuses the
 * TranscriptionFactor cached in the node's LeafInfo and stores it in selectedFactor. On Search,
 * actionPerformed checks that a factor is selected and that the threshold parses. It then fills
 * the public fields matchedFactor and threshold and hides the window.
 */
package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.MyTreeCellRenderer;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * After construction, matchedFactor is non-null only when Search succeeded. Cancel and a failed
 * threshold parse set it to null, and nothing else assigns it.
 */
public class SearchPWMDialog
    extends JDialog
    implements ActionListener
{
    public JButton okButton = new JButton();
    private JButton cancelButton = new JButton();

    private JLabel iconLabel = new JLabel();
    private JLabel titleLabel;
    private JLabel thresholdLabel;
    private JLabel pwmLabel;

    private JPanel buttonPanel = new JPanel();
    private JPanel headerPanel = new JPanel();

    /**
     * Default text "0.85". It is read only when Search is pressed.
     */
    private JTextField thresholdField = new JTextField("0.85");

    public TranscriptionFactor matchedFactor;
    /**
     * Stays 0 until a Search parses the field. A failed parse leaves the earlier value.
     */
    public float threshold = 0;
    /**
     * Public reference to the tree root given to the constructor. The tree model is built directly
     * on it.
     */
    public DefaultMutableTreeNode rootNode;
    /**
     * Set by loadSelectedFactor and copied into matchedFactor only on a successful Search.
     */
    private TranscriptionFactor selectedFactor;
    private JTree matchTree;
    private Frame owner;
    private SequenceHandlerOld sequenceHandler;

    /**
     * Public so its selection can be read after the dialog closes.
     */
    public JComboBox methodCombo;

    public SearchPWMDialog(Frame frame,
                      DefaultMutableTreeNode rootNode,
                      SequenceHandlerOld sequenceHandler)
    {
        super(frame, " Search");

        this.sequenceHandler = sequenceHandler;
        this.rootNode = rootNode;
        owner = frame;

        setResizable(true);

        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        // Modal, so the setVisible(true) that ends this constructor blocks until Search hides the
        // dialog or Cancel or the close box disposes it.
        setModal(true);

        ImageIcon searchIcon;
        searchIcon = new ImageIcon(SearchPWMDialog.class.getResource("/at/ixdavan/genome/genesis/images/Search-02.jpg"));

        iconLabel.setIcon(searchIcon);
        // The empty border leaves 10 pixels above, left of and below the icon, and 20 pixels
        // between the icon and the form.
        iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));

        Border emptyBorder = new MatteBorder(0,0,1,0,Color.white);
        Border borderRim = new MatteBorder(0,0,1,0,Color.gray);
        // Draws a gray line under the header with a white line outside it.
        Border compBorder = new CompoundBorder(emptyBorder, borderRim);

        headerPanel.setLayout(new BorderLayout());
        headerPanel.setBorder(compBorder);
        headerPanel.add(iconLabel, BorderLayout.WEST);

        titleLabel = new JLabel(" Search with PWM"){
            // The anti-aliasing hint must be set on the Graphics before super.paintComponent draws
            // the text. Each label below repeats the same override.
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2 = (Graphics2D)g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(g);
            }};
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        titleLabel.setOpaque(true);
        titleLabel.setBackground(new Color(0,0,128));
        titleLabel.setForeground(Color.white);
        // These setBounds calls take effect because the labels go into a panel with no layout
        // manager. Coordinates are relative to that panel.
        titleLabel.setBounds(0,10,300,20);

        thresholdLabel = new JLabel("Score threshold"){
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2 = (Graphics2D)g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(g);
            }};
        thresholdLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
        thresholdLabel.setForeground(ProgramProperties.getInstance().getLabelColor());
        thresholdLabel.setBounds(0,50,150,20);
        // Labels start at x=0 and controls at x=130, one row every 30 pixels: threshold at y=50,
        // method at y=80, matrix label at y=110.
        thresholdField.setBounds(130,50,170,22);

        JLabel methodLabel = new JLabel("Method"){
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2 = (Graphics2D)g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(g);
            }};
        methodLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
        methodLabel.setForeground(ProgramProperties.getInstance().getLabelColor());
        methodLabel.setBounds(0,80,150,20);

        methodCombo = new JComboBox(SequenceHandlerOld.methodNames);
        methodCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        methodCombo.setBackground(Color.white);
        methodCombo.setRequestFocusEnabled(false);
        methodCombo.setBounds(130,80,170,22);

        pwmLabel = new JLabel("Position Weight Matrix:"){
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2 = (Graphics2D)g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paintComponent(g);
            }};
        pwmLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
        pwmLabel.setForeground(ProgramProperties.getInstance().getLabelColor());
        pwmLabel.setBounds(0,110,150,20);

        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Available Data");
        // The model wraps the caller's rootNode, so factors that loadSelectedFactor caches in
        // LeafInfo content end up in the caller's nodes.
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
        matchTree = new JTree(treeModel);
        // With single selection, getLastSelectedPathComponent returns the one chosen node.
        matchTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION) ;
        ToolTipManager.sharedInstance().registerComponent(matchTree);
        matchTree.setCellRenderer(new MyTreeCellRenderer());
        matchTree.addTreeSelectionListener(
            new TreeSelectionListener()
            {
                public void valueChanged(TreeSelectionEvent e)
                {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                                  matchTree.getLastSelectedPathComponent();
                    loadSelectedFactor(node);
                }
            });

        matchTree.setEditable(false);
        matchTree.setRootVisible(false);
        matchTree.setBorder(new EmptyBorder(5,5,5,5));
        JScrollPane treeView = new JScrollPane(matchTree);
        treeView.setBackground(Color.white);
        // The tree height follows the icon height. For example, a 295-pixel icon gives a 200-pixel
        // tree starting at y=135, below the matrix label.
        treeView.setBounds(0,135,300,searchIcon.getIconHeight()-95);

        JPanel panel = new JPanel();
        // With a null layout, each child is placed by its own setBounds. pack() uses the preferred
        // size of 320x200 for this panel.
        panel.setLayout(null);
        panel.setPreferredSize(new Dimension(320,200));
        panel.add(titleLabel);
        panel.add(thresholdLabel);
        panel.add(thresholdField);
        panel.add(methodLabel);
        panel.add(methodCombo);
        panel.add(treeView);
        panel.add(pwmLabel);

        headerPanel.add(panel, BorderLayout.CENTER);

        okButton.setText("Search");
        okButton.setFocusPainted(false);
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFocusPainted(false);

        cancelButton.addActionListener(this);
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(okButton, BorderLayout.CENTER);
        buttonPanel.add(cancelButton, BorderLayout.EAST);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        Dimension resolution = Toolkit.getDefaultToolkit().
                               getScreenSize();

        getContentPane().add(headerPanel, BorderLayout.NORTH);
        // The header goes north and the buttons go east, so the buttons sit at the right, below
        // the header.
        getContentPane().add(buttonPanel, BorderLayout.EAST);

        // The window is packed before its size is read for centring.
        pack();

        Dimension size = this.getSize();

        // Centres the window by taking (screen - window) / 2 on each axis. For example, (1280 -
        // 400) / 2 = 440.
        this.setLocation( (resolution.width - size.width) / 2,
                          (resolution.height - size.height) / 2);
        setVisible(true);
    }

    /**
     * Loads the matrix for the selected node into selectedFactor without touching any control. A
     * null node, an inner node or a leaf whose LeafInfo type is not 10 leaves selectedFactor
     * unchanged, so an earlier choice stays selected. On the first selection the factor is created
     * with readTransfac and cached in the LeafInfo content list. Later selections re-read the
     * cached object with readFasta or readTransfac, depending on its fastaLoaded flag.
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
                    if (info.getContent().size() == 0)
                    {
                        selectedFactor = new TranscriptionFactor(owner);
                        selectedFactor.readTransfac((String)info.getSystemInfo().get(0));
                        info.getContent().add(selectedFactor);
                    }
                    else
                    {
                        selectedFactor = (TranscriptionFactor) info.getContent().get(0);

                        if (selectedFactor.fastaLoaded)
                            selectedFactor.readFasta((String)info.getSystemInfo().get(0));
                        else
                            selectedFactor.readTransfac((String)info.getSystemInfo().get(0));
                    }
            }
        }
    }

    /**
     * The close box disposes without assigning matchedFactor, so the result reads the same as
     * after Cancel.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
        super.processWindowEvent(e);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == cancelButton)
        {
            matchedFactor = null;
            dispose();
        }

        if (e.getSource() == okButton)
        {
            // With no selection, this shows an error and keeps the dialog open, leaving
            // matchedFactor unassigned.
            if (selectedFactor == null)
            {
                JOptionPane.showMessageDialog(this,"No transcription factor selected!", "", JOptionPane.ERROR_MESSAGE);
                return;
            }
            else
                matchedFactor = selectedFactor;

            try
            {
                // Float.parseFloat ignores surrounding whitespace and accepts forms such as
                // "1e-1". Any value it accepts is stored, with no range check here.
                threshold = Float.parseFloat(thresholdField.getText());
            }
            catch (Exception ex)
            {
                JOptionPane.showMessageDialog(this,
                                              "Score threshold: Input \"" + thresholdField.getText() +
                                              "\" is not a number!",
                                              ex.toString(), JOptionPane.ERROR_MESSAGE);
                // A bad threshold clears matchedFactor so a half-finished Search is not taken as
                // success. The dialog stays open for correction.
                matchedFactor = null;
                return;
            }

            // Hides rather than disposes. For a modal dialog this still lets the blocked
            // setVisible(true) in the constructor return with the results filled in.
            setVisible(false);
        }
    }
}
