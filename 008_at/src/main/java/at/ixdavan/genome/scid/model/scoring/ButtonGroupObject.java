/*
 * Keeps an ordered list of SubscoreObject entries for one button group of a term; ScoreObject
 * walks it by index with getNrOfSubscores and getSubScoreObject while flattening scores.
 */
package at.ixdavan.genome.scid.model.scoring;

import java.util.Vector;

/**
 * Use in scoring object
 */

public class ButtonGroupObject {
    //--------------------------------------------------
    // Attributes

    private Vector subScoreVector;
    
    //--------------------------------------------------
    // Constructors
    public ButtonGroupObject() {
        subScoreVector = new Vector();
    }

    //--------------------------------------------------
    // Methods

    public void addSubScore(SubscoreObject sso) {
        subScoreVector.add(sso);
    }

    public boolean hasSubScore() {
        if (subScoreVector.size() > 0) {
            return ( true );
        } else {
            return ( false );
        }
    }

    /**
     * The cast assumes only SubscoreObject entries were added; an index outside 0..size-1 makes
     * Vector throw ArrayIndexOutOfBoundsException.
     */
    public SubscoreObject getSubScoreObject(int i) {
        return ( (SubscoreObject) subScoreVector.elementAt(i));
    }

    public int getNrOfSubscores() {
        return subScoreVector.size();
    }

} //ButtonGroupObject
