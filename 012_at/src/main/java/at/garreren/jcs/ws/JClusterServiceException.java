/*
 * Field-less JAXB bean that serves as the SOAP detail element for the general service fault.
 */
package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JClusterServiceException")
public class JClusterServiceException {


}
