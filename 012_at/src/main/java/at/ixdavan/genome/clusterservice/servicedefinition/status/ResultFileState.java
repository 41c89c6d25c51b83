/*
 * Passes the text of a result file element on as its path, then goes back to the list state at the
 * end tag.
 */
package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;

import org.xml.sax.SAXException;

/**
 * Inside a "resultfile": the text is the path of the file.
 */
public class ResultFileState extends ClusterServiceDefinitionBaseState {

	@Override
	public void characters(char[] ch, int start, int length, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		// The path may come in several pieces, each passed on as it comes; white space around the
		// path is kept.
		handler.addPathToCurrentResultfile(new String(ch, start, length));
	}

	@Override
	public void endElement(String uri, String localName, String qName, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		if (qName.equals("resultfile")) {
			handler.setStatus(ClusterServiceDefinitionHandler.RESULTFILELIST_STATE);
			return;
		}
		super.endElement(uri, localName, qName, handler);
	}
}
