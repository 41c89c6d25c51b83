/*
 * Remote EJB home: create() returns a new ImageAcquisitionSB reference, or throws CreateException.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ImageAcquisitionSBHome extends EJBHome
{
  public ImageAcquisitionSB create() throws CreateException, RemoteException;
}
