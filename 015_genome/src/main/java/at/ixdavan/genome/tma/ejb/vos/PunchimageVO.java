/*
 * Serializable value object for one punch image row: its id, image bytes and name, plus links to a
 * section image, a punch and a collection of results. Each setter for a scalar or a link also sets
 * a matching HasBeenSet flag, and only the id flag decides whether equals() can match two distinct
 * objects. addResult, removeResult and updateResult record changes to the results in three side
 * lists, which a caller reads through the getters and resets with cleanResult. The copy
 * constructor and copyResultsFrom share the other object's links and results collection rather
 * than copying them.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This VO class corresponds to the database table Punchimage.
 *
 */

public class PunchimageVO  implements Serializable{

	private Long punchimageId;
	private boolean punchimageIdHasBeenSet = false;
	private  byte[] image;
	private boolean imageHasBeenSet = false;
	private  String imagename;
	private boolean imagenameHasBeenSet = false;
	private SectionimageVO Sectionimage;
	private boolean SectionimageHasBeenSet = false;
	private PunchVO Punch;
	private boolean PunchHasBeenSet = false;
	/**
	 * Starts as an empty list so addResult and clearResults work without a prior setResults; after
	 * setResults(null) those calls throw NullPointerException.
	 */
	private Collection Results = new ArrayList();
	private boolean ResultsHasBeenSet = false;
	/**
	 * Primary key held apart from punchimageId; the constructors and setPrimaryKey keep the two
	 * equal, but setPunchimageId alone leaves pk unchanged.
	 */
	private Long pk;


	public         PunchimageVO()
	{
	}

	/**
	 * Marks all three scalar fields as set even when null is passed, so an object built here
	 * always has identity for equals().
	 */
	public         PunchimageVO(
			Long punchimageId,
			byte[] image,
			String imagename
			)
	{
		this.punchimageId = punchimageId;
		this.punchimageIdHasBeenSet = true;
		this.image = image;
		this.imageHasBeenSet = true;
		this.imagename = imagename;
		this.imagenameHasBeenSet = true;

		pk=this.getPunchimageId();
	}

	public         PunchimageVO(PunchimageVO otherValue)
	{
		// Goes through the three-argument constructor, so the copy has identity even when the
		// source never had its id set.
		this(
				otherValue.getPunchimageId(),
				otherValue.getImage(),
				otherValue.getImagename()
		);

		this.Sectionimage = otherValue.Sectionimage;
		this.Punch = otherValue.Punch;
		// The results collection is shared, so addResult or clearResults on either object shows in
		// both; the added, removed and updated lists start empty in the copy.
		this.Results = otherValue.Results;
		this.pk=this.getPunchimageId();
	}

	public Long getPrimaryKey()
	{
		return pk;
	}

	/**
	 * Updates pk and punchimageId together, and through setPunchimageId also marks the id as set.
	 */
	public void setPrimaryKey(Long aKey)
	{
		pk = aKey;
		setPunchimageId(aKey);
	}



	public Long getPunchimageId()
	{
		return punchimageId;
	}

	public void setPunchimageId(Long punchimageId)
	{
		this.punchimageId = punchimageId;
		this.punchimageIdHasBeenSet = true;
	}

	public boolean punchimageIdHasBeenSet()
	{
		return punchimageIdHasBeenSet;
	}

	public byte[] getImage()
	{
		return image;
	}

	public void setImage(byte[] image)
	{
		this.image = image;
		this.imageHasBeenSet = true;
	}

	public boolean imageHasBeenSet()
	{
		return imageHasBeenSet;
	}
	public String getImagename()
	{
		return imagename;
	}

	public void setImagename(String imagename)
	{
		this.imagename = imagename;
		this.imagenameHasBeenSet = true;
	}

	public boolean imagenameHasBeenSet()
	{
		return imagenameHasBeenSet;
	}

	public SectionimageVO getSectionimage() {
		return Sectionimage;
	}
	public void setSectionimage(SectionimageVO Sectionimage) {
		this.Sectionimage = Sectionimage;
		this.SectionimageHasBeenSet = true;
	}
	public PunchVO getPunch() {
		return Punch;
	}
	public void setPunch(PunchVO Punch) {
		this.Punch = Punch;
		this.PunchHasBeenSet = true;
	}

	/**
	 * Pending changes to the results relation, kept apart from Results and never derived from it.
	 */
	protected Collection addedResults = new ArrayList();
	protected Collection removedResults = new ArrayList();
	protected Collection updatedResults = new ArrayList();

	public Collection getAddedResults()
	{ return this.addedResults; }
	public Collection getRemovedResults()
	{ return this.removedResults; }
	public Collection getUpdatedResults()
	{ return this.updatedResults; }

	/**
	 * Copies the elements into the existing list instead of keeping the argument, so later changes
	 * to the caller's collection do not reach this one; a null argument makes addAll throw
	 * NullPointerException.
	 */
	public void setAddedResults(Collection addedResults)
	{
		this.addedResults.clear();
		this.addedResults.addAll(addedResults);
	}
	public void setRemovedResults(Collection removedResults)
	{
		this.removedResults.clear();
		this.removedResults.addAll(removedResults);
	}
	public void setUpdatedResults(Collection updatedResults)
	{
		this.updatedResults.clear();
		this.updatedResults.addAll(updatedResults);
	}

	public Collection getResults() {
		return Results;
	}
	public void setResults(Collection Results) {
		this.Results = Results;
	}
	public void clearResults(){
		this.Results.clear();
	}
	/**
	 * Always adds to Results but records the result in addedResults only once; contains uses
	 * ResultVO.equals, so a distinct result with the same id, punch, algorithm and punch images
	 * counts as already added.
	 */
	public void addResult(ResultVO added) {
		this.Results.add(added);
		if (!addedResults.contains(added))
		{
			addedResults.add(added);
		}
	}
	/**
	 * Records the removal even when the result was not in Results, and drops it from the added and
	 * updated lists; a result added and then removed before the lists are read appears only under
	 * removed.
	 */
	public void removeResult(ResultVO removed) {
		this.Results.remove(removed);
		this.removedResults.add(removed);
		if (this.addedResults.contains(removed))
		{
			this.addedResults.remove(removed);
		}
		if (this.updatedResults.contains(removed))
		{
			this.updatedResults.remove(removed);
		}
	}
	/**
	 * A result already in addedResults is not also listed as updated, and a result already in
	 * updatedResults is not listed twice.
	 */
	public void updateResult(ResultVO updated) {
		if (!this.updatedResults.contains(updated) && !this.addedResults.contains(updated)){
			this.updatedResults.add(updated);
		}
	}

	/**
	 * Assigns new lists rather than clearing the old ones, so a collection obtained earlier from
	 * getAddedResults and the like keeps its old contents.
	 */
	public void cleanResult(){
		this.addedResults = new ArrayList();
		this.removedResults = new ArrayList();
		this.updatedResults = new ArrayList();
	}

	public void copyResultsFrom(PunchimageVO from){
		this.Results = from.Results;
	}




	/**
	 * The image appears as the array's default text (type and identity hash), not as its bytes.
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer("{");
		str.append(new StringBuffer().append("punchimageId=").append(this.getPunchimageId()).append(" ")
				.append("image=").append(this.getImage()).append(" ")
				.append("imagename=").append(this.getImagename())
				.toString());

		str.append('}');

		return str.toString();
	}


	protected boolean hasIdentity() {
		return (this.punchimageIdHasBeenSet);
	}

	/**
	 * Two distinct objects are equal only if both have had an id set, the ids match (both null
	 * counts as a match) and isIdentical finds the same section image, punch and results; image
	 * bytes and name are ignored.
	 */
	public boolean equals(Object other)
	{
		if (this == other) {
			return true;
		}
		if (!this.hasIdentity()) {
			return false;
		}
		if (other instanceof PunchimageVO) {
			PunchimageVO that = (PunchimageVO) other;
			if (!that.hasIdentity()) {
				return false;
			}

			boolean lEquals = true;
			if(this.punchimageId == null) {
				lEquals = lEquals && that.punchimageId == null;
			} else {
				lEquals = lEquals && this.punchimageId.equals(that.punchimageId);
			}
			lEquals = lEquals && this.isIdentical(that);
			return lEquals;
		}
		else {
			return false;
		}

	}


	/**
	 * Compares only the section image, the punch and the results collection, each through its own
	 * equals, and ignores the id and scalar fields.
	 */
	public boolean isIdentical(Object other)
	{
		if (other instanceof PunchimageVO) {
			PunchimageVO that = (PunchimageVO) other;
			boolean lEquals = true;


			if(this.Sectionimage == null) {
				lEquals = lEquals && that.Sectionimage == null;
			} else {
				lEquals = lEquals && this.Sectionimage.equals(that.Sectionimage);
			}
			if(this.Punch == null) {
				lEquals = lEquals && that.Punch == null;
			} else {
				lEquals = lEquals && this.Punch.equals(that.Punch);
			}
			if(this.getResults() == null) {
				lEquals = lEquals && that.getResults() == null;
			} else {
				lEquals = lEquals && this.getResults().equals(that.getResults());
			}

			return lEquals;
		}
		else {
			return false;
		}

	}

	/**
	 * The image bytes and name take no part, as equals() ignores them.
	 */
	public int hashCode()  {
		// Starting at 17 and multiplying by 37 before each field, a null field adds 0, so the same
		// values in another field order give a different hash.
		int result = 17;

		result = 37*result + ((this.punchimageId != null) ? this.punchimageId.hashCode() : 0);
		result = 37*result + ((this.Sectionimage != null) ? this.Sectionimage.hashCode() : 0);
		result = 37*result + ((this.Punch != null) ? this.Punch.hashCode() : 0);
		result = 37*result + ((this.getResults() != null) ? this.getResults().hashCode() : 0);

		return result;
	}



}
