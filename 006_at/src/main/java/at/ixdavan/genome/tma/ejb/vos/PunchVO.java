/*
 * Holds one punch as a serializable value object: its id, its section, its array-punch
 * association, and two child collections of punch images and results. Alongside each collection it
 * keeps change lists that record which children were added, removed or updated since the last
 * clean call. The add, remove and update methods edit the live collection and the change lists
 * together. A caller makes its edits, reads the added, removed and updated lists to apply them,
 * then calls cleanPunchimage or cleanResult to start a fresh round. Identity rests on
 * punchIdHasBeenSet, which equals checks before comparing punchId and then the section,
 * association and both collections through isIdentical.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class PunchVO
		implements Serializable {
	private ArraypunchassociationVO Arraypunchassociation;

	private boolean ArraypunchassociationHasBeenSet;

	private Collection Punchimages;

	private boolean PunchimagesHasBeenSet;

	private Collection Results;

	private boolean ResultsHasBeenSet;

	private SectionVO Section;

	private boolean SectionHasBeenSet;

	/**
	 * Children passed to addPunchimage since the last cleanPunchimage, each listed once;
	 * removePunchimage takes an entry back out.
	 */
	protected Collection addedPunchimages;

	protected Collection addedResults;

	/**
	 * Kept apart from punchId: the punchId constructors and setPrimaryKey fill both, but
	 * setPunchId alone leaves pk as it was, so getPrimaryKey can then return an older value.
	 */
	private Long pk;

	private Long punchId;

	/**
	 * The only flag that equals reads, through hasIdentity; any setPunchId call turns it true,
	 * including one with null, and it stays true.
	 */
	private boolean punchIdHasBeenSet = false;

	/**
	 * Every child passed to removePunchimage since the last clean call, appended on each call, so
	 * removing the same child twice lists it twice.
	 */
	protected Collection removedPunchimages;

	protected Collection removedResults;

	/**
	 * Children marked by updatePunchimage that were not already in the added list;
	 * removePunchimage drops them again.
	 */
	protected Collection updatedPunchimages;

	protected Collection updatedResults;

	/**
	 * Copies the id and the related references but not the change lists, which start empty. The
	 * new object shares the same Punchimages and Results collection instances, so adding to one
	 * object's collection shows in the other's. The id flag is set true even when the source had
	 * none, and a null argument throws NullPointerException at the first field read.
	 */
	public PunchVO(PunchVO otherValue) {
		this.SectionHasBeenSet = false;
		this.Punchimages = new ArrayList();
		this.PunchimagesHasBeenSet = false;
		this.ArraypunchassociationHasBeenSet = false;
		this.Results = new ArrayList();
		this.ResultsHasBeenSet = false;
		this.addedPunchimages = new ArrayList();
		this.removedPunchimages = new ArrayList();
		this.updatedPunchimages = new ArrayList();
		this.addedResults = new ArrayList();
		this.removedResults = new ArrayList();
		this.updatedResults = new ArrayList();

		this.punchId = otherValue.punchId;
		this.punchIdHasBeenSet = true;
		this.Section = otherValue.Section;
		this.Punchimages = otherValue.Punchimages;
		this.Arraypunchassociation = otherValue.Arraypunchassociation;
		this.Results = otherValue.Results;
		pk = getPunchId();
	}

	/**
	 * Sets the id flag even for a null id, so PunchVO(null) has identity and equals another
	 * PunchVO(null) whose other values match.
	 */
	public PunchVO(Long punchId) {
		this.SectionHasBeenSet = false;
		this.Punchimages = new ArrayList();
		this.PunchimagesHasBeenSet = false;
		this.ArraypunchassociationHasBeenSet = false;
		this.Results = new ArrayList();
		this.ResultsHasBeenSet = false;
		this.addedPunchimages = new ArrayList();
		this.removedPunchimages = new ArrayList();
		this.updatedPunchimages = new ArrayList();
		this.addedResults = new ArrayList();
		this.removedResults = new ArrayList();
		this.updatedResults = new ArrayList();

		this.punchId = punchId;
		this.punchIdHasBeenSet = true;
		pk = getPunchId();
	}

	/**
	 * Leaves punchId and pk null and the id flag false, so equals treats the object as equal only
	 * to itself until setPunchId or setPrimaryKey runs; two PunchVO() objects are never equal.
	 */
	public PunchVO() {
		this.SectionHasBeenSet = false;
		this.Punchimages = new ArrayList();
		this.PunchimagesHasBeenSet = false;
		this.ArraypunchassociationHasBeenSet = false;
		this.Results = new ArrayList();
		this.ResultsHasBeenSet = false;
		this.addedPunchimages = new ArrayList();
		this.removedPunchimages = new ArrayList();
		this.updatedPunchimages = new ArrayList();
		this.addedResults = new ArrayList();
		this.removedResults = new ArrayList();
		this.updatedResults = new ArrayList();
	}

	/**
	 * Always appends to the live collection, so adding an equal child twice puts it there twice,
	 * but the added list keeps one entry, found by the child's equals.
	 */
	public void addPunchimage(PunchimageVO added) {
		Punchimages.add(added);
		if (addedPunchimages.contains(added) == false) {
			addedPunchimages.add(added);
		}
	}

	public void addResult(ResultVO added) {
		Results.add(added);
		if (addedResults.contains(added) == false) {
			addedResults.add(added);
		}
	}

	/**
	 * Replaces the three change lists with new ones instead of clearing them, so a collection
	 * obtained earlier from getAddedPunchimages and the similar getters keeps its entries.
	 */
	public void cleanPunchimage() {
		// Call this method to forget about completed actions
		addedPunchimages = new ArrayList();
		removedPunchimages = new ArrayList();
		updatedPunchimages = new ArrayList();
	}

	public void cleanResult() {
		// Call this method to forget about completed actions
		addedResults = new ArrayList();
		removedResults = new ArrayList();
		updatedResults = new ArrayList();
	}

	/**
	 * Empties the live collection in place without recording removals, so the change lists stay as
	 * they were; after copyPunchimagesFrom or the copy constructor this also empties the other
	 * object's collection.
	 */
	public void clearPunchimages() {
		Punchimages.clear();
	}

	public void clearResults() {
		Results.clear();
	}

	/**
	 * Shares the other object's collection instance rather than copying its elements; the change
	 * lists are not touched.
	 */
	public void copyPunchimagesFrom(PunchVO from) {
		this.Punchimages = from.Punchimages;
	}

	public void copyResultsFrom(PunchVO from) {
		this.Results = from.Results;
	}

	/**
	 * Both objects need the id flag, then equal punchIds (two nulls count as equal), then
	 * isIdentical must hold; for example two PunchVO(5L) objects with nothing else set are equal,
	 * since both have a null section and association and empty collections.
	 */
	public boolean equals(Object other) {

		if (this == other) {
			return true;
		}

		// Objects without a primary key are only equal to themselves
		if (!this.hasIdentity()) {
			return false;
		}

		if (other instanceof PunchVO) {
			PunchVO that = (PunchVO) other;
			if (!that.hasIdentity()) {
				return false;
			}
			// -------------------------------
			// - Compare primary key, return false if different
			// -------------------------------
			boolean lEquals = true;
			if (this.punchId == null) {
				lEquals = lEquals && (that.punchId == null);
			} else {
				lEquals = lEquals && (this.punchId.equals(that.punchId));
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

	public Collection getAddedPunchimages() {
		return addedPunchimages;
	}

	public Collection getAddedResults() {
		return addedResults;
	}

	public ArraypunchassociationVO getArraypunchassociation() {
		return Arraypunchassociation;
	}

	public Long getPrimaryKey() {
		return pk;
	}

	public Long getPunchId() {
		return punchId;
	}

	public Collection getPunchimages() {
		return this.Punchimages;
	}

	public Collection getRemovedPunchimages() {
		return removedPunchimages;
	}

	public Collection getRemovedResults() {
		return removedResults;
	}

	public Collection getResults() {
		return this.Results;
	}

	public SectionVO getSection() {
		return Section;
	}

	public Collection getUpdatedPunchimages() {
		return updatedPunchimages;
	}

	public Collection getUpdatedResults() {
		return updatedResults;
	}

	/**
	 * Does this object contain primary key data?
	 */
	protected boolean hasIdentity() {
		return punchIdHasBeenSet;
	}

	/**
	 * For PunchVO(5L) with nothing else set: 37*17+5 gives 634, the null section gives 23458, the
	 * empty image list (hash 1) gives 867947, the null association gives 32114039, and the empty
	 * result list gives 1188219444.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + ((this.punchId != null) ? this.punchId.hashCode() : 0);
		result = 37 * result + ((this.Section != null) ? this.Section.hashCode() : 0);
		result = 37 * result
			+ ((this.getPunchimages() != null) ? this.getPunchimages().hashCode() : 0);
		result = 37 * result
			+ ((this.Arraypunchassociation != null) ? this.Arraypunchassociation.hashCode() : 0);
		result = 37 * result + ((this.getResults() != null) ? this.getResults().hashCode() : 0);
		return result;
	}

	/**
	 * Ignores punchId and the id flag and compares the section, the image collection, the
	 * association and the result collection, each null-safe. With the default ArrayList instances
	 * the collections must hold equal elements in the same order; change lists take no part, and
	 * any object that is not a PunchVO gives false.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof PunchVO) {
			PunchVO that = (PunchVO) other;
			boolean lEquals = true;
			if (this.Section == null) {
				lEquals = lEquals && (that.Section == null);
			} else {
				lEquals = lEquals && (this.Section.equals(that.Section));
			}
			if (this.getPunchimages() == null) {
				lEquals = lEquals && (that.getPunchimages() == null);
			} else {
				lEquals = lEquals && (this.getPunchimages().equals(that.getPunchimages()));
			}
			if (this.Arraypunchassociation == null) {
				lEquals = lEquals && (that.Arraypunchassociation == null);
			} else {
				lEquals = lEquals && (this.Arraypunchassociation.equals(that.Arraypunchassociation));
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

	public boolean punchIdHasBeenSet() {
		return punchIdHasBeenSet;
	}

	/**
	 * Removes one equal occurrence from the live collection and always records the child as
	 * removed, even when it was not in the collection or was only added in this round. It also
	 * drops one matching entry each from the added and updated lists.
	 */
	public void removePunchimage(PunchimageVO removed) {
		Punchimages.remove(removed);
		removedPunchimages.add(removed);

		if (addedPunchimages.contains(removed)) {
			addedPunchimages.remove(removed);
		}

		if (updatedPunchimages.contains(removed)) {
			updatedPunchimages.remove(removed);
		}
	}

	/**
	 * Same bookkeeping as removePunchimage, applied to the result collection and its change lists.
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
	 * Copies the elements into the existing added list rather than keeping the argument. Passing
	 * that same list back empties it, since clear runs before addAll, and a null argument throws
	 * NullPointerException.
	 */
	public void setAddedPunchimages(Collection addedPunchimages) {
		this.addedPunchimages.clear();
		this.addedPunchimages.addAll(addedPunchimages);
	}

	public void setAddedResults(Collection addedResults) {
		this.addedResults.clear();
		this.addedResults.addAll(addedResults);
	}

	public void setArraypunchassociation(ArraypunchassociationVO Arraypunchassociation) {
		this.Arraypunchassociation = Arraypunchassociation;
		ArraypunchassociationHasBeenSet = true;
	}

	public void setPrimaryKey(Long pk) {
		this.pk = pk;
		setPunchId(pk);
	}

	public void setPunchId(Long punchId) {
		this.punchId = punchId;
		punchIdHasBeenSet = true;
	}

	/**
	 * Keeps the given collection itself, which may be null; hashCode and isIdentical handle a null
	 * collection, but addPunchimage, removePunchimage and clearPunchimages then throw
	 * NullPointerException.
	 */
	public void setPunchimages(Collection Punchimages) {
		this.Punchimages = Punchimages;

	}

	public void setRemovedPunchimages(Collection removedPunchimages) {
		this.removedPunchimages.clear();
		this.removedPunchimages.addAll(removedPunchimages);
	}

	public void setRemovedResults(Collection removedResults) {
		this.removedResults.clear();
		this.removedResults.addAll(removedResults);
	}

	public void setResults(Collection Results) {
		this.Results = Results;

	}

	public void setSection(SectionVO Section) {
		this.Section = Section;
		SectionHasBeenSet = true;
	}

	public void setUpdatedPunchimages(Collection updatedPunchimages) {
		this.updatedPunchimages.clear();
		this.updatedPunchimages.addAll(updatedPunchimages);
	}

	public void setUpdatedResults(Collection updatedResults) {
		this.updatedResults.clear();
		this.updatedResults.addAll(updatedResults);
	}

	/**
	 * Prints only the id, as in {punchId=5}, or {punchId=null} for a fresh object.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append(new StringBuffer().append("punchId=").append(getPunchId()).toString());
		buffer.append('}');
		return buffer.toString();
	}

	/**
	 * Records a child once, and not at all if it is already in the added list, so a child added in
	 * this round is reported only as added; the live collection is left unchanged.
	 */
	public void updatePunchimage(PunchimageVO updated) {
		if (updatedPunchimages.contains(updated) == false && addedPunchimages.contains(updated) == false) {
			updatedPunchimages.add(updated);
		}
	}

	public void updateResult(ResultVO updated) {
		if (updatedResults.contains(updated) == false && addedResults.contains(updated) == false) {
			updatedResults.add(updated);
		}
	}

}
