package at.ixdavan.genome.pathwaydb.ejb.service.axis;

import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.query.PathwayQueryServiceUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.section.SectionServiceUtil;
import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;

import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** 
 * Implementation of the PathwayDB connection service.
 * Each call is delegated to the pathway data, pathway query or section service
 * and any failure is wrapped into an AxisServiceException.
 */
public class PathwayDBConnectionServiceBeanImpl 
	extends PathwayDBConnectionServiceBean implements SessionBean
{
	/**
	 * Holds the container context; this field, not the inherited _ctx, is what setSessionContext
	 * fills.
	 */
	private SessionContext context;
	
	/**
	 * Gets/Downloads a pathway from the PathwayDB system.
	 */
	public ExtendedPathwayVO downloadPathway(String pathwayName, AuthenticationVO user) throws AxisServiceException
	{
		// Stays null only if the call below throws, in which case the method exits through the
		// catch instead.
		ExtendedPathwayVO pathway = null;
		try 
		{
			// A new local session bean is created on every call; the local home itself is cached
			// by the Util class.
			pathway = PathwaydataServiceUtil.getLocalHome().create().downloadPathway(pathwayName, user);
		} 
		catch (Exception ex) 
		{
			// Only the message is kept; the stack trace and exception type are lost, and a null
			// message yields an exception with no text.
			throw new AxisServiceException(ex.getMessage());
		}
		return pathway;
	}
	
	/**
	 * Gets/Downloads a pathway from the PathwayDB system.
	 */
	public ExtendedPathwayVO downloadPathway(Long pathwayPK, AuthenticationVO user) throws AxisServiceException
	{
		ExtendedPathwayVO pathway = null;
		try 
		{
			pathway = PathwaydataServiceUtil.getLocalHome().create().downloadPathway(pathwayPK, user);
		} 
		catch (Exception ex) 
		{
			throw new AxisServiceException(ex.getMessage());
		}
		return pathway;
	}
	
    /**
     * Stateless delegation holds no resources, so activation, passivation and removal need no
     * work.
     */
    public void ejbActivate() {
        
    }

    public void ejbPassivate(){
        
    }
    
    public void ejbRemove(){
        
    }

	/**
	 * Gets all the organisms stored in the Service.
	 */
	public Collection findAllOrganismsLight(AuthenticationVO user) throws AxisServiceException
	{
		Collection organisms = null;
		try 
		{
			organisms = PathwaydataServiceUtil.getLocalHome().create().findAllOrganismsLight(user);
		}
		catch (Exception ex) 
		{
			throw new AxisServiceException(ex.getMessage());
		}
		return organisms;	
	}

	/**
	 * Gets all the available sections within this pathway tool.
	 */
	public Collection findAllSections(AuthenticationVO user) throws AxisServiceException
	{
		Collection sections = null;
		try 
		{
			// Sections come from the section service, unlike organisms and pathways which come
			// from the pathway data service.
			sections = SectionServiceUtil.getLocalHome().create().findAllSections(user);
		}
		catch (Exception ex) 
		{
			throw new AxisServiceException(ex.getMessage());
		}
		return sections;	
	}

	/**
	 * Gets the rankings for all unique accession numbers over all pathways.
	 */
	public Hashtable findRankingForAllUniqAccNrsForAllPathways(Long organismPK, AuthenticationVO user) throws AxisServiceException
	{
		Hashtable returnVal = null;
		try
		{
			// Rankings, literature and queries go to the query service.
			returnVal = PathwayQueryServiceUtil.getLocalHome().create().findRankingForAllUniqAccNrsForAllPathways(organismPK, user);
		}
		catch (Exception ex)
		{
			throw new AxisServiceException(ex.getMessage());
		}
		 return returnVal;
	}

	/**
	 * Gets the rankings for the unique mapped accession numbers over all pathways.
	 */
	public Hashtable findRankingForUniqMappedAccNrsForAllPathways(String[] uniquegeneNames, String[] geneSymbolsNotPassed, 
														Long organismPK, AuthenticationVO user)
						throws AxisServiceException
	{
		Hashtable returnVal = null;
		try
		{
			returnVal = PathwayQueryServiceUtil.getLocalHome().create().findRankingForUniqMappedAccNrsForAllPathways(uniquegeneNames, geneSymbolsNotPassed, organismPK, user);
		}
		catch (Exception ex)
		{
			throw new AxisServiceException(ex.getMessage());
		}
		 return returnVal;
	}

	/**
	 * Gets all unique pathway names available within a given subsection.
	 */
	public String[] findUniquePathwayNamesForSubSection(Long subSectionPK, AuthenticationVO user) throws AxisServiceException
	{
		String[] names = null;
		try 
		{
			names = PathwaydataServiceUtil.getLocalHome().create().findUniquePathwayNamesForSubSection(subSectionPK, user);
		} 
		catch (Exception ex) 
		{
			throw new AxisServiceException(ex.getMessage());
		}
		return names;
	}

	/**
	 * Gets all literature references stored in the whole available PathwayDB
	 */
	public Collection findWholePathwayLiterature(AuthenticationVO user) throws AxisServiceException
	{
		Collection literatures = null;
		try
		{
			literatures = PathwayQueryServiceUtil.getLocalHome().create().findWholePathwayLiterature(user);
		}
		catch (Exception ex)
		{
		throw new AxisServiceException(ex.getMessage());
		}
		 return literatures;
	}

	/**
	 * Gets all the information about a performed query.
	 */
	public Collection getQueryInformation(String searchString, Long restrictForOrganismPK, String queryMode, 
										  Boolean caseSensitive, AuthenticationVO user)
	throws AxisServiceException
	{
		Collection returnVal = null;
		try
		{
			returnVal = PathwayQueryServiceUtil.getLocalHome().create().getQueryInformation(searchString, restrictForOrganismPK, queryMode, caseSensitive, user);
		}
		catch (Exception ex)
		{
			throw new AxisServiceException(ex.getMessage());
		}
		 return returnVal;
	}
	
	/**
	 * Performs the login into the DB system.
	 */
	public AuthenticationVO loginUser(String login, String password, String clientEnvironment) throws AxisServiceException
	{		
		AuthenticationVO user = null;
		try 
		{
			 // Delegates to loginToPathwayDB; the method name differs between this facade and the
			 // data service.
			 user = PathwaydataServiceUtil.getLocalHome().create().loginToPathwayDB(login, password, clientEnvironment);
		}
		catch (Exception ex) 
		{
				// Login is the only method that also prints the stack trace before wrapping, so
				// its failure cause remains visible on the console.
				ex.printStackTrace();
				throw new AxisServiceException(ex.getMessage());
		}
		return user;	
	}

	/**
	 * Logs out from the DB system.
	 */
	public Boolean logoutFromPathwayDB(AuthenticationVO user) throws AxisServiceException
	{		
		Boolean logoutSuccessfull = null;
		try 
		{
			 // The returned Boolean is passed through as is and may be null if the data service
			 // returns null.
			 logoutSuccessfull = PathwaydataServiceUtil.getLocalHome().create().logoutFromPathwayDB(user);
		}
		catch (Exception ex) 
		{
				throw new AxisServiceException(ex.getMessage());
		}
		return logoutSuccessfull;
	}

	/**
	 * Remove a pathway from the DB.
	 */
	public Boolean removePathway(Long pathwayPK, AuthenticationVO user) throws AxisServiceException
	{
		Boolean removalSuccessFully = null;
		try 
		{
			removalSuccessFully = PathwaydataServiceUtil.getLocalHome().create().removePathway(pathwayPK, user);
		} 
		catch (Exception ex) 
		{
			throw new AxisServiceException(ex.getMessage());
		}
		return removalSuccessFully;	
	}

	/**
	 * Public set Session Context
	 */
	public void setSessionContext(javax.ejb.SessionContext tmpContext) 
	{
		// Overrides the base class setter without calling it, so the inherited _ctx is never set
		// for this bean.
		this.context = tmpContext;
	}
	
	/**
	 * Share a pathway (make available for the public).
	 */
	public Boolean sharePathway(Long pathwayPK, Boolean share, AuthenticationVO user) throws AxisServiceException
	{
		Boolean sharingSuccessFully = null;
		try 
		{
			// A null share value is forwarded unchanged; how it is interpreted is up to the data
			// service.
			sharingSuccessFully = PathwaydataServiceUtil.getLocalHome().create().sharePathway(pathwayPK, share, user);
		} 
		catch (Exception ex) 
		{
			throw new AxisServiceException(ex.getMessage());
		}
		return sharingSuccessFully;	
	}

	/**
	 * Update a pathway in the DB.
	 */
	public Boolean updatePathway(ExtendedPathwayVO pathwayDataVO, Long pathwayKeyToUpdate, AuthenticationVO user) throws AxisServiceException
	{
		Boolean updateSuccessFully = null;
		try 
		{
			// pathwayKeyToUpdate selects the stored pathway, and pathwayDataVO supplies its new
			// content.
			updateSuccessFully = PathwaydataServiceUtil.getLocalHome().create().updatePathway(pathwayDataVO, pathwayKeyToUpdate, user);
		} 
		catch (Exception ex) 
		{
			throw new AxisServiceException(ex.getMessage());
		}
		return updateSuccessFully;	
	}

	/**
	 * Upload a pathway into the DB.
	 */
	public Boolean uploadPathway(ExtendedPathwayVO pathwayDataVO, AuthenticationVO user) throws AxisServiceException
	{
		Boolean uploadSuccessFully = null;
		try 
		{
			uploadSuccessFully = PathwaydataServiceUtil.getLocalHome().create().uploadPathway(pathwayDataVO, user);
		} 
		catch (Exception ex) 
		{
			throw new AxisServiceException(ex.getMessage());
		}
		return uploadSuccessFully;	
	}
}
