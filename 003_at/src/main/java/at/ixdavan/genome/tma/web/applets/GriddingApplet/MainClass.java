package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import at.ixdavan.genome.tma.ejb.service.GriddingAppletService;

import com.sun.media.jai.codec.ByteArraySeekableStream;

import java.awt.Dimension;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.RemoveException;
import javax.swing.JApplet;

/**
 * TMA-Analyzer<br>
 * <p/>
 * Main class. Instantiates new TMAFrame object, sets frame visible and title
 */
public class MainClass extends JApplet {
  //the main frame, that is showed
  public static TMAFrame frame_;

  //the id of the section image
  public static Long image_id_;

  //full array positions that exist!
  public static Vector full_array_pos_;

  //row/col width/height that comes with the databaseInformation
  public static Dimension array_dimension_;

  //provider url (for e.g. jboss: localhost:1099)
  public static String providerUrl;

  //naming context factory (for e.g. jboss: org.jnp.interfaces.NamingContextFactory)
  public static String namingContextFactory;

  //this stream contains the image from the database
  public ByteArraySeekableStream image_seekable_stream_;

  //service to access  the database
  public static GriddingAppletService griddingAppletService_ = null;

  private boolean DEBUG = true;


  /**
   * init method of the applet class
   * creates a new TMAFrame object, sets its content, sets the frame visible, and sets the title.
   * In this method also the parameters are recived so that this frame starts with the correct image.
   */
  public void init() {
    try {

      if (DEBUG) {
        System.out.println("inside MainClass::init()");
        System.out.println("Try to get Parameter: (inside init())");
      }

      // new Long throws NumberFormatException if sectionImageID is missing or not numeric. The
      // catch then skips frame creation, but setDatabaseInformation still runs.
      image_id_ = new Long(getParameter("sectionImageID"));
      providerUrl = getParameter("providerUrl");
      namingContextFactory = getParameter("namingContextFactory");

      if (DEBUG) {
        System.out.println("sectionImageID is:  " + image_id_);
        System.out.println("NamingContextFactory is: " + namingContextFactory);
        System.out.println("ProviderUrl: " + providerUrl);
      }

      frame_ = new TMAFrame();
      frame_.handleTMAFrame();
      frame_.setTitle("TMA-Analyzer");

      frame_.prepareNewFrame();

      frame_.createFrame();

      //shows the created frame
      frame_.showFrame(frame_);

    }
    catch (Exception exc) {
      System.out.println("It was not possible to create the frame");
      exc.printStackTrace();
    }

    // This runs after the frame exists, so the image assignment can draw into it. The service
    // fields are static, so other classes can read them through the getters.
    setDatabaseInformation();

  }


  public void start() {
    if (DEBUG) {
      System.out.println("start");
    }
  }


  /**
   * If the service lookup fails, griddingAppletService_ stays null and the next block fails with a
   * NullPointerException, which is only logged.
   */
  public void setDatabaseInformation() {

    //Getting the services
    try {
      if (DEBUG) {
        System.out.println("setDatabaseInformation:get Services");
      }

      ServerConnection server_con = null;

      server_con = ServerConnection.getInstance();
      griddingAppletService_ = server_con.getGriddingAppletService(image_id_);
    }
    catch (Exception exc) {
      exc.printStackTrace();
      System.out.println("setDatabaseInformation:Unable to get get Services");
    }

    try {
      //set databaseInformation -> containing the information from the database
      if (DEBUG) {
        System.out.println("setDatabaseInformation:try to get DatabaseInformation by ID: " + image_id_);
      }
      array_dimension_ = griddingAppletService_.getArrayDimension();
      full_array_pos_ = griddingAppletService_.getFullArrayPositions();
      boolean colored = griddingAppletService_.isColored();
      int num_rows = array_dimension_.height;
      int num_cols = array_dimension_.width;

      //printout to see where the occupied spots are
      if (DEBUG) {
        System.out.println("Array dimensions: [" + num_cols + "," + num_rows + "]");
        System.out.println("Occupied array positions: " + full_array_pos_.size());
        // Indexed [column][row] to match Dimension width=col and height=row. Positions outside the
        // declared dimensions are logged instead of aborting.
        boolean bCores[][] = new boolean[num_cols][num_rows]; //column, row
        Dimension core_pos = null;
        for (int core = 0; core < full_array_pos_.size(); core++) {
          core_pos = (Dimension) full_array_pos_.get(core);
          try {
            bCores[core_pos.width][core_pos.height] = true;
          } catch (Exception ex) {
            System.out.println("Outofbound: " + core + "/" + core_pos.width + "/" + core_pos.height);
          }
        }

        char current_row[] = new char[num_cols];
        for (int row = 0; row < num_rows; row++) {
          for (int col = 0; col < num_cols; col++) {
            current_row[col] = bCores[col][row] ? 'X' : ' ';
          }
          // Pads single-digit row numbers so the printed grid lines up.
          if (row < 9) System.out.print(" ");
          System.out.println("   " + (row + 1) + ": " + new String(current_row));
        }
      }

      ByteArraySeekableStream image_seekable_stream = null;

      try {
        // If getImage throws IOException, the stream stays null and that null is passed on to
        // ImageAssignment.
        image_seekable_stream = new ByteArraySeekableStream(griddingAppletService_.getImage());
      }
      catch (IOException exc) {
        exc.printStackTrace();
        System.out.println("setDatabaseInformation:image seekable stream is null");
      }
      if (DEBUG) {
        System.out.println("setDatabaseInformation:we now have the image here");
      }

      ImageAssignment image_assignment = new ImageAssignment(image_seekable_stream);

      // The colored flag from the service chooses which assignment path processes the image.
      if(colored)
        image_assignment.workOnColoredImageAssignment();
      else
        image_assignment.workOnImageAssignment();
    }
    catch (Exception exc) {
      System.err.println("setDatabaseInformation:It was not possible to set the DatabaseInformation");
      exc.printStackTrace();
    }

  }

  /**
   * Resets every static holder, because applet classes can be reused by a later start in the same
   * JVM and would otherwise keep the old grid. The frame panel is only reset when init built a
   * frame.
   */
  public void stop() {
    //here all objects that were created will be set to null
    //also the methods in the static classes are called to reset the static objects
    ImageAssignment.resetImage();
    ButtonAction.resetSubimage();
    ButtonBar.resetOrientationList();
    ComboAction.setOrientation(-1);
    GlobalSearch.resetArrays();
    if (frame_ != null) {
      frame_.getImageInternalFrame().getImagePanel();
    }
    ImagePanel.resetScaleFactor();
    if (frame_ != null) {
      frame_.getImageInternalFrame().resetImagePanel();
    }
    LocalSearch.resetNeighbourVector();
    LocalSearch.resetCutPunchesArray();
    TMAMouseListener.resetFirstPoint();
    TMAMouseListener.resetSecondPoint();
    TMAMouseListener.resetThirdPoint();
    TMAMouseListener.resetFourthPoint();
    frame_ = null;
    full_array_pos_ = null;
    array_dimension_ = null;
    try {
      // Removes the remote service instance. Failures are only printed, and the reference is
      // cleared either way.
      if (griddingAppletService_ != null) griddingAppletService_.remove();
    }
    catch (RemoveException ex) {
      System.out.println(ex.getMessage());
    }
    catch (RemoteException ex) {
      System.out.println(ex.getMessage());
    }
    griddingAppletService_ = null;
  }


  public void destroy() {
    if (DEBUG) {
      System.out.println("destroy");
    }
  }

  //call this function to get the frame
  public static TMAFrame getFrame() throws IllegalArgumentException {
    if (frame_ == null) {
      throw new IllegalArgumentException("TMAFrame is null");
    }
    return frame_;
  }

  public static GriddingAppletService getGriddingAppletService() throws IllegalArgumentException {
    if (griddingAppletService_ == null) {
      throw new IllegalArgumentException("GriddingAppletService is null");
    }
    return griddingAppletService_;
  }

  //call this function to get the arraydimension
  public static Dimension getArrayDimension() throws IllegalArgumentException {
    if (array_dimension_ == null) {
      throw new IllegalArgumentException("The array dimension is null");
    }
    return array_dimension_;
  }

  //call this function to get the occupied array positions
  public static Vector getFullArrayPositions() throws IllegalArgumentException {
    if (full_array_pos_ == null) {
      throw new IllegalArgumentException("The vector containing the full array pos is null");
    }
    return full_array_pos_;
  }
}
