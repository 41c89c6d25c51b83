/*
 * JAXB response element for isRunning carrying a single boolean result.
 */
package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of isRunning, carrying its result under the element "return".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isRunningResponse", propOrder = {
    "_return"
})
public class IsRunningResponse {

    // The annotation renames the keyword-safe field to return; an absent element unmarshals as
    // false.
    @XmlElement(name = "return")
    protected boolean _return;

    public boolean isReturn() {
        return _return;
    }

    public void setReturn(boolean value) {
        this._return = value;
    }
}
