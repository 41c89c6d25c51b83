/*
 * Computes the automatic score of a long-term item from a list of CalcScoreObject conditions,
 * combined according to calcScoreMode, and stores the result in the inherited autoValue.
 * Conditions are added with addCalcScore before calcAutoValue runs; ScoreObject calls
 * calcAutoValue while building its score map.
 */
package at.ixdavan.genome.scid.model.scoring;

import at.ixdavan.genome.scid.model.ScidComparator;

import java.util.Vector;

/**
 * Used in scoring object
 */

public class LongTermObject extends TermObject {

    //--------------------------------------------------
    // Attributes

    private Vector calcScoreVector;
    private String calcScoreMode;
    private String toChildMode;

    //--------------------------------------------------
    // Constructors
    public LongTermObject() {
        calcScoreVector = null;
        calcScoreMode = null;
        toChildMode = null;
        // The vector is created here so addCalcScore never meets a null list.
        calcScoreVector = new Vector();
    }

    //--------------------------------------------------
    // Methods

    public void addCalcScore(CalcScoreObject cso) {
        calcScoreVector.add(cso);
    }

    public void setToChildeMode(String theChildMode) {
        toChildMode = theChildMode;
    }

    public String getToChildMode() {
        return toChildMode;
    }

    public void setCalcScoreMode(String mode) {
        calcScoreMode = mode;
    }

    public String getCalcScoreMode() {
        return calcScoreMode;
    }

    /**
     * Outcomes are 1 or 3, except in SCORE mode, where a matching condition's own score is used.
     */
    public int calcAutoValue() {
        ScidComparator comparator = new ScidComparator();
        int result = 0;
        // With no mode and exactly one condition, that condition alone decides: true gives 3,
        // false gives 1.
        if (calcScoreMode == null && calcScoreVector.size() == 1) {
            CalcScoreObject cso = (CalcScoreObject) calcScoreVector.get(0);
            if (comparator.compare(cso.getScidRefIdValue(), cso.getOp(), cso.getComp())) {
                result = 3;
            } else {
                result = 1;
            }
        } else {
            System.out.println( "CalcScoreMode : " + String.valueOf(calcScoreMode));
            System.out.println( "CalcScoreVector Size : " + String.valueOf(calcScoreVector.size()));
            System.out.println( "Score Id : " + String.valueOf(getScoreId()));

            // A missing mode defaults to SCORE and is written back to the field, so
            // getCalcScoreMode afterwards returns "SCORE".
            if (calcScoreMode == null) {
                calcScoreMode = "SCORE";
            }
            // Starts at 1 and each matching condition overwrites the result, so the last match
            // wins: scores 2 and 4 both matching give 4, only the first matching gives 2.
            if (calcScoreMode.equalsIgnoreCase("SCORE")) {
                result = 1;
                for(int i = 0;i < calcScoreVector.size(); i++) {
                    CalcScoreObject cso = (CalcScoreObject) calcScoreVector.get(i);
                    if (comparator.compare(cso.getScidRefIdValue(), cso.getOp(), cso.getComp())) {
                        result = cso.getScore();
                    }
                }
            } else if (calcScoreMode.equalsIgnoreCase("OR")) {
                // OR gives 3 if any condition matches; an empty list leaves 1.
                result = 1;
                for(int i = 0;i < calcScoreVector.size(); i++) {
                    CalcScoreObject cso = (CalcScoreObject) calcScoreVector.get(i);
                    if (comparator.compare(cso.getScidRefIdValue(), cso.getOp(), cso.getComp())) {
                        result = 3;
                    }
                }
            } else if (calcScoreMode.equalsIgnoreCase("AND")) {
                // AND starts at 3 and drops to 1 on any failing condition, so an empty list yields
                // 3.
                result = 3;
                for(int i = 0; i < calcScoreVector.size(); i++) {
                    CalcScoreObject cso = (CalcScoreObject) calcScoreVector.get(i);

                    if (!comparator.compare(cso.getScidRefIdValue(), cso.getOp(), cso.getComp())) {
                        result = 1;
                    }
                }
            } else {
                // Any other mode name looks only at the first condition and needs at least one
                // entry in the list.
                CalcScoreObject cso = (CalcScoreObject) calcScoreVector.get(0);
                if (comparator.compare(cso.getScidRefIdValue(), cso.getOp(), cso.getComp())) {
                    result = 3;
                } else {
                    result = 1;
                }
            }
        }
        // The result is kept on the object as well as returned, so later getAutoValue calls see
        // it.
        super.setAutoValue(result);
        return ( result);
    }


} //LongTermObject
