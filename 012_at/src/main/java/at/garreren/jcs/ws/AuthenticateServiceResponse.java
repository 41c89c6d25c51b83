package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB binds the fields directly. The element order follows propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authenticateServiceResponse", propOrder = {
		"_return"
})
public class AuthenticateServiceResponse {

	// The field is named _return because return is a Java keyword; on the wire the element is
	// "return".
	@XmlElement(name = "return")
	protected IdentificationVO _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link IdentificationVO }
	 *
	 */
	public IdentificationVO getReturn() {
		return this._return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link IdentificationVO }
	 *
	 */
	public void setReturn(final IdentificationVO value) {
		this._return = value;
	}

}
