/*
 * Remote EJB interface that clients use to start a calculation job, follow its progress or stop it
 * by the job ID that is returned, fetch a server message, and load or delete saved SOM, KMC, HCL
 * and SVM results. For HCL results, two flags choose gene data, sample data or both.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.Progress;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface Progress extends EJBObject
{
    public void testMessage() throws java.rmi.RemoteException;
    public String startCalculation( java.util.Vector JobVector ) throws java.rmi.RemoteException;
    public void setStop(String ID) throws java.rmi.RemoteException;
    public Vector loadSavedSOMResult(String JOBID) throws RemoteException;
    public Vector loadSavedKMCResult(String JOBID) throws RemoteException;
    public Vector loadSavedHCLResult(boolean usegene, boolean usesam, String JOBID) throws RemoteException;
    public Vector getJobProgress(String ID) throws RemoteException;
    public String getServerMessage() throws RemoteException;
    public void deleteSOMResult(String JOBID) throws RemoteException;
    public void deleteKMCResult(String JOBID) throws RemoteException;
    public void deleteHCLResult(boolean usegene, boolean usesam, String JOBID) throws RemoteException;
    public void deleteSVMResult(String JOBID) throws RemoteException;
    public Vector loadSavedSVMResult(String JOBID) throws RemoteException;
}
