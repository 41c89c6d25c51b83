/*
 * Extends IUser with reading and writing per-user info and settings as untyped Vectors keyed by
 * user name.
 */
package at.ixdavan.genome.genesis.web.service;

import java.util.Vector;

public interface IUserInfo extends IUser
{

    public Vector getUserInfo(String name);

    public void setUserInfo(String name, Vector store);

    public Vector getUserSettings(String name);

    public void setUserSettings(String name, Vector store);

}
