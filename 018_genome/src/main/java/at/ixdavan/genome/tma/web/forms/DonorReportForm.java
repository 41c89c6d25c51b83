/*
 * Struts form bean for the donor report and donor image upload, holding donor values as display
 * strings, one "...Selected" flag per report column, and the uploaded file. setForm(DonorVO) turns
 * a value object into strings and passes them to the nine-argument setForm, which is the only
 * method that assigns those fields as a group. setAll and setDefault preset the column flags
 * without touching any values. validate reads formAction to choose its checks: the barcode for
 * "New" and "CreateEdit", and the image file, its extension, its size and the capturer for "New"
 * and "CreateImage". If any check fails, it also adds one general error.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.utils.date.DateHandler;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.upload.FormFile;

/**
 * DonorReportForm
 * 
 * Form bean for the donor report and donor image upload.
 * 
 */
public class DonorReportForm extends ActionForm
{
	 private String date;
	 /**
	  * Each "...Selected" field pairs with the value field of the same stem. setAll and setDefault
	  * put "on" or null here, and the public setters can store any string.
	  */
	 private String dateSelected;
     private String barcodeId;
	 private String donorid;
     private String person;
     private String barcodeIdSelected;
     private String corecomment;
     private String corecommentSelected;
     private String useridSelected;
     private String imgdescr;
     private String userid;
     private String arrayblockname;
     /**
      * personId, tissueId and capturedById start as null. validate treats a null capturedById the
      * same as 0, meaning no capturer was given.
      */
     private Long personId = null;
     private String personSelected;
     private Long tissueId = null;
	 private String topography;
     private String topographySelected;
	 private String morphology;
	 private String morphologySelected;
     private String sampleId;
	 private String sampleIdSelected;
     /**
      * validate sets this to null when the upload has no file name, so any code that runs after
      * validation finds null rather than an empty upload.
      */
     private FormFile donorimage;
     private Long capturedById = null;
	 /**
	  * Starts as "" so that the equals calls in validate work before any action is set. An empty
	  * action matches no branch, so no check runs and the result is an empty error set.
	  */
	 private String formAction = "";

    /**
     * Lazily filled cache for the Class object that the static log initializer below passes to
     * LogFactory. It is set on the first evaluation of that initializer.
     */
    static Class donorReportFormClass;

	 /**
     * The logging instance
     */
    protected static Log log =
        LogFactory.getLog((donorReportFormClass == null) ? (donorReportFormClass = classForName("at.ixdavan.genome.tma.web.forms.DonorReportForm")) : donorReportFormClass);

    /**
     * classForName
     * 
     * @param name
     * @return Class
     * 
     */
    static Class classForName(String name)
    {
        // Wraps the checked ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so
        // the lookup can be used inside a static field initializer.
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
	 
	 /**
	     * getArrayblockname
	     * 
	     * @return String
	     * 
	     */
	    public String getArrayblockname ()
	    {
	        return arrayblockname;
	    }

	 /**
	     * getBarcodeId
	     * 
	     * @return String
	     * 
	     */
	    public String getBarcodeId ()
	    {
	        return barcodeId;
	    }

	 /**
	     * getBarcodeIdSelected
	     * 
	     * @return String
	     * 
	     */
	    public String getBarcodeIdSelected ()
	    {
	        return barcodeIdSelected;
	    }

	 /**
	     * getCapturedById
	     * 
	     * @return Long
	     * 
	     */
	    public Long getCapturedById ()
	    {
	        return capturedById;
	    }

	 /**
	     * getCorecomment
	     * 
	     * @return String
	     * 
	     */
	    public String getCorecomment ()
	    {
	        return corecomment;
	    }

	 /**
	     * getCorecommentSelected
	     * 
	     * @return String
	     * 
	     */
	    public String getCorecommentSelected ()
	    {
	        return corecommentSelected;
	    }

	 /**
	     * getDate
	     * 
	     * @return String
	     * 
	     */
	    public String getDate ()
	    {
	        return date;
	    }

	 /**
	     * getDateSelected
	     * 
	     * @return String
	     * 
	     */
	    public String getDateSelected ()
	    {
	        return dateSelected;
	    }

	 /**
	     * getDonorId
	     * 
	     * @return String
	     * 
	     */
	    public String getDonorId ()
	    {
	        return donorid;
	    }

	 /**
	     * getDonorimage
	     * 
	     * @return FormFile
	     * 
	     */
	    public FormFile getDonorimage ()
	    {
	        return donorimage;
	    }

	 /**
	     * getFormAction
	     * 
	     * @return String
	     * 
	     */
	    public String getFormAction ()
	    {
	        return formAction;
	    }

	 /**
	     * getImgdescr
	     * 
	     * @return String
	     * 
	     */
	    public String getImgdescr ()
	    {
	        return imgdescr;
	    }

	 /**
	     * getMorphology
	     * 
	     * @return String
	     * 
	     */
	    public String getMorphology ()
	    {
	        return morphology;
	    }

	 /**
	     * getMorphologySelected
	     * 
	     * @return String
	     * 
	     */
	    public String getMorphologySelected ()
	    {
	        return morphologySelected;
	    }

	 /**
	     * getPerson
	     * 
	     * @return String
	     * 
	     */
	    public String getPerson ()
	    {
	        return person;
	    }

	 /**
	     * getPersonId
	     * 
	     * @return Long
	     * 
	     */
	    public Long getPersonId ()
	    {
	        return personId;
	    }

	 /**
	     * getPersonSelected
	     * 
	     * @return String
	     * 
	     */
	    public String getPersonSelected ()
	    {
	        return personSelected;
	    }

	 /**
	     * getSampleId
	     * 
	     * @return String
	     * 
	     */
	    public String getSampleId ()
	    {
	        return sampleId;
	    }

	 /**
	     * getSampleIdSelected
	     * 
	     * @return String
	     * 
	     */
	    public String getSampleIdSelected ()
	    {
	        return sampleIdSelected;
	    }

	 /**
	     * getTissueId
	     * 
	     * @return Long
	     * 
	     */
	    public Long getTissueId ()
	    {
	        return tissueId;
	    }

	 /**
	     * getTopography
	     * 
	     * @return String
	     * 
	     */
	    public String getTopography ()
	    {
	        return topography;
	    }

	 /**
	     * getTopographySelected
	     * 
	     * @return String
	     * 
	     */
	    public String getTopographySelected ()
	    {
	        return topographySelected;
	    }

	 /**
	     * getUserid
	     * 
	     * @return String
	     * 
	     */
	    public String getUserid ()
	    {
	        return userid;
	    }

	 /**
	     * getUseridSelected
	     * 
	     * @return String
	     * 
	     */
	    public String getUseridSelected ()
	    {
	        return useridSelected;
	    }

	 /**
	     * setAll
	     * 
	     * 
	     */
	    public void setAll ()
	    {
			// Turns on all eight column flags. Value fields are left unchanged.
			this.dateSelected = "on";
			this.useridSelected = "on";
			this.barcodeIdSelected = "on";
			this.corecommentSelected = "on";
	        this.morphologySelected = "on";
			this.sampleIdSelected = "on";
	        this.topographySelected = "on";
			this.personSelected = "on";
	    }

	 /**
	     * setArrayblockname
	     * 
	     * @param arrayblockname
	     * 
	     */
	    public void setArrayblockname (String arrayblockname)
	    {
	        this.arrayblockname = arrayblockname;
	    }

	 /**
	     * setBarcodeId
	     * 
	     * @param barcodeId
	     * 
	     */
	    public void setBarcodeId (String barcodeId)
	    {
	        this.barcodeId = barcodeId;
	    }

	 /**
	     * setBarcodeIdSelected
	     * 
	     * @param barcodeIdSelected
	     * 
	     */
	    public void setBarcodeIdSelected (String barcodeIdSelected)
	    {
	        this.barcodeIdSelected = barcodeIdSelected;
	    }

	 /**
	     * setCapturedById
	     * 
	     * @param capturedById
	     * 
	     */
	    public void setCapturedById (Long capturedById)
	    {
	        this.capturedById = capturedById;
	    }

	 /**
	     * setCorecomment
	     * 
	     * @param corecomment
	     * 
	     */
	    public void setCorecomment (String corecomment)
	    {
	        this.corecomment = corecomment;
	    }

	 /**
	     * setCorecommentSelected
	     * 
	     * @param corecommentSelected
	     * 
	     */
	    public void setCorecommentSelected (String corecommentSelected)
	    {
	        this.corecommentSelected = corecommentSelected;
	    }

	 /**
	     * setDate
	     * 
	     * @param date
	     * 
	     */
	    public void setDate (String date)
	    {
	        this.date = date;
	    }

	 /**
	     * setDateSelected
	     * 
	     * @param dateSelected
	     * 
	     */
	    public void setDateSelected (String dateSelected)
	    {
	        this.dateSelected = dateSelected;
	    }

	  /**
	     * setDefault
	     * 
	     * 
	     */
	    public void setDefault ()
	    {
			// Default column choice: barcode, morphology, sample, topography and person are shown,
			// while date, user id and core comment are cleared to null, meaning hidden.
			this.dateSelected = null;
			this.useridSelected = null;
			this.barcodeIdSelected = "on";
			this.corecommentSelected = null;
	        this.morphologySelected = "on";
			this.sampleIdSelected = "on";
	        this.topographySelected = "on";
			this.personSelected = "on";
	        
	    }

	 /**
	     * setDonorimage
	     * 
	     * @param donorimage
	     * 
	     */
	    public void setDonorimage (FormFile donorimage)
	    {
	        this.donorimage = donorimage;
	    }

		/**
		 * getDonorId is called without a null check, so the donor id must be set. The tissue, its
		 * topography, morphology and sampleId, and the data-dictionary person are dereferenced the
		 * same way. Only date, barcode and user id may be null, and they become null strings.
		 */
		public void setForm(DonorVO donormanual)
		{
			this.donorid = donormanual.getDonorId().toString();

			String date = null;
			if (donormanual.getDate() != null)
			{
				// DateHandler.toString produces the form's date string, and the result goes to
				// System.out rather than to the log.
				date = DateHandler.toString(donormanual.getDate());
				System.out.println(date);
			}
			
			String barcodeId = null;
			if (donormanual.getBarcodeId() != null)
			{
				barcodeId = donormanual.getBarcodeId().toString();
				System.out.println(barcodeId);
			}
				
			String userid = null;
			if (donormanual.getUserid() != null)
			{
				userid = donormanual.getUserid().toString();
			}
			
			// personId comes from getDataId of the data-dictionary person. capturedById, person,
			// imgdescr, arrayblockname, donorimage and every flag are left as they were.
			this.setForm(date,
					userid,
					barcodeId,
					donormanual.getCorecomment(),
					donormanual.getTissue().getTissueId(),
					donormanual.getDatadictionaryPerson().getDataId(),
					donormanual.getTissue().getTopography().getTopography(),
					donormanual.getTissue().getMorphology().getMorphology(),
					donormanual.getTissue().getSampleId().toString()
					);
					
		}

		/**
		 * Overwrites all nine fields with the arguments, null included. It does not set donorid,
		 * so the DonorVO overload sets that field first.
		 */
		public void setForm(String date,
						 String userid,
						 String barcodeId,
						 String corecomment,
						 Long tissueId,
						 Long personId,
						 String topography,
						 String morphology,
						 String sampleId
						)
		{
			this.date = date;
			this.userid = userid;
			this.barcodeId = barcodeId;
			this.corecomment = corecomment;
			this.tissueId = tissueId;
			this.personId = personId;
			this.topography = topography;
			this.morphology = morphology;
			this.sampleId = sampleId;
		}
		
	 /**
	     * setFormAction
	     * 
	     * @param formAction
	     * 
	     */
	    public void setFormAction (String formAction)
	    {
	        this.formAction = formAction;
	    }

	 /**
	     * setImgdescr
	     * 
	     * @param imgdescr
	     * 
	     */
	    public void setImgdescr (String imgdescr)
	    {
	        this.imgdescr = imgdescr;
	    }

	 /**
	     * setMorphology
	     * 
	     * @param morphology
	     * 
	     */
	    public void setMorphology (String morphology)
	    {
	        this.morphology = morphology;
	    }

	 /**
	     * setMorphologySelected
	     * 
	     * @param morphologySelected
	     * 
	     */
	    public void setMorphologySelected (String morphologySelected)
	    {
	        this.morphologySelected = morphologySelected;
	    }

	 /**
	     * setPerson
	     * 
	     * @param person
	     * 
	     */
	    public void setPerson (String person)
	    {
	        this.person = person;
	    }

	 /**
	     * setPersonId
	     * 
	     * @param personId
	     * 
	     */
	    public void setPersonId (Long personId)
	    {
	        this.personId = personId;
	    }

	 /**
	     * setPersonSelected
	     * 
	     * @param personSelected
	     * 
	     */
	    public void setPersonSelected (String personSelected)
	    {
	        this.personSelected = personSelected;
	    }

	 /**
	     * setSampleId
	     * 
	     * @param sampelId
	     * 
	     */
	    public void setSampleId (String sampelId)
	    {
	        this.sampleId = sampelId;
	    }

	 /**
	     * setSampleIdSelected
	     * 
	     * @param sampelIdSelected
	     * 
	     */
	    public void setSampleIdSelected (String sampelIdSelected)
	    {
	        this.sampleIdSelected = sampelIdSelected;
	    }

	 /**
	     * setTissueId
	     * 
	     * @param tissueId
	     * 
	     */
	    public void setTissueId (Long tissueId)
	    {
	        this.tissueId = tissueId;
	    }

	 /**
	     * setTopography
	     * 
	     * @param topography
	     * 
	     */
	    public void setTopography (String topography)
	    {
	        this.topography = topography;
	    }

	 /**
	     * setTopographySelected
	     * 
	     * @param topographySelected
	     * 
	     */
	    public void setTopographySelected (String topographySelected)
	    {
	        this.topographySelected = topographySelected;
	    }

	 /**
	     * setUserid
	     * 
	     * @param userid
	     * 
	     */
	    public void setUserid (String userid)
	    {
	        this.userid = userid;
	    }

	 /**
	     * setUseridSelected
	     * 
	     * @param useridSelected
	     * 
	     */
	    public void setUseridSelected (String useridSelected)
	    {
	        this.useridSelected = useridSelected;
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
	        ActionErrors errors = new ActionErrors();

	        // Writes the current action to standard output, not to the log.
	        System.out.println("validate" + formAction);
	        
	        // for new and CreateEdit action
	        if (formAction.equals("New") || formAction.equals("CreateEdit"))
	        {
				// For "New" and "CreateEdit" the barcode is required and must parse as a long. For
				// example, "" or null adds error.barcodeid.required, "12a" adds
				// error.barcodeId.notLong, and "-5" passes. Both errors are stored under the
				// "barcode_" property.
				if (barcodeId != null && barcodeId.length() > 0)
				{
					try
					{
						// The parsed value is thrown away; the call is made only so a parse
						// failure reaches the catch below.
						Long.valueOf(barcodeId);
					}
					catch (NumberFormatException nfe)
					{
						errors.add("barcode_", new ActionError("error.barcodeId.notLong"));
					}
				} else errors.add("barcode_", new ActionError("error.barcodeid.required"));
	        }
	        
	        // for new and CreateImage action
	        if (formAction.equals("New") || formAction.equals("CreateImage"))
	        {
				// donorimage must be non-null for "New" and "CreateImage", because getFileName is
				// called on it directly. A null file name and a file name of length 0 are both
				// treated as no upload.
				if ( (donorimage.getFileName() == null) || (donorimage.getFileName().length() < 1) )
				{
					log.debug("No Donorimages here to upload");
					// Without a file, a filled-in description, a non-zero capturedById or the
					// CreateImage action means an image was expected, so its absence is an error.
					// For New with all three blank, the image is optional. imgdescr must be
					// non-null here, or a NullPointerException is thrown.
					if ((imgdescr.length() != 0)||(capturedById != null && capturedById.intValue() != 0) ||
						(formAction.equals("CreateImage")))
						errors.add("donorImage_", new ActionError("donorimage.missing"));
					// Clearing the field makes the block below skip the extension, size and
					// capturer checks, so a missing file yields at most the single
					// donorimage.missing error.
					donorimage = null;
				}
				if ( donorimage != null )
				{
					// The test is case-insensitive and ignores surrounding spaces. It checks only
					// the suffix and needs no dot before it: "scan.JPG " and "scan.tiff" pass,
					// "scan.png" adds donorimage.badfilename, and "scantif" also passes.
					if (!( (donorimage.getFileName().trim().toLowerCase().endsWith("tif")) ||
						 (donorimage.getFileName().trim().toLowerCase().endsWith("tiff")) ||
						 (donorimage.getFileName().trim().toLowerCase().endsWith("jpg")) ||
						 (donorimage.getFileName().trim().toLowerCase().endsWith("jpeg")) ))
						errors.add("donorImage_", new ActionError("donorimage.badfilename"));
					else
					{
						// Having a length of <= 0 could mean file doesn't exist
						if (donorimage.getFileSize()< 1)
						{
							// The size is checked only when the extension passed, so a bad name
							// and an empty file never both report against the same upload.
							errors.add("donorImage_", new ActionError("file.zerolength"));
						}
					}
					// Once a file is present, a capturer is required even for "New". A null
					// capturedById or a value of 0 adds error.capturedBy.required.
					if (capturedById == null || capturedById.intValue() == 0)
						errors.add("capturedBy_", new ActionError("error.capturedBy.required"));
				}
	        }
			
			// ActionErrors is a subclass of ActionMessages in Struts, so the cast only reaches
			// isEmpty. Any specific error also adds the general "error.occurred" entry. For
			// example, a bad barcode alone gives two entries.
			if (!((ActionMessages) errors).isEmpty())
			{
				errors.add("error", new ActionError("error.occurred"));
			}

	        // An empty set lets Struts go on to the action. A non-empty set sends the request back
	        // to the mapping's input page.
	        return errors;
	    }
}
