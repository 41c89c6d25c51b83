/*
 * Serializable value object for a protocol: its name, description, owner's user id and protocol
 * type, plus the document and text uploads and the submitter's details when those are loaded. The
 * entity constructor always copies the plain fields and wraps the protocol type, and only for a
 * positive level also wraps the uploads and fetches the submitter. The other constructor stores
 * the caller's values without checks and leaves the id null. equals and hashCode cover id, name,
 * description, user id and protocol type, so two protocols that differ only in their uploads or
 * submitter compare equal.
 */
package at.ixdavan.genome.marsejb.utils.vo;

/**
 * Value Object representing a protocol.
 *
 */

public class ProtocolVO implements java.io.Serializable {

    private java.lang.Long id;
    private java.lang.String protocolname;
    private java.lang.String description;
    private java.lang.Long userid;
    private ProtocoltypeVO protocoltype;
    /**
     * Null unless the caller sets it, or the entity constructor runs with a level above 0.
     */
    private FileUploadVO uploadDoc;
    private FileUploadVO uploadTxt;
    /**
     * Filled only by the entity constructor, with a positive level and a non-null user id.
     */
    private SubmitterVO submitterVO = null;

    public ProtocolVO(at.ixdavan.genome.marsejb.utils.ejb.Protocol entity, int level) {
        // Assigned directly, so a protocol built from an entity already has its id and a later
        // setId call throws.
        id = entity.getId();
        setProtocolname(entity.getProtocolname());
        setDescription(entity.getDescription());
        setUserid(entity.getUserid());
        // The protocol type is wrapped at every level, including 0.
        protocoltype = new ProtocoltypeVO(entity.getProtocoltype());
        // A level of 0 or below yields a shallow object whose uploads and submitter stay null; a
        // level of 1 or more loads them.
        if (level > 0) {
            System.out.println( "entity.Uploaddoc " + entity.getUploaddoc());
            uploadDoc = new FileUploadVO(entity.getUploaddoc());
            System.out.println( "entity.Uploadtxt " + entity.getUploadtxt());
            // The text upload is optional: it is wrapped only when the entity has one and
            // otherwise stays null.
            if (entity.getUploadtxt() != null) {
                uploadTxt = new FileUploadVO(entity.getUploadtxt());
            }

            // Finder and server failures in the submitter lookup are printed and swallowed,
            // leaving submitterVO null so that construction still completes.
            try {
                if (entity.getUserid() != null) {
                    submitterVO = entity.getSubmitterVO();
                }
            } catch (at.ixdavan.genome.dbutilities.exception.EJBFinderException ef) {
                ef.printStackTrace();
            } catch (at.ixdavan.genome.dbutilities.exception.EJBServerException es) {
                es.printStackTrace();
            }
        }
    }

    public ProtocolVO(java.lang.String protocolname,
                      java.lang.String description,
                      java.lang.Long userid,
                      ProtocoltypeVO protocoltypeVO,
                      FileUploadVO docFileUploadVO,
                      FileUploadVO txtFileUploadVO) {
        // No validation is done; any argument may be null, and the id stays unset until setId is
        // called.
        this.protocolname = protocolname;
        this.description = description;
        this.userid = userid;
        this.protocoltype = protocoltypeVO;
        this.uploadDoc = docFileUploadVO;
        this.uploadTxt = txtFileUploadVO;
    }

    public java.lang.Long getId() {
        return (id);
    }

    public java.lang.String getProtocolname() {
        return (protocolname);
    }

    public java.lang.String getDescription() {
        return (description);
    }

    public java.lang.Long getUserid() {
        return (userid);
    }

    public ProtocoltypeVO getProtocoltype() {
        return (this.protocoltype);
    }

    public FileUploadVO getDocFileUpload() {
        return uploadDoc;
    }

    public FileUploadVO getTxtFileUpload() {
        return uploadTxt;
    }

    public void setId(java.lang.Long id) throws at.ixdavan.genome.marsejb.exception.ValidationException {
        // Write-once: setId(5) on a fresh object succeeds, a second call throws, and null is
        // always rejected.
        if (this.id != null) {
            throw new at.ixdavan.genome.marsejb.exception.ValidationException(
                    "Id is already set !",
                    this.getClass());
        }

        if (id == null) {
            throw new at.ixdavan.genome.marsejb.exception.ValidationException(
                    "null not allowed !",
                    this.getClass());
        }

        this.id = id;
    }

    public void setProtocolname(java.lang.String protocolname) {
        this.protocolname = protocolname;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public void setUserid(java.lang.Long userid) {
        this.userid = userid;
    }

    public void setProtocoltype(ProtocoltypeVO protocoltype) {
        this.protocoltype = protocoltype;
    }

    public void setTxtFileUpload(FileUploadVO upload) {
        this.uploadTxt = upload;
    }

    public void setDocFileUpload(FileUploadVO upload) {
        this.uploadDoc = upload;
    }

    public SubmitterVO getSubmitterVO() {
        return (submitterVO);
    }

    /**
     * Prints the five fields that equals compares; the uploads and the submitter are left out.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.utils.vo.ProtocolVO {");
        _ret.append("\n");

        _ret.append("java.lang.Long id = ");
        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String protocolname = ");
        _ret.append(this.protocolname);
        _ret.append("\n");
        _ret.append("java.lang.String description = ");
        _ret.append(this.description);
        _ret.append("\n");
        _ret.append("java.lang.Long userid = ");
        _ret.append(this.userid);
        _ret.append("\n");
        _ret.append("at.ixdavan.genome.marsejb.utils.ejb.Protocoltype protocoltype = ");
        _ret.append(this.protocoltype);
        _ret.append("\n");
        _ret.append("}");

        return (_ret.toString());
    }

    /**
     * Fields are compared in order, stopping at the first mismatch; a pair matches when both
     * values are null or equals holds.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return (true);
        }

        if (o == null) {
            return (false);
        }

        if (o instanceof ProtocolVO) {
            ProtocolVO obj = (ProtocolVO) o;
            boolean res =
                    true;

            res = (id == obj.getId() || (id != null &&
                    obj.getId() != null &&
                    (id.equals(obj.getId()))));
            if (res) {
                res = (protocolname == obj.getProtocolname() || (protocolname != null &&
                        obj.getProtocolname() != null &&
                        (protocolname.equals(obj.getProtocolname()))));
                if (res) {
                    res = (description == obj.getDescription() || (description != null &&
                            obj.getDescription() != null &&
                            (description.equals(obj.getDescription()))));
                    if (res) {
                        res = (userid == obj.getUserid() || (userid != null &&
                                obj.getUserid() != null &&
                                (userid.equals(obj.getUserid()))));
                        if (res) {
                            // The protocol type is compared with ProtocoltypeVO's own equals, so
                            // the result depends on that class.
                            res = (protocoltype == obj.getProtocoltype() || (protocoltype != null &&
                                    obj.getProtocoltype() != null &&
                                    (protocoltype.equals(obj.getProtocoltype()))));
                        }
                    }
                }
            }

            return (res);
        }

        return (false);
    }

    /**
     * Uses the same five fields as equals so that equal objects hash alike; a null field
     * contributes 0.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
                id, protocolname, description, userid, protocoltype});
    }
}
