/*
 * JAXB response element for getMultipleJobStatus holding a list of int statuses, one return
 * element per entry.
 */
package at.garreren.jcs.ws;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of getMultipleJobStatus, carrying its result under the element "return".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMultipleJobStatusResponse", propOrder = {
    "_return"
})
public class GetMultipleJobStatusResponse {

    @XmlElement(name = "return")
    protected List<Integer> _return;

    // No setter exists: the list is created on first access, so this never returns null and
    // callers fill the returned live list directly.
    public List<Integer> getReturn() {
        if (_return == null) {
            _return = new ArrayList<Integer>();
        }
        return this._return;
    }
}
