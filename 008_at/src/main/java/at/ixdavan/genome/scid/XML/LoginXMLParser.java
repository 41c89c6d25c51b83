/*
 * Reads one user per direct child of the root element and returns their login, first name and last
 * name as three parallel arrays.
 */
package at.ixdavan.genome.scid.XML;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class LoginXMLParser
{
    private Document doc = null;

    public LoginXMLParser(Document doc)
    {
        this.doc = doc;
    }

    public Vector getLogins()
    {
        // Holds exactly three arrays, in the order login, first names, last names; index i in each
        // refers to the same user.
        Vector<String[]> all = new Vector<String[]>(3);

        NodeList users = doc.getDocumentElement().getChildNodes();

        String[] firstNames = new String[users.getLength()];
        String[] lastNames = new String[users.getLength()];
        String[] login = new String[users.getLength()];

        // Every root child, whitespace text nodes included, must carry the login, Firstname and
        // Lastname attributes; a text node has no attribute map, so getAttributes returns null and
        // the loop throws.
        for (int i = 0; i != users.getLength(); i++)
        {
            NamedNodeMap attr = users.item(i).getAttributes();
            login[i] = attr.getNamedItem("login").getNodeValue();
            firstNames[i] = attr.getNamedItem("Firstname").getNodeValue();
            lastNames[i] = attr.getNamedItem("Lastname").getNodeValue();
        }

        all.add(login);
        all.add(firstNames);
        all.add(lastNames);

        return all;
    }
}
