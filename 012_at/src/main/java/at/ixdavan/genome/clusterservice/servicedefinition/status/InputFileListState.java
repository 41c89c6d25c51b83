/*
 * Reads the input file entries of a service. Each "inputfile" start tag registers a file and
 * switches to InputFileState, which fills in its path. The list's end tag returns to the service
 * state.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceInputFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Inside the "inputfilelist" of a service: each "inputfile" element (attribute "name") adds an input file.
 */
public class InputFileListState extends ClusterServiceDefinitionBaseState {

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes,
			ClusterServiceDefinitionHandler handler) throws SAXException {
		if (qName.equals("inputfile")) {
			// The file is registered with a null path before its text arrives. A missing name
			// attribute gives a null name, because SAX returns null for an absent attribute.
			handler.addInputfileToCurrentService(new ClusterServiceInputFile(attributes.getValue("name"), null));
			handler.setStatus(ClusterServiceDefinitionHandler.INPUTFILE_STATE);
			return;
		}
		super.startElement(uri, localName, qName, attributes, handler);
	}

	@Override
	public void endElement(String uri, String localName, String qName, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		if (qName.equals("inputfilelist")) {
			handler.setStatus(ClusterServiceDefinitionHandler.CLUSTERSERVICE_STATE);
			return;
		}
		super.endElement(uri, localName, qName, handler);
	}
}
