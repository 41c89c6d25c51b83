package at.ixdavan.genome.arraynormgui.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads the ArrayNorm project files.
 */
public class XMLHandler
{
    /**
     * Parses an XML file into a DOM document.
     * @param path the XML file
     * @return the document, or null if the file cannot be read or parsed
     */
    public static Document readXMLFile(File path)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any DOCTYPE makes parsing fail, so such files give null. A parser without this
            // feature fails here too and also gives null.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return factory.newDocumentBuilder().parse(path);
        }
        catch (Exception ex)
        {
            // Errors are only printed, so callers have to check for null.
            ex.printStackTrace();
            return null;
        }
    }
}
