/*
 * Stateless-style session service over the hardware, software, image acquisition, image, raw
 * bioassay, spot and measurement entities, using local homes looked up once in ejbCreate and
 * shared by all methods. Creates write a new key from newKey into the caller's VO
 * (addImageacquisition may be handed one), resolve referenced parents by id, and return a VO built
 * from the created entity; container exceptions are turned into the project's EJB exceptions
 * through EJBExceptionFactory, while finder misses in the ByID getters yield null and most
 * collection getters return null instead of an empty collection. Queries the entities do not cover
 * run as plain JDBC through query and getConnection on the DefaultDS data source.
 * uploadRawbioassaydata reads a tab separated spot file into a raw bioassay with its spots and
 * per-channel measurements, and getSpotRawdata reads them back into a temporary tab separated
 * file.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBRemoveException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.dbutilities.fileparser.ejb.FileparserHome;
import at.ixdavan.genome.dbutilities.fileparser.vo.ParsingFileTypeInformationVO;
import at.ixdavan.genome.genericfileparser.vo.DataFieldVO;
import at.ixdavan.genome.genericfileparser.vo.ParsableParserVO;
import at.ixdavan.genome.genericfileparser.vo.ParserVO;
import at.ixdavan.genome.marsejb.arrayplate.vo.SinglearrayVO;
import at.ixdavan.genome.marsejb.clientconnector.dbaccess.DatabaseField;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Commonrawbioassaydata;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.CommonrawbioassaydataHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Hardware;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.HardwareHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Image;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.ImageHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisition;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.ImageacquisitionHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisitiondetails;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.ImageacquisitiondetailsHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Rawbioassay;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.RawbioassayHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Rawbioassaydata;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.RawbioassaydataHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Software;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.SoftwareHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.CommonrawbioassaydataVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.HardwareVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitionVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitiondetailsVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassaydataVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.SoftwareVO;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.sql.InsertShared;
import at.ixdavan.genome.marsejb.utils.sql.SelectShared;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * This class implements the SessionBean ImageAcquisitionSB: hardware and software, image
 * acquisitions with their details and images, raw bioassays (shared with other users through
 * sharedRawbioassay), their spots (commonrawbioassaydata) and the per-channel measurements of each
 * spot (rawbioassaydata), and the spot raw data export the MARS client connector hands to the
 * Explorer.
 */
public class ImageAcquisitionSBBean
    implements SessionBean
{
    /**
     * The measurement columns of rawbioassaydata (the fields of the Rawbioassaydata entity).
     */
    static final List SPOT_RAWDATA_FIELDS = Arrays.asList(new String[] {"fmedian", "fmean", "fstd", "bmedian", "bmean",
        "bstd", "percpixelstd1", "percpixelstd2", "percpixelsaturated", "numberpixelsaturated", "issaturated",
        "pvalfeateqbg", "numpixolhi", "numpixollo", "snr", "fpixel", "bpixel", "flag"});

    /**
     * Set by the container through setSessionContext.
     */
    SessionContext sessionContext;

    /**
     * Both stay null until ejbCreate; getConnection looks the data source up through ctx, so every
     * JDBC method depends on ejbCreate having run.
     */
    Logger log = null;
    Context ctx = null;

    /**
     * Entity homes filled in ejbCreate and used by all business methods; a failing lookup stops
     * the remaining ones, leaving them null.
     */
    HardwareHome hardwareHome = null;
    SoftwareHome softwareHome = null;
    ImageacquisitionHome imageacquisitionHome = null;
    ImageacquisitiondetailsHome imageacquisitiondetailsHome = null;
    ImageHome imageHome = null;
    RawbioassayHome rawbioassayHome = null;
    RawbioassaydataHome rawbioassaydataHome = null;
    CommonrawbioassaydataHome commonrawbioassaydataHome = null;
    FileparserHome fileparserHome = null;

    public void ejbCreate()
        throws CreateException, EJBServerException
    {
        // The logger is created before the lookups so that a naming failure can be logged.
        log = Logger.getLogger("ImageAcquisitionSB");
        try
        {
            // One InitialContext is kept in ctx and reused later by getConnection.
            ctx = new InitialContext();
            hardwareHome = (HardwareHome)ctx.lookup("java:comp/env/ejb/Hardware");
            softwareHome = (SoftwareHome)ctx.lookup("java:comp/env/ejb/Software");
            imageacquisitionHome = (ImageacquisitionHome)ctx.lookup("java:comp/env/ejb/Imageacquisition");
            imageacquisitiondetailsHome = (ImageacquisitiondetailsHome)ctx.lookup("java:comp/env/ejb/Imageacquisitiondetails");
            imageHome = (ImageHome)ctx.lookup("java:comp/env/ejb/Image");
            rawbioassayHome = (RawbioassayHome)ctx.lookup("java:comp/env/ejb/Rawbioassay");
            rawbioassaydataHome = (RawbioassaydataHome)ctx.lookup("java:comp/env/ejb/Rawbioassaydata");
            commonrawbioassaydataHome = (CommonrawbioassaydataHome)ctx.lookup("java:comp/env/ejb/Commonrawbioassaydata");
            fileparserHome = (FileparserHome)ctx.lookup("java:comp/env/ejb/Fileparser");
        }
        catch (NamingException ne)
        {
            log.error("Naming Exception");
            // Any failed lookup is turned into an EJBServerException, so the bean is not created
            // with missing homes.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
        }
    }

    public ImageAcquisitionSBBean() {}

    public void ejbRemove() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /* ---------------- hardware ---------------- */

    public HardwareVO addHardware(HardwareVO hardware)
        throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
    {
        log.info("addHardware");
        try
        {
            // The new key is written into the caller's VO, so the passed object carries the id
            // after the call as well.
            hardware.setId(newKey("HARDWARE"));
            // The returned VO is built from the created entity, so it shows what was stored.
            return new HardwareVO(hardwareHome.create(hardware));
        }
        catch (CreateException ce)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            // Validation failures from the entity become create exceptions carrying only the
            // message.
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        // Reached only if the factory call returns instead of throwing.
        return null;
    }

    public void deleteHardware(Long hardwareId)
        throws EJBServerException, EJBRemoveException
    {
        log.info("deleteHardware " + hardwareId);
        try
        {
            // A missing id surfaces as EJBRemoveException, the same exception type as a failing
            // remove.
            remove(hardwareHome.findByPrimaryKey(hardwareId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), fe.getMessage());
        }
    }

    public HardwareVO editHardware(HardwareVO hardware)
        throws EJBServerException, EJBFinderException
    {
        log.info("editHardware " + hardware.getId());
        try
        {
            // Edit pattern used throughout: find by the VO's id, copy the VO into the entity with
            // update, return a fresh VO read back from the entity.
            Hardware eo = hardwareHome.findByPrimaryKey(hardware.getId());
            eo.update(hardware);
            return new HardwareVO(eo);
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    /**
     * @return the hardware, null if there is none with that id
     */
    public HardwareVO getHardwareByID(Long hardwareId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getHardwareByID " + hardwareId);
        try
        {
            return new HardwareVO(hardwareHome.findByPrimaryKey(hardwareId));
        }
        catch (FinderException fe)
        {
            // A missing hardware gives null rather than an exception; getHardware relies on this.
            return null;
        }
    }

    /**
     * @return a collection holding the hardware of that id, null if there is none
     */
    public Collection getHardware(Long hardwareId)
        throws EJBServerException, EJBFinderException
    {
        HardwareVO vo = getHardwareByID(hardwareId);
        // The single hit is wrapped in a one-element Vector; an unknown id gives null, not an
        // empty collection.
        return vo == null ? null : new Vector(Arrays.asList(new HardwareVO[] {vo}));
    }

    /* ---------------- image acquisitions ---------------- */

    /**
     * Stores the image acquisition (made with the hardware of its VO) under the given key (a new
     * one when null) and name (the VO's when null).
     */
    public ImageacquisitionVO addImageacquisition(Long primaryKey, String name, ImageacquisitionVO imageacquisition)
        throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
    {
        log.info("addImageacquisition " + primaryKey + " " + name);
        try
        {
            // A given key is used as is; null takes a new one from the IMAGEACQUISITION sequence.
            imageacquisition.setId(primaryKey != null ? primaryKey : newKey("IMAGEACQUISITION"));
            // A null name keeps the name already in the VO.
            if (name != null)
                imageacquisition.setName(name);
            // Hardware is optional; a VO naming a hardware id that does not exist raises
            // FinderException, reported below as a create failure.
            Hardware hardware = imageacquisition.getHardware() == null ? null
                : hardwareHome.findByPrimaryKey(imageacquisition.getHardware().getId());
            // Depth level 1 is passed to the returned VO here and in the other image acquisition
            // getters.
            return new ImageacquisitionVO(imageacquisitionHome.create(imageacquisition, hardware), 1);
        }
        catch (FinderException fe)
        {
            // Finder failures while resolving parents are reported as create exceptions with the
            // finder's message.
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), fe.getMessage());
        }
        catch (CreateException ce)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        return null;
    }

    public void deleteImageacquisition(Long imageacquisitionId)
        throws EJBServerException, EJBRemoveException
    {
        log.info("deleteImageacquisition " + imageacquisitionId);
        try
        {
            // An unknown id is reported as EJBRemoveException.
            remove(imageacquisitionHome.findByPrimaryKey(imageacquisitionId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), fe.getMessage());
        }
    }

    public ImageacquisitionVO editImageacquisition(ImageacquisitionVO imageacquisition)
        throws EJBServerException, EJBFinderException
    {
        log.info("editImageacquisition " + imageacquisition.getId());
        try
        {
            // Update copies the VO into the found entity; the result is read back at level 1.
            Imageacquisition eo = imageacquisitionHome.findByPrimaryKey(imageacquisition.getId());
            eo.update(imageacquisition);
            return new ImageacquisitionVO(eo, 1);
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public Collection getImageacquisitions()
        throws EJBServerException, EJBFinderException
    {
        log.info("getImageacquisitions");
        try
        {
            // imageacquisitionVOs returns null when findAll yields nothing.
            return imageacquisitionVOs(imageacquisitionHome.findAll());
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public Collection getImageacquisitionsByFK(Long hardwareId)
        throws EJBServerException, EJBFinderException
    {
        // Same result as getImageacquisitions(Long), under a second name.
        return getImageacquisitions(hardwareId);
    }

    public Collection getImageacquisitions(Long hardwareId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getImageacquisitions " + hardwareId);
        try
        {
            // Acquisitions made with that hardware; null when there are none.
            return imageacquisitionVOs(imageacquisitionHome.findByHardware(hardwareId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public ImageacquisitionVO getImageacquisitionByID(Long imageacquisitionId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getImageacquisitionByID " + imageacquisitionId);
        try
        {
            return new ImageacquisitionVO(imageacquisitionHome.findByPrimaryKey(imageacquisitionId), 1);
        }
        catch (FinderException fe)
        {
            // Unknown id gives null, not an exception.
            return null;
        }
    }

    /* ---------------- image acquisition details ---------------- */

    public ImageacquisitiondetailsVO addImageacquisitiondetails(ImageacquisitiondetailsVO imageacquisitiondetails)
        throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
    {
        log.info("addImageacquisitiondetails");
        try
        {
            // Takes a new IMAGEACQUISITIONDETAILS key into the caller's VO.
            imageacquisitiondetails.setId(newKey("IMAGEACQUISITIONDETAILS"));
            // The details must name an image acquisition: unlike addImage there is no null check,
            // so a VO without one fails with NullPointerException before create.
            Imageacquisition ia = imageacquisitionHome.findByPrimaryKey(imageacquisitiondetails.getImageacquisition().getId());
            return new ImageacquisitiondetailsVO(imageacquisitiondetailsHome.create(imageacquisitiondetails, ia));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), fe.getMessage());
        }
        catch (CreateException ce)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        return null;
    }

    public void deleteImageacquisitiondetails(Long imageacquisitiondetailsId)
        throws EJBServerException, EJBRemoveException
    {
        log.info("deleteImageacquisitiondetails " + imageacquisitiondetailsId);
        try
        {
            // Unknown id becomes EJBRemoveException.
            remove(imageacquisitiondetailsHome.findByPrimaryKey(imageacquisitiondetailsId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), fe.getMessage());
        }
    }

    public ImageacquisitiondetailsVO editImageacquisitiondetails(ImageacquisitiondetailsVO imageacquisitiondetails)
        throws EJBServerException, EJBFinderException
    {
        log.info("editImageacquisitiondetails " + imageacquisitiondetails.getId());
        try
        {
            // Standard edit: find, update from the VO, read back.
            Imageacquisitiondetails eo = imageacquisitiondetailsHome.findByPrimaryKey(imageacquisitiondetails.getId());
            eo.update(imageacquisitiondetails);
            return new ImageacquisitiondetailsVO(eo);
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public Collection getImageacquisitiondetails()
        throws EJBServerException, EJBFinderException
    {
        log.info("getImageacquisitiondetails");
        try
        {
            Vector vos = new Vector();
            // One VO per stored details row, across all image acquisitions.
            for (Iterator it = imageacquisitiondetailsHome.findAll().iterator(); it.hasNext();)
                vos.add(new ImageacquisitiondetailsVO((Imageacquisitiondetails)it.next()));
            // An empty result becomes null, as in the other collection getters.
            return vos.isEmpty() ? null : vos;
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    /* ---------------- images ---------------- */

    public ImageVO addImage(ImageVO image)
        throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
    {
        log.info("addImage");
        try
        {
            // New key from the IMAGE sequence, written into the caller's VO.
            image.setId(newKey("IMAGE"));
            // The image acquisition is optional; a given but unknown id raises FinderException,
            // reported as a create failure.
            Imageacquisition ia = image.getImageacquisition() == null ? null
                : imageacquisitionHome.findByPrimaryKey(image.getImageacquisition().getId());
            return new ImageVO(imageHome.create(image, ia));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), fe.getMessage());
        }
        catch (CreateException ce)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        return null;
    }

    public void deleteImage(Long imageId)
        throws EJBServerException, EJBRemoveException
    {
        log.info("deleteImage " + imageId);
        try
        {
            // Unknown id becomes EJBRemoveException.
            remove(imageHome.findByPrimaryKey(imageId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), fe.getMessage());
        }
    }

    public ImageVO editImage(ImageVO image)
        throws EJBServerException, EJBFinderException
    {
        log.info("editImage " + image.getId());
        try
        {
            // Standard edit: find, update from the VO, read back.
            Image eo = imageHome.findByPrimaryKey(image.getId());
            eo.update(image);
            return new ImageVO(eo);
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public Collection getImages()
        throws EJBServerException, EJBFinderException
    {
        log.info("getImages");
        try
        {
            // imageVOs turns an empty finder result into null.
            return imageVOs(imageHome.findAll());
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public Collection getImages(Long imageacquisitionId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getImages " + imageacquisitionId);
        try
        {
            // Images of one acquisition; null when it has none.
            return imageVOs(imageHome.findByImageacquisition(imageacquisitionId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public ImageVO getImageByID(Long imageId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getImageByID " + imageId);
        try
        {
            return new ImageVO(imageHome.findByPrimaryKey(imageId));
        }
        catch (FinderException fe)
        {
            // Unknown id gives null.
            return null;
        }
    }

    public ImageVO getImage(Long imageacquisitionId, String name)
        throws EJBServerException, EJBFinderException
    {
        log.info("getImage " + imageacquisitionId + " " + name);
        try
        {
            // Looks up by acquisition and name together; no match gives null at the catch below.
            return new ImageVO(imageHome.findByImageacquisitionAndName(imageacquisitionId, name));
        }
        catch (FinderException fe)
        {
            return null;
        }
    }

    /* ---------------- software ---------------- */

    public SoftwareVO addSoftware(SoftwareVO software)
        throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
    {
        log.info("addSoftware " + software.getName() + " " + software.getVersion());
        try
        {
            // New SOFTWARE key into the caller's VO before create.
            software.setId(newKey("SOFTWARE"));
            return new SoftwareVO(softwareHome.create(software));
        }
        catch (CreateException ce)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        return null;
    }

    public void deleteSoftware(Long softwareId)
        throws EJBServerException, EJBRemoveException
    {
        log.info("deleteSoftware " + softwareId);
        try
        {
            // Unknown id becomes EJBRemoveException.
            remove(softwareHome.findByPrimaryKey(softwareId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), fe.getMessage());
        }
    }

    public SoftwareVO editSoftware(SoftwareVO software)
        throws EJBServerException, EJBFinderException
    {
        log.info("editSoftware " + software.getId());
        try
        {
            // Standard edit: find, update from the VO, read back.
            Software eo = softwareHome.findByPrimaryKey(software.getId());
            eo.update(software);
            return new SoftwareVO(eo);
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public SoftwareVO getSoftwareByID(Long softwareId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getSoftwareByID " + softwareId);
        try
        {
            return new SoftwareVO(softwareHome.findByPrimaryKey(softwareId));
        }
        catch (FinderException fe)
        {
            // Unknown id gives null, unlike getSoftware(name, version), which throws.
            return null;
        }
    }

    /**
     * @return the software used for the raw bioassays of the image acquisition, null if none
     */
    public Collection getSoftware(Long imageAcquisitionId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getSoftware " + imageAcquisitionId);
        try
        {
            Vector vos = new Vector();
            // Finder by image acquisition; each hit becomes a SoftwareVO.
            for (Iterator it = softwareHome.findByImageacquisition(imageAcquisitionId).iterator(); it.hasNext();)
                vos.add(new SoftwareVO((Software)it.next()));
            // Null when the acquisition has no software.
            return vos.isEmpty() ? null : vos;
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    /**
     * The software of that name and version; EJBFinderException when there is none (the client
     * connector then adds it).
     */
    public SoftwareVO getSoftware(String name, String version)
        throws EJBServerException, EJBFinderException
    {
        log.info("getSoftware " + name + " " + version);
        try
        {
            return new SoftwareVO(softwareHome.findByNameAndVersion(name, version));
        }
        catch (FinderException fe)
        {
            // A miss here is raised as EJBFinderException rather than returning null.
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    /* ---------------- raw bioassays ---------------- */

    public Collection getUsersForSharedRawbioassay(Long rawbioassayId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getUsersForSharedRawbioassay " + rawbioassayId);
        // The helper is bound to the Rawbioassay item type and holds its own connection.
        SelectShared shared = new SelectShared("Rawbioassay");
        try
        {
            return shared.getUsersByItemId(rawbioassayId);
        }
        finally
        {
            // Runs in finally, so the helper's connection is released even when the lookup throws.
            shared.closeConnection();
        }
    }

    public void shareRawbioassay(Long rawbioassayId, Collection userIds)
        throws EJBServerException
    {
        log.info("shareRawbioassay " + rawbioassayId);
        // One insert helper for all users; each element of userIds must be a Long or the cast
        // below fails.
        InsertShared sharedSQL = new InsertShared("Rawbioassay");
        try
        {
            // One share row per user id, inserted in the collection's iteration order.
            for (Iterator it = userIds.iterator(); it.hasNext();)
                sharedSQL.insert(rawbioassayId, (Long)it.next());
        }
        finally
        {
            // Closed in finally so a failing insert still releases the helper.
            sharedSQL.close();
        }
    }

    /**
     * Stores the raw bioassay, from the image acquisition and with the software of its VO.
     */
    public RawbioassayVO addRawbioassay(RawbioassayVO rawbioassay)
        throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
    {
        log.info("addRawbioassay");
        try
        {
            // New RAWBIOASSAY key into the caller's VO; createRawbioassay then resolves the
            // optional image acquisition and software.
            rawbioassay.setId(newKey("RAWBIOASSAY"));
            return new RawbioassayVO(createRawbioassay(rawbioassay), 1);
        }
        catch (FinderException fe)
        {
            // An image acquisition or software id that does not exist lands here and is reported
            // as a create failure.
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), fe.getMessage());
        }
        catch (CreateException ce)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        return null;
    }

    public void deleteRawbioassay(Long rawbioassayId)
        throws EJBServerException, EJBRemoveException
    {
        log.info("deleteRawbioassay " + rawbioassayId);
        try
        {
            // Unknown id becomes EJBRemoveException.
            remove(rawbioassayHome.findByPrimaryKey(rawbioassayId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), fe.getMessage());
        }
    }

    public RawbioassayVO editRawbioassay(RawbioassayVO rawbioassay)
        throws EJBServerException, EJBFinderException
    {
        log.info("editRawbioassay " + rawbioassay.getId());
        try
        {
            // Standard edit at depth level 1.
            Rawbioassay eo = rawbioassayHome.findByPrimaryKey(rawbioassay.getId());
            eo.update(rawbioassay);
            return new RawbioassayVO(eo, 1);
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public Collection getAllRawbioassays()
        throws EJBServerException, EJBFinderException
    {
        log.info("getAllRawbioassays");
        try
        {
            Vector vos = new Vector();
            // Every raw bioassay, each at depth level 1.
            for (Iterator it = rawbioassayHome.findAll().iterator(); it.hasNext();)
                vos.add(new RawbioassayVO((Rawbioassay)it.next(), 1));
            // Null rather than an empty Vector when there are none.
            return vos.isEmpty() ? null : vos;
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public RawbioassayVO getRawbioassayByID(Long rawbioassayId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getRawbioassayByID " + rawbioassayId);
        try
        {
            return new RawbioassayVO(rawbioassayHome.findByPrimaryKey(rawbioassayId), 1);
        }
        catch (FinderException fe)
        {
            // Unknown id gives null.
            return null;
        }
    }

    /**
     * The raw bioassay, if it holds data of the given channel (a channel number of its
     * rawbioassaydata); null otherwise.
     */
    public RawbioassayVO getRawbioassayByID(Long rawbioassayId, int channel)
        throws EJBServerException, EJBFinderException
    {
        log.info("getRawbioassayByID " + rawbioassayId + " channel " + channel);
        // COUNT(*) returns one row with one column, so query gives a one-element Vector; e.g.
        // channel 2 with 500 stored measurements yields [500].
        Vector hits = query("SELECT COUNT(*) FROM rawbioassaydata d, commonrawbioassaydata c"
            + " WHERE d.commonrawbioassaydataid = c.id AND c.rawbioassayid = ? AND d.usedchannel = ?",
            new Object[] {rawbioassayId, new Long(channel)});
        // Read through Number because the JDBC type returned for COUNT depends on the driver.
        if (((Number)hits.get(0)).longValue() == 0)
            return null;
        // Delegating keeps the null-on-missing behaviour of the one-argument form.
        return getRawbioassayByID(rawbioassayId);
    }

    /**
     * @return the channel keys of the raw bioassay's data, in order
     */
    public String[] getChannelKeys(Long rawbioassayId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getChannelKeys " + rawbioassayId);
        // DISTINCT with ORDER BY gives each key once, sorted; a raw bioassay without measurements
        // yields an empty array.
        Vector keys = query("SELECT DISTINCT d.channelkey FROM rawbioassaydata d, commonrawbioassaydata c"
            + " WHERE d.commonrawbioassaydataid = c.id AND c.rawbioassayid = ? ORDER BY d.channelkey",
            new Object[] {rawbioassayId});
        return (String[])keys.toArray(new String[keys.size()]);
    }

    /**
     * @return the labeled extracts of the raw bioassay by channel (their label)
     */
    public Hashtable getChannelLabeledExtracts(Long rawbioassayId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getChannelLabeledExtracts " + rawbioassayId);
        try
        {
            // The labeled extracts come straight from the entity; an unknown raw bioassay id is
            // reported as EJBFinderException.
            return rawbioassayHome.findByPrimaryKey(rawbioassayId).getLabeledExtracts();
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    /* ---------------- spots and their measurements ---------------- */

    public RawbioassaydataVO addRawbioassaydata(RawbioassaydataVO rawbioassayData)
        throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
    {
        log.info("addRawbioassaydata");
        try
        {
            // New RAWBIOASSAYDATA key into the caller's VO.
            rawbioassayData.setId(newKey("RAWBIOASSAYDATA"));
            // The measurement must name its spot; an unknown spot id raises FinderException,
            // reported as a create failure.
            Commonrawbioassaydata common = commonrawbioassaydataHome.findByPrimaryKey(rawbioassayData.getCommonrawbioassaydata().getId());
            return new RawbioassaydataVO(rawbioassaydataHome.create(rawbioassayData, common));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), fe.getMessage());
        }
        catch (CreateException ce)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        return null;
    }

    public void deleteRawbioassaydata(Long rawbioassayDataId)
        throws EJBServerException, EJBRemoveException
    {
        log.info("deleteRawbioassaydata " + rawbioassayDataId);
        try
        {
            remove(rawbioassaydataHome.findByPrimaryKey(rawbioassayDataId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), fe.getMessage());
        }
    }

    public RawbioassaydataVO editRawbioassaydata(RawbioassaydataVO rawbioassaydata)
        throws EJBServerException, EJBFinderException
    {
        log.info("editRawbioassaydata " + rawbioassaydata.getId());
        try
        {
            // Here the entity's update itself returns the VO that is handed back.
            return rawbioassaydataHome.findByPrimaryKey(rawbioassaydata.getId()).update(rawbioassaydata);
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public Collection getRawbioassaydata()
        throws EJBServerException, EJBFinderException
    {
        log.info("getRawbioassaydata");
        try
        {
            Vector vos = new Vector();
            // Every measurement of every raw bioassay, one VO each.
            for (Iterator it = rawbioassaydataHome.findAll().iterator(); it.hasNext();)
                vos.add(new RawbioassaydataVO((Rawbioassaydata)it.next()));
            // Empty result becomes null.
            return vos.isEmpty() ? null : vos;
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return null;
    }

    public RawbioassaydataVO getRawbioassaydataByID(Long rawbioassaydataId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getRawbioassaydataByID " + rawbioassaydataId);
        try
        {
            return new RawbioassaydataVO(rawbioassaydataHome.findByPrimaryKey(rawbioassaydataId));
        }
        catch (FinderException fe)
        {
            // Unknown id gives null.
            return null;
        }
    }

    public CommonrawbioassaydataVO addCommonrawbioassaydata(CommonrawbioassaydataVO commonRawbioassaydata)
        throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException
    {
        log.info("addCommonrawbioassaydata");
        try
        {
            // New COMMONRAWBIOASSAYDATA key into the caller's VO, which the upload relies on to
            // link measurements.
            commonRawbioassaydata.setId(newKey("COMMONRAWBIOASSAYDATA"));
            // The parent raw bioassay comes from the VO's plain id; an unknown id is reported as a
            // create failure.
            Rawbioassay raw = rawbioassayHome.findByPrimaryKey(commonRawbioassaydata.getRawbioassayid());
            return new CommonrawbioassaydataVO(commonrawbioassaydataHome.create(commonRawbioassaydata, raw));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), fe.getMessage());
        }
        catch (CreateException ce)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ce);
        }
        catch (ValidationException ve)
        {
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(), ve.getMessage());
        }
        return null;
    }

    public void deleteCommonrawbioassaydata(Long commonrawbioassaydataId)
        throws EJBServerException, EJBRemoveException
    {
        log.info("deleteCommonrawbioassaydata " + commonrawbioassaydataId);
        try
        {
            // Unknown id becomes EJBRemoveException.
            remove(commonrawbioassaydataHome.findByPrimaryKey(commonrawbioassaydataId));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), fe.getMessage());
        }
    }

    /* ---------------- raw bioassays by technology and hybridization, spot data by channel ---------------- */

    /**
     * The raw bioassays whose spots are measured in as many channels (distinct channel keys) as
     * the parameter says.
     */
    static final String RAWBIOASSAYS_BY_CHANNELS = "SELECT c.rawbioassayid FROM commonrawbioassaydata c, rawbioassaydata d"
        + " WHERE d.commonrawbioassaydataid = c.id GROUP BY c.rawbioassayid HAVING COUNT(DISTINCT d.channelkey) = ?";

    /**
     * @param technologyId the hybridization agent technology: the number of channels measured (1
     *        single colour, 2 dual colour)
     * @return the raw bioassays of that technology, null if there are none
     */
    public Collection getAllRawbioassays(Long technologyId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getAllRawbioassays technology " + technologyId);
        Vector vos = new Vector();
        try
        {
            // Each row is one raw bioassay id, converted through Number to Long; e.g. technologyId
            // 2 selects raw bioassays whose measurements have exactly two distinct channel keys.
            // Raw bioassays without any measurement never appear, because the statement joins the
            // measurement table.
            for (Iterator it = query(RAWBIOASSAYS_BY_CHANNELS, new Object[] {technologyId}).iterator(); it.hasNext();)
                vos.add(new RawbioassayVO(rawbioassayHome.findByPrimaryKey(new Long(((Number)it.next()).longValue())), 1));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        // Null when no raw bioassay matches.
        return vos.isEmpty() ? null : vos;
    }

    /**
     * @param hybridizationAgentTechnology the number of channels (1 single colour, 2 dual colour)
     * @return the channel keys the raw bioassays of that technology are measured in, in order
     */
    public String[] getChannelKeys(Integer hybridizationAgentTechnology)
    {
        log.info("getChannelKeys technology " + hybridizationAgentTechnology);
        try
        {
            // The channel-count statement is nested as a subquery; the single parameter fills its
            // HAVING placeholder.
            Vector keys = query("SELECT DISTINCT d.channelkey FROM rawbioassaydata d, commonrawbioassaydata c"
                + " WHERE d.commonrawbioassaydataid = c.id AND c.rawbioassayid IN (" + RAWBIOASSAYS_BY_CHANNELS + ")"
                + " ORDER BY d.channelkey", new Object[] {hybridizationAgentTechnology});
            return (String[])keys.toArray(new String[keys.size()]);
        }
        catch (EJBServerException ex)
        {
            // The method declares no checked exceptions, so the server exception is rethrown as an
            // unchecked EJBException.
            throw new javax.ejb.EJBException(ex.getMessage());
        }
    }

    /**
     * @param hybridizationId the hybridized array's scan: the image acquisition the raw bioassays
     *        were read from
     * @return the raw bioassays of that hybridization, null if there are none
     */
    public Collection getAllRawbioassaysByHybridizationId(Long hybridizationId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getAllRawbioassaysByHybridizationId " + hybridizationId);
        Vector vos = new Vector();
        try
        {
            // The hybridization id is used directly as the image acquisition id of the raw
            // bioassays.
            for (Iterator it = rawbioassayHome.findByImageacquisition(hybridizationId).iterator(); it.hasNext();)
                vos.add(new RawbioassayVO((Rawbioassay)it.next(), 1));
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return vos.isEmpty() ? null : vos;
    }

    /**
     * @return the measurement of the raw bioassay's first spot (lowest spot id) in that channel
     *         (used channel number), null if the raw bioassay holds no data of that channel
     */
    public RawbioassaydataVO getRawbioassaydataByID(Long rawbioassayId, int channelNo)
        throws EJBServerException, EJBFinderException
    {
        log.info("getRawbioassaydataByID " + rawbioassayId + " channel " + channelNo);
        // ORDER BY c.id puts the measurement of the lowest spot id first; query returns the ids of
        // all matching rows and only the first is used.
        Vector first = query("SELECT d.id FROM rawbioassaydata d, commonrawbioassaydata c WHERE d.commonrawbioassaydataid = c.id"
            + " AND c.rawbioassayid = ? AND d.usedchannel = ? ORDER BY c.id", new Object[] {rawbioassayId, new Long(channelNo)});
        // The id is converted through Number because the driver decides its JDBC type.
        return first.isEmpty() ? null : getRawbioassaydataByID(new Long(((Number)first.get(0)).longValue()));
    }

    public Hashtable getRawbioassayDataByID(Long rawbioassayId, int channelNo)
        throws EJBServerException, EJBFinderException
    {
        // Defaults to keying by spot id.
        return getRawbioassayDataByID(rawbioassayId, channelNo, false);
    }

    /**
     * @param forHybridizaitonFilter true: keyed by the spot's element (the printed element the
     *        hybridisation spot filter works with), false: keyed by the spot id
     * @return the measurements (RawbioassaydataVO) of the raw bioassay's spots in that channel
     *         (used channel number), null if there are none
     */
    public Hashtable getRawbioassayDataByID(Long rawbioassayId, int channelNumber, boolean forHybridizaitonFilter)
        throws EJBServerException, EJBFinderException
    {
        log.info("getRawbioassayDataByID " + rawbioassayId + " channel " + channelNumber + " " + forHybridizaitonFilter);
        // Builds the table of every channel and keeps only one; the lookup key must be a Long to
        // equal the stored used channel numbers.
        Hashtable data = (Hashtable)getRawbioassayDataByChannel(rawbioassayId, forHybridizaitonFilter).get(new Long(channelNumber));
        // Both a missing channel and an empty one give null.
        return data == null || data.isEmpty() ? null : data;
    }

    /**
     * @return per used channel number (Long) the measurements of the raw bioassay's spots by spot
     *         id, as getRawbioassayDataByID(id, channel); null if the raw bioassay holds no data
     */
    public Hashtable getRawbioassayDataByID(Long rawbioassayId)
        throws EJBServerException, EJBFinderException
    {
        log.info("getRawbioassayDataByID " + rawbioassayId);
        // Keyed by spot id; empty when the raw bioassay has no usable measurement.
        Hashtable channels = getRawbioassayDataByChannel(rawbioassayId, false);
        return channels.isEmpty() ? null : channels;
    }

    /**
     * Reads the spot file of a raw bioassay with a stored file format (as getRepeatableParserVO
     * builds it) and stores the raw bioassay with its spots and their measurements. The lines
     * after the format's data header line are the spots, tab separated. Each data object of the
     * format names, through its DataFieldVOs, the file column of each field (the field is set with
     * "set" + its method; values are first mapped through the field's allowed values): fields the
     * spot has (CommonrawbioassaydataVO: element, molecule, block, numcol, numrow, x, y, ...) go to
     * the spot, the other ones to the spot's measurement in the channel named by the data object's
     * hash key (RawbioassaydataVO, channels numbered in the order of their keys).
     *
     * @param rawbioassayVO the raw bioassay to add, with its image acquisition and software
     * @param filterForUpdateHybridisationPar not used: these tables hold no hybridisation spot ids
     * @param technologiesId not used, as filterForUpdateHybridisationPar
     * @return false: these tables hold no array blocks to re-create
     */
    public boolean uploadRawbioassaydata(ParsingFileTypeInformationVO parsingFileInformationVO, String fileName,
        RawbioassayVO rawbioassayVO, SinglearrayVO filterForUpdateHybridisationPar, Hashtable technologiesId)
        throws ValidationException, EJBServerException, EJBCreateException, EJBFinderException, ForeignKeyException, UniqueException
    {
        log.info("uploadRawbioassaydata " + fileName + " with " + parsingFileInformationVO.getName());
        List lines;
        try
        {
            // The whole file is read into memory, decoded as UTF-8; bytes that are not valid UTF-8
            // raise an IOException.
            lines = Files.readAllLines(new File(fileName).toPath());
        }
        catch (IOException ex)
        {
            // Read failures become EJBServerException before anything is stored.
            throw new EJBServerException(ex.getMessage());
        }
        // A null header is treated as the empty string.
        String header = parsingFileInformationVO.getDataHeader() == null ? "" : parsingFileInformationVO.getDataHeader().trim();
        int first = 0;
        // Finds the first line whose trimmed text starts with the header; with an empty header the
        // first line already matches, so first stays 0.
        while (first < lines.size() && !((String)lines.get(first)).trim().startsWith(header))
            first++;
        // Header not found, or an empty file, stops the upload before the raw bioassay is stored.
        if (first == lines.size())
            throw new ValidationException("Data header \"" + header + "\" not found in " + fileName, getClass());
        // The header line itself is skipped only when a header was given; e.g. header at index 4
        // makes spots start at index 5.
        if (header.length() > 0)
            first++;

        // Without data field objects there are no channels, and each line becomes a spot carrying
        // only its raw bioassay id.
        Hashtable objects = parsingFileInformationVO.getDataFieldObjects() == null ? new Hashtable()
            : parsingFileInformationVO.getDataFieldObjects();
        // The TreeSet sorts the channel keys, which fixes the channel numbers; e.g. keys Cy5 and
        // Cy3 give Cy3 channel 1 and Cy5 channel 2.
        Vector channelKeys = new Vector(new java.util.TreeSet(objects.keySet()));
        // The raw bioassay is stored once, before any line, and its new id is given to every spot.
        RawbioassayVO raw = addRawbioassay(rawbioassayVO);
        for (int n = first; n < lines.size(); n++)
        {
            String line = (String)lines.get(n);
            // Blank lines are skipped and never become spots.
            if (line.trim().length() == 0)
                continue;
            // The -1 limit keeps trailing empty columns, so column indexes stay aligned with the
            // header; e.g. a line ending in two tabs keeps two empty columns.
            String[] columns = line.split("\t", -1);
            CommonrawbioassaydataVO spot = new CommonrawbioassaydataVO();
            spot.setRawbioassayid(raw.getId());
            Vector measurements = new Vector();
            // One candidate measurement per channel, numbered from 1 in key order.
            for (int k = 0; k < channelKeys.size(); k++)
            {
                RawbioassaydataVO measurement = new RawbioassaydataVO();
                measurement.setChannelKey((String)channelKeys.get(k));
                measurement.setUsedchannel(new Long(k + 1));
                boolean measured = false;
                // The data field descriptions of this channel's data object, each naming a file
                // column and a setter.
                for (Iterator it = ParsableParserVO.fieldsOf(objects.get(channelKeys.get(k)), DataFieldVO.class).iterator(); it.hasNext();)
                {
                    DataFieldVO field = (DataFieldVO)it.next();
                    // A column outside this line, e.g. column 7 on a five-column line, leaves that
                    // field unset.
                    if (field.getFileColumn() < 0 || field.getFileColumn() >= columns.length)
                        continue;
                    String value = columns[field.getFileColumn()].trim();
                    // File values listed in the allowed values map are replaced by their mapped
                    // value; others pass unchanged.
                    if (field.getAllowedValuesMap().containsKey(value))
                        value = (String)field.getAllowedValuesMap().get(value);
                    // The spot is tried first, so a field both VOs can take goes to the spot; a
                    // non-number for a numeric setter throws ValidationException and ends the
                    // upload at this line.
                    if (!setField(spot, field.getMethod(), value))
                        measured |= setField(measurement, field.getMethod(), value);
                }
                // A measurement is kept only if at least one field landed on it.
                if (measured)
                    measurements.add(measurement);
            }
            // The spot is stored before its measurements so they can refer to its new id; the
            // returned VO replaces the local one.
            spot = addCommonrawbioassaydata(spot);
            for (Iterator it = measurements.iterator(); it.hasNext();)
            {
                RawbioassaydataVO measurement = (RawbioassaydataVO)it.next();
                // Links each measurement to the stored spot before it is created.
                measurement.setCommonrawbioassaydataVO(spot);
                addRawbioassaydata(measurement);
            }
        }
        // Constant result; the upload's outcome is shown by exceptions, not by this value.
        return false;
    }

    /* ---------------- spot raw data export ---------------- */

    /**
     * @param rawbioassayId the raw bioassay (the client connector hands its id)
     * @return the measurement columns that hold values for the raw bioassay, as DatabaseFields
     */
    public Vector getAvailableSpotRawdataFields(Long rawbioassayId)
        throws EJBServerException
    {
        log.info("getAvailableSpotRawdataFields " + rawbioassayId);
        // One COUNT per known measurement column, in SPOT_RAWDATA_FIELDS order, e.g. SELECT
        // COUNT(d.fmedian), COUNT(d.fmean), and so on.
        StringBuffer sql = new StringBuffer("SELECT ");
        for (int i = 0; i < SPOT_RAWDATA_FIELDS.size(); i++)
            sql.append(i > 0 ? ", " : "").append("COUNT(d.").append(SPOT_RAWDATA_FIELDS.get(i)).append(")");
        sql.append(" FROM rawbioassaydata d, commonrawbioassaydata c WHERE d.commonrawbioassaydataid = c.id AND c.rawbioassayid = ?");
        // The statement yields one row of eighteen counts, which query flattens into a Vector
        // aligned index by index with SPOT_RAWDATA_FIELDS.
        Vector counts = query(sql.toString(), new Object[] {rawbioassayId});
        Vector fields = new Vector();
        // COUNT of a column counts non-null values, so a field is offered only if at least one
        // spot has a value for it.
        for (int i = 0; i < SPOT_RAWDATA_FIELDS.size(); i++)
            if (((Number)counts.get(i)).longValue() > 0)
                fields.add(new DatabaseField("rawbioassaydata", (String)SPOT_RAWDATA_FIELDS.get(i)));
        return fields;
    }

    /**
     * Writes the spot raw data of a raw bioassay to a tab separated file: one line per spot with
     * its id, block, column, row, x, y, gene (GenBank accession and name), then per channel the
     * foreground and background value (means or medians, by the calculation method, as the
     * client connector's getSpotRawdataDataHandler) and per channel each selected field.
     *
     * @param userId the user asking (the client connector hands it)
     * @param rawbioassayId the raw bioassay
     * @param selectedFields DatabaseFields of getAvailableSpotRawdataFields, may be null
     * @param searchCriteria not used (the Explorer hands an empty Vector)
     * @param rawDataCalculationMethod "Mean (FG) - Mean (BG)", else medians
     */
    public File getSpotRawdata(Long userId, Long rawbioassayId, Vector selectedFields, Vector searchCriteria,
        String rawDataCalculationMethod)
        throws EJBServerException
    {
        log.info("getSpotRawdata " + userId + " " + rawbioassayId + " " + rawDataCalculationMethod);
        // Only this exact text selects means; anything else, null included, selects medians.
        boolean mean = "Mean (FG) - Mean (BG)".equals(rawDataCalculationMethod);
        Vector columns = new Vector();
        // The first two columns are always foreground and background; the file header later names
        // them fdata and bdata.
        columns.add(mean ? "fmean" : "fmedian");
        columns.add(mean ? "bmean" : "bmedian");
        if (selectedFields != null)
        {
            // Duplicates are dropped, so selecting fmean in mean mode adds no second fmean column.
            for (Iterator it = selectedFields.iterator(); it.hasNext();)
            {
                String field = ((DatabaseField)it.next()).getFieldName();
                // only known columns go into the statement
                if (SPOT_RAWDATA_FIELDS.contains(field) && !columns.contains(field))
                    columns.add(field);
            }
        }
        String[] channels;
        try
        {
            // The sorted channel keys fix the channel order of the output columns.
            channels = getChannelKeys(rawbioassayId);
        }
        catch (EJBFinderException fe)
        {
            // Only EJBServerException is declared, so a finder failure is rethrown as that.
            throw new EJBServerException(fe.getMessage());
        }

        // Eight fixed spot columns come first; in the result set the selected measurement columns
        // therefore start at index 9.
        StringBuffer sql = new StringBuffer("SELECT c.id, c.block, c.numcol, c.numrow, c.x, c.y, m.genbankaccnumber, m.genename");
        for (int i = 0; i < columns.size(); i++)
            sql.append(", d.").append(columns.get(i));
        // The inner join keeps only spots measured in the bound channel; the left join keeps spots
        // without a molecule, leaving their gene columns null.
        sql.append(" FROM commonrawbioassaydata c JOIN rawbioassaydata d ON d.commonrawbioassaydataid = c.id")
            .append(" LEFT JOIN molecule m ON c.molecule = m.id")
            .append(" WHERE c.rawbioassayid = ? AND d.channelkey = ? ORDER BY c.block, c.numcol, c.numrow, c.id");

        // spot id -> {spot columns..., then the values of each channel}
        Map spots = new LinkedHashMap();
        Connection con = null;
        try
        {
            // The connection is released in the finally block below, also on failure.
            con = getConnection();
            // One prepared statement is reused for all channels, with both parameters bound anew
            // each time.
            PreparedStatement ps = con.prepareStatement(sql.toString());
            for (int ch = 0; ch < channels.length; ch++)
            {
                ps.setLong(1, rawbioassayId.longValue());
                ps.setString(2, channels[ch]);
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                {
                    Long spotId = new Long(rs.getLong(1));
                    // A spot first seen in any channel creates its row; the LinkedHashMap keeps
                    // first-seen order, which follows the block, column, row ordering.
                    Object[] row = (Object[])spots.get(spotId);
                    if (row == null)
                    {
                        // Row layout: eight spot values, then per selected column one slot per
                        // channel; e.g. two channels and three columns give 8 + 2 * 3 = 14 slots.
                        row = new Object[8 + channels.length * columns.size()];
                        for (int i = 0; i < 8; i++)
                            row[i] = rs.getObject(i + 1);
                        spots.put(spotId, row);
                    }
                    // Slot 8 + k * channels + ch; e.g. with two channels and columns fmean, bmean,
                    // snr, snr (k 2) of the second channel (ch 1) goes to slot 13 and is read from
                    // result column 11.
                    for (int k = 0; k < columns.size(); k++)
                        row[8 + k * channels.length + ch] = rs.getObject(9 + k);
                }
                rs.close();
            }
            ps.close();
        }
        catch (SQLException ex)
        {
            log.error(ex);
            // SQL failures are logged and rethrown as EJBServerException after the finally block
            // has closed the connection.
            throw new EJBServerException(ex.getMessage());
        }
        finally
        {
            close(con);
        }

        try
        {
            File file = File.createTempFile("rawdata", "tmp");
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            // These eight names label the eight spot values at the start of each row.
            out.write("#RawbioassaydataID\tBlock\tColumn\tRow\tX\tY\tGeneID\tGeneName");
            for (int k = 0; k < columns.size(); k++)
            {
                // Columns loop outside and channels inside, the same order as the slot formula, so
                // header and values line up, e.g. Cy3.fdata, Cy5.fdata, Cy3.bdata, Cy5.bdata.
                String name = k == 0 ? "fdata" : k == 1 ? "bdata" : (String)columns.get(k);
                for (int ch = 0; ch < channels.length; ch++)
                    out.write("\t" + channels[ch] + "." + name);
            }
            out.write("\n");
            for (Iterator it = spots.values().iterator(); it.hasNext();)
            {
                Object[] row = (Object[])it.next();
                // Empty slots, such as a spot not measured in one channel, are written as the text
                // null by string concatenation.
                for (int i = 0; i < row.length; i++)
                    out.write((i > 0 ? "\t" : "") + row[i]);
                out.write("\n");
            }
            out.close();
            // The temporary file is handed to the caller as is.
            return file;
        }
        catch (IOException ex)
        {
            log.error(ex);
            // Write failures are logged and rethrown as EJBServerException.
            throw new EJBServerException(ex.getMessage());
        }
    }

    /* ---------------- parser descriptions ---------------- */

    /**
     * The stored file format (parser template) of that id, with its header and data fields.
     */
    public ParserVO getUploadRawbioassaydataParserVO(Integer parsingTypeId)
    {
        // Same result as getRepeatableParserVO under a second name.
        return getRepeatableParserVO(parsingTypeId);
    }

    public ParserVO getRepeatableParserVO(Integer parser_ID)
    {
        log.info("getRepeatableParserVO " + parser_ID);
        try
        {
            // The Integer id is widened to the Long key; the format is read at depth level 1.
            return new ParsingFileTypeInformationVO(fileparserHome.findByPrimaryKey(new Long(parser_ID.longValue())), 1);
        }
        catch (FinderException fe)
        {
            log.error(fe);
            // An unknown format id becomes an unchecked EJBException, as the method declares no
            // checked exceptions.
            throw new javax.ejb.EJBException(fe);
        }
    }

    /*****************private methods**********************************/

    /**
     * @return per used channel number (Long) a Hashtable of the raw bioassay's measurements in
     *         that channel, keyed by spot id or (byElement) by the spot's element
     */
    private Hashtable getRawbioassayDataByChannel(Long rawbioassayId, boolean byElement)
        throws EJBServerException, EJBFinderException
    {
        // Result: used channel number to a table of key to measurement VO.
        Hashtable channels = new Hashtable();
        try
        {
            for (Iterator it = rawbioassaydataHome.findByRawbioassay(rawbioassayId).iterator(); it.hasNext();)
            {
                Rawbioassaydata measurement = (Rawbioassaydata)it.next();
                Commonrawbioassaydata spot = measurement.getCommonrawbioassaydata();
                // The key is the spot's element when byElement is set, else the spot's id.
                Object key = byElement ? spot.getElement() : spot.getId();
                // Hashtable rejects null keys and values, so measurements without a channel or key
                // are skipped.
                if (measurement.getUsedchannel() == null || key == null)
                    continue;
                Hashtable channel = (Hashtable)channels.get(measurement.getUsedchannel());
                // The inner table of a channel is created at its first measurement.
                if (channel == null)
                    channels.put(measurement.getUsedchannel(), channel = new Hashtable());
                // Spots sharing an element overwrite each other when keyed by element, the last
                // one iterated wins; each VO is built at level 0.
                channel.put(key, new RawbioassaydataVO(measurement, 0));
            }
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
        return channels;
    }

    /**
     * Sets a value read from a file through the VO's setter "set" + method, converted to the
     * setter's type (Long, Double or String; empty means null).
     *
     * @return false if the VO has no such setter
     */
    private static boolean setField(Object vo, String method, String value)
        throws ValidationException
    {
        // getMethods lists public methods, inherited ones included.
        Method[] methods = vo.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            // Names match ignoring case and must take one parameter; e.g. method numcol matches a
            // setNumcol or setNumCol.
            if (!methods[i].getName().equalsIgnoreCase("set" + method) || methods[i].getParameterTypes().length != 1)
                continue;
            Class type = methods[i].getParameterTypes()[0];
            try
            {
                // Empty text becomes null; Long and Double setters get parsed numbers, String
                // setters the text; any other parameter type yields null.
                Object converted = value.length() == 0 ? null : Long.class.equals(type) ? Long.valueOf(value)
                    : Double.class.equals(type) ? Double.valueOf(value) : String.class.equals(type) ? value : null;
                // A non-empty value the setter's type cannot take moves on to the next setter of
                // that name; if none fits, false is returned.
                if (converted == null && value.length() > 0)
                    continue;
                methods[i].invoke(vo, new Object[] {converted});
                return true;
            }
            catch (NumberFormatException ex)
            {
                // This catch must precede the general one, since Java rejects catching a subclass
                // after its superclass; e.g. 12a for a Long setter ends here.
                throw new ValidationException("\"" + value + "\" is no number (" + method + ")", vo.getClass());
            }
            catch (Exception ex)
            {
                // Other reflective failures, such as the setter itself throwing, become
                // ValidationException with their message.
                throw new ValidationException(ex.getMessage(), vo.getClass());
            }
        }
        // No setter of that name, or none whose type fits a non-empty value.
        return false;
    }

    private Long newKey(String table)
    {
        // Keys come from the generator of the configured database, per table name.
        return PKGeneratorFactory.getPKGenerator(GlobalConstants.getDatabase()).getPrimaryKey(table);
    }

    private void remove(EJBLocalObject eo)
        throws EJBRemoveException
    {
        try
        {
            eo.remove();
        }
        catch (RemoveException re)
        {
            // Remove failures are converted by the factory into EJBRemoveException.
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), re);
        }
    }

    private Rawbioassay createRawbioassay(RawbioassayVO vo)
        throws FinderException, CreateException
    {
        // Image acquisition and software are both optional; a given id that does not exist raises
        // FinderException to the caller.
        Imageacquisition ia = vo.getImageacquisition() == null ? null
            : imageacquisitionHome.findByPrimaryKey(vo.getImageacquisition().getId());
        Software sw = vo.getSoftware() == null ? null : softwareHome.findByPrimaryKey(vo.getSoftware().getId());
        return rawbioassayHome.create(vo, ia, sw);
    }

    private Collection imageacquisitionVOs(Collection eos)
    {
        Vector vos = new Vector();
        for (Iterator it = eos.iterator(); it.hasNext();)
            vos.add(new ImageacquisitionVO((Imageacquisition)it.next(), 1));
        // Null instead of an empty Vector, matching the other collection getters.
        return vos.isEmpty() ? null : vos;
    }

    private Collection imageVOs(Collection eos)
    {
        Vector vos = new Vector();
        for (Iterator it = eos.iterator(); it.hasNext();)
            vos.add(new ImageVO((Image)it.next()));
        // Null instead of an empty Vector.
        return vos.isEmpty() ? null : vos;
    }

    private Connection getConnection()
        throws EJBServerException
    {
        try
        {
            // The data source is looked up through ctx on each call, so ejbCreate must have run
            // first.
            return ((DataSource)ctx.lookup("java:comp/env/jdbc/DefaultDS")).getConnection();
        }
        catch (NamingException ne)
        {
            throw new EJBServerException(ne.getMessage());
        }
        catch (SQLException se)
        {
            // Lookup and connection failures both become EJBServerException with the cause's
            // message.
            throw new EJBServerException(se.getMessage());
        }
    }

    private static void close(Connection con)
    {
        try
        {
            // Null-safe, so callers may close a connection that was never opened.
            if (con != null)
                con.close();
        }
        catch (SQLException ex)
        {
            // A failing close is only printed, never rethrown.
            ex.printStackTrace();
        }
    }

    /**
     * @return the first column of every row of the statement, run with the given parameters
     *         (or, for a one-row statement, the columns of that row)
     */
    private Vector query(String sql, Object[] params)
        throws EJBServerException
    {
        Vector values = new Vector();
        // Connection failures propagate as EJBServerException before the try, so nothing needs
        // closing then.
        Connection con = getConnection();
        try
        {
            PreparedStatement ps = con.prepareStatement(sql);
            // Parameters bind by position from 1, in array order.
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            ResultSet rs = ps.executeQuery();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next())
            {
                // One column gives the first value of every row; several columns are flattened row
                // by row, e.g. two rows of two columns give [a1, b1, a2, b2].
                if (n == 1)
                    values.add(rs.getObject(1));
                else
                    for (int i = 1; i <= n; i++)
                        values.add(rs.getObject(i));
            }
            rs.close();
            ps.close();
        }
        catch (SQLException ex)
        {
            log.error(ex);
            throw new EJBServerException(ex.getMessage());
        }
        finally
        {
            // The connection is closed whether the statement succeeds or fails.
            close(con);
        }
        return values;
    }
}
