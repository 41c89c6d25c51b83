package at.ixdavan.genome.usermanagement.xml;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the user export of the user management: a simple-usermanagement document, as the
 * simple usermanagement reads it (ExportFileReader), with one user element for each user
 * (username, password: the hash that getPwdUsers gives, description: the full name, institute: the name of
 * the main institute) and one
 * institute element for each institute (id, name).
 */
public class UserXMLGenerator
{
    private Document document_;

    /**
     * @param users UserVO or ExtendedUserVO objects
     * @param institutes InstitutVO objects
     */
    public UserXMLGenerator(Vector users, Vector institutes) throws Exception
    {
        document_ = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document_.createElement("simple-usermanagement");
        document_.appendChild(root);

        // Institutes come before users in the document. A null vector adds no elements.
        for (int i = 0; institutes != null && i < institutes.size(); i++)
        {
            InstitutVO institute = (InstitutVO) institutes.get(i);
            Element element = document_.createElement("institute");
            add(element, "id", String.valueOf(institute.getId()));
            add(element, "name", institute.getName());
            root.appendChild(element);
        }

        for (int i = 0; users != null && i < users.size(); i++)
        {
            // Every element must be a UserVO, else the cast throws ClassCastException.
            UserVO user = (UserVO) users.get(i);
            Element element = document_.createElement("user");
            add(element, "username", user.getName());
            if (user instanceof ExtendedUserVO)
            {
                ExtendedUserVO extended = (ExtendedUserVO) user;
                add(element, "description", extended.getFullname());
                // The password is written only when the properties hold that key; otherwise the
                // user gets no password element.
                if (extended.getProperties().getStringEntityVO().containsKey("password"))
                {
                    add(element, "password", extended.getProperties().getString("password"));
                }
                // Without a main institute, the user gets no institute element.
                if (extended.getMainInstitute() != null)
                {
                    add(element, "institute", extended.getMainInstitute().getName());
                }
            }
            else
            {
                // A plain UserVO gets neither a password nor an institute element.
                add(element, "description", user.getFullUsername());
            }
            root.appendChild(element);
        }
    }

    private void add(Element parent, String name, String text)
    {
        Element child = document_.createElement(name);
        // A null value gives an empty element.
        child.appendChild(document_.createTextNode(text == null ? "" : text));
        parent.appendChild(child);
    }

    public Document getDocument()
    {
        return document_;
    }
}
