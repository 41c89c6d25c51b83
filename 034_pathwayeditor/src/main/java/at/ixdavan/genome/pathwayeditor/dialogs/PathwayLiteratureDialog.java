/*
 * Modal dialog for viewing and editing a pathway's literature text in a scrollable text area. The
 * constructor fills the area from the pathway, centres the dialog on the screen and blocks in
 * show() until Accept or Cancel disposes it. Accept writes the text back to the pathway, while
 * Cancel discards any edits.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.utils.PathwayData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PathwayLiteratureDialog extends JDialog implements ActionListener
{
	private JTextArea textArea;
	private JLabel label;
	private JButton acceptButton, cancelButton;
	private JPanel panel1 = new JPanel();
	private JPanel buttonPanel;
	private PathwayData pathway;
	private JScrollPane scrollPane;
	
	public PathwayLiteratureDialog(Frame parentFrame, PathwayData pathway)
	{
		super(parentFrame, "Pathway Literature Dialog", true);//create a modal dialog
		buttonPanel = new JPanel();
		textArea = new JTextArea(30, 80);
		label = new JLabel(" ");
		acceptButton = new JButton("Accept Settings");
		cancelButton = new JButton("Cancel");
		scrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		textArea.setText("");
		this.pathway = pathway;
		
		textArea.setText(pathway.getPathwayLiterature());		
		
		try
		{
			jbInit();
			pack();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres the dialog on the whole screen: a 1920x1080 screen and a 600x500 dialog give
			// location (660, 290).
			setLocation((screenSize.width - getSize().width) / 2, (screenSize.height - getSize().height) / 2);
			show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == acceptButton)
		{
			// Empty text is stored as a single space rather than an empty string.
			if (!textArea.getText().equals(""))
			{
				pathway.setPathwayLiterature(textArea.getText());
			} else
			{
				pathway.setPathwayLiterature(" ");
			}
			textArea.setText("");
			this.dispose();
		} else if (event.getSource() == cancelButton)
		{
			this.dispose();
		}
	}
	
	void jbInit() throws Exception
	{
		panel1.setLayout(new BorderLayout());
		acceptButton.addActionListener(this);
		cancelButton.addActionListener(this);
		buttonPanel.add(acceptButton);
		buttonPanel.add(cancelButton);
		textArea.setCaretPosition(0);
		panel1.add("North", label);
		panel1.add("Center", scrollPane);
		panel1.add("South", buttonPanel);
		getContentPane().add(panel1);
	}
}
