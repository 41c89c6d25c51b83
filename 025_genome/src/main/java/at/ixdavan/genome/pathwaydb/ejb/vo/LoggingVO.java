/*
 * Holds one login record as a serializable value object with no collections: a key, a user
 * reference, a user name, and login and logout timestamps. Each setter raises a HasBeenSet flag
 * for its field. The key flag alone decides whether two distinct objects can compare equal. pk
 * mirrors loggingPk through the constructors, setLoggingPk and setPrimaryKey.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.sql.Timestamp;

public class LoggingVO implements Serializable, ValueObjectInterface
{
  private Long loggingPk;
  private Timestamp loggouttime;
  private Timestamp logintime;
  private Long pk;
  private Long userFk;
  private String userName;
  private boolean loggouttimeHasBeenSet = false;
  private boolean logintimeHasBeenSet = false;
  private boolean loggingPkHasBeenSet = false;
  private boolean userFkHasBeenSet = false;
  private boolean userNameHasBeenSet = false;

  /**
   * Marks all five fields as set even for null arguments, so the result always has identity.
   */
  public LoggingVO(Long loggingPk, Long userFk, String userName, Timestamp logintime, Timestamp loggouttime) {
    this.loggingPk = loggingPk;
    this.loggingPkHasBeenSet = true;
    this.userFk = userFk;
    this.userFkHasBeenSet = true;
    this.userName = userName;
    this.userNameHasBeenSet = true;
    this.logintime = logintime;
    this.logintimeHasBeenSet = true;
    this.loggouttime = loggouttime;
    this.loggouttimeHasBeenSet = true;

    // pk mirrors loggingPk at construction; setLoggingPk and setPrimaryKey keep both in step.
    this.pk = getLoggingPk();
  }

  /**
   * All flags stay false, so this object equals only itself until a key is set.
   */
  public LoggingVO() {
  }

  /**
   * Copies each field reference, so the Timestamp objects are shared with otherValue, and raises
   * every flag.
   */
  public LoggingVO(LoggingVO otherValue) {
    this.loggingPk = otherValue.loggingPk;
    this.loggingPkHasBeenSet = true;
    this.userFk = otherValue.userFk;
    this.userFkHasBeenSet = true;
    this.userName = otherValue.userName;
    this.userNameHasBeenSet = true;
    this.logintime = otherValue.logintime;
    this.logintimeHasBeenSet = true;
    this.loggouttime = otherValue.loggouttime;
    this.loggouttimeHasBeenSet = true;

    this.pk = getLoggingPk();
  }

  /**
   * Because isIdentical accepts every LoggingVO, equality comes down to both objects having
   * identity and equal loggingPk values, with null matching null. Two records with key 3 but
   * different user names are equal.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!hasIdentity()) {
      return false;
    }

    if (other instanceof LoggingVO) {
      LoggingVO that = (LoggingVO) other;
      if (!that.hasIdentity()) {
        return false;
      }
      boolean lEquals = true;
      if(this.loggingPk == null) {
        lEquals = lEquals && (that.loggingPk == null);
      } else {
        lEquals = lEquals && this.loggingPk.equals(that.loggingPk);
      }

      lEquals = lEquals && isIdentical(that);

      return lEquals;
    }
    else {
      return false;
    }
  }

  public Long getLoggingPk() {
    return loggingPk;
  }

  public Timestamp getLoggouttime() {
    return loggouttime;
  }

  public Timestamp getLogintime() {
    return logintime;
  }

  public Long getPrimaryKey() {
    return pk;
  }

  public Long getUserFk() {
    return userFk;
  }

  public String getUserName() {
    return userName;
  }

  protected boolean hasIdentity() {
    return this.loggingPkHasBeenSet;
  }

  /**
   * Hashes only loggingPk, the one field equals uses, so equal objects get the same hash code.
   */
  public int hashCode() {
    int result = 17;

    result = 37*result + ((this.loggingPk != null) ? this.loggingPk.hashCode() : 0);

    return result;
  }

  /**
   * Returns true for any LoggingVO and false otherwise, without comparing a single field.
   */
  public boolean isIdentical(Object other)
  {

    if (other instanceof LoggingVO) {
      LoggingVO that = (LoggingVO) other;
    boolean lEquals = true;

    return lEquals;
    }
    else {
      return false;
    }
  }

  public boolean loggingPkHasBeenSet() {
    return this.loggingPkHasBeenSet;
  }

  public boolean loggouttimeHasBeenSet() {
    return this.loggouttimeHasBeenSet;
  }

  public boolean logintimeHasBeenSet() {
    return this.logintimeHasBeenSet;
  }

  /**
   * Assigns pk as well and raises the identity flag, even for null.
   */
  public void setLoggingPk(Long loggingPk) {
    this.loggingPk = loggingPk;
    this.pk = loggingPk;
    this.loggingPkHasBeenSet = true;
  }

  public void setLoggouttime(Timestamp loggouttime) {
    this.loggouttime = loggouttime;
    this.loggouttimeHasBeenSet = true;
  }

  public void setLogintime(Timestamp logintime) {
    this.logintime = logintime;
    this.logintimeHasBeenSet = true;
  }

  /**
   * pk is assigned here and again inside setLoggingPk, whose call is what raises the identity
   * flag.
   */
  public void setPrimaryKey(Long pk) {
    this.pk = pk;
    this.setLoggingPk(pk);
  }

  public void setUserFk(Long userFk) {
    this.userFk = userFk;
    this.userFkHasBeenSet = true;
  }

  public void setUserName(String userName) {
    this.userName = userName;
    this.userNameHasBeenSet = true;
  }

  /**
   * Every field appears, null ones as "null". For example, a record from the no-argument
   * constructor with only key 3 set prints {loggingPk=3 userFk=null userName=null logintime=null
   * loggouttime=null}.
   */
  public String toString() {
    StringBuffer str = new StringBuffer("{");
    str.append(new StringBuffer().append("loggingPk=").append(getLoggingPk()).append(" ").append("userFk=").append(getUserFk()).append(" ").append("userName=").append(getUserName()).append(" ").append("logintime=").append(getLogintime()).append(" ").append("loggouttime=").append(getLoggouttime()).toString());
    str.append('}');
    return str.toString();
  }

  public boolean userFkHasBeenSet() {
    return this.userFkHasBeenSet;
  }

  public boolean userNameHasBeenSet() {
    return this.userNameHasBeenSet;
  }


}
