/*
 * Turns a Sample entity, with its annotations, parent samples, tissue, provider and submitter,
 * into a serializable value object, or builds a new one from validated caller fields. The entity
 * constructor recurses into parent samples and uses its level argument only to decide whether
 * tissue, provider and submitter are loaded. The validating constructor requires a name, tissue,
 * user id, added date, use count and one of four type codes. It leaves id, annotations and
 * submitter null. Equality and the hash share eight fields; sampleid, type, provider, submitter
 * and parents take no part.
 */
package at.ixdavan.genome.marsejb.samplehybridization.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.samplehybridization.ejb.Sample;
import at.ixdavan.genome.marsejb.samplehybridization.ejb.Sampleannotation;
import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.util.Iterator;
import java.util.Vector;

public class SampleVO implements java.io.Serializable
{

    private java.lang.Long id;
    private java.lang.String sampleid;
    private java.lang.String name;
    private java.lang.String descr;
    private java.lang.Long userid;
    private java.sql.Date addeddate;
    private java.lang.Long usecount;
    /**
     * Vector of SampleannotationVO built from the entity. It stays null for objects made by the
     * validating constructor.
     */
    private java.util.Collection sampleannotations;
    private SampletissueVO sampletissue;
    private ProviderVO providerVO;
    private SubmitterVO submitterVO;
    private java.lang.String type;
    /**
     * Parent samples as SampleVOs. The entity constructor always fills a Vector, possibly empty,
     * while the validating constructor stores the caller's collection, which may be null.
     */
    private java.util.Collection sampleParentVOs;

    /**
     * Id is assigned directly, bypassing setId's write-once check.
     */
    public SampleVO(at.ixdavan.genome.marsejb.samplehybridization.ejb.
                    Sample entity, int level)
    {
        this.id = entity.getId();
        this.setSampleid(entity.getSampleid());
        this.setName(entity.getName());
        this.setDescr(entity.getDescr());
        this.setUserid(entity.getUserid());
        this.setAddeddate(entity.getAddeddate());
        this.setUsecount(entity.getUsecount());

        // Annotations are converted regardless of level. If a conversion throws, the construction
        // fails with a RuntimeException.
        try
        {
            this.setSampleannotationEOs(entity.getSampleannotation());
        }
        catch (ValidationException validationExc)
        {
            throw new RuntimeException(validationExc);
        }

        this.setType(entity.getType());

        // A fresh Vector is made each time, so a sample with no parents gets an empty collection,
        // not null.
        sampleParentVOs = new Vector();

        Sample parent;

        // each parent sample is wrapped one level shallower than this one
        for (Iterator iterator = entity.getSampleParents().
                                    iterator(); iterator.hasNext();
                             sampleParentVOs.add(new SampleVO(parent, level - 1)))
        {
            parent = (Sample)iterator.next();
        }

        // Only at a level above zero are tissue, provider and submitter filled. At level 0 they
        // stay null, so getSampletissueName then throws NullPointerException.
        if (level > 0)
        {
            this.setSampletissue(entity.getSampletissue());

            try
            {
                // Provider is set before submitter. If the provider lookup throws, the submitter
                // is not looked up and both stay null; a submitter failure keeps the provider.
                // Either exception is printed and construction continues.
                this.setProviderVO(entity.getProviderVO());
                this.setSubmitterVO(entity.getSubmitterVO());
            }
            catch (EJBFinderException ef)
            {
                ef.printStackTrace();
            }
            catch (EJBServerException es)
            {
                es.printStackTrace();
            }
        }
    }

    /**
     * Checks stop at the first failure, and addeddate is tested twice with the same message. Name
     * must be non-empty, while sampleid, descr and providerVO may be null. The parents collection
     * is stored by reference, so later changes the caller makes to it show through
     * getSampleParentVOs.
     */
    public SampleVO(java.lang.String sampleid,
                    java.lang.String name,
                    java.lang.String descr,
                    SampletissueVO sampletissueVO,
                    java.lang.Long userid,
                    java.sql.Date addeddate,
                    java.lang.Long usecount,
                    ProviderVO providerVO,
                    java.lang.String type,
                    java.util.Collection sampleParentVOsParam) throws ValidationException
    {
        if ((name == null) ||
            (name.length() == 0))
        {
            throw new ValidationException("name was not set", this.getClass());
        }

        if (sampletissueVO == null)
        {
            throw new ValidationException("sampletissue was not set",
                                          this.getClass());
        }

        if (userid == null)
        {
            throw new ValidationException("userid was not set", this.getClass());
        }

        if (addeddate == null)
        {
            throw new ValidationException("addeddate was not set",
                                          this.getClass());
        }

        if (usecount == null)
        {
            throw new ValidationException("usecount was not set",
                                          this.getClass());
        }

        if (addeddate == null)
        {
            throw new ValidationException("addeddate was not set",
                                          this.getClass());
        }

        if (type == null)
        {
            throw new ValidationException("type was null", this.getClass());
        }
        else
        {
            // Accepts exactly the four codes TI, CC, SP and CS, compared case-sensitively, so "ti"
            // is rejected.
            if (!((type.equals("TI")) || (type.equals("CC")) ||
                    (type.equals("SP")) || (type.equals("CS"))))
            {
                throw new ValidationException(
                        "type must be set to TI for tissue or CC for Cellculture",
                        this.getClass());
            }
        }

        this.sampleid = sampleid;
        this.name = name;
        this.descr = descr;
        this.sampletissue = sampletissueVO;
        this.userid = userid;
        this.addeddate = addeddate;
        this.usecount = usecount;
        this.providerVO = providerVO;
        this.type = type;
        this.sampleParentVOs = sampleParentVOsParam;
    }

    public java.lang.Long getId()
    {
        return this.id;
    }

    public java.lang.String getSampleid()
    {
        return this.sampleid;
    }

    public java.lang.String getName()
    {
        return this.name;
    }

    public java.lang.String getDescr()
    {
        return this.descr;
    }

    public java.lang.Long getUserid()
    {
        return this.userid;
    }

    public java.sql.Date getAddeddate()
    {
        return this.addeddate;
    }

    public java.lang.Long getUsecount()
    {
        return this.usecount;
    }

    public java.util.Collection getSampleannotations()
    {
        return this.sampleannotations;
    }

    public SampletissueVO getSampletissue()
    {
        return (this.sampletissue);
    }

    /**
     * Needs sampletissue to be non-null and throws NullPointerException otherwise, as for an
     * entity-built object at level 0.
     */
    public java.lang.String getSampletissueName()
    {
        return this.sampletissue.getName();
    }

    public ProviderVO getProvider()
    {
        return (this.providerVO);
    }

    public SubmitterVO getSubmitter()
    {
        return (this.submitterVO);
    }

    public java.lang.String getType()
    {
        return (this.type);
    }

    /**
     * Maps the four codes to display names and any other non-null code to "Other". The entity
     * constructor does not check type, so "Other" can appear for entity-built objects. A null type
     * throws NullPointerException.
     */
    public java.lang.String getTypeString()
    {
        if (this.type.equals("TI"))
        {
            return ("Tissue");
        }
        else if (this.type.equals("CC"))
        {
            return ("Cell Culture");
        }
        else if (this.type.equals("SP"))
        {
            return ("Sample Pool");
        }
        else if (this.type.equals("CS"))
        {
            return ("Cell Suspension");
        }
        else
        {
            return ("Other");
        }
    }

    public java.util.Collection getSampleParentVOs()
    {
        return this.sampleParentVOs;
    }

    /**
     * Write-once: an existing id is reported before a null argument, and a second call fails even
     * with the same value.
     */
    public void setId(java.lang.Long id) throws ValidationException
    {
        if (this.id != null)
        {
            throw new ValidationException("Id is already set !", this.getClass());
        }

        if (id == null)
        {
            throw new ValidationException("null not allowed !", this.getClass());
        }

        this.id = id;
    }

    public void setSampleid(java.lang.String sampleid)
    {
        this.sampleid = sampleid;

    }

    public void setName(java.lang.String name)
    {
        this.name = name;

    }

    public void setDescr(java.lang.String descr)
    {
        this.descr = descr;

    }

    public void setUserid(java.lang.Long userid)
    {
        this.userid = userid;

    }

    public void setAddeddate(java.sql.Date addeddate)
    {
        this.addeddate = addeddate;

    }

    public void setUsecount(java.lang.Long usecount)
    {
        this.usecount = usecount;

    }

    /**
     * Always replaces the field with a new Vector, so an empty input gives an empty collection; a
     * null input throws NullPointerException. Each element must be a Sampleannotation or the cast
     * throws. A ValidationException from SampleannotationVO stops the loop and leaves the field
     * holding the annotations converted so far.
     */
    private void setSampleannotationEOs(java.util.Collection sampleannotation) throws
            ValidationException
    {
        this.sampleannotations = new java.util.Vector();

        java.util.Iterator it = sampleannotation.iterator();
        SampleannotationVO saVO = null;

        while (it.hasNext())
        {
            Sampleannotation sa = (Sampleannotation)it.next();
            saVO = new SampleannotationVO(sa);
            sampleannotations.add(saVO);
        }

    }

    public void setSampletissue(SampletissueVO vo)
    {
        this.sampletissue = (vo);
    }

    /**
     * Wraps the entity in a new SampletissueVO. This is the overload the entity constructor uses
     * when level is above zero.
     */
    public void setSampletissue(at.ixdavan.genome.marsejb.samplehybridization.
                                ejb.Sampletissue entity)
    {
        this.sampletissue = new SampletissueVO(entity);
    }

    public void setProviderVO(ProviderVO providerVO)
    {
        this.providerVO = providerVO;
    }

    public void setSubmitterVO(SubmitterVO submitterVO)
    {
        this.submitterVO = submitterVO;
    }

    public void setType(java.lang.String type)
    {
        this.type = type;
    }

    public void setSampleParentVOs(java.util.Collection sampleparentVOs)
    {
        this.sampleParentVOs = sampleparentVOs;

    }

    /**
     * Prints the fields from id through sampletissue. sampleid, type, provider, submitter and
     * parents are left out, so objects that differ only in those fields print the same.
     */
    public java.lang.String toString()
    {
        java.lang.StringBuffer _ret = new java.lang.StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.samplehybridization.vo.SampleVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");

        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String name = ");

        _ret.append(this.name);
        _ret.append("\n");
        _ret.append("java.lang.String descr = ");

        _ret.append(this.descr);
        _ret.append("\n");
        _ret.append("java.lang.Long userid = ");

        _ret.append(this.userid);
        _ret.append("\n");
        _ret.append("java.sql.Date addeddate = ");

        _ret.append(this.addeddate);
        _ret.append("\n");
        _ret.append("java.lang.Long usecount = ");

        _ret.append(this.usecount);
        _ret.append("\n");
        _ret.append("java.util.Collection sampleannotation = ");

        _ret.append(this.sampleannotations);
        _ret.append("\n");
        _ret.append(
                "at.ixdavan.genome.marsejb.samplehybridization.ejb.Sampletissue sampletissue = ");

        _ret.append(this.sampletissue);
        _ret.append("\n");
        _ret.append("}");

        return _ret.toString();
    }

    /**
     * Compares eight fields in order and stops at the first mismatch; two nulls count as equal and
     * one null as different. Annotation collections compare with their own equals, which for two
     * Vectors means the same elements in the same order.
     */
    public boolean equals(java.lang.Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null)
        {
            return false;
        }

        if (o instanceof SampleVO)
        {
            SampleVO obj = (SampleVO)o;

            boolean res = true;

            if (res)
            {
                res = (this.id == obj.getId()) ||
                ((this.id != null) && (obj.getId() != null) &&
                 this.id.equals(obj.getId()));
            }

            if (res)
            {
                res = (this.name == obj.getName()) ||
                ((this.name != null) && (obj.getName() != null) &&
                 this.name.equals(obj.getName()));
            }

            if (res)
            {
                res = (this.descr == obj.getDescr()) ||
                ((this.descr != null) && (obj.getDescr() != null) &&
                 this.descr.equals(obj.getDescr()));
            }

            if (res)
            {
                res = (this.userid == obj.getUserid()) ||
                ((this.userid != null) && (obj.getUserid() != null) &&
                 this.userid.equals(obj.getUserid()));
            }

            if (res)
            {
                res = (this.addeddate == obj.getAddeddate()) ||
                ((this.addeddate != null) && (obj.getAddeddate() != null) &&
                 this.addeddate.equals(obj.getAddeddate()));
            }

            if (res)
            {
                res = (this.usecount == obj.getUsecount()) ||
                ((this.usecount != null) && (obj.getUsecount() != null) &&
                 this.usecount.equals(obj.getUsecount()));
            }

            if (res)
            {
                res = (this.sampleannotations == obj.getSampleannotations()) ||
                ((this.sampleannotations != null) &&
                 (obj.getSampleannotations() != null) &&
                 this.sampleannotations.equals(obj.getSampleannotations()));
            }

            if (res)
            {
                res = (this.sampletissue == obj.getSampletissue()) ||
                ((this.sampletissue != null) && (obj.getSampletissue() != null) &&
                 this.sampletissue.equals(obj.getSampletissue()));
            }

            return res;
        }

        return false;
    }

    /**
     * Hashes the same eight fields as equals, in the same order, so equal objects hash alike. The
     * annotation collection contributes a hash built from each of its elements.
     */
    public int hashCode()
    {
        return java.util.Arrays.hashCode(new Object[] {
                this.id, this.name, this.descr, this.userid, this.addeddate, this.usecount,
                this.sampleannotations, this.sampletissue});
    }
}
