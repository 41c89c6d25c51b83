/*
 * Base Struts action that gives its subclasses shared helpers for a gene-expression web
 * application. Most helpers read and write the HttpSession, where the current matrix is kept under
 * "expressionmatrix" and the user's state under "userdata", so that session is the state they
 * share. Drawing helpers write image files into the user's temp folder below
 * Constants.PATH_TO_WEBAPP and store paths relative to the web app in the beans. Cluster export
 * writes tab-separated text files. Service objects are created lazily from class names given as
 * servlet init parameters and cached in the ServletContext. Two methods convert between distance
 * codes and display labels.
 */
package at.ixdavan.genome.genesis.web.action;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.DatasetList;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.TreeNode;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.OutOfMemoryException;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.service.ICalculation;
import at.ixdavan.genome.genesis.web.service.IJob;
import at.ixdavan.genome.genesis.web.service.IUser;
import at.ixdavan.genome.genesis.web.user.GenesisExtendedUserVO;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.FileWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;
import at.ixdavan.genome.util.FloatMatrix;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Has no fields of its own; every piece of state lives in the session, the servlet context or
 * Constants.
 */
public class SuperAction extends Action {

  /**
   * Makes the session matrix match the user's current result file, then reloads it through
   * updateExpressionData. The tree node for the dataset is added again only if one of the two
   * cleanups ran.
   */
  public void checkExpressionMatrix(HttpSession session, UserData userdata, String plugin1) throws DatasetCorruptException, GenesisIOException {
    boolean add_to_tree = false;
    ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");


    // A matrix with a non-empty history is dropped, together with its temp files, so it is loaded
    // again rather than reused.
    if (expdata!=null && expdata.getHistory().size()>0){//expressiondata not cleaned!! -> cleanup
      System.out.println("DBG -> [SuperAction] @checkExpressionMatrix: have to remove the ExpressionData because of the not empty History!!!");
      add_to_tree = true;
      ExpressionDataWorker.removeAllTempFiles(session, userdata);
      session.removeAttribute("expressionmatrix");
    }    

    // Points both the dataset name and the id at the current result and stores userdata again.
    // getCurrentDataSet must not be null here.
    if (!userdata.getCurrentDataSet().equals(userdata.getCurrentResultFile())){//Current dataset is not the current result dataset -> cleanup
      ExpressionDataWorker.removeAllTempFiles(session, userdata);
      userdata.setCurrentDataSet(userdata.getCurrentResultFile());
      userdata.setId(userdata.getCurrentResultId());
      session.setAttribute("userdata", userdata);
      add_to_tree = true;
    }    

    ExpressionDataWorker.updateExpressionData(session, userdata, plugin1);//now loading the result matrix

    if (add_to_tree) {
      TreeNodeWorker.addExpressionImageTreeNode(session, userdata.getCurrentDataSet(), true, true, null);//adding it to the tree
    }
  }

  /**
   * Publishes the names of regular files in the user's folder as a DatasetList array under the
   * session attribute "files". The folder sits below Constants.PATH_TO_USER_DIR and is named after
   * the user. mkdir's result is ignored, so an existing folder is fine. Any exception, such as a
   * null listing, is only printed, and "files" is then left as it was.
   */
  public void readFilesInDirectory(HttpServletRequest request, UserData userdata, String file) {
    try {

      File UserDir = new File(Constants.PATH_TO_USER_DIR, userdata.getName());
      UserDir.mkdir();
      File[] filelist = UserDir.listFiles();

      // Sorting the File objects before filtering keeps the published names in pathname order.
      // Subfolders are skipped after the sort.
      Arrays.sort(filelist);

      Vector dummy = new Vector();

      for (int i = 0; i < filelist.length; i++) {
        if (filelist[i].isFile()) {
          dummy.add(filelist[i].getName());
        }
      }


      DatasetList[] files = new DatasetList[dummy.size()];
      DatasetList list = null;
      for (int i = 0; i < files.length; i++) {
        list = new DatasetList();
        list.setName((String) dummy.get(i));
        files[i] = list;
      }
      request.getSession().setAttribute("files", files);

      files = null;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the 216 web-safe colours as six-digit hex strings, with blue changing fastest, at index
   * a*36+b*6+c. It splits them into 9 arrays of 24, so array i1 holds indices i1*24 to i1*24+23.
   * Example: a=1, b=0, c=5 gives index 41 and "3300ff", found in array 1 at position 17. Returns
   * null only if an exception occurs.
   */
  public Vector getColors() {
    try {

      String[] colors = new String[216];
      int A = 0;
      int B = 0;
      int C = 0;

      int citer = 0;

      // 6x6x6 web-safe palette, hex RGB strings
      for (int a = 0; a < 6; a++) {
        for (int b = 0; b < 6; b++) {
          for (int c = 0; c < 6; c++) {
            // The step of 51 gives the levels 0, 51, 102, 153, 204 and 255, so 5*51 reaches
            // exactly 255 and never needs more than two hex digits.
            A = a * 51;
            B = b * 51;
            C = c * 51;
            String h1 = Integer.toHexString(A);
            String h2 = Integer.toHexString(B);
            String h3 = Integer.toHexString(C);
            // Pads single-digit values, so 0 becomes "00" and every entry is six characters long.
            if (h1.length() < 2) {
              h1 = "0" + h1;
            }
            if (h2.length() < 2) {
              h2 = "0" + h2;
            }
            if (h3.length() < 2) {
              h3 = "0" + h3;
            }

            colors[citer] = "" + h1 + h2 + h3;
            citer++;
          }
        }
      }
      int ind = 0;
      Vector Colors = new Vector();
      // 9 groups of 24 use all 216 entries, with none left over and none repeated.
      for (int i1 = 0; i1 < 9; i1++) {
        String[] c = new String[24];

        for (int j = 0; j < c.length; j++) {
          c[j] = colors[j + i1 * 24];
        }
        Colors.add(i1, c);
      }
      return Colors;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Turns a distance code from 1 to 11 into its display label. Any other code gives "Default
   * distance". getDistanceFunctionFromstring reads these same labels back into codes.
   */
  public String getDistanceFunction(int distance, boolean absoluteDistance) {

    System.out.println("DBG -> [SuperAction] distance " + distance);

    String Distance;
    switch (distance) {
      case 1:
        Distance = "Pearson correlation";
        break;
      case 2:
        Distance = "Cosine correlation";
        break;
      case 3:
        Distance = "Covariance";
        break;
      case 4:
        Distance = "Euclidean distance";
        break;
      case 5:
        Distance = "Average dot product";
        break;
      case 6:
        Distance = "Pearson uncentered";
        break;
      case 7:
        Distance = "Pearson squared";
        break;
      case 8:
        Distance = "Manhattan distance";
        break;
      case 9:
        Distance = "Spearman rank correlation";
        break;
      case 10:
        Distance = "Kendall's Tau";
        break;
      case 11:
        Distance = "Mutual information";
        break;

      default:
        Distance = "Default distance";
        break;
    }

    // The absolute flag survives only as this text suffix. The reverse method strips it, so it is
    // lost when the label is parsed back.
    if (absoluteDistance) {
      Distance += " absolut";
    }
    System.out.println("DBG -> [SuperAction] distance: " + Distance);

    return Distance;
  }

  /**
   * Order holds gene row indices stored as Float. Example: "uniqueids" with Order [2.0, 0.0] gives
   * the ids of rows 2 and 0 in that order. Any other name, or "genenames" when genes are not
   * supported, gives an empty vector.
   */
  public Vector getVector(String name, Vector Order, ExpressionData expressiondata) {
    Vector vector = new Vector();
    if (name.equals("uniqueids")) {
      for (int i = 0; i < Order.size(); i++) {
        vector.add(i, expressiondata.getUniqueID(((Float) Order.get(i)).intValue()));
      }
      return vector;
    }
    else {
      if (name.equals("genenames") && expressiondata.getGenessupported()) {
        for (int i = 0; i < Order.size(); i++) {
          vector.add(i, expressiondata.getGene(((Float) Order.get(i)).intValue()));
        }
        return vector;
      }
    }
    return vector;
  }

  /**
   * Case-sensitive, exact match against the labels written by getDistanceFunction. An unknown
   * label gives Constants.DEFAULT, and null input throws.
   */
  public int getDistanceFunctionFromstring(String distanceFunction) {
    int distance = Constants.DEFAULT;

    // Removes the suffix wherever it appears. The pattern has no regex metacharacters, so it
    // matches literally.
    distanceFunction = distanceFunction.replaceAll(" absolut", "");

    System.out.println("DBG -> [SuperAction] determine distancefunction: =" + distanceFunction + "=");

    if (distanceFunction.equals("Pearson correlation")) {
      distance = Constants.PEARSON;
    }
    else if (distanceFunction.equals("Cosine correlation")) {
      distance = Constants.COSINE;
    }
    else if (distanceFunction.equals("Covariance")) {
      distance = Constants.COVARIANCE;
    }
    else if (distanceFunction.equals("Euclidean distance")) {
      distance = Constants.EUCLIDIAN;
    }
    else if (distanceFunction.equals("Average dot product")) {
      distance = Constants.DOTPRODUCT;
    }
    else if (distanceFunction.equals("Pearson uncentered")) {
      distance = Constants.PEARSONUNCENTERED;
    }
    else if (distanceFunction.equals("Pearson squared")) {
      distance = Constants.PEARSONSQUARED;
    }
    else if (distanceFunction.equals("Manhattan distance")) {
      distance = Constants.MANHATTEN;
    }
    else if (distanceFunction.equals("Spearman rank correlation")) {
      distance = Constants.SPEARMANSRANK;
    }
    else if (distanceFunction.equals("Kendall's Tau")) {
      distance = Constants.KENDALLSTAU;
    }
    else if (distanceFunction.equals("Mutual information")) {
      distance = Constants.MUTUAL;
    }
    System.out.println("DBG -> [SuperAction] distance: =" + distance + "=");
    return distance;
  }

  /**
   * The "UserInterface" init parameter is used both as the class to build and as the context
   * attribute key. The first call creates one instance with the no-arg constructor, and later
   * calls from every session get that shared object. If class loading or construction fails, the
   * error is printed and null is returned.
   */
  protected IUser getUserService()
  {
    ServletContext context = ((GenericServlet) this.servlet).getServletContext();
    String definition = context.getInitParameter("UserInterface");
    IUser userinfo = (IUser) context.getAttribute(definition);

    if (userinfo == null) {
      try {
        Class userinfoclass = Class.forName(definition);
        userinfo = (IUser) userinfoclass.newInstance();
        context.setAttribute(definition,userinfo);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return userinfo;
  }

  /**
   * Same lazy, context-wide caching as getUserService, keyed by the "CalculationInterface" init
   * parameter. It returns null if the class cannot be created.
   */
  protected ICalculation getCalculationService()
  {
    ServletContext context = ((GenericServlet) this.servlet).getServletContext();
    String definition = context.getInitParameter("CalculationInterface");
    ICalculation calculation = (ICalculation) context.getAttribute(definition);

    if (calculation == null) {
      try {
        Class userinfoclass = Class.forName(definition);
        calculation = (ICalculation) userinfoclass.newInstance();
        context.setAttribute(definition, calculation);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return calculation;
  }

  /**
   * Same caching pattern, keyed by "JobInterface". In addition, every call hands the real path of
   * the web app root to Constants before the lookup.
   */
  protected IJob getJobService()
  {
    ServletContext context = ((GenericServlet) this.servlet).getServletContext();
    String definition = context.getInitParameter("JobInterface");

    String path_to_web_app=context.getRealPath("/");
    Constants.setPathToWebApp(path_to_web_app);
    System.out.println("***************************"+Constants.PATH_TO_WEBAPP);


    IJob job = (IJob) context.getAttribute(definition);

    if (job == null) {
      try {

        Class userinfoclass = Class.forName(definition);
        job = (IJob) userinfoclass.newInstance();
        context.setAttribute(definition, job);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return job;
  }


  /**
   * Marks or unmarks one cluster's genes in the matrix's per-gene pointer vector. A non-null color
   * adds a cluster with these members to the global list. A null color clears the members'
   * pointers and removes every global cluster with the same id.
   */
  public void setPublicCluster(HttpSession session, UserData userdata, int currentCluster, Color color, Vector cluster){
    ExpressionData expdata =  (ExpressionData)(session.getAttribute("expressionmatrix"));
    Vector GlobalClusterPointers = expdata.getGlobalClusterPointers();


    // A vector with fewer than two entries is treated as empty and filled with one null slot per
    // gene, so set(CurrentGene, ...) below has a slot to write to.
    if(GlobalClusterPointers.size()<2){
      for(int i=0; i<expdata.getNumberofgenes(); i++){
        GlobalClusterPointers.add(i, null);
      }
    }

    String jobid = userdata.getCurrentResultId();

    int length = jobid.length();

    WebGeneCluster rootCluster = new WebGeneCluster();
    // cluster id: last six characters of the job id followed by the cluster number
    String Clusterid = (userdata.getCurrentResultId().substring(length - 6, length)) + (Integer.toString(currentCluster));
    rootCluster.setClusterID(Integer.parseInt(Clusterid));

    Vector ClusterVector = cluster;
    for (int i = 0; i < ClusterVector.size(); i++) {
      int CurrentGene = ((Float) ClusterVector.get(i)).intValue();
      // Each gene gets its own WebGeneCluster that carries only the id and the color, while
      // rootCluster collects every member.
      if (color != null) {
        rootCluster.addElement(CurrentGene);
        rootCluster.setColor(color);

        WebGeneCluster dummy=new WebGeneCluster();
        dummy.setClusterID(Integer.parseInt(Clusterid));
        dummy.setColor(color);

        GlobalClusterPointers.set(CurrentGene, dummy);
      }
      else{
        GlobalClusterPointers.set(CurrentGene, null);
      }

    }

    if (color == null) {
      Vector pointers = expdata.getGlobalClusters();

      for (int i = 0; i < pointers.size(); i++) {
        WebGeneCluster dummyCluster = (WebGeneCluster) pointers.get(i);

        if (Integer.parseInt(Clusterid) == dummyCluster.getClusterID()) {
          pointers.remove(i);
          // Steps back after a removal, so the element that shifts into slot i is still checked.
          i--;
        }
      }
    }
    else{
      expdata.getGlobalClusters().add(rootCluster);
    expdata.setGlobalClusterPointers(GlobalClusterPointers);
    }

    // Stores the matrix again so the session holds the updated object.
    session.setAttribute("expressionmatrix", expdata);
  }

  /**
   * Exports only the chosen samples (columns) of every gene, in their original row order. If the
   * cluster's size equals the sample count, the whole dataset is written unchanged, so a
   * reordering of all samples keeps the original column order. Example: 5 samples and cluster [3,
   * 1] give a two-column file with sample 3 first and sample 1 second.
   */
  public void saveExperimentCluster(ExpressionData expdata, Vector cluster, File MyFile){
    ExpressionData new_expdata = new ExpressionData();
    Vector new_cluster = new Vector();

    // The row list is 0 to n-1, built from the unique-id count, so every gene is written.
    for(int i=0; i<expdata.getUniqueids().size(); i++){
      new_cluster.add(i, new Float(i));
    }

    if(cluster.size()!=expdata.getSamples().size() ){

      FloatMatrix new_float = new FloatMatrix(expdata.getNumberofgenes(), cluster.size());

      Vector samples = new Vector();
      for (int i = 0; i < cluster.size(); i++) {

        // Cluster entries may be any Number type, because only intValue() is read.
        int current = ((Number) cluster.get(i)).intValue();

        samples.add(i, expdata.getSample(current));

        for (int j = 0; j < expdata.getNumberofgenes(); j++) {
          new_float.set(j, i, expdata.get(j, current));
        }
      }

      // Row labels and the name flag are carried over so SaveCluster can write the id and name
      // columns.
      new_expdata.setGenes(expdata.getGenes());
      new_expdata.setUniqueids(expdata.getUniqueids());
      new_expdata.setGenessupported(expdata.getGenessupported());


   new_expdata.setExpmatrix(new_float);
      new_expdata.setSamples(samples);
    }
    else{
      new_expdata = expdata;
    }

    SaveCluster(new_expdata, new_cluster, MyFile);
  }

  /**
   * Writes a tab-separated table to MyFile, replacing any existing file. The header is "UniqueID",
   * then "Name" when genes are supported, then each sample name. Each row is one gene index from
   * cluster, with its id, optional name and Float.toString values. Example header:
   * "UniqueID\tName\ts1\ts2". The platform default encoding and line separator are used. Failures
   * are printed, not thrown.
   */
  public void SaveCluster(ExpressionData expdata, Vector cluster, File MyFile) {
    try {

      BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(MyFile)));

      String Dummy = new String("UniqueID");
      if (expdata.getGenessupported()) {
        Dummy += "\tName";
      }
      for (int i = 0; i < expdata.getNumberofsamples(); i++) {
        Dummy += "\t" + expdata.getSample(i);
      }
      out.write(Dummy, 0, Dummy.length());
      out.newLine();


      for (int i = 0; i < cluster.size(); i++) {
        int CurrentGene = ((Number) cluster.get(i)).intValue();

        Dummy = expdata.getUniqueID(CurrentGene);
        if (expdata.getGenessupported()) {
          Dummy += "\t" + expdata.getGene(CurrentGene);
        }
        for (int j = 0; j < expdata.getNumberofsamples(); j++) {
          Dummy += "\t" + Float.toString(expdata.get(CurrentGene, j));
        }
        out.write(Dummy, 0, Dummy.length());
        out.newLine();
      }
      out.flush();
      out.close();
    }
    catch (Exception e2) {
      e2.printStackTrace();
      System.out.println("DBG -> [SuperAction]@SaveCluster: could not write file "+MyFile.getName());
    }

  }

  /**
   * Removes the per-page attributes only. "expressionmatrix" and "userdata" stay in the session.
   */
  protected void cleanSession(HttpSession session)
  {
    session.removeAttribute("files");
    session.removeAttribute("errors");
    session.removeAttribute("algosettings");
    session.removeAttribute("SVMForm");
    session.removeAttribute("cluster");
  }

  /**
   * Loads the matrix through the PLUGIN1 plugin if it is not in the session, deletes the user's
   * earlier temp images whose names contain the filename stem, and draws a new plot. The file name
   * gets the current millisecond time before Constants.IMAGE_TYPE, so "name" plus IMAGE_TYPE
   * becomes "name", then the millis, then IMAGE_TYPE. The stored plot path therefore changes with
   * each call. Forwards to "expressionplots".
   */
  protected ActionForward createExpressionPlots(HttpSession session, ActionMapping mapping, int mode, String filename, Vector Cluster) throws DatasetCorruptException, GenesisIOException
  {
    ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");
    UserData userdata = (UserData) session.getAttribute("userdata");
    if (expdata == null) {
      ServletContext context = ((GenericServlet) this.servlet).getServletContext();
      String plugin1 = context.getInitParameter("PLUGIN1");
      ExpressionDataWorker.loadExpressionData(session, userdata, plugin1);
      expdata = (ExpressionData) session.getAttribute("expressionmatrix");
    }
    String url = Constants.PATH_TO_WEBAPP + userdata.getName();

    FileWorker.deleteAllFilesContainingString(filename.replaceAll(Constants.IMAGE_TYPE, ""), url + "/temp",Constants.IMAGE_TYPE, true);
    // IMAGE_TYPE is applied as a regular expression by replaceAll, both here and in the deletion
    // above.
    filename = filename.replaceAll(Constants.IMAGE_TYPE, "") + System.currentTimeMillis() + Constants.IMAGE_TYPE;
    String plot = Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/"+ filename;
    userdata.setExpressionplot(plot);
    session.setAttribute("userdata",userdata);
    NewPictureDrawer.paintExpression(expdata, mode, url, filename, Cluster, null);
    return mapping.findForward("expressionplots");
  }

  /**
   * Adds the user name and current dataset to the message, so "userdata" must be in the session.
   */
  protected void logError(HttpSession session, Exception e)
  {
    UserData userdata = (UserData) session.getAttribute("userdata");
    logError(" Error performing: " + e.toString() + " user: " +  userdata.getName() + " dataset: " + userdata.getCurrentDataSet());
  }

  protected void logError(String logString)
  {
    // The category comes from the runtime class, so log entries are grouped under the concrete
    // subclass and not under SuperAction.
    Category cat = Category.getInstance(this.getClass());
    cat.error(logString);
  }

  protected Category getLogCategory()
  {
    return Category.getInstance(this.getClass());
  }

  protected ActionErrors paintGeneExpression(HttpSession session, UserData userdata, int GeneIndex, int[] sampleOrder, String filename)
  {
    return paintGeneExpression(session, userdata, GeneIndex, sampleOrder, filename, null);
  }

  /**
   * Draws one gene's row into the user's temp folder. Global sample-cluster pointers are used when
   * they exist and at least one global sample cluster is defined. Otherwise SampleCluster is used,
   * which may be null. Always returns null.
   */
  protected ActionErrors paintGeneExpression(HttpSession session, UserData userdata, int GeneIndex, int[] sampleOrder, String filename, Vector SampleCluster)
  {
    ExpressionData expdata = (ExpressionData) session.getAttribute("expressionmatrix");

    Vector SampleClusterPointers=null;

    if (expdata.getGlobalSampleClusterPointers() != null && expdata.getGlobalSampleClusters() != null && expdata.getGlobalSampleClusters().size()>0) {
      SampleClusterPointers = expdata.getGlobalSampleClusterPointers();
    }

    if (SampleClusterPointers == null ) {
      SampleClusterPointers = SampleCluster;
    }

    float[] geneLine = expdata.getRow(GeneIndex);
    Vector SampleNames = expdata.getSamples();
    String UniqueID = expdata.getUniqueID(GeneIndex);

    NewPictureDrawer.paintGeneExpression(userdata.getUserproperties(), SampleNames, geneLine, UniqueID, Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", filename, SampleClusterPointers, sampleOrder);
    return null;
  }

  protected ExpressionData getExpressionData(HttpSession session)
  {
    return (ExpressionData) session.getAttribute("expressionmatrix");
  }

  /**
   * Deletes the images drawn under the previous imageID, then draws new ones under a new imageID
   * based on milliseconds. It records their paths relative to the web app, the genes per image and
   * the header height in the matrix, and stores the matrix again. The History tree node is rebuilt
   * from the matrix history when that history is non-empty.
   */
  public void paintExpressionImage(HttpSession session, UserData userdata, ExpressionData expdata) throws OutOfMemoryException
  {

    NewPictureDrawer drawer = getPictureDrawer(session);
    String url;
    url = Constants.PATH_TO_WEBAPP + userdata.getName();

    FileWorker.deleteAllFilesContainingString((expdata.getName().replaceAll(".txt", "") + expdata.getImageID()),url + "/temp", Constants.IMAGE_TYPE, true);

    String imageID = ""+System.currentTimeMillis();
    expdata.setImageID(imageID);

    int headerheight = drawer.drawImage(Constants.MODE_EXPRESSION_IMAGE, expdata, url, userdata.getCurrentDataSet().replaceAll(".txt", "") + imageID, userdata.getUserproperties(), NewPictureDrawer.IMAGE_TYPE_GIF);

    // Names are read before reset() below, because the drawer is cached in the session and reused.
    Vector Names = drawer.getImageNames(); //these are the names - without the path
    Vector expImagesName = new Vector();

    for (int i = 0; i < Names.size(); i++) {
      expImagesName.add(i, Constants.RELATIVE_PATH_TO_USER_DIR+userdata.getName()+"/temp/"+((String) Names.get(i)));
    }
    expdata.setExpressionImageNames(expImagesName);
    expdata.setGenesPerImage(drawer.getNumberOfGenesInSubImage());
    expdata.setHeaderheight(headerheight);
    session.setAttribute("expressionmatrix", expdata);

    drawer.reset();

    if (expdata.getHistory() != null && expdata.getHistory().size() > 0) {
      Vector vec = expdata.getHistory();
      // The old History node is removed first, so the tree never holds two of them. Each history
      // string becomes a level-2 child of a collapsed node.
      userdata.getExpImages().removeChild(Constants.HISTORY_TREENODE);
      TreeNode History = new TreeNode(Constants.HISTORY_TREENODE, 1);
      History.setShowChildren(false);
      if (vec.size() > 0) {
        for (int i = 0; i < vec.size(); i++) {
          String buffer = (String) vec.get(i);
          TreeNode nodeBuffer = new TreeNode(buffer, 2);
          History.addChild(nodeBuffer);
        }
      }
      userdata.getExpImages().addChild(History);
      session.setAttribute("userdata", userdata);
    }
  }


  /**
   * Keeps one drawer per session under NewPictureDrawer.NAME. A reused drawer is reset, so results
   * from an earlier drawing do not carry over.
   */
  protected NewPictureDrawer getPictureDrawer(HttpSession session)
  {
    NewPictureDrawer drawer = (NewPictureDrawer) session.getAttribute(NewPictureDrawer.NAME);
    if (drawer == null) {
      drawer = new NewPictureDrawer();
      System.out.println("NEW NEWPICTUREDRAWER CREATED!");
      session.setAttribute(NewPictureDrawer.NAME, drawer);
    }
    else {
      drawer.reset();
    }
    return drawer;
  }

  /**
   * Only when the "UserInterface" init parameter equals Constants.GENOME_USERMANAGEMENT does this
   * require a "VO" attribute in the session. Any other user management always passes. A missing
   * init parameter makes the equals call throw.
   */
  protected boolean checkUserByUserManagement(HttpSession session) throws ServerNotAvailableException
  {
    ServletContext context = ((GenericServlet) this.servlet).getServletContext();
    String usermanagement =  context.getInitParameter("UserInterface");

    System.out.println(usermanagement);
    if(usermanagement.equals(Constants.GENOME_USERMANAGEMENT)){
      GenesisExtendedUserVO VO = (GenesisExtendedUserVO)session.getAttribute("VO");
      if(VO==null){
        return false;
      }else{
        return true;
      }
    }else{
      return true;
    }
  }


}
