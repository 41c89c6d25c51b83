package com.galtavan.entity;

/**
 * This is the component interface for THospNr enterprise bean.
 */

public interface THospNr extends javax.ejb.EJBObject 
{
    /**
     * Returns the uniquHNrs attribute.
     *
     */
    public java.math.BigDecimal getUniquHNrs()
        throws java.rmi.RemoteException;


    /**
     * Returns the hospitalId attribute.
     *
     */
    public java.math.BigDecimal getHospitalId()
        throws java.rmi.RemoteException;


    /**
     * Returns the hospitalNumber attribute.
     *
     */
    public java.lang.String getHospitalNumber()
        throws java.rmi.RemoteException;


    /**
     * Returns the patientId attribute.
     *
     */
    public java.math.BigDecimal getPatientId()
        throws java.rmi.RemoteException;


}
