/*
 * Restores a server-side SVM job from a serialized handle file, shows its parameters, and lets the
 * user watch, cancel and fetch it. The constructor lays out fixed-position Swing widgets, then
 * calls loadHandleFile, which fills the job id, name, classification file, SVM parameters and
 * reader plugin, and rewrites the labels. Connecting runs StartProgressObserve: it looks up the
 * "Progress" bean through JNDI, stores it in Manager, and starts a thread that polls
 * getJobProgress until the job finishes, is cancelled, is missing, or `end` is set. Each poll
 * stores percent and convergence through ShowProgressData, and MonitorUpDate turns the convergence
 * history into pixel rows that OnPaint draws. Fetching, cancelling and deleting all go through
 * Manager, which only StartProgressObserve assigns.
 */
package at.ixdavan.genome.genesis.cluster.SVM;

import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.Progress;
import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.ProgressHome;
import at.ixdavan.genome.genesis.AlgorithmStatusPanel;
import at.ixdavan.genome.genesis.Cluster;
import at.ixdavan.genome.genesis.GenesisServerConnection;
import at.ixdavan.genome.genesis.JobProgressPanel;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.Handle;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class SVMStatusPanel  extends AlgorithmStatusPanel
{
    private ImageIcon icon;

    /**
     * EJB handle read from element 0 of the handle file vector.
     */
    private javax.ejb.Handle handle;

    private int handleIndex;
    /**
     * Distance function code from the handle file's int array. It is shown in DistanceLabel and
     * appended to the fetched result vector.
     */
    private int distanceFunction;
    private float paramFloat;

    /**
     * Server-side job key passed to every Manager call.
     */
    private String jobId;
    private String jobName;

    private String dataSetPath;
    private String handleFilePath;
    private String handleFileName;


    /**
     * Remote Progress bean. It stays null until StartProgressObserve creates it, so every method
     * calling Manager depends on a successful connect.
     */
    public Progress Manager;

    private boolean distanceFlag;

    private DataReaderSpi dataReader;

    /**
     * Set by StopProgressObserve and StopAll, cleared by ConnectToServer. StopAll uses it to
     * choose between asking the server to stop and only disabling the widgets.
     */
    public boolean Stop = false;
    /**
     * Loop condition of the observer thread. The checkbox handler and every terminal poll result
     * set it to true.
     */
    public boolean end = false;

    public char [] password;
    public String stringspswd;

    private Properties serverProperties;


    JButton FetchResultButton = new JButton();
    JLabel CalculationTimeLabel = new JLabel();
    JCheckBox ConnectedCheckBox = new JCheckBox();
    JButton CancelJobButton = new JButton();
    JLabel JobNameLabel = new JLabel();

    private MessageDialog messageDialog;

    JLabel distance = new JLabel();

    private Cluster parent;
    private SVM svm;

    /**
     * Most recently started polling thread. StopProgressObserve interrupts it.
     */
    private Thread observerThread;

    private boolean observing = true;

    public boolean BeanIsStopped;

    private float convergence;

    public Vector BeanData;
    /**
     * Result fetched from the server. Element 6 holds the convergence history, and loadSavedResult
     * appends the distance function at the end.
     */
    public Vector ResultVector;

    private long savedTime;

    private String pluginName;

    /**
     * Latest job percentage, written by ShowProgressData and read by the polling loop.
     */
    private int percent;
    private String handleClass;
    private String extraText;

    private JobProgressPanel progressPane;

    private int counter = 0;

    //now the SVM params
    private float constant;
    private float coefficient;
    private float power;
    private float diagonalFactor;
    private float widthFactor;
    private float convergenceThreshold;
    private float positiveConstraints;
    private float negativeConstraints;
    private boolean constrainWeights;
    private boolean radialKernel;
    private boolean normalization;


    private JPanel monitorPanel;
    private int monitorMarginX = 30;
    private int monitorMarginY = 10;
    public boolean Antialiasing;
    /**
     * Count of valid entries in Values. OnPaint draws Position-1 segments, so one point draws
     * nothing.
     */
    int Position = 0;
    //Steps Per pixel X
    public int StepXFactor = 1;
    double LastValue = 0;
    /**
     * Monitor y coordinates in pixels. Its length of 275 caps how much convergence history
     * MonitorUpDate keeps.
     */
    int[] Values = new int[275];
    int MonitorX = 66;
    int MonitorY = 255;
    double Factor = 1;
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
     * Monitor panel position and its 250 by 250 size.
     */
    int monitorX = 30;
    int monitorY = 205;
    int monitorHeight = 250;
    int monitorWidth = 250;

    /**
     * Classification file named by the handle file, passed to the parent by CreateTreeNodes.
     */
    public File ClassificationFile;


    /**
     * Builds the widgets before loading the handle file, because loadHandleFile writes into these
     * labels. The progress pane starts in the not-connected state.
     */
    public SVMStatusPanel(Cluster MyParent, JobProgressPanel ProgressPane,
            String DataSetPath, String HandleFilePath, String HandleFileName, SVM MySVM)
    {
        parent = MyParent;
        svm = MySVM;
        dataSetPath = DataSetPath;
        handleFilePath = HandleFilePath;
        handleFileName = HandleFileName;
        progressPane = ProgressPane;
        progressPane.setNotConnected();

        // With a null layout, every child below needs its own setBounds or it stays invisible.
        setLayout(null);

        Color MyFontColor = new Color(211, 225, 255);
        JobNameLabel.setForeground(Color.white);
        JobNameLabel.setText("Job");
        JobNameLabel.setFont(new java.awt.Font("SansSerif", Font.BOLD, 20));
        JobNameLabel.setBounds(30, 70, 450, 26);
        add(JobNameLabel);

        ProgressBar1Label.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        ProgressBar1Label.setForeground(MyFontColor);
        ProgressBar1Label.setText("Not connected to Server");
        ProgressBar1Label.setBounds(30, 120, 450, 20);
        add(ProgressBar1Label);

        ProgressBar1.setBackground(Color.white);
        ProgressBar1.setBorder(BorderFactory.createEmptyBorder());
        ProgressBar1.setForeground(new Color(0, 0, 128));
        ProgressBar1.setBorderPainted(false);
        ProgressBar1.setBounds(29, 140, 700, 30);
        add(ProgressBar1);

                ProgressBar1Percent.setFont(new java.awt.Font("Dialog", Font.BOLD, 16));
        ProgressBar1Percent.setForeground(MyFontColor);
        ProgressBar1Percent.setText("");
        ProgressBar1Percent.setBounds(750, 140, 70, 30);
        add(ProgressBar1Percent);




        CalculationTimeLabel.setText("Calculation Time: 0s");
        CalculationTimeLabel.setToolTipText("Current calculation time");
        CalculationTimeLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        CalculationTimeLabel.setForeground(MyFontColor);
        CalculationTimeLabel.setEnabled(false);
        CalculationTimeLabel.setBounds(560, 200, 300, 20);
        add(CalculationTimeLabel);

        ProgressBar2Label.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        ProgressBar2Label.setForeground(MyFontColor);
        ProgressBar2Label.setText("Convergence:");
        ProgressBar2Label.setEnabled(false);
        ProgressBar2Label.setBounds(30, 180, 450, 20);
        add(ProgressBar2Label);



        // Painting is delegated to OnPaint so that GetImage can reuse the same drawing code for an
        // offscreen image.
        monitorPanel = new JPanel()
        {
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                OnPaint(g);
            }
        };
        monitorPanel.setPreferredSize(new Dimension(monitorHeight, monitorWidth));
        monitorPanel.setLayout(null);

        // A transparent panel lets the status panel's background show behind the curve.
        monitorPanel.setOpaque(false);
        monitorPanel.setEnabled(true);
        monitorPanel.setToolTipText("ConvergenceMonitor");
        for (int i = 1; i < 250; i++)
            Values[i] = 0;

        monitorPanel.setBounds(monitorX, monitorY, monitorHeight, monitorWidth);
        add(monitorPanel);


        ConnectedCheckBox.setText(" Connected to Server");
        ConnectedCheckBox.setSelected(false);
        ConnectedCheckBox.setOpaque(false);
        ConnectedCheckBox.setToolTipText("Displays the current Job progress");
        ConnectedCheckBox.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        ConnectedCheckBox.setForeground(MyFontColor);
        ConnectedCheckBox.setFocusPainted(false);
        ConnectedCheckBox.setBounds(560, 290, 300, 30);
        ConnectedCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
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
        CancelJobButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 16));
        CancelJobButton.setBounds(560, 340, 170, 35);
        CancelJobButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                CancelJobButton_actionPerformed(e);
            }
        });
        add(CancelJobButton);
        FetchResultButton.setText("Fetch Result");
        FetchResultButton.setToolTipText("Fetches back the result of the current Job");
        FetchResultButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 16));
        FetchResultButton.setForeground(Color.white);
        FetchResultButton.setOpaque(false);
        FetchResultButton.setEnabled(false);
        FetchResultButton.setFocusPainted(false);
        FetchResultButton.setBounds(560, 390, 170, 35);
        FetchResultButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                FetchResultButton_actionPerformed(e);
            }
        });
        add(FetchResultButton);


        // now let us place the SVM param labels:
        JobPropertiesLabel.setFont(new java.awt.Font("SansSerif", Font.BOLD, 20));
        JobPropertiesLabel.setForeground(Color.white);
        JobPropertiesLabel.setText("Job Properties");
        JobPropertiesLabel.setBounds(310, 190, 250, 30);
        add(JobPropertiesLabel);

        ConstantLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        ConstantLabel.setForeground(MyFontColor);
        ConstantLabel.setText("Constant: ");
        ConstantLabel.setBounds(310, 215, 250, 30);
        add(ConstantLabel);

        CoefficientLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        CoefficientLabel.setForeground(MyFontColor);
        CoefficientLabel.setText("Coefficient: ");
        CoefficientLabel.setBounds(310, 235, 250, 30);
        add(CoefficientLabel);

        PowerLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        PowerLabel.setForeground(MyFontColor);
        PowerLabel.setText("Power: ");
        PowerLabel.setBounds(310, 255, 250, 30);
        add(PowerLabel);

        DiagonalFactorLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        DiagonalFactorLabel.setForeground(MyFontColor);
        DiagonalFactorLabel.setText("Diagonal Factor: ");
        DiagonalFactorLabel.setBounds(310, 275, 250, 30);
        add(DiagonalFactorLabel);

        ConvergenceThresholdLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        ConvergenceThresholdLabel.setForeground(MyFontColor);
        ConvergenceThresholdLabel.setText("Convergence Threshold: ");
        ConvergenceThresholdLabel.setBounds(310, 295, 250, 30);
        add(ConvergenceThresholdLabel);

        // The flags still hold their default false values here. loadHandleFile sets the real label
        // texts after reading them.
        String Dummy = "";
        if (radialKernel)
                        Dummy = "Yes";
                    else
                        Dummy = "No";

        RadialLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        RadialLabel.setForeground(MyFontColor);
        RadialLabel.setText("Radial Kernel: ");
        RadialLabel.setBounds(310, 315, 250, 30);
        add(RadialLabel);

        WidthFactorLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        WidthFactorLabel.setForeground(MyFontColor);
        WidthFactorLabel.setText("Width Factor: ");
        WidthFactorLabel.setBounds(310, 335, 250, 30);
        add(WidthFactorLabel);

        if (normalization)
                        Dummy = "Yes";
                    else
                        Dummy = "No";

        NormalizationLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        NormalizationLabel.setForeground(MyFontColor);
        NormalizationLabel.setText("Normalization: ");
        NormalizationLabel.setBounds(310, 355, 250, 30);
        add(NormalizationLabel);

        if (constrainWeights)
                        Dummy = "Yes";
                    else
                        Dummy = "No";

        ConstrainWeightsLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        ConstrainWeightsLabel.setForeground(MyFontColor);
        ConstrainWeightsLabel.setText("Constrain Weights: ");
        ConstrainWeightsLabel.setBounds(310, 375, 250, 30);
        add(ConstrainWeightsLabel);

        PositiveConstraintLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        PositiveConstraintLabel.setForeground(MyFontColor);
        PositiveConstraintLabel.setText("Positive Contraints: ");
        PositiveConstraintLabel.setBounds(310, 395, 250, 30);
        add(PositiveConstraintLabel);

        NegativeConstraintLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        NegativeConstraintLabel.setForeground(MyFontColor);
        NegativeConstraintLabel.setText("Negative Contraints: ");
        NegativeConstraintLabel.setBounds(310, 415, 250, 30);
        add(NegativeConstraintLabel);

        DistanceLabel.setText("Distance: ");
        DistanceLabel.setToolTipText("");
        DistanceLabel.setForeground(MyFontColor);
        DistanceLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        DistanceLabel.setBounds(310, 435, 250, 30);
        add(DistanceLabel);

        // Must come after all labels are added, since it sets their texts.
        loadHandleFile();

        setPreferredSize(new Dimension(800,500));
        setTitle("Jobs Status ...");
    }



      /**
       * Hands the classification file and the fetched result to the parent. ResultVector must
       * already be filled by a fetch.
       */
      public void CreateTreeNodes()
    {
        parent.CalculateSVM(ClassificationFile, ResultVector);
    }


    /**
     * Asks for confirmation because loading the result replaces the parent's cluster project. A
     * null result shows an error and stops. Otherwise the convergence curve is redrawn from result
     * element 6, and the parent reads the data set with the plugin.
     */
    void FetchResultButton_actionPerformed(ActionEvent e)
    {
        if (JOptionPane.showConfirmDialog(SVMStatusPanel.this,
                                            "If you fetch back the data from the server\nyour current cluster project will be deleted!\nAre you sure?",
                                            "Delete Job",
                                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {loadSavedResult();
            if (ResultVector == null)
            {
                messageDialog = new MessageDialog(parent, "Can not fetch data from server!",
                                "Connection Error", ("SVM Job: " + jobName), 10);
                return;
            }

            try
            {
                // Marks this panel as the source of a server result before the parent starts
                // reading.
                parent.CalculateOnServer = true;
                parent.MyCurrentPanel = this;
                // MonitorUpDate returns without change if element 6 is null.
                MonitorUpDate((Vector)ResultVector.get(6));


                parent.ReadDataWithPlugin(dataReader, dataSetPath);

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            }
    }

    /**
     * Selecting starts a fresh connect and polling thread. Deselecting only sets end, so the
     * running loop exits after its current poll and sleep.
     */
    void ConnectedCheckBox_actionPerformed(ActionEvent e)
    {
        if (ConnectedCheckBox.isSelected() == true)
        {
            end = false;
            StartProgressObserve();
        }
        else
        {
            end = true;
        }
    }

    void CancelJobButton_actionPerformed(ActionEvent e)
    {
        CancelTheJob();
    }



    /**
     * Turns on antialiasing for the panel's own painting. The monitor curve uses OnPaint's
     * separate Antialiasing flag.
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(Color.white);
    }


    /**
     * Expects element 0 as a float array holding convergence at index 0, and element 1 as an int
     * array holding percent at index 0. It only stores the two fields; the polling loop updates
     * the widgets.
     */
    public void ShowProgressData(Vector ProgressData)
         {
                float[] FetchFLOAT = (float[])ProgressData.get(0);//convergence
                convergence = FetchFLOAT[0];
                int[] FetchINT = (int[])ProgressData.get(1);
                percent = FetchINT[0];//percent

        }

    /**
     * Reads a Vector laid out as: 0 Handle, 1 int[], 2 float[], 3 String[] {job id, name,
     * classification path}, 4 float[8] SVM parameters, 5 boolean[3] {constrain weights, radial
     * kernel, normalization}, 6 reader class name. If the read fails, a dialog appears and every
     * field and label keeps its default.
     */
    private void loadHandleFile()
    {
        Vector HandleVector = null;

        File SavedFile = new File(handleFilePath, handleFileName);


        try
        {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(SavedFile));
            HandleVector = (Vector) in.readObject();
            in.close();
        }
        catch (Exception ex)
        {
            messageDialog = new MessageDialog(parent, "Can not open handler file", "File Error",
                            SavedFile.getPath(), 10);
            ex.printStackTrace();
            return;
        }

        handle = (javax.ejb.Handle) HandleVector.get(0);
        int[] intValues     = (int[]) HandleVector.get(1);
        float[] floatValues = (float[]) HandleVector.get(2);
        String[] stringValues = (String[]) HandleVector.get(3);
        float[] paramValues = (float[])HandleVector.get(4);
        boolean[] flagValues = (boolean[])HandleVector.get(5);
        distanceFunction = intValues[0];
        paramFloat = floatValues[0];

        jobId = stringValues[0];
        jobName = stringValues[1];
        ClassificationFile = new File(stringValues[2]);

        constant = paramValues[0];
        coefficient = paramValues[1];
        power = paramValues[2];
        diagonalFactor = paramValues[3];
        widthFactor = paramValues[4];
        convergenceThreshold = paramValues[5];
        positiveConstraints = paramValues[6];
        negativeConstraints = paramValues[7];

        constrainWeights =flagValues[0];
        radialKernel = flagValues[1];
        normalization = flagValues[2];
        try
        {
            // Creates the data reader plugin by reflection from its class name. On failure
            // dataReader stays null, only a dialog reports it, and the labels are still filled in.
            Class MyClass = Class.forName((String) HandleVector.get(6));
            dataReader = (DataReaderSpi) MyClass.newInstance();
        }
        catch (Exception ex)
        {
           messageDialog = new MessageDialog(parent, "Can not load plugin!",
                           "Connection Error", "SVM Job: " + jobName, 10);
        }

        JobNameLabel.setText("Job Name: " + jobName);

            // now let us place the SVM param labels
        ConstantLabel.setText("Constant: " + constant);
        CoefficientLabel.setText("Coefficient: " + coefficient);
        PowerLabel.setText("Power: " + power);
        DiagonalFactorLabel.setText("Diagonal Factor: " + diagonalFactor);
        ConvergenceThresholdLabel.setText("Convergence Threshold: " + convergenceThreshold);

        String Dummy = "";
        if (radialKernel)
                        Dummy = "Yes";
                    else
                        Dummy = "No";

        RadialLabel.setText("Radial Kernel: " + Dummy);
        WidthFactorLabel.setText("Width Factor: " + widthFactor);

            if (normalization)
                        Dummy = "Yes";
                    else
                        Dummy = "No";

        NormalizationLabel.setText("Normalization: " + Dummy);

            if (constrainWeights)
                        Dummy = "Yes";
                    else
                        Dummy = "No";
        ConstrainWeightsLabel.setText("Constrain Weights: " + Dummy);
        PositiveConstraintLabel.setText("Positive Contraints: " + positiveConstraints);
        NegativeConstraintLabel.setText("Negative Contraints: " + negativeConstraints);

        // The label text comes from ExpressionMatrix, using the stored code and distanceFlag.
        DistanceLabel.setText("Distance: " + ExpressionMatrix.GetDistanceFunction(distanceFunction, distanceFlag));
    }

      /**
       * Renders the monitor at the panel's current size, 250 by 250 after the constructor's
       * setBounds. TYPE_3BYTE_BGR has no alpha, so undrawn pixels come out black.
       */
      public BufferedImage GetImage()
    {
        BufferedImage MyImage = new BufferedImage(monitorPanel.getWidth(), monitorPanel.getHeight(),
                                                  BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D MyGraphics = (Graphics2D)MyImage.getGraphics();
        OnPaint(MyGraphics);
        return MyImage;
    }

        /**
         * Draws the y axis at x=10 and the x axis 10 pixels above the bottom, then joins
         * consecutive Values entries. Each y is clamped to between 1 and height-11 to stay inside
         * the axes. With StepXFactor 1, the segment for i=1 runs from x=12 at Values[0] to x=13 at
         * Values[1].
         */
        public void OnPaint(Graphics g)
        {
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(new Color(0, 0, 128));
            g2.drawLine(10, 1, 10, monitorPanel.getHeight() - 2);
            g2.drawLine(1, monitorPanel.getHeight() - 10, monitorPanel.getWidth() - 2,
                    monitorPanel.getHeight() - 10);
            // Set after the axes are drawn, so only the curve is antialiased.
            if (Antialiasing)
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(new Color(118, 243, 254));
            for (int i = 1; i < Position; i++)
            {
                g2.drawLine(11 + i * StepXFactor, Math.max(Math.min(Values[i - 1],
                        monitorPanel.getHeight() - 11), 1), 11 + (i + 1) * StepXFactor,
                        Math.max(Math.min(Values[i], monitorPanel.getHeight() - 11), 1));
            }
            // The white frame is drawn last so that it lies on top of the curve.
            g2.setColor(Color.white);
            g2.drawRect(0, 0, monitorPanel.getWidth() - 1, monitorPanel.getHeight() - 1);
        }


    /**
     * Scales each Float by 0.1/convergenceThreshold, rounds it, caps it at monitorHeight-10 (240),
     * and stores 240 minus that value, so larger convergence plots higher. With a threshold of
     * 0.001 the scale is 100: 1.2 gives 120, so y is 120, and 5.0 gives 500, capped to 240, so y
     * is 0, which OnPaint clamps to 1. Entries past 275 are dropped.
     */
    public void MonitorUpDate(Vector ConvergenceVector)
    {
    	if(ConvergenceVector == null)
    		return;
        long Dummy = 0;
        for (int i = 0; i < Math.min(ConvergenceVector.size(), Values.length); i++ )
        {
            Dummy = Math.round(((Float)ConvergenceVector.get(i)).floatValue() * (0.1 / convergenceThreshold));
            if(Dummy > monitorHeight - 10)
                Dummy = monitorHeight - 10;
            Values[i] = monitorHeight - 10 - (int) Dummy;
        }
        // Only after all entries are written does the new count become visible to OnPaint.
        Position = Math.min(ConvergenceVector.size(), Values.length);
        monitorPanel.repaint();
    }


    /**
     * Disables the shared Connection control and interrupts the polling thread. A sleeping thread
     * exits through its InterruptedException handler; one inside a remote call keeps the interrupt
     * flag, so its next sleep throws at once.
     */
    public void StopProgressObserve()
    {
        Stop = true;
        ProgramProperties.GetInstance().Connection.setEnabled(false);

      if(observerThread != null)
        observerThread.interrupt();
    }


    /**
     * Runs in two phases. The connect phase runs on the caller's thread and returns early on any
     * failure. Only after it succeeds does the polling thread start.
     */
    public void StartProgressObserve()
    {
        /*
         * First try to get the connection to the server
         */
        try
        {
            GenesisServerConnection.GetInstance().SetParentFrame(parent);
            Properties prop = GenesisServerConnection.GetInstance().GetServerProperties();

            InitialContext ic = new InitialContext(prop);

            Object ProgressObjRef = ic.lookup("Progress");

            ProgressHome homeProgress = (ProgressHome) PortableRemoteObject.narrow(ProgressObjRef,
                                      ProgressHome.class);
            Manager = homeProgress.create();

            // The server message is shown only while the shared preference allows it. The dialog's
            // checkbox answer is stored back for later calls.
            if (GenesisServerConnection.GetInstance().ShowMessageAgain_ServerMessage)
            {
              messageDialog = new MessageDialog(parent, Manager.getServerMessage(),
                          "Message", "", 0, true);

              GenesisServerConnection.GetInstance().ShowMessageAgain_ServerMessage = messageDialog.ShowThisAgain();
            }



            ProgramProperties.GetInstance().Connection.setEnabled(true);
            ConnectedCheckBox.setSelected(true);


        }
        catch (Exception e)
        {
            // Naming, narrowing and create failures all end up here. The checkbox is left enabled
            // but unchecked, and no thread is started.
            if (GenesisServerConnection.GetInstance().ShowMessageAgain_ServerConnectionRefused)
            {
              messageDialog = new MessageDialog(parent, "Server connection refused!", "Connection Error",
                          ("SVM Job: " + jobName), 10, true);

              GenesisServerConnection.GetInstance().ShowMessageAgain_ServerConnectionRefused = messageDialog.ShowThisAgain();
            }


          ConnectedCheckBox.setEnabled(true);
          ConnectedCheckBox.setSelected(false);
          return;
        }

        // Each call makes a new thread, so the checkbox state and `end` are what keep two pollers
        // from running together.
        observerThread = new Thread()
         {
           public void run()
           {

             // If the checkbox was cleared or disabled before the thread ran, polling is skipped
             // altogether.
             if( (ConnectedCheckBox.isSelected()) && (ConnectedCheckBox.isEnabled()) )
             {
                 end = false;
             }
             else
             {
                 end = true;
                 ConnectedCheckBox.setSelected(false);
             }

           try
            {
              while(end == false)
              {


                // The progress vector holds: 0 float[] convergence, 1 int[] percent, 2 boolean[]
                // {finished, cancelled}, 3 elapsed time text, 4 status text, 5 Vector convergence
                // history.
                Vector vect = Manager.getJobProgress(jobId);

                //If we reach this code the server should be alive and
                //should be able to handle request from the client

                if(vect == null)
                {
                  // A null vector means the server does not know this job. The widgets go back to
                  // not-connected and cancelling is handed to the progress pane.
                  CancelJobButton.setEnabled(false);
                  progressPane.cancel.setEnabled(true);

                    ConnectedCheckBox.setSelected(false);
                    ProgressBar2Label.setEnabled(false);
                  progressPane.setNotConnected();
                    CalculationTimeLabel.setEnabled(false);
                  end=true;
                  ProgramProperties.GetInstance().Connection.setEnabled(false);

                  // The same show-again preference pattern as the server message, here for a job
                  // that cannot be found.
                  if ( GenesisServerConnection.GetInstance().ShowMessageAgain_CannotFindJob)
                  {
                    messageDialog = new MessageDialog(parent,
                        "Can not find this job on this server", "Server Error",
                        "SVM Job: " + jobName, 10, true);

                    GenesisServerConnection.GetInstance().ShowMessageAgain_CannotFindJob = messageDialog.ShowThisAgain();
                  }

                  return;
                 }
                ProgressBar1Label.setText("KMC Progress");
                ProgramProperties.GetInstance().Connection.setEnabled(true);
                ConnectedCheckBox.setSelected(true);

                CalculationTimeLabel.setEnabled(true);

                 ProgressBar2Label.setEnabled(true);
                 ShowProgressData( vect );
                 progressPane.setConnected();
                 MonitorUpDate( (Vector)(vect.get(5)) );
                 ProgressBar1.setValue(percent);
                 ProgressBar1Percent.setText("" + percent + "%");
                 CalculationTimeLabel.setText("Calculation Time: " + ( (String) vect.get(3)));
                 progressPane.setEntireProgress(percent, ((String)vect.get(3)));

                 boolean[] bool = (boolean[])vect.get(2);
                 String s = (String) vect.get(4);
                 ProgressBar1Label.setText(s);

                 // Finished: the bar is forced to 100 and fetching is enabled. The checkbox is
                 // disabled so polling cannot restart.
                 if(bool[0] == true)
                 {

                    CancelJobButton.setEnabled(false);

                    ProgramProperties.GetInstance().Connection.setEnabled(false);
                    end=true;
                    ProgressBar1.setValue(100);
                    ProgressBar1Percent.setText("100%");

                    progressPane.setFinished(100, "Calculation Time: " + ((String)vect.get(3)));
                    ProgressBar1Label.setText("Calculation Finished");

                    FetchResultButton.setEnabled(true); // the result can be fetched now

                    ConnectedCheckBox.setEnabled(false);
                    ConnectedCheckBox.setSelected(false);
                    CalculationTimeLabel.setText("Calculation Time: " + ( (String) vect.get(3)));

                    return;
                 }
                 else if(bool[1] == true)
                 {
                   CancelJobButton.setEnabled(false);

                   ConnectedCheckBox.setEnabled(false);
                   ConnectedCheckBox.setSelected(false);

                   ProgramProperties.GetInstance().Connection.setEnabled(false);
                     // Keeps the server's out-of-memory text, which would otherwise be replaced by
                     // the generic cancelled message.
                     if( s.equals("Server has gone out of memory"))
                     {
                         ProgressBar1Label.setText(s);
                     }
                     else
                     {
                         ProgressBar1Label.setText("Calculation Canceled");
                     }

                   end=true;

                    progressPane.setCanceled();
                   return;
                 }
                 // Cancelling is only offered while the job is still running.
                 CancelJobButton.setEnabled(true);
                 // The poll interval comes from the shared connection settings. An interrupt from
                 // StopProgressObserve surfaces here.
                 Thread.sleep(GenesisServerConnection.GetInstance().ServerUpdateInterval);
              }//END while
            }//END Try
            catch(RemoteException ex)
           {
               // A remote failure during polling is reported as the administrator cancelling the
               // job. The checkbox is disabled so no reconnect is offered.
               ex.printStackTrace();
                 ConnectedCheckBox.setEnabled(false);
                 progressPane.setCanceled();
               CancelJobButton.setEnabled(false);
               progressPane.setNotConnected();
               ProgressBar1Label.setText("Calculation canceled");
               end=true;

               messageDialog = new MessageDialog(parent, "Server connection refused!\nYour Job was canceled by the Administrator",
                               "Server Error", ("SVM Job: " + jobName), 10);

           } //END Catch
            catch (InterruptedException e)
            {
              // Interrupted by StopProgressObserve; the thread ends and leaves the widgets as they
              // were.
              e.printStackTrace();
            }
         }
      };


        // Minimum priority keeps polling from competing with the user interface.
        observerThread.setPriority(Thread.MIN_PRIORITY);
        observerThread.start();

    }

     /**
      * Requires Manager from a successful connect. A RemoteException shows a dialog and leaves
      * ResultVector at its earlier value.
      */
     private void loadSavedResult()
    {
        try
        {
            ResultVector = Manager.loadSavedSVMResult(jobId);
        }
        catch(RemoteException ex)
        {
            messageDialog = new MessageDialog(parent, "Can not fetch data from server!",
                            "Server Error", ("SVM Job: " + jobName), 10);
        }

        if(ResultVector != null)
        {
            // The distance function is added as the last element, after the server's own entries.
            ResultVector.add(new Integer(distanceFunction));
            parent.CalculateOnServer = true;
            parent.MyCurrentPanel = this;
        }
        else
        {
            return;
        }

    }





    /**
     * Mirrors the checkbox into the progress pane. Checked clears Stop and starts polling;
     * unchecked stops it.
     */
    public void ConnectToServer()
    {
        if (ConnectedCheckBox.isSelected() == true)
        {progressPane.setCheckBox(true);
         Stop = false;
         StartProgressObserve();
        }
      else
        {
          progressPane.setCheckBox(false);
          StopProgressObserve();
        }
    }


    /**
     * The widgets are disabled and the pane marked cancelled even when the remote stop fails,
     * since the exception is only printed.
     */
    public void CancelTheJob()
    {
      try
      {
        Manager.setStop(jobId);
      }
      catch (RemoteException ex)
      {
        ex.printStackTrace();
      }
      CancelJobButton.setText("Job Canceled");
      CancelJobButton.setEnabled(false);
      ConnectedCheckBox.setEnabled(false);
      FetchResultButton.setEnabled(false);

      progressPane.setCanceled();
    }


    /**
     * JCheckBox.setSelected fires no ActionEvent, so ConnectToServer is called directly instead of
     * the checkbox handler.
     */
    public void setCheckBox(boolean Entire)
    {
        if(Entire)
            ConnectedCheckBox.setSelected(true);
        else
            ConnectedCheckBox.setSelected(false);
        ConnectToServer();
    }


    /**
     * When Stop is false, this sets it and asks the server to stop the job. Once Stop is true,
     * through an earlier call or StopProgressObserve, only the widgets are disabled.
     */
    public void StopAll()
    {
        if(!Stop)
        {
          Stop = true;
          try
          {
            Manager.setStop(jobId);
          }
          catch (RemoteException ex)
          {
            ex.printStackTrace();
         }
        }
        else
        {
          CancelJobButton.setText("Job Canceled");
          CancelJobButton.setEnabled(false);
          ConnectedCheckBox.setEnabled(false);
          FetchResultButton.setEnabled(false);

          progressPane.setCanceled();
        }
    }


    /**
     * Deletes the stored result on the server through Manager. Failures are only printed.
     */
    public void RemoveDataFromServer()
    {
        try
        {
            Manager.deleteSVMResult(jobId);
        }
        catch(RemoteException e)
        {e.printStackTrace();}
    }




}
