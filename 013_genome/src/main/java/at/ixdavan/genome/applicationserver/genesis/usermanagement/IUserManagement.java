/*
 * Declares the user-management contract of the three implementations here: login check, account
 * create, change, delete and fetch, a listing of all users and an administrator check.
 */
package at.ixdavan.genome.applicationserver.genesis.usermanagement;

import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;

import java.util.Vector;

public interface IUserManagement extends java.io.Serializable{
    public Boolean checkUser(String LoginName, String Password);
    public GenesisUserVO addAccount(GenesisUserVO AccountInfo);
    public GenesisUserVO changeAccount(GenesisUserVO AccountInformation);
    public void deleteAccount(String primarykey);
    public Vector getAllUserEntries();
    public Boolean isAdministratorAccountAvailable();
    public GenesisUserVO getAccountVO(String primaryKey);
}
