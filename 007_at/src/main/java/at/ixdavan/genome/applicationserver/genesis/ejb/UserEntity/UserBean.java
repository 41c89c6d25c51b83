/*
 * Keeps one user account, with login name, contact data, password and four job counters, as a
 * container-managed entity bean whose persistent fields are the abstract accessor pairs. Accounts
 * can be created from separate arguments, from a GenesisUserVO, or from a nine-entry Vector.
 * getAccountInformationVector writes the fields in the same index order that the Vector create
 * reads, and toValueObject wraps that vector in a GenesisUserVO.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity;

import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;

import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class UserBean implements EntityBean{


	/**
	 * Set by the container in setEntityContext and cleared in unsetEntityContext; no other method
	 * here reads it.
	 */
	EntityContext entityContext;




	public String ejbCreate(String loginname) throws CreateException{
		return null;
	}

	public void ejbPostCreate(String loginname) throws CreateException{

	}



	/**
	 * Returns null, as container-managed create methods do, because the container derives the key
	 * from the fields set here. The int counts are boxed into Integer because the persistent
	 * fields hold Integer.
	 */
	public String ejbCreate(String loginname, String name, String password, String email, String institution, int runningjobs,int jobs, int maxrunningjobs, int maxjobs) throws CreateException{
		setLoginname(loginname);
		setName(name);
		setPassword(password);
		setEmail(email);
		setInstitution(institution);
		setRunningjobs(new Integer(runningjobs));
		setJobs(new Integer(jobs));
		setMaxrunningjobs(new Integer(maxrunningjobs));
		setMaxjobs(new Integer(maxjobs));
		return null;
	}

	public void ejbPostCreate(String loginname, String name, String password, String email, String institution, int runningjobs,int jobs, int maxrunningjobs, int maxjobs) throws CreateException{

	}

	/**
	 * Copies the nine fields one by one from the value object, so a null VO fails with
	 * NullPointerException at the first getter.
	 */
	public String ejbCreate(GenesisUserVO VO) throws CreateException{
		setLoginname(VO.getLoginname());
		setName(VO.getName());
		setPassword(VO.getPassword());
		setEmail(VO.getEmail());
		setInstitution(VO.getInstitution());
		setRunningjobs(VO.getRunningjobs());
		setJobs(VO.getJobs());
		setMaxrunningjobs(VO.getMaxrunningjobs());
		setMaxjobs(VO.getMaxjobs());
		return null;
	}

	public void ejbPostCreate(GenesisUserVO VO) throws CreateException{

	}

	/**
	 * Index order is 0 login name, 1 name, 2 password, 3 email, 4 institution, 5 running jobs, 6
	 * jobs, 7 max running jobs and 8 max jobs. Entries 0 to 4 must be String and 5 to 8 Integer,
	 * or the cast throws ClassCastException. A vector with fewer than nine entries throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String ejbCreate(Vector AccountInformationVector) throws CreateException {
		setLoginname((String)AccountInformationVector.get(0));
		setName((String)AccountInformationVector.get(1));
		setPassword((String)AccountInformationVector.get(2));
		setEmail((String)AccountInformationVector.get(3));
		setInstitution((String)AccountInformationVector.get(4));
		setRunningjobs((Integer)AccountInformationVector.get(5));
		setJobs((Integer)AccountInformationVector.get(6));
		setMaxrunningjobs((Integer)AccountInformationVector.get(7));
		setMaxjobs((Integer)AccountInformationVector.get(8));
		return null;
	}

	public void ejbPostCreate(Vector AccountInformationVector) throws CreateException {

	}



	/**
	 * These abstract accessor pairs are the persistent fields, and the container supplies their
	 * bodies and storage.
	 */
	public abstract void setLoginname(String loginname);
	public abstract String getLoginname();

	public abstract void setName(String name);
	public abstract String getName();

	public abstract void setPassword(String password);
	public abstract String getPassword();

	public abstract void setEmail(String email);
	public abstract String getEmail();

	public abstract void setInstitution(String institution);
	public abstract String getInstitution();

	public abstract void setRunningjobs(Integer runningjobs);
	public abstract Integer getRunningjobs();

	public abstract void setJobs(Integer jobs);
	public abstract Integer getJobs();

	public abstract void setMaxrunningjobs(Integer maxrunningjobs);
	public abstract Integer getMaxrunningjobs();

	public abstract void setMaxjobs(Integer maxjobs);
	public abstract Integer getMaxjobs();

	/**
	 * Left empty because the container loads and stores the abstract fields itself.
	 */
	public void ejbLoad() {

	}

	public void ejbStore() {

	}

	public void ejbRemove() throws RemoveException {

	}

	public void ejbActivate() {

	}

	public void ejbPassivate() {

	}

	public void unsetEntityContext() {
		entityContext = null;
	}

	public void setEntityContext(EntityContext entityContext) {
		this.entityContext = entityContext;
	}

	public GenesisUserVO getAccountInformation() {
		return toValueObject();
	}

	public GenesisUserVO toValueObject() {
		return new GenesisUserVO(getAccountInformationVector());
	}

	/**
	 * Uses the same nine-entry order that the Vector create reads, so a vector taken from one
	 * account can create another with identical fields.
	 */
	public Vector getAccountInformationVector(){
		Vector AccountInformationVector = new Vector();
		AccountInformationVector.add(getLoginname());
		AccountInformationVector.add(getName());
		AccountInformationVector.add(getPassword());
		AccountInformationVector.add(getEmail());
		AccountInformationVector.add(getInstitution());
		AccountInformationVector.add(getRunningjobs());
		AccountInformationVector.add(getJobs());
		AccountInformationVector.add(getMaxrunningjobs());
		AccountInformationVector.add(getMaxjobs());
		return  AccountInformationVector;
	}
}
