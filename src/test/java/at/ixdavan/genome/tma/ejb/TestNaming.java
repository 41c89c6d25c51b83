package at.ixdavan.genome.tma.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

/**
 * JNDI for the TMA tests in place of the EJB container: new InitialContext() serves the objects
 * bound here. Local homes are proxies whose methods run the handlers the tests set with on(), so
 * the homes that the *Util classes cache keep working from test to test.
 */
public class TestNaming implements InitialContextFactory
{
    /**
     * Gets the arguments of a home method call. Its result goes back to the caller, and its
     * exception is thrown to the caller.
     */
    public interface Handler
    {
        Object call(Object[] args) throws Exception;
    }

    /**
     * Static and never cleared: bindings and handlers live as long as the JVM and are shared by
     * all tests. A test resets only what it sets again.
     */
    private static final Map<String, Object> BINDINGS = new HashMap<String, Object>();
    private static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>();

    public static void install()
    {
        // Makes every new InitialContext() in this JVM come from getInitialContext.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestNaming.class.getName());
    }

    public static void bind(String name, Object value)
    {
        BINDINGS.put(name, value);
    }

    /** Binds (once) a local home proxy of the given type under the name. */
    public static <T> T home(String jndiName, Class<T> type)
    {
        // Bound only once, so a home already cached keeps being the one served; its handlers are
        // read at call time.
        if (!BINDINGS.containsKey(jndiName))
            BINDINGS.put(jndiName, proxy(type, jndiName));
        return type.cast(BINDINGS.get(jndiName));
    }

    /** Sets what method of the home bound under jndiName does; unset methods return null. */
    public static void on(String jndiName, String method, Handler handler)
    {
        // Keyed by method name only: overloads share one handler, and a later call replaces the
        // earlier one.
        HANDLERS.put(jndiName + "#" + method, handler);
    }

    /** An entity local object with this key and value object. */
    public static <T> T entity(Class<T> type, final Object pk, final Object vo)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler()
        {
            public Object invoke(Object p, java.lang.reflect.Method m, Object[] a)
            {
                if (m.getName().equals("getPrimaryKey"))
                    return pk;
                if (m.getName().equals("getValueObject"))
                    return vo;
                // Identity equality, so entities can be kept in sets and maps.
                if (m.getName().equals("hashCode"))
                    return System.identityHashCode(p);
                if (m.getName().equals("equals"))
                    return p == a[0];
                // Any other method returns null; one with a primitive return type then fails with
                // NullPointerException.
                return null;
            }
        }));
    }

    private static Object proxy(Class<?> type, final String name)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler()
        {
            public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) throws Exception
            {
                // A set handler takes precedence, even over equals and hashCode.
                Handler h = HANDLERS.get(name + "#" + m.getName());
                if (h != null)
                    return h.call(a);
                if (m.getName().equals("hashCode"))
                    return System.identityHashCode(p);
                if (m.getName().equals("equals"))
                    return p == a[0];
                return null;
            }
        });
    }

    /**
     * The environment is ignored; each call gives a new context over the same bindings.
     */
    public Context getInitialContext(Hashtable environment)
    {
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
            new InvocationHandler()
            {
                public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) throws Exception
                {
                    if (m.getName().equals("lookup"))
                    {
                        // String.valueOf covers lookups by String and by Name. An unbound name
                        // throws instead of returning null.
                        Object value = BINDINGS.get(String.valueOf(a[0]));
                        if (value == null)
                            throw new NameNotFoundException(String.valueOf(a[0]));
                        return value;
                    }
                    // All other Context methods do nothing and return null.
                    return null;
                }
            });
    }
}
