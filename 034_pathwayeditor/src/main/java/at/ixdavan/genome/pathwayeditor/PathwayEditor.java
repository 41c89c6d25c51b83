package at.ixdavan.genome.pathwayeditor;

import at.ixdavan.genome.pathwayeditor.dialogs.SplashFrame;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Application entry point that builds the main frame and shows a splash screen before it.
 */
public class PathwayEditor
{
  private PathwayFrame frame = null;
  // Packing the main frame the whole screen is not taken; otherwise, the whole screen will be taken
  boolean packFrame = false;

  public PathwayEditor()
  {
    this.frame = new PathwayFrame();

    // Validate frames that have preset sizes

    if (packFrame)
      frame.pack();
    else
      frame.validate();

    // maximize the window where supported
      try
        { frame.setExtendedState(JFrame.MAXIMIZED_BOTH); }
      catch (Throwable th)
        { }


    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Leaves 25 pixels of screen height, presumably for a task bar.
    frame.setSize(screenSize.width, screenSize.height - 25);

    frame.setVisible(false);
    frame.setResizable(true);

    final SplashFrame mySplashScreen = new SplashFrame();
    // The splash is shown from a separate thread while the constructor thread sleeps.
    Thread SplashThread = new Thread() {
      public void run() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension splashSize = mySplashScreen.getSize();
        mySplashScreen.setLocation((screenSize.width - splashSize.width) / 2,
                                   (screenSize.height - splashSize.height) / 2);
        mySplashScreen.setVisible(true);
      }
    };


    SplashThread.setPriority(Thread.MAX_PRIORITY);
    SplashThread.start();
    try

    { // Show the splash screen for 5 seconds before showing the frame
      // The main frame becomes visible only after the sleep; an interrupt skips showing it
      // entirely.
      Thread.sleep(5000);
      mySplashScreen.setVisible(false);
      frame.setVisible(true);
    }

    catch (Exception e)
    {}
  }
  
  public static void main(String[] args)

  {
    try

    {
      // Falls back to the default look and feel if the system one cannot be set.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }

    catch (Exception e)
    {
      e.printStackTrace();
    }


    new PathwayEditor();
  }
}
