/*
 * Defines a light beige Metal theme. It replaces the secondary colours with beige and a warm gray.
 * addCustomEntriesToTable first stores that gray in the shared ProgramProperties singleton, so
 * other code can read it. It then writes backgrounds, half-transparent navy selection colours,
 * menu fonts, bevelled borders, zero menu margins and file-chooser and file-view icons into the
 * UIDefaults table. Those icons load through a class reference that is cached in a static field on
 * first use.
 */
package at.ixdavan.genome.util.swing;

import at.ixdavan.genome.genesis.ProgramProperties;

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
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class GenesisTheme extends DefaultMetalTheme {
  public String getName() { return "Genesis"; }

  /**
   * Metal takes control and menu backgrounds from secondary3, so the default surfaces turn beige,
   * the same beige used as BackgroundColor below.
   */
  protected ColorUIResource getSecondary3() {
    return new ColorUIResource(new Color(236, 233, 216));

  }

  /**
   * Metal uses secondary1 for dark control shadows; it is the same gray as MyGray below.
   */
  protected ColorUIResource getSecondary1() {
     return new ColorUIResource(new Color(172, 168, 153));
  }


public void addCustomEntriesToTable(UIDefaults table) {
    Color MyGray = new Color(172,168,153);
    // This runs every time the theme fills a defaults table, and each run overwrites the shared
    // gray with this value.
    ProgramProperties.GetInstance().MyGray = MyGray;
   EtchedBorder      Dummy1 = new EtchedBorder(SystemColor.menu,
					   MyGray);

    EtchedBorder         Dummy2 =  new EtchedBorder(Color.white,
						 MyGray);

    // This border uses gray shadows with a white highlight. It is installed as the popup-menu
    // border further down.
    BasicBorders.ButtonBorder         Test =  new BasicBorders.ButtonBorder(MyGray,
                                                 MyGray,
                                                 Color.white,
                                                 SystemColor.menu);


    CompoundBorder        Test1 = new CompoundBorder(Dummy1,Dummy2);

    MatteBorder Border1 = new MatteBorder(1,1,0,0,Color.white);
    MatteBorder Border2 = new MatteBorder(0,0,1,1,MyGray);
    // The white top-left and gray bottom-right edges give a raised look. It is used for both the
    // menu bar and the toolbar.
    CompoundBorder MyMenuBarBorder = new CompoundBorder(Border1,Border2);

    // The menu selection color carries alpha 128, which makes it half transparent.
    Color BackgroundColor =  new Color(236, 233, 216);
    // The alpha is 128 out of 255, so whatever lies underneath shows through the highlight.
    Color MenuBackgroundColor = new Color(8,30,106,128);
    table.put("MenuBar.background", new ColorUIResource(BackgroundColor));
    table.put("Menu.background", new javax.swing.plaf.ColorUIResource(BackgroundColor));
    table.put("MenuItem.background", new javax.swing.plaf.ColorUIResource(BackgroundColor));
    table.put("MenuItem.acceleratorSelectionForeground", new javax.swing.plaf.ColorUIResource(Color.white));
    // The focus colour matches the beige button face, so the focus ring blends into the button.
    table.put("Button.focus", new javax.swing.plaf.ColorUIResource(BackgroundColor));
    table.put("RadioButtonMenuItem.background", new javax.swing.plaf.ColorUIResource(BackgroundColor));
    table.put("CheckBoxMenuItem.background", new javax.swing.plaf.ColorUIResource(BackgroundColor));

    table.put("Menu.selectionBackground" ,new ColorUIResource(MenuBackgroundColor));
    table.put("Menu.selectionForeground", new ColorUIResource(Color.white));

    table.put("MenuItem.selectionBackground" ,new ColorUIResource(MenuBackgroundColor));
    table.put("MenuItem.selectionForeground", new ColorUIResource(Color.white));

    table.put("RadioButtonMenuItem.selectionBackground",new ColorUIResource(MenuBackgroundColor));
    table.put("RadioButtonMenuItem.selectionForeground",new ColorUIResource(Color.white));

    table.put("CheckBoxMenuItem.selectionBackground", new ColorUIResource(MenuBackgroundColor));
    table.put("CheckBoxMenuItem.selectionForeground", new ColorUIResource(Color.white));

    table.put("Button.background", new javax.swing.plaf.ColorUIResource(BackgroundColor));
    table.put("Panel.background",new javax.swing.plaf.ColorUIResource(BackgroundColor));
    table.put("ToolBar.background", new javax.swing.plaf.ColorUIResource(BackgroundColor));
    table.put("Separator.foreground", new ColorUIResource(new ColorUIResource(MyGray)));
     // Dropdown lists stay white, unlike the beige panels and buttons.
     table.put("ComboBox.listBackground", new ColorUIResource(Color.white));

    table.put("Menu.font", new FontUIResource(new Font("Dialog",Font.PLAIN,11)));
    table.put("MenuItem.font", new FontUIResource(new Font("Dialog",Font.PLAIN,11)));
    table.put("RadioButtonMenuItem.font", new FontUIResource(new Font("Dialog",Font.PLAIN,11)));
    table.put("CheckBoxMenuItem.font", new FontUIResource(new Font("Dialog",Font.PLAIN,11)));
    table.put("MenuBar.border", new BorderUIResource(MyMenuBarBorder));
    table.put("SplitPaneDivider.border",new BorderUIResource(BorderFactory.createEmptyBorder()));
     table.put("PopupMenu.border"  ,new BorderUIResource( Test) );
    table.put("ToolBar.border", new BorderUIResource(MyMenuBarBorder));
    // With zero margins and borderPainted false on the three menu item kinds, items sit flush with
    // no border around them.
    table.put("MenuItem.margin", new InsetsUIResource(0, 0, 0, 0));

  table.put("MenuItem.borderPainted",Boolean.FALSE);
  table.put("RadioButtonMenuItem.borderPainted",Boolean.FALSE);
  table.put("CheckBoxMenuItem.borderPainted",Boolean.FALSE);

      // The first call resolves the class and caches it, and every later icon load reuses it. The
      // absolute path resolves from the classpath root.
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

    // The FileView keys set the icons the file chooser shows next to directories, hard drives,
    // floppy drives and the computer entry.
    javax.swing.Icon directoryIcon = new ImageIcon((expressionFileViewClass == null ? expressionFileViewClass = classForName("at.ixdavan.genome.util.swing.ExpressionFileView") : expressionFileViewClass).getResource("/at/ixdavan/genome/genesis/images/Directory.gif"))    ;
    table.put("FileView.directoryIcon",new IconUIResource(directoryIcon));

      javax.swing.Icon hardDriveIcon = new ImageIcon((expressionFileViewClass == null ? expressionFileViewClass = classForName("at.ixdavan.genome.util.swing.ExpressionFileView") : expressionFileViewClass).getResource("/at/ixdavan/genome/genesis/images/GenesisHardDrive16.gif"))    ;
      table.put("FileView.hardDriveIcon",new IconUIResource(hardDriveIcon));


      javax.swing.Icon floppyDriveIcon = new ImageIcon((expressionFileViewClass == null ? expressionFileViewClass = classForName("at.ixdavan.genome.util.swing.ExpressionFileView") : expressionFileViewClass).getResource("/at/ixdavan/genome/genesis/images/GenesisFloppy16.gif"))    ;
      table.put("FileView.floppyDriveIcon",new IconUIResource(floppyDriveIcon));
      javax.swing.Icon computerIcon = new ImageIcon((expressionFileViewClass == null ? expressionFileViewClass = classForName("at.ixdavan.genome.util.swing.ExpressionFileView") : expressionFileViewClass).getResource("/at/ixdavan/genome/genesis/images/J2EEServer16.gif"))    ;
      table.put("FileView.computerIcon",new IconUIResource(computerIcon));
}

/**
 * Each theme class keeps its own static cache, shared by every instance of that class.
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
