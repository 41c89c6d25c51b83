/*
 * Collects a sample count n and two thresholds in a modal dialog and turns them into a gene list
 * through ExpressionMatrix.FilterRange. A caller builds the dialog and then calls GetFilter, which
 * shows it, blocks until the dialog is disposed, and returns the shared Result field. Test runs
 * the same filter and writes the pass count into the result label while the dialog stays open.
 * Apply runs the filter and closes the dialog, while Cancel and the close box clear Result. A Test
 * result never reaches the caller, because every path that disposes the dialog reassigns Result
 * first.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class RangeFilterDialog extends JDialog implements ActionListener
{
	/**
	 * Supplies the sample total for the description text and the gene total for the result line,
	 * and is the target of both the Test and Apply filter calls.
	 */
	private ExpressionMatrix expressionMatrix;

	private JButton testButton = new JButton("Test");
	private JButton applyButton = new JButton("Apply");
	private JButton cancelButton = new JButton("Cancel");

	private JLabel iconLabel = new JLabel();
	private JLabel titleLabel = new JLabel(" Filter genes");
	private JLabel sampleCountLabel = new JLabel("Number of samples (n)");
	private JLabel minimumLabel = new JLabel("Minimum value");
	private JLabel maximumLabel = new JLabel("Maximum value");
	private JTextArea descriptionArea = new JTextArea();
	private JLabel resultLabel = new JLabel();

	private JPanel buttonPanel = new JPanel();
	private JPanel headerPanel = new JPanel();

	private JTextField sampleCountField = new JTextField();
	private JTextField minimumField = new JTextField();
	private JTextField maximumField = new JTextField();

	/**
	 * GetFilter reads this after the modal show returns. Test writes it as well, but Cancel, the
	 * close box and Apply each overwrite it before disposing.
	 */
	public Vector Result;

	public RangeFilterDialog(Frame parentFrame, ExpressionMatrix expMatrix)
	{
		super(parentFrame, " Range Filter");

		this.setResizable(true);
		// Makes sure processWindowEvent receives window events, so the close box can clear Result.
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Because the dialog is modal, show() in GetFilter blocks until one of the handlers calls
		// dispose().
		this.setModal(true);

		this.expressionMatrix = expMatrix;

		ImageIcon MyImageIcon = new ImageIcon(AboutBox.class.getResource("/at/ixdavan/genome/genesis/images/Wizard001.png"));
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
		// These absolute bounds take effect because InformationPanel uses a null layout. Labels
		// sit in a 120-pixel column and the fields start at x=120.
		titleLabel.setBounds(new Rectangle(0, 10, 300, 20));

		sampleCountLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		sampleCountLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		sampleCountLabel.setBounds(new Rectangle(0, 50, 120, 20));

		sampleCountField.setBounds(new Rectangle(120, 50, 180, 20));

		minimumLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		minimumLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		minimumLabel.setBounds(new Rectangle(0, 80, 120, 20));

		minimumField.setBounds(new Rectangle(120, 80, 180, 20));

		maximumLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		maximumLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		maximumLabel.setBounds(new Rectangle(0, 110, 120, 20));

		maximumField.setBounds(new Rectangle(120, 110, 180, 20));

		// The sample total is read once here and never refreshed; with 12 samples the text reads
		// "out of 12".
		descriptionArea.setText("Genes pass if in at least n samples out of " + String.valueOf(expressionMatrix.GetNumberOfSamples()) + "\n" + "the expression is \u2264 Minimum or \u2265 Maximum!");
		descriptionArea.setFont(new java.awt.Font("Dialog", 0, 11));
		descriptionArea.setOpaque(false);
		descriptionArea.setBounds(new Rectangle(0, 150, 300, 50));

		resultLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		resultLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		resultLabel.setBounds(new Rectangle(0, MyImageIcon.getIconHeight() - 10, 300, 20));

		// Switches on text antialiasing on the panel's Graphics after its background has been
		// painted.
		JPanel InformationPanel = new JPanel()
		{
			protected void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			}
		};
		InformationPanel.setLayout(null);
		// A null-layout panel does not size itself from its children, so pack() relies on this
		// preferred size for the header's centre area.
		InformationPanel.setPreferredSize(new Dimension(320, 200));

		InformationPanel.add(titleLabel);
		InformationPanel.add(sampleCountLabel);
		InformationPanel.add(sampleCountField);
		InformationPanel.add(resultLabel);
		InformationPanel.add(descriptionArea);
		InformationPanel.add(minimumLabel);
		InformationPanel.add(minimumField);
		InformationPanel.add(maximumLabel);
		InformationPanel.add(maximumField);

		headerPanel.add(InformationPanel, BorderLayout.CENTER);

		testButton.setFocusPainted(false);
		testButton.addActionListener(this);

		applyButton.setFocusPainted(false);
		applyButton.addActionListener(this);

		cancelButton.setFocusPainted(false);
		cancelButton.addActionListener(this);

		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(testButton, BorderLayout.WEST);
		buttonPanel.add(applyButton, BorderLayout.CENTER);
		buttonPanel.add(cancelButton, BorderLayout.EAST);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		this.getContentPane().add(headerPanel, BorderLayout.NORTH);
		this.getContentPane().add(buttonPanel, BorderLayout.EAST);
		this.pack();

		Dimension barSize = this.getSize();
		// Centres the dialog from its packed size: a 1280x1024 screen and a 500x260 dialog give
		// the position (390, 382).
		this.setLocation((screenSize.width - barSize.width) / 2, (screenSize.height - barSize.height) / 2);
	}

	/**
	 * Returns only after the modal dialog has been disposed. A null return means Cancel, the close
	 * box, or a failed Apply.
	 */
	public Vector GetFilter()
	{
		this.show();
		return Result;
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// Clearing Result before disposing makes GetFilter return null when the window is closed,
		// even after a successful Test.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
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

		// Result is cleared first, so a parse or filter failure does not leave an earlier Test
		// result for GetFilter.
		if (e.getSource() == applyButton)
		{
			Result = null;
			try
			{
				// Integer.valueOf throws NumberFormatException on empty text, decimals or
				// surrounding spaces, which lands in the catch below. Float.valueOf accepts forms
				// such as "1.5" or "-2e1".
				Integer ValidValues = Integer.valueOf(sampleCountField.getText());
				Float MinimumValue = Float.valueOf(minimumField.getText());
				Float MaximumValue = Float.valueOf(maximumField.getText());

				Result = expressionMatrix.FilterRange(ValidValues.intValue(), MinimumValue, MaximumValue);
				// This line is reached only after FilterRange has returned; disposing ends the
				// blocking show in GetFilter.
				this.dispose();
			}
			catch (Exception ex)
			{
				// The catch also takes exceptions thrown by FilterRange itself. The exception's
				// text becomes the message box title, and the dialog stays open.
				JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(), JOptionPane.ERROR_MESSAGE);
			}
		}

		// Runs the same parse and filter as Apply but keeps the dialog open, reporting a result
		// such as "37 passed out of 5000".
		if (e.getSource() == testButton)
		{
			try
			{
				Integer ValidValues = Integer.valueOf(sampleCountField.getText());
				Float MinimumValue = Float.valueOf(minimumField.getText());
				Float MaximumValue = Float.valueOf(maximumField.getText());

				Result = expressionMatrix.FilterRange(ValidValues.intValue(), MinimumValue, MaximumValue);
				resultLabel.setText(String.valueOf(Result.size()) + " passed out of " + String.valueOf(expressionMatrix.GetNumberOfGenes()));
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
