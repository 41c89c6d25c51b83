package at.ixdavan.genome.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.MenuBar;

/**
 * Windows implementation: every method except the two font helpers is bound to the native library
 * loaded in the constructor.
 */
public class JUtil extends JUBase{
    
    public JUtil(){
        // The name maps to the platform file name, for example JUtil.dll on Windows or libJUtil.so
        // on Linux. If the library is not found, UnsatisfiedLinkError is thrown and no instance is
        // created. JUUnix offers the same methods without native code.
        System.loadLibrary("JUtil");
    }
    
    
    //JUTILS NATIVE METHODS
    
    public native int getForegroundWindow();	//downcast(windoze)
    /**
     * Native methods are resolved on first call, so each name and signature must match a function
     * exported by the library.
     */
    public native int getActiveWindow();	//downcast(windoze)
    public native boolean setCurrentDirectory(String directory);	//downcast(windoze)
    public native int getDriveType(String drive);	//downcast(windoze)
    public native int getHwnd(String title);	//downcast(windoze)
    public native void setWindowSizeEnabled(int hwnd, boolean flag);	//downcast(windoze)
    public native void setWindowMinimizeEnabled(int hwnd, boolean flag);	//downcast(windoze)
    public native void setWindowMaximizeEnabled(int hwnd, boolean flag);	//downcast(windoze)
    public native void setWindowAlwaysOnTop(int hwnd, boolean flag);	//downcast(windoze)	
    public native void setWindowRestored(int hwnd);	//downcast(windoze)
    public native void setWindowMinimized(int hwnd);	//downcast(windoze)
    public native void setWindowMaximized(int hwnd);	//downcast(windoze)
    public native void setWindowRestoreEnabled(int hwnd, boolean flag);	//downcast(windoze)
    public native void setWindowMoveEnabled(int hwnd, boolean flag);	//downcast(windoze)
    public native long getFreeDiskSpace(String drive);	//downcast(windoze)
    public native String[] getOpenSaveFileName(int dialog_type, int hwnd, String filter_list[], int filter_index, String initial_file, String initial_directory, String title, int flags);	//downcast(windoze)
    public native String[] getLogicalDrives();	//downcast(windoze)
    public native String SHBrowseForFolder(int hwnd, String initial_directory, String title, int flags);	//downcast(windoze)
    public native String getCurrentDirectory();	//downcast(same)
    public native String getVolumeLabel(String drive);	//downcast(windoze)
    public native String getVolumeSerialNumber(String drive);	//downcast(windoze)
    public native boolean setVolumeLabel(String drive, String label);	//downcast(windoze)
    public native char getConsoleChar();	//downcast(same)
    public native String getMACAddress();
    public native String getSHFolderPath(int csidl);
    
    /**
    * This method sets the default full font of all components
    * within the container with the font specified.
    *
    * This method throws an IllegalArgumentException when a null-value is given.
    *
    * @param cont Container to change all component's default fonts
    * @param f The font to set for all Components
    */
    public void setContainerDefaultFont(Container cont, Font f) throws IllegalArgumentException{
        
        // Both arguments are checked before anything changes, so a null leaves every component
        // untouched. Only direct children get the font; components inside nested containers, and
        // cont itself, keep theirs.
        if(cont != null && f != null){
            Component[] comp = cont.getComponents();
            
            for(int i = 0; i < comp.length; i++){
                
                comp[i].setFont(f);
                
            }
        }
        else{
            throw new IllegalArgumentException("This method cannot accept null arguments!");
        }
    }
    
    /**
    * This method sets the default full font of all components
    * within the menu bar with the font specified.
    *
    * This method throws an IllegalArgumentException when a null-value is given.
    *
    * @param mb MenuBar to set default fonts for all menus and sub-menus
    * @param f The font to set for all Components
    */
    public void setMenuBarDefaultFont(MenuBar mb, Font f)
    throws IllegalArgumentException
    {
        int menuCount = 0;
        int menuItemCount = 0;
        
        if(mb != null && f != null){
            
            // Each menu and its direct items get the font. A submenu is itself an item, so it is
            // set, but its own items are not visited.
            menuCount = mb.getMenuCount();
            
            for(int i = 0; i < menuCount; i++){
                
                mb.getMenu(i).setFont(f);
                
                menuItemCount = mb.getMenu(i).getItemCount();
                
                for(int j = 0; j < menuItemCount; j++){
                    
                    mb.getMenu(i).getItem(j).setFont(f);
                    
                }
            }
        }
        else{
            throw(new IllegalArgumentException("This method cannot accept null arguments!"));
        }
    }
    
}
