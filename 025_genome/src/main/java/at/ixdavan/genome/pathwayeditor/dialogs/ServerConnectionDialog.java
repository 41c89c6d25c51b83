/*
 * Modal dialog where the user chooses SOAP or RMI, edits the two server URLs, logs in or out of
 * the pathway database and starts loading the pathway tree into the owning PathwayFrame. The
 * constructor reads the connection type, the URLs and the login state from the ConnectionManager
 * singleton, builds a form with fixed component positions and shows itself, so constructing the
 * dialog is enough to display it. actionPerformed handles the three form buttons and Close. Login
 * and tree loading run on background threads that first write the field values and the transport
 * choice back into ConnectionManager, then call into the frame. Load tree is enabled only while a
 * user is logged in.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwaydb.connection.ConnectionManager;
import at.ixdavan.genome.pathwayeditor.PathwayConstants;
import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class ServerConnectionDialog extends JDialog implements ActionListener
{
	public JButton closeButton = new JButton("Close");

	private ButtonGroup buttonGroup;

	private JPanel contentPanel;

	private JLabel titleLabel;

	private JLabel iconLabel = new JLabel();
	
	JButton loadTreeButton;

	private JLabel loginLabel;

	JTextField loginField;

	JButton loginButton;

	PathwayFrame frame;

	private JLabel passwordLabel;

	JPasswordField passwordField;

	JCheckBox rmiCheckBox;

	JTextField providerUrlField;

	JCheckBox soapCheckBox;

	JTextField soapUrlField;

	/**
	 * Shows either "Not logged in" or "<login> is logged in", and is kept in step with the
	 * loginButton text by the constructor and actionPerformed.
	 */
	JLabel statusLabel;

	private JPanel buttonPanel;

	public ServerConnectionDialog(PathwayFrame frame)
	{
		super(frame, " Server Properties");
		titleLabel = new JLabel(" Server Connection Properties");
		loginLabel = new JLabel("Login");
		passwordLabel = new JLabel("Password");
		soapCheckBox = new JCheckBox("SOAP URL");
		rmiCheckBox = new JCheckBox("RMI URL");
		statusLabel = new JLabel("");
		buttonPanel = new JPanel();
		contentPanel = new JPanel();
		buttonGroup = new ButtonGroup();

		this.frame = frame;
		setResizable(true);
		// Enabling window events routes WINDOW_CLOSING to processWindowEvent below, which disposes
		// the dialog.
		enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
		this.setModal(true);

		// The group makes the two boxes mutually exclusive, and the branch below preselects one,
		// so exactly one transport is selected at any time.
		buttonGroup.add(soapCheckBox);
		buttonGroup.add(rmiCheckBox);
		
		// Connection type 0 means SOAP, and any other value preselects RMI, matching the 0 and 1
		// that actionPerformed writes back.
		if (ConnectionManager.getInstance().getConnectionType() == 0)
		{
			soapCheckBox.setSelected(true);
		}
		else
		{
			rmiCheckBox.setSelected(true);
		}

		ImageIcon icon = new ImageIcon(this.getClass().getResource(
				"/at/ixdavan/genome/pathwayeditor/images/Server.jpg"));
		iconLabel.setIcon(icon);
		iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));

		// The outer white line sits below the inner gray one along the bottom edge, which gives
		// the header an etched separator.
		MatteBorder cborder1 = new MatteBorder(0, 0, 1, 0, Color.white);
		MatteBorder cborder2 = new MatteBorder(0, 0, 1, 0, Color.gray);
		CompoundBorder cborder = new CompoundBorder(cborder1, cborder2);

		contentPanel.setLayout(new BorderLayout());
		contentPanel.setBorder(cborder);
		contentPanel.add(iconLabel, BorderLayout.WEST);

		titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		titleLabel.setOpaque(true);
		titleLabel.setBackground(new Color(0, 0, 128));
		titleLabel.setForeground(Color.white);
		// Bounds are set by hand because centerPanel has a null layout; the form rows sit 30
		// pixels apart, at y = 50, 80, 110, 140, 170 and 200.
		titleLabel.setBounds(0, 10, 300, 20);

		loginLabel.setFont(new Font("Dialog", 0, 11));
		loginLabel.setBounds(0, 50, 100, 20);

		// Each field subclass turns text antialiasing off before the normal paint, whereas
		// centerPanel turns it on for its own painting.
		loginField = new JTextField()
		{
			protected void paintComponent(Graphics g)
			{

				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

				super.paintComponent(g);
			}
		};
		loginField.setBounds(100, 50, 200, 20);

		passwordLabel.setFont(new Font("Dialog", 0, 11));
		passwordLabel.setBounds(0, 80, 100, 20);

		passwordField = new JPasswordField()
		{
			protected void paintComponent(Graphics g)
			{

				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

				super.paintComponent(g);
			}
		};
		passwordField.setBounds(100, 80, 200, 20);

		soapCheckBox.setFont(new Font("Dialog", 0, 11));
		soapCheckBox.setBounds(0, 110, 100, 20);

		soapUrlField = new JTextField()
		{
			protected void paintComponent(Graphics g)
			{

				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

				super.paintComponent(g);
			}
		};
		// Both URL fields start from the server properties file, under the same keys that are
		// written back before each login or tree load.
		soapUrlField.setText(ConnectionManager.getInstance().getJNDIProperties(
				PathwayConstants.serverPropertiesPath).getProperty("soap.service.url"));
		soapUrlField.setBounds(100, 110, 200, 20);

		rmiCheckBox.setFont(new Font("Dialog", 0, 11));
		rmiCheckBox.setBounds(0, 140, 100, 20);

		providerUrlField = new JTextField()
		{
			protected void paintComponent(Graphics g)
			{

				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

				super.paintComponent(g);
			}
		};
		providerUrlField.setText(ConnectionManager.getInstance().getJNDIProperties(
				PathwayConstants.serverPropertiesPath).getProperty("java.naming.provider.url"));
		providerUrlField.setBounds(100, 140, 200, 20);

		// An empty login on the current user means nobody is logged in; otherwise the status shows
		// the login stored in the server properties, not the text of loginField.
		if ("".equals(ConnectionManager.getInstance().getLoggedinUser().getLogin()))
		{
			statusLabel.setText("Not logged in");
		}
		else
		{
			statusLabel.setText(ConnectionManager.getInstance()
					.getJNDIProperties(PathwayConstants.serverPropertiesPath).getProperty(
					"usermanagement.login")
					+ " is logged in");
		}
		statusLabel.setBounds(0, 170, 200, 20);

		loginButton = new JButton()
		{
			protected void paintComponent(Graphics g)
			{

				Graphics2D g2 = (Graphics2D) g;

				this.setMnemonic(KeyEvent.VK_ENTER);
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

				super.paintComponent(g);
			}
		};

		loadTreeButton = new JButton("Load tree")
		{
			protected void paintComponent(Graphics g)
			{
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paintComponent(g);
			}
		};

		loadTreeButton.setBounds(180, 200, 120, 20);
		loadTreeButton.addActionListener(this);
		// Starts disabled and is enabled below only when a user is already logged in.
		loadTreeButton.setEnabled(false);
		
		// The button text also holds the state: actionPerformed compares it with "Login" to choose
		// between logging in and logging out.
		if ("".equals(ConnectionManager.getInstance().getLoggedinUser().getLogin()))
		{
			loginButton.setText("Login");
		}
		else
		{
			loginButton.setText("Logout");
			loadTreeButton.setEnabled(true);
		}

		loginButton.setBounds(180, 170, 120, 20);
		loginButton.addActionListener(this);
		loginButton.setFocusable(true);


		// Writes the field values into ConnectionManager once during construction; loginField is
		// still empty at this point, so usermanagement.login is stored as an empty string, and the
		// URLs go back as they were read.
		Properties pathProps = new Properties();
		pathProps.setProperty("usermanagement.login", loginField.getText() != null ? loginField
				.getText() : "");
		pathProps.setProperty("soap.service.url", soapUrlField.getText());
		pathProps.setProperty("java.naming.provider.url", providerUrlField.getText());
		ConnectionManager.getInstance().setJNDIProperties(pathProps);

		JPanel centerPanel = new JPanel()
		{
			protected void paintComponent(Graphics g)
			{
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				super.paintComponent(g);
			}
		};

		// With a null layout every child depends on the bounds set above, and pack() sizes this
		// panel from its 320 by 230 preferred size.
		centerPanel.setLayout(null);
		centerPanel.setPreferredSize(new Dimension(320, 230));
		centerPanel.add(titleLabel);
		centerPanel.add(loginLabel);
		centerPanel.add(loginField);
		centerPanel.add(passwordLabel);
		centerPanel.add(passwordField);
		centerPanel.add(soapCheckBox);
		centerPanel.add(soapUrlField);
		centerPanel.add(rmiCheckBox);
		centerPanel.add(providerUrlField);
		centerPanel.add(statusLabel);
		centerPanel.add(loginButton);
		centerPanel.add(loadTreeButton);

		contentPanel.add(centerPanel, BorderLayout.CENTER);

		closeButton.setFocusPainted(false);
		closeButton.addActionListener(this);
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(closeButton, BorderLayout.EAST);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		Dimension dlgSize;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		getContentPane().add(contentPanel, BorderLayout.NORTH);
		// The header and form go at the top of the content pane, and the panel holding the Close
		// button sits on its east edge.
		getContentPane().add(buttonPanel, BorderLayout.EAST);

		

		pack();

		// Center dialog on screen.
		dlgSize = this.getSize();
		// Example: on a 1280 by 1024 screen, a 400 by 300 dialog gets its top-left corner at (440,
		// 362).
		this.setLocation((screenSize.width - dlgSize.width) / 2,
				(screenSize.height - dlgSize.height) / 2);

		// Because the dialog is modal, show() does not return until the dialog is disposed.
		this.show();
	}

	/**
	 * Dispatches on the event source, so each event matches at most one of the three checks; login
	 * and tree loading are handed to threads so the event thread does not wait on server calls.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource() == loadTreeButton)
		{
			// Disables its button while it works, saves the fields and transport, and sends the
			// frame a synthetic event whose source is a new button labelled "Connect to
			// PathwayDB". It then loads the tree under a wait cursor and restores the button; on
			// any exception the button is reset and the message is shown in an error dialog.
			Thread thread = new Thread()
			{
				public void run()
				{
					try
					{
						loadTreeButton.setEnabled(false);
						loadTreeButton.setText("Loading ...");

						Properties pathProps = new Properties();
						pathProps.setProperty("usermanagement.login", loginField.getText());
						pathProps.setProperty("soap.service.url", soapUrlField.getText());
						pathProps.setProperty("java.naming.provider.url", providerUrlField.getText());
						ConnectionManager.getInstance().setJNDIProperties(pathProps);
						// RMI maps to type 1 and SOAP to type 0; if neither box is selected, the
						// stored type stays as it was.
						if (rmiCheckBox.isSelected())
						{
							ConnectionManager.getInstance().setConnectionType(1);
						}
						else
						{
							if (soapCheckBox.isSelected())
							{
								ConnectionManager.getInstance().setConnectionType(0);
							}
						}

						frame.actionPerformed(new ActionEvent(new JButton(
								"Connect to PathwayDB"), 0, ""));

						frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						frame.statusBar.setText("Load tree info from database. Please wait ...");
						frame.loadTree(null, null);
						frame.statusBar.setText("Ready");
						frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						
						loadTreeButton.setText("Load tree");
						loadTreeButton.setEnabled(true);
					}
					catch (Exception e)
					{
						loadTreeButton.setEnabled(true);
						loadTreeButton.setText("Load tree");
						new MessageDialog(frame, e.getMessage(), "", "Cannot load tree", MessageDialog.TYPE_ERROR);
					}

				}
			};

			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
			
		}
		if (ae.getSource() == loginButton)
		{
			// Only the exact text "Login" takes the login path; any other button text leads to
			// logout.
			if (loginButton.getText().equals("Login"))
			{
				// Input validations
				if (loginField.getText().trim().equals(""))
				{
					new MessageDialog(frame, "Please enter a login name!", "Input Error",
							"Login name required", MessageDialog.TYPE_ERROR);
					return;
				}
				else if (passwordField.getPassword().length == 0)
				{
					new MessageDialog(frame, "Please enter a password!", "Input Error",
							"Password required", MessageDialog.TYPE_ERROR);
					return;
				}

				// Makes the same property and transport update as the load thread, then logs in
				// with the local host address and the password copied into a String. On success it
				// updates the status, the button text, Load tree and the frame's logged-in flag;
				// on failure the button goes back to "Login" and the error is shown.
				Thread thread = new Thread()
				{
					public void run()
					{
						try
						{
							loginButton.setText("Logging in");

							Properties pathProps = new Properties();
							pathProps.setProperty("usermanagement.login", loginField.getText());
							pathProps.setProperty("soap.service.url", soapUrlField.getText());
							pathProps.setProperty("java.naming.provider.url", providerUrlField
									.getText());
							ConnectionManager.getInstance().setJNDIProperties(pathProps);
							if (rmiCheckBox.isSelected())
							{
								ConnectionManager.getInstance().setConnectionType(1);
							}
							else
							{
								if (soapCheckBox.isSelected())
								{
									ConnectionManager.getInstance().setConnectionType(0);
								}
							}
							String host = InetAddress.getLocalHost().getHostAddress();
							ConnectionManager.getInstance().loginUser(loginField.getText(),
									new String(passwordField.getPassword()), host,
									PathwayConstants.serverPropertiesPath);

							statusLabel.setText(ConnectionManager.getInstance()
									.getJNDIProperties(PathwayConstants.serverPropertiesPath)
									.getProperty("usermanagement.login")
									+ " is logged in");
							loginButton.setText("Logout");
							loginButton.setEnabled(true);
							loadTreeButton.setEnabled(true);
							frame.setLoggedIn(true);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							loginButton.setEnabled(true);
							loginButton.setText("Login");
							new MessageDialog(frame, e.getMessage(), "", "Cannot login user", MessageDialog.TYPE_ERROR);
						}

					}
				};

				// The button is disabled before the thread starts, so a second click cannot launch
				// another login; the thread re-enables it whether it succeeds or fails.
				loginButton.setEnabled(false);
				thread.setPriority(Thread.MIN_PRIORITY);
				thread.start();
			}
			else
			{
				try
				{
					// Logout runs on the event thread; if either call throws, the method returns
					// without any of the updates below, leaving the labels and buttons as they
					// were.
					ConnectionManager.getInstance().logoutUser(
							PathwayConstants.serverPropertiesPath);
					frame.actionPerformed(new ActionEvent(new JButton(
							"Disconnect from PathwayDB"), 0, ""));
					statusLabel.setText("Not logged in");
					loginButton.setText("Login");
					loadTreeButton.setEnabled(false);
					frame.setLoggedIn(false);
				}
				catch (Exception e)
				{
					return;
				}
			}
		}

		if (ae.getSource() == closeButton)
		{
			// Clears the typed password before the dialog is disposed.
			passwordField.setText("");

			this.dispose();
		}

	}

	/**
	 * Receives events only because the constructor enabled window events; closing the window
	 * disposes the dialog, and the event still goes on to normal processing.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			this.dispose();
		super.processWindowEvent(e);
	}
}
