package com.galtavan.entity;

/**
 * This is the home interface for TGafscore enterprise bean.
 */

public interface TGafscoreHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TGafscore
     */
    public com.galtavan.entity.TGafscore create(java.math.BigDecimal gafId,java.math.BigDecimal sessionId,java.lang.String scidId,java.lang.String gafScale,java.lang.String gafLevel)
        throws java.rmi.RemoteException, javax.ejb.CreateException;


    /**
     * Finds a collection of instances by sessionId for Entity Bean: TGafscore
     */
    public java.util.Collection findBySessionId(java.math.BigDecimal sessionId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
