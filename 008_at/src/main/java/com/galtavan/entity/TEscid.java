package com.galtavan.entity;

/**
 * This is the component interface for TEscid enterprise bean.
 */

public interface TEscid extends javax.ejb.EJBObject 
{
    /**
     * Returns the type attribute.
     *
     */
    public java.lang.String getType()
        throws java.rmi.RemoteException;


    /**
     * Returns the answer attribute.
     *
     */
    public java.lang.String getAnswer()
        throws java.rmi.RemoteException;


}
