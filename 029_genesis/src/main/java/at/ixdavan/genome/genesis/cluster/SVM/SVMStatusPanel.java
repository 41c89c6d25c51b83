/*
 * Shows the state of one Support Vector Machine job run on a server. The constructor lays out
 * labels, buttons and a convergence plot at fixed pixel positions. It then reads a serialized
 * handle file that supplies the job id, the parameters and a data-reader plugin. A low-priority
 * background thread polls the server for the job's progress. It pushes each reply into the
 * progress bar, the plot and the compact job progress panel, and stops once the job is finished,
 * cancelled or unknown. Fetching the result loads a result vector, registers this panel with the
 * main frame as the pending algorithm status, and reopens the data set. The Swing handlers and the
 * polling thread coordinate through the end and Stop flags and the connected check box.
 */
package at.ixdavan.genome.genesis.cluster.SVM;

import at.ixdavan.genome.genesis.GenesisCalculationHandler;
import at.ixdavan.genome.genesis.GenesisIO;
import at.ixdavan.genome.genesis.AlgorithmStatusPanel;
import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.GenesisServerConnection;
import at.ixdavan.genome.genesis.JobProgressPanel;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.util.swing.MessageDialog;
import at.ixdavan.genome.util.swing.WaitingDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

/**
 * <CODE>SVMStatusPanel</CODE> shows the progress, the convergence monitor and
 * the job properties of a Support Vector Machine job running on the server.
 */
public class SVMStatusPanel
        extends AlgorithmStatusPanel {

    private ImageIcon icon;

    private int counter;

    /**
     * Distance function code read from the handle file. It is appended to the fetched result
     * vector and used to build the distance label text.
     */
    private int distanceFunction;

    /**
     * First value of the handle file's float array at element 2.
     */
    private float factor;

    /**
     * Key for every server call made here: polling progress, loading and deleting the result, and
     * requesting a stop.
     */
    private String jobId;

    /**
     * Shown in the job label and in the subtitle of the error dialogs.
     */
    private String jobName;

    /**
     * Data set that is reopened through dataReader after a result has been fetched.
     */
    private String dataSetPath;

    /**
     * Directory and name of the serialized handle vector, which the constructor reads once.
     */
    private String handleFilePath;

    private String handleFileName;

    /**
     * Passed together with distanceFunction when the distance label text is built.
     */
    private boolean distanceFlag;

    /**
     * Set by StopProgressObserve and by the first StopAll call, and cleared again by
     * ConnectToServer before it reconnects. StopAll checks it to tell a first call, which asks the
     * server to stop, from a later one, which only marks the panel as cancelled.
     */
    public boolean Stop = false;
    /**
     * Loop condition of the polling thread. The check box handler and the thread itself set it to
     * true so that the loop ends after its current pass.
     */
    public boolean end = false;

    public char[] password;
    public String stringspswd;

    private Properties properties;

    /**
     * Enabled only when a poll reports the job as finished. Cancelling disables it again.
     */
    JButton FetchResultButton = new JButton();
    JLabel CalculationTimeLabel = new JLabel();
    /**
     * Its selection both starts polling and reflects whether polling runs. The polling thread
     * reads it on start to decide whether to loop at all.
     */
    JCheckBox ConnectedCheckBox = new JCheckBox();
    /**
     * Enabled only while polls report that the job is still running.
     */
    JButton CancelJobButton = new JButton();
    JLabel JobNameLabel = new JLabel();

    /**
     * Last dialog that was shown. StartProgressObserve reads its showThisAgain answer to decide
     * whether the same message may appear again.
     */
    private MessageDialog messageDialog;

    JLabel distance = new JLabel();

    /**
     * Main frame. It owns the dialogs and receives pendingAlgorithmStatus and algorithmStatusPanel
     * once a result has been fetched.
     */
    private Genesis parent;

    private SVM svm;

    /**
     * Thread started by the most recent StartProgressObserve call. StopProgressObserve interrupts
     * it.
     */
    private Thread observerThread;

    private boolean observing = true;

    public boolean BeanIsStopped;

    /**
     * First value of the float array in element 0 of each progress reply. It is stored, but the
     * display is driven by progressPercent.
     */
    private float progress;
    public Vector BeanData;

    /**
     * Result vector loaded from the server, with the distance function added as an Integer at its
     * end. It is null until a fetch succeeds, and null again after a failed fetch.
     */
    public Vector ResultVector;

    private long startTime;

    private String description;

    /**
     * First value of the int array in element 1 of each progress reply. It drives the progress
     * bar, the percent label and the compact progress panel.
     */
    private int progressPercent;

    private String status;

    private String message;

    /**
     * Compact per-job panel that is kept in step with this panel's connection state, progress and
     * finished or cancelled state.
     */
    private JobProgressPanel progressPanel;

    private int ticks = 0;

    /**
     * Float parameters taken from handle file element 4, in this order: constant, coefficient,
     * power, diagonal factor, width factor, convergence threshold, positive constraints, negative
     * constraints. Most are only displayed. convergenceThreshold also scales the plot in
     * MonitorUpDate.
     */
    private float constant;

    private float coefficient;

    private float power;

    private float diagonalFactor;

    private float convergenceThreshold;

    private float widthFactor;

    private float positiveConstraints;

    private float negativeConstraints;

    /**
     * Flags taken from handle file element 5, in the order constrainWeights, radialKernel,
     * normalization. They are displayed as Yes or No.
     */
    private boolean constrainWeights;

    private boolean radialKernel;

    private boolean normalization;

    /**
     * Plugin created by reflection from the class name in handle file element 6. It stays null if
     * that fails, and reopens the data set after a fetch.
     */
    private DataReaderSpi dataReader;

    /**
     * Transparent child panel whose paintComponent draws the convergence plot through OnPaint.
     */
    private JPanel monitorPanel;
    private int marginX = 30;
    private int marginY = 10;

    /**
     * When true, OnPaint switches on antialiasing after drawing the axes, so only the curve and
     * the frame are smoothed.
     */
    public boolean Antialiasing;

    /**
     * Number of valid entries in Values. OnPaint draws Position minus one segments.
     */
    int Position = 0;
    /**
     * Horizontal pixels between two neighbouring convergence samples in the plot.
     */
    public int StepXFactor = 1;
    double LastValue = 0;
    /**
     * Plot y coordinates, one per convergence sample, computed by MonitorUpDate. At most 275
     * samples are kept.
     */
    int[] Values = new int[275];

    int MonitorX = 66;
    int MonitorY = 255;

    double Factor = 1.0;

    Border border1;

    Graphics2D border;

    JLabel ProgressBar2Label = new JLabel();

    JProgressBar ProgressBar1 = new JProgressBar();

    JLabel JobPropertiesLabel = new JLabel();

    JLabel ConstantLabel = new JLabel();

    JLabel CoefficientLabel = new JLabel();

    JLabel PowerLabel = new JLabel();

    JLabel DiagonalFactorLabel = new JLabel();

    JLabel ConvergenceThresholdLabel = new JLabel();

    JLabel RadialLabel = new JLabel();

    JLabel WidthFactorLabel = new JLabel();

    JLabel NormalizationLabel = new JLabel();

    JLabel ConstrainWeightsLabel = new JLabel();

    JLabel PositiveConstraintLabel = new JLabel();

    JLabel NegativeConstraintLabel = new JLabel();

    JLabel ProgressBar1Label = new JLabel();

    JLabel ProgressBar1Percent = new JLabel();

    JLabel DistanceLabel = new JLabel();

    /**
     * Bounds of the monitor panel. monitorHeight also sets the vertical scale in MonitorUpDate.
     */
    int monitorX = 30;

    int monitorY = 205;

    int monitorHeight = 250;

    int monitorWidth = 250;

    /**
     * Built from the third string of the handle file and handed to showSvmResult.
     */
    public File ClassificationFile;

    /**
     * Holds this panel so that the anonymous Thread in FetchResultButton_actionPerformed can
     * register it with the main frame. Inside that thread, this refers to the thread itself.
     */
    private SVMStatusPanel currentPanel;

    /**
     * Konstruktor
     *
     * @param MyParent the Genesis main frame
     * @param ProgressPane the job progress panel of this job
     * @param DataSetPath path of the data set
     * @param HandleFilePath directory of the job handle file
     * @param HandleFileName name of the job handle file
     * @param MySVM the SVM instance
     */
    public SVMStatusPanel(Genesis MyParent, JobProgressPanel ProgressPane,
                          String DataSetPath, String HandleFilePath,
                          String HandleFileName, SVM MySVM) {

        // Variablen belegen
        this.parent = MyParent;
        this.svm = MySVM;

        this.dataSetPath = DataSetPath;
        this.handleFilePath = HandleFilePath;
        this.handleFileName = HandleFileName;

        progressPanel = ProgressPane;

        // Und den Button auf "Not connected..." umstellen
        progressPanel.setNotConnected();

        // With no layout manager, the setBounds call on each component is its only placement.
        setLayout(null);

        // Shared colour for the secondary labels.
        Color MyFontColor = new Color(211, 225, 255);

        JobNameLabel.setForeground(Color.white);
        JobNameLabel.setText("Job");
        JobNameLabel.setFont(new Font("SansSerif", Font.BOLD, 20));
        JobNameLabel.setBounds(new Rectangle(30, 70, 450, 26));
        add(JobNameLabel);

        ProgressBar1Label.setFont(new Font("Dialog", Font.BOLD, 14));
        ProgressBar1Label.setForeground(MyFontColor);
        ProgressBar1Label.setText("Not connected to Server");
        ProgressBar1Label.setBounds(new Rectangle(30, 120, 450, 20));
        add(ProgressBar1Label);

        ProgressBar1.setBackground(Color.white);
        ProgressBar1.setBorder(BorderFactory.createEmptyBorder());
        ProgressBar1.setForeground(new Color(0, 0, 128));
        ProgressBar1.setBorderPainted(false);
        ProgressBar1.setBounds(new Rectangle(29, 140, 700, 30));
        add(ProgressBar1);

        ProgressBar1Percent.setFont(new Font("Dialog", Font.BOLD, 16));
        ProgressBar1Percent.setForeground(MyFontColor);
        ProgressBar1Percent.setText("");
        ProgressBar1Percent.setBounds(new Rectangle(750, 140, 70, 30));
        add(ProgressBar1Percent);

        CalculationTimeLabel.setText("Calculation Time: 0s");
        CalculationTimeLabel.setToolTipText("Current calculation time");
        CalculationTimeLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        CalculationTimeLabel.setForeground(MyFontColor);
        CalculationTimeLabel.setEnabled(false);

        CalculationTimeLabel.setBounds(new Rectangle(560, 200, 300, 20));
        add(CalculationTimeLabel);

        ProgressBar2Label.setFont(new Font("Dialog", Font.BOLD, 14));
        ProgressBar2Label.setForeground(MyFontColor);
        ProgressBar2Label.setText("Convergence:");
        ProgressBar2Label.setEnabled(false);
        ProgressBar2Label.setBounds(new Rectangle(30, 180, 450, 20));
        add(ProgressBar2Label);

        // After its default painting, the plot panel delegates to OnPaint, so the curve is drawn
        // on a transparent background.
        monitorPanel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                OnPaint(g);
            }
        };

        monitorPanel.setPreferredSize(new Dimension(monitorHeight, monitorWidth));
        monitorPanel.setLayout(null);
        monitorPanel.setOpaque(false);
        monitorPanel.setEnabled(true);
        monitorPanel.setToolTipText("ConvergenceMonitor");

        // Values already starts at zero from its allocation. Position stays 0, so nothing is
        // plotted before the first update.
        for (int i = 1; i < 250; i++) {
            Values[i] = 0;
        }

        monitorPanel.setBounds(new Rectangle(monitorX, monitorY, monitorHeight,
                                             monitorWidth));
        this.add(monitorPanel);

        ConnectedCheckBox.setText(" Connected to Server");
        ConnectedCheckBox.setSelected(false);
        ConnectedCheckBox.setOpaque(false);
        ConnectedCheckBox.setToolTipText("Displays the current Job progress");
        ConnectedCheckBox.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        ConnectedCheckBox.setForeground(MyFontColor);
        ConnectedCheckBox.setFocusPainted(false);
        ConnectedCheckBox.setBounds(new Rectangle(560, 290, 300, 30));
        // Toggling the box by hand runs ConnectedCheckBox_actionPerformed, which starts or ends
        // polling.
        ConnectedCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ConnectedCheckBox_actionPerformed(e);
            }
        });
        add(ConnectedCheckBox);

        CancelJobButton.setText("Cancel Job");
        CancelJobButton.setToolTipText("Cancel The Server Job");
        CancelJobButton.setForeground(Color.magenta);
        CancelJobButton.setOpaque(false);
        CancelJobButton.setEnabled(false);
        CancelJobButton.setFocusPainted(false);
        CancelJobButton.setFont(new Font("Dialog", Font.BOLD, 16));
        CancelJobButton.setBounds(new Rectangle(560, 340, 170, 35));
        CancelJobButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CancelJobButton_actionPerformed(e);
            }
        });

        add(CancelJobButton);

        FetchResultButton.setText("Fetch Result");
        FetchResultButton.setToolTipText(
                "Fetches back the result of the current Job");
        FetchResultButton.setFont(new Font("Dialog", Font.BOLD, 16));
        FetchResultButton.setForeground(Color.white);
        FetchResultButton.setOpaque(false);
        FetchResultButton.setEnabled(false);
        FetchResultButton.setFocusPainted(false);
        FetchResultButton.setBounds(new Rectangle(560, 390, 170, 35));
        FetchResultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                FetchResultButton_actionPerformed(e);
            }
        });

        add(FetchResultButton);

        // Job Properties 310
        JobPropertiesLabel.setFont(new Font("SansSerif", Font.BOLD, 20));
        JobPropertiesLabel.setForeground(Color.white);
        JobPropertiesLabel.setText("Job Properties");
        JobPropertiesLabel.setBounds(new Rectangle(310, 190, 250, 30));
        add(JobPropertiesLabel);

        // These property labels receive only their captions here. loadHandleFile, called at the
        // end of the constructor, appends the values read from the handle file.
        ConstantLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        ConstantLabel.setForeground(MyFontColor);
        ConstantLabel.setText("Constant: ");
        ConstantLabel.setBounds(new Rectangle(310, 215, 250, 30));
        add(ConstantLabel);

        CoefficientLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        CoefficientLabel.setForeground(MyFontColor);
        CoefficientLabel.setText("Coefficient: ");
        CoefficientLabel.setBounds(new Rectangle(310, 235, 250, 30));
        add(CoefficientLabel);

        PowerLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        PowerLabel.setForeground(MyFontColor);
        PowerLabel.setText("Power: ");
        PowerLabel.setBounds(new Rectangle(310, 255, 250, 30));
        add(PowerLabel);

        DiagonalFactorLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        DiagonalFactorLabel.setForeground(MyFontColor);
        DiagonalFactorLabel.setText("Diagonal Factor: ");
        DiagonalFactorLabel.setBounds(new Rectangle(310, 275, 250, 30));
        add(DiagonalFactorLabel);

        ConvergenceThresholdLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        ConvergenceThresholdLabel.setForeground(MyFontColor);
        ConvergenceThresholdLabel.setText("Convergence Threshold: ");
        ConvergenceThresholdLabel.setBounds(new Rectangle(310, 295, 250, 30));
        add(ConvergenceThresholdLabel);

        // radialKernel
        String Dummy = "";
        if (radialKernel) {
            Dummy = "Yes";
        } else {
            Dummy = "No";
        }
        RadialLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        RadialLabel.setForeground(MyFontColor);
        RadialLabel.setText("Radial Kernel: ");
        RadialLabel.setBounds(new Rectangle(310, 315, 250, 30));
        add(RadialLabel);

        WidthFactorLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        WidthFactorLabel.setForeground(MyFontColor);
        WidthFactorLabel.setText("Width Factor: ");
        WidthFactorLabel.setBounds(new Rectangle(310, 335, 250, 30));
        add(WidthFactorLabel);

        // normalization
        if (normalization) {
            Dummy = "Yes";
        } else {
            Dummy = "No";
        }
        NormalizationLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        NormalizationLabel.setForeground(MyFontColor);
        NormalizationLabel.setText("Normalization: ");
        NormalizationLabel.setBounds(new Rectangle(310, 355, 250, 30));
        add(NormalizationLabel);

        // constrainWeights
        if (constrainWeights) {
            Dummy = "Yes";
        } else {
            Dummy = "No";
        }
        ConstrainWeightsLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        ConstrainWeightsLabel.setForeground(MyFontColor);
        ConstrainWeightsLabel.setText("Constrain Weights: ");
        ConstrainWeightsLabel.setBounds(new Rectangle(310, 375, 250, 30));
        add(ConstrainWeightsLabel);

        PositiveConstraintLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        PositiveConstraintLabel.setForeground(MyFontColor);
        PositiveConstraintLabel.setText("Positive Contraints: ");
        PositiveConstraintLabel.setBounds(new Rectangle(310, 395, 250, 30));
        add(PositiveConstraintLabel);

        NegativeConstraintLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        NegativeConstraintLabel.setForeground(MyFontColor);
        NegativeConstraintLabel.setText("Negative Contraints: ");
        NegativeConstraintLabel.setBounds(new Rectangle(310, 415, 250, 30));
        add(NegativeConstraintLabel);

        DistanceLabel.setText("Distance: ");
        DistanceLabel.setToolTipText("");
        DistanceLabel.setForeground(MyFontColor);
        DistanceLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        DistanceLabel.setBounds(new Rectangle(310, 435, 250, 30));
        add(DistanceLabel);

        // Must run after every label exists, because it writes their text. If the file cannot be
        // read, the labels keep their bare captions and jobId stays null.
        loadHandleFile();

        setPreferredSize(new Dimension(800, 500));
        setTitle("Jobs Status ...");
    }

    /**
     * showResult() passes the classification file and the result to the
     * calculation handler of the main window (Genesis.java)
     */
    public void showResult() {
        // ResultVector is null unless fetchResultFromServer has succeeded.
        GenesisCalculationHandler.showSvmResult(parent, ClassificationFile, ResultVector);
    }

    /**
     * FetchResultButton_actionPerformed()
     *
     * @param e Variable
     */
    void FetchResultButton_actionPerformed(ActionEvent e) {

        // Fetching only proceeds after the user confirms. The work then runs on a minimum-priority
        // thread so the server call does not block the event thread.
        if (JOptionPane.showConfirmDialog(this,
                                          "If you fetch back the data from the server\n" +
                                          "your current cluster project will be deleted!\n" +
                                          "Are you sure?", "Delete Job", JOptionPane.
                                          YES_NO_OPTION) == JOptionPane.YES_OPTION) {

            currentPanel = this;

            Thread MyThread = new Thread() {
                public void run() {
                    // The waiting dialog is stopped and disposed on both the failure path and the
                    // success path.
                    WaitingDialog MyWaitingDialog = new WaitingDialog(parent,
                            "Getting data", "from server ...");

                    fetchResultFromServer();

                    // A failed fetch closes the waiting dialog, reports the error and returns
                    // without opening the data set.
                    if (ResultVector == null) {
                        MyWaitingDialog.stop = true;
                        MyWaitingDialog.dispose();
                        messageDialog = new MessageDialog(parent,
                                "Can not fetch data from server!",
                                "Connection Error", "SVM Job: " + jobName,
                                10);
                        return;
                    }

                    try {

                        // Registers this panel with the main frame. Element 6 of the result vector
                        // is then plotted as the convergence history.
                        parent.pendingAlgorithmStatus = true;
                        parent.algorithmStatusPanel = currentPanel;

                        // UPDATING THE MONITOR
                        MonitorUpDate((Vector) ResultVector.get(6));

                        // The data set is reopened with the plugin reader. Any exception here is
                        // printed, and the waiting dialog is still closed afterwards.
                        GenesisIO.openFile(parent, dataReader, dataSetPath);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    MyWaitingDialog.stop = true;
                    MyWaitingDialog.dispose();
                }
            };
            MyThread.setPriority(Thread.MIN_PRIORITY);
            MyThread.start();
        }
    }

    /**
     * ConnectedCheckBox_actionPerformed()
     *
     * @param e Variable
     */
    void ConnectedCheckBox_actionPerformed(ActionEvent e) {

        // Selecting the box clears end and starts a new polling thread. Clearing it sets end, so a
        // running loop exits after its current sleep instead of being interrupted.
        if (ConnectedCheckBox.isSelected()) {
            end = false;
            StartProgressObserve();
        } else {
            end = true;
        }
    }

    /**
     * CancelJobButton_actionPerformed()
     *
     * @param e Variable
     */
    void CancelJobButton_actionPerformed(ActionEvent e) {
        CancelTheJob();
    }

    /**
     * paintComponent() overrides paintComponent and turns on antialiasing.
     *
     * @param g Variable
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        // Rendering hints for this panel's own painting.
        g2.
                setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);
        g2.
                setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                 RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(Color.white);
    }

    /**
     * ShowProgressData()
     *
     * @param ProgressData Variable
     */
    public void ShowProgressData(Vector ProgressData) {

        // Zuerst mal eine Variable belegen
        float[] FetchFLOAT = (float[]) ProgressData.get(0);
        // The casts assume element 0 is a float array and element 1 an int array. Any other layout
        // throws ClassCastException to the polling thread.
        progress = FetchFLOAT[0];

        int[] FetchINT = (int[]) ProgressData.get(1);
        progressPercent = FetchINT[0];
    }

    /**
     * loadHandleFile() reads the job settings from the handle file
     */
    private void loadHandleFile() {

        // The handle file holds one serialized Vector. Element 0 is not read here.
        Vector HandleVector = null;
        File SavedFile = new File(handleFilePath, handleFileName);
        try {

            ObjectInputStream in = new ObjectInputStream(new FileInputStream(
                    SavedFile));

            HandleVector = (Vector) in.readObject();
            in.close();
        } catch (Exception ex) {
            // On any read or deserialization error, a file error dialog is shown and the method
            // returns before any field or label is set.
            messageDialog = new MessageDialog(parent,
                                              "Can not open handler file",
                                              "File Error", SavedFile.getPath(),
                                              10);
            ex.printStackTrace();
            return;
        }

        // Vector layout: 1 is an int array with the distance function, 2 a float array with
        // factor, 3 a String array with id, name and classification file path, 4 the eight float
        // parameters, 5 the three flags, 6 the reader plugin class name.
        int[] array00 = (int[]) HandleVector.get(1);
        float[] array01 = (float[]) HandleVector.get(2);
        String[] array02 = (String[]) HandleVector.get(3);
        float[] array03 = (float[]) HandleVector.get(4);
        boolean[] array04 = (boolean[]) HandleVector.get(5);

        distanceFunction = array00[0];
        factor = array01[0];

        jobId = array02[0];
        jobName = array02[1];
        ClassificationFile = new File(array02[2]);

        constant = array03[0];
        coefficient = array03[1];
        power = array03[2];
        diagonalFactor = array03[3];
        widthFactor = array03[4];
        convergenceThreshold = array03[5];
        positiveConstraints = array03[6];
        negativeConstraints = array03[7];

        constrainWeights = array04[0];
        radialKernel = array04[1];
        normalization = array04[2];

        try {
            // The plugin is created through its no-argument constructor. On failure dataReader
            // stays null and a dialog is shown, but the labels below are still filled.
            Class MyClass = Class.forName((String) HandleVector.get(6));

            dataReader = (DataReaderSpi) MyClass.newInstance();
        } catch (Exception ex) {
            messageDialog = new MessageDialog(parent,
                    "Can not load plugin!",
                    "Connection Error", "SVM Job: " + jobName,
                    10);
        }

        JobNameLabel.setText("Job Name: " + jobName);
        ConstantLabel.setText("Constant: " + constant);
        CoefficientLabel.setText("Coefficient: " + coefficient);
        PowerLabel.setText("Power: " + power);
        DiagonalFactorLabel.setText("Diagonal Factor: " + diagonalFactor);
        ConvergenceThresholdLabel.setText("Convergence Threshold: " +
                                          convergenceThreshold);

        // Boolean flags are shown as Yes or No.
        String Dummy = "";
        if (radialKernel) {
            Dummy = "Yes";
        } else {
            Dummy = "No";
        }
        RadialLabel.setText("Radial Kernel: " + Dummy);

        WidthFactorLabel.setText("Width Factor: " + widthFactor);

        if (normalization) {
            Dummy = "Yes";
        } else {
            Dummy = "No";
        }
        NormalizationLabel.setText("Normalization: " + Dummy);

        if (constrainWeights) {
            Dummy = "Yes";
        } else {
            Dummy = "No";
        }
        ConstrainWeightsLabel.setText("Constrain Weights: " + Dummy);

        PositiveConstraintLabel.setText("Positive Contraints: " +
                                        positiveConstraints);

        NegativeConstraintLabel.setText("Negative Contraints: " +
                                        negativeConstraints);

        // Builds the distance text from the distance function code and distanceFlag.
        DistanceLabel.setText("Distance: " +
                              ExpressionMatrix.GetDistanceFunctionString(
                distanceFunction,
                distanceFlag));
    }

    // Generate the Monitor Image
    public BufferedImage GetImage() {

        // Renders the plot off screen at the panel's current size, 250 by 250 after construction.
        // The image type has no alpha channel, so pixels that OnPaint does not touch stay black.
        BufferedImage MyImage = new BufferedImage(monitorPanel.getWidth(),
                monitorPanel.getHeight(),
                BufferedImage.TYPE_3BYTE_BGR);

        Graphics2D MyGraphics = (Graphics2D) MyImage.getGraphics();

        OnPaint(MyGraphics);

        return MyImage;
    }

    // Paint Event
    public void OnPaint(Graphics g) {

        // Shared by the on-screen panel and GetImage, so both show the same axes, curve and frame.
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(new Color(0, 0, 128));

        // AXIS
        g2.drawLine(10, 1, 10, monitorPanel.getHeight() - 2);
        // The axes cross at x 10 and y height minus 10, which is 240 on the 250-pixel panel.
        g2.drawLine(1, monitorPanel.getHeight() - 10,
                    monitorPanel.getWidth() - 2, monitorPanel.getHeight() - 10);

        if (Antialiasing) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
        }

        // MONITOR
        g2.setColor(new Color(118, 243, 254));
        // Segment i joins Values[i-1] to Values[i], from x 11+i*StepXFactor to
        // 11+(i+1)*StepXFactor. Each y is clamped to the range 1 to height minus 11, so the curve
        // never crosses the x axis. For example, Position 3 draws two segments.
        for (int i = 1; i < Position; i++) {
            g2.drawLine(11 + i * StepXFactor,
                        Math.max(Math.min(Values[i - 1],
                                          monitorPanel.getHeight() - 11), 1),
                        11 + (i + 1) * StepXFactor,
                        Math.max(Math.min(Values[i],
                                          monitorPanel.getHeight() - 11), 1));
        }

        g2.setColor(Color.white);
        g2.drawRect(0, 0, monitorPanel.getWidth() - 1,
                    monitorPanel.getHeight() - 1);
    }

    // MONITOR-UPDATE
    public void MonitorUpDate(Vector ConvergenceVector) {

        // ERROR HANDLING
        if (ConvergenceVector == null) {
            // A null vector leaves the previous curve unchanged.
            return;
        }

        // UPDATE THE VALUES
        for (int i = 0; i < Math.min(ConvergenceVector.size(), Values.length); i++) {
            long Dummy = Math.round(((Float) ConvergenceVector.get(i)).
                                    floatValue() * (0.1 / convergenceThreshold));

            if (Dummy > monitorHeight - 10) {
                Dummy = monitorHeight - 10;
            }
            Values[i] = (monitorHeight - 10) - (int) Dummy;
        }

        // Entries past Position that remain from an earlier, longer update are kept but not drawn.
        Position = Math.min(ConvergenceVector.size(), Values.length);

        // Update graphic
        monitorPanel.repaint();
    }

    /**
     * StopProgressObserve() Stops the ProgressObserve-Thread
     */
    public void StopProgressObserve() {

        // Marks the panel as stopped and disables the connection menu item. It does not change
        // end; the interrupt makes the thread's sleep throw, which ends its loop.
        Stop = true;

        ProgramProperties.GetInstance().Connection.setEnabled(false);

        if (observerThread != null) {
            observerThread.interrupt();
        }
    }

    /**
     * StartProgressObserve() connects to the server and starts a thread that
     * polls the progress of the job
     */
    public void StartProgressObserve() {

        try {

            // The parent frame is set before the connection is checked, so any dialogs the
            // connection shows belong to the main window.
            GenesisServerConnection.GetInstance().SetParentFrame(parent);

            // Without a connection, this returns silently: no thread is started and the check box
            // is left as it is.
            if (GenesisServerConnection.GetInstance().GetConnection() == null) {
                return;
            } else {
                // The server message is shown only while the user has not turned it off. The
                // dialog's answer is stored for the next call.
                if (GenesisServerConnection.GetInstance().
                    ShowMessageAgain_ServerMessage) {
                    String Message = GenesisServerConnection.GetInstance().
                            getServerMessage();
                    if (Message != null) {
                        messageDialog = new MessageDialog(parent,
                                Message,
                                "Message", "", 0,
                                true);
                        GenesisServerConnection.GetInstance().
                        ShowMessageAgain_ServerMessage = messageDialog.
                                showThisAgain();
                    }
                }

            }

            // Selecting the box matters here, because the new thread checks that selection before
            // it starts looping.
            ProgramProperties.GetInstance().Connection.setEnabled(true);
            this.ConnectedCheckBox.setSelected(true);

        } catch (Exception e) {
            // Any exception while connecting shows the refused message, if still allowed, clears
            // the box and starts no thread.
            if (GenesisServerConnection.GetInstance().
                ShowMessageAgain_ServerConnectionRefused) {
                messageDialog = new MessageDialog(parent,
                                                  "Server connection refused!",
                                                  "Connection Error",
                                                  "SVM Job: " + jobName,
                                                  10, true);
                GenesisServerConnection.GetInstance().
                ShowMessageAgain_ServerConnectionRefused = messageDialog.
                        showThisAgain();
            }
            this.ConnectedCheckBox.setEnabled(true);
            this.ConnectedCheckBox.setSelected(false);
            return;
        }

        observerThread = new Thread() {

            public void run() {
                // A box that is cleared or disabled, as after a finished or cancelled job, makes
                // the thread end at once without polling.
                if (ConnectedCheckBox.isSelected() &&
                    ConnectedCheckBox.isEnabled()) {
                    end = false;
                } else {
                    end = true;
                    ConnectedCheckBox.setSelected(false);
                }

                try {
                    while (!end) {
                        // Reply layout: 0 a float array with progress, 1 an int array with
                        // percent, 2 a boolean array with the finished and cancelled flags, 3 the
                        // time string, 4 the status text, 5 the convergence samples.
                        Vector vect = GenesisServerConnection.GetInstance().
                                      getJobProgress(jobId);
                        if (vect == null) {
                            //Wenn Job unbekannt dann sind alle Buttons und Checkboxen deaktiviert
                            CancelJobButton.setEnabled(false);
                            // A null reply means the server does not know the job. Polling
                            // controls are disabled, the compact panel's cancel control is
                            // enabled, and polling ends.
                            progressPanel.cancel.setEnabled(true);
                            ConnectedCheckBox.setSelected(false);
                            ProgressBar2Label.setEnabled(false);
                            progressPanel.setNotConnected();
                            CalculationTimeLabel.setEnabled(false);
                            end = true;
                            ProgramProperties.GetInstance().Connection.
                                    setEnabled(false);
                            if (GenesisServerConnection.GetInstance().
                                ShowMessageAgain_CannotFindJob) {
                                messageDialog = new MessageDialog(parent,
                                                                  "Can not find this job on this server",
                                                                  "Server Error",
                                                                  "SVM Job: " +
                                                                  jobName,
                                                                  10,
                                                                  true);
                                GenesisServerConnection.GetInstance().
                                ShowMessageAgain_CannotFindJob = messageDialog.
                                                                 showThisAgain();
                            }
                            return;
                        }
                        // This text is replaced later in the same pass by the server's status
                        // text.
                        ProgressBar1Label.setText("KMC Progress");

                        ProgramProperties.GetInstance().Connection.setEnabled(
                                true);
                        ConnectedCheckBox.setSelected(true);
                        CalculationTimeLabel.setEnabled(true);
                        ProgressBar2Label.setEnabled(true);

                        ShowProgressData(vect);
                        progressPanel.setConnected();

                        MonitorUpDate((Vector) vect.get(5));

                        //Setze die Balkenwerte und den Prozentwert,
                        ProgressBar1.setValue(progressPercent);
                        ProgressBar1Percent.setText("" + progressPercent + "%");
                        CalculationTimeLabel.setText("Calculation Time: " +
                                (String) vect.get(3));

                        progressPanel.setEntireProgress(progressPercent,
                                (String) vect.get(3));
                        //Setze die Checkbuttons
                        boolean[] bool = (boolean[]) vect.get(2);
                        String s = (String) vect.get(4);
                        ProgressBar1Label.setText(s);
                        // On a finished job the bar is forced to 100 percent and fetching is
                        // enabled. The box is disabled, so later attempts to reconnect exit at
                        // once.
                        if (bool[0] == true) {
                            /*Calculation ist beendet, alle Buttons deaktiviert*/
                            CancelJobButton.setEnabled(false);
                            ProgramProperties.GetInstance().Connection.
                                    setEnabled(false);
                            end = true;
                            ProgressBar1.setValue(100);
                            ProgressBar1Percent.setText("100%");
                            progressPanel.setFinished(100,
                                    "Calculation Time: " +
                                    (String) vect.get(3));
                            ProgressBar1Label.setText("Calculation Finished");

                            FetchResultButton.setEnabled(true);
                            ConnectedCheckBox.setEnabled(false);
                            ConnectedCheckBox.setSelected(false);
                            CalculationTimeLabel.setText("Calculation Time: " +
                                    (String) vect.get(3));

                            return;
                        } else if (bool[1] == true) {
                            /*Jobwurde abgebrochen*/
                            CancelJobButton.setEnabled(false);
                            ConnectedCheckBox.setEnabled(false);
                            ConnectedCheckBox.setSelected(false);
                            ProgramProperties.GetInstance().Connection.
                                    setEnabled(false);

                            // An out-of-memory status from the server is shown as it is. Any other
                            // cancellation reads Calculation Canceled.
                            if (s.equals("Server has gone out of memory")) {
                                ProgressBar1Label.setText(s);
                            } else {
                                ProgressBar1Label.setText(
                                        "Calculation Canceled");
                            }

                            end = true;
                            progressPanel.setCanceled();
                            return;
                        } else {
                            /*Job läuft noch*/
                            CancelJobButton.setEnabled(true);

                        }
                        // The pause between polls comes from the connection's update interval, and
                        // an interrupt during it ends the thread.
                        Thread.sleep(GenesisServerConnection.GetInstance().
                                     ServerUpdateInterval);
                    }

                } catch (InterruptedException e) {
                    // Reached when StopProgressObserve interrupts the thread. The trace is printed
                    // and the thread ends.
                    e.printStackTrace();
                }

            }
        };
        observerThread.setPriority(Thread.MIN_PRIORITY);
        observerThread.start();
    }

    /**
     * fetchResultFromServer() fetch the Vector containing the result
     */
    private void fetchResultFromServer() {

        // A null result shows a server error dialog and leaves the main frame untouched.
        ResultVector = GenesisServerConnection.GetInstance().
                       loadSavedSVMResult(jobId);
        if (ResultVector == null) {
            messageDialog = new MessageDialog(parent,
                                              "Can not fetch data from server!",
                                              "Server Error", "SVM Job: " +
                                              jobName,
                                              10);
        }

        if (ResultVector != null) {
            // The distance function is added as the last element of the result vector, so its
            // index equals the size the server returned. The panel is then registered as the
            // pending algorithm status.
            ResultVector.add(new Integer(distanceFunction));
            parent.pendingAlgorithmStatus = true;
            parent.algorithmStatusPanel = this;

        }
    }

    public void ConnectToServer() {
        // Mirrors the box state into the compact panel, then starts polling with Stop cleared, or
        // stops polling.
        if (ConnectedCheckBox.isSelected()) {
            progressPanel.setCheckBox(true);
            Stop = false;
            StartProgressObserve();
        } else {
            progressPanel.setCheckBox(false);
            StopProgressObserve();
        }
    }

    public void CancelTheJob() {
        // Asks the server to stop the job and disables every control in this panel, leaving it in
        // a cancelled state.
        GenesisServerConnection.GetInstance().setStop(jobId);
        CancelJobButton.setText("Job Canceled");
        CancelJobButton.setEnabled(false);
        ConnectedCheckBox.setEnabled(false);
        FetchResultButton.setEnabled(false);
        progressPanel.setCanceled();
    }

    public void setCheckBox(boolean Entire) {
        if (Entire) {
            // setSelected does not fire the action listener, so ConnectToServer below is the only
            // path that starts or stops polling here.
            ConnectedCheckBox.setSelected(true);
        } else {
            ConnectedCheckBox.setSelected(false);
        }
        ConnectToServer();
    }

    public void StopAll() {
        // Only the first call, while Stop is false, sends the stop request. Once Stop is set,
        // including by StopProgressObserve, calls only mark the panel and the compact panel as
        // cancelled.
        if (!Stop) {
            Stop = true;
            GenesisServerConnection.GetInstance().setStop(jobId);

        } else {
            CancelJobButton.setText("Job Canceled");
            CancelJobButton.setEnabled(false);
            ConnectedCheckBox.setEnabled(false);
            FetchResultButton.setEnabled(false);
            progressPanel.setCanceled();
        }
    }

    public void RemoveDataFromServer() {
        // Asks the server to delete the stored SVM result for this job id.
        GenesisServerConnection.GetInstance().deleteSVMResult(jobId);

    }
}
