package at.ixdavan.genome.applicationserver.genesis;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

/**
 * JNDI of the Genesis server tests in place of the EJB container and its nodes: the objects bound
 * here per node (the provider URL of the context; "local" without one).
 */
public class ServerNaming implements InitialContextFactory {

    /**
     * Keys are "node|name". The map is static, so every context the factory makes sees the same
     * bindings until uninstall clears them.
     */
    private static final Map<String, Object> BINDINGS = new HashMap<String, Object>();

    /**
     * The factory property as it was before install; null means it was unset.
     */
    private static String previous;

    /**
     * From here on, every new InitialContext in this JVM uses this factory. Pair each call with
     * uninstall.
     */
    public static void install() {
        previous = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ServerNaming.class.getName());
    }

    public static void uninstall() {
        // System.setProperty throws NullPointerException on a null value, so an unset property is
        // cleared instead.
        if (previous == null) {
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        } else {
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previous);
        }
        BINDINGS.clear();
    }

    /**
     * Forgets what the server's classes keep of the last naming in static fields (the entity homes,
     * the user management, the home factory), as a new server in the same JVM starts without them.
     */
    public static void forgetHomes() throws Exception {
        // Class.forName fails if one of these classes is absent, and getDeclaredField fails if a
        // field is renamed. set(null, null) only works because the fields are static.
        String[][] fields = {{"at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityUtil", "home"},
                {"at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity.UserEntityUtil", "home"},
                {"at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory", "instance"},
                {"at.ixdavan.genome.genesis.web.service.EJBHomeFactory", "singleton"}};
        for (String[] field : fields) {
            java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * The node must be the provider URL string, or "local", as getInitialContext builds it.
     */
    public static void bind(String node, String name, Object value) {
        BINDINGS.put(node + "|" + name, value);
    }

    /** A proxy of the interface whose methods run the handler (null answers otherwise). */
    public static <T> T proxy(Class<T> type, final InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(ServerNaming.class.getClassLoader(), new Class[] { type },
                new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                        // Identity hashCode and equals keep proxies usable as map keys even with a
                        // null handler. Any other method returning a primitive must be answered by
                        // the handler, because a null answer for it throws NullPointerException.
                        if (m.getName().equals("hashCode")) {
                            return System.identityHashCode(p);
                        }
                        if (m.getName().equals("equals")) {
                            return p == a[0];
                        }
                        return handler == null ? null : handler.invoke(p, m, a);
                    }
                }));
    }

    public Context getInitialContext(Hashtable environment) {
        Object url = environment.get(Context.PROVIDER_URL);
        // An environment without a provider URL looks names up under node "local".
        final String node = url == null ? "local" : url.toString();
        return proxy(Context.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) throws Exception {
                // Only lookup is answered, and other Context methods return null. An unbound name
                // throws NameNotFoundException, as a real context does.
                if (m.getName().equals("lookup")) {
                    Object value = BINDINGS.get(node + "|" + a[0]);
                    if (value == null) {
                        throw new NameNotFoundException(node + ": " + a[0]);
                    }
                    return value;
                }
                return null;
            }
        });
    }
}
