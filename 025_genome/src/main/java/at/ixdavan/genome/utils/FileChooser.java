package at.ixdavan.genome.utils;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.PaintEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.filechooser.FileFilter;


/**
 * This class provide the basic functionality to allow the use of the Windows file browser
 * to select a file or a folder to Save or Open a file
 * However, it has been designed to work exactly as the JFileChooser class from the
 * Javax.swing library
 *
 */
public class FileChooser
{

    private ActionListener actionListener;
    private int approveButtonMnemonic;
    private String approveButtonText;
    private String approveButtonToolTipText;
    static Class actionListenerClass;
    private boolean controlsShown;
    private File currentDirectory;
    private String dialogTitle = null;
    private int dialogType;
    private FileFilter fileFilter;
    private int fileSelectionMode;
    private Vector filters;
    JUProxy juprox_;
    protected EventListenerList listenerList;
    private boolean multiSelectionEnabled;
    private boolean overwritePromptEnabled;
    private boolean resizable;
    private int returnValue;
    private File selectedFile;
    private File[] selectedFiles;
    private String toolTipText;
    private boolean useAcceptAllFileFilter;
    private boolean useFileHiding;

    /**
     * Creates a FileChooser pointing to the given directory path
     *
     * @param currentDirectoryPath String
     */
    public FileChooser(String currentDirectoryPath)
    {
        this(new File(currentDirectoryPath));
        juprox_ = new JUProxy();
    }


    /**
     * Creates the FileChooser and setting the current directory to the giving parameter
     * @param file File
     */
    public FileChooser(File file)
    {
        approveButtonText = null;
        approveButtonToolTipText = null;
        toolTipText = null;
        approveButtonMnemonic = 0;
        actionListener = null;
        listenerList = new EventListenerList();
        filters = new Vector(5);
        dialogType = 0;
        returnValue = -1;
        controlsShown = true;
        useFileHiding = true;
        resizable = true;
        fileSelectionMode = 0;
        multiSelectionEnabled = false;
        overwritePromptEnabled = false;
        useAcceptAllFileFilter = true;
        fileFilter = null;
        currentDirectory = new File(System.getProperty("user.home"));
        selectedFile = null;
        juprox_ = new JUProxy();
        setCurrentDirectory(file);
    }


    /**
     * Default Constructor
     * Creates FileChooser and setting the current directory to the user's home directory
     */
    public FileChooser()
    {
        approveButtonText = null;
        approveButtonToolTipText = null;
        toolTipText = null;
        approveButtonMnemonic = 0;
        actionListener = null;
        listenerList = new EventListenerList();
        filters = new Vector(5);
        dialogType = 0;
        returnValue = -1;
        controlsShown = true;
        useFileHiding = true;
        resizable = true;
        fileSelectionMode = 0;
        multiSelectionEnabled = false;
        overwritePromptEnabled = false;
        useAcceptAllFileFilter = true;
        fileFilter = null;
        currentDirectory = new File(System.getProperty("user.home"));
        selectedFile = null;
        juprox_ = new JUProxy();
    }


    /**
     * Returns whether the current file filter accepts the file; true if no filter is set
     * @param file File
     * @return boolean
     */
    public boolean accept(File file)
    {
        // A null file or the lack of a filter counts as accepted.
        boolean shown = true;
        if (file != null && fileFilter != null)
            shown = fileFilter.accept(file);
        return shown;
    }


    /**
     * add an action listener to the component
     * @param al ActionListener
     */
    public void addActionListener(ActionListener al)
    {
        Class listenerClass;
        if (actionListenerClass == null)
            actionListenerClass = classForName("java.awt.event.ActionListener");
        // The class object is resolved once and cached in a static field shared by all instances.
        listenerClass = actionListenerClass;
        listenerList.add(listenerClass, al);
    }


    /**
     * Adds a filter to the list of user choosable file filters.
     * @param filefilter FileFilter
     */
    public void addChoosableFileFilter(FileFilter filefilter)
    {
        if (filefilter != null && !filters.contains(filefilter))
        {
            FileFilter oldFilters[] = getChoosableFileFilters();
            filters.addElement(filefilter);
            firePropertyChange("ChoosableFileFilterChangedProperty", oldFilters, getChoosableFileFilters());
        }
        // The added filter always becomes the current one, even if it was already listed; passing
        // null clears the current filter.
        setFileFilter(filefilter);
    }


    /**
     * Not implemented
     * @param propertychangelistener PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
    {
    }


    private void addToFilterList(Vector flist, FileFilter file_filter)
    {
        String description = file_filter.getDescription();
        flist.add(description);
        String extensions = "*.*";
        extensions = "*.*";
        // Takes the pattern from a description of the form "Name (*.ext)": "Text (*.txt;*.log)"
        // gives "*.txt;*.log". A description starting with "(*", or one with no such part, falls
        // back to "*.*". A "(*" with no ")" after it makes substring throw, and a null description
        // throws as well.
        int ext_start = description.indexOf("(*");
        if (ext_start > 0)
            extensions = description.substring(ext_start + 1, description.indexOf(")", ext_start));
        flist.add(extensions);
    }


    /**
     * Approves the selection of the displayed file
     */
    public void approveSelection()
    {
        throw new UnsupportedOperationException();
    }


    /**
     * Cancels the selection of the displayed file
     */
    public void cancelSelection()
    {
        throw new UnsupportedOperationException();
    }


    /**
     * A missing class is turned into an Error so that callers need no checked-exception handling.
     */
    static  Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }


    /**
     * This method causes an ActionEvent to be fired
     * @param command String
     */
    protected void fireActionPerformed(String command)
    {
        Object listeners[] = listenerList.getListenerList();
        long eventTime = EventQueue.getMostRecentEventTime();
        int modifiers = 0;
        // The modifier keys are copied from the event currently being dispatched, so listeners
        // see, for example, whether Ctrl was held; otherwise the value is 0.
        AWTEvent awtevent = EventQueue.getCurrentEvent();
        if (awtevent instanceof InputEvent)
            modifiers = ((InputEvent) awtevent).getModifiers();
        else
        if (awtevent instanceof ActionEvent)
            modifiers = ((ActionEvent) awtevent).getModifiers();
        ActionEvent actionevent = null;
        // The listener array holds pairs of class and listener, so the walk goes backwards in
        // steps of 2. The listener added last is notified first, and all listeners share one
        // event, which is only created if at least one ActionListener exists.
        for (int j = listeners.length - 2; j >= 0; j -= 2)
        {
            if (listeners[j] != (actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass))
                continue;
            if (actionevent == null)
                actionevent = new ActionEvent(this, 1001, command, eventTime, modifiers);
            ((ActionListener) listeners[j + 1]).actionPerformed(actionevent);
        }


    }


    /**
     * Reports a bound property change.
     * @param propertyName the programmatic name of the property that was changed
     * @param oldValue
     * @param newValue
     *
     */
    public void firePropertyChange(String propertyName,
                                   boolean oldValue, boolean newValue) {
        firePropertyChange(propertyName, Boolean.valueOf(oldValue),
                           Boolean.valueOf(newValue));
    }


    /**
     * Reports a bound property change.
     *
     * @param propertyName the programmatic name of the property that was changed
     * @param oldValue
     * @param newValue
     *
     */
    public void firePropertyChange(String propertyName,
                                   int oldValue, int newValue) {
        firePropertyChange(propertyName, Integer.valueOf(oldValue),
                           Integer.valueOf(newValue));

    }


    /**
     * Not implemented; property changes are not reported.
     * @param propertyName String
     * @param oldValue Object
     * @param newValue Object
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
    }


    /**
     * Not implemented, always returns null
     * @return FileFilter
     */
    public FileFilter getAcceptAllFileFilter()
    {
        return null;
    }


    /**
     * Returns all added action listeners.
     * @return ActionListener[]
     */
    public ActionListener[] getActionListeners()
    {
        return (ActionListener[]) listenerList.getListeners(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass);
    }


    /**
    * Returns the approve (Save or Open) button's mnemonic
     * This method is not supported
     * @return int
     */
    public int getApproveButtonMnemonic()
    {
        return approveButtonMnemonic;
    }


    /**
    * Returns the text used in the ApproveButton of this FileChooser
     * This method is not supported
     * @return String
     */
    public String getApproveButtonText()
    {
        return approveButtonText;
    }


    /**
     * Returns the list of registered file filters
     * @return FileFilter[]
     */
    public FileFilter[] getChoosableFileFilters()
    {
        FileFilter afilefilter[] = new FileFilter[filters.size()];
        filters.copyInto(afilefilter);
        return afilefilter;
    }


    public boolean getControlButtonsAreShown()
    {
        return controlsShown;
    }


    /**
     * Returns the current directory.
     * @return File
     */
    public File getCurrentDirectory()
    {
        return currentDirectory;
    }


    /**
     * Gets the string that goes at the window's titlebar
     * @return String
     */
    public String getDialogTitle()
    {
        return dialogTitle;
    }


    /**
     * Gets the type of this dialog, any of the constants defined in this clss
     * @return int
     */
    public int getDialogType()
    {
        return dialogType;
    }


    /**
     * Retrieves the file filter object currently in use
     * @return FileFilter
     */
    public FileFilter getFileFilter()
    {
        return fileFilter;
    }


    /**
     * Gest the mode select by user, this could be one of values: files only, folders only of both
     * @return int
     */
    public int getFileSelectionMode()
    {
        return fileSelectionMode;
    }


    /**
     * Retrieves the file selected by the user
     * @return File
     */
    public File getSelectedFile()
    {
        return selectedFile;
    }


    /**
     * Returns a reference to an array with the selected files, if none selected then
     * an array with zero size is returned
     * @return File[]
     */
    public File[] getSelectedFiles()
    {
        try
        {
            // Returns a copy, so changing the returned array does not alter the stored selection;
            // with no selection an empty array is returned.
            if (selectedFiles == null)
                return new File[0];
            else
                return selectedFiles.clone();
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }


    /**
     * No implemented
     * @return String
     */
    public String getToolTipText()
    {
        return toolTipText;
    }


    /**
     * param Determines whether the AcceptAll FileFilter is used as an allowable choice in the choosable filter list returns true if the AcceptAll FileFilter is used true if the AcceptAll FileFilter is used, false otherwise
     * @return boolean
     */
    public boolean isAcceptAllFileFilterUsed()
    {
        return useAcceptAllFileFilter;
    }


    /**
     * return true if directories can be selected, false otherwise.
     * @return boolean
     */
    public boolean isDirectorySelectionEnabled()
    {
        // Modes 1 and 2 allow directories; modes 0 and 2 allow files.
        return fileSelectionMode == 1 || fileSelectionMode == 2;
    }


    /**
     * Returns true if hidden files are not shown in the file chooser; otherwise, returns false.
     *
     * @return true if hidden files are not shown in the file chooser</p>
     *
     */
    public boolean isFileHidingEnabled()
    {
        return useFileHiding;
    }


    /**
     * return true if files can be selected, false otherwise.
     * @return boolean
     */
    public boolean isFileSelectionEnabled()
    {
        return fileSelectionMode == 0 || fileSelectionMode == 2;
    }


    /**
     * return true if multiple file selection is enabled, otherwise false is returned
     * @return boolean
     */
    public boolean isMultiSelectionEnabled()
    {
        return multiSelectionEnabled;
    }


    /**
     * return true if the save dialog asks before overwriting an existing file
     * @return boolean
     */
    public boolean isOverwritePromptEnabled()
    {
        return overwritePromptEnabled;
    }


    public boolean isResizable()
    {
        return resizable;
    }


    /**
     * @param args String[]
     */
    public static void main(String args[])
    {
        JFrame jFrame = null;
        try
        {
            // The system look and feel is set before any component is built, so the demo frame and
            // menus use it.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            jFrame = new MyFrame("Native FileChooser Test");
            jFrame.setSize(800, 600);
            javax.swing.JMenuBar menu_bar = new javax.swing.JMenuBar();
            javax.swing.JMenu menu = new javax.swing.JMenu();
            javax.swing.JMenuItem jmenu_native_open;
            javax.swing.JMenuItem jmenu_native_save;
            javax.swing.JMenuItem jmenu_native_folder;
            javax.swing.JMenuItem jmenu_java_save;
            javax.swing.JMenuItem jmenu_java_open;
            javax.swing.JMenuItem jmenu_java_folder;
            MenuAL al = new MenuAL(jFrame);
            menu.setText("File");
            jmenu_native_open = new javax.swing.JMenuItem();
            jmenu_native_open.setText("1- Open native Open FC...");
            jmenu_native_open.addActionListener(al);
            jmenu_native_save = new javax.swing.JMenuItem();
            jmenu_native_save.setText("2- Open native Save FC...");
            jmenu_native_save.addActionListener(al);
            jmenu_native_folder = new javax.swing.JMenuItem();
            jmenu_native_folder.setText("3- Open native Folder FC...");
            jmenu_native_folder.addActionListener(al);
            jmenu_java_open = new javax.swing.JMenuItem();
            jmenu_java_open.setText("4- Open Java Open FC...");
            jmenu_java_open.addActionListener(al);
            jmenu_java_save = new javax.swing.JMenuItem();
            jmenu_java_save.setText("5- Open Java Save FC...");
            jmenu_java_save.addActionListener(al);
            jmenu_java_folder = new javax.swing.JMenuItem();
            jmenu_java_folder.setText("6- Open Java Folder FC...");
            jmenu_java_folder.addActionListener(al);
            menu.addSeparator();
            menu.add(jmenu_native_open);
            menu.add(jmenu_native_save);
            menu.add(jmenu_native_folder);
            menu.addSeparator();
            menu.add(jmenu_java_open);
            menu.add(jmenu_java_save);
            menu.add(jmenu_java_folder);
            menu_bar.add(menu);
            jFrame.setJMenuBar(menu_bar);
            jFrame.setVisible(true);


        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }


    /**
     * Returns a string representation of this JFileChooser. This method is intended to be used only for debugging purposes, and the content and format of the returned string may vary between implementations. The returned string may be empty but may not be null.
     *
     * @return  a string representation of this JFileChooser
     */
    protected String paramString()
    {
        String approveButtonTextString = approveButtonText == null ? "" : approveButtonText;
        String dialogTitleString = dialogTitle == null ? "" : dialogTitle;
        String dialogTypeString = "";
        // Codes outside the known ranges are shown as empty strings.
        if (dialogType == 0)
            dialogTypeString = "OPEN_DIALOG";
        else
        if (dialogType == 1)
            dialogTypeString = "SAVE_DIALOG";
        else
        if (dialogType == 2)
            dialogTypeString = "CUSTOM_DIALOG";
        String returnValueString = "";
        if (returnValue == 1)
            returnValueString = "CANCEL_OPTION";
        else
        if (returnValue == 0)
            returnValueString = "APPROVE_OPTION";
        else
        if (returnValue == -1)
            returnValueString = "ERROR_OPTION";
        String useFileHidingString = useFileHiding ? "true" : "false";
        String fileSelectionModeString = "";
        if (fileSelectionMode == 0)
            fileSelectionModeString = "FILES_ONLY";
        else
        if (fileSelectionMode == 1)
            fileSelectionModeString = "DIRECTORIES_ONLY";
        else
        if (fileSelectionMode == 2)
            fileSelectionModeString = "FILES_AND_DIRECTORIES";
        String currentDirectoryString = currentDirectory == null ? "" : currentDirectory.toString();
        String selectedFileString = selectedFile == null ? "" : selectedFile.toString();
        return "approveButtonText=" + approveButtonTextString + ",currentDirectory=" +
            currentDirectoryString + ",dialogTitle=" +
            dialogTitleString + ",dialogType=" +
            dialogTypeString + ",fileSelectionMode=" +
            fileSelectionModeString + ",returnValue=" +
            returnValueString + ",selectedFile=" +
            selectedFileString + ",useFileHiding=" +
            useFileHidingString;
    }


    /**
     * Removes an action listener from the component
     * @param actionlistener ActionListener
     */
    public void removeActionListener(ActionListener actionlistener)
    {
        listenerList.remove(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, actionlistener);
    }


    /**
     * Removes a filter from the list of user choosable file filters.
     * @param filefilter FileFilter
     * @return boolean
     */
    public boolean removeChoosableFileFilter(FileFilter filefilter)
    {
        if (filters.contains(filefilter))
        {
            // The current filter is cleared before removal so that it never points at a filter
            // that is no longer in the list.
            if (getFileFilter() == filefilter)
                setFileFilter(null);
            // The old list is copied before removal so that the event carries both the old and the
            // new contents.
            FileFilter afilefilter[] = getChoosableFileFilters();
            filters.removeElement(filefilter);
            firePropertyChange("ChoosableFileFilterChangedProperty", afilefilter, getChoosableFileFilters());
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Resets the choosable file filter list
     */
    public void resetChoosableFileFilters()
    {
        FileFilter afilefilter[] = getChoosableFileFilters();
        setFileFilter(null);
        filters.removeAllElements();
        // getAcceptAllFileFilter returns null, so nothing is added to the list here. The "All
        // Files" entry is supplied by showDialog instead.
        if (isAcceptAllFileFilterUsed())
            addChoosableFileFilter(getAcceptAllFileFilter());
        firePropertyChange("ChoosableFileFilterChangedProperty", afilefilter, getChoosableFileFilters());
    }


    private  FileFilter searchFilter(String filter_string)
    {
        FileFilter file_filter = getFileFilter();
        if (file_filter == null && isAcceptAllFileFilterUsed())
            ;
        if (file_filter != null)
        {
            for (Enumeration enumeration = filters.elements(); !filter_string.equals(file_filter.getDescription()) && enumeration.hasMoreElements(); file_filter = (FileFilter) enumeration.nextElement())
                ;
            if (!filter_string.equals(file_filter.getDescription()))
                file_filter = null;
        }
        return file_filter;
    }


    /**
     * Determines whether the AcceptAll FileFilter is used in the choosable filter list.
     * @param used boolean
     */
    public void setAcceptAllFileFilterUsed(boolean used)
    {
        boolean oldValue = useAcceptAllFileFilter;
        useAcceptAllFileFilter = used;
        // getAcceptAllFileFilter returns null, so neither branch changes the list. In the true
        // branch the add call still resets the current filter to null.
        if (!used)
            removeChoosableFileFilter(getAcceptAllFileFilter());
        else
        {
            removeChoosableFileFilter(getAcceptAllFileFilter());
            addChoosableFileFilter(getAcceptAllFileFilter());
        }
        firePropertyChange("acceptAllFileFilterUsedChanged", oldValue, useAcceptAllFileFilter);
    }


    /**
    * Sets the character to be used to display as a mnemonic to be used in the ApproveButton this FileChooser ( 'S' for Save, 'O' for open, etc.)
     * @param mnemonic char
     */
    public void setApproveButtonMnemonic(char mnemonic)
    {
        int keyCode = mnemonic;
        // Lowercase ASCII letters (97 to 122) are shifted down by 32 to uppercase, because key
        // codes for letters equal their uppercase ASCII values: 'o' (111) becomes 79, which is
        // 'O'.
        if (keyCode >= 97 && keyCode <= 122)
            keyCode -= 32;
        setApproveButtonMnemonic(keyCode);
    }


    /**
     * This method is not supported for FileChooser class
     * @param mnemonic int
     */
    public void setApproveButtonMnemonic(int mnemonic)
    {
        if (approveButtonMnemonic == mnemonic)
        {
            return;
        }
        else
        {
            int oldValue = approveButtonMnemonic;
            approveButtonMnemonic = mnemonic;
            firePropertyChange("ApproveButtonMnemonicChangedProperty", oldValue, approveButtonMnemonic);
            return;
        }
    }


    /**
     * This method is not supported for FileChooser class
     * @param text String
     */
    public void setApproveButtonText(String text)
    {
        // This is a reference comparison, so a different String with equal text still replaces the
        // old one and fires an event.
        if (approveButtonText != text)
        {
            String oldValue = approveButtonText;
            approveButtonText = text;
            firePropertyChange("ApproveButtonTextChangedProperty", oldValue, text);
        }
    }


    /**
     * Not supported
     * @param shown boolean
     */
    public void setControlButtonsAreShown(boolean shown)
    {
        if (controlsShown == shown)
        {
            return;
        }
        else
        {
            boolean oldValue = controlsShown;
            controlsShown = shown;
            firePropertyChange("ControlButtonsAreShownChangedProperty", oldValue, controlsShown);
            return;
        }
    }


    /**
     * Sets the current directory. A directory that does not exist is ignored,
     * null falls back to the user's home directory
     * @param file File
     */
    public void setCurrentDirectory(File file)
    {
        File oldValue = currentDirectory;
        // A path that does not exist keeps the current directory, and null falls back to
        // user.home. Because the constructors set currentDirectory to home before calling this, a
        // missing start path ends up at home.
        if (file != null && !file.exists())
            file = currentDirectory;
        if (file == null)
            file = new File(System.getProperty("user.home"));
        // Setting an equal directory fires no event.
        if (currentDirectory != null && currentDirectory.equals(file))
            return;
        else
        {
            currentDirectory = file;
            firePropertyChange("directoryChanged", oldValue, currentDirectory);
            return;
        }
    }


    /**
     * Sets the string to be used int the window's titlebar (displayed by window manager)
     * @param title String
     */
    public void setDialogTitle(String title)
    {
        String oldValue = dialogTitle;
        dialogTitle = title;
        firePropertyChange("DialogTitleChangedProperty", oldValue, title);
    }


    /**
     * Sate the dialog's type (one of the constants defined in this class)
     * Fires an property change event called "DialogTypeChangedProperty"
     * If the dialog's type is OPEN_DIALOG or SAVE_DIALOG then sets the approveButtonText to null
     * @param type int
     */
    public void setDialogType(int type)
    {
        if (dialogType == type)
        {
            return;
        }
        else
        {
            // Only 0 (open), 1 (save) and 2 (custom) are accepted, and the check runs after the
            // no-change test. Open and save clear any custom approve text.
            if (type != 0 && type != 1 && type != 2)
                throw new IllegalArgumentException("Incorrect Dialog Type: " + type);
            int oldValue = dialogType;
            dialogType = type;
            if (dialogType == 0 || dialogType == 1)
                setApproveButtonText(null);
            firePropertyChange("DialogTypeChangedProperty", oldValue, dialogType);
            return;
        }
    }


    /**
     * Sets the File Filter to be used when selecting a file or folder from the
     * open/save dialog displayed by Win, this method also fires an property
     * change event called "fileFilterChanged"
     * @param file_filter FileFilter
     */
    public void setFileFilter(FileFilter file_filter)
    {
        FileFilter file_old_filter = fileFilter;
        fileFilter = file_filter;
        if (file_filter != null)
        {
            // With multiple selection, files the new filter rejects are dropped. If none remain,
            // the selection is cleared to null, and setSelectedFiles also moves selectedFile to
            // the first remaining file.
            if (isMultiSelectionEnabled() && selectedFiles != null && selectedFiles.length > 0)
            {
                Vector flist = new Vector();
                boolean failed = false;
                int i = 0;

                for (; i < selectedFiles.length; i++)
                {
                    if (file_filter.accept(selectedFiles[i]))
                        flist.add(selectedFiles[i]);
                    else
                        failed = true;
                }

                if (failed)
                    setSelectedFiles(flist.size() != 0 ? (File[]) flist.toArray(new File[flist.size()]) : ((File []) (null)));
                firePropertyChange("fileFilterChanged", file_old_filter, fileFilter);
                // This return skips the single-file check below, since selectedFile was already
                // reset through setSelectedFiles.
                return;
            }
            if (selectedFile != null && !file_filter.accept(selectedFile))
                setSelectedFile(null);
        }

        firePropertyChange("fileFilterChanged", file_old_filter, fileFilter);




    }


    public void setFileHidingEnabled(boolean enabled)
    {
        boolean oldValue = useFileHiding;
        useFileHiding = enabled;
        firePropertyChange("FileHidingChanged", oldValue, useFileHiding);
    }


    /**
     * Sets the file selection mode, this could be files only or folders only
     * Fires property Change event (fileSelectionChanged) is the selection mode changes
     * @param mode int
     */
    public void setFileSelectionMode(int mode)
    {
        if (fileSelectionMode == mode)
        {
            return;
        }
        else
        {
            // Only modes 0 and 1 are accepted here, so mode 2 cannot be set through this method.
            if (mode != 0 && mode != 1)
                throw new IllegalArgumentException("Incorrect Mode for Dialog: " + mode);
            int oldValue = fileSelectionMode;
            fileSelectionMode = mode;
            firePropertyChange("fileSelectionChanged", oldValue, fileSelectionMode);
            return;
        }
    }


    /**
     * Enables multiple selection of files and folders
     * @param enabled boolean
     */
    public void setMultiSelectionEnabled(boolean enabled)
    {
        if (multiSelectionEnabled != enabled)
        {
            boolean oldValue = multiSelectionEnabled;
            multiSelectionEnabled = enabled;
            firePropertyChange("MultiSelectionEnabledChangedProperty", oldValue, multiSelectionEnabled);
        }
    }


    /**
     * Enables the prompt before overwriting an existing file in the save dialog
     * @param enabled boolean
     */
    public void setOverwritePromptEnabled(boolean enabled)
    {
        if (overwritePromptEnabled != enabled)
        {
            boolean oldValue = multiSelectionEnabled;
            overwritePromptEnabled = enabled;
            firePropertyChange("MultiSelectionEnabledChangedProperty", oldValue, multiSelectionEnabled);
        }
    }


    /**
     * Sets whether the dialog can be resized
     * @param resizable boolean
     */
    public void setResizable(boolean resizable)
    {
        this.resizable = resizable;
    }


    /**
     * Sets the selected file , it also change the current driectory being displayed
     * It also fires a property change event(SelectedFileChangedProperty)
     * @param file File
     */
    public void setSelectedFile(File file)
    {
        File oldValue = selectedFile;
        selectedFile = file;
        // The current directory follows the selected file. A file without a parent passes null,
        // which resets the directory to user.home.
        if (selectedFile != null)
            setCurrentDirectory(selectedFile.getParentFile());
        firePropertyChange("SelectedFileChangedProperty", oldValue, selectedFile);
    }


    /**
     * Sets the selectedFiles to the specified array of Files.
     * Fires property change event("SelectedFilesChangedProperty"). Changes the selectedFile by calling the {@link #setSelectedFile(java.io.File) setSelectedFile} and setting the value to selectedFile[0]

     */
    public void setSelectedFiles(File files[])
    {
        File oldValue[] = selectedFiles;
        // An empty array is stored as null, so getSelectedFiles can report "none" with a single
        // check. selectedFile becomes the first element, or null.
        if (files != null && files.length == 0)
            files = null;
        // selectedFiles is assigned before setSelectedFile runs, so any handler reacting to that
        // change already sees the new array.
        selectedFiles = files;
        setSelectedFile(files == null ? ((File) (null)) : files[0]);
        firePropertyChange("SelectedFilesChangedProperty", oldValue, selectedFiles);
    }


    /**
     * Not Supported
     * @param text String
     */
    public void setToolTipText(String text)
    {
        toolTipText = text;
    }


    /**
     * Displays the dialog, it would only validate the selection according to the selection mode
     * set at {@link #setFileSelectionMode(int) setFileSelectionMode} then dismiss the dialog and return control to the caller
     * @param parent Component
     * @param approveText String
     * @return int
     */
    public int showDialog(Component parent, String approveText)
    {
        // Passing approve text switches to the custom dialog type (2); open and save pass null and
        // keep their own type.
        if (approveText != null)
        {
            setApproveButtonText(approveText);
            setDialogType(2);
        }
        // Starts at -1 (error) until the dialog returns: 1 means cancel and 0 means approve.
        returnValue = -1;
        int type = 1;
        int flags = 0x4;
        int numFilters = filters.size();
        if (isAcceptAllFileFilterUsed())
            numFilters++;
        FileFilter file_filter = null;
        int filterIndex = 0;
        Vector flist = new Vector();
        for (Enumeration enumeration = filters.elements(); enumeration.hasMoreElements();)
        {
            file_filter = (FileFilter) enumeration.nextElement();
            addToFilterList(flist, file_filter);
            if (file_filter == getFileFilter())
                filterIndex = flist.size() / 2;
        }

        // A current filter that was never added to the list is appended at the end so the dialog
        // can still preselect it.
        if (filterIndex == 0 && getFileFilter() != null)
        {
            addToFilterList(flist, getFileFilter());
            filterIndex = flist.size() / 2;
        }
        if (isAcceptAllFileFilterUsed())
        {
            flist.add("All Files");
            flist.add("*.*");
        }
        String filterStrings[] = (String[]) flist.toArray(new String[flist.size()]);
        // Only the file's name is passed; its directory travels as initialDirectory.
        String defaultFilename = selectedFile != null ? selectedFile.getName() : null;
        String initialDirectory = currentDirectory.getAbsolutePath();
        switch (dialogType)
        {
            case 0:
            case 2:
                if (isDirectorySelectionEnabled())
                {
                    // In directory mode a preselected file's name is joined onto the initial
                    // directory and no default file name is passed.
                    type = 3;
                    if (defaultFilename != null)
                    {
                        initialDirectory = initialDirectory + System.getProperty("file.separator") + defaultFilename;
                        defaultFilename = null;
                    }
                }
                else
                if (isMultiSelectionEnabled())
                    flags |= 0x200;
                break;
            case 1:
                type = 2;
                if (isOverwritePromptEnabled())
                    flags |= 2;
                break;
            default:
                break;
        }
        if (isResizable())
            flags |= 0x800000;
        // The window handle is fetched on the calling thread before the dialog thread starts and
        // is passed on as the dialog's owner. The flag bits and type codes are handed to the
        // native call unchanged.
        DisplayThread displaythread = new DisplayThread(type, juprox_.getForegroundWindow(), filterStrings, filterIndex, defaultFilename, initialDirectory, dialogTitle, flags);
        try
        {
            displaythread.start();
            EventQueue eventqueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
            AWTEvent awtevent = null;
            Object source = null;
            // keep the AWT event queue running while the native dialog is open
            while (displaythread.isAlive())
            {
                if (eventqueue.peekEvent() == null)
                {
                    Thread.sleep(25L);
                }
                else
                {
                    awtevent = eventqueue.getNextEvent();
                    source = awtevent.getSource();
                    // ActiveEvents, such as those posted by invokeLater, dispatch themselves and
                    // have no component to route to.
                    if (awtevent instanceof ActiveEvent)
                        ((ActiveEvent) awtevent).dispatch();
                    else
                    if (source instanceof Component)
                    {
                        boolean dispatch = true;
                        Component sourceComponent = (Component) source;
                        // A paint event (id 800, PAINT) on the parent is dropped when its update
                        // rectangle is exactly 8 pixels narrower than the parent; every other
                        // component event is dispatched as usual.
                        if (sourceComponent == parent && awtevent.getID() == 800)
                        {
                            PaintEvent paintevent = (PaintEvent) awtevent;
                            if (parent.getWidth() - 8 == paintevent.getUpdateRect().getWidth())
                                dispatch = false;
                        }
                        if (dispatch)
                            sourceComponent.dispatchEvent(awtevent);
                    }
                    else
                    if (source instanceof MenuComponent)
                        ((MenuComponent) source).dispatchEvent(awtevent);
                    else
                        System.err.println("Unable to dispatch event: " + awtevent);
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // the last entry holds the chosen filter index; with several files the first entry is the directory
        String filenames[] = displaythread.getFilenames();
        if (filenames == null)
            returnValue = 1;
        else
        {
            if (isMultiSelectionEnabled())
            {
                // In multiple-selection mode selectedFile is set to an empty path instead of one
                // of the chosen files.
                selectedFile = new File("");
                String separator = System.getProperty("file.separator");
                // With multiple selection, two entries mean one file given as a full path,
                // followed by the index. More entries mean the directory, then the bare names,
                // then the index. For example, {"C:\dir", "a.txt", "b.txt", "2"} gives numFiles 4
                // - 1 - 1 = 2 and the files C:\dir\a.txt and C:\dir\b.txt.
                int numFiles = filenames.length - 1;
                if (numFiles > 1)
                    numFiles--;
                selectedFiles = new File[numFiles];
                if (numFiles != 1)
                {
                    for (int i = 0; i < numFiles; i++)
                        selectedFiles[i] = new File(filenames[0] + separator + filenames[i + 1]);

                    // The files are sorted so that the order of selectedFiles does not depend on
                    // the order the native call reports them in; selectedFiles[0] then picks the
                    // directory below.
                    Arrays.sort(selectedFiles);
                }
                else
                {
                    selectedFiles[0] = new File(filenames[0]);
                }
                setCurrentDirectory(new File(selectedFiles[0].getParent()));
            }
            else
            {
                selectedFiles = new File[0];
                selectedFile = new File(filenames[0]);
                setCurrentDirectory(new File(selectedFile.getParent()));
            }
            filterIndex = Integer.parseInt(filenames[filenames.length - 1]);
            if (filterIndex < filterStrings.length)
                fileFilter = searchFilter(filterStrings[(filterIndex - 1) * 2]);
            returnValue = 0;
        }
        return returnValue;
    }


    /**
     * Displays the Open Dialog, it would only validate the selection according to the selection mode
     * set at {@link #setFileSelectionMode(int) setFileSelectionMode} then dismiss the dialog and return control to the caller
     * @param component Component
     * @return int
     */
    public int showOpenDialog(Component component)
    {
        setDialogType(0);
        return showDialog(component, null);
    }

    /**
     * Displays the Save Dialog, it would only validate the selection according to the selection mode
     * set at {@link #setFileSelectionMode(int) setFileSelectionMode} then dismiss the dialog and return control to the caller
     * @param component Component
     * @return int
     */
    public int showSaveDialog(Component component)
    {
        setDialogType(1);
        return showDialog(component, null);
    }

    /**
     * The unchecked cast lets a checked Throwable escape without a throws clause. The
     * RuntimeException return type only lets callers write "throw rethrow(t)" so the compiler sees
     * the method end there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T { throw (T) throwable; }

    /**
     * Runs the blocking native dialog off the calling thread so that thread can keep pumping AWT
     * events. It keeps the inputs and stores the result array in run.
     */
    private static  class DisplayThread extends Thread
    {

      private int dialog_type_;
      private String filenames[];
      private int filter_index_;
      private String filter_list_[];
      private int flags_;
      private int hwnd_;
      private String initial_directory_;
      private String initial_file_;
      private String title_;

      DisplayThread(int dialogType, int hwnd, String filterList[], int filterIndex, String initialFile, String initialDirectory,
                    String title, int flags)
      {
         dialog_type_ = dialogType;
         hwnd_ = hwnd;
         filter_list_ = filterList;
         filter_index_ = filterIndex;
         initial_file_ = initialFile;
         initial_directory_ = initialDirectory;
         title_ = title;
         flags_ = flags;
      }

      public String[] getFilenames()
      {
         return filenames;
      }

      public void run()
      {
        filenames=JUProxy.getOpenSaveFileName(dialog_type_,
                                                       hwnd_,
                                                       filter_list_,
                                                       filter_index_,
                                                       initial_file_,
                                                       initial_directory_,
                                                       title_, flags_);
      }

    }
}
