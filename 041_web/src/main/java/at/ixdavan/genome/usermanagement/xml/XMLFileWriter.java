/*
 * Writes a DOM document to the file at the given path through a JAXP identity transform, in UTF-8
 * and indented, after creating any missing parent folders.
 */
package at.ixdavan.genome.usermanagement.xml;

import java.io.File;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes an XML document to a file (UTF-8, indented); missing folders of the path are made.
 */
public class XMLFileWriter
{
    /**
     * Only the static method is used, so no instances are made.
     */
    private XMLFileWriter()
    {
    }

    public static void writeXMLFile(String path, Document document) throws TransformerException
    {
        File file = new File(path);
        // A bare name such as "users.xml" has no parent, so no folder is made and the file lands
        // in the working directory.
        if (file.getParentFile() != null)
        {
            file.getParentFile().mkdirs();
        }
        // A new factory and transformer are made on each call, so concurrent calls never share a
        // Transformer, which is not thread-safe.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Any existing file at the path is overwritten.
        transformer.transform(new DOMSource(document), new StreamResult(file));
    }
}
