package com.galtavan.entity;

/**
 * This is the component interface for TCountry enterprise bean.
 */

public interface TCountry extends javax.ejb.EJBObject 
{
    /**
     * Returns the country attribute.
     *
     */
    public java.lang.String getCountry()
        throws java.rmi.RemoteException;


}
