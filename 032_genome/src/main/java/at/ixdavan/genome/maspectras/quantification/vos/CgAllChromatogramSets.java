/*
 * Holds a fixed set of 22 chromatogram-set slots named charge1 to charge22, together with a
 * quantification parameter id, a viewer settings object and a list of ideal intensity values. The
 * constructor fills only the id. Every other field stays null until its setter is called, so
 * callers must check a slot before using it. Each accessor pair reads or replaces one field with
 * no validation or copying, and getters hand back the stored reference itself.
 */
package at.ixdavan.genome.maspectras.quantification.vos;

import at.ixdavan.genome.maspectras.msResultsAnalysis.vos.ViewersettingVO;

import java.io.Serializable;
import java.util.Vector;

/**
 * VO for all chromatograms of the file.
 */
public class CgAllChromatogramSets implements Serializable
{

    /**
     * First of 22 independent slots. Nothing in this class ties a slot's number to the content of
     * the set stored in it, so the caller decides which slot receives which set.
     */
    private CgChromatogramSet charge1;

    private CgChromatogramSet charge2;

    private CgChromatogramSet charge3;

    private CgChromatogramSet charge4;

    private CgChromatogramSet charge5;

    private CgChromatogramSet charge6;

    private CgChromatogramSet charge7;

    private CgChromatogramSet charge8;

    private CgChromatogramSet charge9;

    private CgChromatogramSet charge10;

    private CgChromatogramSet charge11;

    private CgChromatogramSet charge12;

    private CgChromatogramSet charge13;

    private CgChromatogramSet charge14;

    private CgChromatogramSet charge15;

    private CgChromatogramSet charge16;

    private CgChromatogramSet charge17;

    private CgChromatogramSet charge18;

    private CgChromatogramSet charge19;

    private CgChromatogramSet charge20;

    private CgChromatogramSet charge21;

    private CgChromatogramSet charge22;
    
    /**
     * The only field given a value at construction. It is still null if a null Long is passed in,
     * and setQuantparametersId can replace it later.
     */
    private Long quantparametersId;
    
    /**
     * Stays null until setSettings is called. As a non-transient field it is written out whenever
     * an instance is serialised.
     */
    private ViewersettingVO settings;
    
    /**
     * Null until setIdealIntensityDistribution is called. The stored vector is the caller's own
     * object, so later changes made through either reference are seen by both.
     */
    private Vector<Double> idealIntensityDistribution;

    /**
     * C'tor
     * @param quantparametersId
     */
    public CgAllChromatogramSets(Long quantparametersId)
    {
        // Leaves all 22 slots, the settings and the intensity list null, so a caller that reads a
        // slot before setting it gets null back.
        this.quantparametersId = quantparametersId;
    }

    /**
     * Returns the stored set, or null if setCharge1 was never called; every slot up to getCharge22
     * follows the same pattern.
     */
    public CgChromatogramSet getCharge1()
    {
        return charge1;
    }

    /**
     * Overwrites any earlier set in the slot; passing null empties it again.
     */
    public void setCharge1(CgChromatogramSet charge1)
    {
        this.charge1 = charge1;
    }

    public CgChromatogramSet getCharge2()
    {
        return charge2;
    }

    public void setCharge2(CgChromatogramSet charge2)
    {
        this.charge2 = charge2;
    }

    public CgChromatogramSet getCharge3()
    {
        return charge3;
    }

    public void setCharge3(CgChromatogramSet charge3)
    {
        this.charge3 = charge3;
    }

    public CgChromatogramSet getCharge4()
    {
        return charge4;
    }

    public void setCharge4(CgChromatogramSet charge4)
    {
        this.charge4 = charge4;
    }

    /**
     * Get the quantification parameters ID.
     * @return The quantification parameters ID.
     */
    public Long getQuantparametersId()
    {
        return quantparametersId;
    }

    public CgChromatogramSet getCharge5()
    {
        return charge5;
    }

    public void setCharge5(CgChromatogramSet charge5)
    {
        this.charge5 = charge5;
    }

    public CgChromatogramSet getCharge6()
    {
        return charge6;
    }

    public void setCharge6(CgChromatogramSet charge6)
    {
        this.charge6 = charge6;
    }

    public CgChromatogramSet getCharge7()
    {
        return charge7;
    }

    public void setCharge7(CgChromatogramSet charge7)
    {
        this.charge7 = charge7;
    }

    public CgChromatogramSet getCharge8()
    {
        return charge8;
    }

    public void setCharge8(CgChromatogramSet charge8)
    {
        this.charge8 = charge8;
    }

    public CgChromatogramSet getCharge9()
    {
        return charge9;
    }

    public void setCharge9(CgChromatogramSet charge9)
    {
        this.charge9 = charge9;
    }

    public CgChromatogramSet getCharge10()
    {
        return charge10;
    }

    public void setCharge10(CgChromatogramSet charge10)
    {
        this.charge10 = charge10;
    }

    public CgChromatogramSet getCharge11()
    {
        return charge11;
    }

    public void setCharge11(CgChromatogramSet charge11)
    {
        this.charge11 = charge11;
    }

    public CgChromatogramSet getCharge12()
    {
        return charge12;
    }

    public void setCharge12(CgChromatogramSet charge12)
    {
        this.charge12 = charge12;
    }

    public CgChromatogramSet getCharge13()
    {
        return charge13;
    }

    public void setCharge13(CgChromatogramSet charge13)
    {
        this.charge13 = charge13;
    }

    public CgChromatogramSet getCharge14()
    {
        return charge14;
    }

    public void setCharge14(CgChromatogramSet charge14)
    {
        this.charge14 = charge14;
    }

    public CgChromatogramSet getCharge15()
    {
        return charge15;
    }

    public void setCharge15(CgChromatogramSet charge15)
    {
        this.charge15 = charge15;
    }

    public CgChromatogramSet getCharge16()
    {
        return charge16;
    }

    public void setCharge16(CgChromatogramSet charge16)
    {
        this.charge16 = charge16;
    }

    public CgChromatogramSet getCharge17()
    {
        return charge17;
    }

    public void setCharge17(CgChromatogramSet charge17)
    {
        this.charge17 = charge17;
    }

    public CgChromatogramSet getCharge18()
    {
        return charge18;
    }

    public void setCharge18(CgChromatogramSet charge18)
    {
        this.charge18 = charge18;
    }

    public CgChromatogramSet getCharge19()
    {
        return charge19;
    }

    public void setCharge19(CgChromatogramSet charge19)
    {
        this.charge19 = charge19;
    }

    public CgChromatogramSet getCharge20()
    {
        return charge20;
    }

    public void setCharge20(CgChromatogramSet charge20)
    {
        this.charge20 = charge20;
    }

    public CgChromatogramSet getCharge21()
    {
        return charge21;
    }

    public void setCharge21(CgChromatogramSet charge21)
    {
        this.charge21 = charge21;
    }

    /**
     * Last slot; there is no slot above 22, so storing a further set needs a new field and
     * accessor pair.
     */
    public CgChromatogramSet getCharge22()
    {
        return charge22;
    }

    public void setCharge22(CgChromatogramSet charge22)
    {
        this.charge22 = charge22;
    }

    public void setQuantparametersId(Long quantparametersId)
    {
        this.quantparametersId = quantparametersId;
    }

    /**
     * Returns the live vector, not a copy, so callers that add or remove values change the state
     * held here.
     */
    public Vector<Double> getIdealIntensityDistribution()
    {
        return idealIntensityDistribution;
    }

    public void setIdealIntensityDistribution(
            Vector<Double> idealIntensityDistribution)
    {
        this.idealIntensityDistribution = idealIntensityDistribution;
    }

    public ViewersettingVO getSettings()
    {
        return settings;
    }

    /**
     * Replaces the settings reference without any check, and null is accepted.
     */
    public void setSettings(ViewersettingVO settings)
    {
        this.settings = settings;
    }    
    
    
}
