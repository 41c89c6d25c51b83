/*
 * Contract for authenticating a user from a name, password and client address into a
 * GenesisExtendedUserVO, and for loading and saving that user's UserProperties.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.user.GenesisExtendedUserVO;

public interface IUser
{
    public GenesisExtendedUserVO checkUser(String username,String password, String ip) throws Exception;

    public UserProperties getUserProperties(String username);

    public void setUserProperties(String username, UserProperties userproperties);

}
