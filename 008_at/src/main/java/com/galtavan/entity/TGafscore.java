package com.galtavan.entity;

/**
 * This is the component interface for TGafscore enterprise bean.
 */

public interface TGafscore extends javax.ejb.EJBObject 
{
    /**
     * Returns the gafId attribute.
     *
     */
    public java.math.BigDecimal getGafId()
        throws java.rmi.RemoteException;


    /**
     * Returns the sessionId attribute.
     *
     */
    public java.math.BigDecimal getSessionId()
        throws java.rmi.RemoteException;


    /**
     * Returns the scidId attribute.
     *
     */
    public java.lang.String getScidId()
        throws java.rmi.RemoteException;


    /**
     * Returns the gafScale attribute.
     *
     */
    public java.lang.String getGafScale()
        throws java.rmi.RemoteException;


    /**
     * Returns the gafLevel attribute.
     *
     */
    public java.lang.String getGafLevel()
        throws java.rmi.RemoteException;


}
