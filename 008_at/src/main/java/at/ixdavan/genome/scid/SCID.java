package at.ixdavan.genome.scid;

import at.ixdavan.genome.scid.ui.server.RegistryWindow;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.security.Security;

import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * The top class for SCID.  Sets up the splash screen, and does the registration
 * process.
 */
public class SCID {

  boolean packFrame = true;

  public SCID()
  {
    // Create, and show splash screen
    Splash scr = new Splash ();

    // Pack first so getSize returns the preferred size used for centring.
    scr.pack ();

    Dimension screenSize =
        Toolkit.getDefaultToolkit().getScreenSize();
    Dimension splashSize = scr.getSize();

    // Centre on screen, e.g. a 1920 wide screen and a 400 wide splash give x = 760.
    scr.setLocation((screenSize.width - splashSize.width)/2,
                    (screenSize.height - splashSize.height)/2);

    scr.setVisible(true);
    scr.pack ();

    // Remember when the splash screen was shown
    long start = System.currentTimeMillis ();
    boolean theResponse = true;

    // Try to find the registry file.
    // This is not the run file, but just a file that says whether this
    // is a registered version, or not...
    File registerFile = new File(Constants.getInstance().getHomeDirectory() + Constants.REGISTRYFILE);
    // The registration dialog appears only when no registry file exists.
    if (!registerFile.exists()) {

      RegistryWindow dlg = new RegistryWindow ();

      // False means registration was declined; the program exits after the splash is hidden.
      theResponse = dlg.getForward();
      dlg.dispose ();

      // If registration was not accepted then delete the registry file
      if (!theResponse) {
        registerFile.delete();
      }
    }

    if (theResponse) {

      Dimension frameSize;
      MainFrame frame;

      frame = new MainFrame();

      // Don't exit when the window is closed
      frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

      if (packFrame) {
        frame.pack();
      }
      else {
        frame.validate();
      }

      // Set the desired frame size with a 95% scaling
      frame.setSize(new Dimension((int) (screenSize.getWidth()*.95), (int) (screenSize.getHeight()*.95)));

      // Center the window
      frameSize = frame.getSize();
      // The clamps only apply if the frame exceeds the screen; at 95%, 1920x1080 gives 1824x1026
      // placed at (48, 27).
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

      // until the splash screen has been there for at least 40 milliseconds
      while ((start + 40) > System.currentTimeMillis()) ;
      frame.setVisible(true);

      scr.setLabel("Press Open to Start Interview");
      scr.setVisible(true);
      while ((start + 10) > System.currentTimeMillis()) ;
    }

    // The splash is hidden on both paths, and the exit happens only after that.
    scr.setVisible(false);
    scr = null;
    if (!theResponse) {
      System.exit(0);
    }
  }

  /**
   * Main method - prog starts with this.
   *
   * @param args the variable space for the args
   */
  public static void main (String[] args)  {

    // Failures here are only printed, and startup continues with the default look and feel.
    try {

      Security.addProvider (Security.getProvider ("SunJCE"));

      System.out.println (System.getProperty ("os.name"));
      UIManager.setLookAndFeel ("javax.swing.plaf.metal.MetalLookAndFeel");
      System.out.println ("Setting L&F");
    }

    catch (Exception e)  {
      e.printStackTrace();
    }

    //Start the application.
    new SCID();

  }
}
