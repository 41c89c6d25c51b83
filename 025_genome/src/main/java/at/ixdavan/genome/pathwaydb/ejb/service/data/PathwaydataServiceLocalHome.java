/*
 * Local home of the pathway data service; create() hands out a local reference to it.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

public interface PathwaydataServiceLocalHome extends javax.ejb.EJBLocalHome 
{
	public final static String COMP_NAME="java:comp/env/ejb/PathwaydataServiceLocal";
	/**
	 * PathwaydataServiceUtil.getLocalHome looks up this name.
	 */
	public final static String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.data/PathwaydataService/LocalHome";

	public at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceLocal create()
		throws javax.ejb.CreateException;

}
