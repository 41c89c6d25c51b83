package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AntigenVO;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local interface for Enterprise Bean: Antigen
 */
public interface Antigen extends javax.ejb.EJBLocalObject {

    /**
     * Get accessor for persistent field: Accession
     */
    public java.lang.String getAccession();

    /**
     * Get accessor for persistent field: Antibodys
     */
    public java.util.Collection getAntibodys();

    /**
     * Get accessor for persistent field: AntigenId
     */
    public java.lang.Long getAntigenId();

    /**
     * Get accessor for persistent field: Antigenname
     */
    public java.lang.String getAntigenname();

    /**
     * Get accessor for persistent field: DatadictionaryDatabase
     */
    public Datadictionary getDatadictionaryDatabase();

    /**
     * Get accessor for persistent field: Genname
     */
    public java.lang.String getGenname();

    /**
     * Get accessor for persistent field: Stainings
     */
    public java.util.Collection getStainings();

    /**
     * Takes no arguments and declares no checked exceptions, unlike update and updateCMP.
     */
    public AntigenVO getValueObject();

    /**
     * Set accessor for persistent field: Accession
     */
    public void setAccession(String accession);

    /**
     * Set accessor for persistent field: Antibodys
     */
    public void setAntibodys(java.util.Collection antibodys);

    /**
     * Set accessor for persistent field: AntigenId
     */
    public void setAntigenId(java.lang.Long antigenId);

    /**
     * Set accessor for persistent field: Antigenname
     */
    public void setAntigenname(java.lang.String antigenname);

    /**
     * Set accessor for persistent field: DatadictionaryDatabase
     */
    public void setDatadictionaryDatabase(Datadictionary datadictionary);

    /**
     * Set accessor for persistent field: Genname
     */
    public void setGenname(String genname);

    /**
     * Set accessor for persistent field: Stainings
     */
    public void setStainings(java.util.Collection stainings);

    /**
     * Declares finder, naming and create exceptions. Local callers must handle all three, because
     * they reach the caller unwrapped.
     */
    public void update(AntigenVO value)
            throws FinderException, javax.naming.NamingException, CreateException;

    /**
     * Declares the same checked exceptions as update, so a caller can switch between the two
     * without changing its exception handling.
     */
    public void updateCMP(AntigenVO value)
            throws FinderException, javax.naming.NamingException, CreateException;

}
