/*
 * Collects the text of a service description and returns to the service state at its end tag;
 * nested tags are rejected by the base class.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;

import org.xml.sax.SAXException;

/**
 * Inside the "description" of a service: the text is added to the description.
 */
public class DescriptionState extends ClusterServiceDefinitionBaseState {

	@Override
	public void characters(char[] ch, int start, int length, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		// SAX may split one text into several calls, so each piece is passed on as it comes;
		// nothing here trims white space.
		handler.addDescriptionToCurrentService(new String(ch, start, length));
	}

	@Override
	public void endElement(String uri, String localName, String qName, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		if (qName.equals("description")) {
			handler.setStatus(ClusterServiceDefinitionHandler.CLUSTERSERVICE_STATE);
			return;
		}
		super.endElement(uri, localName, qName, handler);
	}
}
