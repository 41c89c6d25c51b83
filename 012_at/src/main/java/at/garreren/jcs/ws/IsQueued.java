package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for the isQueued operation, with fields read and written directly; the propOrder
 * fixes arg0 before arg1 in the XML, so reordering the list changes the wire format the service
 * expects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isQueued", propOrder = {
    "arg0",
    "arg1"
})
public class IsQueued {

    protected String arg0;
    // Identification returned by authenticateService in this interface; passed along with each
    // call here.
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
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArg0(String value) {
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
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentificationVO }
     *     
     */
    public void setArg1(IdentificationVO value) {
        this.arg1 = value;
    }

}
