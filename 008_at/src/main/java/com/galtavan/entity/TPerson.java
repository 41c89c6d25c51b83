package com.galtavan.entity;

/**
 * This is the component interface for TPerson enterprise bean.
 */

public interface TPerson extends javax.ejb.EJBObject 
{
    /**
     * Returns the personId attribute.
     *
     */
    public java.math.BigDecimal getPersonId()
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
     * Returns the lastname attribute.
     *
     */
    public java.lang.String getLastname()
        throws java.rmi.RemoteException;


    /**
     * Sets the lastname attribute.
     *
     */
    public void setLastname(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the middleInital attribute.
     *
     */
    public java.lang.String getMiddleInital()
        throws java.rmi.RemoteException;


    /**
     * Sets the middleInital attribute.
     *
     */
    public void setMiddleInital(java.lang.String value)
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
     * Returns the loginName attribute.
     *
     */
    public java.lang.String getLoginName()
        throws java.rmi.RemoteException;


    /**
     * Sets the loginName attribute.
     *
     */
    public void setLoginName(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the passwordName attribute.
     *
     */
    public java.lang.String getPasswordName()
        throws java.rmi.RemoteException;


    /**
     * Sets the passwordName attribute.
     *
     */
    public void setPasswordName(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the property attribute.
     *
     */
    public java.lang.String getProperty()
        throws java.rmi.RemoteException;


    /**
     * Sets the property attribute.
     *
     */
    public void setProperty(java.lang.String value)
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


}
