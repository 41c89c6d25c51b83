package com.galtavan.entity;

/**
 * This is the component interface for TDiagnose enterprise bean.
 */

public interface TDiagnose extends javax.ejb.EJBObject 
{
    /**
     * Returns the name attribute.
     *
     */
    public java.lang.String getName()
        throws java.rmi.RemoteException;


    /**
     * Returns the value attribute.
     *
     */
    public java.lang.String getValue()
        throws java.rmi.RemoteException;


}
