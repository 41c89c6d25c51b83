package com.galtavan.entity;

/**
 * This is the component interface for TProvince enterprise bean.
 */

public interface TProvince extends javax.ejb.EJBObject 
{
    /**
     * Returns the provId attribute.
     *
     */
    public java.lang.String getProvId()
        throws java.rmi.RemoteException;


    /**
     * Returns the province attribute.
     *
     */
    public java.lang.String getProvince()
        throws java.rmi.RemoteException;


    /**
     * Sets the province attribute.
     *
     */
    public void setProvince(java.lang.String newVal)
        throws java.rmi.RemoteException;


}
