/*
 * Holds one shared set of client-wide settings: default file paths, display colours and sizes,
 * dialog texts, and lists of recently used datasets and plugins. GetInstance creates the object
 * lazily, and the constructor fills the paths with the working directory and the colours with
 * fixed defaults. Write saves the three paths and the numbered dataset and plugin entries to a
 * java.util.Properties file, and Read loads them back, appending the numbered entries to the
 * in-memory lists. Failures in either direction are shown in a JOptionPane message box and
 * reported through the boolean result.
 */
package at.ixdavan.genome.applicationserver.genesis.Server;

import java.awt.Color;

import javax.swing.JOptionPane;

/**
 * This class is responsible for saving and loading the application specific
 * properties, this is useful for example, if you want to save the visualization
 * options of the application or if you want to retrieve the last used path to a
 * file
 */
public class ProgramProperties {
    public String GenesisHomeDirectory;
    private static ProgramProperties instance;
    public boolean MissingValueMode = false;
    public javax.swing.JButton ZoomForwardButton = null;
    public javax.swing.JButton ZoomBackButton = null;
    public javax.swing.JButton ZoomHomeButton = null;
    public Color PanelBackgroundColor;
    public Color PanelFontColor;
    public Color PanelHeadlineColor;
    public Color PanelBorderColor;
    public Color TreeFontColor;
    public Color ProgramBorderColor;

    public int GeneHeight = 5;
    public int GeneWidth = 20;
    public int Rainbow = 0;
    public boolean Border = true;
    public boolean ViewGeneNames = true;
    public float FlipColors = 1;
    public float MaximumAbsolut = 3;
    public Color PositiveColor;
    public Color NegativeColor;
    public Color ZeroColor;
    public Color ZeroColor2;
    public Color BorderColor;
    public Color MissingColor;
    public javax.swing.JToolBar ToolBar;

    public String FileOpeningPath;
    public String FileSavingPath;
    public String ImageSavingPath;
    public String DialogLabelText1 = "Genesis Application Server "
                                     + "Administration Tool";
    public String DialogLabelText2 = "Developed by Alex Example, Sam Sample,";
    public String DialogLabelText3 = "Chris Placeholder & Pat Demo";
    public String DialogLabelText4 = "Supported By Jordan Doe (c) 2000-2001";

    /**
     * The three PreviousDataset lists are parallel by index, because Write takes a name, a URL and
     * a plugin from the same position. Names and plugins must therefore hold at least as many
     * entries as URLs, up to the first ten.
     */
    public java.util.Vector PreviousDatasetNames = new java.util.Vector();
    public java.util.Vector PreviousDatasetURLs = new java.util.Vector();
    public java.util.Vector PreviousDatasetPlugins = new java.util.Vector();
    public java.util.Vector Plugins = new java.util.Vector();

    public String Release = "1.1.0";
    public String Build = "";

    /**
     * The images of the client, loaded at start-up, by number.
     */
    public java.util.Hashtable ImageMap = new java.util.Hashtable();

    /**
     * The banner scaled to the size of the status bar's progress display (200 x 10 pixels).
     */
    public javax.swing.ImageIcon CreateScaledImageForProgress(javax.swing.ImageIcon image) {
        // Width and height are fixed, so the aspect ratio is not kept: a 400 x 40 image becomes
        // 200 x 10.
        return new javax.swing.ImageIcon(image.getImage().getScaledInstance(200, 10, java.awt.Image.SCALE_SMOOTH));
    }

    /**
     * Constructor for the ProgramProperties object
     */
    private ProgramProperties() {
        // These start as the working directory, and Read replaces them with the stored values, or
        // with "." when a key is absent.
        FileOpeningPath = System.getProperty("user.dir");
        FileSavingPath = System.getProperty("user.dir");
        ImageSavingPath = System.getProperty("user.dir");
        PanelBackgroundColor = new Color(255, 255, 255);
        PanelFontColor = new Color(0, 0, 0);
        PanelHeadlineColor = new Color(0, 0, 128);
        PanelBorderColor = new Color(0, 0, 128);
        ProgramBorderColor = Color.black;
        TreeFontColor = Color.black;
        PositiveColor = new Color(255, 0, 0);
        NegativeColor = new Color(0, 255, 0);
        ZeroColor = new Color(0, 0, 0);
        ZeroColor2 = new Color(0, 0, 0);
        BorderColor = new Color(0, 0, 0);
        MissingColor = new Color(128, 128, 128);
    }

    /**
     * Class methode to get an instance of this class
     *
     * @return The instance of this class
     */
    public static ProgramProperties GetInstance() {
        // Created on the first call and shared by every later caller, including AboutBox for its
        // label text.
        if (instance == null) {
            instance = new ProgramProperties();
        }
        return instance;
    }

    /**
     * Method to write out program properties to a properties file
     *
     * @param ParentFrame The parent frame
     * @param Path        The path where to write the file
     *
     * @return boolean that is true if file was saved, false if it failed
     */
    public boolean Write(java.awt.Frame ParentFrame, String Path) {
        boolean Success = true;

        java.util.Properties MyProperties = new java.util.Properties();
        java.io.FileOutputStream out = null;

        // instance is this same object, since the private constructor is reached only through
        // GetInstance.
        MyProperties.put("FileOpeningPath", instance.FileOpeningPath);
        MyProperties.put("FileSavingPath", instance.FileSavingPath);
        MyProperties.put("ImageSavingPath", instance.ImageSavingPath);

        // Keys are numbered from 1 and capped at ten datasets. With 12 URLs, PreviousDatasetURL1
        // to PreviousDatasetURL10 are written and the last two are left out of the file. Every
        // element is cast to String.
        for (int i = 0; i < Math.min(PreviousDatasetURLs.size(), 10); i++) {
            MyProperties.put("PreviousDatasetName" + (i + 1), (String)
                    PreviousDatasetNames.get(i));
            MyProperties.put("PreviousDatasetURL" + (i + 1), (String)
                    PreviousDatasetURLs.get(i));
            MyProperties.put("PreviousDatasetPlugin" + (i + 1), (String)
                    PreviousDatasetPlugins.get(i));
        }
        // Plugins have no cap, so three plugins give Plugin1, Plugin2 and Plugin3.
        for (int i = 0; i < Plugins.size(); i++) {
            MyProperties.put("Plugin" + (i + 1), (String)
                    Plugins.get(i));
        }
        // If the file cannot be opened, nothing is written and false is returned at once after the
        // message box.
        try {
            out = new java.io.FileOutputStream(Path);
        }
        catch (java.io.IOException e) {
            JOptionPane.showMessageDialog(ParentFrame,
                                          "Can not open file "
                                          + Path + "!", e.toString(),
                                          JOptionPane.ERROR_MESSAGE);
            Success = false;
            return Success;
        }
        try {
            // A failed store still goes on to close the stream, so the result is false but the
            // stream is still closed.
            MyProperties.store(out, "Genesis poperties");
        }
        catch (java.io.IOException e) {
            JOptionPane.showMessageDialog(ParentFrame,
                                          "Can not write file "
                                          + Path + "!", e.toString(),
                                          JOptionPane.ERROR_MESSAGE);
            Success = false;
        }
        try {
            out.close();
        }
        catch (java.io.IOException e) {
            JOptionPane.showMessageDialog(ParentFrame,
                                          "Can not close file "
                                          + Path + "!", e.toString(),
                                          JOptionPane.ERROR_MESSAGE);
            Success = false;
        }
        return Success;
    }

    /**
     * Method to read program properties from a properties file
     *
     * @param ParentFrame The parent frame
     * @param Path        The path of the file to read
     *
     * @return true if the file was read, false if it failed
     */
    public boolean Read(java.awt.Frame ParentFrame, String Path) {
        try {
            java.io.FileInputStream in = new java.io.FileInputStream(Path);
            java.util.Properties MyProperties = new java.util.Properties();
            MyProperties.load(in);
            in.close();
            // Keys missing from the file fall back to ".", not to the working directory the
            // constructor uses.
            FileOpeningPath = MyProperties.getProperty("FileOpeningPath", ".");
            FileSavingPath = MyProperties.getProperty("FileSavingPath", ".");
            ImageSavingPath = MyProperties.getProperty("ImageSavingPath", ".");

            int counter = 1;
            String Dummy;
            // Each loop reads numbered keys upward from 1 and stops at the first number not found,
            // for which getProperty returns the supplied default. A gap such as URL1, URL2, URL4
            // loads only the first two. Values are appended after whatever the lists already hold.
            Dummy = MyProperties.getProperty("PreviousDatasetURL1", "");
            while (Dummy != "") {
                PreviousDatasetURLs.add(Dummy);
                counter++;
                Dummy = MyProperties.getProperty("PreviousDatasetURL" +
                        counter, "");
            }

            counter = 1;
            Dummy = MyProperties.getProperty("PreviousDatasetName1", "");
            while (Dummy != "") {
                PreviousDatasetNames.add(Dummy);
                counter++;
                Dummy = MyProperties.getProperty("PreviousDatasetName" +
                        counter, "");
            }

            counter = 1;
            Dummy = MyProperties.getProperty("PreviousDatasetPlugin1", "");
            while (Dummy != "") {
                PreviousDatasetPlugins.add(Dummy);
                counter++;
                Dummy = MyProperties.getProperty("PreviousDatasetPlugin" +
                        counter, "");
            }

            // Plugins are read the same way, and unlike in Write there is no cap of ten.
            counter = 1;
            Dummy = MyProperties.getProperty("Plugin1", "");
            while (Dummy != "") {
                Plugins.add(Dummy);
                counter++;
                Dummy = MyProperties.getProperty("Plugin" + counter, "");
            }

            return true;
        }
        catch (java.io.IOException e) {
            // Opening, loading and closing all happen before any field is assigned, so after this
            // failure path the settings stay as they were.
            JOptionPane.showMessageDialog(ParentFrame,
                                          "Can not read file "
                                          + Path + "!", e.toString(),
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
