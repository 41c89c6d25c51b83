/*
 * Serializable value object for an array type: an id, a name, row and column counts, and two child
 * collections holding EmptyarraypositionVO and ArrayblockVO entries. Each scalar setter also
 * raises a matching HasBeenSet flag, and only the id flag decides whether equals treats the object
 * as having identity. For each child collection, the add, remove and update methods edit the live
 * collection and also log the change in separate added, removed and updated lists. Callers read
 * these lists through their getters and reset them with the clean methods. getPrimaryKey follows
 * the id only when the id is set through setPrimaryKey or a constructor.
 */
package at.ixdavan.genome.tma.ejb.vos;

public class ArraytypeVO implements java.io.Serializable
{
    //~ Instance/static variables --------------------------------------------------------------------------------------

    private Long arraytypeId;
    /**
     * Each HasBeenSet flag starts false and turns true only through the matching setter or a
     * constructor, so a value explicitly set to null still counts as set.
     */
    private boolean arraytypeIdHasBeenSet = false;
    private String arrayname;
    private boolean arraynameHasBeenSet = false;
    private Integer rows;
    private boolean rowsHasBeenSet = false;
    private Integer cols;
    private boolean colsHasBeenSet = false;
    /**
     * Live child collection, starting as an empty ArrayList; the add and remove methods change it
     * together with the change logs declared further down.
     */
    private java.util.Collection Emptyarraypositions = new java.util.ArrayList();
    private boolean EmptyarraypositionsHasBeenSet = false;
    private java.util.Collection Arrayblocks = new java.util.ArrayList();
    private boolean ArrayblocksHasBeenSet = false;
    /**
     * Copy of the id returned by getPrimaryKey; setArraytypeId does not update it, so after
     * setArraytypeId(7) on a new object getPrimaryKey still returns null.
     */
    private java.lang.Long pk;

    //~ Constructors ---------------------------------------------------------------------------------------------------


/** Creates a new instance of ArraytypeVO */
    public ArraytypeVO()
    {
    }



    /**
     * Sets all four scalars and their flags, leaves both child collections empty and copies the id
     * into pk, so the object has identity for equals even if arraytypeidIn is null.
     */
    public ArraytypeVO(Long arraytypeidIn, String arraynameIn, Integer   rowsIn, Integer   colsIn)
    {
        this.arraytypeId = arraytypeidIn;
        this.arraytypeIdHasBeenSet = true;
        this.arrayname = arraynameIn;
        this.arraynameHasBeenSet = true;
        this.rows  = rowsIn;
        this.rowsHasBeenSet  = true;
        this.cols  = colsIn;
        this.colsHasBeenSet  = true;
        pk = getArraytypeId();
    }



    /**
     * Copies the scalars and marks every scalar flag true whatever the source's flags were, so the
     * copy has identity even when valueIn had none.
     */
    public ArraytypeVO(ArraytypeVO valueIn)
    {
        this.arraytypeId = valueIn.arraytypeId;
        this.arraytypeIdHasBeenSet = true;
        this.arrayname = valueIn.arrayname;
        this.arraynameHasBeenSet = true;
        this.rows = valueIn.rows;
        this.rowsHasBeenSet = true;
        this.cols = valueIn.cols;
        this.colsHasBeenSet = true;
        // The child collections are shared by reference: adding a block through either object
        // shows in both. The change logs are not carried over and start empty.
        this.Emptyarraypositions = valueIn.Emptyarraypositions;
        this.Arrayblocks = valueIn.Arrayblocks;
        pk = getArraytypeId();
    }

    //~ Methods --------------------------------------------------------------------------------------------------------


    public java.lang.Long getPrimaryKey()
    {
        return pk;
    }

    /**
     * Together with the constructors, this is the only place that assigns pk, and it keeps pk and
     * the id in step.
     */
    public void setPrimaryKey(java.lang.Long pk)
    {
        this.pk = pk;
        setArraytypeId(pk);
    }

    public java.lang.Long getArraytypeId()
    {
        return arraytypeId;
    }

    public void setArraytypeId(java.lang.Long idIn)
    {
        this.arraytypeId = idIn;
        arraytypeIdHasBeenSet = true;
    }

    public boolean arraytypeIdHasBeenSet()
    {
        return arraytypeIdHasBeenSet;
    }
    public String getArrayname()
    {
        return arrayname;
    }

    public void setArrayname(String arraynameIn)
    {
        this.arrayname = arraynameIn;
        arraynameHasBeenSet = true;
    }

    public boolean arraynameHasBeenSet()
    {
        return arraynameHasBeenSet;
    }
    public Integer   getRows()
    {
        return rows;
    }

    public void setRows(Integer   rowsIn)
    {
        this.rows = rowsIn;
        rowsHasBeenSet = true;
    }

    public boolean rowsHasBeenSet()
    {
        return rowsHasBeenSet;
    }
    public Integer   getCols()
    {
        return cols;
    }

    public void setCols(Integer   colsIn)
    {
        this.cols = colsIn;
        colsHasBeenSet = true;
    }

    public boolean colsHasBeenSet()
    {
        return colsHasBeenSet;
    }
    /**
     * Change logs for Emptyarraypositions, filled by add, remove and update below and replaced by
     * cleanEmptyarrayposition; the getters hand out these same list objects.
     */
    protected java.util.Collection addedEmptyarraypositions = new java.util.ArrayList();
    protected java.util.Collection removedEmptyarraypositions = new java.util.ArrayList();
    protected java.util.Collection updatedEmptyarraypositions = new java.util.ArrayList();

    public  java.util.Collection getAddedEmptyarraypositions()
    {
        return addedEmptyarraypositions;
    }

    public  java.util.Collection getRemovedEmptyarraypositions()
    {
        return removedEmptyarraypositions;
    }

    public  java.util.Collection getUpdatedEmptyarraypositions()
    {
        return updatedEmptyarraypositions;
    }

    /**
     * Copies the given contents into the existing log rather than adopting the argument. A null
     * argument makes addAll throw NullPointerException, and passing the log's own list empties it
     * because clear runs first.
     */
    public void setAddedEmptyarraypositions(java.util.Collection added)
    {
        addedEmptyarraypositions.clear();
        addedEmptyarraypositions.addAll(added);
    }

    public void setRemovedEmptyarraypositions(java.util.Collection removed)
    {
        removedEmptyarraypositions.clear();
        removedEmptyarraypositions.addAll(removed);
    }

    public void setUpdatedEmptyarraypositions(java.util.Collection updated)
    {
        updatedEmptyarraypositions.clear();
        updatedEmptyarraypositions.addAll(updated);
    }


    /**
     * Gets the value of Emptyarraypositions
     *
     */
    public java.util.Collection getEmptyarraypositions()
    {
        return this.Emptyarraypositions;
    }

    /**
     * Sets the value of Emptyarraypositions
     *
     * @param EmptyarraypositionsIn The new Emptyarraypositions value
     */
    public void setEmptyarraypositions(java.util.Collection EmptyarraypositionsIn)
    {
        // Replaces the reference without touching the change logs, so the swap is recorded neither
        // as added nor as removed entries.
        this.Emptyarraypositions = EmptyarraypositionsIn;
    }

    /**
     * Empties the live collection in place, which also empties any object sharing it, and logs no
     * removals.
     */
    public  void clearEmptyarraypositions()
    {
        Emptyarraypositions.clear();
    }

    /**
     * The live collection may receive duplicates, but the added log keeps one entry per equal
     * element, since contains uses equals.
     */
    public void addEmptyarrayposition(EmptyarraypositionVO added)
    {
        Emptyarraypositions.add(added);
        if (!addedEmptyarraypositions.contains(added))
        {
            addedEmptyarraypositions.add(added);
        }
    }

    /**
     * Removes one equal element from the live collection, then always appends to the removed log,
     * even for an element that was absent or was only just added; its entries in the added and
     * updated logs are dropped.
     */
    public void removeEmptyarrayposition(EmptyarraypositionVO removed)
    {
        Emptyarraypositions.remove(removed);
        removedEmptyarraypositions.add(removed);
        if (addedEmptyarraypositions.contains(removed))
        {
            addedEmptyarraypositions.remove(removed);
        }
        if (updatedEmptyarraypositions.contains(removed))
        {
            updatedEmptyarraypositions.remove(removed);
        }
    }

    /**
     * Only logs; the live collection is untouched. An element already in the added log is skipped,
     * so an element that is added and then updated appears only as added.
     */
    public void updateEmptyarrayposition(EmptyarraypositionVO updated)
    {
        if ( (!updatedEmptyarraypositions.contains(updated)) && (!addedEmptyarraypositions.contains(updated)) )
        {
            updatedEmptyarraypositions.add(updated);
        }
    }

    /**
     * Installs fresh empty logs instead of clearing the old ones, so lists obtained earlier from
     * the getters keep their entries.
     */
    public void cleanEmptyarrayposition()
    {
        addedEmptyarraypositions = new java.util.ArrayList();
        removedEmptyarraypositions = new java.util.ArrayList();
        updatedEmptyarraypositions = new java.util.ArrayList();
    }

    /**
     * Shares the live collection of from by reference; the logs of both objects stay as they were.
     */
    public void copyEmptyarraypositionsFrom(ArraytypeVO from)
    {
        this.Emptyarraypositions = from.Emptyarraypositions;
    }
    /**
     * Change logs for Arrayblocks, handled by the methods below in the same way as the
     * Emptyarraypositions logs above.
     */
    protected java.util.Collection addedArrayblocks = new java.util.ArrayList();
    protected java.util.Collection removedArrayblocks = new java.util.ArrayList();
    protected java.util.Collection updatedArrayblocks = new java.util.ArrayList();

    public  java.util.Collection getAddedArrayblocks()
    {
        return addedArrayblocks;
    }

    public  java.util.Collection getRemovedArrayblocks()
    {
        return removedArrayblocks;
    }

    public  java.util.Collection getUpdatedArrayblocks()
    {
        return updatedArrayblocks;
    }

    public void setAddedArrayblocks(java.util.Collection added)
    {
        addedArrayblocks.clear();
        addedArrayblocks.addAll(added);
    }

    public void setRemovedArrayblocks(java.util.Collection removed)
    {
        removedArrayblocks.clear();
        removedArrayblocks.addAll(removed);
    }

    public void setUpdatedArrayblocks(java.util.Collection updated)
    {
        updatedArrayblocks.clear();
        updatedArrayblocks.addAll(updated);
    }


    /**
     * Gets the value of Arrayblocks
     *
     */
    public java.util.Collection getArrayblocks()
    {
        return this.Arrayblocks;
    }

    /**
     * Sets the value of Arrayblocks
     *
     * @param ArrayblocksIn The new Arrayblocks value
     */
    public void setArrayblocks(java.util.Collection ArrayblocksIn)
    {
        this.Arrayblocks = ArrayblocksIn;
    }

    public  void clearArrayblocks()
    {
        Arrayblocks.clear();
    }

    public void addArrayblock(ArrayblockVO added)
    {
        Arrayblocks.add(added);
        if (!addedArrayblocks.contains(added))
        {
            addedArrayblocks.add(added);
        }
    }

    public void removeArrayblock(ArrayblockVO removed)
    {
        Arrayblocks.remove(removed);
        removedArrayblocks.add(removed);
        if (addedArrayblocks.contains(removed))
        {
            addedArrayblocks.remove(removed);
        }
        if (updatedArrayblocks.contains(removed))
        {
            updatedArrayblocks.remove(removed);
        }
    }

    public void updateArrayblock(ArrayblockVO updated)
    {
        if ( (!updatedArrayblocks.contains(updated)) && (!addedArrayblocks.contains(updated)) )
        {
            updatedArrayblocks.add(updated);
        }
    }

    public void cleanArrayblock()
    {
        addedArrayblocks = new java.util.ArrayList();
        removedArrayblocks = new java.util.ArrayList();
        updatedArrayblocks = new java.util.ArrayList();
    }

    public void copyArrayblocksFrom(ArraytypeVO from)
    {
        this.Arrayblocks = from.Arrayblocks;
    }


    public String toString()
    {
        // Produces text such as {arraytypeId=5 arrayname=A rows=8 cols=12}, with null fields
        // printed as null; the child collections are left out.
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("arraytypeId=").append(getArraytypeId()).append(" ").append("arrayname=").append(getArrayname()).append(" ").append("rows=").append(getRows()).append(" ").append("cols=").append(getCols()).toString());
        str.append('}');
        return str.toString();
    }

    protected boolean hasIdentity()
    {
        return arraytypeIdHasBeenSet;
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        // Without an assigned id an object equals only itself, even when another object holds the
        // same values.
        if (!hasIdentity())
        {
            return false;
        }
        if (other instanceof ArraytypeVO )
        {
            ArraytypeVO that = (ArraytypeVO)other;
            if (!that.hasIdentity())
            {
                return false;
            }
            boolean lEquals = true;
            if (this.arraytypeId == null)
            {
                lEquals = lEquals && (that.arraytypeId == null);
            }
            else
            {
                lEquals = lEquals && this.arraytypeId.equals(that.arraytypeId);
            }
            // After the null-safe id match, isIdentical must also agree on name, rows, cols and
            // both child collections.
            lEquals = lEquals  && isIdentical(that);
            return lEquals;
        }
        return false;
    }
    //End of equals

    public boolean isIdentical(Object other)
    {
        // Compares every field except the id and uses Collection.equals for the children, which
        // for the default ArrayList needs the same elements in the same order.
        if (other instanceof ArraytypeVO )
        {
            ArraytypeVO that = (ArraytypeVO)other;
            boolean lEquals = (arrayname == null ? that.arrayname == null : arrayname.equals(that.arrayname))
                && (rows == null ? that.rows == null : rows.equals(that.rows))
                && (cols == null ? that.cols == null : cols.equals(that.cols));
            if( this.getEmptyarraypositions()==null )
            {
                lEquals = lEquals  && (that.getEmptyarraypositions()==null);
            }
            else
            {
                lEquals = lEquals && this.getEmptyarraypositions().equals(that.getEmptyarraypositions());
            }
            if( this.getArrayblocks()==null )
            {
                lEquals = lEquals  && (that.getArrayblocks()==null);
            }
            else
            {
                lEquals = lEquals && this.getArrayblocks().equals(that.getArrayblocks());
            }
            return lEquals;
        }
        return false;
    }
    //End of isIdentical

    public int hashCode()
    {
        // Combines the same fields that equals compares, with each null counting as 0, so equal
        // objects hash alike; the value changes whenever a child collection is modified.
        int result = 17;
        result = 37 * result + ((arraytypeId == null)? 0:arraytypeId.hashCode());
        result = 37 * result +  + ((arrayname == null)? 0:arrayname.hashCode());
        result = 37 * result +  + ((rows == null)? 0:rows.hashCode());
        result = 37 * result +  + ((cols == null)? 0:cols.hashCode());
        result = 37 * result + ( (getEmptyarraypositions()==null)? 0:getEmptyarraypositions().hashCode() );
        result = 37 * result + ( (getArrayblocks()==null)? 0:getArrayblocks().hashCode() );
        return result;
    }
}
