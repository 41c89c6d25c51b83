/*
 * Flattens one ResultVO into a report row: result id, name and value, the entering user's full
 * name, the date, the punch's section barcode and grid column and row as strings, and the
 * algorithm's name and version. The constructor reads everything at once and there are no setters;
 * the no-argument constructor leaves every field null.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import java.io.Serializable;
import java.sql.Date;

public class ResultReportVO implements Serializable {
	private String algorithmname;
	private String algorithmversion;
	private Date date;

	private Long resultId;
	private String resultname;
	private String resultvalue;
	private String sectcol;

	private String sectionbarcode;
	private String sectrow;
	private String username;

	public ResultReportVO() {

	}

	public ResultReportVO(ResultVO vo) {
		resultId = vo.getResultId();
		resultname = vo.getResultname();
		resultvalue = vo.getResultvalue();
		// Assumes getUserVO() returns an ExtendedUserVO; any other type throws ClassCastException.
		// An algorithm's result has no user who entered it (null).
		username = vo.getUserVO() == null ? null : ((ExtendedUserVO) vo.getUserVO()).getFullname();
		date = vo.getDate();
		// Section fields start as empty strings, so a result with no punch reports blank location
		// values instead of null.
		sectionbarcode = "";
		sectcol = "";
		sectrow = "";
		// With a punch present, its section must have a barcode and its array-punch association a
		// column and row, since toString is called on each; the result must also have an
		// algorithm.
		if (vo.getPunch() != null) {
			sectionbarcode = vo.getPunch().getSection().getBarcodeId().toString();
			sectcol = vo.getPunch().getArraypunchassociation().getCol().toString();
			sectrow = vo.getPunch().getArraypunchassociation().getRow().toString();
		}
		algorithmname = vo.getAlgorithm().getAlgorithmname();
		algorithmversion = vo.getAlgorithm().getVersion();

	}

	public String getAlgorithmname() {
		return algorithmname;
	}

	public String getAlgorithmversion() {
		return algorithmversion;
	}

	public Date getDate() {
		return date;
	}

	public Long getResultId() {
		return resultId;
	}

	public String getResultname() {
		return resultname;
	}

	public String getResultvalue() {
		return resultvalue;
	}

	public String getSectcol() {
		return sectcol;
	}

	public String getSectionbarcode() {
		return sectionbarcode;
	}

	public String getSectrow() {
		return sectrow;
	}

	public String getUsername() {
		return username;
	}

}
