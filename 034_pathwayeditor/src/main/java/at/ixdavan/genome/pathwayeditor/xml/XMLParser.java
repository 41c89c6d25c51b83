package at.ixdavan.genome.pathwayeditor.xml;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parses XML files.
 * 
 */
public class XMLParser {
	
	/**
	 * Stays null until load succeeds. When the constructor throws, no instance exists to expose
	 * it.
	 */
	private Document doc=null;
	/**
	 * Nothing in this class ever sets this flag, so getFileInfo always returns false.
	 */
	private boolean wrongPathwayFile = false;

	/**
	 * Creates a DOM representation of the associated XML file.
	 * 
	 * @param fn  The file to be loaded.
	 */
	public XMLParser(File fn) throws ParserConfigurationException, SAXException, IOException {
		// Configuration and SAX failures are rethrown with only their message, which drops the
		// original cause and stack trace. IOException propagates unchanged.
		try	{
            load(fn);
		} catch (ParserConfigurationException e) {
			throw new ParserConfigurationException(e.getMessage());
		} catch (SAXException saxp) {
			throw new SAXException(saxp.getMessage());
		}
	}
	
	/**
	 *	Handles parse errors for this document 
	 */
	public void error(SAXParseException spe) throws SAXException {
		String message = "Error: " + getParseExceptionInfo(spe);
		// Any recoverable error is escalated into a SAXException, which stops parsing.
		throw new SAXException(message);
	}
	
	/**
	 * Handles fatal parse errors for this document 
	 */
	public void fatalError(SAXParseException spe) throws SAXException {
		String message = "Fatal Error: " + getParseExceptionInfo(spe);
		throw new SAXException(message);
	}
	
	/**
	 * Retrieves reference to DOM document 
	 */
	public Document getDocument() { return doc; }	
	
	/**
	 * Retrieves reference of information of wrong pathway   
	 */
	public boolean getFileInfo() { return wrongPathwayFile; }	
	
	/**
	 * Returns a description of the SAX parse exception  
	 */
	private String getParseExceptionInfo(SAXParseException spe) {
        
		String systemId = spe.getSystemId();
		// Some parse errors carry no system id, so the literal text "null" keeps the message
		// format uniform.
		if (systemId == null) {
			systemId = "null";
		}
		String info = "URI=" + systemId + " Line=" + spe.getLineNumber() + ": " + spe.getMessage();
        return info;
	}
	
	/**
	 * Loads a particular file into memory as a DOM document. 
	 */
	private void load(File fn) throws IOException, ParserConfigurationException, SAXException {
        			
		// With validation on, the file must declare a DTD. Without an error handler, the parser's
		// default handling applies to validity errors.
		boolean validation = true;
		boolean ignoreWhitespace = true;
		boolean ignoreComments = true;
		boolean putCDATAIntoText = false;
		boolean createEntityRefs = false;
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(validation);
		dbf.setIgnoringComments(ignoreComments);		
		// This only takes effect when validating, because element-content whitespace can be
		// recognized only through the DTD.
		dbf.setIgnoringElementContentWhitespace(ignoreWhitespace);		
		dbf.setCoalescing(putCDATAIntoText);		
		dbf.setExpandEntityReferences(!createEntityRefs);  
		// External general and parameter entities are not loaded, so entities defined outside the
		// document are not fetched during parsing.
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setXIncludeAware(false);
				
		DocumentBuilder db = null;

		try	{
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException pce) {
			throw new ParserConfigurationException(pce.getMessage());
		}

		// Cleared first so a failed parse leaves doc null instead of keeping an earlier document.
		doc = null;
		try	{
	    	doc = db.parse(fn);
		} catch (SAXException se) {
			throw new SAXException(se.getMessage());
		} catch (IOException se) {
			throw new IOException(se.getMessage());
		}
	}
	
	/**
	 *	Handles parse warnings for this document 
	 */
	public void warning(SAXParseException spe) throws SAXException {
        // Warnings are only printed and never stop the parse.
        System.out.println("Warning: " + getParseExceptionInfo(spe));
	}

}
