package at.garreren.jcs.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper holding a list of ids plus the caller's identification.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMultipleJobStatus", propOrder = {
		"arg0",
		"arg1"
})
public class GetMultipleJobStatus {

	protected List<String> arg0;
	protected IdentificationVO arg1;

	/**
	 * Gets the value of the arg0 property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the arg0 property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getArg0().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 *
	 */
	public List<String> getArg0() {
		// The list is created lazily, so the getter never returns null.
		if (this.arg0 == null) {
			this.arg0 = new ArrayList<>();
		}
		return this.arg0;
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
