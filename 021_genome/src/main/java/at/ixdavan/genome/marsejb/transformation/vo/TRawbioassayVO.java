/*
 * Serializable value object for one transformed raw bioassay: an id, a name and description, a
 * java.sql.Date, a Long software reference, a method log and three owner-related Long ids.
 * TransformationSB.uploadTransformedRawbioassay takes it as its first argument. equals compares
 * all nine fields, while hashCode and toString concatenate field values into a StringBuffer.
 */
package at.ixdavan.genome.marsejb.transformation.vo;

import java.io.Serializable;
import java.sql.Date;

public class TRawbioassayVO
    implements Serializable
{
    private Long id;
    private String name;
    private String description;
    private Date transformationdate;
    private Long transformationsoftware;
    private String methodlog;
    private Long userid;
    private Long submitterid;
    private Long instituteid;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Date getTransformationdate()
    {
        return transformationdate;
    }

    public void setTransformationdate(Date transformationdate)
    {
        this.transformationdate = transformationdate;
    }

    public Long getTransformationsoftware()
    {
        return transformationsoftware;
    }

    public void setTransformationsoftware(Long transformationsoftware)
    {
        this.transformationsoftware = transformationsoftware;
    }

    public String getMethodlog()
    {
        return methodlog;
    }

    public void setMethodlog(String methodlog)
    {
        this.methodlog = methodlog;
    }

    public Long getUserid()
    {
        return userid;
    }

    public void setUserid(Long userid)
    {
        this.userid = userid;
    }

    public Long getSubmitterid()
    {
        return submitterid;
    }

    public void setSubmitterid(Long submitterid)
    {
        this.submitterid = submitterid;
    }

    public Long getInstituteid()
    {
        return instituteid;
    }

    public void setInstituteid(Long instituteid)
    {
        this.instituteid = instituteid;
    }

    /**
     * Uses getClass() rather than instanceof, so an instance of a subclass never equals a plain
     * TRawbioassayVO, even when every field matches.
     */
    public boolean equals(Object o)
    {
        if (o == null ||
            !getClass().equals(o.getClass()))
        {
            return false;
        }

        TRawbioassayVO vo = (TRawbioassayVO) o;
        // For each field the == test covers both-null and same-instance. Otherwise the left value
        // must be non-null and equal the right, so a null on one side only yields false. All nine
        // fields, id included, must match.
        return (getId() == vo.getId() ||
            (getId() != null && getId().equals(vo.getId()))) &&
            (getName() == vo.getName() ||
             (getName() != null && getName().equals(vo.getName()))) &&
            (getDescription() == vo.getDescription() ||
             (getDescription() != null &&
              getDescription().equals(vo.getDescription()))) &&
            (getTransformationdate() == vo.getTransformationdate() ||
             (getTransformationdate() != null &&
              getTransformationdate().equals(vo.getTransformationdate()))) &&
            (getTransformationsoftware() == vo.getTransformationsoftware() ||
             (getTransformationsoftware() != null &&
              getTransformationsoftware().equals(vo.
                                                 getTransformationsoftware()))) &&
            (getMethodlog() == vo.getMethodlog() ||
             (getMethodlog() != null &&
              getMethodlog().equals(vo.getMethodlog()))) &&
            (getUserid() == vo.getUserid() ||
             (getUserid() != null && getUserid().equals(vo.getUserid()))) &&
            (getSubmitterid() == vo.getSubmitterid() ||
             (getSubmitterid() != null &&
              getSubmitterid().equals(vo.getSubmitterid()))) &&
            (getInstituteid() == vo.getInstituteid() ||
             (getInstituteid() != null &&
              getInstituteid().equals(vo.getInstituteid())));
    }

    /**
     * Hashes the concatenated text of every field except id, and a null field is appended as
     * "null". Since equals also checks id, equal objects still get equal hashes. Two VOs that
     * differ only in id collide, as do different splits of the same text, such as name "ab" with
     * description "c" and name "a" with description "bc".
     */
    public int hashCode()
    {
        return new StringBuffer().
            append(name).
            append(description).
            append(transformationdate).
            append("").
            append(transformationsoftware).
            append(methodlog).
            append("").
            append(userid).
            append(submitterid).
            append("").
            append(instituteid).
            toString().hashCode();
    }

    /**
     * Lists all nine fields in declaration order, id first, separated by ", ". With only name "x"
     * set it gives "null, x, null, null, null, null, null, null, null".
     */
    public String toString()
    {
        return new StringBuffer().
            append(id).
            append(", ").
            append(name).
            append(", ").
            append(description).
            append(", ").
            append(transformationdate).
            append(", ").
            append(transformationsoftware).
            append(", ").
            append(methodlog).
            append(", ").
            append(userid).
            append(", ").
            append(submitterid).
            append(", ").
            append(instituteid).
            toString();
    }

}
