/*
 * Carries a labeled extract's fields between the entity layer and callers as a serializable value
 * object. The validating constructor rejects a missing labeling date, name, added date or extract,
 * and leaves id, protocolVO and submitterVO null. The entity constructor copies the columns and,
 * only when level is above zero, also converts the linked extract one level shallower and looks up
 * protocol and submitter details. Equality and the hash share thirteen fields and leave out
 * labeledextractid, concentration, extractQuantity and the protocol and submitter details.
 */
package at.ixdavan.genome.marsejb.samplehybridization.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.sql.Date;

public class LabeledextractVO implements java.io.Serializable
{

    private java.lang.Long id;
    private java.lang.Long userId;
    private java.lang.String name;
    private java.lang.String descr;
    private java.sql.Date addeddate;
    private java.lang.Long protocolId;
    private java.sql.Date labelingdate;
    private java.lang.Double quantity;
    private java.lang.Double quantityleft;
    private java.lang.String label;
    private java.lang.Long usecount;
    private java.lang.String labelincorporationmethod;
    /**
     * Required by the validating constructor, but null after the entity constructor at level 0;
     * setExtract also accepts null.
     */
    private ExtractVO extract;
    private java.lang.String labeledextractid;
    /**
     * Filled only by the entity constructor, when level is above zero and the entity has a
     * protocol id; null in every other case.
     */
    private ProtocolVO protocolVO;
    /**
     * Filled only by the entity constructor, when level is above zero and the entity has a user
     * id; null otherwise.
     */
    private SubmitterVO submitterVO;
    private java.lang.Long concentration;
    private java.lang.Double extractQuantity;

    /**
     * Checks run in the order labelingdate, name, addeddate, extract, so only the first missing
     * value is reported. Name only has to be non-null, so an empty string passes. Every other
     * argument, including the quantities, concentration and protocol id, may be null.
     */
    public LabeledextractVO(String name, String descr, Long userId, Date addeddate,
                     Long protocolId, Date labelingdate, Double quantity,
                     Double quantityleft, Long concentration, String label, Long usecount,
                     String labelincorporationmethod, ExtractVO extract, Double extractQuantity, 
                     java.lang.String labeledextractid) throws ValidationException
    {
        if (labelingdate == null)
        {
            throw new ValidationException("labelingdate must be set", this.getClass());
        }

        if (name == null)
        {
            throw new ValidationException("name must be set", this.getClass());
        }

        if (addeddate == null)
        {
            throw new ValidationException("addeddate must be set", this.getClass());
        }

        if (extract == null)
        {
            throw new ValidationException("extract must be set", this.getClass());
        }

        this.setUserId(userId);
        this.setName(name);
        this.setDescr(descr);
        this.setAddeddate(addeddate);
        this.setProtocolId(protocolId);
        this.setLabelingdate(labelingdate);
        this.setQuantity(quantity);
        this.setQuantityleft(quantityleft);
        this.setLabel(label);
        this.setUsecount(usecount);
        this.setLabelincorporationmethod(labelincorporationmethod);
        this.extract = extract;
        this.labeledextractid = labeledextractid;
        this.setConcentration(concentration);
        this.extractQuantity = extractQuantity;
    }
    
    /**
     * Level bounds how far linked objects are converted. At level 0 only the entity's own columns
     * are copied and extract, protocolVO and submitterVO stay null. At level 2 the extract is
     * built with level 1. Id is assigned directly, so setId's check is skipped.
     */
    public LabeledextractVO(at.ixdavan.genome.marsejb.samplehybridization.ejb.
                            Labeledextract entity, int level)
    {
        this.id = entity.getId();
        this.setUserId(entity.getUserid());
        this.setName(entity.getName());
        this.setDescr(entity.getDescr());
        this.setAddeddate(entity.getAddeddate());
        this.setProtocolId(entity.getProtocol());
        this.setLabelingdate(entity.getLabelingdate());
        this.setQuantity(entity.getQuantity());
        this.setQuantityleft(entity.getQuantityleft());
        this.setLabel(entity.getLabel());
        this.setUsecount(entity.getUsecount());
        this.setLabelincorporationmethod(entity.getLabelincorporationmethod());
        this.setLabeledextractid(entity.getLabeledextractid());
        this.setConcentration(entity.getConcentration());
        this.extractQuantity = entity.getExtractQuantity();

        if (level > 0)
        {
            // The extract is converted before the lookups, so it is kept even when a lookup below
            // fails.
            this.setExtract(new ExtractVO(entity.getExtract(), level-1));
            
            try
            {
                // Each lookup runs only when its id column is non-null, so an entity with no
                // protocol or user leaves the matching detail null without calling the entity's
                // lookup method.
                if(entity.getProtocol()!=null)
                {
                    protocolVO = entity.getProtocolVO();
                }    
                if(entity.getUserid()!=null)
                {
                    submitterVO = entity.getSubmitterVO();
                }
    
            }
            catch (Exception e)
            {
                // Any failure is printed and swallowed. If the protocol lookup succeeded and the
                // submitter lookup then failed, protocolVO is kept and submitterVO stays null.
                System.out.println("Unexpected Exception "+e);
            }    
        }
    
    }

    public java.lang.Long getId()
    {
        return this.id;
    }

    public java.lang.Long getUserId()
    {
        return this.userId;
    }

    public java.lang.String getName()
    {
        return this.name;
    }

    public java.lang.String getDescr()
    {
        return this.descr;
    }

    public java.sql.Date getAddeddate()
    {
        return this.addeddate;
    }

    public java.lang.Long getProtocolId()
    {
        return this.protocolId;
    }

    public java.sql.Date getLabelingdate()
    {
        return this.labelingdate;
    }

    public java.lang.Double getQuantity()
    {
        return this.quantity;
    }

    public java.lang.Double getQuantityleft()
    {
        return this.quantityleft;
    }

    public java.lang.String getLabel()
    {
        return this.label;
    }

    public java.lang.Long getUsecount()
    {
        return this.usecount;
    }

    public java.lang.String getLabelincorporationmethod()
    {
        return this.labelincorporationmethod;
    }

    public ExtractVO getExtract()
    {
        return this.extract;
    }

    public java.lang.String getLabeledextractid()
    {
        return labeledextractid;
    }
    
    public SubmitterVO getSubmitterVO()
    {
        return this.submitterVO;
    }
    
    public ProtocolVO getProtocolVO()
    {
        return this.protocolVO;
    }
    
    public java.lang.Long getConcentration()
    {
        return this.concentration;
    }
    
    public java.lang.Double getExtractQuantity()
    {
        return this.extractQuantity;
    }

    /**
     * Write-once with the same order of checks as the other value objects: an existing id is
     * reported before a null argument. After the entity constructor has copied a non-null id, this
     * always throws.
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

    public void setUserId(java.lang.Long userid)
    {
        this.userId = userid;

    }

    public void setName(java.lang.String name)
    {
        this.name = name;

    }

    public void setDescr(java.lang.String descr)
    {
        this.descr = descr;

    }

    public void setAddeddate(java.sql.Date addeddate)
    {
        this.addeddate = addeddate;

    }

    /**
     * Takes the protocol's id only. protocolVO is left as it was and is not reloaded.
     */
    public void setProtocolId(java.lang.Long protocol)
    {
        this.protocolId = protocol;

    }

    public void setLabelingdate(java.sql.Date labelingdate)
    {
        this.labelingdate = labelingdate;

    }

    public void setQuantity(java.lang.Double quantity)
    {
        this.quantity = quantity;

    }

    public void setQuantityleft(java.lang.Double quantityleft)
    {
        this.quantityleft = quantityleft;

    }

    public void setLabel(java.lang.String label)
    {
        this.label = label;

    }

    public void setUsecount(java.lang.Long usecount)
    {
        this.usecount = usecount;

    }

    public void setLabelincorporationmethod(java.lang.String
                                            labelincorporationmethod)
    {
        this.labelincorporationmethod = labelincorporationmethod;

    }

    /**
     * Accepts null, unlike the validating constructor, so getExtract can return null after this
     * call.
     */
    public void setExtract(ExtractVO extract)
    {
        this.extract = extract;

    }
    
    public void setLabeledextractid(java.lang.String labeledextractid )
    {
        this.labeledextractid = labeledextractid;

    }
    
    public void setConcentration(java.lang.Long concentration)
    {
        this.concentration = concentration;
    }
    
    public void setExtractQuantity(java.lang.Double quantity)
    {
        this.extractQuantity = quantity;
    }

    /**
     * Prints the fields from id through extract, the extract through its own toString.
     * labeledextractid, concentration, extractQuantity, protocolVO and submitterVO are not
     * printed.
     */
    public java.lang.String toString()
    {
        java.lang.StringBuffer _ret = new java.lang.StringBuffer();
        _ret.append(
                "at.ixdavan.genome.marsejb.samplehybridization.vo.LabeledextractVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");

        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.Long userid = ");

        _ret.append(this.userId);
        _ret.append("\n");
        _ret.append("java.lang.String name = ");

        _ret.append(this.name);
        _ret.append("\n");
        _ret.append("java.lang.String descr = ");

        _ret.append(this.descr);
        _ret.append("\n");
        _ret.append("java.sql.Date addeddate = ");

        _ret.append(this.addeddate);
        _ret.append("\n");
        _ret.append("java.lang.Long protocol = ");

        _ret.append(this.protocolId);
        _ret.append("\n");
        _ret.append("java.sql.Date labelingdate = ");

        _ret.append(this.labelingdate);
        _ret.append("\n");
        _ret.append("java.lang.Long quantity = ");

        _ret.append(this.quantity);
        _ret.append("\n");
        _ret.append("java.lang.Long quantityleft = ");

        _ret.append(this.quantityleft);
        _ret.append("\n");
        _ret.append("java.lang.String label = ");

        _ret.append(this.label);
        _ret.append("\n");
        _ret.append("java.lang.Long usecount = ");

        _ret.append(this.usecount);
        _ret.append("\n");
        _ret.append("java.lang.String labelincorporationmethod = ");

        _ret.append(this.labelincorporationmethod);
        _ret.append("\n");
        _ret.append(
                "at.ixdavan.genome.marsejb.samplehybridization.ejb.Extract extract = ");

        _ret.append(this.extract);
        _ret.append("\n");
        _ret.append("}");

        return _ret.toString();
    }

    /**
     * Compares thirteen fields in order and stops at the first mismatch; two nulls count as equal
     * and one null as different. Quantities compare with Double.equals, so two NaN values are
     * equal while 0.0 and -0.0 are not. Dates compare by their millisecond value, and the extract
     * comparison uses ExtractVO's equals.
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

        if (o instanceof LabeledextractVO)
        {
            LabeledextractVO obj = (LabeledextractVO)o;

            boolean res = true;

            if (res)
            {
                res = (this.id == obj.getId()) ||
                ((this.id != null) && (obj.getId() != null) &&
                 this.id.equals(obj.getId()));
            }

            if (res)
            {
                res = (this.userId == obj.getUserId()) ||
                ((this.userId != null) && (obj.getUserId() != null) &&
                 this.userId.equals(obj.getUserId()));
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
                res = (this.addeddate == obj.getAddeddate()) ||
                ((this.addeddate != null) && (obj.getAddeddate() != null) &&
                 this.addeddate.equals(obj.getAddeddate()));
            }

            if (res)
            {
                res = (this.protocolId == obj.getProtocolId()) ||
                ((this.protocolId != null) && (obj.getProtocolId() != null) &&
                 this.protocolId.equals(obj.getProtocolId()));
            }

            if (res)
            {
                res = (this.labelingdate == obj.getLabelingdate()) ||
                ((this.labelingdate != null) && (obj.getLabelingdate() != null) &&
                 this.labelingdate.equals(obj.getLabelingdate()));
            }

            if (res)
            {
                res = (this.quantity == obj.getQuantity()) ||
                ((this.quantity != null) && (obj.getQuantity() != null) &&
                 this.quantity.equals(obj.getQuantity()));
            }

            if (res)
            {
                res = (this.quantityleft == obj.getQuantityleft()) ||
                ((this.quantityleft != null) && (obj.getQuantityleft() != null) &&
                 this.quantityleft.equals(obj.getQuantityleft()));
            }

            if (res)
            {
                res = (this.label == obj.getLabel()) ||
                ((this.label != null) && (obj.getLabel() != null) &&
                 this.label.equals(obj.getLabel()));
            }

            if (res)
            {
                res = (this.usecount == obj.getUsecount()) ||
                ((this.usecount != null) && (obj.getUsecount() != null) &&
                 this.usecount.equals(obj.getUsecount()));
            }

            if (res)
            {
                res = (this.labelincorporationmethod == obj.
                       getLabelincorporationmethod()) ||
                ((this.labelincorporationmethod != null) &&
                 (obj.getLabelincorporationmethod() != null) &&
                 this.labelincorporationmethod.equals(obj.
                    getLabelincorporationmethod()));
            }

            if (res)
            {
                res = (this.extract == obj.getExtract()) ||
                ((this.extract != null) && (obj.getExtract() != null) &&
                 this.extract.equals(obj.getExtract()));
            }

            return res;
        }

        return false;
    }

    /**
     * Hashes the same thirteen fields as equals, in the same order, so equal objects hash alike.
     * The extract contributes through ExtractVO's hashCode, and null fields count as 0.
     */
    public int hashCode()
    {
        return java.util.Arrays.hashCode(new Object[] {
                this.id, this.userId, this.name, this.descr, this.addeddate, this.protocolId,
                this.labelingdate, this.quantity, this.quantityleft, this.label, this.usecount,
                this.labelincorporationmethod, this.extract});
    }
    
    public at.ixdavan.genome.marsejb.clientconnector.vo.LabeledextractDTO createLabeledextractDTO()
    {
        at.ixdavan.genome.marsejb.clientconnector.vo.LabeledextractDTO dto = new at.
                                                ixdavan.genome.marsejb.clientconnector.
                                                                                   vo.
                LabeledextractDTO();
        
        
        return dto;
    }

}
