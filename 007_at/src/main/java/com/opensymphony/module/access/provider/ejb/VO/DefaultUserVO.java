/*
 * Serializable value object for a user, identified by realm and username. It can be built in one
 * step through the two-argument constructor, or built empty and filled through setters. It also
 * has an id field read through getID, but equals, hashCode and toString use only realm and
 * username.
 */
package com.opensymphony.module.access.provider.ejb.VO;

import java.io.Serializable;

public class DefaultUserVO implements Serializable {
  private String realm;
  private String username;
  private Long id;

  public DefaultUserVO(String realm, String username)
  {
    this.realm = realm;
    this.username = username;
  }

  public Long getID() {
    return id;
  }

  public void setID(Long id) {
  }

  public DefaultUserVO()
  {
  }

  public String getRealm() {
    return realm;
  }

  public String getUsername() {
    return username;
  }

  public void setRealm(String realm) {
    this.realm = realm;
  }

  public void setUsername(String username) {
    this.username = username;
  }


  public String toString()
  {
    StringBuffer _ret = new StringBuffer();

    _ret.append("com.opensymphony.module.access.provider.ejb.VO.DefaultUserVO {");
    _ret.append("\n");
    _ret.append("java.lang.String realm = ");
    _ret.append(realm);
    _ret.append("\n");
    _ret.append("java.lang.String username = ");
    _ret.append(username);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  /**
   * Realm is compared first and username only if realm matched. Each comparison treats two nulls
   * as equal and null against a non-null value as unequal, so two users that differ only in id
   * still compare equal.
   */
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }

    if (o == null) return false;

    if (o instanceof DefaultUserVO)
    {
      DefaultUserVO obj = (DefaultUserVO)o;
      boolean res     = true;
      res =  ((  this.realm == obj.getRealm()) || ((this.realm != null) && (obj.getRealm() != null) && (this.realm.equals(obj.getRealm()))));;
      if (res)
        res =  ((  this.username == obj.getUsername()) || ((this.username != null) && (obj.getUsername() != null) && (this.username.equals(obj.getUsername()))));;
      return res;
    }
    return false;
  }

  /**
   * Hashes the same two fields that equals compares, in the same order, so equal users give equal
   * hash codes even when a field is null.
   */
  public int hashCode()
  {
    return java.util.Arrays.hashCode(new Object[] {this.realm, this.username});
  }
}
