/*
 * Hands out JNDI connection properties in rotation. getProperties takes the first set from a
 * shared Vector, moves it to the end and returns it, so repeated calls cycle through every set.
 * When the list is absent or empty, it builds a fresh set pointing at the local address instead.
 * popProperties and returnProperties let a caller take a set out of rotation and later append it
 * again.
 */
package at.ixdavan.genome.applicationserver.genesis.service;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>Title: RoundRobin</p>
 */
public class RoundRobin implements PropertiesService, java.io.Serializable{

    private Vector properties_ = null;
    /**
     * Local address used by getLocalProperties until setLocalIPAndPort replaces it.
     */
    private String local = "localhost:1099";

    public RoundRobin() {
    }

    public void setLocalIPAndPort(String loc){
        local = loc;
    }

    /**
     * getLocalProperties
     *
     * @return Properties
     */
    public Properties getLocalProperties()
    {
        Properties prop = new Properties();
        prop.setProperty("java.naming.factory.initial"
                         ,"org.jnp.interfaces.NamingContextFactory");
        prop.setProperty("java.naming.provider.url",local);
        prop.setProperty("MasterNode",local);
        return prop;
    }

    /**
     * getProperties
     *
     * @return Properties
     */
    public Properties getProperties()
    {
        // Null and empty lists both fall back to a local set, which is built new each time and
        // never added to the list.
        if (  properties_ == null )
            return getLocalProperties();

        if ( properties_.size() < 1)
            return getLocalProperties();

        // Rotation example: with [A, B, C], A is returned and the list becomes [B, C, A].
        Properties prop = (Properties) properties_.firstElement();

        properties_.remove(0);

        properties_.add(properties_.size(), prop);
        prop.list(System.out);

        return prop;
    }

    /**
     * popProperties
     *
     * @return Properties
     */
    public Properties popProperties()
    {
        if ( properties_ != null && properties_.size() > 0 ){
            Properties popped = (Properties) properties_.firstElement();
            properties_.remove(0);
            return popped;
        }

        return getLocalProperties();
    }

    /**
     * returnProperties
     *
     * @param prop
     */
    public void returnProperties(Properties prop)
    {
        if ( properties_ == null )
            properties_ = new Vector();
        // Appends at the end, so a returned set is handed out last by the next rotation.
        properties_.add( properties_.size(), prop);
    }

    /**
     * removeProperties
     *
     * @param prop
     */
    public void removeProperties(Properties prop)
    {
        // Needs a list created by replaceProperties or returnProperties first; the set is matched
        // by equals.
        properties_.remove(prop);
    }

    /**
     * replaceProperties
     *
     * @param propVect
     */
    public void replaceProperties(Vector propVect)
    {
        // Keeps the caller's Vector itself, so later changes by either side are shared.
        properties_ = propVect;
    }

    /**
     * getAllProperties
     *
     * @return Vector
     */
    public Vector getAllProperties()
    {
        return properties_;
    }

    private void writeObject(java.io.ObjectOutputStream oos)
        throws IOException
    {
        oos.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream ois)
        throws ClassNotFoundException, IOException
    {
        ois.defaultReadObject();
    }

}
