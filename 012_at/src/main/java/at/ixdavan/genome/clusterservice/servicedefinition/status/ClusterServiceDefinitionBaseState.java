package at.ixdavan.genome.clusterservice.servicedefinition.status;

import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionHandler;
import at.ixdavan.genome.clusterservice.servicedefinition.exception.ClusterServiceDefinitionParseException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the parser states: a state accepts no tag unless it overrides the callback, and ignores
 * character data (the white space between tags).
 */
public abstract class ClusterServiceDefinitionBaseState implements ClusterServiceDefinitionStatusInterface {

	public void startElement(String uri, String localName, String qName, Attributes attributes,
			ClusterServiceDefinitionHandler handler) throws SAXException {
		// A tag the state does not expect aborts the parse, and the message names the state to
		// help locate the fault.
		throw new ClusterServiceDefinitionParseException("Unknown tag " + qName + " in state " + handler.getCurrentStatus());
	}

	public void endElement(String uri, String localName, String qName, ClusterServiceDefinitionHandler handler)
			throws SAXException {
		throw new ClusterServiceDefinitionParseException("Unknown tag " + qName + " in state " + handler.getCurrentStatus());
	}

	/**
	 * Text is dropped by default, so whitespace between tags is harmless; only the states of text
	 * elements override this.
	 */
	public void characters(char[] ch, int start, int length, ClusterServiceDefinitionHandler handler)
			throws SAXException {
	}
}
