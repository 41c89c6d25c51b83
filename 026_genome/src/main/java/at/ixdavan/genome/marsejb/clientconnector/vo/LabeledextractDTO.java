/*
 * Carries one labeled-extract record as a Serializable bean with a public no-argument constructor
 * and a plain getter and setter for each private field. No setter validates or converts anything.
 * Date columns stay strings, and numeric columns use Long, so an unset value is null rather than
 * zero. Every field starts as null. Only toString combines fields.
 */
package at.ixdavan.genome.marsejb.clientconnector.vo;

import java.io.Serializable;

/**
 * Value Object for the Labeled Extracts.<br>
 * Contains the same information as a Labeled Extract database record plus additional fields.
 *
 */
public class LabeledextractDTO implements Serializable
{

    private Long id;

    private Long userId;

    private String name;

    private String descr;

    /**
     * Kept as a String with no parsing, so its format is whatever the caller stores; the same
     * holds for labelingdate.
     */
    private String addeddate;

    private Long protocolId;

    private String labelingdate;

    private Long quantity;

    /**
     * Stored independently of quantity; nothing here keeps it at or below quantity or lowers it
     * when usecount changes.
     */
    private Long quantityleft;

    private String label;

    private Long usecount;

    private String labelincorporationmethod;

    /**
     * Reached through getChannel and setChannel; the trailing underscore appears only on the field
     * itself.
     */
    private String channel_;

    // additional column for the shortname
    private String labeledextractid;

    /** Creates new LabeledextractDTO */
    public LabeledextractDTO()
    {}

    public Long getId()
    {
        return id;
    }

    public Long getUserId()
    {
        return userId;
    }

    public String getName()
    {
        return name;
    }

    public String getDescr()
    {
        return descr;
    }

    public String getAddeddate()
    {
        return addeddate;
    }

    public Long getProtocolId()
    {
        return protocolId;
    }

    public String getLabelingdate()
    {
        return labelingdate;
    }

    public Long getQuantity()
    {
        return quantity;
    }

    public Long getQuantityleft()
    {
        return quantityleft;
    }

    public String getLabel()
    {
        return label;
    }

    public Long getUsecount()
    {
        return usecount;
    }

    public String getLabelincorporationmethod()
    {
        return labelincorporationmethod;
    }

    public String getLabeledextractid()
    {
        return labeledextractid;
    }

    public String getChannel()
    {
        return channel_;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setUserId(Long userid)
    {
        this.userId = userid;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescr(String descr)
    {
        this.descr = descr;
    }

    public void setAddeddate(String addeddate)
    {
        this.addeddate = addeddate;
    }

    /**
     * Takes the protocol's id rather than a protocol object, matching the protocolId field.
     */
    public void setProtocolId(Long protocol)
    {
        this.protocolId = protocol;
    }

    public void setLabelingdate(String labelingdate)
    {
        this.labelingdate = labelingdate;
    }

    public void setQuantity(Long quantity)
    {
        this.quantity = quantity;
    }

    public void setQuantityleft(Long quantityleft)
    {
        this.quantityleft = quantityleft;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setUsecount(Long usecount)
    {
        this.usecount = usecount;
    }

    public void setLabelincorporationmethod(String labelincorporationmethod)
    {
        this.labelincorporationmethod = labelincorporationmethod;
    }

    public void setLabeledextractid(String labeledextractid)
    {
        this.labeledextractid = labeledextractid;
    }

    public void setChannel(String channel)
    {
        this.channel_ = channel;
    }

    /**
     * Joins channel, name and label. For example, channel "ch1", name "E1" and label "L" give
     * "ch1:E1-L". Any unset field shows up as "null", so a fresh object prints "null:null-null".
     */
    public String toString()
    {
        return channel_ + ":" + name + "-" + label;
    }

}
