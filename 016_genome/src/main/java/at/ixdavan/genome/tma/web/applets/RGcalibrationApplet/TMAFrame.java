package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * This class will serve as the frame in which the <code>GUI</code> items are set - the main window.</br>
 * It holds a basic JDesktopPane, constraint to the size of the screen it has to be shown on.</br>
 * The only set menu item ist the <code>Quit</code> item.
 */
public class  TMAFrame extends JFrame implements TMAConstants 
{    
  
  //The desktop pane on which the internal frames are placed.
  protected JDesktopPane desktop_;
  
  //Quit menu item to exit program.
  protected JMenuItem quit_menu_item_;
  
  //Vector of punch image vos
  protected Vector punch_image_vo_;
  
 
  
  
  /**
  * Application frame's constructor.
  */
  public TMAFrame() 
  {
    desktop_ = new JDesktopPane(); 
  }
  
  
  /**
  * will make the main window of the application visible
  * @throws IllegalArgumentException
  */
  public void showTMAFrame()
  {
    // Order matters: properties and menu must be set before pack() computes sizes, and pack()
    // before setVisible.
    setTMAFrame();  
    pack();
    setVisible(true); 
  }

  
  /**
  * method to set the properties of the Frame.
  * @throws IllegalArgumentException
  */
  protected void setTMAFrame() throws IllegalArgumentException 
  {
    if(desktop_==null)
    {
      throw new IllegalArgumentException("TMAFrame: setTMAFrame - desktop_ is null");
    }
    // The desktop takes the full screen size as its preferred size, so pack() in showTMAFrame
    // sizes the frame to the screen.
    Dimension screen_size = this.getToolkit().getScreenSize();
    desktop_.setPreferredSize(new Dimension(screen_size.width, screen_size.height));
    desktop_.setBackground(Color.LIGHT_GRAY);
    // The desktop must be the content pane before frames are added, or addInternalFrame places
    // them on a pane that is never shown.
    setContentPane(desktop_); 
    setTMAMenu();
    // DISPOSE_ON_CLOSE releases only this window; it does not end the JVM.
    setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
  }
  

   /**
   * Set the menu bar to applications GUI. There is only one menu item to add: "Quit" 
   */
  protected void setTMAMenu() 
  {
    try 
    {
      JMenuBar menu_bar = new JMenuBar();
      JMenu menu = new JMenu("File");
      menu.setMnemonic(KeyEvent.VK_F);
      quit_menu_item_ = new JMenuItem("Quit");
      quit_menu_item_.setMnemonic(KeyEvent.VK_Q);
      quit_menu_item_.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
      // The listener is built with this frame, so actionPerformed routes Quit through
      // MenuBarAction.
      quit_menu_item_.addActionListener(new TMAListener(this));

      menu.add(quit_menu_item_);
      menu_bar.add(menu);
      this.setJMenuBar(menu_bar);
    }
    
    catch (Exception exc) 
    {
      System.err.println("TMAFrame: set Menu");
      exc.printStackTrace();
    }
  }

  
  
  /**
  * Add an internal frame to the GUI.
  * @param internal_frame internal frame to be added.
  * @throws IllegalArgumentException
  */
  public void addInternalFrame(final JInternalFrame internal_frame, int x_pos, int y_pos) throws IllegalArgumentException
  {
    if(internal_frame==null)
    {
      throw new IllegalArgumentException("TMAFrame: addInternalFrame - desktop_ is null");
    }
    
    internal_frame.setLocation(x_pos, y_pos);
    desktop_.add(internal_frame);
  }
  
  
  public void removeInternalFrame(int x_pos, int y_pos) throws IllegalArgumentException
  {
    if((x_pos<0)||(y_pos<0))
    {
      throw new IllegalArgumentException("TMAFrame: addInternalFrame any position negative");
    }
    // getComponentAt returns null when no component lies at the point, and remove(null) is
    // expected to throw here, which is caught and only reported.
    try{
    desktop_.remove(desktop_.getComponentAt(x_pos, y_pos));
      }catch(NullPointerException null_exc)
      {
        System.out.println("There's nothing to be removed");
      }
    
  }
  
  /**
   * Returns whatever component is at the point, which may be the desktop itself or null; callers
   * must check the type.
   */
  public Component getInternalFrame(int x_pos, int y_pos) throws IllegalArgumentException
  {
    if((x_pos<0)||(y_pos<0))
    {
      throw new IllegalArgumentException("TMAFrame: addInternalFrame any position negative");
    }
    return desktop_.getComponentAt(x_pos, y_pos);
  }
  
  
  public JMenuItem getQuitMenuItem()
  {
    return quit_menu_item_;
  }
}
