/*
 * A modal Swing dialog that shows license details (serial number, host ID, owner, license type)
 * and a column-aligned table of licensed modules, with an OK button and an optional re-license
 * button. The constructor builds the layout with placeholder texts and then replaces the labels
 * with strings from LicenseHandler's resource bundle. Callers fill the values through the setters
 * and setModules, then call runModal. Because the dialog is modal, runModal blocks until some
 * action hides the dialog. wasOKed then reports whether the re-license button was the one that
 * closed it.
 */
package at.ixdavan.genome.genesis.License;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class LicenseDialog extends JDialog {


    /**
     * Stays true unless the re-license button is pressed. runModal resets it so that a re-license
     * from an earlier showing does not carry over.
     */
    boolean oked = true;
    boolean setInitialFocus = true;
    /**
     * Created in createRootPane, which JDialog calls during super construction, before the field
     * initializers of this class run.
     */
    ActionListener escapeListener;

    public LicenseDialog(Frame parent) {

        // The true flag makes the dialog modal, so setVisible(true) in runModal does not return
        // until the dialog is hidden. A null parent gives an unowned dialog.
        super(parent, true);


        //{{INIT_CONTROLS
        setVisible(false);
        getContentPane().setLayout(new BorderLayout(0, 0));
        // This size is used by addNotify. pack in runModal then replaces it with the preferred
        // size.
        setSize(400, 360);

        bottomPanel.setLayout(new GridBagLayout());
        getContentPane().add(BorderLayout.SOUTH, bottomPanel);
        okButton.setText("OK");
        // SymAction dispatches on the event source, not on the action command, so these command
        // strings do not decide which handler runs.
        okButton.setActionCommand("Register Application");
        bottomPanel.add(okButton, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(16, 16, 16, 16), 0, 0));
        relicenseButton.setText("Re-license Application");
        relicenseButton.setActionCommand("Cancel");
        // The left inset is 0 because the OK button's 16-pixel right inset already separates the
        // two buttons in this row.
        bottomPanel.add(relicenseButton, new GridBagConstraintsD(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(16, 0, 16, 16), 0, 0));

        topPanel.setLayout(new GridBagLayout());
        getContentPane().add(BorderLayout.NORTH, topPanel);
        titleLabel.setText("   License");
        titleLabel.setForeground(Color.black);
        try {
            // If the image is absent, getResource returns null and the ImageIcon constructor
            // throws. The catch absorbs that and leaves the label without an icon.
            titleLabel.setIcon(new ImageIcon(getClass().getResource("appIcon.gif")));
        } catch (Exception e) {
            // the icon is optional
        }
        topPanel.add(titleLabel, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(16, 16, 8, 16), 0, 0));
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 24));

        midPanel.setLayout(new BorderLayout(0, 0));
        getContentPane().add(BorderLayout.CENTER, midPanel);
        midTopPanel.setLayout(new GridBagLayout());
        midPanel.add(BorderLayout.NORTH, midTopPanel);

        userIDTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        userIDTitle.setText("Serial Number:");
        // Row 0 of midTopPanel holds serial and host pairs in columns 0–3. Rows 1 and 2 put owner
        // and type fields spanning columns 1–3.
        midTopPanel.add(userIDTitle, new GridBagConstraintsD(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 16, 0, 8), 8, 0));
        userIDField.setRequestFocusEnabled(false);
        // Placeholder text only; setUserID overwrites it, as the other setters do for their
        // fields.
        userIDField.setText("cq0037");
        userIDField.setEditable(false);
        midTopPanel.add(userIDField, new GridBagConstraintsD(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 8), 12, 4));
        userIDField.setFont(new Font("Dialog", Font.PLAIN, 12));

        hostIDTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        hostIDTitle.setText("Host ID:");
        midTopPanel.add(hostIDTitle, new GridBagConstraintsD(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 16, 0, 8), 12, 0));
        hostIDField.setRequestFocusEnabled(false);
        hostIDField.setText("PR2315");
        hostIDField.setEditable(false);
        midTopPanel.add(hostIDField, new GridBagConstraintsD(3, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 16), 12, 4));
        hostIDField.setFont(new Font("Dialog", Font.PLAIN, 12));

        ownerTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        ownerTitle.setText("License Owner:");
        midTopPanel.add(ownerTitle, new GridBagConstraintsD(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 16, 0, 8), 8, 0));
        ownerField.setRequestFocusEnabled(false);
        ownerField.setText("ACME Inc.");
        ownerField.setEditable(false);
        midTopPanel.add(ownerField, new GridBagConstraintsD(1, 1, 3, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 16), 12, 4));
        ownerField.setFont(new Font("Dialog", Font.PLAIN, 12));

        typeTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        typeTitle.setText("License Type:");
        midTopPanel.add(typeTitle, new GridBagConstraintsD(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 16, 16, 8), 8, 0));
        typeField.setRequestFocusEnabled(false);
        typeField.setText("Network License for 5 Users");
        typeField.setEditable(false);
        midTopPanel.add(typeField, new GridBagConstraintsD(1, 2, 3, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 16, 16), 12, 4));
        typeField.setFont(new Font("Dialog", Font.PLAIN, 12));

        midMidPanel.setLayout(new GridBagLayout());
        midPanel.add(BorderLayout.CENTER, midMidPanel);
        modulesTitle.setRequestFocusEnabled(false);
        // Placeholder header; setModules replaces it with a header whose column widths match the
        // rows.
        modulesTitle.setText(" Module                Licensed   Expires");
        modulesTitle.setEditable(false);
        // The header sits outside the scroll pane in row 0, so it stays visible while the module
        // rows scroll beneath it in row 1.
        midMidPanel.add(modulesTitle, new GridBagConstraintsD(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 16, 0, 16), 0, 4));
        modulesTitle.setBackground(Color.gray);
        modulesTitle.setForeground(Color.white);
        // Header and rows share a monospaced font so that padding with spaces lines the columns up
        // character for character.
        modulesTitle.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
        modulesScrollPane.setRequestFocusEnabled(false);
        modulesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        modulesScrollPane.setOpaque(true);
        modulesScrollPane.setDoubleBuffered(true);
        midMidPanel.add(modulesScrollPane, new GridBagConstraintsD(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 16, 0, 16), 0, 0));
        // Six rows set the text area's preferred height, which pack uses to size the dialog.
        modulesTextArea.setRows(6);
        modulesTextArea.setRequestFocusEnabled(false);
        modulesTextArea.setEditable(false);
        modulesScrollPane.getViewport().add(modulesTextArea);
        modulesTextArea.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
        //}}

        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow();
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        relicenseButton.addActionListener(lSymAction);
        okButton.addActionListener(lSymAction);
        //}}

        ResourceBundle b = LicenseHandler.getLicenseStrings();
        // These bundle strings overwrite the hard-coded label texts above. A missing key makes
        // getString throw MissingResourceException, which ends construction.
        titleLabel.setText(b.getString("LICENSE_TITLE"));
        userIDTitle.setText(b.getString("LICENSE_SERIAL"));
        hostIDTitle.setText(b.getString("LICENSE_HOST_ID"));
        ownerTitle.setText(b.getString("LICENSE_OWNER"));
        typeTitle.setText(b.getString("LICENSE_TYPE"));
        okButton.setText(b.getString("LICENSE_OK"));
        relicenseButton.setText(b.getString("LICENSE_RELICENSE"));

        // if no registration enabled, remove the registration button
        if (LicenseHandler.isRegistrationEnabled() == false) {
            relicenseButton.setEnabled(false);
            // Removing the button leaves OK as the only component in bottomPanel, so with weightx
            // 1.0 it takes the whole row.
            bottomPanel.remove(relicenseButton);
        }
    }

    public LicenseDialog() {
        // Delegates with a null owner. The cast selects the Frame constructor.
        this((Frame) null);
    }

    public void runModal() {
        // pack sizes the dialog to its preferred layout size. The next lines widen it by 8 pixels
        // while keeping the height.
        pack();

        Dimension d = getSize();
        setSize(d.width + 8, d.height);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: on a 1920x1080 screen with a 408x300 dialog, x = (1920-408)/2 = 756 and y =
        // (1080-300)/2.5 = 312. Centring exactly would give y = 390.
        int x = (screenSize.width - getSize().width) / 2;
        // Place the dialog slightly above the vertical center of the screen
        double ySplitFactor = 2.5;
        int y = (int) ((screenSize.height - getSize().height) / ySplitFactor);
        setLocation(x, y);

        // These are reset before setVisible(true), since that call blocks until the dialog closes
        // and the caller reads oked only afterwards.
        oked = true;
        setInitialFocus = true;
        setVisible(true);
    }

    /**
     * Overriding the root pane creation binds Escape for whichever component has focus in the
     * window. Escape only hides the dialog and leaves oked unchanged, so it counts as OK.
     */
    protected JRootPane createRootPane() {

        escapeListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                LicenseDialog.this.setVisible(false);
            }
        };

        JRootPane rootPane = new JRootPane();
        rootPane.registerKeyboardAction(escapeListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }


    //Added to enforce sizing
    public void addNotify() {
        // The size is read before super.addNotify. On the first call the insets are added to it,
        // so the 400x360 set in the constructor becomes the content area rather than the outer
        // size. frameSizeAdjusted stops later calls from growing the dialog again.
        Dimension d = getSize();
        super.addNotify();
        if (frameSizeAdjusted)
            return;
        frameSizeAdjusted = true;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);

    }

    //Needed for dialog resize
    boolean frameSizeAdjusted = false;


    //{{DECLARE_CONTROLS
    javax.swing.JPanel bottomPanel = new javax.swing.JPanel();
    javax.swing.JButton okButton = new javax.swing.JButton();
    javax.swing.JButton relicenseButton = new javax.swing.JButton();
    javax.swing.JPanel topPanel = new javax.swing.JPanel();
    javax.swing.JLabel titleLabel = new javax.swing.JLabel();
    javax.swing.JPanel midPanel = new javax.swing.JPanel();
    javax.swing.JPanel midTopPanel = new javax.swing.JPanel();
    javax.swing.JLabel userIDTitle = new javax.swing.JLabel();
    javax.swing.JTextField userIDField = new javax.swing.JTextField();
    javax.swing.JLabel hostIDTitle = new javax.swing.JLabel();
    javax.swing.JTextField hostIDField = new javax.swing.JTextField();
    javax.swing.JLabel ownerTitle = new javax.swing.JLabel();
    javax.swing.JTextField ownerField = new javax.swing.JTextField();
    javax.swing.JLabel typeTitle = new javax.swing.JLabel();
    javax.swing.JTextField typeField = new javax.swing.JTextField();
    javax.swing.JPanel midMidPanel = new javax.swing.JPanel();
    javax.swing.JTextField modulesTitle = new javax.swing.JTextField();
    javax.swing.JScrollPane modulesScrollPane = new javax.swing.JScrollPane();
    javax.swing.JTextArea modulesTextArea = new javax.swing.JTextArea();
    //}}


    class SymAction implements java.awt.event.ActionListener {
        SymAction() {
        }

        /**
         * Buttons are told apart by object identity of the event source; any other source is
         * ignored.
         */
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == relicenseButton)
                relicenseButton_actionPerformed(event);
            else if (object == okButton)
                okButton_actionPerformed(event);
        }
    }

    /**
     * oked is set during the same event that hides the dialog, so wasOKed reports false once
     * runModal returns.
     */
    void relicenseButton_actionPerformed(java.awt.event.ActionEvent event) {
        this.setVisible(false);
        oked = false;
    }

    void okButton_actionPerformed(java.awt.event.ActionEvent event) {
        this.setVisible(false);
    }

    public void setUserID(String aString) {
        userIDField.setText(aString);
    }

    public void setHostID(String aString) {
        hostIDField.setText(aString);
    }

    public void setOwner(String aString) {
        ownerField.setText(aString);
    }

    public void setType(String aString) {
        typeField.setText(aString);
    }

    /**
     * Builds both the header and the rows from the three parallel arrays. Only the first shortest
     * entries are used, so extra entries in longer arrays are ignored. Empty arrays give an empty
     * text area but still a header, and a null array or element throws NullPointerException.
     */
    public void setModules(String[] modules, String[] licensed, String[] expires) {
        int i;

        int shortest = modules.length;
        if (shortest > licensed.length)
            shortest = licensed.length;
        if (shortest > expires.length)
            shortest = expires.length;

        ResourceBundle b = LicenseHandler.getLicenseStrings();
        String col1 = b.getString("COL_MODULE");
        String col2 = b.getString("COL_MODE");
        String col3 = b.getString("COL_EXPDATE");

        // Offsets are the spaces placed before each column: 1 before the module name and 3 before
        // each later column.
        int col1Offset = 1;
        int col2Offset = 3;
        int col3Offset = 3;

        // Each of the first two columns is as wide as its longest entry, header included. The
        // expiry column is last and is not padded.
        int col1Width = col1.length();
        int col2Width = col2.length();

        // Example: header "Module" (6) with modules "Core" and "Analysis" gives col1Width 8, so
        // the "Core" row gets " Core" plus 4 padding spaces before the 3-space offset of the next
        // column.
        for (i = 0; i < shortest; i++) {
            if (col1Width < modules[i].length())
                col1Width = modules[i].length();
            if (col2Width < licensed[i].length())
                col2Width = licensed[i].length();
        }

        // All padding is cut from this string, so every offset and padding length must fit inside
        // it or substring throws StringIndexOutOfBoundsException.
        String spaces = "                                                                                                        ";

        String line = "";

        line = spaces.substring(0, col1Offset) + col1 + spaces.substring(0, col1Width - col1.length()) +
                spaces.substring(0, col2Offset) + col2 + spaces.substring(0, col2Width - col2.length()) +
                spaces.substring(0, col3Offset) + col3;

        modulesTitle.setText(line);

        line = "";

        for (i = 0; i < shortest; i++) {
            line += spaces.substring(0, col1Offset) + modules[i] + spaces.substring(0, col1Width - modules[i].length()) +
                    spaces.substring(0, col2Offset) + licensed[i] + spaces.substring(0, col2Width - licensed[i].length()) +
                    spaces.substring(0, col3Offset) + expires[i];

            // The newline goes only between rows, so the text area has no empty last line.
            if (i < shortest - 1)
                line += "\n";
        }

        modulesTextArea.setText(line);

    }

    /**
     * True after OK, Escape or closing the window; false only when the re-license button closed
     * the dialog.
     */
    public boolean wasOKed() {
        return oked;
    }

    class SymWindow extends java.awt.event.WindowAdapter {
        SymWindow() {
        }

        /**
         * Focus returns to the OK button each time the dialog is opened or reactivated. The source
         * check ignores events from other windows.
         */
        public void windowActivated(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            if (object == LicenseDialog.this)
                LicenseDialog_windowActivated(event);
        }

        public void windowOpened(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            if (object == LicenseDialog.this)
                LicenseDialog_windowOpened(event);
        }
    }

    void LicenseDialog_windowOpened(java.awt.event.WindowEvent event) {
        okButton.requestFocus();
    }

    void LicenseDialog_windowActivated(java.awt.event.WindowEvent event) {
        okButton.requestFocus();
    }


}
