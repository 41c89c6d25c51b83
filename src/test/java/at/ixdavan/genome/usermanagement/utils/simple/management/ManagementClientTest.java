/*
 * Copies the shipped users file into a temporary folder, writes a properties file naming it, and
 * serves that file through a context class loader. It resets the configuration singleton by
 * reflection, feeds ManagementClient.main scripted terminal input and captures its output. In the
 * same setup it logs in through UsermanagementFactory, then restores the streams, the loader and
 * the singleton in finally. Last, it checks the console text and reads the users file back from
 * disk. Each step depends on the one before: the singleton must be cleared and the loader set
 * before main reads the configuration.
 */
package at.ixdavan.genome.usermanagement.utils.simple.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.ixdavan.genome.usermanagement.utils.IdentificationInterface;
import at.ixdavan.genome.usermanagement.utils.UsermanagementConfiguration;
import at.ixdavan.genome.usermanagement.utils.UsermanagementFactory;
import at.ixdavan.genome.usermanagement.utils.UsermanagementInterface;
import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;
import at.ixdavan.genome.usermanagement.utils.simple.SimpleUser;
import at.ixdavan.genome.usermanagement.utils.simple.XMLFileManipulator;
import at.ixdavan.genome.usermanagement.utils.simple.hash.HashGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the sum_manager console (ManagementClient.main) on a copy of the shipped users file,
 * typed in line by line as on a terminal.
 */
public class ManagementClientTest
{
    /**
     * Each test gets a fresh folder that is removed afterwards, so only the copy of the users file
     * is changed.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Gives one line for each read, as a terminal does. */
    static class TerminalInput extends InputStream
    {
        /**
         * Each typed line with its newline appended, handed out front to back.
         */
        private final LinkedList<byte[]> lines = new LinkedList<byte[]>();

        TerminalInput(String... typed)
        {
            for (String line : typed)
            {
                lines.add((line + "\n").getBytes());
            }
        }

        public int read()
        {
            byte[] b = new byte[1];
            // A single-byte read goes through the bulk read with a one-byte buffer.
            return read(b, 0, 1) < 0 ? -1 : b[0];
        }

        public int read(byte[] b, int off, int len)
        {
            if (lines.isEmpty())
            {
                // With no lines left the stream reports its end, which lets the console loop stop
                // even without "q".
                return -1;
            }
            // One call hands out at most one line, copying min(len, line length) bytes; "alice"
            // becomes the 6 bytes of "alice\n".
            byte[] line = lines.removeFirst();
            int n = Math.min(len, line.length);
            System.arraycopy(line, 0, b, off, n);
            return n;
        }

        public int available()
        {
            return 0;
        }
    }

    @Test
    public void managesTheUsersFile() throws Exception
    {
        File users = tmp.newFile("simple-usermanagement.xml");
        // The source path is relative, so the test must run with the project folder as working
        // directory; REPLACE_EXISTING is needed because newFile already created the empty target.
        Files.copy(new File("040_management/simple-usermanagement.xml").toPath(), users.toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
        final File props = tmp.newFile("usermanagement-utils.properties");
        FileOutputStream out = new FileOutputStream(props);
        // The users file path is absolute, so the configuration does not depend on the working
        // directory.
        out.write(("usermanagement=simple\nsum_users_filepath=" + users.getAbsolutePath() + "\n").getBytes());
        out.close();

        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        // This loader answers getResource only for the properties file and gives null for every
        // other name, without asking the parent; loading classes still goes through the parent.
        ClassLoader settings = new ClassLoader(parent)
        {
            public URL getResource(String name)
            {
                try
                {
                    return name.equals("usermanagement-utils.properties") ? props.toURI().toURL() : null;
                }
                catch (Exception e)
                {
                    return null;
                }
            }
        };
        // a genome export with a DOCTYPE whose DTD is nowhere: the import must drop it
        File export = tmp.newFile("export.xml");
        out = new FileOutputStream(export);
        // Carol's password is stored as the MD5 hash of "carolpw", so the plain password can log
        // in after the import.
        out.write(("<?xml version=\"1.0\"?>\n<!DOCTYPE simple-usermanagement PUBLIC \"http://genome.ixdavan.at/dtd\" "
            + "\"missing.dtd\">\n<simple-usermanagement><user><username>carol</username><password>"
            + HashGenerator.createMD5Hash("carolpw") + "</password><description>imported</description></user>"
            + "</simple-usermanagement>\n").getBytes());
        out.close();

        // The configuration is a static singleton; clearing it makes the next use read the
        // settings again through the new context loader.
        Field single = UsermanagementConfiguration.class.getDeclaredField("singleton_instance_");
        single.setAccessible(true);
        single.set(null, null);

        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        Thread.currentThread().setContextClassLoader(settings);
        // The script adds alice and bob (with "a" and "add"), lists, changes alice's password to
        // newpass, deletes bob, tests alice's login with the new and the old password, imports the
        // export, types an unknown command and quits.
        System.setIn(new TerminalInput(
            "a", "alice", "secret1", "first user",
            "add", "bob", "secret2", "second user",
            "l",
            "c", "alice", "y", "newpass", "n",
            "d", "bob",
            "t", "alice", "newpass",
            "t", "alice", "secret1",
            "i", export.getAbsolutePath(),
            "frobnicate",
            "q"));
        System.setOut(new PrintStream(console, true));
        IdentificationInterface id;
        try
        {
            ManagementClient.main(new String[0]);

            // the simple usermanagement of the applications logs in against the same file
            UsermanagementInterface um = UsermanagementFactory.getInstance();
            // The imported user can log in, which shows the import kept the hash; id is kept to
            // compare its token with the stored one.
            id = um.login("carol", "carolpw");
            assertTrue(um.hasAccessToResource("any", id));
            try
            {
                // After the change, alice's old password must be refused with a
                // UsermanagementException.
                um.login("alice", "secret1");
                fail("old password accepted");
            }
            catch (UsermanagementException expected)
            {
            }
        }
        finally
        {
            System.setIn(oldIn);
            System.setOut(oldOut);
            Thread.currentThread().setContextClassLoader(parent);
            // Cleared again so later tests do not keep the configuration that points at the
            // temporary file.
            single.set(null, null);
        }
        String text = console.toString();

        assertTrue(text, text.contains("User: (alice)"));
        assertTrue(text, text.contains("User: (bob)"));
        assertTrue(text, text.contains("Login for user alice was successfull!"));
        assertTrue(text, text.contains("Login for user alice failed!"));
        // the unknown command brings the list of commands, once more after the one at the start
        assertEquals(2, text.split("Available commands:", -1).length - 1);

        // The file is read back independently of the console, and it must hold two users: alice
        // and carol, since bob was deleted.
        HashMap stored = new XMLFileManipulator(users.toURI().toURL()).readUserConfiguration();
        assertEquals(2, stored.size());
        assertEquals("imported", ((SimpleUser) stored.get("carol")).getDescription());
        // The token that login returned must be the one stored for carol.
        assertEquals(((SimpleUser) stored.get("carol")).getAastoken(), id.getAuthtoken());
        SimpleUser alice = (SimpleUser) stored.get("alice");
        assertEquals("first user", alice.getDescription());
        // checkHash compares a plain password with the stored hash: the new one matches and the
        // old one must not.
        assertTrue(HashGenerator.checkHash("newpass", alice.getPassword()));
        assertFalse(HashGenerator.checkHash("secret1", alice.getPassword()));
        assertEquals(50, alice.getAastoken().length());
    }
}
