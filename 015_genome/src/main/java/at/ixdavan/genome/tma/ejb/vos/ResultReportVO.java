/*
 * Read-only, Serializable flattening of a result for a report. The constructor takes the result's
 * id, name and value, the barcode of its punch's section, its algorithm's name, and the section
 * row and column from the punch's association, turning barcode and positions into strings. After
 * construction only getters follow.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * This VO class corresponds to the database table result for the report.
 *
 */

public class ResultReportVO  implements Serializable{

	private	Long		resultId;
	private	String		resultname;
	private	String		resultvalue;
	private String		sectionbarcode;
	private String		algorithmname;
	private String		sectrow;
	private String		sectcol;

	public		ResultReportVO()
	{
	}

	public		ResultReportVO(ResultVO vo)
	{
		this.resultId		= vo.getResultId();
		this.resultname		= vo.getResultname();
		this.resultvalue	= vo.getResultvalue();
		// The punch, its section and association, the algorithm, and the barcode, row and column
		// must all be non-null, or construction throws NullPointerException.
		this.sectionbarcode	= vo.getPunch().getSection().getBarcodeId().toString();
		this.algorithmname	= vo.getAlgorithm().getAlgorithmname();
		this.sectcol		= vo.getPunch().getArraypunchassociation().getSectcolumn().toString();
		this.sectrow		= vo.getPunch().getArraypunchassociation().getSectrow().toString();
	}


   public	Long	getResultId()
	{
	return this.resultId;
	}

	public	String	getResultname()
	{
	return this.resultname;
	}

	public	String	getResultvalue()
	{
	return this.resultvalue;
	}

	public String getAlgorithmname() {
		return algorithmname;
	}

	public String getSectionbarcode() {
		return sectionbarcode;
	}

	public String getSectrow() {
		return sectrow;
	}

	public String getSectcol() {
		return sectcol;
	}






}
