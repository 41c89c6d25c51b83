/**
 * Places the JAXB-bound types of this package in the JClusterService XML namespace.
 */
@XmlSchema(namespace = "http://garreren.at/JClusterService")
package at.garreren.jcs.ws;

import javax.xml.bind.annotation.XmlSchema;
