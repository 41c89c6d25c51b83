package com.galtavan.entity;

/**
 * This is the component interface for THospital enterprise bean.
 */

public interface THospital extends javax.ejb.EJBObject 
{
    /**
     * Returns the hospitalId attribute.
     *
     */
    public java.math.BigDecimal getHospitalId()
        throws java.rmi.RemoteException;


    /**
     * Returns the countryId attribute.
     *
     */
    public java.lang.String getCountryId()
        throws java.rmi.RemoteException;


    /**
     * Sets the countryId attribute.
     *
     */
    public void setCountryId(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the langId attribute.
     *
     */
    public java.lang.String getLangId()
        throws java.rmi.RemoteException;


    /**
     * Sets the langId attribute.
     *
     */
    public void setLangId(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the provId attribute.
     *
     */
    public java.lang.String getProvId()
        throws java.rmi.RemoteException;


    /**
     * Sets the provId attribute.
     *
     */
    public void setProvId(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the branch attribute.
     *
     */
    public java.lang.String getBranch()
        throws java.rmi.RemoteException;


    /**
     * Sets the branch attribute.
     *
     */
    public void setBranch(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the head attribute.
     *
     */
    public java.lang.String getHead()
        throws java.rmi.RemoteException;


    /**
     * Sets the head attribute.
     *
     */
    public void setHead(java.lang.String value)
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
     * Returns the zip attribute.
     *
     */
    public java.math.BigDecimal getZip()
        throws java.rmi.RemoteException;


    /**
     * Sets the zip attribute.
     *
     */
    public void setZip(java.math.BigDecimal value)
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
     * Returns the tel attribute.
     *
     */
    public java.lang.String getTel()
        throws java.rmi.RemoteException;


    /**
     * Sets the tel attribute.
     *
     */
    public void setTel(java.lang.String value)
        throws java.rmi.RemoteException;


    /**
     * Returns the fax attribute.
     *
     */
    public java.lang.String getFax()
        throws java.rmi.RemoteException;


    /**
     * Sets the fax attribute.
     *
     */
    public void setFax(java.lang.String value)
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
     * Returns the hospitalName attribute.
     *
     */
    public java.lang.String getHospitalName()
        throws java.rmi.RemoteException;


    /**
     * Sets the hospitalName attribute.
     *
     */
    public void setHospitalName(java.lang.String value)
        throws java.rmi.RemoteException;


}
