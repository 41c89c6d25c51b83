/*
 * Serializable value object for one result row: id, name and value, plus a collection of punch
 * images, a punch and an algorithm. Scalar setters set matching HasBeenSet flags, and only the id
 * flag decides whether equals() can match two distinct objects. addPunchimage, removePunchimage
 * and updatePunchimage track changes to the punch images in added, removed and updated lists,
 * which a caller reads through the getters and resets with cleanPunchimage. The copy constructor
 * and copyPunchimagesFrom share the source's references instead of copying them.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This VO class corresponds to the database table Result.
 *
 */

public class ResultVO  implements Serializable{

	private Long resultId;
	private boolean resultIdHasBeenSet = false;
	private  String resultname;
	private boolean resultnameHasBeenSet = false;
	private  String resultvalue;
	private boolean resultvalueHasBeenSet = false;
	/**
	 * Starts empty so addPunchimage and clearPunchimages work at once; setPunchimages(null) makes
	 * those calls throw NullPointerException.
	 */
	private Collection Punchimages = new ArrayList();
	private boolean PunchimagesHasBeenSet = false;
	private PunchVO Punch;
	private boolean PunchHasBeenSet = false;
	private AlgorithmVO Algorithm;
	private boolean AlgorithmHasBeenSet = false;
	/**
	 * Mirrors resultId when set by a constructor or setPrimaryKey; setResultId alone does not
	 * touch it.
	 */
	private Long pk;

	public         ResultVO()
	{
	}

	/**
	 * All three HasBeenSet flags are set even for null arguments, so an object built here always
	 * has identity for equals().
	 */
	public         ResultVO(
			Long resultId,
			String resultname,
			String resultvalue
			)
	{
		this.resultId = resultId;
		this.resultIdHasBeenSet = true;
		this.resultname = resultname;
		this.resultnameHasBeenSet = true;
		this.resultvalue = resultvalue;
		this.resultvalueHasBeenSet = true;

		pk=this.getResultId();
	}

	public         ResultVO(ResultVO otherValue)
	{
		// Uses the three-argument constructor, so the copy has identity regardless of whether the
		// source's id was ever set.
		this(
				otherValue.getResultId(),
				otherValue.getResultname(),
				otherValue.getResultvalue()
		);

		// The punch image collection is shared, not copied, so changes to it through either object
		// show in both; the change-tracking lists start empty in the copy.
		this.Punchimages = otherValue.Punchimages;
		this.Punch = otherValue.Punch;
		this.Algorithm = otherValue.Algorithm;
		this.pk=this.getResultId();
	}

	public Long getPrimaryKey()
	{
		return pk;
	}

	/**
	 * Sets pk and resultId in one step and marks the id as set.
	 */
	public void setPrimaryKey(Long aKey)
	{
		pk = aKey;
		setResultId(aKey);
	}



	public Long getResultId()
	{
		return resultId;
	}

	public void setResultId(Long resultId)
	{
		this.resultId = resultId;
		this.resultIdHasBeenSet = true;
	}

	public boolean resultIdHasBeenSet()
	{
		return resultIdHasBeenSet;
	}
	public String getResultname()
	{
		return resultname;
	}

	public void setResultname(String resultname)
	{
		this.resultname = resultname;
		this.resultnameHasBeenSet = true;
	}

	public boolean resultnameHasBeenSet()
	{
		return resultnameHasBeenSet;
	}
	public String getResultvalue()
	{
		return resultvalue;
	}

	public void setResultvalue(String resultvalue)
	{
		this.resultvalue = resultvalue;
		this.resultvalueHasBeenSet = true;
	}

	public boolean resultvalueHasBeenSet()
	{
		return resultvalueHasBeenSet;
	}

	/**
	 * Pending inserts, deletions and updates of punch images, kept apart from Punchimages.
	 */
	protected Collection addedPunchimages = new ArrayList();
	protected Collection removedPunchimages = new ArrayList();
	protected Collection updatedPunchimages = new ArrayList();

	public Collection getAddedPunchimages()
	{ return this.addedPunchimages; }
	public Collection getRemovedPunchimages()
	{ return this.removedPunchimages; }
	public Collection getUpdatedPunchimages()
	{ return this.updatedPunchimages; }

	/**
	 * Replaces the contents of the existing list, so the caller's collection is not kept; a null
	 * argument makes addAll throw NullPointerException.
	 */
	public void setAddedPunchimages(Collection addedPunchimages)
	{
		this.addedPunchimages.clear();
		this.addedPunchimages.addAll(addedPunchimages);
	}
	public void setRemovedPunchimages(Collection removedPunchimages)
	{
		this.removedPunchimages.clear();
		this.removedPunchimages.addAll(removedPunchimages);
	}
	public void setUpdatedPunchimages(Collection updatedPunchimages)
	{
		this.updatedPunchimages.clear();
		this.updatedPunchimages.addAll(updatedPunchimages);
	}

	public Collection getPunchimages() {
		return Punchimages;
	}
	public void setPunchimages(Collection Punchimages) {
		this.Punchimages = Punchimages;
	}
	public void clearPunchimages(){
		this.Punchimages.clear();
	}
	/**
	 * contains uses PunchimageVO.equals (id, section image, punch and results), so adding the same
	 * image twice puts it in Punchimages twice but in addedPunchimages once.
	 */
	public void addPunchimage(PunchimageVO added) {
		this.Punchimages.add(added);
		if (!addedPunchimages.contains(added))
		{
			addedPunchimages.add(added);
		}
	}
	/**
	 * Always logs the image as removed, even if it was not present, and clears it from the added
	 * and updated lists so it appears only under removed.
	 */
	public void removePunchimage(PunchimageVO removed) {
		this.Punchimages.remove(removed);
		this.removedPunchimages.add(removed);
		if (this.addedPunchimages.contains(removed))
		{
			this.addedPunchimages.remove(removed);
		}
		if (this.updatedPunchimages.contains(removed))
		{
			this.updatedPunchimages.remove(removed);
		}
	}
	/**
	 * An image already listed as added or updated is not listed again as updated.
	 */
	public void updatePunchimage(PunchimageVO updated) {
		if (!this.updatedPunchimages.contains(updated) && !this.addedPunchimages.contains(updated)){
			this.updatedPunchimages.add(updated);
		}
	}

	/**
	 * New lists are assigned instead of clearing, so collections handed out earlier by the getters
	 * keep their contents.
	 */
	public void cleanPunchimage(){
		this.addedPunchimages = new ArrayList();
		this.removedPunchimages = new ArrayList();
		this.updatedPunchimages = new ArrayList();
	}

	public void copyPunchimagesFrom(ResultVO from){
		this.Punchimages = from.Punchimages;
	}
	public PunchVO getPunch() {
		return Punch;
	}
	public void setPunch(PunchVO Punch) {
		this.Punch = Punch;
		this.PunchHasBeenSet = true;
	}
	public AlgorithmVO getAlgorithm() {
		return Algorithm;
	}
	public void setAlgorithm(AlgorithmVO Algorithm) {
		this.Algorithm = Algorithm;
		this.AlgorithmHasBeenSet = true;
	}




	/**
	 * Prints only id, name and value; the punch, algorithm and punch images are not printed.
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer("{");
		str.append(new StringBuffer().append("resultId=").append(this.getResultId()).append(" ")
				.append("resultname=").append(this.getResultname()).append(" ")
				.append("resultvalue=").append(this.getResultvalue())
				.toString());

		str.append('}');

		return str.toString();
	}


	protected boolean hasIdentity() {
		return (this.resultIdHasBeenSet);
	}

	/**
	 * Distinct objects match only when both have an id set, the ids are equal or both null, and
	 * isIdentical agrees; name and value are not compared.
	 */
	public boolean equals(Object other)
	{
		if (this == other) {
			return true;
		}
		if (!this.hasIdentity()) {
			return false;
		}
		if (other instanceof ResultVO) {
			ResultVO that = (ResultVO) other;
			if (!that.hasIdentity()) {
				return false;
			}

			boolean lEquals = true;
			if(this.resultId == null) {
				lEquals = lEquals && that.resultId == null;
			} else {
				lEquals = lEquals && this.resultId.equals(that.resultId);
			}
			lEquals = lEquals && this.isIdentical(that);
			return lEquals;
		}
		else {
			return false;
		}

	}


	/**
	 * Compares the punch image collection, punch and algorithm, each by its own equals, and
	 * ignores the id and scalar fields.
	 */
	public boolean isIdentical(Object other)
	{
		if (other instanceof ResultVO) {
			ResultVO that = (ResultVO) other;
			boolean lEquals = true;

			if(this.getPunchimages() == null) {
				lEquals = lEquals && that.getPunchimages() == null;
			} else {
				lEquals = lEquals && this.getPunchimages().equals(that.getPunchimages());
			}
			if(this.Punch == null) {
				lEquals = lEquals && that.Punch == null;
			} else {
				lEquals = lEquals && this.Punch.equals(that.Punch);
			}
			if(this.Algorithm == null) {
				lEquals = lEquals && that.Algorithm == null;
			} else {
				lEquals = lEquals && this.Algorithm.equals(that.Algorithm);
			}

			return lEquals;
		}
		else {
			return false;
		}

	}


	/**
	 * Name and value take no part, as equals() does not compare them.
	 */
	public int hashCode()  {
		// Starts at 17 and multiplies by 37 before adding each field's hash, with 0 for a null
		// field.
		int result = 17;

		result = 37*result + ((this.resultId != null) ? this.resultId.hashCode() : 0);
		result = 37*result + ((this.getPunchimages() != null) ? this.getPunchimages().hashCode() : 0);
		result = 37*result + ((this.Punch != null) ? this.Punch.hashCode() : 0);
		result = 37*result + ((this.Algorithm != null) ? this.Algorithm.hashCode() : 0);

		return result;
	}



}
