/*
 * Holds an antigen record (id, antigenname, genname, accession and a DatadictionaryVO) with two
 * child collections of StainingVO and AntibodyVO objects. It also records which children were
 * added, removed or updated since its tracking lists were last reset. The addX, removeX and
 * updateX methods edit the live child collection and the matching tracking lists together, while
 * cleanX empties only the tracking lists. Each scalar setter raises a matching HasBeenSet flag,
 * and the antigenId flag decides identity for equals. The primary key mirrors antigenId:
 * constructors copy it in, and setPrimaryKey writes both.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AntigenVO implements Serializable {
    /**
     * Change-tracking lists. Every constructor creates them empty, so the add, remove and update
     * methods call contains and add on them without null checks.
     */
    protected Collection addedAntibodys;
    protected Collection addedStainings;
    protected Collection removedAntibodys;
    protected Collection removedStainings;
    protected Collection updatedAntibodys;
    protected Collection updatedStainings;

    /**
     * Copies the four scalar fields and marks them set. It assigns the other object's Stainings
     * and Antibodys collections by reference, so adding a child through one AntigenVO shows up in
     * the other. The tracking lists start empty and the collection and database flags stay false.
     */
    public AntigenVO(AntigenVO otherValue) {
	accessionHasBeenSet = false;
	Stainings = new ArrayList();
	StainingsHasBeenSet = false;
	Antibodys = new ArrayList();
	AntibodysHasBeenSet = false;
	DatadictionaryDatabaseHasBeenSet = false;
	addedStainings = new ArrayList();
	removedStainings = new ArrayList();
	updatedStainings = new ArrayList();
	addedAntibodys = new ArrayList();
	removedAntibodys = new ArrayList();
	updatedAntibodys = new ArrayList();
	antigenId = otherValue.antigenId;
	this.antigenIdHasBeenSet = true;
	antigenname = otherValue.antigenname;
	this.antigennameHasBeenSet = true;
	genname = otherValue.genname;
	this.gennameHasBeenSet = true;
	accession = otherValue.accession;
	this.accessionHasBeenSet = true;
	Stainings = otherValue.Stainings;
	Antibodys = otherValue.Antibodys;
	DatadictionaryDatabase = otherValue.DatadictionaryDatabase;
	// pk is read from antigenId only after antigenId is assigned above; placed earlier it would
	// stay null.
	pk = getAntigenId();

    }

    /**
     * Marks all four scalar fields as set, so the new object has identity for equals even when
     * antigenId is null.
     */
    public AntigenVO(Long antigenId, String antigenname, String genname,
	    String accession)

    {
	this.accessionHasBeenSet = false;
	this.Stainings = new ArrayList();
	this.StainingsHasBeenSet = false;
	this.Antibodys = new ArrayList();
	this.AntibodysHasBeenSet = false;
	this.DatadictionaryDatabaseHasBeenSet = false;
	this.addedStainings = new ArrayList();
	this.removedStainings = new ArrayList();
	this.updatedStainings = new ArrayList();
	this.addedAntibodys = new ArrayList();
	this.removedAntibodys = new ArrayList();
	this.updatedAntibodys = new ArrayList();

	this.antigenId = antigenId;
	this.antigenIdHasBeenSet = true;
	this.antigenname = antigenname;
	this.antigennameHasBeenSet = true;
	this.genname = genname;
	this.gennameHasBeenSet = true;
	this.accession = accession;
	this.accessionHasBeenSet = true;
	pk = getAntigenId();
    }

    /**
     * Leaves antigenId unset, so equals returns false for this object against anything but itself
     * until setAntigenId or setPrimaryKey is called.
     */
    public AntigenVO() {
	this.accessionHasBeenSet = false;
	this.Stainings = new ArrayList();
	this.StainingsHasBeenSet = false;
	this.Antibodys = new ArrayList();
	this.AntibodysHasBeenSet = false;
	this.DatadictionaryDatabaseHasBeenSet = false;
	this.addedStainings = new ArrayList();
	this.removedStainings = new ArrayList();
	this.updatedStainings = new ArrayList();
	this.addedAntibodys = new ArrayList();
	this.removedAntibodys = new ArrayList();
	this.updatedAntibodys = new ArrayList();

    }

    private Long antigenId;
    /**
     * The HasBeenSet flags record whether a setter or constructor assigned the field, whatever the
     * value, null included.
     */
    private boolean antigenIdHasBeenSet = false;
    private String antigenname;
    private boolean antigennameHasBeenSet = false;
    private String genname;
    private boolean gennameHasBeenSet = false;
    private String accession;
    private boolean accessionHasBeenSet;
    private Collection Stainings;
    private boolean StainingsHasBeenSet;
    private Collection Antibodys;
    private boolean AntibodysHasBeenSet;
    private DatadictionaryVO DatadictionaryDatabase;
    private boolean DatadictionaryDatabaseHasBeenSet;
    /**
     * Mirrors antigenId when it is set through a constructor or setPrimaryKey; setAntigenId alone
     * leaves it unchanged.
     */
    private Long pk;

    public boolean accessionHasBeenSet() {
	return this.accessionHasBeenSet;
    }

    /**
     * Adds to the live collection on every call, so a repeated add can hold duplicates there,
     * while addedAntibodys keeps a single entry judged by the element's equals.
     */
    public void addAntibody(AntibodyVO added) {
	this.Antibodys.add(added);
	if (!this.addedAntibodys.contains(added)) {
	    this.addedAntibodys.add(added);
	}
    }

    public void addStaining(StainingVO added) {
	this.Stainings.add(added);
	if (!this.addedStainings.contains(added)) {
	    this.addedStainings.add(added);
	}
    }

    public boolean antigenIdHasBeenSet() {
	return this.antigenIdHasBeenSet;
    }

    public boolean antigennameHasBeenSet() {
	return this.antigennameHasBeenSet;
    }

    /**
     * Resets only the three tracking lists and leaves the Antibodys contents as they are, so later
     * add, remove and update calls start a new round of tracking.
     */
    public void cleanAntibody() {
	this.addedAntibodys = new ArrayList();
	this.removedAntibodys = new ArrayList();
	this.updatedAntibodys = new ArrayList();
    }

    public void cleanStaining() {
	this.addedStainings = new ArrayList();
	this.removedStainings = new ArrayList();
	this.updatedStainings = new ArrayList();
    }

    /**
     * Empties the live collection without recording anything in removedAntibodys, unlike
     * removeAntibody; an AntigenVO sharing this collection sees it emptied too.
     */
    public void clearAntibodys() {
	this.Antibodys.clear();
    }

    public void clearStainings() {
	this.Stainings.clear();
    }

    /**
     * Shares the other object's collection instead of copying it, so later changes through either
     * object affect both.
     */
    public void copyAntibodysFrom(AntigenVO from) {
	this.Antibodys = from.Antibodys;
    }

    public void copyStainingsFrom(AntigenVO from) {
	this.Stainings = from.Stainings;
    }

    public boolean equals(Object other) {
	if (this == other)
	    return true;
	// An object without a set antigenId equals only itself, even when all its other fields match.
	if (!(this.hasIdentity()))
	    return false;
	if (other instanceof AntigenVO) {
	    final AntigenVO that = (AntigenVO) other;
	    // Check if the other object has identity
	    if (!(that.hasIdentity()))
		return false;
	    boolean lEquals = true;
	    if (this.antigenId == null) {
		lEquals = lEquals && (that.antigenId == null);
	    } else {
		// Equality needs a matching antigenId plus identical antigenname, genname, accession,
		// Stainings, Antibodys and DatadictionaryDatabase, the same fields that hashCode uses.
		lEquals = lEquals && this.antigenId.equals(that.antigenId);
	    }

	    lEquals = lEquals && this.isIdentical(that);

	    return lEquals;
	} else {
	    return false;
	}
    }

    public boolean gennameHasBeenSet() {
	return this.gennameHasBeenSet;
    }

    public String getAccession() {
	return this.accession;
    }

    public Collection getAddedAntibodys() {
	return this.addedAntibodys;
    }

    public Collection getAddedStainings() {
	return this.addedStainings;
    }

    public Collection getAntibodys() {
	return this.Antibodys;
    }

    public Long getAntigenId() {
	return this.antigenId;
    }

    public String getAntigenname() {
	return this.antigenname;
    }

    public DatadictionaryVO getDatadictionaryDatabase() {
	return this.DatadictionaryDatabase;
    }

    public String getGenname() {
	return this.genname;
    }

    public java.lang.Long getPrimaryKey() {
	return this.pk;
    }

    public Collection getRemovedAntibodys() {
	return this.removedAntibodys;
    }

    public Collection getRemovedStainings() {
	return this.removedStainings;
    }

    public Collection getStainings() {
	return this.Stainings;
    }

    public Collection getUpdatedAntibodys() {
	return this.updatedAntibodys;
    }

    public Collection getUpdatedStainings() {
	return this.updatedStainings;
    }

    /**
     * Identity depends on the flag, not the value. After setAntigenId(null) the object has
     * identity with a null id, and the null branch in equals then matches another object whose id
     * is also null.
     */
    protected boolean hasIdentity() {
	return this.antigenIdHasBeenSet;
    }

    /**
     * Folds seven fields in as result = 37 * result + fieldHash, starting from 17, with int
     * overflow wrapping. For example, with antigenId 5L (hash 5) and every other field null, the
     * result is (17 * 37 + 5) * 37^6 = 634 * 37^6, wrapped to int.
     */
    public int hashCode() {
	int result = 17;
	result = 37 * result
		+ (this.antigenId != null ? this.antigenId.hashCode() : 0);
	result = 37 * result
		+ (this.antigenname != null ? this.antigenname.hashCode() : 0);
	result = 37 * result
		+ (this.genname != null ? this.genname.hashCode() : 0);
	result = 37 * result
		+ (this.accession != null ? this.accession.hashCode() : 0);
	// Collection hash codes depend on their elements, so adding or removing a staining or antibody
	// changes this object's hash code; a HashSet holding this object then no longer finds it after
	// such a change.
	result = 37 * result
		+ (this.getStainings() != null ? this.getStainings().hashCode()
			: 0);
	result = 37 * result
		+ (this.getAntibodys() != null ? this.getAntibodys().hashCode()
			: 0);
	result = 37
		* result
		+ (this.DatadictionaryDatabase != null ? this.DatadictionaryDatabase
			.hashCode() : 0);
	return result;
    }

    /**
     * Compares every field except antigenId and pk. Two records with different ids but the same
     * content are identical here, while equals tells them apart.
     */
    public boolean isIdentical(Object other) {
	if (other instanceof AntigenVO) {
	    AntigenVO that = (AntigenVO) other;
	    boolean lEquals = true;
	    if (this.antigenname == null) {
		lEquals = lEquals && (that.antigenname == null);
	    } else {
		lEquals = lEquals && this.antigenname.equals(that.antigenname);
	    }
	    if (this.genname == null) {
		lEquals = lEquals && (that.genname == null);
	    } else {
		lEquals = lEquals && this.genname.equals(that.genname);
	    }
	    if (this.accession == null) {
		lEquals = lEquals && (that.accession == null);
	    } else {
		lEquals = lEquals && this.accession.equals(that.accession);
	    }
	    // Delegates to the collection's own equals; for two lists this means the same elements in
	    // the same order.
	    if (this.getStainings() == null) {
		lEquals = lEquals && (that.getStainings() == null);
	    } else {
		lEquals = lEquals && this.getStainings().equals(
			that.getStainings());
	    }
	    if (this.getAntibodys() == null) {
		lEquals = lEquals && (that.getAntibodys() == null);
	    } else {
		lEquals = lEquals && this.getAntibodys().equals(
			that.getAntibodys());
	    }
	    if (this.DatadictionaryDatabase == null) {
		lEquals = lEquals && (that.DatadictionaryDatabase == null);
	    } else {
		lEquals = lEquals
			&& this.DatadictionaryDatabase
				.equals(that.DatadictionaryDatabase);
	    }
	    return lEquals;
	} else {
	    return false;
	}
    }

    /**
     * Collection.remove drops only the first equal element. The item is still recorded in
     * removedAntibodys if it was not in the live collection or was already recorded there.
     */
    public void removeAntibody(AntibodyVO removed) {
	this.Antibodys.remove(removed);
	this.removedAntibodys.add(removed);
	// Dropping the item from the added and updated lists leaves a child that was added or updated
	// and then removed in the same round reported only as removed.
	if (this.addedAntibodys.contains(removed)) {
	    this.addedAntibodys.remove(removed);
	}
	if (this.updatedAntibodys.contains(removed)) {
	    this.updatedAntibodys.remove(removed);
	}
    }

    public void removeStaining(StainingVO removed) {
	this.Stainings.remove(removed);
	this.removedStainings.add(removed);
	if (this.addedStainings.contains(removed)) {
	    this.addedStainings.remove(removed);
	}
	if (this.updatedStainings.contains(removed)) {
	    this.updatedStainings.remove(removed);
	}
    }

    public void setAccession(String accession) {
	this.accession = accession;
	this.accessionHasBeenSet = true;
    }

    /**
     * Copies the argument's elements into the existing list instead of storing the reference, so
     * later changes to the argument do not reach this object; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setAddedAntibodys(Collection addedAntibodys) {
	this.addedAntibodys.clear();
	this.addedAntibodys.addAll(addedAntibodys);
    }

    public void setAddedStainings(Collection addedStainings) {
	this.addedStainings.clear();
	this.addedStainings.addAll(addedStainings);
    }

    /**
     * Unlike setAddedAntibodys, stores the given collection itself, and it does not set
     * AntibodysHasBeenSet.
     */
    public void setAntibodys(Collection Antibodys) {
	this.Antibodys = Antibodys;
    }

    /**
     * Does not update pk, so getPrimaryKey can differ from getAntigenId after this call.
     */
    public void setAntigenId(Long antigenId) {
	this.antigenId = antigenId;
	this.antigenIdHasBeenSet = true;
    }

    public void setAntigenname(String antigenname) {
	this.antigenname = antigenname;
	this.antigennameHasBeenSet = true;
    }

    public void setDatadictionaryDatabase(DatadictionaryVO DatadictionaryDatabase) {
	this.DatadictionaryDatabase = DatadictionaryDatabase;
	this.DatadictionaryDatabaseHasBeenSet = true;
    }

    public void setGenname(String genname) {
	this.genname = genname;
	this.gennameHasBeenSet = true;
    }

    /**
     * Writes the key to both pk and antigenId, which also marks the id as set and gives the object
     * identity for equals.
     */
    public void setPrimaryKey(java.lang.Long pk) {
	this.pk = pk;
	this.setAntigenId(pk);
    }

    public void setRemovedAntibodys(Collection removedAntibodys) {
	this.removedAntibodys.clear();
	this.removedAntibodys.addAll(removedAntibodys);
    }

    public void setRemovedStainings(Collection removedStainings) {
	this.removedStainings.clear();
	this.removedStainings.addAll(removedStainings);
    }

    public void setStainings(Collection Stainings) {
	this.Stainings = Stainings;
    }

    public void setUpdatedAntibodys(Collection updatedAntibodys) {
	this.updatedAntibodys.clear();
	this.updatedAntibodys.addAll(updatedAntibodys);
    }

    public void setUpdatedStainings(Collection updatedStainings) {
	this.updatedStainings.clear();
	this.updatedStainings.addAll(updatedStainings);
    }

    /**
     * Prints only the four scalar fields and leaves out the child collections and the database
     * entry. An object with id 5 and nothing else set gives "{antigenId=5 antigenname=null
     * genname=null accession=null}".
     */
    public String toString() {
	StringBuffer str = new StringBuffer("{");
	str.append(new StringBuffer().append("antigenId=").append(
		this.getAntigenId()).append(" ").append("antigenname=").append(
		this.getAntigenname()).append(" ").append("genname=").append(
		this.getGenname()).append(" ").append("accession=").append(
		this.getAccession()).toString());
	str.append('}');
	return str.toString();
    }

    /**
     * A child already in addedAntibodys is not recorded as updated, since it is already reported
     * as new. The live collection is not touched, and the item need not be in it.
     */
    public void updateAntibody(AntibodyVO updated) {
	if (!this.updatedAntibodys.contains(updated)
		&& !this.addedAntibodys.contains(updated)) {
	    this.updatedAntibodys.add(updated);
	}
    }

    public void updateStaining(StainingVO updated) {
	if (!this.updatedStainings.contains(updated)
		&& !this.addedStainings.contains(updated)) {
	    this.updatedStainings.add(updated);
	}
    }

}
