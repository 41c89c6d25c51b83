/*
 * Lists the sub-criteria of one question in a scrolling column, each as a checkbox or a labelled
 * text field, and reads their values back by position. show rebuilds the column from the question
 * and fills it from ScidIDs, and setValues later refreshes the same components. The getters return
 * a checkbox as 3 or 1 and a field as its text. An optional jump button notifies registered
 * listeners through a property change named EVENT.
 */
package at.ixdavan.genome.scid.ui;

import at.ixdavan.genome.scid.model.Question;
import at.ixdavan.genome.scid.model.ScidIDs;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * hang up checkboxes for multiple scid question
 * layout is GridLayout holding a JScrollPane with a Vertical LayoutManager 
 * 
 *	
 */
public class CriteriaSelectionPanel extends JPanel
{
	
	public static final String EVENT = "JUMP_TO_QUESTION_FROM_BUTTON";
    /**
     * Both arrays are indexed by criterion position and sized to the criterion count; at each
     * position at most one holds a component and the other stays null.
     */
    JCheckBox[] jCheckBox = null;
    LabeledTextField[] myTextField = null;
	Question question = null;
	JScrollPane scrollPane = new JScrollPane();
	JPanel jPanel = new JPanel(new VerticalFlowLayout());
	private PropertyChangeSupport changeSupport = null;

	public CriteriaSelectionPanel()
	{
		setLayout(new GridLayout(1, 0));
		add(scrollPane);
		scrollPane.setVisible(true);
		scrollPane.setBorder(null);
		scrollPane.setMinimumSize(new Dimension(200,200));
		scrollPane.setPreferredSize(new Dimension(200,200));
		jPanel.setVisible(true);
		scrollPane.getViewport().add(jPanel);
		changeSupport = new PropertyChangeSupport(this);
	}

	public void show(Question question, ScidIDs scidIDs)
	{
		
		this.question = question;
		jPanel.removeAll();
		jCheckBox = new JCheckBox[question.getCritSelCount()];
		myTextField = new LabeledTextField[question.getCritSelCount()];
			for (int i = 0; i < question.getCritSelCount(); i++)
	    	{
	    		// type 2: checkbox, type 3: text field
	    		if (question.getCritSelType(i) == 2)
	    		{
	    			jCheckBox[i] = new JCheckBox(question.getCritSelText(i));
	    			jPanel.add(jCheckBox[i], null);
	    			// A checkbox starts checked only when the stored value is 3; -1 or any other
	    			// value leaves it clear.
	    			if (scidIDs.getIntValue(question.getCritSelScidId(i)) != -1)
	    			{
		    			if (scidIDs.getIntValue(question.getCritSelScidId(i)) == 3)
		    			{
		    				jCheckBox[i].setSelected(true);
		    			}
	    			}
	    		}
	    		else if (question.getCritSelType(i) == 3)
	    		{
	    			myTextField[i] = new LabeledTextField(question.getCritSelText(i));
	    			jPanel.add(myTextField[i], null);
	    			myTextField[i].setText(scidIDs.getValue(question.getCritSelScidId(i)));
	    		}
	    	}
			// A new jump button is built on each show; removeAll already dropped the previous one
			// together with its listener.
			if (question.isJumpButton())
	    	{
	        	final JButton jumpButton = new JButton();
	        	jumpButton.setText(question.getJumpButtonText());
	            jPanel.add(jumpButton);
	            jumpButton.addActionListener(new ActionListener()
	            {
	              public void actionPerformed(ActionEvent e)
	              {
	                jumpButton_actionPerformed(e);
	              }
	            });
	    	}
			
	    	
	    	this.revalidate();
	    	this.repaint();
	}
	
	/**
	 * Valid only at a checkbox position; it uses the same coding that show and setValues read,
	 * where 3 means checked and 1 means clear.
	 */
	public int getIntValue(int pos)
	{
		if (jCheckBox[pos].isSelected())
			return 3;
		else
			return 1;
	}

	public String getStringValue(int pos)
	{
	    	   
		return myTextField[pos].getText();
	}
	
	/**
	 * Needs show to have built the components for the same question. Checkboxes are read through
	 * the index that getIndex gives for the criterion id, and are cleared unless that value is 3.
	 */
	public void setValues(ScidIDs scidIDs)
	{
		for (int i = 0; i < question.getCritSelCount(); i++)
    	{
    		if (question.getCritSelType(i) == 2)
    		{

    			if (scidIDs.getIntValue(scidIDs.getIndex(question.getCritSelScidId(i))) == 3)
    			{
    				jCheckBox[i].setSelected(true);
    			}
    			else
    			{
    				jCheckBox[i].setSelected(false);
    			}
    			
    		}
    		else if (question.getCritSelType(i) == 3)
    		{
    			myTextField[i].setText(scidIDs.getValue(question.getCritSelScidId(i)));
    		}
    	}
	}
	
	/**
	 * True when any text field holds keyboard focus; false before the first show.
	 */
	public boolean hasKeyFocus()
	{
		if (null != question)
		{
			for (int i = 0; i < question.getCritSelCount(); i++)
	    	{
	    		if (question.getCritSelType(i) == 3)
	    		{
	    			if(myTextField[i].hasKeyFocus())
	    			return true;
	    		}
	    	}
		}
		
    	return false;
	}
 
	final void jumpButton_actionPerformed(ActionEvent e)
	{
		System.out.println("Jumper pressed");
		// PropertyChangeSupport fires only when old and new values differ, so passing true then
		// false makes every press reach the listeners.
		changeSupport.firePropertyChange(EVENT, true, false);
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		changeSupport.addPropertyChangeListener(pcl);
	} 
}
