package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The response carries raw bytes under the element "return".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllClusterServiceDefinitionsResponse", propOrder = {
		"_return"
})
public class GetAllClusterServiceDefinitionsResponse {

	// This is a byte array; JAXB normally maps it to base64 in XML.
	@XmlElement(name = "return")
	protected byte[] _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return
	 *     possible object is
	 *     byte[]
	 */
	public byte[] getReturn() {
		return this._return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *     allowed object is
	 *     byte[]
	 */
	public void setReturn(final byte[] value) {
		this._return = value;
	}

}
