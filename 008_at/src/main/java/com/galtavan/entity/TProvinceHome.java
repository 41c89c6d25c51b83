package com.galtavan.entity;

/**
 * This is the home interface for TProvince enterprise bean.
 */

public interface TProvinceHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TProvince
     */
    public com.galtavan.entity.TProvince create(java.lang.String provId,java.lang.String province)
        throws javax.ejb.CreateException, java.rmi.RemoteException;

    /**
     * Creates an instance from a key for Entity Bean: TProvince
     */
    public com.galtavan.entity.TProvince create(java.lang.String provId)
        throws javax.ejb.CreateException, java.rmi.RemoteException;


    /**
     * Finds an instance using a key for Entity Bean: TProvince
     */
    public com.galtavan.entity.TProvince findByPrimaryKey(java.lang.String provId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
