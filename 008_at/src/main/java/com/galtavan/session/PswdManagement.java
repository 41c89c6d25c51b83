package com.galtavan.session;

/**
 * This is the remote interface for PswdManagement enterprise bean.
 */

public interface PswdManagement extends javax.ejb.EJBObject 
{
    /**
     * password comparison method.
     *
     */
    public boolean comparePswd(java.lang.String login,java.lang.String pswd)
        throws java.rmi.RemoteException;

    /**
     * password comparison method for a login of the given hospital.
     *
     */
    public boolean comparePswdHosp(java.lang.String login,java.lang.String pswd,java.lang.String hospNr)
        throws java.rmi.RemoteException;


    /**
     * Field query method.
     *
     */
    public java.lang.String getProperty()
        throws java.rmi.RemoteException;


    /**
     * Field query method.
     *
     */
    public java.lang.String getFirstName()
        throws java.rmi.RemoteException;


    /**
     * Field query method.
     *
     */
    public java.lang.String getLastName()
        throws java.rmi.RemoteException;


    /**
     * Field query method.
     *
     */
    public java.util.Vector getLogins(java.lang.String currentLog)
        throws java.rmi.RemoteException;


    /**
     * Field query method.
     *
     */
    public java.util.Vector getRegistry(java.lang.String login)
        throws java.rmi.RemoteException;


    /**
     * Field query method.
     *
     */
    public java.util.Vector getTrials(java.lang.String hospital)
        throws java.rmi.RemoteException;


    /**
     * Field query method.
     *
     */
    public java.math.BigDecimal getHospitalId()
        throws java.rmi.RemoteException;


}
