package at.ixdavan.genome.web.forms.institut;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for institute details; all fields except returnPage are required when the form
 * is submitted with create=Submit.
 */
public class InstitutForm extends ActionForm {
  
  
	private String name;

  private String address;

  private String email;
  
  private String city;
  
  private String telephone;
  
  private String returnPage;
  
  private String fax;
  
  private String country;



  /**
   * fax, country and returnPage are not reset, so they keep earlier values until a new request
   * sets them.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) 
  {
    name = "";
    address = "";
    email = "";
    city = "";
    telephone = "";
  }
  
  
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) 
  {
    ActionErrors actionErrors = new ActionErrors();

    // Checks run only when the request parameter "create" equals "Submit" in any case; any other
    // submit skips validation completely.
    if( request.getParameter("create") !=null && 
        request.getParameter("create").equalsIgnoreCase("Submit") )
    {
      // Every field is checked separately, so one submit can report several errors. Spaces count
      // as content because nothing is trimmed.
      if ((name == null || name.length() == 0))
      {
        actionErrors.add("InstitutFrom", new ActionError("institut.error.nameRequired"));
      }

      if ((address == null || address.length() == 0))
      {
        actionErrors.add("InstitutFrom", new ActionError("institut.error.addressRequired"));
      }
      
      if ((email == null || email.length() == 0))
      {
        actionErrors.add("InstitutFrom", new ActionError("institut.error.emailRequired"));
      }
      
      if ((city == null || city.length() == 0))
      {
        actionErrors.add("InstitutFrom", new ActionError("institut.error.cityRequired"));
      }
	  
      if ((telephone == null || telephone.length() == 0))
      {
        actionErrors.add("InstitutFrom", new ActionError("institut.error.telephoneRequired"));
      }
      
      if ((fax == null || fax.length() == 0))
      {
        actionErrors.add("InstitutFrom", new ActionError("institut.error.faxRequired"));
      }
      
      if ((country == null || country.length() == 0))
      {
        actionErrors.add("InstitutFrom", new ActionError("institut.error.countryRequired"));
      }
    }
	
    return actionErrors;
  }


  /**
   * @return Returns the name.
   */
  public String getName()
  {
    return name;
  }


  /**
   * @param name The name to set.
   */
  public void setName(String name)
  {
    this.name = name;
  }


  /**
   * @return Returns the address.
   */
  public String getAddress()
  {
    return address;
  }


  /**
   * @param description The address to set.
   */
  public void setAddress(String description)
  {
    this.address = description;
  }


  /**
   * @return Returns the email.
   */
  public String getEmail()
  {
    return email;
  }


  /**
   * @param email The email to set.
   */
  public void setEmail(String email)
  {
    this.email = email;
  }


  /**
   * @return Returns the city.
   */
  public String getCity()
  {
    return city;
  }


  /**
   * @param city The city to set.
   */
  public void setCity(String city)
  {
    this.city = city;
  }


  /**
   * @return Returns the telephone.
   */
  public String getTelephone()
  {
    return telephone;
  }


  /**
   * @param telephone The telephone to set.
   */
  public void setTelephone(String telephone)
  {
    this.telephone = telephone;
  }


  /**
   * @return Returns the returnPage.
   */
  public String getReturnPage()
  {
    return returnPage;
  }


  /**
   * @param returnPage The returnPage to set.
   */
  public void setReturnPage(String returnPage)
  {
    this.returnPage = returnPage;
  }


  /**
   * @return Returns the fax.
   */
  public String getFax()
  {
    return fax;
  }


  /**
   * @return Returns the country.
   */
  public String getCountry()
  {
    return country;
  }


  /**
   * @param country the country to set
   */
  public void setCountry(String country)
  {
    this.country = country;
  }


  /**
   * @param fax The fax to set.
   */
  public void setFax(String fax)
  {
    this.fax = fax;
  }

  
}
