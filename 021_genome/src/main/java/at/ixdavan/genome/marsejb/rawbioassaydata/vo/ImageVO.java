/*
 * Carries one image record as a serializable value object, built either from an Image entity or
 * from explicit arguments through two constructors that differ only in whether resolution and
 * resolution unit are given. Name, userid, addeddate, channels, filesize and usecount go through
 * setters that throw ValidationException on null, name also on blank, and the id can be set only
 * once; the other setters store their argument unchecked. The argument constructors leave id,
 * institute, submitter and both positions null, and the entity constructor leaves the acquisition
 * null. equals and hashCode use the same nine fields, id through imageacquisition.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Image;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

/** Vo Class for Image.
  */
public class ImageVO implements Serializable{

    // fields
	private Long id;
	private String name;
	private String description;
	private Long userid;
	private Date addeddate;
	private String channels;
	private BigDecimal filesize;
	private BigDecimal usecount;

	/**
	 * Filled only by the argument constructors or setImageacquisition; it takes part in equals,
	 * hashCode and toString.
	 */
	private ImageacquisitionVO imageacquisition;

	private String filepathname;
   // the institute who submitted this image
  private Long instituteID;
  // the person who submitted this image
  private Long submitterID;
	/**
	 * Resolution, its unit and the positions are optional: their setters accept null and none of
	 * them enters equals, hashCode or toString.
	 */
	private Long resolution;
	private String resolutionUnit;
	private Double xPosition;
	private Double yPosition;

    /**
     * Constructor.
     */
	public ImageVO(Image entity) {
		// If a required setter throws on a null or blank entity value, copying stops there. The
		// exception is rethrown wrapped in a RuntimeException, so no half-filled object is
		// returned. The image acquisition is not copied from the entity.
		try {
			this.setId(entity.getId());
			this.setName(entity.getName());
			this.setDescription(entity.getDescription());
			this.setUserid(entity.getUserid());
			this.setAddeddate(entity.getAddeddate());
			this.setChannel(entity.getChannels());
			this.setFilesize(entity.getFilesize());
			this.setUsecount(entity.getUsecount());
			this.setFilepathname(entity.getFilepathname());
			this.setInstituteid(entity.getInstituteid());
			this.setSubmitterid(entity.getSubmitterid());
			this.setResolution(entity.getResolution());
			this.setResolutionUnit(entity.getResolutionUnit());
			this.setXPosition(entity.getXposition());
			this.setYPosition(entity.getYposition());
		}
		catch(ValidationException validationExc) {
			// this should not occur here
			throw new RuntimeException(validationExc);
		}
	}

    /**
     * Constructor.
     */
	 public ImageVO(String name, String description, Long userID, Date addedDate, String channels, BigDecimal fileSize,
					BigDecimal useCount, ImageacquisitionVO imageacquisitionVO, String filePathName, Long resolution, String resolutionUnit)
					throws ValidationException
	{
		// Setters run in this order, so the first invalid argument decides which
		// ValidationException is thrown; a blank name is reported even when userID is also null,
		// and the caller never receives the half-built object.
		this.setName(name);
		this.setDescription(description);
		this.setUserid(userID);
		this.setAddeddate(addedDate);
		this.setChannel(channels);
		this.setFilesize(fileSize);
		this.setUsecount(useCount);
		this.setImageacquisition(imageacquisitionVO);
		this.setFilepathname(filePathName);
		this.setResolution(resolution);
		this.setResolutionUnit(resolutionUnit);
	}

	/**
	 * Same checks and order as the longer constructor, but resolution and resolutionUnit stay
	 * null.
	 */
	public ImageVO(String name, String description, Long userID, Date addedDate, String channels, BigDecimal fileSize,
						  BigDecimal useCount, ImageacquisitionVO imageacquisitionVO, String filePathName)
					throws ValidationException
	{
		this.setName(name);
		this.setDescription(description);
		this.setUserid(userID);
		this.setAddeddate(addedDate);
		this.setChannel(channels);
		this.setFilesize(fileSize);
		this.setUsecount(useCount);
		this.setImageacquisition(imageacquisitionVO);
		this.setFilepathname(filePathName);
	}


	// getters

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public Long getUserid() {
		return this.userid;
	}

	public Date getAddeddate() {
		return this.addeddate;
	}

	public String getChannel() {
		return this.channels;
	}

	public BigDecimal getFilesize() {
		return this.filesize;
	}

	public BigDecimal getUsecount() {
		return this.usecount;
	}

	public ImageacquisitionVO getImageacquisition() {
		return this.imageacquisition;
	}

	public String getFilepathname() {
		return this.filepathname;
	}

    // setters

	public void setId(Long id) throws ValidationException {
		// Write-once: a null id always throws, and once an id is stored any later call throws and
		// leaves the first id in place.
		if (id == null)
			throw new ValidationException("id in ImageVO is NULL", this.getClass());
		if (this.id != null)
			throw new ValidationException("id in ImageVO was already set", this.getClass());
		this.id = id;
	}

	public void setName(String name) throws ValidationException {
		if (name == null)
			throw new ValidationException("name in ImageVO is NULL", this.getClass());
		// Trimming first means a name of three spaces has length 0 and is rejected; the untrimmed
		// name is what gets stored, so surrounding spaces are kept.
		if (name.trim().length() < 1)
			throw new ValidationException("name in ImageVO must have more than 0 characters", this.getClass());
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUserid(Long userid) throws ValidationException {
		if (userid == null)
			throw new ValidationException("userid in ImageVO is NULL", this.getClass());
		this.userid = userid;
	}

	public void setAddeddate(Date addeddate) throws ValidationException {
		if (addeddate == null)
			throw new ValidationException("addeddate in ImageVO is NULL", this.getClass());
		this.addeddate = addeddate;
	}

	/**
	 * Unlike name, an empty channels string is accepted; only null is refused.
	 */
	public void setChannel(String channels) throws ValidationException {
		if (channels == null)
			throw new ValidationException("channes in ImageVO is NULL", this.getClass());
		this.channels = channels;
	}

	public void setFilesize(BigDecimal filesize) throws ValidationException {
		if (filesize == null)
			throw new ValidationException("filesize in ImageVO is NULL", this.getClass());
		this.filesize = filesize;
	}

	public void setUsecount(BigDecimal usecount) throws ValidationException {
		if (usecount == null)
			throw new ValidationException("usecount in ImageVO is NULL", this.getClass());
		this.usecount = usecount;
	}

	/**
	 * No null check here, unlike the required setters; a null acquisition is stored and then
	 * compared as null in equals.
	 */
	public void setImageacquisition(ImageacquisitionVO imageacquisition) {
		this.imageacquisition = imageacquisition;
	}

	public void setFilepathname(String filePathName) {
		this.filepathname = filePathName;
	}

	public void setSubmitterid(Long submitterID) {
		this.submitterID = submitterID;
	}

  public Long getSubmitterid() {
  	return this.submitterID;
  }

	public void setInstituteid(Long instituteid) {
		this.instituteID = instituteid;
	} 

   public Long getInstituteid() {
   	return this.instituteID;
   }

  public void setResolution(Long resolution) {
		this.resolution = resolution;
	}

	public Long getResolution() {
  	return this.resolution;
	}

	public void setResolutionUnit(String resolutionUnit) {
		this.resolutionUnit = resolutionUnit;
	}

	public String getResolutionUnit() {
  	return this.resolutionUnit;
	}
	
	/**
	 * Each call also prints the new value to standard output, including the call made by the
	 * entity constructor.
	 */
	public void setXPosition(Double xPosition) {
		this.xPosition = xPosition;
    System.out.println("xPosition: " +this.xPosition);
	}
	
  public void setYPosition(Double yPosition) {
  	this.yPosition = yPosition;
    System.out.println("yPosition: " + this.yPosition);
  }

	public Double getXPosition() {
  	return this.xPosition;
	}
	
  public Double getYPosition() {
  		return this.yPosition;
  }
  		
	public String toString() {
		// Prints only the nine fields used by equals, one per line; filepathname, institute,
		// submitter, resolution and the positions do not appear.
		StringBuffer _ret = new StringBuffer();
		_ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageVO {");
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
		_ret.append("java.math.BigDecimal userid = ");
		_ret.append(this.userid);
		_ret.append("\n");
		_ret.append("java.sql.Date addeddate = ");
		_ret.append(this.addeddate);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal channels = ");
		_ret.append(this.channels);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal filesize = ");
		_ret.append(this.filesize);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal usecount = ");
		_ret.append(this.usecount);
		_ret.append("\n");
		_ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisition imageacquisition = ");
		_ret.append(this.imageacquisition);
		_ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null)) {
			return false;
		}
		// instanceof also accepts subclasses of ImageVO, unlike a check on the exact class.
		if (o instanceof ImageVO) {
			ImageVO obj = (ImageVO) o;
			boolean res = true;
			// Each field test holds when both references are the same, which covers both null, or
			// when both are non-null and equal; the nested ifs stop at the first field that
			// differs.
			res = this.id == obj.getId() || this.id != null && obj.getId() != null && this.id.equals(obj.getId());
			if (res) {
				res = this.name == obj.getName() || this.name != null && obj.getName() != null && this.name.equals(obj.getName());
				if (res) {
					res = this.description == obj.getDescription() || this.description != null && obj.getDescription() != null && this.description.equals(obj.getDescription());
					if (res) {
						res = this.userid == obj.getUserid() || this.userid != null && obj.getUserid() != null && this.userid.equals(obj.getUserid());
						if (res) {
							res = this.addeddate == obj.getAddeddate() || this.addeddate != null && obj.getAddeddate() != null && this.addeddate.equals(obj.getAddeddate());
							if (res) {
								res = this.channels == obj.getChannel() || this.channels != null && obj.getChannel() != null && this.channels.equals(obj.getChannel());
								if (res) {
									// BigDecimal.equals also compares scale, so a filesize of 1.0
									// against one of 1.00 makes the two objects unequal.
									res = this.filesize == obj.getFilesize() || this.filesize != null && obj.getFilesize() != null && this.filesize.equals(obj.getFilesize());
									if (res) {
										res = this.usecount == obj.getUsecount() || this.usecount != null && obj.getUsecount() != null && this.usecount.equals(obj.getUsecount());
										if (res) {
											res = this.imageacquisition == obj.getImageacquisition() || this.imageacquisition != null && obj.getImageacquisition() != null && this.imageacquisition.equals(obj.getImageacquisition());
										}
									}
								}
							}
						}
					}
				}
			}
			return res;
		} else {
			return false;
		}
	}

	public int hashCode() {
		// Arrays.hashCode over exactly the nine fields tested in equals, with null elements
		// counting as 0, keeps equal objects at equal hashes.
		return java.util.Arrays.hashCode(new Object[] {
				this.id, this.name, this.description, this.userid, this.addeddate, this.channels,
				this.filesize, this.usecount, this.imageacquisition});
	}
}
