/*
 * Holds one array block's scalar columns, its related array type and data dictionary entry, and
 * three child collections in one serializable object. Each scalar setter and the value
 * constructors raise a per-field flag, and the arrayblockId flag alone decides whether equals
 * treats the object as having identity. For punch associations, sections and donors, the add,
 * remove and update methods change the live collection and also record each change in added,
 * removed and updated lists. Those lists keep their contents until the matching clean method
 * replaces them. The key pk mirrors arrayblockId only when it is set through a constructor or
 * setPrimaryKey.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

/*****************************************************
 *  Arrayblock Value Object
 *****************************************************/
public class ArrayblockVO
	implements Serializable
	{
	/**
	 * Set only by setUserVO. It takes no part in the copy constructor, toString, equals or
	 * hashCode.
	 */
	private SubmitterVO userVO = null;

	/**
	 * Each value below is paired with a flag that only its setter or a constructor turns on, so a
	 * flag that is still false means the field was never assigned, not even to null.
	 */
	private Long  arrayblockId;
	private boolean  arrayblockIdHasBeenSet = false;
	private Long  barcodeId;
	private boolean  barcodeIdHasBeenSet = false;
	private Long  userid;
	private boolean  useridHasBeenSet = false;
	private Date  date;
	private boolean  dateHasBeenSet = false;
	private String  csvfilename;
	private boolean  csvfilenameHasBeenSet = false;
	private byte[]  csv;
	private boolean  csvHasBeenSet = false;
	private String  name;
	private boolean  nameHasBeenSet = false;
	private Collection  Arraypunchassociations = new ArrayList(); //(<ArraypunchassociationVO>)
	private boolean  ArraypunchassociationsHasBeenSet = false;
	private ArraytypeVO  Arraytype;
	private boolean  ArraytypeHasBeenSet = false;
	private Collection  Sections = new ArrayList(); //(<SectionVO>)
	private boolean  SectionsHasBeenSet = false;
	private DatadictionaryVO  DatadictionaryCustomer;
	private boolean  DatadictionaryCustomerHasBeenSet = false;
	private Collection  Donors = new ArrayList(); //(<DonorVO>)
	private boolean  DonorsHasBeenSet = false;
	/**
	 * Kept apart from arrayblockId: setArrayblockId alone leaves it unchanged, so the two stay in
	 * step only when ids go through setPrimaryKey or a constructor.
	 */
	private Long pk;

	/**
	 * All flags stay false here, so until setArrayblockId or setPrimaryKey runs, equals returns
	 * true only when passed this same object.
	 */
	public ArrayblockVO()
		{
		}

	/**
	 * Marks every scalar as set, including ones passed as null, so the object has identity even
	 * when arrayblockId is null.
	 */
	public ArrayblockVO (
				Long  arrayblockId,
				Long  barcodeId,
				Long  userid,
				java.sql.Date  date,
				String  csvfilename,
				byte[]  csv,
				String  name
			)
		{
		this.arrayblockId = arrayblockId;
		this.arrayblockIdHasBeenSet=true;
		this.barcodeId = barcodeId;
		this.barcodeIdHasBeenSet=true;
		this.userid = userid;
		this.useridHasBeenSet=true;
		this.date = date;
		this.dateHasBeenSet=true;
		this.csvfilename = csvfilename;
		this.csvfilenameHasBeenSet=true;
		this.csv = csv;
		this.csvHasBeenSet=true;
		this.name = name;
		this.nameHasBeenSet=true;
		// Reads the id just assigned, so pk and arrayblockId start equal.
		pk = getArrayblockId();
		}

	/**
	 * Copies the scalars but shares otherValue's collections, related objects and csv array by
	 * reference, so adding to or clearing a collection here also changes otherValue. The flags
	 * become true whatever otherValue's were. userVO and the added, removed and updated lists are
	 * not copied, and pk comes from the copied id, not from otherValue's pk.
	 */
	public ArrayblockVO (ArrayblockVO otherValue)
		{
		this.arrayblockId = otherValue.arrayblockId;
		this.arrayblockIdHasBeenSet=true;
		this.barcodeId = otherValue.barcodeId;
		this.barcodeIdHasBeenSet=true;
		this.userid = otherValue.userid;
		this.useridHasBeenSet=true;
		this.date = otherValue.date;
		this.dateHasBeenSet=true;
		this.csvfilename = otherValue.csvfilename;
		this.csvfilenameHasBeenSet=true;
		this.csv = otherValue.csv;
		this.csvHasBeenSet=true;
		this.name = otherValue.name;
		this.nameHasBeenSet=true;
		this.Arraypunchassociations = otherValue.Arraypunchassociations;
		this.Arraytype = otherValue.Arraytype;
		this.Sections = otherValue.Sections;
		this.DatadictionaryCustomer = otherValue.DatadictionaryCustomer;
		this.Donors = otherValue.Donors;
		pk = getArrayblockId();
		}

	public Long getPrimaryKey() { return pk;	}
	/**
	 * Sets both pk and arrayblockId, so it changes the key without the two drifting apart.
	 */
	public void setPrimaryKey(Long pk) {
		this.pk = pk;
		setArrayblockId(pk);
		}

	public Long getArrayblockId()
		{
		return arrayblockId;
		}
	public void setArrayblockId(Long arrayblockId)
		{
		this.arrayblockId = arrayblockId;
		this.arrayblockIdHasBeenSet = true;
		}
	public boolean arrayblockIdHasBeenSet() { return arrayblockIdHasBeenSet; }

	public Long getBarcodeId()
		{
		return barcodeId;
		}
	public void setBarcodeId(Long barcodeId)
		{
		this.barcodeId = barcodeId;
		this.barcodeIdHasBeenSet = true;
		}
	public boolean barcodeIdHasBeenSet() { return barcodeIdHasBeenSet; }

	public Long getUserid()
		{
		return userid;
		}
	public void setUserid(Long userid)
		{
		this.userid = userid;
		this.useridHasBeenSet = true;
		}
	public boolean useridHasBeenSet() { return useridHasBeenSet; }

	public Date getDate()
		{
		return date;
		}
	public void setDate(Date date)
		{
		this.date = date;
		this.dateHasBeenSet = true;
		}
	public boolean dateHasBeenSet() { return dateHasBeenSet; }

	public String getCsvfilename()
		{
		return csvfilename;
		}
	public void setCsvfilename(String csvfilename)
		{
		this.csvfilename = csvfilename;
		this.csvfilenameHasBeenSet = true;
		}
	public boolean csvfilenameHasBeenSet() { return csvfilenameHasBeenSet; }

	public byte[] getCsv()
		{
		return csv;
		}
	public void setCsv(byte[] csv)
		{
		this.csv = csv;
		this.csvHasBeenSet = true;
		}
	public boolean csvHasBeenSet() { return csvHasBeenSet; }

	public String getName()
		{
		return name;
		}
	public void setName(String name)
		{
		this.name = name;
		this.nameHasBeenSet = true;
		}
	public boolean nameHasBeenSet() { return nameHasBeenSet; }

	public SubmitterVO getUserVO() {
		return userVO;
	}

	public void setUserVO(SubmitterVO userVO) {
		this.userVO = userVO;
	}
	/**
	 * Pending changes to Arraypunchassociations since the last cleanArraypunchassociation call,
	 * kept apart from the live collection so callers can read what was added, removed or updated.
	 */
	protected Collection addedArraypunchassociations = new ArrayList();
	protected Collection removedArraypunchassociations = new ArrayList();
	protected Collection updatedArraypunchassociations = new ArrayList();

	public Collection getAddedArraypunchassociations() {
		return addedArraypunchassociations;
	}

	public Collection getRemovedArraypunchassociations() {
		return removedArraypunchassociations;
	}

	public Collection getUpdatedArraypunchassociations() {
		return updatedArraypunchassociations;
	}

	/**
	 * Copies the given elements into the existing list instead of keeping the argument. Passing
	 * the list returned by getAddedArraypunchassociations clears it before copying, so it ends up
	 * empty. A null argument throws after the clear has already run.
	 */
	public void setAddedArraypunchassociations(Collection addedArraypunchassociations) {
		this.addedArraypunchassociations.clear();
		this.addedArraypunchassociations.addAll(addedArraypunchassociations);
	}

	public void setRemovedArraypunchassociations(Collection removedArraypunchassociations) {
		this.removedArraypunchassociations.clear();
		this.removedArraypunchassociations.addAll(removedArraypunchassociations);
	}

	public void setUpdatedArraypunchassociations(Collection updatedArraypunchassociations) {
		this.updatedArraypunchassociations.clear();
		this.updatedArraypunchassociations.addAll(updatedArraypunchassociations);
	}

	public Collection getArraypunchassociations()
		{
		return Arraypunchassociations;
		}

	/**
	 * Replaces the live collection reference without touching the tracking lists or any flag.
	 */
	public void setArraypunchassociations(Collection Arraypunchassociations)
		{
		this.Arraypunchassociations = Arraypunchassociations;
		}

	/**
	 * Empties the live collection without recording its items as removed. If the collection is
	 * shared through the copy constructor or copyArraypunchassociationsFrom, the other object sees
	 * it emptied too.
	 */
	public void clearArraypunchassociations()
		{
		this.Arraypunchassociations.clear();
		}

	/**
	 * Appends to the live collection even if the item is already there, but records it in the
	 * added list at most once. contains uses the item's equals, so two associations without
	 * identity match only when they are the same object. Example: adding a twice leaves the live
	 * list [a, a] and the added list [a].
	 */
	public void addArraypunchassociation(ArraypunchassociationVO added)
		{
		this.Arraypunchassociations.add(added);
		if (!this.addedArraypunchassociations.contains(added))
			{
			this.addedArraypunchassociations.add(added);
			}

	}

	/**
	 * Collection.remove drops only the first equal element. The item goes to the removed list on
	 * every call, with no duplicate check, and leaves the added and updated lists. An association
	 * added and then removed before cleaning therefore shows up only as removed.
	 */
	public void removeArraypunchassociation(ArraypunchassociationVO removed)
		{
		this.Arraypunchassociations.remove(removed);
		this.removedArraypunchassociations.add(removed);
		if (this.addedArraypunchassociations.contains(removed))
			{
			this.addedArraypunchassociations.remove(removed);
			}
		if (this.updatedArraypunchassociations.contains(removed))
			{
			this.updatedArraypunchassociations.remove(removed);
			}
		}

	/**
	 * Only the updated and added lists are checked, so an item already in the removed list is
	 * still recorded as updated.
	 */
	public void updateArraypunchassociation(ArraypunchassociationVO updated)
		{
		if (!this.updatedArraypunchassociations.contains(updated)
			 && !this.addedArraypunchassociations.contains(updated))
			{
			this.updatedArraypunchassociations.add(updated);
			}
		}

	/**
	 * Replaces the three lists with new ones instead of clearing them, so lists a caller got
	 * earlier from the getters keep their old contents.
	 */
	public void cleanArraypunchassociation()
		{
		this.addedArraypunchassociations = new ArrayList();
		this.removedArraypunchassociations = new ArrayList();
		this.updatedArraypunchassociations = new ArrayList();
		}

	/**
	 * Shares from's collection object rather than copying it, so later adds or clears through
	 * either object affect both. The tracking lists are left as they are.
	 */
	public void copyArraypunchassociationsFrom(ArrayblockVO from) {
		Arraypunchassociations = from.Arraypunchassociations;
	}



	public ArraytypeVO getArraytype()
		{
		return Arraytype;
		}

	public void setArraytype(ArraytypeVO Arraytype)
		{
		this.Arraytype = Arraytype;
		this.ArraytypeHasBeenSet = true;
		}

	/**
	 * Same tracking scheme, here for Sections. Example: addSection(s) then removeSection(s) leaves
	 * Sections without s, addedSections empty and removedSections holding s.
	 */
	protected Collection addedSections = new ArrayList();
	protected Collection removedSections = new ArrayList();
	protected Collection updatedSections = new ArrayList();

	public Collection getAddedSections() {
		return addedSections;
	}

	public Collection getRemovedSections() {
		return removedSections;
	}

	public Collection getUpdatedSections() {
		return updatedSections;
	}

	public void setAddedSections(Collection addedSections) {
		this.addedSections.clear();
		this.addedSections.addAll(addedSections);
	}

	public void setRemovedSections(Collection removedSections) {
		this.removedSections.clear();
		this.removedSections.addAll(removedSections);
	}

	public void setUpdatedSections(Collection updatedSections) {
		this.updatedSections.clear();
		this.updatedSections.addAll(updatedSections);
	}

	public Collection getSections()
		{
		return Sections;
		}

	public void setSections(Collection Sections)
		{
		this.Sections = Sections;
		}

	/**
	 * Not recorded in removedSections. A collection shared through copySectionsFrom or the copy
	 * constructor is emptied for both objects.
	 */
	public void clearSections()
		{
		this.Sections.clear();
		}

	/**
	 * Repeated calls put duplicates into Sections, while addedSections holds the item once.
	 */
	public void addSection(SectionVO added)
		{
		this.Sections.add(added);
		if (!this.addedSections.contains(added))
			{
			this.addedSections.add(added);
			}

	}

	/**
	 * Removes only the first equal section and lists it as removed on every call.
	 */
	public void removeSection(SectionVO removed)
		{
		this.Sections.remove(removed);
		this.removedSections.add(removed);
		if (this.addedSections.contains(removed))
			{
			this.addedSections.remove(removed);
			}
		if (this.updatedSections.contains(removed))
			{
			this.updatedSections.remove(removed);
			}
		}

	public void updateSection(SectionVO updated)
		{
		if (!this.updatedSections.contains(updated)
			 && !this.addedSections.contains(updated))
			{
			this.updatedSections.add(updated);
			}
		}

	/**
	 * Lists obtained earlier from the getters keep their contents, because new lists replace them.
	 */
	public void cleanSection()
		{
		this.addedSections = new ArrayList();
		this.removedSections = new ArrayList();
		this.updatedSections = new ArrayList();
		}

	public void copySectionsFrom(ArrayblockVO from) {
		Sections = from.Sections;
	}



	public DatadictionaryVO getDatadictionaryCustomer()
		{
		return DatadictionaryCustomer;
		}

	public void setDatadictionaryCustomer(DatadictionaryVO DatadictionaryCustomer)
		{
		this.DatadictionaryCustomer = DatadictionaryCustomer;
		this.DatadictionaryCustomerHasBeenSet = true;
		}

	/**
	 * Pending donor changes, filled by addDonor, removeDonor and updateDonor and replaced by
	 * cleanDonor.
	 */
	protected Collection addedDonors = new ArrayList();
	protected Collection removedDonors = new ArrayList();
	protected Collection updatedDonors = new ArrayList();

	public Collection getAddedDonors() {
		return addedDonors;
	}

	public Collection getRemovedDonors() {
		return removedDonors;
	}

	public Collection getUpdatedDonors() {
		return updatedDonors;
	}

	public void setAddedDonors(Collection addedDonors) {
		this.addedDonors.clear();
		this.addedDonors.addAll(addedDonors);
	}

	public void setRemovedDonors(Collection removedDonors) {
		this.removedDonors.clear();
		this.removedDonors.addAll(removedDonors);
	}

	public void setUpdatedDonors(Collection updatedDonors) {
		this.updatedDonors.clear();
		this.updatedDonors.addAll(updatedDonors);
	}

	public Collection getDonors()
		{
		return Donors;
		}

	public void setDonors(Collection Donors)
		{
		this.Donors = Donors;
		}

	public void clearDonors()
		{
		this.Donors.clear();
		}

	/**
	 * As with sections, Donors may gain duplicates while addedDonors keeps each donor once.
	 */
	public void addDonor(DonorVO added)
		{
		this.Donors.add(added);
		if (!this.addedDonors.contains(added))
			{
			this.addedDonors.add(added);
			}

	}

	/**
	 * A donor added and then removed before cleanDonor ends up only in removedDonors.
	 */
	public void removeDonor(DonorVO removed)
		{
		this.Donors.remove(removed);
		this.removedDonors.add(removed);
		if (this.addedDonors.contains(removed))
			{
			this.addedDonors.remove(removed);
			}
		if (this.updatedDonors.contains(removed))
			{
			this.updatedDonors.remove(removed);
			}
		}

	public void updateDonor(DonorVO updated)
		{
		if (!this.updatedDonors.contains(updated)
			 && !this.addedDonors.contains(updated))
			{
			this.updatedDonors.add(updated);
			}
		}

	public void cleanDonor()
		{
		this.addedDonors = new ArrayList();
		this.removedDonors = new ArrayList();
		this.updatedDonors = new ArrayList();
		}

	/**
	 * After this call both objects hold the same Donors collection.
	 */
	public void copyDonorsFrom(ArrayblockVO from) {
		Donors = from.Donors;
	}



   /**
    * Prints only the seven scalar fields. csv appears as the array's default Object text, not its
    * bytes, and related objects and collections are left out.
    */
   public String  toString() {
      StringBuffer str = new StringBuffer("{");
      str.append(new StringBuffer().append("arrayblockId=").append(getArrayblockId()).append(" ").append("barcodeId=").append(getBarcodeId()).append(" ").append("userid=").append(getUserid()).append(" ").append("date=").append(getDate()).append(" ").append("csvfilename=").append(getCsvfilename()).append(" ").append("csv=").append(getCsv()).append(" ").append("name=").append(getName()).toString());
      str.append('}');
      return(str.toString());
   }
	/**
	 * True once arrayblockId has been assigned by a value constructor, the copy constructor,
	 * setArrayblockId or setPrimaryKey. The id itself may still be null.
	 */
	protected boolean hasIdentity() {

		return arrayblockIdHasBeenSet;
	}

	/**
	 * Objects with no identity equal only themselves. Two objects with identity must have matching
	 * arrayblockId values, both possibly null, equal scalar fields (csv by reference) and equal
	 * related objects and child collections.
	 */
	public  boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!hasIdentity()) {
			return false;
		}
		if (other instanceof ArrayblockVO) {
		ArrayblockVO that = (ArrayblockVO)other;
		if (!that.hasIdentity()) {
			return false;
		}
		boolean lEquals = true;
		if (this.arrayblockId == null) {
		   lEquals = lEquals && (that.arrayblockId == null);
		} else {
		   lEquals = lEquals && (this.arrayblockId.equals(that.arrayblockId));
		}
		// Reached only after the ids match; the remaining fields are compared by isIdentical.
		lEquals = lEquals && (this.isIdentical(that));
		return lEquals;
		}
		return false;
	}

	/**
	 * Compares the scalar fields other than arrayblockId (csv by reference), the related objects and
	 * the child collections. List equality calls equals on each child.
	 */
	public  boolean isIdentical(Object other) {
		if (other instanceof ArrayblockVO) {
		ArrayblockVO that = (ArrayblockVO)other;
		boolean lEquals = true;
		lEquals = lEquals && ((this.barcodeId == null) ? (that.barcodeId == null) : this.barcodeId.equals(that.barcodeId));
		lEquals = lEquals && ((this.userid == null) ? (that.userid == null) : this.userid.equals(that.userid));
		lEquals = lEquals && ((this.date == null) ? (that.date == null) : this.date.equals(that.date));
		lEquals = lEquals && ((this.csvfilename == null) ? (that.csvfilename == null) : this.csvfilename.equals(that.csvfilename));
		// Two blocks holding separate arrays with the same CSV bytes are therefore not identical.
		lEquals = lEquals && (this.csv == that.csv);
		lEquals = lEquals && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
		// With the default ArrayList, List.equals compares elements in order, so [a, b] and [b, a]
		// differ, and a null collection never equals an empty one.
		if (this.getArraypunchassociations() == null) {
		   lEquals = lEquals && (that.getArraypunchassociations() == null);
		} else {
		   lEquals = lEquals && (this.getArraypunchassociations().equals(that.getArraypunchassociations()));

		}
		if (this.Arraytype == null) {
		   lEquals = lEquals && (that.Arraytype == null);
		} else {
		   lEquals = lEquals && (this.Arraytype.equals(that.Arraytype));
		}
		if (this.getSections() == null) {
		   lEquals = lEquals && (that.getSections() == null);
		} else {
		   lEquals = lEquals && (this.getSections().equals(that.getSections()));

		}
		if (this.DatadictionaryCustomer == null) {
		   lEquals = lEquals && (that.DatadictionaryCustomer == null);
		} else {
		   lEquals = lEquals && (this.DatadictionaryCustomer.equals(that.DatadictionaryCustomer));
		}
		if (this.getDonors() == null) {
		   lEquals = lEquals && (that.getDonors() == null);
		} else {
		   lEquals = lEquals && (this.getDonors().equals(that.getDonors()));

		}

		return lEquals;
		}

		return false;
	}

   /**
    * Mixes arrayblockId with the fields isIdentical compares, using the 17/37 scheme. csv adds its
    * identity hash, which matches the reference comparison. An empty ArrayList hashes to 1, so an
    * empty collection and a null one give different results. Arithmetic wraps on int overflow.
    */
   public int hashCode() {

		int result = 17;

		result = 37 * result + ((this.arrayblockId != null) ?
			this.arrayblockId.hashCode() : 0);
				result = 37 * result + ((this.barcodeId != null) ?
			this.barcodeId.hashCode() : 0);
				result = 37 * result + ((this.userid != null) ?
			this.userid.hashCode() : 0);
				result = 37 * result + ((this.date != null) ?
			this.date.hashCode() : 0);
				result = 37 * result + ((this.csvfilename != null) ?
			this.csvfilename.hashCode() : 0);
				result = 37 * result + ((this.csv != null) ?
			this.csv.hashCode() : 0);
				result = 37 * result + ((this.name != null) ?
			this.name.hashCode() : 0);
				result = 37 * result + ((this.getArraypunchassociations() != null) ?
			this.getArraypunchassociations().hashCode() : 0);
				result = 37 * result + ((this.Arraytype != null) ?
			this.Arraytype.hashCode() : 0);
				result = 37 * result + ((this.getSections() != null) ?
			this.getSections().hashCode() : 0);
				result = 37 * result + ((this.DatadictionaryCustomer != null) ?
			this.DatadictionaryCustomer.hashCode() : 0);
				result = 37 * result + ((this.getDonors() != null) ?
			this.getDonors().hashCode() : 0);
				return result;
	}
}
