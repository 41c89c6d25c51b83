/*
 * Serializable holder that pairs a section ID with an algorithm ID, plus the algorithm's name and
 * three text fields; every field has a plain getter and setter.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class AlgorithmInfoPerSectionVO
    implements Serializable
{
    private Long sectionID;
    private Long algorithmID;
    private String algoname;
    private String isPerformed;
    private String status;    
    private String start = null;

    public AlgorithmInfoPerSectionVO()
    {

    }

    public Long getSectionID()
    {
        return sectionID;
    }

    public void setSectionID(Long sectionID)
    {
        this.sectionID = sectionID;
    }

    public Long getAlgorithmID()
    {
        return algorithmID;
    }

    public void setAlgorithmID(Long algorithmID)
    {
        this.algorithmID = algorithmID;
    }

    public String getIsPerformed()
    {
        return isPerformed;
    }

    public void setIsPerformed(String isPerformed)
    {
        this.isPerformed = isPerformed;
    }

    public void setAlgoname(String algoname)
    {
        this.algoname = algoname;
    }

    public String getAlgoname()
    {
        return algoname;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStart()
    {
        return start;
    }

    public void setStart(String start)
    {
        this.start = start;
    }
    
    /**
     * Sets start back to null, its initial value, so the object reads as though no start had been
     * set.
     */
    public void resetStart()
    {
        this.start = null;
    }
}
