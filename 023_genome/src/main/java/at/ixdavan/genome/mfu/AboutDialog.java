/*
 * Modal About box that shows two fixed lines of text above an OK button; building it displays it
 * at once, and OK disposes it.
 */
package at.ixdavan.genome.mfu;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The About box of the Multiple File Upload explorer; it is shown when made and closed with OK.
 */
public class AboutDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private JButton okButton = new JButton("OK");

	public AboutDialog(Frame parent)
	{
		// The true makes the dialog modal, so the setVisible(true) at the end of this constructor
		// blocks the caller until the dialog is closed.
		super(parent, "About Multiple File Upload", true);
		JPanel textPanel = new JPanel(new GridLayout(2, 1));
		textPanel.add(new JLabel("Multiple File Upload explorer"));
		textPanel.add(new JLabel("Browse the remote store, upload and download several files at once."));
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(textPanel, BorderLayout.CENTER);
		panel.add(okButton, BorderLayout.SOUTH);
		okButton.addActionListener(this);
		getContentPane().add(panel);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Only the OK button is registered, but the source check keeps any other action event from
		// closing the dialog.
		if (e.getSource() == okButton)
			dispose();
	}
}
