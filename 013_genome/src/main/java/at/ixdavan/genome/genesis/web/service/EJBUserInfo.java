/*
 * Reads and writes per-user data and settings through a remote Dispatcher bean located via
 * EJBHomeFactory, creating a new bean for each call. Failures are printed and swallowed:
 * getUserInfo then returns an empty Vector, getUserSettings returns null, and the setters simply
 * return. getUserProperties, setUserProperties and checkUser never contact the server. No failure
 * here resets the factory.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.ejb.Dispatcher;
import at.ixdavan.genome.genesis.web.ejb.DispatcherHome;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.util.Vector;

public class EJBUserInfo
{
    public EJBUserInfo()
    {
    }

    /**
     * Always returns null without contacting the server.
     */
    public UserProperties getUserProperties(String user)
    {
        return null;
    }

    /**
     * Does nothing; the given properties are neither stored nor sent anywhere.
     */
    public void setUserProperties(String user, UserProperties userproperties)
    {
    }

    /**
     * The Vector starts out empty, so a failure before the bean call returns an empty Vector.
     * Whatever the bean returns, including null, replaces it.
     */
    public Vector getUserInfo(String name)
    {
        Vector vec = new Vector();
        try
        {
            DispatcherHome home = (DispatcherHome) EJBHomeFactory.getInstance().lookupHome(Constants.USER_EJB_JNDI_NAME, Class.forName(Constants.USER_EJB_HOME));
            Dispatcher dispatcher = home.create();
            vec = dispatcher.getUserData(name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return vec;
    }

    /**
     * The data Vector is passed to the bean unchanged, and a failed save is only printed.
     */
    public void setUserInfo(String name, Vector data)
    {
        try
        {
            DispatcherHome home = (DispatcherHome) EJBHomeFactory.getInstance().lookupHome(Constants.USER_EJB_JNDI_NAME, Class.forName(Constants.USER_EJB_HOME));
            Dispatcher dispatcher = home.create();
            dispatcher.setUserData(name, data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the bean's settings, or null on any failure, so callers must handle null.
     */
    public Vector getUserSettings(String name)
    {
        try
        {
            DispatcherHome home = (DispatcherHome) EJBHomeFactory.getInstance().lookupHome(Constants.USER_EJB_JNDI_NAME, Class.forName(Constants.USER_EJB_HOME));
            Dispatcher dispatcher = home.create();
            return dispatcher.getUserSettings(name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The settings go to the bean unchanged, and the caller is never told whether the save failed.
     */
    public void setUserSettings(String name, Vector settings)
    {
        try
        {
            DispatcherHome home = (DispatcherHome) EJBHomeFactory.getInstance().lookupHome(Constants.USER_EJB_JNDI_NAME, Class.forName(Constants.USER_EJB_HOME));
            Dispatcher dispatcher = home.create();
            dispatcher.setUserSettings(name, settings);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Always returns <code>Constants.SERVER_NOT_AVAILABLE</code>; users are not validated here.
     * 
     * @param username
     *            the name of the user.
     * @param password
     *            the password of the user.
     * @return <code>SERVER_NOT_AVAILABLE</code>
     */
    public int checkUser(String username, String password)
    {
        int isvalid = Constants.SERVER_NOT_AVAILABLE;
        return isvalid;
    }

}
