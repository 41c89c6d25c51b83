/*
 * JAXB request element for authenticateService, binding its two string arguments straight from the
 * fields in the listed order.
 */
package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of authenticateService: user name (arg0) and password (arg1).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authenticateService", propOrder = {
    "arg0",
    "arg1"
})
public class AuthenticateService {

    // Field access means JAXB reads these fields directly, so their names are the XML element
    // names and renaming them changes the wire format.
    protected String arg0;
    protected String arg1;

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
}
