/*
 * Struts ActionServlet that sets the application up at startup: it configures log4j, copies
 * web.xml init parameters into CARMAwebConstants and servlet context attributes, logs the
 * resulting configuration and starts the CheckRServe MBean. Feature flags become context
 * attributes only when enabled, so other code can test for the attribute being present. destroy
 * stops the MBean and unregisters it from the platform MBean server.
 */
package at.ixdavan.genome.R.rwebanalysis.web;

import at.ixdavan.genome.R.rwebanalysis.mbean.CheckRServe;

import java.io.File;
import java.io.FileInputStream;
import java.lang.management.ManagementFactory;
import java.util.Properties;

import javax.management.ObjectName;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;
import org.apache.struts.action.ActionServlet;

public class RWebAnalysisServlet extends ActionServlet {

	/**
	 * Load the configuration
	 */
	public void init()throws ServletException {
	   
	   // Struts initialises itself before the application settings below are read.
	   super.init();
	   
	   //load all resources needed
	     
	   ServletContext context = super.getServletContext();
	   
	    //load the path properties
	    String path_to_WEB_INF=context.getRealPath("/WEB-INF");
	             
	            try {
	            // The file is checked for changes every 60000000 ms (about 16.7 hours); a failure
	            // is ignored and startup goes on with the existing logging setup.
	            PropertyConfigurator.configureAndWatch(path_to_WEB_INF+ "/classes/log4j.properties",60000000L);
	            } catch (Exception e) {}
       
       /********************************************
        * log output of env data / configuration
        *******************************************/
       
        Category cat =Category.getInstance(getClass());

	    cat.info("______________________________________________________");
	    cat.info  ("|                                                    |");
	    cat.info("|             CARMAweb      starting....             |");
	    cat.info  ("|____________________________________________________|");
	    
    	
	    //read the environmental properties
    	//from the init-parameters defined in the file web.xml
    
       		 String web_app_name =context.getInitParameter("WEB_APP_NAME");
        		CARMAwebConstants.setWebAppName(web_app_name);
        		String app_key=context.getInitParameter("APPLICATION_KEY");
        		 CARMAwebConstants.setApplicatonKey(app_key);
        		     		 
    			// getRealPath can return null when the web application is not deployed as an
    			// expanded directory.
    			String path_to_web_app= context.getRealPath("/");
    		   CARMAwebConstants.setPathToWebApp(path_to_web_app); 
    
  //  if this constant is set true than a guest account is enabled     
String guest =       		     
context.getInitParameter("GUEST_ACCOUNT_ACTIVE");
// GUEST_ACCOUNT_ACTIVE has to be defined; only the exact value TRUE enables guest access.
if(guest.equals("TRUE")){
	context.setAttribute("GUEST","GUEST");
	
}    
//boolean whether the genesisweb feature should be included in the webapp or not
String include_genesisweb = context.getInitParameter("INCLUDE_GENESISWEB");    
// INCLUDE_GENESISWEB has to be defined; unlike the other flags it is compared case-insensitively,
// so True or true also enable it.
if(include_genesisweb.toLowerCase().equals("true")){
    context.setAttribute("INCLUDE_GENESISWEB","TRUE");
	
    	cat.info("[RWebAnalysisServlet]> GenesisWeb included");
	
}    


//if no user directory is set the path of the web application is used
String path_to_user_dir =context.getInitParameter("USER_DIRECTORY");
    		// A missing or empty USER_DIRECTORY falls back to the web application path.
    		if((path_to_user_dir ==null) || (path_to_user_dir.length()<1)){
    			path_to_user_dir = CARMAwebConstants.PATH_TO_WEBAPP; CARMAwebConstants.setPathToUserDir(path_to_user_dir);} else{
    				  CARMAwebConstants.setPathToUserDir(path_to_user_dir);
    			}
    		    
    		    
    			
    	
    	
    			cat.info("|Configuration:");
    			cat.info("|- Web application name    : "+CARMAwebConstants.WEB_APP_NAME);
    			cat.info("|- path to user directories: "+CARMAwebConstants.PATH_TO_USER_DIRS);
    			cat.info("|- path to web application : "+CARMAwebConstants.PATH_TO_WEBAPP);
    			cat.info("|- application key         : "+CARMAwebConstants.APPLICATION_KEY);
    			
			
    			
    			//mail
    			String error_mail =  context.getInitParameter("ERROR_MAIL");
    			// ERROR_MAIL has to be defined; only TRUE loads the mail settings.
    			if(error_mail.equals("TRUE")){
    						cat.info("|- Error Emails enabled...");
    						Properties props = new Properties();
    						try {
    							
    						props.load(new FileInputStream(new File(CARMAwebConstants.PATH_TO_WEBAPP + "WEB-INF/classes", "email.properties")));
    						context.setAttribute("emailprops",props); 
    						}catch(Exception e){ 
    							// If email.properties cannot be read, the emailprops attribute is
    							// not set and startup continues.
    							e.printStackTrace();
    							props=null;}
    			}
    
    			
    			//no login enabled?
    			String no_login_supported=context.getInitParameter("NO_LOGIN_SUPPORTED");
    			// NO_LOGIN_SUPPORTED has to be defined; only TRUE sets the attribute.
    			if(no_login_supported.equals("TRUE"))
    			{
    				context.setAttribute("NO_LOGIN_SUPPORTED","TRUE"); 
    				cat.info("|- CARMAweb usage without login enabled...");
    			}
    			
    			String deletein=context.getInitParameter("DELETE_ANALYSIS_IN_x_DAYS");
    			
    			// Optional; the value is stored as the raw string without checking that it is a
    			// number.
    			if(deletein !=null){
    
    				
    				
        				context.setAttribute("DELETEANALYSISIN",deletein);
        				  cat.info("| Automatically deleting analysis after "+deletein+" days"); 
    			}
    				
    			
    			cat.info("______________________________________________________");
	   
	   			//the CheckRServe MBean: created, registered in the platform MBean server and started
	   			try {
	   				checkRServe = new CheckRServe();
	   				checkRServe.setStartCall(context.getInitParameter("RSERVE_START_CALL"));
	   				checkRServe.setStopCall(context.getInitParameter("RSERVE_STOP_CALL"));
	   				// A missing or non-numeric RSERVE_SCAN_PERIOD throws here, so registration and
	   				// start are skipped and only the error is logged.
	   				checkRServe.setScanPeriod(Long.parseLong(context.getInitParameter("RSERVE_SCAN_PERIOD")));
	   				ManagementFactory.getPlatformMBeanServer().registerMBean(checkRServe, new ObjectName(CHECK_RSERVE_NAME));
	   				checkRServe.start();
	   			} catch (Exception e) { cat.error(e); }
	}

	private static final String CHECK_RSERVE_NAME = "carmaweb:service=CheckRServe";
	/**
	 * Stays null if its creation in init failed.
	 */
	private CheckRServe checkRServe;

	/** stops the CheckRServe MBean and takes it out of the MBean server */
	public void destroy() {
		super.destroy();
		try {
			// Exceptions are ignored, including the one raised when init never created the bean.
			checkRServe.stop();
			ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(CHECK_RSERVE_NAME));
		} catch (Exception e) {}
	}


}
