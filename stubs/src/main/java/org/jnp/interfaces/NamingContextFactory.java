// Stand-in for JBoss's JNP client naming factory (org.jnp.interfaces.NamingContextFactory, which only talks to a JBoss naming server): hands on to OpenEJB, the naming of the server host.
package org.jnp.interfaces;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * The code's own JNDI properties (<code>localhost:1099</code>, <code>jnp://host:1099</code>) reach
 * the server host unchanged: inside the host's JVM the context is OpenEJB's own, elsewhere OpenEJB's
 * remote client, with the provider's host mapped to <code>ejbd://host:&lt;ejbd.port&gt;</code>
 * (system property <code>ejbd.port</code>, the host's own setting; 4201 by default).
 */
public class NamingContextFactory implements InitialContextFactory {

    private static final String LOCAL_FACTORY = "org.apache.openejb.core.OpenEJBInitialContextFactory";

    private static final String REMOTE_FACTORY = "org.apache.openejb.client.RemoteInitialContextFactory";

    public Context getInitialContext(Hashtable environment) throws NamingException {
        Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
        String factory = LOCAL_FACTORY;
        if (!insideHost()) {
            factory = REMOTE_FACTORY;
            env.put(Context.PROVIDER_URL, "ejbd://" + host(environment.get(Context.PROVIDER_URL)) + ":"
                    + System.getProperty("ejbd.port", "4201"));
        }
        env.put(Context.INITIAL_CONTEXT_FACTORY, factory);
        try {
            InitialContextFactory delegate = (InitialContextFactory) Class.forName(factory, true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
            return delegate.getInitialContext(env);
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            NamingException ne = new NamingException("no server host naming: " + factory);
            ne.setRootCause(e);
            throw ne;
        }
    }

    /** The host part of a JNP provider URL: "jnp://host:1099", "host:1099" or "host"; localhost without one. */
    static String host(Object providerUrl) {
        String url = providerUrl == null ? "" : providerUrl.toString().trim();
        if (url.indexOf("://") >= 0) {
            url = url.substring(url.indexOf("://") + 3);
        }
        if (url.indexOf(',') >= 0) {
            url = url.substring(0, url.indexOf(','));
        }
        if (url.indexOf('/') >= 0) {
            url = url.substring(0, url.indexOf('/'));
        }
        if (url.indexOf(':') >= 0) {
            url = url.substring(0, url.indexOf(':'));
        }
        return url.length() == 0 ? "localhost" : url;
    }

    /** Whether this JVM runs the server host (OpenEJB started in it). */
    private static boolean insideHost() {
        try {
            Class<?> openejb = Class.forName("org.apache.openejb.OpenEJB", false,
                    NamingContextFactory.class.getClassLoader());
            return Boolean.TRUE.equals(openejb.getMethod("isInitialized").invoke(null));
        } catch (Exception e) {
            return false;
        } catch (LinkageError e) {
            return false;
        }
    }
}
