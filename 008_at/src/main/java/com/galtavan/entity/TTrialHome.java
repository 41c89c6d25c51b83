package com.galtavan.entity;

/**
 * This is the home interface for TTrial enterprise bean.
 */

public interface TTrialHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TTrial
     */
    public com.galtavan.entity.TTrial create(java.math.BigDecimal trialId,java.math.BigDecimal trialNr,java.lang.String trialName,java.lang.String trialDescription,java.math.BigDecimal personId,java.sql.Timestamp dateCreated,java.sql.Timestamp dateChanged,java.math.BigDecimal hospitalId)
        throws java.rmi.RemoteException, javax.ejb.CreateException;
        
        
        
    /**
     * Creates an instance from a key for Entity Bean: TTrial
     */
    public com.galtavan.entity.TTrial create(java.math.BigDecimal trialId)
        throws javax.ejb.CreateException, java.rmi.RemoteException;


    /**
     * Finds an instance using a key for Entity Bean: TTrial
     */
    public com.galtavan.entity.TTrial findByPrimaryKey(java.math.BigDecimal trialId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
        
    /**
     * Finds an instance of a trialNr, hospitalId and dateChanged for Entity Bean: TTrial
     */
    public com.galtavan.entity.TTrial findByNrHospIdDate(java.math.BigDecimal trialNr, java.math.BigDecimal hospitalId,java.sql.Timestamp dateChanged)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
        
    /**
     * Finds a collection of an instance of a hospitalId for Entity Bean: TTrial
     */
    public java.util.Collection findByHospitalId(java.math.BigDecimal hospitalId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
    
    /**
     * Finds an instance of a hospitalId and trialNr for Entity Bean: TTrial 
     */
    public com.galtavan.entity.TTrial findByHospIdNr(java.math.BigDecimal hospitalId,java.math.BigDecimal trialNr)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
        

}
