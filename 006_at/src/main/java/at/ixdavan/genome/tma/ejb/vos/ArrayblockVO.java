/*
 * A serializable value object that carries one array block: its ids, user id, date, csv file name
 * and bytes, and name, plus an array type, a customer dictionary and three child collections of
 * punch associations, sections and donors. Each scalar setter also raises a matching flag, and
 * hasIdentity reads the id flag, so equals matches only objects whose id was set. For each child
 * collection, the add, remove and update methods change the live list and also log the value in
 * separate added, removed and updated lists. Callers read these logs through getters, overwrite
 * them with the log setters, and reset them with the clean methods.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

public class ArrayblockVO implements Serializable
{
	/**
	 * Its flag is the one hasIdentity reads. An object becomes comparable in equals once this id
	 * is set by the value constructor, the copy constructor, setArrayblockId or setPrimaryKey.
	 */
	private Long arrayblockId;
	private boolean arrayblockIdHasBeenSet = false;

	private Long barcodeId;
	private boolean barcodeIdHasBeenSet = false;

	private Long userid;
	private boolean useridHasBeenSet = false;

	private Date date;
	private boolean dateHasBeenSet = false;

	private String csvfilename;
	private boolean csvfilenameHasBeenSet = false;

	private byte[] csv;
	private boolean csvHasBeenSet = false;

	private String name;
	private boolean nameHasBeenSet = false;

	/**
	 * The live child collections start as empty ArrayLists. The setters and copy methods below
	 * replace them by reference. No method shown ever raises the HasBeenSet flags of these three
	 * collections.
	 */
	private Collection Arraypunchassociations = new ArrayList();
	private boolean ArraypunchassociationsHasBeenSet = false;
	private ArraytypeVO Arraytype;
	private boolean ArraytypeHasBeenSet = false;
	private Collection Sections = new ArrayList();
	private boolean SectionsHasBeenSet = false;
	private DatadictionaryVO DatadictionaryCustomer;
	private boolean DatadictionaryCustomerHasBeenSet = false;
	private Collection Donors = new ArrayList();
	private boolean DonorsHasBeenSet = false;

	/**
	 * Kept apart from arrayblockId. Both constructors that take values copy the id into it, and
	 * setPrimaryKey writes both, but setArrayblockId leaves pk unchanged, so the two can differ.
	 */
	private Long pk;

	/**
	 * Change logs for the three child collections. The add, remove and update methods fill them
	 * and their getters read them back. Every constructor creates them fresh and empty.
	 */
	protected Collection addedArraypunchassociations;
	protected Collection removedArraypunchassociations;
	protected Collection updatedArraypunchassociations;
	protected Collection addedSections;
	protected Collection removedSections;
	protected Collection updatedSections;
	protected Collection addedDonors;
	protected Collection removedDonors;
	protected Collection updatedDonors;

	/**
	 * Held only for callers. It takes no part in equals, isIdentical, hashCode or toString, and
	 * the copy constructor does not carry it over.
	 */
	private SubmitterVO userVO = null;

	/**
	 * Leaves every scalar flag false. Until an id is set the object has no identity, so equals
	 * returns false against anything but itself.
	 */
	public ArrayblockVO()
	{
		addedArraypunchassociations = new ArrayList();
		removedArraypunchassociations = new ArrayList();
		updatedArraypunchassociations = new ArrayList();
		addedSections = new ArrayList();
		removedSections = new ArrayList();
		updatedSections = new ArrayList();
		addedDonors = new ArrayList();
		removedDonors = new ArrayList();
		updatedDonors = new ArrayList();
	}

	/**
	 * Raises every scalar flag even for null arguments, so a block built with a null id still
	 * counts as having identity. pk is taken from the id once it has been stored.
	 */
	public ArrayblockVO(Long arrayblockId, Long barcodeId, Long userid,
						Date date, String csvfilename, byte[] csv, String name)
	{
		this.arrayblockId = arrayblockId;
		this.arrayblockIdHasBeenSet = true;
		this.barcodeId = barcodeId;
		this.barcodeIdHasBeenSet = true;
		this.userid = userid;
		this.useridHasBeenSet = true;
		this.date = date;
		this.dateHasBeenSet = true;
		this.csvfilename = csvfilename;
		this.csvfilenameHasBeenSet = true;
		this.csv = csv;
		this.csvHasBeenSet = true;
		this.name = name;
		this.nameHasBeenSet = true;

		addedArraypunchassociations = new ArrayList();
		removedArraypunchassociations = new ArrayList();
		updatedArraypunchassociations = new ArrayList();
		addedSections = new ArrayList();
		removedSections = new ArrayList();
		updatedSections = new ArrayList();
		addedDonors = new ArrayList();
		removedDonors = new ArrayList();
		updatedDonors = new ArrayList();

		this.pk = getArrayblockId();
	}

	/**
	 * Copies the scalar values and marks all of them set, whatever the source's flags were. The
	 * child collections, array type and customer dictionary become the very same objects as in
	 * otherValue, so adding a section to one block changes the other. The change logs start empty
	 * and userVO starts null.
	 */
	public ArrayblockVO(ArrayblockVO otherValue)
	{
		addedArraypunchassociations = new ArrayList();
		removedArraypunchassociations = new ArrayList();
		updatedArraypunchassociations = new ArrayList();
		addedSections = new ArrayList();
		removedSections = new ArrayList();
		updatedSections = new ArrayList();
		addedDonors = new ArrayList();
		removedDonors = new ArrayList();
		updatedDonors = new ArrayList();
		this.arrayblockId = otherValue.arrayblockId;
		this.arrayblockIdHasBeenSet = true;
		this.barcodeId = otherValue.barcodeId;
		this.barcodeIdHasBeenSet = true;
		this.userid = otherValue.userid;
		this.useridHasBeenSet = true;
		this.date = otherValue.date;
		this.dateHasBeenSet = true;
		this.csvfilename = otherValue.csvfilename;
		this.csvfilenameHasBeenSet = true;
		this.csv = otherValue.csv;
		this.csvHasBeenSet = true;
		this.name = otherValue.name;
		this.nameHasBeenSet = true;
		this.Arraypunchassociations = otherValue.Arraypunchassociations;
		this.Arraytype = otherValue.Arraytype;
		this.Sections = otherValue.Sections;
		this.DatadictionaryCustomer = otherValue.DatadictionaryCustomer;
		this.Donors = otherValue.Donors;
		this.pk = getArrayblockId();
	}

	public Long getArrayblockId()
	{
		return this.arrayblockId;
	}

	/**
	 * Does not update pk. setPrimaryKey keeps both in step.
	 */
	public void setArrayblockId(Long arrayblockId)
	{
		this.arrayblockId = arrayblockId;
		this.arrayblockIdHasBeenSet = true;
	}

	public boolean arrayblockIdHasBeenSet()
	{
		return this.arrayblockIdHasBeenSet;
	}

	public Long getBarcodeId()
	{
		return this.barcodeId;
	}

	public void setBarcodeId(Long barcodeId)
	{
		this.barcodeId = barcodeId;
		this.barcodeIdHasBeenSet = true;
	}

	public boolean barcodeIdHasBeenSet()
	{
		return this.barcodeIdHasBeenSet;
	}

	public Long getUserid()
	{
		return this.userid;
	}

	public void setUserid(Long userid)
	{
		this.userid = userid;
		this.useridHasBeenSet = true;
	}

	public boolean useridHasBeenSet()
	{
		return this.useridHasBeenSet;
	}

	public Date getDate()
	{
		return this.date;
	}

	public void setDate(Date date)
	{
		this.date = date;
		this.dateHasBeenSet = true;
	}

	public boolean dateHasBeenSet()
	{
		return this.dateHasBeenSet;
	}

	public String getCsvfilename()
	{
		return this.csvfilename;
	}

	public void setCsvfilename(String csvfilename)
	{
		this.csvfilename = csvfilename;
		this.csvfilenameHasBeenSet = true;
	}

	public boolean csvfilenameHasBeenSet()
	{
		return this.csvfilenameHasBeenSet;
	}

	public byte[] getCsv()
	{
		return this.csv;
	}

	public void setCsv(byte[] csv)
	{
		this.csv = csv;
		this.csvHasBeenSet = true;
	}

	public boolean csvHasBeenSet()
	{
		return this.csvHasBeenSet;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
		this.nameHasBeenSet = true;
	}

	public boolean nameHasBeenSet()
	{
		return this.nameHasBeenSet;
	}

	public Collection getArraypunchassociations()
	{

		return this.Arraypunchassociations;
	}

	/**
	 * Installs the caller's collection as is and logs nothing in the added or removed lists. A
	 * null value makes later add, remove and clear calls throw NullPointerException.
	 */
	public void setArraypunchassociations(Collection value)
	{
		this.Arraypunchassociations = value;
	}

	/**
	 * Appends to the live list even when an equal entry is already present, but logs it as added
	 * only once, because contains compares with equals. Example: adding the same association twice
	 * leaves two live entries and one added entry.
	 */
	public void addArraypunchassociation(ArraypunchassociationVO value)
	{
		Arraypunchassociations.add(value);

		if (!addedArraypunchassociations.contains(value))
		{
			addedArraypunchassociations.add(value);
		}
	}

	/**
	 * Empties the live collection in place, so a collection shared with another block is emptied
	 * too. Nothing is recorded in the removed log.
	 */
	public void clearArraypunchassociations()
	{
		this.Arraypunchassociations.clear();
	}

	/**
	 * Drops the first equal entry from the live list and always logs the value as removed, once
	 * per call. It also withdraws the value from the added and updated logs. Example: add then
	 * remove leaves the value only in the removed log.
	 */
	public void removeArraypunchassociation(ArraypunchassociationVO value)
	{
		this.Arraypunchassociations.remove(value);
		removedArraypunchassociations.add(value);

		if (addedArraypunchassociations.contains(value))
		{
			addedArraypunchassociations.remove(value);
		}

		if (updatedArraypunchassociations.contains(value))
		{
			updatedArraypunchassociations.remove(value);
		}
	}

	/**
	 * Logs a value as updated at most once and skips values already in the added log. The removed
	 * log is not consulted.
	 */
	public void updateArraypunchassociation(ArraypunchassociationVO value)
	{
		if (!updatedArraypunchassociations.contains(value)
			&& !addedArraypunchassociations.contains(value))
		{
			updatedArraypunchassociations.add(value);
		}
	}

	/**
	 * Shares the other block's live collection rather than copying it. This block's change logs
	 * are left as they are.
	 */
	public void copyArraypunchassociationsFrom(ArrayblockVO value)
	{
		this.Arraypunchassociations = value.Arraypunchassociations;
	}

	public ArraytypeVO getArraytype()
	{
		return this.Arraytype;
	}

	public void setArraytype(ArraytypeVO value)
	{
		this.Arraytype = value;
		this.ArraytypeHasBeenSet = true;
	}

	public Collection getSections()
	{

		return this.Sections;
	}

	public void setSections(Collection value)
	{
		this.Sections = value;
	}

	/**
	 * Follows the same logging rules as addArraypunchassociation: duplicates reach the live list,
	 * but the added log holds each value once.
	 */
	public void addSection(SectionVO value)
	{
		Sections.add(value);

		if (!addedSections.contains(value))
		{
			addedSections.add(value);
		}
	}

	public void clearSections()
	{
		this.Sections.clear();
	}

	/**
	 * Same steps as removeArraypunchassociation: the value is always logged as removed and is
	 * withdrawn from the added and updated logs.
	 */
	public void removeSection(SectionVO value)
	{
		this.Sections.remove(value);
		removedSections.add(value);

		if (addedSections.contains(value))
		{
			addedSections.remove(value);
		}

		if (updatedSections.contains(value))
		{
			updatedSections.remove(value);
		}
	}

	public void updateSection(SectionVO value)
	{
		if (!updatedSections.contains(value) && !addedSections.contains(value))
		{
			updatedSections.add(value);
		}
	}

	/**
	 * The two blocks now share one sections collection.
	 */
	public void copySectionsFrom(ArrayblockVO value)
	{
		this.Sections = value.Sections;
	}

	public DatadictionaryVO getDatadictionaryCustomer()
	{
		return this.DatadictionaryCustomer;
	}

	public void setDatadictionaryCustomer(DatadictionaryVO value)
	{
		this.DatadictionaryCustomer = value;
		this.DatadictionaryCustomerHasBeenSet = true;
	}

	public Collection getDonors()
	{

		return this.Donors;
	}

	public void setDonors(Collection value)
	{
		this.Donors = value;
	}

	/**
	 * Same rules as the other add methods: the live list accepts duplicates, and the added log
	 * keeps one copy.
	 */
	public void addDonor(DonorVO value)
	{
		Donors.add(value);

		if (!addedDonors.contains(value))
		{
			addedDonors.add(value);
		}
	}

	public void clearDonors()
	{
		this.Donors.clear();
	}

	/**
	 * Always logs the donor as removed, even if it had only just been added, and clears it from
	 * the other two logs.
	 */
	public void removeDonor(DonorVO value)
	{
		this.Donors.remove(value);
		removedDonors.add(value);

		if (addedDonors.contains(value))
		{
			addedDonors.remove(value);
		}

		if (updatedDonors.contains(value))
		{
			updatedDonors.remove(value);
		}
	}

	public void updateDonor(DonorVO value)
	{
		if (!updatedDonors.contains(value) && !addedDonors.contains(value))
		{
			updatedDonors.add(value);
		}
	}

	public void copyDonorsFrom(ArrayblockVO value)
	{
		this.Donors = value.Donors;
	}

	/**
	 * Returns true for the same object. Otherwise both sides need identity, equal ids with null
	 * matching null, and isIdentical. Example: two blocks from the value constructor with equal
	 * fields but ids 1 and 2 are identical, yet not equal.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!this.hasIdentity())
		{
			return false;
		}

		if (obj instanceof ArrayblockVO)
		{
			ArrayblockVO that = (ArrayblockVO)obj;

			if ( !that.hasIdentity() )
			{
				return false;
			}

			boolean lEquals = true;

			if (this.arrayblockId == null)
			{
				lEquals = lEquals && (that.arrayblockId == null);
			}
			else
			{
				lEquals = lEquals && this.arrayblockId.equals(that.arrayblockId);
			}

			// Beyond the id, equality also requires the scalar fields (barcode, user, date, file
			// name, csv, name) and the related objects and collections to match through isIdentical.
			lEquals = lEquals && isIdentical(that);

			return lEquals;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Compares the scalar fields other than the id (csv by reference), the associations, array
	 * type, sections, customer dictionary and donors, with null matching only null. The id takes
	 * no part, so two blocks with different ids can still be identical.
	 */
	public boolean isIdentical(Object obj)
	{
		if (obj instanceof ArrayblockVO)
		{
			ArrayblockVO that = (ArrayblockVO)obj;
			boolean lEquals = true;

			lEquals = lEquals && ((this.barcodeId == null) ? (that.barcodeId == null) : this.barcodeId.equals(that.barcodeId));
			lEquals = lEquals && ((this.userid == null) ? (that.userid == null) : this.userid.equals(that.userid));
			lEquals = lEquals && ((this.date == null) ? (that.date == null) : this.date.equals(that.date));
			lEquals = lEquals && ((this.csvfilename == null) ? (that.csvfilename == null) : this.csvfilename.equals(that.csvfilename));
			lEquals = lEquals && (this.csv == that.csv);
			lEquals = lEquals && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));

			// When both sides are Lists, such as the default ArrayLists, equality is element by
			// element in order. The same sections in another order therefore make the blocks
			// differ.
			if (this.getArraypunchassociations() == null)
			{
				lEquals = lEquals && (that.getArraypunchassociations() == null);
			}
			else
			{
				lEquals = lEquals
						  && this.getArraypunchassociations().equals(that.getArraypunchassociations());
			}

			if (this.Arraytype == null)
			{
				lEquals = lEquals && (that.Arraytype == null);
			}
			else
			{
				lEquals = lEquals && this.Arraytype.equals(that.Arraytype);
			}

			if (this.getSections() == null)
			{
				lEquals = lEquals && (that.getSections() == null);
			}
			else
			{
				lEquals = lEquals && this.getSections().equals(that.getSections());
			}

			if (this.DatadictionaryCustomer == null)
			{
				lEquals = lEquals && (that.DatadictionaryCustomer == null);
			}
			else
			{
				lEquals = lEquals
						  && this.DatadictionaryCustomer.equals(that.DatadictionaryCustomer);
			}

			if (this.getDonors() == null)
			{
				lEquals = lEquals && (that.getDonors() == null);
			}
			else
			{
				lEquals = lEquals && this.getDonors().equals(that.getDonors());
			}

			return lEquals;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Reads the flag, not the id value, so an id explicitly set to null still counts as identity.
	 */
	protected boolean hasIdentity()
	{
		return arrayblockIdHasBeenSet;
	}

	/**
	 * The hash mixes every scalar field and every relation, all of which equals compares. The csv
	 * array adds its identity hash, not a hash of its bytes.
	 */
	public int hashCode()
	{
		// Example: with only arrayblockId = 5 set, the first step gives 37*17+5 = 634. Each later
		// null field multiplies by 37 and adds 0, and int overflow wraps. Because the live
		// collections are hashed, adding a donor or section changes the result, so a block must
		// not change while it sits in a hash-based collection.
		int result = 17;
		result = 37 * result
				 + ((this.arrayblockId != null) ? this.arrayblockId.hashCode() : 0);
		result = 37 * result
				 + ((this.barcodeId != null) ? this.barcodeId.hashCode() : 0);
		result = 37 * result + ((this.userid != null) ? this.userid.hashCode() : 0);
		result = 37 * result + ((this.date != null) ? this.date.hashCode() : 0);
		result = 37 * result
				 + ((this.csvfilename != null) ? this.csvfilename.hashCode() : 0);
		result = 37 * result + ((this.csv != null) ? this.csv.hashCode() : 0);
		result = 37 * result + ((this.name != null) ? this.name.hashCode() : 0);
		result = 37 * result
				 + ((this.getArraypunchassociations() != null) ? this.getArraypunchassociations()
															   .hashCode() : 0);
		result = 37 * result
				 + ((this.Arraytype != null) ? this.Arraytype.hashCode() : 0);
		result = 37 * result
				 + ((this.getSections() != null) ? this.getSections().hashCode() : 0);
		result = 37 * result
				 + ((this.DatadictionaryCustomer != null) ? this.DatadictionaryCustomer
														  .hashCode() : 0);
		result = 37 * result
				 + ((this.getDonors() != null) ? this.getDonors().hashCode() : 0);

		return result;
	}

	public SubmitterVO getUserVO()
	{
		return userVO;
	}

	public void setUserVO(SubmitterVO userVO)
	{
		this.userVO = userVO;
	}

	public Collection getAddedArraypunchassociations()
	{
		return this.addedArraypunchassociations;
	}

	public Collection getRemovedArraypunchassociations()
	{
		return this.removedArraypunchassociations;
	}

	public Collection getUpdatedArraypunchassociations()
	{
		return this.updatedArraypunchassociations;
	}

	/**
	 * Replaces the log's contents in place, so a reference already returned by the getter sees the
	 * new entries. A null argument makes addAll throw NullPointerException.
	 */
	public void setAddedArraypunchassociations(Collection value)
	{
		this.addedArraypunchassociations.clear();
		this.addedArraypunchassociations.addAll(value);
	}

	public void setRemovedArraypunchassociations(Collection value)
	{
		this.removedArraypunchassociations.clear();
		this.removedArraypunchassociations.addAll(value);
	}

	public void setUpdatedArraypunchassociations(Collection value)
	{
		this.updatedArraypunchassociations.clear();
		this.updatedArraypunchassociations.addAll(value);
	}

	/**
	 * Installs new empty logs instead of clearing the old ones, so collections already handed out
	 * by the getters keep their entries. The live collection is untouched.
	 */
	public void cleanArraypunchassociation()
	{
		addedArraypunchassociations = new ArrayList();
		removedArraypunchassociations = new ArrayList();
		updatedArraypunchassociations = new ArrayList();
	}

	/**
	 * Uses the same in-place replacement as the association log setters, so earlier references
	 * returned by getAddedSections stay current.
	 */
	public void setAddedSections(Collection value)
	{
		this.addedSections.clear();
		this.addedSections.addAll(value);
	}

	public void setRemovedSections(Collection value)
	{
		this.removedSections.clear();
		this.removedSections.addAll(value);
	}

	public void setUpdatedSections(Collection value)
	{
		this.updatedSections.clear();
		this.updatedSections.addAll(value);
	}

	public Collection getAddedSections()
	{
		return this.addedSections;
	}

	public Collection getUpdatedSections()
	{
		return this.updatedSections;
	}

	public Collection getRemovedSections()
	{
		return this.removedSections;
	}

	/**
	 * Like cleanArraypunchassociation, this swaps in new lists, and references taken earlier keep
	 * the old section entries.
	 */
	public void cleanSection()
	{
		addedSections = new ArrayList();
		removedSections = new ArrayList();
		updatedSections = new ArrayList();
	}

	/**
	 * Clears and refills the existing donor log rather than replacing the list object.
	 */
	public void setAddedDonors(Collection value)
	{
		this.addedDonors.clear();
		this.addedDonors.addAll(value);
	}

	public void setRemovedDonors(Collection value)
	{
		this.removedDonors.clear();
		this.removedDonors.addAll(value);
	}

	public void setUpdatedDonors(Collection value)
	{
		this.updatedDonors.clear();
		this.updatedDonors.addAll(value);
	}

	public Collection getAddedDonors()
	{
		return this.addedDonors;
	}

	public Collection getUpdatedDonors()
	{
		return this.updatedDonors;
	}

	public Collection getRemovedDonors()
	{
		return this.removedDonors;
	}

	/**
	 * Creates new donor logs. The live Donors collection is not changed.
	 */
	public void cleanDonor()
	{
		addedDonors = new ArrayList();
		removedDonors = new ArrayList();
		updatedDonors = new ArrayList();
	}

	/**
	 * Lists only the scalar fields. The csv array prints as its default Object text, its type and
	 * identity hash, not its bytes. The relations and userVO are left out.
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer("{");

		str.append("arrayblockId=" + getArrayblockId() + " " + "barcodeId="
				   + getBarcodeId() + " " + "userid=" + getUserid() + " " + "date="
				   + getDate() + " " + "csvfilename=" + getCsvfilename() + " " + "csv="
				   + getCsv() + " " + "name=" + getName());

		str.append('}');

		return str.toString();
	}

	/**
	 * Writes pk and, through setArrayblockId, the id with its flag, so the block gains identity
	 * for equals.
	 */
	public void setPrimaryKey(Long pk)
	{
		this.pk = pk;
		setArrayblockId(pk);
	}

	/**
	 * Returns null on a block from the default constructor until setPrimaryKey runs, even after
	 * setArrayblockId.
	 */
	public Long getPrimaryKey()
	{
		return this.pk;
	}
}
