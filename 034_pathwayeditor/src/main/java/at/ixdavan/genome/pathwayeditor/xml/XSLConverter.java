package at.ixdavan.genome.pathwayeditor.xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Converts XML with XSL.
 * 
 */
public class XSLConverter {
	
	/**
	 * One factory is shared by both conversions. Each call still compiles the stylesheet again.
	 */
	private TransformerFactory tFactory = TransformerFactory.newInstance();

    public XSLConverter() {}

	/**
	 * Converts a non-validating KEGG source file (associated XML file) into a
     * validating XML source file by an attached user dtd and stores the output document xmlKeggInfoFile 
     * (pathwayname_convertedInfo.xml) of information of a KEGG XML file.
     * 
	 * @param sourceFile The source file to be converted
	 * @param xslFilename  The path and filename of the associated Extensible Stylesheet Language.
	 */

    public File convert_KEGG_TO_GENE_INFO_XML(File sourceFile,
                         File xslFilename) throws TransformerException,
                                                   IOException {

        // Removes the last four characters, assuming an extension such as ".xml". For example,
        // /p/map00010.xml becomes /p/map00010_convertedInfo.xml. A name shorter than four
        // characters makes substring throw.
        String destFilename = sourceFile.getAbsolutePath().substring(0, sourceFile.getAbsolutePath().length()-4) + "_convertedInfo.xml";

        try {
            // The output file is created, or truncated, before the stylesheet is compiled, so a
            // bad stylesheet can leave an empty file behind.
            FileOutputStream outFile = new FileOutputStream(destFilename);

            Transformer transformer = tFactory.newTransformer(
                                      new StreamSource(xslFilename));
            
            transformer.transform(new StreamSource(sourceFile),
                                  new StreamResult(outFile));
            
            outFile.close();
		} catch (TransformerConfigurationException tce) {
		    // Stylesheet and file-open failures are printed and then passed on to the caller,
		    // so no File is returned for a destination that was not written.
		    System.out.println(tce.toString());
		    throw tce;
		} catch (FileNotFoundException fnfe) {
			System.out.println(fnfe.toString());
			throw fnfe;
		} catch (TransformerException te) {
			// Other transformation and I/O errors are rethrown with only their message, and
			// outFile is not closed on this path.
			throw new TransformerException(te.getMessage());
		} catch (IOException ioe) {
			throw new IOException(ioe.getMessage());
		}
			
		return new File(destFilename);
	}

	/**
	* Converts a non-validating KEGG source file (associated XML file and its KGML file) into a
    * validating XML source file by an attached user dtd and stores the output document xmlKeggFile 
    * (pathwayname_converted.xml) used for displaying the pathway internally in the TGPE.
	* 
	* @param sourceFile The source file to be converted.
	* @param xslFilename  The path and filename of the associated Extensible Stylesheet Language.
	*/
	public File convert_KEGG_TO_GRAPHIC_XML(File sourceFile,
                         File xslFilename) throws TransformerException,
                                                       IOException {

        // Same naming rule as the info conversion. /p/map00010.xml becomes
        // /p/map00010_converted.xml, and any earlier output of that name is overwritten.
        String destFilename = sourceFile.getAbsolutePath().substring(0, sourceFile.getAbsolutePath().length()-4) + "_converted.xml";

        try {
            FileOutputStream outFile = new FileOutputStream(destFilename);

            Transformer transformer = tFactory.newTransformer(
                                      new StreamSource(xslFilename));

            transformer.transform(new StreamSource(sourceFile),
                                  new StreamResult(outFile));
            outFile.close();

		} catch (TransformerConfigurationException tce) {
		    // A configuration or open failure is printed and then passed on to the caller
		    // instead of returning the destination path.
		    System.out.println(tce.toString());
		    throw tce;
		} catch (FileNotFoundException fnfe) {
			System.out.println(fnfe.toString());
			throw fnfe;
		} catch (TransformerException te) {
			throw new TransformerException(te.getMessage());					
		} catch (IOException ioe) {
			throw new IOException(ioe.getMessage());
		}
			
		return new File(destFilename);
	}

} //end class XSLConverter
