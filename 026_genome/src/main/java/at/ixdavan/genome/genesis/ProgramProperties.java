/*
 * Holds one program-wide settings object, created on first use. Views read it through public
 * fields, through getters, or through alias methods with different names that touch the same
 * field; HeaderPanel and InformationPanel take their panel colours from it on every paint. The
 * main window and its toolbars, status label, progress and log components are handed in by setters
 * after start-up. getExpressionMatrix and applySettings check for a missing window, but
 * getMainPanel and the comparative-mode switches need setGenesis first. This class reads and
 * writes only the directories, cell size, grid flag, server flag, PromoSer address and
 * recent-project lists through the settings file, and getLogStream gathers log output in a buffer
 * and mirrors it into the log text area.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.swing.LogPanel;
import at.ixdavan.genome.util.swing.ProgressPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The program wide settings of Genesis: colors and sizes of the views, directories, recent
 * projects, edition and server flags, and the main window with its shared components. One
 * instance exists (getInstance(), or GetInstance() for the older dialogs, which read the public
 * fields directly). The user's settings are read from and written to default.properties in the
 * user's Genesis directory.
 */
public class ProgramProperties {

    /**
     * Created by the first getInstance call. The constructor is private, so every caller shares
     * this one object.
     */
    private static ProgramProperties instance;

    /**
     * getGenesis, getMainFrame, getMainWindow, getFrame and getMainComponent all return this
     * field. It stays null until setGenesis is called, for example in a run started from the
     * command line.
     */
    private Genesis genesis = null;
    public JLabel StatusLabel = null;
    public JToolBar ToolBar = null;
    private JToolBar mainToolBar = null;
    private GenesisToolBar genesisToolBar = null;
    private ProgressPanel progressPanel = null;
    private LogPanel logPanel = null;
    private JTextArea log = null;
    private JLabel serverConnectionLabel = null;
    /**
     * Version and release have no setters; only the edition name can be changed.
     */
    private String version = "1.7.0";
    private String release = "1.7.0";
    private String editionName = "Standard Edition";
    /**
     * userHome starts as the user's home directory, and initialize looks for default.properties
     * there; getConfigDirectory returns the same value. genesisHome starts as the working
     * directory.
     */
    private String userHome = System.getProperty("user.home");
    private String genesisHome = System.getProperty("user.dir");
    /**
     * The data and result directories, stored under the keys DataDirectory and ResultDirectory.
     * getDataDirectory, getFileOpeningPath, getResultDirectory and getFileSavingPath read these
     * same fields.
     */
    public String FileOpeningPath = System.getProperty("user.dir");
    public String FileSavingPath = System.getProperty("user.dir");
    private String lastDirectory = System.getProperty("user.dir");
    private GenesisProject currentDataset = null;
    /**
     * The placeholder strings next to these templates are the tokens that appear inside them; this
     * class only stores and returns both.
     */
    private String accessionUrl = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=nucleotide&cmd=search&term=ACCESSION";
    private String accessionPlaceholder = "ACCESSION";
    private String descriptionUrl = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=gene&cmd=search&term=DESCRIPTION";
    private String descriptionPlaceholder = "DESCRIPTION";
    /**
     * Replaced by the PromoSerURL key of the settings file, with surrounding spaces removed.
     */
    private String promoSerUrl = "http://biowulf.bu.edu/cgi-bin/zlab/promoser.soap";
    /**
     * getInfoText and getPrimaryInfoText both return the first text, and getLabelText and
     * getSecondaryInfoText both return the second.
     */
    public String DialogLabelText1 = "Genesis";
    public String DialogLabelText2 = "Institute for Genomics and Bioinformatics";
    private int dataType = 0;
    private boolean privateEdition = false;
    private boolean privateRelease = false;
    private boolean serverEnabled = false;
    private boolean serverConnected = false;
    public boolean ServerClient = false;
    /**
     * isAntiAliasingEnabled and isAntialiasing are two names for this one field.
     */
    public boolean UseAntiAliasing = true;
    /**
     * isAntiAliasingTextEnabled and isTextAntialiasing both read this field.
     */
    private boolean textAntiAliasing = true;
    public boolean MouseRollOver = true;
    /**
     * isHeaderVisible reports the opposite of this flag.
     */
    private boolean headerHidden = false;
    private boolean headerForced = false;
    private boolean extendedMode = false;
    /**
     * isMissingValueMode and isNightMode both read this field and setNightMode writes it, so the
     * two names always agree.
     */
    public boolean MissingValueMode = false;
    private boolean markSearchResults = true;
    private boolean groupSortEnabled = false;
    public boolean Border = true;
    /**
     * setGridVisible and setShowGrid both write this field. It is stored under the key
     * GridVisible.
     */
    private boolean gridVisible = true;
    private boolean showClusterLabels = true;
    public boolean ViewGeneNames = true;
    public Color BackgroundColor = Color.black;
    private Color foregroundColor = Color.white;
    private Color textColor = Color.black;
    private Color selectionColor = new Color(102, 102, 153);
    private Color highlightColor = new Color(102, 102, 153);
    private Color gridColor = new Color(102, 102, 153);
    /**
     * The expression colours. The terrain scale getters map them from low to high as Negative,
     * Zero, Zero2, Positive.
     */
    public Color PositiveColor = new Color(255, 0, 0);
    public Color NegativeColor = new Color(0, 255, 0);
    public Color ZeroColor = new Color(0, 0, 0);
    public Color ZeroColor2 = new Color(0, 0, 0);
    public Color MissingColor = new Color(128, 128, 128);
    public Color BorderColor = new Color(0, 0, 0);
    public Color PanelBackgroundColor = new Color(255, 255, 255);
    public Color PanelBorderColor = new Color(0, 0, 128);
    public Color PanelFontColor = new Color(0, 0, 0);
    /**
     * getPanelHeadlineColor and getHeadlineColor return the same field.
     */
    public Color PanelHeadlineColor = new Color(0, 0, 128);
    private Color meanColor = Color.white;
    private Color errorBarColor = Color.lightGray;
    private Color somLineColor = Color.yellow;
    public Color MyGray = new Color(153, 153, 153);
    private Color labelColor = new Color(0, 0, 128);
    public Color TreeFontColor = Color.black;
    private Color frameColor = Color.black;
    private Color dialogBackground = Color.white;
    private Color dialogForeground = Color.black;
    private Color progressTextColor = Color.white;
    public Color ProgramBorderColor = Color.black;
    public Color ToolBarButtonRollOverColor = new Color(102, 102, 153);
    public Color ToolBarButtonPressColor = new Color(51, 51, 102);
    private Font progressFont = new Font("Dialog", Font.BOLD, 11);
    /**
     * The cell size of the expression image. getCellHeight and getCellWidth are aliases, and the
     * settings file keeps these values as CellHeight and CellWidth.
     */
    public int GeneHeight = 10;
    public int GeneWidth = 20;
    private int elementWidth = 20;
    private int elementHeight = 5;
    private int rowHeight = 12;
    private int rowGap = 2;
    private int heatMapWidth = 10;
    private int heatMapHeight = 10;
    private int minimumWidth = 100;
    private int rowTreeWidth = 100;
    private int displayMode = 2;
    private int gradientType = 2;
    private int colorSchema = 0;
    public int Rainbow = 0;
    public float FlipColors = 1.0f;
    private int lineTransparency = 128;
    /**
     * Three parallel lists, where entry i of each describes the same recent project.
     * readProperties fills all three in step, and saveProperties indexes all three by the position
     * in the paths list.
     */
    private Vector recentProjectNames = new Vector();
    private Vector recentProjectPaths = new Vector();
    private Vector recentProjectReaders = new Vector();
    private Vector colorGrouping = new Vector();
    /**
     * Holds everything written to getLogStream, including text written before a log text area is
     * set.
     */
    private StringBuffer logBuffer = new StringBuffer();

    /**
     * Menu item of the server connection; the server job panels enable and disable it.
     */
    public JMenuItem Connection = new JMenuItem("Connection");

    /**
     * Group sizes of grouped data sets (display mode 3), by group index.
     */
    private Hashtable groupSizes = new Hashtable();

    /**
     * Built by the first getLogStream call and reused by later calls.
     */
    private PrintStream logStream;

    /**
     * Is told when the program switches between its views (program tree, Gene Ontology,
     * comparative genomics).
     */
    public interface ModeListener {
        public void modeChanged();
    }

    private ModeListener modeListener;

    public ModeListener getModeListener() {
        return modeListener;
    }

    /**
     * Directory images are saved to; read and set directly by the directory settings.
     */
    public String ImageSavingPath = System.getProperty("user.dir");

    public void setFileOpeningPath(String path) {
        FileOpeningPath = path;
    }

    public String getFileSavingPath() {
        return FileSavingPath;
    }

    public void setFileSavingPath(String path) {
        FileSavingPath = path;
    }

    private float textureDensity = 1.2f;

    private ProgramProperties() {
    }

    /**
     * Creates the instance on the first call. Later calls return that same object, so a value set
     * through it is seen by every caller.
     */
    public static ProgramProperties getInstance() {
        if (instance == null) {
            instance = new ProgramProperties();
        }
        return instance;
    }

    /**
     * Returns the same object as getInstance.
     */
    public static ProgramProperties GetInstance() {
        return getInstance();
    }

    public Genesis getGenesis() {
        return genesis;
    }

    public Genesis getMainFrame() {
        return genesis;
    }

    public Genesis getMainWindow() {
        return genesis;
    }

    /**
     * The component the terrain map's textures are loaded for: the main window.
     */
    public Component getMainComponent() {
        return genesis;
    }

    /**
     * How often the terrain texture repeats across the landscape, per 1.2 grid points.
     */
    public float getTextureDensity() {
        return textureDensity;
    }

    /**
     * The display settings of the main window: its look-and-feel (theme) mode.
     */
    public DisplaySettings getDisplaySettings() {
        // Builds a new object on each call, holding the theme mode copied at that moment; with no
        // main window the mode is 1. Changing the returned object does not affect the window.
        DisplaySettings settings = new DisplaySettings();
        settings.lookAndFeelMode = genesis == null ? 1 : genesis.themeMode;
        return settings;
    }

    public static class DisplaySettings {
        public int lookAndFeelMode;
    }

    /** the colours of the preference scale (terrain map): the expression colours, low to high */
    public Color getScaleLowColor() {
        return NegativeColor;
    }

    public Color getScaleMidLowColor() {
        return ZeroColor;
    }

    public Color getScaleMidHighColor() {
        return ZeroColor2;
    }

    public Color getScaleHighColor() {
        return PositiveColor;
    }

    public Genesis getFrame() {
        return genesis;
    }

    public void setGenesis(Genesis genesis) {
        this.genesis = genesis;
    }

    public JLabel getStatusLabel() {
        return StatusLabel;
    }

    public void setStatusLabel(JLabel statusLabel) {
        this.StatusLabel = statusLabel;
    }

    public JToolBar getToolBar() {
        return ToolBar;
    }

    public void setToolBar(JToolBar toolBar) {
        this.ToolBar = toolBar;
    }

    public void setMainToolBar(JToolBar mainToolBar) {
        this.mainToolBar = mainToolBar;
    }

    public void setGenesisToolBar(GenesisToolBar genesisToolBar) {
        this.genesisToolBar = genesisToolBar;
    }

    public ProgressPanel getProgressBar() {
        return progressPanel;
    }

    public void setProgressPanel(ProgressPanel progressPanel) {
        this.progressPanel = progressPanel;
    }

    public void setLogPanel(LogPanel logPanel) {
        this.logPanel = logPanel;
    }

    public void setLog(JTextArea log) {
        this.log = log;
    }

    public void setServerConnectionLabel(JLabel serverConnectionLabel) {
        this.serverConnectionLabel = serverConnectionLabel;
    }

    public String getVersion() {
        return version;
    }

    public String getRelease() {
        return release;
    }

    public String getEditionName() {
        return editionName;
    }

    public void setEditionName(String editionName) {
        this.editionName = editionName;
    }

    public String getUserHome() {
        return userHome;
    }

    public String getConfigDirectory() {
        return userHome;
    }

    public void setUserHome(String userHome) {
        this.userHome = userHome;
    }

    public String getGenesisDirectory() {
        return genesisHome;
    }

    public void setGenesisHome(String genesisHome) {
        this.genesisHome = genesisHome;
    }

    public String getDataDirectory() {
        return FileOpeningPath;
    }

    public String getFileOpeningPath() {
        return FileOpeningPath;
    }

    public void setDataDirectory(String fileOpeningPath) {
        this.FileOpeningPath = fileOpeningPath;
    }

    public String getResultDirectory() {
        return FileSavingPath;
    }

    public void setResultDirectory(String fileSavingPath) {
        this.FileSavingPath = fileSavingPath;
    }

    public String getLastDirectory() {
        return lastDirectory;
    }

    public void setLastDirectory(String lastDirectory) {
        this.lastDirectory = lastDirectory;
    }

    public GenesisProject getCurrentDataset() {
        return currentDataset;
    }

    public void setCurrentDataset(GenesisProject currentDataset) {
        this.currentDataset = currentDataset;
    }

    public String getAccessionUrl() {
        return accessionUrl;
    }

    public String getAccessionPlaceholder() {
        return accessionPlaceholder;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public String getDescriptionPlaceholder() {
        return descriptionPlaceholder;
    }

    public String getInfoText() {
        return DialogLabelText1;
    }

    public String getPrimaryInfoText() {
        return DialogLabelText1;
    }

    public String getLabelText() {
        return DialogLabelText2;
    }

    public String getSecondaryInfoText() {
        return DialogLabelText2;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isPrivateEdition() {
        return privateEdition;
    }

    public void setPrivateEdition(boolean privateEdition) {
        this.privateEdition = privateEdition;
    }

    public boolean isPrivateRelease() {
        return privateRelease;
    }

    /**
     * The address of the PromoSer SOAP service (PromoSerURL).
     */
    public String getPromoSerUrl() {
        return promoSerUrl;
    }

    public boolean isServerEnabled() {
        return serverEnabled;
    }

    public void setServerEnabled(boolean serverEnabled) {
        this.serverEnabled = serverEnabled;
        // Keeps the public ServerClient field equal to serverEnabled. Code that assigns
        // ServerClient directly leaves serverEnabled unchanged.
        ServerClient = serverEnabled;
    }

    public boolean isServerConnected() {
        return serverConnected;
    }

    public void setServerConnected(boolean serverConnected) {
        this.serverConnected = serverConnected;
    }

    public boolean isServerClient() {
        return ServerClient;
    }

    public boolean isAntiAliasingEnabled() {
        return UseAntiAliasing;
    }

    public boolean isAntialiasing() {
        return UseAntiAliasing;
    }

    public void setAntiAliasingEnabled(boolean useAntiAliasing) {
        this.UseAntiAliasing = useAntiAliasing;
    }

    public boolean isAntiAliasingTextEnabled() {
        return textAntiAliasing;
    }

    public boolean isTextAntialiasing() {
        return textAntiAliasing;
    }

    public void setAntiAliasingTextEnabled(boolean textAntiAliasing) {
        this.textAntiAliasing = textAntiAliasing;
    }

    public boolean isMouseRollOver() {
        return MouseRollOver;
    }

    public void setMouseRollOver(boolean mouseRollOver) {
        this.MouseRollOver = mouseRollOver;
    }

    public boolean isHeaderHidden() {
        return headerHidden;
    }

    public boolean isHeaderForced() {
        return headerForced;
    }

    public boolean isExtendedMode() {
        return extendedMode;
    }

    /**
     * Night mode is the missing value mode of the expression image: a click sets a cell to a
     * missing value.
     */
    public boolean isNightMode() {
        return MissingValueMode;
    }

    public void setNightMode(boolean nightMode) {
        this.MissingValueMode = nightMode;
    }

    public boolean isMissingValueMode() {
        return MissingValueMode;
    }

    public boolean isMarkSearchResults() {
        return markSearchResults;
    }

    public boolean isGroupSortEnabled() {
        return groupSortEnabled;
    }

    public boolean viewBorder() {
        return Border;
    }

    public void setBorder(boolean border) {
        this.Border = border;
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    public void setShowGrid(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    public void setShowClusterLabels(boolean showClusterLabels) {
        this.showClusterLabels = showClusterLabels;
    }

    public void setShowGeneNames(boolean viewGeneNames) {
        this.ViewGeneNames = viewGeneNames;
    }

    public Color getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.BackgroundColor = backgroundColor;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    public void setSelectionColor(Color selectionColor) {
        this.selectionColor = selectionColor;
    }

    public void setHighlightColor(Color highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }

    public Color getPositiveColor() {
        return PositiveColor;
    }

    public void setPositiveColor(Color positiveColor) {
        this.PositiveColor = positiveColor;
    }

    public Color getNegativeColor() {
        return NegativeColor;
    }

    public void setNegativeColor(Color negativeColor) {
        this.NegativeColor = negativeColor;
    }

    public Color getZeroColor() {
        return ZeroColor;
    }

    public void setZeroColor(Color zeroColor) {
        this.ZeroColor = zeroColor;
    }

    public Color getZeroColor2() {
        return ZeroColor2;
    }

    public void setZeroColor2(Color zeroColor2) {
        this.ZeroColor2 = zeroColor2;
    }

    public Color getMissingColor() {
        return MissingColor;
    }

    public void setMissingColor(Color missingColor) {
        this.MissingColor = missingColor;
    }

    public Color getBorderColor() {
        return BorderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.BorderColor = borderColor;
    }

    public Color getPanelBackgroundColor() {
        return PanelBackgroundColor;
    }

    public void setPanelBackgroundColor(Color panelBackgroundColor) {
        this.PanelBackgroundColor = panelBackgroundColor;
    }

    public Color getPanelBorderColor() {
        return PanelBorderColor;
    }

    public void setPanelBorderColor(Color panelBorderColor) {
        this.PanelBorderColor = panelBorderColor;
    }

    public Color getPanelFontColor() {
        return PanelFontColor;
    }

    public void setPanelFontColor(Color panelFontColor) {
        this.PanelFontColor = panelFontColor;
    }

    public Color getPanelHeadlineColor() {
        return PanelHeadlineColor;
    }

    public Color getHeadlineColor() {
        return PanelHeadlineColor;
    }

    public void setPanelHeadlineColor(Color panelHeadlineColor) {
        this.PanelHeadlineColor = panelHeadlineColor;
    }

    public Color getMeanColor() {
        return meanColor;
    }

    public void setMeanColor(Color meanColor) {
        this.meanColor = meanColor;
    }

    public Color getErrorBarColor() {
        return errorBarColor;
    }

    public void setErrorBarColor(Color errorBarColor) {
        this.errorBarColor = errorBarColor;
    }

    public Color getSOMLineColor() {
        return somLineColor;
    }

    public void setSOMLineColor(Color somLineColor) {
        this.somLineColor = somLineColor;
    }

    public Color getMyGray() {
        return MyGray;
    }

    public void setGrayColor(Color myGray) {
        this.MyGray = myGray;
    }

    public Color getLabelColor() {
        return labelColor;
    }

    public Color getTreeColor() {
        return TreeFontColor;
    }

    public Color getFrameColor() {
        return frameColor;
    }

    public Color getDialogBackground() {
        return dialogBackground;
    }

    public Color getDialogForeground() {
        return dialogForeground;
    }

    public Color getProgressTextColor() {
        return progressTextColor;
    }

    public Font getProgressFont() {
        return progressFont;
    }

    public int getGeneHeight() {
        return GeneHeight;
    }

    public int getCellHeight() {
        return GeneHeight;
    }

    public void setCellHeight(int geneHeight) {
        this.GeneHeight = geneHeight;
    }

    public int getCellWidth() {
        return GeneWidth;
    }

    public void setCellWidth(int geneWidth) {
        this.GeneWidth = geneWidth;
    }

    public void setElementWidth(int elementWidth) {
        this.elementWidth = elementWidth;
    }

    public void setElementHeight(int elementHeight) {
        this.elementHeight = elementHeight;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getRowGap() {
        return rowGap;
    }

    public int getHeatMapWidth() {
        return heatMapWidth;
    }

    public void setHeatMapWidth(int heatMapWidth) {
        this.heatMapWidth = heatMapWidth;
    }

    public int getHeatMapHeight() {
        return heatMapHeight;
    }

    public void setHeatMapHeight(int heatMapHeight) {
        this.heatMapHeight = heatMapHeight;
    }

    public int getMinimumWidth() {
        return minimumWidth;
    }

    public void setRowTreeWidth(int rowTreeWidth) {
        this.rowTreeWidth = rowTreeWidth;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public int getColorSchema() {
        return colorSchema;
    }

    public void setColorSchema(int colorSchema) {
        this.colorSchema = colorSchema;
    }

    public int getRainbow() {
        return Rainbow;
    }

    public void setRainbow(int rainbow) {
        this.Rainbow = rainbow;
    }

    public float getFlipColors() {
        return FlipColors;
    }

    public void setFlipColors(float flipColors) {
        this.FlipColors = flipColors;
    }

    public int getLineTransparency() {
        return lineTransparency;
    }

    public void setLineTransparency(int lineTransparency) {
        this.lineTransparency = lineTransparency;
    }

    public Vector getRecentProjectNames() {
        // The lists are returned as they are, so changes made by callers alter what saveProperties
        // writes.
        return recentProjectNames;
    }

    public Vector getRecentProjectPaths() {
        return recentProjectPaths;
    }

    public void setRecentProjectPaths(Vector recentProjectPaths) {
        // Replaces only the paths list. The names and readers lists must keep at least as many
        // entries for saveProperties to succeed.
        this.recentProjectPaths = recentProjectPaths;
    }

    public Vector getRecentProjectReaders() {
        return recentProjectReaders;
    }

    public Vector getColorGrouping() {
        return colorGrouping;
    }

    public void setColorGrouping(Vector colorGrouping) {
        this.colorGrouping = colorGrouping;
    }

    public StringBuffer getLogBuffer() {
        // Returns the live buffer, so callers see later log text.
        return logBuffer;
    }

    /**
     * The expression matrix shown in the main window, or null if no data set is open.
     */
    public ExpressionMatrix getExpressionMatrix() {
        // With no main window there is no matrix, so this returns null rather than failing.
        if (genesis == null) {
            return null;
        }
        return genesis.expressionMatrix;
    }

    public JComponent getMainPanel() {
        // Unlike getExpressionMatrix, this does not check for the window; called before
        // setGenesis, it throws NullPointerException.
        return genesis.getRootPane();
    }

    public boolean isHeaderVisible() {
        return !headerHidden;
    }

    public void setGroupSize(Integer group, Integer size) {
        // Setting a group again replaces its earlier size. Hashtable rejects null keys and null
        // values with NullPointerException.
        groupSizes.put(group, size);
    }

    /**
     * A stream that writes into the program log: the log buffer and, once set, the log panel's
     * text area.
     */
    public PrintStream getLogStream() {
        if (logStream == null) {
            // Autoflush is on, and the inner stream keeps no buffer, so each write reaches the log
            // at once.
            logStream = new PrintStream(new OutputStream() {
                public void write(int b) {
                    // Single bytes go through the array version, so both write paths share the
                    // same handling.
                    write(new byte[] {(byte) b}, 0, 1);
                }

                public void write(byte[] b, int off, int len) {
                    // Bytes are decoded with the platform default charset.
                    final String text = new String(b, off, len);
                    // The buffer is appended on the calling thread, so it holds all text in write
                    // order even before a text area exists.
                    logBuffer.append(text);
                    // log is checked at each write. Text written before setLog stays only in the
                    // buffer and is not copied into the text area later.
                    if (log != null) {
                        // Swing components must be changed on the event dispatch thread, so the
                        // append is queued there. The text area can therefore lag the buffer
                        // briefly.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                log.append(text);
                            }
                        });
                    }
                }
            }, true);
        }
        return logStream;
    }

    public void enterComparativeGenomicsMode() {
        // The flag lives on the main window, so this needs setGenesis first; otherwise it throws
        // NullPointerException. leaveComparativeGenomicsMode has the same requirement.
        genesis.comparativeViewActive = true;
    }

    public void leaveComparativeGenomicsMode() {
        genesis.comparativeViewActive = false;
    }

    /**
     * Redraws the main window with the current settings.
     */
    public void applySettings() {
        if (genesis != null) {
            // In command-line runs there is no window to redraw, so the call does nothing.
            genesis.refreshView();
        }
    }

    /**
     * Makes the settings ready for a run without the main window (a processor started from the
     * command line): reads the user's settings (default.properties of the user directory).
     */
    public void initialize() {
        // The boolean result is dropped, so a missing or unreadable file leaves every setting at
        // its default.
        readProperties(getUserHome() + "/default.properties");
    }

    /**
     * Reads the user's settings from a properties file; settings that the file does not hold
     * keep their values.
     *
     * @return true if the file was read
     */
    public boolean readProperties(String path) {
        Properties properties = new Properties();
        // If opening or loading fails, false is returned before any field is assigned, so the
        // current settings stay as they were.
        try {
            FileInputStream in = new FileInputStream(path);
            // Properties.load reads the file as ISO 8859-1 with backslash escapes.
            properties.load(in);
            in.close();
        } catch (IOException e) {
            return false;
        }
        // Each lookup uses the current value as its default, so a key that is absent from the file
        // keeps the setting as it was.
        FileOpeningPath = properties.getProperty("DataDirectory", FileOpeningPath);
        FileSavingPath = properties.getProperty("ResultDirectory", FileSavingPath);
        lastDirectory = properties.getProperty("LastDirectory", lastDirectory);
        // A non-numeric CellWidth or CellHeight throws NumberFormatException out of this method.
        // By then the three directories have already been replaced.
        GeneWidth = Integer.parseInt(properties.getProperty("CellWidth", String.valueOf(GeneWidth)));
        GeneHeight = Integer.parseInt(properties.getProperty("CellHeight", String.valueOf(GeneHeight)));
        // Boolean.valueOf gives true only for the text true, in any letter case; any other value,
        // such as yes, turns the setting off.
        gridVisible = Boolean.valueOf(properties.getProperty("GridVisible", String.valueOf(gridVisible))).booleanValue();
        // Goes through the setter so that ServerClient is updated together with serverEnabled.
        setServerEnabled(Boolean.valueOf(properties.getProperty("ServerEnabled", String.valueOf(serverEnabled))).booleanValue());
        promoSerUrl = properties.getProperty("PromoSerURL", promoSerUrl).trim();
        // The lists are cleared first, so a file without recent entries leaves them empty instead
        // of keeping earlier entries.
        recentProjectNames.clear();
        recentProjectPaths.clear();
        recentProjectReaders.clear();
        // Keys are numbered from 1, and reading stops at the first missing RecentProjectPath. For
        // example, with Path1, Path2 and Path4 present, only two projects are read. A missing name
        // or reader becomes an empty string, so the three lists stay the same length.
        for (int i = 1; properties.getProperty("RecentProjectPath" + i) != null; i++) {
            recentProjectNames.add(properties.getProperty("RecentProjectName" + i, ""));
            recentProjectPaths.add(properties.getProperty("RecentProjectPath" + i));
            recentProjectReaders.add(properties.getProperty("RecentProjectReader" + i, ""));
        }
        return true;
    }

    /**
     * Writes the user's settings to a properties file.
     *
     * @return true if the file was written
     */
    public boolean saveProperties(Component parent, String path) {
        Properties properties = new Properties();
        // Writes the same keys that readProperties reads, so a new persisted setting must be added
        // to both methods. Properties rejects null values, so these fields must not be null here.
        properties.setProperty("DataDirectory", FileOpeningPath);
        properties.setProperty("ResultDirectory", FileSavingPath);
        properties.setProperty("LastDirectory", lastDirectory);
        properties.setProperty("CellWidth", String.valueOf(GeneWidth));
        properties.setProperty("CellHeight", String.valueOf(GeneHeight));
        properties.setProperty("GridVisible", String.valueOf(gridVisible));
        properties.setProperty("ServerEnabled", String.valueOf(serverEnabled));
        properties.setProperty("PromoSerURL", promoSerUrl);
        // Index i is written as key number i+1, matching readProperties. Names and readers are
        // read at the same index as paths, so a shorter list throws
        // ArrayIndexOutOfBoundsException. A null entry is written as the text null.
        for (int i = 0; i < recentProjectPaths.size(); i++) {
            properties.setProperty("RecentProjectName" + (i + 1), String.valueOf(recentProjectNames.get(i)));
            properties.setProperty("RecentProjectPath" + (i + 1), String.valueOf(recentProjectPaths.get(i)));
            properties.setProperty("RecentProjectReader" + (i + 1), String.valueOf(recentProjectReaders.get(i)));
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            // FileOutputStream replaces the whole file, so any key not set above is dropped from
            // it.
            properties.store(out, "Genesis properties");
            out.close();
        } catch (IOException e) {
            // On failure, the user sees an error dialog over parent with the exception text as its
            // title, and false is returned.
            JOptionPane.showMessageDialog(parent, "Can not write file " + path + "!", e.toString(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
}
