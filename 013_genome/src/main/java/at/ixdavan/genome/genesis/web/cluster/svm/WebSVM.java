package at.ixdavan.genome.genesis.web.cluster.svm;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.exception.SVMClassificationError;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.Vector;

/**
 * Classifies expression data with a trained SVM model read from a file.
 */
public class WebSVM{

  // used for identifying the error while reading an SVMFile
  public static final int ALL_OK = 0;
  /**
   * ReadSVMFile returns only ALL_OK, EXPERIMENT_MISSMATCH or READING_FAILED. ClassifySVMTask
   * treats any nonzero code as failure.
   */
  public static final int UNIQUE_ID_MISSMATCH = 4;
  public static final int EXPERIMENT_MISSMATCH = 2;
  public static final int READING_FAILED = 3;
  private String owner;
  private String dataSet;

  private FloatMatrix KernelMatrix;

  private FloatMatrix DiscriminantMatrix;

  private ExpressionMatrix TrainingMatrix;

  private float constant;

  private float coefficient;

  private float power;

  private float diagonalFactor;

  private float convergenceThreshold;

  private float widthFactor;

  private float positiveConstraint;

  private float negativeConstraint;

  private float positiveDiagonal;

  private float negativeDiagonal;

  private float twoSquaredWidth;

  private long seed;

  private float objective1;

  private float[] Weights;

  private float[] SelfKernelValues;

  private boolean normalize; // If true then normalize the base kernel matrix

  private boolean radial;

  private boolean constrainWeights;

  private ExpressionMatrix ExpMatrix;

  private Random MyRandom;

  //vector to store the negative results of svm classification (genes)
  private Vector negativeClassifiedGenes = new Vector();

  //vector to store the positive results of svm classification (genes)
  private Vector positiveClassifiedGenes = new Vector();

  /**
   * constructor
   * 
   * @param expdata
   */
  public WebSVM(ExpressionData expdata){
    ExpMatrix = expdata.getExpressionMatrix();
    expdata = null;
    System.gc();
    Runtime.getRuntime().gc();
  }
  
  /**
   * Reads an existing SVM model file and applies it to the loaded expression
   * data, whose samples must be the same as in the training set. The file
   * must be a tab-delimited text file.
   * 
   * @param SVMFile the model file
   * @return ALL_OK, or the error code returned by ReadSVMFile
   * @throws SVMClassificationError
   */
  public int ClassifySVMTask(File SVMFile) throws SVMClassificationError{
    int DistanceFunction;

    // Kept because ReadSVMFile replaces the matrix's distance function with the one stored in the
    // model. It is restored when reading fails and once ClassifyList has run.
    DistanceFunction = ExpMatrix.DistanceFunction;
    // reads the model file and preprocesses the expressionmatrix
    int ok = ReadSVMFile(SVMFile);
    // Returns before any kernel work, so DiscriminantMatrix and the gene vectors keep their
    // previous contents.
    if (ok!=ALL_OK){
      ExpMatrix.DistanceFunction = DistanceFunction;
      return ok;
    }
    try{
      // creates a new random number generator from the model's seed
      MyRandom = new Random(seed);
      // build the base kernel matrix against the training genes: one row per gene of the data
      // set, one column per training gene (the columns Classify weighs)
      KernelMatrix = new FloatMatrix(ExpMatrix.getRowDimension(),
          TrainingMatrix.getRowDimension());
      ComputeBaseKernelMatrix();
      // save the self kernel values for later
      SelfKernelValues = new float[KernelMatrix.getRowDimension()];
      // Must run before PolynomializeMatrix, so the diagonal is captured as the raw distance.
      // PolynomializeMatrix then transforms the matrix and these copies alike.
      ExtractSelfKernelValues();
      // Example with power 2, coefficient 0.5 and constant 1: a kernel entry of 3 becomes ((3 + 1)
      // * 0.5)^2 = 4.
      PolynomializeMatrix(power, coefficient, constant);
      // for classification now
      // in test kernel matrix (genes x number of samples)
      // columns are the kernel values
      DiscriminantMatrix = new FloatMatrix(KernelMatrix.getRowDimension(), 2);
      // Column 0 receives the class, exactly 1 or -1. Column 1 receives the raw discriminant.
      ClassifyList();
      // after classification reset distance function..
      ExpMatrix.DistanceFunction = DistanceFunction;
      
      // fill the vectors with the genes at or above 0 and below 0
      createClassifiedGenesVector(1);
      createClassifiedGenesVector(2);

    } catch (Exception e){
      e.printStackTrace();
      throw new SVMClassificationError("error classifying: file: "+SVMFile.getName());
    }
    return Constants.ALL_OK;
  }
  
  /**
   * creates the vector with all indexes of the genes that are classified by the
   * discriminant matrix.<br>
   * 0 (included) is treated as positive<br>
   * 1 fills the positive vector, any other value fills the negative vector.
   * @param g
   */
  private void createClassifiedGenesVector(int g){
    // The vectors are appended to and never cleared, so classifying twice with the same instance
    // lists each gene twice.
    boolean Classification = (g == 1);

    //number of genes
    int n = ExpMatrix.GetNumberOfGenes();

    //TRUE - class 1 - greater or equal 0
    if (Classification){
      for (int i = 0; i < n; ++i){
        // The exact comparison with 1 works because ClassifyList stores only 1.0f or -1.0f. Gene
        // index 3 is stored as Float 3.0.
        if (Classification == (DiscriminantMatrix.get(i, 0) == 1)){
          positiveClassifiedGenes.add(new Float(i));
        }
      }
    }

    //FALSE - class 2 - less than 0
    else{
      
      for (int i = 0; i < n; ++i){
        if (Classification == (DiscriminantMatrix.get(i, 0) == 1)){
          negativeClassifiedGenes.add(new Float(i));
        }
      }
    }
  }

  /**
   * Read the SVM model file
   * 
   * @param SVMFile
   * @return ALL_OK, EXPERIMENT_MISSMATCH or READING_FAILED
   */
  public int ReadSVMFile(File SVMFile){

    int NumberOfGenes;
    int NumberOfSamples;
    String Dummy = new String();
    String WorkString = new String();
    String Value = new String(); // from string to float
    int Position;

    try{
      BufferedReader in = new BufferedReader(new InputStreamReader(
          new FileInputStream(SVMFile)));

      // ********** read the model
      // first comes the number of genes
      Dummy = in.readLine();
      // Each header line is "name=value". The name is never checked, so only the line order
      // decides which field gets a value. A line without '=' is parsed whole. A null at end of
      // file, or trailing blanks (which Integer.valueOf rejects), ends in READING_FAILED.
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      NumberOfGenes = Integer.valueOf(Value).intValue();
      // then comes the number of samples
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      NumberOfSamples = Integer.valueOf(Value).intValue();
      // here comes an empty line
      Dummy = in.readLine();
      // Seventeen "name=value" lines follow in a fixed order, from constant through the distance
      // function.
      Dummy = in.readLine();
      // constant
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      constant = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      coefficient = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      power = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      diagonalFactor = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      convergenceThreshold = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      widthFactor = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      positiveConstraint = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      negativeConstraint = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      positiveDiagonal = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      negativeDiagonal = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      twoSquaredWidth = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      seed = Long.valueOf(Value).longValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      objective1 = Float.valueOf(Value).floatValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      // Boolean.valueOf is true only for "true" in any case. Any other text, including " true",
      // gives false.
      normalize = Boolean.valueOf(Value).booleanValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      radial = Boolean.valueOf(Value).booleanValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      constrainWeights = Boolean.valueOf(Value).booleanValue();
      Dummy = in.readLine();
      Position = Dummy.indexOf("=");
      Value = Dummy.substring(Position + 1, Dummy.length());
      // This changes ExpMatrix even if reading fails later on.
      ExpMatrix.SetDistanceFunction(Integer.valueOf(Value).intValue());
      // empty line
      Dummy = in.readLine();
      // now we read the weights
      Weights = new float[NumberOfGenes];
      // Each weight line is "name\tweight", and only the part after the first tab is used. A line
      // with no tab makes substring(0, -1) throw, giving READING_FAILED.
      for (int i = 0; i < NumberOfGenes; i++){
        Dummy = in.readLine();
        WorkString = Dummy;
        Position = WorkString.indexOf('\t');
        Value = WorkString.substring(0, Position);
        Value = WorkString.substring(Position + 1, WorkString.length());
        Weights[i] = Float.valueOf(Value).floatValue();
      }// a matrix is saved for the SVM
      TrainingMatrix = new ExpressionMatrix(NumberOfSamples, NumberOfGenes);
      // read the header line with the sample names
      Dummy = in.readLine();
      WorkString = Dummy;
      Position = WorkString.indexOf('\t');
      Value = WorkString.substring(0, Position);
      WorkString = WorkString.substring(Position + 1, WorkString.length());
      // Model sample names must match the loaded samples exactly, in order, and case-sensitively.
      // Loaded samples past NumberOfSamples are not checked. The last field has no trailing tab,
      // so it takes the rest of the line.
      for (int i = 0; i < NumberOfSamples; i++){
        Position = WorkString.indexOf('\t');
        if (Position >= 0){
          Value = WorkString.substring(0, Position);
          WorkString = WorkString.substring(Position + 1, WorkString.length());
        } else{
          Value = WorkString;
        }
        // On this early return, the parameters, weights and distance function read so far stay
        // overwritten.
        if (Value.compareTo(ExpMatrix.GetSampleName(i)) != 0){
          // samples of the model and the loaded data differ
          return EXPERIMENT_MISSMATCH;
        }
      }// otherwise you can read the data
      // now reading the gene names and the trainingmatrix data
      for (int i = 0; i < NumberOfGenes; i++){
        // The leading gene name is discarded; only the sample values fill row i.
        Dummy = in.readLine();
        WorkString = Dummy;
        Position = WorkString.indexOf('\t');
        Value = WorkString.substring(0, Position);
        WorkString = WorkString.substring(Position + 1, WorkString.length());
        for (int j = 0; j < NumberOfSamples; j++){
          Position = WorkString.indexOf('\t');
          if (Position >= 0){
            Value = WorkString.substring(0, Position);
            WorkString = WorkString.substring(Position + 1, WorkString.length());
          } else{
            Value = WorkString;
          }
          TrainingMatrix.set(i, j, Float.valueOf(Value).floatValue());
        }
      }

    } catch (Exception e2){
      e2.printStackTrace();
      return READING_FAILED;
    }
    return ALL_OK;
  }

  /**
   * calculates the base kernel matrix, using the expression matrix's distance
   * function against the training matrix
   */
  private void ComputeBaseKernelMatrix(){
    // Entry (r1, r2) is the distance between loaded gene r1 and training gene r2, using the
    // distance function taken from the model.
    for (int Row1 = 0; Row1 < ExpMatrix.getRowDimension(); Row1++){
      for (int Row2 = 0; Row2 < TrainingMatrix.getRowDimension(); Row2++){
          KernelMatrix.set(Row1, Row2, ExpMatrix.GeneDistance(Row1, Row2, TrainingMatrix));
      }
    }
  }

  /**
   * copies the diagonal values of the base kernel matrix into an array before
   * the matrix is polynomialized
   */
  private void ExtractSelfKernelValues(){
    for (int i = 0; i < Math.min(KernelMatrix.getRowDimension(), KernelMatrix.getColumnDimension()); i++){
      // Pairs loaded gene i with training gene i.
      SelfKernelValues[i] = (float) KernelMatrix.get(i, i);
    }
  }

  /**
   * Polynomialize this matrix and the self kernel values with the indicated
   * Power, Coefficient and Constant
   * 
   * @param Power
   * @param Coefficient
   * @param Constant
   */
  private void PolynomializeMatrix(float Power, float Coefficient,
      float Constant){
    // first each element is polynomialized
    for (int Row = 0; Row < KernelMatrix.getRowDimension(); Row++){
      for (int Column = 0; Column < KernelMatrix.getColumnDimension(); Column++){
        KernelMatrix.set(Row, Column, Polynomialize(Power, Coefficient, Constant,
            (float) KernelMatrix.get(Row, Column)));
      }
    }
    // now the self-values are polynomialized
    for (int Row = 0; Row < KernelMatrix.getRowDimension(); Row++){
      SelfKernelValues[Row] = Polynomialize(Power, Coefficient, Constant,
          SelfKernelValues[Row]);
    }
  }// end PolynomializeMatrix method
  
  /**
   * Classify each element in the KernelMatrix according to the Weights
   */
  public void ClassifyList(){
    for (int i = 0; i < KernelMatrix.getRowDimension(); i++){
      float ThisDiscriminant = (float) Classify(i);
      // A discriminant of exactly 0 counts as the positive class.
      if (ThisDiscriminant >= 0.0){
        DiscriminantMatrix.set(i, 0, 1.0f);
      } else{
        DiscriminantMatrix.set(i, 0, -1.0f);
      }
      DiscriminantMatrix.set(i, 1, ThisDiscriminant);
    }
  }
  
  //methods for polynomial kernel
  private static float Polynomialize(float Power, float Coefficient,
      float Constant, float Value){

      // The constant is added before the coefficient is applied. A negative base with a
      // non-integer power gives NaN, which makes the discriminant NaN, and NaN falls into class
      // -1.
      Value = Value + Constant;
      Value = Value * Coefficient;
      Value = (float) Math.pow(Value, Power);

    return Value;
  }
  
  /**
   * Calculate sum (1 to dimension) of element*weight
   * 
   * @param Test
   * @return the discriminant value
   */
  public float Classify(int Test){
    float ReturnValue = 0.0f;
    float ThisWeight;
    float ThisValue;
    for (int i = 0; i < Weights.length; i++){
      ThisWeight = Weights[i];
      // Skipping zero weights also keeps an infinite or NaN kernel value in that column out of the
      // sum, since 0 * NaN would be NaN.
      if (ThisWeight != 0.0){
        ThisValue = (float) KernelMatrix.get(Test, i);
        ThisValue = ThisValue * ThisWeight;
        ReturnValue += ThisValue;
      }
    }
    return ReturnValue;
  }
  
  /**
   * prints the model parameters and the classification results to the given
   * writer and closes it
   * 
   * @param out
   *          - PrintWriter
   */
  public void ShowClassificationResults(PrintWriter out){
    try{

    
    DecimalFormat format = new DecimalFormat();
    DecimalFormat format2 = new DecimalFormat();
    // this is for float

    int mxDecZahl = 4;
    int mnDecZahl = 4;
      format.setMaximumFractionDigits(mxDecZahl);
      format.setMinimumFractionDigits(mnDecZahl);
      format.setGroupingUsed(false);

      out.print("Constant : " + Float.toString(constant) + "\n");
      out.print("Coefficient : " + Float.toString(coefficient) + "\n");
      out.print("Power : " + Float.toString(power) + "\n");
      out.print("Diagonal factor : " + Float.toString(diagonalFactor) + "\n");
      out.print("Convergence thresholde : "
          + Float.toString(convergenceThreshold) + "\n");
      out.print("Normalize : " + normalize + "\n");
      out.print("Radial : " + radial + "\n");
      out.print("Widht factor : " + Float.toString(widthFactor) + "\n");
      out.print("Use Constraint : " + constrainWeights + "\n");
      out.print("Positive Constraint : " + Float.toString(positiveConstraint)
          + "\n");
      out.print("Negative Constraint : " + Float.toString(negativeConstraint)
          + "\n");
      out.print("Seed : " + Float.toString(seed) + "\n");
      // setting calculation time to unknown
      out.print("Calculation time : unknown \n");
      out.print("Objective : " + Float.toString(objective1));
      String DummyString = new String();
      out.print("\n\nClassification:\n\n");

      
      // Both discriminant columns print with exactly three decimals, such as -0.12345 as "-0.123",
      // using the default locale's decimal separator.
      format.setMaximumFractionDigits(3);
      format.setMinimumFractionDigits(3);
      format2.setMaximumFractionDigits(0);
      format2.setMinimumFractionDigits(0);
      // Row numbers are zero-padded to five digits, so 7 prints as "00007". Beyond five digits the
      // high digits are dropped: 123456 prints as "23456".
      format2.setMinimumIntegerDigits(5);
      format2.setMaximumIntegerDigits(5);
      format2.setGroupingSize(0);

      /***********************************************************************
       * Output the classification here
       */
      int FalsePositive = 0;
      int FalseNegative = 0;
      out.print("Number \tUniqueID \tClass. \tDiscr. \n");
      // The whole table is built as one string and printed once.
      for (int i = 0; i < KernelMatrix.getRowDimension(); i++){
        DummyString += format2.format(i + 1) + "\t";
        DummyString += ExpMatrix.GetUniqueID(i) + " \t";
        for (int j = 0; j < 2; j++){
          DummyString += format.format(DiscriminantMatrix.get(i, j)) + " \t";
        }
        if (ExpMatrix.GeneNameFlag){
          DummyString += ExpMatrix.GetGeneName(i);
        }
        DummyString += "\n"; 
      }
      out.print(DummyString);
      // The writer is closed on every path, so the caller cannot write to it afterwards. A
      // repeated close on a PrintWriter has no effect.
      out.close();
    } catch (Exception e){
      e.printStackTrace();

      out.close();
    }
    out.close();
  }

  /**
   * @return Returns the positiveClassifiedGenes.
   */
  public Vector getPositiveClassifiedGenes(){
    // Returns the live vector, so later classifications keep adding to what the caller holds.
    return positiveClassifiedGenes;
  }

  
  /**
   * @param positiveClassifiedGenes The positiveClassifiedGenes to set.
   */
  public void setPositiveClassifiedGenes(Vector positiveClassifiedGenes){
    this.positiveClassifiedGenes = positiveClassifiedGenes;
  }

  /**
   * @return Returns the negativeClassifiedGenes.
   */
  public Vector getNegativeClassifiedGenes(){
    return negativeClassifiedGenes;
  }

  /**
   * @param negativeClassifiedGenes The negativeClassifiedGenes to set.
   */
  public void setNegativeClassifiedGenes(Vector negativeClassifiedGenes){
    this.negativeClassifiedGenes = negativeClassifiedGenes;
  }

  public FloatMatrix getDiscriminantMatrix(){
    return DiscriminantMatrix;
  }

  public float getCoefficient(){
    return coefficient;
  }

  public float getConstant(){
    return constant;
  }

  public boolean isConstrainWeights(){
    return constrainWeights;
  }

  public float getConvergenceThreshold(){
    return convergenceThreshold;
  }

  public String getDataSet(){
    return dataSet;
  }

  public float getDiagonalFactor(){
    return diagonalFactor;
  }

  public float getNegativeConstraint(){
    return negativeConstraint;
  }

  public float getNegativeDiagonal(){
    return negativeDiagonal;
  }

  public boolean isNormalize(){
    return normalize;
  }

  public float getObjective1(){
    return objective1;
  }

  public float getPositiveConstraint(){
    return positiveConstraint;
  }

  public float getPositiveDiagonal(){
    return positiveDiagonal;
  }

  public float getPower(){
    return power;
  }

  public boolean isRadial(){
    return radial;
  }

  public long getSeed(){
    return seed;
  }

  public float getTwoSquaredWidth(){
    return twoSquaredWidth;
  }

  public float getWidthFactor(){
    return widthFactor;
  }

}
