/*
 * Receives a job over JMS from a master node, trains a kernel-based two-class weighting model on
 * expression data and stores the result through remote beans. onMessage unwraps the job and
 * records the sender as the naming provider URL. Calculate unpacks parameters and matrices from
 * fixed Vector positions, finds the job entity and calls performCalculation. performCalculation
 * rewrites KernelMatrix in place through a fixed chain of transforms, then updates weights for
 * random examples until the objective settles. Progress and the stop flag pass through the job
 * entity, and reset clears per-job state because the bean instance keeps fields between messages.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.SVM;

import at.ixdavan.genome.applicationserver.genesis.ServerSideExpressionMatrix;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.File;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemote;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome;
import at.ixdavan.genome.genesis.web.service.EJBHomeFactory;
import at.ixdavan.genome.applicationserver.genesis.util.ObjectLetter;
import at.ixdavan.genome.util.FloatMatrix;

import java.util.Arrays;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
*
* 	Title: at.ixdavan.genome.applicationserver.genesis
*
*   Description: This class is getting messages from the master node, performs a support vector machine calculation and sends the result back via
*					a file bean.
*
*/
public class SVMMessageBean implements MessageDrivenBean, MessageListener {

  MessageDrivenContext messageDrivenContext;
  
  
  // EM Variables
  private ServerSideExpressionMatrix ExpMatrix; //input expression matrix
  
  /**
   * Set at the start of performCalculation; CalculationTime is the elapsed milliseconds up to the
   * end of weight optimization and is returned at index 5 of the result.
   */
  private long startTime; //holds the starttime of the calculation 
  public long CalculationTime; //holds the elapsed time of the calculation

  private int ExpRowDim;

  //SVM variables
  private ServerSideExpressionMatrix TrainingMatrix;
  private ServerSideExpressionMatrix ClassificationMatrix;
  /**
   * Rows follow expression rows and columns follow training rows; every transform step overwrites
   * it in place, so each step sees the output of the one before.
   */
  private ServerSideExpressionMatrix KernelMatrix;
  private FloatMatrix DiscriminantMatrix; //returned dm

  /**
   * These public parameters and the private values that follow are overwritten from the message by
   * Calculate for every job.
   */
  public boolean Normalize;
  public float Constant;
  public float Coefficient;
  public float Power;
  public boolean Radial;
  public boolean ConstrainWeights;
  public float PositiveConstraint;
  public float NegativeConstraint;
  /**
   * Added to the diagonal entries of rows labelled 1 (PositiveDiagonal) or any other label
   * (NegativeDiagonal); both stay 0 when DiagonalFactor is 0.
   */
  private float PositiveDiagonal;
  private float NegativeDiagonal;
  public float DiagonalFactor;
  public float WidthFactor;
  private boolean OutputMatrix;
  public float ConvergenceThreshold;
  /**
   * Copy of the kernel diagonal, kept equal to it after each transform so normalization and the
   * radial step can use K(x,x) without rereading the matrix.
   */
  private float[] SelfKernelValues;
  /**
   * One weight per kernel row, held between 0 and the class constraint during optimization and
   * multiplied by the class label afterwards.
   */
  private float[] Weights;
  /**
   * Denominator of the radial kernel; the value loaded from the message is replaced by
   * ComputeTwoSquaredWidth whenever Radial is set.
   */
  private float TwoSquaredWidth;
  /**
   * Iterations is the pass count returned by OptimizeWeights; Iteration counts Converged calls and
   * starts from the loaded value.
   */
  private long Iterations;
  private long Iteration;
  /**
   * Objective from the previous Converged call; its first value comes from the message, so the
   * first delta measures against that value.
   */
  private float PrevObjective;
  /**
   * Seeds MyRandom, so the same seed replays the same sequence of chosen examples.
   */
  private long Seed;
  private float Objective1;
  private Random MyRandom;
  /**
   * Label per training row; 1 marks a positive example and any other value is counted as negative.
   */
  private int[] Classes;

  
  
  /**
   * Keeps the underflow warning to one print; reset does not clear it, so it persists for the bean
   * instance.
   */
  private boolean SeenUnderflow = false;
  
  private int NumberOfGenes;
  private int NumberOfSamples;
  /**
   * Refreshed from the job entity's progress replies and checked by the matrix loops and the
   * optimization loop.
   */
  private boolean Stop; //stop button pressed?
  private int DistanceFunction;
  
  public String CalcDest ="";
  public String username;
  public char[] password;
  public String url;
  public String stringspswd;

	private int counter=0;
	private boolean StopBean;
	private boolean BeanIsStopped;
		
	//vars for progressbar-scaling
	private float AbsDelta;
	/**
	 * ProgressBarScale fills slots 0 to 10 and HelloProgBar reads those same slots.
	 */
	private float[] interval; //holds the bounds of the intervals
	/**
	 * Holds the last five absolute deltas, newest at index 0.
	 */
	private float[] delta_queue; //array with the last values
	private float AbsDeltaStart; //delta calculated during first run. 
	private float smoothy;
	/**
	 * Loop counter for HelloProgBar kept as a field.
	 */
	private int i;
	private int progbar=0;
	
	private JobentityRemote myJobEntity;
	/**
	 * Set to false for each job; when true, performCalculation returns null instead of a result.
	 */
	private boolean cancelSave; //if set, the result is not saved
	private String JOBID;
	private String JOBNAME; //not used anymore
	/**
	 * Receives the absolute objective change of every Converged call; sent with progress updates
	 * and returned at result index 6.
	 */
	private Vector ConvergenceVector;
	private String JOBOWNER;
	/**
	 * Naming settings for the remote lookups, with the master node as provider URL, rebuilt for
	 * each job.
	 */
	private Properties properties_;
	private String master_node_;
	

  /**
   * Container lifecycle callbacks with no work to do.
   */
  public void ejbCreate() {}

  public void ejbRemove() {}

  
  public void onMessage(Message msg) 
  {
    try 
    {
      // Messages other than ObjectMessage are ignored.
      if (msg instanceof ObjectMessage) 
      {
        ObjectLetter data = (ObjectLetter)((ObjectMessage)msg).getObject();
        // extract content
      
        master_node_ = data.getSender();
       
		System.out.println("[SVMMessageBean] starting calculation!");
		
        Calculate((Vector)data.getContent());
        // Runs after Calculate returns, since Calculate catches its own exceptions, so per-job
        // references are dropped before the next message.
        reset();
        System.out.println("[KMCMessageBean] --------------FINE--------------");
      }
	} 
    catch (javax.jms.JMSException e) 
    {
      e.printStackTrace();
    }
  }


 	private void Calculate(Vector DatabaseEntries)
  	{
	  	// Built per job because each message can name a different master node.
	  	properties_ = new Properties();
		properties_.setProperty("java.naming.factory.initial","org.jnp.interfaces.NamingContextFactory");
		properties_.setProperty("java.naming.provider.url",master_node_);
		try
		{
		  	// read job id and owner
		  	JOBID = (String) DatabaseEntries.get(0);		  	
		  	System.out.println("[SVMMessageBean] calculation ID: " + JOBID);		  	
		  	JOBOWNER = (String) DatabaseEntries.get(3);
		  					  	
		  	// read parameters from Vector
		  	int[] LoadedINT = (int[])DatabaseEntries.get(5);
		  	// Dimension pairs for the expression, training and kernel matrices; each constructor
		  	// receives the second value of its pair first.
		  	int Ex_m = LoadedINT[0];
		  	int Ex_n = LoadedINT[1];
		  	int Tr_m = LoadedINT[2];
		  	int Tr_n = LoadedINT[3];
		  	int Ke_m = LoadedINT[4];
		  	int Ke_n =LoadedINT[5];
		  	
		  	this.NumberOfGenes = LoadedINT[6];
		  	this.NumberOfSamples = LoadedINT[7];
		  	this.DistanceFunction = LoadedINT[8];
		  		  		  	
		  	// Fixed layout: constant, coefficient, power, positive and negative constraints,
		  	// diagonal factor, width factor, convergence threshold, width, previous objective,
		  	// objective.
		  	float[] LoadedFLOAT = (float[])DatabaseEntries.get(6);
		  	this.Constant = LoadedFLOAT[0];
		  	this.Coefficient = LoadedFLOAT[1];
		  	this.Power = LoadedFLOAT[2];
		  	this.PositiveConstraint = LoadedFLOAT[3];
		  	this.NegativeConstraint = LoadedFLOAT[4];
		  	this.DiagonalFactor = LoadedFLOAT[5];
		  	this.WidthFactor =LoadedFLOAT[6];
		  	this.ConvergenceThreshold = LoadedFLOAT[7];
		  	this.TwoSquaredWidth = LoadedFLOAT[8];
		  	this.PrevObjective = LoadedFLOAT[9];
		  	this.Objective1 = LoadedFLOAT[10];
		  	
		  	long[] LoadedLONG = (long[])DatabaseEntries.get(7);
		  	this.Iterations = LoadedLONG[0]; 
		  	this.Iteration = LoadedLONG[1];
		  	this.Seed = LoadedLONG[2];
		  	
		  	boolean[] LoadedBOOL = (boolean[])DatabaseEntries.get(8);
		  	this.Normalize = LoadedBOOL[0];
		  	this.Radial = LoadedBOOL[1];
		  	this.ConstrainWeights = LoadedBOOL[2];
		  	this.OutputMatrix =LoadedBOOL[3];
		  	
		  	// New generator per job so the example order depends only on the seed.
		  	MyRandom = new Random(this.Seed);
		  	
		  	//other initializations
		  	this.PositiveDiagonal = 0;
		  	this.NegativeDiagonal = 0;
		  	this.ExpMatrix = new ServerSideExpressionMatrix(Ex_n, Ex_m);	
		  	this.ExpMatrix.SetVectorMatrix(((Vector)DatabaseEntries.get(9)));
		  	this.ExpMatrix.DistanceFunction = this.DistanceFunction;
		  	
			this.TrainingMatrix = new ServerSideExpressionMatrix(Tr_n, Tr_m);
			// Filled from the same entry 9 as the expression matrix.
			this.TrainingMatrix.SetVectorMatrix((Vector)DatabaseEntries.get(9));
		  	//preallocate memory for Base Kernel Matrix
		  	this.KernelMatrix = new ServerSideExpressionMatrix(Ke_n, Ke_m);
		

		  	this.Classes = new int[this.TrainingMatrix.getRowDimension()];
		  	// Classes must cover every kernel row, because AddToKernelDiagonal and
		  	// ComputeTwoSquaredWidth index it by KernelMatrix row.
		  	this.Classes = (int[]) DatabaseEntries.get(12);
		  	
		  	this.cancelSave=false; 
		  	ConvergenceVector = new Vector();
		  	
		  	
		  	// One retry after any lookup failure; if the retry also fails, the exception reaches
		  	// the outer catch, which marks the job stopped.
		  	try
		  	{
			  	JobentityRemoteHome home = (JobentityRemoteHome) EJBHomeFactory.getInstance(properties_).lookupHome("JobentityRemote",Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome"));
				this.myJobEntity = home.findByPrimaryKey(JOBID);
		  	}
		  	catch(Exception e)
		  	{
			  	System.out.println("Got the coooooool ConnectionRefused Exception (at least i suppose). anyway, now we retry to get the JobEntity");
			  	JobentityRemoteHome home = (JobentityRemoteHome) EJBHomeFactory.getInstance(properties_).lookupHome("JobentityRemote",Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome"));
				this.myJobEntity = home.findByPrimaryKey(JOBID);
			}	
							
		  	// Null means the run was stopped, ran out of memory or had cancelSave set.
		  	Vector result = this.performCalculation();
		  		  	
			if (result != null)
			{
			  	FileHome filehome = (FileHome) EJBHomeFactory.getInstance(properties_).lookupHome("File",Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome"));
				File file = filehome.create();
				
				// Result is stored under the job id with the suffix .save.
				file.saveClusteringResult(JOBID+".save","",result);
				System.out.println("[SVMMessageBean] finishing calculation with ID: " + JOBID);

			  	this.myJobEntity.setReady();
			}
			else
			{
				this.myJobEntity.setStop(new Boolean(true));
			}
			// decrementRunningJobsInUser swallows its own exceptions, so each job decrements the
			// owner's running count exactly once, here or in the catch below.
			this.decrementRunningJobsInUser(properties_);
		}
		catch (Exception e)
		{
			this.decrementRunningJobsInUser(properties_);
			try
			{
				this.myJobEntity.setStop(new Boolean(true));
			}
			catch(Exception e2)
			{
				e2.printStackTrace();
			}
		}  	
		
  	}
  	
  
  	
//	****************************************************************************************************
//	Method: 	performCalculation
//	Parameter:  -
//	Returns:	Vector holding the calculation results, or null if stopped
//	Description: this is the support vector machine algorithm.								 
//	****************************************************************************************************	
	
	private Vector performCalculation()
	{		
		// Each transform reads what the previous one left in KernelMatrix; self values must be
		// taken after the base matrix and before normalization, which divides by their square
		// roots.
		this.startTime = System.currentTimeMillis();
		this.ComputeBaseKernelMatrix();
		this.SelfKernelValues = new float[this.KernelMatrix.getRowDimension()];
		this.ExtractSelfKernelValues();

		if (this.Normalize) 
			NormalizeKernelMatrix();
	
		// Always applied; with power 1, coefficient 1 and constant 0 a value v passes through
		// unchanged, since (v + 0) * 1 raised to 1 is v.
		this.PolynomializeMatrix(this.Power, this.Coefficient, this.Constant);

		if (this.Radial) 
		{
			// Width is measured on the polynomial kernel, before the diagonal is enlarged.
			this.TwoSquaredWidth = ComputeTwoSquaredWidth();
			this.RadializeMatrix();
		}
	
		// The diagonal addition comes after the radial step so the added amounts are not passed
		// through the exponential.
		this.AddToKernelDiagonal();
		this.Weights = new float[KernelMatrix.getRowDimension()];

		try
		{
		  // Running out of memory marks the job stopped, reports it through the progress call and
		  // yields null.
		  this.Iterations = OptimizeWeights();
		}
		catch(OutOfMemoryError e)
		{
		  this.Stop = true;
		  try
		  {
		    this.myJobEntity.setStop(new Boolean(true));
      		    this.myJobEntity.setSVMProgress(0, 0, ConvergenceVector, "Server has gone out of memory"); //update progress bar
		  }
		  catch(Exception ex)
		  {
		    ex.printStackTrace();
		  }
		  System.out.println(" out of memory");
		  return null;
		}

		try
		{
		  // Final progress report; its reply decides whether the result is kept.
		  this.Stop = this.myJobEntity.setSVMProgress(progbar, AbsDelta, ConvergenceVector," "); //update progress bar
		}
		catch(Exception re)
		{
			System.out.println("Couldn't acces JobEntityBean!!! "+re.getMessage());
			re.printStackTrace();
		}
		
		if(this.Stop == true)
		  return null;
		else
		{
		  // Measured before signing the weights and computing the objective, so those steps are
		  // not included.
		  this.CalculationTime = System.currentTimeMillis() - this.startTime;
	  
		  if (!this.Stop) 
		  {
		    SignWeights();
		    CheckKKTConditions();
		    // Computed after SignWeights, so from the signed weights.
		    this.Objective1 = ComputeObjective();
		    if(!this.cancelSave)
		      return createResultVector();
		    else
		      return null;
		  }
		  else
		    return null;
		}
	}
  	
//****************************************************************************************************
//	Method: 			createResultVector()
//	Parameter:  		-
//	Returns:			Vector holding the Calculation Results
//	Description:   		This Method returns a Vector witht he Results of a SVM Calculation
//****************************************************************************************************   	
		
	private Vector createResultVector()
	{
	  // Result layout: 0 kernel data, 1 self values, 2 iteration count, 3 weights, 4 objective, 5
	  // time in milliseconds, 6 convergence deltas; the arrays are stored by reference.
	  Vector ReturnData= new Vector();   	  
      ReturnData.add(0,this.KernelMatrix.GetVectorMatrix());
      ReturnData.add(1,this.SelfKernelValues);
      
      long[] RetInts ={this.Iterations};
      ReturnData.add(2,RetInts);
      
      ReturnData.add(3,this.Weights);
      
      float[] RetFLOAT ={this.Objective1};
      ReturnData.add(4,RetFLOAT);
      
      long[] RetLONG = {this.CalculationTime};  
      ReturnData.add(5,RetLONG);
      
      ReturnData.add(6,this.ConvergenceVector);
      return ReturnData;
	}
	
	
	//this method is used to create the basic kernel matrix.
	private void ComputeBaseKernelMatrix() 
	{
		// Cell (Row1, Row2) is the distance from expression row Row1 to training row Row2 using
		// ExpMatrix's distance function; Stop is only checked between rows.
		for (int Row1 = 0; Row1 < this.ExpMatrix.getRowDimension(); Row1++) 
		{
			if (this.Stop == true) 
			{
				System.out.println("algorithm stopped/aborted by user!");
				break;
			} 
			else 
			{
				for (int Row2 = 0; Row2 < this.TrainingMatrix.getRowDimension(); Row2++) 
				{
					float Distance = this.ExpMatrix.GeneDistance(Row1, Row2,this.TrainingMatrix);
					KernelMatrix.set(Row1, Row2, Distance);
				}
			}
		}
	}
  
  
	private void ExtractSelfKernelValues() 
	{
		// Reads K(i,i), so the kernel needs at least as many columns as rows.
		for(int i =0; i <  this.KernelMatrix.getRowDimension();i++)
		    this.SelfKernelValues[i] = this.KernelMatrix.get(i,i);
	}
  
  
	/**
	 * Divides each cell by sqrt(K(r,r) * K(c,c)); for example 6 with diagonals 4 and 9 becomes 6 /
	 * (2 * 3) = 1. A zero self value gives a division by zero, and a negative one makes the square
	 * root NaN.
	 */
	private void NormalizeKernelMatrix() 
	{
		for (int Row = 0; Row < this.KernelMatrix.getRowDimension(); Row++) 
		{
		  float RowDiag =  (float)Math.sqrt(this.SelfKernelValues[Row]);
		  if (this.Stop == true) 
		  {
		    System.out.println("algorithm stopped/aborted by user!");
		    break;
		  } else 
			{
				for (int Column = 0; Column < this.KernelMatrix.getColumnDimension(); Column++) 
				{
					float ColumnDiag =  (float)Math.sqrt(this.SelfKernelValues[Column]);
					float Cell = this.KernelMatrix.get(Row, Column);
					Cell = (float) (Cell / (RowDiag * ColumnDiag * 1.0));
					this.KernelMatrix.set(Row, Column, Cell);
				}
			}
		}
		
		// Normalized diagonals are 1, so self values are set to match; this also happens when the
		// loop above broke on Stop.
		for (int Row = 0; Row < this.KernelMatrix.getRowDimension(); Row++) 
		{
		    this.SelfKernelValues[Row] = 1;
		}
	}


	private void PolynomializeMatrix(float Power, float Coefficient, float Constant) 
	{
		for (int Row = 0; Row < this.KernelMatrix.getRowDimension(); Row++) 
		{
			if (this.Stop == true) 
			{
				System.out.println("algorithm stopped/aborted by user!");
				break;
			} 
			else 
			{
				for (int Column = 0; Column < this.KernelMatrix.getColumnDimension(); Column++) 
				{
					this.KernelMatrix.set(Row, Column, Polynomialize(Power,Coefficient, Constant,this.KernelMatrix.get(Row, Column)));
				}
			}
		}
	
		// Self values get the same transform so they keep matching the diagonal.
		for (int Row = 0; Row < this.KernelMatrix.getRowDimension(); Row++) 
		{
	      	this.SelfKernelValues[Row] = Polynomialize(Power, Coefficient, Constant, this.SelfKernelValues[Row]);
	    }

	}

 
	/**
	 * Returns ((Value + Constant) * Coefficient) raised to Power; for Value 2, Constant 1,
	 * Coefficient 0.5 and Power 2 this is 1.5 squared, 2.25. A negative base with a non-integer
	 * power gives NaN.
	 */
	private static float Polynomialize(float Power, float Coefficient, float Constant, float Value) 
	{
		Value += Constant;
		Value *= Coefficient;
		Value = (float) Math.pow((double) Value, (double) Power);
		return Value;
	}


	/**
	 * Sorts the given array in place, so callers pass a copy when order matters. [3, 1, 2, 4]
	 * sorts to [1, 2, 3, 4] and yields (2 + 3) / 2 = 2.5; an empty array reads index -1 and
	 * throws.
	 */
	private float ComputeMedian(float[] Array) 
	{
		Arrays.sort(Array);
		int NumberOfItems = Array.length;
		float ReturnValue;
		if (NumberOfItems % 2 == 1) 
		{
			ReturnValue = Array[NumberOfItems / 2];
		} 
		else 
		{
			ReturnValue = Array[NumberOfItems / 2 - 1];
			ReturnValue += Array[NumberOfItems / 2];
			ReturnValue = (float) (ReturnValue / 2.0);
		}
		
		return ReturnValue;
	}


  /**
   * Each class's diagonal term is its share of examples times DiagonalFactor times the median self
   * value; with 3 positives of 10, factor 0.1 and median 2, positive gets 0.3 * 0.1 * 2 = 0.06 and
   * negative 0.14.
   */
  public void SetDiagonalConstants() 
  {
	if(this.DiagonalFactor == 0.0f)
	return;

    float MedianDiagonal = ComputeMedian(this.SelfKernelValues.clone());
    int NumberOfPositive = 0;
    int NumberOfNegative = 0;
    int NumberOfExamples = Classes.length;
    
    for (int i = 0; i < NumberOfExamples; i++)
    {
		if (this.Classes[i] == 1) 
		{
		    NumberOfPositive++;
		} 
		else 
		{
		    NumberOfNegative++;
		}
	}

    PositiveDiagonal = (float) NumberOfPositive / NumberOfExamples * DiagonalFactor * MedianDiagonal;
    NegativeDiagonal = (float) NumberOfNegative / NumberOfExamples * DiagonalFactor * MedianDiagonal;

  }


  private void AddToKernelDiagonal() 
  {
    // Must run before the loop so both diagonal amounts are set, or left at 0 when DiagonalFactor
    // is 0.
    SetDiagonalConstants();
    for (int Row = 0; Row < this.KernelMatrix.getRowDimension(); Row++) 
    {
      if (this.Classes[Row] == 1) 
      {
        this.KernelMatrix.set(Row, Row,this.KernelMatrix.get(Row, Row) + PositiveDiagonal);
      } 
      else 
      {
        this.KernelMatrix.set( Row, Row, this.KernelMatrix.get(Row, Row)+ NegativeDiagonal);
      }
    }
  }


	/**
	 * Sum over training examples of weight times kernel value times label; costs one pass over
	 * Classes.
	 */
	private float ComputeDiscriminant(int ThisItem) 
	{
		float ReturnValue = 0;
		for (int i = 0; i < Classes.length; i++) 
		{
			ReturnValue += (this.Weights[i] * this.KernelMatrix.get(ThisItem, i) * this.Classes[i]);
		}
		return ReturnValue;
	}


  	/**
  	 * Sums w_i * (2 - y_i * f(i)), which equals twice the weight total minus the double sum of w_i
  	 * w_j y_i y_j K(i,j); each call is quadratic in the example count.
  	 */
  	private float ComputeObjective() 
  	{
    	float Sum = 0;

	    for(int i = 0; i<Classes.length;i++)
	    {
    		Sum = (float)(Sum + this.Weights[i] * (2.0 - ComputeDiscriminant(i) * this.Classes[i]));
	        counter++;
	    }
    	return Sum;
  	}
  
  
   	/**
   	 * Records the absolute change and advances Iteration on every call, including the first check
   	 * before any weight update; convergence means the change is below ConvergenceThreshold.
   	 */
   	private boolean Converged() 
  	{  		
  		float Delta=0;
    	float Objective = ComputeObjective();
	    Delta = Objective - PrevObjective;
		AbsDelta = Math.abs(Delta);
	    PrevObjective = Objective;
	    Iteration++;
	    if ((Delta < 0.0) && (Iteration != 1))
	    {
	    	System.out.println("Negative delta.\n");
	    }
	    ConvergenceVector.add(new Float(Math.abs(Delta)));
    	return (  Math.abs(Delta) < this.ConvergenceThreshold);
	}
  
  
	/**
	 * Solves for the weight that puts y * f at 1 with the other weights fixed: (1 - y f + w K_ii)
	 * / K_ii. With y 1, f 0.4, w 0.5 and K_ii 2 this gives (1 - 0.4 + 1) / 2 = 0.8.
	 */
	private float UpdateWeight(float Constraint, int ThisItem) 
	{
		float ThisDiscriminant = ComputeDiscriminant(ThisItem);
   		float SelfDistance =  this.KernelMatrix.get(ThisItem, ThisItem);
	    float ThisWeight =  this.Weights[ThisItem];
	    float ThisClass =  this.Classes[ThisItem];
		float NewWeight = 1.0f - (ThisClass * ThisDiscriminant) + ThisWeight * SelfDistance;
	    if (SelfDistance == 0.0)
	    {
		    NewWeight /= NewWeight;
	    } 
	    else 
	    {
		    NewWeight /= SelfDistance;
	    }

	    if (SelfDistance != 0.0) 
	    {
			ThisWeight =  Weights[ThisItem];
		    Weights[ThisItem] = NewWeight;
		    Weights[ThisItem] = NewWeight;
	    	ThisDiscriminant = ComputeDiscriminant(ThisItem);
		    Weights[ThisItem] = ThisWeight;
	    }

	    // With ConstrainWeights, a weight above the class constraint is cut to it; otherwise only
	    // the lower bound 0 applies, so 0.8 with constraint 0.6 becomes 0.6.
	    if (ConstrainWeights && (NewWeight > Constraint)) 
	    {
			NewWeight = Constraint;
	    } 
	    else if (NewWeight < 0.0) 
	    {
			NewWeight = 0F;
	    }
	    
	    return NewWeight;
	}
  

	/**
	 * Weights start at 0.5; each pass makes one update per example, picked at random with
	 * replacement, and each update is visible to later picks in the same pass.
	 */
	private long OptimizeWeights() 
	{
		long iter = 0;
		float INITIAL_VALUE = 0.5F;
		int ii=0;
		// Initialize every weight to non-zero INITIAL_VALUE
		for (int i = 0; i < this.Weights.length; i++) 
		{
		    Weights[i] = INITIAL_VALUE;
		}
	
		while (!Converged()) 
	    {
			if(ii==0)
			{
		    	// AbsDelta here is from the first Converged call, so the progress scale and
		    	// smoothing queue are anchored to the first change.
		    	ProgressBarScale(this.ConvergenceThreshold,this.AbsDelta);
				AbsDeltaStart=this.AbsDelta;
		    	InitDeltaQueue(AbsDeltaStart,5);
			}
		    smoothy=Averaging(5);
	    	progbar=HelloProgBar(this.ConvergenceThreshold,AbsDeltaStart,smoothy); //give values to calc progressbar
			ii++;
			
			// The job entity is contacted every second pass, so a stop request can take up to two
			// passes to arrive.
			if(ii %2 == 0)
			{
		    	try
		    	{
			  		this.Stop = this.myJobEntity.setSVMProgress(progbar, this.AbsDelta, this.ConvergenceVector,"optimize Weights"); //update progress bar
		    	}
		    	catch(Exception re)
		    	{
		    	  System.out.println("Couldn't acces JobEntityBean!!! "+re.getMessage());
		    	}
			}
			
			if (this.Stop == true) 
			{
		    	System.out.println("algorithm stopped/aborted by user!");
		    	break;
	    	}
		
	    	for (int i = 0; i < Classes.length; i++) 
	    	{
				//Choose a random example
				int RandItem = this.MyRandom.nextInt(Classes.length);
				float Constraint;
				
				if (Classes[RandItem] == 1) 
				{
			    	Constraint = PositiveConstraint;
				} 
				else 
				{
			    	Constraint = NegativeConstraint;
				}
				
			 	// Update the chosen weight
				float NewWeight = UpdateWeight(Constraint, RandItem);
				this.Weights[RandItem] = NewWeight;
		    }
	    	iter++;
	    }
	    // Returns completed passes plus one: two passes followed by a converging third check
	    // return 3.
	    iter++;
	    return iter;
	}



	private void CheckKKTConditions() 
	{
		float CLOSE_ENOUGH = 0.001F;
		float Constraint;
		if (!ConstrainWeights) return;
		for (int i = 0; i < Weights.length; i++) 
		{
			if (Classes[i] == 1) 
			{
			    Constraint = PositiveConstraint;
			} 
			else 
			{
			    Constraint = NegativeConstraint;
			}

			float Value = 1.0f - Classes[i] * ComputeDiscriminant(i);
	    
			if ((Weights[i] < Constraint) && (Value < 0.0) && (-Value > CLOSE_ENOUGH)) {
			}
		}
	}


	/**
	 * With labels 1 and -1 this leaves weights carrying the class sign, which Classify relies on.
	 */
	private void SignWeights() 
	{
		for (int i = 0; i < Classes.length; i++) 
		{
			Weights[i] = Weights[i]*Classes[i];
	    }
	}

	  /**
	   * Squared distance in kernel space; Kxx 4, Kxy 1 and Kyy 3 give 4 - 2 + 3 = 5.
	   */
	  private float ComputeSquaredDistance(float Kxx, float Kxy, float Kyy) 
	  {
	    return Kxx - 2 * Kxy + Kyy;
	  }



  /**
   * Takes, for each positive row, the squared kernel distance to its nearest non-positive row,
   * then returns the median times 2 * WidthFactor. A row with no non-positive neighbours stays at
   * Float.MAX_VALUE, and no positives at all makes the median read an empty array.
   */
  private float ComputeTwoSquaredWidth() 
  {
    float ReturnValue;
    int NumberOfPositives = 0;
    for (int i = 0; i < this.KernelMatrix.getRowDimension(); i++) 
    {
      if (this.Classes[i] == 1) 
      {
        NumberOfPositives++;
      }
    }
    float[] NearestNegatives = new float[NumberOfPositives];
    int Positive = -1;
    for (int i = 0; i < this.KernelMatrix.getRowDimension(); i++) 
    {
      if (this.Classes[i] == 1) 
      {
        Positive++;
        NearestNegatives[Positive] = Float.MAX_VALUE;
        for (int j = 0; j <this.KernelMatrix.getRowDimension(); j++) 
        {
          if (this.Classes[j] != 1) 
          {
            float SquaredDistance = ComputeSquaredDistance(this.KernelMatrix.get(i, i), this.KernelMatrix.get(i, j),this.KernelMatrix.get(j, j));
            if (NearestNegatives[Positive] > SquaredDistance) 
            {
              NearestNegatives[Positive] = SquaredDistance;
            }
          }
        }
      }
    }
    ReturnValue = ComputeMedian(NearestNegatives);
    ReturnValue =(float) (ReturnValue * (2.0 * this.WidthFactor));
    return ReturnValue;
  }
  

  
  /**
   * Returns exp(-d / TwoSquaredWidth); a squared distance 5 with width 10 gives exp(-0.5), about
   * 0.607. A zero width divides by zero.
   */
  private float RadialKernel(float TwoSquaredWidth, float Kxx, float Kxy, float Kyy) 
  {
    float ReturnValue;
    ReturnValue = ComputeSquaredDistance(Kxx, Kxy, Kyy);
    ReturnValue /= TwoSquaredWidth;
    ReturnValue = (float) Math.exp(-ReturnValue);
    if ((ReturnValue == 0.0)&&(this.SeenUnderflow == false)) 
    {
      System.out.println("Warning: possible underflow in radial_kernel\n");
      SeenUnderflow = true;
    }
    return ReturnValue;
  }


  private void RadializeMatrix() 
  {
    for (int Row = 0; Row <this.KernelMatrix.getRowDimension(); Row++) 
    {
      if (this.Stop == true) 
      {
        System.out.println("algorithm stopped/aborted by user!");
        break;
      } 
      else 
      {
        for (int Column = 0; Column < this.KernelMatrix.getColumnDimension(); Column++) 
        {
          float RadialValue =RadialKernel(this.TwoSquaredWidth,this.SelfKernelValues[Row],this.KernelMatrix.get(Row, Column),this.SelfKernelValues[Column]);
          // The constant is added after the exponential, so a diagonal cell, whose distance is 0,
          // becomes 1 + Constant.
          RadialValue += this.Constant;
          this.KernelMatrix.set(Row, Column, RadialValue);
        }
      }
    }
    // Refreshes self values so they include the added constant.
    ExtractSelfKernelValues();
  }



	/**
	 * Sums weight times kernel value, skipping zero weights; uses the signed weights, so no label
	 * factor is applied here.
	 */
	private float Classify(int Test) 
	{
		float ReturnValue = 0F;
		for (int i = 0; i < Weights.length; i++) 
		{
		    float ThisWeight = Weights[i];
	    
		    if (ThisWeight != 0) 
		    {
		    	float ThisValue =this.KernelMatrix.get(Test, i);
		    	ThisValue *= ThisWeight;
		    	ReturnValue += ThisValue;
			}
		}
		return ReturnValue;
	}

 
  private void ClassifyList() 
  {
    for (int i = 0; i < this.KernelMatrix.getRowDimension(); i++) 
    {
      float ThisDiscriminant = Classify(i);
      // A discriminant of exactly 0 is labelled 1; column 0 holds the label and column 1 the raw
      // value.
      if (ThisDiscriminant >= 0.0) 
      {
        this.DiscriminantMatrix.set(i, 0, 1f);
      } 
      else 
      {
        this.DiscriminantMatrix.set(i, 0, -1f);
      }
      this.DiscriminantMatrix.set(i, 1, ThisDiscriminant);
    }
  }

  	/**
  	 * Drops per-job arrays and matrices so the instance does not hold them between messages, and
  	 * clears Stop so the next job's loops run.
  	 */
  	private void reset(){
		Classes= null;
		this.ClassificationMatrix= null;
		this.ConvergenceVector= null;
		this.delta_queue= null;
		this.DiscriminantMatrix= null;
		this.ExpMatrix= null;
		interval=null;
		this.KernelMatrix= null;
		this.myJobEntity= null;
		this.SelfKernelValues= null;
		this.TrainingMatrix= null;
		
		this.Weights=null;
		this.Stop = false;
		System.gc();
	}
	
	//***************************************************************************************
	//Function: ProgressBarScale
	//Description: Divides the progress scale into intervals between the first delta and the convergence threshold.
	//Parameters: float zero, float max
	// zero = convergence threshold,
	// max = delta of the first run
	private void ProgressBarScale(float zero, float max){
	  // Slots 0 to 4 are fractions of the first delta and slots 5 to 10 are multiples of the
	  // threshold from 512 down to 1.
	  this.interval = new float[21];
	  float onepcnt = max/100.0f; 

	  this.interval[0] = max;
	  this.interval[1] = max*0.20f; 
	  this.interval[2]= max-max*0.50f;
	  this.interval[3]= max-max*0.90f;
	  this.interval[4]= max-max*0.999f;
	  
	  this.interval[5]= 512.0f*zero;
	  this.interval[6]= 128.0f*zero;
	  this.interval[7]= 32.0f*zero;
	  this.interval[8]= 8.0f*zero;
	  this.interval[9]= 2.0f*zero;
	  this.interval[10]= zero;
	  
	  
	}

	//***************************************************************************************
	//Function: HelloProgBar
	//Description: Returns the progress percentage for the interval the given value falls into
	//Parameters: float zero, float max, float value
	private int HelloProgBar(float zero, float max, float value){
	  // Returns 10 + 10 * i for the last slot i with interval[i] >= value > interval[i + 1], or
	  // 100 if none match; a value in slot 7's range gives 80.
	  int pcnt=100;
	  for (i=0; i<10; i++){
		if ((value <= this.interval[i]) && (value > this.interval[i+1])){
		  pcnt = 10 + i * 10; 
		}
	  }
	  return pcnt;
	}

	//***************************************************************************************
	//Function: InitDeltaQueue
	//Description: Fills the queue used for smoothing the delta values with a start value.
	//Parameters: float initval, int bufflen
	private void InitDeltaQueue(float initval, int bufflen){
	   // Filled with the first delta so the early average starts there instead of being pulled
	   // toward zero.
	   delta_queue = new float[bufflen]; //store for last bufflen delta_vals
	   for (int i=0; i < bufflen; i++){
	     delta_queue[i]= initval;
	   }
	}

	//***************************************************************************************
	//Function: Averaging
	//Description: Pushes the current delta into the queue and returns the mean of the queue,
	//smoothing the strongly varying delta changes for the progressbar.
	//Parameters: int bufflen
	private float Averaging(int bufflen){
	  float delta_ave=0.0f;
	  float queue_sum=0.0f;
	  int i;
		
	  // Shifts older values back and puts the current delta at index 0; queue [10, 10, 10, 10, 10]
	  // with delta 5 becomes [5, 10, 10, 10, 10], mean 9.
	  for (i = bufflen-1; i > 0; i--){ //shift older values back
		delta_queue[i] = delta_queue[i-1];
	  }
	  delta_queue[0]= this.AbsDelta;

	  for (i=0; i<bufflen; i++){
		queue_sum = queue_sum + delta_queue[i];
	  }  
	  delta_ave = queue_sum/bufflen;

	  return delta_ave;
	}
	
	
    /**
    * This method is used for decrementing the amount of running jobs for that user in the database.
    **/	
	private void decrementRunningJobsInUser(Properties properties)
	{
  	  // Failures are printed and swallowed so the caller still goes on to mark the job ready or
  	  // stopped.
  	  try
  	  {
		FileHome filehome = (FileHome) EJBHomeFactory.getInstance(properties_).lookupHome("File",Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome"));
		File file = filehome.create();
	    	file.decrementRunningJobs(this.JOBOWNER);
  	  }
  	  catch(Exception e)
	  {
  		e.printStackTrace();
  	  }
	}
	
	/**
	 * Called by the container to hand over the bean's context.
	 */
	public void setMessageDrivenContext(MessageDrivenContext messageDrivenContext) 
	{
		this.messageDrivenContext = messageDrivenContext;
	}
}
