/*
 * Scores a past-month item from one condition: the stored value, operator and comparand go to
 * ScidComparator.compare, and the outcome, 3 for true and 1 for false, is saved in the inherited
 * autoValue.
 */
package at.ixdavan.genome.scid.model.scoring;

import at.ixdavan.genome.scid.model.ScidComparator;

public class PastMonthObject extends TermObject {

    //-------------------------------------------------------------------------------------------
    // Attributes

    private String scidRefId;
    private String op;
    private String comp;
    private String toChildMode;
    private String scidRefIdValue;

    //--------------------------------------------------
    // Constructors
    public PastMonthObject() {
        scidRefId = null;
        op = null;
        comp = null;
        toChildMode = null;
        scidRefIdValue = null;
    }

    //-------------------------------------------------------------------------------------------
    // Methods

    public void setScidRefId(String id) {
        scidRefId = id;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    public void setToChildeMode(String toChildMode) {
        this.toChildMode = toChildMode;
    }

    public String getToChildMode() {
        return ( toChildMode);
    }

    /**
     * Must be set before calcAutoValue, since this is the value that gets compared.
     */
    public void setScidRefIdValue(String value) {
        scidRefIdValue = value;
    }

    /**
     * Only the id has a getter; op, comp and the compared value can be set but not read back.
     */
    public String getScidRefId() {
        return ( scidRefId);
    }

    public int calcAutoValue() {
        // 4 is returned only when the comparison throws NumberFormatException; then setAutoValue
        // is skipped and the inherited auto value stays as it was.
        int val = 4;
        try {
            ScidComparator scidComparator = new ScidComparator();
            if (scidComparator.compare(scidRefIdValue, op, comp)) {
                val = 3;
            } else {
                val = 1;
            }
            super.setAutoValue(val);

        } catch (NumberFormatException nfe) {
            System.out.println("Error Parsing : " + String.valueOf(scidRefIdValue));
        }
        return ( val);

    }

}
