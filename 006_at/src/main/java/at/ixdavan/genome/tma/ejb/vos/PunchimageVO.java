/*
 * Holds one punch image as a serializable value object: its id, raw image bytes and name, the
 * section image and punch it belongs to, and a collection of results. Change lists record which
 * results were added, removed or updated since the last cleanResult call. The result bookkeeping
 * works as in PunchVO: addResult, removeResult and updateResult edit the live collection and the
 * change lists together, and a caller reads the change lists before cleaning them. Identity rests
 * on punchimageIdHasBeenSet; equals compares the id and then, through isIdentical, the section
 * image, the punch and the results.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class PunchimageVO
		implements Serializable {
	private PunchVO Punch;

	private boolean PunchHasBeenSet;

	private Collection Results;

	private boolean ResultsHasBeenSet;

	private SectionimageVO Sectionimage;

	private boolean SectionimageHasBeenSet;

	protected Collection addedResults;

	private byte[] image;

	/**
	 * True after setImage or either non-default constructor, even when the image given is null;
	 * only imageHasBeenSet() reads it.
	 */
	private boolean imageHasBeenSet;

	private String imagename;

	private boolean imagenameHasBeenSet;

	/**
	 * The punchimageId constructors and setPrimaryKey fill this, but setPunchimageId alone leaves
	 * it as it was.
	 */
	private Long pk;

	private Long punchimageId;

	private boolean punchimageIdHasBeenSet = false;

	protected Collection removedResults;

	protected Collection updatedResults;

	/**
	 * Copies the id, image and name and sets all three flags. The new object gets the source's
	 * Results collection instance and the same image array, so changes through either object show
	 * in both; the change lists start empty.
	 */
	public PunchimageVO(PunchimageVO otherValue) {
		this.imageHasBeenSet = false;
		this.imagenameHasBeenSet = false;
		this.SectionimageHasBeenSet = false;
		this.PunchHasBeenSet = false;
		this.Results = new ArrayList();
		this.ResultsHasBeenSet = false;
		this.addedResults = new ArrayList();
		this.removedResults = new ArrayList();
		this.updatedResults = new ArrayList();

		this.punchimageId = otherValue.punchimageId;
		this.punchimageIdHasBeenSet = true;
		this.image = otherValue.image;
		this.imageHasBeenSet = true;
		this.imagename = otherValue.imagename;
		this.imagenameHasBeenSet = true;
		this.Sectionimage = otherValue.Sectionimage;
		this.Punch = otherValue.Punch;
		this.Results = otherValue.Results;
		pk = getPunchimageId();
	}

	/**
	 * Sets all three flags even when the values are null, so PunchimageVO(null, null, null) has
	 * identity.
	 */
	public PunchimageVO(Long punchimageId, byte[] image, String imagename) {
		this.imageHasBeenSet = false;
		this.imagenameHasBeenSet = false;
		this.SectionimageHasBeenSet = false;
		this.PunchHasBeenSet = false;
		this.Results = new ArrayList();
		this.ResultsHasBeenSet = false;
		this.addedResults = new ArrayList();
		this.removedResults = new ArrayList();
		this.updatedResults = new ArrayList();

		this.punchimageId = punchimageId;
		this.punchimageIdHasBeenSet = true;
		this.image = image;
		this.imageHasBeenSet = true;
		this.imagename = imagename;
		this.imagenameHasBeenSet = true;
		pk = getPunchimageId();
	}

	/**
	 * Leaves the id, image and name null with their flags false, so equals treats the object as
	 * equal only to itself until an id is set.
	 */
	public PunchimageVO() {
		this.imageHasBeenSet = false;
		this.imagenameHasBeenSet = false;
		this.SectionimageHasBeenSet = false;
		this.PunchHasBeenSet = false;
		this.Results = new ArrayList();
		this.ResultsHasBeenSet = false;
		this.addedResults = new ArrayList();
		this.removedResults = new ArrayList();
		this.updatedResults = new ArrayList();
	}

	/**
	 * Appends on every call, but the added list keeps one entry per equal result.
	 */
	public void addResult(ResultVO added) {
		Results.add(added);
		if (addedResults.contains(added) == false) {
			addedResults.add(added);
		}
	}

	/**
	 * Replaces rather than clears, so lists fetched earlier through the getters keep their
	 * entries.
	 */
	public void cleanResult() {
		// Call this method to forget about completed actions
		addedResults = new ArrayList();
		removedResults = new ArrayList();
		updatedResults = new ArrayList();
	}

	public void clearResults() {
		Results.clear();
	}

	/**
	 * Shares the other object's collection instance; clearing or adding through either object
	 * shows in both.
	 */
	public void copyResultsFrom(PunchimageVO from) {
		this.Results = from.Results;
	}

	/**
	 * Example: PunchimageVO(2L, a, "x") and PunchimageVO(2L, b, "y") with no section image, punch
	 * or results set are equal, because only the id and isIdentical count.
	 */
	public boolean equals(Object other) {

		if (this == other) {
			return true;
		}

		// Objects without a primary key are only equal to themselves
		if (!this.hasIdentity()) {
			return false;
		}

		if (other instanceof PunchimageVO) {
			PunchimageVO that = (PunchimageVO) other;
			if (!that.hasIdentity()) {
				return false;
			}
			// -------------------------------
			// - Compare primary key, return false if different
			// -------------------------------
			boolean lEquals = true;
			if (this.punchimageId == null) {
				lEquals = lEquals && (that.punchimageId == null);
			} else {
				lEquals = lEquals && (this.punchimageId.equals(that.punchimageId));
			}

			// -------------------------------
			// - Compare remaining values, return false if different
			// -------------------------------
			lEquals = lEquals && isIdentical(that);
			return lEquals;
		} else {
			return false;
		}
	}

	public Collection getAddedResults() {
		return addedResults;
	}

	public byte[] getImage() {
		return image;
	}

	public String getImagename() {
		return imagename;
	}

	public Long getPrimaryKey() {
		return pk;
	}

	public PunchVO getPunch() {
		return Punch;
	}

	public Long getPunchimageId() {
		return punchimageId;
	}

	public Collection getRemovedResults() {
		return removedResults;
	}

	public Collection getResults() {
		return this.Results;
	}

	public SectionimageVO getSectionimage() {
		return Sectionimage;
	}

	public Collection getUpdatedResults() {
		return updatedResults;
	}

	/**
	 * Does this object contain primary key data?
	 */
	protected boolean hasIdentity() {
		return punchimageIdHasBeenSet;
	}

	/**
	 * image and imagename take no part, as equals ignores them.
	 */
	public int hashCode() {
		// For PunchimageVO(2L, null, null): 37*17+2 gives 631, the null section image gives 23347,
		// the null punch gives 863839, and the empty result list (hash 1) gives 31962044.
		int result = 17;

		result = 37 * result + ((this.punchimageId != null) ? this.punchimageId.hashCode() : 0);
		result = 37 * result + ((this.Sectionimage != null) ? this.Sectionimage.hashCode() : 0);
		result = 37 * result + ((this.Punch != null) ? this.Punch.hashCode() : 0);
		result = 37 * result + ((this.getResults() != null) ? this.getResults().hashCode() : 0);
		return result;
	}

	public boolean imageHasBeenSet() {
		return imageHasBeenSet;
	}

	public boolean imagenameHasBeenSet() {
		return imagenameHasBeenSet;
	}

	/**
	 * Compares the punch through PunchVO.equals, so two punches without an id flag count as
	 * different unless they are the same object, which makes two punch images linked to separate
	 * such punches not identical.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof PunchimageVO) {
			PunchimageVO that = (PunchimageVO) other;
			boolean lEquals = true;
			if (this.Sectionimage == null) {
				lEquals = lEquals && (that.Sectionimage == null);
			} else {
				lEquals = lEquals && (this.Sectionimage.equals(that.Sectionimage));
			}
			if (this.Punch == null) {
				lEquals = lEquals && (that.Punch == null);
			} else {
				lEquals = lEquals && (this.Punch.equals(that.Punch));
			}
			if (this.getResults() == null) {
				lEquals = lEquals && (that.getResults() == null);
			} else {
				lEquals = lEquals && (this.getResults().equals(that.getResults()));
			}
			return lEquals;
		} else {
			return false;
		}
	}

	public boolean punchimageIdHasBeenSet() {
		return punchimageIdHasBeenSet;
	}

	/**
	 * Removes one equal occurrence from the live results and always appends to the removed list,
	 * even for a result that was never present; one matching entry each leaves the added and
	 * updated lists.
	 */
	public void removeResult(ResultVO removed) {
		Results.remove(removed);
		removedResults.add(removed);

		if (addedResults.contains(removed)) {
			addedResults.remove(removed);
		}

		if (updatedResults.contains(removed)) {
			updatedResults.remove(removed);
		}
	}

	/**
	 * Copies into the existing list; passing that same list back empties it, and null throws
	 * NullPointerException.
	 */
	public void setAddedResults(Collection addedResults) {
		this.addedResults.clear();
		this.addedResults.addAll(addedResults);
	}

	public void setImage(byte[] image) {
		this.image = image;
		imageHasBeenSet = true;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
		imagenameHasBeenSet = true;
	}

	public void setPrimaryKey(Long pk) {
		this.pk = pk;
		setPunchimageId(pk);
	}

	public void setPunch(PunchVO Punch) {
		this.Punch = Punch;
		PunchHasBeenSet = true;
	}

	public void setPunchimageId(Long punchimageId) {
		this.punchimageId = punchimageId;
		punchimageIdHasBeenSet = true;
	}

	public void setRemovedResults(Collection removedResults) {
		this.removedResults.clear();
		this.removedResults.addAll(removedResults);
	}

	/**
	 * Keeps the given collection itself; with null, addResult, removeResult and clearResults throw
	 * NullPointerException.
	 */
	public void setResults(Collection Results) {
		this.Results = Results;

	}

	public void setSectionimage(SectionimageVO Sectionimage) {
		this.Sectionimage = Sectionimage;
		SectionimageHasBeenSet = true;
	}

	public void setUpdatedResults(Collection updatedResults) {
		this.updatedResults.clear();
		this.updatedResults.addAll(updatedResults);
	}

	/**
	 * The image goes through StringBuffer.append(Object), so it prints as null or as the array's
	 * default type-and-hash text rather than its bytes, for example {punchimageId=2 image=null
	 * imagename=x}.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append(new StringBuffer().append("punchimageId=").append(getPunchimageId()).append(" ").append("image=").append(
				getImage()).append(" ").append("imagename=").append(getImagename()).toString());
		buffer.append('}');
		return buffer.toString();
	}

	/**
	 * Skips a result already in the added list, so one added in this round is reported only as
	 * added.
	 */
	public void updateResult(ResultVO updated) {
		if (updatedResults.contains(updated) == false && addedResults.contains(updated) == false) {
			updatedResults.add(updated);
		}
	}

}
