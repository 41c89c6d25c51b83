package com.galtavan.entity;

/**
 * This is the home interface for TEscid enterprise bean.
 */

public interface TEscidHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TEscid
     */
    public com.galtavan.entity.TEscid create(java.math.BigDecimal escidId,java.math.BigDecimal sessionId,java.lang.String type,java.lang.String answer)
        throws java.rmi.RemoteException, javax.ejb.CreateException;


    /**
     * Finds a collection of instances by sessionId for Entity Bean: TEscid
     */
    public java.util.Collection findBySessionId(java.math.BigDecimal sessionId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
