// Stand-in for the OC4J (Orion) counter entity bean: the local interface that CounterUtils calls.
package com.evermind.ejb;

import javax.ejb.EJBLocalObject;

public interface Counter extends EJBLocalObject {

    /** counts up by one and returns the new value */
    long getNextID();
}
