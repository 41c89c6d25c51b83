/*
 * Accepts only the root tag and moves the handler to the definition state.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * State before the root element "clusterservice-definition".
 */
public class StartState extends ClusterServiceDefinitionBaseState {

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes,
			ClusterServiceDefinitionHandler handler) throws SAXException {
		// Tags are matched by exact qualified name, so a prefixed root such as
		// ns:clusterservice-definition fails in the base class.
		if (qName.equals("clusterservice-definition")) {
			handler.setStatus(ClusterServiceDefinitionHandler.CLUSTERSERVICEDEFINITION_STATE);
			return;
		}
		super.startElement(uri, localName, qName, attributes, handler);
	}
}
