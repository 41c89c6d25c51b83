package com.galtavan.entity;

/**
 * This is the home interface for TOview enterprise bean.
 */

public interface TOviewHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TOview
     */
    public com.galtavan.entity.TOview create(java.math.BigDecimal oviewId,java.math.BigDecimal sessionId,java.lang.String description,java.lang.String id,java.lang.String scidId,java.lang.String scidValue,java.lang.String value)
        throws java.rmi.RemoteException, javax.ejb.CreateException;


    /**
     * Finds a collection of instances by sessionId for Entity Bean: TOview
     */
    public java.util.Collection findBySessionId(java.math.BigDecimal sessionId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
