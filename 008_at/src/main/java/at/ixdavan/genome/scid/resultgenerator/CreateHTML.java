package at.ixdavan.genome.scid.resultgenerator;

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
 *  Transforms an XML result file into an HTML file using an XSL stylesheet.
 */
public class CreateHTML
{

	public CreateHTML()
	{

	}


	/**
	 *  Writes the transformed result next to the source file, replacing the
	 *  last three characters of its name with "html".
	 *
	 * @param  sourceFilename  the XML file to transform
	 * @param  xslFilename     the stylesheet to apply
	 */
	public void create(String sourceFilename, String xslFilename)
	{
		// The last three characters are dropped blindly, so "result.xml" becomes "result.html"; a
		// name shorter than three characters throws StringIndexOutOfBoundsException.
		String destFilename = sourceFilename.substring(0, sourceFilename.length() - 3);
		destFilename = destFilename + "html";

		// Create a transform factory instance.
		TransformerFactory tFactory = TransformerFactory.newInstance();

		// Every failure is only printed, so the caller cannot tell whether an HTML file was
		// written.
		try
		{
			// Create a transformer for the stylesheet.
			FileOutputStream outFile = new FileOutputStream(destFilename);
			// The output file is opened before the stylesheet is compiled, so a bad stylesheet
			// still leaves an empty or truncated HTML file behind.
			Transformer transformer =
					tFactory.newTransformer(new StreamSource(xslFilename));

			// Transform the source XML into the output file.
			transformer.transform(
					new StreamSource(sourceFilename), new StreamResult(outFile));

			System.out.println("************* The result is saved *************");

			// Reached only on success; when the transform fails the stream stays open.
			outFile.close();
			outFile = null;
			tFactory = null;
			transformer = null;
		}
		catch (TransformerConfigurationException tce)
		{
			System.out.println(tce.toString());
		}
		catch (FileNotFoundException fnfe)
		{
			System.out.println(fnfe.toString());
		}
		catch (TransformerException te)
		{
			System.out.println(te.toString());
		}
		catch (IOException ioe)
		{
			System.out.println(ioe.toString());
		}
	}
}
