package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

/**
 * Value object for a compound. It keeps a flag for each field that records whether that field was
 * explicitly set.
 */
public class KeggCompoundVO implements java.io.Serializable, ValueObjectInterface
{

    /**
     * Copy constructor. Every field, including null ones, is marked as set.
     */
    public KeggCompoundVO(KeggCompoundVO otherValue)
    {
        compoundIdHasBeenSet = false;
        nameHasBeenSet = false;
        formulaHasBeenSet = false;
        descriptionHasBeenSet = false;
        keggcompoundPk = otherValue.keggcompoundPk;
        keggcompoundPkHasBeenSet = true;
        compoundId = otherValue.compoundId;
        compoundIdHasBeenSet = true;
        name = otherValue.name;
        nameHasBeenSet = true;
        formula = otherValue.formula;
        formulaHasBeenSet = true;
        description = otherValue.description;
        descriptionHasBeenSet = true;
        // pk is taken from keggcompoundPk, so both keys agree after construction.
        pk = getKeggcompoundPk();
    }

    public KeggCompoundVO(
            java.lang.Long keggcompoundPk,
            java.lang.String compoundId,
            java.lang.String name,
            java.lang.String formula,
            java.lang.String description)
    {
        compoundIdHasBeenSet = false;
        nameHasBeenSet = false;
        formulaHasBeenSet = false;
        descriptionHasBeenSet = false;
        this.keggcompoundPk = keggcompoundPk;
        keggcompoundPkHasBeenSet = true;
        this.compoundId = compoundId;
        compoundIdHasBeenSet = true;
        this.name = name;
        nameHasBeenSet = true;
        this.formula = formula;
        formulaHasBeenSet = true;
        this.description = description;
        descriptionHasBeenSet = true;
        pk = getKeggcompoundPk();
    }

    /**
     * The no-arg constructor sets no field and no identity. Until setKeggcompoundPk or
     * setPrimaryKey is called, such an object equals only itself.
     */
    public KeggCompoundVO()
    {
        compoundIdHasBeenSet = false;
        nameHasBeenSet = false;
        formulaHasBeenSet = false;
        descriptionHasBeenSet = false;
    }

    /**
     * Returns true if compoundId has been explicitly set.
     * @return boolean
     */
    public boolean compoundIdHasBeenSet()
    {
        return compoundIdHasBeenSet;
    }

    /**
     * Returns true if description has been explicitly set.
     * @return boolean
     */
    public boolean descriptionHasBeenSet()
    {
        return descriptionHasBeenSet;
    }

    /**
     * Objects without identity equal only themselves. With identity, equality depends on
     * keggcompoundPk alone, because isIdentical adds no field checks. Two objects with the same
     * key but different names are still equal.
     */
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (!this.hasIdentity()) return false;
        if (other instanceof KeggCompoundVO)
        {
            KeggCompoundVO that = (KeggCompoundVO) other;
            if (!that.hasIdentity()) return false;
            boolean lEquals = true;
            if (this.keggcompoundPk == null) lEquals = lEquals && (that.keggcompoundPk == null);
            else lEquals = lEquals && (this.keggcompoundPk.equals(that.keggcompoundPk));
            lEquals = lEquals && this.isIdentical(that);
            return lEquals;
        }
        else
            return false;
    }

    /**
     * Returns true if formula has been explicitly set.
     * @return boolean
     */
    public boolean formulaHasBeenSet()
    {
        return formulaHasBeenSet;
    }

    /**
     * Returns the compoundId.
     * @return java.lang.String
     */
    public java.lang.String getCompoundId()
    {
        return compoundId;
    }

    /**
     * Returns the description.
     * @return java.lang.String
     */
    public java.lang.String getDescription()
    {
        return description;
    }

    /**
     * Returns the formula.
     * @return java.lang.String
     */
    public java.lang.String getFormula()
    {
        return formula;
    }

    /**
     * Returns the keggcompoundPk.
     * @return java.lang.Long
     */
    public java.lang.Long getKeggcompoundPk()
    {
        return keggcompoundPk;
    }

    /**
     * Returns the name.
     * @return java.lang.String
     */
    public java.lang.String getName()
    {
        return name;
    }

    /**
     * Returns the primary key.
     * @return java.lang.Long
     */
    public java.lang.Long getPrimaryKey()
    {
        return pk;
    }

    /**
     * Identity is true once the key has been set, even to null.
     */
    protected boolean hasIdentity()
    {
        return keggcompoundPkHasBeenSet;
    }

    /**
     * Only the key feeds the hash, as equals compares only the key, so equal objects hash alike.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + ((keggcompoundPk != null) ? keggcompoundPk.hashCode() : 0);
        return result;
    }

    /**
     * This is true for any KeggCompoundVO and false for anything else. No fields are compared
     * here.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof KeggCompoundVO)
        {
            KeggCompoundVO that = (KeggCompoundVO) other;
            boolean lEquals = true;
            return lEquals;
        }
        else
            return false;
    }

    /**
     * Returns true if keggcompoundPk has been explicitly set.
     * @return boolean
     */
    public boolean keggcompoundPkHasBeenSet()
    {
        return keggcompoundPkHasBeenSet;
    }

    /**
     * Returns true if name has been explicitly set.
     * @return boolean
     */
    public boolean nameHasBeenSet()
    {
        return nameHasBeenSet;
    }

    /**
     * Sets the compoundId.
     * @param compoundId The compoundId to set
     */
    public void setCompoundId(java.lang.String compoundId)
    {
        this.compoundId = compoundId;
        compoundIdHasBeenSet = true;
    }

    /**
     * Sets the description.
     * @param description The description to set
     */
    public void setDescription(java.lang.String description)
    {
        this.description = description;
        descriptionHasBeenSet = true;
    }

    /**
     * Sets the formula.
     * @param formula The formula to set
     */
    public void setFormula(java.lang.String formula)
    {
        this.formula = formula;
        formulaHasBeenSet = true;
    }

    /**
     * Sets the keggcompoundPk.
     * @param keggcompoundPk The keggcompoundPk to set.
     */
    public void setKeggcompoundPk(java.lang.Long keggcompoundPk)
    {
        this.keggcompoundPk = keggcompoundPk;
        this.pk = keggcompoundPk;
        keggcompoundPkHasBeenSet = true;
    }

    /**
     * Sets the name.
     * @param name The name to set
     */
    public void setName(java.lang.String name)
    {
        this.name = name;
        nameHasBeenSet = true;
    }

    /**
     * Sets the primary key.
     * @param pk
     */
    public void setPrimaryKey(java.lang.Long pk)
    {
        // Setting the primary key also sets keggcompoundPk and its identity flag.
        this.pk = pk;
        setKeggcompoundPk(pk);
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(
                new StringBuffer("keggcompoundPk=")
                        .append(getKeggcompoundPk())
                        .append(" ")
                        .append("compoundId=")
                        .append(getCompoundId())
                        .append(" ")
                        .append("name=")
                        .append(getName())
                        .append(" ")
                        .append("formula=")
                        .append(getFormula())
                        .append(" ")
                        .append("description=")
                        .append(getDescription())
                        .toString());
        str.append('}');
        return str.toString();
    }

    private java.lang.String compoundId;
    private java.lang.Long pk;
    private java.lang.String formula;
    private java.lang.String description;
    private java.lang.Long keggcompoundPk;
    private boolean keggcompoundPkHasBeenSet = false;
    private java.lang.String name;
    private boolean nameHasBeenSet;
    private boolean compoundIdHasBeenSet;
    private boolean formulaHasBeenSet;
    private boolean descriptionHasBeenSet;

}
