package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * Value object for one empty position, given by row and coloumn, with its array type. The primary
 * key mirrors positionsId.
 */
public class EmptyarraypositionVO
    implements Serializable
{
    private Long positionsId;

    /**
     * Indicates whether attribute positionsId has been set.
     */
    private boolean positionsIdHasBeenSet = false;

    private Integer row;

    /**
     * Indicates whether attribute row has been set.
     */
    private boolean rowHasBeenSet = false;

    private Integer coloumn;

    /**
     * Indicates whether attribute coloumn has been set.
     */
    private boolean coloumnHasBeenSet = false;

    private ArraytypeVO Arraytype;

    /**
     * Indicates whether attribute Arraytype has been set.
     */
    private boolean ArraytypeHasBeenSet = false;

    /**
     * Kept separately from positionsId. The constructors copy positionsId into it, and
     * setPrimaryKey writes both, but setPositionsId does not update pk.
     */
    private Long pk;

    /** Creates a new instance of EmptyarraypositionVO. */
    public EmptyarraypositionVO()
    {
    }

    /**
     * Constructor setting the given attributes.
     */
    public EmptyarraypositionVO(Long positionsId, Integer row, Integer coloumn)
    {
        this.positionsId = positionsId;
        this.positionsIdHasBeenSet = true;
        this.row = row;
        this.rowHasBeenSet = true;
        this.coloumn = coloumn;
        this.coloumnHasBeenSet = true;
        // pk is taken after positionsId is assigned, so it equals the given id, including null.
        pk = getPositionsId();
    }

    /**
     * Copy constructor taking another value object.
     */
    public EmptyarraypositionVO(EmptyarraypositionVO otherValue)
    {
        positionsId = otherValue.positionsId;
        // The flags are set to true even if the source never set its attributes, so a copy always
        // has an identity for equals.
        positionsIdHasBeenSet = true;
        row = otherValue.row;
        rowHasBeenSet = true;
        coloumn = otherValue.coloumn;
        coloumnHasBeenSet = true;
        // The ArraytypeVO reference is shared with the source, not copied. The copy's
        // ArraytypeHasBeenSet stays false.
        Arraytype = otherValue.Arraytype;
        pk = getPositionsId();
    }

    /**
     * Gets the primarykey of this VO.
     */
    public Long getPrimaryKey()
    {
        return(this.pk);
    }

    /**
     * Sets the primarykey of this VO.
     */
    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        // Goes through setPositionsId so that positionsIdHasBeenSet becomes true and equals can
        // match this bean.
        setPositionsId(pk);
    }

    /**
     * Gets the positionsId attribute.
     */
    public Long getPositionsId()
    {
        return positionsId;
    }

    /**
     * Sets the positionsId attribute.
     */
    public void setPositionsId(Long positionsId)
    {
        this.positionsId = positionsId;
        this.positionsIdHasBeenSet = true;
    }

    /**
     * Indicates whether attribute positionsId has been set.
     */
    public boolean positionsIdHasBeenSet()
    {
        return positionsIdHasBeenSet;
    }

    /**
     * Gets the row attribute.
     */
    public Integer getRow()
    {
        return row;
    }

    /**
     * Sets the row attribute.
     */
    public void setRow(Integer row)
    {
        this.row = row;
        this.rowHasBeenSet = true;
    }

    /**
     * Indicates whether attribute row has been set.
     */
    public boolean rowHasBeenSet()
    {
        return rowHasBeenSet;
    }

    /**
     * Gets the coloumn attribute.
     */
    public Integer getColoumn()
    {
        return coloumn;
    }

    /**
     * Sets the coloumn attribute.
     */
    public void setColoumn(Integer coloumn)
    {
        this.coloumn = coloumn;
        this.coloumnHasBeenSet = true;
    }

    /**
     * Indicates whether attribute coloumn has been set.
     */
    public boolean coloumnHasBeenSet()
    {
        return coloumnHasBeenSet;
    }

    /**
     * Gets the Arraytype attribute.
     */
    public ArraytypeVO getArraytype()
    {
        return Arraytype;
    }

    /**
     * Sets the Arraytype attribute.
     */
    public void setArraytype(ArraytypeVO Arraytype)
    {
        this.Arraytype = Arraytype;
        this.ArraytypeHasBeenSet = true;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("positionsId").append("=")
                                     .append(getPositionsId()).append(" ")
                                     .append("row").append("=")
                                     .append(getRow()).append(" ")
                                     .append("coloumn").append("=")
                                     .append(getColoumn()).toString());
        str.append('}');

        return str.toString();
    }

    /**
     * Determines if this bean has an identity. This is true, if all attributes of the primaryKey are set
     * @return true, if the bean has an identity
     */
    protected boolean hasIdentity()
    {
        // Identity needs only the positionsId flag. A null positionsId still counts once it has
        // been set explicitly.
        return (true && positionsIdHasBeenSet);
    }

    /**
     * Compares two beans and returns <code>true</code> if both beans are of the same type, have equal primary keys
     * and identical related beans.
     * @param other The other bean
     * @return true or false
     */
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        // An object whose positionsId was never set equals only itself, even compared with another
        // unset object.
        if (!hasIdentity())
        {
            return false;
        }

        if (other instanceof EmptyarraypositionVO)
        {
            EmptyarraypositionVO that = (EmptyarraypositionVO)	other;

            if (!that.hasIdentity())

            {
                return false;
            }

            boolean lEquals = true;

            // Two set but null ids are treated as equal here.
            if (this.positionsId == null)

            {
                lEquals = lEquals && (that.positionsId == null);
            }
            else

            {
                lEquals = lEquals && this.positionsId.equals(that.positionsId);
            }

            // Beyond the id, only Arraytype is compared. Row and coloumn take no part in equality.
            lEquals = lEquals && this.isIdentical(that);

            return lEquals;
        }
        else

        {
            return false;
        }
    }

    /**
     * Compares two beans and returns <code>true</code> if both beans are of the same type and have identical related beans. Opposite to the equals() method, this method does not compare the primary key attribute(s), i.e. two beans that are identical may have different primary keys.
     * @param other The other bean
     * @return true or false
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof EmptyarraypositionVO)
        {
            EmptyarraypositionVO that = (EmptyarraypositionVO)	other;

            boolean lEquals = true;

            // Only the related Arraytype is compared. The id, row and coloumn are ignored.
            if (this.Arraytype == null)

            {
                lEquals = lEquals && (that.Arraytype == null);
            }
            else

            {
                lEquals = lEquals && this.Arraytype.equals(that.Arraytype);
            }

            return lEquals;
        }
        else

        {
            return false;
        }
    }

    /**
     * Returns a hash code for this bean.
     * 
     * @return hash code
     */
    public int hashCode()
    {
        // Combines the id and Arraytype with the 17/37 scheme, and null counts as 0; row and
        // coloumn take no part in equals, so they add nothing here.
        int result = 17;

        result = (37 * result) + ((positionsId != null) ? positionsId.hashCode()    : 0);

        result = (37 * result) + ((Arraytype != null) ? Arraytype.hashCode()    : 0);

        return result;
    }
}
