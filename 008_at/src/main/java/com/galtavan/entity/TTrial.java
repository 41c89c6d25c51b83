package com.galtavan.entity;

/**
 * This is the component interface for TTrial enterprise bean.
 */

public interface TTrial extends javax.ejb.EJBObject 
{
    /**
     * Returns the trialId attribute.
     *
     */
    public java.math.BigDecimal getTrialId()
        throws java.rmi.RemoteException;


    /**
     * Returns the trialNr attribute.
     *
     */
    public java.math.BigDecimal getTrialNr()
        throws java.rmi.RemoteException;


    /**
     * Sets the trialNr attribute.
     *
     */
    public void setTrialNr(java.math.BigDecimal value)
        throws java.rmi.RemoteException;


    /**
     * Returns the trialName attribute.
     *
     */
    public java.lang.String getTrialName()
        throws java.rmi.RemoteException;


    /**
     * Sets the trialName attribute.
     *
     */
    public void setTrialName(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the trialDescription attribute.
     *
     */
    public java.lang.String getTrialDescription()
        throws java.rmi.RemoteException;


    /**
     * Sets the trialDescription attribute.
     *
     */
    public void setTrialDescription(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the personId attribute.
     *
     */
    public java.math.BigDecimal getPersonId()
        throws java.rmi.RemoteException;


    /**
     * Sets the personId attribute.
     *
     */
    public void setPersonId(java.math.BigDecimal value)
        throws java.rmi.RemoteException;


    /**
     * Returns the dateCreate attribute.
     *
     */
    public java.sql.Timestamp getDateCreate()
        throws java.rmi.RemoteException;


    /**
     * Sets the dateCreate attribute.
     *
     */
    public void setDateCreate(java.sql.Timestamp value)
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
     * Returns the hospitalId attribute.
     *
     */
    public java.math.BigDecimal getHospitalId()
        throws java.rmi.RemoteException;


    /**
     * Sets the hospitalId attribute.
     *
     */
    public void setHospitalId(java.math.BigDecimal value)
        throws java.rmi.RemoteException;


}
