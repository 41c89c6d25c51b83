/*
 * Holds one array position, given by row and column, together with an ArraytypeVO and a
 * positionsId key, as a serializable value object. Each setter records in a matching HasBeenSet
 * flag that its field was given a value. positionsIdHasBeenSet also serves as the identity flag
 * that equals checks. Two objects are equal when positionsId and Arraytype match and both objects
 * have identity; row and col show up only in toString.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class EmptyarraypositionVO implements Serializable
{
    private ArraytypeVO Arraytype;
    private boolean ArraytypeHasBeenSet;
    private Integer col;
    private boolean colHasBeenSet;
    private Long pk;
    private Long positionsId;
    private boolean positionsIdHasBeenSet = false;
    private Integer row;
    private boolean rowHasBeenSet = false;

    /**
     * Copies the three values and takes the other object's ArraytypeVO reference rather than a
     * clone of it. ArraytypeHasBeenSet stays false even though Arraytype is copied. pk is read
     * from the copied positionsId, so getPrimaryKey agrees with it.
     */
    public EmptyarraypositionVO(EmptyarraypositionVO otherValue)
    {
        this.colHasBeenSet = false;
        this.ArraytypeHasBeenSet = false;
        this.positionsId = otherValue.positionsId;
        this.positionsIdHasBeenSet = true;
        this.row = otherValue.row;
        this.rowHasBeenSet = true;
        this.col = otherValue.col;
        this.colHasBeenSet = true;
        this.Arraytype = otherValue.Arraytype;

        pk = getPositionsId();
    }

    public EmptyarraypositionVO(Long positionsId, Integer row, Integer col)
    {
        this.colHasBeenSet = false;
        this.ArraytypeHasBeenSet = false;
        this.positionsId = positionsId;
        this.positionsIdHasBeenSet = true;
        this.row = row;
        this.rowHasBeenSet = true;
        this.col = col;
        this.colHasBeenSet = true;

        pk = getPositionsId();
    }

    /**
     * Leaves positionsId unset, so equals returns false against any other object, even an
     * identical default one, until setPositionsId or setPrimaryKey is called.
     */
    public EmptyarraypositionVO()
    {
        this.colHasBeenSet = false;
        this.ArraytypeHasBeenSet = false;
    }

    public boolean colHasBeenSet()
    {
        return colHasBeenSet;
    }

    /**
     * The same reference is always equal, even without identity. Otherwise both objects need
     * identity, matching positionsIds (null matches null) and the same Arraytype as judged by
     * isIdentical.
     */
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!this.hasIdentity())
        {
            return false;
        }
        if (other instanceof EmptyarraypositionVO)
        {
            EmptyarraypositionVO that = (EmptyarraypositionVO) other;
            if (!that.hasIdentity())
            {
                return false;
            }
            boolean lEquals = true;
            if (this.positionsId == null)
            {
                lEquals = lEquals && that.positionsId == null;
            }
            else
            {
                lEquals = lEquals && this.positionsId.equals(that.positionsId);
            }

            lEquals = lEquals && this.isIdentical(that);

            return lEquals;
        }
        else
        {
            return false;
        }
    }

    public ArraytypeVO getArraytype()
    {
        return Arraytype;
    }

    public Integer getCol()
    {
        return col;
    }

    public Long getPositionsId()
    {
        return positionsId;
    }

    /**
     * pk follows positionsId only through the constructors and setPrimaryKey; setPositionsId alone
     * leaves pk at its old value.
     */
    public Long getPrimaryKey()
    {
        return pk; //positionsId
    }

    public Integer getRow()
    {
        return row;
    }

    protected boolean hasIdentity()
    {
        return this.positionsIdHasBeenSet;
    }

    /**
     * Mixes positionsId and Arraytype, the two fields that equals compares. With both null, result
     * goes 17, 629, 23273, 861101 and ends at 31860737.
     */
    public int hashCode()
    {
        int result = 17;
        result = (37 * result) +
            ((this.positionsId != null) ? this.positionsId.hashCode() : 0);
        // row and col take no part in equals, so they add nothing here.
        result = (37 * result);
        result = (37 * result);
        result = (37 * result) +
            ((this.Arraytype != null) ? this.Arraytype.hashCode() : 0);
        return result;
    }

    /**
     * Compares only Arraytype, treating two nulls as equal; positionsId is checked by equals
     * instead.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof EmptyarraypositionVO)
        {
            EmptyarraypositionVO that = (EmptyarraypositionVO) other;
            boolean lEquals = true;
            if (this.Arraytype == null)
            {
                lEquals = lEquals && that.Arraytype == null;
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

    public boolean positionsIdHasBeenSet()
    {
        return positionsIdHasBeenSet;
    }

    public boolean rowHasBeenSet()
    {
        return rowHasBeenSet;
    }

    public void setArraytype(ArraytypeVO Arraytype)
    {
        this.Arraytype = Arraytype;
        ArraytypeHasBeenSet = true;
    }

    public void setCol(Integer col)
    {
        this.col = col;
        this.colHasBeenSet = true;
    }

    public void setPositionsId(Long positionsId)
    {
        this.positionsId = positionsId;
        this.positionsIdHasBeenSet = true;
    }

    /**
     * Gives pk and positionsId the same value, which also marks the object as having identity.
     */
    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        setPositionsId(pk); //positionsId
    }

    public void setRow(Integer row)
    {
        this.row = row;
        this.rowHasBeenSet = true;
    }

    /**
     * For positionsId 5, row 1 and col 2 this gives {positionsId=5 row=1 col=2}. Arraytype is not
     * shown, and unset values print as null.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("positionsId=")
                                     .append(getPositionsId()).append(" ")
                                     .append("row=").append(getRow()).append(" ")
                                     .append("col=").append(getCol()).toString());
        str.append('}');
        return str.toString();
    }
}
