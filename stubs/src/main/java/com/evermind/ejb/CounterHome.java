// Stand-in for the OC4J (Orion) counter entity bean: its local home, one counter per name.
package com.evermind.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CounterHome extends EJBLocalHome {

    Counter create(String name) throws CreateException;

    Counter findByPrimaryKey(String name) throws FinderException;
}
