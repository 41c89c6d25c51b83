/*
 * Shows and drives a k-means clustering job that runs on a remote server, as a Swing panel laid
 * out with absolute bounds. The constructor builds the widgets and then reads a serialized handle
 * file that supplies the job's name, id and parameters. StartProgressObserve polls the server
 * connection on a background thread until the job reports finished or canceled, or until
 * StopObserve is set from the UI. Each poll updates the progress bar and the reallocation
 * histogram. PaintBuffer converts a buffer of counts into bar tops in Values, and OnPaint draws
 * them. Fetching the result runs on another thread, keeps the returned data in ReturnData for
 * showResult, and hands this panel to the parent window.
 */
package at.ixdavan.genome.genesis.cluster.KMC;

import at.ixdavan.genome.genesis.AlgorithmStatusPanel;
import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.GenesisCalculationHandler;
import at.ixdavan.genome.genesis.GenesisIO;
import at.ixdavan.genome.genesis.GenesisServerConnection;
import at.ixdavan.genome.genesis.JobProgressPanel;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.util.swing.MessageDialog;
import at.ixdavan.genome.util.swing.WaitingDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Properties;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Status view for one server-side k-means job, restored from a handle file and kept in sync with
 * the server by polling.
 */
public class KMCStatusPanel extends AlgorithmStatusPanel {

  private Thread ProgressBeanRomoveThread;
  /**
   * Polling thread; StartProgressObserve creates a new one on each call but starts it only when
   * the first synchronous poll shows the job still running.
   */
  Thread KMCThread;
  public int NumberOfIterations;
  private InitialContext ic;
  private int n;
  private int k;
  private int DistanceFunction;
  private float DistanceFactor;
  private boolean AbsoluteDistance;
  /**
   * Set by the user's cancel or by the server's canceled flag; StopAll sends a stop request only
   * while this is false.
   */
  boolean canceled;
  int CurrentProgress=0;
  private int OldCurrentProgress=0;
  private int counter=0;
  private int[] ReallocPoint={0,0,0};
  private Vector ReallocBuffer=new Vector();
  /**
   * Last poll result: index 0 the time string, 1 an int[] whose first entry is the percent done, 2
   * a boolean[] of {ready, canceled}, 3 a Vector of int[] pairs for the histogram.
   */
  Vector ProgressVector = new Vector();
  public JPanel DrawingArea;
  public boolean Antialiasing;
  /**
   * Number of histogram bars OnPaint draws from Values.
   */
  int Position = 0;
  /**
   * Horizontal pixels per bar; OnPaint fills StepXFactor-1 of them, leaving a one-pixel gap.
   */
  public int StepXFactor = 4;
  double LastValue = 0;
  /**
   * Top y coordinate of each bar inside DrawingArea; a value of monitorHeight-10 means an empty
   * bar.
   */
  int[] Values = new int[250];
  int monitorX = 30;
  int monitorY = 205;
  int monitorHeight = 250;
  int monitorWidth =250;

  /**
   * Index into the histogram buffer where the next PaintBuffer call starts reading.
   */
  int Offset = 0;

  private boolean SaveConvergence;

  /**
   * Result loaded from the server by the fetch thread; index 5 holds the reallocation buffer, and
   * showResult passes the whole vector on.
   */
  Vector ReturnData;

  private double Factor;

  private ImageIcon DNAIcon;
  private int Dimension;
  String JOBNAME;
  String JOBID;
  String DataSetPath;
  private String HandleFilePath;
  private String HandleFileName;
  /**
   * Loop condition shared by the UI thread and the polling thread; setting it ends polling after
   * the current iteration.
   */
  public boolean StopObserve;
  /**
   * Server's "ready" flag from the last poll; decides whether Fetch Result is enabled once polling
   * ends.
   */
  public boolean jobReady;

  Genesis MyParent;
  public char[] password;
  public String stringspswd;
  private Properties prop;
  DataReaderSpi CurrentDataReaderSpi;
  public JobProgressPanel ProgressPane;
  /**
   * Full label text including the "Calculation Time: " prefix, reused when forwarding progress to
   * ProgressPane.
   */
  String CalculationTime;


  JProgressBar ProgressBar1 = new JProgressBar();
  JButton FetchResultButton = new JButton();
  JLabel ProgressBar1Percent = new JLabel();
  JLabel CalculationTimeLabel = new JLabel();
  JCheckBox ConnectedCheckBox = new JCheckBox();
  JLabel ProgressBar1Label = new JLabel();
  JButton CancelJobButton = new JButton();
  JLabel JobNameLabel = new JLabel();
  JLabel JobPropertiesLabel = new JLabel();
  JLabel NumberOfClustersLabel = new JLabel();
  JLabel MaxIterationsLabel = new JLabel();

  TitledBorder titledBorder1;

  JLabel ProgressBar2Label = new JLabel();
  JLabel DistanceLabel = new JLabel();

  Border border1;
  Border border2;
  Border border3;
  KMCStatusPanel thisPanel;
  MessageDialog MyMessageDialog;

  /**
   * Widget positions below are absolute pixel rectangles, since the layout is null.
   */
  public KMCStatusPanel(Genesis MyParent,JobProgressPanel ProgressPane,String DataSetPath,String HandleFilePath,String HandleFileName) {
    this.MyParent=MyParent;
    this.DataSetPath=DataSetPath;
    this.HandleFilePath=HandleFilePath;
    this.HandleFileName=HandleFileName;
    this.ProgressPane=ProgressPane;
    // The panel starts as disconnected; StartProgressObserve switches ProgressPane to connected
    // only after a successful poll.
    this.ProgressPane.setNotConnected();
    this.setLayout(null);
    this.setSize(new Dimension(800,500));
    Color MyFontColor=new Color(211,225,255);

    //Initializing for Layout
    titledBorder1 = new TitledBorder("");
    border1 = BorderFactory.createLineBorder(Color.white,2);
    border2 = BorderFactory.createLineBorder(Color.white,2);
    border3 = BorderFactory.createLineBorder(Color.white,1);

    JobNameLabel.setForeground(Color.white);
    JobNameLabel.setText("Job Name: ");
    JobNameLabel.setFont(new java.awt.Font("SansSerif", 1, 20));
    JobNameLabel.setBounds(new Rectangle(30, 70, 450, 26));

    this.add(JobNameLabel, null);
    ProgressBar1Label.setFont(new java.awt.Font("Dialog", 1, 14));
    ProgressBar1Label.setForeground(MyFontColor);
    ProgressBar1Label.setText("Not connected to Server");
    ProgressBar1Label.setBounds(new Rectangle(30, 120, 450, 20));
    this.add(ProgressBar1Label, null);

    //Initializing ProgressBar 1
    ProgressBar1.setBackground(Color.white);
    ProgressBar1.setBorder(BorderFactory.createEmptyBorder());
    ProgressBar1.setForeground(new Color(0,0,128));
    ProgressBar1.setBorderPainted(false);
    ProgressBar1.setBounds(new Rectangle(29, 140, 700, 30));
    this.add(ProgressBar1, null);
    ProgressBar1Percent.setFont(new java.awt.Font("Dialog", 1, 16));
    ProgressBar1Percent.setForeground(MyFontColor);
    ProgressBar1Percent.setText("");
    ProgressBar1Percent.setBounds(new Rectangle(750, 140, 70, 30));
    this.add(ProgressBar1Percent, null);

    //Initialize Calcualation Time Label
    CalculationTimeLabel.setText("Calculation Time: 0s");
    CalculationTimeLabel.setToolTipText("Current calculation time");
    CalculationTimeLabel.setFont(new java.awt.Font("Dialog", 1, 14));
    CalculationTimeLabel.setForeground(MyFontColor);
    CalculationTimeLabel.setEnabled(false);
    CalculationTimeLabel.setBounds(new Rectangle(310, 200, 300, 20));

    this.add(CalculationTimeLabel, null);

    ProgressBar2Label.setFont(new java.awt.Font("Dialog", 1, 14));
    ProgressBar2Label.setForeground(MyFontColor);
    ProgressBar2Label.setText("Reallocations: ");
    ProgressBar2Label.setEnabled(false);
    ProgressBar2Label.setBounds(new Rectangle(30, 180, 450, 20));
    this.add(ProgressBar2Label, null);

    //Initializing the Monitor
    DrawingArea=new JPanel() {
      protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        OnPaint(g);
      }
    };
    DrawingArea.setPreferredSize(new Dimension(monitorHeight,monitorWidth));
    DrawingArea.setLayout(null);
    DrawingArea.setOpaque(false);
    DrawingArea.setEnabled(false);

    // Index 0 is left untouched here; it already holds the int array's default zero.
    for(int i=1;i<250;i++){
       Values[i] = 0;
    }
    DrawingArea.setBounds(new Rectangle(monitorX, monitorY, monitorHeight, monitorWidth));
    this.add(DrawingArea,null);

    ConnectedCheckBox.setText(" Connected to Server");
    ConnectedCheckBox.setSelected(false);
    ConnectedCheckBox.setOpaque(false);
    ConnectedCheckBox.setToolTipText("Displays the current Job progress");
    ConnectedCheckBox.setFont(new java.awt.Font("Dialog", 1, 13));
    ConnectedCheckBox.setForeground(MyFontColor);
    ConnectedCheckBox.setFocusPainted(false);
    ConnectedCheckBox.setBounds(new Rectangle(560, 290, 300, 30));
    ConnectedCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ConnectedCheckBox_actionPerformed(e);
      }
    });
    this.add(ConnectedCheckBox, null);

    CancelJobButton.setText("Cancel Job");
    CancelJobButton.setToolTipText("Cancel The Server Job");
    CancelJobButton.setForeground(Color.magenta);
    CancelJobButton.setOpaque(false);
    CancelJobButton.setEnabled(false);
    CancelJobButton.setFocusPainted(false);
    CancelJobButton.setFont(new java.awt.Font("Dialog", 1, 16));
    CancelJobButton.setBounds(new Rectangle(560, 340, 170, 35));
    CancelJobButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CancelJobButton_actionPerformed(e);
      }
    });
    this.add(CancelJobButton, null);
    FetchResultButton.setText("Fetch Result");
    FetchResultButton.setToolTipText("Fetches back the result of the current Job");
    FetchResultButton.setFont(new java.awt.Font("Dialog", 1, 16));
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
    this.add(FetchResultButton, null);
    JobPropertiesLabel.setFont(new java.awt.Font("SansSerif", 1, 20));
    JobPropertiesLabel.setForeground(Color.white);
    JobPropertiesLabel.setText("Job Properties");
    JobPropertiesLabel.setBounds(new Rectangle(310, 290, 250, 30));
    this.add(JobPropertiesLabel, null);
    NumberOfClustersLabel.setFont(new java.awt.Font("Dialog", 1, 13));
    NumberOfClustersLabel.setForeground(MyFontColor);
    NumberOfClustersLabel.setToolTipText("");
    NumberOfClustersLabel.setText("Number of Clusters: ");
    NumberOfClustersLabel.setBounds(new Rectangle(310, 330, 250, 30));
    this.add(NumberOfClustersLabel, null);
    MaxIterationsLabel.setText("Max. Iterations: ");
    MaxIterationsLabel.setToolTipText("");
    MaxIterationsLabel.setForeground(MyFontColor);
    MaxIterationsLabel.setFont(new java.awt.Font("Dialog", 1, 13));
    MaxIterationsLabel.setBounds(new Rectangle(310, 350, 250, 30));
    this.add(MaxIterationsLabel, null);
    DistanceLabel.setText("Distance: ");
    DistanceLabel.setToolTipText("");
    DistanceLabel.setForeground(MyFontColor);
    DistanceLabel.setFont(new java.awt.Font("Dialog", 1, 13));
    DistanceLabel.setBounds(new Rectangle(310, 370, 250, 30));
    this.add(DistanceLabel, null);
    // Must run after the labels exist, because LoadData writes the job name, cluster count,
    // iterations and distance into them.
    LoadData();
    this.setPreferredSize(new Dimension(800,500));
    this.setTitle("Jobs Status ...");
  }

  /**
   * Confirmation returns 0 for YES; the slow server fetch then runs at minimum priority off the
   * event thread while a waiting dialog is shown.
   */
  void FetchResultButton_actionPerformed(ActionEvent e) {
    if(JOptionPane.showConfirmDialog(this,"If you fetch back the data from the server\n" +
                                                              "your current cluster project will be deleted!\n" +
                                                              "Are you sure?","Delete Job",JOptionPane.YES_NO_OPTION)==0){
      thisPanel = this;
      Thread MyThread=new Thread(){
        public void run(){
          WaitingDialog MyWaitingDialog=new WaitingDialog(MyParent,"Getting data","from server ...");
          ReturnData = GenesisServerConnection.GetInstance().loadSavedKMCResult(JOBID);
          if(ReturnData!=null){
            // Redraws the histogram from the saved reallocation buffer before the data set is
            // reopened.
            PaintBuffer((Vector)ReturnData.get(5));
            // Registers this panel as the pending algorithm status on the parent and then opens
            // the data set with the plugin reader from the handle file.
            MyParent.algorithmStatusPanel = thisPanel;
            MyParent.pendingAlgorithmStatus = true;
            GenesisIO.openFile(MyParent, CurrentDataReaderSpi, DataSetPath);
          }
          else{
            MyMessageDialog = new MessageDialog(MyParent,"Can not fetch data from server!","Server Error","KMC Job: "+JOBNAME,10);
          }
          // The waiting dialog is closed on both the success and the failure path.
          MyWaitingDialog.stop = true;
          MyWaitingDialog.dispose();
        }
      };
      MyThread.setPriority(Thread.MIN_PRIORITY);
      MyThread.start();
    }
  }

  void ConnectedCheckBox_actionPerformed(ActionEvent e) {
    ConnectedCheckBox();
  }

  /**
   * Reacts to the checkbox state. Ticking it clears jobReady and starts observing; unticking it
   * stops observing.
   */
  public void ConnectedCheckBox(){
    if(ConnectedCheckBox.isSelected()){
      this.ProgressPane.setCheckBox(true);
      jobReady = false;
      StartProgressObserve();
    }
    else{
      this.ProgressPane.setCheckBox(false);
      StopProgressObserve();
    }
  }

  /**
   * Same as ConnectedCheckBox, but it resets StopObserve before starting, so a previously stopped
   * loop can run again.
   */
  public void ConnectToServer(){
      if(ConnectedCheckBox.isSelected()){
      this.ProgressPane.setCheckBox(true);
      StopObserve = false;
      StartProgressObserve();
    }
    else{
      this.ProgressPane.setCheckBox(false);
      StopProgressObserve();
    }
  }

  void CancelJobButton_actionPerformed(ActionEvent e) {
    CancelTheJob();
  }

  /**
   * The canceled check means the stop request goes out at most once, and not at all if the server
   * has already reported cancellation.
   */
  public void StopAll(){
    if(!canceled){
      canceled = true;
      GenesisServerConnection.GetInstance().setStop(this.JOBID);
    }
  }

  /**
   * Answer 0 is YES. StopObserve is set first so a running poll loop ends, and the server is told
   * to stop the job.
   */
  public void CancelTheJob(){
    if(JOptionPane.showConfirmDialog(this,"Are you sure deleting the Job?","Delete Job",JOptionPane.YES_NO_OPTION)==0){
      StopObserve = true;
      canceled = true;
      GenesisServerConnection.GetInstance().setStop(this.JOBID);
      CancelJobButton.setText("Job Canceled");
      CancelJobButton.setEnabled(false);
      ConnectedCheckBox.setEnabled(false);
      FetchResultButton.setEnabled(false);
      this.ProgressPane.setCanceled();
      JobNameLabel.setText("Job Name: " + JOBNAME);
    }
  }

  public void RemoveDataFromServer(){
    GenesisServerConnection.GetInstance().deleteKMCResult(JOBID);
  }

  protected void paintComponent(Graphics g){
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D)g;
  }

  /**
   * The interrupt wakes the poller from its sleep. The InterruptedException is swallowed, and the
   * loop then sees StopObserve and exits.
   */
  public void StopProgressObserve(){
    this.StopObserve = true;
    if(KMCThread != null){
      KMCThread.interrupt();
    }
    ProgramProperties.GetInstance().Connection.setEnabled(false);
  }

  /**
   * The thread is only defined here. The code after it does one synchronous poll and starts the
   * thread only if the job is still running.
   */
  public void StartProgressObserve(){
    KMCThread = new Thread(){
      public void run(){
        int ii=0;
        while(!StopObserve){
          ii++;
          try{
            ProgressVector = GenesisServerConnection.GetInstance().getJobProgress(JOBID);
            // A null poll means the server no longer answers for this job. The UI is marked
            // canceled and run() returns, which skips the end-of-loop handling.
            if(ProgressVector == null){
              MyMessageDialog = new MessageDialog(MyParent,"Server connection for Job '" + JOBNAME + "' is down.\nIf the Job was canceled, remove it from your workspace!","Server Error","KMC Job: "+JOBNAME,10);
              CancelJobButton.setText("Job Canceled");
              CancelJobButton.setEnabled(false);
              ConnectedCheckBox.setEnabled(false);
              FetchResultButton.setEnabled(false);
              ProgressPane.setCanceled();
              JobNameLabel.setText("Job Name: " + JOBNAME);
              StopObserve = true;
              return;
            }
            // The time is set before setProgressBar1 so that ProgressPane receives the current
            // CalculationTime.
            setCalculationTime((String)ProgressVector.get(0));
            int[] loadINT = (int[]) ProgressVector.get(1);
            boolean[] loadBOOLEAN = (boolean[]) ProgressVector.get(2);
            PaintBuffer((Vector)ProgressVector.get(3));
            jobReady = loadBOOLEAN[0];
            canceled = loadBOOLEAN[1];
            // Polling ends once the server reports the job as either ready or canceled.
            StopObserve = loadBOOLEAN[0] || loadBOOLEAN[1];
            CurrentProgress = loadINT[0];
            setProgressBar1(CurrentProgress);

            // Sleeps for the server's update interval between polls. StopProgressObserve
            // interrupts this sleep to end the loop early.
            Thread.sleep(GenesisServerConnection.GetInstance().ServerUpdateInterval);
          }
          catch(InterruptedException T){
          }
        }
        // After the loop, a finished job enables Fetch Result and a canceled one disables
        // everything. If the user stopped polling, the controls stay as they were.
        if(jobReady){
            FetchResultButton.setEnabled(true);
            CancelJobButton.setEnabled(false);
            ConnectedCheckBox.setEnabled(false);
            ConnectedCheckBox.setSelected(false);
            ProgressPane.setFinished(100,CalculationTime);
            ProgramProperties.GetInstance().Connection.setEnabled(false);
            StopObserve = true;
        }
        else if(canceled){
          FetchResultButton.setEnabled(false);
          CancelJobButton.setEnabled(false);
          ConnectedCheckBox.setEnabled(false);
          ConnectedCheckBox.setSelected(false);
          ProgramProperties.GetInstance().Connection.setEnabled(false);
          ProgressPane.setCanceled();
          CancelJobButton.setText("Job Canceled");
          JobNameLabel.setText("Job Name: " + JOBNAME);
        }
      }
    };
    // Runs on the caller's thread, usually the event thread when the checkbox is clicked. A
    // missing connection returns without any change.
    try{
      GenesisServerConnection.GetInstance().SetParentFrame(MyParent);
      //Checking the connection
      if(GenesisServerConnection.GetInstance().GetConnection() == null){
        return;
      }
      //Get the job progress from the server
      ProgressVector = GenesisServerConnection.GetInstance().getJobProgress(JOBID);
      //Print out a message if there is the permission for that
      if(GenesisServerConnection.GetInstance().ShowMessageAgain_ServerMessage){
        String Message = GenesisServerConnection.GetInstance().getServerMessage();
        if(Message != null){
          MyMessageDialog = new MessageDialog(MyParent,Message,"Message","",0,true);
          GenesisServerConnection.GetInstance().ShowMessageAgain_ServerMessage = MyMessageDialog.showThisAgain();
        }
      }
      //If no job on the server with current JOBID print out a message
      if (ProgressVector == null) {
        CancelJobButton.setEnabled(false);
        ConnectedCheckBox.setSelected(false);
        ProgressBar2Label.setEnabled(false);
        CalculationTimeLabel.setEnabled(false);
        StopObserve = true;
        this.ProgressPane.setNotConnected();
        if(GenesisServerConnection.GetInstance().ShowMessageAgain_CannotFindJob){
          MyMessageDialog = new MessageDialog(MyParent,"Can not find this job on this server","Server Error","KMC Job: "+JOBNAME,10,true);
          GenesisServerConnection.GetInstance().ShowMessageAgain_CannotFindJob = MyMessageDialog.showThisAgain();
        }
        return;
      }
      ProgressBar1Label.setText("KMC Progress");
      ProgramProperties.GetInstance().Connection.setEnabled(true);
      this.ProgressPane.setConnected();
      ConnectedCheckBox.setSelected(true);
      CancelJobButton.setEnabled(true);
      this.ProgressPane.cancel.setEnabled(true);
      CalculationTimeLabel.setEnabled(true);
      ProgressBar2Label.setEnabled(true);
      // The flags are read from the first poll so that a finished or canceled job is shown without
      // starting the thread.
      boolean[] loadBOOLEAN = (boolean[]) ProgressVector.get(2);
      int[] loadINT = (int[]) ProgressVector.get(1);
      jobReady = loadBOOLEAN[0];
      canceled = loadBOOLEAN[1];
      //Job ready draw a message in the progress bar beans
      if (jobReady) {
        ProgressBar1Label.setText("Calculation Finished");
        setCalculationTime((String)ProgressVector.get(0));
        ProgressBar1.setValue(100);
        ProgressBar1Percent.setText("100%");
        ProgressPane.setFinished(100,"Calculation Time: " + (String)ProgressVector.get(0));
        FetchResultButton.setEnabled(true);
        CancelJobButton.setEnabled(false);
        ConnectedCheckBox.setEnabled(false);
        ConnectedCheckBox.setSelected(false);
        StopObserve = true;
        ProgramProperties.GetInstance().Connection.setEnabled(false);
        return;
      }
      else if(canceled){
        StopObserve = true;
        setCalculationTime((String)ProgressVector.get(0));
        PaintBuffer((Vector)ProgressVector.get(3));
        setProgressBar1(loadINT[0]);
        CancelJobButton.setText("Job Canceled");
        CancelJobButton.setEnabled(false);
        ConnectedCheckBox.setEnabled(false);
        ConnectedCheckBox.setSelected(false);
        FetchResultButton.setEnabled(false);
        ProgressPane.setCanceled();
        ProgramProperties.GetInstance().Connection.setEnabled(false);
        return;
      }
      // The checkbox was selected just above, so the poller normally starts here. It runs at
      // minimum priority.
      if (ConnectedCheckBox.isSelected()) {
        StopObserve = false;
        KMCThread.setPriority(Thread.MIN_PRIORITY);
        KMCThread.start();
      }
    }
    catch (Exception ex) {
      MyMessageDialog = new MessageDialog(MyParent,"Server connection for Job '" + JOBNAME + "' is down.\nIf the Job was canceled, remove it from your workspace!","Server Error","KMC Job: "+JOBNAME,10);
      CancelJobButton.setText("Job Canceled");
      CancelJobButton.setEnabled(false);
      ConnectedCheckBox.setEnabled(false);
      ProgressPane.setNotConnected();
      FetchResultButton.setEnabled(false);
      ProgressPane.setCanceled();
      JobNameLabel.setText("Job Name: " + JOBNAME);
    }
  }

  /**
   * Reads the handle vector: index 0 an int[] {distance function, iterations, k, n}, 1 a float[]
   * with the distance factor, 2 a String[] {name, id}, 3 a boolean[] {absolute distance, save
   * convergence}, 4 the reader plugin's class name.
   */
  private void LoadData() {
    Vector HandleVector = null;
    File SavedFile = new File(HandleFilePath,HandleFileName);
    try{
      ObjectInputStream in = new ObjectInputStream(new FileInputStream(SavedFile));
      HandleVector = (Vector) in.readObject();
      in.close();
    }
    catch(Exception ex){
      ex.printStackTrace();
      return;
    }

    int[] LoadedINT = (int[])HandleVector.get(0);
    this.DistanceFunction = LoadedINT[0];
    this.NumberOfIterations = LoadedINT[1];
    this.k = LoadedINT[2];
    this.n = LoadedINT[3];

    float[] LoadedFLOAT = (float[])HandleVector.get(1);
    this.DistanceFactor = LoadedFLOAT[0];

    String[] LoadedSTRING = (String[])HandleVector.get(2);
    this.JOBNAME = LoadedSTRING[0];
    this.JOBID = LoadedSTRING[1];

    boolean[] LoadedBOOL =(boolean[]) HandleVector.get(3);
    AbsoluteDistance = LoadedBOOL[0];
    SaveConvergence = LoadedBOOL[1];

    // The plugin is created through its no-argument constructor. On failure a dialog is shown,
    // CurrentDataReaderSpi stays null, and the labels are still filled in.
    try{
      Class MyClass = Class.forName((String)HandleVector.get(4));
      CurrentDataReaderSpi = (DataReaderSpi) MyClass.newInstance();
    }
    catch(Exception ex){
      MyMessageDialog = new MessageDialog(MyParent,"Can not load plugin!","Server Error","KMC Job: "+JOBNAME,10);
    }
    JobNameLabel.setText("Job Name: " + JOBNAME);
    NumberOfClustersLabel.setText("Number of Clusters: " + k);
    MaxIterationsLabel.setText("Max. Iterations: " + NumberOfIterations);
    DistanceLabel.setText("Distance: " + ExpressionMatrix.GetDistanceFunctionString(DistanceFunction,AbsoluteDistance));

  }

  /**
   * Value is a percent. With the progress bar's default 0 to 100 range, 42 fills 42% of the bar
   * and shows "42%".
   */
  final void setProgressBar1(int Value) {
    ProgressBar1Percent.setText("" + Value + "%");
    ProgressBar1.setValue(Value);
    this.ProgressPane.setEntireProgress(Value,CalculationTime);
  }

  //Private Method to convert miliseconds to days, hours, minutes, seconds
  private String inquireTime(long Time){
      int sec = (int)(Time/1000) % 60;
      int min = (int)(Time/60000) % 60;
      int h = (int)(Time/3600000) % 24;
      int d = (int)(Time/86400000);
      return d+"d"+h+"h"+min+"m"+sec+"s";
  }

  /**
   * Keeps the prefixed text so that later calls to setProgressBar1 and ProgressPane.setFinished
   * show the same string.
   */
  final void setCalculationTime(String Time){
    CalculationTimeLabel.setText("Calculation Time: " + Time);
    CalculationTime = "Calculation Time: " + Time;
  }

  /**
   * ReturnData is set only by the fetch thread, so this relies on a completed fetch.
   */
  public void showResult(){
    GenesisCalculationHandler.showKMeansResult(MyParent,this.k,this.n,this.AbsoluteDistance,this.SaveConvergence,this.ReturnData);
  }

  /**
   * Axes are drawn 10 px from the left and bottom edges. Bars start at x=11 and end at the x-axis.
   * The top is clamped to height-11 and the height is at least 1 px, so an empty bar still shows
   * as a line.
   */
  public void OnPaint(Graphics g){
    Graphics2D g2 = (Graphics2D)g;
    g2.setColor(new Color(0,0,128));
    g2.drawLine(10,1,10,DrawingArea.getHeight()-2);
    g2.drawLine(1,DrawingArea.getHeight()-10,DrawingArea.getWidth()-2,DrawingArea.getHeight()-10);
    // The hint is set after the axes are drawn, so it affects only the bars and the border.
    if(Antialiasing){
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    }
    g2.setColor(new Color(118,243,254));
    for(int i=0;i<Position;i++){
       g2.fillRect(11+i*StepXFactor,Math.min(Values[i],DrawingArea.getHeight()-11),StepXFactor-1,Math.max(DrawingArea.getHeight()-10-Values[i],1));
    }
    g2.setColor(Color.white);
    g2.drawRect(0,0,DrawingArea.getWidth()-1,DrawingArea.getHeight()-1);
  }

  /**
   * Each buffer entry is an int[] whose index 1 is a count. It is scaled against n into a bar of
   * at most monitorHeight-10 = 240 px.
   */
  public void PaintBuffer(Vector Buffer){
    //Do all the new painting
    for (int i = 0; i < 250; i++) {
       Values[i] = 0;
    }
    int length = Buffer.size();
    int[] BufferEntry = {0,0};
    int MaxBuffer = 59;
    // Reads min(length, 60) entries starting at Offset; at most 59 of them are drawn, as
    // 11+59*4=247 px fits the 250 px area.
    for (int i = 1; i < Math.min(length + 1, MaxBuffer + 2); i++) {
      //Be careful not to get outside buffer when moving along the buffer while scrolling!!!!
      BufferEntry = (int[]) Buffer.get(i - 1 + Offset);
      // Example: n=1000 and count 250 give round(250*240/1000)=60 px, so Values holds 240-60=180.
      // With n=0, a positive count becomes infinite and is clamped to a full bar.
      long BarHeight = Math.round( ( (double) (BufferEntry[1] * (monitorHeight-10)) / (double)n));
      if (BarHeight > monitorHeight-10) {
        BarHeight = monitorHeight-10;
      }
      Values[i - 1] = (monitorHeight-10) - (int) BarHeight;
    }
    Position = Math.min(length, MaxBuffer);
    // Offset is prepared for the next call. With length 100, Position becomes 59 and Offset
    // becomes 100-1-59=40.
    Offset = Math.max(length - 1 - Position, 0);
    // The label shows the count of the newest entry. An empty buffer leaves the label unchanged.
    if(length != 0){
      ProgressBar2Label.setText("Reallocations: " + ((int[]) Buffer.get(length-1))[1]);
    }
    DrawingArea.repaint();
  }

  /**
   * Changes only the selection. setSelected fires no ActionEvent, so observing is not started or
   * stopped here; ConnectToServer later reads this state.
   */
  public void setCheckBox(boolean Entire){
    if(Entire){
      this.ConnectedCheckBox.setSelected(true);
    }
    else{
      this.ConnectedCheckBox.setSelected(false);
    }
  }



}
