package server.Management.unixServer;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote interface of the session bean that keeps the Unix servers the user management serves.
 */
public interface UnixServerManager extends EJBObject
{
    /**
     * getServer gives null for an unknown name. The boolean methods report false when nothing was
     * added, changed or deleted.
     */
    public Collection getAllServers() throws RemoteException;
    public UnixServerVO getServer(String servername) throws RemoteException;
    public boolean addServer(String servername, String ip, String password, String description) throws RemoteException;
    public boolean editUnixServer(String servername, String ip, String password, String description) throws RemoteException;
    public boolean deleteServer(String servername) throws RemoteException;
}
