package at.ixdavan.genome.clusterservice.servicedefinition.exception;

import org.xml.sax.SAXException;

/**
 * Thrown while reading a cluster service definition document that does not follow its format.
 */
public class ClusterServiceDefinitionParseException extends SAXException {

	private static final long serialVersionUID = 1L;

	/**
	 * Extends SAXException so the parser states can throw it straight out of SAX callbacks, which
	 * declare only SAXException.
	 */
	public ClusterServiceDefinitionParseException(String message) {
		super(message);
	}

	public ClusterServiceDefinitionParseException(String message, Exception cause) {
		super(message, cause);
	}
}
