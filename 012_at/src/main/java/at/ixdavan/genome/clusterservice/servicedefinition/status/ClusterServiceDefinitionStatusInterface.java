package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One state of the service definition parser: the handler forwards each SAX callback to the state
 * it is in, and the state switches the handler to the next one.
 */
public interface ClusterServiceDefinitionStatusInterface {

	/**
	 * The handler is passed to every callback, so a state needs no fields of its own to reach the
	 * parse data.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes,
			ClusterServiceDefinitionHandler handler) throws SAXException;

	public void endElement(String uri, String localName, String qName, ClusterServiceDefinitionHandler handler)
			throws SAXException;

	public void characters(char[] ch, int start, int length, ClusterServiceDefinitionHandler handler)
			throws SAXException;
}
