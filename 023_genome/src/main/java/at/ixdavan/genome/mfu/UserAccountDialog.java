/*
 * Modal login dialog that collects a login name and password and hands them to MFUServiceFacade.
 * The constructor builds the form: an editable combo of user names read from
 * ConfigurationDefinitionManager, a password field and a save checkbox, all placed by absolute
 * bounds. It then centres the window and shows it, so it blocks until the dialog is disposed. The
 * Ok button and the Enter key both run getLoginData, which checks the input, can store a new name,
 * passes the data on and disposes. Cancel, Escape and closing the window dispose without passing
 * any data.
 */
package at.ixdavan.genome.mfu;

import at.ixdavan.genome.mfu.config.ConfigurationDefinitionManager;
import at.ixdavan.genome.mfu.service.MFUServiceFacade;
import at.ixdavan.genome.util.swing.MessageDialog;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

/**
 * Used for initial login to the MFU
 */
public class UserAccountDialog extends JDialog implements ActionListener, ItemListener {
	private static final long serialVersionUID = 1L;
	public JButton applyButton = new JButton("Ok");
	private JButton cancelButton = new JButton("Cancel");
	private JLabel imageLabel = new JLabel();
	private JLabel headLineLabel = new JLabel(" User account");
	private JLabel loginNameLabel = new JLabel("Login name");
	private JLabel passwordLabel = new JLabel("Password");
	private JPanel buttonPanel = new JPanel();
	private JPanel wizardPanel = new JPanel();

	private JPasswordField passwordTF; // Password text field
	private JComboBox loginComboBox = new JComboBox();
	private JCheckBox saveCheckBox;

	private MessageDialog messageDialog;

	public UserAccountDialog(Frame parentFrame) {

		super(parentFrame, " User account");

		setResizable(true);
		// Window events must be enabled so that processWindowEvent below receives WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Set before setVisible(true) at the end of the constructor, so that call blocks the
		// caller until dispose() runs.
		setModal(true);

		ImageIcon imageIcon = new ImageIcon(UserAccountDialog.class.getResource("/at/ixdavan/genome/genesis/images/Security.jpg"));

		imageLabel.setIcon(imageIcon);
		imageLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));

		// The compound border uses border1 outside and border2 inside, so the panel's bottom edge
		// shows a gray line above a white line.
		MatteBorder border1 = new MatteBorder(0, 0, 1, 0, Color.white);
		MatteBorder border2 = new MatteBorder(0, 0, 1, 0, Color.gray);

		CompoundBorder wizardBorder = new CompoundBorder(border1, border2);

		wizardPanel.setLayout(new BorderLayout());
		wizardPanel.setBorder(wizardBorder);
		wizardPanel.add(imageLabel, BorderLayout.WEST);

		headLineLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		headLineLabel.setOpaque(true);
		headLineLabel.setBackground(new Color(0, 0, 128));
		headLineLabel.setForeground(Color.white);
		// Explicit bounds are needed because informationPanel uses a null layout.
		headLineLabel.setBounds(0, 10, 300, 20);

		loginNameLabel.setFont(new Font("Dialog", 0, 11));
		loginNameLabel.setBounds(0, 50, 100, 20);

		String[] theUsersArray = getUserNames();

		ComboBoxModel model = new DefaultComboBoxModel(theUsersArray);

		loginComboBox.setModel(model);
		loginComboBox.setBounds(100, 50, 200, 20);
		loginComboBox.setPreferredSize(new Dimension(100, 20));
		// Editable so the user can type a name that is not in the list; getSelectedItem then
		// returns the typed text.
		loginComboBox.setEditable(true);
		loginComboBox.addItemListener(this);
		loginComboBox.setFocusable(true);

		passwordLabel.setFont(new Font("Dialog", 0, 11));
		passwordLabel.setBounds(0, 80, 100, 20);

		// The anonymous subclass turns text antialiasing off for the password field, while the
		// checkbox and the panel turn it on.
		passwordTF = new JPasswordField() {
			private static final long serialVersionUID = 1L;

			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paintComponent(g);
			}
		};

		passwordTF.setBounds(100, 80, 200, 20);
		// Enter submits the same way as the Ok button; Escape disposes without setting any user
		// data.
		passwordTF.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();
				if (key == KeyEvent.VK_ENTER)
					getLoginData();
				if (key == KeyEvent.VK_ESCAPE)
					dispose();
			}
		});

		saveCheckBox = new JCheckBox("Save login name") {
			private static final long serialVersionUID = 1L;

			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				super.paintComponent(g);
			}
		};
		saveCheckBox.setBounds(0, 140, 300, 20);
		saveCheckBox.setFont(new Font("Dialog", 0, 11));
		saveCheckBox.setFocusPainted(false);
		saveCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		JPanel informationPanel = new JPanel() {
			private static final long serialVersionUID = 1L;

			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				super.paintComponent(g);
			}
		};
		// With a null layout, each child's setBounds decides its position. The preferred size of
		// 320x200 is what pack() uses for this panel.
		informationPanel.setLayout(null);
		informationPanel.setPreferredSize(new Dimension(320, 200));
		informationPanel.add(headLineLabel);
		informationPanel.add(loginNameLabel);
		informationPanel.add(passwordLabel);
		informationPanel.add(passwordTF);
		informationPanel.add(saveCheckBox);
		informationPanel.add(loginComboBox);

		wizardPanel.add(informationPanel, BorderLayout.CENTER);

		applyButton.setFocusPainted(false);
		applyButton.addActionListener(this);
		applyButton.setFont(new Font("Dialog", 1, 11));

		cancelButton.setFocusPainted(false);
		cancelButton.addActionListener(this);
		cancelButton.setFont(new Font("Dialog", 1, 11));

		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(applyButton, BorderLayout.CENTER);
		buttonPanel.add(cancelButton, BorderLayout.EAST);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		getContentPane().add(wizardPanel, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.EAST);

		pack();
		Dimension barSize = getSize();
		// Centres the packed dialog. For example, a 1920x1080 screen and a 400x260 dialog give the
		// location (760, 410).
		setLocation((screenSize.width - barSize.width) / 2, (screenSize.height - barSize.height) / 2);

		setFocusable(true);
		setVisible(true);

	}

	/**
	 * Converts each configured user entry with toString(). An empty user list gives an empty array
	 * and an empty combo.
	 */
	private String[] getUserNames() {

		ConfigurationDefinitionManager configManager = ConfigurationDefinitionManager.getInstance();
		ArrayList users = configManager.getUsers();

		String[] theUsersArray = new String[users.size()];

		for (int i = 0; i < users.size(); i++) {
			theUsersArray[i] = users.get(i).toString();
		}
		return theUsersArray;
	}

	/**
	 * Replaces the whole model, so names inserted only into the combo are lost unless they were
	 * also stored in the configuration.
	 */
	public void refreshCombo() {
		String[] theUsersArray = getUserNames();

		ComboBoxModel model = new DefaultComboBoxModel(theUsersArray);
		loginComboBox.setModel(model);
	}

	/**
	 * Disposes the dialog when the window is closed
	 * 
	 * @param e
	 *            WindowEvent
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Holds the last value returned by getSelectedItem; getLoginData uses a local variable of the
	 * same name instead.
	 */
	String selectedItem = "";

	public String getSelectedItem() {
		Object item = loginComboBox.getSelectedItem();
		// A null selection, with nothing typed or chosen, is mapped to an empty string, so callers
		// never get null.
		selectedItem = item == null ? "" : item.toString();
		return selectedItem;
	}

	/**
	 * Checks run in order: login name, then password, then the optional save. Each early return
	 * leaves the dialog open for correction.
	 */
	public void getLoginData() {
		String selectedItem = getSelectedItem();

		// Only a fully empty name is rejected; a name made only of spaces passes this check.
		if (selectedItem.equalsIgnoreCase("")) {
			messageDialog = new MessageDialog(null, "Please enter a login name!", "Input Error", "Login name required", 10);
			(messageDialog).toString();
			return;
		}

		if (passwordTF.getPassword().length == 0) {
			messageDialog = new MessageDialog(null, "Password required!", "Input Error", "Password required", 10);
			return;
		}
		// Compares against the names stored in the configuration, not against the current combo
		// model.
		String[] theUsersArray = getUserNames();

		// When saving is requested, a name that already exists stops the method here without
		// setting user data. A new name is put at the top of the combo and added to the
		// configuration.
		if (this.saveCheckBox.isSelected()) {
			boolean found = false;
			for (int i = 0; i < theUsersArray.length; i++) {
				// The comparison is case-sensitive, so "Alice" is treated as a new name when
				// "alice" is stored.
				if (selectedItem.equals(theUsersArray[i])) {
					found = true;
					break;
				}
			}

			if (found) {
				messageDialog = new MessageDialog(null, "This login already exists.", "Information", "Information", 10);
				return;
			}

			if (!found) {
				loginComboBox.insertItemAt(selectedItem, 0);
				ConfigurationDefinitionManager configManager = ConfigurationDefinitionManager.getInstance();
				configManager.addUserDefinition(selectedItem);
			}
		}

		// The char array from the password field is turned into a String, because that is what the
		// facade takes.
		String password = new String(passwordTF.getPassword());
		MFUServiceFacade.getInstance().setGlobalUserData(selectedItem, password);
		// Disposing ends the modal block started in the constructor.
		this.dispose();
	}

	// Central event processor
	public void actionPerformed(ActionEvent e) {
		// Only one of the two buttons can be the source, so at most one branch runs.
		if (e.getSource() == cancelButton) {
			this.dispose();
		}

		if (e.getSource() == applyButton) {
			getLoginData();
		}
	}

	/**
	 * Combo selection changes are not acted on; the value is read only when the user submits.
	 */
	public void itemStateChanged(ItemEvent e) {
	}

}
