/*
 * Defines a dark Metal theme. It inverts black and white, so navy becomes the base background and
 * white the base text colour. secondary3 is navy too, and secondary1 follows primary1.
 * addCustomEntriesToTable sets 11-point Dialog fonts for all menu kinds, a one-pixel menu-bar
 * border and an empty split-pane divider border. It also loads three file-chooser icons from the
 * classpath, through a class reference that is looked up once and cached in a static field.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class GenesisBlueTheme extends DefaultMetalTheme {
  Color Background = new Color(0,0,52);
  public String getName() { return "Genesis"; }

  /**
   * Metal takes control and menu backgrounds from secondary3, so these become navy as well.
   */
  protected ColorUIResource getSecondary3() {
    return new ColorUIResource(new Color(0,0,52));
  }

  /**
   * Dark control shadows use the primary colour instead of a separate secondary shade.
   */
  protected ColorUIResource getSecondary1() {
    return getPrimary1();
  }


  /**
   * Metal derives its default text colours from getBlack, so returning white makes that text white
   * on the navy background.
   */
  protected ColorUIResource getBlack() {
      return new ColorUIResource(new Color(255, 255, 255));
  }


  /**
   * Metal takes the window background from getWhite, which here is the same navy as secondary3.
   */
  protected ColorUIResource getWhite() {
    return new ColorUIResource(new Color(0,0,52));
  }

public void addCustomEntriesToTable(UIDefaults table) {
    EtchedBorder      Dummy1 = new EtchedBorder(SystemColor.menu,
					   Color.darkGray);
    EtchedBorder         Dummy2 =  new EtchedBorder(Color.white,
						 Color.gray);

    BasicBorders.ButtonBorder         Test =  new BasicBorders.ButtonBorder(Color.gray,
                                                 Color.darkGray,
                                                 Color.white,
                                                 SystemColor.menu);

    CompoundBorder        Test1 = new CompoundBorder(Dummy1,Dummy2);
    Color ProgramBorderColor = new Color(102, 102, 153);

    // Draws a line along the bottom edge only (top, left, bottom, right insets are 0,0,1,0).
    MatteBorder MyMenuBarBorder =  new MatteBorder(0,0,1,0, ProgramBorderColor);



    table.put("Menu.font", new FontUIResource(new Font("Dialog",Font.PLAIN,11)));
    table.put("MenuItem.font", new FontUIResource(new Font("Dialog",Font.PLAIN,11)));
    table.put("RadioButtonMenuItem.font", new FontUIResource(new Font("Dialog",Font.PLAIN,11)));
    table.put("CheckBoxMenuItem.font", new FontUIResource(new Font("Dialog",Font.PLAIN,11)));

   table.put("MenuBar.border", new BorderUIResource(MyMenuBarBorder));
    table.put("SplitPaneDivider.border",new BorderUIResource(BorderFactory.createEmptyBorder()));

      // The first call resolves the class and stores it, and later icon loads reuse it. The
      // leading slash makes the path resolve from the classpath root rather than relative to that
      // class's package.
      javax.swing.Icon homeFolderIcon = new ImageIcon(
          (expressionFileViewClass == null ?
           expressionFileViewClass = classForName(
               "at.ixdavan.genome.util.swing.ExpressionFileView") :
           expressionFileViewClass).getResource(
          "/at/ixdavan/genome/genesis/images/GenesisHome18.gif"));
      table.put("FileChooser.homeFolderIcon",new IconUIResource(homeFolderIcon));
   javax.swing.Icon upFolderIcon = new ImageIcon((expressionFileViewClass == null ? expressionFileViewClass = classForName("at.ixdavan.genome.util.swing.ExpressionFileView") : expressionFileViewClass).getResource("/at/ixdavan/genome/genesis/images/GenesisUpFolder18.gif"))    ;
    table.put("FileChooser.upFolderIcon",new IconUIResource(upFolderIcon));
    javax.swing.Icon newFolderIcon = new ImageIcon((expressionFileViewClass == null ? expressionFileViewClass = classForName("at.ixdavan.genome.util.swing.ExpressionFileView") : expressionFileViewClass).getResource("/at/ixdavan/genome/genesis/images/GenesisNewFolder18.gif"))    ;
    table.put("FileChooser.newFolderIcon",new IconUIResource(newFolderIcon));
}



/**
 * The cache is static and shared by every instance of this theme.
 */
static Class expressionFileViewClass;
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
   * conditional expressions above can call this without a try block.
   */
  static Class classForName(String name) {
      try {
          return Class.forName(name);
      } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
      }
  }


}
