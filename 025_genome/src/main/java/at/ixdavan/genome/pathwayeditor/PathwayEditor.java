/*
 * Starts the pathway editor: main sets the default locale and the look and feel, then the
 * constructor starts file logging and opens the main frame. Each setup step catches its own
 * failure and lets startup go on.
 */
package at.ixdavan.genome.pathwayeditor;

import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;
import at.ixdavan.genome.utils.SaveOutput;

import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.commons.logging.LogFactory;

public class PathwayEditor
{                  
  public PathwayEditor()
  {
    LogFactory.getLog(getClass()).info("Starting initialization");    
    try 
    {    
        SaveOutput.start("ExampleInstitute",
                         PathwayConstants.appName, 
                         ProgramProperties.getInstance().getVersion());   
              
        SaveOutput.writeHeader();   
    }    
    catch (Exception e)
    {                                     
      // A failed log setup is reported in a dialog with no parent window, and construction
      // continues to the frame.
      JOptionPane.showMessageDialog(null,
      "Problems with log file ...\n"+
      "Execution of program will continue without logging.",
      "Application error",JOptionPane.ERROR_MESSAGE);      
    }           
    
    PathwayFrame pathwayFrame=new PathwayFrame();          
  }
  
  public static void main(String[] args) 
  {    
    try 
    {
      // Set before any Swing component exists, so later default-locale formatting uses US
      // conventions.
      Locale.setDefault(Locale.US);      
    }
    catch (Exception exc) 
    {
      exc.printStackTrace();
    }
    
    try 
    {      
        // The Metal theme only takes effect if the system look and feel turns out to be Metal.
        MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception exc) 
    {      
      exc.printStackTrace();
    }
    
    // Create the editor, which opens the pathway frame
    PathwayEditor pathwayEditor=new PathwayEditor();
    
  }
}
