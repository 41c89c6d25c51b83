package at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity;

import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;

import java.util.Vector;

import javax.ejb.EJBLocalObject;

/**
 * LocalInterface of the User Entity
 */
public interface User extends EJBLocalObject {

	/**
	 * To get the User Account Information Data, which are the same which the client receives
	 * to check if a login was successfull.
	 * 
	 * return AccountInformationVector
	 */
	Vector getAccountInformationVector();

    /**
     * To get the UserVO Object.
     * 
     * return UserVO
     */
    GenesisUserVO getAccountInformation();
	
	/**
	 * These accessors mirror the fields of GenesisUserVO and the positions of the account
	 * information vector. The interface is local, so callers have to run in the same server as the
	 * entity.
	 */
	void setName(java.lang.String name);

	java.lang.String getName();

	void setRunningjobs(java.lang.Integer runningjobs);
	
	java.lang.Integer getRunningjobs();

	void setInstitution(java.lang.String institution);

	java.lang.String getInstitution();
	
	void setJobs(java.lang.Integer jobs);
	
	java.lang.Integer getJobs();

	void setLoginname(java.lang.String loginname);
	
	java.lang.String getLoginname();

	void setEmail(java.lang.String email);
	
	java.lang.String getEmail();
	
	void setMaxjobs(java.lang.Integer maxjobs);
	
	java.lang.Integer getMaxjobs();
	
	void setPassword(java.lang.String password);
	
	java.lang.String getPassword();

	void setMaxrunningjobs(java.lang.Integer maxrunningjobs);

	java.lang.Integer getMaxrunningjobs();
}
