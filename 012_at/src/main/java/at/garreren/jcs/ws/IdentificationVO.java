package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Identification sent with the requests, holding an auth token and a username. The token comes
 * before the name on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "identificationVO", propOrder = {
		"authtoken",
		"username"
})
public class IdentificationVO {

	protected String authtoken;
	protected String username;

	/**
	 * Gets the value of the authtoken property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getAuthtoken() {
		return this.authtoken;
	}

	/**
	 * Sets the value of the authtoken property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setAuthtoken(final String value) {
		this.authtoken = value;
	}

	/**
	 * Gets the value of the username property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getUsername() {
		return this.username;
	}

	/**
	 * Sets the value of the username property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setUsername(final String value) {
		this.username = value;
	}

}
