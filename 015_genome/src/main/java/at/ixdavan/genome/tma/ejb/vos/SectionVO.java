/*
 * Carries one section record as a serializable value object: nine simple attributes, links to an
 * array block, six dictionary entries and a submitter, and three one-to-many collections. Each
 * simple attribute and each to-one link has a flag that constructors and setters turn true, even
 * when the value is null. For each collection, the add, remove and update methods also log the
 * change in separate added, removed and updated lists; callers read those through the getters and
 * reset them with the matching clean method. The primary key is kept beside sectionId. Equality
 * needs a sectionId on both sides and then compares sectionId and the ten relations.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Because the class is Serializable, every non-transient field is written on serialization,
 * including the change lists and the related value objects, so those related objects and
 * collection elements must be serializable too.
 */
public class SectionVO implements java.io.Serializable{
    
    /**
     * Filled only by setUserVO; the value constructors and the copy constructor leave it null. It
     * plays no part in equals, hashCode or toString.
     */
    private SubmitterVO userVO = null;
    /**
     * Simple attribute which can be "managed" by CRUD operations
     *
     */
    
    
    
    private  java.lang.Long sectionId;
    /**
     * Each HasBeenSet flag starts false and becomes true on any setter or constructor assignment,
     * null included, so it tells "assigned" apart from "holds a value". Among these flags only
     * sectionIdHasBeenSet changes behaviour, through hasIdentity.
     */
    private  boolean sectionIdHasBeenSet = false;
    
    
    
    
    private  java.lang.Integer counter;
    private  boolean counterHasBeenSet = false;
    
    
    
    
    private  java.lang.Integer stained;
    private  boolean stainedHasBeenSet = false;
    
    
    
    
    private  java.lang.Integer sectionnumber;
    private  boolean sectionnumberHasBeenSet = false;
    
    
    
    
    private  java.lang.Long barcodeId;
    private  boolean barcodeIdHasBeenSet = false;
    
    
    
    
    private  java.lang.Integer thickness;
    private  boolean thicknessHasBeenSet = false;
    
    
    
    
    /**
     * A plain id kept separately from userVO; setting one never changes the other.
     */
    private  java.lang.Long userid;
    private  boolean useridHasBeenSet = false;
    
    
    
    
    /**
     * A java.sql.Date, so toString prints it in the yyyy-mm-dd form that Date.toString gives.
     */
    private  java.sql.Date date;
    private  boolean dateHasBeenSet = false;
    
    
    
    
    private  java.lang.Integer series;
    private  boolean seriesHasBeenSet = false;
    

    /**
     * Simple attribute container which are "one to many" attributes
     *
     */
    /**
     * "One to many" attributes refering to Sectionimage 
     *
     */
        private Collection Sectionimages = new ArrayList(); 
        /**
         * The collection fields start as empty ArrayLists, so add and remove work on a new object.
         * A setter can replace one with null; after that the clear and add methods throw
         * NullPointerException, while isIdentical and hashCode treat null as an ordinary value.
         */
        private boolean SectionimagesHasBeenSet = false; 

  
    /**
     * "One to many" attributes refering to Punch 
     *
     */
        private Collection Punchs = new ArrayList(); 
        private boolean PunchsHasBeenSet = false; 

  
    /**
     * A to-one relation, compared and hashed through ArrayblockVO's own equals and hashCode.
     */
    private ArrayblockVO Arrayblock;
    /**
     * Set to true by setArrayblock. The copy constructor does not carry it over, so it is false in
     * a copy.
     */
    private boolean ArrayblockHasBeenSet = false;
    /**
     * "One to many" attributes refering to Algorithmspersection 
     *
     */
        private Collection Algorithmspersections = new ArrayList(); 
        private boolean AlgorithmspersectionsHasBeenSet = false; 

  
    /**
     * One of six to-one links to dictionary entries. All six take part in isIdentical and
     * hashCode.
     */
    private DatadictionaryVO DatadictionaryMicrotometype;
    private boolean DatadictionaryMicrotometypeHasBeenSet = false;

    private DatadictionaryVO DatadictionaryParaffintype;
    private boolean DatadictionaryParaffintypeHasBeenSet = false;

    private DatadictionaryVO DatadictionarySlidetype;
    private boolean DatadictionarySlidetypeHasBeenSet = false;

    private DatadictionaryVO DatadictionaryCustomer;
    private boolean DatadictionaryCustomerHasBeenSet = false;

    private DatadictionaryVO DatadictionaryCutter;
    private boolean DatadictionaryCutterHasBeenSet = false;

    private DatadictionaryVO DatadictionaryPerson;
    private boolean DatadictionaryPersonHasBeenSet = false;

   /**
    * Both value constructors fill pk from sectionId, and setPrimaryKey writes it into sectionId.
    * setSectionId leaves it alone, so after setSectionId(7) on an object built with id 3,
    * getPrimaryKey still returns 3.
    */
   private java.lang.Long pk;
    
    /**
     * Leaves every flag false and pk null. An instance made here equals only itself until
     * setSectionId or setPrimaryKey runs, even when compared with another default instance.
     */
    public SectionVO () {
        
    }
    
    /**
     * Constructor taking all simple attributes
     *
     */
    public SectionVO (
            java.lang.Long sectionId, java.lang.Integer counter, java.lang.Integer stained, java.lang.Integer sectionnumber, java.lang.Long barcodeId, java.lang.Integer thickness, java.lang.Long userid, java.sql.Date date, java.lang.Integer series) {
        
            // Every flag becomes true even for null arguments. A null sectionId still gives the
            // object an identity, and two such objects with equal relations compare equal.
            this.sectionId = sectionId;
            this.sectionIdHasBeenSet = true;
        
            this.counter = counter;
            this.counterHasBeenSet = true;
        
            this.stained = stained;
            this.stainedHasBeenSet = true;
        
            this.sectionnumber = sectionnumber;
            this.sectionnumberHasBeenSet = true;
        
            this.barcodeId = barcodeId;
            this.barcodeIdHasBeenSet = true;
        
            this.thickness = thickness;
            this.thicknessHasBeenSet = true;
        
            this.userid = userid;
            this.useridHasBeenSet = true;
        
            this.date = date;
            this.dateHasBeenSet = true;
        
            this.series = series;
            this.seriesHasBeenSet = true;
    
// Reads the field just assigned, so getPrimaryKey equals getSectionId right after construction.
this.pk = getSectionId();
    }
    
    /**
     * Copy constructor; collections and related objects
     * are shared with the source, not cloned.
     *
     */
    public SectionVO(SectionVO otherValue) { 
        // The nine flags are forced to true, not copied from otherValue, so a field never assigned
        // in the source counts as assigned in the copy. A null otherValue throws
        // NullPointerException here.
        this.sectionId = otherValue.sectionId;
        this.sectionIdHasBeenSet = true;
        this.counter = otherValue.counter;
        this.counterHasBeenSet = true;
        this.stained = otherValue.stained;
        this.stainedHasBeenSet = true;
        this.sectionnumber = otherValue.sectionnumber;
        this.sectionnumberHasBeenSet = true;
        this.barcodeId = otherValue.barcodeId;
        this.barcodeIdHasBeenSet = true;
        this.thickness = otherValue.thickness;
        this.thicknessHasBeenSet = true;
        this.userid = otherValue.userid;
        this.useridHasBeenSet = true;
        this.date = otherValue.date;
        this.dateHasBeenSet = true;
        this.series = otherValue.series;
        this.seriesHasBeenSet = true;
        
            // Relations are copied by reference: adding to getPunchs() on either object shows in
            // the other, and clearPunchs empties both. The relation flags, userVO and the change
            // lists are not copied, so the copy starts with false flags, a null userVO and empty
            // change lists.
            this.Sectionimages = otherValue.Sectionimages;
            this.Punchs = otherValue.Punchs;
            this.Arrayblock = otherValue.Arrayblock;
            this.Algorithmspersections = otherValue.Algorithmspersections;
            this.DatadictionaryMicrotometype = otherValue.DatadictionaryMicrotometype;
            this.DatadictionaryParaffintype = otherValue.DatadictionaryParaffintype;
            this.DatadictionarySlidetype = otherValue.DatadictionarySlidetype;
            this.DatadictionaryCustomer = otherValue.DatadictionaryCustomer;
            this.DatadictionaryCutter = otherValue.DatadictionaryCutter;
            this.DatadictionaryPerson = otherValue.DatadictionaryPerson;
    // Taken from otherValue.sectionId, not otherValue.pk; the two differ if setSectionId was
    // called on the source.
    this.pk = getSectionId();
    }

    public java.lang.Long getPrimaryKey() {
        return pk;
    }
    
    /**
     * Writes both pk and sectionId so they agree, and marks sectionId as set, which gives the
     * object an identity for equals.
     */
    public void setPrimaryKey(java.lang.Long pk) {
        this.pk = pk;
        this.setSectionId(pk);
    }
    
    public java.lang.Long getSectionId() {
        return sectionId;
    }
    /**
     * Marking the flag here is what lets equals compare this object by value instead of returning
     * false at once.
     */
    public void setSectionId(java.lang.Long sectionId) {
        this.sectionId = sectionId;
        this.sectionIdHasBeenSet = true;
    }

    /**
     * Returns status of attribute
     *
     */
    public boolean sectionIdHasBeenSet() {
        return this.sectionIdHasBeenSet;
    }

        public java.lang.Integer getCounter() {
        return counter;
    }
    public void setCounter(java.lang.Integer counter) {
        this.counter = counter;
        this.counterHasBeenSet = true;
    }

    /**
     * Returns status of attribute
     *
     */
    public boolean counterHasBeenSet() {
        return this.counterHasBeenSet;
    }

        public java.lang.Integer getStained() {
        return stained;
    }
    public void setStained(java.lang.Integer stained) {
        this.stained = stained;
        this.stainedHasBeenSet = true;
    }

    /**
     * Returns status of attribute
     *
     */
    public boolean stainedHasBeenSet() {
        return this.stainedHasBeenSet;
    }

        public java.lang.Integer getSectionnumber() {
        return sectionnumber;
    }
    public void setSectionnumber(java.lang.Integer sectionnumber) {
        this.sectionnumber = sectionnumber;
        this.sectionnumberHasBeenSet = true;
    }

    /**
     * Returns status of attribute
     *
     */
    public boolean sectionnumberHasBeenSet() {
        return this.sectionnumberHasBeenSet;
    }

        public java.lang.Long getBarcodeId() {
        return barcodeId;
    }
    public void setBarcodeId(java.lang.Long barcodeId) {
        this.barcodeId = barcodeId;
        this.barcodeIdHasBeenSet = true;
    }

    /**
     * Returns status of attribute
     *
     */
    public boolean barcodeIdHasBeenSet() {
        return this.barcodeIdHasBeenSet;
    }

        public java.lang.Integer getThickness() {
        return thickness;
    }
    public void setThickness(java.lang.Integer thickness) {
        this.thickness = thickness;
        this.thicknessHasBeenSet = true;
    }

    /**
     * Returns status of attribute
     *
     */
    public boolean thicknessHasBeenSet() {
        return this.thicknessHasBeenSet;
    }

        public java.lang.Long getUserid() {
        return userid;
    }
    public void setUserid(java.lang.Long userid) {
        this.userid = userid;
        this.useridHasBeenSet = true;
    }

    /**
     * Returns status of attribute
     *
     */
    public boolean useridHasBeenSet() {
        return this.useridHasBeenSet;
    }

        public java.sql.Date getDate() {
        return date;
    }
    public void setDate(java.sql.Date date) {
        this.date = date;
        this.dateHasBeenSet = true;
    }

    /**
     * Returns status of attribute
     *
     */
    public boolean dateHasBeenSet() {
        return this.dateHasBeenSet;
    }

        public java.lang.Integer getSeries() {
        return series;
    }
    public void setSeries(java.lang.Integer series) {
        this.series = series;
        this.seriesHasBeenSet = true;
    }

    /**
     * Returns status of attribute
     *
     */
    public boolean seriesHasBeenSet() {
        return this.seriesHasBeenSet;
    }

        /**
     * Get SubmitterVO
     *
     */
    public SubmitterVO getUserVO() {
        return userVO;
    }
    
    /**
     * Set SubmitterVO
     *
     */
    public void setUserVO(SubmitterVO userVO) {
        this.userVO = userVO;
    }
    
    /* 
     * "One to many" identifiers (related to Sectionimage)
     *
     */
    
    protected Collection addedSectionimages = new ArrayList();
    /**
     * Together with addedSectionimages above, these record changes made since the last
     * cleanSectionimage. The add, remove and update methods below keep them in step with the
     * Sectionimages collection.
     */
    protected Collection removedSectionimages = new ArrayList();
    protected Collection updatedSectionimages = new ArrayList();
                                                                
    /**
     * The getters return the live lists, not copies, so editing what they return edits the
     * recorded changes.
     */
    public Collection getAddedSectionimages() { return addedSectionimages; }
    public Collection getRemovedSectionimages() { return removedSectionimages; }
    public Collection getUpdatedSectionimages() { return updatedSectionimages; }
    
    /**
     * Copies into the existing list instead of storing the argument, so a list fetched earlier
     * through the getter sees the new contents. A null argument throws NullPointerException from
     * addAll after the list has been cleared. Passing the list the getter returned leaves it
     * empty, because it is cleared before it is read.
     */
    public void setAddedSectionimages(Collection addedSectionimages) { 
        this.addedSectionimages.clear();
        this.addedSectionimages.addAll(addedSectionimages);
    }
    
    public void setRemovedSectionimages(Collection removedSectionimages) { 
        this.removedSectionimages.clear();
        this.removedSectionimages.addAll(removedSectionimages);
    }
    
    public void setUpdatedSectionimages(Collection updatedSectionimages) { 
        this.updatedSectionimages.clear();
        this.updatedSectionimages.addAll(updatedSectionimages);
    }
    
    public Collection getSectionimages() { return Sectionimages; }
    /**
     * Stores the given reference without touching the change lists, so replacing the whole
     * collection is not recorded as adds or removes.
     */
    public void setSectionimages(Collection Sectionimages) {this.Sectionimages= Sectionimages; }
    /**
     * Empties the collection in place and records nothing. Any object sharing it through the copy
     * constructor or copySectionimagesFrom is emptied as well.
     */
    public void clearSectionimages() { Sectionimages.clear(); }
    
    /**
     * The collection accepts duplicates, but the added list holds each item once: adding x twice
     * gives a collection of size 2 and an added list of size 1. Matching uses equals, not
     * identity.
     */
    public void addSectionimage(SectionimageVO added) {
        Sectionimages.add(added);
        
        if (!addedSectionimages.contains(added)) {
            addedSectionimages.add(added);
        }
    }
    
    
    /**
     * Collection.remove drops only the first equal element, so after two adds of x one x remains.
     * The item is appended to removed without a check, so it can be listed there even if it was
     * never stored, and more than once if removed twice.
     */
    public void removeSectionimage(SectionimageVO removed) {
        Sectionimages.remove(removed);
        removedSectionimages.add(removed);
        
        // An item added and then removed before a clean is taken off the added list, so the change
        // lists no longer report it as new.
        if (addedSectionimages.contains(removed)) {
            addedSectionimages.remove(removed);
        }
        
        if (updatedSectionimages.contains(removed)) {
            updatedSectionimages.remove(removed);
        }
    }
    
    /**
     * Leaves the collection alone and only logs the item. The log is skipped when the item is
     * already in updated or in added, so add(x) then update(x) gives added=[x] and updated=[].
     * Calling update(x) before add(x) leaves x in both.
     */
    public void updateSectionimage(SectionimageVO updated) {
        if ( !updatedSectionimages.contains(updated) && !addedSectionimages.contains(updated) ) {
            updatedSectionimages.add(updated);
        }
    }
    
    /**
     * Swaps in new empty lists instead of clearing the old ones, so lists already fetched through
     * the getters keep their entries. The collection itself is unchanged.
     */
    public void cleanSectionimage() { 
        addedSectionimages = new ArrayList();
        removedSectionimages = new ArrayList();
        updatedSectionimages = new ArrayList();
    }
    
    /**
     * Shares from's collection by reference, as the copy constructor does, and leaves this
     * object's change lists as they were. A null from throws NullPointerException.
     */
    public void copySectionimagesFrom(SectionVO from) {
        this.Sectionimages = from.Sectionimages;
    }
    
    /* 
     * "One to many" identifiers (related to Punch)
     *
     */
    
    protected Collection addedPunchs = new ArrayList();
    protected Collection removedPunchs = new ArrayList();
    protected Collection updatedPunchs = new ArrayList();
                                                                
    public Collection getAddedPunchs() { return addedPunchs; }
    public Collection getRemovedPunchs() { return removedPunchs; }
    public Collection getUpdatedPunchs() { return updatedPunchs; }
    
    public void setAddedPunchs(Collection addedPunchs) { 
        this.addedPunchs.clear();
        this.addedPunchs.addAll(addedPunchs);
    }
    
    public void setRemovedPunchs(Collection removedPunchs) { 
        this.removedPunchs.clear();
        this.removedPunchs.addAll(removedPunchs);
    }
    
    public void setUpdatedPunchs(Collection updatedPunchs) { 
        this.updatedPunchs.clear();
        this.updatedPunchs.addAll(updatedPunchs);
    }
    
    public Collection getPunchs() { return Punchs; }
    public void setPunchs(Collection Punchs) {this.Punchs= Punchs; }
    public void clearPunchs() { Punchs.clear(); }
    
    /**
     * Follows the same bookkeeping as addSectionimage, on the Punch collection and its three
     * change lists.
     */
    public void addPunch(PunchVO added) {
        Punchs.add(added);
        
        if (!addedPunchs.contains(added)) {
            addedPunchs.add(added);
        }
    }
    
    
    /**
     * The item goes to removedPunchs even when it was added since the last clean. Only its entries
     * in added and updated are dropped.
     */
    public void removePunch(PunchVO removed) {
        Punchs.remove(removed);
        removedPunchs.add(removed);
        
        if (addedPunchs.contains(removed)) {
            addedPunchs.remove(removed);
        }
        
        if (updatedPunchs.contains(removed)) {
            updatedPunchs.remove(removed);
        }
    }
    
    public void updatePunch(PunchVO updated) {
        if ( !updatedPunchs.contains(updated) && !addedPunchs.contains(updated) ) {
            updatedPunchs.add(updated);
        }
    }
    
    /**
     * Resets only the Punch change lists; the Sectionimage and Algorithmspersection lists keep
     * their entries.
     */
    public void cleanPunch() { 
        addedPunchs = new ArrayList();
        removedPunchs = new ArrayList();
        updatedPunchs = new ArrayList();
    }
    
    /**
     * After this call both objects hold the same collection, so later adds through either one show
     * in both. Each object's change lists stay separate.
     */
    public void copyPunchsFrom(SectionVO from) {
        this.Punchs = from.Punchs;
    }
    
    /**
     * get ArrayblockVO
     *
     */    
    public ArrayblockVO getArrayblock() {
        return this.Arrayblock;
    }
    
    /**
     * set ArrayblockVO
     *
     */     
    public void setArrayblock(ArrayblockVO value) {
        // Accepts null and still sets the flag. equals then needs the other side's Arrayblock to
        // be null as well.
        this.Arrayblock = value;
        this.ArrayblockHasBeenSet = true;
    }
    
    /* 
     * "One to many" identifiers (related to Algorithmspersection)
     *
     */
    
    protected Collection addedAlgorithmspersections = new ArrayList();
    protected Collection removedAlgorithmspersections = new ArrayList();
    protected Collection updatedAlgorithmspersections = new ArrayList();
                                                                
    public Collection getAddedAlgorithmspersections() { return addedAlgorithmspersections; }
    public Collection getRemovedAlgorithmspersections() { return removedAlgorithmspersections; }
    public Collection getUpdatedAlgorithmspersections() { return updatedAlgorithmspersections; }
    
    public void setAddedAlgorithmspersections(Collection addedAlgorithmspersections) { 
        this.addedAlgorithmspersections.clear();
        this.addedAlgorithmspersections.addAll(addedAlgorithmspersections);
    }
    
    public void setRemovedAlgorithmspersections(Collection removedAlgorithmspersections) { 
        this.removedAlgorithmspersections.clear();
        this.removedAlgorithmspersections.addAll(removedAlgorithmspersections);
    }
    
    public void setUpdatedAlgorithmspersections(Collection updatedAlgorithmspersections) { 
        this.updatedAlgorithmspersections.clear();
        this.updatedAlgorithmspersections.addAll(updatedAlgorithmspersections);
    }
    
    public Collection getAlgorithmspersections() { return Algorithmspersections; }
    public void setAlgorithmspersections(Collection Algorithmspersections) {this.Algorithmspersections= Algorithmspersections; }
    public void clearAlgorithmspersections() { Algorithmspersections.clear(); }
    
    /**
     * Adds to the collection and logs the item in addedAlgorithmspersections once, even if it is
     * added repeatedly.
     */
    public void addAlgorithmspersection(AlgorithmspersectionVO added) {
        Algorithmspersections.add(added);
        
        if (!addedAlgorithmspersections.contains(added)) {
            addedAlgorithmspersections.add(added);
        }
    }
    
    
    public void removeAlgorithmspersection(AlgorithmspersectionVO removed) {
        Algorithmspersections.remove(removed);
        removedAlgorithmspersections.add(removed);
        
        if (addedAlgorithmspersections.contains(removed)) {
            addedAlgorithmspersections.remove(removed);
        }
        
        if (updatedAlgorithmspersections.contains(removed)) {
            updatedAlgorithmspersections.remove(removed);
        }
    }
    
    /**
     * Logs the item as updated unless it is already queued there or in the added list; the
     * collection is not touched.
     */
    public void updateAlgorithmspersection(AlgorithmspersectionVO updated) {
        if ( !updatedAlgorithmspersections.contains(updated) && !addedAlgorithmspersections.contains(updated) ) {
            updatedAlgorithmspersections.add(updated);
        }
    }
    
    /**
     * Each relation has its own clean method, so resetting here leaves the Sectionimage and Punch
     * change lists as they were.
     */
    public void cleanAlgorithmspersection() { 
        addedAlgorithmspersections = new ArrayList();
        removedAlgorithmspersections = new ArrayList();
        updatedAlgorithmspersections = new ArrayList();
    }
    
    public void copyAlgorithmspersectionsFrom(SectionVO from) {
        this.Algorithmspersections = from.Algorithmspersections;
    }
    
    /**
     * get DatadictionaryVO
     *
     */    
    public DatadictionaryVO getDatadictionaryMicrotometype() {
        return this.DatadictionaryMicrotometype;
    }
    
    /**
     * set DatadictionaryVO
     *
     */     
    public void setDatadictionaryMicrotometype(DatadictionaryVO value) {
        // Like the other five dictionary setters, it stores the reference and sets its flag
        // without logging a change. The new value affects isIdentical and hashCode at once, so an
        // object changed while inside a HashSet stays filed under its old hash.
        this.DatadictionaryMicrotometype = value;
        this.DatadictionaryMicrotometypeHasBeenSet = true;
    }

    /**
     * get DatadictionaryVO
     *
     */    
    public DatadictionaryVO getDatadictionaryParaffintype() {
        return this.DatadictionaryParaffintype;
    }
    
    /**
     * set DatadictionaryVO
     *
     */     
    public void setDatadictionaryParaffintype(DatadictionaryVO value) {
        this.DatadictionaryParaffintype = value;
        this.DatadictionaryParaffintypeHasBeenSet = true;
    }

    /**
     * get DatadictionaryVO
     *
     */    
    public DatadictionaryVO getDatadictionarySlidetype() {
        return this.DatadictionarySlidetype;
    }
    
    /**
     * set DatadictionaryVO
     *
     */     
    public void setDatadictionarySlidetype(DatadictionaryVO value) {
        this.DatadictionarySlidetype = value;
        this.DatadictionarySlidetypeHasBeenSet = true;
    }

    /**
     * get DatadictionaryVO
     *
     */    
    public DatadictionaryVO getDatadictionaryCustomer() {
        return this.DatadictionaryCustomer;
    }
    
    /**
     * set DatadictionaryVO
     *
     */     
    public void setDatadictionaryCustomer(DatadictionaryVO value) {
        this.DatadictionaryCustomer = value;
        this.DatadictionaryCustomerHasBeenSet = true;
    }

    /**
     * get DatadictionaryVO
     *
     */    
    public DatadictionaryVO getDatadictionaryCutter() {
        return this.DatadictionaryCutter;
    }
    
    /**
     * set DatadictionaryVO
     *
     */     
    public void setDatadictionaryCutter(DatadictionaryVO value) {
        this.DatadictionaryCutter = value;
        this.DatadictionaryCutterHasBeenSet = true;
    }

    /**
     * get DatadictionaryVO
     *
     */    
    public DatadictionaryVO getDatadictionaryPerson() {
        return this.DatadictionaryPerson;
    }
    
    /**
     * set DatadictionaryVO
     *
     */     
    public void setDatadictionaryPerson(DatadictionaryVO value) {
        this.DatadictionaryPerson = value;
        this.DatadictionaryPersonHasBeenSet = true;
    }

    /**
     * A String representation of a Section.
     *
     */
    public String toString() {
        // Prints only the nine simple attributes as name=value pairs separated by spaces inside
        // braces, with null shown as "null". Relations, userVO and pk are left out, so a default
        // instance gives {sectionId=null counter=null ... series=null}.
        StringBuffer str = new StringBuffer("{");
        str.append(
            (new StringBuffer()).append("sectionId=").append(getSectionId()).append(" ").append("counter=").append(getCounter()).append(" ").append("stained=").append(getStained()).append(" ")
                    .append("sectionnumber=").append(getSectionnumber()).append(" ").append("barcodeId=").append(getBarcodeId()).append(" ").append("thickness=").append(getThickness()).append(" ")
                    .append("userid=").append(getUserid()).append(" ").append("date=").append(getDate()).append(" ").append("series=").append(getSeries()).toString());
        str.append('}');
        return str.toString();
    }

  /**
   * returns true if the identifier "sectionId" has been set
   *
   */
    protected boolean hasIdentity() {
        // Checks only the flag, not the value, so an explicitly set null sectionId still counts as
        // an identity.
        return 
        this.sectionIdHasBeenSet 
                ;
    }
    
    /**
     * Compares sectionId and, through isIdentical, the ten relations. The other simple attributes,
     * userVO and pk are not compared, so two sections with the same id and relations but a
     * different thickness are equal.
     */
    public boolean equals (Object other) {
        // Checked before identity, so an object whose sectionId was never set still equals itself.
        if (this == other) {
            return true;
        }
        
        // An object whose sectionId was never assigned is unequal to every other object, so two
        // new unsaved instances never match.
        if (!this.hasIdentity()) {
            return false;
        }
        
        if (other instanceof SectionVO) {
            final SectionVO that = (SectionVO) other;
            if (!that.hasIdentity()) {
                return false;
            }
            
            boolean lEquals = true;
            // Two null ids match; a null on only one side fails, because Long.equals returns false
            // for a null argument.
            if( this.sectionId == null ) {
                lEquals = lEquals && that.sectionId == null;
            } else {
                lEquals = lEquals && this.sectionId.equals( that.sectionId );
            }
            
            
            // Because of &&, isIdentical runs only when the ids already match.
            lEquals = lEquals && this.isIdentical(that);
            return lEquals;
        }
        return false;
    }
    
    /**
      * returns true if both SectionVO's relations 
      * "Sectionimages" (to-many relation)
      * "Punchs" (to-many relation)
      * "Arrayblock" (to-one relation)
      * "Algorithmspersections" (to-many relation)
      * "DatadictionaryMicrotometype" (to-one relation)
      * "DatadictionaryParaffintype" (to-one relation)
      * "DatadictionarySlidetype" (to-one relation)
      * "DatadictionaryCustomer" (to-one relation)
      * "DatadictionaryCutter" (to-one relation)
      * "DatadictionaryPerson" (to-one relation)
      * are equal
      *
      */
    public boolean isIdentical(Object other) {
    	// Unlike equals, this ignores sectionId and all flags, so two objects with different ids
    	// but the same relations count as identical. A non-SectionVO argument, null included,
    	// returns false.
    	if (other instanceof SectionVO)
    		{
    	 final SectionVO that = (SectionVO) other;
    	 boolean lEquals = true;
    	 // A null collection matches only another null, so an empty list and null differ.
    	 // Collections are compared with their own equals; for ArrayList that means the same
    	 // elements in the same order, so [a, b] and [b, a] differ.
    	 if( this.getSectionimages() == null ) {
            lEquals = lEquals && that.getSectionimages() == null;
         } else {
            lEquals = lEquals && this.getSectionimages().equals( that.getSectionimages() );
        }
    	 if( this.getPunchs() == null ) {
            lEquals = lEquals && that.getPunchs() == null;
         } else {
            lEquals = lEquals && this.getPunchs().equals( that.getPunchs() );
        }
    	 if( this.Arrayblock == null ) {
            lEquals = lEquals && that.Arrayblock == null;
         } else {
            lEquals = lEquals && this.Arrayblock.equals( that.Arrayblock );
        }
    	 if( this.getAlgorithmspersections() == null ) {
            lEquals = lEquals && that.getAlgorithmspersections() == null;
         } else {
            lEquals = lEquals && this.getAlgorithmspersections().equals( that.getAlgorithmspersections() );
        }
    	 if( this.DatadictionaryMicrotometype == null ) {
            lEquals = lEquals && that.DatadictionaryMicrotometype == null;
         } else {
            lEquals = lEquals && this.DatadictionaryMicrotometype.equals( that.DatadictionaryMicrotometype );
        }
    	 if( this.DatadictionaryParaffintype == null ) {
            lEquals = lEquals && that.DatadictionaryParaffintype == null;
         } else {
            lEquals = lEquals && this.DatadictionaryParaffintype.equals( that.DatadictionaryParaffintype );
        }
    	 if( this.DatadictionarySlidetype == null ) {
            lEquals = lEquals && that.DatadictionarySlidetype == null;
         } else {
            lEquals = lEquals && this.DatadictionarySlidetype.equals( that.DatadictionarySlidetype );
        }
    	 if( this.DatadictionaryCustomer == null ) {
            lEquals = lEquals && that.DatadictionaryCustomer == null;
         } else {
            lEquals = lEquals && this.DatadictionaryCustomer.equals( that.DatadictionaryCustomer );
        }
    	 if( this.DatadictionaryCutter == null ) {
            lEquals = lEquals && that.DatadictionaryCutter == null;
         } else {
            lEquals = lEquals && this.DatadictionaryCutter.equals( that.DatadictionaryCutter );
        }
    	 if( this.DatadictionaryPerson == null ) {
            lEquals = lEquals && that.DatadictionaryPerson == null;
         } else {
            lEquals = lEquals && this.DatadictionaryPerson.equals( that.DatadictionaryPerson );
        }
    	return lEquals;
    	}
    	return false;
    	}

           /**
     * Returns the hash code of the object.
     *
     */
    public int hashCode() {
        // This uses the usual 17/37 fold over sectionId and then the relations, the fields that
        // equals compares, with null contributing 0. For example, a null sectionId gives
        // 37*17 + 0 = 629. Intermediate values wrap on int overflow.
        int result = 17;
        result = 37*result + ((this.sectionId != null) ? this.sectionId.hashCode() : 0);
        
        // Collection hash codes come from their elements, so changing a collection shared by
        // several objects changes the hash code of each of them.
        result = 37*result + ((this.getSectionimages() != null) ? this.getSectionimages().hashCode() : 0);
        result = 37*result + ((this.getPunchs() != null) ? this.getPunchs().hashCode() : 0);
        result = 37*result + (this.Arrayblock != null ? this.Arrayblock.hashCode() : 0);
        result = 37*result + ((this.getAlgorithmspersections() != null) ? this.getAlgorithmspersections().hashCode() : 0);
        result = 37*result + (this.DatadictionaryMicrotometype != null ? this.DatadictionaryMicrotometype.hashCode() : 0);
        result = 37*result + (this.DatadictionaryParaffintype != null ? this.DatadictionaryParaffintype.hashCode() : 0);
        result = 37*result + (this.DatadictionarySlidetype != null ? this.DatadictionarySlidetype.hashCode() : 0);
        result = 37*result + (this.DatadictionaryCustomer != null ? this.DatadictionaryCustomer.hashCode() : 0);
        result = 37*result + (this.DatadictionaryCutter != null ? this.DatadictionaryCutter.hashCode() : 0);
        result = 37*result + (this.DatadictionaryPerson != null ? this.DatadictionaryPerson.hashCode() : 0);
        return result;
    }

    
}
