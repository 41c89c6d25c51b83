package at.ixdavan.genome.web.forms.users;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ShowusersForm extends ActionForm
{

	/**
	 * Names the submit action chosen on the page. reset never clears it, so it keeps its last
	 * value until a request sets it again.
	 */
	private String formAction;

	/**
	 * Holds a checkbox value; reset sets it to null so that a missing parameter means the box is
	 * not ticked.
	 */
	private String excludeInactives;
	
    private String username;
    
    private String name;

	private String groupname;

	private String fullname;

	private String email;
	
	private String pictureUrl;
	
	/**
	 * Dates are kept as plain strings and are not parsed or checked in this form.
	 */
	private String beginDate;
	
	private String expireDate;

	private String withTemplate;

    private String institut;
    
    private String lastLogin;
    
    private String lastLoginRealm;
    
    private String loginShell;
    
    private String homeDirectory;
    
    private String sambagroupname;
    
    private String uid;
    
    private String windowsDomain;
    
    private String logonScript;
    
    private String profilePath;
    
    private String windowsHomeDir;
    
    private String dirDrive;
    
    private String userSid;
	    
    /**
     * The show* fields, together with activeApps, inactiveApps, membersOfGroup, instituts,
     * lastLoginDate, lastLoginRealm and accStatus, act as checkbox flags: "on" when ticked, null
     * when not.
     */
    private String showWindowsDomain;
    
    private String showLoginScript;
    
    private String showProfilePath;
    
    private String showWindowsHomeDir;
    
    private String showUserSid;
    
    private String showDirDrive;
    
    private String showAppAuthStatus;
    
    private String showLdapAuthStatus;
    
    private String showLoginShell;
    
    private String showUid;
    
    private String showHomeDiretory;
    
    private String showSambaGroupname;

    private String showFullname;
    
    private String lastLoginDate;
    
    private String lastRealm;
    
    private String showEmail;
    
    private String membersOfGroup;
    
    private String activeApps;
    
    /**
     * Not the same as institut: instituts is a display flag set by setAll and setDefault, while
     * institut holds a value.
     */
    private String instituts;
    
    private String inactiveApps;
    
    private String showStartDate;
    
    private String showExpireDate;
    
    private String accStatus;
    
    /**
     * Cleared to "" by reset, so a request without this parameter leaves it empty rather than
     * reusing the previous entry.
     */
    private String institutToAdd;
        
    public String getWithTemplate()
    {
        return withTemplate;
    }
    
    public void setWithTemplate( String withTemplate )
    {
        this.withTemplate = withTemplate;
    }

    /**
     * Struts calls this before copying request parameters into the form, so every field cleared
     * here starts empty unless the request supplies it. The show flags, formAction, uid and the
     * other fields not listed keep their previous values until a request, setAll or setDefault
     * overwrites them.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        username = "";

		fullname = "";

		name = "";

		groupname = "";

		email = "";
		
		pictureUrl = "";
		
		beginDate = "";
		
		expireDate = "" ;
		
		withTemplate = "";
		
		windowsDomain = "";
		
		logonScript = "";
		
		profilePath = "";
		
		windowsHomeDir = "";
		
		dirDrive = "";
				
		userSid = "";
		
		institutToAdd = "";
		
		// A checkbox that is not ticked sends no parameter at all. Setting this to null rather
		// than "" means an unticked box reads as null after population, and a ticked one as its
		// submitted value.
		excludeInactives = null;
		
    }
    
	/**
	 * Returning null tells Struts there are no errors, so population always proceeds to the action
	 * without any field checks here.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		return null;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return Returns the username.
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * @param username The username to set.
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

    public String getFullname()
    {
        return fullname;
    }
    
    /**
     * The parameter is named fullName, but the bean property is still fullname, as derived from
     * this setter's name.
     */
    public void setFullname( String fullName )
    {
        this.fullname = fullName;
    }
    
    public String getEmail()
    {
        return email;
    }
    
    public void setEmail( String email )
    {
        this.email = email;
    }
    
	public String getPictureUrl()
	{
		return pictureUrl;
	}
	
	public void setPictureUrl( String pictureUrl )
	{
		this.pictureUrl = pictureUrl;
	}
	
	public String getBeginDate()
	{
		return beginDate;
	}
	
	public void setBeginDate( String beginDate )
	{
		this.beginDate = beginDate;
	}
	
	public String getExpireDate()
	{
		return expireDate;
	}
	
	/**
	 * The bean property is expireDate; the parameter name endDate has no effect on binding.
	 */
	public void setExpireDate( String endDate )
	{
		this.expireDate = endDate;
	}
	
    public String getLastLogin()
    {
        return lastLogin;
    }
    
    public String getLastLoginRealm()
    {
        return lastLoginRealm;
    }
    
    public void setLastLogin( String lastLogin )
    {
        this.lastLogin = lastLogin;
    }
    
    public void setLastLoginRealm( String lastLoginRealm )
    {
        this.lastLoginRealm = lastLoginRealm;
    }

    /**
     * Like the other show fields, this property is driven by setAll and setDefault and is not
     * cleared by reset.
     */
    public String getInactiveApps() {
		return inactiveApps;
	}

	public void setInactiveApps(String inactiveApps) {
		this.inactiveApps = inactiveApps;
	}

	public String getLastRealm() {
		return lastRealm;
	}

	public String getMembersOfGroup() {
		return membersOfGroup;
	}

	public void setLastRealm(String lastRealm) {
		this.lastRealm = lastRealm;
	}

	public void setMembersOfGroup(String membersOfGroup) {
		this.membersOfGroup = membersOfGroup;
	}

	public String getLastLoginDate() {
		return lastLoginDate;
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public String getShowFullname() {
		return showFullname;
	}

	public void setShowFullname(String showFullname) {
		this.showFullname = showFullname;
	}

	public String getActiveApps() {
		return activeApps;
	}

	public void setActiveApps(String activeApps) {
		this.activeApps = activeApps;
	}

	public String getShowEmail() {
		return showEmail;
	}

	public void setShowEmail(String showEmail) {
		this.showEmail = showEmail;
	}

	/**
	 * @return the showExpireDate
	 */
	public String getShowExpireDate() {
		return showExpireDate;
	}

	/**
	 * @param showExpireDate the showExpireDate to set
	 */
	public void setShowExpireDate(String showExpireDate) {
		this.showExpireDate = showExpireDate;
	}

	/**
	 * @return the showStartDate
	 */
	public String getShowStartDate() {
		return showStartDate;
	}

	/**
	 * @param showStartDate the showStartDate to set
	 */
	public void setShowStartDate(String showStartDate) {
		this.showStartDate = showStartDate;
	}

	/**
	 * @return the institut
	 */
	public String getInstitut() {
		return institut;
	}

	/**
	 * @param institut the institut to set
	 */
	public void setInstitut(String institut) {
		this.institut = institut;
	}

	/**
	 * @return the instituts
	 */
	public String getInstituts() {
		return instituts;
	}

	/**
	 * @param instituts the instituts to set
	 */
	public void setInstituts(String instituts) {
		this.instituts = instituts;
	}

	/**
	 * @return the groupname
	 */
	public String getGroupname() {
		return groupname;
	}

	/**
	 * @return the homeDirectory
	 */
	public String getHomeDirectory() {
		return homeDirectory;
	}

	/**
	 * @param groupname the groupname to set
	 */
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	/**
	 * @param homeDirectory the homeDirectory to set
	 */
	public void setHomeDirectory(String homeDirectory) {
		this.homeDirectory = homeDirectory;
	}

	/**
	 * @return the loginShell
	 */
	public String getLoginShell() {
		return loginShell;
	}

	/**
	 * @param loginShell the loginShell to set
	 */
	public void setLoginShell(String loginShell) {
		this.loginShell = loginShell;
	}

	/**
	 * @return the sambagroupname
	 */
	public String getSambagroupname() {
		return sambagroupname;
	}

	/**
	 * @param sambagroupname the sambagroupname to set
	 */
	public void setSambagroupname(String sambagroupname) {
		this.sambagroupname = sambagroupname;
	}

	/**
	 * @return the showHomeDiretory
	 */
	public String getShowHomeDiretory() {
		return showHomeDiretory;
	}

	/**
	 * @return the showLoginShell
	 */
	public String getShowLoginShell() {
		return showLoginShell;
	}

	/**
	 * @return the showSambaGroupname
	 */
	public String getShowSambaGroupname() {
		return showSambaGroupname;
	}

	/**
	 * @param showHomeDiretory the showHomeDiretory to set
	 */
	public void setShowHomeDiretory(String showHomeDiretory) {
		this.showHomeDiretory = showHomeDiretory;
	}

	/**
	 * @param showLoginShell the showLoginShell to set
	 */
	public void setShowLoginShell(String showLoginShell) {
		this.showLoginShell = showLoginShell;
	}

	/**
	 * @param showSambaGroupname the showSambaGroupname to set
	 */
	public void setShowSambaGroupname(String showSambaGroupname) {
		this.showSambaGroupname = showSambaGroupname;
	}

	/**
	 * @return the showUid
	 */
	public String getShowUid() {
		return showUid;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @param showUid the showUid to set
	 */
	public void setShowUid(String showUid) {
		this.showUid = showUid;
	}

	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @return the dirDrive
	 */
	public String getDirDrive() {
		return dirDrive;
	}

	/**
	 * @param dirDrive the dirDrive to set
	 */
	public void setDirDrive(String dirDrive) {
		this.dirDrive = dirDrive;
	}

	/**
	 * @return the windowsDomain
	 */
	public String getWindowsDomain() {
		return windowsDomain;
	}

	/**
	 * @return the windowsHomeDir
	 */
	public String getWindowsHomeDir() {
		return windowsHomeDir;
	}

	/**
	 * @param windowsDomain the windowsDomain to set
	 */
	public void setWindowsDomain(String windowsDomain) {
		this.windowsDomain = windowsDomain;
	}

	/**
	 * @param windowsHomeDir the windowsHomeDir to set
	 */
	public void setWindowsHomeDir(String windowsHomeDir) {
		this.windowsHomeDir = windowsHomeDir;
	}

	/**
	 * @return the showWindowsDomain
	 */
	public String getShowWindowsDomain() {
		return showWindowsDomain;
	}

	/**
	 * @return the showWindowsHomeDir
	 */
	public String getShowWindowsHomeDir() {
		return showWindowsHomeDir;
	}

	/**
	 * @param showWindowsDomain the showWindowsDomain to set
	 */
	public void setShowWindowsDomain(String showWindowsDomain) {
		this.showWindowsDomain = showWindowsDomain;
	}

	/**
	 * @param showWindowsHomeDir the showWindowsHomeDir to set
	 */
	public void setShowWindowsHomeDir(String showWindowsHomeDir) {
		this.showWindowsHomeDir = showWindowsHomeDir;
	}

	/**
	 * @return the showUserSid
	 */
	public String getShowUserSid() {
		return showUserSid;
	}

	/**
	 * @param showUserSid the showUserSid to set
	 */
	public void setShowUserSid(String showUserSid) {
		this.showUserSid = showUserSid;
	}

	/**
	 * @return the showDirDrive
	 */
	public String getShowDirDrive() {
		return showDirDrive;
	}

	/**
	 * @param showDirDrive the showDirDrive to set
	 */
	public void setShowDirDrive(String showDirDrive) {
		this.showDirDrive = showDirDrive;
	}

	/**
	 * @return the showLoginScript
	 */
	public String getShowLoginScript() {
		return showLoginScript;
	}

	/**
	 * @param showLoginScript the showLoginScript to set
	 */
	public void setShowLoginScript(String showLoginScript) {
		this.showLoginScript = showLoginScript;
	}

	/**
	 * @param showProfilePath the showProfilePath to set
	 */
	public void setShowProfilePath(String showProfilePath) {
		this.showProfilePath = showProfilePath;
	}

	/**
	 * @return the showProfilePath
	 */
	public String getShowProfilePath() {
		return showProfilePath;
	}

	/**
	 * @return the profilePath
	 */
	public String getProfilePath() {
		return profilePath;
	}

	/**
	 * @param profilePath the profilePath to set
	 */
	public void setProfilePath(String profilePath) {
		this.profilePath = profilePath;
	}

	/**
	 * @param logonScript the logonScript to set
	 */
	public void setLogonScript(String logonScript) {
		this.logonScript = logonScript;
	}

	/**
	 * @return the logonscript
	 */
	public String getLogonScript() {
		return logonScript;
	}

	/**
	 * @return the showAppAuthStatus
	 */
	public String getAppAuthStatus() {
		return showAppAuthStatus;
	}

	/**
	 * @param showAppAuthStatus the showAppAuthStatus to set
	 */
	public void setAppAuthStatus(String showAppAuthStatus) {
		this.showAppAuthStatus = showAppAuthStatus;
	}

	/**
	 * @return the showLdapAuthStatus
	 */
	public String getLdapAuthStatus() {
		return showLdapAuthStatus;
	}

	/**
	 * @param showLdapAuthStatus the showLdapAuthStatus to set
	 */
	public void setLdapAuthStatus(String showLdapAuthStatus) {
		this.showLdapAuthStatus = showLdapAuthStatus;
	}

	/**
	 * @return the formAction
	 */
	public String getFormAction() {
		return formAction;
	}

	/**
	 * @param formAction the formAction to set
	 */
	public void setFormAction(String formAction) {
		this.formAction = formAction;
	}

	/**
	 * @return the userSid
	 */
	public String getUserSid() {
		return userSid;
	}

	/**
	 * @param userSid the userSid to set
	 */
	public void setUserSid(String userSid) {
		this.userSid = userSid;
	}
	
	/**
	 * Turns on every display flag in one step. "on" is the value a browser submits for a ticked
	 * checkbox that has no value attribute, so the page shows these boxes as ticked. A flag left
	 * null counts as off.
	 */
	public void setAll(){
		this.activeApps="on";
		this.inactiveApps="on";
		this.membersOfGroup="on";
		this.showFullname="on";
		this.showEmail="on";
		// The field showAppAuthStatus is reached through getAppAuthStatus and setAppAuthStatus, so
		// the bean property name is appAuthStatus, not showAppAuthStatus.
		this.showAppAuthStatus="on";
		// Like the line above, showLdapAuthStatus is exposed as the bean property ldapAuthStatus.
		this.showLdapAuthStatus="on";
		// lastLoginDate and lastLoginRealm are plain display flags in these two methods, unlike
		// lastLogin, which holds data.
		this.lastLoginDate="on";
		this.lastLoginRealm="on";
		this.showExpireDate="on";
		this.showStartDate="on";
		this.instituts="on";
		this.showHomeDiretory="on";
		this.showHomeDiretory="on";
		this.showUid="on";
		this.showSambaGroupname="on";
		this.showLoginShell="on";
		this.showWindowsDomain="on";
		this.showLoginScript="on";
		this.showProfilePath="on";
		this.showWindowsHomeDir="on";
		this.showUserSid="on";
		this.showDirDrive="on";
		this.lastLoginRealm="on";
		// accStatus is switched on here and in setDefault, so both presets show it.
		this.accStatus="on";
	}
	
    
    /**
     * Default column set: only full name, application auth status, LDAP auth status and account
     * status are "on"; every other flag is cleared to null. Unlike reset, this touches only the
     * display flags and leaves the user data fields as they are.
     */
    public void setDefault(){
		this.activeApps= null;
		this.inactiveApps=null;
		this.membersOfGroup=null;
		// Of the user data columns, only the full name stays visible by default.
		this.showFullname="on";
		this.showEmail=null;
		this.showAppAuthStatus="on";
		this.showLdapAuthStatus="on";
		this.lastLoginDate=null;
		this.lastLoginRealm=null;
		this.showExpireDate=null;
		this.showStartDate=null;
		this.instituts=null;
		this.showHomeDiretory=null;
		this.showHomeDiretory=null;
		this.showUid=null;
		this.showSambaGroupname=null;
		this.showLoginShell=null;
		this.showWindowsDomain=null;
		this.showLoginScript=null;
		this.showProfilePath=null;
		this.showWindowsHomeDir=null;
		this.showUserSid=null;
		this.showDirDrive=null;
		this.lastLoginRealm=null;
		this.accStatus="on";
    }

	public String getAccStatus() {
		return accStatus;
	}

	public void setAccStatus(String accStatus) {
		this.accStatus = accStatus;
	}

	public String getInstitutToAdd() {
		return institutToAdd;
	}

	public void setInstitutToAdd(String institutToAdd) {
		this.institutToAdd = institutToAdd;
	}

	public String getExcludeInactives() {
		return excludeInactives;
	}

	/**
	 * Any non-null value counts as ticked for a checkbox field. reset sets this back to null
	 * before each population.
	 */
	public void setExcludeInactives(String excludeInactives) {
		this.excludeInactives = excludeInactives;
	}

}
