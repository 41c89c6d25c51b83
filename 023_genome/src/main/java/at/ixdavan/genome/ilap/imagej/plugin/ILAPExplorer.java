/*
 * Adds an ImageJ plugin that, depending on its argument, shows an about box, edits the stored
 * server settings, or opens the browser frame. Server name, URL and user are kept in ImageJ
 * preferences under the three keys below, and both dialog paths read and write them. Before the
 * frame is built, run makes sure the values exist, prompting once on first use. It then passes
 * them to ConfigurationDefinitionManager as an ImageJParameterSource. Only after that is the
 * ILAPAppletFrame created.
 */
package at.ixdavan.genome.ilap.imagej.plugin;

import at.ixdavan.genome.ilap.imagej.mfu.ILAPAppletFrame;
import at.ixdavan.genome.ilap.imagej.mfu.ImageJParameterSource;
import at.ixdavan.genome.mfu.config.ConfigurationDefinitionManager;

import ij.IJ;
import ij.Prefs;
import ij.gui.GenericDialog;
import ij.plugin.PlugIn;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * ImageJ - Explorer for iLAP
 * Accessing stored files in iLAP from ImageJ and saving them back to iLAP
 */
public class ILAPExplorer implements PlugIn
{

   /**
    * Preference keys shared by both dialogs; the server-name key also serves as the first-run
    * marker checked in getInitialConnectionParameters.
    */
   public static String ILAP_SERVERNAME_KEY="at.ixdavan.genome.ilap.imagej.servername";
   public static String ILAP_SERVERURL_KEY="at.ixdavan.genome.ilap.imagej.url";
   public static String ILAP_USERNAME_KEY="at.ixdavan.genome.ilap.imagej.username";

   public void run(String arg) {
   	
      // The argument is matched ignoring case, so "About" and "SETTINGS" also select these
      // branches; any other value opens the browser.
      if (arg.equalsIgnoreCase("about")){
      	showAbout();
      	return;
      }
      
      if (arg.equalsIgnoreCase("settings")){
        setSettings();
        return;
      }
      
      //get connection parameter for first login from the user
   	if (!getInitialConnectionParameters()){
        IJ.error("PlugIn Initialization failed!");
        return;
      }
      
      // The frame is given this plugin and is built only after connection parameters have been
      // handed to ConfigurationDefinitionManager.
      final Frame myFrame = new ILAPAppletFrame(this);
      myFrame.setBounds(10, 10, 700, 600);
      myFrame.setVisible(true);
      myFrame.addWindowListener(
         new WindowAdapter(){
            @Override
            public void windowClosing(final WindowEvent evt)
            {
                // Closing disposes only this frame; ImageJ itself keeps running.
                myFrame.dispose();
            }
         }
      );
   }
   
   void showAbout()
   {
   	IJ.showMessage("ImageJ Importer/Exporter for iLAP",
                      "ImageJ Plugin for accessing stored files in iLAP and saving it back to iLAP\n" +
                      "(C) 2009 implemented by: \n                         "+
                      "Jane Doe,  jane.doe@example.com\n" +
                      "                         John Roe, john.roe@example.com"
                      );
   }

   private boolean getInitialConnectionParameters()
   {
   	String server_name = null;
      String server_url = null;
      String user = null;
      // "notset" means no server name was ever stored, so the dialog is shown with defaults. Only
      // this key is checked; if URL or user are missing later, the defaults below fill in.
      if (Prefs.get(ILAP_SERVERNAME_KEY, "notset").compareTo("notset")==0){
   	  GenericDialog gd = new GenericDialog("iLAP server settings");
         gd.addStringField("ServerName:", "iLAP-Demo", 25);
         gd.addStringField("URL:", "https://ilapdemo.example/iLAP/soap/MultipleFileUpload", 40);
         gd.addStringField("User:", "demo", 25);

         gd.showDialog();
         if (gd.wasCanceled())
         {
   			IJ.error("PlugIn canceled!");
   			return false;
         }
         // getNextString returns fields in the order they were added, so these reads must follow
         // the addStringField order above.
         server_name = gd.getNextString();
         server_url = gd.getNextString();
         user = gd.getNextString();
         
         Prefs.set(ILAP_SERVERNAME_KEY, server_name);
         Prefs.set(ILAP_SERVERURL_KEY, server_url);
         Prefs.set(ILAP_USERNAME_KEY, user);
         // Writing the preferences out lets later sessions skip the first-run dialog.
         Prefs.savePreferences();
      } else {
        server_name = Prefs.get(ILAP_SERVERNAME_KEY, "iLAP-Demo");
        server_url = Prefs.get(ILAP_SERVERURL_KEY, "https://ilapdemo.example/iLAP/soap/MultipleFileUpload");
        user = Prefs.get(ILAP_USERNAME_KEY, "demo");
      }
      // The second constructor argument is passed as null.
      ConfigurationDefinitionManager.getInstance(new ImageJParameterSource(user, null, server_name, server_url));
      return true;
   }
   
   /**
    * Prefills the dialog with stored values, or defaults if absent. Cancel leaves the preferences
    * untouched and returns false. run ignores the result.
    */
   private boolean setSettings()
   {
      String server_name = null;
      String server_url = null;
      String user = null;
        
      server_name = Prefs.get(ILAP_SERVERNAME_KEY, "iLAP-Demo");
      server_url = Prefs.get(ILAP_SERVERURL_KEY, "https://ilapdemo.example/iLAP/soap/MultipleFileUpload");
      user = Prefs.get(ILAP_USERNAME_KEY, "demo");
      GenericDialog gd = new GenericDialog("iLAP server settings");
         gd.addStringField("ServerName:", server_name, 25);
         gd.addStringField("URL:", server_url, 60);
         gd.addStringField("User:", user, 25);

         gd.showDialog();
         if (gd.wasCanceled())
         {
   			IJ.showStatus("iLAPExplorer-setting canceled!");
   			return false;
         }
         server_name = gd.getNextString();
         server_url = gd.getNextString();
         user = gd.getNextString();
         
         Prefs.set(ILAP_SERVERNAME_KEY, server_name);
         Prefs.set(ILAP_SERVERURL_KEY, server_url);
         Prefs.set(ILAP_USERNAME_KEY, user);
         Prefs.savePreferences();
         IJ.showStatus("iLAPExplorer-setting saved!");
         // Hands the edited values on in the same way as the first-run path.
         ConfigurationDefinitionManager.getInstance(new ImageJParameterSource(user, null, server_name, server_url));
      return true;
   }
}
