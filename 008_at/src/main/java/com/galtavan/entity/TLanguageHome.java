package com.galtavan.entity;

/**
 * This is the home interface for TLanguage enterprise bean.
 */

public interface TLanguageHome extends javax.ejb.EJBHome 
{

    /**
     * Finds an instance using a key for Entity Bean: TLanguage
     */
    public com.galtavan.entity.TLanguage findByPrimaryKey(java.lang.String langId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
