package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchService;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JApplet;

/**
* Class TMAApplet represents the main TMAApplet Frame for using in Browser. <BR>
* It displays the main window with the TMA Images and several command buttons
* (as well as a menubar). In addition the TMAApplet connects with the TMAServer
* and retrieves objects like the AlgorithmPunchService
*/

public class TMAApplet
  extends JApplet
  implements TMAConstants{

 /**
  * Static fields are shared with other classes; they are set in init.
  */
 public static Long section_id_;
 public static Long greenimage_id_;
 public static Long redimage_id_;

 public static String providerUrl;
 public static String namingContextFactory;
 
 public static AlgorithmPunchService algorithmPunchService_;


 /**
  * When true, init prints the received parameters.
  */
 private boolean DEBUG=true; //Output for debugging purpose

 public void start() {
   System.out.println("start ");
 }


 public void init() {

    System.out.println("init");

   //Get the params from HTML
   //-------------------------
   greenimage_id_ = new Long(getParameter("greenImageID"));

   redimage_id_ = new Long(getParameter("redImageID"));

   section_id_ = new Long (getParameter("sectionID"));
   
   // These must be set before ServerConnection builds its context.
   providerUrl=getParameter("providerUrl");
   namingContextFactory=getParameter("namingContextFactory");

   Vector section_image_ids= null;

   if(DEBUG){

       System.out.println("GreenImageID is:  " + greenimage_id_);
       System.out.println("RedImageID is:  " + redimage_id_);
       System.out.println("NamingContextFactory is: " + namingContextFactory);
       System.out.println("ProviderUrl: " + providerUrl);
   }

   // get the AlgorithmPunchService and store it for later use in publishable var
   try{
     //get the server connection and through it the algorithm punch service
     ServerConnection server_con = null;
     server_con = ServerConnection.getInstance();
     // On failure the service stays null and the interface still opens; later calls on it will
     // then fail.
     algorithmPunchService_  = server_con.getAlgorithmPunchService();
   }
   catch (Exception exc){
     exc.printStackTrace();
     System.out.println("Unable to get AlgorithmPunchService (tried to get AlgorithmPunchService)");
   }

   //creates new frame
   TMAFrame frame = new TMAFrame();      

   //creates new command frame
   CommandFrame command_frame = new CommandFrame();      

   //creates new button list
   ButtonList button_list = new ButtonList(frame);
   button_list.setButtons();

   //creates new slider pane
   SliderPane slider_pane = new SliderPane(frame);
   slider_pane.setSliderPane();


 //-------------------------------------------------------------------------------------------------------

 try{

   command_frame.addButtonList(button_list);//adds the button-set to the command frame
   command_frame.addSliderPane(slider_pane);//adds the slider-pane to the command frame
 }
 catch (IllegalArgumentException ill_exc) {
   ill_exc.printStackTrace();
   System.out.println("TMAApplet: main - addCommandFrameComponents didn't work");
   // If the components cannot be added, no frame is shown.
   return;
 }

 Dimension screen_size;
 //gets the toolkit from the TMAFrame-object
 screen_size = frame.getToolkit().getScreenSize();

 // The command frame takes a quarter of the screen width and 90% of its height, e.g. 480 x 972 on
 // a 1920 x 1080 screen.
 command_frame.setCommandFrame(screen_size.width / 4, screen_size.height * 9/10);
 frame.addInternalFrame(command_frame, 0, 0);

 // Loading the Cy3 gallery is the first step the user can take.
 button_list.getLoadCy3GalleryButton().setEnabled( true );
 frame.showTMAFrame();
}// end of Init()

 public void stop() {
  System.out.println("stop");
  
  // These are cleared on stop, but ServerConnection keeps the context it has already built.
  providerUrl=null;
  namingContextFactory=null;
  algorithmPunchService_=null;
  

 }

 public void destroy() {
    System.out.println("destroy");
  }
}// end of TMAApplet
