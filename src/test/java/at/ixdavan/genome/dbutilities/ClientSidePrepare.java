/*
 * Wraps a DataSource in dynamic proxies so that prepareStatement(sql) returns a proxy that holds
 * the SQL and records its set calls. The real statement is prepared on the first other call, and
 * the recorded set calls are replayed on it in their order. Connections from getConnection are
 * wrapped the same way. Every other call passes straight through, with exceptions unwrapped so
 * callers see the driver's own exception.
 */
package at.ixdavan.genome.dbutilities;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * A DataSource whose prepared statements reach the database only when executed, as the MySQL
 * driver's client-side prepared statements do (an unknown table fails at executeQuery, not at
 * prepareStatement); the in-memory test database checks at once.
 */
public class ClientSidePrepare
{
    public static DataSource wrap(final DataSource ds)
    {
        return (DataSource) proxy(DataSource.class, (p, m, a) -> {
            Object result = invoke(ds, m, a);
            return m.getName().equals("getConnection") ? connection((Connection) result) : result;
        });
    }

    private static Connection connection(final Connection con)
    {
        return (Connection) proxy(Connection.class, (p, m, a) -> {
            // Only the one-argument overload is deferred; prepareStatement with key or cursor
            // options goes straight to the database.
            if (m.getName().equals("prepareStatement") && a.length == 1)
                return statement(con, (String) a[0]);
            return invoke(con, m, a);
        });
    }

    private static PreparedStatement statement(final Connection con, final String sql)
    {
        final List<Object[]> calls = new ArrayList<Object[]>();
        // A one-element array, because the lambda cannot reassign a captured local; it stays null
        // until the first call that is neither a setter nor close.
        final PreparedStatement[] real = new PreparedStatement[1];
        return (PreparedStatement) proxy(PreparedStatement.class, (p, m, a) -> {
            if (m.getName().startsWith("set") && real[0] == null)
            {
                calls.add(new Object[] { m, a });
                return null;
            }
            // Closing before any other use prepares nothing, so a statement that is never executed
            // never reaches the database.
            if (m.getName().equals("close") && real[0] == null)
                return null;
            if (real[0] == null)
            {
                real[0] = con.prepareStatement(sql);
                for (Object[] c : calls)
                    invoke(real[0], (Method) c[0], (Object[]) c[1]);
            }
            return invoke(real[0], m, a);
        });
    }

    private static Object invoke(Object target, Method m, Object[] a) throws Throwable
    {
        try
        {
            return m.invoke(target, a);
        }
        catch (InvocationTargetException ex)
        {
            // The cause is rethrown so the caller sees the SQLException itself; the proxy can pass
            // it on because the JDBC interface methods declare it.
            throw ex.getCause();
        }
    }

    private static Object proxy(Class<?> type, InvocationHandler h)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, h);
    }
}
