/*
 * Parses an XML file into a DOM Document as soon as an instance is constructed and returns the
 * result through getDocument. Parsing does not validate, drops comments, expands entity references
 * and turns off external general entities. Checked failures during setup or parsing are rethrown
 * as new exceptions of the same type that carry only the original message. describeError formats a
 * SAX parse position for error, fatalError and warning.
 */
package at.ixdavan.genome.pathwayeditor.xml;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLParser {

    private Document document = null;
    private boolean parsed = false;

    /**
     * Every failure leaves the constructor as an exception; each rethrow keeps the message but
     * loses the original cause and stack trace.
     */
    public XMLParser(File xmlFile) throws ParserConfigurationException, SAXException, IOException {
        try {
            parseFile(xmlFile);
        } catch (final ParserConfigurationException pce) {
            throw new ParserConfigurationException(pce.getMessage());
        } catch (final SAXException se) {
            throw new SAXException(se.getMessage());
        }
    }

    /**
     * Turns the parse error into a SAXException prefixed with Error: and the location text.
     */
    public void error(final SAXParseException exception) throws SAXException {
        final String errorString = "Error: " + describeError(exception);
        throw new SAXException(errorString);
    }

    public void fatalError(final SAXParseException exception) throws SAXException {
        final String errorString = "Fatal Error: " + describeError(exception);
        throw new SAXException(errorString);
    }

    public Document getDocument() {
        return document;
    }

    public boolean isParsed() {
        return parsed;
    }

    private String describeError(final SAXParseException exception) {
        String systemId = exception.getSystemId();

        if (systemId == null) {
            systemId = "null";
        }

        final String info = "URI=" + systemId + " Line=" + exception.getLineNumber() +
            ": " + exception.getMessage();

        return info;
    }

    private void parseFile(final File xmlFile) throws IOException, ParserConfigurationException,
        SAXException {
        final boolean validating = false;
        final boolean ignoreElementComments = true;
        final boolean ignoreWhitespace = true;
        final boolean combineContent = false;
        final boolean expandReferences = true;
        DocumentBuilderFactory factory = null;
        DocumentBuilder builder = null;

        // Create the parser
        factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validating);
        factory.setIgnoringComments(ignoreElementComments);
        factory.setIgnoringElementContentWhitespace(ignoreWhitespace);
        // With coalescing off, CDATA sections stay separate nodes instead of being merged into the
        // surrounding text.
        factory.setCoalescing(combineContent);
        factory.setExpandEntityReferences(expandReferences);
        // Do not resolve external general entities from the parsed file
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // setFeature above throws ParserConfigurationException if the factory does not support
        // that feature, and it propagates out of parseFile.
        builder = null;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new ParserConfigurationException(e.getMessage());
        }

        // Cleared before parsing, so a failed parse never leaves an earlier Document in place.
        document = null;
        try {
            // Parse the file
            document = builder.parse(xmlFile);
        } catch (SAXException e) {
            throw new SAXException(e.getMessage());
        } catch (IOException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Warnings are printed to standard output only; unlike error and fatalError, nothing is
     * thrown.
     */
    public void warning(final SAXParseException exception) throws SAXException {
        System.out.println("Warning: " + describeError(exception));
    }   
  
}
