/*
 * Declares the account operations: existence check, creation from a bean or from three strings,
 * password sending, listing, lookup and update, each allowed to throw any Exception.
 */
package at.ixdavan.genome.R.rwebanalysis.web;

import java.util.HashMap;

/**
 * The account service of CARMAweb (a context attribute "IAccount", else UserAccountService).
 */
public interface IAccount {

    public boolean doesUserExist(String username) throws Exception;

    public boolean createUser(AccountVO vo) throws Exception;

    public boolean createUser(String username, String password, String other) throws Exception;

    public boolean sendPassword(String username) throws Exception;

    /**
     * The raw HashMap leaves its key and value types open.
     */
    public HashMap listUsers() throws Exception;

    public AccountVO getAccountInfo(String username) throws Exception;

    public AccountVO updateAccount(AccountVO vo) throws Exception;
}
