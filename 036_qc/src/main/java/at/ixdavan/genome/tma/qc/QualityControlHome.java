package at.ixdavan.genome.tma.qc;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for QualityControl.
 */
public interface QualityControlHome extends EJBHome
{
  /**
   * Methode zur Erzeugung des Bean-Objekts eines QualityControl QualityControlBeans
   */
  QualityControl create() throws CreateException, RemoteException;
}
