/*
 * Builds one shared Properties table of connection settings, which callers read through
 * getInstance().getProperties(). The private constructor runs once, on the first getInstance call.
 * It works out a file path from where the ServerConnection class was loaded and tries that file,
 * then tries a second path derived from the first, and fills in built-in defaults if both reads
 * fail. getPropertiesBySetConfigFilePath later loads another file into the same table.
 */
package at.ixdavan.genome.usermanagement.serverconnection.util;

import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: ConfigLoader</p>
 * <p>Description: </p>
 * This class implements loading of the Properties from a file called UserManagement.properties,
 * e.g. with the following connectiondata:
 * protocol = HTTP
 * http_port, http_url / https_port, https_url, keystorefile
 * java.naming.factory.initial, java.naming.factory.url.pkgs, java.naming.provider.url
 * login_page = /jsps/login.jsp
 * login_error = /loginerror.html
 * error_page = /loginerror.html
 * <br>
 * The file is searched relative to the deployed jar (tomcat or jboss WEB-INF) or in the working directory.
 * If no file is found, built-in defaults are used.
 * <br>
 * A different file can be loaded by the method getPropertiesBySetConfigFilePath.
 *
 */
public class ConfigLoader
{

  /**
   * Created lazily by getInstance and returned by every later call.
   */
  private static ConfigLoader loader_ = null;

  private Properties serverProperties_ = null;
  private static final Log logger_ =
      LogFactory.getLog(ConfigLoader.class);
  /**
   * Candidate file path; the IOException handler builds its second guess from whatever value the
   * first attempt left here.
   */
  private String path;

  private ConfigLoader()
  {
    serverProperties_ = new Properties();
    try
    {
      logger_.debug("get Resourcepath");
      logger_.debug("File.Seperator is : "+File.separator);
      path = new String();
      try{
          path=ServerConnection.class.getResource("ServerConnection.class").getPath();
          // Plus signs are escaped first because URLDecoder turns a bare "+" into a space. If the
          // lookup throws, path stays the empty string set above, so the working-directory branch
          // is taken.
          path=URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
      }catch(Exception e){
          logger_.error("ERROR in configfile loader"+e.toString());
      }

      if(path==null){
          logger_.error("no path found for config file");
          path="";
      }

      logger_.info("Path from class "+path );

      logger_.debug("looking for !");

      // Example: "file:/opt/tomcat/webapps/app/WEB-INF/lib/um.jar!/at/.../ServerConnection.class"
      // is cut at "!", then at the last slash to "file:/opt/tomcat/webapps/app/WEB-INF/lib", then
      // after the "tomcat" segment to "file:/opt/tomcat", and ends as
      // "/opt/tomcat/bin/WEB-INF/UserManagement.properties".
      if(path.indexOf("!")!=-1){ //!=-1 when loaded from inside a jar file


          logger_.debug("found \"!\" in jar file");

          int sign=path.indexOf("!");
          if(sign!=-1) path=path.substring(0,sign);

          logger_.debug("after delete after ! at "+sign+" "+path);

          int slash=path.lastIndexOf("/");
          if(slash!=-1) path=path.substring(0,slash);

          logger_.info("after delete after last File.Seperator at "+slash+":"+path);

          int tom=path.indexOf("tomcat");
          path=path.substring(0,path.indexOf("/",tom));



          path=path.replaceFirst("file:","");
          path+="/bin/WEB-INF/UserManagement.properties";

      } else {

          // Outside a jar the file is looked up relative to the current working directory.
          path=".";
          path=path.concat("/UserManagement.properties");

          File inFile=new File(path);


      }

      logger_.info("will load Usermanagement-Client connection setup from file: "+path);

      path=path.replaceFirst("file:","");
      // A missing file throws FileNotFoundException, an IOException, which moves control to the
      // second attempt below.
      FileInputStream in = new FileInputStream(path.trim());


      serverProperties_.load(in);
      in.close();


    }
    catch (IOException ex)
    {



        // Second guess keeps the path up to the end of its last "jboss" segment, e.g.
        // "/opt/jboss/tomcat/bin/WEB-INF/UserManagement.properties" becomes
        // "/opt/jboss/bin/WEB-INF/UserManagement.properties".
        logger_.debug("=======> new try at <=========");


        int jbossIndex=path.lastIndexOf("jboss");
        logger_.debug("jboss at: "+jbossIndex);

        int slash=path.indexOf("/",jbossIndex+1);
        path=path.substring(0,slash);

        path=path+"/bin/WEB-INF/";

        path+="UserManagement.properties";


        logger_.debug("==> new try at: "+path);

        logger_.debug("will load Usermanagement Connection setup from file: "+path);

        path=path.replaceFirst("file:","");
        File test=new File(path);


        try{
            FileInputStream in = new FileInputStream(path.trim());

            serverProperties_.load(in);
            in.close();
        }catch(IOException ex2){

        logger_.fatal("Usermanagement Connection: ERROR: no config file found "+ex.toString());
        logger_.fatal("Usermanagement Connection: \n\n==> set manual settings <====");

        logger_.fatal("Usermanagement Connection: ERROR: no config file found "+ex.toString());
        logger_.fatal("Usermanagement Connection: \n\n==> set manual settings <====");

            //no config file found, fall back to built-in settings
            serverProperties_.put("http_port", "15080");
            serverProperties_.put("http_url", "10.2.0.666");
            // The defaults set protocol to HTTP and hold no https_* or keystorefile keys, so
            // getProperty returns null for those.
            serverProperties_.put("protocol", "HTTP");


            serverProperties_.put("java.naming.provider.url","10.2.0.6:15099");
            serverProperties_.put("java.naming.factory.url.pkgs","org.jboss.naming.org.jnp.interfaces");
            serverProperties_.put("java.naming.factory.initial","org.jnp.interfaces.NamingContextFactory");

            serverProperties_.put("login_page","/jsps/login.jsp");
            serverProperties_.put("login_error","/loginerror.html");
            serverProperties_.put("error_page","/loginerror.html");

        }



    }

    // Protocol is compared case-insensitively only to choose what to log; a missing protocol
    // matches no branch.
    logger_.info("Usermanagement Serverconnection: will use Protocol: "+serverProperties_.getProperty("protocol"));

    if("EJB".equalsIgnoreCase(serverProperties_.getProperty("protocol"))){
        logger_.info("with port: "+serverProperties_.getProperty("java.naming.provider.url"));
    }
    else if("HTTP".equalsIgnoreCase(serverProperties_.getProperty("protocol"))){
        logger_.info("with port: "+serverProperties_.getProperty("http_port")+" at "+serverProperties_.getProperty("http_url"));
    }
    else if ("HTTPS".equalsIgnoreCase(serverProperties_.getProperty("protocol"))){
        logger_.info("with port: " + serverProperties_.getProperty("https_port") + " at " + serverProperties_.getProperty("https_url"));
    }


  }

  /**
   * The first call runs the whole file search in the constructor.
   */
  public static ConfigLoader getInstance()
  {
    if(loader_ == null)
      loader_ = new ConfigLoader();
    return loader_;

  }

  /**
   * Loads into the existing table, so keys in this file overwrite current values and all other
   * keys stay; if the file cannot be opened the table is unchanged.
   */
  public void getPropertiesBySetConfigFilePath(String path)
  {
    logger_.info("will load special file from "+path);

     try
     {
         FileInputStream in = new FileInputStream(path.trim());

         serverProperties_.load(in);
     }
     catch (IOException ex)
     {
         logger_.fatal("could not find config file under path : " + path);     }
  }

  /**
   * Returns the shared table itself, so later loads through getPropertiesBySetConfigFilePath are
   * seen by every holder.
   */
  public Properties getProperties()
  {
    return serverProperties_;
  }




}
