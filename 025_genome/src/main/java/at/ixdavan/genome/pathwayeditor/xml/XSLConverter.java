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
 * Applies XSL stylesheets to XML files and writes the results next to the input file.
 */
public class XSLConverter  {

	private TransformerFactory transformerFactory;


	/**
	 * Default constructor.
	 */
	public XSLConverter() {
		transformerFactory = TransformerFactory.newInstance();
	}


	/**
	 * Writes the result next to the input as "<name>_convertedInfo.xml" and returns that file. A
	 * configuration or file-open error is printed and passed on to the caller.
	 */
	public File convertToInfoFile(File inputFile, File stylesheet)	throws TransformerException, IOException {

		// Drops the last four characters, assuming a ".xml"-style extension: "/data/a.xml" becomes
		// "/data/a_convertedInfo.xml". A path shorter than four characters throws
		// StringIndexOutOfBoundsException.
		String newFileName = inputFile.getAbsolutePath().substring(0,(inputFile.getAbsolutePath().length()-4))+"_convertedInfo.xml";
	
		
		try {
			// create the output stream for writing the result
			// of the transformation to an XML file
			FileOutputStream fileOut = new FileOutputStream(newFileName);

			// create an XML transformer
			Transformer transformer = transformerFactory.newTransformer(new StreamSource(stylesheet));

			// If the transform throws, the close below is skipped and the stream stays open.
			transformer.transform(
					new StreamSource(inputFile),
					new StreamResult(fileOut));

			// cleanup
			fileOut.close();
		} catch (TransformerConfigurationException e) {
			System.out.println(e.toString());
			throw e;
		} catch (FileNotFoundException e) {
			System.out.println(e.toString());
			throw e;
		} catch(javax.xml.transform.TransformerException tE) {
			throw new TransformerException(tE.getMessage());
		} catch(java.io.IOException iOE) {
			throw new IOException(iOE.getMessage());
		}
		
		return new File(newFileName);
	}
	
	/**
	 * Same as convertToInfoFile, but the output is named "<name>_converted.xml".
	 */
	public File convertToConvertedFile(File inputFile, File stylesheet)	throws TransformerException, IOException {
		
		// Same four-character cut: "/data/a.xml" becomes "/data/a_converted.xml".
		String newFileName = inputFile.getAbsolutePath().substring(0,(inputFile.getAbsolutePath().length()-4))+"_converted.xml";
	
		
		try {
			// create the output stream for writing the result
			// of the transformation to an XML file
			FileOutputStream fileOut = new FileOutputStream(newFileName);

			// create an XML transformer
			Transformer transformer = transformerFactory.newTransformer(new StreamSource(stylesheet));

			transformer.transform(
					new StreamSource(inputFile),
					new StreamResult(fileOut));

			// cleanup
			fileOut.close();
		} catch (TransformerConfigurationException e) {
			System.out.println(e.toString());
			throw e;
		} catch (FileNotFoundException e) {
			System.out.println(e.toString());
			throw e;
		} catch(javax.xml.transform.TransformerException tE) {
			throw new TransformerException(tE.getMessage());
		} catch(java.io.IOException iOE) {
			throw new IOException(iOE.getMessage());
		}
		
		return new File(newFileName);
	}
}
