/*
 * Serializable value object for a protocol: id, name, description, owner id, type string, two
 * optional FileUploadVO attachments (doc and txt) and the submitter. It is built either from a
 * Protocol EJB, where a level argument decides whether attachments and submitter are loaded, or
 * from plain arguments for a new protocol. equals, hashCode and toString cover only the five
 * scalar fields.
 */
package at.ixdavan.genome.marsejb.utils.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Protocol;

import java.io.Serializable;

public class ProtocolVO
    implements Serializable
{
    private Long id;
    private String protocolname;
    private String description;
    private Long userid;
    private String protocoltype;
    private FileUploadVO uploadDoc;
    private FileUploadVO uploadTxt;
    /**
     * Stays null unless the Protocol constructor runs with a level above 0 and the protocol has an
     * owner.
     */
    private SubmitterVO submitterVO = null;

    /**
     * With level 0 or below only the five scalar fields are copied. With level 1 or more, each
     * non-null Upload is wrapped in a FileUploadVO, which may itself look up that upload's
     * submitter, and then the protocol's own submitter is fetched.
     */
    public ProtocolVO(Protocol protocolSB, int level)
    {
        // Assigned directly because setId declares a checked ValidationException and rejects null,
        // so a Protocol with a null id is copied as it is.
        this.id = protocolSB.getId();
        setProtocolname(protocolSB.getProtocolname());
        setDescription(protocolSB.getDescription());
        setUserid(protocolSB.getUserid());
        this.protocoltype = protocolSB.getType();

        if( level > 0 )
        {
            // A missing attachment leaves its field null rather than creating an empty VO.
            if( protocolSB.getUploaddoc() != null )
            {
                this.uploadDoc = new FileUploadVO( protocolSB.getUploaddoc() );
            }
            if( protocolSB.getUploadtxt() != null )
            {
                this.uploadTxt = new FileUploadVO( protocolSB.getUploadtxt() );
            }
            // Only the finder and server exceptions are caught and printed, which leaves
            // submitterVO null. A runtime exception from the lookup propagates out of the
            // constructor.
            try
            {
                if( protocolSB.getUserid() != null )
                {
                    this.submitterVO = protocolSB.getSubmitterVO();
                }
            }
            catch( EJBFinderException finderExc )
            {
                finderExc.printStackTrace();
            }
            catch( EJBServerException serverExc )
            {
                serverExc.printStackTrace();
            }
        }
    }

    /**
     * No validation is done: each argument, null included, is stored as given. id stays null until
     * setId is called, and this path never sets submitterVO.
     */
    public ProtocolVO(String protocolname, String description, Long userid, String protocoltypeVO,
                      FileUploadVO docFileUploadVO,
                      FileUploadVO txtFileUploadVO)
    {
        this.protocolname = protocolname;
        this.description = description;
        this.userid = userid;
        this.protocoltype = protocoltypeVO;

        uploadDoc = docFileUploadVO;
        uploadTxt = txtFileUploadVO;
    }

    public Long getId()
    {
        return id;
    }

    public String getProtocolname()
    {
        return protocolname;
    }

    public String getDescription()
    {
        return description;
    }

    public Long getUserid()
    {
        return userid;
    }

    public String getProtocoltype()
    {
        return protocoltype;
    }

    public FileUploadVO getDocFileUpload()
    {
        return this.uploadDoc;
    }

    public FileUploadVO getTxtFileUpload()
    {
        return this.uploadTxt;
    }

    public void setId(Long id)
        throws ValidationException
    {
        // Write-once, like FileUploadVO.setId: a second call throws "Id is already set !" and a
        // null argument throws "null not allowed !".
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

    public void setProtocolname(String protocolname)
    {
        this.protocolname = protocolname;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setUserid(Long userid)
    {
        this.userid = userid;
    }

    public void setProtocoltype(String protocoltype)
    {
        this.protocoltype = protocoltype;
    }

    /**
     * These two setters replace the attachment reference, and passing null clears it.
     */
    public void setTxtFileUpload(FileUploadVO upload)
    {
        this.uploadTxt = upload;
    }

    public void setDocFileUpload(FileUploadVO upload)
    {
        this.uploadDoc = upload;
    }

    public SubmitterVO getSubmitterVO()
    {
        return submitterVO;
    }

    /**
     * Method toString returns a String representation of this VO.
     *
     * @return java.lang.String
     */
    public String toString()
    {
        StringBuffer _ret = new StringBuffer();
        // Shows only the five scalar fields; attachments and submitter are left out.
        _ret.append("at.ixdavan.genome.marsejb.utils.vo.ProtocolVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(id);
        _ret.append("\n");
        _ret.append("java.lang.String protocolname = ");
        _ret.append(protocolname);
        _ret.append("\n");
        _ret.append("java.lang.String description = ");
        _ret.append(description);
        _ret.append("\n");
        _ret.append("java.lang.Long userid = ");
        _ret.append(userid);
        _ret.append("\n");
        _ret.append("at.ixdavan.genome.marsejb.utils.ejb.Protocoltype protocoltype = ");
        _ret.append(protocoltype);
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
        // Compares id, name, description, owner and type, in that order, with the same null
        // handling as FileUploadVO.equals. Attachments and submitter are ignored, so two VOs that
        // differ only in their uploads are equal.
        if (obj instanceof ProtocolVO)
        {
            ProtocolVO newObj = (ProtocolVO) obj;
            boolean isEqual = true;

            //check id for equality
            isEqual = (id == newObj.getId() ||
                       (id != null && newObj.getId() != null &&
                        id.equals(newObj.getId())));
            if (!isEqual)
            {
                return false;
            }

            //check protocolname for equality
            isEqual = (protocolname == newObj.getProtocolname() ||
                       (protocolname != null &&
                        newObj.getProtocolname() != null &&
                        protocolname.equals(newObj.getProtocolname())));
            if (!isEqual)
            {
                return false;
            }

            //check description for equality
            isEqual = (description == newObj.getDescription() ||
                       (description != null &&
                        newObj.getDescription() != null &&
                        description.equals(newObj.getDescription())));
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

            //check protocoltype for equality
            isEqual = (protocoltype == newObj.getProtocoltype() ||
                       (protocoltype != null &&
                        newObj.getProtocoltype() != null &&
                        protocoltype.equals(newObj.getProtocoltype())));
            if (!isEqual)
            {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Hashes exactly the five fields that equals checks, which keeps the two consistent.
     */
    public int hashCode()
    {
        return java.util.Arrays.hashCode(new Object[] {
                id, protocolname, description, userid, protocoltype});
    }
}
