/*
 * Serializable holder for per-user Samba and Windows account settings. The constructor fills all
 * thirteen fields. Seven of them have setters, while enabled, sidBase, serverName, domainName, uId
 * and userSID stay fixed after construction. The profile-path and Windows-home-dir getters
 * substitute the server name for a placeholder and store the result back into the field.
 */
package server.Management.samba.vo;

import java.io.Serializable;

public class SambaParameters implements Serializable
{
	private boolean enabled;
	private String sidBase;
	private String serverName;
	private String sambaHomeDir;
	private String windowsHomeDir;
	private String profilePath;
	private String dirDrive;
	private String domainName;
	private String loginShell;
	private Long uId;
	private String userSID;
	private String projectPath;
	private String logonScript;
	
	/**
	 * The argument order differs from the field order: dirDrive follows serverName, and
	 * logonScript precedes userSID. Since most arguments are Strings, a misordered call compiles
	 * silently.
	 */
	public SambaParameters(	Long uId, boolean enabled, String sidBase, String serverName, 
							String dirDrive, String sambaHomeDir, String windowsHomeDir, 
							String profilePath, String domainName, String loginShell,
							String logonScript, String userSID, String projectPath)
	{
		this.uId=uId;
		this.enabled=enabled;
		this.sidBase=sidBase;
		this.serverName=serverName;
		this.sambaHomeDir=sambaHomeDir;
		this.windowsHomeDir=windowsHomeDir;
		this.profilePath=profilePath;
		this.domainName=domainName;
		this.loginShell=loginShell;
		this.logonScript=logonScript;
		this.userSID = userSID;
		this.dirDrive = dirDrive;
		this.projectPath =  projectPath;
	}
	
	public String getDirDrive()
	{
		return dirDrive;
	}
	
	public String getDomainName()
	{
		return domainName;
	}
	
	public String getLoginShell()
	{
		return loginShell;
	}
	
	public String getProfilePath()
	{
		// The regex matches the literal text "$server" at every occurrence; for example,
		// "/$server/profiles" with serverName "fs1" becomes "/fs1/profiles". Because the result is
		// written back, later calls find no placeholder and return the same value until
		// setProfilePath stores a new one. A null profilePath throws NullPointerException here.
		profilePath = profilePath.replaceAll("\\$server",serverName);
		return profilePath;
	}
	
	public String getServerName()
	{
		return serverName;
	}
	
	public String getSidBase()
	{
		return sidBase;
	}
	
	public String getWindowsHomeDir()
	{
		// This uses the same in-place substitution as getProfilePath. A value set through
		// setWindowsHomeDir before the next read therefore gets its "$server" replaced on that
		// read.
		windowsHomeDir = windowsHomeDir.replaceAll("\\$server",serverName);
		return windowsHomeDir;
	}
	
	/**
	 * sets the dir drive
	 * @param dirDrive
	 */
	public void setDirDrive(String dirDrive)
	{
		this.dirDrive = dirDrive; 
	}
	
	/**
	 * Set login shell.
	 * @param loginShell
	 */
	public void setLoginShell(String loginShell)
	{
		this.loginShell = loginShell;
	}
	
	/**
	 * Set profile path.
	 * @param profilePath
	 */
	public void setProfilePath(String profilePath)
	{
		this.profilePath = profilePath;
	}	
	
	/**
	 * Set windows homedir.
	 * @param winHomeDir
	 */
	public void setWindowsHomeDir(String winHomeDir)
	{
		this.windowsHomeDir = winHomeDir;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public String getSambaHomeDir()
	{
		return sambaHomeDir;
	}

	public void setSambaHomeDir(String sambaHomeDir)
	{
		this.sambaHomeDir = sambaHomeDir;
	}
	
	public Long getUId()
	{
		return uId;
	}
	
	public String getUserSID()
	{
		return userSID;
	}
	
	public void setProjectPath(String path)
	{
		this.projectPath = path;
	}
	
	public String getProjectPath()
	{
		return projectPath;
	}

	public void setLogonScript(String script)
	{
		this.logonScript = script;
	}

	public String getLogonScript()
	{
		return logonScript;
	}
}
