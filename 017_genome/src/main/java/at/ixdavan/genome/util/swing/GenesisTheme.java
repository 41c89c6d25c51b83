/*
 * Defines a Metal look-and-feel theme with a beige background, blue selections, 11-point Dialog
 * fonts, flat raised borders and image icons for file choosers. Swing asks the theme for its
 * secondary colours and, when the theme is installed, passes the defaults table to
 * addCustomEntriesToTable, which writes per-component entries on top of what Metal supplies. Each
 * entry is keyed by a UIManager property name, so a key that no component reads has no effect.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class GenesisTheme extends DefaultMetalTheme {

    /**
     * Beige base colour, used below for menus, buttons, panels and toolbars and as Metal's
     * secondary3.
     */
    public static final Color genesisBackground=new Color(236, 233, 216);
    /**
     * Used as Metal's secondary1, for the separator line and for the darker edges of the menu bar
     * and popup borders.
     */
    public static final Color genesisGray=new Color(192, 188, 173);
    /**
     * Blue for menu and list selection backgrounds; GenesisTreeCellRenderer repeats the same RGB
     * values as literals.
     */
    public static final Color selectionColor = new Color(0,92,185);

    public GenesisTheme() { }

    public String getName() {
        return "Genesis";
    }

    /**
     * Metal derives control background colours from secondary3, so overriding it carries the beige
     * into components not listed in the table below.
     */
    protected ColorUIResource getSecondary3() {
        return new ColorUIResource(genesisBackground);
    }

    /**
     * Metal uses secondary1 for dark control shadows, which here become the theme gray.
     */
    protected ColorUIResource getSecondary1() {
        return new ColorUIResource(genesisGray);
    }

    public void addCustomEntriesToTable(UIDefaults table) {
        EtchedBorder dummy1=new EtchedBorder(SystemColor.menu,genesisGray);
        EtchedBorder dummy2=new EtchedBorder(Color.white, genesisGray);
        CompoundBorder dummy3=new CompoundBorder(dummy1, dummy2);
        // White top and left edges over gray bottom and right edges, each one pixel wide, give the
        // menu bar a raised look; the popup menu border below is built the same way.
        MatteBorder border1=new MatteBorder(1,1,0,0,Color.white);
        MatteBorder border2=new MatteBorder(0, 0, 1, 1, genesisGray);
        CompoundBorder menuBarBorder=new CompoundBorder(border1, border2);
        Border popupMenuBorder=new CompoundBorder(new MatteBorder(1,1,0,0,Color.white),
                                                  new MatteBorder(0, 0, 1, 1, genesisGray));

        Color backgroundColor=genesisBackground;
        Color menuBackgroundColor=selectionColor;

        // Menus, menu items and buttons share the beige background; Button.focus takes it too, so
        // the focus outline blends into the button.
        table.put("MenuBar.background", new ColorUIResource(backgroundColor));
        table.put("Menu.background", new ColorUIResource(backgroundColor));
        table.put("MenuItem.background", new ColorUIResource(backgroundColor));
        // White accelerator text stays readable on the blue selection.
        table.put("MenuItem.acceleratorSelectionForeground", new ColorUIResource(Color.white));
        table.put("Button.focus", new ColorUIResource(backgroundColor));
        table.put("RadioButtonMenuItem.background", new ColorUIResource(backgroundColor));
        table.put("CheckBoxMenuItem.background", new ColorUIResource(backgroundColor));
        // Every menu item kind gets the same blue selection with white text.
        table.put("Menu.selectionBackground", new ColorUIResource(menuBackgroundColor));
        table.put("Menu.selectionForeground", new ColorUIResource(Color.white));
        table.put("MenuItem.selectionBackground", new ColorUIResource(menuBackgroundColor));
        table.put("MenuItem.selectionForeground", new ColorUIResource(Color.white));
        table.put("RadioButtonMenuItem.selectionBackground", new ColorUIResource(menuBackgroundColor));
        table.put("RadioButtonMenuItem.selectionForeground", new ColorUIResource(Color.white));
        table.put("CheckBoxMenuItem.selectionBackground", new ColorUIResource(menuBackgroundColor));
        table.put("CheckBoxMenuItem.selectionForeground", new ColorUIResource(Color.white));
        table.put("Button.background", new ColorUIResource(backgroundColor));
        table.put("Panel.background", new ColorUIResource(backgroundColor));
        table.put("ToolBar.background", new ColorUIResource(backgroundColor));

        table.put("Separator.foreground", new ColorUIResource(new ColorUIResource(genesisGray)));

        // Drop-down lists and lists stay white, and tooltips are pale yellow.
        table.put("ComboBox.listBackground", new ColorUIResource(Color.white));
        table.put("ToolTip.background", new ColorUIResource(new Color(255,255,200)));
        table.put("List.background", new ColorUIResource(Color.white));
        table.put("List.selectionBackground", new ColorUIResource(selectionColor));
        table.put("List.selectionForeground", new ColorUIResource(Color.white));

        // Text-bearing components use plain 11-point Dialog and buttons use bold; Label.font is
        // put again near the end as bold, and that later put replaces this entry.
        table.put("Menu.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("MenuItem.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("RadioButtonMenuItem.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("CheckBoxMenuItem.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("Table.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("List.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("Label.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("ComboBox.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("TableHeader.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("Button.font", new FontUIResource(new Font("Dialog", Font.BOLD, 11)));
        table.put("TextField.font", new FontUIResource(new Font("Dialog", Font.PLAIN, 11)));
        table.put("MenuBar.border",   new BorderUIResource(menuBarBorder));
        // An empty border removes the divider's outline.
        table.put("SplitPaneDivider.border",   new BorderUIResource(BorderFactory.createEmptyBorder()));
        table.put("PopupMenu.border", new BorderUIResource(popupMenuBorder));
        table.put("ToolTip.border", new BorderUIResource(BorderFactory.createLineBorder(Color.black)));
        // Zero margins and no painted borders keep menu items tight against the popup border.
        table.put("MenuItem.margin", new InsetsUIResource(0,0,0,0));
        table.put("MenuItem.borderPainted", Boolean.FALSE);
        table.put("RadioButtonMenuItem.borderPainted", Boolean.FALSE);
        table.put("CheckBoxMenuItem.borderPainted", Boolean.FALSE);
        // Icons load from absolute classpath paths, so ExpressionFileView serves only to reach a
        // class loader.
        table.put("FileChooser.homeFolderIcon", new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/GenesisHome18.gif"))));
	table.put("FileChooser.upFolderIcon", new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/GenesisUpFolder18-2.gif"))));
	table.put("FileChooser.newFolderIcon",  new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/GenesisNewFolder18-2.gif"))));
	table.put("FileChooser.detailsViewIcon",  new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/GenesisDetailView18-2.gif"))));
	table.put("FileChooser.listViewIcon",  new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/GenesisListView18-2.gif"))));
	table.put("FileView.directoryIcon", new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/Directory.gif"))));
	table.put("FileView.hardDriveIcon", new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/GenesisHardDrive16.gif"))));
	table.put("FileView.floppyDriveIcon", new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/GenesisFloppy16.gif"))));
	table.put("FileView.computerIcon", new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/J2EEServer16.gif"))));
	table.put("FileView.fileIcon", new IconUIResource(new ImageIcon(ExpressionFileView.class.getResource("/at/ixdavan/genome/genesis/images/File16.gif"))));
        // Stored as a plain Color rather than a UIResource, as is Tree.hash below.
        table.put("ScrollBar.shadow", Color.white);
        table.put("Label.font", new FontUIResource(new Font("Dialog", Font.BOLD, 11)));
        table.put("Tree.hash", Color.lightGray);
    }
}
