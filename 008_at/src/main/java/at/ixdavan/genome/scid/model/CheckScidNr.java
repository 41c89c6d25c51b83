package at.ixdavan.genome.scid.model;

/**
 * Container class for Scid - Tag (reference), op tag  and a int value
 */
class CheckScidNr {
    private String scidRef = new String();
    private String op = new String();
    private int compValue;

    /**
     * Plain holder; op and compValue are kept as given without checking.
     */
    public CheckScidNr(String scidRef, String op, int compValue)
	{
        this.scidRef = scidRef;
        this.op = op;
        this.compValue = compValue;
    }
    /**
     * @return Returns the scid reference.
     */
    public String getScidId() {
        return scidRef;
    }
    /**
     * @return Returns the op type.
     */
    public String getOp() {
        return op;
    }
    /**
     * @return Returns the comparision Value.
     */
    public int getCompValue() {
        return compValue;
    }
}
