/*
 * Holds a user name, two password entries, a change period and the strong and sendemail flags.
 * validate acts only when an action parameter is present. It then requires a password and requires
 * both entries to match. When strong is set, it also checks the first entry for length, a digit
 * and a punctuation sign.
 */
package at.ixdavan.genome.web.forms.users;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * SetUserPasswordForm class that holds the data for setting a user's password.
 * 
 */
public class SetUserPasswordForm extends ActionForm
{  
  private String username_;
  private String password1_;
  private String password2_;
  private String message_;
  private String changePeriod;
  private boolean strong;
  private boolean sendemail;
 


  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
  }

  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    ActionErrors errors = new ActionErrors();
    
    if (request.getParameter("action") != null)
    {
    	// Empty is reported only when both entries are null or empty; if one entry is filled, the
    	// case falls through to the mismatch check below.
    	if((password1_== null || password1_.length() == 0)&&(password2_== null || password2_.length() == 0)){
    	  errors.add("SetPassword", new ActionError("user.setpassword.error.password.empty"));
    	}
    	// the two entered passwords must have the same value
    	if(password1_ == null ? password2_ != null : !password1_.equals(password2_)){
    		errors.add("SetPassword", new ActionError("user.setpassword.error.password.equals"));
    	}
    	// The strength rules test only password1; the mismatch check above covers password2.
    	if (isStrong()) {
  	    if (password1_==null) {
  	      password1_="";
  	    }
  	    // A password under 8 characters returns at once, so the digit and sign errors are not
  	    // added as well; for example "ab1!" gives only passwordFormat.
  	    if (password1_!=null&&password1_.length()<8) {
  	      errors.add("UserError",new ActionError("user.error.passwordFormat"));
  	      return errors;
  	    }
  	    // The pattern needs at least one digit anywhere, so "abcdefg1" matches. The \p{Punct}
  	    // pattern below needs at least one ASCII punctuation character, such as ! or #.
  	    if (!password1_.matches("(.)*([0-9])+(.)*")) {
  	      errors.add("UserError",new ActionError("user.error.passwordSecurityNumber"));
  	    }
  	    if (!password1_.matches("(.)*(\\p{Punct})+(.)*")) {
  	      errors.add("UserError",new ActionError("user.error.passwordSecuritySign"));
  	    }
  	  }
	  }
    
  
   
    return errors;
  }

  public String getUsername()
  {
    return username_;
  }

  public void setUsername(String username)
  {
    username_ = username;
  }

  public String getPassword1()
  {
    return password1_;
  }

  public void setPassword1(String password)
  {
    password1_ = password;
  }

  public String getPassword2()
  {
    return password2_;
  }

  public void setPassword2(String password)
  {
    password2_ = password;
  }

  public String getMessage()
  {
    return message_;
  }

  public void setMessage(String message)
  {
    message_ = message;
  }
  
  public String getChangePeriod()
  {
    return changePeriod;
  }

  public void setChangePeriod(String changePeriod)
  {
  	 this.changePeriod=changePeriod;
  }
  
  public boolean isStrong() {
    return strong;
  }
  public void setStrong(boolean strong) {
    this.strong = strong;
  }
  public boolean isSendemail()
  {
    return sendemail;
  }
  public void setSendemail(boolean sendemail)
  {
    this.sendemail = sendemail;
  }
  
  
}
