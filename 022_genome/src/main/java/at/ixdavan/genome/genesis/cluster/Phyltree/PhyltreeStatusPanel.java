/*
 * Shows the status of a hierarchical clustering job that runs on a server, and lets the user
 * follow, cancel and fetch it. The constructor lays out fixed-position Swing widgets, then
 * LoadData reads the job id and parameters from a serialized handle file and fills the property
 * labels. Ticking the connect box reaches ConnectToServer, and StartProgressObserve checks the job
 * on the server and starts a ProgressObserveThread. That thread polls until the shared Stop flag
 * is set, while StopProgressObserve sets Stop and interrupts it. Once the job finishes, Fetch
 * Result starts a ResultFetchThread, which fills ResultVector through getResultFromBean and hands
 * the data set to the parent window. ProgressPane mirrors the connection and progress state in a
 * second panel.
 */
package at.ixdavan.genome.genesis.cluster.Phyltree;

import at.ixdavan.genome.genesis.AlgorithmStatusPanel;
import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.GenesisServerConnection;
import at.ixdavan.genome.genesis.JobProgressPanel;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class PhyltreeStatusPanel extends AlgorithmStatusPanel implements ActionListener {

    /**
     * ProgressThread holds the latest ProgressObserveThread; StartProgressObserve creates a new
     * one on every call because a Java thread can be started only once.
     */
    private Thread ProgressThread, ClusterThread;

    private int Dimension;

    /**
     * Stays -1 until LoadData reads it from the handle file, or the constructor takes it from the
     * tree's expression matrix.
     */
    private int DistanceFunction = -1;

    /**
     * Read from the handle file by LoadData; every server call here (progress, stop, load and
     * delete result) is keyed by it.
     */
    String JOBID;

    /**
     * Passed to the data reader plugin by ResultFetchThread when the fetched result is applied.
     */
    String DataSetPath;

    private String DataSetFileName, HandleFilePath, HandleFileName;

    /**
     * Filled by getResultFromBean and null when the fetch failed; CreateTreeNodes passes it to the
     * parent, so it must be fetched first.
     */
    Vector ResultVector;

    public boolean Clustering;

    /**
     * Shared stop flag: ProgressObserveThread loops while it is false, and ConnectToServer,
     * StopProgressObserve and the thread itself set it to end observing.
     */
    public boolean Stop = false;

    /**
     * Created by reflection in LoadData from the class name stored in the handle file; it stays
     * null if that fails.
     */
    DataReaderSpi CurrentDataReaderSpi;

    Genesis MyParent;

    public PhylTree MyTree;

    public char[] password;

    public String stringspswd;

    private String JOBNAME;

    /**
     * The companion progress panel, updated alongside this panel's own widgets (connected,
     * canceled, finished, check box state).
     */
    public JobProgressPanel ProgressPane;

    MessageDialog MyMessageDialog;

    /**
     * Loaded from the handle file; CalculateGenes and CalculateSamples also choose which result
     * parts are loaded and deleted on the server.
     */
    private boolean CalculateGenes, CalculateSamples, AbsoluteDistance, StopThread;

    private int Genes, Samples, Method;

    private float DistanceFactor;

    /**
     * Set to this panel just before the fetch thread starts, so ResultFetchThread can hand it to
     * the parent as its current panel.
     */
    PhyltreeStatusPanel thisPanel;

    JProgressBar ProgressBar1 = new JProgressBar();

    JButton FetchResultButton = new JButton();
    JLabel CalculationTimeLabel = new JLabel();
    JCheckBox ConnectedCheckBox = new JCheckBox();
    JLabel ProgressBar1Label = new JLabel();
    JButton CancelJobButton = new JButton();
    JLabel JobNameLabel = new JLabel();
    JLabel JobPropertiesLabel = new JLabel();
    JLabel DistanceLabel = new JLabel();
    JLabel NumberOfGenesLabel = new JLabel();
    JLabel NumberOfSamplesLabel = new JLabel();
    JLabel MethodLabel = new JLabel();
    JLabel DistanceFactorLabel = new JLabel();
    JLabel ProgressBar1Percent = new JLabel();
    JLabel DistanceValueLabel = new JLabel();
    JLabel NumberOfGenesValueLabel = new JLabel();
    JLabel NumberOfSamplesValueLabel = new JLabel();
    JLabel MethodValueLabel = new JLabel();
    JLabel DistanceFactorValueLabel = new JLabel();
    JProgressBar ProgressBar2 = new JProgressBar();
    JLabel ProgressBar2Label = new JLabel();
    JLabel ProgressBar2Percent = new JLabel();
    JLabel GenesClusteredLabel = new JLabel();
    JLabel SamplesClusteredLabel = new JLabel();
    JLabel GenesClusteredValueLabel = new JLabel();
    JLabel SamplesClusteredValueLabel = new JLabel();


    /**
     * Builds the widgets, then loads the job from the handle file at
     * HandleFilePath/HandleFileName; myTree may be null.
     */
    public PhyltreeStatusPanel(Genesis MyParent, String DataSetPath, JobProgressPanel progresspanel, String HandleFilePath, String HandleFileName, PhylTree myTree) {
        super();
        this.MyParent = MyParent;
        this.DataSetPath = DataSetPath;
        this.HandleFilePath = HandleFilePath;
        this.HandleFileName = HandleFileName;
        this.MyTree = myTree;

        ProgressPane = progresspanel;
        // The panel starts disconnected, which matches the unselected connect check box below.
        ProgressPane.setNotConnected();

        // With a null layout every child is placed by its setBounds call, so any new component
        // needs explicit bounds inside the 800x500 area.
        setLayout(null);
        setSize(800, 500);

        Color MyFontColor = new Color(211, 225, 255);

        // JobNameLabel
        JobNameLabel.setForeground(Color.white);
        JobNameLabel.setText("Job");
        JobNameLabel.setFont(new Font("SansSerif", Font.BOLD, 20));
        JobNameLabel.setBounds(30, 70, 450, 26);
        add(JobNameLabel);

        // ProgressBar1Label
        ProgressBar1Label.setFont(new Font("Dialog", Font.BOLD, 14));
        ProgressBar1Label.setForeground(MyFontColor);
        ProgressBar1Label.setText("Not Connected to Server");
        ProgressBar1Label.setBounds(30, 120, 450, 20);
        add(ProgressBar1Label);

        // ProgressBar1 
        ProgressBar1.setBorder(BorderFactory.createEmptyBorder());
        ProgressBar1.setForeground(new Color(0, 0, 128));
        ProgressBar1.setBorderPainted(false);
        ProgressBar1.setBounds(29, 140, 700, 30);
        add(ProgressBar1);

        // ProgressBar1Percent
        ProgressBar1Percent.setFont(new Font("Dialog", Font.BOLD, 16));
        ProgressBar1Percent.setForeground(MyFontColor);
        ProgressBar1Percent.setText("");
        ProgressBar1Percent.setBounds(750, 140, 70, 30);
        add(ProgressBar1Percent);

        // ProgressBar2Label
        ProgressBar2Label.setFont(new Font("Dialog", Font.BOLD, 14));
        ProgressBar2Label.setForeground(MyFontColor);
        ProgressBar2Label.setText("Calculation Progress");
        ProgressBar2Label.setEnabled(false);
        ProgressBar2Label.setBounds(30, 180, 450, 20);
        add(ProgressBar2Label);

        // ProgressBar2
        ProgressBar2.setBorder(BorderFactory.createEmptyBorder());
        ProgressBar2.setForeground(new Color(0, 0, 128));
        ProgressBar2.setBorderPainted(false);
        ProgressBar2.setBounds(29, 200, 700, 30);
        add(ProgressBar2);

        // ProgressBar2Percent
        ProgressBar2Percent.setFont(new Font("Dialog", Font.BOLD, 16));
        ProgressBar2Percent.setForeground(MyFontColor);
        ProgressBar2Percent.setText("");
        ProgressBar2Percent.setBounds(750, 200, 70, 30);
        add(ProgressBar2Percent);

        // CalculationTimeLabel
        CalculationTimeLabel.setText("Calculation Time: 0s");
        CalculationTimeLabel.setToolTipText("");
        CalculationTimeLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        CalculationTimeLabel.setForeground(MyFontColor);
        CalculationTimeLabel.setEnabled(false);
        CalculationTimeLabel.setBounds(30, 240, 300, 20);
        add(CalculationTimeLabel);

        // ConnectedCheckBox
        ConnectedCheckBox.setText(" Connected to Server");
        ConnectedCheckBox.setSelected(false);
        ConnectedCheckBox.setOpaque(false);
        ConnectedCheckBox.setFont(new Font("Dialog", Font.BOLD, 13));
        ConnectedCheckBox.setForeground(MyFontColor);
        ConnectedCheckBox.setFocusPainted(false);

        // Adds the ConnectCheckBoxListener for the CheckBox
        ConnectedCheckBox.addActionListener(new ConnectCheckBoxListener(this));

        ConnectedCheckBox.setBounds(560, 290, 300, 30);
        add(ConnectedCheckBox);

        // CancelJobButton	
        CancelJobButton.addActionListener(this);
        CancelJobButton.setText("Cancel Job");
        CancelJobButton.setToolTipText("Cancel The Server Job");
        CancelJobButton.setForeground(Color.magenta);
        CancelJobButton.setOpaque(false);
        // Stays disabled until ProgressObserveThread starts running with Stop still false.
        CancelJobButton.setEnabled(false);
        CancelJobButton.setFocusPainted(false);
        CancelJobButton.setFont(new Font("Dialog", Font.BOLD, 16));
        CancelJobButton.setBounds(560, 340, 170, 35);
        add(CancelJobButton);

        // FetchResultButton	
        FetchResultButton.setText("Fetch Result");
        FetchResultButton.setFont(new Font("Dialog", Font.BOLD, 16));

        FetchResultButton.setForeground(Color.white);
        FetchResultButton.setOpaque(false);
        // Stays disabled until ProgressObserveThread sees the job's finished flag.
        FetchResultButton.setEnabled(false);
        FetchResultButton.setFocusPainted(false);
        FetchResultButton.addActionListener(this);
        FetchResultButton.setBounds(560, 390, 170, 35);
        add(FetchResultButton);

        // JobPropertiesLabel	
        JobPropertiesLabel.setFont(new Font("SansSerif", Font.BOLD, 20));
        JobPropertiesLabel.setForeground(Color.white);
        JobPropertiesLabel.setText("Job Properties");
        JobPropertiesLabel.setBounds(30, 290, 250, 30);
        add(JobPropertiesLabel);

        // MethodLabel	
        MethodLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        MethodLabel.setForeground(MyFontColor);
        MethodLabel.setText("Method :");
        MethodLabel.setBounds(30, 330, 150, 20);
        add(MethodLabel);

        // MethodValueLabel
        MethodValueLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        MethodValueLabel.setForeground(MyFontColor);
        MethodValueLabel.setHorizontalAlignment(SwingConstants.LEFT);
        MethodValueLabel.setBounds(240, 330, 200, 20);
        add(MethodValueLabel);

        // NumberOfGenesLabel	
        NumberOfGenesLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        NumberOfGenesLabel.setForeground(MyFontColor);
        NumberOfGenesLabel.setText("Number of Genes :");
        NumberOfGenesLabel.setBounds(30, 350, 150, 20);
        add(NumberOfGenesLabel);

        // NumberOfGenesValueLabel
        NumberOfGenesValueLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        NumberOfGenesValueLabel.setForeground(MyFontColor);
        NumberOfGenesValueLabel.setHorizontalAlignment(SwingConstants.LEFT);
        NumberOfGenesValueLabel.setBounds(240, 350, 150, 20);
        add(NumberOfGenesValueLabel);

        // NumberOfSamplesLabel	
        NumberOfSamplesLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        NumberOfSamplesLabel.setForeground(MyFontColor);
        NumberOfSamplesLabel.setText("Number of Samples : ");
        NumberOfSamplesLabel.setBounds(30, 370, 170, 20);
        add(NumberOfSamplesLabel);

        // NumberOfSamplesValueLabel
        NumberOfSamplesValueLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        NumberOfSamplesValueLabel.setForeground(MyFontColor);
        NumberOfSamplesValueLabel.setHorizontalAlignment(SwingConstants.LEFT);
        NumberOfSamplesValueLabel.setBounds(240, 370, 150, 20);
        add(NumberOfSamplesValueLabel);

        // DistanceLabel	
        DistanceLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        DistanceLabel.setForeground(MyFontColor);
        DistanceLabel.setText("Distance : ");
        DistanceLabel.setBounds(30, 390, 150, 20);
        add(DistanceLabel);

        // DistanceValueLabel
        DistanceValueLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        DistanceValueLabel.setForeground(MyFontColor);
        DistanceValueLabel.setHorizontalAlignment(SwingConstants.LEFT);
        DistanceValueLabel.setBounds(240, 390, 150, 20);
        add(DistanceValueLabel);

        // DistanceFactorLabel	
        DistanceFactorLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        DistanceFactorLabel.setForeground(MyFontColor);
        DistanceFactorLabel.setText("Distance Factor : ");
        DistanceFactorLabel.setBounds(30, 410, 200, 20);
        add(DistanceFactorLabel);

        // DistanceFactorValueLabel
        DistanceFactorValueLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        DistanceFactorValueLabel.setForeground(MyFontColor);
        DistanceFactorValueLabel.setHorizontalAlignment(SwingConstants.LEFT);
        DistanceFactorValueLabel.setBounds(240, 410, 200, 20);
        add(DistanceFactorValueLabel);

        // GenesClusteredLabel	
        GenesClusteredLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        GenesClusteredLabel.setForeground(MyFontColor);
        GenesClusteredLabel.setText("Genes clustered:");
        GenesClusteredLabel.setBounds(30, 430, 200, 20);
        add(GenesClusteredLabel);

        // GenesClusteredValueLabel
        GenesClusteredValueLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        GenesClusteredValueLabel.setForeground(MyFontColor);
        GenesClusteredValueLabel.setHorizontalAlignment(SwingConstants.LEFT);
        GenesClusteredValueLabel.setBounds(240, 430, 200, 20);
        add(GenesClusteredValueLabel);

        // SamplesClusteredLabel	
        SamplesClusteredLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        SamplesClusteredLabel.setForeground(MyFontColor);
        SamplesClusteredLabel.setText("Samples clustered:");
        SamplesClusteredLabel.setBounds(30, 450, 200, 20);
        add(SamplesClusteredLabel);

        // SamplesClusteredValueLabel
        SamplesClusteredValueLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        SamplesClusteredValueLabel.setForeground(MyFontColor);
        SamplesClusteredValueLabel.setHorizontalAlignment(SwingConstants.LEFT);
        SamplesClusteredValueLabel.setBounds(240, 450, 150, 20);
        add(SamplesClusteredValueLabel);

        // LoadData writes into the value labels, so it must run after they have been created
        // above.
        LoadData();

        this.setPreferredSize(new Dimension(800, 500));

        // With a tree present, its matrix's distance function replaces the one LoadData read.
        if (MyTree != null) {
            DistanceFunction = MyTree.ExpMatrix.GetDistanceFunction();
        }

        setTitle("Jobs Status ...");


    }

    /**
     * Asks the server to stop the job, then deletes its stored result with the loaded gene and
     * sample flags.
     */
    public void StopAll() {
        GenesisServerConnection.GetInstance().setStop(JOBID);
        removeData();
    }

    public void CancelTheJob() {
        // showConfirmDialog returns 0 (YES_OPTION) only when the user confirms; any other answer
        // leaves the job running.
        if (JOptionPane.showConfirmDialog(this, "Do you really want to cancel the job?", "Cancel Job", JOptionPane.YES_NO_OPTION) == 0) {
            try {
                GenesisServerConnection.GetInstance().setStop(JOBID);
                CancelJobButton.setText("Job Canceled");
                CancelJobButton.setEnabled(false);
                // After a cancel, the check box and fetch button are disabled so observing cannot
                // be restarted and no result can be fetched.
                ConnectedCheckBox.setEnabled(false);
                FetchResultButton.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Stops observing: it sets Stop and interrupts the thread, which is usually blocked in
     * Thread.sleep, so the loop ends without waiting out the update interval.
     */
    public void StopProgressObserve() {
        Stop = true;
        ProgramProperties.GetInstance().Connection.setEnabled(false);
        if (ProgressThread != null) {
            ProgressThread.interrupt();
        }
    }

    /**
     * Connects to the server and starts a polling thread only if the job can be found there,
     * updating both panels on each outcome.
     */
    public void StartProgressObserve() {
        // The thread is created before the checks; the early returns below leave it unstarted, and
        // StopProgressObserve then interrupts a thread that never ran.
        ProgressThread = new ProgressObserveThread(this);
        try {
            GenesisServerConnection.GetInstance().GetServerProperties();
            GenesisServerConnection.GetInstance().SetParentFrame(MyParent);
            // Without a server connection the method returns with no widget changes and no thread.
            if (GenesisServerConnection.GetInstance().GetConnection() == false) {
                return;
            }

            // The server message dialog appears again only while the user has not turned it off
            // through ShowThisAgain.
            if (GenesisServerConnection.GetInstance().ShowMessageAgain_ServerMessage == true) {
                String Message = GenesisServerConnection.GetInstance().getServerMessage();
                if (Message != null) {
                    MyMessageDialog = new MessageDialog(MyParent, Message, "Message", "", 0, true);
                    GenesisServerConnection.GetInstance().ShowMessageAgain_ServerMessage = MyMessageDialog.ShowThisAgain();
                }
            }

            // A first progress query tests whether the server knows JOBID; null is taken as a
            // missing job.
            Vector vect = GenesisServerConnection.GetInstance().getJobProgress(JOBID);
            if (vect == null) {
                CancelJobButton.setEnabled(false);
                ConnectedCheckBox.setSelected(false);
                ProgressBar2Label.setEnabled(false);
                CalculationTimeLabel.setEnabled(false);
                ProgressPane.setNotConnected();
                // Stop is set so that a thread started later would exit at once.
                Stop = true;
                if (GenesisServerConnection.GetInstance().ShowMessageAgain_CannotFindJob == true) {
                    MyMessageDialog = new MessageDialog(MyParent, "Can not find this job on this server", "Server Error",
                            "HCL Job: " + JOBNAME, 10, true);
                    GenesisServerConnection.GetInstance().ShowMessageAgain_CannotFindJob = MyMessageDialog.ShowThisAgain();
                }
                return;
            }
            ProgressPane.setConnected();
            ConnectedCheckBox.setSelected(true);
            ProgressBar2Label.setEnabled(true);
            CalculationTimeLabel.setEnabled(true);
            ProgramProperties.GetInstance().Connection.setEnabled(true);
            Stop = false;
            // Polling runs at minimum priority so it competes less with the UI.
            ProgressThread.setPriority(Thread.MIN_PRIORITY);
            ProgressThread.start();

        } catch (Exception ex) {
            // Any exception during connecting is reported as a refused connection, and the
            // connection flag and both check boxes are reset.
            ex.printStackTrace();
            MyMessageDialog = new MessageDialog(MyParent, "Server connection refused!\nYour Job was canceled by the Administrator",
                    "Connection Error", "HCL Job: " + JOBNAME, 10);
            ProgramProperties.GetInstance().Connection.setEnabled(false);
            ProgressPane.setCheckBox(false);
            ConnectedCheckBox.setSelected(false);
        }
    }

    /**
     * Reads the serialized handle Vector and copies the job parameters into fields and labels; on
     * a read error it prints the trace and returns, leaving JOBID null and the labels empty.
     */
    public void LoadData() {
        Vector HandleVector = null;

        File SavedFile = new File(HandleFilePath, HandleFileName);
        try {
            // The stream is closed only when reading succeeds.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(SavedFile));
            HandleVector = (Vector) in.readObject();
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // Expected layout: index 1 int[] {genes, samples, distance function, method}, 2 float[]
        // {distance factor}, 3 boolean[] {genes, samples, absolute}, 4 String[] {job id, job
        // name}, 5 the plugin class name.
        int[] array00 = (int[]) HandleVector.get(1);
        float[] array01 = (float[]) HandleVector.get(2);
        boolean[] array02 = (boolean[]) HandleVector.get(3);
        String[] array03 = (String[]) HandleVector.get(4);

        Genes = array00[0];
        Samples = array00[1];
        DistanceFunction = array00[2];
        Method = array00[3];
        DistanceFactor = array01[0];
        CalculateGenes = array02[0];
        CalculateSamples = array02[1];
        AbsoluteDistance = array02[2];
        JOBID = array03[0];
        JOBNAME = array03[1];

        try {
            // The plugin is created with its no-argument constructor; on failure only a dialog
            // appears and CurrentDataReaderSpi stays null.
            Class MyClass = Class.forName((String) HandleVector.get(5));
            CurrentDataReaderSpi = (DataReaderSpi) MyClass.newInstance();
        } catch (Exception ex) {
            MyMessageDialog = new MessageDialog(MyParent, "Can not load plugin!", "ex.toString()", "", 0);
        }

        JobNameLabel.setText("Job Name: " + JOBNAME);

        DistanceValueLabel.setText(ExpressionMatrix.GetDistanceFunctionString(DistanceFunction, AbsoluteDistance));
        NumberOfGenesValueLabel.setText(Integer.toString(Genes));
        NumberOfSamplesValueLabel.setText(Integer.toString(Samples));
        DistanceFactorValueLabel.setText(Float.toString(DistanceFactor));

        String Dummy = "";
        if (CalculateGenes) {
            Dummy = "Yes";
        } else {
            Dummy = "No";
        }
        GenesClusteredValueLabel.setText(Dummy);

        if (CalculateSamples) {
            Dummy = "Yes";
        } else {
            Dummy = "No";
        }
        SamplesClusteredValueLabel.setText(Dummy);

        // Method codes 0, 1 and -1 map to average, complete and single linkage; any other value
        // leaves the method label blank.
        if (Method == 0) {
            MethodValueLabel.setText("Average Linkage Clustering");
        }
        if (Method == 1) {
            MethodValueLabel.setText("Complete Linkage Clustering");
        }
        if (Method == -1) {
            MethodValueLabel.setText("Single Linkage Clustering");
        }

    }

    /**
     * Called by ProgressObserveThread with the time string from the server's progress vector.
     */
    final void setCalculationTime(String time) {
        CalculationTimeLabel.setText("Calculation Time: " + time);
    }

    /**
     * Builds the clustering in the parent from the loaded parameters and the fetched ResultVector.
     */
    public void CreateTreeNodes() {
        MyParent.CalculateHierarchicalClustering(DistanceFunction, Method, CalculateGenes, CalculateSamples, ResultVector, AbsoluteDistance);

    }

    /**
     * The connection indicator is enabled only while the result is loading and is disabled again
     * whether the load succeeds or fails; a null result also shows an error dialog.
     */
    final void getResultFromBean() {
        ProgramProperties.GetInstance().Connection.setEnabled(true);
        ResultVector = GenesisServerConnection.GetInstance().loadSavedHCLResult(CalculateGenes, CalculateSamples, JOBID);
        if (ResultVector != null) {
            ProgramProperties.GetInstance().Connection.setEnabled(false);
        } else {
            MyMessageDialog = new MessageDialog(MyParent, "Can not fetch data from server!", "ex.toString()", "", 0);
            ProgramProperties.GetInstance().Connection.setEnabled(false);
        }
    }

    /**
     * Deletes the job's stored result on the server; failures are printed and do not propagate.
     */
    public void removeData() {
        try {
            GenesisServerConnection.GetInstance().deleteHCLResult(CalculateGenes, CalculateSamples, JOBID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setSelected changes the box without firing an ActionEvent, so this does not reach
     * ConnectCheckBoxListener or ConnectToServer.
     */
    public void setCheckBox(boolean b) {
        if (b) {
            ConnectedCheckBox.setSelected(true);
        } else {
            ConnectedCheckBox.setSelected(false);
        }
    }

    /**
     * Runs after the user toggles the box, so isSelected already holds the new state: ticked
     * starts observing, unticked stops it.
     */
    public void ConnectToServer() {
        if (ConnectedCheckBox.isSelected()) {
            ProgressPane.setCheckBox(true);
            Stop = false;
            StartProgressObserve();
        } else {
            ProgressPane.setCheckBox(false);
            Stop = true;
            StopProgressObserve();
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds; for example 3,725,000 ms gives
     * sec 3725, min 62, hours 1, days 0, so "0d1h2m5s".
     */
    private String inquireTime(long currentTime) {
        long sec, min, hours, days;
        sec = currentTime / (1000);
        min = sec / 60;
        hours = min / 60;
        days = hours / 24;

        return new StringBuffer().append(days).append("d").append(hours % 60).append("h").append(min % 60).append("m").append(sec % 60).append("s").toString();
    }

    /**
     * Handles the fetch and cancel buttons; the connect check box has its own listener.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == FetchResultButton) {
            // Fetching replaces the current cluster project, so nothing happens unless the user
            // answers yes.
            if (JOptionPane.showConfirmDialog(this, "If you fetch the data from the server\nyour current cluster project will be deleted!\nWould you like to continue anyhow?",
                    "Delete Job", JOptionPane.YES_NO_OPTION) != 0) {
                return;
            }
            this.thisPanel = this;
            // The download runs on its own thread so the event thread is not blocked while it
            // waits for the server.
            Thread MyThread = new ResultFetchThread(this);
            MyThread.setPriority(Thread.MIN_PRIORITY);
            MyThread.start();

        }
        if (e.getSource() == CancelJobButton) {
            CancelTheJob();
        }
    }

}
