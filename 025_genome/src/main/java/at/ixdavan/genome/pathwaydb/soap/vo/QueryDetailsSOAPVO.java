/*
 * Holds one row of query detail values as a serializable bean with a getter and setter per field:
 * accNr, elementNr, geneName, organismName, pathwayId, pathwayName, pathwayPk and symbolName.
 * equals compares all eight fields null-safely, and hashCode sums their hashes from a start of 1.
 * Both are synchronized and use the same per-instance reentrancy guards as PathwaySOAPVO, even
 * though every field here is a String, Integer or Long.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

public class QueryDetailsSOAPVO implements java.io.Serializable
{
    private String accNr;
    private Integer elementNr;
    private String geneName;
    private String organismName;
    private String pathwayId;
    private String pathwayName;
    private Long pathwayPk;
    private String symbolName;

    /**
     * Set while equals runs, so that a nested call on the same instance returns whether it
     * concerns the same object.
     */
    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj)
    {
        if (!(obj instanceof QueryDetailsSOAPVO))
        {
            return false;
        }

        QueryDetailsSOAPVO other = (QueryDetailsSOAPVO) obj;

        if (obj == null)
        {
            return false;
        }

        if (this == obj)
        {
            return true;
        }

        if (__equalsCalc != null)
        {
            return (__equalsCalc == obj);
        }

        __equalsCalc = obj;

        // A field matches when both sides are null or both values are equal, and the chain stops
        // at the first mismatch. Integer and Long compare by value, so a pathwayPk of 5 equals
        // another Long 5, while a null key matches only null.
        boolean _equals = ((this.accNr == null) ? (other.getAccNr() == null) : this.accNr.equals(other.getAccNr()))
                              && ((this.elementNr == null) ? (other.getElementNr() == null)
                                                           : this.elementNr.equals(other.getElementNr()))
                              && ((this.geneName == null) ? (other.getGeneName() == null)
                                                          : this.geneName.equals(other.getGeneName()))
                              && ((this.organismName == null) ? (other.getOrganismName() == null)
                                                              : this.organismName.equals(other.getOrganismName()))
                              && ((this.pathwayId == null) ? (other.getPathwayId() == null)
                                                           : this.pathwayId.equals(other.getPathwayId()))
                              && ((this.pathwayName == null) ? (other.getPathwayName() == null)
                                                             : this.pathwayName.equals(other.getPathwayName()))
                              && ((this.pathwayPk == null) ? (other.getPathwayPk() == null)
                                                           : this.pathwayPk.equals(other.getPathwayPk()))
                              && ((this.symbolName == null) ? (other.getSymbolName() == null)
                                                            : this.symbolName.equals(other.getSymbolName()));

        __equalsCalc = null;

        return _equals;
    }

    private boolean __hashCodeCalc = false;

    /**
     * Starts at 1 and adds each non-null field's hash, wrapping on overflow. An instance with
     * every field null hashes to 1, and one with only pathwayPk set to 5L hashes to 1 + 5 = 6.
     */
    public synchronized int hashCode()
    {
        if (__hashCodeCalc)
        {
            return 0;
        }

        __hashCodeCalc = true;

        int _hashCode = 1;

        if (getAccNr() != null)
        {
            _hashCode += getAccNr().hashCode();
        }

        if (getElementNr() != null)
        {
            _hashCode += getElementNr().hashCode();
        }

        if (getGeneName() != null)
        {
            _hashCode += getGeneName().hashCode();
        }

        if (getOrganismName() != null)
        {
            _hashCode += getOrganismName().hashCode();
        }

        if (getPathwayId() != null)
        {
            _hashCode += getPathwayId().hashCode();
        }

        if (getPathwayName() != null)
        {
            _hashCode += getPathwayName().hashCode();
        }

        if (getPathwayPk() != null)
        {
            _hashCode += getPathwayPk().hashCode();
        }

        if (getSymbolName() != null)
        {
            _hashCode += getSymbolName().hashCode();
        }

        // Reset so that the next call computes the sum again instead of returning 0.
        __hashCodeCalc = false;

        return _hashCode;
    }

    /**
     * hashCode reads every field of this instance through these getters, and equals reads the
     * other instance's fields through them.
     */
    public String getAccNr()
    {
        return this.accNr;
    }

    public Integer getElementNr()
    {
        return this.elementNr;
    }

    public String getGeneName()
    {
        return this.geneName;
    }

    public String getOrganismName()
    {
        return this.organismName;
    }

    public String getPathwayId()
    {
        return this.pathwayId;
    }

    public String getPathwayName()
    {
        return this.pathwayName;
    }

    public Long getPathwayPk()
    {
        return this.pathwayPk;
    }

    public String getSymbolName()
    {
        return this.symbolName;
    }

    public void setAccNr(String accNr)
    {
        this.accNr = accNr;
    }

    public void setElementNr(Integer elementNr)
    {
        this.elementNr = elementNr;
    }

    public void setGeneName(String geneName)
    {
        this.geneName = geneName;
    }

    public void setOrganismName(String organismName)
    {
        this.organismName = organismName;
    }

    public void setPathwayId(String pathwayId)
    {
        this.pathwayId = pathwayId;
    }

    public void setPathwayName(String pathwayName)
    {
        this.pathwayName = pathwayName;
    }

    /**
     * Stores the key as given, including null. Nothing checks it against pathwayId or pathwayName.
     */
    public void setPathwayPk(Long pathwayPk)
    {
        this.pathwayPk = pathwayPk;
    }

    public void setSymbolName(String symbolName)
    {
        this.symbolName = symbolName;
    }
}
