package at.ixdavan.genome.applicationserver.genesis.ejb.job;

import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed entity for one calculation job. Only the abstract get/set pairs are persistent
 * fields. The progress counters, StartTime and buffers below are plain instance state, written by
 * progress reports and read by progress queries.
 */
public abstract class JobentityBean implements EntityBean{

EntityContext entityContext;
/*
 * ################################################
 *  
 * variables for time and progression measurement
 * 
 * #################################################
 * 
 */
/*
 * used to create time
 */
private long StartTime = System.currentTimeMillis();
/*
 * progression
 */
private int hCLProgress;  // progression of the HCL's own algorithm
/**
 * Set by setHCLProgress, setSOMIncrementer, setSVMProgress and setEntireIncrementer, each on its
 * own scale. createHCLProgress and createKMCProgress read it; createSOMProgress and
 * createSVMProgress do not.
 */
private int EntireProgress = 0; // entire progression of any of the algorithms

/**
 * Written as a side effect of each create...Progress method, so it is current only right after
 * getProgress runs.
 */
private int currentProgress;  // used to return the current progress to clients

private int sOMIncrementer;
private int ClusterIncrementer = 0;

/*
 * used to claim the fact that calculation has been queued
 */
private String ProgressString =new String("Calculation has been queued."); // is returned to the client queue of calculation
/**
 * Null until the first setReallocationsBuffer(int, int) call, so KMC progress may carry null at
 * index 3.
 */
private Vector reallocationsBuffer;

/*
 *  used by the SVM to measure the SVM progress
 */
private float AbsDelta = 0;
private int SVMBar = 0;
/**
 * Holds the reference passed to setSVMProgress and is returned as is at index 5 of the SVM
 * progress.
 */
public Vector SVMConvergenceVector;

/*
 * ########################################################################
 *  
 * 						Constructors and load/store
 * 
 * ########################################################################
 * 
 */

/**
* This is the constructor of the Jobentity. It is filled with 
* the real Jobentries sent by the client.
* That is why the Vector containing the algorithm parameter values
* has different settings of values to cope with the different algorithms'
* definitions. 
* @param DatabaseEntries a vector whose first five entries are the job id, the
* algorithm ("HCL", "SOM", "KMC" or any other for SVM), the job name, the job owner
* and the email, followed by the algorithm specific parameter arrays
*/
public String ejbCreate (Vector DatabaseEntries)
        throws CreateException {
    // set the basic algorithm data
    setJobid( (String) DatabaseEntries.get(0));
    setAlgorithm( (String) DatabaseEntries.get(1));
    setJobname( (String) DatabaseEntries.get(2));
    setJobowner( (String) DatabaseEntries.get(3));
    setEmail( (String) DatabaseEntries.get(4));
    System.out.println("EntityBean: ID:" + this.getJobid() + " Name: " + this.getJobname() + " of " + this.getJobowner() + " was created");

    // The key check runs after all five setters and the log line, so a null id is still set and
    // printed before CreateException is thrown. Entries 0 to 4 must be Strings or the casts fail
    // first.
    if (getJobid() == null) {
        throw new CreateException("No Primary Key");
    }
    // set the algorithm specific settings
    if (getAlgorithm().compareTo("HCL") ==0) {
    	// HCL layout: 5 int[]{genes, samples, method}, 6 boolean[]{calculate genes, calculate
    	// samples}, 7 float[]{distance factor}, 8 String[]{distance}.
    	int[] arr00 = (int[])DatabaseEntries.get(5);
    	boolean[] arr01 = (boolean[])DatabaseEntries.get(6);
    	float[] arr02 = (float[])DatabaseEntries.get(7);
    	String[] arr03 = (String[])DatabaseEntries.get(8);
    	setNumberofgenes(new Integer(arr00[0]));
    	setNumberofsamples(new Integer(arr00[1]));
    	setMethod(new Integer(arr00[2]));
    	setCalculategenes(new Boolean(arr01[0]));
    	setCalculatesamples(new Boolean(arr01[1]));
    	setDistancefactor(new Double(arr02[0]));
    	setDistance(arr03[0]);

    } else if (getAlgorithm().compareTo("SOM") ==0) {
    	/* 
    	 * int[]:
    	 *0 dimensionx
    	 *1 dimensiony
    	 *2 numberofgenes
    	 *3 numberofsamples
    	 *float[]:
    	 *0 alpha
    	 *1 radius
    	 *long[]:
    	 *0 iterations
    	 *String[]:
    	 *0 initialiasation
    	 *1 neighborhood
    	 *2 topology
    	 *3 distance
    	 */
    	
    	int[] LoadedINT = (int[]) DatabaseEntries.get(5);
    	setDimensionx(new Integer( LoadedINT[0]));
        setDimensiony(new Integer( LoadedINT[1]));
        setNumberofgenes(new Integer( LoadedINT[2]));
        setNumberofsamples(new Integer( LoadedINT[3]));

        float[] LoadedFLOAT = (float[]) DatabaseEntries.get(6);
        // Floats are widened to Double here; getRowData narrows them back to float.
        setAlpha(new Double( LoadedFLOAT[0]));
        setRadius(new Double(LoadedFLOAT[1]));

        long[] LoadedLONG = (long[]) DatabaseEntries.get(7);
        setIterations(new Long( LoadedLONG[0]));

        String[] LoadedSTRING = (String[]) DatabaseEntries.get(8);
        setInitialisation(LoadedSTRING[0]);
        setNeighborhood(LoadedSTRING[1]);
        setTopology(LoadedSTRING[2]);
        setDistance(LoadedSTRING[3]);
    }  else if (getAlgorithm().compareTo("KMC") ==0) {
    	/*int[]: 
    	 * 0: number of columns
    	 * 1: number of lines
    	 * 2: number of clusters
    	 * 3: number of iterations
    	 * String: distance*/
    	int[] LoadedINT =(int[]) DatabaseEntries.get(7);    	
    	
    	
    	// KMC reads its ints from index 7 and the distance from index 10, not 5 and 8, and entries
    	// 5, 6, 8 and 9 are not read. Index 1 (lines) becomes genes and index 0 (columns) becomes
    	// samples.
    	setNumberofgenes(new Integer( LoadedINT[1]));
        setNumberofsamples(new Integer( LoadedINT[0]));
        setMaxiterations(new Integer( LoadedINT[3]));
        setClusters(new Integer(LoadedINT[2]));
        setDistance((String) DatabaseEntries.get(10));

    } else {
    	/*int[]:
    	 * 0: number of columns
    	 * 1: number of lines
    	 * float[];
    	 * 0:constant
    	 * 1:coefficient
    	 * 2:power
    	 * 3:diagonalfactor
    	 * 4:widthfactor
    	 * 5:convergencethreshold
    	 * 6:positiveconstraint
    	 * 7: negativeconstraint
    	 * boolean'
    	 * 0: constrainweights
    	 * 1: radial
    	 * 2: normalize
    	 */
    	int[] LoadedINT = (int[]) DatabaseEntries.get(5);
        // Here index 0 becomes genes and index 1 samples, the reverse of the KMC branch.
        setNumberofgenes(new Integer( LoadedINT[0]));
        setNumberofsamples(new Integer( LoadedINT[1]));
        System.out.println("all ints okay");
        float[] LoadedFLOAT= (float[]) DatabaseEntries.get(6);
        setConstant(new Double( LoadedFLOAT[0]));
        setCoefficient(new Double( LoadedFLOAT[1]));
        setPower(new Double( LoadedFLOAT[2]));
        setDiagonalfactor(new Double( LoadedFLOAT[3]));
        setWidthfactor(new Double( LoadedFLOAT[4]));
        setConvergencethreshold(new Double( LoadedFLOAT[5]));
        setPositiveconstraint(new Double( LoadedFLOAT[6]));
        setNegativeconstraint(new Double( LoadedFLOAT[7]));

        boolean[] LoadedBOOL = (boolean[]) DatabaseEntries.get(8);
        setConstrainweights(new Boolean( LoadedBOOL[0]));
        setRadial(new Boolean(LoadedBOOL[1]));
        setNormalize(new Boolean(LoadedBOOL[2]));
    }
    // in any case do:
    this.StartTime = System.currentTimeMillis();
    // Both flags start false. The unboxing in getProgressstring and the progress builders needs
    // them to be non-null.
    setJobready(new Boolean(false));
    setStop(new Boolean(false));
    
    // With container-managed persistence ejbCreate returns null and the container takes the key
    // from the jobid field.
    return null;
}

public void ejbPostCreate (Vector DatabaseEntries)
throws CreateException {
	
	
}

/*
 * ########################################################################
 *  
 * 			Methods called to get the progress
 * 
 * ########################################################################
 */
public Vector getProgress(){
	// builds the progress data of the job's algorithm
	
	System.out.println("[JobentityBean] called getProgress()");
	
	
	// A null algorithm throws NullPointerException here. Any name other than HCL, SOM or KMC gets
	// the SVM layout, matching the else branch of ejbCreate.
	if (getAlgorithm().compareTo("HCL")==0) {
		
		System.out.println("[JobentityBean] called createHCLProgress...");
		return createHCLProgress();
	}else	if (getAlgorithm().compareTo("SOM")==0) {
		return createSOMProgress();

	}else	if (getAlgorithm().compareTo("KMC")==0) {
		return  createKMCProgress();

	}

	return createSVMProgress();
}

public void setProgressstring(String progress) {
	ProgressString = progress;
}

/**
 * Ready wins over stop, and both override the text last stored by the calculation.
 */
public String getProgressstring() {
	String progress = "";
	if (getJobready()) {
		progress = "Calculation finished";
	}else if (getStop()) {
		progress = "Calculation aborted";
	}else {
		progress = ProgressString;
	}
	return progress;
}
/*
 * ########################################################################
 *  
 * 					HCL Algorithm data retrieval
 * 
 * ########################################################################
 * 
 */

private Vector createHCLProgress() {
	Vector data = new Vector();
	int divide = 0;
	boolean ready;
	boolean stop;
	int[] arr00;
	boolean[] arr01;

	// Each selected direction adds 4 units, so divide is 4 or 8. If neither flag is set it stays 0
	// and the division below throws ArithmeticException.
	if (getCalculategenes()) {
		divide+=4;
	}
	if (getCalculatesamples()) {
		divide+=4;
	}

	// Equals EntireProgress/divide + 1 in integer arithmetic. Example: pass 2 with prog 100 gives
	// EntireProgress 300; with both directions, (300+8)/8 = 38.
	int buffer = (this.EntireProgress + divide)/divide;
	this.currentProgress = buffer;
	arr00 = new int[2];
	arr00[0] = this.hCLProgress;
	arr00[1] = buffer;
	ready = getJobready();
	stop = getStop();
	arr01 = new boolean[2];
	arr01[0]=ready;
	arr01[1]=stop;


	// Layout: 0 int[]{hCLProgress, scaled progress}, 1 boolean[]{ready, stop}, 2 time string, 3
	// progress text.
	data.add(0,arr00);
	data.add(1,arr01);
	// while running report the elapsed time, otherwise the stored time
	if (!ready&&!stop) {
		data.add(2,inquireTime());
	}else {
		data.add(2,getTime());
	}

	data.add(3,getProgressstring());
	return data;
}
/*
 * ########################################################################
 *  
 * 					SOM Algorithm data retrieval
 * 
 * ########################################################################
 * 
 */
private Vector createSOMProgress() {
	Vector data = new Vector();
	int[] saveINT;
	boolean ready;
	boolean stop;
	boolean[] saveBOOLEAN;
	// return progress criteria in a vector in following structure:
	// (0)array of int : sOMIncrementer, ClusterIncrementer, their average
	// (1) array of boolean : ready, stop
	int Entire;
	saveINT = new int[3];
	saveINT[0] = this.sOMIncrementer;
	saveINT[1] = this.ClusterIncrementer;
	// Plain integer average without rounding up: 50 and 49 give 49, whereas setSOMIncrementer
	// stores 50 in EntireProgress for the same values.
	saveINT[2] = Entire = (this.sOMIncrementer+this.ClusterIncrementer)/2;

	this.currentProgress = Entire;

	ready = getJobready();
	stop = getStop();
	saveBOOLEAN = new boolean[2];
	saveBOOLEAN[0] = ready;
	saveBOOLEAN[1] = stop;
	data.add(0,saveINT);
	data.add(1,saveBOOLEAN);

	if (!stop &&!ready) {
		data.add(2,inquireTime());

	}else {
		data.add(2,getTime());
	}
	data.add(3,getProgressstring());
	return data;
}

/*
 * ########################################################################
 *  
 * 					KMC Algorithm data retrieval
 * 
 * ########################################################################
 * 
 */
private Vector createKMCProgress() {
	System.out.println("[JobentityBean] createKMCProgress called.");
	Vector data = new Vector();
	int[] saveINT;
	boolean ready;
	boolean stop;
	boolean[] saveBOOLEAN;
	// KMC puts the time first: 0 time, 1 int[]{EntireProgress}, 2 boolean[]{ready, stop}, 3
	// reallocations buffer (possibly null), 4 progress text.
	saveINT = new int[1];
	saveINT[0] = this.EntireProgress;
	this.currentProgress = this.EntireProgress;
	ready = getJobready();
	stop = getStop();
	saveBOOLEAN = new boolean[2];
	saveBOOLEAN[0] = ready;
	saveBOOLEAN[1] = stop;
	if (!stop &&!ready ) {
		data.add(0,inquireTime());
	}else {
		data.add(0,getTime());
	}

	data.add(1,saveINT);
	data.add(2,saveBOOLEAN);
	data.add(3,this.reallocationsBuffer);

	data.add(4,getProgressstring());
	return data;
}

/*
 * ########################################################################
 *  
 * 					SVM Algorithm data retrieval
 * 
 * ########################################################################
 * 
 */
private Vector createSVMProgress() {
	Vector data = new Vector();
	float[] saveFLOAT;
	int[] saveINT;
	boolean ready;
	boolean stop;
	boolean[] saveBOOLEAN;
	// SVM layout: 0 float[]{AbsDelta}, 1 int[]{SVMBar}, 2 boolean[]{ready, stop}, 3 time, 4 text,
	// 5 convergence vector.
	saveFLOAT = new float[1];
	saveFLOAT[0] = this.AbsDelta;
	saveINT = new int[1];
	saveINT[0] = this.SVMBar;
	ready = getJobready();
	stop = getStop();
	saveBOOLEAN = new boolean[2];
	saveBOOLEAN[0] = ready;
	saveBOOLEAN[1] = stop;
	this.currentProgress = SVMBar;
	data.add(0,saveFLOAT);
	data.add(1,saveINT);
	data.add(2,saveBOOLEAN);
	if (!stop&&!ready) {
		data.add(3,inquireTime());

	}else {
		data.add(3,getTime());
	}
	// Uses the raw ProgressString, so a finished or aborted SVM job still shows the last text the
	// calculation sent, unlike the other layouts.
	data.add(4,ProgressString);
	data.add(5,this.SVMConvergenceVector);
	return data;
}

/*setting and getting the reallocations at each Cycle for displaying
the chart of their course */

public void setReallocationsBuffer(int x,int Reallocations) {
	
	// Created lazily. Each call appends one {x, reallocations} pair without checking order or
	// duplicates.
	if (this.reallocationsBuffer == null) {
		this.reallocationsBuffer = new Vector();
	}
	int[] IntArray = new int[2];
	IntArray[0]=x;
	IntArray[1]=Reallocations;
	this.reallocationsBuffer.add(IntArray);
	
}

public Vector getReallocationsBuffer() {
	return this.reallocationsBuffer;
}

/*
 * ########################################################################
 *  
 * 					Column and row data manipulation for query
 * 
 * ########################################################################
 * 
 */
/**
 * a vector with following structure is set: 
 * <br><b>String[] </b> <br>
 * &nbsp;0: JobId<br>
 * &nbsp;1: Algorithm<br>
 * &nbsp;2: email<br>
 * &nbsp;3: JobOwner<br>
 * &nbsp;4: JobName<br>
 * &nbsp;5: Time<br>
 * &nbsp;6: Topology<br>
 * &nbsp;7: Neighborhood<br>
 * &nbsp;8: Initialisation<br>
 * &nbsp;9: Distance<br>
 * <br><b>int[]</b><br>
 * &nbsp;0: Dimensionx<br>
 * &nbsp;1: Dimensiony<br>
 * &nbsp;2: Maxiterations<br>
 * &nbsp;3: Numberofgenes<br>
 * &nbsp;4: Numberofsamples<br>
 * &nbsp;5: Method<br>
 * &nbsp;6: Clusters<br>
 * <br><b>float[]</b><br>
 * &nbsp;0: Alpha<br>
 * &nbsp;1: Radius<br>
 * &nbsp;2: Constant<br>
 * &nbsp;3: Coefficient<br>
 * &nbsp;4: Power<br>
 * &nbsp;5: Positive Constraint<br>
 * &nbsp;6: Negative Constraint<br>
 * &nbsp;7: Diagonal Factor<br>
 * &nbsp;8: Width Factor<br>
 * &nbsp;9: Convergence Threshold<br>
 * &nbsp;10: Distance Factor<br>
 * <br><b>long[]</b><br>
 * &nbsp;0: Iterations<br>
 * <br><b>boolean[]</b><br>
 * &nbsp;0: Normalize<br>
 * &nbsp;1: Radial<br>
 * &nbsp;2: Constrain Weights<br>
 * &nbsp;3: Calculate Genes<br>
 * &nbsp;4: Calculate Samples<br>
 * &nbsp;5: Converged<br>
 * &nbsp;6: Ready<br>
 * &nbsp;7: Stop<br>
 */
public Vector getRowData() {
Vector rowData = new Vector();
String[] StringData = new String[10];
int[] intData;
float[] floatData;
long[] longData;
boolean[] booleanData;

StringData[0] = this.getJobid();
StringData[1] = this.getAlgorithm();
StringData[2] = this.getEmail();
StringData[3] = this.getJobowner();
StringData[4] = this.getJobname();
	StringData[5] = this.getTime();
StringData[6] = this.getTopology();
StringData[7] = this.getNeighborhood();
StringData[8] = this.getInitialisation();
StringData[9] = this.getDistance();
// 10 elements

rowData.add(0,StringData);
int dimensionx;
int dimensiony;
int maxiterations;
int numberofgenes;
int numberofsamples;
int method;
int clusters;
float alpha;
float radius;
float constant;
float coefficient;
float power;
float positiveconstraint;
float negativeconstraint;
float diagonalfactor;
float widthfactor;
float convergence;
float distancefactor;
long iterations;

// Persistent fields not used by this job's algorithm are null. They are sent as 0 or false because
// the arrays are primitive.
if (this.getDimensionx() ==null) dimensionx =0; else dimensionx = this.getDimensionx().intValue();
if (this.getDimensiony() ==null) dimensiony =0; else dimensiony = this.getDimensiony().intValue();
if (this.getMaxiterations() ==null) maxiterations =0; else maxiterations = this.getMaxiterations().intValue();
if (this.getNumberofgenes() ==null) numberofgenes =0; else numberofgenes = this.getNumberofgenes().intValue();
if (this.getNumberofsamples() ==null) numberofsamples =0; else numberofsamples = this.getNumberofsamples().intValue();
if (this.getMethod() ==null) method =0; else method = this.getMethod().intValue();
if (this.getClusters() ==null) clusters =0; else clusters = this.getClusters().intValue();
intData = new int[7];
intData[0] = dimensionx;
intData[1] = dimensiony;
intData[2] = maxiterations;
intData[3] = numberofgenes;
intData[4] = numberofsamples;
intData[5] = method;
intData[6] = clusters;
rowData.add(1,intData);
if (this.getAlpha() ==null) alpha =0; else alpha = this.getAlpha().floatValue();
if (this.getRadius() ==null) radius =0; else radius = this.getRadius().floatValue();
if (this.getConstant() ==null) constant =0; else constant = this.getConstant().floatValue();
if (this.getCoefficient() ==null) coefficient =0; else coefficient = this.getCoefficient().floatValue();
if (this.getPower() ==null) power =0; else power = this.getPower().floatValue();
if (this.getPositiveconstraint() ==null) positiveconstraint =0; else positiveconstraint = this.getPositiveconstraint().floatValue();
if (this.getNegativeconstraint() ==null) negativeconstraint =0; else negativeconstraint = this.getNegativeconstraint().floatValue();
if (this.getDiagonalfactor() ==null) diagonalfactor =0; else diagonalfactor = this.getDiagonalfactor().floatValue();
if (this.getWidthfactor() ==null) widthfactor =0; else widthfactor = this.getWidthfactor().floatValue();
if (this.getConvergencethreshold() ==null) convergence =0; else convergence = this.getConvergencethreshold().floatValue();
if (this.getDistancefactor() ==null) distancefactor =0; else distancefactor = this.getDistancefactor().floatValue();
floatData = new float[11];
floatData[0] = alpha;
floatData[1] = radius;
floatData[2] = constant;
floatData[3] = coefficient;
floatData[4] = power;
floatData[5] = positiveconstraint;
floatData[6] = negativeconstraint;
floatData[7] = diagonalfactor;
floatData[8] = widthfactor;
floatData[9] = convergence;
floatData[10] = distancefactor;
rowData.add(2,floatData);

if (this.getIterations() ==null) iterations =0; else iterations = this.getIterations().longValue();
longData = new long[1];
longData[0] = iterations;
rowData.add(3,longData);


boolean normalize = false;
boolean radial = false;
boolean constrainweights = false;
boolean calculategenes = false;
boolean calculatesamples = false;
boolean converged = false;

if (getNormalize() !=null) normalize=getNormalize().booleanValue();
if (getRadial() !=null) radial= getRadial().booleanValue();
if (getConstrainweights() !=null) constrainweights= getConstrainweights().booleanValue();
if (getCalculategenes() !=null) calculategenes= getCalculategenes().booleanValue();
if (getCalculatesamples() !=null) calculatesamples= getCalculatesamples().booleanValue();
if (getConverged() !=null) converged= getConverged().booleanValue();

	booleanData = new boolean[8];

	booleanData[0] = normalize;
	booleanData[1] = radial;
	booleanData[2] = constrainweights;
	booleanData[3] = calculategenes;
	booleanData[4] = calculatesamples;
	booleanData[5] = converged;
	// jobready and stop are unboxed without a null default, unlike the flags above.
	booleanData[6] = this.getJobready();
	booleanData[7] = this.getStop();


rowData.add(4,booleanData);

return rowData;

}

/**
 * Expects the layout produced by getRowData. String index 0 and boolean index 7 are not stored, so
 * the job id and stop flag stay unchanged. Floats widen back to Double, so a round trip narrows
 * values: 0.1 comes back as 0.10000000149011612. Fields that were null come back as 0 or false.
 */
public void setRowData(Vector rowData)  {
String[] StringData = (String[]) rowData.get(0);
System.out.println("I was set "+StringData[0]);
// jobid is not changed
this.setAlgorithm(StringData[1]);
this.setEmail(StringData[2]);
this.setJobowner(StringData[3]);
this.setJobname(StringData[4]);
this.setTime(StringData[5]);
this.setTopology(StringData[6]);
this.setNeighborhood(StringData[7]);
this.setInitialisation(StringData[8]);
this.setDistance(StringData[9]);
// 10 elements

int[] intData = (int[]) rowData.get(1);


this.setDimensionx(new Integer(intData[0]));
this.setDimensiony(new Integer(intData[1]));
this.setMaxiterations(new Integer(intData[2]));
this.setNumberofgenes(new Integer(intData[3]));
this.setNumberofsamples(new Integer(intData[4]));
this.setMethod(new Integer(intData[5]));
this.setClusters(new Integer(intData[6]));

float[] floatData = (float[]) rowData.get(2);


this.setAlpha(new Double(floatData[0]));
this.setRadius(new Double(floatData[1]));
this.setConstant(new Double(floatData[2]));
this.setCoefficient(new Double(floatData[3]));
this.setPower(new Double(floatData[4]));
this.setPositiveconstraint(new Double(floatData[5]));
this.setNegativeconstraint(new Double(floatData[6]));
this.setDiagonalfactor(new Double(floatData[7]));
this.setWidthfactor(new Double(floatData[8]));
this.setConvergencethreshold(new Double(floatData[9]));
this.setDistancefactor(new Double(floatData[10]));

long[] longData = (long[]) rowData.get(3);


this.setIterations(new Long(longData[0]));

boolean[] booleanData = (boolean[]) rowData.get(4);
// the stop flag is not changed
	
	this.setNormalize(new Boolean(booleanData[0]));
    this.setRadial(new Boolean(booleanData[1]));
    this.setConstrainweights(new Boolean(booleanData[2]));
    this.setCalculategenes(new Boolean(booleanData[3]));
    this.setCalculatesamples(new Boolean(booleanData[4]));
    this.setConverged(new Boolean(booleanData[5]));
    // Ready is taken from the caller, so this can mark a job finished or unfinished.
    this.setJobready(new Boolean(booleanData[6]));


}

/**
 * Layout: id, name, owner, algorithm, elapsed time, progress as Integer. The time is always
 * computed from StartTime, even for finished jobs.
 */
public Vector getJobInformation() {
	
	Vector Data = new Vector();
	
	Data.add(this.getJobid());
	Data.add(this.getJobname());
	Data.add(this.getJobowner());
	Data.add(this.getAlgorithm());
	
	Data.add(this.inquireTime());
	
	// updates currentProgress
	this.getProgress();
	Data.add(new Integer(this.currentProgress));
	
	return Data;
	
}


/*
 * ########################################################################
 *  
 * 							time and progressmeasurement
 * 
 * ########################################################################
 * 
 */


/**
* this calculates and returns the time elapsed since the start time
* @return  the elapsed time as String formatted like 0d0h0m0s
*/  
private String inquireTime() {
// Example: 93784000 ms elapsed gives 93784 s and "1d2h3m4s", with no padding or spaces.
int sec = (int)((System.currentTimeMillis()-this.StartTime)/1000); // write out elapsed Time
int min = sec /60; // minutes
int h = min /60;   // hours
int d = h/24;      // days
return String.valueOf(d)+"d"+String.valueOf(h%24)+"h"+String.valueOf(min%60)+"m"+String.valueOf(sec%60)+"s";
}

/*
 * ########################################################################
 *  
 * 						incrementing methods
 * 
 * ########################################################################
 * 
 */

/**
* Sums up the current progress of the HCL algorithm.
* @return true if stop has been set
*/
public boolean setHCLProgress(int prog, int all, String progrstr) {
this.ProgressString = progrstr;
// Each pass counts 200 units and all is the 1-based pass number, so all 2 with prog 50 gives 250.
this.EntireProgress =(all-1)*200+prog;
this.hCLProgress = prog; // prog from 0 to 199
return this.getStop();
} 

/**
 * Returns the stop flag so a reporting calculation learns of an abort set through setStop on its
 * next call.
 */
public boolean setEntireIncrementer(int EntireProgress) {
	
	this.EntireProgress = EntireProgress;

	return this.getStop();
}


/**
* Stores the progress of either the SOM or the clustering and updates the
* entire progress.
* @param  CurrentProgress progress of the SOM or of the clustering
* @param  Cluster true if the progress belongs to the clustering
* <br><b> Returns true (stop criteria) if stop has been set 
* */
public boolean setSOMIncrementer(int CurrentProgress, boolean Cluster) {

// Each part is halved, with SOM rounding up and clustering rounding down. Input 99 gives 50 for
// SOM and 49 for clustering, and the entire value is (50+49+1)/2 = 50.
if (Cluster) {this.ClusterIncrementer=CurrentProgress/2;}
    else {this.sOMIncrementer=(CurrentProgress+1)/2;}
    this.setEntireIncrementer((this.sOMIncrementer+this.ClusterIncrementer+1)/2);
    return this.getStop();
}


public boolean setSVMProgress(int prog, float absdelta,Vector ConvergenceVector, String progstr) {
	this.ProgressString = progstr;

	// Only this exact text sets stop, so the returned flag tells the calculation to end.
	if (this.ProgressString.equals("Server has gone out of memory")) this.setStop(new Boolean(true));
	this.AbsDelta = absdelta;
	this.SVMBar = prog;
	this.SVMConvergenceVector = ConvergenceVector;
	// The bar value also becomes the entire progress.
	this.setEntireIncrementer(this.SVMBar);
	return this.getStop();
}

public long getCalculationTime() {
	try {
	return System.currentTimeMillis() - StartTime ;
	}catch (Exception e) {
		return 0;
	}
	
}

/**
 * Stores the elapsed time at this moment. Progress queries then report this stored value instead
 * of a running time.
 */
public void setReady() {
System.out.println("[JobentityBean] setReady() called");
this.setJobready(new Boolean(true));

this.setTime(this.inquireTime());
}
/*
 * ########################################################################
*  
*						Accessors of the persistent fields
* 
* ########################################################################
*
*/
 
public abstract void setJobready(Boolean value);	 
public abstract void setAlgorithm(String value);	 
public abstract void setConstant(Double value);	 
public abstract void setWidthfactor(Double value);	 
public abstract void setTime(String value);	 
public abstract void setDistancefactor(Double value);	 
public abstract void setNormalize(Boolean value);	 
public abstract void setStop(Boolean value);	 
public abstract void setIterations(Long value);	 
public abstract void setCalculatesamples(Boolean value);	 
public abstract void setRadius(Double value);	 
public abstract void setNegativeconstraint(Double value);	 
public abstract void setInitialisation(String value);	 
public abstract void setDimensiony(Integer value);	 
public abstract void setDimensionx(Integer value);	 
public abstract void setConvergencethreshold(Double value);	 
public abstract void setMethod(Integer value);	 
public abstract void setNumberofsamples(Integer value);	 
public abstract void setPositiveconstraint(Double value);	 
public abstract void setJobname(String value);	 
public abstract void setNumberofgenes(Integer value);	 
public abstract void setDiagonalfactor(Double value);	 
public abstract void setEmail(String value);	 
public abstract void setAlpha(Double value);	 
public abstract void setConverged(Boolean value);	 
public abstract void setConstrainweights(Boolean value);	 
public abstract void setJobowner(String value); 
public abstract void setCalculategenes(Boolean value);	 
public abstract void setPower(Double value);	 
public abstract void setNeighborhood(String value);	 
public abstract void setTopology(String value);	 
public abstract void setRadial(Boolean value);	 
public abstract void setMaxiterations(Integer value);	 
public abstract void setDistance(String value);	 
public abstract void setClusters(Integer value);	 
public abstract void setCoefficient(Double value);	 
public abstract void setJobid(String value);	 
/**
 * Callers in this class unbox jobready and stop directly, so neither may be set to null, including
 * through the remote setStop.
 */
public abstract Boolean getJobready();	 
public abstract String getAlgorithm();	 
public abstract Double getConstant();	 
public abstract Double getWidthfactor();	 
public abstract String getTime();	 
public abstract Double getDistancefactor();	 
public abstract Boolean getNormalize();	 
public abstract Boolean getStop();
public abstract Long getIterations();	 
public abstract Boolean getCalculatesamples();	 
public abstract Double getRadius();	 
public abstract Double getNegativeconstraint();	 
public abstract String getInitialisation();	 
public abstract Integer getDimensiony();	 
public abstract Integer getDimensionx();	 
public abstract Double getConvergencethreshold();	 
public abstract Integer getMethod();	 
public abstract Integer getNumberofsamples();	 
public abstract Double getPositiveconstraint();	 
public abstract String getJobname();	 
public abstract Integer getNumberofgenes();	 
public abstract Double getDiagonalfactor();	 
public abstract String getEmail();	 
public abstract Double getAlpha();	 
public abstract Boolean getConverged();	 
public abstract Boolean getConstrainweights();	 
public abstract String getJobowner();	 
public abstract Boolean getCalculategenes();	 
public abstract Double getPower();	 
public abstract String getNeighborhood();	 
public abstract String getTopology();	 
public abstract Boolean getRadial();	 
public abstract Integer getMaxiterations();	 
public abstract String getDistance();	 
public abstract Integer getClusters();	 
public abstract Double getCoefficient();	 
public abstract String getJobid();

/*
* #######################################################################
* 			Entity bean lifecycle methods
*  #######################################################################    
*/
public void ejbLoad() {
}

/**
 * Persistence is left to the container. The plain instance fields are not saved here, so another
 * instance holding the same entity starts them from their initial values.
 */
public void ejbStore() {
}

public void ejbActivate() {
}

public void ejbPassivate() {
}

 
public void ejbRemove()
    throws RemoveException {
}

public void unsetEntityContext() {
    entityContext = null;
}

public void setEntityContext(EntityContext entityContext) {
    this.entityContext = entityContext;
}

/**
 * Sets only hCLProgress. Unlike the three-argument overload it leaves EntireProgress and the
 * progress text alone.
 */
public void setHCLProgress(int hCLProgress) {
    this.hCLProgress = hCLProgress;
}

/**
 * Sets the SOM part only. EntireProgress is recomputed by setSOMIncrementer(int, boolean), not
 * here.
 */
public void setSOMIncrementer(int sOMIncrementer) {
    this.sOMIncrementer = sOMIncrementer;
}

/**
 * Replaces the buffer. Passing null makes the next appended pair start a new Vector.
 */
public void setReallocationsBuffer(Vector v ) {
	this.reallocationsBuffer = v;
}

public int getHCLProgress() {

    return this.hCLProgress;
}

public int getSOMIncrementer() {

    return this.sOMIncrementer;
}

}
