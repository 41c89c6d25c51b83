/*
 * Home interface through which clients get a new remote TransformationSB by calling create(),
 * which reports failure with CreateException.
 */
package at.ixdavan.genome.marsejb.transformation;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TransformationSBHome
    extends EJBHome
{
    public TransformationSB create()
        throws CreateException, RemoteException;
}
