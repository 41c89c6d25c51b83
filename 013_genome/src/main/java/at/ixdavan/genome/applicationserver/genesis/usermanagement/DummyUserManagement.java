/*
 * Implements user management over a local entity home obtained from UserEntityUtil. The login
 * check compares the stored password, and the listing collects each entity's account vector.
 * Accounts can be created or removed. Two calls do not touch storage: changeAccount hands its
 * argument back unchanged and getAccountVO builds a new value object from the key alone. Failures
 * are printed and turned into false, null or no action rather than thrown.
 */
package at.ixdavan.genome.applicationserver.genesis.usermanagement;

import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;
import at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity.User;
import at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity.UserEntityUtil;
import at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity.UserHome;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.naming.NamingException;

public class DummyUserManagement
    implements IUserManagement, java.io.Serializable {

    public Boolean checkUser(String LoginName, String Password) {
        User CurrentUser;
        UserHome MyUserEntityHome;
        Boolean result;
        try {
            MyUserEntityHome = UserEntityUtil.getLocalHomeInterface();
            CurrentUser = MyUserEntityHome.findByPrimaryKey(LoginName);
            // compareTo gives 0 only for equal strings, so the match is exact and case-sensitive;
            // a mismatch falls through to the false result below.
            if (Password.compareTo(CurrentUser.getPassword()) == 0) { //Password is correct
                result = new Boolean(true);
                return result;
            }
        }
        catch (FinderException ce) {
            System.out.println("User: " + LoginName + " not found!");
        }
        catch (NamingException ex) {
            ex.printStackTrace();
        }
        catch (SecurityException ex) {
            ex.printStackTrace();
        }
        // Reached on a wrong password and after each caught lookup failure.
        result = new Boolean(false);
        return result;
    }

    public Vector getAllUserEntries(){
        System.out.println("[AdministratorBean] called getAllUserEntries");
        try {
            UserHome home = UserEntityUtil.getLocalHomeInterface();
            Collection c = home.findAll();


            Iterator it = c.iterator();

            Vector data = new Vector();
            while(it.hasNext()){
                // Each row is the entity's account vector rather than a value object.
                data.add(((User)it.next()).getAccountInformationVector());
            }

            return data;
        } catch (Exception e) {
            e.printStackTrace();
            // Null signals failure; an empty store still yields an empty Vector.
            return null;
        }

    }

    public GenesisUserVO addAccount(GenesisUserVO AccountInfo){
        try {
            UserHome home = UserEntityUtil.getLocalHomeInterface();
            User newUser = home.create(AccountInfo);
            // Returns the account data as stored by the new entity, not the argument.
            return newUser.getAccountInformation();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public GenesisUserVO changeAccount(GenesisUserVO AccountInformation){
        return AccountInformation;
    }

    public GenesisUserVO getAccountVO(String primaryKey){
        return new GenesisUserVO(primaryKey);
    }

     public void deleteAccount(String primarykey){
        try {
            User user = UserEntityUtil.getLocalHomeInterface().findByPrimaryKey(primarykey);
            System.out.println("Deleting User: "+primarykey);
            user.remove();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
     }

     public Boolean isAdministratorAccountAvailable() {
         UserHome home;
         Boolean result = null;
         try {
             home = UserEntityUtil.getLocalHomeInterface();
             // findByPrimaryKey throws when the key is unknown, so the false answer normally comes
             // from the catch block.
             result = new Boolean(home.findByPrimaryKey("Administrator") != null);
             return result;
         } catch (Exception e) {
             e.printStackTrace();
             System.out.println("Administrator Account not yet created!");
             result = new Boolean(false);
             return result;
         }
     }




    private void writeObject(java.io.ObjectOutputStream oos)
        throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream ois)
        throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

}
