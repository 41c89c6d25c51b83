package at.ixdavan.genome.applicationserver.genesis.VO;

import java.util.Vector;

/**
 * This class is for UserVO Object. Every single User in the Genesis Web Frontend has this type of object.
 * It is saved in the Progress Entity of every Node.
 */
public class GenesisUserVO {
	/**
	 * With the login name constructor, counters start at 0 and limits at 1000, institution is
	 * "none", and name, email and password stay null.
	 */
	private String name_;

	private Integer runningjobs_ = new Integer(0);

	private String institution_ = "none";

	private Integer jobs_ = new Integer(0);

	private String loginname_;

	private String email_;

	private Integer maxjobs_ = new Integer(1000);

	private Integer maxrunningjobs_ = new Integer(1000);

	private String password_;

	/**
	 * Constructor with loginname
	 * @param name Loginname
	 */
	public GenesisUserVO(String name) {
		loginname_ = name;
	}

	/**
	 * This method is to convert the given AccountInformationData in the DatabaseEntity to an UserVO Object.
	 * Mainly for storing the User in an EJB Entity
	 * 
	 * @param AccountInformationVector
	 */
	public GenesisUserVO(Vector AccountInformationVector) {
		// Field order in the vector is fixed: 0 login name, 1 name, 2 password, 3 email, 4
		// institution, 5 running jobs, 6 jobs, 7 max running jobs, 8 max jobs. getContentVector
		// writes the same order, so both must change together. A vector with fewer than nine
		// elements throws ArrayIndexOutOfBoundsException, and an element of the wrong type throws
		// ClassCastException. Null elements are taken as they are and replace the defaults.
		this.setLoginname((String) AccountInformationVector.get(0));
		this.setName((String) AccountInformationVector.get(1));
		this.setPassword((String) AccountInformationVector.get(2));
		this.setEmail((String) AccountInformationVector.get(3));
		this.setInstitution((String) AccountInformationVector.get(4));
		this.setRunningjobs((Integer) AccountInformationVector.get(5));
		this.setJobs((Integer) AccountInformationVector.get(6));
		this.setMaxrunningjobs((Integer) AccountInformationVector.get(7));
		this.setMaxjobs((Integer) AccountInformationVector.get(8));
	}

	/**
	 * To take a vector, which was received from the remote
	 * method call and convert it into a UserVO Object
	 * for the user management.
	 * 
	 * return UserVO
	 */
	public static GenesisUserVO toUserVO(Vector data) {
		return new GenesisUserVO(data);

	}

	/**
	 * To get the User Account Information Data, which are the same which the client receives
	 * to check if a login was successfull.
	 *
	 * return AccountInformationVector
	 */
	public Vector getContentVector() {
		// Builds a new vector on every call, in the order the Vector constructor reads.
		Vector AccountInformationVector = new Vector();

		AccountInformationVector.add(this.getLoginname());
		AccountInformationVector.add(this.getName());
		AccountInformationVector.add(this.getPassword());
		AccountInformationVector.add(this.getEmail());
		AccountInformationVector.add(this.getInstitution());
		AccountInformationVector.add(this.getRunningjobs());
		AccountInformationVector.add(this.getJobs());
		AccountInformationVector.add(this.getMaxrunningjobs());
		AccountInformationVector.add(this.getMaxjobs());

		return AccountInformationVector;
	}

	public void setName(String name) {
		name_ = name;
	}

	public void setRunningjobs(Integer runningjobs) {
		runningjobs_ = runningjobs;
	}

	public void setInstitution(String institution) {
		institution_ = institution;
	}

	public void setJobs(Integer jobs) {
		jobs_ = jobs;
	}

	public void setLoginname(String loginname) {
		loginname_ = loginname;
	}

	public void setEmail(String email) {
		email_ = email;
	}

	public void setMaxjobs(Integer maxjobs) {
		maxjobs_ = maxjobs;
	}
	
	public void setPassword(String password) {
		password_ = password;
	}
	
	public void setMaxrunningjobs(Integer maxrunningjobs) {
		maxrunningjobs_ = maxrunningjobs;
	}

	public String getName() {
		return name_;
	}

	public Integer getRunningjobs() {
		return runningjobs_;
	}

	public String getInstitution() {
		return institution_;
	}


	public Integer getJobs() {
		return jobs_;
	}

	public String getLoginname() {
		return loginname_;
	}
	

	public String getEmail() {
		return email_;
	}
	

	public Integer getMaxjobs() {
		return maxjobs_;
	}
	
	public String getPassword() {
		return password_;
	}

	
	public Integer getMaxrunningjobs() {
		return maxrunningjobs_;
	}

	/**
	 * Method to get user session lenght in milliseconds.
	 * @param NumberOfDays
	 * @return
	 */
	public long dayToMilliseconds(int NumberOfDays) {
		// The cast to long comes before the multiplication, so large day counts do not overflow
		// int. For example, 30 days gives 30 * 86400000 = 2592000000, which is above
		// Integer.MAX_VALUE.
		return ((long)NumberOfDays * 24 * 60 * 60 * 1000);
	}
}
