/*
 * Holds a serializable copy of one raw bioassay record, filled either from a Rawbioassay entity or
 * from separate field values, with setters that reject missing required values. The entity
 * constructors copy the plain fields first. Only when level is above zero do they also fetch the
 * labeled extracts, submitter, software, upload and, unless the reantrant flag is set, an image
 * acquisition, passing level minus one down to that nested copy. Lookup failures for these related
 * parts are printed and leave the part null, while a ValidationException on a plain field aborts
 * construction. createRawbioassayDTO flattens the result for the client side, and equals and
 * hashCode compare the copied fields.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.clientconnector.vo.RawbioassayDTO;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Rawbioassay;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Hashtable;

public class RawbioassayVO implements Serializable
{

    /**
     * Set at most once: setId rejects both null and a second assignment, and the field-value
     * constructor leaves it null so a later setId can still assign it.
     */
    private Long id;
    private String name;
    private String description;
    private Long userid;
    private SubmitterVO submitterVO;
    private Date addeddate;
    private Date featuredate;
    private String filename;
    private BigDecimal usecount;
    private BigDecimal spots;
    private ImageacquisitionVO imageacquisition;
    private SoftwareVO software;
    /**
     * Upload key copied from the entity at every level, while uploadVO is only looked up when
     * level is above zero, so uploadID can hold a key while uploadVO stays null.
     */
    private Long uploadID = null;
    private FileUploadVO uploadVO = null;
    /**
     * Null unless an entity constructor ran with level above zero and the labeled-extract lookup
     * succeeded; createRawbioassayDTO passes it on to the DTO.
     */
    private Hashtable labeledExtractVOs = null;

    /**
     * Copies the entity at the given depth: level 0 or below copies only the plain fields and the
     * upload key, and any higher level also loads the related objects. Example: level 2 builds the
     * image acquisition with level 1.
     */
    public RawbioassayVO(Rawbioassay entity, int level)
    {
        System.out.println("RawbioassayVO(Rawbioassay entity, int level): " + level);
        try
        {
            this.setId(entity.getId());
            this.setName(entity.getName());
            this.setDescription(entity.getDescription());
            this.setUserid(entity.getUserid());
            this.setAddeddate(entity.getAddeddate());
            this.setFeaturedate(entity.getFeaturedate());
            this.setFilename(entity.getFilename());
            this.setUsecount(entity.getUsecount());
            this.setSpots(entity.getSpots());
            this.setUploadID(entity.getUpload());
            // Every setter above this line runs first. A ValidationException from any of them
            // fails the construction.
            if (level > 0)
            {
                // A failed labeled-extract lookup is only printed, so the copy continues with
                // labeledExtractVOs left null.
                try
                {
                    labeledExtractVOs = entity.getLabeledExtracts();
                }
                catch (EJBFinderException ex1)
                {
                    ex1.printStackTrace();
                }
                catch (EJBServerException ex1)
                {
                    ex1.printStackTrace();
                }

                // Any exception from the submitter lookup is printed and leaves submitterVO null;
                // construction goes on.
                try
                {
                    this.setSubmitterVO(entity.getSubmitterVO());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The nested copy receives level - 1, so each step down the object graph lowers
                // the depth by one.
                this.imageacquisition = new ImageacquisitionVO(entity.getImageacquisition(), (level - 1));
                // SoftwareVO's own constructor turns a ValidationException into a
                // RuntimeException, which is not caught here and so fails this construction as
                // well.
                this.software = new SoftwareVO(entity.getSoftware());
                // The upload object is only fetched when the entity has an upload key; a failure
                // is printed and leaves uploadVO null while uploadID keeps the key.
                if (entity.getUpload() != null)
                {
                    try
                    {
                        uploadVO = entity.getUploadVO();
                    }
                    catch (Exception ex)
                    {
                        System.out.println(ex);
                    }

                }
            }
        }
        catch (ValidationException validationExc)
        {
            // No half-filled object is returned: the failure reaches the caller.
            throw new RuntimeException(validationExc);
        }
    }

    /**
     * Same copy as the two-argument constructor, except that a true reantrant flag skips the image
     * acquisition and leaves it null. Around the upload lookup only the two EJB exceptions are
     * caught here, so an unchecked exception from that lookup ends construction, where the other
     * constructor would print it.
     */
    public RawbioassayVO(Rawbioassay entity, boolean reantrant, int level)
    {
        System.out.println("RawbioassayVO(Rawbioassay entity, boolean reantrant, int level): " + level);
        try
        {
            this.setId(entity.getId());
            this.setName(entity.getName());
            this.setDescription(entity.getDescription());
            this.setUserid(entity.getUserid());
            this.setAddeddate(entity.getAddeddate());
            this.setFeaturedate(entity.getFeaturedate());
            this.setFilename(entity.getFilename());
            this.setUsecount(entity.getUsecount());
            this.setSpots(entity.getSpots());
            this.setUploadID(entity.getUpload());
            if (level > 0)
            {
                try
                {
                    labeledExtractVOs = entity.getLabeledExtracts();
                }
                catch (EJBFinderException ex1)
                {
                    ex1.printStackTrace();
                }
                catch (EJBServerException ex1)
                {
                    ex1.printStackTrace();
                }

                try
                {
                    this.setSubmitterVO(entity.getSubmitterVO());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (!reantrant) this.imageacquisition = new ImageacquisitionVO(entity.getImageacquisition(), (level - 1));
                this.software = new SoftwareVO(entity.getSoftware());
                if (entity.getUpload() != null)
                {
                    try
                    {
                        uploadVO = entity.getUploadVO();
                    }
                    catch (EJBFinderException ex)
                    {
                        System.out.println(ex);
                    }
                    catch (EJBServerException ex)
                    {
                        System.out.println(ex);
                    }
                }
            }
        }
        catch (ValidationException validationExc)
        {
            throw new RuntimeException(validationExc);
        }
    }

    /**
     * Builds a new record from field values without an id, so setId can still be called once
     * later. Required values go through the validating setters and throw ValidationException
     * directly. Image acquisition, software and upload are stored unchecked, and setUploadVO also
     * takes over the upload's id. submitterVO and labeledExtractVOs stay null.
     */
    public RawbioassayVO(String name, String description, Long userID, Date addedDate, Date featureDate,
            String fileName, BigDecimal useCount, BigDecimal spots, ImageacquisitionVO imageAcquisitionVO, SoftwareVO softwareVO,
            FileUploadVO uploadVO) throws ValidationException
    {
        this.setName(name);
        this.setDescription(description);
        this.setUserid(userID);
        this.setAddeddate(addedDate);
        this.setFeaturedate(featureDate);
        this.setFilename(fileName);
        this.setUsecount(useCount);
        this.setSpots(spots);
        this.setImageacquisition(imageAcquisitionVO);
        this.setSoftware(softwareVO);
        this.setUploadVO(uploadVO);
    }



    public Hashtable getLabeledExtractVOs()
    {
        return labeledExtractVOs;
    }

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public SubmitterVO getSubmitterVO()
    {
        return submitterVO;
    }



    public String getDescription()
    {
        return description;
    }

    public Long getUserid()
    {
        return userid;
    }

    public Date getAddeddate()
    {
        return addeddate;
    }

    public Date getFeaturedate()
    {
        return featuredate;
    }

    public String getFilename()
    {
        return filename;
    }

    public BigDecimal getUsecount()
    {
        return usecount;
    }

    public BigDecimal getSpots()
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

    /**
     * Two checks make the id write-once: null is rejected, and so is any call once the id already
     * holds a value, even the same value.
     */
    public void setId(Long id) throws ValidationException
    {
        if (id == null)
        {
            throw new ValidationException("id in RawbioassayVO is NULL", this.getClass());
        }
        if (this.id != null)
        {
            throw new ValidationException("id in RawbioassayVO was already set", this.getClass());
        }
        this.id = id;
    }

    /**
     * Blank names are caught by testing the trimmed length, but the untrimmed string is stored;
     * for example " abc " is kept with its spaces, while "   " throws.
     */
    public void setName(String name) throws ValidationException
    {
        if (name == null)
        {
            throw new ValidationException("name in RawbioassayVO is NULL", this.getClass());
        }
        if (name.trim().length() < 1)
        {
            throw new ValidationException("name in RawbioassayVO must have more than 0 characters", this.getClass());
        }
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setUserid(Long userid) throws ValidationException
    {
        if (userid == null)
        {
            throw new ValidationException("userid in RawbioassayVO is NULL", this.getClass());
        }
        this.userid = userid;
    }

    public void setAddeddate(Date addeddate) throws ValidationException
    {
        if (addeddate == null)
        {
            throw new ValidationException("addeddate in RawbioassayVO is NULL", this.getClass());
        }
        this.addeddate = addeddate;
    }

    public void setSubmitterVO(SubmitterVO submitterVO)
    {
        this.submitterVO = submitterVO;
    }

    public void setFeaturedate(Date featuredate) throws ValidationException
    {
        if (featuredate == null)
        {
            throw new ValidationException("featuredate in RawbioassayVO is NULL", this.getClass());
        }
        this.featuredate = featuredate;
    }

    /**
     * Same rule as setName: null and whitespace-only values are rejected, and any other value is
     * stored as given.
     */
    public void setFilename(String filename) throws ValidationException
    {
        if (filename == null)
        {
            throw new ValidationException("filename in RawbioassayVO is NULL", this.getClass());
        }
        if (filename.trim().length() < 1)
        {
            throw new ValidationException("filename in RawbioassayVO must have more than 0 characters",
                this.getClass());
        }
        this.filename = filename;
    }

    public void setUsecount(BigDecimal usecount) throws ValidationException
    {
        if (usecount == null)
        {
            throw new ValidationException("usecount in RawbioassayVO is NULL", this.getClass());
        }
        this.usecount = usecount;
    }

    public void setSpots(BigDecimal spots) throws ValidationException
    {
        if (spots == null)
        {
            throw new ValidationException("spots in RawbioassayVO is NULL", this.getClass());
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

    public void setUploadID(Long uploadID)
    {
        this.uploadID = uploadID;
    }

    public Long getUploadID()
    {
        return this.uploadID;
    }

    /**
     * Keeps uploadID in step with the upload object. A non-null upload overwrites uploadID with
     * its id, while passing null clears uploadVO but leaves the previous uploadID as it was.
     */
    public void setUploadVO(FileUploadVO uploadVO)
    {
        this.uploadVO = uploadVO;
        if (uploadVO != null)
        {
            this.uploadID = uploadVO.getId();
        }
    }

    public FileUploadVO getUploadVO()
    {
        return uploadVO;
    }

    /**
     * Flattens this object into the client DTO, turning the added date into its java.sql.Date text
     * form (yyyy-mm-dd) and the image acquisition and software into their names. Both of those
     * must be non-null when this is called. That holds for an entity copy made with level above
     * zero and reantrant false, or for a field-value copy given both objects.
     */
    public RawbioassayDTO createRawbioassayDTO()
    {
        RawbioassayDTO rawBioassayDTO = new RawbioassayDTO();
        rawBioassayDTO.setAddeddate(this.getAddeddate().toString());
        rawBioassayDTO.setDescription(this.getDescription());
        rawBioassayDTO.setId(this.getId());
        rawBioassayDTO.setImageacquisitionName(this.getImageacquisition().getName());
        rawBioassayDTO.setName(this.getName());
        rawBioassayDTO.setSoftwareName(this.getSoftware().getName());
        rawBioassayDTO.setLabeledExtracts(this.labeledExtractVOs);

        return rawBioassayDTO;
    }


    /**
     * Lists the scalar fields and the nested image acquisition and software, using their own
     * toString; submitter, upload and labeled extracts are left out.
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
        _ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisition imageacquisition = ");
        _ret.append(this.imageacquisition);
        _ret.append("\n");
        _ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Software software = ");
        _ret.append(this.software);
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    /**
     * Compares the eleven copied fields in a fixed order and stops at the first mismatch. A pair
     * matches when both are the same reference, which covers both being null, or when both are
     * non-null and equal, so null against a value is unequal. submitterVO, the upload fields and
     * labeledExtractVOs are not compared.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }

        if (o instanceof RawbioassayVO)
        {
            RawbioassayVO obj = (RawbioassayVO) o;
            boolean res = true;
            res = (this.id == obj.getId()) || (this.id != null && obj.getId() != null && this.id.equals(obj.getId()));
            if (res)
            {
                res = (this.name == obj.getName()) || (this.name != null && obj.getName() != null && this.name.equals(obj.getName()));
                if (res)
                {
                    res = (this.description == obj.getDescription()) || (this.description != null && obj.getDescription() != null && this.description.equals(obj.getDescription()));
                    if (res)
                    {
                        res = (this.userid == obj.getUserid()) || (this.userid != null && obj.getUserid() != null && this.userid.equals(obj.getUserid()));
                        if (res)
                        {
                            res = (this.addeddate == obj.getAddeddate()) || (this.addeddate != null && obj.getAddeddate() != null && this.addeddate.equals(obj.getAddeddate()));
                            if (res)
                            {
                                res = (this.featuredate == obj.getFeaturedate()) || (this.featuredate != null && obj.getFeaturedate() != null && this.featuredate.equals(obj.getFeaturedate()));
                                if (res)
                                {
                                    res = (this.filename == obj.getFilename()) || (this.filename != null && obj.getFilename() != null && this.filename.equals(obj.getFilename()));
                                    if (res)
                                    {
                                        // BigDecimal.equals also compares scale, so a usecount of
                                        // 2.0 and one of 2.00 count as different here.
                                        res = (this.usecount == obj.getUsecount()) || (this.usecount != null && obj.getUsecount() != null && this.usecount.equals(obj.getUsecount()));
                                        if (res)
                                        {
                                            res = (this.spots == obj.getSpots()) || (this.spots != null && obj.getSpots() != null && this.spots.equals(obj.getSpots()));
                                            if (res)
                                            {
                                                res = (this.imageacquisition == obj.getImageacquisition()) || (this.imageacquisition != null && obj.getImageacquisition() != null && this.imageacquisition.equals(obj.getImageacquisition()));
                                                if (res)
                                                {
                                                    res = (this.software == obj.getSoftware()) || (this.software != null && obj.getSoftware() != null && this.software.equals(obj.getSoftware()));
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
        return false;
    }

    public int hashCode()
    {
        // Built only from name and the text of addeddate, both of which equals compares, so equal
        // objects get equal hashes. Every constructor passes addeddate through setAddeddate, which
        // rejects null, so any constructed object has a date to format.
        return new StringBuffer().append(this.name).append(this.addeddate.toString()).toString().hashCode();
    }

}
