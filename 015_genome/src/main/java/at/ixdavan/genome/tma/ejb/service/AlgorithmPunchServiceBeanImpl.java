/*
 * Implements a session bean service for algorithms, punches and results on tissue sections. It
 * reports which algorithms exist, are deployed or have already run for a section, and it queues
 * algorithm runs as JMS object messages on queue/AlgorithmQueue. It also reads and deletes
 * analysis results and maps section, punch and array-block entities into value objects. Data is
 * read either by direct JDBC through the java:comp/env/jdbc/MySqlDS data source, or through local
 * entity homes with ValueTreeBuilder, whose include-tree string decides which relations of the
 * returned value object are filled. Naming, finder, SQL and JMS failures are wrapped in
 * TmaGlobalException, while the private section, sectionimage and punch finders return null when
 * no row matches.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.Algorithm;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmUtil;
import at.ixdavan.genome.tma.ejb.entity.Algorithmspersection;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmspersectionUtil;
import at.ixdavan.genome.tma.ejb.entity.Punch;
import at.ixdavan.genome.tma.ejb.entity.PunchUtil;
import at.ixdavan.genome.tma.ejb.entity.Punchimage;
import at.ixdavan.genome.tma.ejb.entity.Result;
import at.ixdavan.genome.tma.ejb.entity.ResultUtil;
import at.ixdavan.genome.tma.ejb.entity.Section;
import at.ixdavan.genome.tma.ejb.entity.SectionUtil;
import at.ixdavan.genome.tma.ejb.entity.Sectionimage;
import at.ixdavan.genome.tma.ejb.entity.SectionimageUtil;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmInfoPerSectionVO;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageExtendedVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Service bean which offers Algorithm-, punch- and resultmethods
 * Uses entitybeans Algorithm, Result, Punch and Sectionimage
 */
public class AlgorithmPunchServiceBeanImpl
    extends AlgorithmPunchServiceBean implements SessionBean
{
    /**
     * Session context that the container hands in through setSessionContext.
     */
    private SessionContext context;

    /**
     * if an Algorithm with that name already exists
     */
    public boolean existsAlgorithmName(String algorithmname) throws TmaGlobalException
    {
        // Delegates to existName, which answers by whether the entity finder for this name
        // succeeds or throws FinderException.
        return existName(algorithmname);
    }

    /**
     * if a jndi with that name exists
     */
    public boolean existsAlgorithmJndi(String algorithmname) throws TmaGlobalException
    {
        // The argument is looked up as a JNDI name by existJNDI, so an algorithm counts as
        // deployed only when something is bound under exactly this name in the default naming
        // context.
        return existJNDI(algorithmname);
    }

    /**
     * get algorithminformation for one section of punchimages
     */
    public Hashtable getAlgorithmInfoPerSection(Long sectionId) throws TmaGlobalException
    {
        log.debug("getAlgorithmInfoPerSection(java.lang.Long sectionId): begin");

        // The returned table always has two entries: "Collection", holding one
        // AlgorithmInfoPerSectionVO per algorithm row, and "Startable", holding the string "true"
        // or "false".
        Hashtable returnHashtable = new Hashtable();
        ArrayList algoInfos = new ArrayList();
        Context ctx;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup("java:comp/env/jdbc/MySqlDS");
            con = ds.getConnection();

            StringBuffer sqlstmt_buf = new StringBuffer(" SELECT ");
            sqlstmt_buf.append(" Algorithms.AlgorithmID,Algorithms.Algoname,Algorithmspersection.SectionID,");
            // The MySQL operator <=> is a null-safe equality, so an algorithm without a matching
            // Algorithmspersection row compares NULL with the id and yields 'no' instead of NULL.
            sqlstmt_buf.append(" if(Algorithmspersection.SectionID <=> '" + sectionId + "','yes','no') AS isPerformed  ");
            sqlstmt_buf.append("  FROM  ");
            sqlstmt_buf.append(" Algorithms LEFT JOIN Algorithmspersection ");
            // The section condition sits in the ON clause of the LEFT JOIN rather than in a WHERE
            // clause, so every algorithm row survives and only the join partner is restricted to
            // this section.
            sqlstmt_buf.append(
                " ON (Algorithms.AlgorithmID = Algorithmspersection.AlgorithmID  AND Algorithmspersection.SectionID <=> '" +
                sectionId + "') ");

            ps = con.prepareStatement( sqlstmt_buf.toString() );
            rs = ps.executeQuery();

            String algorithmname;
            String isPerformed;
            AlgorithmInfoPerSectionVO info;
            java.lang.Integer startcount = new Integer(0);
            // Each row describes one algorithm and becomes one info object; the message keys set
            // below are resolved by the caller, not here.
            while (rs.next())
            {
                algorithmname = rs.getString("Algorithms.Algoname");
                isPerformed = rs.getString("isPerformed");
                info = new  AlgorithmInfoPerSectionVO();

                //mandantory fields
                info.setAlgorithmID(new Long(rs.getLong("Algorithms.AlgorithmID")));
                info.setAlgoname(algorithmname);
                // JDBC getLong returns 0 for SQL NULL, so algorithms that have not run on this
                // section get a SectionID of 0 rather than null.
                info.setSectionID( new Long(rs.getLong("Algorithmspersection.SectionID")));

                //isPerformed
                if(isPerformed.equalsIgnoreCase("yes"))
                    info.setIsPerformed("algorithm.showstart.isperformed.yes");
                else
                {
                    info.setIsPerformed("algorithm.showstart.isperformed.no");
                    info.setStart("on");
                }

                //status
                if (this.existsAlgorithmJndi(algorithmname))
                    info.setStatus("algorithms.statusfound");
                else
                {
                    info.setStatus("algorithms.statusnotfound");
                    info.resetStart();
                }

                //spezial RGCalibration
                if(algorithmname.equalsIgnoreCase("RGCalibration")){ info.resetStart(); }

                //startable
                if(info.getStart() != null){startcount = new Integer(startcount.intValue()+1);}
                // A row counts as startable only if getStart() is still non-null after three
                // checks: not yet performed, deployed, and not named RGCalibration (in any letter
                // case). For example, with algorithms A (performed), B (not deployed) and C
                // (neither), only C is counted.
                algoInfos.add(info);
            }
            // The result set, statement and connection are closed here on the normal path; if an
            // SQLException is thrown the finally block closes them.
            rs.close();
            ps.close();
            con.close();

            returnHashtable.put("Collection",algoInfos);
            String startable = "true";
            // "Startable" is "false" only when no row kept its start flag; in the A, B, C example
            // startcount is 1, so it stays "true".
            if(startcount.intValue() == 0)  startable = "false";
            returnHashtable.put("Startable",startable);

            return returnHashtable;

        }
        catch (SQLException ex)
        {
            System.out.println("Caught SQLException!");
            throw new TmaGlobalException(ex.getMessage());
        }
        catch (NamingException ex)
        {
            System.out.println("Caught NamingException!");
            throw new TmaGlobalException(ex.getMessage());
        }
        finally
        {
            closeQuietly(rs, ps, con);
        }

    }

    /**
     * get all PunchimageExtendedVOs of one sectionimage
     */
    public Collection getAllPunchimageExtendedVOs(java.lang.Long sectionimageId) throws TmaGlobalException
    {
        log.debug("getAllPunchimageExtendedVOs(java.lang.Long sectionimageId): begin");

        // Stays empty, and is returned empty, when no punch image belongs to the given
        // sectionimage.
        ArrayList results = new ArrayList();
        Context ctx;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
             ctx = new InitialContext();
             DataSource ds = (DataSource) ctx.lookup("java:comp/env/jdbc/MySqlDS");
             con = ds.getConnection();

            //select all wanted parameters
			StringBuffer sql_buf = new StringBuffer("SELECT");

			sql_buf.append(" ");
			// Association columns give the punch's array position (row, column) and donor; Punch
			// and Punchimages columns give the ids, name and raw image bytes.
			sql_buf.append("Arraypunchassociation.ApassociationID,Arraypunchassociation.ArrayblockID,");
			sql_buf.append("Arraypunchassociation.Sectrow,Arraypunchassociation.Sectcolumn,Arraypunchassociation.DonorID,");
			sql_buf.append("Punch.PunchID,Punch.SectionID,");
			sql_buf.append("Punchimages.ImageID,Punchimages.SectionimageID,Punchimages.Image,Punchimages.Imagename");

			sql_buf.append(" ");
			sql_buf.append("FROM Punch,Punchimages,Arraypunchassociation");
			sql_buf.append(" ");
			// These are inner joins, so only punch images whose punch has an array association are
			// returned.
			sql_buf.append("WHERE Arraypunchassociation.ApassociationID=Punch.ApassociationID AND Punch.PunchID=Punchimages.PunchID");

			sql_buf.append(" ");
			// The id is converted with toString, so a null sectionimageId throws
			// NullPointerException before any query runs; each Punchimages row that matches yields
			// one result object.
			sql_buf.append("AND Punchimages.SectionimageID='" + sectionimageId.toString() + "'");

			ps = con.prepareStatement( sql_buf.toString());
			rs = ps.executeQuery();

			//read resultset
			while (rs.next())
			{
				//new resultvo
				PunchimageExtendedVO result = new PunchimageExtendedVO();

				//parameter of punchimage extended vo
				result.setApassociationId(new Long(rs.getLong("ApassociationID")) );
				result.setArrayBlockID(new Long(rs.getLong("ArrayblockID")) );
				result.setRow(new Integer(rs.getInt("Sectrow")));
				result.setColumn(new Integer(rs.getInt("Sectcolumn")));
				result.setDonorID(new Long(rs.getLong("DonorID")));
				result.setPunchID(new Long(rs.getLong("PunchID")) );
				result.setSectionID(new Long(rs.getLong("SectionID")) );
				result.setImageID(new Long(rs.getLong("ImageID")) );
				result.setSectionImageID(new Long(rs.getLong("SectionimageID")) );
				result.setImageName(rs.getString("Imagename") );
				// getBytes reads the whole image column into memory for every row, so the size of
				// the result grows with the number and size of the images.
				result.setImage(rs.getBytes("Image") );

				//add resultvo to arraylist
				results.add (result);
			}
            rs.close();
            ps.close();
            con.close();
			return results;
       }
        catch (SQLException ex)
        {
            System.out.println("getAllPunchimageExtendedVOs:Caught SQLException!");
            throw new TmaGlobalException(ex.getMessage());
        }
        catch (NamingException ex)
        {
            System.out.println("getAllPunchimageExtendedVOs:Caught NamingException!");
            throw new TmaGlobalException(ex.getMessage());
        }
        finally
        {
            closeQuietly(rs, ps, con);
        }
    }

    /**
     * Closes the result set, statement and connection in that order, each in its own try block, so
     * a failure closing one is logged and does not stop the others; null arguments are skipped.
     * JDBC defines close on an already closed object as a no-op, so the call from finally is
     * harmless after the explicit closes.
     */
    private void closeQuietly(ResultSet rs, PreparedStatement ps, Connection con)
    {
        try
        {
            if (rs != null)
                rs.close();
        }
        catch (SQLException ex)
        {
            log.error(ex);
        }
        try
        {
            if (ps != null)
                ps.close();
        }
        catch (SQLException ex)
        {
            log.error(ex);
        }
        try
        {
            if (con != null)
                con.close();
        }
        catch (SQLException ex)
        {
            log.error(ex);
        }
    }

     // --- start: start algorithm methods ---

    /**
     * start algorithm on punch
     */
    public void startAnalysisOnPunch(String algorithmname,Long punchId,Hashtable analysisparameter) throws TmaGlobalException
    {
        log.debug("startAnalysisOnPunch(java.lang.String algorithmname, java.lang.Long punchId, java.util.Hashtable analysisparameter): begin");

        // The deployment check runs before any JMS resource is opened, so an undeployed algorithm
        // produces no message.
        if (!this.existJNDI(algorithmname))
            throw new TmaGlobalException("Algorithm not deployed");

        try 
        {
            //the starting of the algorithm is done with JMS
            Context ctx = new InitialContext();
            // Both the connection factory and the target queue come from JNDI, and either failed
            // lookup surfaces as a NamingException.
            QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("java:/JmsXA");
            Queue executeAlgorithmQueue = (Queue) ctx.lookup("queue/AlgorithmQueue");
            QueueConnection con = factory.createQueueConnection();
            // The first argument asks for a transacted session; for a transacted session, JMS
            // ignores the acknowledge-mode argument.
            QueueSession session = con.createQueueSession(true, QueueSession.AUTO_ACKNOWLEDGE);
            QueueSender sender = session.createSender(executeAlgorithmQueue);
            ObjectMessage objectMessage = session.createObjectMessage();
            objectMessage.setStringProperty("Algorithm",algorithmname);
            // setLongProperty takes a primitive long, so the Long is unboxed and a null punchId
            // throws NullPointerException, which is not among the caught exceptions.
            objectMessage.setLongProperty("punchID",punchId);
            // The whole parameter table becomes the message body; every key and value in it must
            // be serializable, or setObject fails with a JMSException.
            objectMessage.setObject(analysisparameter);
            sender.send(objectMessage);

            sender.close();
            session.close();
            con.close();
        } 
        catch (NamingException namingExc) 
        {
            log.error("Cannont find AlgorithmQueue: " + namingExc);
            throw new TmaGlobalException(namingExc.getMessage());
        } 
        catch (JMSException jmsExc) 
        {
            log.error("JMSException thrown");
            throw new TmaGlobalException(jmsExc.getMessage());
        }
    }

    /**
     * start algorithm on all punches in this section
     */
    public void startAnalysisOnPunches(String algorithmname,Vector punchIds,Hashtable analysisparameter) throws TmaGlobalException
    {
        log.debug("startAnalysisOnPunches(java.lang.String algorithname, java.util.Vector punchIds, java.util.Hashtable analysisparameter): begin");

        // Checked once for the whole batch, so either every punch gets a message or none does.
        if (!this.existJNDI(algorithmname))
            throw new TmaGlobalException("Algorithm not deployed");

        try 
        {
            //the starting of the algorithm is done with JMS
            Context ctx = new InitialContext();
            QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("java:/JmsXA");
            Queue executeAlgorithmQueue = (Queue) ctx.lookup("queue/AlgorithmQueue");
            QueueConnection con = factory.createQueueConnection();
            QueueSession session = con.createQueueSession(true, QueueSession.AUTO_ACKNOWLEDGE);
            QueueSender sender = session.createSender(executeAlgorithmQueue);

            // Each element of the vector must be a Long, because it is cast before use; an empty
            // vector opens and closes the connection without sending anything.
            Iterator iter = punchIds.iterator();
            ObjectMessage objectMessage;
            Long punchid;
            while(iter.hasNext())
            {
                // A fresh message is created for each punch id, all carrying the same algorithm
                // name and the same parameter table; for example, ids 3, 8 and 9 produce three
                // separate messages.
                objectMessage = session.createObjectMessage();
                objectMessage.setStringProperty("Algorithm",algorithmname);
                punchid = (Long)iter.next();
                objectMessage.setLongProperty("punchID",punchid);

                 objectMessage.setObject(analysisparameter);
                sender.send(objectMessage);
            }
            sender.close();
            session.close();
            con.close();
         } 
        catch (NamingException namingExc) 
        {
            log.error("Cannont find AlgorithmQueue: " + namingExc);
            throw new TmaGlobalException(namingExc.getMessage());
        } 
        catch (JMSException jmsExc) 
        {
            log.error("JMSException thrown");
            throw new TmaGlobalException(jmsExc.getMessage());
        }
    }
    /**
     * start an algorithm on this section
     */
     public void startAnalysisOnSection(Long sectionId,String algorithmname,Hashtable analysisparameter) throws TmaGlobalException
    {
        log.debug("startAnalysisOnSection(java.lang.Long sectionId, java.lang.String algorithmname, java.util.Hashtable analysisparameter): begin");

        // Same deployment check as the punch variants, done before any JMS lookup.
        if (!this.existJNDI(algorithmname))
            throw new TmaGlobalException("Algorithm not deployed");

        try 
        {
            //the starting of the algorithm is done with JMS
            Context ctx = new InitialContext();

            QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("java:/JmsXA");
            Queue executeAlgorithmQueue = (Queue) ctx.lookup("queue/AlgorithmQueue");
            QueueConnection con = factory.createQueueConnection();
            QueueSession session = con.createQueueSession(true, QueueSession.AUTO_ACKNOWLEDGE);
            QueueSender sender = session.createSender(executeAlgorithmQueue);

            // This message carries a sectionID property instead of punchID, which is the only
            // difference in content from the single-punch message.
            ObjectMessage objectMessage = session.createObjectMessage();
            objectMessage.setStringProperty("Algorithm",algorithmname);
            objectMessage.setLongProperty("sectionID",sectionId);
            objectMessage.setObject(analysisparameter);
            sender.send(objectMessage);

            sender.close();
            session.close();
            con.close();
        } 
        catch (NamingException namingExc) 
        {
            log.error("Cannont find AlgorithmQueue: " + namingExc);
            throw new TmaGlobalException(namingExc.getMessage());
        } 
        catch (JMSException jmsExc) 
        {
            log.error(jmsExc);
            throw new TmaGlobalException(jmsExc.getMessage());
        }
         catch(Exception ex)
        {
            // Any other exception, such as a NullPointerException from unboxing a null sectionId,
            // is also wrapped as TmaGlobalException.
            throw new TmaGlobalException(ex.getMessage());
        }

    }

    // --- end: start algorithm methods ---



    // --- start: delete and get Results
    /**
     * delete all Results and Algorithmspersection from all Punches of section
     */
    public void deleteSectionResults(Long sectionId) throws TmaGlobalException
    {
        log.debug("deleteSectionResults: sectionId= " + sectionId);

        Section sectionEntity = null;
        try
        {
            //get section
            sectionEntity = SectionUtil.getLocalHome().findByPrimaryKey(sectionId);
            // The include tree loads each punch's results and, for each result, its algorithm,
            // because the algorithm id is needed below to find the section association.
            SectionVO sectionVO = (SectionVO) ValueTreeBuilder.getValueTree(
                sectionEntity,
                ValueTreeBuilder.createIncludeTree("Punchs,Punchs.Results,Punchs.Results.Algorithm"));

            //get punchs in section
            Collection punchs = sectionVO.getPunchs();
            log.info("deleteSectionResults: found " + punchs.size() + " punchs");
            Iterator punch_iter = punchs.iterator();
            while(punch_iter.hasNext()){
                //get results in punch
                Collection results = new ArrayList();
                // The placeholder ArrayList is replaced at once by the punch's own result
                // collection.
                results = ((PunchVO)punch_iter.next()).getResults();

                //delete results
                Iterator results_iter = results.iterator();
                while(results_iter.hasNext()){
                    ResultVO resultVO = (ResultVO)results_iter.next();

                    //delete results
                    Long algopersecId = this.getAlgorithmpersectionID(sectionId, resultVO.getAlgorithm().getAlgorithmId());
                    System.out.println("algorithmID:" + resultVO.getAlgorithm().getAlgorithmId());
                    System.out.println(algopersecId);
                    // The association id is looked up for the pair (this section, result's
                    // algorithm) before the result is removed, and the association is removed only
                    // when the lookup found one. The null check matters when no association exists
                    // for the pair, for example after an earlier result of the same algorithm in
                    // this loop has already removed it.
                    this.removeResult(resultVO.getResultId());

                    //delete algorithmspersection
                    if(algopersecId != null)
                        this.removeAlgorithmspersection(algopersecId);
                }

            }
        }
        catch(FinderException fex)
        {
            log.error("deleteSectionResults: FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex)
        {
            log.error("deleteSectionResults: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

    }

    /**
     * get all Results from section
     */
    public Collection getSectionResults(Long sectionId) throws TmaGlobalException
    {
        ResultVO resultVO;
        Collection results_col = new ArrayList();

        Section sectionEntity = null;
        try
        {
            //get section
            sectionEntity = SectionUtil.getLocalHome().findByPrimaryKey(sectionId);
            //get punchs in section
            Collection punchs = sectionEntity.getPunchs();
            log.info("getSectionResults: found " + punchs.size() + " punchs");

            //go through all punchs
            Iterator punch_iter = punchs.iterator();
            while(punch_iter.hasNext())
            {
                //get results in punch
                Collection results = new ArrayList();
                // Here the entity's own relation collections are walked directly, not a prebuilt
                // value tree as in deleteSectionResults.
                results = ((Punch)punch_iter.next()).getResults();

                //get result
                Iterator result_iter = results.iterator();
                while(result_iter.hasNext())
                {
                    //map entity result
                    resultVO = (ResultVO)ValueTreeBuilder.getValueTree((Result)result_iter.next(),ValueTreeBuilder.createIncludeTree("Algorithm"));
                   //add vo to collection
                    results_col.add(resultVO);
                }
            }
            // A flat collection across all punches of the section; it is empty when the section
            // has no punches or none of them has results.
            return results_col;
        }
        catch(FinderException fex)
        {
            log.error("deleteSectionResults: FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex)
        {
            log.error("deleteSectionResults: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }
    //-- end: delete and get results

    /**
     * get all punchimages from a sectionimage
     */
    public ArrayList getPunchImagesBySectionimageID(Long sectionimageId)throws TmaGlobalException
    {
        log.debug("getPunchImagesBySectionimageID: begin sectionimageId=" + sectionimageId);

        ArrayList ret = new ArrayList();
        PunchimageVO returnVO;

         //get sectionimage
        Sectionimage entity  = this.getSectionimageByID(sectionimageId);

        //get all punchimages
        Collection punchimages = entity.getPunchimages();

        //map all to valueobjects
        Iterator iter = punchimages.iterator();
        // Each punchimage entity is converted with an empty include tree and collected in the
        // order the relation collection returns them.
        while(iter.hasNext())
        {
            //punchimage
             Punchimage punchimage = (Punchimage)iter.next();

            //to valueobject
            returnVO = (PunchimageVO) ValueTreeBuilder.getValueTree(punchimage,ValueTreeBuilder.createIncludeTree(""));
	        ret.add(returnVO);
        }
       return ret;
    }

     /**
     * get arrayblock
     */
    public ArrayblockVO getArrayblockVOBySectionID(Long sectionId)throws TmaGlobalException
    {
        log.debug("getArrayblockVOBySectionID: begin sectionId=" + sectionId );
        // Delegates to getArrayblockVO, which loads the array type and punch associations with the
        // block.
        return getArrayblockVO(sectionId);
    }

    /**
     * get array dimension
     */
    public Dimension getArrayDimensionBySectionID(Long sectionId)throws TmaGlobalException
    {
        log.debug("getArrayDimensionBySectionID: begin sectionId=" + sectionId);
        // The returned Dimension carries the grid size, with width = columns and height = rows; an
        // array type of 12 columns by 8 rows gives Dimension(12, 8).
        ArrayblockVO vo = getArrayblockVO(sectionId);
        return getDimension(vo);
    }

    /**
     * get array dimension
     */
    public Dimension getArrayDimension(ArrayblockVO arrayblockVO)throws TmaGlobalException
    {
        log.debug("getArrayDimension: begin");
        // Same computation as getArrayDimensionBySectionID, but for a block the caller already
        // has.
        return getDimension(arrayblockVO);
    }

    /**
     * get all empty array pos
     */
    public Vector getEmptyArrayPositions(ArrayblockVO arrayblockVO)throws TmaGlobalException
    {
        log.debug("getEmptyArrayPositions: begin");

        EmptyarraypositionVO emptyarraypositionVo;
        Vector ret = new Vector();

        try
        {
            // Reads the empty positions from the block's array type; any exception on the way,
            // such as a missing array type, is rethrown as TmaGlobalException.
            Iterator iter = arrayblockVO.getArraytype().getEmptyarraypositions().iterator();
            Dimension dim;
            while(iter.hasNext()){
                emptyarraypositionVo = (EmptyarraypositionVO)iter.next();
                 dim = new Dimension();
                 // Each Dimension is used as a coordinate pair rather than a size: width holds the
                 // column and height holds the row, so column 3, row 5 gives width 3, height 5.
                 dim.setSize(emptyarraypositionVo.getColoumn().intValue(),emptyarraypositionVo.getRow().intValue());
                 ret.add(dim);
            }
            return ret;
        }
        catch(Exception ex)
        {
            log.error("getEmptyArrayPositions: Exception thrown");
            log.error(ex);
            throw new TmaGlobalException(ex.getMessage());
        }

    }

     /**
     * get all occupied array pos
     */
    public Vector getOccupiedArrayPositions(ArrayblockVO arrayblockVO)throws TmaGlobalException
    {
        log.debug("getOccupiedArrayPositions: begin");
        ArraypunchassociationVO arraypunchassociationVo;
        Vector ret = new Vector();

        try
        {
            // Occupied positions come from the block's punch associations, one Dimension per
            // association, using the same column/row encoding as getEmptyArrayPositions.
            Iterator iter = arrayblockVO.getArraypunchassociations().iterator();
            Dimension dim;
            while(iter.hasNext()){
                arraypunchassociationVo = (ArraypunchassociationVO)iter.next();
                 dim = new Dimension();
                 // Dimension.setSize(double, double) rounds each value up with Math.ceil, so
                 // whole-number rows and columns pass through unchanged.
                 dim.setSize(arraypunchassociationVo.getSectcolumn().doubleValue(),arraypunchassociationVo.getSectrow().doubleValue());
                 ret.add(dim);
            }
            return ret;
        }
        catch(Exception ex)
        {
            log.error("getOccupiedArrayPositions: Exception thrown");
            log.error(ex);
            throw new TmaGlobalException(ex.getMessage());
        }
    }

    /** check if status of punches is true (one red punch, one green punch)-- for RGCalibration*/
    public boolean canStartRGCalibration(Long sectionId)throws TmaGlobalException
    {
        log.debug("canStartRGCalibration:begin sectionId=" + sectionId);
        String color;
        SectionimageVO sectionimage_vo;
        boolean green = false, red = false;

        //get section
        SectionVO section_vo = this.getSectionVOById(sectionId,"Sectionimages,Sectionimages.Staining.DatadictionaryColor");
        // A section without sectionimages skips the loop and returns false.
        if(!section_vo.getSectionimages().isEmpty()){
            //get all sectionimages
            Collection sectionimages= section_vo.getSectionimages();

            //check the staining of every sectionimage of the section
            Iterator iter = sectionimages.iterator();
            while(iter.hasNext()){
                //get sectionimage from iterator
                sectionimage_vo = (SectionimageVO)iter.next();
                // Unstained images are skipped. An image counts only when its gridded flag equals
                // 1, so a gridded Cy3 image together with an ungridded Cy5 image gives red true,
                // green false, and the result false.
                if(sectionimage_vo.getStaining() != null){
                     //test if is cy3 or cy5
                    color = sectionimage_vo.getStaining().getDatadictionaryColor().getDatavalue();
                    // check if cy3 is red and gridded
                    if(color.equalsIgnoreCase("Cy3") && sectionimage_vo.getGridded().equals(new Integer(1)))red = true;
                    // check if cy5 is green and gridded
                    if(color.equalsIgnoreCase("Cy5") && sectionimage_vo.getGridded().equals(new Integer(1)))green = true;
                }
            }
        }

        //if there is a red and a green gridded sectionimage, the section can be rg calibrated
        return red && green;
    }

     /**
     * get the ids of all sectionimages of a section, keyed by staining color
     */
    public Hashtable getSectionImageIDs(Long sectionId)throws TmaGlobalException{
        log.debug("getSectionImageIDs:begin sectionId=" + sectionId);

        Hashtable ret;
        SectionimageVO sectionimage_vo;
        String color;
        ret = new Hashtable();

        //get section
        SectionVO section_vo = this.getSectionVOById(sectionId,"Sectionimages,Sectionimages.Staining,Sectionimages.Staining.DatadictionaryColor");
        // A section without sectionimages yields an empty table.
        if(!section_vo.getSectionimages().isEmpty())
        {
            //get all sectionimages
            Collection sectionimages= section_vo.getSectionimages();

            //map every sectionimage to its color
            Iterator iter = sectionimages.iterator();
            while(iter.hasNext()){
                //get sectionimage from iterator
                sectionimage_vo = (SectionimageVO)iter.next();
                //cheke if unstained
                if(sectionimage_vo.getStaining() == null)
                    color = "unstained";
                else //get color
                    color = sectionimage_vo.getStaining().getDatadictionaryColor().getDatavalue();
                // Hashtable keeps one value per key, so when several images share a color only the
                // one iterated last survives. Hashtable also refuses null keys and values, so a
                // null color value or a null image id throws NullPointerException.
                ret.put(color,sectionimage_vo.getSectionimageId());
            }
        }
        return ret;
    }
    /**
     * get a collection of all punchimages annotated to a punch
     */
    public Collection getPunchImagesByPunchID(Long punchId)throws TmaGlobalException{
         log.debug("getPunchImagesByPunchID: begin punchId=" + punchId);

         // Loads the punch with its punchimages included and returns that collection from the
         // value object.
         PunchVO punchvo = this.getPunchVOById(punchId);
         return punchvo.getPunchimages();
    }

     /**
     * insert a new result
     */
    public void insertResult(AlgorithmVO algorithmVO,PunchVO punchVO,ArrayList punchimages,String resultName, String resultValue)throws TmaGlobalException
    {
        // The log line dereferences algorithmVO and punchVO, so both must be non-null before
        // anything is created.
        log.info("insertResult: begin algorithm=" +  algorithmVO.getAlgorithmname() + ", punchID=" + punchVO.getPunchId() + ", resultName=" + resultName + ", resultValue=" + resultValue);

        //fill VO with mandatory fields
        ResultVO resVO = new ResultVO();
        // The value object carries the owning punch, the algorithm that produced the result, the
        // name/value pair and the punch images the result refers to; the entity home creates the
        // row from it.
        resVO.setPunch(punchVO);
        resVO.setResultname(resultName);
        resVO.setResultvalue(resultValue);
        resVO.setAlgorithm(algorithmVO);
        resVO.setPunchimages(punchimages);

        Result entity = null;
        try
        {
            //call create in entity bean
            entity = ResultUtil.getLocalHome().create(resVO);
            // The new id is available right after create returns.
            log.info("insertResult(): finished id=" + entity.getResultId());
        }
        catch (CreateException cex)
        {
            log.error("insertResult: vo=" + resVO + "CreateException thrown");
            log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            log.error("insertResult: vo=" + resVO + "NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

    }

    /////////////////PRIVATE METHODS...................//////////////////////
      //////////////////////////////////////////

    /**
     * get arrayblockVO by sectionID
     */
    private ArrayblockVO getArrayblockVO(Long sectionId)throws TmaGlobalException
    {
        // The include tree loads the array block together with its array type and punch
        // associations, which getDimension and both position methods read without further lookups.
        log.debug("getArrayblockVO: begin sectionId=" + sectionId );

        //get section
        ArrayblockVO returnVO =
             getSectionVOById(sectionId,"Arrayblock,Arrayblock.Arraytype.*,Arrayblock.Arraypunchassociations").getArrayblock();

        log.debug("getArrayblockVO: finished successfuly returnVO=" + returnVO);
        return returnVO;
    }

    /**
     * get dim
     */
    private Dimension getDimension(ArrayblockVO vo)throws TmaGlobalException
    {
        Dimension dim = new Dimension();

        try
        {
            // Width takes the column count and height the row count; a null block, array type or
            // count raises an exception that is rethrown as TmaGlobalException.
            dim.setSize(vo.getArraytype().getCols().intValue(),vo.getArraytype().getRows().intValue());
            return dim;
        }
        catch(Exception ex)
        {
            log.error("getArrayDimension: Exception thrown");
            log.error(ex);
            throw new TmaGlobalException(ex.getMessage());
        }
    }

    /**
     * get the Sectionimage entity by ID
     */
     private Sectionimage getSectionimageByID(Long sectionimageId) throws TmaGlobalException
     {
         log.debug("getSectionimageByID: begin sectionimageId=" + sectionimageId );
         try
         {
             // The finder either returns the entity or throws; a NamingException is rethrown, a
             // FinderException only logged.
             return  SectionimageUtil.getLocalHome().findByPrimaryKey(sectionimageId);
         }
         catch(FinderException fex)
         {
             log.error("getArrayblockVOBySectionimageID:FinderException thrown");
             log.error(fex);
         }
           catch(NamingException nex)
         {
             log.error("getArrayblockVOBySectionimageID: NamingException thrown");
             log.error(nex);
             throw new TmaGlobalException(nex.getMessage());
         }
         // Reached only after a FinderException, so callers receive null when no sectionimage has
         // this id.
         return null;
     }
    /**
     * gets SectionVO with the attributes described in includetree
     */
    private SectionVO getSectionVOById(Long id,String includetree) throws TmaGlobalException
    {
        log.debug("getSectionVOById: begin id=" + id + " includetree=" + includetree);

        //get section
        Section entity = null;
        try
        {
             // Lookup by primary key; a missing section is reported by returning null instead of
             // throwing.
             entity = SectionUtil.getLocalHome().findByPrimaryKey(id);
         }
         catch(FinderException fex)
         {
            log.error("getSectionVOById(id=" + id + "): FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex)
        {
            log.error("getSectionVOById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        //fill section-object
        SectionVO returnVO = (SectionVO) ValueTreeBuilder.getValueTree( entity ,ValueTreeBuilder.createIncludeTree(includetree));

        // Only the relations named in the include tree are filled in the returned value object.
        log.debug("getSectionVOById: finished successfuly returnVO=" + returnVO);
        return returnVO;
    }

    /**
     * if the algorithmanme alrady exists
     */
    private boolean existName(String algorithmname) throws TmaGlobalException
    {
        log.debug("existName: begin algorithmname=" + algorithmname );
        Algorithm entity = null;
        try
        {
            //set parameter
            entity = AlgorithmUtil.getLocalHome().findAlgorithmByAlgorithmname(algorithmname);
            // Reaching this line means the finder located an algorithm with this exact name.
            return true;
         }
        catch(FinderException fex)
        {
            // Any FinderException, including none found, is reported as false rather than as an
            // error.
            log.debug("algorithmname not exists");
            return false;
        }
        catch(NamingException nex)
        {
            log.debug("existName(algorithmname=" + algorithmname + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * if a jndi name for the algorithm exists
     */
    private boolean existJNDI(String algorithmname) throws TmaGlobalException
    {
         log.debug("existJNDI: begin algorithmname=" + algorithmname );

        InitialContext iniContext;
        try
        {
            iniContext = new InitialContext();

            //set parameter. if not exists an exception is thrown
            iniContext.lookup(algorithmname);
            // The lookup returned without throwing, so the name is bound; the context is closed
            // before answering true.
            iniContext.close();
            return true;
        }
        catch(NameNotFoundException nex)
        {
            log.debug("existJNDI:caught NameNotFoundException");
            // Only NameNotFoundException means "not deployed"; any other naming or runtime error
            // is rethrown as TmaGlobalException.
            return false;
        }
        catch(Exception ex)
        {
            log.debug("existJNDI(algorithmname=" + algorithmname + "):thrown");
            log.error(ex.getMessage());
            throw new TmaGlobalException(ex.getMessage());
        }
    }

     /**
     * removes a result
     */
    private void removeResult(Long id) throws TmaGlobalException
    {
        log.info("removeResult: begin id=" + id);
        Result entity = null;
        try
        {
            // Removes the entity by primary key through the local home.
            ResultUtil.getLocalHome().remove(id);
            log.info("removeResult: finished successfuly");
         }
        catch(RemoveException rex)
        {
            log.error("removeResult(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch(NamingException nex)
        {
            log.error("removeResult(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

      /**
     * removes an Algorithmspersection
     */
    private void removeAlgorithmspersection(Long id) throws TmaGlobalException
    {
        log.info("removeAlgorithmspersection: begin id=" + id);
        Algorithmspersection entity = null;
        try
        {
            // Removes the association entity by primary key through the local home.
            AlgorithmspersectionUtil.getLocalHome().remove(id);
            log.info("removeAlgorithmspersection: finished successfuly");
         }
        catch(RemoveException rex)
        {
            log.error("removeAlgorithmspersection(id=" + id + "): RemoveException thrown");
            log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch(NamingException nex)
        {
            log.error("removeAlgorithmspersection(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

     /**
     * gets a Punch by ID
     */
    private PunchVO getPunchVOById(Long id)throws TmaGlobalException
    {
        log.debug("getPunchVOById: begin id=" + id);

        //get punch
        Punch entity = null;
        try
        {
             // Lookup by primary key; when no punch has this id, the method returns null instead
             // of throwing.
             entity = PunchUtil.getLocalHome().findByPrimaryKey(id);
         }
        catch(FinderException fex)
        {
            log.error("getPunchVOById(id=" + id + "): FinderException thrown");
            log.error(fex);
            return null;
        }
        catch(NamingException nex)
        {
            log.error("getPunchVOById(id=" + id + "): NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        //fill punch-object
        PunchVO returnVO = (PunchVO) ValueTreeBuilder.getValueTree( entity ,ValueTreeBuilder.createIncludeTree("Punchimages") );

        // The returned value object has its punchimages filled, which getPunchImagesByPunchID
        // relies on.
        log.info("getPunchVOById: finished successfuly");
        return returnVO;
    }

     /**
     * gets ID of assibciation Algorithm,section
     */
    private Long getAlgorithmpersectionID(Long sectionId, Long algorithmId)throws TmaGlobalException
    {
        try{
            log.debug("getAlgorithmpersectionID: begin algorithmId=" + algorithmId + " sectionId=" + sectionId);

            // Fetches every association of this algorithm, across all sections, and filters by
            // section below.
            Collection algorithms = AlgorithmspersectionUtil.getLocalHome().findByAlgorithmId(algorithmId);

            Algorithmspersection entity;
            Long ret = null;
            ArrayList items = new ArrayList(algorithms);
            for (Iterator iter = items.iterator(); iter.hasNext(); )
            {
                entity = (Algorithmspersection)iter.next();
                // Long.equals compares values, so the ids match by number; the loop stops at the
                // first match. For example, if algorithm 4 has associations with sections 1 and 7,
                // sectionId 7 returns the id of the second one.
                if(entity.getSection().getSectionId().equals(sectionId)){
                    ret = entity.getApersectionId();
                    break;
                }
            }
            // Null when the algorithm has no association with this section.
            return ret;
        }
        catch(FinderException fex)
        {
            log.error("getAlgorithmpersectionID: FinderException thrown");
            log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch(NamingException nex)
        {
            log.error("getAlgorithmpersectionID: NamingException thrown");
            log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

    }

    /**
     * method for ejbInterface
     */
    public void ejbPassivate() {}

    /**
     * method for ejbInterface
     */
    public void ejbActivate() {}

    /**
     * method for ejbInterface
     */
    public void ejbRemove() {}

    /**
     * method for ejbInterface
     */
    public void setSessionContext( SessionContext ctx )
    {
        // The container calls this once per bean instance, before any business method runs.
        this.context = ctx;
    }

    /**
     * method for ejbInterface
     */
    public void  ejbCreate() throws CreateException {}
 }
