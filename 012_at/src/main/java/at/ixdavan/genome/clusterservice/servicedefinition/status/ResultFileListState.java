/*
 * Reads the result file entries of a service. Each "resultfile" start tag registers a file and
 * switches to ResultFileState, which fills in its path. The list's end tag returns to the service
 * state.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceResultFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Inside the "resultfilelist" of a service: each "resultfile" element (attribute "name") adds a result file.
 */
public class ResultFileListState extends ClusterServiceDefinitionBaseState {

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes,
			ClusterServiceDefinitionHandler handler) throws SAXException {
		if (qName.equals("resultfile")) {
			// The file is registered with a null path before its text arrives. A missing name
			// attribute gives a null name, because SAX returns null for an absent attribute.
			handler.addResultfileToCurrentService(new ClusterServiceResultFile(attributes.getValue("name"), null));
			handler.setStatus(ClusterServiceDefinitionHandler.RESULTFILE_STATE);
			return;
		}
		super.startElement(uri, localName, qName, attributes, handler);
	}

	@Override
	public void endElement(String uri, String localName, String qName, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		if (qName.equals("resultfilelist")) {
			handler.setStatus(ClusterServiceDefinitionHandler.CLUSTERSERVICE_STATE);
			return;
		}
		super.endElement(uri, localName, qName, handler);
	}
}
