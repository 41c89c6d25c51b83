/*
 * Base for LongTermObject, PastMonthObject and SubscoreObject: adds a mode string and an ordered
 * list of ButtonGroupObject entries to the score fields of ScoreValuesObject. ScoreObject walks
 * the button groups by index to collect their subscores.
 */
package at.ixdavan.genome.scid.model.scoring;

import java.util.Vector;

public class TermObject extends ScoreValuesObject {

    //-------------------------------------------------------------------------------------------
    // Attributes

    private String mode;
    private Vector buttonGroupVector;

    //--------------------------------------------------
    // Constructors
    public TermObject() {
        mode = null;
        buttonGroupVector = new Vector();
    }

    //--------------------------------------------------
    // Methods

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return ( mode);
    }

    public int getNrOfButtonGroups() {
        return ( buttonGroupVector.size());
    }

    public void addButtonGroup(ButtonGroupObject bg) {
        buttonGroupVector.add(bg);
    }

    public boolean hasButtonGroups() {
        return ( buttonGroupVector.size() > 0);
    }

    /**
     * The index must lie within 0..getNrOfButtonGroups()-1.
     */
    public ButtonGroupObject getButtonGroup(int i) {
        return ( (ButtonGroupObject) buttonGroupVector.get(i));
    }

} //TermObject
