package at.ixdavan.genome.usermanagement.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.usermanagement.testclasses.TestAdmin;
import at.ixdavan.genome.web.utils.mail.MailManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administration console of UsermanagementWeb in the host, used as a browser does (its forms posted with the
 * session cookie), and the two programs TestAdmin and MailManager started from their main.
 */
public class UsermanagementConsoleTest
{
    static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);

    static ServerHost host;

    static String base;

    @BeforeClass
    public static void start() throws Exception
    {
        host = ServerHost.start("UsermanagementWeb", "041_web/src/main/usermanagementweb");
        base = host.url("UsermanagementWeb");
        CookieHandler.setDefault(new CookieManager());
        System.setProperty("jboss.server.config.url", "file:" + new java.io.File("target/umconf/conf").getAbsolutePath() + "/");
    }

    @AfterClass
    public static void stop()
    {
        CookieHandler.setDefault(null);
        if (host != null)
        {
            host.close();
        }
    }

    static String post(String path, String... params) throws Exception
    {
        StringBuffer body = new StringBuffer();
        for (int i = 0; i < params.length; i += 2)
        {
            body.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return read(c);
    }

    static String upload(String path, String realm, String xml) throws Exception
    {
        String b = "----umtest" + RUN;
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"action\"\r\n\r\nsubmit\r\n--" + b
            + "\r\nContent-Disposition: form-data; name=\"realm\"\r\n\r\n" + realm + "\r\n--" + b
            + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"rules.xml\"\r\nContent-Type: text/xml\r\n\r\n"
            + xml + "\r\n--" + b + "--\r\n";
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return read(c);
    }

    static String read(HttpURLConnection c) throws Exception
    {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
        {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static String sql(String query, Object... params) throws Exception
    {
        Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/usermanagement", "genome", "genome");
        try
        {
            PreparedStatement ps = c.prepareStatement(query);
            for (int i = 0; i < params.length; i++)
            {
                ps.setObject(i + 1, params[i]);
            }
            if (!query.startsWith("SELECT"))
            {
                return String.valueOf(ps.executeUpdate());
            }
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            c.close();
        }
    }

    @Test
    public void administratorManagesUsersGroupsApplicationsRightsAndInstitutes() throws Exception
    {
        assertTrue(post("/login.do", "username", "admin", "password", "not-the-password1!")
            .contains("wrong username or password"));
        assertTrue(post("/login.do", "username", "admin", "password", "umAdmin1!").contains("New institute"));

        String inst = "Institute " + RUN;
        post("/createInstitut.do", "name", inst, "address", "Street 1", "city", "Graz", "telephone", "1", "email",
            "inst@example.org", "country", "AT", "fax", "2", "action", "submit");
        assertTrue(post("/showInstitut.do").contains(inst));

        String user = "bob" + RUN;
        String[] fields = {"name", user, "firstname", "Bob", "lastname", "Builder", "email", user + "@example.org",
            "changePassword1", "Bob-pw12", "changePassword2", "Bob-pw12", "strong", "on", "generalEnabled", "enabled",
            "statusLDAP", "disabled", "institutToAdd", inst, "begin", "1.1.2020", "end", "1.1.2040"};
        post("/usereditor.do", concat(fields, "create", "create"));
        assertEquals("Bob Builder", sql("SELECT string_val FROM os_propertyentry e JOIN os_user u ON u.id = e.entity_id"
            + " WHERE u.name = ? AND e.entity_key = 'fullName'", user));
        assertEquals(inst, sql("SELECT i.name FROM um_institut i JOIN um_institut_member m ON m.institut_id = i.id"
            + " JOIN os_user u ON u.id = m.user_id WHERE u.name = ?", user));

        fields[3] = "Robert";
        fields[13] = "";
        fields[15] = "";
        post("/usereditor.do", concat(fields, "update", "update"));
        assertEquals("Robert Builder", sql("SELECT string_val FROM os_propertyentry e JOIN os_user u ON u.id = e.entity_id"
            + " WHERE u.name = ? AND e.entity_key = 'fullName'", user));

        assertTrue(post("/setUserPassword.do", "action", "set", "username", user, "password1", "short", "password2", "short",
            "strong", "on").contains("The password is not accepted"));
        post("/setUserPassword.do", "action", "set", "username", user, "password1", "Bob-new12", "password2", "Bob-new12",
            "strong", "on");
        assertEquals("1", sql("SELECT passwordHash = MD5('Bob-new12') FROM os_user WHERE name = ?", user));

        String group = "grp" + RUN;
        post("/creategroup.do", "groupname", group, "realm", "UserManagement", "action", "submit");
        assertTrue(post("/creategroup.do", "groupname", group, "realm", "UserManagement", "action", "submit")
            .contains("The group exists already."));
        post("/adduserstogroup.do", "action", "submit", "groupname", group, "ids2", user, "Update", "Submit");
        assertEquals(user, sql("SELECT u.name FROM os_membership m JOIN os_user u ON u.id = m.user_id JOIN os_group g"
            + " ON g.id = m.group_id WHERE g.name = ?", group));

        String app = "consoleApp" + RUN;
        assertTrue(post("/addDelApplication.do", "create", "Submit", "realmToAdd", app).contains("created " + app));
        assertEquals(32, sql("SELECT password_hash FROM um_application WHERE name = ?", app).length());
        upload("/setauthenticationrules.do", app, "<rules><rule type=\"password\"/></rules>");
        assertEquals("<rules><rule type=\"password\"/></rules>",
            sql("SELECT CAST(auth_rule AS CHAR) FROM um_application WHERE name = ?", app));
        post("/disableUser.do", "action", "submit", "realm", app, "user", user, "Update", "Submit");

        post("/createResource.do", "create", "Submit", "realm", app, "key", "samples", "description", "the samples",
            "availableAccessRead", "on", "availableAccessWrite", "on");
        assertEquals("R|W|", sql("SELECT access_levels FROM um_resource WHERE realm = ? AND resource_key = 'samples'", app));
        post("/createacl.do", "create", "Submit", "realm", app, "resourceKey", "samples", "userId", user, "groupId", "none",
            "availableAccessRead", "on");
        assertTrue(post("/showAndSetUserRights.do?username=" + user, "realm", app, "action", "submit")
            .contains("samples: R"));

        String export = post("/showusers.do", "method", "Update", "formAction", "export", "institutToAdd", "");
        assertTrue(export.contains("<username>" + user + "</username>"));
        assertTrue(export.contains("<name>" + inst + "</name>"));

        post("/usereditor.do", concat(new String[] {"name", user, "firstname", "Robert", "lastname", "Builder", "email",
            user + "@example.org", "changePassword1", "", "changePassword2", "", "generalEnabled", "disabled", "statusLDAP",
            "disabled", "institutToAdd", inst, "begin", "1.1.2020", "end", "1.1.2040"}, "update", "update"));
        assertEquals("0", sql("SELECT applicationAuthenticationEnabled FROM os_user WHERE name = ?", user));

        post("/deleteUser.do", "deleteUsername", user, "action", "delete");
        assertEquals(null, sql("SELECT id FROM os_user WHERE name = ?", user));
    }

    static String[] concat(String[] a, String... b)
    {
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** TestAdmin's main asks the server to bring its logins up to date: a login that has run out goes. */
    @Test
    public void testAdminDropsExpiredLogins() throws Exception
    {
        String user = "gone" + RUN;
        sql("INSERT INTO um_session (user_name, auth_id, expires) VALUES (?, 'old', 1)", user);
        TestAdmin.main(new String[0]);
        assertEquals(null, sql("SELECT auth_id FROM um_session WHERE user_name = ?", user));
    }

    /** MailManager's main sends its account mail to the mail server of UserManagementWebProperties. */
    @Test
    public void mailManagerSendsTheAccountMail() throws Exception
    {
        final ServerSocket smtp = new ServerSocket(0);
        final StringBuffer received = new StringBuffer();
        Thread listener = new Thread()
        {
            public void run()
            {
                try
                {
                    Socket s = smtp.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    OutputStream raw = s.getOutputStream();
                    PrintWriter out = new PrintWriter(raw, true);
                    out.print("220 localhost\r\n");
                    out.flush();
                    boolean data = false;
                    for (String line; (line = in.readLine()) != null;)
                    {
                        received.append(line).append('\n');
                        if (data)
                        {
                            if (line.equals("."))
                            {
                                data = false;
                                out.print("250 ok\r\n");
                            }
                        }
                        else if (line.startsWith("DATA"))
                        {
                            data = true;
                            out.print("354 go on\r\n");
                        }
                        else if (line.startsWith("QUIT"))
                        {
                            out.print("221 bye\r\n");
                            out.flush();
                            break;
                        }
                        else
                        {
                            out.print("250 ok\r\n");
                        }
                        out.flush();
                    }
                    s.close();
                }
                catch (Exception ex)
                {
                    received.append(ex);
                }
            }
        };
        listener.start();
        String before = System.getProperty("mail.smtp.port");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getLocalPort()));
        try
        {
            MailManager.main(new String[0]);
            listener.join(10000);
        }
        finally
        {
            smtp.close();
            if (before == null)
            {
                System.clearProperty("mail.smtp.port");
            }
            else
            {
                System.setProperty("mail.smtp.port", before);
            }
        }
        String mail = received.toString();
        assertTrue(mail, mail.contains("RCPT TO:<testuser@mail.example>"));
        assertTrue(mail, mail.contains("username: testuser"));
        assertFalse(mail, mail.contains("Exception"));
    }
}
