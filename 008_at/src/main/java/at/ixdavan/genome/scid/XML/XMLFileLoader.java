/*
 * Parses one XML file into a DOM Document while the object is being constructed, so getDocument
 * only returns what the constructor produced. A validating DocumentBuilder is set up to drop
 * comments and element-content whitespace, keep CDATA sections unmerged and expand entity
 * references inline. The private error handler turns validation errors and fatal errors into a
 * SAXException. The constructor's catch block then shows that message in a modal dialog and ends
 * the JVM. Warnings are only printed. When the file does not exist nothing is parsed and
 * getDocument returns null.
 */
package at.ixdavan.genome.scid.XML;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * parser Wrapper class to open XML files
 *
 */
public class XMLFileLoader
{
    /**
     * Stays null until a parse succeeds, so callers of getDocument must handle null when the file
     * was missing.
     */
    private Document doc =null;

	/*------------------------------------------------------------------------------------------------------------------------------------*/
	/**
	 * Main Contstructor to init the class
	 *  - loads and parses file given by parameter
	 *  - gets a File handle, constructs a document object with this handle
	 *  - errors get handled by local inner class
	 */
	/*------------------------------------------------------------------------------------------------------------------------------------*/
	public XMLFileLoader(File fn)
	{
       System.out.println("XMLFileLoader :" + fn.getAbsolutePath());

       // Validation is on, so a document that breaks its declared grammar reaches
       // MyErrorHandler.error and ends the program instead of yielding a partial tree.
       boolean validation = true;
       boolean ignoreWhitespace = true;
       boolean ignoreComments = true;
       boolean putCDATAIntoText = false;
	   boolean createEntityRefs = false;

       if (fn.exists()) {

           DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
           dbf.setValidating(validation);
           dbf.setIgnoringComments(ignoreComments);
           // Dropping element-content whitespace only takes effect while validating, because the
           // parser needs the grammar to know which whitespace is ignorable.
           dbf.setIgnoringElementContentWhitespace(ignoreWhitespace);
           // With coalescing off, CDATA sections stay as separate CDATA nodes beside the
           // surrounding text nodes instead of being merged into them.
           dbf.setCoalescing(putCDATAIntoText);
           // The opposite of creating entity ref nodes is expanding them inline
           dbf.setExpandEntityReferences(!createEntityRefs);
           DocumentBuilder db = null;

           try {
               db = dbf.newDocumentBuilder();
           }
           catch (ParserConfigurationException pce) {
               System.err.println(pce);
               JOptionPane.showConfirmDialog(null,
                                             "Error Initalising Parser! \n Can not start program",
                                             "Parser Error",
                                             JOptionPane.CLOSED_OPTION,
                                             JOptionPane.ERROR_MESSAGE);
               // Exiting here means the parse below is never reached without a builder.
               System.exit(1);
           }

           // Must be installed before parse so validity errors go to the handler; it rethrows
           // them, and they land in the SAXException branch below.
           db.setErrorHandler(new MyErrorHandler());

           doc = null;

           try {
               doc = db.parse(fn);
               // Only reached when parse returned normally, so doc holds a complete tree at this
               // point.
               db = null;
           }
           catch (SAXException se) {
               System.err.println(se.getMessage());
               JOptionPane.showConfirmDialog(null,
                                             "Error Parsing XML File: " + fn.getName() + "! \n" +
                                             "Error : " +se.getMessage() + "\n" +
                                             "Cannot continue program",
                                             "Parser Error",
                                             JOptionPane.CLOSED_OPTION,
                                             JOptionPane.ERROR_MESSAGE);

               System.exit(1);
           }
           catch (IOException ioe) {
               System.err.println( ioe );
               JOptionPane.showConfirmDialog(null,
                                             "Error loading File "+ fn.getName() +"! \n "+
                                             "Cannot continue program",
                                             "Parser Error",
                                             JOptionPane.CLOSED_OPTION,
                                             JOptionPane.ERROR_MESSAGE);
               System.exit(1);
           }
       }
       else {
           System.out.println("Filename does not exist !!!!!");
           doc = null;
       }
    }
	/*------------------------------------------------------------------------------------------------------------------------------------*/
	/*------------------------------------------------------------------------------------------------------------------------------------*/
	// member functions
	/*------------------------------------------------------------------------------------------------------------------------------------*/
	public Document getDocument()
	{
		return doc;
	}

    /**
     * Error handler to report errors and warnings
     */
    private static class MyErrorHandler implements ErrorHandler {
        /** Error handler output goes here */
        private PrintWriter out;

        public MyErrorHandler(){};

        /**
         * Returns a string describing parse exception details
         */
        private String getParseExceptionInfo(SAXParseException spe) {
            String systemId = spe.getSystemId();

            if (systemId == null) {
                systemId = "null";
            }

            String info = "URI=" + systemId + " Line=" +
                          spe.getLineNumber() + ": " + spe.getMessage();

            return info;
        }

        public void warning(SAXParseException spe) throws SAXException {
            // Warnings are only printed to standard output, and parsing carries on.
            System.out.println("Warning: " + getParseExceptionInfo(spe));
        }

        public void error(SAXParseException spe) throws SAXException {
            String message = "Error: " + getParseExceptionInfo(spe);
            // Throwing stops the parse; the message with URI and line travels up to the
            // constructor, which shows it in the error dialog and exits.
            throw new SAXException(message);
        }

        public void fatalError(SAXParseException spe) throws SAXException {
            String message = "Fatal Error: " + getParseExceptionInfo(spe);
            throw new SAXException(message);
        }
    }
}
