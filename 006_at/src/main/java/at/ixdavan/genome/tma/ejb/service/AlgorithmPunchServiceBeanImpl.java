/*
 * Serves tissue array data for analysis: it answers questions about sections, punches, section
 * images and stored results, and it queues analysis jobs. Most lookups find an entity through its
 * local home and turn it into a value object with ValueTreeBuilder, which is given a
 * comma-separated list of relationship paths to load. Two methods instead run SQL directly against
 * the "java:comp/env/jdbc/MySqlDS" data source and release JDBC resources through closeQuietly.
 * Each of the three start methods first checks that the algorithm name is bound in JNDI, then
 * sends JMS ObjectMessages to "queue/AlgorithmQueue". Checked lookup, finder and JMS failures
 * reach callers as TmaGlobalException carrying only the original message.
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
import javax.ejb.EJBLocalHome;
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
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Session bean implementation of the algorithm and punch service.
 */
public class AlgorithmPunchServiceBeanImpl extends AlgorithmPunchServiceBean implements SessionBean
{
    /**
     * Set by the container through setSessionContext; no other state is kept between calls, so
     * each method opens and releases its own naming, JDBC and JMS resources.
     */
    private SessionContext context;

    /**
     * Method for checking whether the red/green calibration can be run on a section or not.
     * This depends on whether the section holds gridded images of both Cy3 and Cy5 staining.
     * 
     * @param sectionId
     *        Id of the section to check
     * @return true if the calibration can be run or false if the calibration cannot
     *         be run because the section doesnt have gridded images of each color
     * @throws TmaGlobalException
     */
    public boolean canStartRGCalibration(
        Long sectionId
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("canStartRGCalibration:begin sectionId=").append(sectionId).toString());

        boolean green = false; // gridded sectionimage with staining color "Cy5"
        boolean red = false; // gridded sectionimage with staining color "Cy3"

        // The include path loads each section image together with its staining's colour dictionary
        // entry, so the loop below can read the colour value without further finder calls.
        SectionVO section_vo = getSectionVOById(sectionId, "Sectionimages,Sectionimages.Staining.DatadictionaryColor");

        // A section without images leaves both flags false, so the method answers false.
        if (!section_vo.getSectionimages().isEmpty())
        {
            Collection sectionimages = section_vo.getSectionimages();
            Iterator iter = sectionimages.iterator();

            while (iter.hasNext())
            {
                SectionimageVO sectionimage_vo = (SectionimageVO) iter.next();

                // Unstained images have no staining and cannot count towards either colour, so
                // they are skipped.
                if (sectionimage_vo.getStaining() != null)
                {
                    String color = sectionimage_vo.getStaining().getDatadictionaryColor().getDatavalue();

                    // The colour match ignores case, and the image must also be gridded (flag
                    // equal to 1); for example an image stained "cy3" with gridded 0 does not set
                    // red.
                    if (color.equalsIgnoreCase("Cy3") && sectionimage_vo.getGridded().equals(new Integer(1)))
                    {
                        red = true;
                    }

                    // Both conditions are tested separately for every image, so one gridded image
                    // of each colour anywhere in the collection is enough.
                    if (color.equalsIgnoreCase("Cy5") && sectionimage_vo.getGridded().equals(new Integer(1)))
                    {
                        green = true;
                    }
                }
            }
        }

        // Both colours are required; for example a gridded Cy3 image plus an ungridded Cy5 image
        // gives true && false, which is false.
        return (red && green);
    }

    /**
     * This method deletes all results of a section.
     * 
     * @param sectionId
     *        the ID of the section
     * @throws TmaGlobalException
     */
    public void deleteSectionResults(
        Long sectionId
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("deleteSectionResults: sectionId= ").append(sectionId).toString());

        Section sectionEntity = null;

        try
        {
            // The finder throws FinderException when no section has this id; the catch below turns
            // that into a TmaGlobalException.
            sectionEntity = SectionUtil.getLocalHome().findByPrimaryKey(sectionId);

            // The paths load every punch, each punch's results and each result's algorithm,
            // because the algorithm id is needed to find the matching algorithmspersection record.
            String value_tree = "Punchs,Punchs.Results,Punchs.Results.Algorithm";
            SectionVO sectionVO = (SectionVO) ValueTreeBuilder.getValueTree(sectionEntity,
                    ValueTreeBuilder.createIncludeTree(value_tree));

            Collection punchs = sectionVO.getPunchs();
            super.log.info(new StringBuffer().append("deleteSectionResults: found ").append(punchs.size()).append(" punches")
                .toString());

            Iterator punch_iter = punchs.iterator();
            while (punch_iter.hasNext())
            {
                Collection results = new ArrayList();

                results = ((PunchVO) punch_iter.next()).getResults();
                Iterator results_iter = results.iterator();
                while (results_iter.hasNext())
                {
                    ResultVO resultVO = (ResultVO) results_iter.next();
                    // The per-section algorithm record is looked up before the result is removed;
                    // because removal follows below, a later result of the same algorithm on this
                    // section no longer finds that record and gets null.
                    Long algopersecId = getAlgorithmpersectionID(sectionId, resultVO.getAlgorithm().getAlgorithmId());
                    System.out.println(new StringBuffer().append("algorithmID:").append(resultVO.getAlgorithm().getAlgorithmId()).toString());
                    System.out.println(algopersecId);
                    // Results are removed one at a time by primary key, so every result of every
                    // punch in the section is deleted, not only those of one algorithm.
                    removeResult(resultVO.getResultId());

                    // Null means no algorithmspersection record links this algorithm to this
                    // section (or an earlier result already removed it), so there is nothing more
                    // to remove.
                    if (algopersecId != null)
                    {
                        removeAlgorithmspersection(algopersecId);
                    }
                }
            }
        }
        catch (FinderException fex)
        {
            // Finder and naming failures stop the loop at the current result; results removed
            // before that point are not restored by this method.
            super.log.error("deleteSectionResults: FinderException thrown");
            super.log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            super.log.error("deleteSectionResults: NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Method ejbActivate.
     */
    public void ejbActivate()
    {
    }

    /**
     * Method ejbCreate.
     * @throws CreateException
     */
    public void ejbCreate()
        throws CreateException
    {
    }

    /**
     * Method ejbPassivate.
     */
    public void ejbPassivate()
    {
    }

    /**
     * Method ejbRemove.
     */
    public void ejbRemove()
    {
    }

    /**
     * Reports whether a name is bound in JNDI: a successful lookup gives true,
     * NameNotFoundException gives false, and any other failure is logged and rethrown as
     * TmaGlobalException.
     */
    private boolean existJNDI(
        String algorithmname
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("existJNDI: begin algorithmname=").append(algorithmname).toString());

        try
        {
            InitialContext iniContext = new InitialContext();
            // Only whether the lookup succeeds matters; the bound object itself is discarded.
            iniContext.lookup(algorithmname);
            iniContext.close();

            return true;
        }
        catch (NameNotFoundException nex)
        {
            super.log.debug("existJNDI:caught NameNotFoundException");

            return false;
        }
        catch (Exception ex)
        {
            super.log.debug(new StringBuffer().append("existJNDI(algorithmname=").append(algorithmname).append("):thrown")
                .toString());
            super.log.error(ex.getMessage());
            throw new TmaGlobalException(ex.getMessage());
        }
    }

    /**
     * Reports whether the algorithms table holds a row with this name by calling the name finder:
     * a found entity gives true, any FinderException gives false, and a naming failure is
     * rethrown.
     */
    private boolean existName(
        String algorithmname
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("existName: begin algorithmname=").append(algorithmname).toString());

        Algorithm entity = null;

        try
        {
            // The finder throws FinderException when no algorithm has this name, which the catch
            // below turns into false.
            entity = AlgorithmUtil.getLocalHome().findAlgorithmByAlgorithmname(algorithmname);

            return true;
        }
        catch (FinderException fex)
        {
            super.log.debug("algorithmname not exists");

            return false;
        }
        catch (NamingException nex)
        {
            super.log.debug(new StringBuffer().append("existName(algorithmname=").append(algorithmname).append("): NamingException thrown")
                .toString());
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Check, if an algorithm with a JNDI name is bound.
     *
     * @param algorithmname
     * @return is true if algorithmname exists in JNDI
     * @throws TmaGlobalException
     */
    public boolean existsAlgorithmJndi(
        String algorithmname
        ) throws TmaGlobalException
    {
        // Public entry point for the JNDI check; getAlgorithmInfoPerSection uses it for every
        // algorithm row, and the start methods call the private check directly.
        return existJNDI(algorithmname);
    }

    /**
     * Check, if an algorithm exists inside the db.
     * @param algorithmname
     * @return true if algorithmname exists in DB
     * @throws TmaGlobalException
     */
    public boolean existsAlgorithmName(
        String algorithmname
        ) throws TmaGlobalException
    {
        // Public entry point for the database name check.
        return existName(algorithmname);
    }

    /**
     * For a given section all algorithms are looked up together with whether they
     * were already performed on the section, whether they are deployed and whether
     * they can be started.
     * 
     * @param sectionId the ID of the section to be analysed
     * @return Hashtable which contains:
     * 			Collection: a collection of AlgorithmInfoPerSectionVOs, one per algorithm,
     * 						combining the information of the tables algorithms and
     * 						algorithmspersection.
     * 			Startable: 	"true" if at least one algorithm can be started, else "false"
     * @throws TmaGlobalException
     */
    public Hashtable getAlgorithmInfoPerSection(
        Long sectionId
        ) throws TmaGlobalException
    {
        super.log.debug("getAlgorithmInfoPerSection(java.lang.Long sectionId): begin");

        // The table returned holds exactly two keys, "Collection" and "Startable", both set only
        // after every row has been read.
        Hashtable returnHashtable = new Hashtable();
        ArrayList algoInfos = new ArrayList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            Context ctx = new InitialContext();

            // Looks up the data source fresh on each call; a NamingException here is wrapped as
            // TmaGlobalException.
            DataSource ds = (DataSource) ctx.lookup("java:comp/env/jdbc/MySqlDS");
            con = ds.getConnection();

            StringBuffer sqlstmt_buf = new StringBuffer("SELECT");
            sqlstmt_buf.append(" algorithms.AlgorithmID,Algoname,Version,Startable,Disabled,SectionID,");
            // The MySQL null-safe comparison gives 'yes' only when the joined record belongs to
            // this section; for an algorithm with no such record SectionID is NULL, NULL <=> '7'
            // is false, and the row gets 'no'.
            sqlstmt_buf.append(new StringBuffer().append(" IF (algorithmspersection.SectionID <=> '").append(sectionId).append("','yes','no') AS isPerformed")
                .toString());
            sqlstmt_buf.append(" FROM algorithms");
            sqlstmt_buf.append(" LEFT JOIN algorithmspersection");
            // The section test sits in the ON clause rather than a WHERE clause, so the left join
            // still yields every algorithm exactly once even when it was never run on this
            // section. For example, algorithms 3 and 4 with only algorithm 3 run on section 7 give
            // two rows, the second with SectionID NULL.
            sqlstmt_buf.append(new StringBuffer().append(" ON (algorithms.AlgorithmID = algorithmspersection.AlgorithmID AND algorithmspersection.SectionID <=> '")
                .append(sectionId).append("') ").toString());

            ps = con.prepareStatement(sqlstmt_buf.toString());

            rs = ps.executeQuery();

            // Counts the algorithms that still have a start mark after all checks below; it
            // decides the "Startable" entry.
            int startcount = 0;

            while (rs.next())
            {
                String algorithmname = rs.getString("Algoname");
                String isPerformed = rs.getString("isPerformed");

                AlgorithmInfoPerSectionVO info = new AlgorithmInfoPerSectionVO();

                info.setAlgorithmID(new Long(rs.getLong("AlgorithmID")));
                info.setAlgoname(algorithmname);
                info.setAlgoversion(rs.getString("Version"));
                // JDBC getLong returns 0 for SQL NULL, so an algorithm never performed on this
                // section gets SectionID 0 rather than null.
                info.setSectionID(new Long(rs.getLong("SectionID")));

                // The VO receives message keys rather than display text; only algorithms not yet
                // performed start with a start mark of "on".
                if (isPerformed.equalsIgnoreCase("yes"))
                {
                    info.setIsPerformed("algorithm.showstart.isperformed.yes");
                }
                else
                {
                    info.setIsPerformed("algorithm.showstart.isperformed.no");
                    info.setStart("on");
                }

                // Each row triggers its own JNDI lookup; an algorithm whose name is not bound is
                // marked not found and loses its start mark.
                if (existsAlgorithmJndi(algorithmname))
                {
                    info.setStatus("algorithms.statusfound");
                }
                else
                {
                    info.setStatus("algorithms.statusnotfound");
                    info.resetStart();
                }

                // The checks run in sequence and each can only remove the start mark; for example
                // an algorithm that is unperformed, bound and Startable 1 but Disabled 1 ends with
                // no start mark.
                if (rs.getInt("Startable") == 0)
                {
                    info.resetStart();
                }

                // A disabled algorithm gets the disabled status even if it was found in JNDI,
                // because this check runs after the JNDI one and overwrites the status.
                if (rs.getInt("Disabled") == 1)
                {
                    info.setStatus("algorithms.disabled");
                    info.resetStart();
                }

                // Only rows whose start mark survived every check are counted.
                if (info.getStart() != null)
                {
                    startcount++;
                }

                algoInfos.add(info);
            }

            // These closes run only when no exception occurs; on an exception the finally block
            // closes the result set, statement and connection.
            rs.close();
            ps.close();
            con.close();

            // Rows keep the order in which the query returned them.
            returnHashtable.put("Collection", algoInfos);

            String startable = "true";

            // "Startable" is stored as the string "true" or "false", not as a Boolean; it is
            // "false" when no algorithm exists or none can be started.
            if (startcount == 0)
            {
                startable = "false";
            }

            returnHashtable.put("Startable", startable);

            return returnHashtable;
        }
        catch (SQLException ex)
        {
            // SQL and naming failures are printed to standard output and rethrown with only their
            // message; the finally block still releases the JDBC resources.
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
            // Runs on both the normal and the exception path; closing an already closed JDBC
            // object has no effect, so the earlier closes on the success path do not conflict with
            // this one.
            closeQuietly(rs, ps, con);
        }
    }

    /**
     * Returns the id of the algorithmspersection record linking this algorithm to this section, or
     * null when none does; it loads all records for the algorithm and filters by section in
     * memory.
     */
    private Long getAlgorithmpersectionID(
        Long sectionId,
        Long algorithmId
        ) throws TmaGlobalException
    {
        try
        {
            super.log.debug(new StringBuffer().append("getAlgorithmpersectionID: begin algorithmId=").append(algorithmId)
                .append(" sectionId=").append(sectionId).toString());

            Collection algorithms = AlgorithmspersectionUtil.getLocalHome().findByAlgorithmId(algorithmId);

            Long ret = null;

            // Iterates over a copy of the finder result rather than over the returned collection
            // itself.
            ArrayList items = new ArrayList(algorithms);
            Iterator iter = items.iterator();

            while (iter.hasNext())
            {
                Algorithmspersection entity = (Algorithmspersection) iter.next();

                // Long.equals compares values, so ids are matched by number; the first record
                // whose section matches wins and the loop stops.
                if (entity.getSection().getSectionId().equals(sectionId))
                {
                    ret = entity.getApersectionId();
                    break;
                }
            }

            return ret;
        }
        catch (FinderException fex)
        {
            super.log.error("getAlgorithmpersectionID: FinderException thrown");
            super.log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            super.log.error("getAlgorithmpersectionID: NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * For a given sectionimageID return all punchimages belonging to that sectionimage
     * inside a collection. each entry in the collection is an instance of the value object
     * PunchimageExtendedVO.
     * 
     * @param sectionimageId the ID of the sectionimage
     * @return the records in a collection
     * @throws TmaGlobalException
     */
    public Collection getAllPunchimageExtendedVOs(
        Long sectionimageId
        ) throws TmaGlobalException
    {
        // Builds one PunchimageExtendedVO per punch image of the given section image, combining
        // array position, punch and image data from a single joined query.
        super.log.debug("getAllPunchimageExtendedVOs(java.lang.Long sectionimageId): begin");

        ArrayList results = new ArrayList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            Context ctx = new InitialContext();

            DataSource ds = (DataSource) ctx.lookup("java:comp/env/jdbc/MySqlDS");
            con = ds.getConnection();

            //-- creating the SQL statement
            StringBuffer sql_buf = new StringBuffer("SELECT");
            sql_buf.append(" ");
            // The selected columns cover the array position (block, row, column, donor), the punch
            // and the image, so each VO is filled from one row without further lookups.
            sql_buf.append("Arraypunchassociation.ApassociationID,Arraypunchassociation.ArrayblockID,");
            sql_buf.append("Arraypunchassociation.Row,Arraypunchassociation.Column,Arraypunchassociation.DonorID,");
            sql_buf.append("Punch.PunchID,Punch.SectionID,");
            sql_buf.append("Punchimages.ImageID,Punchimages.SectionimageID,Punchimages.Image,Punchimages.Imagename");
            sql_buf.append(" ");
            // Tables listed in the FROM clause are joined by the WHERE conditions below rather
            // than by JOIN syntax.
            sql_buf.append("FROM Punch,Punchimages,Arraypunchassociation");
            sql_buf.append(" ");
            // A row appears only when a punch has an array association and at least one image, so
            // punches missing either are left out; a punch with two images on this section image
            // gives two rows.
            sql_buf.append("WHERE Arraypunchassociation.ApassociationID=Punch.ApassociationID AND Punch.PunchID=Punchimages.PunchID");
            sql_buf.append(" ");
            // Calls toString on the id, so a null sectionimageId fails with NullPointerException
            // before the statement is prepared; the finally block still releases the connection.
            sql_buf.append(new StringBuffer().append("AND Punchimages.SectionimageID='").append(sectionimageId.toString())
                .append("'").toString());

            ps = con.prepareStatement(sql_buf.toString());

            rs = ps.executeQuery();

            while (rs.next())
            {
                PunchimageExtendedVO result = new PunchimageExtendedVO();

                // Numeric columns go through getLong and getInt, so SQL NULL values come back as 0
                // in the VO.
                result.setApassociationId(new Long(rs.getLong("ApassociationID")));
                result.setArrayBlockID(new Long(rs.getLong("ArrayblockID")));
                result.setRow(new Integer(rs.getInt("Row")));
                result.setColumn(new Integer(rs.getInt("Column")));
                result.setDonorID(new Long(rs.getLong("DonorID")));
                result.setPunchID(new Long(rs.getLong("PunchID")));
                result.setSectionID(new Long(rs.getLong("SectionID")));
                result.setImageID(new Long(rs.getLong("ImageID")));
                result.setSectionImageID(new Long(rs.getLong("SectionimageID")));
                result.setImageName(rs.getString("Imagename"));
                // The full image bytes are read for every row, so the returned collection holds
                // every image of the section image in memory.
                result.setImage(rs.getBytes("Image"));

                results.add(result);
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
            // Releases the result set, statement and connection on every path, including after an
            // SQL or naming failure.
            closeQuietly(rs, ps, con);
        }
    }

    /**
     * Closes the three JDBC objects in reverse order of opening, each inside its own try so a
     * failure closing one still lets the others close; null arguments are skipped and errors are
     * only logged.
     */
    private void closeQuietly(
        ResultSet rs,
        PreparedStatement ps,
        Connection con)
    {
        try
        {
            // A null here means the caller failed before this object was created.
            if (rs != null)
            {
                rs.close();
            }
        }
        catch (SQLException ex)
        {
            super.log.error(ex);
        }
        try
        {
            if (ps != null)
            {
                ps.close();
            }
        }
        catch (SQLException ex)
        {
            super.log.error(ex);
        }
        try
        {
            if (con != null)
            {
                con.close();
            }
        }
        catch (SQLException ex)
        {
            super.log.error(ex);
        }
    }

    /**
     * returns the dimension of the TMA array.
     * 
     * @param arrayblockVO
     * @return dimension of the array, x is cols and y is rows
     * @throws TmaGlobalException
     */
    public Dimension getArrayDimension(
        ArrayblockVO arrayblockVO
        ) throws TmaGlobalException
    {
        // Reads the size from the arraytype of the block passed in; the block must already carry
        // its arraytype.
        super.log.debug("getArrayDimension: begin");

        return getDimension(arrayblockVO);
    }

    /**
     * returns the dimension of the TMA array the given section belongs to.
     * 
     * @param sectionId the ID of a section belonging to the array
     * @return dimension of the array, x is cols and y is rows
     * @throws TmaGlobalException
     */
    public Dimension getArrayDimensionBySectionID(
        Long sectionId
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("getArrayDimensionBySectionID: begin sectionId=").append(sectionId)
            .toString());

        // Loads the block of the section's array with its arraytype, then reuses the same size
        // calculation as getArrayDimension.
        ArrayblockVO vo = getArrayblockVO(sectionId);

        return getDimension(vo);
    }

    private ArrayblockVO getArrayblockVO(
        Long sectionId
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("getArrayblockVO: begin sectionId=").append(sectionId).toString());

        // The paths load the block, every property of its arraytype and its punch associations, so
        // both the size calculation and the occupied-position scan can work on the result.
        ArrayblockVO returnVO = getSectionVOById(sectionId,
                "Arrayblock,Arrayblock.Arraytype.*,Arrayblock.Arraypunchassociations").getArrayblock();
        super.log.debug(new StringBuffer().append("getArrayblockVO: finished successfuly returnVO=").append(returnVO)
            .toString());

        return returnVO;
    }

    /*
     * returns the ArrayblockVO of the given section, including its arraytype
     * and arraypunchassociations.
     */
    public ArrayblockVO getArrayblockVOBySectionID(
        Long sectionId
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("getArrayblockVOBySectionID: begin sectionId=").append(sectionId)
            .toString());

        // Public access to the same loading path that getArrayDimensionBySectionID uses.
        return getArrayblockVO(sectionId);
    }

    /**
     * Packs columns into the width and rows into the height; for an arraytype with 10 columns and
     * 8 rows the result is width 10, height 8.
     */
    private Dimension getDimension(
        ArrayblockVO vo
        ) throws TmaGlobalException
    {
        Dimension dim = new Dimension();

        try
        {
            // Any failure, including a missing arraytype or null column or row count, is caught
            // below and rethrown as TmaGlobalException.
            dim.setSize(vo.getArraytype().getCols().intValue(), vo.getArraytype().getRows().intValue());

            return dim;
        }
        catch (Exception ex)
        {
            super.log.error("getArrayDimension: Exception thrown");
            super.log.error(ex);
            throw new TmaGlobalException(ex.getMessage());
        }
    }

    /**
     * returns a vector of empty positions of the originial TMA block.
     * 
     * @param arrayblockVO
     * @return empty positions of type java.awt.Dimension
     * @throws TmaGlobalException
     */
    public Vector getEmptyArrayPositions(
        ArrayblockVO arrayblockVO
        ) throws TmaGlobalException
    {
        super.log.debug("getEmptyArrayPositions: begin");

        Vector ret = new Vector();

        try
        {
            // Each empty position becomes a Dimension used as a coordinate pair, with the column
            // as width and the row as height; for example column 3, row 5 gives width 3, height 5.
            Iterator iter = arrayblockVO.getArraytype().getEmptyarraypositions().iterator();

            while (iter.hasNext())
            {
                EmptyarraypositionVO emptyarraypositionVo = (EmptyarraypositionVO) iter.next();
                Dimension dim = new Dimension();
                dim.setSize(emptyarraypositionVo.getCol().intValue(), emptyarraypositionVo.getRow().intValue());
                // Positions are added in the iteration order of the arraytype's collection; an
                // arraytype without empty positions yields an empty Vector.
                ret.add(dim);
            }

            return ret;
        }
        catch (Exception ex)
        {
            super.log.error("getEmptyArrayPositions: Exception thrown");
            super.log.error(ex);
            throw new TmaGlobalException(ex.getMessage());
        }
    }

    /**
     * return a vector of occupied positions of the original TMA block.
     * 
     * @param arrayblockVO
     * @return occupied positions of type java.awt.Dimension
     * @throws TmaGlobalException
     */
    public Vector getOccupiedArrayPositions(
        ArrayblockVO arrayblockVO
        ) throws TmaGlobalException
    {
        super.log.debug("getOccupiedArrayPositions: begin");

        Vector ret = new Vector();

        try
        {
            // Produces one coordinate pair per punch association of the block, in the same
            // column-as-width, row-as-height layout used for empty positions.
            Iterator iter = arrayblockVO.getArraypunchassociations().iterator();

            while (iter.hasNext())
            {
                ArraypunchassociationVO arraypunchassociationVo = (ArraypunchassociationVO) iter.next();
                Dimension dim = new Dimension();

                // Dimension.setSize(double, double) rounds each value up to an int, so whole
                // column and row numbers keep their value.
                dim.setSize(arraypunchassociationVo.getCol().doubleValue(), arraypunchassociationVo.getRow().doubleValue());

                ret.add(dim);
            }

            return ret;
        }
        catch (Exception ex)
        {
            super.log.error("getOccupiedArrayPositions: Exception thrown");
            super.log.error(ex);
            throw new TmaGlobalException(ex.getMessage());
        }
    }

    /**
     * for a given PunchID the corresponding PunchimageVOs are returned.
     * 
     * @param punchId
     *        the punchID
     * @return a collection of PunchimageVOs
     * @throws TmaGlobalException
     */
    public Collection getPunchImagesByPunchID(
        Long punchId
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("getPunchImagesByPunchID: begin punchId=").append(punchId).toString());

        // The punch is loaded with its images included, and the images are taken directly from
        // that value object.
        PunchVO punchvo = getPunchVOById(punchId);

        return punchvo.getPunchimages();
    }

    /**
     * for a given SectionimageID the corresponding PunchimageVO are returned.
     * @param sectionimageId
     *            INPUT PARAMETER: the ID of a corresponding sectionimage
     * @return an arraylist of PunchimageVos
     * @throws TmaGlobalException
     */
    public ArrayList getPunchImagesBySectionimageID(
        Long sectionimageId
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("getPunchImagesBySectionimageID: begin sectionimageId=")
            .append(sectionimageId).toString());

        ArrayList ret = new ArrayList();

        // Works on the entity relationship itself and converts each punch image separately rather
        // than building one value tree for the section image.
        Sectionimage entity = getSectionimageByID(sectionimageId);

        Collection punchimages = entity.getPunchimages();
        Iterator iter = punchimages.iterator();

        while (iter.hasNext())
        {
            Punchimage punchimage = (Punchimage) iter.next();

            // An empty include list copies only the punch image's own fields, without any related
            // entities.
            PunchimageVO returnVO = (PunchimageVO) ValueTreeBuilder.getValueTree(punchimage,
                    ValueTreeBuilder.createIncludeTree(""));

            ret.add(returnVO);
        }

        return ret;
    }

    /**
     * Loads a punch with its images: a missing punch is logged and gives null, while a naming
     * failure is rethrown as TmaGlobalException.
     */
    private PunchVO getPunchVOById(
        Long id
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("getPunchVOById: begin id=").append(id).toString());

        Punch entity = null;

        try
        {
            // The finder throws FinderException when no punch has this id.
            entity = PunchUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (FinderException fex)
        {
            super.log.error(new StringBuffer().append("getPunchVOById(id=").append(id).append("): FinderException thrown")
                .toString());
            super.log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
            super.log.error(new StringBuffer().append("getPunchVOById(id=").append(id).append("): NamingException thrown")
                .toString());
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // The conversion happens only after a successful find, since the FinderException branch
        // has already returned.
        PunchVO returnVO = (PunchVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree("Punchimages"));

        super.log.info("getPunchVOById: finished successfuly");

        return returnVO;
    }

    /**
     * For a given section ID the corresponding sectionImageIDs are return. The method
     * returns a hash table where the key is the staining color ("unstained" if no
     * staining was performed) and the corresponding value is the sectionimageId.
     * 
     * @param sectionId
     * @return hash table with the corresponding sectionImageIDs
     * @throws TmaGlobalException
     */
    public Hashtable getSectionImageIDs(
        Long sectionId
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("getSectionImageIDs:begin sectionId=").append(sectionId).toString());

        // Keys are staining colour values or "unstained", and values are section image ids.
        Hashtable ret = new Hashtable();

        SectionVO section_vo = getSectionVOById(sectionId,
                "Sectionimages,Sectionimages.Staining,Sectionimages.Staining.DatadictionaryColor");

        // A section without images gets the empty table; both branches return the same object.
        if (!section_vo.getSectionimages().isEmpty())
        {
            Collection sectionimages = section_vo.getSectionimages();
            Iterator iter = sectionimages.iterator();

            while (iter.hasNext())
            {
                SectionimageVO sectionimage_vo = (SectionimageVO) iter.next();

                String color;

                // Images without staining all share the key "unstained".
                if (sectionimage_vo.getStaining() == null)
                {
                    color = "unstained";
                }
                else
                {
                    // The colour is used exactly as stored, without changing its case.
                    color = sectionimage_vo.getStaining().getDatadictionaryColor().getDatavalue();
                }

                // Hashtable.put replaces earlier entries, so when two images share a colour only
                // the one iterated last stays; for example two unstained images leave a single
                // "unstained" entry.
                ret.put(color, sectionimage_vo.getSectionimageId());
            }

            return ret;
        }
        else
        {
            return ret;
        }
    }

    /**
     * Returns every result of every punch of the section as ResultVOs with their algorithm loaded,
     * flattened into one list; a section without punches gives an empty list.
     */
    public Collection getSectionResults(
        Long sectionId
        ) throws TmaGlobalException
    {
        Collection results_col = new ArrayList();

        Section sectionEntity = null;

        try
        {
            sectionEntity = SectionUtil.getLocalHome().findByPrimaryKey(sectionId);

            // Walks the entity relationships directly instead of building one value tree for the
            // whole section, converting each result separately.
            Collection punchs = sectionEntity.getPunchs();
            super.log.info(new StringBuffer().append("getSectionResults: found ").append(punchs.size()).append(" punchs")
                .toString());

            Iterator punch_iter = punchs.iterator();
            while (punch_iter.hasNext())
            {
                Collection results = new ArrayList();

                results = ((Punch) punch_iter.next()).getResults();
                Iterator result_iter = results.iterator();

                while (result_iter.hasNext())
                {
                    // Each result is converted with its algorithm included, so callers can see
                    // which algorithm produced it.
                    results_col.add((ResultVO) ValueTreeBuilder.getValueTree((Result) result_iter.next(),
                            ValueTreeBuilder.createIncludeTree("Algorithm")));
                }
            }
        }
        catch (FinderException fex)
        {
            super.log.error("deleteSectionResults: FinderException thrown");
            super.log.error(fex);
            throw new TmaGlobalException(fex.getMessage());
        }
        catch (NamingException nex)
        {
            super.log.error("deleteSectionResults: NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        return results_col;
    }

    /**
     * Looks up a section and converts it with the given comma-separated include paths; a missing
     * section gives null, while a naming failure is rethrown as TmaGlobalException.
     */
    private SectionVO getSectionVOById(
        Long id,
        String includetree
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("getSectionVOById: begin id=").append(id).append(" includetree=")
            .append(includetree).toString());

        Section entity = null;

        try
        {
            // The finder throws FinderException when no section has this id.
            entity = SectionUtil.getLocalHome().findByPrimaryKey(id);
        }
        catch (FinderException fex)
        {
            super.log.error(new StringBuffer().append("getSectionVOById(id=").append(id).append("): FinderException thrown")
                .toString());
            super.log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
            super.log.error(new StringBuffer().append("getSectionVOById(id=").append(id).append("): NamingException thrown")
                .toString());
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }

        // The include paths decide how much of the related data the returned SectionVO carries, so
        // each caller passes exactly the paths it reads.
        SectionVO returnVO = (SectionVO) ValueTreeBuilder.getValueTree(entity,
                ValueTreeBuilder.createIncludeTree(includetree));

        super.log.debug(new StringBuffer().append("getSectionVOById: finished successfuly returnVO=").append(returnVO)
            .toString());

        return returnVO;
    }

    /**
     * Returns the section image entity itself rather than a value object, or null when the finder
     * fails; a naming failure is rethrown.
     */
    private Sectionimage getSectionimageByID(
        Long sectionimageId
        ) throws TmaGlobalException
    {
        super.log.debug(new StringBuffer().append("getSectionimageByID: begin sectionimageId=").append(sectionimageId)
            .toString());

        try
        {
            // The entity is returned directly so the caller can follow its punch image
            // relationship.
            return SectionimageUtil.getLocalHome().findByPrimaryKey(sectionimageId);
        }
        catch (FinderException fex)
        {
            super.log.error("getArrayblockVOBySectionimageID:FinderException thrown");
            super.log.error(fex);

            return null;
        }
        catch (NamingException nex)
        {
            super.log.error("getArrayblockVOBySectionimageID: NamingException thrown");
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Inserts a result into the result table.
     * 
     * @param algorithmVO algorithm which produces the result
     * @param punchVO punch for which the result was produced
     * @param punchimages list with punchimages for which the result was calculated
     * @param resultName name of the result
     * @param resultValue the result of the analysis
     * @throws TmaGlobalException
     */
    public void insertResult(
        AlgorithmVO algorithmVO,
        PunchVO punchVO,
        ArrayList punchimages,
        String resultName,
        String resultValue) throws TmaGlobalException
    {
        // Reads the algorithm name and punch id for the log line, so a null algorithmVO or punchVO
        // fails here before anything is created.
        super.log.info(new StringBuffer().append("insertResult: begin algorithm=").append(algorithmVO.getAlgorithmname())
            .append(", punchID=").append(punchVO.getPunchId()).append(", resultName=").append(resultName)
            .append(", resultValue=").append(resultValue).toString());

        // The new result is described entirely by this value object, which links it to the punch,
        // the algorithm and the images used.
        ResultVO resVO = new ResultVO();
        resVO.setPunch(punchVO);
        resVO.setResultname(resultName);
        resVO.setResultvalue(resultValue);
        resVO.setAlgorithm(algorithmVO);
        resVO.setPunchimages(punchimages);

        Result entity = null;

        try
        {
            // The local home builds the result entity from the VO; a CreateException from it is
            // logged with the VO and rethrown as TmaGlobalException.
            entity = ResultUtil.getLocalHome().create(resVO);
            super.log.info(new StringBuffer().append("insertResult(): finished id=").append(entity.getResultId()).toString());
        }
        catch (CreateException cex)
        {
            super.log.error(new StringBuffer().append("insertResult: vo=").append(resVO).append("CreateException thrown")
                .toString());
            super.log.error(cex);
            throw new TmaGlobalException(cex.getMessage());
        }
        catch (NamingException nex)
        {
            super.log.error(new StringBuffer().append("insertResult: vo=").append(resVO).append("NamingException thrown")
                .toString());
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Deletes one algorithmspersection record by primary key; a RemoveException or naming failure
     * is logged and rethrown as TmaGlobalException.
     */
    private void removeAlgorithmspersection(
        Long id
        ) throws TmaGlobalException
    {
        // Removal goes through the generic EJBLocalHome remove method that takes a primary key, so
        // no entity has to be found first.
        super.log.info(new StringBuffer().append("removeAlgorithmspersection: begin id=").append(id).toString());
        Algorithmspersection entity = null;

        try
        {
            ((EJBLocalHome) AlgorithmspersectionUtil.getLocalHome()).remove(id);
            super.log.info("removeAlgorithmspersection: finished successfuly");
        }
        catch (RemoveException rex)
        {
            super.log.error(new StringBuffer().append("removeAlgorithmspersection(id=").append(id)
                .append("): RemoveException thrown").toString());
            super.log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch (NamingException nex)
        {
            super.log.error(new StringBuffer().append("removeAlgorithmspersection(id=").append(id)
                .append("): NamingException thrown").toString());
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Deletes one result by primary key through the generic EJBLocalHome remove, without finding
     * the entity first; failures are logged and rethrown as TmaGlobalException.
     */
    private void removeResult(
        Long id
        ) throws TmaGlobalException
    {
        super.log.info(new StringBuffer().append("removeResult: begin id=").append(id).toString());
        Result entity = null;

        try
        {
            ((EJBLocalHome) ResultUtil.getLocalHome()).remove(id);
            super.log.info("removeResult: finished successfuly");
        }
        catch (RemoveException rex)
        {
            super.log.error(new StringBuffer().append("removeResult(id=").append(id).append("): RemoveException thrown")
                .toString());
            super.log.error(rex);
            throw new TmaGlobalException(rex.getMessage());
        }
        catch (NamingException nex)
        {
            super.log.error(new StringBuffer().append("removeResult(id=").append(id).append("): NamingException thrown")
                .toString());
            super.log.error(nex);
            throw new TmaGlobalException(nex.getMessage());
        }
    }

    /**
     * Associates the EJB context with the bean.
     * Declared in the EJB interface.
     *
     * @param ctx
     *            EJB context
     */
    public void setSessionContext(
        SessionContext ctx)
    {
        // Keeps the container-supplied context in the bean's only field.
        this.context = ctx;
    }

    /**
     * Start the execution of an algorithm on a specific punch.
     * The job is enqueued in the JMS queue.
     * If the algorithm which has to be executed is not deployed,
     * the method throws an exception.
     *
     * @param algorithmname
     * @param punchId
     * @param analysisparameter
     * @throws TmaGlobalException
     */
    public void startAnalysisOnPunch(
        String algorithmname,
        Long punchId,
        Hashtable analysisparameter)
        throws TmaGlobalException
    {
        super.log.debug("startAnalysisOnPunch(java.lang.String algorithmname, java.lang.Long punchId, java.util.Hashtable analysisparameter): begin");

        // The JNDI check comes before any JMS resource is opened, so an unbound name fails with
        // "Algorithm not deployed" and nothing is sent.
        if (!existJNDI(algorithmname))
        {
            throw new TmaGlobalException("Algorithm not deployed");
        }

        try
        {
            Context ctx = new InitialContext();

            // The connection factory and the queue are both looked up by fixed JNDI names; either
            // lookup failing is reported as not finding the queue.
            QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("java:/JmsXA");
            Queue executeAlgorithmQueue = (Queue) ctx.lookup("queue/AlgorithmQueue");

            QueueConnection con = factory.createQueueConnection();
            // A transacted session is requested; for transacted sessions the JMS API ignores the
            // acknowledge mode argument.
            QueueSession session = con.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
            QueueSender sender = session.createSender(executeAlgorithmQueue);

            ObjectMessage objectMessage = session.createObjectMessage();
            // The algorithm name and punch id travel as message properties, and the parameter
            // Hashtable becomes the serialized object body, so every key and value in it must be
            // serializable or setObject fails with a JMS exception.
            objectMessage.setStringProperty("Algorithm", algorithmname);
            // Calls longValue, so a null punchId fails with NullPointerException, which this
            // method does not catch.
            objectMessage.setLongProperty("punchID", punchId.longValue());
            objectMessage.setObject(analysisparameter);

            // One message is sent per call; sender, session and connection are then closed in
            // reverse order of creation.
            sender.send(objectMessage);
            sender.close();
            session.close();
            con.close();
        }
        catch (NamingException namingExc)
        {
            super.log.error(new StringBuffer().append("Cannont find AlgorithmQueue: ").append(namingExc).toString());
            throw new TmaGlobalException(namingExc.getMessage());
        }
        catch (JMSException jmsExc)
        {
            super.log.error("JMSException thrown");
            throw new TmaGlobalException(jmsExc.getMessage());
        }
    }

    /**
     * Start the execution of an algorithm on a specific Vector of punches.
     * One job per punch is enqueued in the JMS queue.
     * If the algorithm which has to be executed is not deployed,
     * the method throws an exception.
     *
     * @param algorithmname
     * @param punchIds
     * @param analysisparameter
     * @throws TmaGlobalException
     */
    public void startAnalysisOnPunches(
        String algorithmname,
        Vector punchIds,
        Hashtable analysisparameter)
        throws TmaGlobalException
    {
        super.log.debug("startAnalysisOnPunches(java.lang.String algorithname, java.util.Vector punchIds, java.util.Hashtable analysisparameter): begin");

        if (!existJNDI(algorithmname))
        {
            throw new TmaGlobalException("Algorithm not deployed");
        }

        try
        {
            Context ctx = new InitialContext();

            QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("java:/JmsXA");
            Queue executeAlgorithmQueue = (Queue) ctx.lookup("queue/AlgorithmQueue");

            QueueConnection con = factory.createQueueConnection();
            QueueSession session = con.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
            QueueSender sender = session.createSender(executeAlgorithmQueue);

            // Sends one message per id over a single connection, session and sender, each carrying
            // the same algorithm name and parameter table.
            Iterator iter = punchIds.iterator();

            while (iter.hasNext())
            {
                ObjectMessage objectMessage = session.createObjectMessage();
                objectMessage.setStringProperty("Algorithm", algorithmname);

                // Each element must be a Long, otherwise the cast throws ClassCastException; an
                // empty Vector sends nothing but still opens and closes the connection.
                Long punchid = (Long) iter.next();
                objectMessage.setLongProperty("punchID", punchid.longValue());
                objectMessage.setObject(analysisparameter);

                sender.send(objectMessage);
            }

            // Resources are closed only after every message has been sent.
            sender.close();
            session.close();
            con.close();
        }
        catch (NamingException namingExc)
        {
            super.log.error(new StringBuffer().append("Cannont find AlgorithmQueue: ").append(namingExc).toString());
            throw new TmaGlobalException(namingExc.getMessage());
        }
        catch (JMSException jmsExc)
        {
            super.log.error("JMSException thrown");
            throw new TmaGlobalException(jmsExc.getMessage());
        }
    }

    /**
     * Start the execution of an algorithm on a whole section.
     * The job is enqueued in the JMS queue.
     * If the algorithm which has to be executed is not deployed,
     * the method throws an exception.
     *
     * @param sectionId
     * @param algorithmname
     * @param analysisparameter
     * @throws TmaGlobalException
     */
    public void startAnalysisOnSection(
        Long sectionId,
        String algorithmname,
        Hashtable analysisparameter)
        throws TmaGlobalException
    {
        super.log.debug("startAnalysisOnSection(java.lang.Long sectionId, java.lang.String algorithmname, java.util.Hashtable analysisparameter): begin");

        if (!existJNDI(algorithmname))
        {
            throw new TmaGlobalException("Algorithm not deployed");
        }

        try
        {
            Context ctx = new InitialContext();

            QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("java:/JmsXA");
            Queue executeAlgorithmQueue = (Queue) ctx.lookup("queue/AlgorithmQueue");

            QueueConnection con = factory.createQueueConnection();
            QueueSession session = con.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
            QueueSender sender = session.createSender(executeAlgorithmQueue);

            ObjectMessage objectMessage = session.createObjectMessage();
            objectMessage.setStringProperty("Algorithm", algorithmname);
            // A section job carries a "sectionID" property in place of "punchID", which is how its
            // message differs from a punch job's.
            objectMessage.setLongProperty("sectionID", sectionId.longValue());
            objectMessage.setObject(analysisparameter);

            sender.send(objectMessage);
            sender.close();
            session.close();
            con.close();
        }
        catch (NamingException namingExc)
        {
            super.log.error(new StringBuffer().append("Cannot find AlgorithmQueue: ").append(namingExc).toString());
            throw new TmaGlobalException(namingExc.getMessage());
        }
        catch (JMSException jmsExc)
        {
            super.log.error(jmsExc);
            throw new TmaGlobalException(jmsExc.getMessage());
        }
        catch (Exception ex)
        {
            // Unlike the punch variants, any other exception, such as a NullPointerException from
            // a null sectionId, is also wrapped as TmaGlobalException.
            throw new TmaGlobalException(ex.getMessage());
        }
    }
}
