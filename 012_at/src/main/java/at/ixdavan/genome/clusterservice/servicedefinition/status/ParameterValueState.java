/*
 * Passes the text of a value element on to the value just created, then finalizes it at the end
 * tag before returning to the parameter state.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;

import org.xml.sax.SAXException;

/**
 * Inside a "value" of a parameter: the text is the value.
 */
public class ParameterValueState extends ClusterServiceDefinitionBaseState {

	@Override
	public void characters(char[] ch, int start, int length, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		// Text may arrive in several pieces, each passed on separately; an empty element causes no
		// call here.
		handler.addStringValueToCurrentParameterValue(new String(ch, start, length));
	}

	@Override
	public void endElement(String uri, String localName, String qName, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		if (qName.equals("value")) {
			handler.finalizeNewParameterValue();
			handler.setStatus(ClusterServiceDefinitionHandler.PARAMETER_STATE);
			return;
		}
		super.endElement(uri, localName, qName, handler);
	}
}
