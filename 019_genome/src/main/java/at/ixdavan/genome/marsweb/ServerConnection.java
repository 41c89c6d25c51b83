/*
 * Gives the web tier one shared entry point to the remote session beans over JNDI. getInstance
 * lazily creates the single instance, and getInitialContext lazily builds a JNDI InitialContext
 * from the classpath resource /Server.properties and caches it in serverContext_. Each get…SB
 * method takes that context, looks up a home object under a fixed JNDI name, narrows it with
 * PortableRemoteObject to the matching home interface and calls create(). So every call yields a
 * new bean reference while the context is reused. A failed context build returns null and leaves
 * the cache empty, so the next call tries again.
 */
package at.ixdavan.genome.marsweb;

import at.ixdavan.genome.dbutilities.fileparser.FileParserSB;
import at.ixdavan.genome.dbutilities.fileparser.FileParserSBHome;
import at.ixdavan.genome.marsejb.arrayplate.PlateSB;
import at.ixdavan.genome.marsejb.arrayplate.PlateSBHome;
import at.ixdavan.genome.marsejb.arrayplate.SlideSB;
import at.ixdavan.genome.marsejb.arrayplate.SlideSBHome;
import at.ixdavan.genome.marsejb.molecule.MoleculeSB;
import at.ixdavan.genome.marsejb.molecule.MoleculeSBHome;
import at.ixdavan.genome.marsejb.samplehybridization.BiomaterialSB;
import at.ixdavan.genome.marsejb.samplehybridization.BiomaterialSBHome;
import at.ixdavan.genome.marsejb.utils.EnumSB;
import at.ixdavan.genome.marsejb.utils.EnumSBHome;
import at.ixdavan.genome.marsejb.utils.FilesSB;
import at.ixdavan.genome.marsejb.utils.FilesSBHome;
import at.ixdavan.genome.marsejb.utils.ProtocolSB;
import at.ixdavan.genome.marsejb.utils.ProtocolSBHome;
import at.ixdavan.genome.marsejb.utils.ProviderSB;
import at.ixdavan.genome.marsejb.utils.ProviderSBHome;
import at.ixdavan.genome.marsejb.utils.UploadstatusSB;
import at.ixdavan.genome.marsejb.utils.UploadstatusSBHome;
import at.ixdavan.genome.marsejb.utils.UserSB;
import at.ixdavan.genome.marsejb.utils.UserSBHome;

import java.io.InputStream;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ServerConnection
{

    /**
     * Cached JNDI context. It stays null until getInitialContext succeeds, and the bean getters
     * reach it only through that method, never by reading this field directly.
     */
    private Context serverContext_;
    /**
     * The single instance handed out by getInstance; it is created on first request, not at class
     * load.
     */
    private static ServerConnection myServerConnection;

    /** Creates new ServerConnection */
    private ServerConnection()
    {
        serverContext_ = null;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ServerConnection getInstance()
    {
        if (myServerConnection == null)
            myServerConnection = new ServerConnection();

        return myServerConnection;
    }



    /**
     * Returns the cached context, or builds it on first use. When construction throws, it returns
     * null without caching anything, so a caller's next call makes a fresh attempt.
     */
    public Context getInitialContext()
    {
        if (serverContext_ == null)
        {

            //Instantiate and initialize new Properties obj
            try
            {
                Properties icproperties = new Properties();

                try
                {
                    // Read from the classpath root. If the resource is missing or unreadable, a
                    // stack trace is printed and the context is built from whatever properties
                    // were loaded, possibly none.
                    InputStream in = ServerConnection.class.getResourceAsStream("/Server.properties");
                    icproperties.load(in);
                    in.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                // Cached only after the constructor succeeds, which is what lets a later call
                // retry after a failure.
                serverContext_ = new InitialContext(icproperties);

            }
            catch (NamingException ne)
            {
                ne.printStackTrace();
                return null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            return serverContext_;
        } else
        return serverContext_;
    }

    public FileParserSB getFileParserSB() throws Exception
    {
        //Lookup home interface
        Context ctx = getInitialContext();
        // The lookup name is the bean name. narrow, rather than a plain cast, converts the
        // looked-up RMI-IIOP stub to the home interface type.
        Object objRef = ctx.lookup("FileParserSB");
        //get the FileParserSBHome object
        FileParserSBHome fileParserSBHome =
            (FileParserSBHome) PortableRemoteObject.
            narrow(objRef, FileParserSBHome.class);
        // create() on the home returns a new session bean reference on each call; nothing here
        // caches or removes it.
        return fileParserSBHome.create();
    }

    /**
     * Each getter from here on repeats the lookup, narrow and create() steps with its own JNDI
     * name and home interface. Lookup, narrowing and creation failures all reach the caller
     * through the declared Exception.
     */
    public MoleculeSB getMoleculeSB() throws Exception
    {
        //Lookup home interface
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("MoleculeSB");
        //get the MoleculeSBHome object
        MoleculeSBHome moleculeSBHome =
            (MoleculeSBHome) PortableRemoteObject.
            narrow(objRef, MoleculeSBHome.class);
        return moleculeSBHome.create();
    }

    public BiomaterialSB getBiomaterialSB() throws Exception
    {
        //Lookup home interface
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("BiomaterialSB");
        //get the BiomaterialSBHome object
        BiomaterialSBHome biomaterialSBHome =
            (BiomaterialSBHome) PortableRemoteObject.
            narrow(objRef, BiomaterialSBHome.class);
        return biomaterialSBHome.create();
    }

    public SlideSB getSlideSB() throws Exception
    {
        //Lookup home interface
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("SlideSB");
        //get the SlideSBHome object
        SlideSBHome slideSBHome =
            (SlideSBHome) PortableRemoteObject.
            narrow(objRef, SlideSBHome.class);
        return slideSBHome.create();
    }

    public PlateSB getPlateSB() throws Exception
    {
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("PlateSB");
        PlateSBHome plateSBHome =
            (PlateSBHome) PortableRemoteObject.narrow(objRef, PlateSBHome.class);
        return plateSBHome.create();
    }

    public EnumSB getEnumSB() throws Exception
    {
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("EnumSB");
        EnumSBHome enumSBHome =
            (EnumSBHome) PortableRemoteObject.narrow(objRef, EnumSBHome.class);
        return enumSBHome.create();
    }

    public ProviderSB getProviderSB() throws Exception
    {
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("ProviderSB");
        ProviderSBHome providerSBHome =
            (ProviderSBHome) PortableRemoteObject.narrow(objRef, ProviderSBHome.class);
        return providerSBHome.create();
    }

    public FilesSB getFilesSB() throws Exception
    {
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("FilesSB");
        FilesSBHome filesSBHome =
            (FilesSBHome) PortableRemoteObject.narrow(objRef, FilesSBHome.class);
        return filesSBHome.create();
    }

    public UserSB getUserSB() throws Exception
    {
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("UserSB");
        UserSBHome userSBHome =
            (UserSBHome) PortableRemoteObject.narrow(objRef, UserSBHome.class);
        return userSBHome.create();
    }

    public ProtocolSB getProtocolSB() throws Exception
    {
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("ProtocolSB");
        ProtocolSBHome protocolSBHome =
            (ProtocolSBHome) PortableRemoteObject.narrow(objRef, ProtocolSBHome.class);
        return protocolSBHome.create();
    }

    public UploadstatusSB getUploadstatusSB() throws Exception
    {
        Context ctx = getInitialContext();
        Object objRef = ctx.lookup("UploadstatusSB");
        UploadstatusSBHome uploadstatusSBHome =
            (UploadstatusSBHome) PortableRemoteObject.narrow(objRef, UploadstatusSBHome.class);
        return uploadstatusSBHome.create();
    }


}
