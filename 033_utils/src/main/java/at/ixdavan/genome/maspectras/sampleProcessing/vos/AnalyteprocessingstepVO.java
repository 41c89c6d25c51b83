/*
 * Holds one analyte processing step: its id, a text naming the input kind, and one reference field
 * for each input kind it may have (sample, band, spot, fraction, treated analyte or other
 * analyte). Each setter only stores the given object. None clears the other input fields or
 * changes inputType, so whoever fills the object decides which reference is set and keeps
 * inputType matching it.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import at.ixdavan.genome.maspectras.sampleGeneration.vos.SampleVO;
import java.io.Serializable;

/**
 * A processing step of an analyte; its input is a sample, band, spot, fraction, treated analyte or other analyte, named by the input type.
 */
public class AnalyteprocessingstepVO implements Serializable
{
    private Long id;
    /**
     * A plain text naming the input kind; nothing in this class checks it against which reference
     * field is filled.
     */
    private String inputType;
    private SampleVO sample;
    private BandVO band;
    private SpotVO spot;
    private FractionVO fraction;
    private TreatedanalyteVO treatedanalyte;
    private OtheranalyteVO otheranalyte;

    public Long getId()
    {
        return id;
    }

    public String getInputType()
    {
        return inputType;
    }

    public SampleVO getSample()
    {
        return sample;
    }

    public void setSample(SampleVO sample)
    {
        this.sample = sample;
    }

    public BandVO getBand()
    {
        return band;
    }

    public void setBand(BandVO band)
    {
        this.band = band;
    }

    public SpotVO getSpot()
    {
        return spot;
    }

    public void setSpot(SpotVO spot)
    {
        this.spot = spot;
    }

    public FractionVO getFraction()
    {
        return fraction;
    }

    public void setFraction(FractionVO fraction)
    {
        this.fraction = fraction;
    }

    public TreatedanalyteVO getTreatedanalyte()
    {
        return treatedanalyte;
    }

    public void setTreatedanalyte(TreatedanalyteVO treatedanalyte)
    {
        this.treatedanalyte = treatedanalyte;
    }

    public OtheranalyteVO getOtheranalyte()
    {
        return otheranalyte;
    }

    public void setOtheranalyte(OtheranalyteVO otheranalyte)
    {
        this.otheranalyte = otheranalyte;
    }
}
