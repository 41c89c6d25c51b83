package com.galtavan.entity;

/**
 * This is the component interface for TPatient enterprise bean.
 */

public interface TPatient extends javax.ejb.EJBObject 
{
    /**
     * Returns the patientId attribute.
     *
     */
    public java.math.BigDecimal getPatientId()
        throws java.rmi.RemoteException;


    /**
     * Returns the title attribute.
     *
     */
    public java.lang.String getTitle()
        throws java.rmi.RemoteException;


    /**
     * Sets the title attribute.
     *
     */
    public void setTitle(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the firstname attribute.
     *
     */
    public java.lang.String getFirstname()
        throws java.rmi.RemoteException;


    /**
     * Sets the firstname attribute.
     *
     */
    public void setFirstname(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the name attribute.
     *
     */
    public java.lang.String getName()
        throws java.rmi.RemoteException;


    /**
     * Sets the name attribute.
     *
     */
    public void setName(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the middleInitial attribute.
     *
     */
    public java.lang.String getMiddleInitial()
        throws java.rmi.RemoteException;


    /**
     * Sets the middleInitial attribute.
     *
     */
    public void setMiddleInitial(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the dateOfBirth attribute.
     *
     */
    public java.sql.Timestamp getDateOfBirth()
        throws java.rmi.RemoteException;


    /**
     * Sets the dateOfBirth attribute.
     *
     */
    public void setDateOfBirth(java.sql.Timestamp value)
        throws java.rmi.RemoteException;


    /**
     * Returns the socSec attribute.
     *
     */
    public java.lang.String getSocSec()
        throws java.rmi.RemoteException;


    /**
     * Sets the socSec attribute.
     *
     */
    public void setSocSec(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the telNr1 attribute.
     *
     */
    public java.lang.String getTelNr1()
        throws java.rmi.RemoteException;


    /**
     * Sets the telNr1 attribute.
     *
     */
    public void setTelNr1(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the telNr2 attribute.
     *
     */
    public java.lang.String getTelNr2()
        throws java.rmi.RemoteException;


    /**
     * Sets the telNr2 attribute.
     *
     */
    public void setTelNr2(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the sex attribute.
     *
     */
    public java.lang.String getSex()
        throws java.rmi.RemoteException;


    /**
     * Sets the sex attribute.
     *
     */
    public void setSex(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the dateCreate attribute.
     *
     */
    public java.sql.Timestamp getDateCreate()
        throws java.rmi.RemoteException;


    /**
     * Returns the dateChange attribute.
     *
     */
    public java.sql.Timestamp getDateChange()
        throws java.rmi.RemoteException;


    /**
     * Sets the dateChange attribute.
     *
     */
    public void setDateChange(java.sql.Timestamp value)
        throws java.rmi.RemoteException;


    /**
     * Returns the eMail attribute.
     *
     */
    public java.lang.String getEMail()
        throws java.rmi.RemoteException;


    /**
     * Sets the eMail attribute.
     *
     */
    public void setEMail(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the city attribute.
     *
     */
    public java.lang.String getCity()
        throws java.rmi.RemoteException;


    /**
     * Sets the city attribute.
     *
     */
    public void setCity(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the street attribute.
     *
     */
    public java.lang.String getStreet()
        throws java.rmi.RemoteException;


    /**
     * Sets the street attribute.
     *
     */
    public void setStreet(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the zip attribute.
     *
     */
    public java.lang.String getZip()
        throws java.rmi.RemoteException;


    /**
     * Sets the zip attribute.
     *
     */
    public void setZip(java.lang.String value)
        throws java.rmi.RemoteException;


}
