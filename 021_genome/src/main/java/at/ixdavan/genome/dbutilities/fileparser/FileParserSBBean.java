/*
 * Stores and reads file formats as a tree of container-managed entities. `ejbCreate` must run
 * first, because it resolves the five local homes through JNDI that both business methods use.
 * `getAllFileParserInfos` finds the formats of a group type and wraps each one in a value object.
 * `setFileParserInfo` creates a `Fileparser` entity and then its header fields, data classes, data
 * fields and allowed values, each linked to its parent and each keyed by `newKey`. Finder and
 * create failures leave as `EJBException`s.
 */
package at.ixdavan.genome.dbutilities.fileparser;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.fileparser.ejb.Fileparser;
import at.ixdavan.genome.dbutilities.fileparser.ejb.FileparserHome;
import at.ixdavan.genome.dbutilities.fileparser.ejb.Fileparserdataclass;
import at.ixdavan.genome.dbutilities.fileparser.ejb.FileparserdataclassHome;
import at.ixdavan.genome.dbutilities.fileparser.ejb.Fileparserdatafields;
import at.ixdavan.genome.dbutilities.fileparser.ejb.FileparserdatafieldsHome;
import at.ixdavan.genome.dbutilities.fileparser.ejb.FileparserdfallowedvalueHome;
import at.ixdavan.genome.dbutilities.fileparser.ejb.FileparserheaderfieldsHome;
import at.ixdavan.genome.dbutilities.fileparser.vo.ParsingFileTypeInformationVO;
import at.ixdavan.genome.genericfileparser.vo.DataFieldVO;
import at.ixdavan.genome.genericfileparser.vo.HeaderFieldVO;
import at.ixdavan.genome.genericfileparser.vo.ParsableParserVO;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * This class implements the SessionBean FileParserSB: the stored file formats (parser templates)
 * of a file type, read as ParsingFileTypeInformationVOs, and new formats the MARS web application
 * made from a template file.
 */
public class FileParserSBBean
    implements SessionBean
{
    SessionContext sessionContext;

    /**
     * Set in `ejbCreate`; it stays null until then.
     */
    Logger log = null;

    /**
     * All five homes are null until `ejbCreate` has looked them up, and the business methods use
     * them without a check.
     */
    FileparserHome fileparserHome = null;
    FileparserheaderfieldsHome headerfieldsHome = null;
    FileparserdataclassHome dataclassHome = null;
    FileparserdatafieldsHome datafieldsHome = null;
    FileparserdfallowedvalueHome allowedvalueHome = null;

    public void ejbCreate()
        throws CreateException, EJBServerException
    {
        log = Logger.getLogger("FileParserSB");
        try
        {
            // The names are resolved in the component's `java:comp/env` namespace, so they depend
            // on the bean's deployment references.
            Context ctx = new InitialContext();
            fileparserHome = (FileparserHome)ctx.lookup("java:comp/env/ejb/Fileparser");
            headerfieldsHome = (FileparserheaderfieldsHome)ctx.lookup("java:comp/env/ejb/Fileparserheaderfields");
            dataclassHome = (FileparserdataclassHome)ctx.lookup("java:comp/env/ejb/Fileparserdataclass");
            datafieldsHome = (FileparserdatafieldsHome)ctx.lookup("java:comp/env/ejb/Fileparserdatafields");
            allowedvalueHome = (FileparserdfallowedvalueHome)ctx.lookup("java:comp/env/ejb/Fileparserdfallowedvalue");
        }
        catch (NamingException ne)
        {
            log.error("Naming Exception");
            // On a lookup failure the homes stay null; the `NamingException` goes to
            // `EJBExceptionFactory` together with the configured database.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
        }
    }

    public FileParserSBBean() {}

    public void ejbRemove() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * @param type the file type (group type of the formats)
     * @return a ParsingFileTypeInformationVO (with header and data fields) for each format
     */
    public Collection getAllFileParserInfos(String type)
    {
        log.info("getAllFileParserInfos " + type);
        try
        {
            // The order follows the finder's iteration; a type with no formats yields an empty
            // `Vector`, not null.
            Vector infos = new Vector();
            for (Iterator it = fileparserHome.findByGrouptype(type).iterator(); it.hasNext();)
                infos.add(new ParsingFileTypeInformationVO((Fileparser)it.next(), 1));
            return infos;
        }
        catch (FinderException fe)
        {
            log.error(fe);
            // The checked `FinderException` is wrapped in the unchecked `EJBException`, which
            // reaches the container as a system exception.
            throw new javax.ejb.EJBException(fe);
        }
    }

    /**
     * Stores the format as a new format of the type, under a new key: its name, format
     * identifier, data header and column count, the class of its header object with the header
     * fields (keyword, delimiter, regular expression as set), and each data class (by hash key)
     * with its data fields (file column as set) and their allowed values.
     */
    public void setFileParserInfo(ParsingFileTypeInformationVO info, String type)
    {
        log.info("setFileParserInfo " + info.getName() + " " + type);
        try
        {
            // The type becomes the group type, so a later `findByGrouptype(type)` returns this
            // format.
            Fileparser parser = fileparserHome.create(newKey("FILEPARSER"), type);
            parser.setName(info.getName());
            parser.setFileformatidentifier(info.getFileFormatIdentifier());
            parser.setDataheader(info.getDataHeader());
            parser.setDataheadercolumns(new Long(info.getDataHeaderColumns()));
            // Without a header object, the literal text "null" is stored rather than a database
            // null.
            parser.setHeadervoclassname(info.getHeaderObject() == null ? "null" : info.getHeaderObject().getClass().getName());

            // Each `HeaderFieldVO` becomes its own entity and is linked by adding it to the
            // parser's relationship collection. `getHeaderFields` is not checked for null here.
            for (Iterator it = info.getHeaderFields().iterator(); it.hasNext();)
                parser.getFileparserheaderfields().add(headerfieldsHome.create(newKey("FILEPARSERHEADERFIELDS"), (HeaderFieldVO)it.next()));

            // Data classes are optional, but the header fields above are not.
            if (info.getDataFieldObjects() != null)
            {
                // Copying into a `TreeMap` visits the classes in sorted key order, so they are
                // created and given keys in that order; the keys must be mutually comparable
                // `String`s (see the cast below).
                for (Iterator classes = new TreeMap(info.getDataFieldObjects()).entrySet().iterator(); classes.hasNext();)
                {
                    Map.Entry entry = (Map.Entry)classes.next();
                    // The stored class name is the runtime class of the value object, not the
                    // declared type.
                    Fileparserdataclass dataclass = dataclassHome.create(newKey("FILEPARSERDATACLASS"), (String)entry.getKey(),
                        entry.getValue().getClass().getName());
                    parser.getFileparserdataclass().add(dataclass);
                    // The fields are the `DataFieldVO`s that `ParsableParserVO.fieldsOf` returns
                    // for this data object.
                    Vector fields = ParsableParserVO.fieldsOf(entry.getValue(), DataFieldVO.class);
                    for (int i = 0; i < fields.size(); i++)
                    {
                        DataFieldVO field = (DataFieldVO)fields.get(i);
                        // The field's position in that vector is stored, so the third field gets
                        // 2.
                        Fileparserdatafields stored = datafieldsHome.create(newKey("FILEPARSERDATAFIELDS"), field, new Long(i));
                        dataclass.getFileparserdatafields().add(stored);
                        for (Iterator values = field.getAllowedValuesMap().entrySet().iterator(); values.hasNext();)
                        {
                            Map.Entry value = (Map.Entry)values.next();
                            // The data field's id is passed to the allowed value explicitly, and
                            // the value is also added to the field's relationship collection. Map
                            // keys and values must be `String`s.
                            stored.getFileparserdfallowedvalue().add(allowedvalueHome.create(newKey("FILEPARSERDFALLOWEDVALUE"),
                                stored.getId(), (String)value.getKey(), (String)value.getValue()));
                        }
                    }
                }
            }
        }
        catch (CreateException ce)
        {
            log.error(ce);
            // A failed create stops the remaining creates; the `CreateException` leaves wrapped in
            // an `EJBException`.
            throw new javax.ejb.EJBException(ce);
        }
    }

    /*****************private methods**********************************/

    private Long newKey(String table)
    {
        // Fetches one new key per call from the database's primary key generator for the named
        // table.
        return PKGeneratorFactory.getPKGenerator(GlobalConstants.getDatabase()).getPrimaryKey(table);
    }
}
