/*
 * Holds a flattened, read-only snapshot of one StainingVO for reporting. The copying constructor
 * reads its plain fields and pulls the antigen name, antibody name and color value out of nested
 * objects, so callers get plain strings through getters. No setters exist, so values change only
 * through construction.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.sql.Date;

public class StainingReportVO
    implements Serializable
{
    /**
     * Identity field for the class
     */
    private Long stainingId;
    private String color;
    private String stainingname;
    private String comment;
    private String protocolfilename;
    private String antibodyname;
    private String antigenname;
    private java.sql.Date date;
    private SubmitterVO userVO = null;
    private Long userid;
    /**
     * Stays null unless the copying constructor finds an empty section image collection, in which
     * case it holds "on".
     */
    private String deletable = null;

    /**
     * Constructs an empty StainingReportVO
     */
    public StainingReportVO()
    {
      // empty block
    }

    /**
     * getAntigen, getAntibody, getDatadictionaryColor and getSectionimages must each return
     * non-null, or these chained calls throw NullPointerException and the constructor fails.
     */
    public StainingReportVO ( StainingVO stainingvo_ )
    {
        antigenname = stainingvo_.getAntigen().getAntigenname();
        antibodyname = stainingvo_.getAntibody().getAntibodyname();

        this.color = stainingvo_.getDatadictionaryColor().getDatavalue();
        this.comment = stainingvo_.getComment();
        this.date = stainingvo_.getDate();
        this.stainingname = stainingvo_.getStainingname();
        this.stainingId = stainingvo_.getStainingId();

        this.protocolfilename = stainingvo_.getProtocolfilename();
        this.userVO = stainingvo_.getUserVO();
        this.userid = stainingvo_.getUserid();

        // a staining without section images may be deleted
        if( stainingvo_.getSectionimages().isEmpty() )
           deletable = "on";
    }

    public String getColor()
    {
        return color;
    }

    public String getAntigenname()
    {
        return antigenname;
    }

    public String getAntibodyname()
    {
        return antibodyname;
    }


    public String getComment()
    {
        return comment;
    }

    public String getStainingname()
    {
        return stainingname;
    }

    public SubmitterVO getUserVO()
    {
        return userVO;
    }

    /**
     * @return Returns the userid.
     */
    public Long getUserid()
    {
        return userid;
    }

    public java.sql.Date getDate()
    {
        return date;
    }

    public String getProtocolfilename()
    {
        return protocolfilename;
    }

    public Long getStainingId()
    {
        return stainingId;
    }

    /**
     * Gives "on" or null; the empty constructor leaves this and every other field null.
     */
    public String getDeletable()
    {
        return deletable;
    }


}
