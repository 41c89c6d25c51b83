package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

/**
 * @generated
 */
public class ResultVO implements Serializable {

	/**
	 * @generated
	 */
	private AlgorithmVO Algorithm;

	/**
	 * @generated
	 */
	private boolean AlgorithmHasBeenSet;

	/**
	 * @generated
	 */
	private PunchVO Punch;

	/**
	 * @generated
	 */
	private boolean PunchHasBeenSet;

	/**
	 * @generated
	 */
	private Collection Punchimages;

	/**
	 * @generated
	 */
	private boolean PunchimagesHasBeenSet;

	/**
	 * @generated
	 */
	protected Collection addedPunchimages;

	/**
	 * @generated
	 */
	private Date date;

	/**
	 * @generated
	 */
	private boolean dateHasBeenSet;

	/**
	 * @generated
	 */
	private Long pk;

	/**
	 * @generated
	 */
	protected Collection removedPunchimages;

	/**
	 * @generated
	 */
	private Long resultId;

	/**
	 * @generated
	 */
	private boolean resultIdHasBeenSet;

	/**
	 * @generated
	 */
	private String resultname;

	/**
	 * @generated
	 */
	private boolean resultnameHasBeenSet;

	/**
	 * @generated
	 */
	private String resultvalue;

	/**
	 * @generated
	 */
	private boolean resultvalueHasBeenSet;

	/**
	 * @generated
	 */
	protected Collection updatedPunchimages;

	/**
	 * @custom:Supertypes {}
	 * @generated
	 * @modelguid {DD82D725-89FC-463C-8492-D94ED2E1A496}
	 */
	private SubmitterVO userVO = null;

	/**
	 * @generated
	 */
	private Long userid;

	/**
	 * @generated
	 */
	private boolean useridHasBeenSet;

	/**
	 * @generated
	 */
	public ResultVO(ResultVO otherValue) {
		this.resultIdHasBeenSet = false;
		this.resultnameHasBeenSet = false;
		this.resultvalueHasBeenSet = false;
		this.useridHasBeenSet = false;
		this.dateHasBeenSet = false;

		this.Punchimages = new ArrayList();
		this.PunchimagesHasBeenSet = false;

		this.PunchHasBeenSet = false;

		this.AlgorithmHasBeenSet = false;

		this.addedPunchimages = new ArrayList();
		this.removedPunchimages = new ArrayList();
		this.updatedPunchimages = new ArrayList();

		this.resultId = otherValue.resultId;
		this.resultIdHasBeenSet = true;

		this.resultname = otherValue.resultname;
		this.resultnameHasBeenSet = true;

		this.resultvalue = otherValue.resultvalue;
		this.resultvalueHasBeenSet = true;

		this.userid = otherValue.userid;
		this.useridHasBeenSet = true;

		this.date = otherValue.date;
		this.dateHasBeenSet = true;

		this.Punchimages = otherValue.Punchimages;

		this.Punch = otherValue.Punch;

		this.Algorithm = otherValue.Algorithm;

		this.pk = this.getResultId();
	}

	/**
	 * @generated
	 */
	public ResultVO(Long resultId, String resultname, String resultvalue, Long userid, Date date) {

		this.resultIdHasBeenSet = false;
		this.resultnameHasBeenSet = false;
		this.resultvalueHasBeenSet = false;
		this.useridHasBeenSet = false;
		this.dateHasBeenSet = false;

		this.Punchimages = new ArrayList();
		this.PunchimagesHasBeenSet = false;

		this.PunchHasBeenSet = false;

		this.AlgorithmHasBeenSet = false;

		this.addedPunchimages = new ArrayList();
		this.removedPunchimages = new ArrayList();
		this.updatedPunchimages = new ArrayList();

		this.resultId = resultId;
		this.resultIdHasBeenSet = true;
		this.resultname = resultname;
		this.resultnameHasBeenSet = true;
		this.resultvalue = resultvalue;
		this.resultvalueHasBeenSet = true;
		this.userid = userid;
		this.useridHasBeenSet = true;
		this.date = date;
		this.dateHasBeenSet = true;
		this.pk = this.getResultId();
	}

	/**
	 * @generated
	 */
	public ResultVO() {
		this.resultIdHasBeenSet = false;
		this.resultnameHasBeenSet = false;
		this.resultvalueHasBeenSet = false;
		this.useridHasBeenSet = false;
		this.dateHasBeenSet = false;

		this.Punchimages = new ArrayList();
		this.PunchimagesHasBeenSet = false;

		this.PunchHasBeenSet = false;

		this.AlgorithmHasBeenSet = false;

		this.addedPunchimages = new ArrayList();
		this.removedPunchimages = new ArrayList();
		this.updatedPunchimages = new ArrayList();
	}

	/**
	 * @generated
	 */
	public void addPunchimage(PunchimageVO added) {

		this.Punchimages.add(added);

		if (!this.addedPunchimages.contains(added)) {
			this.addedPunchimages.add(added);
		}

	}

	/**
	 * @generated
	 */
	public void cleanPunchimage() {
		this.addedPunchimages = new ArrayList();
		this.removedPunchimages = new ArrayList();
		this.updatedPunchimages = new ArrayList();
	}

	/**
	 * @generated
	 */
	public void clearPunchimages() {
		this.Punchimages.clear();
	}

	/**
	 * @generated
	 */
	public void copyPunchimagesFrom(ResultVO from) {
		// Punchimages
		this.Punchimages = from.Punchimages;
	}

	/**
	 * @generated
	 */
	public boolean dateHasBeenSet() {
		return this.dateHasBeenSet;
	}

	/**
	 * @generated
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!this.hasIdentity()) {
			return false;
		}
		;

		if (other instanceof ResultVO) {
			ResultVO that = (ResultVO) other;

			if (!that.hasIdentity()) {
				return false;
			}
			;
			boolean lEquals = true;
			if (this.resultId == null) {
				lEquals = lEquals && that.resultId == null;
			} else {
				lEquals = lEquals && this.resultId.equals(that.resultId);
			}

			lEquals = lEquals && this.isIdentical(that);

			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * @generated
	 */
	public Collection getAddedPunchimages() {
		return this.addedPunchimages;
	}

	/**
	 * Get the Algorithm property.
	 * 
	 * @return AlgorithmVO
	 * @generated
	 */
	public AlgorithmVO getAlgorithm() {
		return this.Algorithm;
	}

	/**
	 * @generated
	 */
	public Date getDate() {
		return this.date;
	}

	/**
	 * @generated
	 */
	public Long getPrimaryKey() {
		return this.pk;
	}

	/**
	 * Get the Punch property.
	 * 
	 * @return PunchVO
	 * @generated
	 */
	public PunchVO getPunch() {
		return this.Punch;
	}

	/**
	 * @generated
	 */
	public Collection getPunchimages() {
		return this.Punchimages;
	}

	/**
	 * @generated
	 */
	public Collection getRemovedPunchimages() {
		return this.removedPunchimages;
	}

	/**
	 * @generated
	 */
	public Long getResultId() {
		return this.resultId;
	}

	/**
	 * @generated
	 */
	public String getResultname() {
		return this.resultname;
	}

	/**
	 * @generated
	 */
	public String getResultvalue() {
		return this.resultvalue;
	}

	/**
	 * @generated
	 */
	public Collection getUpdatedPunchimages() {
		return this.updatedPunchimages;
	}

	/**
	 * Get the userVO property.
	 * 
	 * @return SubmitterVO
	 * @generated
	 */
	public SubmitterVO getUserVO() {
		return this.userVO;
	}

	/**
	 * @generated
	 */
	public Long getUserid() {
		return this.userid;
	}

	/**
	 * @generated
	 */
	protected boolean hasIdentity() {
		return this.resultIdHasBeenSet;
	}

	/**
	 * @generated
	 */
	public int hashCode() {

		int result = 17;

		result = 37 * result + (this.resultId != null ? this.resultId.hashCode() : 0);

		result = 37 * result + (this.getPunchimages() != null ? this.getPunchimages().hashCode() : 0);

		result = 37 * result + (this.Punch != null ? this.Punch.hashCode() : 0);

		result = 37 * result + (this.Algorithm != null ? this.Algorithm.hashCode() : 0);

		return result;
	}

	/**
	 * @generated
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof ResultVO) {
			ResultVO that = (ResultVO) other;
			boolean lEquals = true;

			// Punchimages:
			if (this.getPunchimages() == null) {
				lEquals = lEquals && that.getPunchimages() == null;
			} else {
				lEquals = lEquals && this.getPunchimages().equals(that.getPunchimages());
			}

			// Punch:
			if (this.Punch == null) {
				lEquals = lEquals && that.Punch == null;
			} else {
				lEquals = lEquals && this.Punch.equals(that.Punch);
			}

			// Algorithm:
			if (this.Algorithm == null) {
				lEquals = lEquals && that.Algorithm == null;
			} else {
				lEquals = lEquals && this.Algorithm.equals(that.Algorithm);
			}

			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * @generated
	 */
	public void removePunchimage(PunchimageVO removed) {

		this.Punchimages.remove(removed);
		this.removedPunchimages.add(removed);

		if (this.addedPunchimages.contains(removed)) {
			this.addedPunchimages.remove(removed);
		}

		if (this.updatedPunchimages.contains(removed)) {
			this.updatedPunchimages.remove(removed);
		}

	}

	/**
	 * @generated
	 */
	public boolean resultIdHasBeenSet() {
		return this.resultIdHasBeenSet;
	}

	/**
	 * @generated
	 */
	public boolean resultnameHasBeenSet() {
		return this.resultnameHasBeenSet;
	}

	/**
	 * @generated
	 */
	public boolean resultvalueHasBeenSet() {
		return this.resultvalueHasBeenSet;
	}

	/**
	 * @generated
	 */
	public void setAddedPunchimages(Collection addedPunchimages) {
		this.addedPunchimages.clear();
		this.addedPunchimages.addAll(addedPunchimages);
	}

	/**
	 * Set the Algorithm property.
	 * 
	 * @generated
	 */
	public void setAlgorithm(AlgorithmVO Algorithm) {
		this.Algorithm = Algorithm;
		this.AlgorithmHasBeenSet = true;
	}

	/**
	 * @generated
	 */
	public void setDate(Date date) {
		this.date = date;
		this.dateHasBeenSet = true;
	}

	/**
	 * @generated
	 */
	public void setPrimaryKey(Long pk) {
		this.pk = pk;
		this.setResultId(pk);
	}

	/**
	 * Set the Punch property.
	 * 
	 * @generated
	 */
	public void setPunch(PunchVO Punch) {
		this.Punch = Punch;
		this.PunchHasBeenSet = true;
	}

	/**
	 * @generated
	 */
	public void setPunchimages(Collection Punchimages) {
		this.Punchimages = Punchimages;
	}

	/**
	 * @generated
	 */
	public void setRemovedPunchimages(Collection removedPunchimages) {
		this.removedPunchimages.clear();
		this.removedPunchimages.addAll(removedPunchimages);
	}

	/**
	 * @generated
	 */
	public void setResultId(Long resultId) {
		this.resultId = resultId;
		this.resultIdHasBeenSet = true;
	}

	/**
	 * @generated
	 */
	public void setResultname(String resultname) {
		this.resultname = resultname;
		this.resultnameHasBeenSet = true;
	}

	/**
	 * @generated
	 */
	public void setResultvalue(String resultvalue) {
		this.resultvalue = resultvalue;
		this.resultvalueHasBeenSet = true;
	}

	/**
	 * @generated
	 */
	public void setUpdatedPunchimages(Collection updatedPunchimages) {
		this.updatedPunchimages.clear();
		this.updatedPunchimages.addAll(updatedPunchimages);
	}

	/**
	 * Set the userVO property.
	 * 
	 * @generated
	 */
	public void setUserVO(SubmitterVO userVO) {
		this.userVO = userVO;
	}

	/**
	 * @generated
	 */
	public void setUserid(Long userid) {
		this.userid = userid;
		this.useridHasBeenSet = true;
	}

	/**
	 * @generated
	 */
	public String toString() {

		StringBuffer str = new StringBuffer("{");

		str.append(new StringBuffer().append("resultId=").append(this.getResultId()).append(" ").append(
				"resultname=").append(this.getResultname()).append(" ")
				.append("resultvalue=").append(this.getResultvalue()).append(" ").append(
						"userid=").append(this.getUserid()).append(" ").append("date=")
				.append(this.getDate()).toString());

		str.append('}');
		return str.toString();
	}

	/**
	 * @generated
	 */
	public void updatePunchimage(PunchimageVO updated) {

		if (!this.updatedPunchimages.contains(updated) && !this.addedPunchimages.contains(updated)) {
			this.updatedPunchimages.add(updated);
		}

	}

	/**
	 * @generated
	 */
	public boolean useridHasBeenSet() {
		return this.useridHasBeenSet;
	}
}
