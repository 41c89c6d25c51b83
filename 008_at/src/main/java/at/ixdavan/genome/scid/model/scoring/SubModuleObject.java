/*
 * Bundles the items of one sub-module under a heading: a long-term object, and optionally a
 * past-month and a text object. ScoreObject.buildScoreVector reads all three, expecting the
 * long-term object to be set and skipping the other two when null.
 */
package at.ixdavan.genome.scid.model.scoring;

public class SubModuleObject {

    //--------------------------------------------------
    // Attributes
    private String heading;
    private LongTermObject longTermObject = null;
    private PastMonthObject pastMonthObject = null;
    private TextObject textObject = null;

    //--------------------------------------------------
    // Constructors
    public SubModuleObject() {
        // Delegates so both constructors leave the three item fields null until their setters run.
        this(null);
    }

    public SubModuleObject(String heading) {
        this.heading = heading;
    }

    //--------------------------------------------------
    // Methods
    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setLongTerm(LongTermObject lto) {
        longTermObject = lto;
    }

    public void setPastMonth(PastMonthObject pmo) {
        pastMonthObject = pmo;
    }

    public void setText(TextObject to) {
        textObject = to;
    }

    public String getHeading() {
        return ( heading );
    }

    public boolean hasPastMonth() {
        // The past-month item is optional; this test lets callers skip it.
        return ( pastMonthObject != null );
    }

    public PastMonthObject getPastMonth() {
        return ( pastMonthObject );
    }

    public LongTermObject getLongTerm() {
        return ( longTermObject );
    }

    public TextObject getText() {
        return ( textObject );
    }

} // SubModuleObject
