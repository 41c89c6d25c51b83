/*
 * JAXB response element for getJobInputByName that returns the requested input file's content as a
 * binary DataHandler.
 */
package at.garreren.jcs.ws;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of getJobInputByName, carrying its result under the element "return".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getJobInputByNameResponse", propOrder = {
    "_return"
})
public class GetJobInputByNameResponse {

    // The octet-stream MIME type makes JAXB treat the content as raw binary, sent as base64 or as
    // an MTOM attachment rather than text; the element name is return.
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
