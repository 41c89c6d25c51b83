/*
 * A serializable value object that carries one record of numeric, text and id values, either
 * passed in one by one or copied from a Rawbioassaydata object. The id is write-once: setId
 * rejects null and rejects a second call, and the constructors that copy from the object turn that
 * check's exception into a RuntimeException. The nested CommonrawbioassaydataVO is built through
 * CommonrawbioassaydataVOAssembler, and the level-taking constructor can skip it. equals, hashCode
 * and toString work over the same scalar fields and leave out channelKey and the nested VO, so two
 * instances that differ only in those still compare equal.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Rawbioassaydata;

import java.io.Serializable;

/**
 * Instances are mutable and unsynchronized, and every setter except setId overwrites its field
 * with no check, so null is a legal value for each of them.
 */
public class RawbioassaydataVO implements Serializable {
    
    /**
     * Stays null until setId succeeds once; the field-by-field constructor and the no-arg
     * constructor never set it.
     */
    private Long id;
    private Long usedchannel;
    private String channelKey;
    private Double fmedian;
    private Double fmean;
    private Double fstd;
    private Double bmedian;
    private Double bmean;
    private Double bstd;
    private Double percpixelstd1;
    private Double percpixelstd2;
    private Double percpixelsaturated;
    private Long numberpixelsaturated;
    /**
     * Kept as text. The field-by-field constructor stores Boolean.toString output, "true" or
     * "false", while the copying constructors store whatever getIssaturated returns.
     */
    private String issaturated;
    private Double pvalfeateqbg;
    private Long numpixolhi;
    private Long numpixollo;
    private Double snr;
    private Long fpixel;
    private Long bpixel;
    private String flag;
    /**
     * Stays null when built with the field-by-field constructor and a null argument, when level is
     * 0 or less, or when it is never set. equals, hashCode and toString ignore it.
     */
    private CommonrawbioassaydataVO commonrawbioassaydataVO;

    /**
     * All fields start null, so the id can still be set exactly once later through setId.
     */
    public RawbioassaydataVO() {
    }

    /**
     * Sets every field except id, which is left null so setId can still be called once afterwards.
     * Each setter here is a plain assignment, so the order of the calls does not matter.
     */
    public RawbioassaydataVO(
            Long channel, String channelKey, Double fMedian, Double fMean, Double fStd,
            Double bMedian, Double bMean, Double bStd, Double percPixelStd1, Double percPixelStd2,
            Double percPixelSat, Long numberOfPixelSaturated, Boolean isSaturated, Double pValFeatEqBG,
            Long numPixOlHi, Long numPixOlLo, Double snr, Long fPixel, Long bPixel, String flag,
            CommonrawbioassaydataVO commonrawbioassaydataVO) {
        setUsedchannel(channel);
        setChannelKey(channelKey);
        setFmedian(fMedian);
        setFmean(fMean);
        setFstd(fStd);
        setBmedian(bMedian);
        setBmean(bMean);
        setBstd(bStd);
        setPercpixelstd1(percPixelStd1);
        setPercpixelstd2(percPixelStd2);
        setPercpixelsaturated(percPixelSat);
        setNumberpixelsaturated(numberOfPixelSaturated);
        // A null isSaturated throws NullPointerException here, after the earlier fields have been
        // assigned and before the later ones are. Boolean.TRUE is stored as "true".
        setIssaturated(isSaturated.toString());
        setPvalfeateqbg(pValFeatEqBG);
        setNumpixolhi(numPixOlHi);
        setNumpixollo(numPixOlLo);
        setSnr(snr);
        setFpixel(fPixel);
        setBpixel(bPixel);
        setFlag(flag);
        setCommonrawbioassaydataVO(commonrawbioassaydataVO);
    }

    /** 
     * Creates a valueObject for a given Rawbioassaydata object.
     */
    public RawbioassaydataVO(Rawbioassaydata rawbioassaydata) {
        // A ValidationException is rethrown wrapped in a RuntimeException, so a source with a null
        // id fails instead of giving a VO with a null id. Because the VO is new, the already-set
        // check cannot fire.
        try {
            setId(rawbioassaydata.getId());
        } catch (ValidationException ex) {
            throw new RuntimeException(ex);
        }

        setUsedchannel(rawbioassaydata.getUsedchannel());
        setChannelKey(rawbioassaydata.getChannelkey());
        setFmedian(rawbioassaydata.getFmedian());
        setFmean(rawbioassaydata.getFmean());
        setFstd(rawbioassaydata.getFstd());
        setBmedian(rawbioassaydata.getBmedian());
        setBmean(rawbioassaydata.getBmean());
        setBstd(rawbioassaydata.getBstd());
        setPercpixelstd1(rawbioassaydata.getPercpixelstd1());
        setPercpixelstd2(rawbioassaydata.getPercpixelstd2());
        setPercpixelsaturated(rawbioassaydata.getPercpixelsaturated());
        setNumberpixelsaturated(rawbioassaydata.getNumberpixelsaturated());
        setIssaturated(rawbioassaydata.getIssaturated());
        setPvalfeateqbg(rawbioassaydata.getPvalfeateqbg());
        setNumpixolhi(rawbioassaydata.getNumpixolhi());
        setNumpixollo(rawbioassaydata.getNumpixollo());
        setSnr(rawbioassaydata.getSnr());
        setFpixel(rawbioassaydata.getFpixel());
        setBpixel(rawbioassaydata.getBpixel());
        setFlag(rawbioassaydata.getFlag());
        // Unlike the level-taking constructor, this one always asks the assembler for the nested
        // VO and stores its result as returned.
        setCommonrawbioassaydataVO(CommonrawbioassaydataVOAssembler.createDto(rawbioassaydata.getCommonrawbioassaydata()));
    }

    /** 
     * Creates a valueObject for a given Rawbioassaydata object.
     */
    public RawbioassaydataVO(Rawbioassaydata rawbioassaydata, int level) {
        // Handles the id the same way as the one-argument constructor, so a null source id ends
        // construction with a RuntimeException before any other field is copied.
        try {
            setId(rawbioassaydata.getId());
        } catch (ValidationException ex) {
            throw new RuntimeException(ex);
        }

        setUsedchannel(rawbioassaydata.getUsedchannel());
        setChannelKey(rawbioassaydata.getChannelkey());
        setFmedian(rawbioassaydata.getFmedian());
        setFmean(rawbioassaydata.getFmean());
        setFstd(rawbioassaydata.getFstd());
        setBmedian(rawbioassaydata.getBmedian());
        setBmean(rawbioassaydata.getBmean());
        setBstd(rawbioassaydata.getBstd());
        setPercpixelstd1(rawbioassaydata.getPercpixelstd1());
        setPercpixelstd2(rawbioassaydata.getPercpixelstd2());
        setPercpixelsaturated(rawbioassaydata.getPercpixelsaturated());
        setNumberpixelsaturated(rawbioassaydata.getNumberpixelsaturated());
        setIssaturated(rawbioassaydata.getIssaturated());
        setPvalfeateqbg(rawbioassaydata.getPvalfeateqbg());
        setNumpixolhi(rawbioassaydata.getNumpixolhi());
        setNumpixollo(rawbioassaydata.getNumpixollo());
        setSnr(rawbioassaydata.getSnr());
        setFpixel(rawbioassaydata.getFpixel());
        setBpixel(rawbioassaydata.getBpixel());
        setFlag(rawbioassaydata.getFlag());
        
        // The level only decides whether the nested VO is built. For example, level 0 or -1 leaves
        // it null, and level 1 or 5 builds it through the same assembler call, which is not given
        // the level.
        if (level > 0) {
            setCommonrawbioassaydataVO(CommonrawbioassaydataVOAssembler.createDto(rawbioassaydata.getCommonrawbioassaydata()));
        }
    }
    public Long getId() {
        return id;
    }

    /**
     * Write-once rule. For example, setId(5L) on a fresh VO stores 5, a later setId(6L) throws and
     * id stays 5, and setId(null) always throws.
     */
    public void setId(Long id) throws ValidationException {
        if (id == null) {
            throw new ValidationException("id in RawbioassaydataVO is NULL", this.getClass());
        }

        // Keeps an id that is already held from being replaced. Both failure cases throw before
        // any assignment, so the field is never partly changed.
        if (this.id != null) {
            throw new ValidationException("id in RawbioassaydataVO has already been set", this.getClass());
        }

        this.id = id;
    }

    public Long getUsedchannel() {
        return usedchannel;
    }

    public void setUsedchannel(Long usedchannel) {
        this.usedchannel = usedchannel;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public Double getFmedian() {
        return fmedian;
    }

    public void setFmedian(Double fmedian) {
        this.fmedian = fmedian;
    }

    public Double getFmean() {
        return fmean;
    }

    public void setFmean(Double fmean) {
        this.fmean = fmean;
    }

    public Double getFstd() {
        return fstd;
    }

    public void setFstd(Double fstd) {
        this.fstd = fstd;
    }

    public Double getBmedian() {
        return bmedian;
    }

    public void setBmedian(Double bmedian) {
        this.bmedian = bmedian;
    }

    public Double getBmean() {
        return bmean;
    }

    public void setBmean(Double bmean) {
        this.bmean = bmean;
    }

    public Double getBstd() {
        return bstd;
    }

    public void setBstd(Double bstd) {
        this.bstd = bstd;
    }

    public Double getPercpixelstd1() {
        return percpixelstd1;
    }

    public void setPercpixelstd1(Double percpixelstd1) {
        this.percpixelstd1 = percpixelstd1;
    }

    public Double getPercpixelstd2() {
        return percpixelstd2;
    }

    public void setPercpixelstd2(Double percpixelstd2) {
        this.percpixelstd2 = percpixelstd2;
    }

    public Double getPercpixelsaturated() {
        return percpixelsaturated;
    }

    public void setPercpixelsaturated(Double percpixelsaturated) {
        this.percpixelsaturated = percpixelsaturated;
    }

    public Long getNumberpixelsaturated() {
        return numberpixelsaturated;
    }

    public void setNumberpixelsaturated(Long numberpixelsaturated) {
        this.numberpixelsaturated = numberpixelsaturated;
    }

    public String getIssaturated() {
        return issaturated;
    }

    public void setIssaturated(String issaturated) {
        this.issaturated = issaturated;
    }

    public Double getPvalfeateqbg() {
        return pvalfeateqbg;
    }

    public void setPvalfeateqbg(Double pvalfeateqbg) {
        this.pvalfeateqbg = pvalfeateqbg;
    }

    public Long getNumpixolhi() {
        return numpixolhi;
    }

    public void setNumpixolhi(Long numpixolhi) {
        this.numpixolhi = numpixolhi;
    }

    public Long getNumpixollo() {
        return numpixollo;
    }

    public void setNumpixollo(Long numpixollo) {
        this.numpixollo = numpixollo;
    }

    public Double getSnr() {
        return snr;
    }

    public void setSnr(Double snr) {
        this.snr = snr;
    }

    public Long getFpixel() {
        return fpixel;
    }

    public void setFpixel(Long fpixel) {
        this.fpixel = fpixel;
    }

    public Long getBpixel() {
        return bpixel;
    }

    public void setBpixel(Long bpixel) {
        this.bpixel = bpixel;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns the field that setCommonrawbioassaydataVO assigns, even though the getter and setter
     * names differ.
     */
    public CommonrawbioassaydataVO getCommonrawbioassaydata() {
        return this.commonrawbioassaydataVO;
    }

    public void setCommonrawbioassaydataVO(CommonrawbioassaydataVO commonrawbioassaydata) {
        this.commonrawbioassaydataVO = commonrawbioassaydata;
    }

    /**
     * This method compares all attributes of a given object with this object except
     * the channel key and attributes that reference other VO's. It returns true if
     * they are all equal, false otherwise.
     */
    public boolean equals(Object obj) {

        // An exact class match is required, not instanceof, so an instance of a subclass is never
        // equal to a plain RawbioassaydataVO in either direction. A null argument gives false.
        if (obj == null || !(this.getClass().equals(obj.getClass()))) {
            return false;
        }

        RawbioassaydataVO that = (RawbioassaydataVO) obj;

        // Each clause treats two nulls as equal and a null next to a non-null as unequal. Double
        // values compare through Double.equals, so NaN matches NaN, but 0.0 and -0.0 do not match.
        // Two VOs that both have a null id and the same values are equal.
        return (((this.getId() == null) && (that.getId() == null)) || ((this.getId() != null) && this.getId().equals(that.getId()))) && 
               (((this.getUsedchannel() == null) && (that.getUsedchannel() == null)) || ((this.getUsedchannel() != null) && this.getUsedchannel().equals(that.getUsedchannel()))) && 
               (((this.getFmedian() == null) && (that.getFmedian() == null)) || ((this.getFmedian() != null) && this.getFmedian().equals(that.getFmedian()))) && 
               (((this.getFmean() == null) && (that.getFmean() == null)) || ((this.getFmean() != null) && this.getFmean().equals(that.getFmean()))) && 
               (((this.getFstd() == null) && (that.getFstd() == null)) || ((this.getFstd() != null) && this.getFstd().equals(that.getFstd()))) && 
               (((this.getBmedian() == null) && (that.getBmedian() == null)) || ((this.getBmedian() != null) && this.getBmedian().equals(that.getBmedian()))) && 
               (((this.getBmean() == null) && (that.getBmean() == null)) || ((this.getBmean() != null) && this.getBmean().equals(that.getBmean()))) && 
               (((this.getBstd() == null) && (that.getBstd() == null)) || ((this.getBstd() != null) && this.getBstd().equals(that.getBstd()))) && 
               (((this.getPercpixelstd1() == null) && (that.getPercpixelstd1() == null)) || ((this.getPercpixelstd1() != null) && this.getPercpixelstd1().equals(that.getPercpixelstd1()))) && 
               (((this.getPercpixelstd2() == null) && (that.getPercpixelstd2() == null)) || ((this.getPercpixelstd2() != null) && this.getPercpixelstd2().equals(that.getPercpixelstd2()))) && 
               (((this.getPercpixelsaturated() == null) && (that.getPercpixelsaturated() == null)) || ((this.getPercpixelsaturated() != null) && this.getPercpixelsaturated().equals(that.getPercpixelsaturated()))) && 
               (((this.getNumberpixelsaturated() == null) && (that.getNumberpixelsaturated() == null)) || ((this.getNumberpixelsaturated() != null) && this.getNumberpixelsaturated().equals(that.getNumberpixelsaturated()))) && 
               (((this.getIssaturated() == null) && (that.getIssaturated() == null)) || ((this.getIssaturated() != null) && this.getIssaturated().equals(that.getIssaturated()))) && 
               (((this.getPvalfeateqbg() == null) && (that.getPvalfeateqbg() == null)) || ((this.getPvalfeateqbg() != null) && this.getPvalfeateqbg().equals(that.getPvalfeateqbg()))) && 
               (((this.getNumpixolhi() == null) && (that.getNumpixolhi() == null)) || ((this.getNumpixolhi() != null) && this.getNumpixolhi().equals(that.getNumpixolhi()))) && 
               (((this.getNumpixollo() == null) && (that.getNumpixollo() == null)) || ((this.getNumpixollo() != null) && this.getNumpixollo().equals(that.getNumpixollo()))) && 
               (((this.getSnr() == null) && (that.getSnr() == null)) || ((this.getSnr() != null) && this.getSnr().equals(that.getSnr()))) && 
               (((this.getFpixel() == null) && (that.getFpixel() == null)) || ((this.getFpixel() != null) && this.getFpixel().equals(that.getFpixel()))) && 
               (((this.getBpixel() == null) && (that.getBpixel() == null)) || ((this.getBpixel() != null) && this.getBpixel().equals(that.getBpixel()))) && 
               (((this.getFlag() == null) && (that.getFlag() == null)) || ((this.getFlag() != null) && this.getFlag().equals(that.getFlag())));
    }

    /** 
     * returns the hash code of this object. It is just computed on basic attributes.
     */
    public int hashCode() {
        // Hashes the concatenated string forms of exactly the fields that equals compares, so
        // equal objects always get equal hashes. Nulls append as "null", and the empty appends add
        // nothing. For example, id 1 with usedchannel 23 and id 12 with usedchannel 3 both start
        // with "123", so such records can share a hash while equals still tells them apart.
        return (new StringBuffer()).append(id).append("").append(usedchannel).append(fmedian).append("").append(fmean).append(fstd).append("").append(bmedian).append(bmean).append("").append(bstd).append(percpixelstd1).append("").append(percpixelstd2).append(percpixelsaturated).append("").append(numberpixelsaturated).append(issaturated).append(pvalfeateqbg).append("").append(numpixolhi).append(numpixollo).append("").append(snr).append(fpixel).append("").append(bpixel).append(flag).toString().hashCode();
    }

    /**  
     * This returns a String representation of this object.
     */
    public java.lang.String toString() {
        // Lists the same twenty fields that equals compares, in declaration order and joined by ",
        // ", with nulls printed as "null". For example, id 7 with every other field null prints
        // "7, null, null, …", and channelKey and the nested VO are never printed.
        return (new StringBuffer()).append(id).append(", ").append(usedchannel).append(", ").append(fmedian).append(", ").append(fmean).append(", ").append(fstd).append(", ").append(bmedian).append(", ").append(bmean).append(", ").append(bstd).append(", ").append(percpixelstd1).append(", ").append(percpixelstd2).append(", ").append(percpixelsaturated).append(", ").append(numberpixelsaturated).append(", ").append(issaturated).append(", ").append(pvalfeateqbg).append(", ").append(numpixolhi).append(", ").append(numpixollo).append(", ").append(snr).append(", ").append(fpixel).append(", ").append(bpixel).append(", ").append(flag).toString();
    }

}
