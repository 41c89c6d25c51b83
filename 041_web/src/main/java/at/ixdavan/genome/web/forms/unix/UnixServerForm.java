/*
 * Holds a Unix server's name, IP address, password and description for a Struts form. validate
 * runs its checks on every call, with no test for a submit parameter. It requires a name and an IP
 * made only of digits and dots. setForm copies the stored name, description and IP from a value
 * object into the bean.
 */
package at.ixdavan.genome.web.forms.unix;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

import server.Management.unixServer.UnixServerVO;

/**
 * Class that handels data for a form of a unix server. 
 *
 */
public class UnixServerForm extends ActionForm 
{
	private String servername;
	private String ip;
	private String password;
	private String description;
	
	public void reset(ActionMapping mapping, HttpServletRequest request)
  {
  }
   
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {  
  	ActionErrors errors=new ActionErrors();
	  errors.clear();
	  // There is no trim here, so a name of a single space counts as present.
	  if (servername==null||servername.length()==0)
	  {
	    errors.add("UnixServerForm", new ActionError("unixserver.error.nameRequired"));
	  }
	  
	  if (ip==null||ip.length()==0)
	  {
	    errors.add("UnixServerForm", new ActionError("unixserver.error.ipRequired"));
	  }
	  else 
    {	    	
      // only digits and dots are accepted
      boolean rightFormat=true;
      char[] ipChars = ip.toCharArray();
      // Each character must be a digit or a dot. One other character, such as the a in "10.0.0.a",
      // sets rightFormat to false, and the loop still adds only one ipWrongFormat error after it
      // finishes.
      for (int i=0; i<ipChars.length; i++)
      {
      	if (!(ipChars[i]=='0'||
          ipChars[i]=='1'||
          ipChars[i]=='2'||
          ipChars[i]=='3'||
          ipChars[i]=='4'||
          ipChars[i]=='5'||
          ipChars[i]=='6'||
          ipChars[i]=='7'||
          ipChars[i]=='8'||
          ipChars[i]=='9'||
          ipChars[i]=='.'))
          	rightFormat=false;
      }
      if (!rightFormat)
          errors.add("UnixServerForm", new ActionError("unixserver.error.ipWrongFormat"));
    }
	  
	  return errors;
  }
  public void setForm(UnixServerVO vo)
  {
  	// A null value object leaves the form unchanged. The password is never copied, so it keeps its
  	// previous value.
  	if (vo!=null)
  	{
  		servername=vo.getServername();
		  description=vo.getDescription();
		  ip=vo.getIp();
  	}
  }
  
  public String getServername()
  {
    return servername;
  }
  public void setServername(String servername)
  {
    this.servername=servername;
  }
  public String getPassword()
  {  	
    return password;
  }
  public void setPassword(String password)
  {
    this.password=password;
  }
  public String getIp()
  {
    return ip;
  }
  public void setIp(String ip)
  {
    this.ip=ip;
  }
  public String getDescription()
  {
    return description;
  }
  public void setDescription(String description)
  {
    this.description=description;
  }   
}
