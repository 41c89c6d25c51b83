/*
 * Searches genes by unique-ID text and gene-name text in a modal dialog and stores the matches
 * from ExpressionMatrix.SearchGenes in the public Result field. Unlike the filter dialogs, the
 * constructor itself shows the dialog, so constructing it blocks until the dialog is disposed and
 * the caller reads Result afterwards. Test and Apply both pass the two texts and the
 * case-sensitivity checkbox state, and differ only in the third argument: false for Test, true for
 * Apply. Test reports a count and stays open, Apply closes, and Cancel and the close box set
 * Result to null.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class SearchDialog extends JDialog implements ActionListener
{
	private ExpressionMatrix expressionMatrix;

	private JButton testButton = new JButton("Test");
	/**
	 * Public, unlike the other buttons, so code holding the dialog can reach the Apply button
	 * directly.
	 */
	public JButton ApplyButton = new JButton("Apply");
	private JButton cancelButton = new JButton("Cancel");

	private JLabel iconLabel = new JLabel();
	private JLabel titleLabel = new JLabel(" Search for genes");
	private JLabel uniqueIdLabel = new JLabel("Unique ID");
	private JLabel geneNameLabel = new JLabel("Gene Name");
	private JLabel totalGenesLabel = new JLabel();
	private JLabel resultLabel = new JLabel();

	private JPanel buttonPanel = new JPanel();
	private JPanel headerPanel = new JPanel();

	private JTextField uniqueIdField = new JTextField();
	private JTextField geneNameField = new JTextField();
	/**
	 * Created in the constructor as an anonymous subclass, so its painting can switch on text
	 * antialiasing.
	 */
	private JCheckBox caseSensitiveBox;

	/**
	 * The caller reads this after the constructor returns. It is null after Cancel or the close
	 * box; otherwise it holds whatever the Apply call to SearchGenes returned, which may itself be
	 * null.
	 */
	public Vector Result;

	public SearchDialog(Frame parentFrame, ExpressionMatrix expMatrix)
	{
		super(parentFrame, " Search");

		this.setResizable(true);
		// Lets processWindowEvent see the close box, so Result can be cleared.
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		this.setModal(true);

		this.expressionMatrix = expMatrix;

		ImageIcon MyImageIcon = new ImageIcon(AboutBox.class.getResource("/at/ixdavan/genome/genesis/images/Search.jpg"));
		iconLabel.setIcon(MyImageIcon);
		iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));

		MatteBorder Border1 = new MatteBorder(0, 0, 1, 0, Color.white);
		MatteBorder Border2 = new MatteBorder(0, 0, 1, 0, Color.gray);
		CompoundBorder WizardBorder = new CompoundBorder(Border1, Border2);

		headerPanel.setLayout(new BorderLayout());
		headerPanel.setBorder(WizardBorder);
		headerPanel.add(iconLabel, BorderLayout.WEST);

		titleLabel.setFont(new java.awt.Font("Dialog", 1, 14));
		titleLabel.setOpaque(true);
		titleLabel.setBackground(new Color(0, 0, 128));
		titleLabel.setForeground(Color.white);
		titleLabel.setBounds(new Rectangle(0, 10, 300, 20));

		uniqueIdLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		uniqueIdLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		uniqueIdLabel.setBounds(new Rectangle(0, 50, 100, 20));

		uniqueIdField.setBounds(new Rectangle(100, 50, 200, 20));

		geneNameLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		geneNameLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		geneNameLabel.setBounds(new Rectangle(0, 80, 100, 20));

		geneNameField.setBounds(new Rectangle(100, 80, 200, 20));

		caseSensitiveBox = new JCheckBox("Case Sensitive")
		{
			protected void paintComponent(Graphics g)
			{
				// The hint is set before super.paintComponent here, so the checkbox text is drawn
				// with it already in place.
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				super.paintComponent(g);
			}
		};
		caseSensitiveBox.setBounds(new Rectangle(0, 110, 300, 20));
		caseSensitiveBox.setFont(new java.awt.Font("Dialog", 0, 11));
		caseSensitiveBox.setFocusPainted(false);

		// The gene total is read once at construction and not refreshed.
		totalGenesLabel.setText("Total number of genes: " + String.valueOf(expressionMatrix.GetNumberOfGenes()));
		totalGenesLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		totalGenesLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		totalGenesLabel.setBounds(new Rectangle(0, 140, 300, 20));

		resultLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		resultLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		resultLabel.setBounds(new Rectangle(0, MyImageIcon.getIconHeight() - 10, 300, 20));

		JPanel InformationPanel = new JPanel()
		{
			protected void paintComponent(Graphics g)
			{
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				super.paintComponent(g);
			}
		};
		InformationPanel.setLayout(null);
		// Gives pack() a size for the null-layout panel, whose children are placed with setBounds.
		InformationPanel.setPreferredSize(new Dimension(320, 200));

		InformationPanel.add(titleLabel);
		InformationPanel.add(uniqueIdLabel);
		InformationPanel.add(uniqueIdField);
		InformationPanel.add(geneNameLabel);
		InformationPanel.add(geneNameField);
		InformationPanel.add(resultLabel);
		InformationPanel.add(totalGenesLabel);
		InformationPanel.add(caseSensitiveBox);

		headerPanel.add(InformationPanel, BorderLayout.CENTER);

		testButton.setFocusPainted(false);
		testButton.addActionListener(this);

		ApplyButton.setFocusPainted(false);
		ApplyButton.addActionListener(this);

		cancelButton.setFocusPainted(false);
		cancelButton.addActionListener(this);

		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(testButton, BorderLayout.WEST);
		buttonPanel.add(ApplyButton, BorderLayout.CENTER);
		buttonPanel.add(cancelButton, BorderLayout.EAST);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		this.getContentPane().add(headerPanel, BorderLayout.NORTH);
		this.getContentPane().add(buttonPanel, BorderLayout.EAST);
		this.pack();

		Dimension barSize = this.getSize();
		// Centres the dialog from its packed size: a 1920x1080 screen and a 520x240 dialog give
		// (700, 420).
		this.setLocation((screenSize.width - barSize.width) / 2, (screenSize.height - barSize.height) / 2);

		// Because the dialog is modal, this call blocks the constructor until a handler disposes
		// the dialog, so every component must be set up before this line.
		this.show();
	}

	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			// Closing the window discards any Test result.
			Result = null;
			this.dispose();
		}
		super.processWindowEvent(e);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == cancelButton)
		{
			Result = null;
			this.dispose();
		}

		if (e.getSource() == ApplyButton)
		{
			Result = null;

			// Whatever SearchGenes returns, null included, becomes Result. The dialog then closes,
			// which ends the blocking show in the constructor.
			Result = expressionMatrix.SearchGenes(uniqueIdField.getText(), geneNameField.getText(), true, caseSensitiveBox.isSelected());
			this.dispose();
		}

		if (e.getSource() == testButton)
		{
			// Passes false as the third argument where Apply passes true. A null return is shown
			// as zero passes, for example "0 passed out of 5000".
			Result = expressionMatrix.SearchGenes(uniqueIdField.getText(), geneNameField.getText(), false, caseSensitiveBox.isSelected());
			if (Result != null)
				resultLabel.setText(String.valueOf(Result.size()) + " passed out of " + String.valueOf(expressionMatrix.GetNumberOfGenes()));
			else
				resultLabel.setText("0" + " passed out of " + String.valueOf(expressionMatrix.GetNumberOfGenes()));
		}
	}
}
