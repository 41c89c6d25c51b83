/*
 * Shows an About dialog: a splash image panel above a row that holds two text lines and an OK
 * button. The text comes from the ProgramProperties singleton. The OK button and closing the
 * window both lead to cancel, which disposes the dialog.
 */
package at.ixdavan.genome.genesis;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
* Title:        Genesis
* Description: The about dialog, contains the splash image and the two dialog label texts.
 */
public class AboutBox extends JDialog implements ActionListener
{




	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel insetsPanel	= new JPanel();
	JButton button1 = new JButton();
	SplashImagePanel MySplashImagePanel = new SplashImagePanel();
	
	ImageIcon imageIcon;
	JLabel label1 = new JLabel();
	JLabel label2 = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	GridLayout gridLayout = new GridLayout();
	/**
	 * Read once when the dialog is built, so later changes to the properties are not shown in an
	 * open dialog.
	 */
	String text1						= ProgramProperties.GetInstance().DialogLabelText1;
	String text2						= ProgramProperties.GetInstance().DialogLabelText2;

	public AboutBox(Frame parent)
	{
		super(parent);
		// Needed so processWindowEvent receives window events even though no WindowListener is
		// added.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			// An exception while building the UI is only printed, and the dialog is still packed
			// and returned.
			initUi();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Packing after initUi sizes the dialog to the components it just added.
		pack();
	}




	//Component initialization
	private void initUi() throws Exception
	{
		setTitle("About Genesis");
		setResizable(true);
		
		panel1.setLayout(borderLayout1);
		panel2.setLayout(borderLayout2);
		insetsPanel.setLayout(gridLayout);
		
		panel1.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel2.setBorder(new EmptyBorder(10, 0, 0, 0));
		// Two rows and one column stack label1 above label2 on the left of the button row.
		gridLayout.setRows(2);
		gridLayout.setColumns(1);
		label1.setText(text1);
		label2.setText(text2);
		button1.setText("OK");
		button1.addActionListener(this);
		button1.setFocusPainted(false);
		
		insetsPanel.add(label1, null);
		insetsPanel.add(label2, null);
		
		panel2.add(insetsPanel, BorderLayout.WEST);
		panel2.add(button1, BorderLayout.EAST);
		panel1.add(MySplashImagePanel, BorderLayout.NORTH);
		panel1.add(panel2, BorderLayout.SOUTH);
		getContentPane().add(panel1, null);
		
	}

	//Overridden so the dialog is disposed when the window is closed
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			cancel();
		}
		// Passed on after dispose so the normal window-event handling still runs.
		super.processWindowEvent(e);
	}




	void cancel()
	{
		dispose();
	}




	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == button1)
		{
			cancel();
		}
	}


}
