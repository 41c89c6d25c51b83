/*
 * Manages accounts stored in a users XML file whose location comes from
 * UsermanagementConfiguration. Each method reads the whole file again through XMLFileManipulator
 * into a map keyed by username, so every call sees the current file. New passwords are hashed with
 * HashGenerator.createMD5Hash before they are stored, and the account's email is kept in the
 * user's description field. AccountVO and SimpleUser are converted back and forth with toAccountVO
 * and toSimpleUser.
 */
package at.ixdavan.genome.R.rwebanalysis.web;

import at.ixdavan.genome.usermanagement.utils.UsermanagementConfiguration;
import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;
import at.ixdavan.genome.usermanagement.utils.simple.SimpleUser;
import at.ixdavan.genome.usermanagement.utils.simple.XMLFileManipulator;
import at.ixdavan.genome.usermanagement.utils.simple.hash.HashGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Category;

/**
 * implements the functionality needed to manage using the usermanagment tools
 *
 */
public class UserAccountService implements IAccount{
   
    
    
    /**
     * does the user already exist
     */
    public boolean doesUserExist(String username)throws Exception{
        // Reads the whole file, and listUsers also prints every user to standard output.
        HashMap map = listUsers();
        if(map.get(username)!=null) return true;
        else return false;
    }
    
    public boolean createUser(AccountVO vo)throws Exception{
        // The email is passed on as the description.
        return createUser(vo.getUsername(),vo.getPassword(),vo.getEmail());
    }
    
    /** 
     * Add a new User to the XML file configuration which is specified in the class 
     * <code>UsermanagementConfiguration</code>.
     */
    public boolean createUser(String username,String password,String other)throws Exception{
     
        SimpleUser user = new SimpleUser();    
        HashMap users = null;
        XMLFileManipulator xml_handler_ = null;
        
        
        try {
            // If the file cannot be read, the error is logged and false is returned without
            // writing.
            xml_handler_ = new XMLFileManipulator(UsermanagementConfiguration.getInstance().getUsersFileURL());
            users = xml_handler_.readUserConfiguration();
        } catch (UsermanagementException e) {

            e.printStackTrace();
            Category.getInstance(getClass()).error(e);
            return false;
        }
 
            user.setUsername(username);
            
            // An existing username returns false and leaves the file unchanged.
            if (users.containsKey(user.getUsername())) {
                System.err.println("User " + user.getUsername() + " already exists!");
                return false;
            }
            user.setPassword(HashGenerator.createMD5Hash(password));
            
            user.setDescription(other);
             
            // Each new user gets a fresh random token from HashGenerator.
            user.setAastoken(HashGenerator.getHashedRandomString(50));

            try {
                System.out.println("Adding...  " + user);
                xml_handler_.addUserToConfiguration(user);
                
            } catch (UsermanagementException e1) {
                e1.printStackTrace();
                Category.getInstance(getClass()).error(e1);
                return false;
            }
            return true;
    }
    
    /** 
     * Sending passwords is not supported; always reports success.
     */
    public boolean sendPassword(String username)throws Exception{
        return true;
    }
    
    /**
     * List all up to now registered Users 
     */
    public HashMap listUsers()throws Exception {

        HashMap users = null;
        
        try {
            XMLFileManipulator xml_handler_ = new XMLFileManipulator(
                    UsermanagementConfiguration.getInstance().getUsersFileURL());
            users = xml_handler_.readUserConfiguration();
        } catch (UsermanagementException e) {
            e.printStackTrace();
            // Unlike createUser, a read failure is passed on to the caller here.
            throw e;
        }

        // The sorted key list is used only for the printout; the returned map keeps HashMap order.
        ArrayList keys = new ArrayList(users.keySet());
        java.util.Collections.sort(keys);
        Iterator userskey_it = keys.iterator();
        
        while (userskey_it.hasNext()) {
            System.out.println("\t" + users.get(userskey_it.next()));
        }
       
        return users;
    }
   
    public AccountVO toAccountVO(SimpleUser us){
        AccountVO a = new AccountVO();
        // The description field holds the email, and the password is copied as stored, which is
        // the hash.
        a.setEmail(us.getDescription());
        a.setUsername(us.getUsername());
        a.setPassword(us.getPassword());
        a.setAasToken(us.getAastoken());
        return a;
    }
    
    
    public SimpleUser toSimpleUser(AccountVO vo){
       SimpleUser us = new SimpleUser();
       us.setAastoken(vo.getAasToken());
       us.setUsername(vo.getUsername());
       us.setDescription(vo.getEmail());
       us.setPassword(vo.getPassword());
       return us;   
    }
    
    public AccountVO getAccountInfo(String username)throws Exception {
        XMLFileManipulator xml_handler_ = new XMLFileManipulator(UsermanagementConfiguration.getInstance().getUsersFileURL());
        HashMap users = xml_handler_.readUserConfiguration();
        // An unknown username gives null.
        if(! users.containsKey(username)) return null;
        AccountVO vo = toAccountVO((SimpleUser)users.get(username));
        return vo;
    }
    
    public AccountVO updateAccount(AccountVO vo)throws Exception{
            //get the previous data of the user
            XMLFileManipulator xml_handler_ = new XMLFileManipulator(UsermanagementConfiguration.getInstance().getUsersFileURL());
            HashMap users = xml_handler_.readUserConfiguration();
            // An unknown user gives null and nothing is written.
            if(! users.containsKey(vo.getUsername())) return null;
            //create the simple user       
            AccountVO old_vo = getAccountInfo(vo.getUsername());

            // The stored token is kept; any token in the incoming value is overwritten.
            vo.setAasToken(old_vo.getAasToken());
            // The password is rehashed only if it differs from the stored hash. If a form sends
            // back the stored hash unchanged, it is kept; a new plain password such as abc is
            // hashed before saving.
            if(!old_vo.getPassword().equals(vo.getPassword()))
            	vo.setPassword(HashGenerator.createMD5Hash(vo.getPassword()));
            
            // Writes the merged account back to the users file.
            xml_handler_.changeUserFromConfiguration(toSimpleUser(vo));
            return vo;
    }    
}
