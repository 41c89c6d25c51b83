package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper whose only parameter is the caller's identification.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteAllJobsFromUser", propOrder = {
		"arg0"
})
public class DeleteAllJobsFromUser {

	protected IdentificationVO arg0;

	/**
	 * Gets the value of the arg0 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link IdentificationVO }
	 *
	 */
	public IdentificationVO getArg0() {
		return this.arg0;
	}

	/**
	 * Sets the value of the arg0 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link IdentificationVO }
	 *
	 */
	public void setArg0(final IdentificationVO value) {
		this.arg0 = value;
	}

}
