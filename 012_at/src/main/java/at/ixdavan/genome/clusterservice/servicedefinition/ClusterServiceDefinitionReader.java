package at.ixdavan.genome.clusterservice.servicedefinition;

import at.ixdavan.genome.cluster.utils.ConfigurationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Reads cluster service definition documents (root element "clusterservice-definition") with the
 * ClusterServiceDefinitionHandler. The shared instance reads the definitions file named by the
 * cluster configuration (ConfigurationUtils).
 */
public class ClusterServiceDefinitionReader {

	private static ClusterServiceDefinitionReader instance_ = null;

	private ArrayList<ClusterServiceDefinition> definitions_ = null;

	private ClusterServiceDefinitionReader() {
	}

	/**
	 * Created lazily under the class lock, giving one shared instance per class loader.
	 */
	public static synchronized ClusterServiceDefinitionReader getInstance() {
		if (instance_ == null) {
			instance_ = new ClusterServiceDefinitionReader();
		}
		return instance_;
	}

	/**
	 * @return the definitions of the configured definitions file (read on first call); empty if
	 *         there is no such file or it cannot be read
	 */
	public synchronized ArrayList<ClusterServiceDefinition> getClusterServiceDefinitions() {
		if (definitions_ == null) {
			// Set before reading, so a failed read leaves an empty list and not null. That empty
			// list is cached and the file is not read again.
			definitions_ = new ArrayList<ClusterServiceDefinition>();
			URL url = ConfigurationUtils.getInstance().getClusterServiceDefinitionURL();
			if (url != null) {
				try {
					InputStream is = url.openStream();
					try {
						definitions_ = parse(is);
					} finally {
						// Closed even when parsing fails.
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				}
			}
		}
		return definitions_;
	}

	/**
	 * @return the definitions of the document, by service name; null if it cannot be parsed
	 */
	public HashMap<String, ClusterServiceDefinition> getClusterServiceDefinitionFromInputStream(InputStream input_stream) {
		// The caller's stream is not closed here.
		try {
			HashMap<String, ClusterServiceDefinition> definitions = new HashMap<String, ClusterServiceDefinition>();
			// When two definitions share a service name, the later one replaces the earlier one.
			for (ClusterServiceDefinition definition : parse(input_stream)) {
				definitions.put(definition.getName(), definition);
			}
			return definitions;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// Errors are only printed here. ClusterClient turns this null into a
		// ClusterServiceException.
		return null;
	}

	private ArrayList<ClusterServiceDefinition> parse(InputStream input_stream) throws IOException, SAXException {
		// A new handler per parse, so definitions from earlier documents never mix in.
		ClusterServiceDefinitionHandler handler = new ClusterServiceDefinitionHandler();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(input_stream, handler);
		} catch (ParserConfigurationException e) {
			// Wrapped so callers handle parser setup errors like parse errors.
			throw new SAXException(e);
		}
		return handler.getServiceDefinitions();
	}
}
