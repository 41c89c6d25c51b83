/*
 * End-to-end test that starts a server host running the user-management web app, the MARS beans
 * and MARS web, registers a fresh user over JNDI, and then drives the web application over plain
 * HTTP the way a browser would. startHost must run first, because it sets base, which get, post
 * and upload prepend to every path, and it creates the account the test logs into. A JVM-wide
 * CookieManager installed by the test carries the login session from request to request. The test
 * walks through login, the format list, a template upload, marking the header lines, and two
 * submits: one refused and one saved.
 */
package at.ixdavan.genome.web.fileparser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.host.ServerHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Management.application.ApplicationManagerHome;
import server.Management.user.UserManagementHome;
import server.security.AuthenticationManagerHome;

/**
 * MARS web in the server host with the MARS server beans (database mars, bin/db start) and the user-management
 * server: a user of mars logs in (a wrong password is refused), lists the
 * plate file formats, uploads a template file for a new format from the stored plate format, marks its format and
 * data header lines, sets the header keywords and data columns and saves it; the new format is in the list.
 */
public class MarsWebFileFormatTest {

    private static ServerHost host;

    private static String base;

    /**
     * The base-36 clock suffix gives repeated runs against the same database a different user
     * name. The largest value, 999999, becomes "lflr", so the suffix is at most four characters.
     */
    private static final String USER = "anna_" + Long.toString(System.currentTimeMillis() % 1000000, 36);

    @BeforeClass
    public static void startHost() throws Exception {
        host = ServerHost.start("UsermanagementWeb", "041_web/src/main/usermanagementweb", "marsejb",
                "021_genome/src/main/marsejb", "marsweb", "019_genome/src/main/marsweb");
        base = host.url("marsweb");
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:1099");
        InitialContext jndi = new InitialContext(env);
        // The server hands back the cookie key for "mars" encrypted. It is decrypted with a fixed
        // key and its last five characters are dropped, and the rest is the key that encrypts the
        // password passed to createUser.
        String keyAndVersion = new DesEncrypter("mars-key").decrypt(((AuthenticationManagerHome) PortableRemoteObject.narrow(
                jndi.lookup("AuthenticationManager"), AuthenticationManagerHome.class)).create().getCookieKey("mars"));
        String password = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5)).encrypt("Secret-pw1");
        // createUser must not report an error, and the user must also be added to the mars
        // application, or the web login below has no valid account.
        assertFalse(((UserManagementHome) PortableRemoteObject.narrow(jndi.lookup("UserManagement"), UserManagementHome.class))
                .create().createUser(USER, "Anna", password, true, "never").isError());
        assertTrue(((ApplicationManagerHome) PortableRemoteObject.narrow(jndi.lookup("ApplicationManager"),
                ApplicationManagerHome.class)).create().addUserToApplication("mars", USER));
    }

    @AfterClass
    public static void stopHost() {
        // Removes the JVM-wide cookie handler so that later tests in the same JVM do not inherit
        // the session.
        CookieHandler.setDefault(null);
        host.close();
    }

    private static final String TEMPLATE = "PLATE-FORMAT v1\nPlate name: P0042\nPlate type: 384\nWell\tClone\tComment\n"
            + "A1\tIMAGE:1001\tok\nA2\tIMAGE:1002\tok\n";

    private static final String LINES = "headertype[0]=fmtHeader&headertype[1]=notSelected&headertype[2]=notSelected"
            + "&headertype[3]=dataHeader&headertype[4]=notSelected&headertype[5]=notSelected";

    @Test
    public void newPlateFormatFromATemplateFileIsSavedAndListed() throws Exception {
        // Must be set before the first request so the session cookie from the login is kept for
        // every later request.
        CookieHandler.setDefault(new CookieManager());
        // The nanoTime suffix keeps this format's name distinct from formats saved by earlier
        // runs, so the list checks only match this run's format.
        String name = "Plate format " + System.nanoTime();
        assertTrue(get("/").contains("name=\"UserName\""));
        assertFalse(post("/LoginServlet", "UserName=" + USER + "&Password=Wrong-pw1").contains("Logged in as"));
        assertTrue(post("/LoginServlet", "UserName=" + USER + "&Password=Secret-pw1").contains("Logged in as " + USER));
        assertTrue(get("/MainMenu?path=:1").contains("/marsweb/FileFormatTemplates.do?Type=Plate"));

        String list = get("/FileFormatTemplates.do?Type=Plate&ReturnPage=ReturnPageNone");
        assertTrue(list.contains("FileFormatTemplateEdit.do?id=1\""));
        assertTrue(get("/FileFormatTemplateEdit.do?id=1").contains("type=\"file\" name=\"templateFile\""));

        String edit = upload("1", "plate.txt", TEMPLATE);
        assertTrue(edit.contains("Plate name *"));
        assertTrue(edit.contains("<tt>Well\tClone\tComment</tt>"));
        post("/FileFormatEdit.do?action=SetHeader", LINES + "&line=3&name=");
        edit = post("/FileFormatEdit.do?action=SetHeader", LINES + "&line=0&name=");
        assertTrue(edit.contains("Data header (line 3, 3 columns): Well\tClone\tComment"));
        assertTrue(edit.contains("<option value=\"1\">Clone</option>"));

        // the required plate name without its keyword: the parser's own message, nothing saved
        String fields = "&headerFieldDelimiter[0]=:&headerFieldRegExpr[0]=&headerFieldKeyWord[1]=Plate+type"
                + "&headerFieldDelimiter[1]=:&headerFieldRegExpr[1]=&dbField[0]=1&dbField[1]=0";
        // The keyword for header field 0 is sent empty. The later successful submit differs only
        // in giving it "Plate name".
        String refused = post("/FileFormatEdit.do?action=submit", "name=" + enc(name) + "&headerFieldKeyWord[0]=" + fields);
        assertTrue(refused.contains("The required header field \"Plate name\" has no keyword."));
        assertFalse(get("/FileFormatTemplates.do").contains(name));

        String saved = post("/FileFormatEdit.do?action=submit", "name=" + enc(name) + "&headerFieldKeyWord[0]=Plate+name" + fields);
        assertTrue(saved.contains("Successfully saved file format info"));
        // The saved row must list the name, the format line, the data header and the column count
        // 3.
        assertTrue(saved.contains("<td class=\"name\">" + name + "</td>\n      <td>PLATE-FORMAT v1</td><td>Well\tClone\tComment</td>\n      <td>3</td>"));
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    static String get(String path) throws Exception {
        return read((HttpURLConnection) new URL(base + path).openConnection());
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        // Form strings are written pre-encoded except for the brackets in names such as
        // headertype[0], which are percent-encoded here. The format name goes through enc first.
        out.write(form.replace("[", "%5B").replace("]", "%5D").getBytes("UTF-8"));
        out.close();
        return read(c);
    }

    /** The template upload form: action submit, the base format's id and the file (empty name: no file chosen). */
    static String upload(String id, String fileName, String content) throws Exception {
        // The nanoTime suffix keeps the boundary from occurring inside the uploaded content.
        String boundary = "----mars" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/FileFormatTemplateEdit.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // The parts are action, id and file in that order, and the closing boundary ends with
        // "--".
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"action\"\r\n\r\nsubmit\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n" + id + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"templateFile\"; filename=\"" + fileName
                + "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        // For status 400 and above the body is on the error stream, since getInputStream throws an
        // IOException there. This keeps error pages readable as strings.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies the body until read no longer returns a positive count, which marks the end of
        // the stream.
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decodes as UTF-8, the same encoding used to write the request bodies.
        return bytes.toString("UTF-8");
    }
}
