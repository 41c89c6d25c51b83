// Stand-in for the Cytoscape 2 session writer (not served): writes each open network into a zip file.
package cytoscape.data.writers;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.Cytoscape;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Each network goes in as a simple interaction file "&lt;title&gt;.sif": source, interaction, target. */
public class CytoscapeSessionWriter {

	private final String fileName;

	public CytoscapeSessionWriter(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Writes only edge lines; a Cytoscape 2 session holds XGMML networks, attributes and styles.
	 */
	public void writeSessionToDisk() throws IOException {
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fileName));
		try {
			for (CyNetwork network : Cytoscape.getNetworkSet()) {
				zip.putNextEntry(new ZipEntry(network.getTitle() + ".sif"));
				PrintWriter out = new PrintWriter(zip);
				for (CyEdge edge : network.edgesList())
					out.println(edge.getSource().getIdentifier() + "\tpp\t" + edge.getTarget().getIdentifier());
				out.flush();
				zip.closeEntry();
			}
		} finally {
			zip.close();
		}
	}
}
