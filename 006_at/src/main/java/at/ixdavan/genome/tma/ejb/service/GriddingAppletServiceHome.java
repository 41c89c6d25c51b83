package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface. Each create overload pairs with the ejbCreate method that takes the same
 * arguments.
 */
public interface GriddingAppletServiceHome extends EJBHome {
	/**
	* Creates a new instance of GriddingAppletService
	* @param sectionimageId primary key of the section image VO
	* @param matrixWidth width of the TMA
	* @return GriddingAppletService
	*/
	public GriddingAppletService create (Long sectionimageId, SectionimageVO sectionimageVO,
	                                        int matrixWidth)
  		throws CreateException, RemoteException;

  	/**
	* Creates a new instance of GriddingAppletService
	* @param sectionimageId primary key of the section image VO
	* @return GriddingAppletService
	*/
	public GriddingAppletService create (Long sectionimageId)
		throws CreateException, RemoteException;
	
	public GriddingAppletService create ()
		throws CreateException, RemoteException;
  
  /**
   * Global JNDI name that GriddingAppletServiceUtil looks up to find the remote home.
   */
  public final static String JNDI_NAME ="at.ixdavan.genome.tma.ejb.service/GriddingAppletService/Home";
  
/**
 * The comp_name of the EJB.
 */
public static final String COMP_NAME = "java:comp/env/ejb/GriddingAppletService";
}
