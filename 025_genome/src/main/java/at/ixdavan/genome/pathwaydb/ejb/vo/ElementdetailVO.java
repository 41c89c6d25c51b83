/*
 * Holds one element-detail record as a serializable value object. It has scalar fields, each with
 * a flag recording whether a setter or constructor assigned it, a link to a pathway ElementVO, and
 * two child collections of LocusLinkVO and AccessionnumberNcbiVO. The add, remove and update
 * methods edit the live child collection and also log the change in separate added, removed and
 * updated lists that callers read back through getters. The clean methods reset those logs, so a
 * caller reads and applies the logged changes, then cleans. Identity comes from elementdetailPk,
 * mirrored in pk for ValueObjectInterface, and equals needs it set on both sides before comparing
 * key and relations.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ElementdetailVO implements Serializable, ValueObjectInterface {
    /**
     * Each value field is paired with a HasBeenSet flag that its setter and both field-copying
     * constructors set to true even when the value is null, so a caller can tell an explicit null
     * from a field never assigned.
     */
    private Long elementdetailPk;
    private boolean elementdetailPkHasBeenSet = false;

    private Object literature = null;
    private boolean literatureHasBeenSet = false;

    private String symbolname = null;
    private boolean symbolnameHasBeenSet = false;

    private String genename = null;
    private boolean genenameHasBeenSet = false;

    private String proteinAccNrNcbi = null;
    private boolean proteinAccNrNcbiHasBeenSet = false;

    private String protIdSwissprot = null;
    private boolean protIdSwissprotHasBeenSet = false;

    private String protIdEnzyme = null;
    private boolean protIdEnzymeHasBeenSet = false;

    private String mmdbId = null;
    private boolean mmdbIdHasBeenSet = false;

    private Object promotors = null;
    private boolean promotorsHasBeenSet = false;

    private Object transcriptionfactors = null;
    private boolean transcriptionfactorsHasBeenSet = false;

    private Object location = null;
    private boolean locationHasBeenSet = false;

    private Object classification = null;
    private boolean classificationHasBeenSet = false;

    private Object references = null;
    private boolean referencesHasBeenSet = false;

    private String linkdescription = null;
    private boolean linkdescriptionHasBeenSet = false;

    private String link = null;
    private boolean linkHasBeenSet = false;

    private Object descriptionclob = null;
    private boolean descriptionclobHasBeenSet = false;

    /**
     * Not paired with a flag; it stays null until a field-copying constructor or a key setter
     * fills it, so a default-constructed object reports a null primary key.
     */
    private Long pk;

    private ElementVO PathwayElement;
    private boolean PathwayElementHasBeenSet = false;

    /**
     * Live child collection, starting as an empty ArrayList; setLocusLinks, the copy constructor
     * and copyLocusLinksFrom replace it with another object's collection, so later edits here show
     * up there too.
     */
    private Collection LocusLinks = new ArrayList();
    private boolean LocusLinksHasBeenSet = false;

    private Collection AccessionnumberNcbis = new ArrayList();
    private boolean AccessionnumberNcbisHasBeenSet = false;


    /**
     * Change logs for LocusLinks, filled by addLocusLink, removeLocusLink and updateLocusLink,
     * holding pending changes until cleanLocusLink swaps in fresh empty lists.
     */
    protected Collection addedLocusLinks = new ArrayList();
    protected Collection removedLocusLinks = new ArrayList();
    protected Collection updatedLocusLinks = new ArrayList();

    /**
     * Change logs for AccessionnumberNcbis, kept by the matching add, remove, update and clean
     * methods in the same way.
     */
    protected Collection addedAccessionnumberNcbis = new ArrayList();
    protected Collection removedAccessionnumberNcbis = new ArrayList();
    protected Collection updatedAccessionnumberNcbis = new ArrayList();

    /**
     * Copies every scalar field and marks each as set regardless of the source's flags; the
     * pathway element and both child collections are shared by reference, while the three change
     * logs per collection and PathwayElementHasBeenSet start fresh from their initializers.
     */
    public ElementdetailVO(ElementdetailVO otherValue) {


        this.elementdetailPk = otherValue.elementdetailPk;
        elementdetailPkHasBeenSet = true;

        this.literature = otherValue.literature;
        literatureHasBeenSet = true;

        this.symbolname = otherValue.symbolname;
        symbolnameHasBeenSet = true;

        this.genename = otherValue.genename;
        genenameHasBeenSet = true;

        this.proteinAccNrNcbi = otherValue.proteinAccNrNcbi;
        proteinAccNrNcbiHasBeenSet = true;

        this.protIdSwissprot = otherValue.protIdSwissprot;
        protIdSwissprotHasBeenSet = true;

        this.protIdEnzyme = otherValue.protIdEnzyme;
        protIdEnzymeHasBeenSet = true;

        this.mmdbId = otherValue.mmdbId;
        mmdbIdHasBeenSet = true;

        this.promotors = otherValue.promotors;
        promotorsHasBeenSet = true;

        this.transcriptionfactors = otherValue.transcriptionfactors;
        transcriptionfactorsHasBeenSet = true;

        this.location = otherValue.location;
        locationHasBeenSet = true;

        this.classification = otherValue.classification;
        classificationHasBeenSet = true;

        this.references = otherValue.references;
        referencesHasBeenSet = true;

        this.linkdescription = otherValue.linkdescription;
        linkdescriptionHasBeenSet = true;

        this.link = otherValue.link;
        linkHasBeenSet = true;

        this.descriptionclob = otherValue.descriptionclob;
        descriptionclobHasBeenSet = true;
        this.PathwayElement = otherValue.PathwayElement;
        this.LocusLinks = otherValue.LocusLinks;
        this.AccessionnumberNcbis = otherValue.AccessionnumberNcbis;

        // The pk used by getPrimaryKey is taken from elementdetailPk at construction; later
        // setElementdetailPk and setPrimaryKey calls keep both in step.
        pk = getElementdetailPk();
    }

    /**
     * Sets all sixteen scalar fields and marks them set, so the object has identity even when
     * elementdetailPk is null; the pathway element stays null and both child collections stay
     * empty.
     */
    public ElementdetailVO(
            Long elementdetailPk,
            Object literature,
            String symbolname,
            String genename,
            String proteinAccNrNcbi,
            String protIdSwissprot,
            String protIdEnzyme,
            String mmdbId,
            Object promotors,
            Object transcriptionfactors,
            Object location,
            Object classification,
            Object references,
            String linkdescription,
            String link,
            Object descriptionclob
    ) {

        this.elementdetailPk = elementdetailPk;
        elementdetailPkHasBeenSet = true;
        this.literature = literature;
        literatureHasBeenSet = true;
        this.symbolname = symbolname;
        symbolnameHasBeenSet = true;
        this.genename = genename;
        genenameHasBeenSet = true;
        this.proteinAccNrNcbi = proteinAccNrNcbi;
        proteinAccNrNcbiHasBeenSet = true;
        this.protIdSwissprot = protIdSwissprot;
        protIdSwissprotHasBeenSet = true;
        this.protIdEnzyme = protIdEnzyme;
        protIdEnzymeHasBeenSet = true;
        this.mmdbId = mmdbId;
        mmdbIdHasBeenSet = true;
        this.promotors = promotors;
        promotorsHasBeenSet = true;
        this.transcriptionfactors = transcriptionfactors;
        transcriptionfactorsHasBeenSet = true;
        this.location = location;
        locationHasBeenSet = true;
        this.classification = classification;
        classificationHasBeenSet = true;
        this.references = references;
        referencesHasBeenSet = true;
        this.linkdescription = linkdescription;
        linkdescriptionHasBeenSet = true;
        this.link = link;
        linkHasBeenSet = true;
        this.descriptionclob = descriptionclob;
        descriptionclobHasBeenSet = true;
        pk = getElementdetailPk();
    }

    /**
     * Leaves every flag false, so hasIdentity is false and equals rejects this object against any
     * other until setElementdetailPk or setPrimaryKey is called.
     */
    public ElementdetailVO() {

    }

    /**
     * The item is always appended to the live collection, so adding the same object twice gives
     * two entries there, while the added log keeps it once because of the contains check, which
     * relies on the VO's equals.
     */
    public void addAccessionnumberNcbi(AccessionnumberNcbiVO added) {
        this.AccessionnumberNcbis.add(added);
        if (!this.addedAccessionnumberNcbis.contains(added)) {
            this.addedAccessionnumberNcbis.add(added);
        }
    }


    /**
     * Same bookkeeping as addAccessionnumberNcbi, for LocusLinks.
     */
    public void addLocusLink(LocusLinkVO added) {
        this.LocusLinks.add(added);
        if (!this.addedLocusLinks.contains(added)) {
            this.addedLocusLinks.add(added);
        }
    }


    /**
     * Reports whether classification was assigned by a setter or constructor, not whether it is
     * non-null; the other HasBeenSet accessors work the same way.
     */
    public boolean classificationHasBeenSet() {
        return classificationHasBeenSet;
    }


    /**
     * Starts new log lists instead of clearing the old ones, so a list obtained earlier from
     * getAddedAccessionnumberNcbis or its siblings keeps its contents; the live
     * AccessionnumberNcbis collection is untouched.
     */
    public void cleanAccessionnumberNcbi() {
        this.addedAccessionnumberNcbis = new ArrayList();
        this.removedAccessionnumberNcbis = new ArrayList();
        this.updatedAccessionnumberNcbis = new ArrayList();
    }


    /**
     * Same reset as cleanAccessionnumberNcbi, for the LocusLinks logs.
     */
    public void cleanLocusLink() {
        this.addedLocusLinks = new ArrayList();
        this.removedLocusLinks = new ArrayList();
        this.updatedLocusLinks = new ArrayList();
    }


    /**
     * Empties the live collection in place without writing anything to the removed log; when the
     * collection is shared through the copy constructor, a copy method or a setter, the other
     * holder sees it empty too.
     */
    public void clearAccessionnumberNcbis() {
        this.AccessionnumberNcbis.clear();
    }

    public void clearLocusLinks() {
        this.LocusLinks.clear();
    }


    /**
     * Copies the fields of the ElementdetailVO
     * that came from or form a database relationship.
     *
     * @param from the value object to copy
     */
    public void copyAccessionnumberNcbisFrom(ElementdetailVO from) {
        // Assigns the other object's collection reference rather than its contents, so later adds
        // or removes through either object change both; the change logs are not copied.
        this.AccessionnumberNcbis = from.AccessionnumberNcbis;
    }

    /**
     * Same sharing as copyAccessionnumberNcbisFrom, for LocusLinks.
     */
    public void copyLocusLinksFrom(ElementdetailVO from) {
        this.LocusLinks = from.LocusLinks;
    }


    public boolean descriptionclobHasBeenSet() {
        return descriptionclobHasBeenSet;
    }

    public boolean elementdetailPkHasBeenSet() {
        return elementdetailPkHasBeenSet;
    }

    /**
     * Indicates that the objects "match", i.e. have the same type,
     * PrimaryKey value and related objects.
     *
     * @param other the object with which to compare the target
     * object
     * @return boolean true if "this" and "other" have the same PrimaryKey
     * value and related objects.
     */
    public boolean equals(Object other) {
        // The same reference counts as equal even before a key is set.
        if (this == other)
            return true;

        // Without a set key this object equals nothing but itself.
        if (!hasIdentity())
            return false;

        if (other instanceof ElementdetailVO) {
            ElementdetailVO that = (ElementdetailVO) other;

            if (!that.hasIdentity())
                return false;

            boolean lEquals = true;
            // Null-safe key comparison: two keys that were set to null match.
            if (this.elementdetailPk == null) {
                lEquals = lEquals && (that.elementdetailPk == null);
            } else {
                lEquals = lEquals && (this.elementdetailPk.equals(that.elementdetailPk));
            }
            // The key alone is not enough; the pathway element and both child collections must
            // also match.
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        }
        return false;
    }

    public boolean genenameHasBeenSet() {
        return genenameHasBeenSet;
    }

    /**
     * Returns the value object associated with this value list
     *
     * @return Collection with AccessionnumberNcbiVO values
     */
    public Collection getAccessionnumberNcbis() {
        // Returns the live collection, not a copy, so adding to it directly bypasses the change
        // logs.
        return this.AccessionnumberNcbis;
    }

    /**
     * Returns the collection of entities added to the Collection
     * AccessionnumberNcbi.
     *
     * @return Collection with AccessionnumberNcbiVO values
     */
    public Collection getAddedAccessionnumberNcbis() {
        // Returns the live log list itself, so a caller that edits it changes what is reported as
        // pending.
        return this.addedAccessionnumberNcbis;
    }

    public Collection getAddedLocusLinks() {
        return this.addedLocusLinks;
    }

    public Object getClassification() {
        return classification;
    }


    public Object getDescriptionclob() {
        return descriptionclob;
    }

    public Long getElementdetailPk() {
        return elementdetailPk;
    }

    public String getGenename() {
        return genename;
    }

    public String getLink() {
        return link;
    }

    public String getLinkdescription() {
        return linkdescription;
    }

    public Object getLiterature() {
        return literature;
    }

    public Object getLocation() {
        return location;
    }

    /**
     * Like getAccessionnumberNcbis, the live collection; direct edits skip the LocusLinks logs.
     */
    public Collection getLocusLinks() {
        return this.LocusLinks;
    }

    public String getMmdbId() {
        return mmdbId;
    }

    /**
     * Returns the corresponding value object
     */
    public ElementVO getPathwayElement() {
        return this.PathwayElement;
    }

    /**
     * This method implements the interface ValueObjectInterface and returns
     * the value of the private attribute "pk".
     *
     * @return the Primary Key.
     */
    public Long getPrimaryKey() {
        return this.pk;
    }


    public Object getPromotors() {
        return promotors;
    }


    public String getProtIdEnzyme() {
        return protIdEnzyme;
    }

    public String getProtIdSwissprot() {
        return protIdSwissprot;
    }

    public String getProteinAccNrNcbi() {
        return proteinAccNrNcbi;
    }

    public Object getReferences() {
        return references;
    }


    /**
     * Returns the collection of entities removed from the Collection
     * AccessionnumberNcbi.
     *
     * @return Collection with AccessionnumberNcbiVO values
     */
    public Collection getRemovedAccessionnumberNcbis() {
        return this.removedAccessionnumberNcbis;
    }

    public Collection getRemovedLocusLinks() {
        return this.removedLocusLinks;
    }

    public String getSymbolname() {
        return symbolname;
    }

    public Object getTranscriptionfactors() {
        return transcriptionfactors;
    }


    /**
     * Returns the collection of updated entities of the Collection
     * AccessionnumberNcbi
     *
     * @return Collection with AccessionnumberNcbiVO values
     */
    public Collection getUpdatedAccessionnumberNcbis() {
        return this.updatedAccessionnumberNcbis;
    }

    public Collection getUpdatedLocusLinks() {
        return this.updatedLocusLinks;
    }

    /**
     * Identity depends only on the flag, so setElementdetailPk(null) still gives this object
     * identity.
     */
    protected boolean hasIdentity() {
        return (this.elementdetailPkHasBeenSet);
    }


    /**
     * Override hash code
     */
    public int hashCode() {
        // Hashes only the pk and the relations, which equals compares, so two instances that are
        // equal get the same hash code.
        int result = 17;
        // For a default-constructed object (null key and element, two empty ArrayLists each
        // hashing to 1) the steps give 629, 23273, 861102 and finally 31860775; int arithmetic
        // wraps silently on overflow.
        result = 37 * result + (this.elementdetailPk != null ? this.elementdetailPk.hashCode() : 0);
        result = 37 * result + (this.PathwayElement != null ? this.PathwayElement.hashCode() : 0);
        result = 37 * result + (getLocusLinks() != null ? getLocusLinks().hashCode() : 0);
        result = 37 * result + (getAccessionnumberNcbis() != null ? getAccessionnumberNcbis().hashCode() : 0);
        return result;
    }


    /**
     * Compares only the relations, not the key or scalar fields, and does not check identity; with
     * the default ArrayList collections the comparison is order-sensitive, so the same children
     * added in a different order do not match.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof ElementdetailVO) {
            ElementdetailVO that = (ElementdetailVO) other;
            boolean lEquals = true;

            if (this.PathwayElement == null) {
                lEquals = lEquals && (that.PathwayElement == null);
            } else {
                lEquals = lEquals && (this.PathwayElement.equals(that.PathwayElement));
            }
            if (this.getLocusLinks() == null) {
                lEquals = lEquals && (that.getLocusLinks() == null);
            } else {
                lEquals = lEquals && (this.getLocusLinks().equals(that.getLocusLinks()));
            }
            if (this.getAccessionnumberNcbis() == null) {
                lEquals = lEquals && (that.getAccessionnumberNcbis() == null);
            } else {
                lEquals = lEquals && (this.getAccessionnumberNcbis().equals(that.getAccessionnumberNcbis()));
            }
            return lEquals;
        }
        return false;
    }


    public boolean linkHasBeenSet() {
        return linkHasBeenSet;
    }

    public boolean linkdescriptionHasBeenSet() {
        return linkdescriptionHasBeenSet;
    }


    public boolean literatureHasBeenSet() {
        return literatureHasBeenSet;
    }

    public boolean locationHasBeenSet() {
        return locationHasBeenSet;
    }

    public boolean mmdbIdHasBeenSet() {
        return mmdbIdHasBeenSet;
    }

    public boolean promotorsHasBeenSet() {
        return promotorsHasBeenSet;
    }

    public boolean protIdEnzymeHasBeenSet() {
        return protIdEnzymeHasBeenSet;
    }

    public boolean protIdSwissprotHasBeenSet() {
        return protIdSwissprotHasBeenSet;
    }

    public boolean proteinAccNrNcbiHasBeenSet() {
        return proteinAccNrNcbiHasBeenSet;
    }

    public boolean referencesHasBeenSet() {
        return referencesHasBeenSet;
    }


    public void removeAccessionnumberNcbi(
            AccessionnumberNcbiVO removed) {
        // Removes one matching entry from the live collection if present; the item is appended to
        // the removed log even when it was never in the collection, and a second call logs it
        // again.
        this.AccessionnumberNcbis.remove(removed);
        this.removedAccessionnumberNcbis.add(removed);
        // Dropping it from the added and updated logs leaves this call's item only in the removed
        // log.
        if (this.addedAccessionnumberNcbis.contains(removed)) {
            this.addedAccessionnumberNcbis.remove(removed);
        }
        if (this.updatedAccessionnumberNcbis.contains(removed)) {
            this.updatedAccessionnumberNcbis.remove(removed);
        }
    }


    /**
     * Same bookkeeping as removeAccessionnumberNcbi, for LocusLinks.
     */
    public void removeLocusLink(LocusLinkVO removed) {
        this.LocusLinks.remove(removed);
        this.removedLocusLinks.add(removed);
        if (this.addedLocusLinks.contains(removed)) {
            this.addedLocusLinks.remove(removed);
        }
        if (this.updatedLocusLinks.contains(removed)) {
            this.updatedLocusLinks.remove(removed);
        }
    }


    /**
     * Replaces the live collection with the caller's object without touching the change logs; null
     * is accepted here and handled by hashCode and isIdentical, but add, remove and clear calls
     * would then throw NullPointerException.
     */
    public void setAccessionnumberNcbis(Collection AccessionnumberNcbis) {

        this.AccessionnumberNcbis = AccessionnumberNcbis;

    }

    /**
     * Copies the contents into the existing log list rather than adopting the argument; passing
     * the list from getAddedAccessionnumberNcbis leaves it empty because clear runs before addAll,
     * and a null argument throws from addAll.
     */
    public void setAddedAccessionnumberNcbis(Collection addedAccessionnumberNcbis) {
        this.addedAccessionnumberNcbis.clear();
        this.addedAccessionnumberNcbis.addAll(addedAccessionnumberNcbis);
    }

    /**
     * Same copy-in behaviour as setAddedAccessionnumberNcbis, for the LocusLinks added log.
     */
    public void setAddedLocusLinks(Collection addedLocusLinks) {
        this.addedLocusLinks.clear();
        this.addedLocusLinks.addAll(addedLocusLinks);
    }

    /**
     * Like every scalar setter, this marks the field set even when the value is null.
     */
    public void setClassification(Object classification) {
        this.classification = classification;
        classificationHasBeenSet = true;
    }

    public void setDescriptionclob(Object descriptionclob) {
        this.descriptionclob = descriptionclob;
        descriptionclobHasBeenSet = true;
    }

    /**
     * Also writes pk and sets the identity flag, so this is the call that lets equals succeed for
     * a default-constructed object.
     */
    public void setElementdetailPk(Long elementdetailPk) {
        this.elementdetailPk = elementdetailPk;
        this.pk = elementdetailPk;
        elementdetailPkHasBeenSet = true;
    }

    public void setGenename(String genename) {
        this.genename = genename;
        genenameHasBeenSet = true;
    }

    public void setLink(String link) {
        this.link = link;
        linkHasBeenSet = true;
    }

    public void setLinkdescription(String linkdescription) {
        this.linkdescription = linkdescription;
        linkdescriptionHasBeenSet = true;
    }

    public void setLiterature(Object literature) {
        this.literature = literature;
        literatureHasBeenSet = true;
    }


    public void setLocation(Object location) {
        this.location = location;
        locationHasBeenSet = true;
    }

    public void setLocusLinks(Collection LocusLinks) {

        this.LocusLinks = LocusLinks;

    }

    public void setMmdbId(String mmdbId) {
        this.mmdbId = mmdbId;
        mmdbIdHasBeenSet = true;
    }

    public void setPathwayElement(ElementVO PathwayElement) {
        this.PathwayElement = PathwayElement;
        PathwayElementHasBeenSet = true;
    }

    /**
     * This method implements the interface ValueObjectInterface and sets
     * the value of the private attribute "pk" as well as the elementdetailPk.
     *
     * @param pk The new value for the primary key.
     */
    public void setPrimaryKey(Long pk) {
        // pk is written here and again inside setElementdetailPk; that second call is what also
        // updates elementdetailPk and the identity flag.
        this.pk = pk;
        setElementdetailPk(pk);
    }

    public void setPromotors(Object promotors) {
        this.promotors = promotors;
        promotorsHasBeenSet = true;
    }

    public void setProtIdEnzyme(String protIdEnzyme) {
        this.protIdEnzyme = protIdEnzyme;
        protIdEnzymeHasBeenSet = true;
    }

    public void setProtIdSwissprot(String protIdSwissprot) {
        this.protIdSwissprot = protIdSwissprot;
        protIdSwissprotHasBeenSet = true;
    }

    public void setProteinAccNrNcbi(String proteinAccNrNcbi) {
        this.proteinAccNrNcbi = proteinAccNrNcbi;
        proteinAccNrNcbiHasBeenSet = true;
    }

    public void setReferences(Object references) {
        this.references = references;
        referencesHasBeenSet = true;
    }

    /**
     * Same copy-in behaviour as setAddedAccessionnumberNcbis; the removed log keeps its own list
     * object.
     */
    public void setRemovedAccessionnumberNcbis(Collection removedAccessionnumberNcbis) {
        this.removedAccessionnumberNcbis.clear();
        this.removedAccessionnumberNcbis.addAll(removedAccessionnumberNcbis);
    }

    public void setRemovedLocusLinks(Collection removedLocusLinks) {
        this.removedLocusLinks.clear();
        this.removedLocusLinks.addAll(removedLocusLinks);
    }

    public void setSymbolname(String symbolname) {
        this.symbolname = symbolname;
        symbolnameHasBeenSet = true;
    }

    public void setTranscriptionfactors(Object transcriptionfactors) {
        this.transcriptionfactors = transcriptionfactors;
        transcriptionfactorsHasBeenSet = true;
    }

    /**
     * Same copy-in behaviour as setAddedAccessionnumberNcbis, for the updated log.
     */
    public void setUpdatedAccessionnumberNcbis(Collection updatedAccessionnumberNcbis) {
        this.updatedAccessionnumberNcbis.clear();
        this.updatedAccessionnumberNcbis.addAll(updatedAccessionnumberNcbis);
    }

    public void setUpdatedLocusLinks(Collection updatedLocusLinks) {
        this.updatedLocusLinks.clear();
        this.updatedLocusLinks.addAll(updatedLocusLinks);
    }

    public boolean symbolnameHasBeenSet() {
        return symbolnameHasBeenSet;
    }

    /**
     * Lists the sixteen scalar fields in declaration order, showing null as null; pk, the pathway
     * element and both child collections are left out.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append(("elementdetailPk=" + getElementdetailPk() + " "
                + "literature=" + getLiterature() + " "
                + "symbolname=" + getSymbolname() + " "
                + "genename=" + getGenename() + " "
                + "proteinAccNrNcbi=" + getProteinAccNrNcbi() + " "
                + "protIdSwissprot=" + getProtIdSwissprot() + " "
                + "protIdEnzyme=" + getProtIdEnzyme() + " "
                + "mmdbId=" + getMmdbId() + " "
                + "promotors=" + getPromotors() + " "
                + "transcriptionfactors=" + getTranscriptionfactors() + " "
                + "location=" + getLocation() + " "
                + "classification=" + getClassification() + " "
                + "references=" + getReferences() + " "
                + "linkdescription=" + getLinkdescription() + " "
                + "link=" + getLink() + " "
                + "descriptionclob=" + getDescriptionclob()));
        str.append('}');
        return (str.toString());
    }

    public boolean transcriptionfactorsHasBeenSet() {
        return transcriptionfactorsHasBeenSet;
    }

    /**
     * Logs the item once and leaves the live collection unchanged; an item already in the added
     * log is not also put in updated, so after addAccessionnumberNcbi(a),
     * updateAccessionnumberNcbi(a) leaves the updated log empty.
     */
    public void updateAccessionnumberNcbi(AccessionnumberNcbiVO updated) {
        if ((!this.updatedAccessionnumberNcbis.contains(updated)) && (!this.addedAccessionnumberNcbis.contains(updated))) {
            this.updatedAccessionnumberNcbis.add(updated);
        }
    }

    /**
     * Same rule as updateAccessionnumberNcbi, for LocusLinks.
     */
    public void updateLocusLink(LocusLinkVO updated) {
        if ((!this.updatedLocusLinks.contains(updated)) && (!this.addedLocusLinks.contains(updated))) {
            this.updatedLocusLinks.add(updated);
        }
    }
}
