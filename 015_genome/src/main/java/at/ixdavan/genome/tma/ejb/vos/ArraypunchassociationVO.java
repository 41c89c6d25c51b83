/*
 * Holds one association between a section row and column, a donor and a set of punches, linked
 * back to its array block, as a serializable value object. The value constructors and scalar
 * setters raise per-field flags, and the apassociationId flag gives the object identity for
 * equals. The Punchs collection has added, removed and updated lists that addPunch, removePunch
 * and updatePunch keep until cleanPunch replaces them. pk mirrors apassociationId when it is set
 * through a constructor or setPrimaryKey.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/*****************************************************
 *  Arraypunchassociation Value Object
 *****************************************************/
public class ArraypunchassociationVO
	implements Serializable
	{
	private Long  apassociationId;
	private boolean  apassociationIdHasBeenSet = false;
	private Integer  sectrow;
	private boolean  sectrowHasBeenSet = false;
	private Integer  sectcolumn;
	private boolean  sectcolumnHasBeenSet = false;
	/**
	 * Donor and Arrayblock are plain references with no tracking lists. The copy constructor
	 * shares them with the source object.
	 */
	private DonorVO  Donor;
	private boolean  DonorHasBeenSet = false;
	private Collection  Punchs = new ArrayList(); //(<PunchVO>)
	private boolean  PunchsHasBeenSet = false;
	private ArrayblockVO  Arrayblock;
	private boolean  ArrayblockHasBeenSet = false;
	/**
	 * setApassociationId alone leaves this unchanged, so only setPrimaryKey and the constructors
	 * keep it equal to apassociationId.
	 */
	private Long pk;

	public ArraypunchassociationVO()
		{
		}

	/**
	 * Marks all three scalars as set even when null, so the new object has identity for equals.
	 */
	public ArraypunchassociationVO (
				Long  apassociationId,
				Integer  sectrow,
				Integer  sectcolumn
			)
		{
		this.apassociationId = apassociationId;
		this.apassociationIdHasBeenSet=true;
		this.sectrow = sectrow;
		this.sectrowHasBeenSet=true;
		this.sectcolumn = sectcolumn;
		this.sectcolumnHasBeenSet=true;
		pk = getApassociationId();
		}

	/**
	 * Shares Donor, Punchs and Arrayblock with otherValue by reference, so changes to the Punchs
	 * collection show in both objects. otherValue's tracking lists and pk are not copied.
	 */
	public ArraypunchassociationVO (ArraypunchassociationVO otherValue)
		{
		this.apassociationId = otherValue.apassociationId;
		this.apassociationIdHasBeenSet=true;
		this.sectrow = otherValue.sectrow;
		this.sectrowHasBeenSet=true;
		this.sectcolumn = otherValue.sectcolumn;
		this.sectcolumnHasBeenSet=true;
		this.Donor = otherValue.Donor;
		this.Punchs = otherValue.Punchs;
		this.Arrayblock = otherValue.Arrayblock;
		pk = getApassociationId();
		}

	public Long getPrimaryKey() { return pk;	}
	public void setPrimaryKey(Long pk) {
		this.pk = pk;
		setApassociationId(pk);
		}

	public Long getApassociationId()
		{
		return apassociationId;
		}
	public void setApassociationId(Long apassociationId)
		{
		this.apassociationId = apassociationId;
		this.apassociationIdHasBeenSet = true;
		}
	public boolean apassociationIdHasBeenSet() { return apassociationIdHasBeenSet; }

	public Integer getSectrow()
		{
		return sectrow;
		}
	public void setSectrow(Integer sectrow)
		{
		this.sectrow = sectrow;
		this.sectrowHasBeenSet = true;
		}
	public boolean sectrowHasBeenSet() { return sectrowHasBeenSet; }

	public Integer getSectcolumn()
		{
		return sectcolumn;
		}
	public void setSectcolumn(Integer sectcolumn)
		{
		this.sectcolumn = sectcolumn;
		this.sectcolumnHasBeenSet = true;
		}
	public boolean sectcolumnHasBeenSet() { return sectcolumnHasBeenSet; }

	public DonorVO getDonor()
		{
		return Donor;
		}

	public void setDonor(DonorVO Donor)
		{
		this.Donor = Donor;
		this.DonorHasBeenSet = true;
		}

	protected Collection addedPunchs = new ArrayList();
	protected Collection removedPunchs = new ArrayList();
	protected Collection updatedPunchs = new ArrayList();

	public Collection getAddedPunchs() {
		return addedPunchs;
	}

	public Collection getRemovedPunchs() {
		return removedPunchs;
	}

	public Collection getUpdatedPunchs() {
		return updatedPunchs;
	}

	/**
	 * Copies into the existing list. Passing the list from getAddedPunchs clears it first and
	 * leaves it empty, and a null argument throws after the clear.
	 */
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

	public Collection getPunchs()
		{
		return Punchs;
		}

	public void setPunchs(Collection Punchs)
		{
		this.Punchs = Punchs;
		}

	/**
	 * Not recorded as removals, and a collection shared with another association is emptied for
	 * both.
	 */
	public void clearPunchs()
		{
		this.Punchs.clear();
		}

	/**
	 * Appends even when the punch is already present, but lists it in addedPunchs once, as decided
	 * by PunchVO's equals.
	 */
	public void addPunch(PunchVO added)
		{
		this.Punchs.add(added);
		if (!this.addedPunchs.contains(added))
			{
			this.addedPunchs.add(added);
			}

	}

	/**
	 * Drops the first equal punch, records it as removed on every call, and takes it out of the
	 * added and updated lists.
	 */
	public void removePunch(PunchVO removed)
		{
		this.Punchs.remove(removed);
		this.removedPunchs.add(removed);
		if (this.addedPunchs.contains(removed))
			{
			this.addedPunchs.remove(removed);
			}
		if (this.updatedPunchs.contains(removed))
			{
			this.updatedPunchs.remove(removed);
			}
		}

	/**
	 * A punch already in removedPunchs is still recorded as updated, because only the other two
	 * lists are checked.
	 */
	public void updatePunch(PunchVO updated)
		{
		if (!this.updatedPunchs.contains(updated)
			 && !this.addedPunchs.contains(updated))
			{
			this.updatedPunchs.add(updated);
			}
		}

	/**
	 * New lists replace the old ones, so lists returned earlier by the getters keep their
	 * contents.
	 */
	public void cleanPunch()
		{
		this.addedPunchs = new ArrayList();
		this.removedPunchs = new ArrayList();
		this.updatedPunchs = new ArrayList();
		}

	/**
	 * Both associations then hold the same Punchs collection object.
	 */
	public void copyPunchsFrom(ArraypunchassociationVO from) {
		Punchs = from.Punchs;
	}



	public ArrayblockVO getArrayblock()
		{
		return Arrayblock;
		}

	public void setArrayblock(ArrayblockVO Arrayblock)
		{
		this.Arrayblock = Arrayblock;
		this.ArrayblockHasBeenSet = true;
		}


   /**
    * Prints only the id, sectrow and sectcolumn. Donor, punches and block are left out.
    */
   public String  toString() {
      StringBuffer str = new StringBuffer("{");
      str.append(new StringBuffer().append("apassociationId=").append(getApassociationId()).append(" ").append("sectrow=").append(getSectrow()).append(" ").append("sectcolumn=").append(getSectcolumn()).toString());
      str.append('}');
      return(str.toString());
   }
	/**
	 * True once apassociationId has been assigned by a constructor, setApassociationId or
	 * setPrimaryKey, even to null.
	 */
	protected boolean hasIdentity() {

		return apassociationIdHasBeenSet;
	}

	public  boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!hasIdentity()) {
			return false;
		}
		if (other instanceof ArraypunchassociationVO) {
		ArraypunchassociationVO that = (ArraypunchassociationVO)other;
		if (!that.hasIdentity()) {
			return false;
		}
		boolean lEquals = true;
		if (this.apassociationId == null) {
		   lEquals = lEquals && (that.apassociationId == null);
		} else {
		   lEquals = lEquals && (this.apassociationId.equals(that.apassociationId));
		}
		lEquals = lEquals && (this.isIdentical(that));
		return lEquals;
		}
		return false;
	}

	/**
	 * Compares only Donor, Punchs and Arrayblock, so sectrow and sectcolumn never affect equality.
	 * Arrayblock goes through ArrayblockVO.equals, which needs both blocks to have identity unless
	 * they are the same object. Example: two associations pointing at one block instance pass that
	 * check; two separate block objects pass only if their arrayblockId was set.
	 */
	public  boolean isIdentical(Object other) {
		if (other instanceof ArraypunchassociationVO) {
		ArraypunchassociationVO that = (ArraypunchassociationVO)other;
		boolean lEquals = true;
		if (this.Donor == null) {
		   lEquals = lEquals && (that.Donor == null);
		} else {
		   lEquals = lEquals && (this.Donor.equals(that.Donor));
		}
		if (this.getPunchs() == null) {
		   lEquals = lEquals && (that.getPunchs() == null);
		} else {
		   lEquals = lEquals && (this.getPunchs().equals(that.getPunchs()));

		}
		if (this.Arrayblock == null) {
		   lEquals = lEquals && (that.Arrayblock == null);
		} else {
		   lEquals = lEquals && (this.Arrayblock.equals(that.Arrayblock));
		}

		return lEquals;
		}

		return false;
	}

   /**
    * Combines the id, the related objects and Punchs, the fields that equals compares, with the
    * 17/37 scheme. For example, with apassociationId 2 and every other field null, the result is
    * (37*17+2)*37^3.
    * Arithmetic wraps on int overflow.
    */
   public int hashCode() {

		int result = 17;

		result = 37 * result + ((this.apassociationId != null) ?
			this.apassociationId.hashCode() : 0);
				result = 37 * result + ((this.Donor != null) ?
			this.Donor.hashCode() : 0);
				result = 37 * result + ((this.getPunchs() != null) ?
			this.getPunchs().hashCode() : 0);
				result = 37 * result + ((this.Arrayblock != null) ?
			this.Arrayblock.hashCode() : 0);
				return result;
	}
}
