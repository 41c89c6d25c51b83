/*
 * Carries an uploaded tissue CSV file as raw bytes, with its file name, date, user ID and person
 * ID, in a serializable holder. It has plain getters and setters with no checks, and a multi-line
 * toString.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.sql.Date;

public class TissueDonorVO implements Serializable {

	private java.sql.Date date;
	private Long userid;
	private Long personID;
	private String csvfilename;
	private byte[] csv;

	public Date getDate() {
			return date;
	}
	public Long getPersonID() {
		return personID;
	}
	public String getCsvfilename() {
		return csvfilename;
	}

	public byte[] getCsv() {
		return csv;
	}

	public void setDate(java.sql.Date date) {
		this.date = date;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
}

	public void setPersonID(Long personID) {
		this.personID = personID;
	}
	public void setCsvfilename(String csvfilename) {
		this.csvfilename = csvfilename;
	}
	public void setCsv(byte[] csv) {
		this.csv = csv;
	}

	/**
	 * Prints the date, the file name and the byte array's default string form; userid and personID
	 * are left out.
	 */
	public java.lang.String toString() {
        StringBuffer _ret = new StringBuffer();
        _ret.append(" at.ixdavan.genome.tma.ejb.vos.TissueDonorVO{");
        _ret.append("\n");
        _ret.append("java.sql.Date date = ");
        _ret.append(date);
        _ret.append("\n");
        _ret.append("java.lang.String csvfilename = ");
        _ret.append(csvfilename);
        _ret.append("\n");
        _ret.append("byte[] csv = ");
        _ret.append(csv);
		_ret.append("\n");
		_ret.append("}");
        return _ret.toString();
    }

}
