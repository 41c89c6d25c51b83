/*
 * Copies the columns of an Extract entity into a serializable snapshot when built; level decides
 * whether the extract type is copied too.
 */
package at.ixdavan.genome.marsejb.samplehybridization.vo;

import at.ixdavan.genome.marsejb.samplehybridization.ejb.Extract;

import java.io.Serializable;
import java.sql.Date;

/**
 * Serializable value object for an extract. Above level 0 its extract type is loaded too.
 */
public class ExtractVO implements Serializable
{
    private Long id;
    private String name;
    private String descr;
    private Long userid;
    private Date addeddate;
    private ExtracttypeVO extracttype;

    public ExtractVO(Extract entity, int level)
    {
        this.id = entity.getId();
        this.name = entity.getName();
        this.descr = entity.getDescr();
        this.userid = entity.getUserid();
        this.addeddate = entity.getAddeddate();
        // Level 0, or an extract without a type, leaves extracttype null; for example level 1 with
        // a typed extract builds an ExtracttypeVO, calling getExtracttype twice.
        if (level > 0 && entity.getExtracttype() != null)
        {
            this.extracttype = new ExtracttypeVO(entity.getExtracttype());
        }
    }

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
