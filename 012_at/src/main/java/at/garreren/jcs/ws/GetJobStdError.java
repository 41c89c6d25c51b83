package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper with a string arg0 and the caller's identification in arg1. The propOrder fixes
 * this order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getJobStdError", propOrder = {
		"arg0",
		"arg1"
})
public class GetJobStdError {

	protected String arg0;
	protected IdentificationVO arg1;

	/**
	 * Gets the value of the arg0 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getArg0() {
		return this.arg0;
	}

	/**
	 * Sets the value of the arg0 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setArg0(final String value) {
		this.arg0 = value;
	}

	/**
	 * Gets the value of the arg1 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link IdentificationVO }
	 *
	 */
	public IdentificationVO getArg1() {
		return this.arg1;
	}

	/**
	 * Sets the value of the arg1 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link IdentificationVO }
	 *
	 */
	public void setArg1(final IdentificationVO value) {
		this.arg1 = value;
	}

}
