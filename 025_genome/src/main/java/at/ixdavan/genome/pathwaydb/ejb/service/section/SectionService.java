/*
 * Declares the remote client view of a session bean that creates, looks up, updates and removes
 * three kinds of records: global sections, sections and subsections. Every method can throw
 * java.rmi.RemoteException, as EJBObject methods must. Every method can also throw
 * GlobalPathwayDBException, into which the bean turns lookup, naming, creation, update and removal
 * failures. Adds return the new record's Long primary key, finders return value objects or untyped
 * Collections, and updates and removes return nothing.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.section;

/**
 * Remote interface for Enterprise Bean: SectionService.
 */
public interface SectionService extends javax.ejb.EJBObject
{
    
   


    /**
     * Returns the primary key assigned when the entity is created from the value object;
     * addSection and addSubsection follow the same pattern for their own record kinds.
     */
    public java.lang.Long addGlobalsection(at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO vo) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public java.lang.Long addSection(at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO vo) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public java.lang.Long addSubsection(at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO vo) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    /**
     * The includeTree string is handed to the bean's value-tree builder for every record found;
     * the Collection is untyped and holds GlobalsectionVO elements in the bean below.
     */
    public java.util.Collection findAllGlobalsections(java.lang.String includeTree) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    /**
     * This overload takes authentication data instead of an includeTree string; the bean leaves
     * its body abstract.
     */
    public java.util.Collection findAllSections(at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authVO) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public java.util.Collection findAllSections(java.lang.String includeTree) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public java.util.Collection findAllSubsections(java.lang.String includeTree) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO findGlobalSectionByName(java.lang.String name, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authVO) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    /**
     * Lookups by id give null, not an exception, when the finder reports a FinderException.
     */
    public at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO findGlobalsectionById(java.lang.Long id, java.lang.String includeTree) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO findSectionById(java.lang.Long id, java.lang.String includeTree) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO findSectionByName(java.lang.String name, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authVO) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO findSubSectionByName(java.lang.String name, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authVO) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO findSubsectionById(java.lang.Long id, java.lang.String includeTree) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    /**
     * Removal goes through the local home by primary key, and a failure surfaces as
     * GlobalPathwayDBException.
     */
    public void removeGlobalsectionById(java.lang.Long id) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public void removeSectionById(java.lang.Long id) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public void removeSubsectionById(java.lang.Long id) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    /**
     * The value object must carry its primary key; the bean rejects a null key before any lookup.
     */
    public void updateGlobalsection(at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO vo) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public void updateSection(at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO vo) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;

    public void updateSubsection(at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO vo) throws at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException, java.rmi.RemoteException;
    
}
