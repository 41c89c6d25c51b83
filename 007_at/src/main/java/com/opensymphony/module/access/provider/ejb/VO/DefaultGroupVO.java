/*
 * Serializable value object that holds a realm and a group name, filled field by field through its
 * setters. Its equals and hashCode both rest on the same two fields, so equal objects also hash
 * alike and can serve as map keys or set entries.
 */
package com.opensymphony.module.access.provider.ejb.VO;

import java.io.Serializable;

public class DefaultGroupVO implements Serializable {
  private String realm;
  private String groupname;

  public DefaultGroupVO()
  {
  }

  public String getRealm() {
    return realm;
  }

  public String getGroupname() {
    return groupname;
  }

  public void setRealm(String realm) {
    this.realm = realm;
  }

  public void setGroupname(String groupname) {
    this.groupname = groupname;
  }


  public String toString()
  {
    StringBuffer _ret = new StringBuffer();

    _ret.append("com.opensymphony.module.access.provider.ejb.VO.DefaultGroupVO {");
    _ret.append("\n");
    _ret.append("java.lang.String realm = ");
    _ret.append(realm);
    _ret.append("\n");
    _ret.append("java.lang.String groupname = ");
    _ret.append(groupname);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }

  /**
   * Two objects are equal only when both realm and groupname match. Two nulls count as a match,
   * while null against a non-null value does not, and an object of another class is never equal.
   * Groupname is compared only after realm has matched.
   */
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }

    if (o == null) return false;

    if (o instanceof DefaultGroupVO)
    {
      DefaultGroupVO obj = (DefaultGroupVO)o;
      boolean res     = true;
      res =  ((  this.realm == obj.getRealm()) || ((this.realm != null) && (obj.getRealm() != null) && (this.realm.equals(obj.getRealm()))));;
      if (res)
        res =  ((  this.groupname == obj.getGroupname()) || ((this.groupname != null) && (obj.getGroupname() != null) && (this.groupname.equals(obj.getGroupname()))));;
      return res;
    }
    return false;
  }

  public int hashCode()
  {
    return java.util.Arrays.hashCode(new Object[] {this.realm, this.groupname});
  }
}
