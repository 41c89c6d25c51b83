package com.galtavan.entity;

/**
 * This is the home interface for TSession enterprise bean.
 */

public interface TSessionHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TSession
     */
    public com.galtavan.entity.TSession create(java.math.BigDecimal sessionId,java.math.BigDecimal versionId,java.math.BigDecimal uniqueHNr,java.math.BigDecimal trialId,java.math.BigDecimal scidSessionNr,java.math.BigDecimal doc,java.sql.Timestamp dateCreate,java.lang.String clinicalComment)
        throws java.rmi.RemoteException, javax.ejb.CreateException;


    /**
     * Creates an instance from a key for Entity Bean: TSession
     */
    public com.galtavan.entity.TSession create(java.math.BigDecimal sessionId)
        throws javax.ejb.CreateException, java.rmi.RemoteException;
        
        


    /**
     * Finds an instance using a key for Entity Bean: TSession
     */
    public com.galtavan.entity.TSession findByPrimaryKey(java.math.BigDecimal sessionId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;

    
    /**
    * Finds a collection of an instance of a uniqueHNr for Entity Bean: TSession 
    */
    public java.util.Collection findByHospNr(java.math.BigDecimal uniqueHNr)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
        
        
    
    /**
    * Finds a collection of an instance of a dateCreate range and doc for Entity Bean: TSession 
    */
    public java.util.Collection findByDate(java.sql.Timestamp dateFrom,java.sql.Timestamp dateTo,java.math.BigDecimal doc)
        throws javax.ejb.FinderException, java.rmi.RemoteException;        
        
    
    /**
     * Finds an instance of a uniqueHNr and session_nr for Entity Bean: TSession 
     */
    public com.galtavan.entity.TSession findByHospNrSessNr(java.math.BigDecimal uniqueHNr,java.math.BigDecimal scidSessNr)
        throws javax.ejb.FinderException, java.rmi.RemoteException;        
    
    
    /**
     * Finds a collection of an instance of an trialId for Entity Bean: TSession
     */         
    public java.util.Collection findByTrial(java.math.BigDecimal trialId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
        
    
    /**
    * Finds a collection of an instance of a dateCreate range for Entity Bean: TSession 
    */
    public java.util.Collection findByDateSecr(java.sql.Timestamp dateFrom,java.sql.Timestamp dateTo)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
        
    
    /**
    * Finds a collection of an instance of a doc for Entity Bean: TSession 
    */
    public java.util.Collection findByDoc(java.math.BigDecimal doc)
        throws javax.ejb.FinderException, java.rmi.RemoteException;        
        
    /**
    * Finds a collection of an instance of a dateCreate for Entity Bean: TSession 
    */
    public java.util.Collection findByDateCreate(java.sql.Timestamp dateCrt)
        throws javax.ejb.FinderException, java.rmi.RemoteException;   
        
}
