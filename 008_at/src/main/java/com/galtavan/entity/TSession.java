package com.galtavan.entity;

/**
 * This is the component interface for TSession enterprise bean.
 */

public interface TSession extends javax.ejb.EJBObject 
{
    /**
     * Returns the sessionId attribute.
     *
     */
    public java.math.BigDecimal getSessionId()
        throws java.rmi.RemoteException;


    /**
     * Returns the versionId attribute.
     *
     */
    public java.math.BigDecimal getVersionId()
        throws java.rmi.RemoteException;


    /**
     * Sets the versionId attribute.
     *
     */
    public void setVersionId(java.math.BigDecimal value)
        throws java.rmi.RemoteException;


    /**
     * Returns the uniqueHNr attribute.
     *
     */
    public java.math.BigDecimal getUniqueHNr()
        throws java.rmi.RemoteException;


    /**
     * Sets the uniqueHNr attribute.
     *
     */
    public void setUniqueHNr(java.math.BigDecimal value)
        throws java.rmi.RemoteException;


    /**
     * Returns the trialId attribute.
     *
     */
    public java.math.BigDecimal getTrialId()
        throws java.rmi.RemoteException;


    /**
     * Sets the trialId attribute.
     *
     */
    public void setTrialId(java.math.BigDecimal value)
        throws java.rmi.RemoteException;


    /**
     * Returns the scidSessionNr attribute.
     *
     */
    public java.math.BigDecimal getScidSessionNr()
        throws java.rmi.RemoteException;


    /**
     * Sets the scidSessionNr attribute.
     *
     */
    public void setScidSessionNr(java.math.BigDecimal value)
        throws java.rmi.RemoteException;


    /**
     * Returns the doc attribute.
     *
     */
    public java.math.BigDecimal getDoc()
        throws java.rmi.RemoteException;


    /**
     * Sets the doc attribute.
     *
     */
    public void setDoc(java.math.BigDecimal value)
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
     * Returns the clinicalComment attribute.
     *
     */
    public java.lang.String getClinicalComment()
        throws java.rmi.RemoteException;


    /**
     * Sets the clinicalComment attribute.
     *
     */
    public void setClinicalComment(java.lang.String value)
        throws java.rmi.RemoteException;


}
