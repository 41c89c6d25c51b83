package at.garreren.jcs.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response holding the list of job ids under the element "return".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllJobIdsFromUserResponse", propOrder = {
		"_return"
})
public class GetAllJobIdsFromUserResponse {

	@XmlElement(name = "return")
	protected List<String> _return;

	/**
	 * Gets the value of the return property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the return property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getReturn().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 *
	 */
	public List<String> getReturn() {
		// The list is created lazily, so an empty or absent response still yields an empty list
		// rather than null.
		if (this._return == null) {
			this._return = new ArrayList<>();
		}
		return this._return;
	}

}
