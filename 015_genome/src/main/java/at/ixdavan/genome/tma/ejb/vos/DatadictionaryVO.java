/*
 * Holds one data dictionary entry as a serializable value object: five scalar fields, each paired
 * with a flag that records it was assigned, plus 19 relation collections of other value objects.
 * Each relation has its own change log of added, removed and updated lists. The typed add, remove
 * and update methods keep a relation and its log in step; a caller reads the log through the
 * getters, then resets it with the matching clean method. The copy constructor and the copyFrom
 * methods share relation collections by reference, so two instances can change one list. Equality
 * needs an assigned id on both sides, then compares the id and all relation collections, never the
 * other four scalars.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object for a data dictionary entry.
 */
public class DatadictionaryVO
        implements Serializable
{
    /**
     * Identifier that equals compares and hashCode mixes in first. Its flag below is what
     * hasIdentity reports, so an instance whose id was never assigned equals only itself.
     */
    private Long dataId;
    /**
     * Set true by setDataId, setPrimaryKey and both non-default constructors, even when the id
     * passed is null. No method resets it to false, so identity, once gained, is kept.
     */
    private boolean dataIdHasBeenSet = false;
    /**
     * Like the three string fields below, it takes part in toString but not in equals or hashCode,
     * so two entries that differ only here compare equal and hash alike.
     */
    private Integer disable;
    /**
     * Each scalar field has a companion flag set by its setter. Inside the class only the dataId
     * flag is read, by hasIdentity; the others are exposed through their HasBeenSet methods.
     */
    private boolean disableHasBeenSet = false;
    private String datatype;
    private boolean datatypeHasBeenSet = false;
    private String datavalue;
    private boolean datavalueHasBeenSet = false;
    private String datadescription;
    private boolean datadescriptionHasBeenSet = false;
    /**
     * First of the 19 relation collections. Each starts as an empty ArrayList, so add and clear
     * work without a null check. A setter may replace one with any Collection, or with null, after
     * which add, remove and clear on it throw NullPointerException.
     */
    private Collection TissueSpeciess = new ArrayList();
    private boolean TissueSpeciessHasBeenSet = false;
    private Collection SectionMicrotometypes = new ArrayList();
    private boolean SectionMicrotometypesHasBeenSet = false;
    private Collection SectionParaffintypes = new ArrayList();
    private boolean SectionParaffintypesHasBeenSet = false;
    private Collection SectionSlidetypes = new ArrayList();
    private boolean SectionSlidetypesHasBeenSet = false;
    private Collection ArrayblockCustomers = new ArrayList();
    private boolean ArrayblockCustomersHasBeenSet = false;
    private Collection SectionimageDeyingmethods = new ArrayList();
    private boolean SectionimageDeyingmethodsHasBeenSet = false;
    private Collection SectionCustomers = new ArrayList();
    private boolean SectionCustomersHasBeenSet = false;
    private Collection StainingColors = new ArrayList();
    private boolean StainingColorsHasBeenSet = false;
    private Collection AntibodyCompanys = new ArrayList();
    private boolean AntibodyCompanysHasBeenSet = false;
    private Collection AntibodyIgtypes = new ArrayList();
    private boolean AntibodyIgtypesHasBeenSet = false;
    private Collection AntibodySpeciess = new ArrayList();
    private boolean AntibodySpeciessHasBeenSet = false;
    private Collection DonorPersons = new ArrayList();
    private boolean DonorPersonsHasBeenSet = false;
    private Collection SectionimageCapturedBys = new ArrayList();
    private boolean SectionimageCapturedBysHasBeenSet = false;
    private Collection SectionCutters = new ArrayList();
    private boolean SectionCuttersHasBeenSet = false;
    private Collection SectionPersons = new ArrayList();
    private boolean SectionPersonsHasBeenSet = false;
    private Collection AntibodyTypes = new ArrayList();
    private boolean AntibodyTypesHasBeenSet = false;
    private Collection DonorimageCapturedBys = new ArrayList();
    private boolean DonorimageCapturedBysHasBeenSet = false;
    private Collection TissueSites = new ArrayList();
    private boolean TissueSitesHasBeenSet = false;
    private Collection TissueSources = new ArrayList();
    private boolean TissueSourcesHasBeenSet = false;
    /**
     * Cached primary key, filled from dataId by the two field-copying constructors and by
     * setPrimaryKey. setDataId alone does not touch it: after setDataId(9) on an entry built with
     * id 4, getPrimaryKey still returns 4 while getDataId returns 9.
     */
    private Long pk;

    /**
     * Leaves every flag false and pk null, so the result has no identity: equals returns true only
     * for the same reference until setDataId or setPrimaryKey is called. The relation collections
     * and change logs start empty from their field initializers.
     */
    public DatadictionaryVO()
    {
    }

    /**
     * Marks all five scalar flags true whatever the arguments are. So new DatadictionaryVO(null,
     * null, null, null, null) still has identity, and it equals another such instance as long as
     * both have equal relation collections.
     */
    public DatadictionaryVO(Long dataId, Integer disable, String datatype, String datavalue, String datadescription)
    {
        this.dataId = dataId;
        this.dataIdHasBeenSet = true;
        this.disable = disable;
        this.disableHasBeenSet = true;
        this.datatype = datatype;
        this.datatypeHasBeenSet = true;
        this.datavalue = datavalue;
        this.datavalueHasBeenSet = true;
        this.datadescription = datadescription;
        this.datadescriptionHasBeenSet = true;
        // Must come after the dataId assignment, otherwise pk would be null. The relation
        // collections are left as the empty lists from the field initializers.
        this.pk = getDataId();
    }

    /**
     * Copies the scalars and sets their flags true regardless of the flags of otherValue, so a
     * copy of an entry that had no identity gains one. A null otherValue throws
     * NullPointerException at the first field read.
     */
    public DatadictionaryVO(DatadictionaryVO otherValue)
    {
        this.dataId = otherValue.dataId;
        this.dataIdHasBeenSet = true;
        this.disable = otherValue.disable;
        this.disableHasBeenSet = true;
        this.datatype = otherValue.datatype;
        this.datatypeHasBeenSet = true;
        this.datavalue = otherValue.datavalue;
        this.datavalueHasBeenSet = true;
        this.datadescription = otherValue.datadescription;
        this.datadescriptionHasBeenSet = true;
        // The relation collections are assigned by reference, not copied: adding through either
        // instance changes both, and a clear on one empties the other. The change logs are not
        // carried over, so the copy starts with its own empty added, removed and updated lists.
        this.TissueSpeciess = otherValue.TissueSpeciess;
        this.SectionMicrotometypes = otherValue.SectionMicrotometypes;
        this.SectionParaffintypes = otherValue.SectionParaffintypes;
        this.SectionSlidetypes = otherValue.SectionSlidetypes;
        this.ArrayblockCustomers = otherValue.ArrayblockCustomers;
        this.SectionimageDeyingmethods = otherValue.SectionimageDeyingmethods;
        this.SectionCustomers = otherValue.SectionCustomers;
        this.StainingColors = otherValue.StainingColors;
        this.AntibodyCompanys = otherValue.AntibodyCompanys;
        this.AntibodyIgtypes = otherValue.AntibodyIgtypes;
        this.AntibodySpeciess = otherValue.AntibodySpeciess;
        this.DonorPersons = otherValue.DonorPersons;
        this.SectionimageCapturedBys = otherValue.SectionimageCapturedBys;
        this.SectionCutters = otherValue.SectionCutters;
        this.SectionPersons = otherValue.SectionPersons;
        this.AntibodyTypes = otherValue.AntibodyTypes;
        this.DonorimageCapturedBys = otherValue.DonorimageCapturedBys;
        this.TissueSites = otherValue.TissueSites;
        this.TissueSources = otherValue.TissueSources;
        // Takes the copied dataId, so pk follows otherValue.dataId rather than otherValue.pk. The
        // two can differ when setDataId was called on the source after it was built.
        this.pk = getDataId();
    }

    /**
     * May lag behind getDataId when only setDataId was used; setPrimaryKey and the field-copying
     * constructors are the only writers.
     */
    public Long getPrimaryKey()
    {
        return pk;
    }

    /**
     * Keeps pk and dataId in step and, through setDataId, gives the entry identity. Use this
     * rather than setDataId when getPrimaryKey must reflect the new id.
     */
    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        setDataId(pk);
    }

    public Long getDataId()
    {
        return dataId;
    }

    /**
     * Changing the id changes hashCode and equals. An entry already held in a hash-based set or
     * map should be taken out before this call and put back after it.
     */
    public void setDataId(Long dataId)
    {
        this.dataId = dataId;
        this.dataIdHasBeenSet = true;
    }

    /**
     * Reports the same flag hasIdentity uses. It is true after any assignment, including an
     * assignment of null.
     */
    public boolean dataIdHasBeenSet()
    {
        return dataIdHasBeenSet;
    }

    public Integer getDisable()
    {
        return disable;
    }

    /**
     * Sets the flag even for null, so disableHasBeenSet tells a caller that a value was assigned,
     * not that it is non-null.
     */
    public void setDisable(Integer disable)
    {
        this.disable = disable;
        this.disableHasBeenSet = true;
    }

    public boolean disableHasBeenSet()
    {
        return disableHasBeenSet;
    }

    public String getDatatype()
    {
        return datatype;
    }

    /**
     * The type is not part of equality or hashing, so changing it on an entry held in a set
     * neither moves nor duplicates that entry.
     */
    public void setDatatype(String datatype)
    {
        this.datatype = datatype;
        this.datatypeHasBeenSet = true;
    }

    public boolean datatypeHasBeenSet()
    {
        return datatypeHasBeenSet;
    }

    public String getDatavalue()
    {
        return datavalue;
    }

    public void setDatavalue(String datavalue)
    {
        this.datavalue = datavalue;
        this.datavalueHasBeenSet = true;
    }

    public boolean datavalueHasBeenSet()
    {
        return datavalueHasBeenSet;
    }

    public String getDatadescription()
    {
        return datadescription;
    }

    public void setDatadescription(String datadescription)
    {
        this.datadescription = datadescription;
        this.datadescriptionHasBeenSet = true;
    }

    public boolean datadescriptionHasBeenSet()
    {
        return datadescriptionHasBeenSet;
    }

    /**
     * Change log for the TissueSpeciess relation. addTissueSpecies, removeTissueSpecies and
     * updateTissueSpecies fill these three lists so a caller can apply just the differences;
     * cleanTissueSpecies resets them afterwards. They are protected and non-final, so subclasses
     * may read or replace them.
     */
    protected Collection addedTissueSpeciess = new ArrayList();
    protected Collection removedTissueSpeciess = new ArrayList();
    protected Collection updatedTissueSpeciess = new ArrayList();

    /**
     * Returns the live list, not a copy. Elements added through it skip the de-duplication that
     * addTissueSpecies performs.
     */
    public Collection getAddedTissueSpeciess()
    {
        return addedTissueSpeciess;
    }

    public Collection getRemovedTissueSpeciess()
    {
        return removedTissueSpeciess;
    }

    public Collection getUpdatedTissueSpeciess()
    {
        return updatedTissueSpeciess;
    }

    /**
     * Copies the elements into the existing list instead of keeping the argument, so later changes
     * to the argument are not seen here. A null argument throws NullPointerException after the
     * list has already been cleared. Passing the list returned by getAddedTissueSpeciess empties
     * it: clear runs first, then addAll finds nothing to add.
     */
    public void setAddedTissueSpeciess(Collection addedTissueSpeciess)
    {
        this.addedTissueSpeciess.clear();
        this.addedTissueSpeciess.addAll(addedTissueSpeciess);
    }

    public void setRemovedTissueSpeciess(Collection removedTissueSpeciess)
    {
        this.removedTissueSpeciess.clear();
        this.removedTissueSpeciess.addAll(removedTissueSpeciess);
    }

    public void setUpdatedTissueSpeciess(Collection updatedTissueSpeciess)
    {
        this.updatedTissueSpeciess.clear();
        this.updatedTissueSpeciess.addAll(updatedTissueSpeciess);
    }

    /**
     * Returns the live relation. After the copy constructor or copyTissueSpeciessFrom it is the
     * same object that the other instance holds.
     */
    public Collection getTissueSpeciess()
    {
        return TissueSpeciess;
    }

    /**
     * Keeps the given reference and leaves the change log alone, so replacing the relation this
     * way records nothing as added or removed.
     */
    public void setTissueSpeciess(Collection TissueSpeciess)
    {
        this.TissueSpeciess = TissueSpeciess;
    }

    /**
     * Empties the relation in place without logging anything in removedTissueSpeciess. It also
     * empties the relation for any other instance that shares the same collection object.
     */
    public void clearTissueSpeciess()
    {
        TissueSpeciess.clear();
    }

    /**
     * With the default ArrayList the relation accepts duplicates, but the added log takes the
     * object at most once, judged by its equals. Example: adding t twice leaves the relation with
     * two entries and the added log with one.
     */
    public void addTissueSpecies(TissueVO added)
    {
        this.TissueSpeciess.add(added);
        if (!addedTissueSpeciess.contains(added))
        {
            addedTissueSpeciess.add(added);
        }
    }

    /**
     * Takes one matching occurrence out of the relation, logs the object as removed whether or not
     * it was present, and withdraws it from the added and updated logs. Example:
     * addTissueSpecies(t) then removeTissueSpecies(t) leaves t out of the added log but in the
     * removed log.
     */
    public void removeTissueSpecies(TissueVO removed)
    {
        this.TissueSpeciess.remove(removed);
        removedTissueSpeciess.add(removed);
        // Objects enter the added and updated logs once each when these methods are used, so a
        // single remove is enough to withdraw them.
        if (addedTissueSpeciess.contains(removed))
        {
            addedTissueSpeciess.remove(removed);
        }
        if (updatedTissueSpeciess.contains(removed))
        {
            updatedTissueSpeciess.remove(removed);
        }
    }

    /**
     * Logs an object as updated only when it is neither already updated nor in the added log, so
     * it appears in at most one of those two lists. The relation itself is not touched, and the
     * removed log is not consulted, so updating after removing leaves the object in both the
     * removed and updated logs.
     */
    public void updateTissueSpecies(TissueVO updated)
    {
        if (!updatedTissueSpeciess.contains(updated) && !addedTissueSpeciess.contains(updated))
        {
            updatedTissueSpeciess.add(updated);
        }
    }

    /**
     * Replaces the three logs with new lists rather than clearing them, so a list obtained earlier
     * from a getter keeps its old contents. Call this only once the changes have been read, or
     * they are lost. The relation itself stays as it is.
     */
    public void cleanTissueSpecies()
    {
        addedTissueSpeciess = new ArrayList();
        removedTissueSpeciess = new ArrayList();
        updatedTissueSpeciess = new ArrayList();
    }

    /**
     * Shares the collection of from by reference, so later adds or clears through either instance
     * show in both. The change log is not copied, and a null from throws NullPointerException.
     */
    public void copyTissueSpeciessFrom(DatadictionaryVO from)
    {
        this.TissueSpeciess = from.TissueSpeciess;
    }

    /**
     * Change log for SectionMicrotometypes, kept the same way as for TissueSpeciess. It is
     * independent of the other relations, so a SectionVO added here and also to SectionCustomers
     * appears in both added logs.
     */
    protected Collection addedSectionMicrotometypes = new ArrayList();
    protected Collection removedSectionMicrotometypes = new ArrayList();
    protected Collection updatedSectionMicrotometypes = new ArrayList();

    public Collection getAddedSectionMicrotometypes()
    {
        return addedSectionMicrotometypes;
    }

    public Collection getRemovedSectionMicrotometypes()
    {
        return removedSectionMicrotometypes;
    }

    public Collection getUpdatedSectionMicrotometypes()
    {
        return updatedSectionMicrotometypes;
    }

    /**
     * Example: with the added log holding [a], calling this with [b, c] leaves [b, c]. The old a
     * is dropped because the list is cleared first.
     */
    public void setAddedSectionMicrotometypes(Collection addedSectionMicrotometypes)
    {
        this.addedSectionMicrotometypes.clear();
        this.addedSectionMicrotometypes.addAll(addedSectionMicrotometypes);
    }

    public void setRemovedSectionMicrotometypes(Collection removedSectionMicrotometypes)
    {
        this.removedSectionMicrotometypes.clear();
        this.removedSectionMicrotometypes.addAll(removedSectionMicrotometypes);
    }

    public void setUpdatedSectionMicrotometypes(Collection updatedSectionMicrotometypes)
    {
        this.updatedSectionMicrotometypes.clear();
        this.updatedSectionMicrotometypes.addAll(updatedSectionMicrotometypes);
    }

    public Collection getSectionMicrotometypes()
    {
        return SectionMicrotometypes;
    }

    public void setSectionMicrotometypes(Collection SectionMicrotometypes)
    {
        this.SectionMicrotometypes = SectionMicrotometypes;
    }

    public void clearSectionMicrotometypes()
    {
        SectionMicrotometypes.clear();
    }

    /**
     * The log check uses contains, so its cost grows with the size of the added log; the relation
     * itself is appended to without any check.
     */
    public void addSectionMicrotometype(SectionVO added)
    {
        this.SectionMicrotometypes.add(added);
        if (!addedSectionMicrotometypes.contains(added))
        {
            addedSectionMicrotometypes.add(added);
        }
    }

    /**
     * Example: with s already in the relation and then updated, removing it leaves the removed log
     * [s] and the updated log [], so a caller applying the logs deletes s without also updating
     * it.
     */
    public void removeSectionMicrotometype(SectionVO removed)
    {
        this.SectionMicrotometypes.remove(removed);
        removedSectionMicrotometypes.add(removed);
        if (addedSectionMicrotometypes.contains(removed))
        {
            addedSectionMicrotometypes.remove(removed);
        }
        if (updatedSectionMicrotometypes.contains(removed))
        {
            updatedSectionMicrotometypes.remove(removed);
        }
    }

    /**
     * Example: addSectionMicrotometype(s) followed by this call with s leaves added [s] and
     * updated [], because s is already in the added log.
     */
    public void updateSectionMicrotometype(SectionVO updated)
    {
        if (!updatedSectionMicrotometypes.contains(updated) && !addedSectionMicrotometypes.contains(updated))
        {
            updatedSectionMicrotometypes.add(updated);
        }
    }

    /**
     * Named in the singular, unlike its getters. It resets only the three logs of this relation.
     */
    public void cleanSectionMicrotometype()
    {
        addedSectionMicrotometypes = new ArrayList();
        removedSectionMicrotometypes = new ArrayList();
        updatedSectionMicrotometypes = new ArrayList();
    }

    public void copySectionMicrotometypesFrom(DatadictionaryVO from)
    {
        this.SectionMicrotometypes = from.SectionMicrotometypes;
    }

    /**
     * Change log for SectionParaffintypes, filled by the add, remove and update methods below and
     * reset by cleanSectionParaffintype.
     */
    protected Collection addedSectionParaffintypes = new ArrayList();
    protected Collection removedSectionParaffintypes = new ArrayList();
    protected Collection updatedSectionParaffintypes = new ArrayList();

    public Collection getAddedSectionParaffintypes()
    {
        return addedSectionParaffintypes;
    }

    public Collection getRemovedSectionParaffintypes()
    {
        return removedSectionParaffintypes;
    }

    public Collection getUpdatedSectionParaffintypes()
    {
        return updatedSectionParaffintypes;
    }

    /**
     * A null argument throws NullPointerException from addAll, but only after clear has run, so
     * the previous contents are lost either way.
     */
    public void setAddedSectionParaffintypes(Collection addedSectionParaffintypes)
    {
        this.addedSectionParaffintypes.clear();
        this.addedSectionParaffintypes.addAll(addedSectionParaffintypes);
    }

    public void setRemovedSectionParaffintypes(Collection removedSectionParaffintypes)
    {
        this.removedSectionParaffintypes.clear();
        this.removedSectionParaffintypes.addAll(removedSectionParaffintypes);
    }

    public void setUpdatedSectionParaffintypes(Collection updatedSectionParaffintypes)
    {
        this.updatedSectionParaffintypes.clear();
        this.updatedSectionParaffintypes.addAll(updatedSectionParaffintypes);
    }

    public Collection getSectionParaffintypes()
    {
        return SectionParaffintypes;
    }

    public void setSectionParaffintypes(Collection SectionParaffintypes)
    {
        this.SectionParaffintypes = SectionParaffintypes;
    }

    public void clearSectionParaffintypes()
    {
        SectionParaffintypes.clear();
    }

    /**
     * Example: with the relation empty, adding p and then q gives the relation [p, q] and the
     * added log [p, q], both in call order.
     */
    public void addSectionParaffintype(SectionVO added)
    {
        this.SectionParaffintypes.add(added);
        if (!addedSectionParaffintypes.contains(added))
        {
            addedSectionParaffintypes.add(added);
        }
    }

    /**
     * Calling this twice for the same p appends p to the removed log twice, because that list has
     * no contains check.
     */
    public void removeSectionParaffintype(SectionVO removed)
    {
        this.SectionParaffintypes.remove(removed);
        removedSectionParaffintypes.add(removed);
        if (addedSectionParaffintypes.contains(removed))
        {
            addedSectionParaffintypes.remove(removed);
        }
        if (updatedSectionParaffintypes.contains(removed))
        {
            updatedSectionParaffintypes.remove(removed);
        }
    }

    public void updateSectionParaffintype(SectionVO updated)
    {
        if (!updatedSectionParaffintypes.contains(updated) && !addedSectionParaffintypes.contains(updated))
        {
            updatedSectionParaffintypes.add(updated);
        }
    }

    /**
     * Existing references to the old logs stay valid but no longer change when later add, remove
     * or update calls are made.
     */
    public void cleanSectionParaffintype()
    {
        addedSectionParaffintypes = new ArrayList();
        removedSectionParaffintypes = new ArrayList();
        updatedSectionParaffintypes = new ArrayList();
    }

    /**
     * Any pending log entries in this instance stay as they are; only the relation reference is
     * taken over.
     */
    public void copySectionParaffintypesFrom(DatadictionaryVO from)
    {
        this.SectionParaffintypes = from.SectionParaffintypes;
    }

    /**
     * Change log for SectionSlidetypes, kept in step with the relation by the typed methods below.
     */
    protected Collection addedSectionSlidetypes = new ArrayList();
    protected Collection removedSectionSlidetypes = new ArrayList();
    protected Collection updatedSectionSlidetypes = new ArrayList();

    public Collection getAddedSectionSlidetypes()
    {
        return addedSectionSlidetypes;
    }

    public Collection getRemovedSectionSlidetypes()
    {
        return removedSectionSlidetypes;
    }

    public Collection getUpdatedSectionSlidetypes()
    {
        return updatedSectionSlidetypes;
    }

    /**
     * The argument is copied element by element, so the caller may reuse or change its collection
     * afterwards without affecting this log.
     */
    public void setAddedSectionSlidetypes(Collection addedSectionSlidetypes)
    {
        this.addedSectionSlidetypes.clear();
        this.addedSectionSlidetypes.addAll(addedSectionSlidetypes);
    }

    public void setRemovedSectionSlidetypes(Collection removedSectionSlidetypes)
    {
        this.removedSectionSlidetypes.clear();
        this.removedSectionSlidetypes.addAll(removedSectionSlidetypes);
    }

    public void setUpdatedSectionSlidetypes(Collection updatedSectionSlidetypes)
    {
        this.updatedSectionSlidetypes.clear();
        this.updatedSectionSlidetypes.addAll(updatedSectionSlidetypes);
    }

    public Collection getSectionSlidetypes()
    {
        return SectionSlidetypes;
    }

    public void setSectionSlidetypes(Collection SectionSlidetypes)
    {
        this.SectionSlidetypes = SectionSlidetypes;
    }

    /**
     * Emptying the relation leaves the added log untouched, so objects added earlier are still
     * reported as added although no longer in the relation.
     */
    public void clearSectionSlidetypes()
    {
        SectionSlidetypes.clear();
    }

    public void addSectionSlidetype(SectionVO added)
    {
        this.SectionSlidetypes.add(added);
        if (!addedSectionSlidetypes.contains(added))
        {
            addedSectionSlidetypes.add(added);
        }
    }

    /**
     * An object that was only ever added and is now removed still ends up in the removed log. A
     * consumer that reads both logs sees it there, and not among the additions.
     */
    public void removeSectionSlidetype(SectionVO removed)
    {
        this.SectionSlidetypes.remove(removed);
        removedSectionSlidetypes.add(removed);
        if (addedSectionSlidetypes.contains(removed))
        {
            addedSectionSlidetypes.remove(removed);
        }
        if (updatedSectionSlidetypes.contains(removed))
        {
            updatedSectionSlidetypes.remove(removed);
        }
    }

    /**
     * Only the log changes here; the relation must already hold the object if the update is to
     * match something in it.
     */
    public void updateSectionSlidetype(SectionVO updated)
    {
        if (!updatedSectionSlidetypes.contains(updated) && !addedSectionSlidetypes.contains(updated))
        {
            updatedSectionSlidetypes.add(updated);
        }
    }

    public void cleanSectionSlidetype()
    {
        addedSectionSlidetypes = new ArrayList();
        removedSectionSlidetypes = new ArrayList();
        updatedSectionSlidetypes = new ArrayList();
    }

    public void copySectionSlidetypesFrom(DatadictionaryVO from)
    {
        this.SectionSlidetypes = from.SectionSlidetypes;
    }

    /**
     * Change log for ArrayblockCustomers, whose elements are ArrayblockVO objects; it works like
     * the other relation logs.
     */
    protected Collection addedArrayblockCustomers = new ArrayList();
    protected Collection removedArrayblockCustomers = new ArrayList();
    protected Collection updatedArrayblockCustomers = new ArrayList();

    public Collection getAddedArrayblockCustomers()
    {
        return addedArrayblockCustomers;
    }

    public Collection getRemovedArrayblockCustomers()
    {
        return removedArrayblockCustomers;
    }

    public Collection getUpdatedArrayblockCustomers()
    {
        return updatedArrayblockCustomers;
    }

    /**
     * Replacing the log this way bypasses the duplicate check in addArrayblockCustomer, so the log
     * may hold duplicates when the argument does.
     */
    public void setAddedArrayblockCustomers(Collection addedArrayblockCustomers)
    {
        this.addedArrayblockCustomers.clear();
        this.addedArrayblockCustomers.addAll(addedArrayblockCustomers);
    }

    public void setRemovedArrayblockCustomers(Collection removedArrayblockCustomers)
    {
        this.removedArrayblockCustomers.clear();
        this.removedArrayblockCustomers.addAll(removedArrayblockCustomers);
    }

    public void setUpdatedArrayblockCustomers(Collection updatedArrayblockCustomers)
    {
        this.updatedArrayblockCustomers.clear();
        this.updatedArrayblockCustomers.addAll(updatedArrayblockCustomers);
    }

    /**
     * Returns null if setArrayblockCustomers was given null. equals, isIdentical and hashCode
     * handle that case, but the add and remove methods do not.
     */
    public Collection getArrayblockCustomers()
    {
        return ArrayblockCustomers;
    }

    public void setArrayblockCustomers(Collection ArrayblockCustomers)
    {
        this.ArrayblockCustomers = ArrayblockCustomers;
    }

    public void clearArrayblockCustomers()
    {
        ArrayblockCustomers.clear();
    }

    /**
     * Example: adding a1, a2 and a1 again gives the relation [a1, a2, a1] and the added log [a1,
     * a2].
     */
    public void addArrayblockCustomer(ArrayblockVO added)
    {
        this.ArrayblockCustomers.add(added);
        if (!addedArrayblockCustomers.contains(added))
        {
            addedArrayblockCustomers.add(added);
        }
    }

    /**
     * Removes the first occurrence only: with the relation [a1, a2, a1], removing a1 leaves [a2,
     * a1] while a1 is logged as removed once.
     */
    public void removeArrayblockCustomer(ArrayblockVO removed)
    {
        this.ArrayblockCustomers.remove(removed);
        removedArrayblockCustomers.add(removed);
        if (addedArrayblockCustomers.contains(removed))
        {
            addedArrayblockCustomers.remove(removed);
        }
        if (updatedArrayblockCustomers.contains(removed))
        {
            updatedArrayblockCustomers.remove(removed);
        }
    }

    public void updateArrayblockCustomer(ArrayblockVO updated)
    {
        if (!updatedArrayblockCustomers.contains(updated) && !addedArrayblockCustomers.contains(updated))
        {
            updatedArrayblockCustomers.add(updated);
        }
    }

    /**
     * Afterwards the getters return three new empty lists, distinct from any returned before.
     */
    public void cleanArrayblockCustomer()
    {
        addedArrayblockCustomers = new ArrayList();
        removedArrayblockCustomers = new ArrayList();
        updatedArrayblockCustomers = new ArrayList();
    }

    public void copyArrayblockCustomersFrom(DatadictionaryVO from)
    {
        this.ArrayblockCustomers = from.ArrayblockCustomers;
    }

    /**
     * Change log for SectionimageDeyingmethods. Its elements share the SectionimageVO type with
     * SectionimageCapturedBys, but the two relations keep separate logs.
     */
    protected Collection addedSectionimageDeyingmethods = new ArrayList();
    protected Collection removedSectionimageDeyingmethods = new ArrayList();
    protected Collection updatedSectionimageDeyingmethods = new ArrayList();

    public Collection getAddedSectionimageDeyingmethods()
    {
        return addedSectionimageDeyingmethods;
    }

    public Collection getRemovedSectionimageDeyingmethods()
    {
        return removedSectionimageDeyingmethods;
    }

    public Collection getUpdatedSectionimageDeyingmethods()
    {
        return updatedSectionimageDeyingmethods;
    }

    /**
     * Like the other log setters, this keeps its own list object, so a reference taken earlier
     * from getAddedSectionimageDeyingmethods sees the new contents.
     */
    public void setAddedSectionimageDeyingmethods(Collection addedSectionimageDeyingmethods)
    {
        this.addedSectionimageDeyingmethods.clear();
        this.addedSectionimageDeyingmethods.addAll(addedSectionimageDeyingmethods);
    }

    public void setRemovedSectionimageDeyingmethods(Collection removedSectionimageDeyingmethods)
    {
        this.removedSectionimageDeyingmethods.clear();
        this.removedSectionimageDeyingmethods.addAll(removedSectionimageDeyingmethods);
    }

    public void setUpdatedSectionimageDeyingmethods(Collection updatedSectionimageDeyingmethods)
    {
        this.updatedSectionimageDeyingmethods.clear();
        this.updatedSectionimageDeyingmethods.addAll(updatedSectionimageDeyingmethods);
    }

    public Collection getSectionimageDeyingmethods()
    {
        return SectionimageDeyingmethods;
    }

    public void setSectionimageDeyingmethods(Collection SectionimageDeyingmethods)
    {
        this.SectionimageDeyingmethods = SectionimageDeyingmethods;
    }

    public void clearSectionimageDeyingmethods()
    {
        SectionimageDeyingmethods.clear();
    }

    /**
     * The object counts as already logged when its equals matches an entry of the added log, not
     * only when it is the same reference.
     */
    public void addSectionimageDeyingmethod(SectionimageVO added)
    {
        this.SectionimageDeyingmethods.add(added);
        if (!addedSectionimageDeyingmethods.contains(added))
        {
            addedSectionimageDeyingmethods.add(added);
        }
    }

    /**
     * If the relation was replaced with a collection that rejects removal, the exception is thrown
     * before anything is logged, because the relation is changed first.
     */
    public void removeSectionimageDeyingmethod(SectionimageVO removed)
    {
        this.SectionimageDeyingmethods.remove(removed);
        removedSectionimageDeyingmethods.add(removed);
        if (addedSectionimageDeyingmethods.contains(removed))
        {
            addedSectionimageDeyingmethods.remove(removed);
        }
        if (updatedSectionimageDeyingmethods.contains(removed))
        {
            updatedSectionimageDeyingmethods.remove(removed);
        }
    }

    /**
     * Updating an object twice logs it once, since the updated log is checked first.
     */
    public void updateSectionimageDeyingmethod(SectionimageVO updated)
    {
        if (!updatedSectionimageDeyingmethods.contains(updated) && !addedSectionimageDeyingmethods.contains(updated))
        {
            updatedSectionimageDeyingmethods.add(updated);
        }
    }

    public void cleanSectionimageDeyingmethod()
    {
        addedSectionimageDeyingmethods = new ArrayList();
        removedSectionimageDeyingmethods = new ArrayList();
        updatedSectionimageDeyingmethods = new ArrayList();
    }

    public void copySectionimageDeyingmethodsFrom(DatadictionaryVO from)
    {
        this.SectionimageDeyingmethods = from.SectionimageDeyingmethods;
    }

    /**
     * Change log for SectionCustomers, a SectionVO relation kept apart from the other SectionVO
     * relations in this class.
     */
    protected Collection addedSectionCustomers = new ArrayList();
    protected Collection removedSectionCustomers = new ArrayList();
    protected Collection updatedSectionCustomers = new ArrayList();

    public Collection getAddedSectionCustomers()
    {
        return addedSectionCustomers;
    }

    public Collection getRemovedSectionCustomers()
    {
        return removedSectionCustomers;
    }

    public Collection getUpdatedSectionCustomers()
    {
        return updatedSectionCustomers;
    }

    public void setAddedSectionCustomers(Collection addedSectionCustomers)
    {
        this.addedSectionCustomers.clear();
        this.addedSectionCustomers.addAll(addedSectionCustomers);
    }

    public void setRemovedSectionCustomers(Collection removedSectionCustomers)
    {
        this.removedSectionCustomers.clear();
        this.removedSectionCustomers.addAll(removedSectionCustomers);
    }

    public void setUpdatedSectionCustomers(Collection updatedSectionCustomers)
    {
        this.updatedSectionCustomers.clear();
        this.updatedSectionCustomers.addAll(updatedSectionCustomers);
    }

    /**
     * The same collection can be shared by reference with another instance through
     * copySectionCustomersFrom, so reads here may reflect changes made there.
     */
    public Collection getSectionCustomers()
    {
        return SectionCustomers;
    }

    public void setSectionCustomers(Collection SectionCustomers)
    {
        this.SectionCustomers = SectionCustomers;
    }

    public void clearSectionCustomers()
    {
        SectionCustomers.clear();
    }

    /**
     * Adds to the relation first and then to the log. When the relation is shared, the other
     * instance sees the new element but not this log entry.
     */
    public void addSectionCustomer(SectionVO added)
    {
        this.SectionCustomers.add(added);
        if (!addedSectionCustomers.contains(added))
        {
            addedSectionCustomers.add(added);
        }
    }

    /**
     * Example: with the relation [c1] and empty logs, removing c1 gives the relation [], removed
     * [c1], added [] and updated [].
     */
    public void removeSectionCustomer(SectionVO removed)
    {
        this.SectionCustomers.remove(removed);
        removedSectionCustomers.add(removed);
        if (addedSectionCustomers.contains(removed))
        {
            addedSectionCustomers.remove(removed);
        }
        if (updatedSectionCustomers.contains(removed))
        {
            updatedSectionCustomers.remove(removed);
        }
    }

    /**
     * Example: an object taken from the loaded relation and passed here twice is logged once,
     * giving updated [c1].
     */
    public void updateSectionCustomer(SectionVO updated)
    {
        if (!updatedSectionCustomers.contains(updated) && !addedSectionCustomers.contains(updated))
        {
            updatedSectionCustomers.add(updated);
        }
    }

    /**
     * The relation keeps its elements, so after this call the relation shows the current state
     * while the logs start afresh.
     */
    public void cleanSectionCustomer()
    {
        addedSectionCustomers = new ArrayList();
        removedSectionCustomers = new ArrayList();
        updatedSectionCustomers = new ArrayList();
    }

    public void copySectionCustomersFrom(DatadictionaryVO from)
    {
        this.SectionCustomers = from.SectionCustomers;
    }

    /**
     * Change log for StainingColors, whose elements are StainingVO objects.
     */
    protected Collection addedStainingColors = new ArrayList();
    protected Collection removedStainingColors = new ArrayList();
    protected Collection updatedStainingColors = new ArrayList();

    public Collection getAddedStainingColors()
    {
        return addedStainingColors;
    }

    public Collection getRemovedStainingColors()
    {
        return removedStainingColors;
    }

    public Collection getUpdatedStainingColors()
    {
        return updatedStainingColors;
    }

    /**
     * The argument may be any Collection; its elements are copied in the order its iterator
     * returns them.
     */
    public void setAddedStainingColors(Collection addedStainingColors)
    {
        this.addedStainingColors.clear();
        this.addedStainingColors.addAll(addedStainingColors);
    }

    public void setRemovedStainingColors(Collection removedStainingColors)
    {
        this.removedStainingColors.clear();
        this.removedStainingColors.addAll(removedStainingColors);
    }

    public void setUpdatedStainingColors(Collection updatedStainingColors)
    {
        this.updatedStainingColors.clear();
        this.updatedStainingColors.addAll(updatedStainingColors);
    }

    public Collection getStainingColors()
    {
        return StainingColors;
    }

    public void setStainingColors(Collection StainingColors)
    {
        this.StainingColors = StainingColors;
    }

    /**
     * Unlike removeStainingColor, this logs nothing, so a caller that relies on the removed log
     * must remove elements one by one instead.
     */
    public void clearStainingColors()
    {
        StainingColors.clear();
    }

    /**
     * Typed to StainingVO, while setStainingColors takes a raw Collection, so the relation may
     * hold other element types when it is replaced that way.
     */
    public void addStainingColor(StainingVO added)
    {
        this.StainingColors.add(added);
        if (!addedStainingColors.contains(added))
        {
            addedStainingColors.add(added);
        }
    }

    public void removeStainingColor(StainingVO removed)
    {
        this.StainingColors.remove(removed);
        removedStainingColors.add(removed);
        if (addedStainingColors.contains(removed))
        {
            addedStainingColors.remove(removed);
        }
        if (updatedStainingColors.contains(removed))
        {
            updatedStainingColors.remove(removed);
        }
    }

    /**
     * Example: updateStainingColor(x) on an x that was never added or loaded still logs it; the
     * method does not check the relation.
     */
    public void updateStainingColor(StainingVO updated)
    {
        if (!updatedStainingColors.contains(updated) && !addedStainingColors.contains(updated))
        {
            updatedStainingColors.add(updated);
        }
    }

    public void cleanStainingColor()
    {
        addedStainingColors = new ArrayList();
        removedStainingColors = new ArrayList();
        updatedStainingColors = new ArrayList();
    }

    public void copyStainingColorsFrom(DatadictionaryVO from)
    {
        this.StainingColors = from.StainingColors;
    }

    /**
     * Change log for AntibodyCompanys, one of four relations here whose elements are AntibodyVO
     * objects, each with its own log.
     */
    protected Collection addedAntibodyCompanys = new ArrayList();
    protected Collection removedAntibodyCompanys = new ArrayList();
    protected Collection updatedAntibodyCompanys = new ArrayList();

    public Collection getAddedAntibodyCompanys()
    {
        return addedAntibodyCompanys;
    }

    public Collection getRemovedAntibodyCompanys()
    {
        return removedAntibodyCompanys;
    }

    public Collection getUpdatedAntibodyCompanys()
    {
        return updatedAntibodyCompanys;
    }

    /**
     * Clears and refills the existing list, so the added log of another instance is not affected
     * even when both share the relation itself.
     */
    public void setAddedAntibodyCompanys(Collection addedAntibodyCompanys)
    {
        this.addedAntibodyCompanys.clear();
        this.addedAntibodyCompanys.addAll(addedAntibodyCompanys);
    }

    public void setRemovedAntibodyCompanys(Collection removedAntibodyCompanys)
    {
        this.removedAntibodyCompanys.clear();
        this.removedAntibodyCompanys.addAll(removedAntibodyCompanys);
    }

    public void setUpdatedAntibodyCompanys(Collection updatedAntibodyCompanys)
    {
        this.updatedAntibodyCompanys.clear();
        this.updatedAntibodyCompanys.addAll(updatedAntibodyCompanys);
    }

    public Collection getAntibodyCompanys()
    {
        return AntibodyCompanys;
    }

    public void setAntibodyCompanys(Collection AntibodyCompanys)
    {
        this.AntibodyCompanys = AntibodyCompanys;
    }

    public void clearAntibodyCompanys()
    {
        AntibodyCompanys.clear();
    }

    /**
     * Example: adding one AntibodyVO to both AntibodyCompanys and AntibodyTypes logs it in both
     * added logs; the relations do not know about each other.
     */
    public void addAntibodyCompany(AntibodyVO added)
    {
        this.AntibodyCompanys.add(added);
        if (!addedAntibodyCompanys.contains(added))
        {
            addedAntibodyCompanys.add(added);
        }
    }

    /**
     * The removal is logged even when the relation did not contain the object, so the removed log
     * reflects calls, not actual changes to the relation.
     */
    public void removeAntibodyCompany(AntibodyVO removed)
    {
        this.AntibodyCompanys.remove(removed);
        removedAntibodyCompanys.add(removed);
        if (addedAntibodyCompanys.contains(removed))
        {
            addedAntibodyCompanys.remove(removed);
        }
        if (updatedAntibodyCompanys.contains(removed))
        {
            updatedAntibodyCompanys.remove(removed);
        }
    }

    public void updateAntibodyCompany(AntibodyVO updated)
    {
        if (!updatedAntibodyCompanys.contains(updated) && !addedAntibodyCompanys.contains(updated))
        {
            updatedAntibodyCompanys.add(updated);
        }
    }

    /**
     * Resets only the AntibodyCompanys logs; the other three AntibodyVO relations keep theirs
     * until their own clean methods run.
     */
    public void cleanAntibodyCompany()
    {
        addedAntibodyCompanys = new ArrayList();
        removedAntibodyCompanys = new ArrayList();
        updatedAntibodyCompanys = new ArrayList();
    }

    public void copyAntibodyCompanysFrom(DatadictionaryVO from)
    {
        this.AntibodyCompanys = from.AntibodyCompanys;
    }

    /**
     * Change log for AntibodyIgtypes, kept like the other relation logs.
     */
    protected Collection addedAntibodyIgtypes = new ArrayList();
    protected Collection removedAntibodyIgtypes = new ArrayList();
    protected Collection updatedAntibodyIgtypes = new ArrayList();

    public Collection getAddedAntibodyIgtypes()
    {
        return addedAntibodyIgtypes;
    }

    public Collection getRemovedAntibodyIgtypes()
    {
        return removedAntibodyIgtypes;
    }

    public Collection getUpdatedAntibodyIgtypes()
    {
        return updatedAntibodyIgtypes;
    }

    public void setAddedAntibodyIgtypes(Collection addedAntibodyIgtypes)
    {
        this.addedAntibodyIgtypes.clear();
        this.addedAntibodyIgtypes.addAll(addedAntibodyIgtypes);
    }

    public void setRemovedAntibodyIgtypes(Collection removedAntibodyIgtypes)
    {
        this.removedAntibodyIgtypes.clear();
        this.removedAntibodyIgtypes.addAll(removedAntibodyIgtypes);
    }

    public void setUpdatedAntibodyIgtypes(Collection updatedAntibodyIgtypes)
    {
        this.updatedAntibodyIgtypes.clear();
        this.updatedAntibodyIgtypes.addAll(updatedAntibodyIgtypes);
    }

    /**
     * Returns the live relation; isIdentical and hashCode read it through this getter, so a
     * subclass overriding it changes both.
     */
    public Collection getAntibodyIgtypes()
    {
        return AntibodyIgtypes;
    }

    public void setAntibodyIgtypes(Collection AntibodyIgtypes)
    {
        this.AntibodyIgtypes = AntibodyIgtypes;
    }

    public void clearAntibodyIgtypes()
    {
        AntibodyIgtypes.clear();
    }

    /**
     * The duplicate check covers only the added log; the relation itself may end up holding the
     * same object more than once.
     */
    public void addAntibodyIgtype(AntibodyVO added)
    {
        this.AntibodyIgtypes.add(added);
        if (!addedAntibodyIgtypes.contains(added))
        {
            addedAntibodyIgtypes.add(added);
        }
    }

    public void removeAntibodyIgtype(AntibodyVO removed)
    {
        this.AntibodyIgtypes.remove(removed);
        removedAntibodyIgtypes.add(removed);
        if (addedAntibodyIgtypes.contains(removed))
        {
            addedAntibodyIgtypes.remove(removed);
        }
        if (updatedAntibodyIgtypes.contains(removed))
        {
            updatedAntibodyIgtypes.remove(removed);
        }
    }

    /**
     * An object removed earlier and then updated appears in both the removed and updated logs,
     * since the removed log is not checked here.
     */
    public void updateAntibodyIgtype(AntibodyVO updated)
    {
        if (!updatedAntibodyIgtypes.contains(updated) && !addedAntibodyIgtypes.contains(updated))
        {
            updatedAntibodyIgtypes.add(updated);
        }
    }

    public void cleanAntibodyIgtype()
    {
        addedAntibodyIgtypes = new ArrayList();
        removedAntibodyIgtypes = new ArrayList();
        updatedAntibodyIgtypes = new ArrayList();
    }

    /**
     * After this call both instances hold one list, so a clearAntibodyIgtypes on either empties it
     * for both.
     */
    public void copyAntibodyIgtypesFrom(DatadictionaryVO from)
    {
        this.AntibodyIgtypes = from.AntibodyIgtypes;
    }

    /**
     * Change log for AntibodySpeciess, kept like the other relation logs.
     */
    protected Collection addedAntibodySpeciess = new ArrayList();
    protected Collection removedAntibodySpeciess = new ArrayList();
    protected Collection updatedAntibodySpeciess = new ArrayList();

    public Collection getAddedAntibodySpeciess()
    {
        return addedAntibodySpeciess;
    }

    public Collection getRemovedAntibodySpeciess()
    {
        return removedAntibodySpeciess;
    }

    public Collection getUpdatedAntibodySpeciess()
    {
        return updatedAntibodySpeciess;
    }

    public void setAddedAntibodySpeciess(Collection addedAntibodySpeciess)
    {
        this.addedAntibodySpeciess.clear();
        this.addedAntibodySpeciess.addAll(addedAntibodySpeciess);
    }

    public void setRemovedAntibodySpeciess(Collection removedAntibodySpeciess)
    {
        this.removedAntibodySpeciess.clear();
        this.removedAntibodySpeciess.addAll(removedAntibodySpeciess);
    }

    /**
     * Example: with the updated log [u1], calling this with [u2] leaves [u2]; u1 is not added back
     * to any other log.
     */
    public void setUpdatedAntibodySpeciess(Collection updatedAntibodySpeciess)
    {
        this.updatedAntibodySpeciess.clear();
        this.updatedAntibodySpeciess.addAll(updatedAntibodySpeciess);
    }

    public Collection getAntibodySpeciess()
    {
        return AntibodySpeciess;
    }

    public void setAntibodySpeciess(Collection AntibodySpeciess)
    {
        this.AntibodySpeciess = AntibodySpeciess;
    }

    public void clearAntibodySpeciess()
    {
        AntibodySpeciess.clear();
    }

    /**
     * Example: adding s1 to an empty relation gives the relation [s1] and added [s1]; a later
     * updateAntibodySpecies(s1) changes neither log.
     */
    public void addAntibodySpecies(AntibodyVO added)
    {
        this.AntibodySpeciess.add(added);
        if (!addedAntibodySpeciess.contains(added))
        {
            addedAntibodySpeciess.add(added);
        }
    }

    /**
     * Removing then re-adding s1 leaves it in both the removed and added logs, because adding does
     * not consult the removed log.
     */
    public void removeAntibodySpecies(AntibodyVO removed)
    {
        this.AntibodySpeciess.remove(removed);
        removedAntibodySpeciess.add(removed);
        if (addedAntibodySpeciess.contains(removed))
        {
            addedAntibodySpeciess.remove(removed);
        }
        if (updatedAntibodySpeciess.contains(removed))
        {
            updatedAntibodySpeciess.remove(removed);
        }
    }

    public void updateAntibodySpecies(AntibodyVO updated)
    {
        if (!updatedAntibodySpeciess.contains(updated) && !addedAntibodySpeciess.contains(updated))
        {
            updatedAntibodySpeciess.add(updated);
        }
    }

    /**
     * Name and getters differ in plural form; this resets the three AntibodySpeciess logs.
     */
    public void cleanAntibodySpecies()
    {
        addedAntibodySpeciess = new ArrayList();
        removedAntibodySpeciess = new ArrayList();
        updatedAntibodySpeciess = new ArrayList();
    }

    public void copyAntibodySpeciessFrom(DatadictionaryVO from)
    {
        this.AntibodySpeciess = from.AntibodySpeciess;
    }

    /**
     * Change log for DonorPersons, whose elements are DonorVO objects.
     */
    protected Collection addedDonorPersons = new ArrayList();
    protected Collection removedDonorPersons = new ArrayList();
    protected Collection updatedDonorPersons = new ArrayList();

    public Collection getAddedDonorPersons()
    {
        return addedDonorPersons;
    }

    public Collection getRemovedDonorPersons()
    {
        return removedDonorPersons;
    }

    public Collection getUpdatedDonorPersons()
    {
        return updatedDonorPersons;
    }

    public void setAddedDonorPersons(Collection addedDonorPersons)
    {
        this.addedDonorPersons.clear();
        this.addedDonorPersons.addAll(addedDonorPersons);
    }

    public void setRemovedDonorPersons(Collection removedDonorPersons)
    {
        this.removedDonorPersons.clear();
        this.removedDonorPersons.addAll(removedDonorPersons);
    }

    public void setUpdatedDonorPersons(Collection updatedDonorPersons)
    {
        this.updatedDonorPersons.clear();
        this.updatedDonorPersons.addAll(updatedDonorPersons);
    }

    /**
     * The relation may be null after setDonorPersons(null); isIdentical then counts it equal only
     * to another null relation.
     */
    public Collection getDonorPersons()
    {
        return DonorPersons;
    }

    public void setDonorPersons(Collection DonorPersons)
    {
        this.DonorPersons = DonorPersons;
    }

    public void clearDonorPersons()
    {
        DonorPersons.clear();
    }

    /**
     * Matching in the added log uses the element's equals, so two distinct DonorVO objects that
     * are equal count as one logged addition.
     */
    public void addDonorPerson(DonorVO added)
    {
        this.DonorPersons.add(added);
        if (!addedDonorPersons.contains(added))
        {
            addedDonorPersons.add(added);
        }
    }

    /**
     * Example: with added [d1] and updated [], removing d1 leaves added [], updated [] and removed
     * [d1].
     */
    public void removeDonorPerson(DonorVO removed)
    {
        this.DonorPersons.remove(removed);
        removedDonorPersons.add(removed);
        if (addedDonorPersons.contains(removed))
        {
            addedDonorPersons.remove(removed);
        }
        if (updatedDonorPersons.contains(removed))
        {
            updatedDonorPersons.remove(removed);
        }
    }

    /**
     * The check runs over the two logs each time, so its cost grows with their lengths.
     */
    public void updateDonorPerson(DonorVO updated)
    {
        if (!updatedDonorPersons.contains(updated) && !addedDonorPersons.contains(updated))
        {
            updatedDonorPersons.add(updated);
        }
    }

    public void cleanDonorPerson()
    {
        addedDonorPersons = new ArrayList();
        removedDonorPersons = new ArrayList();
        updatedDonorPersons = new ArrayList();
    }

    public void copyDonorPersonsFrom(DatadictionaryVO from)
    {
        this.DonorPersons = from.DonorPersons;
    }

    /**
     * Change log for SectionimageCapturedBys, a SectionimageVO relation with its own logs.
     */
    protected Collection addedSectionimageCapturedBys = new ArrayList();
    protected Collection removedSectionimageCapturedBys = new ArrayList();
    protected Collection updatedSectionimageCapturedBys = new ArrayList();

    public Collection getAddedSectionimageCapturedBys()
    {
        return addedSectionimageCapturedBys;
    }

    public Collection getRemovedSectionimageCapturedBys()
    {
        return removedSectionimageCapturedBys;
    }

    public Collection getUpdatedSectionimageCapturedBys()
    {
        return updatedSectionimageCapturedBys;
    }

    /**
     * Example: calling this with an empty collection simply empties the added log.
     */
    public void setAddedSectionimageCapturedBys(Collection addedSectionimageCapturedBys)
    {
        this.addedSectionimageCapturedBys.clear();
        this.addedSectionimageCapturedBys.addAll(addedSectionimageCapturedBys);
    }

    public void setRemovedSectionimageCapturedBys(Collection removedSectionimageCapturedBys)
    {
        this.removedSectionimageCapturedBys.clear();
        this.removedSectionimageCapturedBys.addAll(removedSectionimageCapturedBys);
    }

    public void setUpdatedSectionimageCapturedBys(Collection updatedSectionimageCapturedBys)
    {
        this.updatedSectionimageCapturedBys.clear();
        this.updatedSectionimageCapturedBys.addAll(updatedSectionimageCapturedBys);
    }

    public Collection getSectionimageCapturedBys()
    {
        return SectionimageCapturedBys;
    }

    public void setSectionimageCapturedBys(Collection SectionimageCapturedBys)
    {
        this.SectionimageCapturedBys = SectionimageCapturedBys;
    }

    public void clearSectionimageCapturedBys()
    {
        SectionimageCapturedBys.clear();
    }

    /**
     * Example: adding i1 to a relation already holding i1 from loading appends a second i1 and
     * logs i1 as added.
     */
    public void addSectionimageCapturedBy(SectionimageVO added)
    {
        this.SectionimageCapturedBys.add(added);
        if (!addedSectionimageCapturedBys.contains(added))
        {
            addedSectionimageCapturedBys.add(added);
        }
    }

    /**
     * Withdrawing from the updated log matters when the object had been updated first: it leaves
     * the object only in the removed log.
     */
    public void removeSectionimageCapturedBy(SectionimageVO removed)
    {
        this.SectionimageCapturedBys.remove(removed);
        removedSectionimageCapturedBys.add(removed);
        if (addedSectionimageCapturedBys.contains(removed))
        {
            addedSectionimageCapturedBys.remove(removed);
        }
        if (updatedSectionimageCapturedBys.contains(removed))
        {
            updatedSectionimageCapturedBys.remove(removed);
        }
    }

    public void updateSectionimageCapturedBy(SectionimageVO updated)
    {
        if (!updatedSectionimageCapturedBys.contains(updated) && !addedSectionimageCapturedBys.contains(updated))
        {
            updatedSectionimageCapturedBys.add(updated);
        }
    }

    public void cleanSectionimageCapturedBy()
    {
        addedSectionimageCapturedBys = new ArrayList();
        removedSectionimageCapturedBys = new ArrayList();
        updatedSectionimageCapturedBys = new ArrayList();
    }

    /**
     * The logs of this instance are left as they were; only the relation reference changes.
     */
    public void copySectionimageCapturedBysFrom(DatadictionaryVO from)
    {
        this.SectionimageCapturedBys = from.SectionimageCapturedBys;
    }

    /**
     * Change log for SectionCutters, kept like the other relation logs.
     */
    protected Collection addedSectionCutters = new ArrayList();
    protected Collection removedSectionCutters = new ArrayList();
    protected Collection updatedSectionCutters = new ArrayList();

    public Collection getAddedSectionCutters()
    {
        return addedSectionCutters;
    }

    public Collection getRemovedSectionCutters()
    {
        return removedSectionCutters;
    }

    public Collection getUpdatedSectionCutters()
    {
        return updatedSectionCutters;
    }

    public void setAddedSectionCutters(Collection addedSectionCutters)
    {
        this.addedSectionCutters.clear();
        this.addedSectionCutters.addAll(addedSectionCutters);
    }

    public void setRemovedSectionCutters(Collection removedSectionCutters)
    {
        this.removedSectionCutters.clear();
        this.removedSectionCutters.addAll(removedSectionCutters);
    }

    public void setUpdatedSectionCutters(Collection updatedSectionCutters)
    {
        this.updatedSectionCutters.clear();
        this.updatedSectionCutters.addAll(updatedSectionCutters);
    }

    /**
     * The returned collection is the live one; modifying it directly bypasses the change log.
     */
    public Collection getSectionCutters()
    {
        return SectionCutters;
    }

    public void setSectionCutters(Collection SectionCutters)
    {
        this.SectionCutters = SectionCutters;
    }

    public void clearSectionCutters()
    {
        SectionCutters.clear();
    }

    /**
     * Example: with added [k1], adding k2 gives added [k1, k2].
     */
    public void addSectionCutter(SectionVO added)
    {
        this.SectionCutters.add(added);
        if (!addedSectionCutters.contains(added))
        {
            addedSectionCutters.add(added);
        }
    }

    /**
     * Removing an object that the relation does not hold changes the relation in no way, yet still
     * logs the removal.
     */
    public void removeSectionCutter(SectionVO removed)
    {
        this.SectionCutters.remove(removed);
        removedSectionCutters.add(removed);
        if (addedSectionCutters.contains(removed))
        {
            addedSectionCutters.remove(removed);
        }
        if (updatedSectionCutters.contains(removed))
        {
            updatedSectionCutters.remove(removed);
        }
    }

    /**
     * Example: with added [k1], updating k1 is ignored, but updating k2 gives updated [k2].
     */
    public void updateSectionCutter(SectionVO updated)
    {
        if (!updatedSectionCutters.contains(updated) && !addedSectionCutters.contains(updated))
        {
            updatedSectionCutters.add(updated);
        }
    }

    public void cleanSectionCutter()
    {
        addedSectionCutters = new ArrayList();
        removedSectionCutters = new ArrayList();
        updatedSectionCutters = new ArrayList();
    }

    public void copySectionCuttersFrom(DatadictionaryVO from)
    {
        this.SectionCutters = from.SectionCutters;
    }

    /**
     * Change log for SectionPersons, kept like the other relation logs.
     */
    protected Collection addedSectionPersons = new ArrayList();
    protected Collection removedSectionPersons = new ArrayList();
    protected Collection updatedSectionPersons = new ArrayList();

    public Collection getAddedSectionPersons()
    {
        return addedSectionPersons;
    }

    public Collection getRemovedSectionPersons()
    {
        return removedSectionPersons;
    }

    public Collection getUpdatedSectionPersons()
    {
        return updatedSectionPersons;
    }

    /**
     * Example: with the added log [p1, p2], calling this with [p2] leaves [p2].
     */
    public void setAddedSectionPersons(Collection addedSectionPersons)
    {
        this.addedSectionPersons.clear();
        this.addedSectionPersons.addAll(addedSectionPersons);
    }

    public void setRemovedSectionPersons(Collection removedSectionPersons)
    {
        this.removedSectionPersons.clear();
        this.removedSectionPersons.addAll(removedSectionPersons);
    }

    public void setUpdatedSectionPersons(Collection updatedSectionPersons)
    {
        this.updatedSectionPersons.clear();
        this.updatedSectionPersons.addAll(updatedSectionPersons);
    }

    public Collection getSectionPersons()
    {
        return SectionPersons;
    }

    public void setSectionPersons(Collection SectionPersons)
    {
        this.SectionPersons = SectionPersons;
    }

    public void clearSectionPersons()
    {
        SectionPersons.clear();
    }

    /**
     * The relation is changed before the log, so if the relation has been replaced with null the
     * call fails before anything is logged.
     */
    public void addSectionPerson(SectionVO added)
    {
        this.SectionPersons.add(added);
        if (!addedSectionPersons.contains(added))
        {
            addedSectionPersons.add(added);
        }
    }

    /**
     * Example: with the relation [p1, p2] and updated [p2], removing p2 gives the relation [p1],
     * removed [p2] and updated [].
     */
    public void removeSectionPerson(SectionVO removed)
    {
        this.SectionPersons.remove(removed);
        removedSectionPersons.add(removed);
        if (addedSectionPersons.contains(removed))
        {
            addedSectionPersons.remove(removed);
        }
        if (updatedSectionPersons.contains(removed))
        {
            updatedSectionPersons.remove(removed);
        }
    }

    public void updateSectionPerson(SectionVO updated)
    {
        if (!updatedSectionPersons.contains(updated) && !addedSectionPersons.contains(updated))
        {
            updatedSectionPersons.add(updated);
        }
    }

    /**
     * The relation keeps its elements, and pending log entries are discarded.
     */
    public void cleanSectionPerson()
    {
        addedSectionPersons = new ArrayList();
        removedSectionPersons = new ArrayList();
        updatedSectionPersons = new ArrayList();
    }

    public void copySectionPersonsFrom(DatadictionaryVO from)
    {
        this.SectionPersons = from.SectionPersons;
    }

    /**
     * Change log for AntibodyTypes, one of the AntibodyVO relations.
     */
    protected Collection addedAntibodyTypes = new ArrayList();
    protected Collection removedAntibodyTypes = new ArrayList();
    protected Collection updatedAntibodyTypes = new ArrayList();

    public Collection getAddedAntibodyTypes()
    {
        return addedAntibodyTypes;
    }

    public Collection getRemovedAntibodyTypes()
    {
        return removedAntibodyTypes;
    }

    public Collection getUpdatedAntibodyTypes()
    {
        return updatedAntibodyTypes;
    }

    public void setAddedAntibodyTypes(Collection addedAntibodyTypes)
    {
        this.addedAntibodyTypes.clear();
        this.addedAntibodyTypes.addAll(addedAntibodyTypes);
    }

    public void setRemovedAntibodyTypes(Collection removedAntibodyTypes)
    {
        this.removedAntibodyTypes.clear();
        this.removedAntibodyTypes.addAll(removedAntibodyTypes);
    }

    /**
     * The argument's contents replace the log wholesale; passing the log's own getter result
     * empties it, since clear runs first.
     */
    public void setUpdatedAntibodyTypes(Collection updatedAntibodyTypes)
    {
        this.updatedAntibodyTypes.clear();
        this.updatedAntibodyTypes.addAll(updatedAntibodyTypes);
    }

    public Collection getAntibodyTypes()
    {
        return AntibodyTypes;
    }

    public void setAntibodyTypes(Collection AntibodyTypes)
    {
        this.AntibodyTypes = AntibodyTypes;
    }

    public void clearAntibodyTypes()
    {
        AntibodyTypes.clear();
    }

    /**
     * Example: adding t1 to an empty relation gives the relation [t1] and added [t1].
     */
    public void addAntibodyType(AntibodyVO added)
    {
        this.AntibodyTypes.add(added);
        if (!addedAntibodyTypes.contains(added))
        {
            addedAntibodyTypes.add(added);
        }
    }

    /**
     * Example: removing t1 right after adding it gives the relation [], added [] and removed [t1].
     */
    public void removeAntibodyType(AntibodyVO removed)
    {
        this.AntibodyTypes.remove(removed);
        removedAntibodyTypes.add(removed);
        if (addedAntibodyTypes.contains(removed))
        {
            addedAntibodyTypes.remove(removed);
        }
        if (updatedAntibodyTypes.contains(removed))
        {
            updatedAntibodyTypes.remove(removed);
        }
    }

    /**
     * Example: with the logs empty, updating t2 twice gives updated [t2].
     */
    public void updateAntibodyType(AntibodyVO updated)
    {
        if (!updatedAntibodyTypes.contains(updated) && !addedAntibodyTypes.contains(updated))
        {
            updatedAntibodyTypes.add(updated);
        }
    }

    public void cleanAntibodyType()
    {
        addedAntibodyTypes = new ArrayList();
        removedAntibodyTypes = new ArrayList();
        updatedAntibodyTypes = new ArrayList();
    }

    public void copyAntibodyTypesFrom(DatadictionaryVO from)
    {
        this.AntibodyTypes = from.AntibodyTypes;
    }

    /**
     * Change log for DonorimageCapturedBys, whose elements are DonorimageVO objects.
     */
    protected Collection addedDonorimageCapturedBys = new ArrayList();
    protected Collection removedDonorimageCapturedBys = new ArrayList();
    protected Collection updatedDonorimageCapturedBys = new ArrayList();

    public Collection getAddedDonorimageCapturedBys()
    {
        return addedDonorimageCapturedBys;
    }

    public Collection getRemovedDonorimageCapturedBys()
    {
        return removedDonorimageCapturedBys;
    }

    public Collection getUpdatedDonorimageCapturedBys()
    {
        return updatedDonorimageCapturedBys;
    }

    public void setAddedDonorimageCapturedBys(Collection addedDonorimageCapturedBys)
    {
        this.addedDonorimageCapturedBys.clear();
        this.addedDonorimageCapturedBys.addAll(addedDonorimageCapturedBys);
    }

    public void setRemovedDonorimageCapturedBys(Collection removedDonorimageCapturedBys)
    {
        this.removedDonorimageCapturedBys.clear();
        this.removedDonorimageCapturedBys.addAll(removedDonorimageCapturedBys);
    }

    public void setUpdatedDonorimageCapturedBys(Collection updatedDonorimageCapturedBys)
    {
        this.updatedDonorimageCapturedBys.clear();
        this.updatedDonorimageCapturedBys.addAll(updatedDonorimageCapturedBys);
    }

    /**
     * Together with the other 18 relation getters, this feeds isIdentical and hashCode.
     */
    public Collection getDonorimageCapturedBys()
    {
        return DonorimageCapturedBys;
    }

    public void setDonorimageCapturedBys(Collection DonorimageCapturedBys)
    {
        this.DonorimageCapturedBys = DonorimageCapturedBys;
    }

    public void clearDonorimageCapturedBys()
    {
        DonorimageCapturedBys.clear();
    }

    /**
     * Example: adding e1 and then e2 gives added [e1, e2]; calling addDonorimageCapturedBy(e1)
     * again leaves the log unchanged but appends to the relation.
     */
    public void addDonorimageCapturedBy(DonorimageVO added)
    {
        this.DonorimageCapturedBys.add(added);
        if (!addedDonorimageCapturedBys.contains(added))
        {
            addedDonorimageCapturedBys.add(added);
        }
    }

    /**
     * The removed log may contain duplicates, so a consumer applying it should tolerate removing
     * the same object twice.
     */
    public void removeDonorimageCapturedBy(DonorimageVO removed)
    {
        this.DonorimageCapturedBys.remove(removed);
        removedDonorimageCapturedBys.add(removed);
        if (addedDonorimageCapturedBys.contains(removed))
        {
            addedDonorimageCapturedBys.remove(removed);
        }
        if (updatedDonorimageCapturedBys.contains(removed))
        {
            updatedDonorimageCapturedBys.remove(removed);
        }
    }

    public void updateDonorimageCapturedBy(DonorimageVO updated)
    {
        if (!updatedDonorimageCapturedBys.contains(updated) && !addedDonorimageCapturedBys.contains(updated))
        {
            updatedDonorimageCapturedBys.add(updated);
        }
    }

    /**
     * Getter results obtained before this call still hold the old log entries.
     */
    public void cleanDonorimageCapturedBy()
    {
        addedDonorimageCapturedBys = new ArrayList();
        removedDonorimageCapturedBys = new ArrayList();
        updatedDonorimageCapturedBys = new ArrayList();
    }

    public void copyDonorimageCapturedBysFrom(DatadictionaryVO from)
    {
        this.DonorimageCapturedBys = from.DonorimageCapturedBys;
    }

    /**
     * Change log for TissueSites, one of three relations whose elements are TissueVO objects.
     */
    protected Collection addedTissueSites = new ArrayList();
    protected Collection removedTissueSites = new ArrayList();
    protected Collection updatedTissueSites = new ArrayList();

    public Collection getAddedTissueSites()
    {
        return addedTissueSites;
    }

    public Collection getRemovedTissueSites()
    {
        return removedTissueSites;
    }

    public Collection getUpdatedTissueSites()
    {
        return updatedTissueSites;
    }

    public void setAddedTissueSites(Collection addedTissueSites)
    {
        this.addedTissueSites.clear();
        this.addedTissueSites.addAll(addedTissueSites);
    }

    public void setRemovedTissueSites(Collection removedTissueSites)
    {
        this.removedTissueSites.clear();
        this.removedTissueSites.addAll(removedTissueSites);
    }

    public void setUpdatedTissueSites(Collection updatedTissueSites)
    {
        this.updatedTissueSites.clear();
        this.updatedTissueSites.addAll(updatedTissueSites);
    }

    /**
     * For a copy made by the copy constructor, this returns the same object that the source
     * instance returns.
     */
    public Collection getTissueSites()
    {
        return TissueSites;
    }

    public void setTissueSites(Collection TissueSites)
    {
        this.TissueSites = TissueSites;
    }

    public void clearTissueSites()
    {
        TissueSites.clear();
    }

    /**
     * Example: adding one TissueVO here and to TissueSources logs it in both added logs.
     */
    public void addTissueSite(TissueVO added)
    {
        this.TissueSites.add(added);
        if (!addedTissueSites.contains(added))
        {
            addedTissueSites.add(added);
        }
    }

    /**
     * Example: with the relation [s1, s2] and no logs, removing s2 gives the relation [s1] and
     * removed [s2].
     */
    public void removeTissueSite(TissueVO removed)
    {
        this.TissueSites.remove(removed);
        removedTissueSites.add(removed);
        if (addedTissueSites.contains(removed))
        {
            addedTissueSites.remove(removed);
        }
        if (updatedTissueSites.contains(removed))
        {
            updatedTissueSites.remove(removed);
        }
    }

    /**
     * Example: with the removed log [s2], updating s2 still gives updated [s2], because only the
     * updated and added logs are checked.
     */
    public void updateTissueSite(TissueVO updated)
    {
        if (!updatedTissueSites.contains(updated) && !addedTissueSites.contains(updated))
        {
            updatedTissueSites.add(updated);
        }
    }

    public void cleanTissueSite()
    {
        addedTissueSites = new ArrayList();
        removedTissueSites = new ArrayList();
        updatedTissueSites = new ArrayList();
    }

    public void copyTissueSitesFrom(DatadictionaryVO from)
    {
        this.TissueSites = from.TissueSites;
    }

    /**
     * Change log for TissueSources, kept like the other relation logs.
     */
    protected Collection addedTissueSources = new ArrayList();
    protected Collection removedTissueSources = new ArrayList();
    protected Collection updatedTissueSources = new ArrayList();

    public Collection getAddedTissueSources()
    {
        return addedTissueSources;
    }

    public Collection getRemovedTissueSources()
    {
        return removedTissueSources;
    }

    public Collection getUpdatedTissueSources()
    {
        return updatedTissueSources;
    }

    public void setAddedTissueSources(Collection addedTissueSources)
    {
        this.addedTissueSources.clear();
        this.addedTissueSources.addAll(addedTissueSources);
    }

    public void setRemovedTissueSources(Collection removedTissueSources)
    {
        this.removedTissueSources.clear();
        this.removedTissueSources.addAll(removedTissueSources);
    }

    /**
     * Example: with updated [x] and an argument [x, x], the log becomes [x, x]; the setter does
     * not remove duplicates.
     */
    public void setUpdatedTissueSources(Collection updatedTissueSources)
    {
        this.updatedTissueSources.clear();
        this.updatedTissueSources.addAll(updatedTissueSources);
    }

    public Collection getTissueSources()
    {
        return TissueSources;
    }

    public void setTissueSources(Collection TissueSources)
    {
        this.TissueSources = TissueSources;
    }

    public void clearTissueSources()
    {
        TissueSources.clear();
    }

    /**
     * Example: adding r1 to a relation set to an empty HashSet through setTissueSources keeps the
     * relation at [r1] if r1 is added twice, while the added log holds r1 once either way.
     */
    public void addTissueSource(TissueVO added)
    {
        this.TissueSources.add(added);
        if (!addedTissueSources.contains(added))
        {
            addedTissueSources.add(added);
        }
    }

    /**
     * Example: with added [r1] and removed [], removing r1 gives added [] and removed [r1].
     */
    public void removeTissueSource(TissueVO removed)
    {
        this.TissueSources.remove(removed);
        removedTissueSources.add(removed);
        if (addedTissueSources.contains(removed))
        {
            addedTissueSources.remove(removed);
        }
        if (updatedTissueSources.contains(removed))
        {
            updatedTissueSources.remove(removed);
        }
    }

    public void updateTissueSource(TissueVO updated)
    {
        if (!updatedTissueSources.contains(updated) && !addedTissueSources.contains(updated))
        {
            updatedTissueSources.add(updated);
        }
    }

    /**
     * Resets the TissueSources logs only; each relation has its own clean method.
     */
    public void cleanTissueSource()
    {
        addedTissueSources = new ArrayList();
        removedTissueSources = new ArrayList();
        updatedTissueSources = new ArrayList();
    }

    public void copyTissueSourcesFrom(DatadictionaryVO from)
    {
        this.TissueSources = from.TissueSources;
    }

    /**
     * Lists the five scalar fields only, leaving out the relations and their logs. Example: id 7
     * with disable 0, type color, value red and no description prints {dataId=7 disable=0
     * datatype=color datavalue=red datadescription=null}.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        // String concatenation prints a null field as null, so no field needs a check.
        str.append("dataId=" + getDataId() + " " + "disable=" + getDisable() + " " + "datatype=" + getDatatype() + " " + "datavalue=" + getDatavalue() + " " + "datadescription=" + getDatadescription());
        str.append('}');
        return (str.toString());
    }

    /**
     * True once dataId has been assigned, even to null. equals relies on it to keep entries
     * without an id unequal to everything but themselves.
     */
    protected boolean hasIdentity()
    {
        return dataIdHasBeenSet;
    }

    /**
     * Equal means: same reference, or both sides have identity, equal dataId and equal relations
     * as judged by isIdentical. The disable, type, value and description fields are ignored.
     */
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        // Runs before the type check, so an instance without identity is unequal to anything but
        // itself, including an identical-looking copy made through the default constructor.
        if (!hasIdentity())
        {
            return false;
        }
        // A null argument fails this test and yields false.
        if (other instanceof DatadictionaryVO)
        {
            DatadictionaryVO that = (DatadictionaryVO) other;
            if (!that.hasIdentity())
            {
                return false;
            }
            boolean lEquals = true;
            // Two null ids count as equal, so two identity-bearing entries with null ids are equal
            // when their relations match.
            if (this.dataId == null)
            {
                lEquals = lEquals && (that.dataId == null);
            }
            else
            {
                lEquals = lEquals && this.dataId.equals(that.dataId);
            }
            // Example: ids 5 and 5 with the same TissueSites list [s1] but different
            // StainingColors lists give false here, because isIdentical compares all 19 relations.
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        }
        return false;
    }

    /**
     * Compares only the 19 relation collections, not dataId, the scalars or the change logs, and
     * it needs no identity. Example: two default-constructed instances are identical, since all
     * their relations are empty, yet they are not equal.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof DatadictionaryVO)
        {
            DatadictionaryVO that = (DatadictionaryVO) other;
            boolean lEquals = true;
            // A null relation matches only a null relation. Otherwise the collection's own equals
            // decides; for the default ArrayList that is order-sensitive, so [a, b] does not match
            // [b, a].
            if (this.getTissueSpeciess() == null)
            {
                lEquals = lEquals && (that.getTissueSpeciess() == null);
            }
            else
            {
                lEquals = lEquals && this.getTissueSpeciess().equals(that.getTissueSpeciess());
            }
            if (this.getSectionMicrotometypes() == null)
            {
                lEquals = lEquals && (that.getSectionMicrotometypes() == null);
            }
            else
            {
                lEquals = lEquals && this.getSectionMicrotometypes().equals(that.getSectionMicrotometypes());
            }
            if (this.getSectionParaffintypes() == null)
            {
                lEquals = lEquals && (that.getSectionParaffintypes() == null);
            }
            else
            {
                lEquals = lEquals && this.getSectionParaffintypes().equals(that.getSectionParaffintypes());
            }
            if (this.getSectionSlidetypes() == null)
            {
                lEquals = lEquals && (that.getSectionSlidetypes() == null);
            }
            else
            {
                lEquals = lEquals && this.getSectionSlidetypes().equals(that.getSectionSlidetypes());
            }
            if (this.getArrayblockCustomers() == null)
            {
                lEquals = lEquals && (that.getArrayblockCustomers() == null);
            }
            else
            {
                lEquals = lEquals && this.getArrayblockCustomers().equals(that.getArrayblockCustomers());
            }
            if (this.getSectionimageDeyingmethods() == null)
            {
                lEquals = lEquals && (that.getSectionimageDeyingmethods() == null);
            }
            else
            {
                lEquals = lEquals && this.getSectionimageDeyingmethods().equals(that.getSectionimageDeyingmethods());
            }
            if (this.getSectionCustomers() == null)
            {
                lEquals = lEquals && (that.getSectionCustomers() == null);
            }
            else
            {
                lEquals = lEquals && this.getSectionCustomers().equals(that.getSectionCustomers());
            }
            if (this.getStainingColors() == null)
            {
                lEquals = lEquals && (that.getStainingColors() == null);
            }
            else
            {
                lEquals = lEquals && this.getStainingColors().equals(that.getStainingColors());
            }
            if (this.getAntibodyCompanys() == null)
            {
                lEquals = lEquals && (that.getAntibodyCompanys() == null);
            }
            else
            {
                lEquals = lEquals && this.getAntibodyCompanys().equals(that.getAntibodyCompanys());
            }
            if (this.getAntibodyIgtypes() == null)
            {
                lEquals = lEquals && (that.getAntibodyIgtypes() == null);
            }
            else
            {
                lEquals = lEquals && this.getAntibodyIgtypes().equals(that.getAntibodyIgtypes());
            }
            if (this.getAntibodySpeciess() == null)
            {
                lEquals = lEquals && (that.getAntibodySpeciess() == null);
            }
            else
            {
                lEquals = lEquals && this.getAntibodySpeciess().equals(that.getAntibodySpeciess());
            }
            if (this.getDonorPersons() == null)
            {
                lEquals = lEquals && (that.getDonorPersons() == null);
            }
            else
            {
                lEquals = lEquals && this.getDonorPersons().equals(that.getDonorPersons());
            }
            if (this.getSectionimageCapturedBys() == null)
            {
                lEquals = lEquals && (that.getSectionimageCapturedBys() == null);
            }
            else
            {
                lEquals = lEquals && this.getSectionimageCapturedBys().equals(that.getSectionimageCapturedBys());
            }
            if (this.getSectionCutters() == null)
            {
                lEquals = lEquals && (that.getSectionCutters() == null);
            }
            else
            {
                lEquals = lEquals && this.getSectionCutters().equals(that.getSectionCutters());
            }
            if (this.getSectionPersons() == null)
            {
                lEquals = lEquals && (that.getSectionPersons() == null);
            }
            else
            {
                lEquals = lEquals && this.getSectionPersons().equals(that.getSectionPersons());
            }
            if (this.getAntibodyTypes() == null)
            {
                lEquals = lEquals && (that.getAntibodyTypes() == null);
            }
            else
            {
                lEquals = lEquals && this.getAntibodyTypes().equals(that.getAntibodyTypes());
            }
            if (this.getDonorimageCapturedBys() == null)
            {
                lEquals = lEquals && (that.getDonorimageCapturedBys() == null);
            }
            else
            {
                lEquals = lEquals && this.getDonorimageCapturedBys().equals(that.getDonorimageCapturedBys());
            }
            if (this.getTissueSites() == null)
            {
                lEquals = lEquals && (that.getTissueSites() == null);
            }
            else
            {
                lEquals = lEquals && this.getTissueSites().equals(that.getTissueSites());
            }
            if (this.getTissueSources() == null)
            {
                lEquals = lEquals && (that.getTissueSources() == null);
            }
            else
            {
                lEquals = lEquals && this.getTissueSources().equals(that.getTissueSources());
            }
            // Every relation check is combined with and, so one mismatching relation makes the
            // result false while the rest are still evaluated.
            return lEquals;
        }
        return false;
    }

    /**
     * Combines dataId and every relation collection, starting at 17 and multiplying by
     * 37 before adding each part; a null part adds 0. Example with dataId hashing to 5: the first
     * step gives 17 * 37 + 5 = 634, and each later step multiplies again with int overflow
     * wrapping silently. The value changes whenever any collection changes, so an instance should
     * not be mutated while it is held in a hash-based set or map.
     */
    public int hashCode()
    {
        int result = 17;
        // Hashes dataId and the same 19 relations that equals compares, so entries equal by equals
        // get the same hash. Leaving out the other scalars keeps that rule, since equals ignores
        // them too.
        result = 37 * result + ((this.dataId != null) ? this.dataId.hashCode() : 0);
        result = 37 * result + ((this.getTissueSpeciess() != null) ? this.getTissueSpeciess().hashCode() : 0);
        result = 37 * result + ((this.getSectionMicrotometypes() != null) ? this.getSectionMicrotometypes().hashCode() : 0);
        result = 37 * result + ((this.getSectionParaffintypes() != null) ? this.getSectionParaffintypes().hashCode() : 0);
        result = 37 * result + ((this.getSectionSlidetypes() != null) ? this.getSectionSlidetypes().hashCode() : 0);
        result = 37 * result + ((this.getArrayblockCustomers() != null) ? this.getArrayblockCustomers().hashCode() : 0);
        result = 37 * result + ((this.getSectionimageDeyingmethods() != null) ? this.getSectionimageDeyingmethods().hashCode() : 0);
        result = 37 * result + ((this.getSectionCustomers() != null) ? this.getSectionCustomers().hashCode() : 0);
        result = 37 * result + ((this.getStainingColors() != null) ? this.getStainingColors().hashCode() : 0);
        result = 37 * result + ((this.getAntibodyCompanys() != null) ? this.getAntibodyCompanys().hashCode() : 0);
        result = 37 * result + ((this.getAntibodyIgtypes() != null) ? this.getAntibodyIgtypes().hashCode() : 0);
        result = 37 * result + ((this.getAntibodySpeciess() != null) ? this.getAntibodySpeciess().hashCode() : 0);
        result = 37 * result + ((this.getDonorPersons() != null) ? this.getDonorPersons().hashCode() : 0);
        result = 37 * result + ((this.getSectionimageCapturedBys() != null) ? this.getSectionimageCapturedBys().hashCode() : 0);
        result = 37 * result + ((this.getSectionCutters() != null) ? this.getSectionCutters().hashCode() : 0);
        result = 37 * result + ((this.getSectionPersons() != null) ? this.getSectionPersons().hashCode() : 0);
        result = 37 * result + ((this.getAntibodyTypes() != null) ? this.getAntibodyTypes().hashCode() : 0);
        result = 37 * result + ((this.getDonorimageCapturedBys() != null) ? this.getDonorimageCapturedBys().hashCode() : 0);
        result = 37 * result + ((this.getTissueSites() != null) ? this.getTissueSites().hashCode() : 0);
        result = 37 * result + ((this.getTissueSources() != null) ? this.getTissueSources().hashCode() : 0);
        return result;
    }
}
