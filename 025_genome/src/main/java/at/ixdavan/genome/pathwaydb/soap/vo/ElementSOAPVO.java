/*
 * Holds the fields of one pathway element as a serializable bean: a no-argument constructor plus a
 * plain getter and setter per field, with no checks, so any field may be null and arrays are kept
 * by reference as passed in. equals and hashCode cover all eighteen data fields, compare the four
 * Object[] fields element by element, and treat two nulls as equal. Both methods are synchronized
 * on this instance and use a per-instance guard field to cut off re-entry, which happens when the
 * object graph loops back to this instance, for example through a detail object that points at
 * this element.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

/**
 * SOAP value object for a pathway element.
 */
public class ElementSOAPVO
    implements java.io.Serializable
{
    /**
     * First of four Object[] fields, together with elementdetails, removedElementdetails and
     * updatedElementdetails; equals compares each with Arrays.equals (same length, pairwise
     * equals), and hashCode adds up only the non-null, non-array elements.
     */
    private java.lang.Object[] addedElementdetails;

    private java.lang.String bgcolor;

    private java.lang.Integer elementNr;

    private java.lang.Long elementPk;

    private java.lang.Object[] elementdetails;

    private java.lang.Integer elementform;

    private java.lang.Integer elementheight;

    private java.lang.Integer elementwidth;

    private java.lang.String label;

    private java.lang.String labelcolor;

    private java.lang.Boolean marked;

    /**
     * equals and hashCode delegate to PathwaySOAPVO here, so if that object leads back to this
     * element, the guard fields decide the result of the inner call.
     */
    private at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO pathway;

    /**
     * Compared and hashed separately from elementPk, so two objects that share primaryKey but
     * differ in elementPk are not equal.
     */
    private java.lang.Long primaryKey;

    private java.lang.Object[] removedElementdetails;

    private java.lang.String tooltip;

    private java.lang.Object[] updatedElementdetails;

    private java.lang.Integer xpos;

    private java.lang.Integer ypos;

    public ElementSOAPVO()
    {
    }

    /**
     * Field-by-field equality. The lock is on this instance only and is re-entrant, so a nested
     * call from the same thread gets through and is caught by __equalsCalc.
     */
    public synchronized boolean equals(java.lang.Object obj)
    {
        // Rejects null and every other type before the cast, so the cast on the next line cannot
        // fail.
        if (!(obj instanceof ElementSOAPVO))
        { return false; }
        ElementSOAPVO other = (ElementSOAPVO) obj;
        if (obj == null)
        { return false; }
        if (this == obj)
        { return true; }
        // A non-null value means an outer equals on this instance is still running in this thread.
        // The inner call then answers true only for the very object already being compared,
        // instead of recursing without end.
        if (__equalsCalc != null)
        { return (__equalsCalc == obj); }
        __equalsCalc = obj;
        boolean _equals;
        // For each field, both null counts as equal, this null with other non-null as unequal, and
        // otherwise this field's equals decides. Example: bgcolor "red" against null gives false,
        // and null against null moves on to elementNr. The && chain stops at the first mismatch.
        _equals = true && ((this.addedElementdetails == null && other.getAddedElementdetails() == null) ||
                           (this.addedElementdetails != null &&
                            java.util.Arrays.equals(this.addedElementdetails, other.getAddedElementdetails())))
                  && ((this.bgcolor == null && other.getBgcolor() == null) ||
                      (this.bgcolor != null &&
                       this.bgcolor.equals(other.getBgcolor()))) &&
                  ((this.elementNr == null && other.getElementNr() == null) ||
                   (this.elementNr != null &&
                    this.elementNr.equals(other.getElementNr()))) &&
                  ((this.elementPk == null && other.getElementPk() == null) ||
                   (this.elementPk != null &&
                    this.elementPk.equals(other.getElementPk()))) &&
                  ((this.elementdetails == null && other.getElementdetails() == null) ||
                   (this.elementdetails != null &&
                    java.util.Arrays.equals(this.elementdetails, other.getElementdetails()))) &&
                  ((this.elementform == null && other.getElementform() == null) ||
                   (this.elementform != null &&
                    this.elementform.equals(other.getElementform()))) &&
                  ((this.elementheight == null && other.getElementheight() == null) ||
                   (this.elementheight != null &&
                    this.elementheight.equals(other.getElementheight()))) &&
                  ((this.elementwidth == null && other.getElementwidth() == null) ||
                   (this.elementwidth != null &&
                    this.elementwidth.equals(other.getElementwidth()))) &&
                  ((this.label == null && other.getLabel() == null) ||
                   (this.label != null &&
                    this.label.equals(other.getLabel()))) &&
                  ((this.labelcolor == null && other.getLabelcolor() == null) ||
                   (this.labelcolor != null &&
                    this.labelcolor.equals(other.getLabelcolor()))) &&
                  ((this.marked == null && other.getMarked() == null) ||
                   (this.marked != null &&
                    this.marked.equals(other.getMarked()))) &&
                  ((this.pathway == null && other.getPathway() == null) ||
                   (this.pathway != null &&
                    this.pathway.equals(other.getPathway()))) &&
                  ((this.primaryKey == null && other.getPrimaryKey() == null) ||
                   (this.primaryKey != null &&
                    this.primaryKey.equals(other.getPrimaryKey()))) &&
                  ((this.removedElementdetails == null && other.getRemovedElementdetails() == null) ||
                   (this.removedElementdetails != null &&
                    java.util.Arrays.equals(this.removedElementdetails, other.getRemovedElementdetails()))) &&
                  ((this.tooltip == null && other.getTooltip() == null) ||
                   (this.tooltip != null &&
                    this.tooltip.equals(other.getTooltip()))) &&
                  ((this.updatedElementdetails == null && other.getUpdatedElementdetails() == null) ||
                   (this.updatedElementdetails != null &&
                    java.util.Arrays.equals(this.updatedElementdetails, other.getUpdatedElementdetails()))) &&
                  ((this.xpos == null && other.getXpos() == null) ||
                   (this.xpos != null &&
                    this.xpos.equals(other.getXpos()))) &&
                  ((this.ypos == null && other.getYpos() == null) ||
                   (this.ypos != null &&
                    this.ypos.equals(other.getYpos())));
        // Must be cleared before returning; if it stayed set, every later equals on this instance
        // would short-circuit to an identity test.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Re-entry flag for hashCode, set only while a hashCode call on this instance is running.
     */
    private boolean __hashCodeCalc = false;

    public java.lang.Object[] getAddedElementdetails()
    {
        return this.addedElementdetails;
    }

    public java.lang.String getBgcolor()
    {
        return this.bgcolor;
    }

    public java.lang.Integer getElementNr()
    {
        return this.elementNr;
    }

    public java.lang.Long getElementPk()
    {
        return this.elementPk;
    }

    public java.lang.Object[] getElementdetails()
    {
        return this.elementdetails;
    }

    public java.lang.Integer getElementform()
    {
        return this.elementform;
    }

    public java.lang.Integer getElementheight()
    {
        return this.elementheight;
    }

    public java.lang.Integer getElementwidth()
    {
        return this.elementwidth;
    }

    public java.lang.String getLabel()
    {
        return this.label;
    }

    public java.lang.String getLabelcolor()
    {
        return this.labelcolor;
    }

    public java.lang.Boolean getMarked()
    {
        return this.marked;
    }

    public at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO getPathway()
    {
        return this.pathway;
    }

    public java.lang.Long getPrimaryKey()
    {
        return this.primaryKey;
    }

    public java.lang.Object[] getRemovedElementdetails()
    {
        return this.removedElementdetails;
    }

    public java.lang.String getTooltip()
    {
        return this.tooltip;
    }

    public java.lang.Object[] getUpdatedElementdetails()
    {
        return this.updatedElementdetails;
    }

    public java.lang.Integer getXpos()
    {
        return this.xpos;
    }

    public java.lang.Integer getYpos()
    {
        return this.ypos;
    }

    /**
     * Sums the hash codes of all non-null fields onto a start value of 1, with int overflow
     * wrapping around. Example: bgcolor "a" (97), xpos 3, ypos 4, and everything else null gives 1
     * + 97 + 3 + 4 = 105.
     */
    public synchronized int hashCode()
    {
        // Re-entry through a loop in the object graph contributes 0 here instead of recursing
        // again.
        if (__hashCodeCalc)
        { return 0; }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getAddedElementdetails() != null)
        {
            // Array elements are plain summed, so their order does not change the hash: {"a","b"}
            // and {"b","a"} hash alike even though equals tells them apart. Null and nested array
            // elements are skipped.
            for (int i = 0; i < java.lang.reflect.Array.getLength(getAddedElementdetails()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getAddedElementdetails(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getBgcolor() != null)
        {
            _hashCode += getBgcolor().hashCode();
        }
        if (getElementNr() != null)
        {
            _hashCode += getElementNr().hashCode();
        }
        if (getElementPk() != null)
        {
            _hashCode += getElementPk().hashCode();
        }
        if (getElementdetails() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getElementdetails()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getElementdetails(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getElementform() != null)
        {
            _hashCode += getElementform().hashCode();
        }
        if (getElementheight() != null)
        {
            _hashCode += getElementheight().hashCode();
        }
        if (getElementwidth() != null)
        {
            _hashCode += getElementwidth().hashCode();
        }
        if (getLabel() != null)
        {
            _hashCode += getLabel().hashCode();
        }
        if (getLabelcolor() != null)
        {
            _hashCode += getLabelcolor().hashCode();
        }
        if (getMarked() != null)
        {
            _hashCode += getMarked().hashCode();
        }
        if (getPathway() != null)
        {
            _hashCode += getPathway().hashCode();
        }
        if (getPrimaryKey() != null)
        {
            _hashCode += getPrimaryKey().hashCode();
        }
        if (getRemovedElementdetails() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getRemovedElementdetails()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getRemovedElementdetails(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getTooltip() != null)
        {
            _hashCode += getTooltip().hashCode();
        }
        if (getUpdatedElementdetails() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getUpdatedElementdetails()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getUpdatedElementdetails(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getXpos() != null)
        {
            _hashCode += getXpos().hashCode();
        }
        if (getYpos() != null)
        {
            _hashCode += getYpos().hashCode();
        }
        // Cleared so the next call computes again; the hash is never cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    /**
     * Stores the caller's array as is, so later changes to that array show up in equals and
     * hashCode.
     */
    public void setAddedElementdetails(java.lang.Object[] addedElementdetails)
    {
        this.addedElementdetails = addedElementdetails;
    }

    public void setBgcolor(java.lang.String bgcolor)
    {
        this.bgcolor = bgcolor;
    }

    public void setElementNr(java.lang.Integer elementNr)
    {
        this.elementNr = elementNr;
    }

    public void setElementPk(java.lang.Long elementPk)
    {
        this.elementPk = elementPk;
    }

    public void setElementdetails(java.lang.Object[] elementdetails)
    {
        this.elementdetails = elementdetails;
    }

    public void setElementform(java.lang.Integer elementform)
    {
        this.elementform = elementform;
    }

    public void setElementheight(java.lang.Integer elementheight)
    {
        this.elementheight = elementheight;
    }

    public void setElementwidth(java.lang.Integer elementwidth)
    {
        this.elementwidth = elementwidth;
    }

    public void setLabel(java.lang.String label)
    {
        this.label = label;
    }

    public void setLabelcolor(java.lang.String labelcolor)
    {
        this.labelcolor = labelcolor;
    }

    public void setMarked(java.lang.Boolean marked)
    {
        this.marked = marked;
    }

    public void setPathway(at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO pathway)
    {
        this.pathway = pathway;
    }

    public void setPrimaryKey(java.lang.Long primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    public void setRemovedElementdetails(java.lang.Object[] removedElementdetails)
    {
        this.removedElementdetails = removedElementdetails;
    }

    public void setTooltip(java.lang.String tooltip)
    {
        this.tooltip = tooltip;
    }

    public void setUpdatedElementdetails(java.lang.Object[] updatedElementdetails)
    {
        this.updatedElementdetails = updatedElementdetails;
    }

    public void setXpos(java.lang.Integer xpos)
    {
        this.xpos = xpos;
    }

    public void setYpos(java.lang.Integer ypos)
    {
        this.ypos = ypos;
    }

    /**
     * Holds the object currently under comparison in equals, or null when no comparison is running
     * on this instance.
     */
    private java.lang.Object __equalsCalc = null;
}
