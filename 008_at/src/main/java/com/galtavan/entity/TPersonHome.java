package com.galtavan.entity;

/**
 * This is the home interface for TPerson enterprise bean.
 */

public interface TPersonHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TPerson
     */
    public com.galtavan.entity.TPerson create(java.math.BigDecimal personId,String login,String password,String firstName,String lastName,String title,String street,String zipCode,String city,String phone,String email,java.sql.Timestamp dateCreated,java.sql.Timestamp dateChanged,java.math.BigDecimal hospitalId)
        throws java.rmi.RemoteException, javax.ejb.CreateException;
        
    /**
     * Creates an instance from a key for Entity Bean: TPerson
     */
    public com.galtavan.entity.TPerson create(java.math.BigDecimal personId)
        throws javax.ejb.CreateException, java.rmi.RemoteException;
        
    /**
     * Finds an instance using a key for Entity Bean: TPerson
     */
    public com.galtavan.entity.TPerson findByPrimaryKey(java.math.BigDecimal personId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
    
    /**
     * Finds an instance of a login for Entity Bean: TPerson
     */         
    public com.galtavan.entity.TPerson findByLogin(java.lang.String login)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
        
    
    /**
     * Finds a collection of instances of a hospName for Entity Bean: TPerson
     */         
    public java.util.Collection findByHospital(java.lang.String hospName)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
        
}
