package at.garreren.jcs.ws;

import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for submit complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="submit">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arg0" type="{http://garreren.at/JClusterService}jClusterJobVO" minOccurs="0"/>
 *         &lt;element name="arg1" type="{http://www.w3.org/2001/XMLSchema}base64Binary" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="arg2" type="{http://garreren.at/JClusterService}identificationVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "submit", propOrder = {"arg0", "arg1", "arg2"})
public class Submit {

	// Left null when the element is absent, since the schema allows minOccurs 0; callers must
	// handle a null job description.
	protected JClusterJobVO arg0;
	// Marks each attachment as raw binary so JAXB can send it as an optimized attachment instead
	// of inline base64 text.
	@XmlMimeType("application/octet-stream")
	protected List<DataHandler> arg1;
	protected IdentificationVO arg2;

	/**
	 * Gets the value of the arg0 property.
	 *
	 * @return possible object is {@link JClusterJobVO }
	 */
	public JClusterJobVO getArg0() {
		return arg0;
	}

	/**
	 * Sets the value of the arg0 property.
	 *
	 * @param value allowed object is {@link JClusterJobVO }
	 */
	public void setArg0(JClusterJobVO value) {
		this.arg0 = value;
	}

	/**
	 * Gets the value of the arg1 property.
	 * <p/>
	 * <p/>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the arg1 property.
	 * <p/>
	 * <p/>
	 * For example, to add a new item, do as follows:
	 * <p/>
	 * <pre>
	 *    getArg1().add(newItem);
	 * </pre>
	 * <p/>
	 * <p/>
	 * <p/>
	 * Objects of the following type(s) are allowed in the list {@link DataHandler }
	 */
	public List<DataHandler> getArg1() {
		// The list is created lazily, so this getter never returns null; an absent arg1 element
		// and an empty list look the same to callers.
		if (arg1 == null) {
			arg1 = new ArrayList<DataHandler>();
		}
		return this.arg1;
	}

	/**
	 * Gets the value of the arg2 property.
	 *
	 * @return possible object is {@link IdentificationVO }
	 */
	public IdentificationVO getArg2() {
		return arg2;
	}

	/**
	 * Sets the value of the arg2 property.
	 *
	 * @param value allowed object is {@link IdentificationVO }
	 */
	public void setArg2(IdentificationVO value) {
		this.arg2 = value;
	}

}
