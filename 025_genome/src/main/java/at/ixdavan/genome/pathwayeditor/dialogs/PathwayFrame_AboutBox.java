package at.ixdavan.genome.pathwayeditor.dialogs;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PathwayFrame_AboutBox extends JDialog implements ActionListener {

    private BorderLayout layoutTop;
    private BorderLayout layoutMain;
    private JButton okButton;
    private String authorText;
    private String copyrightText;

    /**
     * layoutSouth is a FlowLayout set on two panels by the about builder; FlowLayout keeps no
     * per-container component list, so sharing it works.
     */
    private FlowLayout layoutSouth;
    private GridLayout layoutInfo;
    private ImageIcon image;
    private JLabel logoLabel;
    private JPanel southPanel;
    private JPanel centerPanel;
    private JPanel insetsPanel2;
    private JLabel labelProductName;
    private JLabel labelVersion;
    private JLabel labelCopyright;
    private JLabel labelAuthor;

    /**
     * These two panels exist from field initialisation and are used by both builders.
     */
    private JPanel mainPanel = new JPanel();
    private JPanel insetsPanel1 = new JPanel();

    private String productName;
    private String versionText;
    private String whatsNew;




    /**
   * isForWhatsNew: true for what's new panel, false for about
   */
   
    public PathwayFrame_AboutBox(Frame parent, boolean isForWhatsNew) {

        super(parent);
        southPanel = new JPanel();
        centerPanel = new JPanel();
        insetsPanel2 = new JPanel();
        okButton = new JButton();
        logoLabel = new JLabel();
        labelProductName = new JLabel();
        labelVersion = new JLabel();
        labelCopyright = new JLabel();
        labelAuthor = new JLabel();
        image = new ImageIcon();
        layoutTop = new BorderLayout();
        layoutMain = new BorderLayout();
        layoutSouth = new FlowLayout();
        layoutInfo = new GridLayout();
        // The builders read these fixed texts, so they must be assigned before either builder
        // runs.
        productName = "PathwayEditor";
        versionText = "V3.0b KEGG/BioCarta Support";
        copyrightText = "Copyright (c) 2003";

        authorText = "By John Doe";
        whatsNew = "It is now possible to import pathway XMLs supported by KEGG.\n"
                +
                "For the moment only metabolic pathways for three organisms\n"
                +
                "are supported (hsa,mmu,rno,sce). The organisms' accession numbers\n"
                +
                "(refseq nucleotide ids) can be updated if the element is labeled\n"
                +
                "with the correct EC id. Just use 'Update AccessionNrs' in the\n"
                +
                "'Edit' menuand choose the right organism xxx.xml file (e.g. hsa.xml).\n"
                +
                "For further information please send me a mail 'john.doe@mail.example'.\n" +
                "Before you can import KEGG pathways and update gene ids you will \n" +
                "will have to load the local databases. As a new feature the mapping of \n" +
                "expression images is now possible. The mapping option will use REFSEQ ids.\n" +
                "To have an example please check the datasets folder which is supported \n" +
                "within this release.";


        // Enables window events so processWindowEvent sees WINDOW_CLOSING.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {

            // Exactly one builder runs for each instance, so the title, layout and listener are
            // set once.
            if (isForWhatsNew)
                buildWhatsNewPanel();
            else
                buildAboutPanel();
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton)
            close();
    }

    void close() {
        dispose();
    }


    /**
     * The nesting is: mainPanel (BorderLayout) holds insetsPanel1 at the north and the centred Ok
     * row at the south. insetsPanel1 holds the padded logo at the west and the label grid in the
     * centre, with a 60-pixel left inset.
     */
    private void buildAboutPanel() throws Exception {

        image = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Pathway-Editor.gif"));
        logoLabel.setIcon(image);
        setTitle("About");

        mainPanel.setLayout(layoutTop);
        insetsPanel1.setLayout(layoutMain);

        southPanel.setLayout(layoutSouth);
        centerPanel.setLayout(layoutSouth);
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        //for arranging infoPanel
        layoutInfo.setRows(4);
        layoutInfo.setColumns(1);

        labelProductName.setText(productName);
        labelVersion.setText(versionText);
        labelCopyright.setText(copyrightText);
        labelAuthor.setText(authorText);
        insetsPanel2.setLayout(layoutInfo);
        insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
        okButton.setText("Ok");
        okButton.addActionListener(this);

        centerPanel.add(logoLabel, null);
        insetsPanel1.add(centerPanel, BorderLayout.WEST);

        getContentPane().add(mainPanel, null);
        insetsPanel2.add(labelProductName, null);
        insetsPanel2.add(labelVersion, null);
        insetsPanel2.add(labelCopyright, null);
        insetsPanel2.add(labelAuthor, null);
        insetsPanel1.add(insetsPanel2, BorderLayout.CENTER);

        southPanel.add(okButton, null);

        mainPanel.add(southPanel, BorderLayout.SOUTH);
        mainPanel.add(insetsPanel1, BorderLayout.NORTH);

        setResizable(true);
    }

    /**
     * The what's-new text goes straight into mainPanel with no scroll pane, so its preferred size
     * follows the number and length of its lines.
     */
    private void buildWhatsNewPanel() throws Exception {

        logoLabel.setIcon(image);
        setTitle("What is new?");

        mainPanel.setLayout(layoutTop);
        // The FlowLayout centres the single Ok button in the south strip.
        insetsPanel1.setLayout(layoutSouth);

        JTextArea txtWhatsNew = new JTextArea(whatsNew);
        txtWhatsNew.setEditable( false );
        // Disabled as well as non-editable, so the notes appear greyed and take no focus or input.
        txtWhatsNew.setEnabled(false);

        okButton.setText("Ok");
        okButton.addActionListener(this);

        getContentPane().add(mainPanel, null);

        insetsPanel1.add(okButton);

        mainPanel.add( txtWhatsNew, BorderLayout.CENTER);
        mainPanel.add(insetsPanel1, BorderLayout.SOUTH);

        setResizable(true);
    }

    /**
     * Routes the close box through close() before default handling, so it behaves like Ok.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            close();
        super.processWindowEvent(e);
    }
}
