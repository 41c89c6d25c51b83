/*
 * Asks for a single standard-deviation threshold in a modal dialog and produces a gene list
 * through ExpressionMatrix.FilterSD. The caller constructs the dialog and calls GetFilter, which
 * shows it, blocks until a handler disposes it, and returns the shared Result field. Test applies
 * the threshold and shows the pass count while the dialog stays open. Apply applies it and closes
 * the dialog, while Cancel and the close box clear Result. Each path that disposes the dialog
 * reassigns Result, so a Test result never reaches the caller.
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
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class SDFilterDialog extends JDialog implements ActionListener
{
	/**
	 * Source of the gene total for the result line, and the target of both the Test and Apply
	 * filter calls.
	 */
	private ExpressionMatrix expressionMatrix;

	private JButton testButton = new JButton("Test");
	private JButton applyButton = new JButton("Apply");
	private JButton cancelButton = new JButton("Cancel");

	private JLabel iconLabel = new JLabel();
	private JLabel titleLabel = new JLabel(" Filter genes");
	private JLabel deviationLabel = new JLabel("Standard deviation \u2265");
	private JLabel resultLabel = new JLabel();

	private JPanel buttonPanel = new JPanel();
	private JPanel headerPanel = new JPanel();

	private JTextField deviationField = new JTextField();

	/**
	 * GetFilter reads this once the modal show returns; it is null unless Apply succeeded.
	 */
	public Vector Result;

	public SDFilterDialog(Frame parentFrame, ExpressionMatrix expMatrix)
	{
		super(parentFrame, " Standard deviation filter");

		this.setResizable(true);
		// Delivers window events to processWindowEvent, so closing the window clears Result.
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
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
		titleLabel.setBounds(new Rectangle(0, 10, 300, 20));

		deviationLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		deviationLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		// Positioned absolutely because InformationPanel has a null layout; the label column is
		// 120 pixels wide and the field starts at x=120.
		deviationLabel.setBounds(new Rectangle(0, 50, 120, 20));

		deviationField.setBounds(new Rectangle(120, 50, 180, 20));

		resultLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		resultLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		resultLabel.setBounds(new Rectangle(0, MyImageIcon.getIconHeight() - 10, 300, 20));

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
		// pack() needs this size because a null-layout panel does not size itself from its
		// children.
		InformationPanel.setPreferredSize(new Dimension(320, 200));

		InformationPanel.add(titleLabel);
		InformationPanel.add(deviationLabel);
		InformationPanel.add(deviationField);
		InformationPanel.add(resultLabel);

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
		// Centres the dialog from its packed size: a screen 1024 pixels wide and a dialog 480
		// pixels wide give x=272.
		this.setLocation((screenSize.width - barSize.width) / 2, (screenSize.height - barSize.height) / 2);
	}

	/**
	 * Blocks in show() until the modal dialog is disposed, then hands back Result.
	 */
	public Vector GetFilter()
	{
		this.show();
		return Result;
	}

	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			// Clears Result, so closing the window after a Test still returns null.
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

		if (e.getSource() == applyButton)
		{
			// Cleared first, so a failed parse leaves null rather than the last Test result.
			Result = null;
			try
			{
				// Float.valueOf ignores surrounding spaces but throws on empty or non-numeric text
				// such as "0,5". Both "0.5" and "5e-1" parse to the same threshold.
				Float ValidValues = Float.valueOf(deviationField.getText());
				Result = expressionMatrix.FilterSD(ValidValues.floatValue());
				// Reached only once FilterSD has returned; disposing ends the blocking show in
				// GetFilter.
				this.dispose();
			}
			catch (Exception ex)
			{
				// Any exception, including one from FilterSD, is reported here under a title taken
				// from the exception text, and the dialog stays open.
				JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(), JOptionPane.ERROR_MESSAGE);
			}
		}

		if (e.getSource() == testButton)
		{
			try
			{
				// Uses the same parse as Apply, but the result is only shown as a count and the
				// dialog remains open.
				Float ValidValues = Float.valueOf(deviationField.getText());
				Result = expressionMatrix.FilterSD(ValidValues.floatValue());
				resultLabel.setText(String.valueOf(Result.size()) + " passed out of " + String.valueOf(expressionMatrix.GetNumberOfGenes()));
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
