package com.galtavan.entity;

/**
 * This is the component interface for TVersion enterprise bean.
 */

public interface TVersion extends javax.ejb.EJBObject 
{
    /**
     * Returns the versionId attribute.
     *
     */
    public java.math.BigDecimal getVersionId()
        throws java.rmi.RemoteException;


    /**
     * Returns the versionNr attribute.
     *
     */
    public java.lang.String getVersionNr()
        throws java.rmi.RemoteException;


    /**
     * Sets the versionNr attribute.
     *
     */
    public void setVersionNr(java.lang.String value)
        throws java.rmi.RemoteException;


}
