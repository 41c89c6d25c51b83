package at.ixdavan.genome.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class JUUnix extends JUBase{
    
    // UNIX COUNTERPARTS OF THE JUTILS NATIVE METHODS ////////////////////////

    //Windows-only functions return neutral values here

    public int getForegroundWindow() {
        return 0;
    }

    public int getActiveWindow() {
        return 0;
    }

    public boolean setCurrentDirectory(String directory) {
        return false;
    }

    public int getDriveType(String drive) {
        return 0;
    }

    public int getHwnd(String title) {
        return 0;
    }

    public void setWindowSizeEnabled(int hwnd, boolean flag) {
        return;
    }

    public void setWindowMinimizeEnabled(int hwnd, boolean flag) {
        return;
    }

    public void setWindowMaximizeEnabled(int hwnd, boolean flag) {
        return;
    }

    public void setWindowAlwaysOnTop(int hwnd, boolean flag) {
        return;
    }

    public void setWindowRestored(int hwnd) {
        return;
    }

    public void setWindowMinimized(int hwnd) {
        return;
    }

    public void setWindowMaximized(int hwnd) {
        return;
    }

    public void setWindowRestoreEnabled(int hwnd, boolean flag) {
        return;
    }

    public void setWindowMoveEnabled(int hwnd, boolean flag) {
        return;
    }

    public long getFreeDiskSpace(String drive) {
        return 0L;
    }

    public String[] getOpenSaveFileName(int dialog_type, int hwnd, String filter_list[], int filter_index, String initial_file, String initial_directory, String title, int flags) {
        return null;
    }

    public String[] getLogicalDrives() {
        return null;
    }

    public String SHBrowseForFolder(int hwnd, String initial_directory, String title, int flags) {
        return null;
    }

    public String getCurrentDirectory() {
        // The JVM working directory from user.dir. setCurrentDirectory always returns false, so
        // this value never changes through this class.
        return System.getProperty("user.dir");
    }

    public String getVolumeLabel(String drive) {
        return null;
    }

    public String getVolumeSerialNumber(String drive) {
        return null;
    }

    public boolean setVolumeLabel(String drive, String label) {
        return false;
    }

    public char getConsoleChar() {
        
        /*
         * This method return the next character
         * entered by the user as long as no other thread is
         * running or has acquired the keyboard object.
         */
        
        StringBuffer InputBuffer = new StringBuffer(30);
        char charValue = ' ';
        try {
            int intKeystroke = System.in.read();
            InputBuffer.append((char) intKeystroke);
        } catch (IOException IOX) {
            System.err.println(IOX);
        }
        String strInput = InputBuffer.toString();
        charValue = strInput.charAt(0);
        return charValue;
    }
    
    /**
     * Tries ipconfig.exe first. exec throws IOException when the program cannot be started, and
     * only that sends control to the ifconfig branch. Returns the first distinct address found, or
     * null if none is found.
     */
    public String getMACAddress() {
        
        ArrayList mac_addresses = new ArrayList();
        
        // Current output line
        String ipc_line = "";
        
        // Process running ipconfig (Windows) or ifconfig (Linux)
        Process ipc_proc;
        
        try {
            
            // Execute the process with argument /all
            ipc_proc = Runtime.getRuntime().exec("ipconfig.exe /all");
            
            // Assign the InputStream as input for the BufferedReader
            BufferedReader ipc_in = new BufferedReader(new InputStreamReader(ipc_proc.getInputStream()));
            
            // Reading ipconfig's output line by line...
            while ((ipc_line = ipc_in.readLine()) != null) {
                // Looking for mac-addresses of any type
                if (ipc_line.matches(".*-..-..-..-..-.*")) {
                    // The 2 characters before the dashes always blongs to the mac address
                    int pos = (ipc_line.indexOf("-")) - 2;
                    // For example, "Physical Address. . . : AA-BB-CC-DD-EE-FF": the first dash
                    // minus 2 is where "AA" starts, and the rest of the line is kept.
                    mac_addresses.add(ipc_line.substring(pos, ipc_line.length()));
                }
            }
        } catch (IOException e) {
            try {
                // Linux-Version
                
                // Execute ifconfig
                ipc_proc = Runtime.getRuntime().exec("ifconfig");
                
                // Assign the InputStream as input for the BufferedReader
                BufferedReader ipc_in = new BufferedReader(new InputStreamReader(ipc_proc.getInputStream()));
                
                // Reading ifconfig's output line by line...
                while ((ipc_line = ipc_in.readLine()) != null) {
                    // Looking for mac-addresses of any type
                    if (ipc_line.matches(".*:..:..:..:..:.*")) {
                        // The mac address starts 14 characters before the last colon
                        int pos = (ipc_line.lastIndexOf(":")) - 14;
                        mac_addresses.add(ipc_line.substring(pos, Math.min(pos + 17, ipc_line.length())));
                    }
                }
            } catch (IOException ex) {
                System.out.println("There is no ipconfig (Win32) and no ifconfig (Linux). No MAC addresses!");
            }
        }
        
        // printing status message...
        System.out.print("We got " + mac_addresses.size() + " interfaces here");
        
        // remove duplicates
        ArrayList devices = new ArrayList();
        // Keeps the first occurrence and its order. contains compares with equals, so only exactly
        // equal strings collapse.
        for (int i=0; i < mac_addresses.size(); i++) {
            if (!devices.contains(mac_addresses.get(i))) {
                devices.add(mac_addresses.get(i));
            }
        }
        
        // printing result message...
        System.out.println(" on " + devices.size() + " network devices:");
        for (int i=0; i<devices.size(); i++) {
            System.out.println("Device [" + (i + 1) +"]: " + devices.get(i));
        }
        
        // no address found
        if (devices.isEmpty()) {
            return null;
        }
        
        // return address of first device
        return (String) devices.get(0);
        
    }

    /**
     * Builds Windows-style folders under user.home. 26 and 28 map to the two entries; any other
     * value gives "". For example, user.home "/home/u" with 26 gives "/home/u/Application Data".
     */
    public String getSHFolderPath(int csidl) {
        
        String ret_string;
        
        // file-separator
        String file_sep = System.getProperty("file.separator");
        
        // create folder overview for Windows OS
        String[] path_list = new String[3];
        
        try {
            
            // get home directory of current user
            String user_home = System.getProperty("user.home");
            
            // create folder overview - use homedirectory as root directory
            path_list[0] = user_home + file_sep + "Application Data";
            path_list[1] = user_home + file_sep + "Local Settings" + file_sep + "Application Data";
            path_list[2] = "";
            
            // decide which value has to be returned (26: CSIDL_APPDATA, 28: CSIDL_LOCAL_APPDATA)
            if (csidl == 26) {
                ret_string = path_list[0];
                
            } else if (csidl == 28) {
                ret_string = path_list[1];
                
            } else {
                ret_string = path_list[2]; // return empty string if not available in path_list
                
            }
            
        } catch (Exception ex) {
            // Null only when building the paths throws.
            ret_string = null; // return NULL if exception
            
        }
        
        return ret_string;
        
    }
    
}
