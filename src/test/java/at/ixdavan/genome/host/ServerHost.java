package at.ixdavan.genome.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.Properties;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;

/**
 * The server host in the test's JVM, as the README starts it (src/main/tomee/host.properties, tomee.xml and the
 * applications' docBases), on free ports: the HTTP port, and the remote EJB port that the JNP naming of the code
 * (system property ejbd.port) reaches; its working folder is its own, named by its HTTP port.
 */
public final class ServerHost implements AutoCloseable {

    /**
     * Closed in close() before the two system properties are put back.
     */
    private final Container container;

    private final int httpPort;

    /**
     * Value of java.naming.factory.initial before start; null means it was unset, and close() then
     * clears it.
     */
    private final String previousFactory;

    private final String previousEjbdPort;

    /** Starts the host with the applications given as pairs: context name, docBase folder from the root. */
    public static ServerHost start(String... contextsAndDocBases) throws Exception {
        return new ServerHost(new Properties(), contextsAndDocBases);
    }

    /** The same with more of the host's settings (keys of its Configuration, e.g. ssl, https, keystoreFile). */
    public static ServerHost start(Properties more, String... contextsAndDocBases) throws Exception {
        return new ServerHost(more, contextsAndDocBases);
    }

    /**
     * Each pair takes two entries, so an odd count fails with ArrayIndexOutOfBoundsException on
     * the missing docBase, after the host has already started.
     */
    private ServerHost(Properties more, String[] contextsAndDocBases) throws Exception {
        Properties settings = new Properties();
        InputStream in = new FileInputStream("src/main/tomee/host.properties");
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        // Port 0 lets the OS choose. The probe socket is closed before the host binds the port.
        httpPort = freePort();
        String ejbdPort = String.valueOf(freePort());
        settings.setProperty("http", String.valueOf(httpPort));
        settings.setProperty("properties.ejbd.port", ejbdPort);
        // One working folder per HTTP port, so hosts started in the same JVM do not share files.
        settings.setProperty("dir", "target/apache-tomee-" + httpPort);
        // Applied last, so the caller's keys override the free ports and the folder set above.
        settings.putAll(more);
        previousFactory = System.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
        // Takes the same value as properties.ejbd.port, so code that reads ejbd.port reaches this
        // host's remote EJB port.
        previousEjbdPort = System.setProperty("ejbd.port", ejbdPort);
        Configuration configuration = new Configuration();
        configuration.loadFromProperties(settings);
        container = new Container(configuration);
        for (int i = 0; i < contextsAndDocBases.length; i += 2) {
            container.deploy(contextsAndDocBases[i], new File(contextsAndDocBases[i + 1]), true);
        }
    }

    /** The address of an application: http://localhost:port/context */
    public String url(String context) {
        return "http://localhost:" + httpPort + "/" + context;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void close() {
        container.close();
        restore("java.naming.factory.initial", previousFactory);
        restore("ejbd.port", previousEjbdPort);
    }

    /**
     * A null previous value clears the key instead of setting it.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * The port is free when probed. Another process may take it before the host binds it.
     */
    public static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
    }
}
