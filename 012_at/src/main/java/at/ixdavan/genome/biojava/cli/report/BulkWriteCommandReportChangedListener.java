/*
 * Keeps an ordered list of command reports and rewrites one XML file from all of them each time
 * write runs, including through reportChanged when a listened report fires. Each report becomes a
 * commandreport element whose attributes and children are named by the public constants, with null
 * values left out. The whole file is replaced on every write. An IOException during a
 * listener-triggered write is printed and not rethrown, so the setter that fired carries on.
 */
package at.ixdavan.genome.biojava.cli.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a set of command reports into one XML file (e.g. the report.xml of a pipeline step),
 * whole, each time one of them changes. The file is read back by CommandReportReader.
 */
public class BulkWriteCommandReportChangedListener implements CommandReportChangedListener {

	/**
	 * These element and attribute names make up the file format; code that reads the file must use
	 * the same names.
	 */
	public static final String ELEMENT_REPORTS = "commandreports";
	public static final String ELEMENT_REPORT = "commandreport";
	public static final String ATTRIBUTE_KEY = "key";
	public static final String ATTRIBUTE_NAME = "name";
	public static final String ATTRIBUTE_STARTED = "started";
	public static final String ATTRIBUTE_FINISHED = "finished";
	public static final String ATTRIBUTE_PROCESSING_UNITS = "processingunits";
	public static final String ELEMENT_DESCRIPTION = "description";
	public static final String ELEMENT_PROCESSING_UNITS_DESCRIPTION = "processingunitsdescription";
	public static final String ELEMENT_ERROR = "error";

	/**
	 * Each write replaces this file, and any missing parent directories are created first.
	 */
	private File file_ = null;
	/**
	 * Holds the reports in the order they were first added, each at most once; this order becomes
	 * the element order in the file.
	 */
	private List<CommandReport> reports_ = new ArrayList<CommandReport>();

	public BulkWriteCommandReportChangedListener(File file) {
		file_ = file;
	}

	/**
	 * Adds a report to the file.
	 *
	 * @param listen true to write the file whenever the report changes
	 */
	public void add(CommandReport report, boolean listen) {
		// CommandReport does not override equals, so this check is by identity.
		if (!reports_.contains(report)) {
			reports_.add(report);
		}
		if (listen) {
			// addListener ignores a second registration, so adding the same report twice still
			// gives one write per change.
			report.addListener(this);
		}
	}

	/**
	 * Any change to any listened report rewrites the file with every report, not only the changed
	 * one.
	 */
	public void reportChanged(CommandReport report) {
		try {
			write();
		} catch (IOException e) {
			// Errors from a write triggered by a setter go to standard error.
			e.printStackTrace();
		}
	}

	/**
	 * Writes all reports into the file.
	 */
	public synchronized void write() throws IOException {
		// The method is synchronized, so concurrent reportChanged calls write the file one after
		// another.
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement(ELEMENT_REPORTS);
			document.appendChild(root);
			for (CommandReport report : reports_) {
				Element element = document.createElement(ELEMENT_REPORT);
				setAttribute(element, ATTRIBUTE_KEY, report.getKey());
				setAttribute(element, ATTRIBUTE_NAME, report.getCommandName());
				// The started and finished times are written even when they are 0, which means not
				// set.
				element.setAttribute(ATTRIBUTE_STARTED, String.valueOf(report.getStarted()));
				element.setAttribute(ATTRIBUTE_FINISHED, String.valueOf(report.getFinished()));
				// The processing-units attribute is written only when the count is known.
				if (report.getProcessingUnits() != null) {
					element.setAttribute(ATTRIBUTE_PROCESSING_UNITS, report.getProcessingUnits().toString());
				}
				addText(document, element, ELEMENT_DESCRIPTION, report.getCommandDescription());
				addText(document, element, ELEMENT_PROCESSING_UNITS_DESCRIPTION, report.getProcessingUnitsDescription());
				addText(document, element, ELEMENT_ERROR, report.getErrorMessage());
				root.appendChild(element);
			}
			if (file_.getParentFile() != null) {
				// Creating the parent directories lets the first write succeed in a folder that
				// does not exist yet.
				file_.getParentFile().mkdirs();
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Indented output keeps the file readable by hand.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			OutputStream os = new FileOutputStream(file_);
			try {
				transformer.transform(new DOMSource(document), new StreamResult(os));
			} finally {
				// Closing in finally releases the file even when the transform fails.
				os.close();
			}
		} catch (ParserConfigurationException e) {
			// Parser and transformer configuration failures are wrapped as IOException, so callers
			// handle a single exception type.
			throw new IOException("Report " + file_ + " cannot be written", e);
		} catch (TransformerException e) {
			throw new IOException("Report " + file_ + " cannot be written", e);
		}
	}

	private static void setAttribute(Element element, String name, String value) {
		// A null value produces no attribute, so a reader sees a missing attribute rather than an
		// empty one.
		if (value != null) {
			element.setAttribute(name, value);
		}
	}

	private static void addText(Document document, Element parent, String name, String text) {
		// A null text produces no child element at all.
		if (text != null) {
			Element element = document.createElement(name);
			element.setTextContent(text);
			parent.appendChild(element);
		}
	}
}
