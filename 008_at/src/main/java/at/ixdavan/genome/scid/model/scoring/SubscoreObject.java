/*
 * Computes a subscore's automatic value from a list of CalcScoreObject conditions, combined by
 * calcScoreMode, giving 3 or 1 and storing it in the inherited autoValue. As a TermObject it can
 * hold button groups of further subscores, which ScoreObject walks recursively.
 */
package at.ixdavan.genome.scid.model.scoring;

import at.ixdavan.genome.scid.model.ScidComparator;

import java.util.Vector;

public class SubscoreObject extends TermObject {

    //--------------------------------------------------
    // Attributes

    private String text;
    private String calcScoreMode;
    private Vector calcScoreVector;

    //--------------------------------------------------
    // Constructors
    public SubscoreObject() {
        text = null;
        calcScoreMode = null;
        calcScoreVector = new Vector();
    }

    //--------------------------------------------------
    // Methods

    public void addCalcScore(CalcScoreObject cso) {
        calcScoreVector.add(cso);
    }

    public void setCalcScoreMode(String mode) {
        calcScoreMode = mode;
    }

    public String getCalcScoreMode() {
        return ( calcScoreMode);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return ( text);
    }

    /**
     * Unlike LongTermObject, the combined result is a boolean, so a condition's own score is never
     * used here.
     */
    public int calcAutoValue() {
        boolean result = false;
        CalcScoreObject cso;
        ScidComparator comparator = new ScidComparator();
        // With no mode the single-condition shortcut applies only when the list holds exactly one
        // entry; otherwise a mode must be set.
        if (calcScoreMode == null && calcScoreVector.size() == 1) {
            cso = (CalcScoreObject) calcScoreVector.get(0);

            result = comparator.compare(cso.getScidRefIdValue(), cso.getOp(), cso.getComp());
        } else if (calcScoreMode.equalsIgnoreCase("OR")) {
            // OR is true if any condition matches; an empty list stays false and gives 1.
            for (int i = 0; i < calcScoreVector.size(); i++) {
                cso = (CalcScoreObject) calcScoreVector.get(i);

                if (comparator.compare(cso.getScidRefIdValue(), cso.getOp(), cso.getComp())) {
                    result = true;
                }

            } //for
        } else if (calcScoreMode.equalsIgnoreCase("AND")) {
            // AND is true unless some condition fails; an empty list gives 3.
            result = true;
            for (int i = 0; i < calcScoreVector.size(); i++) {
                cso = (CalcScoreObject) calcScoreVector.get(i);
                if (!comparator.compare(cso.getScidRefIdValue(), cso.getOp(), cso.getComp())) {
                    result = false;
                }
            } //for
        } else {
            super.setAutoValue(3);
        }

        // Any other mode name leaves result false, so the method ends with 1 stored and returned.
        if (result) {
            super.setAutoValue(3);
            return ( 3);
        }

        super.setAutoValue(1);
        return ( 1);

    } // calcAutoValue


} // SubscoreObject
