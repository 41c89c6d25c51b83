/*
 * Runs a subclass-supplied algorithm on punches in response to a JMS ObjectMessage and stores what
 * it produces. start reads a section or punch id and the algorithm name from message properties,
 * and a parameter Hashtable from the message body. It loads value objects through entity homes,
 * wraps each punch in AlgorithmAdapterPunchData and hands it to the subclass's executeAlgorithm.
 * Each returned AlgorithmAdapterResult becomes a Result entity, and a whole-section run also
 * records one Algorithmspersection row afterwards. The context kept by setSessionContext is used
 * to roll back on failure.
 */
package at.ixdavan.genome.tma.AlgorithmAdapter;

import at.ixdavan.genome.tma.ejb.entity.Algorithm;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmUtil;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmspersectionUtil;
import at.ixdavan.genome.tma.ejb.entity.Punch;
import at.ixdavan.genome.tma.ejb.entity.PunchUtil;
import at.ixdavan.genome.tma.ejb.entity.Result;
import at.ixdavan.genome.tma.ejb.entity.ResultUtil;
import at.ixdavan.genome.tma.ejb.entity.Section;
import at.ixdavan.genome.tma.ejb.entity.SectionUtil;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract  class AlgorithmAdapterBean implements SessionBean
{
    /**
     * Set by the container through setSessionContext; start needs it to mark the transaction
     * rollback-only when processing fails.
     */
    protected SessionContext _ctx=null;
	Log log=LogFactory.getLog(this.getClass());
    public abstract void ejbActivate()  throws EJBException, RemoteException;
    public abstract void ejbCreate() throws CreateException;
    public abstract void ejbPassivate()  throws EJBException, RemoteException;
    public abstract void ejbRemove()  throws EJBException, RemoteException;

    /**
     * Subclass hook called once per punch; every element of the returned collection must be an
     * AlgorithmAdapterResult, since insertResults casts each one.
     */
    protected abstract Collection executeAlgorithm(AlgorithmAdapterPunchData punchData,Hashtable parameters) throws TmaGlobalException;  

	/**
	 * Loads the algorithm by name; any finder failure, not-found included, becomes a
	 * TmaGlobalException, so start stops before any punch is processed.
	 */
	private AlgorithmVO getAlgorithmVO(String algorithmname) throws TmaGlobalException
	{
		AlgorithmVO returnvo=null;
		try
		{
			log.debug("algorithmvo is null findAlgorithmByAlgorithmname:"+algorithmname);
	  		Algorithm entity=AlgorithmUtil.getLocalHome().findAlgorithmByAlgorithmname(algorithmname);
	  		returnvo=(AlgorithmVO)ValueTreeBuilder.getValueTree(entity,ValueTreeBuilder.createIncludeTree(""));
			log.debug("findAlgorithmByAlgorithmname sucsessfull");
		}
	  	catch(ObjectNotFoundException onfex)
		{	
			log.error("findAlgorithmByAlgorithmname: ObjectNotFoundException thrown");
			log.error(onfex);
			throw new TmaGlobalException(onfex.getMessage());
  		}
 	 	catch(FinderException fex)
		 {
			log.error("findAlgorithmByAlgorithmname: FinderException thrown");
			log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
  		}
 	 	catch(NamingException nex)
		{
			log.error("findAlgorithmByAlgorithmname: NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
  		}
		return returnvo;
	}
    /**
     * Returns null when the finder fails, while a naming failure is rethrown. The VO is built with
     * its Punchimages, which the AlgorithmAdapterPunchData constructor requires.
     */
    private PunchVO getPunchVOById(Long punchId) throws TmaGlobalException
    {
    	log.debug("getPunchVOById: begin punchId="+punchId);
        Punch entity=null;
		try{
    		entity=PunchUtil.getLocalHome().findByPrimaryKey(punchId);
  		   }
 	 	catch(FinderException fex)
		{
			log.error("getPunchVOById(punchId="+punchId+"): FinderException thrown");
			log.error(fex);
            return null;
  		}
 	 	catch(NamingException nex)
		{
			log.error("getPunchVOById(punchId="+punchId+"): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
  		}
         PunchVO returnVO=(PunchVO)ValueTreeBuilder.getValueTree(entity,ValueTreeBuilder.createIncludeTree("Punchimages"));
		log.debug("getPunchVOById: finished successfuly");
		return returnVO;	        
    }

    /**
     * Returns a new list, so callers can change it without touching the section VO. If the section
     * is missing, a TmaGlobalException is thrown.
     */
    private Collection getPunchVOsBySectionId(Long sectionId) throws TmaGlobalException
    {
       log.debug("getPunchVOsBySectionId: begin sectionId="+sectionId);
	   ArrayList punchs=new ArrayList();
       SectionVO sectionvo=getSectionVOById(sectionId);
       if (sectionvo==null)
       {
         throw new TmaGlobalException("Section not found: "+sectionId);
       }
       // Each punch VO already carries its images, because getSectionVOById builds the tree with
       // Punchs.Punchimages.
       Iterator iter=sectionvo.getPunchs().iterator();
	   while(iter.hasNext())
       {
         PunchVO  punchvo=(PunchVO)iter.next();
         punchs.add(punchvo);
       }
	   return punchs;
    }

    /**
     * Follows the same failure rules as getPunchVOById: a finder failure gives null and a naming
     * failure is rethrown. getPunchVOsBySectionId turns that null into an exception.
     */
    private SectionVO getSectionVOById(Long id) throws TmaGlobalException
    {
        log.debug("getSectionVOById: begin id="+id);
        Section entity=null;
		try{
    		entity=SectionUtil.getLocalHome().findByPrimaryKey(id);
  		   }
 	 	catch(FinderException fex)
		{
			log.error("getSectionVOById(id="+id+"): FinderException thrown");
			log.error(fex);
            return null;
  		}
 	 	catch(NamingException nex)
		{
			log.error("getSectionVOById(id="+id+"): NamingException thrown");
			log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
  		}
        // Includes the punches and each punch's images, so the whole section can be processed
        // without further lookups.
        SectionVO returnVO=(SectionVO)ValueTreeBuilder.getValueTree(entity,ValueTreeBuilder.createIncludeTree("Punchs,Punchs.Punchimages"));
		log.debug("getSectionVOById: finished successfuly returnVO="+returnVO);
		return returnVO;	        
    }

    protected SessionContext getSessionContext()
    {
    	return _ctx;
    }
   
    public abstract String getVersion();

    /**
     * Records that the algorithm ran on the section; the section is looked up again here so its VO
     * can be attached to the new row.
     */
    private void insertAlgorithmpersectionEntry(Long sectionId,AlgorithmVO algorithmvo) throws TmaGlobalException
    {
        AlgorithmspersectionVO apsVo=new AlgorithmspersectionVO();
		apsVo.setAlgorithmId(algorithmvo.getAlgorithmId());
		apsVo.setSection(getSectionVOById(sectionId));
        try
        {
			AlgorithmspersectionUtil.getLocalHome().create(apsVo);
        }
  		catch(NamingException nex)
  		{
  			log.error("insertAlgorithmpersectionEntry: NamingException thrown");
  			log.error(nex);
  			throw new TmaGlobalException(nex.getMessage());
  		}
   		catch (CreateException ex)
  		{
  			log.error("insertAlgorithmpersectionEntry: CreateException thrown");
  	        log.error(ex);
  			throw new TmaGlobalException(ex.getMessage());
  		} 
    }

	/**
	 * Persists one result row linking the algorithm, the punch and the images the result was
	 * computed from. A create or naming failure is rethrown so that start can roll back.
	 */
	private void insertResult(AlgorithmVO algorithmVO,PunchVO punchVO,Collection punchimages,String resultName,String resultValue)
    throws TmaGlobalException
	{
		log.info("insertResult: begin algorithm="+algorithmVO.getAlgorithmname()+", punchID="+punchVO.getPunchId()+", resultName="+resultName+", resultValue="+resultValue );
		ResultVO resVO=new ResultVO();
		resVO.setPunch(punchVO);
		resVO.setResultname(resultName);
		resVO.setResultvalue(resultValue);
		resVO.setAlgorithm(algorithmVO);
		resVO.setPunchimages(punchimages);
		Result entity=null;
		try
		{
			entity = ResultUtil.getLocalHome().create(resVO);
			log.info("insertResult(): finished id="+entity.getResultId());
		}
  		catch(CreateException cex)
  		{	
  			log.error("insertResult: vo="+resVO+"CreateException thrown");
  			log.error(cex);
  			throw new TmaGlobalException(cex.getMessage());
  		}
  		catch(NamingException nex)
  		{	
  			log.error("insertResult: vo="+resVO+"NamingException thrown");
  			log.error(nex);
  			throw new TmaGlobalException(nex.getMessage());
  		}
	}
	
    /**
     * Results are inserted in iteration order; if one insert fails, the rest are skipped and the
     * exception reaches start.
     */
    private void insertResults(Collection results,AlgorithmVO algorithmvo) throws TmaGlobalException
    {
       Iterator iter=results.iterator();
       while(iter.hasNext())
       {
		 AlgorithmAdapterResult result=(AlgorithmAdapterResult)iter.next();
		 insertResult(algorithmvo,result.getPunchVO(),result.getPunchimages(),result.getResultName(),result.getResultValue());
       }
    }

	public abstract Boolean isStartable();	

    public void setSessionContext(SessionContext ctx)
    {
    	_ctx=ctx;
    }

    /**
     * Never throws: every outcome, success or failure, is returned as a text message.
     */
    public String start(ObjectMessage inputmsg)
    {
		Long sectionID=null;
		Long punchID=null;
		String return_message=null;
		// Under JMS property rules, reading a missing property as a long throws
		// NumberFormatException, so a message without sectionID falls through to punchID. Example:
		// a message with only punchID=42 gives a single-punch run on punch 42. If both ids are
		// set, sectionID wins and punchID is never read.
		try
		{
			sectionID=new Long(((Message)inputmsg).getLongProperty("sectionID"));
		}
		catch(JMSException jmsex)
		{	
			try
			{
				punchID=new Long(((Message)inputmsg).getLongProperty("punchID"));
			}
			catch(JMSException jmsex1)
			{
			}	
			catch(NumberFormatException nfex1)
			{
			}	
		}	
		catch(NumberFormatException nfex)
		{	
			try
			{
				punchID=new Long(((Message)inputmsg).getLongProperty("punchID"));
			}
			catch(JMSException jmsex1)
			{
			}	
			catch(NumberFormatException nfex1)
			{
			}	
		}	
		// If neither id could be read, both stay null and the "not executed" message below is
		// returned.
		try
		{
			AlgorithmVO algorithmvo=getAlgorithmVO(((Message)inputmsg).getStringProperty("Algorithm"));
			Hashtable params=(Hashtable)inputmsg.getObject();
			// For a section, executeAlgorithm runs per punch and its results are stored right
			// after that punch. The Algorithmspersection row is written only once every punch has
			// succeeded.
			if (sectionID!=null)
			{
				Collection punch=getPunchVOsBySectionId(sectionID);
				if (!punch.isEmpty())
				{
        			Iterator iter=punch.iterator();
			      	while(iter.hasNext())
		        	{
          	 			PunchVO punchvo=(PunchVO)iter.next();
						AlgorithmAdapterPunchData data=new AlgorithmAdapterPunchData(punchvo);
						insertResults(executeAlgorithm(data,params),algorithmvo);
         			}
					insertAlgorithmpersectionEntry(sectionID,algorithmvo);
					return_message="Algorithm sucsessfully executed on Section:"+sectionID;	
				}	
				else
				{
					// An empty section is reported rather than treated as an error, so nothing is
					// rolled back.
					return_message="No Punches found ! Cannot execute Algorithm on Section:"+sectionID;	
				}	
			}			
			else if (punchID!=null)
       		{
				AlgorithmAdapterPunchData data=new AlgorithmAdapterPunchData(getPunchVOById(punchID));
				insertResults(executeAlgorithm(data,params),algorithmvo);
				return_message="Algorithm successfully executed on Punch:"+punchID;	
		   	}	
			else
			{
				return_message="Algorithm not executed: No sectionID or punchID defined";
			}	
		}
		catch(JMSException ex)
		{
			return_message="JMSException thrown:"+ex.getMessage();
		}
		catch(TmaGlobalException tex)
		{
			System.err.println("TMAExc: "+tex);
			// Marking rollback-only undoes results already inserted for earlier punches within the
			// same container transaction.
			getSessionContext().setRollbackOnly();
		    return_message="TmaGlobalException thrown:"+tex.getMessage();
		}
	    return return_message;
    }
}
