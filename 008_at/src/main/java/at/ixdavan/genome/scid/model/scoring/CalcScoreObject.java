/*
 * Holds one scoring condition: the value to test, an operator and a comparand, which
 * LongTermObject and SubscoreObject pass to ScidComparator.compare, plus the score that
 * LongTermObject's SCORE mode assigns when the condition holds.
 */
package at.ixdavan.genome.scid.model.scoring;

public class CalcScoreObject {

    //--------------------------------------------------
    // Attributes

    private String scidRefId;
    private String op;
    private String comp;
    private String score;
    private String value;

    //--------------------------------------------------
    // Constructors

    public CalcScoreObject() {
        scidRefId = null;
        op = null;
        comp = null;
        // A default score of 3 means a matching condition scores 3 unless setScore supplies
        // another number.
        score = "3";
        value = null;
    }

    //--------------------------------------------------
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

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Stores the value that callers pass as the first argument of the comparison; the id itself is
     * not what gets compared.
     */
    public void setScidRefIdValue(String value) {
        this.value = value;
    }

    public String getScidRefId() {
        return scidRefId;
    }

    public String getOp() {
        return op;
    }

    public String getComp() {
        return comp;
    }

    public String getScidRefIdValue() {
        return value;
    }

    /**
     * The score is kept as text and parsed on each call; a null or non-numeric score such as "x"
     * falls through to the shared fallback of 1 after printing a message.
     */
    public int getScore() {
        if (score != null) {
            try {
                return ( Integer.parseInt(score));
            } catch (NumberFormatException nfe) {
              System.out.println("Wrong Score --> scoring  = 1");
            }
        }
        System.out.println("Wrong Score: null --> scoring  = 1");
        return ( 1);
    }

} // CalcScoreObject
