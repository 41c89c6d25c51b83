/*
 * Local home for the User entity, keyed by login name: findByPrimaryKey takes that name, and the
 * create overloads build an entity from a login name alone, from separate fields, from a
 * GenesisUserVO or from a Vector, each able to fail with CreateException.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity;

import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface of the User entity ejb.
 */
public interface UserHome extends EJBLocalHome {
	User create(String loginname, String name, String password, String email, String institution,
			int runningjobs, int jobs, int maxrunningjobs, int maxjobs ) throws
			CreateException;

    User create(GenesisUserVO AccountInformationObject) throws CreateException;
    
    User create(Vector accountInformation) throws CreateException;	
	
	Collection findAll() throws FinderException;

	User create(String loginname) throws CreateException;
	
	User findByPrimaryKey(String loginname) throws FinderException;
}
