/*
 * Serializable value object for one downloadable file: its uploader, size, description, date, MIME
 * type, hidden flag, storage path, category and the submitter's details. It is built either from a
 * Download entity, copying every column including the id, or from caller input that is validated
 * and leaves the id and added date unset. The id can then be assigned only once through setId,
 * while the other setters overwrite freely. equals and hashCode agree on the same ten fields and
 * both ignore the submitter, which toString also leaves out.
 */
package at.ixdavan.genome.marsejb.utils.vo;

/**
 * Value Object representing a file to be downloaded..
 *
 */

public class FileDownloadVO implements java.io.Serializable {
    /**
     * Null until the entity constructor sets it, or until one successful setId call.
     */
    private java.lang.Long id;

    private java.lang.Long userid;

    private java.lang.String name;

    private java.lang.Long filesize;

    private java.lang.String descr;

    private java.sql.Date addeddate;

    private java.lang.String mimetype;

    /**
     * Holds "TRUE" or "FALSE" in any case when set by the validating constructor; the other paths
     * store whatever they get.
     */
    private java.lang.String hidden;

    private java.lang.String filepathname;

    private java.lang.String category;

    /**
     * Filled only by the entity constructor, and only when the entity has a user id.
     */
    private SubmitterVO submitterVO;

    public FileDownloadVO(at.ixdavan.genome.marsejb.utils.ejb.Download entity) {
        // Assigned directly, so an object built from an entity already carries its id and a later
        // setId call throws.
        this.id = entity.getId();
        this.setUserid(entity.getUserid());
        // The entity's name column maps to the uploadname property.
        this.setUploadname(entity.getName());
        this.setFilesize(entity.getFilesize());
        this.setDescr(entity.getDescr());
        this.setAddeddate(entity.getAddeddate());
        this.setMimetype(entity.getMimetype());
        this.setHidden(entity.getHidden());
        this.setFilepathname(entity.getFilepathname());
        this.setCategory(entity.getCategory());
        // The submitter lookup is skipped for entries without a user id; if the lookup fails, the
        // exception is printed and submitterVO stays null, so construction still succeeds.
        if (this.getUserid() != null) {
            try {
                this.submitterVO = entity.getSubmitterVO();
            } catch (Exception e) {
                System.out.println("Unexpected Exception " + e);
                e.printStackTrace();
            }
        }
    }

    public FileDownloadVO(java.lang.Long userid,
            java.lang.String uploadname,
            java.lang.String descr,
            java.lang.String mimetype,
            java.lang.String hidden,
            java.lang.String category,
            java.lang.Long filesize,
            java.lang.String filePathname) throws at.ixdavan.genome.marsejb.exception.ValidationException {
        // Checks run in the order user id, name, hidden flag, category, and the first failure
        // raises ValidationException; description, MIME type, size and path are stored unchecked.
        if (userid == null) {
            throw new at.ixdavan.genome.marsejb.exception.ValidationException(
                    "userId must be set",
                    this.getClass());
        }

        if (uploadname == null) {
            throw new at.ixdavan.genome.marsejb.exception.ValidationException(
                    "name must be set",
                    this.getClass());
        }
        // Accepts "true", "TRUE", "False" and similar; any other text, such as "yes", is rejected.
        if (!(hidden.equalsIgnoreCase("TRUE") || hidden.equalsIgnoreCase("FALSE"))) {
            throw new at.ixdavan.genome.marsejb.exception.ValidationException(
                    "HIDDEN Must Be True or False",
                    this.getClass());
        }
        // Blank text also fails, because "  " trims to length 0.
        if (category == null || category.trim().length() == 0) {
            throw new at.ixdavan.genome.marsejb.exception.ValidationException(
                    "category not set",
                    this.getClass());
        }

        // id and addeddate stay null here; the id can be given later through setId.
        this.userid = userid;
        this.name = uploadname;
        this.descr = descr;
        this.mimetype = mimetype;
        this.hidden = hidden;
        this.category = category;
        this.filesize = filesize;
        this.filepathname = filePathname;
    }

    public java.lang.Long getId() {
        return (id);
    }

    public java.lang.Long getUserid() {
        return userid;
    }

    public java.lang.String getUploadname() {
        return name;
    }

    public java.lang.Long getFilesize() {
        return filesize;
    }

    public java.lang.String getDescr() {
        return descr;
    }

    public java.sql.Date getAddeddate() {
        return addeddate;
    }

    public java.lang.String getMimetype() {
        return mimetype;
    }

    public java.lang.String getHidden() {
        return hidden;
    }

    public java.lang.String getFilepathname() {
        return filepathname;
    }

    public java.lang.String getCategory() {
        return category;
    }

    public SubmitterVO getSubmitterVO() {
        return submitterVO;
    }

    public void setId(java.lang.Long id) throws at.ixdavan.genome.marsejb.exception.ValidationException {
        // The id is write-once: with id null, setId(5) succeeds and a following setId(6) throws
        // "Id is already set !"; null is rejected in either case.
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

    public void setUserid(java.lang.Long userid) {
        this.userid = userid;
    }

    public void setUploadname(java.lang.String name) {
        this.name = name;
    }

    public void setFilesize(java.lang.Long filesize) {
        this.filesize = filesize;
    }

    public void setDescr(java.lang.String descr) {
        this.descr = descr;
    }

    public void setAddeddate(java.sql.Date addeddate) {
        this.addeddate = addeddate;
    }

    public void setMimetype(java.lang.String mimetype) {
        this.mimetype = mimetype;
    }

    public void setHidden(java.lang.String hidden) {
        this.hidden = hidden;
    }

    public void setFilepathname(java.lang.String filepathname) {
        this.filepathname = filepathname;
    }

    public void setCategory(java.lang.String category) {
        this.category = category;
    }

    /**
     * Lists the ten data fields one per line, without the submitter.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.utils.vo.FileDownloadVO {");
        _ret.append("\n");

        _ret.append("java.lang.Long id = ");
        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.Long userid = ");
        _ret.append(this.userid);
        _ret.append("\n");
        _ret.append("java.lang.String name = ");
        _ret.append(this.name);
        _ret.append("\n");
        _ret.append("java.lang.Long filesize = ");
        _ret.append(this.filesize);
        _ret.append("\n");
        _ret.append("java.lang.String descr = ");
        _ret.append(this.descr);
        _ret.append("\n");
        _ret.append("java.sql.Date addeddate = ");
        _ret.append(this.addeddate);
        _ret.append("\n");
        _ret.append("java.lang.String mimetype = ");
        _ret.append(this.mimetype);
        _ret.append("\n");
        _ret.append("java.lang.String hidden = ");
        _ret.append(this.hidden);
        _ret.append("\n");
        _ret.append("java.lang.String filepathname = ");
        _ret.append(this.filepathname);
        _ret.append("\n");
        _ret.append("java.lang.String category = ");
        _ret.append(this.category);
        _ret.append("\n");
        _ret.append("}");

        return (_ret.toString());
    }

    /**
     * Fields are compared in a fixed order and the first mismatch ends the chain; a pair matches
     * when both values are null or equals holds, and fails when only one is null.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return (true);
        }

        if (o == null) {
            return (false);
        }

        if (o instanceof at.ixdavan.genome.marsejb.utils.vo.FileDownloadVO) {
            at.ixdavan.genome.marsejb.utils.vo.FileDownloadVO obj = (at.ixdavan.genome.marsejb.utils.vo.FileDownloadVO) o;
            boolean res =
                    true;

            // When the references differ the Long values are compared with equals, so two separate
            // Long objects holding 7 still match.
            res = (id == obj.getId() || (id != null &&
                    obj.getId() != null &&
                    (id.equals(obj.getId()))));
            if (res) {
                res = (userid == obj.getUserid() || (userid != null &&
                        obj.getUserid() != null &&
                        (userid.equals(obj.getUserid()))));
                if (res) {
                    res = (name == obj.getUploadname() || (name != null &&
                            obj.getUploadname() != null &&
                            (name.equals(obj.getUploadname()))));
                    if (res) {
                        res = (filesize == obj.getFilesize() || (filesize != null &&
                                obj.getFilesize() != null &&
                                (filesize.equals(obj.getFilesize()))));
                        if (res) {
                            res = (descr == obj.getDescr() || (descr != null &&
                                    obj.getDescr() != null &&
                                    (descr.equals(obj.getDescr()))));
                            if (res) {
                                // java.sql.Date equality compares the stored time in milliseconds.
                                res = (addeddate == obj.getAddeddate() || (addeddate != null &&
                                        obj.getAddeddate() != null &&
                                        (addeddate.equals(obj.getAddeddate()))));
                                if (res) {
                                    res = (mimetype == obj.getMimetype() || (mimetype != null &&
                                            obj.getMimetype() != null &&
                                            (mimetype.equals(obj.getMimetype()))));
                                    if (res) {
                                        res = (hidden == obj.getHidden() || (hidden != null &&
                                                obj.getHidden() != null &&
                                                (hidden.equals(obj.getHidden()))));
                                        if (res) {
                                            res = (filepathname == obj.getFilepathname() || (filepathname != null &&
                                                    obj.getFilepathname() != null &&
                                                    (filepathname.equals(obj.getFilepathname()))));
                                            if (res) {
                                                res = (category == obj.getCategory() || (category != null &&
                                                        obj.getCategory() != null &&
                                                        (category.equals(obj.getCategory()))));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return (res);
        }

        return (false);
    }

    /**
     * Hashes the same ten fields that equals compares, in the same order, so equal objects give
     * equal hash codes; a null field contributes 0.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
                id, userid, name, filesize, descr, addeddate, mimetype, hidden, filepathname,
                category});
    }
}
