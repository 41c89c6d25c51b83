/*
 * Pairs a label of at most 15 characters with an 80-pixel-wide text field in one row, and passes
 * text and focus queries through to the field.
 */
package at.ixdavan.genome.scid.ui;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * hang up a text field with a label in a panel
 * layout is FlowLayout (one row)
 *  
 */
class LabeledTextField extends JPanel
{
    JLabel jLabel = new JLabel();
    JTextField jTextField = new JTextField();

    public LabeledTextField(String label)
	{
		this.add(jLabel,null);
		this.add(jTextField, null);
		// Longer labels are cut to their first 15 characters, so a 20-character label loses its
		// last 5.
		if (label.length() > 15)
		{
			jLabel.setText(label.substring(0,15));
		}
		else
		{
			jLabel.setText(label);
		}
		jTextField.setPreferredSize(new Dimension(80, 21));
		jTextField.setMinimumSize(new Dimension(80, 21));
	}

	public String getText()
	{
		return jTextField.getText();
	}

	public void setText(String text)
	{
		jTextField.setText(text);
	}
	
	public boolean hasKeyFocus()
	{
		return jTextField.hasFocus();
	}

}
