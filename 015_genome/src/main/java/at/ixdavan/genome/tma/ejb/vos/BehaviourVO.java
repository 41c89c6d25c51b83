/*
 * Serializable value object for a behaviour: an id, a behaviour text and a child collection of
 * TissueVO entries. Setters raise HasBeenSet flags, and the id flag gives the object identity for
 * equals. Adding, removing or updating a tissue edits the live collection and also logs the change
 * in added, removed and updated lists, which cleanTissue resets. getPrimaryKey returns pk, which
 * only setPrimaryKey and the constructors assign.
 */
package at.ixdavan.genome.tma.ejb.vos;

public class BehaviourVO implements java.io.Serializable
{
    //~ Instance/static variables --------------------------------------------------------------------------------------

    private Long behaviourId;
    private boolean behaviourIdHasBeenSet = false;
    private String behaviour;
    private boolean behaviourHasBeenSet = false;
    private java.util.Collection Tissues = new java.util.ArrayList();
    private boolean TissuesHasBeenSet = false;
    /**
     * setBehaviourId does not update pk, so the two can differ after that call.
     */
    private java.lang.Long pk;

    //~ Constructors ---------------------------------------------------------------------------------------------------


/** Creates a new instance of BehaviourVO */
    public BehaviourVO()
    {
    }



    public BehaviourVO(Long behaviouridIn, String behaviourIn)
    {
        this.behaviourId = behaviouridIn;
        this.behaviourIdHasBeenSet = true;
        this.behaviour = behaviourIn;
        this.behaviourHasBeenSet = true;
        pk = getBehaviourId();
    }



    /**
     * Marks both scalar flags true regardless of the flags of valueIn and shares its Tissues
     * collection by reference; the change logs start empty in the copy.
     */
    public BehaviourVO(BehaviourVO valueIn)
    {
        this.behaviourId = valueIn.behaviourId;
        this.behaviourIdHasBeenSet = true;
        this.behaviour = valueIn.behaviour;
        this.behaviourHasBeenSet = true;
        this.Tissues = valueIn.Tissues;
        pk = getBehaviourId();
    }

    //~ Methods --------------------------------------------------------------------------------------------------------


    public java.lang.Long getPrimaryKey()
    {
        return pk;
    }

    /**
     * The only setter that keeps pk and behaviourId in step.
     */
    public void setPrimaryKey(java.lang.Long pk)
    {
        this.pk = pk;
        setBehaviourId(pk);
    }

    public java.lang.Long getBehaviourId()
    {
        return behaviourId;
    }

    public void setBehaviourId(java.lang.Long idIn)
    {
        this.behaviourId = idIn;
        behaviourIdHasBeenSet = true;
    }

    public boolean behaviourIdHasBeenSet()
    {
        return behaviourIdHasBeenSet;
    }
    public String getBehaviour()
    {
        return behaviour;
    }

    public void setBehaviour(String behaviourIn)
    {
        this.behaviour = behaviourIn;
        behaviourHasBeenSet = true;
    }

    public boolean behaviourHasBeenSet()
    {
        return behaviourHasBeenSet;
    }
    /**
     * Change logs for Tissues; their getters return these same lists, and cleanTissue swaps in new
     * lists rather than clearing these.
     */
    protected java.util.Collection addedTissues = new java.util.ArrayList();
    protected java.util.Collection removedTissues = new java.util.ArrayList();
    protected java.util.Collection updatedTissues = new java.util.ArrayList();

    public  java.util.Collection getAddedTissues()
    {
        return addedTissues;
    }

    public  java.util.Collection getRemovedTissues()
    {
        return removedTissues;
    }

    public  java.util.Collection getUpdatedTissues()
    {
        return updatedTissues;
    }

    /**
     * Copies the contents into the existing log. A null argument throws NullPointerException from
     * addAll, and passing getAddedTissues() itself leaves the log empty.
     */
    public void setAddedTissues(java.util.Collection added)
    {
        addedTissues.clear();
        addedTissues.addAll(added);
    }

    public void setRemovedTissues(java.util.Collection removed)
    {
        removedTissues.clear();
        removedTissues.addAll(removed);
    }

    public void setUpdatedTissues(java.util.Collection updated)
    {
        updatedTissues.clear();
        updatedTissues.addAll(updated);
    }


    /**
     * Gets the value of Tissues
     *
     */
    public java.util.Collection getTissues()
    {
        return this.Tissues;
    }

    /**
     * Sets the value of Tissues
     *
     * @param TissuesIn The new Tissues value
     */
    public void setTissues(java.util.Collection TissuesIn)
    {
        // Swaps the reference without recording anything in the change logs.
        this.Tissues = TissuesIn;
    }

    public  void clearTissues()
    {
        Tissues.clear();
    }

    public void addTissue(TissueVO added)
    {
        // Duplicates may enter Tissues, but addedTissues keeps one entry per equal element.
        Tissues.add(added);
        if (!addedTissues.contains(added))
        {
            addedTissues.add(added);
        }
    }

    public void removeTissue(TissueVO removed)
    {
        Tissues.remove(removed);
        // The tissue is logged as removed even when it was absent or newly added; any added or
        // updated entry for it is dropped.
        removedTissues.add(removed);
        if (addedTissues.contains(removed))
        {
            addedTissues.remove(removed);
        }
        if (updatedTissues.contains(removed))
        {
            updatedTissues.remove(removed);
        }
    }

    public void updateTissue(TissueVO updated)
    {
        // A tissue still pending as added is not also logged as updated; Tissues itself is not
        // changed.
        if ( (!updatedTissues.contains(updated)) && (!addedTissues.contains(updated)) )
        {
            updatedTissues.add(updated);
        }
    }

    public void cleanTissue()
    {
        addedTissues = new java.util.ArrayList();
        removedTissues = new java.util.ArrayList();
        updatedTissues = new java.util.ArrayList();
    }

    public void copyTissuesFrom(BehaviourVO from)
    {
        // Shares the collection of from by reference, so later changes through either object show
        // in both.
        this.Tissues = from.Tissues;
    }


    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        // Produces text such as {behaviourId=3 behaviour=x}; Tissues is not shown.
        str.append(new StringBuffer().append("behaviourId=").append(getBehaviourId()).append(" ").append("behaviour=").append(getBehaviour()).toString());
        str.append('}');
        return str.toString();
    }

    protected boolean hasIdentity()
    {
        return behaviourIdHasBeenSet;
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        // An object without an assigned id equals only itself.
        if (!hasIdentity())
        {
            return false;
        }
        if (other instanceof BehaviourVO )
        {
            BehaviourVO that = (BehaviourVO)other;
            if (!that.hasIdentity())
            {
                return false;
            }
            boolean lEquals = true;
            if (this.behaviourId == null)
            {
                lEquals = lEquals && (that.behaviourId == null);
            }
            else
            {
                lEquals = lEquals && this.behaviourId.equals(that.behaviourId);
            }
            // After the id match only Tissues is compared, so two objects with the same id and
            // tissues are equal even when their behaviour text differs.
            lEquals = lEquals  && isIdentical(that);
            return lEquals;
        }
        return false;
    }
    //End of equals

    public boolean isIdentical(Object other)
    {
        if (other instanceof BehaviourVO )
        {
            BehaviourVO that = (BehaviourVO)other;
            // Ignores both the id and the behaviour text; only the Tissues collections must be
            // equal.
            boolean lEquals = true;
            if( this.getTissues()==null )
            {
                lEquals = lEquals  && (that.getTissues()==null);
            }
            else
            {
                lEquals = lEquals && this.getTissues().equals(that.getTissues());
            }
            return lEquals;
        }
        return false;
    }
    //End of isIdentical

    public int hashCode()
    {
        int result = 17;
        // Uses the same two inputs as equals, the id and Tissues, so equal objects hash alike;
        // adding a tissue changes the hash.
        result = 37 * result + ((behaviourId == null)? 0:behaviourId.hashCode());
        result = 37 * result + ( (getTissues()==null)? 0:getTissues().hashCode() );
        return result;
    }
}
