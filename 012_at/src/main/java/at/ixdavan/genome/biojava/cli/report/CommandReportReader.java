/*
 * Parses a report file as XML with the JDK DOM parser and turns each report element into a
 * CommandReport, keeping document order. readReport does all the work in one pass;
 * readCommandReports is a one-call shortcut, and close has nothing to release. A missing attribute
 * or child element becomes null, except the start and finish times, which become 0.
 */
package at.ixdavan.genome.biojava.cli.report;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the command reports of a report file written by BulkWriteCommandReportChangedListener.
 */
public class CommandReportReader {

	private File file_ = null;

	public CommandReportReader(File file) {
		file_ = file;
	}

	/**
	 * @return the reports of the file, in file order
	 */
	public List<CommandReport> readReport() throws IOException {
		List<CommandReport> reports = new ArrayList<CommandReport>();
		Document document;
		try {
			// Parser setup errors and SAX errors are wrapped in an IOException that names the
			// file, so callers handle one exception type; plain I/O errors from parse pass through
			// unchanged.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file_);
		} catch (ParserConfigurationException e) {
			throw new IOException("Report " + file_ + " cannot be read", e);
		} catch (SAXException e) {
			throw new IOException("Report " + file_ + " cannot be read", e);
		}
		// Matches report elements at any depth of the tree, not only children of the root.
		NodeList elements = document.getElementsByTagName(BulkWriteCommandReportChangedListener.ELEMENT_REPORT);
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			CommandReport report = new CommandReport();
			report.setKey(getAttribute(element, BulkWriteCommandReportChangedListener.ATTRIBUTE_KEY));
			report.setCommandName(getAttribute(element, BulkWriteCommandReportChangedListener.ATTRIBUTE_NAME));
			report.setStarted(getLong(element, BulkWriteCommandReportChangedListener.ATTRIBUTE_STARTED));
			report.setFinished(getLong(element, BulkWriteCommandReportChangedListener.ATTRIBUTE_FINISHED));
			String units = getAttribute(element, BulkWriteCommandReportChangedListener.ATTRIBUTE_PROCESSING_UNITS);
			if (units != null) {
				report.setProcessingUnits(Long.valueOf(units), false);
			}
			report.setCommandDescription(getText(element, BulkWriteCommandReportChangedListener.ELEMENT_DESCRIPTION));
			report.setProcessingUnitsDescription(getText(element,
					BulkWriteCommandReportChangedListener.ELEMENT_PROCESSING_UNITS_DESCRIPTION));
			report.setErrorMessage(getText(element, BulkWriteCommandReportChangedListener.ELEMENT_ERROR));
			reports.add(report);
		}
		return reports;
	}

	/**
	 * The file is read whole by readReport, so there is nothing left open.
	 */
	public void close() {
	}

	public static List<CommandReport> readCommandReports(File file) throws IOException {
		return new CommandReportReader(file).readReport();
	}

	private static String getAttribute(Element element, String name) {
		// getAttribute alone returns the same value for a missing and an empty attribute; checking
		// hasAttribute first lets a missing one come back as null.
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	private static long getLong(Element element, String name) {
		String value = getAttribute(element, name);
		// A value that is present but is not a whole number makes parseLong throw
		// NumberFormatException, which readReport does not catch.
		return value == null ? 0 : Long.parseLong(value);
	}

	private static String getText(Element element, String name) {
		NodeList children = element.getElementsByTagName(name);
		// Searches all descendants and takes the first match; its text content includes the text
		// of any nested elements.
		return children.getLength() == 0 ? null : children.item(0).getTextContent();
	}
}
