/*
 * Shows an about box over a parent frame. The constructor builds the components through jbInit,
 * packs, centers on the screen and makes the dialog visible, so creating an instance is all a
 * caller does. The OK button (through actionPerformed) and the window close box (through
 * processWindowEvent) both end in cancel, which disposes the dialog.
 */
package at.ixdavan.genome.marsclient;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class AboutDialog extends JDialog implements ActionListener
{
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel insetsPanel = new JPanel();
	JButton button1 = new JButton();
	JLabel label1 = new JLabel();
	JLabel label2 = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	GridLayout gridLayout = new GridLayout();
	ImageIcon imageIcon;
	String text1 = "MARS database explorer release 1.0 Alpha 1";
	String text2 = "(c) 2003 IBMT - Graz University of Technology";
	/**
	 * Cached Class object for this dialog, filled on first use by class$ and then reused to find
	 * the splash image on the classpath.
	 */
	static Class class$at$ixdavan$genome$marsclient$AboutDialog;

	public AboutDialog(Frame parent)
	{
		super(parent);
		// Turns on window-event delivery to processWindowEvent, which lets the close box dispose
		// the dialog without a registered WindowListener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			// A failure while building components is only printed; the dialog is still packed and
			// shown with whatever parts were added.
			e.printStackTrace();
		}
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the packed dialog: a 1024x768 screen and a 400x300 dialog give the origin (312,
		// 234).
		this.setLocation((int) (screenSize.getWidth() - this.getWidth()) / 2,
						(int) (screenSize.getHeight() - this.getHeight()) / 2);
		this.show();
	}

	/**
	 * ActionListener method
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == button1)
		{
			cancel();
		}
	}

	/**
	 * Dispose the dialog
	 */
	void cancel()
	{
		dispose();
	}

	static Class class$(String x0)
	{
		try
		{
			return Class.forName(x0);
		}
		catch (ClassNotFoundException x1)
		{
			// A missing class surfaces as an unchecked NoClassDefFoundError carrying the original
			// message, so callers need no try block.
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}

	/**
	 * Initialize all dialog components
	 * 
	 * @throws Exception
	 *                by jbInit()
	 */
	private void jbInit() throws Exception
	{
		this.setTitle("About MARS Explorer");
		this.setResizable(true);
		panel1.setLayout(borderLayout1);
		panel2.setLayout(borderLayout2);
		insetsPanel.setLayout(gridLayout);
		panel1.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel2.setBorder(new EmptyBorder(10, 0, 0, 0));
		JLabel imagePanel = new JLabel();
		// Loads the splash image as a classpath resource at an absolute path.
		ImageIcon imageIcon = new ImageIcon((class$at$ixdavan$genome$marsclient$AboutDialog == null
					? (class$at$ixdavan$genome$marsclient$AboutDialog = AboutDialog.class$("at.ixdavan.genome.marsclient.AboutDialog"))
					: class$at$ixdavan$genome$marsclient$AboutDialog)
					.getResource("/at/ixdavan/genome/marsclient/images/Splash.png"));
		imagePanel.setIcon(imageIcon);
		imagePanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		imagePanel.setLayout(null);
		gridLayout.setRows(2);
		gridLayout.setColumns(1);
		label1.setText(text1);
		label2.setText(text2);
		button1.setText("OK");
		button1.addActionListener(this);
		button1.setFocusPainted(false);
		insetsPanel.add(label1, null);
		insetsPanel.add(label2, null);
		// The two text labels stack in a 2x1 grid on the left, the OK button sits on the right,
		// and the image sits above both.
		panel2.add(insetsPanel, BorderLayout.WEST);
		panel2.add(button1, java.awt.BorderLayout.EAST);
		panel1.add(imagePanel, BorderLayout.NORTH);
		panel1.add(panel2, BorderLayout.SOUTH);
		this.getContentPane().add(panel1, null);
	}

	/**
	 * Overridden so the dialog is disposed when the window is closed
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			cancel();
		}
		super.processWindowEvent(e);
	}

}
