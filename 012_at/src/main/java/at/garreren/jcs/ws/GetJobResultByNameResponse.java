/*
 * JAXB response element for getJobResultByName carrying the named result file as a binary
 * DataHandler.
 */
package at.garreren.jcs.ws;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of getJobResultByName, carrying its result under the element "return".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getJobResultByNameResponse", propOrder = {
    "_return"
})
public class GetJobResultByNameResponse {

    // Marked application/octet-stream so the bytes travel as base64 or an MTOM attachment; the
    // Java name _return only avoids the keyword.
    @XmlElement(name = "return")
    @XmlMimeType("application/octet-stream")
    protected DataHandler _return;

    public DataHandler getReturn() {
        return _return;
    }

    public void setReturn(DataHandler value) {
        this._return = value;
    }
}
