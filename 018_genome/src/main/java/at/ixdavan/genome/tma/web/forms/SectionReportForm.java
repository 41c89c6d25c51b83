/*
 * Struts form bean for one section record. It carries display strings, dictionary ids and a set of
 * "...Selected" flags for the page. setForm and setDisplayForm fill it from a SectionVO. setForm
 * stores the dictionary ids, which select boxes need, while setDisplayForm stores the dictionary
 * datavalue text for read-only display. setAll and setDefault preset the flags. validate checks
 * different fields depending on formAction, and each failure is reported as an ActionError whose
 * key is the property name with a trailing underscore.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.utils.date.DateHandler;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class SectionReportForm extends ActionForm
{
	/**
	 * Id of the linked array block. setForm(SectionVO) fills it from the VO's array block, and it
	 * stays null when the VO has none.
	 */
	private Long arrayblockId;
	private String arrayblockbarcode;
	/**
	 * Each "...Selected" field holds a checkbox value: "on" when the column or field is chosen,
	 * null when it is not. setAll and setDefault write these in bulk.
	 */
	private String arrayblockbarcodeSelected;
	private String arrayblockname;
	private String arrayblocknameSelected;
	private String barcodeId;
	private String barcodeIdSelected;
	private Long capturedById;
	private String customer;
	/**
	 * Dictionary ids in this class start as null. validate treats null and 0 alike as "nothing
	 * chosen" for the ids it checks.
	 */
	private Long customerId = null;
	private String customerSelected;
	private String cutter;
	private Long cutterId = null;
	private String cutterSelected;
	private String date;
	private String dateSelected;
	private Long dyeId;
	/**
	 * Selects which checks validate runs: "New", "CreateEdit" or "CreateImage", compared
	 * case-sensitively. With any other value, or null, validate returns no errors.
	 */
	private String formAction;
	private String imgdescr;
	private String microtometype;
	private Long microtometypeId = null;
	private String microtometypeSelected;
	/**
	 * Kept as a string so validate can reject non-integer input with a message instead of failing
	 * at binding time.
	 */
	private String numberofcuts;
	private String paraffintype;
	private Long paraffintypeId = null;
	private String paraffintypeSelected;
	private String person;
	private Long personId;
	private String personSelected;
	/**
	 * Uploaded file bound by Struts. validate reads it only when formAction is "CreateImage".
	 */
	private FormFile sectionimage;
	private String sectionnumber;
	private String sectionnumberSelected;
	private String series;
	private String seriesSelected;
	private String slidetype;
	private Long slidetypeId = null;
	private String slidetypeSelected;
	private Long stainingId;
	private String storage;
	private Long storageId;
	private String storageSelected;
	private String thickness;
	private String thicknessSelected;
	private String userid;
	private String useridSelected;

	/**
	 * Sets five ids to null explicitly. Java already defaults object fields to null, so this only
	 * restates that initial state.
	 */
	public SectionReportForm()
	{
		super();
		arrayblockId = null;
		stainingId = null;
		dyeId = null;
		personId = null;
		capturedById = null;
	}

	public Long getArrayblockId()
	{
		return arrayblockId;
	}

	public String getArrayblockbarcode()
	{
		return arrayblockbarcode;
	}

	public String getArrayblockbarcodeSelected()
	{
		return arrayblockbarcodeSelected;
	}

	public String getArrayblockname()
	{
		return arrayblockname;
	}

	public String getArrayblocknameSelected()
	{
		return arrayblocknameSelected;
	}

	public String getBarcodeId()
	{
		return barcodeId;
	}

	public String getBarcodeIdSelected()
	{
		return barcodeIdSelected;
	}

	public Long getCapturedById()
	{
		return capturedById;
	}

	public String getCustomer()
	{
		return customer;
	}

	public Long getCustomerId()
	{
		return customerId;
	}

	public String getCustomerSelected()
	{
		return customerSelected;
	}

	public String getCutter()
	{
		return cutter;
	}

	public Long getCutterId()
	{
		return cutterId;
	}

	public String getCutterSelected()
	{
		return cutterSelected;
	}

	public String getDate()
	{
		return date;
	}

	public String getDateSelected()
	{
		return dateSelected;
	}

	public Long getDyeId()
	{
		return dyeId;
	}

	public String getFormAction()
	{
		return formAction;
	}

	public String getImgdescr()
	{
		return imgdescr;
	}

	public String getMicrotometype()
	{
		return microtometype;
	}

	public Long getMicrotometypeId()
	{
		return microtometypeId;
	}

	public String getMicrotometypeSelected()
	{
		return microtometypeSelected;
	}

	public String getNumberofcuts()
	{
		return numberofcuts;
	}

	public String getParaffintype()
	{
		return paraffintype;
	}

	public Long getParaffintypeId()
	{
		return paraffintypeId;
	}

	public String getParaffintypeSelected()
	{
		return paraffintypeSelected;
	}

	public String getPerson()
	{
		return person;
	}

	public Long getPersonId()
	{
		return personId;
	}

	public String getPersonSelected()
	{
		return personSelected;
	}

	public FormFile getSectionimage()
	{
		return sectionimage;
	}

	public String getSectionnumber()
	{
		return sectionnumber;
	}

	public String getSectionnumberSelected()
	{
		return sectionnumberSelected;
	}

	public String getSeries()
	{
		return series;
	}

	public String getSeriesSelected()
	{
		return seriesSelected;
	}

	public String getSlidetype()
	{
		return slidetype;
	}

	public Long getSlidetypeId()
	{
		return slidetypeId;
	}

	public String getSlidetypeSelected()
	{
		return slidetypeSelected;
	}

	public Long getStainingId()
	{
		return stainingId;
	}

	public String getStorage()
	{
		return storage;
	}

	public Long getStorageId()
	{
		return storageId;
	}

	public String getStorageSelected()
	{
		return storageSelected;
	}

	public String getThickness()
	{
		return thickness;
	}

	public String getThicknessSelected()
	{
		return thicknessSelected;
	}

	public String getUserid()
	{
		return userid;
	}

	public String getUseridSelected()
	{
		return useridSelected;
	}
	
	/**
	 * Marks all fifteen "...Selected" flags "on", the value a checked HTML checkbox submits, so
	 * every field counts as chosen. The non-flag fields are left unchanged.
	 */
	public void setAll()
	{
		this.sectionnumberSelected = "on";
		this.barcodeIdSelected = "on";
		this.thicknessSelected = "on";
		this.useridSelected = "on";
		this.dateSelected = "on";
		this.seriesSelected = "on";
		this.customerSelected = "on";
		this.slidetypeSelected = "on";
		this.microtometypeSelected = "on";
		this.paraffintypeSelected = "on";
		this.cutterSelected = "on";
		this.personSelected = "on";
		this.arrayblockbarcodeSelected = "on";
		this.arrayblocknameSelected = "on";
		this.storageSelected = "on";
	}

	public void setArrayblockId(Long arrayblockId)
	{
		this.arrayblockId = arrayblockId;
	}

	public void setArrayblockbarcode(String arrayblockbarcode)
	{
		this.arrayblockbarcode = arrayblockbarcode;
	}

	public void setArrayblockbarcodeSelected(String arrayblockbarcodeSelected)
	{
		this.arrayblockbarcodeSelected = arrayblockbarcodeSelected;
	}

	public void setArrayblockname(String arrayblockname)
	{
		this.arrayblockname = arrayblockname;
	}

	public void setArrayblocknameSelected(String arrayblocknameSelected)
	{
		this.arrayblocknameSelected = arrayblocknameSelected;
	}

	public void setBarcodeId(String barcodeId)
	{
		this.barcodeId = barcodeId;
	}

	public void setBarcodeIdSelected(String barcodeIdSelected)
	{
		this.barcodeIdSelected = barcodeIdSelected;
	}

	public void setCapturedById(Long capturedById)
	{
		this.capturedById = capturedById;
	}

	public void setCustomer(String customer)
	{
		this.customer = customer;
	}

	public void setCustomerId(Long customerId)
	{
		this.customerId = customerId;
	}

	public void setCustomerSelected(String customerSelected)
	{
		this.customerSelected = customerSelected;
	}

	public void setCutterId(Long cutterId)
	{
		this.cutterId = cutterId;
	}

	public void setCutterSelected(String cutterSelected)
	{
		this.cutterSelected = cutterSelected;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setDateSelected(String dateSelected)
	{
		this.dateSelected = dateSelected;
	}

	/**
	 * Restores the default choice, with only sectionnumber, barcodeId and date set to "on" and
	 * every other flag cleared to null. Unlike setAll, this actively unchecks flags, so calling it
	 * after setAll leaves just those three on.
	 */
	public void setDefault()
	{
		this.sectionnumberSelected = "on";
		this.barcodeIdSelected = "on";
		this.thicknessSelected = null;
		this.useridSelected = null;
		this.dateSelected = "on";
		this.seriesSelected = null;
		this.customerSelected = null;
		this.slidetypeSelected = null;
		this.microtometypeSelected = null;
		this.paraffintypeSelected = null;
		this.customerSelected = null;
		this.cutterSelected = null;
		this.personSelected = null;
		this.arrayblockbarcodeSelected = null;
		this.arrayblocknameSelected = null;
		this.storageSelected = null;
	}

	/**
	 * Fills the read-only display fields from vo. Plain values become strings via toString, the
	 * date goes through DateHandler.toString, and dictionary entries contribute their datavalue
	 * text rather than their id. Each field is written only when the VO value is non-null, so a
	 * field keeps whatever it held before when the VO lacks that value. userid is not touched
	 * here.
	 */
	public void setDisplayForm(SectionVO vo)
	{
		if (vo.getSectionnumber() != null)
			this.sectionnumber = vo.getSectionnumber().toString();
		if (vo.getBarcodeId() != null)
			this.barcodeId = vo.getBarcodeId().toString();
		if (vo.getThickness() != null)
			this.thickness = vo.getThickness().toString();
		if (vo.getDate() != null)
			this.date = DateHandler.toString(vo.getDate());
		if (vo.getSeries() != null)
			this.series = vo.getSeries().toString();
		if (vo.getDatadictionaryCustomer() != null)
			this.customer = vo.getDatadictionaryCustomer().getDatavalue();
		if (vo.getDatadictionarySlidetype() != null)
			this.slidetype = vo.getDatadictionarySlidetype().getDatavalue();
		if (vo.getDatadictionaryMicrotometype() != null)
			this.microtometype = vo.getDatadictionaryMicrotometype().getDatavalue();
		if (vo.getDatadictionaryParaffintype() != null)
			this.paraffintype = vo.getDatadictionaryParaffintype().getDatavalue();
		if (vo.getDatadictionaryCutter() != null)
			this.cutter = vo.getDatadictionaryCutter().getDatavalue();
		if (vo.getDatadictionaryPerson() != null)
			this.person = vo.getDatadictionaryPerson().getDatavalue();
		// Only the array block's barcode is shown here. arrayblockname is not filled by this
		// method.
		if (vo.getArrayblock() != null)
			this.arrayblockbarcode = vo.getArrayblock().getBarcodeId().toString();
		if (vo.getDatadictionaryStorage() != null)
			this.storage = vo.getDatadictionaryStorage().getDatavalue();
		
	}

	public void setDyeId(Long dyeId)
	{
		this.dyeId = dyeId;
	}

	/**
	 * Prepares the form for editing from vo. It converts each value to the form's representation:
	 * strings for the plain fields and getDataId() for dictionary entries, so select boxes can
	 * preselect by id. Every absent value becomes null. It then delegates to the positional
	 * setForm, which overwrites every one of those fields, so values from a previous VO do not
	 * survive. For example, a VO with no cutter entry gives cutterId null, which validate later
	 * reports as error.cutterId.required.
	 */
	public void setForm(SectionVO vo)
	{
		String sectionnumber = null;
		if (vo.getSectionnumber() != null)
			sectionnumber = vo.getSectionnumber().toString();
		String barcodeId = null;
		if (vo.getBarcodeId() != null)
			barcodeId = vo.getBarcodeId().toString();
		String thickness = null;
		if (vo.getThickness() != null)
			thickness = vo.getThickness().toString();
		String date = null;
		if (vo.getDate() != null)
			date = DateHandler.toString(vo.getDate());
		String series = null;
		if (vo.getSeries() != null)
			series = vo.getSeries().toString();
		Long customerId = null;
		if (vo.getDatadictionaryCustomer() != null)
			customerId = vo.getDatadictionaryCustomer().getDataId();
		Long slidetypeId = null;
		if (vo.getDatadictionarySlidetype() != null)
			slidetypeId = vo.getDatadictionarySlidetype().getDataId();
		Long microtometypeId = null;
		if (vo.getDatadictionaryMicrotometype() != null)
			microtometypeId = vo.getDatadictionaryMicrotometype().getDataId();
		Long paraffintypeId = null;
		if (vo.getDatadictionaryParaffintype() != null)
			paraffintypeId = vo.getDatadictionaryParaffintype().getDataId();
		Long cutterId = null;
		if (vo.getDatadictionaryCutter() != null)
			cutterId = vo.getDatadictionaryCutter().getDataId();
		Long personId = null;
		if (vo.getDatadictionaryPerson() != null)
			personId = vo.getDatadictionaryPerson().getDataId();
		String userid = null;
		if (vo.getUserid() != null)
			userid = vo.getUserid().toString();
		String arrayblockbarcode = null;
		// The barcode and id both come from the same array block object. When the VO has no array
		// block, both end up null.
		if (vo.getArrayblock() != null)
			arrayblockbarcode = vo.getArrayblock().getBarcodeId().toString();
		Long storageId = null;
		if (vo.getDatadictionaryStorage() != null)
			storageId = vo.getDatadictionaryStorage().getDataId();
		System.out.println(arrayblockbarcode);
		Long arrayblockId = null;
		if (vo.getArrayblock() != null)
			arrayblockId = vo.getArrayblock().getArrayblockId();
		// Arguments are positional and their order differs from the field declarations:
		// arrayblockId sits between cutterId and personId. A new caller must match this order
		// exactly, because several neighbours share type Long and a swap would compile silently.
		this.setForm(sectionnumber, barcodeId, thickness, userid, date, series, customerId, slidetypeId, microtometypeId, paraffintypeId, cutterId, arrayblockId, personId, arrayblockbarcode, storageId);
	}

	/**
	 * Assigns the fifteen parameters directly to their fields, including nulls. It does not touch
	 * the "...Selected" flags, the display text fields such as customer or storage, or the
	 * upload-related fields.
	 */
	public void setForm(String sectionnumber, String barcodeId, String thickness, String userid, String date, String series, Long customerId, Long slidetypeId, Long microtometypeId,
			Long paraffintypeId, Long cutterId, Long arrayblockId, Long personId, String arrayblockbarcode, Long storageId)
	{
		this.sectionnumber = sectionnumber;
		this.barcodeId = barcodeId;
		this.thickness = thickness;
		this.userid = userid;
		this.date = date;
		this.series = series;

		this.customerId = customerId;
		this.slidetypeId = slidetypeId;
		this.microtometypeId = microtometypeId;
		this.paraffintypeId = paraffintypeId;
		this.cutterId = cutterId;
		this.arrayblockId = arrayblockId;
		this.personId = personId;
		this.arrayblockbarcode = arrayblockbarcode;
		this.storageId = storageId;
	}

	public void setFormAction(String formAction)
	{
		this.formAction = formAction;
	}

	public void setImgdescr(String imgdescr)
	{
		this.imgdescr = imgdescr;
	}

	public void setMicrotometype(String Microtometype)
	{
		this.microtometype = Microtometype;
	}

	public void setMicrotometypeId(Long microtometypeId)
	{
		this.microtometypeId = microtometypeId;
	}

	public void setMicrotometypeSelected(String MicrotometypeSelected)
	{
		this.microtometypeSelected = MicrotometypeSelected;
	}

	public void setNumberofcuts(String numberofcuts)
	{
		this.numberofcuts = numberofcuts;
	}

	public void setParaffintype(String paraffintype)
	{
		this.paraffintype = paraffintype;
	}

	public void setParaffintypeId(Long paraffintypeId)
	{
		this.paraffintypeId = paraffintypeId;
	}

	public void setParaffintypeSelected(String paraffintypeSelected)
	{
		this.paraffintypeSelected = paraffintypeSelected;
	}

	public void setPersonId(Long personId)
	{
		this.personId = personId;
	}

	public void setPersonSelected(String personSelected)
	{
		this.personSelected = personSelected;
	}

	public void setSectionimage(FormFile sectionimage)
	{
		this.sectionimage = sectionimage;
	}

	public void setSectionnumber(String sectionnumber)
	{
		this.sectionnumber = sectionnumber;
	}

	public void setSectionnumberSelected(String sectionnumberSelected)
	{
		this.sectionnumberSelected = sectionnumberSelected;
	}

	public void setSeries(String series)
	{
		this.series = series;
	}

	public void setSeriesSelected(String seriesSelected)
	{
		this.seriesSelected = seriesSelected;
	}

	public void setSlidetype(String slidetype)
	{
		this.slidetype = slidetype;
	}

	public void setSlidetypeId(Long slidetypeId)
	{
		this.slidetypeId = slidetypeId;
	}

	public void setSlidetypeSelected(String slidetypeSelected)
	{
		this.slidetypeSelected = slidetypeSelected;
	}

	public void setStainingId(Long stainingId)
	{
		this.stainingId = stainingId;
	}

	public void setStorage(String storage)
	{
		this.storage = storage;
	}

	public void setStorageId(Long storageId)
	{
		this.storageId = storageId;
	}

	public void setStorageSelected(String storageSelected)
	{
		this.storageSelected = storageSelected;
	}

	public void setThickness(String thickness)
	{
		this.thickness = thickness;
	}

	public void setThicknessSelected(String thicknessSelected)
	{
		this.thicknessSelected = thicknessSelected;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public void setUseridSelected(String useridSelected)
	{
		this.useridSelected = useridSelected;
	}

	/**
	 * Struts calls this after populating the form. An empty ActionErrors lets the action proceed,
	 * and a non-empty one returns the user to the input page. Checks run in fixed blocks keyed on
	 * formAction, and "New" falls into both of the first two blocks. Example: with formAction
	 * "New", numberofcuts "12" and thickness "abc", only thickness fails (error.thickness.notInt),
	 * plus any missing cutter or microtome id, and the general error.occurred entry is added at
	 * the end.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		ActionErrors errors = new ActionErrors();
		if (this.formAction != null)
		{
			// Number of cuts is checked only when creating a new section. An empty string counts
			// as missing, not as invalid.
			if (this.formAction.equals("New"))
			{
				if ((this.numberofcuts != null) && (this.numberofcuts.length() > 0))
				{
					try
					{
						// The parsed value is discarded, because the call only tests parseability.
						// Integer.valueOf does not trim, so " 4" and "3.5" both throw and produce
						// notInt.
						Integer.valueOf(this.numberofcuts);
					}
					catch (NumberFormatException nfe)
					{
						errors.add("numberofcuts_", new ActionError("error.numberofcuts.notInt"));
					}
				}
				else
				{
					errors.add("numberofcuts_", new ActionError("error.numberofcuts.required"));
				}
			}
			// Thickness and the two dictionary choices are required for both "New" and
			// "CreateEdit".
			if (this.formAction.equals("New") || this.formAction.equals("CreateEdit"))
			{
				if ((this.thickness != null) && (this.thickness.length() > 0))
				{
					try
					{
						Integer.valueOf(this.thickness);
					}
					catch (NumberFormatException nfe)
					{
						errors.add("thickness_", new ActionError("error.thickness.notInt"));
					}
				}
				else
				{
					errors.add("thickness_", new ActionError("error.thickness.required"));
				}
				// Id null or 0 is treated as "nothing chosen" in the select box.
				if (this.cutterId == null || this.cutterId.intValue() == 0)
					errors.add("cutterId_", new ActionError("error.cutterId.required"));
				if (this.microtometypeId == null || this.microtometypeId.intValue() == 0)
					errors.add("microtometypeId_", new ActionError("error.microtometypeId.required"));
			}
			// The image checks only apply to the upload action. An empty file name is reported as
			// missing before the extension and size checks run.
			if (this.formAction.equals("CreateImage"))
			{
				if ((this.sectionimage.getFileName() == null) || (this.sectionimage.getFileName().length() < 1))
				{
					errors.add("sectionimage_", new ActionError("sectionimage.missing"));
				}
				else
				{
					// The file name is trimmed and lowercased before the suffix test, so "Scan.TIF
					// " passes as "scan.tif". The four accepted endings are tif, tiff, jpg and
					// jpeg. The suffix is matched without a dot, so any name merely ending in
					// those letters also passes.
					if ((!this.sectionimage.getFileName().trim().toLowerCase().endsWith("tif")) && (!this.sectionimage.getFileName().trim().toLowerCase().endsWith("tiff")) && (!this.sectionimage.getFileName().trim().toLowerCase().endsWith("jpg")) && (!this.sectionimage.getFileName().trim().toLowerCase().endsWith("jpeg")))
						errors.add("sectionimage_", new ActionError("sectionimage.badfilename"));
					else if (this.sectionimage.getFileSize() < 1)
					{
						errors.add("sectionimage_", new ActionError("file.zerolength"));
					}
				}
				// Checked independently of the file checks, so one submission can report both an
				// image error and a capturedBy error.
				if (this.capturedById == null || this.capturedById.intValue() == 0)
					errors.add("capturedBy_", new ActionError("error.capturedBy.required"));
			}
		}

		// Adds one general message under the key "error" whenever any specific error exists, so
		// the page can show a summary line as well as the per-field messages.
		if (!errors.isEmpty()) errors.add("error", new ActionError("error.occurred"));
		return errors;

	}

}
