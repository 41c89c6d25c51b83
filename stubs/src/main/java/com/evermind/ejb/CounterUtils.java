// Stand-in for the OC4J (Orion) EJB counter: hands out increasing ids per counter name.
package com.evermind.ejb;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Each counter, named by the location of the counter bean and the counter name, starts at 1 and
 * counts up by one for every id handed out. The counters live as long as the server process.
 */
public class CounterUtils {

    private static final Map<String, Long> counters = new HashMap<String, Long>();

    public static synchronized long getNextID(String counterLocation, String counterName)
            throws NamingException, FinderException, CreateException, RemoteException {
        String key = counterLocation + "/" + counterName;
        Long last = counters.get(key);
        long next = (last == null ? 0L : last.longValue()) + 1;
        counters.put(key, Long.valueOf(next));
        return next;
    }
}
