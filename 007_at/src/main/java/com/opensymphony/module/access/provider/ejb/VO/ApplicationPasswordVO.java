package com.opensymphony.module.access.provider.ejb.VO;

import java.io.Serializable;

/**
 * This is a serializable value object holding the password hash of an application (realm).
 */
public class ApplicationPasswordVO implements Serializable {
  private String realm;
  private String passwordHash;

  /**
   * No-argument constructor; both fields stay null until their setters are called.
   */
  public ApplicationPasswordVO()
  {
  }

  public String getPasswordHash() {
    return passwordHash;
  }

  public void setPasswordHash(String passwordHash) {
    this.passwordHash = passwordHash;
  }

  public void setRealm(String realm) {
    this.realm = realm;
  }
}
