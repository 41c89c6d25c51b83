/*
 * Holds a behaviour id and text plus a collection of tissues, and tracks tissue changes in added,
 * removed and updated lists kept consistent by addTissue, removeTissue and updateTissue.
 * cleanTissue resets only those lists. setBehaviourId, setPrimaryKey and the two constructors that
 * take values give the object identity, which equals needs on both sides before it compares ids
 * and tissues. The behaviour text takes no part in equals, isIdentical or hashCode.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class BehaviourVO
  implements Serializable
{
	/**
	 * Identity flag read by hasIdentity. It is false after the no-arg constructor, so such an
	 * object equals only itself.
	 */
	private boolean behaviourIdHasBeenSet = false;
	private Collection Tissues;
	protected Collection addedTissues;
	protected Collection removedTissues;
	protected Collection updatedTissues;
	private boolean TissuesHasBeenSet;
	private String behaviour;
	private Long behaviourId;
	/**
	 * Set from behaviourId by the constructors that take values and by setPrimaryKey, but not by
	 * setBehaviourId.
	 */
	private Long pk;
	private boolean behaviourHasBeenSet;

	/**
	 * Copies the id and text and marks their flags set, shares otherValue's Tissues collection by
	 * reference, and starts the three tracking lists empty.
	 */
	public BehaviourVO(BehaviourVO otherValue)
	{
		super();
		this.behaviourHasBeenSet = false;

		this.Tissues = new ArrayList();
		this.TissuesHasBeenSet = false;

		this.addedTissues = new ArrayList();
		this.removedTissues = new ArrayList();
		this.updatedTissues = new ArrayList();

		this.behaviourId = otherValue.behaviourId;
		this.behaviourIdHasBeenSet = true;
		this.behaviour = otherValue.behaviour;
		this.behaviourHasBeenSet = true;
		this.Tissues = otherValue.Tissues;
		this.pk = getBehaviourId();
	}

	public BehaviourVO(Long behaviourId, String behaviour)
	{
		super();
		this.behaviourHasBeenSet = false;

		this.Tissues = new ArrayList();
		this.TissuesHasBeenSet = false;

		this.addedTissues = new ArrayList();
		this.removedTissues = new ArrayList();
		this.updatedTissues = new ArrayList();

		this.behaviourId = behaviourId;
		this.behaviourIdHasBeenSet = true;
		this.behaviour = behaviour;
		this.behaviourHasBeenSet = true;
		this.pk = getBehaviourId();
	}

	public BehaviourVO()
	{
		super();
		this.behaviourHasBeenSet = false;

		this.Tissues = new ArrayList();
		this.TissuesHasBeenSet = false;

		this.addedTissues = new ArrayList();
		this.removedTissues = new ArrayList();
		this.updatedTissues = new ArrayList();
	}

	/**
	 * Adding the same tissue twice stores it twice in Tissues but only once in the added list.
	 */
	public void addTissue(TissueVO added)
	{
		this.Tissues.add(added);
		if (!this.addedTissues.contains(added))
			this.addedTissues.add(added);
	}

	public boolean behaviourHasBeenSet()
	{
		return this.behaviourHasBeenSet;
	}

	public boolean behaviourIdHasBeenSet()
	{
		return this.behaviourIdHasBeenSet;
	}

	/**
	 * New lists replace the old ones, so a list fetched earlier through getAddedTissues keeps its
	 * entries; Tissues is untouched.
	 */
	public void cleanTissue()
	{
		this.addedTissues = new ArrayList();
		this.removedTissues = new ArrayList();
		this.updatedTissues = new ArrayList();
	}

	public void clearTissues()
	{
		this.Tissues.clear();
	}

	/**
	 * Shares the reference, so clearTissues on either object empties the tissues of both.
	 */
	public void copyTissuesFrom(BehaviourVO from)
	{
		this.Tissues = from.Tissues;
	}

	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!hasIdentity())
		{
			return false;
		}
		if (other instanceof BehaviourVO)
		{
			BehaviourVO that = (BehaviourVO)other;
			if (!that.hasIdentity())
			{
				return false;
			}
			boolean lEquals = true;
			// Ids compare null-safely, so two objects whose ids were both set to null pass this
			// step.
			if (this.behaviourId == null)
			{
				lEquals = (lEquals) && (that.behaviourId == null);
			}
			else
			{
				lEquals = (lEquals) && (this.behaviourId.equals(that.behaviourId));
			}

			lEquals = (lEquals) && (isIdentical(that));
			return lEquals;
		}
		return false;
	}

	public Collection getAddedTissues()
	{
		return this.addedTissues;
	}

	public String getBehaviour()
	{
		return this.behaviour;
	}

	public Long getBehaviourId()
	{
		return this.behaviourId;
	}

	public Long getPrimaryKey()
	{
		return this.pk;
	}

	public Collection getRemovedTissues()
	{
		return this.removedTissues;
	}

	public Collection getTissues()
	{
		return this.Tissues;
	}

	public Collection getUpdatedTissues()
	{
		return this.updatedTissues;
	}

	protected boolean hasIdentity()
	{
		return this.behaviourIdHasBeenSet;
	}

	/**
	 * Starts at 17 and multiplies by 37 before adding each part, with null counting as 0. A fresh
	 * object with a null id and an empty tissue list (list hash 1) gives 37*(37*17+0)+1 = 23274.
	 */
	public int hashCode()
	{
		int result = 17;

		result = 37 * result + (this.behaviourId != null ? this.behaviourId.hashCode() : 0);
		result = 37 * result + (getTissues() != null ? getTissues().hashCode() : 0);
		return result;
	}

	/**
	 * Only Tissues is compared, so two objects with different behaviour text and equal tissue
	 * lists count as identical here.
	 */
	public boolean isIdentical(Object other)
	{
		if ((other instanceof BehaviourVO))
		{
			BehaviourVO that = (BehaviourVO)other;

			boolean lEquals = true;
			if (getTissues() == null)
			{
				lEquals = (lEquals) && (that.getTissues() == null);
			}
			else
			{
				lEquals = (lEquals) && (getTissues().equals(that.getTissues()));
			}

			return lEquals;
		}

		return false;
	}

	/**
	 * Always appends to the removed list, even when the tissue was not in Tissues. It also takes
	 * the tissue out of the added and updated lists, so the tissue is reported only as removed.
	 */
	public void removeTissue(TissueVO removed)
	{
		this.Tissues.remove(removed);
		this.removedTissues.add(removed);
		if (this.addedTissues.contains(removed))
			this.addedTissues.remove(removed);
		if (this.updatedTissues.contains(removed))
			this.updatedTissues.remove(removed);
	}

	/**
	 * Copies elements into the existing list. A null argument throws NullPointerException after
	 * the list has been cleared.
	 */
	public void setAddedTissues(Collection addedTissues)
	{
		this.addedTissues.clear();
		this.addedTissues.addAll(addedTissues);
	}

	public void setBehaviour(String behaviour)
	{
		this.behaviour = behaviour;
		this.behaviourHasBeenSet = true;
	}

	public void setBehaviourId(Long behaviourId)
	{
		this.behaviourId = behaviourId;
		this.behaviourIdHasBeenSet = true;
	}

	public void setPrimaryKey(Long pk)
	{
		this.pk = pk;
		setBehaviourId(pk);
	}

	public void setRemovedTissues(Collection removedTissues)
	{
		this.removedTissues.clear();
		this.removedTissues.addAll(removedTissues);
	}

	public void setTissues(Collection Tissues)
	{
		this.Tissues = Tissues;
	}

	public void setUpdatedTissues(Collection updatedTissues)
	{
		this.updatedTissues.clear();
		this.updatedTissues.addAll(updatedTissues);
	}

	public String toString()
	{
		StringBuffer str = new StringBuffer();

		str.append("{");
		str.append(new StringBuffer().append("behaviourId=").append(getBehaviourId()).append(" ").append("behaviour=").append(getBehaviour()).toString());
		str.append('}');

		return str.toString();
	}

	/**
	 * A tissue already in the added list is not also recorded as updated, and repeated calls
	 * record it only once.
	 */
	public void updateTissue(TissueVO updated)
	{
		if ((!this.updatedTissues.contains(updated)) && (!this.addedTissues.contains(updated)))
			this.updatedTissues.add(updated);
	}
}
