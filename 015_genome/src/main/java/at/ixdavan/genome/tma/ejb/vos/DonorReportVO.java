/*
 * Read-only flattened view of a DonorVO for reporting. The constructor copies the donor, barcode,
 * comment, date and user fields, pulls the tissue, sample, topography, morphology and person text
 * out of nested objects, and derives a deletable marker. The getters only return what was copied.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

public class DonorReportVO implements java.io.Serializable
{
    private Long donorid;
    private Long barcodeid;
    private String corecomment;
    private java.util.Date date;
    private Long tissueid;
    private Long sampleid;
    private String topography;
    private String morphology;
    private String person;
    private SubmitterVO userVO = null;
    private Long userid;
    private String deletable = null;


    /** Creates a new instance of DonorReportVO */
    public DonorReportVO()
    {
    }

    public DonorReportVO(DonorVO vo)
    {
        // Scalar fields are taken as the donor returns them; nulls pass through unchanged.
        donorid = vo.getDonorId();
        barcodeid = vo.getBarcodeId();
        corecomment = vo.getCorecomment();
        this.userVO = vo.getUserVO();
        this.userid = vo.getUserid();
        date = vo.getDate();
        // The tissue, its topography and morphology objects, and the donor's data dictionary
        // person must all be non-null, or the constructor fails with NullPointerException.
        TissueVO tissue = vo.getTissue();
        tissueid = tissue.getTissueId();
        sampleid = tissue.getSampleId();
        topography = tissue.getTopography ().getTopography();
        morphology = tissue.getMorphology().getMorphology();
        person = (vo.getDatadictionaryPerson ().getDatavalue());

        // deletable becomes "on" only when the donor has no array blocks; otherwise it stays null.
        if (vo.getArrayblocks().isEmpty())
        {
            this.deletable = "on";
        }
    }




    public java.lang.Long getDonorid()
    {
        return donorid;
    }



    public Long getTissueid()
    {
        return tissueid;
    }

    public Long getSampleid()
    {
        return sampleid;
    }

    /**
     * @return the topography
     */
    public String getTopography ()
    {
        return topography;
    }


    /**
     * @return the morphology
     */
    public String getMorphology ()
    {
        return morphology;
    }

    /**
     * @return the date
     */
    public java.util.Date getDate ()
    {
        return date;
    }


    /**
     * @return the barcodeid
     */
    public Long getBarcodeid ()
    {
        return barcodeid;
    }

    /**
     * @return the corecomment
     */
    public String getCorecomment ()
    {
        return corecomment;
    }

    /**
     * @return the person
     */
    public String getPerson ()
    {
        return person;
    }

    /**
     * @return the userVO
     */
    public SubmitterVO getUserVO ()
    {
        return userVO;
    }

    /**
     * @return the userid
     */
    public Long getUserid ()
    {
        return userid;
    }

    public String getDeletable ()
    {
        return deletable;
    }



}
