package at.ixdavan.genome.marsejb.transformation;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.fileparser.ejb.FileparserHome;
import at.ixdavan.genome.dbutilities.fileparser.vo.ParsingFileTypeInformationVO;
import at.ixdavan.genome.genericfileparser.vo.ParserVO;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.transformation.vo.TRawbioassayVO;
import at.ixdavan.genome.marsejb.utils.FilesSB;
import at.ixdavan.genome.marsejb.utils.FilesSBHome;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * This class implements the SessionBean TransformationSB: a transformed data set (for example
 * normalised in Genesis and sent back through the MARS client connector) is stored as a
 * transformed raw bioassay (table trawbioassay) with its file (an upload of the user, category
 * "transformation", through FilesSB), the experiment class it was computed for and the raw
 * bioassays it was computed from (table trawbioassayrawbioassay).
 */
public class TransformationSBBean
    implements SessionBean
{
    /** FilesSB category of the data set files. */
    static final String UPLOAD_CATEGORY = "transformation";

    /**
     * Set by the container through setSessionContext.
     */
    SessionContext sessionContext;

    Logger log = null;
    Context ctx = null;

    public void ejbCreate()
        throws CreateException, EJBServerException
    {
        log = Logger.getLogger("TransformationSB");
        try
        {
            // Made once per bean instance and reused for every lookup in the methods below.
            ctx = new InitialContext();
        }
        catch (NamingException ne)
        {
            log.error("Naming Exception");
            // Hands the naming failure to the exception factory; ctx is still null at this point.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
        }
    }

    public TransformationSBBean() {}

    public void ejbRemove() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * Stores a transformed raw bioassay whose data file is already an upload.
     *
     * @param rawbioassayVO name, description, date, software, method log and owner of the data set
     * @param rawbioassayIds the ids (Long) of the raw bioassays it was computed from
     * @param experimentClassId the experiment class it was computed for (the client connector
     *        hands the class id here)
     * @param docFileUploadVO the upload holding the data set
     * @return true when stored
     */
    public boolean uploadTransformedRawbioassay(TRawbioassayVO rawbioassayVO, Vector rawbioassayIds, Long experimentClassId,
        FileUploadVO docFileUploadVO)
        throws ValidationException, EJBServerException
    {
        log.info("uploadTransformedRawbioassay " + rawbioassayVO.getName() + " class " + experimentClassId);
        // An empty name is rejected like a null one; both checks run before a key is taken, so a
        // rejected call uses no id.
        if (rawbioassayVO.getName() == null || rawbioassayVO.getName().length() == 0)
            throw new ValidationException("Name is required", getClass());
        if (rawbioassayVO.getUserid() == null)
            throw new ValidationException("Userid null not allowed", getClass());
        // The new key is written into the caller's VO before the insert, so the VO carries it even
        // when the insert then fails.
        rawbioassayVO.setId(PKGeneratorFactory.getPKGenerator(GlobalConstants.getDatabase()).getPrimaryKey("TRAWBIOASSAY"));

        Connection con = null;
        try
        {
            // Each call takes its own connection from DefaultDS; the finally block closes it.
            con = ((DataSource)ctx.lookup("java:comp/env/jdbc/DefaultDS")).getConnection();
            PreparedStatement ps = con.prepareStatement("INSERT INTO trawbioassay (id, name, description, transformationdate,"
                + " transformationsoftware, methodlog, userid, submitterid, instituteid, upload, experimentclass)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // Parameter order follows the column list above: 11 columns, 11 placeholders.
            ps.setLong(1, rawbioassayVO.getId().longValue());
            ps.setString(2, rawbioassayVO.getName());
            ps.setString(3, rawbioassayVO.getDescription());
            ps.setDate(4, rawbioassayVO.getTransformationdate());
            // Optional Long columns go through setLong, so a null becomes SQL NULL instead of a
            // NullPointerException from longValue().
            setLong(ps, 5, rawbioassayVO.getTransformationsoftware());
            ps.setString(6, rawbioassayVO.getMethodlog());
            setLong(ps, 7, rawbioassayVO.getUserid());
            setLong(ps, 8, rawbioassayVO.getSubmitterid());
            setLong(ps, 9, rawbioassayVO.getInstituteid());
            // Without an upload the upload column is NULL.
            setLong(ps, 10, docFileUploadVO == null ? null : docFileUploadVO.getId());
            setLong(ps, 11, experimentClassId);
            ps.executeUpdate();
            ps.close();

            // A null list stores the data set with no source raw bioassays, just as an empty one
            // does.
            if (rawbioassayIds != null)
            {
                // One statement is reused for every link row; each row repeats the new data set's
                // id.
                ps = con.prepareStatement("INSERT INTO trawbioassayrawbioassay (trawbioassayid, rawbioassayid) VALUES (?, ?)");
                for (Iterator it = rawbioassayIds.iterator(); it.hasNext();)
                {
                    ps.setLong(1, rawbioassayVO.getId().longValue());
                    // Elements must be Numbers; any other type throws ClassCastException, which is
                    // not caught here.
                    ps.setLong(2, ((Number)it.next()).longValue());
                    ps.executeUpdate();
                }
                ps.close();
            }
            // True only after every insert ran; failures throw instead of returning false.
            return true;
        }
        catch (NamingException ne)
        {
            log.error(ne);
            // Only the message is passed on; the cause itself is kept only in the log.
            throw new EJBServerException(ne.getMessage());
        }
        catch (SQLException ex)
        {
            log.error(ex);
            throw new EJBServerException(ex.getMessage());
        }
        finally
        {
            try
            {
                // Runs on success and failure alike; a close error is only logged and does not
                // replace the result or the thrown exception.
                if (con != null)
                    con.close();
            }
            catch (SQLException ex)
            {
                log.error(ex);
            }
        }
    }

    /**
     * Stores the data set file (the path of the file the client connector received) as an upload
     * of the data set's owner, then the transformed raw bioassay with it.
     */
    public boolean uploadTransformedRawbioassay(TRawbioassayVO rawbioassayVO, Vector rawbioassayIds, Long experimentClassId,
        String fileName)
        throws ValidationException, EJBServerException
    {
        log.info("uploadTransformedRawbioassay " + fileName);
        // Only the name part of the path becomes the upload's file name; the whole file is read
        // into memory below.
        File file = new File(fileName);
        // The upload belongs to the data set's owner and carries the data set's description.
        FileUploadVO upload = new FileUploadVO(rawbioassayVO.getUserid(), file.getName(), rawbioassayVO.getDescription(),
            "text/plain", "FALSE", UPLOAD_CATEGORY);
        try
        {
            // Any failure here, including a missing or unreadable file, ends as EJBServerException
            // before any row is inserted.
            FilesSB filesSB = ((FilesSBHome)ctx.lookup("java:comp/env/FilesSB")).create();
            upload = filesSB.setFile(file.getName(), Files.readAllBytes(file.toPath()), upload);
        }
        catch (Exception ex)
        {
            log.error(ex);
            throw new EJBServerException(ex.getMessage());
        }
        // Continues with the upload that setFile returned, so its id fills the upload column.
        return uploadTransformedRawbioassay(rawbioassayVO, rawbioassayIds, experimentClassId, upload);
    }

    /**
     * The stored file format (parser template) of that id, with its header and data fields.
     */
    public ParserVO getUploadTransformedBioassaydataParserVO(Integer rawbioassayId)
    {
        // The given id is used as the Fileparser primary key.
        return getRepeatableParserVO(rawbioassayId);
    }

    public ParserVO getRepeatableParserVO(Integer parser_ID)
    {
        log.info("getRepeatableParserVO " + parser_ID);
        try
        {
            FileparserHome home = (FileparserHome)ctx.lookup("java:comp/env/ejb/Fileparser");
            // Level 1 is passed to the value object; a missing parser gives FinderException.
            return new ParsingFileTypeInformationVO(home.findByPrimaryKey(new Long(parser_ID.longValue())), 1);
        }
        catch (NamingException ne)
        {
            log.error(ne);
            // Rethrown as the unchecked EJBException, so neither method declares checked
            // exceptions.
            throw new javax.ejb.EJBException(ne);
        }
        catch (FinderException fe)
        {
            log.error(fe);
            throw new javax.ejb.EJBException(fe);
        }
    }

    /*****************private methods**********************************/

    private static void setLong(PreparedStatement ps, int index, Long value)
        throws SQLException
    {
        // BIGINT matches the type the non-null branch binds with setLong.
        if (value == null)
            ps.setNull(index, Types.BIGINT);
        else
            ps.setLong(index, value.longValue());
    }
}
