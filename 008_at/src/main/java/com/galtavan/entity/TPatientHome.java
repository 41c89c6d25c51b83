package com.galtavan.entity;

/**
 * This is the home interface for TPatient enterprise bean.
 */

public interface TPatientHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TPatient
     */
    public com.galtavan.entity.TPatient create(java.math.BigDecimal patientId,java.math.BigDecimal personId,java.lang.String title,java.lang.String firstname,java.lang.String name,java.lang.String middleInitial,java.sql.Timestamp dateOfBirth,java.lang.String socSec,java.lang.String telNr1,java.lang.String telNr2,java.lang.String sex,java.sql.Timestamp dateCreate,java.sql.Timestamp dateChange,java.lang.String eMail,java.lang.String city,java.lang.String street,java.lang.String zip)
        throws java.rmi.RemoteException, javax.ejb.CreateException;


    /**
     * Finds an instance using a key for Entity Bean: TPatient
     */
    public com.galtavan.entity.TPatient findByPrimaryKey(java.math.BigDecimal patientId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


    /**
     * Finds an instance by firstname, name, dateOfBirth, zip for Entity Bean: TPatient
     */
    public com.galtavan.entity.TPatient findByXMLEntries(java.lang.String firstname,java.lang.String name,java.sql.Timestamp dateOfBirth,java.lang.String zip)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
