/*
 * Remote business interface of the provider session bean, whose methods ProviderSBBean provides
 * with matching signatures. Every method also declares RemoteException for transport failures.
 * addProvider reports a duplicate name as EJBCreateException, and getProvider is overloaded by id
 * and by name, with the name form matching case-insensitively.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * This class is the interface to the Remote-SessionBean Provider
 *
 */
public interface ProviderSB
    extends EJBObject {

    public ProviderVO addProvider (ProviderVO vo)
      throws UniqueException, ForeignKeyException, EJBCreateException,
             RemoteException;

    public ProviderVO getProvider (Long id)
      throws EJBFinderException, RemoteException;

    public Collection getAllProviders()
      throws EJBFinderException, RemoteException;

    public ProviderVO editProvider (ProviderVO vo)
      throws EJBFinderException, RemoteException;

    public ProviderVO getProvider (String name)
      throws EJBFinderException, RemoteException;

}
