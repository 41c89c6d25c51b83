package com.galtavan.entity;

/**
 * This is the home interface for TDiagnose enterprise bean.
 */

public interface TDiagnoseHome extends javax.ejb.EJBHome 
{

    /**
     * Creates an instance from a key for Entity Bean: TDiagnose
     */
    public com.galtavan.entity.TDiagnose create(java.math.BigDecimal diagnoseId,java.math.BigDecimal sessionId,java.lang.String name,java.lang.String value)
        throws java.rmi.RemoteException, javax.ejb.CreateException;


    /**
     * Finds a collection of instances by sessionId for Entity Bean: TDiagnose
     */
    public java.util.Collection findBySessionId(java.math.BigDecimal sessionId)
        throws javax.ejb.FinderException, java.rmi.RemoteException;


}
