/*
 * Holds a serializable snapshot of one raw bioassay and turns it into a RawbioassayDTO for
 * clients. The snapshot is built either from a Rawbioassay entity or from individual values. Every
 * value passes through a setter, and most setters reject null by throwing ValidationException, so
 * any successfully built instance has name, userid, added date, feature date, filename, use count
 * and spots set. The entity constructors copy the scalar fields first. Only when level is above
 * zero do they also load labeled extracts, submitter, image acquisition, software and upload,
 * handing level-1 to the image acquisition. createRawbioassayDTO reads whatever was loaded and
 * skips the related parts left null.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.clientconnector.vo.LabeledextractDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.RawbioassayDTO;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Rawbioassay;
import at.ixdavan.genome.marsejb.samplehybridization.vo.LabeledextractVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class RawbioassayVO implements Serializable
{
	/**
	 * Write-once. setId refuses null and refuses a second assignment, so the entity constructors
	 * or a single later setId call can fill it. The value-list constructor leaves it null.
	 */
	private java.lang.Long id;
	private java.lang.String name;
	private java.lang.String description;
	private java.lang.Long userid;
	private SubmitterVO submitterVO;
	private java.sql.Date addeddate;
	private java.sql.Date featuredate;
	private java.lang.String filename;
	private java.math.BigDecimal usecount;
	private java.math.BigDecimal spots;
	private ImageacquisitionVO imageacquisition;
	private SoftwareVO software;
	/**
	 * Key of the linked upload. It is kept beside uploadVO so the key is still available when the
	 * full upload object was not loaded, at level 0 or after a failed lookup.
	 */
	private Long uploadID = null;
	private FileUploadVO uploadVO = null;
	/**
	 * Filled only by the entity constructors at a level above zero, and null otherwise or when the
	 * lookup threw. createRawbioassayDTO casts each value to LabeledextractVO and keeps the keys.
	 */
	private Hashtable labeledExtractVOs = null; 
	/**
	 * Default unit. The entity constructors overwrite it with the entity's value, including null,
	 * and the value-list constructor overwrites it with its argument.
	 */
	private String measurementunit = "Micrometer";
	
	/**
	 * Copies the entity through the validating setters, with level deciding how much related data
	 * is fetched. For example, level 1 loads extracts, submitter, software and upload, and builds
	 * the image acquisition with level 0. A ValidationException from any setter is rethrown
	 * wrapped in a RuntimeException.
	 */
	public RawbioassayVO(Rawbioassay raw, int level)
	{
		System.out.println("RawbioassayVO(Rawbioassay entity, int level): "+level);

		try
		{
			// setId runs on a fresh object here, so its already-set check cannot fire at this
			// point.
			this.setId(raw.getId());
			this.setName(raw.getName());
			this.setDescription(raw.getDescription());
			this.setUserid(raw.getUserid());
			this.setAddeddate(raw.getAddeddate());
			this.setFeaturedate(raw.getFeaturedate());
			this.setFilename(raw.getFilename());
			this.setUsecount(raw.getUsecount());
			this.setSpots(raw.getSpots());
			// This setter does no null check, so an entity without an upload simply gives a null
			// uploadID.
			this.setUploadID(raw.getUpload());
			
			
			// An empty string is replaced by the default unit. Null fails the first test and goes
			// to the else branch, so the field then becomes null.
			if (raw.getMeasurementunit() != null && raw.getMeasurementunit().length() == 0)
			{
				this.setMeasurementunit("Micrometer"); 
			}
			else
			{
				this.setMeasurementunit(raw.getMeasurementunit()); 
			}
			
			
			if (level>0)
			{
				try
				{
					// On a finder or server failure the stack trace is printed, labeledExtractVOs
					// stays null, and construction carries on.
					this.labeledExtractVOs = raw.getLabeledExtracts();
				}
				catch (EJBFinderException e)
				{
					e.printStackTrace();
				}
				catch (EJBServerException e)
				{
					e.printStackTrace();
				}
				
				try
				{
					// Any exception here is swallowed, leaving submitterVO null.
					this.setSubmitterVO(raw.getSubmitterVO());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// Passing level-1 gives each nested step a smaller level than this object
				// received.
				this.imageacquisition=new ImageacquisitionVO(raw.getImageacquisition(), level-1);
				this.software = new SoftwareVO(raw.getSoftware());
				// The upload object is fetched only when a key exists. A failure is printed,
				// uploadVO stays null, and uploadID still holds the key.
				if (raw.getUpload() != null)
				{
					try
					{
						uploadVO =  raw.getUploadVO();
					}
					catch (Exception e)
					{
						System.out.println(e);
					}
				}
					
			}
		}
		catch (ValidationException e)
		{
			e.printStackTrace();
			// Setter validation failures abort construction as an unchecked exception, so callers
			// of the entity constructors need not declare ValidationException.
			throw new RuntimeException(e);
		}
	}


		/**
		 * Same copy as the two-argument constructor. The difference is that when reantrant is true,
		 * the image acquisition is never loaded and stays null. createRawbioassayDTO tolerates
		 * that by skipping the name.
		 */
		public RawbioassayVO(Rawbioassay raw, boolean reantrant, int level)
	{
		System.out.println("RawbioassayVO(Rawbioassay entity, boolean reantrant, int level): "+level);
		
		try
		{
			this.setId(raw.getId());
			this.setName(raw.getName());
			this.setDescription(raw.getDescription());
			this.setUserid(raw.getUserid());
			this.setAddeddate(raw.getAddeddate());
			this.setFeaturedate(raw.getFeaturedate());
			this.setFilename(raw.getFilename());
			this.setUsecount(raw.getUsecount());
			this.setSpots(raw.getSpots());
			this.setUploadID(raw.getUpload());
			
			if (raw.getMeasurementunit() != null && raw.getMeasurementunit().length() == 0)
			{
				this.setMeasurementunit("Micrometer"); 
			}
			else
			{
				this.setMeasurementunit(raw.getMeasurementunit()); 
			}			
			
			if (level>0)
			{
				try
				{
					this.labeledExtractVOs = raw.getLabeledExtracts();
				}
				catch (EJBFinderException e)
				{
					e.printStackTrace();
				}
				catch (EJBServerException e)
				{
					e.printStackTrace();
				}
				
				try
				{
					this.setSubmitterVO(raw.getSubmitterVO());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				if (reantrant==false)
				{
					this.imageacquisition=new ImageacquisitionVO(raw.getImageacquisition(), level-1);
				}
				this.software = new SoftwareVO(raw.getSoftware());
				if (raw.getUpload() != null)
				{
					try
					{
						uploadVO =  raw.getUploadVO();
					}
					catch (EJBFinderException e)
					{
						System.out.println(e);
					}
					catch (EJBServerException e)
					{
						System.out.println(e);
					}
				}
					
			}
		}
		catch (ValidationException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}


	
	/**
	 * Builds a record from plain values, with no entity behind it, so id stays null. A
	 * ValidationException from any setter reaches the caller unwrapped. setUploadVO also derives
	 * uploadID from the given upload.
	 */
	public RawbioassayVO(String name, String description, Long userid, Date addeddate, Date featuredate, String filename, BigDecimal usecount, BigDecimal spots, ImageacquisitionVO imageacquisition, SoftwareVO software, FileUploadVO uploadVO, String measurementunit)
	throws ValidationException
	{
		this.setName(name);
	  this.setDescription(description);
	  this.setUserid(userid);
	  this.setAddeddate(addeddate);
	  this.setFeaturedate(featuredate);
	  this.setFilename(filename);
	  this.setUsecount(usecount);
	  this.setSpots(spots);
	  this.setImageacquisition(imageacquisition);
	  this.setSoftware(software);
	  this.setUploadVO(uploadVO);
	  this.setMeasurementunit(measurementunit);
	}

	/**
	 * Returns the held table itself, not a copy. It is null unless an entity constructor with a
	 * level above zero loaded it.
	 */
	public java.util.Hashtable getLabeledExtractVOs()
	{
		return this.labeledExtractVOs;
	}
	
	
	public java.lang.Long getId()
	{
	  return id;
	}
	
	public java.lang.String getName()
	{
	  return name;
	}
	
	public SubmitterVO getSubmitterVO()
	{
		 return submitterVO;
	}
	
	public java.lang.String getDescription()
	{
	  return description;
	}
	
	public java.lang.Long getUserid()
	{
	  return userid;
	}
	
	public java.sql.Date getAddeddate()
	{
	  return addeddate;
	}
	
	public java.sql.Date getFeaturedate()
	{
	  return featuredate;
	}
	
	public java.lang.String getFilename()
	{
	  return filename;
	}
	
	public java.math.BigDecimal getUsecount()
	{
	  return usecount;
	}
	
	public java.math.BigDecimal getSpots()
	{
	  return spots;
	}
	
	public ImageacquisitionVO getImageacquisition()
	{
	  return imageacquisition;
	}
	
	public SoftwareVO getSoftware()
	{
	  return software;
	}
	
	public void setId(java.lang.Long id)
	  throws ValidationException
	{
	  // Rejecting a second assignment keeps the identity fixed. On an object built from an entity,
	  // any further setId call throws, either for null or for already set.
	  if (id==null)
	  {
	  	throw new ValidationException("id in RawbioassayVO is NULL", getClass());
	  }
	  if (this.id!=null)
	  {
	  	throw new ValidationException("id in RawbioassayVO was already set", getClass());
	  }
	
	  this.id = id;
	}
	
	public void setName(java.lang.String name)
	  throws ValidationException
	{
	  if (name==null)
	  {
	  	throw new ValidationException("name in RawbioassayVO is NULL", getClass());
	  }
	  // Whitespace-only names are rejected, for example "  " trims to length 0. The stored name
	  // keeps its original spacing.
	  if (name.trim().length()<1)
	  {
	  	throw new ValidationException("name in RawbioassayVO must have more than 0 characters", getClass());
	  }
	  this.name = name;
	}
	
	public void setDescription(java.lang.String description)
	{
	  this.description = description;
	}
	
	public void setUserid(java.lang.Long userid)
	  throws ValidationException
	{
	  if (userid==null)
	  {
	  	throw new ValidationException("userid in RawbioassayVO is NULL", getClass());
	  }
	  this.userid = userid;
	}
	
	public void setAddeddate(java.sql.Date addeddate)
	  throws ValidationException
	{
	  if (addeddate==null)
	  {
	  	throw new ValidationException("addeddate in RawbioassayVO is NULL", getClass());
	  }
	  this.addeddate = addeddate;
	}
	
	public void setSubmitterVO(SubmitterVO submitterVO)
	{
		this.submitterVO = submitterVO;
	}

	public void setFeaturedate(java.sql.Date featuredate)
	  throws ValidationException
	{
	  if (featuredate==null)
	  {
	  	throw new ValidationException("featuredate in RawbioassayVO is NULL", getClass());
	  }
	  this.featuredate = featuredate;
	}
	
	public void setFilename(java.lang.String filename)
	  throws ValidationException
	{
	  if (filename==null)
	  {
	  	throw new ValidationException("filename in RawbioassayVO is NULL", getClass());
	  }
	  // Same rule as for the name: whitespace-only filenames fail, and the untrimmed value is
	  // stored.
	  if (filename.trim().length()<1)
	  {
	  	throw new ValidationException("filename in RawbioassayVO must have more than 0 characters", getClass());
	  }
	  this.filename = filename;
	}
	
	public void setUsecount(java.math.BigDecimal usecount)
	  throws ValidationException
	{
	  if (usecount==null)
	  {
	  	throw new ValidationException("usecount in RawbioassayVO is NULL", getClass());
	  }
	  this.usecount = usecount;
	}
	
	public void setSpots(java.math.BigDecimal spots)
	  throws ValidationException
	{
	  if (spots==null)
	  {
	  	throw new ValidationException("spots in RawbioassayVO is NULL", getClass());
	  }
	  this.spots = spots;
	}

	public void setImageacquisition(ImageacquisitionVO imageacquisition)
	{
	  this.imageacquisition = imageacquisition;
	}
	
	public void setSoftware(SoftwareVO software)
	{
	  this.software = software;
	}
	
		/**
		 * Stores the key without validation. setUploadVO overwrites it whenever it is given a
		 * non-null upload.
		 */
		public void setUploadID(Long upload)
	{
		this.uploadID = upload;
	}
	public Long getUploadID()
	{
		return this.uploadID;
	}	
	
	/**
	 * A non-null upload also replaces uploadID with that upload's id. Null clears uploadVO but
	 * leaves uploadID as it was.
	 */
	public void setUploadVO(FileUploadVO upload)
	{
		this.uploadVO = upload;
		if (upload != null)
		{
			this.uploadID = upload.getId();
		}
	}
	public FileUploadVO getUploadVO()
	{
		return this.uploadVO;
	}		
	
	
	/**
	 * Flattens the value object. The added date becomes text in java.sql.Date's yyyy-mm-dd form,
	 * related objects shrink to their names, and labeled extracts become DTOs. getAddeddate cannot
	 * be null here, because every constructor calls setAddeddate, which rejects null.
	 */
	public RawbioassayDTO createRawbioassayDTO()
	{
		RawbioassayDTO ret = new RawbioassayDTO();
		ret.setAddeddate(this.getAddeddate().toString());
		
		ret.setDescription(this.getDescription());
		ret.setId(this.getId());
		ret.setName(this.getName());
		if (this.getImageacquisition() != null)
		{
			ret.setImageacquisitionName(this.getImageacquisition().getName());
		}
		if (this.getSoftware() != null)
		{
			ret.setSoftwareName(this.getSoftware().getName());
		}

		if (this.labeledExtractVOs != null)
		{
			// Each extract is converted under its original key. The resulting Vector follows the
			// Hashtable's iteration order, so the order of extracts in the DTO is not fixed.
			Enumeration e = this.labeledExtractVOs.keys();
			Hashtable t = new Hashtable();
			while (e.hasMoreElements())
			{
				Object key = e.nextElement();
				LabeledextractVO vo = (LabeledextractVO) this.labeledExtractVOs.get(key);
				LabeledextractDTO dto = vo.createLabeledextractDTO();
				t.put(key, dto);
			}
			ret.setLabeledExtracts(new java.util.Vector(t.values()));
		}
		
		return ret;
	}
	
	
	/**
	 * Lists the fields id through software. Upload, submitter, labeled extracts and measurement
	 * unit are left out.
	 */
	public String toString()
	{
	  StringBuffer _ret = new StringBuffer();
	  _ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO {");
	  _ret.append("\n");
	  _ret.append("java.lang.Long id = ");
	  _ret.append(this.id);
	  _ret.append("\n");
	  _ret.append("java.lang.String name = ");
	  _ret.append(this.name);
	  _ret.append("\n");
	  _ret.append("java.lang.String description = ");
	  _ret.append(this.description);
	  _ret.append("\n");
	  _ret.append("java.lang.Long userid = ");
	  _ret.append(this.userid);
	  _ret.append("\n");
	  _ret.append("java.sql.Date addeddate = ");
	  _ret.append(this.addeddate);
	  _ret.append("\n");
	  _ret.append("java.sql.Date featuredate = ");
	  _ret.append(this.featuredate);
	  _ret.append("\n");
	  _ret.append("java.lang.String filename = ");
	  _ret.append(this.filename);
	  _ret.append("\n");
	  _ret.append("java.math.BigDecimal usecount = ");
	  _ret.append(this.usecount);
	  _ret.append("\n");
	  _ret.append("java.math.BigDecimal spots = ");
	  _ret.append(this.spots);
	  _ret.append("\n");
	  _ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisition imageacquisition = ");		  _ret.append(this.imageacquisition);
	  _ret.append("\n");
	  _ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Software software = ");
	  _ret.append(this.software);
	  _ret.append("\n");
	  _ret.append("}");
	    
	  return _ret.toString();
	}
	
	/**
	 * Compares field by field, treating two nulls as equal, and stops at the first mismatch.
	 * uploadID, uploadVO, submitterVO, labeledExtractVOs and measurementunit take no part.
	 */
	public boolean equals(Object obj)
	{
	  if (this==obj) return true;
	  if (obj==null) return false;
		if (obj instanceof at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO)
		{
			RawbioassayVO lObj=(at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO)obj;
			boolean res=true;
	  	res=((this.id==lObj.getId()) || (this.id!=null && lObj.getId()!=null && this.id.equals(lObj.getId())));
			if (res)
			{
	  		res=((this.name==lObj.getName()) || (this.name!=null && lObj.getName()!=null && this.name.equals(lObj.getName())));
				if (res)
				{
	  			res=((this.description==lObj.getDescription()) || (this.description!=null && lObj.getDescription()!=null && this.description.equals(lObj.getDescription())));
					if (res)
					{
	  				res=((this.userid==lObj.getUserid()) || (this.userid!=null && lObj.getUserid()!=null && this.userid.equals(lObj.getUserid())));
						if (res)
						{
	  					res=((this.addeddate==lObj.getAddeddate()) || (this.addeddate!=null && lObj.getAddeddate()!=null && this.addeddate.equals(lObj.getAddeddate())));
							if (res)
							{
	  						res=((this.featuredate==lObj.getFeaturedate()) || (this.featuredate!=null && lObj.getFeaturedate()!=null && this.featuredate.equals(lObj.getFeaturedate())));
								if (res)
								{
	  								res=((this.filename==lObj.getFilename()) || (this.filename!=null && lObj.getFilename()!=null && this.filename.equals(lObj.getFilename())));
									if (res)
									{
	  									res=((this.usecount==lObj.getUsecount()) || (this.usecount!=null && lObj.getUsecount()!=null && this.usecount.equals(lObj.getUsecount())));
										if (res)
										{
	  										res=((this.spots==lObj.getSpots()) || (this.spots!=null && lObj.getSpots()!=null && this.spots.equals(lObj.getSpots())));
											if (res)
											{
	  											res=((this.imageacquisition==lObj.getImageacquisition()) || (this.imageacquisition!=null && lObj.getImageacquisition()!=null && this.imageacquisition.equals(lObj.getImageacquisition())));
												if (res)
												{
	  												res=((this.software==lObj.getSoftware()) || (this.software!=null && lObj.getSoftware()!=null && this.software.equals(lObj.getSoftware())));
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			return res;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Hashes the name plus the date text, and equals compares both of those, so equal objects give
	 * equal hashes. It relies on addeddate being non-null, which every constructor ensures through
	 * setAddeddate.
	 */
	public int hashCode()
	{
	  StringBuffer _tmp = new StringBuffer();
	  _tmp.append(this.name);
	  _tmp.append(this.addeddate.toString());
	  return _tmp.toString().hashCode();
	}
	
	/**
	 * No validation here; null is accepted, unlike in most setters.
	 */
	public void setMeasurementunit(String measurementunit)
	{
		this.measurementunit = measurementunit;
	}
	
	public String getMeasurementunit()
	{
		return this.measurementunit;
	}
}
