package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ResultVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local interface for ResultLocalHome.
 */
public interface ResultLocalHome extends EJBLocalHome 
{
	/**
	 * Name under the component's environment naming context; the Util class uses the global
	 * JNDI_NAME instead.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/ResultLocal";
	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Result/LocalHome";
					
 	/**
 	 * Throws FinderException when no Result has this key.
 	 */
 	public Result findByPrimaryKey(java.lang.Long id) throws FinderException;
		
	/**
 	 * Creates a new Result with the given input.
 	 * 
 	 * @param name The name of the result
 	 * @param displayname The value of the result
 	 */
	public Result create(
						java.lang.String name, 
						java.lang.String displayname
	) throws CreateException;

	/**
 	 * Creates a new Result with the given input.
 	 * 
 	 * @param data = ResultVO volatile value-object
 	 */
	public Result create(ResultVO data) throws CreateException;

	/**
	 * Finds all Entity-Objects
	 */
	public Collection findAll() throws FinderException;
	}
