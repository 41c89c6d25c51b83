/*
 * Holds one array type's layout values (name, row and column counts, row and column offsets, core
 * diameter) and two child collections, and records changes to those children in added, removed and
 * updated lists. The addX, removeX and updateX methods keep each main collection and its three
 * lists consistent. The cleanX methods reset only the lists and leave the main collection as it
 * is. Scalar setters raise per-field HasBeenSet flags, and the id flag decides identity, which
 * equals requires on both sides. pk mirrors arraytypeId when it is set through a value constructor
 * or setPrimaryKey.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ArraytypeVO
  implements Serializable
{
	/**
	 * Current child blocks. The constructors start this as an empty ArrayList, but setArrayblocks,
	 * copyArrayblocksFrom and the copy constructor replace it with another object's reference,
	 * which is then shared.
	 */
	private Collection Arrayblocks;
	/**
	 * Change-tracking list for blocks: addArrayblock puts a block here at most once,
	 * removeArrayblock takes it out again, and updateArrayblock never records a block that is
	 * already here.
	 */
	protected Collection addedArrayblocks;
	protected Collection removedArrayblocks;
	protected Collection updatedArrayblocks;
	private boolean ArrayblocksHasBeenSet;
	private boolean arraynameHasBeenSet;
	/**
	 * Identity flag read by hasIdentity. Only setArraytypeId, setPrimaryKey and the two
	 * constructors that take values set it, so an object from the no-arg constructor has no
	 * identity until one of those runs.
	 */
	private boolean arraytypeIdHasBeenSet = false;
	private boolean colsHasBeenSet;
	private boolean coloffsetHasBeenSet;
	private boolean corediameterHasBeenSet;
	private Collection Emptyarraypositions;
	protected Collection addedEmptyarraypositions;
	protected Collection removedEmptyarraypositions;
	protected Collection updatedEmptyarraypositions;
	private boolean EmptyarraypositionsHasBeenSet;
	private boolean rowoffsetHasBeenSet;
	private boolean rowsHasBeenSet;
	private String arrayname;
	private Long arraytypeId;
	private Integer cols;
	private Double coloffset;
	private Double corediameter;
	/**
	 * Copy of arraytypeId. The constructors and setPrimaryKey assign it but setArraytypeId does
	 * not, so after setArraytypeId(7) on a fresh object getPrimaryKey still returns null.
	 */
	private Long pk;
	private Double rowoffset;
	private Integer rows;

	/**
	 * Copies the scalar values and marks all their flags set even where otherValue's flags were
	 * false. The two child collections are shared by reference with otherValue, and the six
	 * tracking lists start empty rather than copied. A null otherValue throws NullPointerException
	 * when its fields are read.
	 */
	public ArraytypeVO(ArraytypeVO otherValue)
	{
		super();
		this.arraynameHasBeenSet = false;
		this.rowsHasBeenSet = false;
		this.colsHasBeenSet = false;
		this.rowoffsetHasBeenSet = false;
		this.coloffsetHasBeenSet = false;
		this.corediameterHasBeenSet = false;

		// These fresh child lists are overwritten below by otherValue's collections; the tracking
		// lists keep their new empty instances.
		this.Emptyarraypositions = new ArrayList();
		this.EmptyarraypositionsHasBeenSet = false;

		this.Arrayblocks = new ArrayList();
		this.ArrayblocksHasBeenSet = false;

		this.addedEmptyarraypositions = new ArrayList();
		this.removedEmptyarraypositions = new ArrayList();
		this.updatedEmptyarraypositions = new ArrayList();
		this.addedArrayblocks = new ArrayList();
		this.removedArrayblocks = new ArrayList();
		this.updatedArrayblocks = new ArrayList();

		this.arraytypeId = otherValue.arraytypeId;
		this.arraytypeIdHasBeenSet = true;
		this.arrayname = otherValue.arrayname;
		this.arraynameHasBeenSet = true;
		this.rows = otherValue.rows;
		this.rowsHasBeenSet = true;
		this.cols = otherValue.cols;
		this.colsHasBeenSet = true;
		this.rowoffset = otherValue.rowoffset;
		this.rowoffsetHasBeenSet = true;
		this.coloffset = otherValue.coloffset;
		this.coloffsetHasBeenSet = true;
		this.corediameter = otherValue.corediameter;
		this.corediameterHasBeenSet = true;
		this.Emptyarraypositions = otherValue.Emptyarraypositions;
		this.Arrayblocks = otherValue.Arrayblocks;
		// pk follows the copied id, so getPrimaryKey equals getArraytypeId right after
		// construction.
		this.pk = getArraytypeId();
	}

	/**
	 * Every scalar flag is marked set, including the id flag, so the object has identity even when
	 * arraytypeId is passed as null.
	 */
	public ArraytypeVO(Long arraytypeId, String arrayname, Integer rows, Integer cols, Double rowoffset, Double coloffset, Double corediameter)
	{
		super();
		this.arraynameHasBeenSet = false;
		this.rowsHasBeenSet = false;
		this.colsHasBeenSet = false;
		this.rowoffsetHasBeenSet = false;
		this.coloffsetHasBeenSet = false;
		this.corediameterHasBeenSet = false;

		this.Emptyarraypositions = new ArrayList();
		this.EmptyarraypositionsHasBeenSet = false;

		this.Arrayblocks = new ArrayList();
		this.ArrayblocksHasBeenSet = false;

		this.addedEmptyarraypositions = new ArrayList();
		this.removedEmptyarraypositions = new ArrayList();
		this.updatedEmptyarraypositions = new ArrayList();
		this.addedArrayblocks = new ArrayList();
		this.removedArrayblocks = new ArrayList();
		this.updatedArrayblocks = new ArrayList();

		this.arraytypeId = arraytypeId;
		this.arraytypeIdHasBeenSet = true;
		this.arrayname = arrayname;
		this.arraynameHasBeenSet = true;
		this.rows = rows;
		this.rowsHasBeenSet = true;
		this.cols = cols;
		this.colsHasBeenSet = true;
		this.rowoffset = rowoffset;
		this.rowoffsetHasBeenSet = true;
		this.coloffset = coloffset;
		this.coloffsetHasBeenSet = true;
		this.corediameter = corediameter;
		this.corediameterHasBeenSet = true;
		this.pk = getArraytypeId();
	}

	/**
	 * Leaves every scalar null and arraytypeIdHasBeenSet false, so equals treats this object as
	 * equal only to itself until an id is set.
	 */
	public ArraytypeVO()
	{
		super();
		this.arraynameHasBeenSet = false;
		this.rowsHasBeenSet = false;
		this.colsHasBeenSet = false;
		this.rowoffsetHasBeenSet = false;
		this.coloffsetHasBeenSet = false;
		this.corediameterHasBeenSet = false;

		this.Emptyarraypositions = new ArrayList();
		this.EmptyarraypositionsHasBeenSet = false;

		this.Arrayblocks = new ArrayList();
		this.ArrayblocksHasBeenSet = false;

		this.addedEmptyarraypositions = new ArrayList();
		this.removedEmptyarraypositions = new ArrayList();
		this.updatedEmptyarraypositions = new ArrayList();
		this.addedArrayblocks = new ArrayList();
		this.removedArrayblocks = new ArrayList();
		this.updatedArrayblocks = new ArrayList();
	}

	/**
	 * The block always joins Arrayblocks, so adding it twice stores it twice, but the contains
	 * check keeps it only once in the added list.
	 */
	public void addArrayblock(ArrayblockVO added)
	{
		this.Arrayblocks.add(added);
		if (!this.addedArrayblocks.contains(added))
			this.addedArrayblocks.add(added);
	}

	public void addEmptyarrayposition(EmptyarraypositionVO added)
	{
		this.Emptyarraypositions.add(added);
		if (!this.addedEmptyarraypositions.contains(added))
			this.addedEmptyarraypositions.add(added);
	}

	public boolean arraynameHasBeenSet()
	{
		return this.arraynameHasBeenSet;
	}

	public boolean arraytypeIdHasBeenSet()
	{
		return this.arraytypeIdHasBeenSet;
	}

	/**
	 * Replaces the three tracking lists with new ones instead of clearing them, so a list fetched
	 * earlier through getAddedArrayblocks keeps its contents; Arrayblocks itself is untouched.
	 */
	public void cleanArrayblock()
	{
		this.addedArrayblocks = new ArrayList();
		this.removedArrayblocks = new ArrayList();
		this.updatedArrayblocks = new ArrayList();
	}

	public void cleanEmptyarrayposition()
	{
		this.addedEmptyarraypositions = new ArrayList();
		this.removedEmptyarraypositions = new ArrayList();
		this.updatedEmptyarraypositions = new ArrayList();
	}

	/**
	 * Empties the collection in place, so any other ArraytypeVO sharing it through the copy
	 * constructor or copyArrayblocksFrom sees it empty too. The tracking lists do not change.
	 */
	public void clearArrayblocks()
	{
		this.Arrayblocks.clear();
	}

	public void clearEmptyarraypositions()
	{
		this.Emptyarraypositions.clear();
	}

	public boolean coloffsetHasBeenSet()
	{
		return this.coloffsetHasBeenSet;
	}

	public boolean colsHasBeenSet()
	{
		return this.colsHasBeenSet;
	}

	/**
	 * Shares from's collection reference rather than copying its elements, so later add or remove
	 * calls on either object change both.
	 */
	public void copyArrayblocksFrom(ArraytypeVO from)
	{
		this.Arrayblocks = from.Arrayblocks;
	}

	public void copyEmptyarraypositionsFrom(ArraytypeVO from)
	{
		this.Emptyarraypositions = from.Emptyarraypositions;
	}

	public boolean corediameterHasBeenSet()
	{
		return this.corediameterHasBeenSet;
	}

	/**
	 * Equality needs both sides to have an identity and to have equal ids, and then isIdentical
	 * compares name, rows, cols, offsets, diameter and the child collections, matching hashCode.
	 */
	public boolean equals(Object other)
	{
		// The same instance returns true before the identity check, so an object without identity
		// still equals itself.
		if (this == other)
		{
			return true;
		}
		if (!hasIdentity())
		{
			return false;
		}
		if (other instanceof ArraytypeVO)
		{
			ArraytypeVO that = (ArraytypeVO)other;
			if (!that.hasIdentity())
			{
				return false;
			}
			boolean lEquals = true;
			// Ids compare null-safely, so two objects whose ids were both set to null can still be
			// equal when isIdentical agrees.
			if (this.arraytypeId == null)
			{
				lEquals = (lEquals) && (that.arraytypeId == null);
			}
			else
			{
				lEquals = (lEquals) && (this.arraytypeId.equals(that.arraytypeId));
			}

			// pk, the HasBeenSet flags and the tracking lists are not compared, so two objects
			// with different pending child changes can be equal.
			lEquals = (lEquals) && (isIdentical(that));
			return lEquals;
		}
		return false;
	}

	/**
	 * Returns the live list rather than a copy, so a caller that modifies it changes the tracking
	 * state directly.
	 */
	public Collection getAddedArrayblocks()
	{
		return this.addedArrayblocks;
	}

	public Collection getAddedEmptyarraypositions()
	{
		return this.addedEmptyarraypositions;
	}

	public Collection getArrayblocks()
	{
		return this.Arrayblocks;
	}

	public String getArrayname()
	{
		return this.arrayname;
	}

	public Long getArraytypeId()
	{
		return this.arraytypeId;
	}

	public Double getColoffset()
	{
		return this.coloffset;
	}

	public Integer getCols()
	{
		return this.cols;
	}

	public Double getCorediameter()
	{
		return this.corediameter;
	}

	public Collection getEmptyarraypositions()
	{
		return this.Emptyarraypositions;
	}

	public Long getPrimaryKey()
	{
		return this.pk;
	}

	public Collection getRemovedArrayblocks()
	{
		return this.removedArrayblocks;
	}

	public Collection getRemovedEmptyarraypositions()
	{
		return this.removedEmptyarraypositions;
	}

	public Double getRowoffset()
	{
		return this.rowoffset;
	}

	public Integer getRows()
	{
		return this.rows;
	}

	public Collection getUpdatedArrayblocks()
	{
		return this.updatedArrayblocks;
	}

	public Collection getUpdatedEmptyarraypositions()
	{
		return this.updatedEmptyarraypositions;
	}

	/**
	 * Identity depends on the flag, not on arraytypeId being non-null.
	 */
	protected boolean hasIdentity()
	{
		return this.arraytypeIdHasBeenSet;
	}

	/**
	 * Combines the same nine values that equals compares, starting at 17 and multiplying by 37
	 * before adding each field, with null counting as 0 and int overflow wrapping. With every
	 * scalar null and both collections empty ArrayLists (list hash 1), the result is 1219584763
	 * after wrapping.
	 */
	public int hashCode()
	{
		int result = 17;

		result = 37 * result + (this.arraytypeId != null ? this.arraytypeId.hashCode() : 0);
		result = 37 * result + (this.arrayname != null ? this.arrayname.hashCode() : 0);
		result = 37 * result + (this.rows != null ? this.rows.hashCode() : 0);
		result = 37 * result + (this.cols != null ? this.cols.hashCode() : 0);
		result = 37 * result + (this.rowoffset != null ? this.rowoffset.hashCode() : 0);
		result = 37 * result + (this.coloffset != null ? this.coloffset.hashCode() : 0);
		result = 37 * result + (this.corediameter != null ? this.corediameter.hashCode() : 0);
		result = 37 * result + (getEmptyarraypositions() != null ? getEmptyarraypositions().hashCode() : 0);
		result = 37 * result + (getArrayblocks() != null ? getArrayblocks().hashCode() : 0);
		return result;
	}

	/**
	 * Null-safe equality: two nulls match, a null and a non-null do not, and otherwise the first
	 * value's equals decides.
	 */
	private static boolean sameValue(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Compares content only and ignores arraytypeId, pk and identity, so it can match two objects
	 * that equals rejects. The child collections compare with their own equals; for the ArrayLists
	 * the constructors create, that means the same elements in the same order.
	 */
	public boolean isIdentical(Object other)
	{
		if ((other instanceof ArraytypeVO))
		{
			ArraytypeVO that = (ArraytypeVO)other;

			boolean lEquals = sameValue(this.arrayname, that.arrayname) && sameValue(this.rows, that.rows)
				&& sameValue(this.cols, that.cols) && sameValue(this.rowoffset, that.rowoffset)
				&& sameValue(this.coloffset, that.coloffset) && sameValue(this.corediameter, that.corediameter);
			if (getEmptyarraypositions() == null)
			{
				lEquals = (lEquals) && (that.getEmptyarraypositions() == null);
			}
			else
			{
				lEquals = (lEquals) && (getEmptyarraypositions().equals(that.getEmptyarraypositions()));
			}

			if (getArrayblocks() == null)
			{
				lEquals = (lEquals) && (that.getArrayblocks() == null);
			}
			else
			{
				lEquals = (lEquals) && (getArrayblocks().equals(that.getArrayblocks()));
			}

			return lEquals;
		}

		return false;
	}

	/**
	 * Removes one occurrence from Arrayblocks and always appends to the removed list, so removing
	 * a block twice records it twice there. The block is dropped from the added list, so a block
	 * that is added and then removed is reported only as removed.
	 */
	public void removeArrayblock(ArrayblockVO removed)
	{
		this.Arrayblocks.remove(removed);
		this.removedArrayblocks.add(removed);
		if (this.addedArrayblocks.contains(removed))
			this.addedArrayblocks.remove(removed);
		if (this.updatedArrayblocks.contains(removed))
			this.updatedArrayblocks.remove(removed);
	}

	public void removeEmptyarrayposition(EmptyarraypositionVO removed)
	{
		this.Emptyarraypositions.remove(removed);
		this.removedEmptyarraypositions.add(removed);
		if (this.addedEmptyarraypositions.contains(removed))
			this.addedEmptyarraypositions.remove(removed);
		if (this.updatedEmptyarraypositions.contains(removed))
			this.updatedEmptyarraypositions.remove(removed);
	}

	public boolean rowoffsetHasBeenSet()
	{
		return this.rowoffsetHasBeenSet;
	}

	public boolean rowsHasBeenSet()
	{
		return this.rowsHasBeenSet;
	}

	/**
	 * Copies the argument's elements into the existing list instead of keeping the reference,
	 * unlike setArrayblocks. A null argument throws NullPointerException from addAll after the
	 * list has already been cleared.
	 */
	public void setAddedArrayblocks(Collection addedArrayblocks)
	{
		this.addedArrayblocks.clear();
		this.addedArrayblocks.addAll(addedArrayblocks);
	}

	public void setAddedEmptyarraypositions(Collection addedEmptyarraypositions)
	{
		this.addedEmptyarraypositions.clear();
		this.addedEmptyarraypositions.addAll(addedEmptyarraypositions);
	}

	/**
	 * Stores the caller's collection itself, replacing the list built by the constructor, and
	 * leaves the tracking lists as they were.
	 */
	public void setArrayblocks(Collection Arrayblocks)
	{
		this.Arrayblocks = Arrayblocks;
	}

	public void setArrayname(String arrayname)
	{
		this.arrayname = arrayname;
		this.arraynameHasBeenSet = true;
	}

	public void setArraytypeId(Long arraytypeId)
	{
		this.arraytypeId = arraytypeId;
		this.arraytypeIdHasBeenSet = true;
	}

	public void setColoffset(Double coloffset)
	{
		this.coloffset = coloffset;
		this.coloffsetHasBeenSet = true;
	}

	public void setCols(Integer cols)
	{
		this.cols = cols;
		this.colsHasBeenSet = true;
	}

	public void setCorediameter(Double corediameter)
	{
		this.corediameter = corediameter;
		this.corediameterHasBeenSet = true;
	}

	public void setEmptyarraypositions(Collection Emptyarraypositions)
	{
		this.Emptyarraypositions = Emptyarraypositions;
	}

	/**
	 * Keeps pk and arraytypeId in step and marks identity, which setArraytypeId alone does not do
	 * for pk.
	 */
	public void setPrimaryKey(Long pk)
	{
		this.pk = pk;
		setArraytypeId(pk);
	}

	public void setRemovedArrayblocks(Collection removedArrayblocks)
	{
		this.removedArrayblocks.clear();
		this.removedArrayblocks.addAll(removedArrayblocks);
	}

	public void setRemovedEmptyarraypositions(Collection removedEmptyarraypositions)
	{
		this.removedEmptyarraypositions.clear();
		this.removedEmptyarraypositions.addAll(removedEmptyarraypositions);
	}

	public void setRowoffset(Double rowoffset)
	{
		this.rowoffset = rowoffset;
		this.rowoffsetHasBeenSet = true;
	}

	public void setRows(Integer rows)
	{
		this.rows = rows;
		this.rowsHasBeenSet = true;
	}

	public void setUpdatedArrayblocks(Collection updatedArrayblocks)
	{
		this.updatedArrayblocks.clear();
		this.updatedArrayblocks.addAll(updatedArrayblocks);
	}

	public void setUpdatedEmptyarraypositions(Collection updatedEmptyarraypositions)
	{
		this.updatedEmptyarraypositions.clear();
		this.updatedEmptyarraypositions.addAll(updatedEmptyarraypositions);
	}

	/**
	 * Prints the seven scalar fields only, not pk or the children, for example {arraytypeId=3
	 * arrayname=A rows=2 cols=4 rowoffset=1.0 coloffset=1.0 corediameter=0.6}; null values appear
	 * as the text null.
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer();

		str.append("{");
		str.append(new StringBuffer().append("arraytypeId=").append(getArraytypeId()).append(" ").append("arrayname=").append(getArrayname()).append(" ").append("rows=").append(getRows()).append(" ").append("cols=").append(getCols()).append(" ").append("rowoffset=").append(getRowoffset()).append(" ").append("coloffset=").append(getColoffset()).append(" ").append("corediameter=").append(getCorediameter()).toString());
		str.append('}');

		return str.toString();
	}

	/**
	 * A block already in the added list is not also recorded as updated, so a block that is added
	 * and then updated is reported only as added; repeated calls record it once.
	 */
	public void updateArrayblock(ArrayblockVO updated)
	{
		if ((!this.updatedArrayblocks.contains(updated)) && (!this.addedArrayblocks.contains(updated)))
			this.updatedArrayblocks.add(updated);
	}

	/**
	 * The same rule applies to empty array positions: a position in the added list, or one already
	 * marked updated, is not appended again.
	 */
	public void updateEmptyarrayposition(EmptyarraypositionVO updated)
	{
		if ((!this.updatedEmptyarraypositions.contains(updated)) && (!this.addedEmptyarraypositions.contains(updated)))
			this.updatedEmptyarraypositions.add(updated);
	}
}
