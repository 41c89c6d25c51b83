/*
 * Holds one subject's demographic and interview fields as plain strings, alongside the generic
 * overview rows inherited from Overviews. Each getter returns what its paired setter last stored,
 * or null before any set. The sex flags are the exception: male is false by default, so isFemale
 * reports true until setMale(true) is called.
 */
package at.ixdavan.genome.scid.model;

/**
 * 
 * Data Model for Demographic Data - Subject Text fields
 *   	
 */
public class DemographicDataModel extends Overviews 
{
	//Designated fields for demographic data
	private String interviewDate;
	private String studyNr;
	private String studyName;
	private String title;
	private String firstname;
	private String lastname;
	/**
	 * The full name is stored on its own and is never built from the first and last name fields.
	 */
	private String subjectfullname;
	/**
	 * Backs both getSubjectMiddleName and setSubjectMiddleName.
	 */
	private String initials;
	private String sex;
	/**
	 * The sex string and this flag are set independently; setSex never changes male, and isFemale
	 * is simply its negation.
	 */
	private boolean male;
	private String work;
	private String city;
	private String home;
	private String street;
	private String zip;	
	private String hospitalNr;
	private String ssn;
	private String mail;
	/**
	 * Dates are kept as raw text; nothing here parses or checks their format.
	 */
	private String dob;
    /**
     * Login and interviewer name are read and written through getLogin/setLogin and
     * getInterviewerName/setInterviewerName.
     */
    private String selectedLogin;
    private String selectedInterviewerName;
    
    //Getter 

	public String getSubjectTitle()      {	return title; }
	public String getSubjectFullName()   {	return subjectfullname; }
	public String getSubjectFirstName()  {	return firstname; }
	public String getSubjectMiddleName() {	return initials; }
	public String getSubjectLastName()   {	return lastname; }
	public String getHospitalNr()        {	return hospitalNr; }
	public String getDateOfBirth()       {	return dob; }
	public String getDateOfInterview()   {  return interviewDate; }
	public boolean isMale()              {	return male;  }
	public String getSex()               {  return sex; }
	public boolean isFemale()            {	return !male; }
	public String getTelNrWork()         {	return work; }
	public String getTelNrHome()         {	return home; }
	public String getSocSecNr()          { return ssn; }
	public String getCity()              {	return city; }
	public String getStreet()            {	return street; }
	public String getZip()               {	return zip; }
	public String getMail()              {	return mail; }
	public String getLogin()             {  return selectedLogin; } 
	public String getInterviewerName()   {  return selectedInterviewerName; } 
	public String getStudyName()         {  return studyName; }
	
	//Setter
	public void setSubjectTitle(String text)      {	title = text; }
	public void setSubjectFullName(String text)   {	subjectfullname = text; }
	public void setSubjectFirstName(String text)  {	firstname = text; }
	public void setSubjectMiddleName(String text) {	initials = text; }
	public void setSubjectLastName(String text)   {	lastname = text; }
	public void setHospitalNr(String text)        {	hospitalNr = text; }
	public void setDateOfBirth(String text)       {	dob = text; }
	public void setDateOfInterview(String text)   {  interviewDate = text; }
	public void setMale(boolean male)             {	this.male = male;  }
	public void setSex(String text)               {  sex = text; }
	public void setTelNrHome(String text)         {	home = text; }
	public void setTelNrWork(String text)         {	work = text; }
	public void setSocSecNr(String text)          { ssn = text; }
	public void setCity(String text)              {	city = text; }
	public void setStreet(String text)            {	street = text; }
	public void setZip(String text)               {	zip = text; }
	public void setMail(String text)              {	mail = text; }
	public void setLogin(String text)             {  selectedLogin = text; } 
	public void setInterviewerName(String text)   {  selectedInterviewerName = text; } 
	public void setStudyName(String text)         {  studyName = text; }

	
}
