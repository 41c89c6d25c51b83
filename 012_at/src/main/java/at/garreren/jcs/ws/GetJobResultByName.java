/*
 * JAXB request element for getJobResultByName, with fields bound in arg0, arg1, arg2 order.
 */
package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of getJobResultByName: job id (arg0), name of the result file (arg1) and the identification (arg2).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getJobResultByName", propOrder = {
    "arg0",
    "arg1",
    "arg2"
})
public class GetJobResultByName {

    // Both string fields use field access, so their names are the element names.
    protected String arg0;
    protected String arg1;
    // Nested IdentificationVO marshalled as a child element; when null, JAXB leaves the element
    // out of the request.
    protected IdentificationVO arg2;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String value) {
        this.arg1 = value;
    }

    public IdentificationVO getArg2() {
        return arg2;
    }

    public void setArg2(IdentificationVO value) {
        this.arg2 = value;
    }
}
