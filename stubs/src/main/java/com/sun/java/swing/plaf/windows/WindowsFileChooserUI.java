// Stand-in for the Windows look and feel's file chooser UI (com.sun.java.swing.plaf.windows, only in Windows JDKs): the Metal file chooser UI, which has the same bottom panel.
package com.sun.java.swing.plaf.windows;

import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class WindowsFileChooserUI extends MetalFileChooserUI {
    public WindowsFileChooserUI(JFileChooser filechooser) {
        super(filechooser);
    }
}
