// Stand-in for the OC4J (Orion) counter entity bean: a CMP 2.x bean, one row per counter name with its last value.
package com.evermind.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class CounterBean implements EntityBean {

    public abstract String getName();

    public abstract void setName(String name);

    public abstract Long getValue();

    public abstract void setValue(Long value);

    public String ejbCreate(String name) {
        setName(name);
        setValue(Long.valueOf(0));
        return null;
    }

    public void ejbPostCreate(String name) {
    }

    public long getNextID() {
        long next = getValue().longValue() + 1;
        setValue(Long.valueOf(next));
        return next;
    }

    public void setEntityContext(EntityContext context) {
    }

    public void unsetEntityContext() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbRemove() {
    }
}
