package at.garreren.jcs.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Job description exchanged with the service; fields are bound directly and serialized in the
 * propOrder sequence, so renaming a field or reordering the list changes the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jClusterJobVO", propOrder = {
    "exitcode",
    "inputLabels",
    "jobDescription",
    "jobId",
    "jobType",
    "parameters",
    "resultLabels",
    "status"
})
public class JClusterJobVO implements java.io.Serializable {

    // Primitive int, so an absent element leaves 0, which cannot be told apart from a real exit
    // code of 0.
    protected int exitcode;
    // nillable lets individual entries be sent as explicit nil elements rather than being dropped.
    @XmlElement(nillable = true)
    protected List<String> inputLabels;
    protected String jobDescription;
    protected String jobId;
    protected String jobType;
    @XmlElement(nillable = true)
    protected List<JClusterJobParameterVO> parameters;
    @XmlElement(nillable = true)
    protected List<String> resultLabels;
    // Primitive int, so it defaults to 0 when not set or not present in the XML.
    protected int status;

    /**
     * Gets the value of the exitcode property.
     * 
     */
    public int getExitcode() {
        return exitcode;
    }

    /**
     * Sets the value of the exitcode property.
     * 
     */
    public void setExitcode(int value) {
        this.exitcode = value;
    }

    /**
     * Gets the value of the inputLabels property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the inputLabels property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInputLabels().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getInputLabels() {
        // Created on first access, so the getter never returns null; an empty list and a never-set
        // list both come back as empty.
        if (inputLabels == null) {
            inputLabels = new ArrayList<String>();
        }
        return this.inputLabels;
    }

    /**
     * Gets the value of the jobDescription property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobDescription() {
        return jobDescription;
    }

    /**
     * Sets the value of the jobDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobDescription(String value) {
        this.jobDescription = value;
    }

    /**
     * Gets the value of the jobId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobId() {
        return jobId;
    }

    /**
     * Sets the value of the jobId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobId(String value) {
        this.jobId = value;
    }

    /**
     * Gets the value of the jobType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobType() {
        return jobType;
    }

    /**
     * Sets the value of the jobType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobType(String value) {
        this.jobType = value;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parameters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParameters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JClusterJobParameterVO }
     * 
     * 
     */
    public List<JClusterJobParameterVO> getParameters() {
        // Created on first access, so callers can add entries without a setter and never receive
        // null.
        if (parameters == null) {
            parameters = new ArrayList<JClusterJobParameterVO>();
        }
        return this.parameters;
    }

    /**
     * Gets the value of the resultLabels property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resultLabels property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResultLabels().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getResultLabels() {
        // Created on first access, so the getter never returns null even when the response held no
        // labels.
        if (resultLabels == null) {
            resultLabels = new ArrayList<String>();
        }
        return this.resultLabels;
    }

    /**
     * Gets the value of the status property.
     * 
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     */
    public void setStatus(int value) {
        this.status = value;
    }

}
