/*
 * Builds a rename window with a fixed prompt, a text field for the new name, and Rename and Cancel
 * buttons, and acts as the listener for both buttons. createRenameDialog must run before
 * getNewFileName or any click, since it creates the field and buttons those read. getNewFileName
 * returns whatever is typed at the moment of the call, which may be an empty string.
 */
package at.ixdavan.genome.mfu.chooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class RenameFileDialog  implements ActionListener{
	
	private JTextArea renameLabel;
	private JTextField renameTextField;
	private JFrame renameFrame;
	private JButton renameButton, cancelButton;
	
	public RenameFileDialog() {
		
	}
	
	public void createRenameDialog(){
		
		this.renameFrame = new JFrame("Rename file");
		final JPanel renamePanel = new JPanel();
		final JPanel controlPanel = new JPanel();
		
		//create the label
		this.renameLabel = new JTextArea();
		this.renameLabel.setPreferredSize(new Dimension(300,50));
		this.renameLabel.setText("The file ... \nalready exists in the folder ....\nPlese rename it.");
		
		//create edit
		this.renameTextField = new JTextField();
		this.renameTextField.setPreferredSize(new Dimension(300,25));
		
		//create button
		this.renameButton = new JButton("Rename");
		this.cancelButton = new JButton("Cancel");
		this.renameButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
		
		
		//set the positions
		renamePanel.setBackground(Color.WHITE);
		renamePanel.setPreferredSize(new Dimension(300,100));
		// A new JPanel uses a flow layout, so the BorderLayout constraints do not place these; the
		// label and field follow each other and wrap within the panel's preferred width of 300.
		renamePanel.add(renameLabel, BorderLayout.NORTH);
		renamePanel.add(renameTextField, BorderLayout.SOUTH);

		controlPanel.setBackground(Color.WHITE);
		controlPanel.add(renameButton);
		controlPanel.add(cancelButton);
		
		renameFrame.setBackground(Color.WHITE);
		renameFrame.setSize(new Dimension(400,165));
		// The frame's content pane uses a border layout, so here the text panel really goes on top
		// and the buttons at the bottom.
		renameFrame.add(renamePanel, BorderLayout.NORTH);
		renameFrame.add(controlPanel, BorderLayout.SOUTH);
		renameFrame.setVisible(true);
	}
	
public String getNewFileName(){
		
		return this.renameTextField.getText();

	}

/**
 * The event source is matched by identity against the two buttons; Cancel disposes the frame,
 * while Rename reads the typed name and leaves the window open.
 */
public void actionPerformed(ActionEvent e) {

	if(e.getSource()==this.renameButton)
		getNewFileName();
	if(e.getSource()==this.cancelButton)
		this.renameFrame.dispose();
	
}



	
}
