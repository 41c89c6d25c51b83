/*
 * Shows the answer choices for one question as a vertical column of toggle buttons and reports
 * which one is chosen. show builds the buttons in one of two ways. It either makes one button per
 * character of the question's answer-mode string, or makes four fixed buttons labelled from
 * ANSWERMODE and enables them according to that mode string. It then restores the stored answer
 * from ScidIDs. Mouse clicks, key presses and the restore all keep one button selected at a time.
 * getPressedButton turns the selection back into a score, and it and setPressedButton(KeyEvent)
 * need show to have run first.
 */
package at.ixdavan.genome.scid.ui;

import at.ixdavan.genome.scid.model.Question;
import at.ixdavan.genome.scid.model.ScidIDs;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * hang up scid question mode answers
 * layout is VerticalFlowLayout 
 * 
 */
public class AnswerSelectionPanel extends JPanel
{
    /**
     * Labels of the four fixed buttons by position: character i labels button i, and the enabling
     * and key handling use the same position mapping.
     */
    private final static String ANSWERMODE = "?123";
    /**
     * Score returned for fixed button i, which is simply its position.
     */
    public final static int[] BUTTONVALUE = {0,1,2,3};
    
    /**
     * Returned when nothing is selected and no button could be chosen, as opposed to
     * BUTTONS_NOTSELECTED, where a choice was possible but not made.
     */
    public final static int BUTTONS_NOTSELECTABLE = -2;
    public final static int BUTTONS_NOTSELECTED = -1;
    
    /**
     * Set by setToggleButtonsEnabled when at least one button can be chosen; it decides which of
     * the two negative codes getPressedButton returns.
     */
    private boolean selectabel = false;
    
    VerticalFlowLayout verticalFlowLayout = new VerticalFlowLayout();
    JToggleButton[] jToggleButton = null;
    /**
     * Number of buttons built by the last show; every loop uses it rather than the array length.
     */
    private int nrOfButtons = 0;
    
    private Question question = null;
    private ScidIDs scidIDs = null;
    private String mode;

    public AnswerSelectionPanel()
    {
        this.setLayout(verticalFlowLayout);
    }

    public void show(Question question, ScidIDs scidIDs)
    {
    	this.question = question;
    	this.scidIDs = scidIDs;
    	
    	mode = question.getQuestionAnswerMode();
    	this.removeAll();
    	this.revalidate();
    	this.repaint();
    	selectabel = false;
    	// Drops references to the previous question's buttons, which removeAll has already taken
    	// off the panel.
    	for (int i=0; i< nrOfButtons; i++)
    	{
    		jToggleButton[i] = null;
    	}
    	
    	if (question.isValueButtons())
    	{
        	selectabel = false;
    		// Value mode: one button per mode character, labelled and later scored by that
    		// character.
    		nrOfButtons = mode.length();
    		jToggleButton = new JToggleButton[nrOfButtons];
    		for (int i=0; i< nrOfButtons; i++)
    		{
	    		jToggleButton[i] = new JToggleButton();
	    		jToggleButton[i].setText(mode.substring(i,i+1));
	    		jToggleButton[i].setToolTipText("Score: " + mode.substring(i,i+1));
	    		this.add(jToggleButton[i], null);
    		}
    		
    	}
    	else
    	{
    		nrOfButtons = 4;
    		jToggleButton = new JToggleButton[nrOfButtons];
    		for (int i=0; i< nrOfButtons; i++)
    		{
	    		jToggleButton[i] = new JToggleButton();
	    		jToggleButton[i].setText(ANSWERMODE.substring(i,i+1));
	    		this.add(jToggleButton[i], null);
    		}
    		
    		// Fixed mode: all four buttons exist, but only those whose characters appear in the
    		// mode string become enabled.
    		setToggleButtonsEnabled(mode);
    	}
        System.out.println("question.getQuestionScidId() " + question.getQuestionScidId());
        System.out.println("scidIDs.getIntValue(question.getQuestionScidId()) " + scidIDs.getIntValue(question.getQuestionScidId()));
        
        // Restores the stored answer; value buttons map the stored digit to its button, fixed
        // buttons use it as index. A value with no matching button selects nothing.
        int stored = scidIDs.getIntValue(question.getQuestionScidId());
        if (question.isValueButtons())
        	stored = (stored >= 0 && stored <= 9) ? mode.indexOf(Character.forDigit(stored, 10)) : -1;
        // An index outside 0 to nrOfButtons-1 deselects every button.
        setPressedButton(stored);
        for (int i=0; i < nrOfButtons; i++)
        {
        	// Copy of the loop index so each listener reports its own button.
        	final int coice = i;
	    	jToggleButton[i].addActionListener(new ActionListener()
		      {
		        public void actionPerformed(ActionEvent e)
		        {
		          jToggleButtons_actionPerformed(e, coice);
		        }
		      });
        }
    }

    /**
     * Finds the first selected button. Value mode parses that button's label as the score, and
     * fixed mode returns its position. With none selected it returns -1 if a choice was possible,
     * else -2.
     */
    public int getPressedButton()
    {
    	if (question.isValueButtons())
    	{
    		for (int i=0; i< nrOfButtons; i++)
	    	{
	    		if (jToggleButton[i].isSelected())
	    		{
	    			return Integer.parseInt(mode.substring(i,i+1));
	    		}
        	}
    	}
    	else
    	{
    		for (int i=0; i< nrOfButtons; i++)
	    	{
		    	if (jToggleButton[i].isSelected())
		    	{
		    		return BUTTONVALUE[i];
		    	}
    		}
    	}
    	if (selectabel)
    		return BUTTONS_NOTSELECTED;
    	else
    		return BUTTONS_NOTSELECTABLE;
    }

    /**
     * Keys map to fixed positions 0..3; for value buttons a key selects the button with that label.
     */
    public void setPressedButton(KeyEvent e)
    {
    	if (question.isValueButtons())
    	{
    		int index = mode.indexOf(e.getKeyChar());
    		if (index >= 0 && jToggleButton[index].isEnabled())
    			setPressedButton(index);
    		return;
    	}
    	// Fixed mode: a key acts only when its button is enabled, so a key for an option the mode
    	// string leaves out is ignored.
    	if (e.getKeyChar() == '?')
    	{
    		if (jToggleButton[0].isEnabled())
    			setPressedButton(0);
    	}
    	if (e.getKeyChar() == '1')
    	{
    		if (jToggleButton[1].isEnabled())
    			setPressedButton(1);
    	}
    	if (e.getKeyChar() == '2')
    	{
    		if (jToggleButton[2].isEnabled())
    			setPressedButton(2);
    	}
    	if (e.getKeyChar() == '3')
    	{
    		if (jToggleButton[3].isEnabled())
    			setPressedButton(3);
    	}
    }
    
    
    /**
     * Selects exactly the button at pressed and clears all others; a negative or too large index
     * clears them all.
     */
    private void setPressedButton(int pressed)
    {
		for (int i=0; i< nrOfButtons; i++)
		{
			if (i != pressed)
	    	{
	    		jToggleButton[i].setSelected(false);
	    	}
	    	else
	    	{
	    		jToggleButton[i].setSelected(true);
	    	}
		}
    }
    
    
    /**
     * Clears the selection, then in fixed mode disables all four buttons and re-enables those
     * named in questionMode. Example: "?13" enables buttons 0, 1 and 3, leaves 2 disabled and sets
     * selectabel. A mode with none of '?', '1', '2' or '3' leaves all four disabled and selectabel
     * false.
     */
    private void setToggleButtonsEnabled(String questionMode)
    {
    	for (int j=0; j< nrOfButtons; j++)
    	{
    		jToggleButton[j].setSelected(false);
	    	if (!question.isValueButtons())
	    	{
	    		jToggleButton[j].setEnabled(false);
	    	}
	    	else
	    	{
	    		selectabel = true;
	    		jToggleButton[j].setEnabled(true);
	    	}
    	}
    	
    	if (!question.isValueButtons())
    	{
        	selectabel = false;
	    	for (int i=0; i<questionMode.length(); i++)
	    	{
	    		if (questionMode.charAt(i) == '?')
	    		{
	    			jToggleButton[0].setEnabled(true);
	    			jToggleButton[0].setToolTipText("inadequate information");
	    			selectabel = true;
	    		}
	    		else if (questionMode.charAt(i) == '1')
	    		{
	    			jToggleButton[1].setEnabled(true);
	    			jToggleButton[1].setToolTipText("absent or false");
	    			selectabel = true;
	    		}
	    		else if (questionMode.charAt(i) == '2')
	    		{
	    			jToggleButton[2].setEnabled(true);
	    			jToggleButton[2].setToolTipText("subthreshold");
	    			selectabel = true;
	    		}
	    		else if (questionMode.charAt(i) == '3')
	    		{
	    			jToggleButton[3].setEnabled(true);
	    			jToggleButton[3].setToolTipText("threshold or true");
	    			selectabel = true;
	    		}
	    	}
    	}
    }

    /**
     * Keeps the single selection by hand. A click on an already selected toggle button first
     * deselects it and this loop selects it again, so a click never leaves nothing chosen.
     */
    final void jToggleButtons_actionPerformed(ActionEvent e, int pressed)
	{
		for (int i=0; i< nrOfButtons; i++)
		{
			if (i != pressed)
	    	{
	    		jToggleButton[i].setSelected(false);
	    	}
	    	else
	    	{
	    		jToggleButton[i].setSelected(true);
	    	}
		}
	}

}
