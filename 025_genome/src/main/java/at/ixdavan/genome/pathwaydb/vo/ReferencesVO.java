package at.ixdavan.genome.pathwaydb.vo;

import java.io.Serializable;

/**
 * This class represents the information
 * If pmidQuery==null, then the reference consists of the following three parts:
 *  - firstPart  - a simple string
 *  - pmid       - a string which should contain a pubmed number
 *  - secondPart - a simple string
 *
 * If pmidQuery!=null, ceteris paribus, pmidQuery will be used rather
 * than pmid.
 */
public class ReferencesVO implements Serializable
{
    /**
     * All four parts default to null; per the class comment, a non-null pmidQuery is used instead
     * of pmid.
     */
    private String firstPart = null;
    private String pmid = null;
    private String pmidQuery = null;
    private String secondPart = null;
    
    /**
     * Argument order is first part, pmid, second part, then pmidQuery, which is not the order in
     * which the fields are declared.
     */
    public ReferencesVO (String fp, String p, String sp, String pq)
    {
        firstPart = fp;
        pmid = p;
        secondPart = sp;
        pmidQuery = pq;
    }
    
    public ReferencesVO()
    {
    }
    
    public String getFirstPart()
    {
        return (firstPart);
    }
    
    public String getPmid()
    {
        return (pmid);
    }
    
    public String getPmidQuery()
    {
        return (pmidQuery);
    }
    
    public String getSecondPart()
    {
        return (secondPart);
    }
    
    public void setFirstPart (String firstPart)
    {
        this.firstPart = firstPart;
    }
    
    public void setPmid (String pmid)
    {
        this.pmid = pmid;
    }
    
    public void setPmidQuery (String pmidQuery)
    {
        this.pmidQuery = pmidQuery;
    }
    
    public void setSecondPart (String secondPart)
    {
        this.secondPart = secondPart;
    }
    
} /* end class ReferencesVO */
