package com.galtavan.entity;

/**
 * This is the home interface for THospital enterprise bean.
 */

public interface THospitalHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: THospital
     */
    public com.galtavan.entity.THospital create(java.math.BigDecimal hospitalId,java.lang.String countryId,java.lang.String langId,java.lang.String provId,java.lang.String branch,java.lang.String head,java.lang.String city,java.math.BigDecimal zip,java.lang.String street,java.lang.String tel,java.lang.String fax,java.lang.String eMail,java.sql.Timestamp dateCreate,java.sql.Timestamp dateChange,java.lang.String hospitalName)
        throws java.rmi.RemoteException, javax.ejb.CreateException;


    /**
     * Finds an instance using a key for Entity Bean: THospital
     */
    public com.galtavan.entity.THospital findByPrimaryKey(java.math.BigDecimal hospitalId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


    /**
     * Finds all instances for Entity Bean: THospital
     */
    public java.util.Collection findAll()
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
