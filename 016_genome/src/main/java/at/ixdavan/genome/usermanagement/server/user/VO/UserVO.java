package at.ixdavan.genome.usermanagement.server.user.VO;

import java.io.Serializable;

/**
 * Very simple implementation of a user.
 * The related class ExtendedUserVO extends this class by properties.
 *
 */
public class UserVO implements Serializable
{
    protected String name_; 
    protected Long id_;
    protected String fullUserName_;

  /** Cookie state: 0 = not in use, 1 = in use but not yet queried,
   * greater than 1 = in use and already queried once.
  */
  protected int useCookie = 1;


  public UserVO(Long uid, String username, String fullname)
  {
    this.name_=username;
    this.id_=uid;
    this.fullUserName_=fullname;
  }

  public UserVO()
  {
    super();
  }
  
  
  public UserVO(String username)
  {
    this.name_=username;
    this.id_ = new Long(-1);
  }

  public void setID(Long uid)
  {
    this.id_ = uid;
  }  

  /**
   * Returns the name (String) of this user.
   * @return Name of this user
   */
  public String getName()
  {
    return name_;
  }
  
  public Long getID()
  {
    return id_;
  }

  /** Returns the fullname (String) of this user.
   * @return Fullname of the user
   */
  public String getFullUsername()
  {
    return fullUserName_;
  }

  public boolean isCookieUsed()
  {
    if (useCookie == 0) {return false;}
    // Only the first query after the cookie is enabled returns false. From then on the counter
    // stays at 2 and each query returns true. This means the method is not read-only.
    if (useCookie == 1) {useCookie++; return false;}    //the first query after enabling reports the cookie as not used
    return true;
  }


  public void setCookieInUse(boolean b)
  { 
    if (b)
    {
      useCookie = 1;
    } else {
      useCookie = 0;
    }
  }

  public String toString()
  {
    return id_+":"+name_+";";
  }

  /**
   * Equality depends only on the class and a non-null name. The id and the full name are ignored.
   */
  public boolean equals(Object obj)
  {
    if ((obj != null) && getClass().equals(obj.getClass()))
    {
      UserVO that = (UserVO) obj;

      if ((getName() == null) || (that.getName() == null))
      {
        return false;
      }
      
      if (getName().equals(that.getName()))
      {
        return true;
      }
    }

    return false;
  }

  public int hashCode()
  {
    return (name_ == null) ? 0 : name_.hashCode();
  }
}
