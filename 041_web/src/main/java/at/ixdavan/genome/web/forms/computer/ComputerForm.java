/*
 * Struts form bean that carries a computer's name, MAC address and description between a page and
 * its action. setForm fills the three fields from a SambaDomainComputerVO. validate adds a global
 * error when the name or the MAC address is missing or empty. The description is never checked.
 */
package at.ixdavan.genome.web.forms.computer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

import server.Management.samba.vo.SambaDomainComputerVO;

public class ComputerForm extends ActionForm 
{
  private static final Log logger_ = LogFactory.getLog(ComputerForm.class);
  
	private String name;
	
	private String macAddress;
	
	private String description;
	
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }
  
  /**
   * Copies all three fields from the value object. A null argument changes nothing, so the form
   * keeps whatever values the request or an earlier call set.
   */
  public void setForm(SambaDomainComputerVO sambaDomainComputerVO)
  {
    if (sambaDomainComputerVO != null)
    {
      this.name            = sambaDomainComputerVO.getName();      
      this.macAddress      = sambaDomainComputerVO.getMacAddress();
      this.description     = sambaDomainComputerVO.getDescription();
    }
  }  
  
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    ActionErrors actionErrors = new ActionErrors();
    actionErrors.clear();

    // A null name and an empty name are treated alike. Nothing is trimmed, so a value such as " "
    // has length 1 and passes. The MAC address check below works the same way.
    if (name == null || name.length() < 1)
    {
      actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("computer.error.nameIsNull"));
    }

    if (macAddress == null || macAddress.length() < 1)
    {
      actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("computer.error.macAddressIsNull"));
    }
    
    return actionErrors;
  }


  /**
   * @return Returns the macAddress.
   */
  public String getMacAddress()
  {
    return macAddress;
  }

  /**
   * @param macAddress The macAddress to set.
   */
  public void setMacAddress(String macAddress)
  {
    this.macAddress = macAddress;
  }
}
