package com.galtavan.entity;

/**
 * This is the component interface for TLanguage enterprise bean.
 */

public interface TLanguage extends javax.ejb.EJBObject 
{
    /**
     * Returns the language attribute.
     *
     */
    public java.lang.String getLanguage()
        throws java.rmi.RemoteException;


}
