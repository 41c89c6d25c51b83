/*
 * Holds the descriptive data for one pathway element as a serializable bean: a no-argument
 * constructor and a plain getter and setter per field, with no validation, so any field may be
 * null. Values come in three kinds: eight Object[] fields, seven single untyped Object fields, and
 * typed String, Long and ElementSOAPVO fields. equals and hashCode both cover all twenty-six data
 * fields. Arrays are compared element by element, while the single Object fields fall back on the
 * held object's own equals and hashCode. Both methods are synchronized on this instance and
 * guarded against re-entry, which matters because pathwayElement can lead to an ElementSOAPVO
 * whose detail arrays hold this object again.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

/**
 * SOAP value object for the details of a pathway element.
 */
public class ElementdetailSOAPVO
    implements java.io.Serializable
{
    /**
     * One of eight Object[] fields, with the added, removed and updated variants of the accession
     * number and locus link arrays; equals compares them with Arrays.equals, and hashCode sums
     * their non-null, non-array elements.
     */
    private java.lang.Object[] accessionnumberNcbis;

    private java.lang.Object[] addedAccessionnumberNcbis;

    private java.lang.Object[] addedLocusLinks;

    /**
     * One of seven single Object fields compared through the held object's own equals. If such a
     * field holds an array, two separately built arrays with the same contents count as unequal,
     * since equals on an array is identity.
     */
    private java.lang.Object classification;

    private java.lang.Object descriptionclob;

    private java.lang.Long elementdetailPk;

    private java.lang.String genename;

    private java.lang.String link;

    private java.lang.String linkdescription;

    private java.lang.Object literature;

    private java.lang.Object location;

    private java.lang.Object[] locusLinks;

    private java.lang.String mmdbId;

    /**
     * Back-reference to the owning element. ElementSOAPVO.equals and hashCode walk its
     * elementdetails array, so if that array holds this object, calls cycle between the two
     * classes until a guard field stops them.
     */
    private at.ixdavan.genome.pathwaydb.soap.vo.ElementSOAPVO pathwayElement;

    /**
     * Compared and hashed on its own, next to elementdetailPk; a match on one key does not make
     * two objects equal when the other differs.
     */
    private java.lang.Long primaryKey;

    private java.lang.Object promotors;

    private java.lang.String protIdEnzyme;

    private java.lang.String protIdSwissprot;

    private java.lang.String proteinAccNrNcbi;

    private java.lang.Object references;

    private java.lang.Object[] removedAccessionnumberNcbis;

    private java.lang.Object[] removedLocusLinks;

    private java.lang.String symbolname;

    private java.lang.Object transcriptionfactors;

    private java.lang.Object[] updatedAccessionnumberNcbis;

    private java.lang.Object[] updatedLocusLinks;

    public ElementdetailSOAPVO()
    {
    }

    /**
     * Field-by-field equality over all twenty-six fields. It is synchronized on this instance with
     * a re-entrant lock, so a nested call from the same thread passes the lock and is caught by
     * __equalsCalc rather than blocking.
     */
    public synchronized boolean equals(java.lang.Object obj)
    {
        // Rejects null and foreign types first, so the cast below is always valid.
        if (!(obj instanceof ElementdetailSOAPVO))
        { return false; }
        ElementdetailSOAPVO other = (ElementdetailSOAPVO) obj;
        if (obj == null)
        { return false; }
        if (this == obj)
        { return true; }
        // Set only while an outer equals on this instance is running in this thread. Example:
        // a.equals(b) goes through pathwayElement into ElementSOAPVO, which compares its detail
        // arrays and calls a.equals(b) again; this line then answers b == b, true, so the loop
        // ends and the outer comparison decides.
        if (__equalsCalc != null)
        { return (__equalsCalc == obj); }
        // Marks the comparison as running before any field is compared, because the field
        // comparisons are what can lead back here.
        __equalsCalc = obj;
        boolean _equals;
        // Both null counts as equal, this null with other non-null as unequal, and otherwise this
        // field decides through its equals or Arrays.equals. Example: genename "abc" against "abc"
        // passes, and "abc" against null fails. Evaluation stops at the first failing field, so
        // fields further down the chain are then never compared or recursed into.
        _equals = true && ((this.accessionnumberNcbis == null && other.getAccessionnumberNcbis() == null) ||
                           (this.accessionnumberNcbis != null &&
                            java.util.Arrays.equals(this.accessionnumberNcbis, other.getAccessionnumberNcbis()))) &&
                  ((this.addedAccessionnumberNcbis == null && other.getAddedAccessionnumberNcbis() == null) ||
                   (this.addedAccessionnumberNcbis != null &&
                    java.util.Arrays.equals(this.addedAccessionnumberNcbis, other.getAddedAccessionnumberNcbis()))) &&
                  ((this.addedLocusLinks == null && other.getAddedLocusLinks() == null) ||
                   (this.addedLocusLinks != null &&
                    java.util.Arrays.equals(this.addedLocusLinks, other.getAddedLocusLinks()))) &&
                  ((this.classification == null && other.getClassification() == null) ||
                   (this.classification != null &&
                    this.classification.equals(other.getClassification()))) &&
                  ((this.descriptionclob == null && other.getDescriptionclob() == null) ||
                   (this.descriptionclob != null &&
                    this.descriptionclob.equals(other.getDescriptionclob()))) &&
                  ((this.elementdetailPk == null && other.getElementdetailPk() == null) ||
                   (this.elementdetailPk != null &&
                    this.elementdetailPk.equals(other.getElementdetailPk()))) &&
                  ((this.genename == null && other.getGenename() == null) ||
                   (this.genename != null &&
                    this.genename.equals(other.getGenename()))) &&
                  ((this.link == null && other.getLink() == null) ||
                   (this.link != null &&
                    this.link.equals(other.getLink()))) &&
                  ((this.linkdescription == null && other.getLinkdescription() == null) ||
                   (this.linkdescription != null &&
                    this.linkdescription.equals(other.getLinkdescription()))) &&
                  ((this.literature == null && other.getLiterature() == null) ||
                   (this.literature != null &&
                    this.literature.equals(other.getLiterature()))) &&
                  ((this.location == null && other.getLocation() == null) ||
                   (this.location != null &&
                    this.location.equals(other.getLocation()))) &&
                  ((this.locusLinks == null && other.getLocusLinks() == null) ||
                   (this.locusLinks != null &&
                    java.util.Arrays.equals(this.locusLinks, other.getLocusLinks()))) &&
                  ((this.mmdbId == null && other.getMmdbId() == null) ||
                   (this.mmdbId != null &&
                    this.mmdbId.equals(other.getMmdbId()))) &&
                  ((this.pathwayElement == null && other.getPathwayElement() == null) ||
                   (this.pathwayElement != null &&
                    this.pathwayElement.equals(other.getPathwayElement()))) &&
                  ((this.primaryKey == null && other.getPrimaryKey() == null) ||
                   (this.primaryKey != null &&
                    this.primaryKey.equals(other.getPrimaryKey()))) &&
                  ((this.promotors == null && other.getPromotors() == null) ||
                   (this.promotors != null &&
                    this.promotors.equals(other.getPromotors()))) &&
                  ((this.protIdEnzyme == null && other.getProtIdEnzyme() == null) ||
                   (this.protIdEnzyme != null &&
                    this.protIdEnzyme.equals(other.getProtIdEnzyme()))) &&
                  ((this.protIdSwissprot == null && other.getProtIdSwissprot() == null) ||
                   (this.protIdSwissprot != null &&
                    this.protIdSwissprot.equals(other.getProtIdSwissprot()))) &&
                  ((this.proteinAccNrNcbi == null && other.getProteinAccNrNcbi() == null) ||
                   (this.proteinAccNrNcbi != null &&
                    this.proteinAccNrNcbi.equals(other.getProteinAccNrNcbi()))) &&
                  ((this.references == null && other.getReferences() == null) ||
                   (this.references != null &&
                    this.references.equals(other.getReferences()))) &&
                  ((this.removedAccessionnumberNcbis == null && other.getRemovedAccessionnumberNcbis() == null) ||
                   (this.removedAccessionnumberNcbis != null &&
                    java.util.Arrays.equals(this.removedAccessionnumberNcbis, other.getRemovedAccessionnumberNcbis()))) &&
                  ((this.removedLocusLinks == null && other.getRemovedLocusLinks() == null) ||
                   (this.removedLocusLinks != null &&
                    java.util.Arrays.equals(this.removedLocusLinks, other.getRemovedLocusLinks()))) &&
                  ((this.symbolname == null && other.getSymbolname() == null) ||
                   (this.symbolname != null &&
                    this.symbolname.equals(other.getSymbolname()))) &&
                  ((this.transcriptionfactors == null && other.getTranscriptionfactors() == null) ||
                   (this.transcriptionfactors != null &&
                    this.transcriptionfactors.equals(other.getTranscriptionfactors()))) &&
                  ((this.updatedAccessionnumberNcbis == null && other.getUpdatedAccessionnumberNcbis() == null) ||
                   (this.updatedAccessionnumberNcbis != null &&
                    java.util.Arrays.equals(this.updatedAccessionnumberNcbis, other.getUpdatedAccessionnumberNcbis()))) &&
                  ((this.updatedLocusLinks == null && other.getUpdatedLocusLinks() == null) ||
                   (this.updatedLocusLinks != null &&
                    java.util.Arrays.equals(this.updatedLocusLinks, other.getUpdatedLocusLinks())));
        // Has to be reset before returning; if it stayed set, each later equals on this instance
        // would turn into an identity test against the stale object.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Re-entry flag for hashCode, true only during a running hashCode call on this instance.
     */
    private boolean __hashCodeCalc = false;

    public java.lang.Object[] getAccessionnumberNcbis()
    {
        return this.accessionnumberNcbis;
    }

    public java.lang.Object[] getAddedAccessionnumberNcbis()
    {
        return this.addedAccessionnumberNcbis;
    }

    public java.lang.Object[] getAddedLocusLinks()
    {
        return this.addedLocusLinks;
    }

    public java.lang.Object getClassification()
    {
        return this.classification;
    }

    public java.lang.Object getDescriptionclob()
    {
        return this.descriptionclob;
    }

    public java.lang.Long getElementdetailPk()
    {
        return this.elementdetailPk;
    }

    public java.lang.String getGenename()
    {
        return this.genename;
    }

    public java.lang.String getLink()
    {
        return this.link;
    }

    public java.lang.String getLinkdescription()
    {
        return this.linkdescription;
    }

    public java.lang.Object getLiterature()
    {
        return this.literature;
    }

    public java.lang.Object getLocation()
    {
        return this.location;
    }

    public java.lang.Object[] getLocusLinks()
    {
        return this.locusLinks;
    }

    public java.lang.String getMmdbId()
    {
        return this.mmdbId;
    }

    public at.ixdavan.genome.pathwaydb.soap.vo.ElementSOAPVO getPathwayElement()
    {
        return this.pathwayElement;
    }

    public java.lang.Long getPrimaryKey()
    {
        return this.primaryKey;
    }

    public java.lang.Object getPromotors()
    {
        return this.promotors;
    }

    public java.lang.String getProtIdEnzyme()
    {
        return this.protIdEnzyme;
    }

    public java.lang.String getProtIdSwissprot()
    {
        return this.protIdSwissprot;
    }

    public java.lang.String getProteinAccNrNcbi()
    {
        return this.proteinAccNrNcbi;
    }

    public java.lang.Object getReferences()
    {
        return this.references;
    }

    public java.lang.Object[] getRemovedAccessionnumberNcbis()
    {
        return this.removedAccessionnumberNcbis;
    }

    public java.lang.Object[] getRemovedLocusLinks()
    {
        return this.removedLocusLinks;
    }

    public java.lang.String getSymbolname()
    {
        return this.symbolname;
    }

    public java.lang.Object getTranscriptionfactors()
    {
        return this.transcriptionfactors;
    }

    public java.lang.Object[] getUpdatedAccessionnumberNcbis()
    {
        return this.updatedAccessionnumberNcbis;
    }

    public java.lang.Object[] getUpdatedLocusLinks()
    {
        return this.updatedLocusLinks;
    }

    /**
     * Adds each non-null field's hash code onto a start value of 1; int overflow wraps around.
     * Example: genename "a" (97) and elementdetailPk 5L (hash 5), with all else null, gives 1 + 97
     * + 5 = 103. Objects equal under equals get the same sum, since every field equals tests also
     * feeds in here.
     */
    public synchronized int hashCode()
    {
        // Returns 0 on re-entry, so when pathwayElement's hash walks back to this object through
        // its detail arrays, the back-reference adds nothing instead of recursing.
        if (__hashCodeCalc)
        { return 0; }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getAccessionnumberNcbis() != null)
        {
            // Reads the array through java.lang.reflect.Array, which also accepts any array type.
            // Example: {"a", null, new Object[0]} contributes 97, since nulls and nested arrays
            // are skipped. Element order does not affect the sum.
            for (int i = 0; i < java.lang.reflect.Array.getLength(getAccessionnumberNcbis()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getAccessionnumberNcbis(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getAddedAccessionnumberNcbis() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getAddedAccessionnumberNcbis()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getAddedAccessionnumberNcbis(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getAddedLocusLinks() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getAddedLocusLinks()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getAddedLocusLinks(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Single Object fields use the held object's own hashCode, so an array stored here hashes
        // by identity, consistent with the identity-based equals above.
        if (getClassification() != null)
        {
            _hashCode += getClassification().hashCode();
        }
        if (getDescriptionclob() != null)
        {
            _hashCode += getDescriptionclob().hashCode();
        }
        if (getElementdetailPk() != null)
        {
            _hashCode += getElementdetailPk().hashCode();
        }
        if (getGenename() != null)
        {
            _hashCode += getGenename().hashCode();
        }
        if (getLink() != null)
        {
            _hashCode += getLink().hashCode();
        }
        if (getLinkdescription() != null)
        {
            _hashCode += getLinkdescription().hashCode();
        }
        if (getLiterature() != null)
        {
            _hashCode += getLiterature().hashCode();
        }
        if (getLocation() != null)
        {
            _hashCode += getLocation().hashCode();
        }
        if (getLocusLinks() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getLocusLinks()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getLocusLinks(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMmdbId() != null)
        {
            _hashCode += getMmdbId().hashCode();
        }
        if (getPathwayElement() != null)
        {
            // Delegates to ElementSOAPVO.hashCode, which sums the hashes of its elementdetails
            // elements. If those include this object, the nested call hits the guard above and
            // yields 0.
            _hashCode += getPathwayElement().hashCode();
        }
        if (getPrimaryKey() != null)
        {
            _hashCode += getPrimaryKey().hashCode();
        }
        if (getPromotors() != null)
        {
            _hashCode += getPromotors().hashCode();
        }
        if (getProtIdEnzyme() != null)
        {
            _hashCode += getProtIdEnzyme().hashCode();
        }
        if (getProtIdSwissprot() != null)
        {
            _hashCode += getProtIdSwissprot().hashCode();
        }
        if (getProteinAccNrNcbi() != null)
        {
            _hashCode += getProteinAccNrNcbi().hashCode();
        }
        if (getReferences() != null)
        {
            _hashCode += getReferences().hashCode();
        }
        if (getRemovedAccessionnumberNcbis() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getRemovedAccessionnumberNcbis()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getRemovedAccessionnumberNcbis(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRemovedLocusLinks() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getRemovedLocusLinks()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getRemovedLocusLinks(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getSymbolname() != null)
        {
            _hashCode += getSymbolname().hashCode();
        }
        if (getTranscriptionfactors() != null)
        {
            _hashCode += getTranscriptionfactors().hashCode();
        }
        if (getUpdatedAccessionnumberNcbis() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getUpdatedAccessionnumberNcbis()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getUpdatedAccessionnumberNcbis(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getUpdatedLocusLinks() != null)
        {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getUpdatedLocusLinks()); i++)
            {
                java.lang.Object obj = java.lang.reflect.Array.get(getUpdatedLocusLinks(), i);
                if (obj != null &&
                    !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Reset so the next call computes afresh; nothing is cached between calls.
        __hashCodeCalc = false;
        return _hashCode;
    }

    /**
     * Keeps the passed array itself, not a copy, so later writes to it change equals and hashCode
     * results.
     */
    public void setAccessionnumberNcbis(java.lang.Object[] accessionnumberNcbis)
    {
        this.accessionnumberNcbis = accessionnumberNcbis;
    }

    public void setAddedAccessionnumberNcbis(java.lang.Object[] addedAccessionnumberNcbis)
    {
        this.addedAccessionnumberNcbis = addedAccessionnumberNcbis;
    }

    public void setAddedLocusLinks(java.lang.Object[] addedLocusLinks)
    {
        this.addedLocusLinks = addedLocusLinks;
    }

    public void setClassification(java.lang.Object classification)
    {
        this.classification = classification;
    }

    public void setDescriptionclob(java.lang.Object descriptionclob)
    {
        this.descriptionclob = descriptionclob;
    }

    public void setElementdetailPk(java.lang.Long elementdetailPk)
    {
        this.elementdetailPk = elementdetailPk;
    }

    public void setGenename(java.lang.String genename)
    {
        this.genename = genename;
    }

    public void setLink(java.lang.String link)
    {
        this.link = link;
    }

    public void setLinkdescription(java.lang.String linkdescription)
    {
        this.linkdescription = linkdescription;
    }

    public void setLiterature(java.lang.Object literature)
    {
        this.literature = literature;
    }

    public void setLocation(java.lang.Object location)
    {
        this.location = location;
    }

    public void setLocusLinks(java.lang.Object[] locusLinks)
    {
        this.locusLinks = locusLinks;
    }

    public void setMmdbId(java.lang.String mmdbId)
    {
        this.mmdbId = mmdbId;
    }

    /**
     * Sets the back-reference only; it does not add this object to the element's elementdetails
     * array, so callers keep the two sides consistent themselves.
     */
    public void setPathwayElement(at.ixdavan.genome.pathwaydb.soap.vo.ElementSOAPVO pathwayElement)
    {
        this.pathwayElement = pathwayElement;
    }

    public void setPrimaryKey(java.lang.Long primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    public void setPromotors(java.lang.Object promotors)
    {
        this.promotors = promotors;
    }

    public void setProtIdEnzyme(java.lang.String protIdEnzyme)
    {
        this.protIdEnzyme = protIdEnzyme;
    }

    public void setProtIdSwissprot(java.lang.String protIdSwissprot)
    {
        this.protIdSwissprot = protIdSwissprot;
    }

    public void setProteinAccNrNcbi(java.lang.String proteinAccNrNcbi)
    {
        this.proteinAccNrNcbi = proteinAccNrNcbi;
    }

    public void setReferences(java.lang.Object references)
    {
        this.references = references;
    }

    public void setRemovedAccessionnumberNcbis(java.lang.Object[] removedAccessionnumberNcbis)
    {
        this.removedAccessionnumberNcbis = removedAccessionnumberNcbis;
    }

    public void setRemovedLocusLinks(java.lang.Object[] removedLocusLinks)
    {
        this.removedLocusLinks = removedLocusLinks;
    }

    public void setSymbolname(java.lang.String symbolname)
    {
        this.symbolname = symbolname;
    }

    public void setTranscriptionfactors(java.lang.Object transcriptionfactors)
    {
        this.transcriptionfactors = transcriptionfactors;
    }

    public void setUpdatedAccessionnumberNcbis(java.lang.Object[] updatedAccessionnumberNcbis)
    {
        this.updatedAccessionnumberNcbis = updatedAccessionnumberNcbis;
    }

    public void setUpdatedLocusLinks(java.lang.Object[] updatedLocusLinks)
    {
        this.updatedLocusLinks = updatedLocusLinks;
    }

    /**
     * Holds the object under comparison while equals runs on this instance, and null at all other
     * times.
     */
    private java.lang.Object __equalsCalc = null;
}
