/*
 * Serves read-only lookups of the section hierarchy (global section, section, subsection) for
 * authenticated callers, checking each request against the user-management server before any data
 * is read. Each public method first obtains a server connection and throws a
 * GlobalPathwayDBException if none is available. It then asks the server whether the caller holds
 * a given access level for pathwaymapper. The name lookups refuse callers who fail that check and
 * read one entity through its local home, returning its value object. The full listing instead
 * loads the whole tree through the superclass and removes, subsection by subsection, the pathways
 * the caller may not see. Any exception inside is rethrown with only its message.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.section;

import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.GlobalsectionLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.GlobalsectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.SectionLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.SectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.SubsectionLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.sections.SubsectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.UsermanagementServerConnectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Relies on the superclass SectionServiceBean for the log field and for findAllGlobalsections; the
 * methods here add the credential checks on top of those reads.
 */
public class SectionServiceBeanImpl extends SectionServiceBean
    implements SessionBean
{
    //The session bean's context. This context is set by the container
    //AFTER the default constructor of the EJB class.
    private SessionContext context;

    public SectionServiceBeanImpl()
    {
        super();
    }

    /**
     * Left empty because the bean holds no per-client state beyond the container-supplied context,
     * so nothing needs restoring.
     */
    public void ejbActivate()
    {
    }

    /**
     * This method is called by the container before the EJB is passivated.
     */
    public void ejbPassivate()
    {
    }

    /**
     * This method is called by the container just before the EJB is destroyed.
     */
    public void ejbRemove()
    {
    }

    /**
     * Returns every global section with its sections, subsections and pathways, keeping in each
     * subsection only the pathways the caller may view; the result is the Vector of global section
     * value objects.
     */
    public Collection findAllSections(AuthenticationVO authenticationVO)
                                       throws GlobalPathwayDBException
    {
        log.debug("findAllSections(at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authenticationVO): begin");
        // A null connection means the user-management server cannot be reached; the method then
        // throws before reading any data.
        ServerConnection serverConnection=UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
        if (serverConnection!=null)
        {
            try
            {
                // When this level check succeeds, the filter below keeps every pathway regardless
                // of owner, sharing or institute.
                boolean isAdmin=serverConnection.hasUserAccessLevel(authenticationVO.getLogin(),authenticationVO.getAuthenticationId(),"pathwayDB","pathwaymapper","N",GlobalPathwayDBConstants.getMYAPPLICATIONKEY());
                // The user may be null; the filter then compares against -1000 for both the user
                // id and the institute id.
                ExtendedUserVO user=serverConnection.getUserVOExtended(authenticationVO.getLogin(),authenticationVO.getAuthenticationId(),"pathwayDB",GlobalPathwayDBConstants.getMYAPPLICATIONKEY());

                // Passes the nested relation paths down to findAllGlobalsections; the loops below
                // rely on them to reach sections, subsections, pathways and their organism.
                Vector allGlobalSections=new Vector(super.findAllGlobalsections("Sections,Sections.Subsections,Sections.Subsections.Pathways,Sections.Subsections.Pathways.Organism"));
                for(int i=0;i<allGlobalSections.size();i++)
                {
                    Vector allSections=new Vector(((GlobalsectionVO)allGlobalSections.get(i)).getSections());

                    for(int f=0;f<allSections.size();f++)
                    {

                        Vector allSubSections=new Vector(((SectionVO)allSections.get(f)).getSubsections());

                        for(int j=0;j<allSubSections.size();j++)
                        {
                            SubsectionVO subSection=(SubsectionVO)allSubSections.get(j);

                            //this is the dirty job where we remove the pathways the user is not allowed to view
                            Vector allPathways=new Vector(subSection.getPathways());
                            // Collects the pathways that pass the test; it replaces the
                            // subsection's pathway list even when empty, leaving that subsection
                            // with no pathways.
                            Vector granted=new Vector();
                            for(int k=0;k<allPathways.size();k++)
                            {
                                // A pathway is kept if the caller owns it, it is shared, it
                                // belongs to the caller's institute, or the caller passed the
                                // level check. For example, for user id 7 in institute 2, an
                                // unshared pathway with userFk 3 and instituteFk 5 is dropped,
                                // while one with userFk 7 is kept.
                                PathwayVO pathway=(PathwayVO)allPathways.get(k);
                                //admins have access to all
                                if(pathway.getUserFk().longValue()==(user!=null?((UserVO)user).getID().longValue():-1000L)||pathway.getIsShared()||pathway.getInstituteFk().longValue()==(user!=null?user.getInstitut().getId().longValue():-1000L)||isAdmin)
                                {
                                    granted.add(pathway);
                                }
                            }

                            // Replaces the subsection's pathways with only the granted ones; new
                            // Vector copies references, so this subsection is the same object held
                            // in its section's collection, not a copy of it.
                            subSection.clearPathways();
                            subSection.setPathways(granted);
                        }
                    }
                }

                return allGlobalSections;
            }
            catch(Exception e)
            {
                log.debug(e.getStackTrace());
                // Any failure is rethrown as a GlobalPathwayDBException carrying only the original
                // message, so the original exception type and cause do not reach the caller.
                throw new GlobalPathwayDBException(e.getMessage());
            }
        }
        else
        {
            throw new GlobalPathwayDBException("No connection to server !");
        }
    }

    /**
     * Returns the global section with the given name, but only to a caller that passes the access
     * check with level code W; the exception for a refused check is itself caught below and
     * rethrown with the same message.
     */
    public GlobalsectionVO findGlobalSectionByName(String name,
                                                   AuthenticationVO authenticationVO)
                                            throws GlobalPathwayDBException
    {
        log.debug("findGlobalSectionByName(java.lang.String name): begin");
        ServerConnection serverConnection=UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
        if (serverConnection!=null)
        {
            try
            {
                boolean isAdmin=serverConnection.hasUserAccessLevel(authenticationVO.getLogin(),authenticationVO.getAuthenticationId(),"pathwayDB","pathwaymapper","W",GlobalPathwayDBConstants.getMYAPPLICATIONKEY());

                if (!isAdmin)
                {
                    throw new GlobalPathwayDBException("[findGlobalSectionByName]: No access granted for user "+authenticationVO.getLogin()+"!");
                }

                GlobalsectionLocalHome home=GlobalsectionUtil.getLocalHome();
                // The local home's finder returns the entity, and only its value object leaves the
                // bean; if no entity has that name, the finder's exception is rewrapped by the
                // catch below.
                return home.findGlobalSectionByName(name).getValueObject();
            }
            catch(Exception e)
            {
                log.debug(e.getStackTrace());
                throw new GlobalPathwayDBException(e.getMessage());
            }
        }
        else
        {
            throw new GlobalPathwayDBException("No connection to server !");
        }
    }

    /**
     * Same pattern as findGlobalSectionByName, but it checks level code U and reads through the
     * section local home.
     */
    public SectionVO findSectionByName(String name,
                                       AuthenticationVO authenticationVO)
                                throws GlobalPathwayDBException
    {
        log.debug("findSectionByName(java.lang.String name): begin");
        ServerConnection serverConnection=UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
        if (serverConnection!=null)
        {
            try
            {
                boolean isAdmin=serverConnection.hasUserAccessLevel(authenticationVO.getLogin(),authenticationVO.getAuthenticationId(),"pathwayDB","pathwaymapper","U",GlobalPathwayDBConstants.getMYAPPLICATIONKEY());

                if (!isAdmin)
                {
                    throw new GlobalPathwayDBException("[findSectionByName]: No access granted for user "+authenticationVO.getLogin()+"!");
                }

                SectionLocalHome home=SectionUtil.getLocalHome();
                return home.findSectionByName(name).getValueObject();
            }
            catch(Exception e)
            {
                log.debug(e.getStackTrace());
                throw new GlobalPathwayDBException(e.getMessage());
            }
        }
        else
        {
            throw new GlobalPathwayDBException("No connection to server !");
        }
    }

    /**
     * Like findSectionByName, including the U level code, but it reads a subsection through its
     * own local home.
     */
    public SubsectionVO findSubSectionByName(String name,
                                             AuthenticationVO authenticationVO)
                                      throws GlobalPathwayDBException
    {
        log.debug("findSubSectionByName(java.lang.String name): begin");
        ServerConnection serverConnection=UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
        if (serverConnection!=null)
        {
            try
            {
                boolean isAdmin=serverConnection.hasUserAccessLevel(authenticationVO.getLogin(),authenticationVO.getAuthenticationId(),"pathwayDB","pathwaymapper","U",GlobalPathwayDBConstants.getMYAPPLICATIONKEY());

                if (!isAdmin)
                {
                    throw new GlobalPathwayDBException("[findSubSectionByName]: No access granted for user "+authenticationVO.getLogin()+"!");
                }

                SubsectionLocalHome home=SubsectionUtil.getLocalHome();
                return home.findSubSectionByName(name).getValueObject();
            }
            catch(Exception e)
            {
                log.debug(e.getStackTrace());
                throw new GlobalPathwayDBException(e.getMessage());
            }
        }
        else
        {
            throw new GlobalPathwayDBException("No connection to server !");
        }
    }


    public void setSessionContext(SessionContext ctx)
    {
        // The container calls this once after construction and before any business method; the
        // context stays in the field for the bean's lifetime.
        this.context = ctx;
    }


}
