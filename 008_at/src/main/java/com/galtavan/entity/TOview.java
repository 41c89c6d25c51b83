package com.galtavan.entity;

/**
 * This is the component interface for TOview enterprise bean.
 */

public interface TOview extends javax.ejb.EJBObject 
{
    /**
     * Returns the id attribute.
     *
     */
    public java.lang.String getId()
        throws java.rmi.RemoteException;


    /**
     * Returns the value attribute.
     *
     */
    public java.lang.String getValue()
        throws java.rmi.RemoteException;


}
