package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response carrying a JClusterJobVO under the element "return".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getJobResponse", propOrder = {
		"_return"
})
public class GetJobResponse {

	@XmlElement(name = "return")
	protected JClusterJobVO _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link JClusterJobVO }
	 *
	 */
	public JClusterJobVO getReturn() {
		return this._return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link JClusterJobVO }
	 *
	 */
	public void setReturn(final JClusterJobVO value) {
		this._return = value;
	}

}
