package com.galtavan.entity;

/**
 * This is the home interface for THospNr enterprise bean.
 */

public interface THospNrHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: THospNr
     */
    public com.galtavan.entity.THospNr create(java.math.BigDecimal uniquHNrs,java.math.BigDecimal hospitalId,java.lang.String hospitalNumber,java.math.BigDecimal patientId,java.math.BigDecimal personId)
        throws java.rmi.RemoteException, javax.ejb.CreateException;


    /**
     * Finds an instance using a key for Entity Bean: THospNr
     */
    public com.galtavan.entity.THospNr findByPrimaryKey(java.math.BigDecimal uniquHNrs)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


    /**
     * Finds an instance by patientId, hospitalId for Entity Bean: THospNr
     */
    public com.galtavan.entity.THospNr findByPatientHospital(java.math.BigDecimal patientId,java.math.BigDecimal hospitalId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


    /**
     * Finds an instance by hospitalId, hospitalNumber for Entity Bean: THospNr
     */
    public com.galtavan.entity.THospNr findByHospitalIdNumber(java.math.BigDecimal hospitalId,java.lang.String hospitalNumber)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


    /**
     * Finds a collection of instances by hospitalId for Entity Bean: THospNr
     */
    public java.util.Collection findByHospitalId(java.math.BigDecimal hospitalId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
