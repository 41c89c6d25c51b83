package at.ixdavan.genome.pathwaydb.ejb.service.section;

import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the section service. The find and change methods throw GlobalPathwayDBException
 * when they fail.
 */
public interface SectionServiceLocal
    extends EJBLocalObject
{
    /**
    *Adds a global section to the original datasource
    *
    *@param globalsectionVO a GlobalsectionVO containing all the data of the new globalsection
    *@return generated id of the globalsection (based on the primar keys of the database)
    */
    public java.lang.Long addGlobalsection(GlobalsectionVO globalsectionVO)
                                    throws GlobalPathwayDBException;

    /**
    *Adds a section to the original datasource
    *
    *@param sectionVO a SectionVO containing all the data of the new section
    *@return generated id of the section (based on the primar keys of the database)
    */
    public java.lang.Long addSection(SectionVO sectionVO)
                              throws GlobalPathwayDBException;

    /**
    *Adds a subsection to the original datasource
    *
    *@param subsectionVO a Subsection containing all the data of the new Subsection
    *@return generated id of the subsection (based on the primar keys of the database)
    */
    public java.lang.Long addSubsection(SubsectionVO subsectionVO)
                                 throws GlobalPathwayDBException;

    /**
     * The constraints string names which nested relations to load, for example
     * "Sections,Sections.Subsections".
     */
    public Collection findAllGlobalsections(String constraints)
                                     throws GlobalPathwayDBException;

    /**
     * Returns all global sections, not only sections, with each subsection's pathways limited to
     * those the caller may view.
     */
    public Collection findAllSections(AuthenticationVO authenticationVO)
                               throws GlobalPathwayDBException;

    /**
     * Overload that takes a string of relations to load rather than credentials, so it does no
     * per-user filtering.
     */
    public Collection findAllSections(String constraints)
                               throws GlobalPathwayDBException;

    /**
     * constraints names which related data to load with each subsection.
     */
    public Collection findAllSubsections(String constraints)
                                  throws GlobalPathwayDBException;

    /**
    *Finds a global section by name
    *
    *@param name the name of the required global section
    *@param authenticationVO the credentials of the calling user
    *@return GlobalsectionVO containing all the data for the found global section
    */
    public at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO findGlobalSectionByName(String name,
                                                                                     AuthenticationVO authenticationVO)
                                                                              throws GlobalPathwayDBException;

    /**
     * schema names which related data to load with the found global section.
     */
    public at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO findGlobalsectionById(Long id,
                                                                                   String schema)
                                                                            throws GlobalPathwayDBException;

    /**
    *Finds a section by name
    *
    *@param name the name of the required section
    *@param authenticationVO the credentials of the calling user
    *@return SectionVO containing all the data for the found section
    */
    public at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO findSectionByName(String name,
                                                                         AuthenticationVO authenticationVO)
                                                                  throws GlobalPathwayDBException;

    /**
     * schema names which related data to load with the found section.
     */
    public at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO findSectionById(Long id,
                                                                       String schema)
                                                                throws GlobalPathwayDBException;

    /**
     * schema names which related data to load with the found subsection.
     */
    public at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO findSubsectionById(Long id,
                                                                             String schema)
                                                                      throws GlobalPathwayDBException;

    /**
    *Finds a subsection by name
    *
    *@param name the name of the required subsection
    *@param authenticationVO the credentials of the calling user
    *@return SubsectionVO containing all the data for the found subsection
    */
    public at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO findSubSectionByName(String name,
                                                                               AuthenticationVO authenticationVO)
                                                                        throws GlobalPathwayDBException;

    /**
    *Removes a global section from the underlying datasource
    *
    *@param id Id of the global section to remove
    */
    public void removeGlobalsectionById(java.lang.Long id)
                                 throws GlobalPathwayDBException;

    /**
    *Removes a section from the underlying datasource
    *
    *@param id Id of the section to remove
    */
    public void removeSectionById(java.lang.Long id)
                           throws GlobalPathwayDBException;

    /**
    *Removes a subsection from the underlying datasource
    *
    *@param id Id of the subsection to remove
    */
    public void removeSubsectionById(java.lang.Long id)
                              throws GlobalPathwayDBException;

    /**
    *Updates a global section to the original datasource
    *
    *@param globalsectionVO a GlobalsectionVO containing all the data of the new global section
    */
    public void updateGlobalsection(GlobalsectionVO globalsectionVO)
                             throws GlobalPathwayDBException;

    /**
    *Updates a section to the original datasource
    *
    *@param sectionVO a SectionVO containing all the data of the new section
    */
    public void updateSection(SectionVO sectionVO)
                       throws GlobalPathwayDBException;

    /**
    *Updates a subsection to the original datasource
    *
    *@param subsectionVO a SubsectionVO containing all the data of the new Subsection
    */
    public void updateSubsection(SubsectionVO subsectionVO)
                          throws GlobalPathwayDBException;
}
