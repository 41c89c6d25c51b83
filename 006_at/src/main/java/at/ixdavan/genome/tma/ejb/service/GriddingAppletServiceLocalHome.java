package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface. Its create overloads match the ejbCreate signatures in the same way as the
 * remote home.
 */
public interface GriddingAppletServiceLocalHome extends EJBLocalHome {
	/**
	* Creates a new instance of GriddingAppletServiceLocal
	* @param sectionimageId primary key of the section image VO
	* @param matrixWidth width of the TMA
	* @return GriddingAppletServiceLocal
	*/
	public GriddingAppletServiceLocal create(Long sectionimageId, SectionimageVO sectionimageVO, int matrixWidth)
   		throws CreateException;

  	/**
	* Creates a new instance of GriddingAppletServiceLocal
	* @param sectionimageId primary key of the section image VO
	* @return GriddingAppletServiceLocal
	*/
	public GriddingAppletServiceLocal create(Long sectionimageId)
		throws CreateException;
	
	/**
	* Creates a new instance of GriddingAppletServiceLocal
	* @return GriddingAppletServiceLocal
	*/
	public GriddingAppletServiceLocal create()
		throws CreateException;
  
  /**
   * Global JNDI name used by getLocalHome; it differs from the remote name only in its final part.
   */
  public final static String JNDI_NAME ="at.ixdavan.genome.tma.ejb.service/GriddingAppletService/LocalHome";
  
  /**
 * The comp_name of the EJB.
 */
public static final String COMP_NAME = "java:comp/env/ejb/GriddingAppletServiceLocal";
}
