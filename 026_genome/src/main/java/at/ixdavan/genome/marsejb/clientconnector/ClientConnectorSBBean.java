/*
 * Serves remote clients as a session bean that checks each request against the user-management
 * server and then hands the work to other session beans or to the database. login authenticates a
 * user name and password and returns an authentication ID. Every business method except isAlive
 * first passes the user name and that ID to checkLogin for the mars application, and returns null
 * or false when the check fails. The listing methods walk experiment, subexperiment, experiment
 * class and raw bioassay through ExperimentSB and turn each value object into a DTO. The data
 * methods either write a tab-separated file themselves or wrap a file built elsewhere in a
 * DataHandler, or they store uploaded attachments. The ServerConnection is fetched once per bean
 * instance and cached for every later call.
 */
package at.ixdavan.genome.marsejb.clientconnector;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.FileUploadDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO;
import at.ixdavan.genome.marsejb.exception.FileUploadException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.experiment.ExperimentSB;
import at.ixdavan.genome.marsejb.experiment.ExperimentSBHome;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO;
import at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.ImageAcquisitionSB;
import at.ixdavan.genome.marsejb.rawbioassaydata.ImageAcquisitionSBHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.SoftwareVO;
import at.ixdavan.genome.marsejb.transformation.TransformationSB;
import at.ixdavan.genome.marsejb.transformation.TransformationSBHome;
import at.ixdavan.genome.marsejb.transformation.vo.TRawbioassayVO;
import at.ixdavan.genome.marsejb.utils.FilesSB;
import at.ixdavan.genome.marsejb.utils.FilesSBHome;
import at.ixdavan.genome.marsejb.utils.UserSB;
import at.ixdavan.genome.marsejb.utils.UserSBHome;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadTypeVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Bean implementation class for Enterprise Bean: ClientConnectorSB
 */
public class ClientConnectorSBBean
    implements SessionBean
{
   /**
    * Container-supplied context, stored by setSessionContext; nothing else in this class reads it.
    */
   SessionContext sessionContext;

    /**
     * Cached connection to the user-management server. getServerConnection fills it on the first
     * request and every later call on this bean instance reuses it. It stays null as long as
     * fetching it fails.
     */
    private ServerConnection serverConnection_ = null;
    private Logger log_ = Logger.getLogger(this.getClass());
    
    /**
     * The lifecycle callbacks only log, so creating, removing, activating or passivating the bean
     * acquires or releases nothing.
     */
    public void ejbCreate()
        throws javax.ejb.CreateException
    {
        log_.info("ejbCreate");
    }
    public void ejbRemove()
    {
        log_.info("ejbRemove");
    }
    public void ejbActivate()
    {
        log_.info("ejbActivate");
    }
    public void ejbPassivate()
    {
        log_.info("ejbPassivate");
    }
    public void setSessionContext(javax.ejb.SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }


    
    /**
     * After the login check, resolves the caller's user ID from the user name and asks
     * ExperimentSB for that user's experiments. Each ExperimentVO becomes an ExperimentDTO in
     * collection order. A failed login, or any failure while resolving the user ID, yields null.
     * Failures when reaching ExperimentSB go through EJBExceptionFactory instead.
     */
    public Vector getAllExperiments(String userName, String authenticationID)
              throws EJBServerException, EJBFinderException
    {
        ServerConnection serverConnection = getServerConnection();
          Long userID = null;
          try
          {
               if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
               {
                    return null;
               }
               try
               {
                          // Each call looks up and creates a fresh UserSB through JNDI under
                          // java:comp/env. No bean reference is kept between calls; only the
                          // server connection is cached.
                          Context ctx = new InitialContext();
                          UserSBHome userSBHome  = (UserSBHome)ctx.lookup("java:comp/env/UserSB");
                          UserSB userSB = userSBHome.create();

                          userID = userSB.getIdByUserName(userName);
                     
               }
               catch (RemoteException ex)
               {
                   log_.error(ex);
                   return null;
               }
               catch (EJBServerException ex)
               {
                   log_.error(ex);
                   return null;
               }
               catch (CreateException ex)
               {
                   log_.error(ex);
                   return null;
               }
               catch (NamingException ex)
               { 
                   log_.error(ex);
                   return null;
               }
            
          }
          catch (UserSecurityException ex)
          {
               // Security errors from checkLogin are printed and treated like a failed login, so
               // the caller gets null rather than an exception.
               ex.printStackTrace();
               return null;
          }
          
        log_.info("getAllExperiments(Long userID): " + userID);
        Vector experimentDTOs = new Vector();
        
        try
        {   
            Context ctx = new InitialContext();
            ExperimentSBHome experimentSBHome = (ExperimentSBHome)ctx.lookup("java:comp/env/ExperimentSB");
            ExperimentSB experimentSB = experimentSBHome.create();
           
        Collection returnCollection = experimentSB.getAllExperiments(userID, 1);
        
        int i=0;
        log_.info("creating DTO");
        for (Iterator it = returnCollection.iterator(); it.hasNext();)
        {
            ExperimentVO experimentVO = (ExperimentVO)it.next();
            ExperimentDTO experimentDTO = experimentVO.createExperimentDTO();
            experimentDTOs.add(experimentDTO);
        }
        log_.info("creating DTO ended");
        return experimentDTOs;


        }
        catch (RemoteException ex)
        {
            // RemoteException and CreateException pass only their message to the factory, while
            // NamingException is passed whole.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (CreateException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (NamingException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex);
        }

        // Reached only if EJBExceptionFactory returns normally from one of the catch blocks,
        // because the try block itself always returns.
        return null;
        
    }
    /**
     * Needs no login and calls no other bean, so a client can call it just to see that the service
     * answers.
     */
    public boolean isAlive()    
    {
        return true;
    }
    
    /**
     * Follows the same steps as getAllExperiments but resolves no user ID. Once the login check
     * passes, the subexperiments are selected by the parent experiment ID alone, and each
     * SubexperimentVO becomes a SubexperimentDTO.
     */
    public Vector getAllSubExperiments(String userName, String authenticationID, Long experimentID) throws EJBServerException, EJBFinderException
    {
        ServerConnection serverConnection = getServerConnection();
          try
          {
               if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
               {
                    return null;
               }
          }
          catch (UserSecurityException ex)
          {
               ex.printStackTrace();
               return null;
          }
          
        log_.info("getAllSubExperiments(Long experimentID): " + experimentID);
        Vector subExperimentDTOs = new Vector();
        
        try
        {   
            Context ctx = new InitialContext();
            ExperimentSBHome experimentSBHome = (ExperimentSBHome)ctx.lookup("java:comp/env/ExperimentSB");
            ExperimentSB experimentSB = experimentSBHome.create();
           
        Collection returnCollection = experimentSB.getAllSubExperiments(experimentID, 1);
        
        int i=0;
        log_.info("creating DTO");
        for (Iterator it = returnCollection.iterator(); it.hasNext();)
        {
            SubexperimentVO subExperimentVO = (SubexperimentVO)it.next();
            SubexperimentDTO subExperimentDTO = subExperimentVO.createSubExperimentDTO();
            subExperimentDTOs.add(subExperimentDTO);
        }
        log_.info("creating DTO ended");
        return subExperimentDTOs;


        }
        catch (RemoteException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (CreateException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (NamingException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex);
        }

        return null;
    }

    /**
     * Lists the experiment classes of one subexperiment. The login failure, conversion and error
     * handling match getAllSubExperiments.
     */
    public Vector getAllExperimentClasses(String userName, String authenticationID, Long subExperimentID) throws EJBServerException, EJBFinderException
    {
        ServerConnection serverConnection = getServerConnection();
          try
          {
               if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
               {
                    return null;
               }
          }
          catch (UserSecurityException ex)
          {
               ex.printStackTrace();
               return null;
          }
          
        log_.info("getAllExperimentClasses(Long subExperimentID): " + subExperimentID);
        Vector experimentClassesDTOs = new Vector();
        
        try
        {   
            Context ctx = new InitialContext();
            ExperimentSBHome experimentSBHome = (ExperimentSBHome)ctx.lookup("java:comp/env/ExperimentSB");
            ExperimentSB experimentSB = experimentSBHome.create();
           
        Collection returnCollection = experimentSB.getAllExpClasses(subExperimentID, 9);
        
        int i=0;
        log_.info("creating DTO");
        for (Iterator it = returnCollection.iterator(); it.hasNext();)
        {
            ExperimentClassVO experimentClassesVO = (ExperimentClassVO)it.next();
            ExperimentClassDTO experimentClassDTO = experimentClassesVO.createExperimentClassDTO();
            experimentClassesDTOs.add(experimentClassDTO);
        }
        log_.info("creating DTO ended");
        return experimentClassesDTOs;


        }
        catch (RemoteException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (CreateException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (NamingException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex);
        }

        return null;
    }

    /**
     * Lists the raw bioassays assigned to one experiment class as ExperimentClassRawbioassayDTOs,
     * in the order ExperimentSB returns them.
     */
    public Vector getAllExperimentClassRawbioassays(String userName, String authenticationID, Long experimentClassID) throws EJBServerException, EJBFinderException
    {
        ServerConnection serverConnection = getServerConnection();
          try
          {
               if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
               {
                    return null;
               }
          }
          catch (UserSecurityException ex)
          {
               ex.printStackTrace();
               return null;
          }
          
        log_.info("getAllExperimentClassRawbioassays(Long experimentClassID): " + experimentClassID);
        Vector experimentClassRawbioassayDTOs = new Vector();
        
        try
        {   
            Context ctx = new InitialContext();
            ExperimentSBHome experimentSBHome = (ExperimentSBHome)ctx.lookup("java:comp/env/ExperimentSB");
            ExperimentSB experimentSB = experimentSBHome.create();
           
        Collection returnCollection = experimentSB.getAllExperimentClassRawbioassays(experimentClassID);
        
        int i=0;
        log_.info("creating DTO");
        for (Iterator it = returnCollection.iterator(); it.hasNext();)
        {
            ExperimentClassRawbioassayVO experimentClassRawbioassayVO = (ExperimentClassRawbioassayVO)it.next();
            ExperimentClassRawbioassayDTO experimentClassRawbioassayDTO = experimentClassRawbioassayVO.createExperimentClassRawbioassayDTO();
            // The nested raw bioassay DTO is stamped with the experiment class ID the caller asked
            // for, so each returned entry carries that class ID.
            experimentClassRawbioassayDTO.getRawbioassayDTO().setExperimentClassId(experimentClassID);
            System.out.println("experimentClassRawbioassayDTO.getRawbioassayDTO().getExperimentClassId"+experimentClassRawbioassayDTO.getRawbioassayDTO().getExperimentClassId());
            experimentClassRawbioassayDTOs.add(experimentClassRawbioassayDTO);
        }
        log_.info("creating DTO ended");
        return experimentClassRawbioassayDTOs;


        }
        catch (RemoteException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (CreateException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (NamingException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex);
        }

        return null;
    }

    /**
     * Builds one SQL query per call that spreads the per-channel rows of rawbioassaydata into
     * columns and joins them to every element of the raw bioassay's array type. It writes the
     * result to a temporary file as tab-separated text and returns that file through a
     * DataHandler. channelKey gives the channels in output order; with n keys the query joins n
     * copies of rawbioassaydata, aliased Ch1 to Chn. Returns null when the login fails or the file
     * cannot be written.
     */
    public DataHandler getSpotRawdataDataHandler(String userName, String authenticationID, Long rawBioassayID, Long subExperimentClassID, String[] channelKey, String rawDataCalculationMethod) throws EJBServerException
    {
        ServerConnection serverConnection = getServerConnection();
        try
        {
           if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
           {
                return null;
           }
        }
        catch (UserSecurityException ex)
        {
           ex.printStackTrace();
           return null;
        }
        
        // numChannels sets the number of column groups, joins and placeholders below. For example,
        // keys {"A","B"} give n = 2 and aliases Ch1 for A and Ch2 for B.
        long rawbioassayid = rawBioassayID.longValue();
        int numChannels = channelKey.length;
        DataHandler fileDataHandler = null;

        StringBuffer subSelect = new StringBuffer();
        subSelect.append("(");
        subSelect.append("SELECT ");
        subSelect.append("commonrawbioassaydata.element, commonrawbioassaydata.x, commonrawbioassaydata.y, molecule.genbankaccnumber, molecule.genename, ");

        // Only this exact string selects the mean columns. Any other value, null included, falls
        // through to the median columns. Both accepted strings are the ones
        // getRawdataCalculationMethods returns.
        if ("Mean (FG) - Mean (BG)".equals(rawDataCalculationMethod))
        {
        // A comma follows every fdata column, the last one included, because the bdata columns
        // come next. With two channels this appends "Ch1.fmean as Ch1_fdata, Ch2.fmean as
        // Ch2_fdata, ".
        for (int i=1; i<=numChannels; i++)
        {
            subSelect.append("Ch" + i + "." + "fmean" + " as " + "Ch" + i + "_fdata");
            if (i<numChannels)
                subSelect.append(", ");
            else
                subSelect.append(", ");
        }
        // The last bdata column ends with a space instead of a comma, so FROM can follow directly.
        for (int i=1; i<=numChannels; i++)
        {
            subSelect.append("Ch" + i + "." + "bmean" + " as " + "Ch" + i + "_bdata");
            if (i<numChannels)
                subSelect.append(", ");
            else
                subSelect.append(" ");
        }
        }
        else
        {
          // Same layout as the mean branch, reading the fmedian and bmedian columns into the same
          // ChN_fdata and ChN_bdata aliases, so the outer query need not know which method was
          // chosen.
          for (int i=1; i<=numChannels; i++)
          {
              subSelect.append("Ch" + i + "." + "fmedian" + " as " + "Ch" + i + "_fdata");
              if (i<numChannels)
                  subSelect.append(", ");
            else
                subSelect.append(", ");
          }
          for (int i=1; i<=numChannels; i++)
          {
              subSelect.append("Ch" + i + "." + "bmedian" + " as " + "Ch" + i + "_bdata");
              if (i<numChannels)
                  subSelect.append(", ");
              else
                  subSelect.append(" ");
          }
        }

        subSelect.append("FROM ");
        subSelect.append("commonrawbioassaydata, molecule, ");
        // Adds one rawbioassaydata alias per channel, for example "rawbioassaydata Ch1,
        // rawbioassaydata Ch2" for two channels.
        for (int i=1; i<=numChannels; i++)
        {
            subSelect.append("rawbioassaydata " + "Ch" + i);
            if (i<numChannels)
                subSelect.append(", ");
            else
                subSelect.append(" ");
        }

        subSelect.append("WHERE ");
        // Ties each alias to the same commonrawbioassaydata row and limits it to one channel key
        // through a placeholder. One subselect row therefore holds all channels of one spot. These
        // n placeholders are the first n in the finished statement.
        for (int i=1; i<=numChannels; i++)
        {
            subSelect.append("(" + "Ch" + i + "." + "commonrawbioassaydataid" + " = " + "commonrawbioassaydata.id" + ")");
            subSelect.append(" AND ");
            subSelect.append("(" + "Ch" + i + "." + "channelkey" + " = ?)");
            if (i<numChannels)
                subSelect.append(" AND ");
            else
                subSelect.append(" ");
        }
        // The molecule join supplies the gene ID and gene name. The raw bioassay ID is written
        // into the text here as a quoted literal, so this part of the query has no placeholder.
        subSelect.append(" AND ");
        subSelect.append("(" + "commonrawbioassaydata.molecule" + " = " + "molecule.id" + ")");
        subSelect.append(" AND ");
        subSelect.append("(" + "commonrawbioassaydata.rawbioassayid" + " = '" + rawbioassayid + "')");
        subSelect.append(")");
        // The outer query reaches the spot coordinates, gene columns and channel aliases through
        // the alias RAWDATA.
        subSelect.append(" RAWDATA ");

        log_.info("subSelect: " + subSelect);
        StringBuffer sqlStatement = new StringBuffer();
        sqlStatement.append("SELECT ");
        // Result columns in order are: 1 block number, 2 and 3 element x and y, 4 and 5 raw data x
        // and y, 6 gene ID, 7 gene name, then n fdata and n bdata columns. For n = 2 the fdata
        // values are columns 8 and 9 and the bdata values 10 and 11, which is how the reading loop
        // indexes them.
        sqlStatement.append("arrayblock.blocknum, element.x, element.y, RAWDATA.x, RAWDATA.y, RAWDATA.genbankaccnumber, RAWDATA.genename, ");

        for (int i=1; i<=numChannels; i++)
        {
        sqlStatement.append("Ch" + i + "_fdata");
        if (i<numChannels)
            sqlStatement.append(", ");
        else
            sqlStatement.append(", ");
        }
        for (int i=1; i<=numChannels; i++)
        {
        sqlStatement.append("Ch" + i + "_bdata");
        if (i<numChannels)
            sqlStatement.append(", ");
        else
            sqlStatement.append(" ");
        }

        sqlStatement.append("FROM ");
        sqlStatement.append("element, arrayblock, ");
        sqlStatement.append(subSelect);
        sqlStatement.append("WHERE ");
        // the array type is that of the elements the raw bioassay's spots lie on
        sqlStatement.append("(" + "element.arraytype" + " IN (SELECT e.arraytype FROM element e, commonrawbioassaydata c"
            + " WHERE (c.element = e.id) AND (c.rawbioassayid = ?)))");
        sqlStatement.append(" AND ");
        sqlStatement.append("(" + "element.block" + " = " + "arrayblock.id" + ")");
        sqlStatement.append(" AND ");
        // The (+) is Oracle outer-join syntax. Every element of the array type appears even
        // without raw data, with all RAWDATA columns null.
        sqlStatement.append("(" + "element.id" + " = " + "RAWDATA.element (+)" + ") ");
        // Sorting by block, then x, then y gives one file row per element in layout order.
        sqlStatement.append(" ORDER BY arrayblock.blocknum, element.x, element.y");

        log_.info("sqlStatement: " + sqlStatement);

        try
        {
            //get a db connection               
            Context ctx = new InitialContext();
            DataSource ds = (DataSource)ctx.lookup("java:comp/env/jdbc/DefaultDS");
            Connection con = ds.getConnection();

            log_.info("prepareStatement");
            PreparedStatement pStmt = con.prepareStatement(sqlStatement.toString());
            // Placeholders are numbered in text order. The n channel keys inside the subselect
            // come first, then the raw bioassay ID in the IN clause. With two keys, positions 1
            // and 2 take the keys and position 3 takes the ID.
            for (int i=1; i<=numChannels; i++)
            {
                pStmt.setString(i, channelKey[i-1]);
            }
            pStmt.setLong(numChannels + 1, rawbioassayid);
            log_.info("+++executeQuery");
            ResultSet rs = pStmt.executeQuery();

            log_.info("---executeQuery");
            //write the data as tab separated text to a temporary file
            log_.info("+++ read out resultset");

            try
            {
                // The temporary file gets the prefix rawdata and the suffix tmp, and it reaches
                // the client through the DataHandler created below.
                File tmpFile = File.createTempFile("rawdata","tmp");
                log_.info(tmpFile.getPath());
                FileOutputStream out = new FileOutputStream(tmpFile);
                BufferedOutputStream outStream = new BufferedOutputStream(out);

                // The header labels columns 2 and 3 as Column and Row and names the channel
                // columns after the caller's keys. For keys A and B the header ends with "A.fdata
                // B.fdata A.bdata B.bdata" (tab-separated), followed by a newline.
                String header = "#Block\tColumn\tRow\tX\tY\tGeneID\tGeneName\t"; 
                for (int i=1; i<=numChannels; i++)
                {
                    header = header + channelKey[i-1] + ".fdata" + "\t";
                }
                for (int i=1; i<=numChannels; i++)
                {
                    if (i<numChannels)
                       header = header + channelKey[i-1] + ".bdata" + "\t";
                    else
                       header = header + channelKey[i-1] + ".bdata" + "\n";
                }
                outStream.write(header.getBytes());

                while (rs.next())
                {
                    // Both gene columns null marks an element for which the outer join found no
                    // raw data. Such a row keeps its block and position and writes the text null
                    // in each of the remaining 4 + 2n fields, because concatenating a null String
                    // yields "null".
                    if ((rs.getString(6) == null) && (rs.getString(7) == null)) //no data for this element
                    {
                        String toWrite = rs.getLong(1) + "\t" + rs.getLong(2) + "\t" + rs.getLong(3) + "\t" + (String)null + "\t" + (String)null + "\t" + (String)null + "\t" + (String)null + "\t";

                        for (int i=1; i<=numChannels; i++)
                        {
                            toWrite = toWrite + (String)null + "\t";
                        }

                        for (int i=1; i<=numChannels; i++)
                        {
                            if (i<numChannels)
                                toWrite = toWrite + (String)null + "\t";
                            else
                                toWrite = toWrite + (String)null + "\n";
                        }
                        outStream.write(toWrite.getBytes());

                    }
                    else
                    {
                        // Columns 4 and 5 and all channel values are read with getDouble, so a SQL
                        // null there is written as 0.0. A gene column that is null on its own is
                        // written as "null".
                        String toWrite = rs.getLong(1) + "\t" + rs.getLong(2) + "\t" + rs.getLong(3) + "\t" + rs.getDouble(4) + "\t" + rs.getDouble(5) + "\t" + rs.getString(6) + "\t" + rs.getString(7) + "\t";

                        for (int i=1; i<=numChannels; i++)
                        {
                            // For channel i the fdata value is at column 7 + i and the matching
                            // bdata value at 7 + n + i. With n = 2, channel 2 reads columns 9 and
                            // 11.
                            toWrite = toWrite + rs.getDouble(7 + i) + "\t";
                        }

                        for (int i=1; i<=numChannels; i++)
                        {
                            if (i<numChannels)
                                toWrite = toWrite + rs.getDouble(7 + numChannels + i) + "\t";
                            else
                                toWrite = toWrite + rs.getDouble(7 + numChannels + i) + "\n";
                        }
                        outStream.write(toWrite.getBytes());
                    }
                }
                //close streams

                outStream.close();
                out.close();
                // Only a fully written file is wrapped. If writing throws an IOException, the
                // handler stays null, the result set, statement and connection are still closed,
                // and null is returned.
                fileDataHandler = new DataHandler(new FileDataSource(tmpFile));

            }
            catch (IOException ex)
            {
                log_.error(ex);
            }

            log_.info("--- read out resultset");
            //close resultset, statement and con.
            rs.close();
            pStmt.close();
            con.close();
         }
        catch (SQLException ex)
           {
                log_.error(ex);
                // SQL and naming failures are logged and passed to EJBExceptionFactory. If the
                // factory returns, fileDataHandler is still null and that is what the method
                // returns.
                EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
           }
        catch (NamingException ex)
        {
             log_.error(ex);
             EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex);
             log_.error(ex);
        }

        return fileDataHandler;
    }

    /**
     * After the login check, returns the fixed pair of method names that getSpotRawdataDataHandler
     * distinguishes. The first selects the mean columns and any other value selects the median
     * columns.
     */
    public String[] getRawdataCalculationMethods(String userName, String authenticationID)
    {
        ServerConnection serverConnection = getServerConnection();

        try
        {
           if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
           {
                return null;
           }
        }
        catch (UserSecurityException ex)
        {
           ex.printStackTrace();
           return null;
        }

        return new String[]{"Mean (FG) - Mean (BG)", "Median (FG) - Median (BG)"};
    }

    /**
     * Stores a transformed data set. The steps are: check the login, load the caller's submitter
     * record, find or register the named software, then hand a TRawbioassayVO to TransformationSB.
     * Returns false when the login or the submitter lookup fails, and true once the upload call
     * returns.
     */
    public boolean addTransformedRawdataset(String userName, String authenticationID, DataHandler dataHandler, String applicationName, String applicationVersion, String methodLog, String description, Vector rawbioassayIDs, Long experimentClassID) throws EJBServerException
    {
        log_.info("addTransformedRawdataset");
        log_.info("dataHandler: " + dataHandler.getName());
        ServerConnection serverConnection = getServerConnection();
        SubmitterVO userVO = null;

        try 
        {
            // The submitter record is needed later for the software owner, the institute and the
            // submitter and user IDs, so any failure to load it ends the call with false.
            if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
            {
                return false;
            }
            try
            {
                Context ctx = new InitialContext();
                UserSBHome userSBHome  = (UserSBHome)ctx.lookup("java:comp/env/UserSB");
                UserSB userSB = userSBHome.create();
                Long userID = userSB.getIdByUserName(userName);

                userVO = userSB.getSubmitter(userID);
            }
            catch (RemoteException ex)
            {
                log_.error(ex);
                return false;
            }
            catch (EJBServerException ex)
            {
                log_.error(ex);
               return false;
            }
            catch (CreateException ex)
            {
                log_.error(ex);
               return false;
            }
            catch (NamingException ex)
            {
                log_.error(ex);
               return false;
            }
        }
        catch (UserSecurityException ex)
        {
             ex.printStackTrace();
             return false;
        }

        SoftwareVO softwareVO = null;
        // Name and version must each contain a non-space character after trimming. For example, "
        // " fails and " v1 " passes. Only the check trims, so the untrimmed values are used from
        // here on.
        if ((applicationName != null) && (applicationName.trim().length() >= 1) &&
            (applicationVersion != null) && (applicationVersion.trim().length() >= 1))
        {
            try
            {
                Context ctx = new InitialContext();
                ImageAcquisitionSBHome home = (ImageAcquisitionSBHome)ctx.lookup("java:comp/env/ImageAcquisitionSB");
                ImageAcquisitionSB sb = home.create();
                //check if the software already exists
                try
                {
                    // An EJBFinderException from this lookup leads to registering the software.
                    // The new record carries the submitter's ID and the current date, and the
                    // value addSoftware returns is used just as a found one would be.
                    softwareVO = sb.getSoftware(applicationName, applicationVersion);
                }
                catch (EJBFinderException ex)
                {
                    log_.info("Software not found .... will create Software");
                    softwareVO = sb.addSoftware(new SoftwareVO(applicationName, "", userVO.getID(), new Date(System.currentTimeMillis()), applicationVersion, new Boolean(true), new BigDecimal(0.0)));
                }
            }
            catch (RemoteException ex)
            {
                 log_.error(ex);
                 EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
            }
            catch (CreateException ex)
            {
               log_.error(ex);
               EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
            }
            catch (NamingException ex)
            { 
               log_.error(ex);
               EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
            }
            catch (EJBCreateException ejbCex)
            {
                // Creation, uniqueness, foreign-key and validation failures are logged and
                // rethrown as EJBServerException carrying only the original message.
                log_.error(ejbCex);
                throw new EJBServerException(ejbCex.getMessage());
            }
            catch (UniqueException uex)
            {
                log_.error(uex);
                throw new EJBServerException(uex.getMessage());
            }    
            catch (ForeignKeyException fex)
            {
                log_.error(fex);
                throw new EJBServerException(fex.getMessage());
            }    
            catch (ValidationException vex)
            {
                log_.error(vex);
                throw new EJBServerException(vex.getMessage());
            }        

            try
            {
                Context ctx = new InitialContext();
                DataSource ds = (DataSource)ctx.lookup("java:comp/env/jdbc/DefaultDS");
                TransformationSBHome sbHome = (TransformationSBHome)ctx.lookup("java:comp/env/TransformationSB");

                // The transformed raw bioassay is recorded with the submitter as both submitter
                // and user, with the submitter's institute and today's date, and with the software
                // resolved above. The data handler's name serves as its name and also as the file
                // name passed to TransformationSB.
                TRawbioassayVO tRawbioassayVO = new TRawbioassayVO();
                tRawbioassayVO.setDescription(description);
                tRawbioassayVO.setInstituteid(userVO.getInstitut().getId());
                tRawbioassayVO.setMethodlog(methodLog);
                tRawbioassayVO.setName(dataHandler.getName());
                tRawbioassayVO.setSubmitterid(userVO.getID());
                tRawbioassayVO.setUserid(userVO.getID());
                tRawbioassayVO.setTransformationdate(new Date(System.currentTimeMillis()));
                tRawbioassayVO.setTransformationsoftware(softwareVO.getId());

                TransformationSB sb = sbHome.create();

                // The raw bioassay ID vector and the experiment class ID are passed to
                // TransformationSB unchanged, together with the record.
                sb.uploadTransformedRawbioassay(tRawbioassayVO, rawbioassayIDs, experimentClassID, dataHandler.getName());

            }
            catch (ValidationException ex)
             {
                log_.error(ex);
                throw new EJBServerException(ex.getMessage());
             }
             catch (RemoteException ex)
             {
                log_.error(ex);
                EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
             }
             catch (CreateException ex)
             {
                log_.error(ex);
                EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
             }
             catch (NamingException ex)
             {
                log_.error(ex);
                EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
             }
             catch (IOException ex)
             {
                log_.error(ex);
                throw new EJBServerException(ex.getMessage());
             }
             catch (EJBServerException ex)
             {
                log_.error(ex);
                throw ex;
             }

            return true;
        }
        else
        {
           // Without a name and version nothing is stored. The final return false is reached only
           // if EJBExceptionFactory returns normally.
           EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), "Applicationname and version must be defined!");
        }
        
        return false;
    }

    /**
     * Every path returns null: a failed or erroring login check returns early, and after a
     * successful check no data is fetched.
     */
    public DataHandler getTransformedRawdataset(String userName, String authenticationID, Long experimentClassID)
    {
        ServerConnection serverConnection = getServerConnection();

        try
        {
            if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
            {
                return null;
            }
        }
        catch (UserSecurityException ex)
        {
            ex.printStackTrace();
            return null;
        }

        //not implemented, no data set is returned
        return null;

    }

    /**
     * Authenticates against the user-management server under this application's name and key and
     * returns the token's authentication ID, which the other methods then check. Returns null when
     * there is no connection, when the token reports an error, or when authentication throws.
     */
    public String login(String userName, String password, String clientIpAddress)
    {
        AuthenticationToken authToken = null;

        ServerConnection serverConnection = getServerConnection();
        // the Explorer sends user name and password only: the client's address is the SOAP caller's
        if (clientIpAddress == null && org.apache.axis.MessageContext.getCurrentContext() != null)
            clientIpAddress = (String)org.apache.axis.MessageContext.getCurrentContext().getProperty(org.apache.axis.Constants.MC_REMOTE_ADDR);

        // If no connection could be obtained, authToken stays null and the check below returns
        // null.
        if (serverConnection != null)
        {
            try 
            {
                authToken = serverConnection.authenticateUser(GlobalConstants.MYAPPLICATIONNAME, userName, password, GlobalConstants.MYAPPLICATIONKEY, clientIpAddress);
                if (authToken.isError())
                {
                    return null;
                }
            }
            catch (RemoteException ex)
            {
                // Remote and security errors are only printed. authToken then stays null, and the
                // check below turns that into a null result.
                ex.printStackTrace();
            }
            catch (UserSecurityException ex) 
            {
                ex.printStackTrace();
            } 
        }
      
        if (authToken == null)
        {
            return null;
        }
        return authToken.getAuthenticationID();
    }


    /**
     * Fetches lazily: the first call asks ServerConnectionManager for the mars connection and
     * caches it. Any exception is printed and null is returned. The next call tries again because
     * the field is still null.
     */
    private ServerConnection getServerConnection()
    {
        if (serverConnection_ == null)
        {
            try
            {
                serverConnection_ = ServerConnectionManager.getInstance().getConnection("mars");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return serverConnection_;
    }

    /**
     * Hands the request to ImageAcquisitionSB after the login check. A failed login gives null,
     * while any exception during the lookup or the call is printed and gives an empty Vector, so
     * the two outcomes can be told apart.
     */
    public Vector getAvailableSpotRawdataFields(String userName, String authenticationID, Long rawBioassayID)
    {
        log_.info("getAvailableSpotRawdataFields");
        ServerConnection serverConnection = getServerConnection();

        try
        {
           if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
           {
                return null;
           }
        }
        catch (UserSecurityException ex)
        {
           ex.printStackTrace();
           return null;
        }
        
        String[] channels = new String[0];        
        try
        {
            Context ctx = new InitialContext();
            ImageAcquisitionSBHome home = (ImageAcquisitionSBHome)ctx.lookup("java:comp/env/ImageAcquisitionSB");

            ImageAcquisitionSB sb = home.create();

            return sb.getAvailableSpotRawdataFields(rawBioassayID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return new Vector();
    }
// generalized method getSpotRawdata
    public DataHandler getSpotRawdata(String userName, String authenticationID, Long rawbioassayID, Long subExperimentClassID, Vector selectedDatabaseFields, Vector searchCriteria, String rawDataCalculationMethod) throws EJBServerException
    {
        // Resolves the user ID the same way getAllExperiments does, then lets ImageAcquisitionSB
        // build a file for the chosen fields, search criteria and calculation method. That File is
        // wrapped in a DataHandler.
        ServerConnection serverConnection = getServerConnection();
        Long userID = null;
        try
        {
            if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
            {
                return null;
            }
            try
            {
                Context ctx = new InitialContext();
                UserSBHome userSBHome  = (UserSBHome)ctx.lookup("java:comp/env/UserSB");
                UserSB userSB = userSBHome.create();
                userID = userSB.getIdByUserName(userName);
            }
            catch (RemoteException ex)
            {
                log_.error(ex);
                    return null;
            }
            catch (EJBServerException ex)
            {
                log_.error(ex);
                    return null;
            }
            catch (CreateException ex)
            {
                log_.error(ex);
                    return null;
            }
            catch (NamingException ex)
            { 
                log_.error(ex);
                    return null;
            }

        }
        catch (UserSecurityException ex)
        {
                ex.printStackTrace();
                return null;
        }
        DataHandler fileDataHandler = null;

        try
        {
            Context ctx = new InitialContext();
            ImageAcquisitionSBHome home = (ImageAcquisitionSBHome)ctx.lookup("java:comp/env/ImageAcquisitionSB");

            ImageAcquisitionSB sb = home.create();
            // Unlike getSpotRawdataDataHandler, this method builds no query itself. The caller's
            // user ID and the search criteria go to ImageAcquisitionSB, which returns the finished
            // file.
            File file = sb.getSpotRawdata(userID, rawbioassayID, selectedDatabaseFields, searchCriteria, rawDataCalculationMethod);
            fileDataHandler = new DataHandler(new FileDataSource(file));
            return fileDataHandler;                
        }
        catch (RemoteException ex)
        {
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (CreateException ex)
        {
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (NamingException ex)
        {
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        // Reached only if EJBExceptionFactory returns normally, and then still null.
        return fileDataHandler;
    }
    
    
    /**
     * Returns the detailed view of one raw bioassay within one experiment class, after the login
     * check and the user ID lookup. Failures in either step return null, and failures reaching
     * ExperimentSB go through EJBExceptionFactory.
     */
    public ExperimentClassRawbioassayDTO getRawbioassayDetailed(String userName, String authenticationID, Long rawbioassayId, Long experimentClassID) throws EJBServerException, EJBFinderException
    {
        ServerConnection serverConnection = getServerConnection();
        Long userID = null;
        try
        {
            if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
            {
                return null;
            }
            try
            {
                Context ctx = new InitialContext();
                UserSBHome userSBHome  = (UserSBHome)ctx.lookup("java:comp/env/UserSB");
                UserSB userSB = userSBHome.create();
                userID = userSB.getIdByUserName(userName);
            }
            catch (RemoteException ex)
            {
                log_.error(ex);
                return null;
            }
            catch (EJBServerException ex)
            {
                log_.error(ex);
                return null;
            }
            catch (CreateException ex)
            {
                log_.error(ex);
                return null;
            }
            catch (NamingException ex)
            { 
                log_.error(ex);
                return null;
            }

        }
        catch (UserSecurityException ex)
        {
            ex.printStackTrace();
            return null;
        }

        log_.info("getRawbioassayDetailed(Long userID, rawbioassayid, experimentClassID): " + userID + " " + rawbioassayId + " " + experimentClassID);
        try
        {   
            Context ctx = new InitialContext();
            ExperimentSBHome experimentSBHome = (ExperimentSBHome)ctx.lookup("java:comp/env/ExperimentSB");
            ExperimentSB experimentSB = experimentSBHome.create();

            ExperimentClassRawbioassayVO experimentClassRawBioassayVO = experimentSB.getExpClassRawBioassayDetailed(rawbioassayId,experimentClassID);
            
            ExperimentClassRawbioassayDTO experimentClassRawBioassayDTO = experimentClassRawBioassayVO.createExperimentClassRawbioassayDTO();
            
            // After conversion, the value object's dyeswap flag is wrapped as a Boolean and set on
            // the nested raw bioassay DTO.
            experimentClassRawBioassayDTO.getRawbioassayDTO().setDyeswap(new Boolean(experimentClassRawBioassayVO.getDyeswap()));
            System.out.println("experimentClassRawBioassayDTO.getRawbioassayDTO().getLabeledExtracts()"+experimentClassRawBioassayDTO.getRawbioassayDTO().getLabeledExtracts());
            return experimentClassRawBioassayDTO;
        }
        catch (RemoteException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (CreateException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (NamingException ex)
        {
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex);
        }
        return null;
  
    }
    
    /**
     * Returns only the display names of the upload types, in the order FilesSB lists them; an
     * empty type array gives an empty Vector. Login and user lookup failures give null.
     */
    public Vector getFileUploadTypes(String userName, String authenticationID) throws EJBServerException
    {
        ServerConnection serverConnection = getServerConnection();
        Long userID = null;
        try
        {
            if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
            {
                return null;
            }
            try
            {
                Context ctx = new InitialContext();
                UserSBHome userSBHome  = (UserSBHome)ctx.lookup("java:comp/env/UserSB");
                UserSB userSB = userSBHome.create();
                userID = userSB.getIdByUserName(userName);
            }
            catch (RemoteException ex)
            {
                log_.error(ex);
                return null;
            }
            catch (EJBServerException ex)
            {
                log_.error(ex);
                return null;
            }
            catch (CreateException ex)
            {
                log_.error(ex);
                return null;
            }
            catch (NamingException ex)
            { 
                log_.error(ex);
                return null;
            }

        }
        catch (UserSecurityException ex)
        {
            ex.printStackTrace();
            return null;
        }
        
        try
        {   
            Context ctx = new InitialContext();
            FilesSBHome home = (FilesSBHome)ctx.lookup("java:comp/env/FilesSB");
            FilesSB sb = home.create();
            FileUploadTypeVO[] types = sb.getFileUploadTypeVOs();
            Vector v = new Vector();
            for (int i=0;i<types.length;i++)
            {
                v.add(types[i].getDisplayname());
            }
            return v;
        }
        catch (RemoteException ex)
        {
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (CreateException ex)
        {
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (NamingException ex)
        {
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        return null;
    }
    /**
     * Checks the login, resolves the user ID and reads the uploaded attachment into memory. It
     * then stores the data through FilesSB under the upload name, together with a FileUploadVO
     * built from the DTO and the user ID. Returns true once setFile returns.
     */
    public boolean addFile(String userName, String authenticationID, DataHandler datahandler, FileUploadDTO uploadDTO) throws EJBServerException, FileUploadException
    {
        ServerConnection serverConnection = getServerConnection();
        Long userID = null;
        try
        {
            if (serverConnection.checkLogin(userName, authenticationID, "mars") == false)
            {
                return false;
            }
            try
            {
                Context ctx = new InitialContext();
                UserSBHome userSBHome  = (UserSBHome)ctx.lookup("java:comp/env/UserSB");
                UserSB userSB = userSBHome.create();
                userID = userSB.getIdByUserName(userName);
            }
            catch (RemoteException ex)
            {
                log_.error(ex);
                return false;
            }
            catch (EJBServerException ex)
            {
                log_.error(ex);
                return false;
            }
            catch (CreateException ex)
            {
                log_.error(ex);
                return false;
            }
            catch (NamingException ex)
            { 
                log_.error(ex);
                return false;
            }

        }
        catch (UserSecurityException ex)
        {
            ex.printStackTrace();
            return false;
        }
        try
        {
            Context ctx = new InitialContext();
            FilesSBHome home = (FilesSBHome)ctx.lookup("java:comp/env/FilesSB");

            FilesSB sb = home.create();
            BufferedInputStream din = new BufferedInputStream(datahandler.getInputStream());
            // The buffer size comes from the file size the client declared in the DTO, not from
            // the stream, and it must fit in an int.
            byte[] filedata = new byte[uploadDTO.getFilesize().intValue()];
            //a single read may return fewer bytes than requested
            int offset = 0;
            int count;
            // The loop stops when the buffer is full or read returns -1 or 0. For example, a size
            // of 10 read as 6 and then 4 bytes ends with offset 10. A shorter stream leaves the
            // end of the buffer as zeros, and bytes beyond the declared size are never read.
            while (offset < filedata.length && (count = din.read(filedata, offset, filedata.length - offset)) > 0)
            {
                offset += count;
            }
             System.out.println("datahandler.getName()"+datahandler.getName());
             System.out.println("uploadDTO.getUploadname()"+uploadDTO.getUploadname());
            // The MIME type comes from the attachment and is set on the DTO before the DTO goes
            // into FileUploadVO.
            uploadDTO.setMimetype(datahandler.getContentType());
            sb.setFile(uploadDTO.getUploadname(), filedata, new FileUploadVO(uploadDTO, userID));
            return true;
        }
        catch (IOException ioEx)
        {
            log_.error(ioEx);
             // Read failures are logged and rethrown as EJBServerException carrying only the
             // message. The database and naming failures below go through EJBExceptionFactory
             // instead.
             throw new EJBServerException(ioEx.getMessage());
        }
        catch (EJBCreateException ex)
        {  
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (ForeignKeyException ex)
        {   
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (UniqueException ex)
        {     
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }        
        catch (CreateException ex)
        {        
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        catch (NamingException ex)
        {
            log_.error(ex);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ex.getMessage());
        }
        // Reached only if EJBExceptionFactory returns normally from one of the catch blocks above.
        return false;
    }   
}
