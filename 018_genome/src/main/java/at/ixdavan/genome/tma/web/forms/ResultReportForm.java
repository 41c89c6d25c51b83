/*
 * Struts form bean for the result report, holding result values, algorithm and section data as
 * strings, and one "...Selected" column flag for each of nine columns. setForm(ResultVO) turns
 * nested value objects into strings, guarding the optional parts with null checks, and passes them
 * to the seven-argument setForm. setAll and setDefault preset the column flags. validate accepts
 * any input.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.utils.date.DateHandler;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * ResultReportForm
 * 
 * Form bean for the result report.
 * 
 */
public class ResultReportForm extends ActionForm
{
	private String resultname;
	private String resultvalue;
	private String userid;
	private String date;
	private String algorithmname;
	private String algorithmversion;
	/**
	 * Filled by setForm only when the result's punch has a section, and otherwise left null.
	 */
	private Long sectionId;
	private String sectionbarcode;
	/**
	 * sectrow and sectcol are set only through their own setters; neither setForm overload assigns
	 * them.
	 */
	private String sectrow;
	private String sectcol;
	/**
	 * Column flags set by setAll and setDefault hold "on" or null, and the setters can store any
	 * string.
	 */
	private String resultnameSelected;
	private String resultvalueSelected;
	private String useridSelected;
	private String dateSelected;
	private String algorithmnameSelected;
	private String algorithmversionSelected;
	private String sectionbarcodeSelected;
	private String sectrowSelected;
	private String sectcolSelected;
	/**
	 * Unlike DonorReportForm, this starts as null, so getFormAction returns null until
	 * setFormAction is called.
	 */
	private String formAction;
	
	
	/**
	 * All fields stay null until a setter, setForm, setAll or setDefault runs.
	 */
	public ResultReportForm()
	{
	
	}
	
	/**
	 * Turns on all nine column flags and leaves every value field unchanged.
	 */
	public void setAll()
	{
		this.resultnameSelected = "on";	
		this.resultvalueSelected = "on";
		this.useridSelected = "on";
		this.dateSelected = "on";
		this.algorithmnameSelected ="on";
		this.algorithmversionSelected ="on";
		this.sectionbarcodeSelected ="on";
		this.sectcolSelected ="on";
		this.sectrowSelected ="on";
	}
	
	public String getResultnameSelected()
	{
		return resultnameSelected;
	}

	public void setResultnameSelected(String resultnameSelected)
	{
		this.resultnameSelected = resultnameSelected;
	}
	
	public String getResultvalueSelected()
	{
		return resultvalueSelected;
	}

	public void setResultvalueSelected(String resultvalueSelected)
	{
		this.resultvalueSelected = resultvalueSelected;
	}

	public String getUseridSelected()
	{
		return useridSelected;
	}

	public void setUseridSelected(String useridSelected)
	{
		this.useridSelected = useridSelected;
	}
	
	public String getDateSelected()
	{
		return dateSelected;
	}

	public void setDateSelected(String dateSelected)
	{
		this.dateSelected = dateSelected;
	}
	
	public String getAlgorithmnameSelected()
	{
		return algorithmnameSelected;
	}

	public void setAlgorithmnameSelected(String algorithmnameSelected)
	{
		this.algorithmnameSelected = algorithmnameSelected;
	}
	
	public String getAlgorithmversionSelected()
	{
		return algorithmversionSelected;
	}
	
	public void setAlgorithmversionSelected(String algorithmversionSelected)
	{
		this.algorithmversionSelected = algorithmversionSelected;
	}
	
	public String getSectionbarcodeSelected()
	{
		return sectionbarcodeSelected;
	}
	
	public void setSectionbarcodeSelected(String sectionbarcodeSelected)
	{
		this.sectionbarcodeSelected = sectionbarcodeSelected;
	}
	
	public String getSectcolSelected()
	{
		return sectcolSelected;
	}
	
	public void setSectcolSelected(String sectcolSelected)
	{
		this.sectcolSelected = sectcolSelected;
	}
	
	public String getSectrowSelected()
	{
		return sectrowSelected;
	}
	
	public void setSectrowSelected(String sectrowSelected)
	{
		this.sectrowSelected = sectrowSelected;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}

	/**
	 * User id, date, algorithm, punch and section are each checked for null and give a null string
	 * when absent. Once a section exists, however, its barcode id is dereferenced without a check
	 * and must be set. For example, a result whose punch has no section leaves both sectionbarcode
	 * and sectionId null.
	 */
	public void setForm(ResultVO result)
	{
		
		String userid = null;
		if (result.getUserid() != null)
		{
			userid = result.getUserid().toString();
		}
		
		String date = null;
		if (result.getDate() != null)
		{
			// DateHandler.toString turns the result date into the form's date string.
			date = DateHandler.toString(result.getDate());
		}
		
		String algorithmname = null;
		if (result.getAlgorithm() != null)
		{
			algorithmname = result.getAlgorithm().getAlgorithmname();
		}
		
		String sectionbarcode = null;
		Long sectionId = null;
		if(result.getPunch() != null)
		{
			if(result.getPunch().getSection() != null)
			{
				sectionbarcode = result.getPunch().getSection().getBarcodeId().toString();
				sectionId = result.getPunch().getSection().getSectionId();
			}
		}
				
		// algorithmversion is not read from the value object, so it keeps its earlier value.
		this.setForm(result.getResultname(),
			result.getResultvalue(),
			userid,
			date,
			algorithmname,
			sectionbarcode,
			sectionId
			);
					
	}

	/**
	 * Overwrites all seven fields with the arguments, null included. algorithmversion, sectrow,
	 * sectcol, formAction and the column flags are left untouched.
	 */
	public void setForm(String resultname,
						 String resultvalue,
						 String userid,
						 String date,
						 String algorithmname,
						 String sectionbarcode,
						 Long sectionId
						)
	{
		this.resultname = resultname;			
		this.resultvalue = resultvalue;			
		this.userid = userid;
		this.date = date;
		this.algorithmname = algorithmname;
		this.sectionbarcode = sectionbarcode;
		this.sectionId = sectionId;
     }

	public String getResultname()
	{
		return resultname;
	}
	
	public void setResultname(String resultname)
	{
		this.resultname = resultname;
	}

	public String getResultvalue()
	{
		return resultvalue;
	}
	
	public void setResultvalue(String resultvalue)
	{
		this.resultvalue = resultvalue;
	}
	
	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public String getUserid()
	{
		return userid;
	}
	
	public String getDate()
	{
		return date;
	}
	
	/**
    * Returns the algorithmname.
    * 
    * @return String
    */
	public String getAlgorithmname()
	{
		return algorithmname;
	}
	
	/**
	 * Returns the sectionbarcode.
	 * 
	 * @return String
	 */
	public String getSectionbarcode()
	{
	   return sectionbarcode;
	}
	
	/**
    * Returns the sectcol.
    * 
    * @return String
    */
	public String getSectcol()
	{
	   return sectcol;
	}

	/**
	 * Returns the sectrow.
	 * 
	 * @return String
	 */
   public String getSectrow()
   {
      return sectrow;
   }

   public Long getSectionId()
   {
      return sectionId;
   }
	
	/**
    * Sets the algorithmname.
    * 
    * @param algorithmname The algorithmname to set
    */
	public void setAlgorithmname(String algorithmname)
	{
		this.algorithmname = algorithmname;
	}
	
	/**
   * Returns the algorithmversion.
   * 
   * @return String
   */
	public String getAlgorithmversion()
	{
		return algorithmversion;
	}
	
	/**
    * Sets the algorithmversion.
    * 
    * @param algorithmversion The algorithmversion to set
    */
	public void setAlgorithmversion(String algorithmversion)
	{
		this.algorithmversion = algorithmversion;
	}
	
	/**
	 * Sets the sectionbarcode.
	 * 
	 * @param sectionbarcode The sectionbarcode to set
	 */
	public void setSectionbarcode(String sectionbarcode)
	{
		this.sectionbarcode = sectionbarcode;
	}
	
	/**
    * Sets the sectcol.
    * 
    * @param sectcol The sectcol to set
    */
	public void setSectcol(String sectcol)
	{
		this.sectcol = sectcol;
	}

	/**
	 * Sets the sectrow.
	 * 
	 * @param sectrow The sectrow to set
	 */
   public void setSectrow(String sectrow)
   {
      this.sectrow = sectrow;
   }


   public void setSectionId(Long sectionId)
   {
      this.sectionId = sectionId;
   }

	public void setFormAction(String formAction)
	{
		this.formAction = formAction;
	}
	
	public String getFormAction()
	{
		return formAction;
	}
	
	/**
	 * Default column choice: name, value, user, date, algorithm name and algorithm version are
	 * shown, while section barcode, column and row are cleared to null, meaning hidden.
	 */
	public void setDefault()
	{
		this.resultnameSelected = "on";	
		this.resultvalueSelected = "on";	
		this.useridSelected = "on";
		this.dateSelected = "on";
		this.algorithmnameSelected ="on";
		this.algorithmversionSelected ="on";
		this.sectionbarcodeSelected = null;
		this.sectcolSelected = null;
		this.sectrowSelected = null;
	}
	
    /**
     * validate
     *
     * @param mapping
     * @param request
     * @return ActionErrors
     *
     */
    public ActionErrors validate (ActionMapping mapping, HttpServletRequest request)
    {
        // The returned set is always empty, so Struts goes on to the action for any input this
        // form receives.
        ActionErrors errors = new ActionErrors();
        // no validations yet
        return errors;
    }

}
