/*
 * Settings panel that lets the user choose three folders: file opening, file saving and image
 * saving. Each row has a label, a disabled text field showing the path held in the given
 * ProgramProperties, and a Set button. A button opens a directory-only chooser that starts at the
 * current path. On approval the chosen path is written to both the field and the matching
 * ProgramProperties field; a cancelled chooser changes neither. paintComponent draws a header band
 * with the title above the rows.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.util.swing.ExpressionFileView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Description: Property panel for the file opening, file saving and image saving folders.
 */
public class DirectoryProperties extends JPanel implements ActionListener
{


	private JButton fileOpeningButton;
	private JButton fileSavingButton;
	private JButton imageSavingButton;
	private JTextField fileOpeningField;
	private JTextField fileSavingField;
	private JTextField imageSavingField;
	private ProgramProperties programProperties;
	private JLabel fileOpeningLabel;
	private JLabel fileSavingLabel;
	private JLabel imageSavingLabel;

	/**
	* sets up the panel
	*/
	public DirectoryProperties(ProgramProperties myProgramProperties)
	{
		// Both background calls are overridden on each paint, where paintComponent applies
		// PanelBackgroundColor from the ProgramProperties singleton.
		setBackground(new Color(255, 255, 255));
		programProperties = myProgramProperties;
		setBackground(Color.white);
		setPreferredSize(new Dimension(550,260));
		// With a null layout every component must be placed with setBounds. Rows sit 60 pixels
		// apart: labels at y 75, 135 and 195, with each field and button 25 pixels below its
		// label, all under the 50-pixel header band.
		setLayout(null);
		
		fileOpeningLabel = new JLabel("File opening folder ");
		fileOpeningLabel.setBounds(20, 75, 400, 20);
		add(fileOpeningLabel);
		
		// Disabled, so the path can only be changed through the Set button. Its 200-column width
		// only affects the preferred size, which the fixed bounds override.
		fileOpeningField = new JTextField(programProperties.FileOpeningPath, 200);
		fileOpeningField.setEnabled(false);
		fileOpeningField.setBounds(20, 100,400,25);
		add(fileOpeningField);
		
		fileOpeningButton = new JButton("Set...");
		fileOpeningButton.setFocusPainted(false);
		fileOpeningButton.addActionListener(this);
		fileOpeningButton.setBounds(430, 100,80,25);
		add(fileOpeningButton);
		
		fileSavingLabel = new JLabel("File saving folder");
		fileSavingLabel.setBounds(20, 135, 400, 20);
		add(fileSavingLabel);
		
		fileSavingField = new JTextField(programProperties.FileSavingPath, 200);
		fileSavingField.setEnabled(false);
		fileSavingField.setBounds(20, 160,400, 25);
		add(fileSavingField);
		
		fileSavingButton = new JButton("Set...");
		fileSavingButton.setFocusPainted(false);
		fileSavingButton.addActionListener(this);
		fileSavingButton.setBounds(430, 160,80,25);
		add(fileSavingButton);
		
		imageSavingLabel = new JLabel("Image saving folder");
		imageSavingLabel.setBounds(20, 195, 400, 20);
		add(imageSavingLabel);
		
		imageSavingField = new JTextField(programProperties.ImageSavingPath, 200);
		imageSavingField.setEnabled(false);
		imageSavingField.setBounds(20, 220,400,25);
		add(imageSavingField);
		
		imageSavingButton = new JButton("Set...");
		imageSavingButton.setFocusPainted(false);
		imageSavingButton.addActionListener(this);
		imageSavingButton.setBounds(430, 220,80,25);
		add(imageSavingButton);		
	}
	
	
	protected void paintComponent(Graphics g)
	{
		// Colours are taken from the singleton on every paint, while the paths use the instance
		// passed to the constructor.
		setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		
		fileOpeningLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		fileSavingLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		imageSavingLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);

		// Paints the background first, so the header band and title drawn next stay on top.
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		g2.setColor(new Color(51, 102, 153));
		// The band covers the top 50 pixels at the current width, and the 30-point title baseline
		// at y 35 lies inside it.
		g2.fillRect(0, 0, this.getWidth(), 50);
		
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(new Font("Dialog", Font.BOLD, 30));
		g2.setColor(Color.white);
		g2.drawString("Directories",20,35);
		
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g2.setFont(null);
		
	}


	/**
	 * The three checks are independent, but an event has one source, so at most one chooser opens
	 * per click.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == fileOpeningButton)
		{
			JFileChooser fc = new JFileChooser(programProperties.FileOpeningPath);
			fc.setFileView(new ExpressionFileView());
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fc.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				fileOpeningField.setText(fc.getSelectedFile().getPath());
				programProperties.FileOpeningPath = fc.getSelectedFile().getPath();
			}
      	}

		if (e.getSource() == fileSavingButton)
		{
			JFileChooser fc = new JFileChooser(programProperties.FileSavingPath);
			fc.setFileView(new ExpressionFileView());
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fc.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				fileSavingField.setText(fc.getSelectedFile().getPath());
				programProperties.FileSavingPath = fc.getSelectedFile().getPath();
			}
		}

		if (e.getSource() == imageSavingButton)
		{
			JFileChooser fc = new JFileChooser(programProperties.ImageSavingPath);
			fc.setFileView(new ExpressionFileView());
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fc.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				imageSavingField.setText(fc.getSelectedFile().getPath());
				programProperties.ImageSavingPath = fc.getSelectedFile().getPath();
			}
		}
	}

}
