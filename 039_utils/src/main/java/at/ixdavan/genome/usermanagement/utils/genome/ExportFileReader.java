package at.ixdavan.genome.usermanagement.utils.genome;

import at.ixdavan.genome.usermanagement.utils.simple.SimpleUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

import net.socialchange.doctype.Doctype;
import net.socialchange.doctype.DoctypeChangerStream;
import net.socialchange.doctype.DoctypeGenerator;

import org.apache.commons.digester.Digester;

/**
 * This is a simple reader for the user XML files. It creates a UserStore
 * with all the user that it found in the XML file.
 */
public class ExportFileReader {

    public static final String DTD_PUBLIC_ID = "http://genome.ixdavan.at/dtd";

    public static final String DTD_RESOURCE =
        "/at/ixdavan/genome/usermanagement/utils/simple/simple-usermanagement.dtd";

    private File exportfile_ = null;
    
    /**
	 * creates a new ExportFileReader for the given user-file
	 * @param exportfile
	 */
    public ExportFileReader(File exportfile) {
        this.exportfile_ = exportfile;
    }
    
    /**
     * returns a HashMap of SimpleUsers that were found in the XML file.<br>
     * If the file could not be parsed it will return null 
     */
    public HashMap getExportedUsers() {

        // Stays null when parsing fails, which makes the method return null rather than an empty
        // map.
        UserStore user_store = null;

        try {
            Digester digester = new Digester();
            digester.setValidating(false);

            // The root element creates the UserStore and each user element a SimpleUser; the four
            // child elements set bean properties of the same names, and addSetNext passes each
            // finished user to UserStore.addUser.
            digester.addObjectCreate(
                "simple-usermanagement",
                UserStore.class);
            digester.addObjectCreate(
                "simple-usermanagement/user",
                SimpleUser.class);

            digester.addBeanPropertySetter(
                "simple-usermanagement/user/username",
                "username");
            digester.addBeanPropertySetter(
                "simple-usermanagement/user/password",
                "password");
            digester.addBeanPropertySetter(
                "simple-usermanagement/user/description",
                "description");
            digester.addBeanPropertySetter(
                "simple-usermanagement/user/aastoken",
                "aastoken");
            digester.addSetNext(
                "simple-usermanagement/user",
                "addUser");

            //			we want to ignore the DTD
            DoctypeChangerStream doctypechanging_inputstream =
                new DoctypeChangerStream(new FileInputStream(exportfile_));
            // Returning null from the generator drops the DOCTYPE, so no DTD is loaded or checked
            // while parsing.
            doctypechanging_inputstream.setGenerator(new DoctypeGenerator() {
                public Doctype generate(Doctype old) {
                    //we don't like the doctype
                    return null;
                }
            });

            // InputStreamReader decodes with the platform default charset, not with an encoding
            // declared in the XML.
            Reader reader =
                new BufferedReader(
                    new InputStreamReader(doctypechanging_inputstream));

            user_store = (UserStore) digester.parse(reader);
            System.out.println(user_store.toString());

        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return user_store == null ? null : user_store.getAllUsers();
    }
}
