/*
 * Serializable value object for the SOAP layer carrying an authentication id, an admin flag, a
 * logging key, a login name and a user key, with plain getters and setters. equals and hashCode
 * follow the same content-based, synchronized, re-entry-guarded scheme as
 * AccessionnumberNcbiSOAPVO.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

public class AuthenticationSOAPVO  implements java.io.Serializable {
    private String authenticationId;
    /**
     * A Boolean rather than a boolean, so null means the flag was not set and counts as its own
     * value in equals.
     */
    private Boolean isAdmin;
    private Long loggingPk;
    private String login;
    private Long userPk;

    public AuthenticationSOAPVO() {
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public void setAuthenticationId(String authenticationId) {
        this.authenticationId = authenticationId;
    }

    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public Long getLoggingPk() {
        return loggingPk;
    }

    public void setLoggingPk(Long loggingPk) {
        this.loggingPk = loggingPk;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Long getUserPk() {
        return userPk;
    }

    public void setUserPk(Long userPk) {
        this.userPk = userPk;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof AuthenticationSOAPVO)) return false;
        AuthenticationSOAPVO other = (AuthenticationSOAPVO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry while this instance is already being compared returns true only for that same
        // object.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Fields match when both are null or both are equal, so two objects that differ only in
        // login, one null and one set, compare unequal.
        _equals = true && 
            ((this.authenticationId==null && other.getAuthenticationId()==null) || 
             (this.authenticationId!=null &&
              this.authenticationId.equals(other.getAuthenticationId()))) &&
            ((this.isAdmin==null && other.getIsAdmin()==null) || 
             (this.isAdmin!=null &&
              this.isAdmin.equals(other.getIsAdmin()))) &&
            ((this.loggingPk==null && other.getLoggingPk()==null) || 
             (this.loggingPk!=null &&
              this.loggingPk.equals(other.getLoggingPk()))) &&
            ((this.login==null && other.getLogin()==null) || 
             (this.login!=null &&
              this.login.equals(other.getLogin()))) &&
            ((this.userPk==null && other.getUserPk()==null) || 
             (this.userPk!=null &&
              this.userPk.equals(other.getUserPk())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Worked example: isAdmin TRUE and userPk 5L with every other field null give 1 + 1231 + 5
        // = 1237, since Boolean.TRUE hashes to 1231 and a small non-negative Long hashes to its
        // own value.
        int _hashCode = 1;
        if (getAuthenticationId() != null) {
            _hashCode += getAuthenticationId().hashCode();
        }
        if (getIsAdmin() != null) {
            _hashCode += getIsAdmin().hashCode();
        }
        if (getLoggingPk() != null) {
            _hashCode += getLoggingPk().hashCode();
        }
        if (getLogin() != null) {
            _hashCode += getLogin().hashCode();
        }
        if (getUserPk() != null) {
            _hashCode += getUserPk().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

}
