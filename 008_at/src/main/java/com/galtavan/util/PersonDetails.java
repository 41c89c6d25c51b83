package com.galtavan.util;

import java.math.BigDecimal;

/**
 * This does not extend Hospital. It carries its own hospitalId and hospitalName next to the person
 * fields. Dates are plain Strings.
 */
public interface PersonDetails {
	
	/** 
	 * Get the title
	 */
	public String getTitle();
	/** 
	 * Set the title
	 */
	public void setTitle(String title);
	/** 
	 * Get the first name
	 */
	public String getFirstName();
	/** 
	 * Set the first name
	 */
	public void setFirstName(String firstName);
	/** 
	 * Get the last name
	 */
	public String getLastName();
	/** 
	 * Set the last name
	 */
	public void setLastName(String lastName);
	/** 
	 * Get the middle initial
	 */
	public String getMiddleInitial();
	/** 
	 * Set the middle initial
	 */
	public void setMiddleInitial(String middleInitial);
	/** 
	 * Get the telephone number 1
	 */
	public String getTel1();
	/** 
	 * Set the telephone number 1
	 */
	public void setTel1(String tel1);
	/** 
	 * Get the telephone number 2
	 */
	public String getTel2();
	/** 
	 * Set the telephone number 2
	 */
	public void setTel2(String tel2);
	/** 
	 * Get the email address
	 */
	public String getEmail();
	/** 
	 * Set the email address
	 */
	public void setEmail(String email);
	/** 
	 * Get the login
	 */
	public String getLogin();
	/** 
	 * Set the login
	 */
	public void setLogin(String login);
	/** 
	 * Get the password
	 */
	public String getPswd();
	/** 
	 * Set the password
	 */
	public void setPswd(String pswd);
	/** 
	 * Get the property
	 */
	public String getProperty();
	/** 
	 * Set the property
	 */
	public void setProperty(String property);
	/** 
	 * Get the hospitalId
	 */
	public BigDecimal getHospitalId();
	/** 
	 * Set the hospitalId
	 */
	public void setHospitalId(BigDecimal hospitalId);
	/** 
	 * Get the PersonId
	 */
	public BigDecimal getPersonId();
	/** 
	 * Set the PersonId
	 */
	public void setPersionId(BigDecimal personId);
	/** 
	 * Get the creation date
	 */
	public String getDateCreate();
	/** 
	 * Set the creation date
	 */
	public void setDateCreate(String dateCreate);
	/** 
	 * Get the date of last change
	 */
	public String getDateChange();
	/** 
	 * Set the date of last change
	 */
	public void setDateChange(String dateChange);
	/** 
	 * Get the name of the hostpital
	 */
	public String getHospitalName();
	/** 
	 * Set the name of the hostpital
	 */
	public void setHospitalName(String hospitalName);

}
