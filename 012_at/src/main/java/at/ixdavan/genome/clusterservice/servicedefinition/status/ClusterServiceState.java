/*
 * Dispatches the tags directly inside a service. Each section start tag hands the handler to that
 * section's state, whose end tag later returns it here. The closing service tag ends the service
 * and goes back up to the definition state.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Inside a "clusterservice" element: its description, parameter list, input and result file lists.
 */
public class ClusterServiceState extends ClusterServiceDefinitionBaseState {

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes,
			ClusterServiceDefinitionHandler handler) throws SAXException {
		if (qName.equals("description")) {
			handler.setStatus(ClusterServiceDefinitionHandler.DESCRIPTION_STATE);
			return;
		}
		if (qName.equals("parameterlist")) {
			handler.setStatus(ClusterServiceDefinitionHandler.PARAMETERLIST_STATE);
			return;
		}
		if (qName.equals("inputfilelist")) {
			handler.setStatus(ClusterServiceDefinitionHandler.INPUTFILELIST_STATE);
			return;
		}
		if (qName.equals("resultfilelist")) {
			handler.setStatus(ClusterServiceDefinitionHandler.RESULTFILELIST_STATE);
			return;
		}
		// Any other start tag, including a nested "clusterservice", reaches the base class and
		// fails with a parse exception.
		super.startElement(uri, localName, qName, attributes, handler);
	}

	@Override
	public void endElement(String uri, String localName, String qName, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		if (qName.equals("clusterservice")) {
			// The service is finalized while this state is still current, after all its sections
			// were read.
			handler.finalizeNewService();
			handler.setStatus(ClusterServiceDefinitionHandler.CLUSTERSERVICEDEFINITION_STATE);
			return;
		}
		super.endElement(uri, localName, qName, handler);
	}
}
