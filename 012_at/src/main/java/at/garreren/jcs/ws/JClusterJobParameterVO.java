/*
 * Serializable JAXB type for one job parameter, marshalled from its name, type and value fields in
 * that order.
 */
package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One named job parameter: its type code and the parameter value in its serialized string form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jClusterJobParameterVO", propOrder = {
    "name",
    "type",
    "value"
})
public class JClusterJobParameterVO implements java.io.Serializable {

    protected String name;
    // Int code describing the value's type; no codes are defined or checked in this class.
    protected int type;
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int value) {
        this.type = value;
    }

    public String getValue() {
        return value;
    }

    // The parameter shares the field's name, so this.value is needed to assign the field rather
    // than the argument itself.
    public void setValue(String value) {
        this.value = value;
    }
}
