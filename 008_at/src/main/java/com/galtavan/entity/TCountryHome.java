package com.galtavan.entity;

/**
 * This is the home interface for TCountry enterprise bean.
 */

public interface TCountryHome extends javax.ejb.EJBHome 
{

    /**
     * Finds an instance using a key for Entity Bean: TCountry
     */
    public com.galtavan.entity.TCountry findByPrimaryKey(java.lang.String countryId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
