// Stand-in for the OC4J (Orion) EJB counter: hands out increasing ids per counter name.
package com.evermind.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The counter bean's home is looked up at the given location (an ejb-local-ref of the calling bean); each counter
 * name is one Counter entity, created at 0 when first asked for, so the first id is 1 and ids stay unique across
 * server restarts.
 */
public class CounterUtils {

    public static synchronized long getNextID(String counterLocation, String counterName)
            throws NamingException, FinderException, CreateException, RemoteException {
        CounterHome home = (CounterHome) new InitialContext().lookup(counterLocation);
        Counter counter;
        try {
            counter = home.findByPrimaryKey(counterName);
        } catch (ObjectNotFoundException e) {
            counter = home.create(counterName);
        }
        return counter.getNextID();
    }
}
