/*
 * Serializable value object describing one uploaded file: owner id, name, size, description, date
 * added, MIME type, hidden flag, stored path, category and, when built from an Upload, the
 * submitter. It can be filled from an Upload object, from validated arguments or from a
 * FileUploadDTO, and only the argument constructor checks its input. The id is write-once through
 * setId, while every other field has a plain setter. FilesSB.setFile takes and returns this type,
 * and ProtocolVO builds one for each linked Upload.
 */
package at.ixdavan.genome.marsejb.utils.vo;

import at.ixdavan.genome.marsejb.clientconnector.vo.FileUploadDTO;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Upload;

import java.io.Serializable;
import java.sql.Date;

public class FileUploadVO
    implements Serializable
{
    private Long id;
    private Long userid;
    private String name;
    private Long filesize;
    private String descr;
    private Date addeddate;
    private String mimetype;
    /**
     * Held as a String. Only the validating constructor limits it to "TRUE" or "FALSE" in any
     * letter case; the other constructors and setHidden store whatever they get.
     */
    private String hidden;
    private String filepathname;
    private String category;
    /**
     * Set only by the Upload constructor and left out of equals, hashCode and toString, so two VOs
     * that differ only here compare equal.
     */
    private SubmitterVO submitterVO;

    public FileUploadVO(Upload uploadSB)
    {
        // Assigned directly rather than through setId, which declares a checked
        // ValidationException and rejects null. This way a null id from the Upload is copied as it
        // is.
        this.id = uploadSB.getId();
        setUserid(uploadSB.getUserid());
        setUploadname(uploadSB.getName());
        setFilesize(uploadSB.getFilesize());
        setDescr(uploadSB.getDescr());
        setAddeddate(uploadSB.getAddeddate());
        setMimetype(uploadSB.getMimetype());
        setHidden(uploadSB.getHidden());
        setFilepathname(uploadSB.getFilepathname());
        setCategory(uploadSB.getCategory());

        // The submitter is fetched only for an upload that has an owner. Any exception, checked or
        // runtime, is printed and swallowed, so construction still succeeds with submitterVO left
        // null.
        if (getUserid() != null)
        {
            //get SubmitterVO
            try
            {
                this.submitterVO = uploadSB.getSubmitterVO();
            }
            catch (Exception e)
            {
                System.out.println("Unexpected Exception " + e);
                e.printStackTrace();
            }
        }
        
    }

    /**
     * Checks run in the order userId, name, hidden, category, and the first failure throws. id,
     * filesize, addeddate and filepathname stay null until they are set later.
     */
    public FileUploadVO(Long userId, String name, String descr, String mimetype, String hidden, String category)
        throws ValidationException
    {
        if (userId == null)
        {
            throw new ValidationException("userId must be set", getClass());
        }

        if (name == null)
        {
            throw new ValidationException("name must be set", getClass());
        }

        // A null hidden throws NullPointerException here instead of ValidationException. "True" or
        // "false" in any letter case pass, while "yes" is rejected.
        if (!hidden.equalsIgnoreCase("TRUE") &&
            !hidden.equalsIgnoreCase("FALSE"))
        {
            throw new ValidationException("HIDDEN Must Be True or False", getClass());
        }
        
        // Whitespace-only categories are rejected too, because "  " trims to length 0.
        if (category == null || category.trim().length() == 0)
        {
            throw new ValidationException("category not set", getClass());
        }


        this.userid = userId;
        // Values are stored as given: descr and mimetype may be null, and name is not trimmed, so
        // a blank name passes the null check.
        this.name = name;
        this.descr = descr;
        this.mimetype = mimetype;
        this.hidden = hidden;
        this.category = category;
    }

    /**
     * Copies the DTO fields without any validation, and a null dto throws NullPointerException.
     * The owner comes from the userId argument; id, addeddate, filepathname and submitterVO remain
     * null.
     */
    public FileUploadVO(FileUploadDTO dto, Long userId)
    {
        this.userid = userId;
        this.name = dto.getUploadname();
        this.descr = dto.getDescr();
        this.mimetype = dto.getMimetype();
        this.hidden = dto.getHidden();
        this.category = dto.getCategory();
        this.filesize = dto.getFilesize();
    }

    public Long getId()
    {
        return id;
    }

    public Long getUserid()
    {
        return userid;
    }

    public String getUploadname()
    {
        return name;
    }

    public Long getFilesize()
    {
        return filesize;
    }

    public String getDescr()
    {
        return descr;
    }

    public Date getAddeddate()
    {
        return addeddate;
    }

    public String getMimetype()
    {
        return mimetype;
    }

    public String getHidden()
    {
        return hidden;
    }

    public String getFilepathname()
    {
        return filepathname;
    }

    public String getCategory()
    {
        return category;
    }

    public SubmitterVO getSubmitterVO()
    {
        return submitterVO;
    }

    /**
     * Write-once: on a fresh VO setId(5) succeeds, and a later setId(6) throws "Id is already set
     * !". setId(null) on a fresh VO throws "null not allowed !".
     */
    public void setId(Long id)
        throws ValidationException
    {
        if (this.id != null)
        {
            throw new ValidationException("Id is already set !", getClass());
        }
        else if (id == null)
        {
            throw new ValidationException("null not allowed !", getClass());
        }
        this.id = id;
    }

    public void setUserid(Long userid)
    {
        this.userid = userid;
    }

    public void setUploadname(String name)
    {
        this.name = name;
    }

    public void setFilesize(Long filesize)
    {
        this.filesize = filesize;
    }

    public void setDescr(String descr)
    {
        this.descr = descr;
    }

    public void setAddeddate(Date addeddate)
    {
        this.addeddate = addeddate;
    }

    public void setMimetype(String mimetype)
    {
        this.mimetype = mimetype;
    }

    public void setHidden(String hidden)
    {
        this.hidden = hidden;
    }

    public void setFilepathname(String filepathname)
    {
        this.filepathname = filepathname;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    /**
     * Method toString returns a String representation of this VO.
     *
     * @return java.lang.String
     */
    public String toString()
    {
        StringBuffer _ret = new StringBuffer();
        // Prints one field per line under the class name. submitterVO is left out, and null fields
        // print as "null".
        _ret.append("at.ixdavan.genome.marsejb.utils.vo.FileUploadVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(id);
        _ret.append("\n");
        _ret.append("java.lang.Long userid = ");
        _ret.append(userid);
        _ret.append("\n");
        _ret.append("java.lang.String name = ");
        _ret.append(name);
        _ret.append("\n");
        _ret.append("java.lang.Long filesize = ");
        _ret.append(filesize);
        _ret.append("\n");
        _ret.append("java.lang.String descr = ");
        _ret.append(descr);
        _ret.append("\n");
        _ret.append("java.sql.Date addeddate = ");
        _ret.append(addeddate);
        _ret.append("\n");
        _ret.append("java.lang.String mimetype = ");
        _ret.append(mimetype);
        _ret.append("\n");
        _ret.append("java.lang.String hidden = ");
        _ret.append(hidden);
        _ret.append("\n");
        _ret.append("java.lang.String filepathname = ");
        _ret.append(filepathname);
        _ret.append("\n");
        _ret.append("java.lang.String category = ");
        _ret.append(category);
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    /**
     * Method equals compares the given obj with this VO for equality.
     *
     * @return boolean
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Uses instanceof, so a subclass instance can equal this VO. Fields are compared in
        // declaration order and the first mismatch returns false. Each == test covers both-null
        // and same-instance, and a null on one side only counts as a mismatch.
        if (obj instanceof FileUploadVO)
        {
            FileUploadVO newObj = (FileUploadVO) obj;
            boolean isEqual = true;

            //check id for equality
            isEqual = (id == newObj.getId() ||
                       (id != null && newObj.getId() != null &&
                        id.equals(newObj.getId())));
            if (!isEqual)
            {
                return false;
            }

            //check userid for equality
            isEqual = (userid == newObj.getUserid() ||
                       (userid != null && newObj.getUserid() != null &&
                        userid.equals(newObj.getUserid())));
            if (!isEqual)
            {
                return false;
            }

            //check upload name for equality
            isEqual = (name == newObj.getUploadname() ||
                       (name != null && newObj.getUploadname() != null &&
                        name.equals(newObj.getUploadname())));
            if (!isEqual)
            {
                return false;
            }

            //check file size for equality
            isEqual = (filesize == newObj.getFilesize() ||
                       (filesize != null && newObj.getFilesize() != null &&
                        filesize.equals(newObj.getFilesize())));
            if (!isEqual)
            {
                return false;
            }

            //check descr for equality
            isEqual = (descr == newObj.getDescr() ||
                       (descr != null && newObj.getDescr() != null &&
                        descr.equals(newObj.getDescr())));
            if (!isEqual)
            {
                return false;
            }

            //check added date for equality
            isEqual = (addeddate == newObj.getAddeddate() ||
                       (addeddate != null && newObj.getAddeddate() != null &&
                        addeddate.equals(newObj.getAddeddate())));
            if (!isEqual)
            {
                return false;
            }

            //check mime type for equality
            isEqual = (mimetype == newObj.getMimetype() ||
                       (mimetype != null && newObj.getMimetype() != null &&
                        mimetype.equals(newObj.getMimetype())));
            if (!isEqual)
            {
                return false;
            }

            //check hidden for equality
            isEqual = (hidden == newObj.getHidden() ||
                       (hidden != null && newObj.getHidden() != null &&
                        hidden.equals(newObj.getHidden())));
            if (!isEqual)
            {
                return false;
            }

            //check file path name for equality
            isEqual = (filepathname == newObj.getFilepathname() ||
                       (filepathname != null &&
                        newObj.getFilepathname() != null &&
                        filepathname.equals(newObj.getFilepathname())));
            if (!isEqual)
            {
                return false;
            }

            //check category for equality
            isEqual = (category == newObj.getCategory() ||
                       (category != null &&
                        newObj.getCategory() != null &&
                        category.equals(newObj.getCategory())));
            if (!isEqual)
            {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Hashes the same ten fields that equals compares, so equal VOs get equal hashes. Null
     * elements contribute 0 to Arrays.hashCode.
     */
    public int hashCode()
    {
        return java.util.Arrays.hashCode(new Object[] {
                id, userid, name, filesize, descr, addeddate, mimetype, hidden, filepathname,
                category});
    }
}
