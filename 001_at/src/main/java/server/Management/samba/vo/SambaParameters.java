/*
 * Serializable holder for per-user Samba settings, filled through the constructor, with setters
 * for only some fields. Two getters substitute the server name into their path templates when
 * read; the other getters return fields as stored.
 */
package server.Management.samba.vo;

import java.io.Serializable;

public class SambaParameters implements Serializable {
    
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
     * Argument order differs from field order: dirDrive comes fourth, before the home directories,
     * and the project path comes last. All but uId, enabled and the home directories are Strings
     * passed by position, so swapping two of them still compiles but fills the wrong fields.
     */
    public SambaParameters(Long uId, boolean enabled, String sidBase, String serverName, String dirDrive, String sambaHomeDir, 
            String windowsHomeDir, String profilePath, String domainName, 
            String loginShell, String logonScript, String userSID, String projectPtah) {
        
        this.uId = uId;
        this.enabled = enabled;        
        this.sidBase = sidBase;
        this.serverName = serverName; 
        this.sambaHomeDir = sambaHomeDir;
        this.windowsHomeDir = windowsHomeDir;
        this.profilePath = profilePath;
        this.domainName = domainName;
        this.loginShell = loginShell;
        this.logonScript = logonScript;
        this.userSID = userSID;  
        this.dirDrive = dirDrive;
        this.projectPath = projectPtah;
        
    }
    
    public String getDirDrive() {
        return dirDrive;                
    }
    
    public String getDomainName() {
        return domainName;
    }
    
    public String getLoginShell() {
        return loginShell;
    }
    
    /**
     * Replaces each literal "$server" with serverName and writes the result back to the field, so
     * later calls return the substituted path. Example: "//$server/profiles" with serverName "fs1"
     * becomes "//fs1/profiles". replaceAll reads serverName as a replacement pattern, so a "$" or
     * backslash in it is treated specially. A null profilePath throws NullPointerException.
     */
    public String getProfilePath() {    	
    	profilePath = profilePath.replaceAll("\\$server", serverName);    	
        return profilePath;
    }
    
    public String getServerName() {
        return serverName;
    }
    
    public String getSidBase() {
        return sidBase;
    }
        
    /**
     * Same in-place "$server" substitution as getProfilePath; a template given through
     * setWindowsHomeDir is substituted on the next read.
     */
    public String getWindowsHomeDir() {
    	windowsHomeDir = windowsHomeDir.replaceAll("\\$server", serverName);     	
        return windowsHomeDir;
    }
    
    public void setDirDrive(String dirDrive) {
        this.dirDrive = dirDrive;
    }
    
    
    public void setLoginShell(String loginShell) {
        this.loginShell = loginShell;
    }
    
    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }   
    
    public void setWindowsHomeDir(String windowsHomeDir) {
        this.windowsHomeDir = windowsHomeDir;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public String getSambaHomeDir() {
        return sambaHomeDir;
    }
    
    public void setSambaHomeDir(String sambaHomeDir) {
        this.sambaHomeDir = sambaHomeDir;
    }
    
    public Long getUId() {
        return uId;
    }
    
    public String getUserSID() {
        return userSID;
    }
    
    public void setProjectPath(String path) {
        this.projectPath = path;
    }
    
    public String getProjectPath() {
        return projectPath;
    }
    
    public void setLogonScript(String script) {
        this.logonScript = script;
    }
    
    public String getLogonScript() {
        return logonScript;
    }

}
