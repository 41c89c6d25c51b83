package com.galtavan.entity;

/**
 * This is the home interface for TVersion enterprise bean.
 */

public interface TVersionHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TVersion
     */
    public com.galtavan.entity.TVersion create(java.math.BigDecimal versionId,java.lang.String versionNr)
        throws java.rmi.RemoteException, javax.ejb.CreateException;


    /**
     * Creates an instance from a key for Entity Bean: TVersion
     */
    public com.galtavan.entity.TVersion create(java.math.BigDecimal versionId)
        throws javax.ejb.CreateException, java.rmi.RemoteException;


    /**
     * Finds an instance using a key for Entity Bean: TVersion
     */
    public com.galtavan.entity.TVersion findByPrimaryKey(java.math.BigDecimal versionId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
        
        
    /*
     * Finds an instance of a versionNr for the Entity Bean: TVersion
     */
    public com.galtavan.entity.TVersion findByNr(java.lang.String versionNr)
        throws javax.ejb.FinderException, java.rmi.RemoteException;

}
