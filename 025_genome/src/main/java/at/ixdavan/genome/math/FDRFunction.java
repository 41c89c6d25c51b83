package at.ixdavan.genome.math;

/**
 * 
 * 
 * <p><b>FDRFunction</b> computes the FDR values for a set of p-values. 
 */
public class FDRFunction {
	private float [] q_values; 
	
	/**
	 * This constructor automatically computes the FDR values for the given p-values.
	 * Use @see{getQ_values} for retrieving the q-values.
	 * 
	 * @param p_values the p-values
	 * @throws Exception
	 */
    public FDRFunction (float[] p_values) throws Exception {
    	// find_nr_p_values below relies on this array being in ascending order.
    	float [] sorted_p_values = MathFunctions.bubbleSort(p_values);
    	// Needs at least one p-value; an empty array makes the index at the next assignment -1 and
    	// throws ArrayIndexOutOfBoundsException.
    	q_values = new float [sorted_p_values.length];
    	
    	// 96 slots hold lambda = 0.00, 0.01, ..., 0.95.
    	double [] lambda_array = new double [96];
    	double [] pi0_array = new double [96];
    	
    	// calculate the proportion of p_values larger then lambda, for lambda range [0;0.95]
    	for (int i=0; i < 96; i++) {
    		double lambda = (double) i/100.0;
    		lambda_array[i] = lambda;
    		// pi0(lambda) = count(p > lambda) / (n * (1 - lambda)); e.g. n=100 with 30 values
    		// above 0.5 gives 30 / 50 = 0.6.
    		pi0_array[i] = (double) find_nr_p_values(lambda, sorted_p_values) / (sorted_p_values.length * (1.0 - lambda) );
    	}
    	
    	// estimate the true proportion pi_O of null p-values as the value of f at lambda = 1
    	double testlambda = 1.0;
    	// The fit is a line through lambda 0 and 0.95, so pi_0 = y[95] + slope * 0.05; e.g.
    	// y[0]=1, y[95]=0.8 gives about 0.789.
    	double pi_0 = calculate_PI_O (testlambda, lambda_array, pi0_array);
    	
    	// calculate corrected p-value for index set to last array element
    	q_values[q_values.length - 1] = (float) pi_0 * sorted_p_values[sorted_p_values.length - 1];
    	
    	// Walking down from the largest p keeps q_values[i-1] <= q_values[i]. Stopping at i=1
    	// keeps the division by i away from zero.
    	for (int i = q_values.length - 1; i > 0; i--) {
    		// calculate corrected p-value on the given index
    		float corrected_p_value = (float) pi_0 * sorted_p_values.length * sorted_p_values[i-1] / i;
    		float q_value_before = q_values[i];
    		if (corrected_p_value > q_value_before) {
    			q_values[i-1]= q_value_before;
    		}
    		else {
    			q_values[i-1]= corrected_p_value;
    		}
    	}
    	
    	for (int i = 0; i < q_values.length; i++) {}
    }
    
    /**
     * finds the number of p values in a given p value array larger then lambda 
     * @param lambda shrinker
     * @param sorted_p_values array with sorted p values
     * @return
     */
    private int find_nr_p_values (double lambda, float[] sorted_p_values) {    	 
    	// Returns n minus the index of the first value above lambda. Values equal to lambda are
    	// not counted, and the result is 0 when none exceed it.
    	for (int i=0; i < sorted_p_values.length; i++) {
    		if (sorted_p_values[i] > lambda) return (sorted_p_values.length - i);
    	}
    	return 0;
    }
    
    /**
     * Calculates PI_O by evaluating the fitted polynomial at lambda
     * @param lambda shrink parameter for the curve
     * @param lambda_array x-values
     * @param pi0_array y-values
     * @return
     */
    private double calculate_PI_O (double lambda, double [] lambda_array, double [] pi0_array) {
    	// Order 3 yields four coefficients, but only [0] and [1] are filled.
    	double [] coefficients = getPolynomParameters (3, lambda_array, pi0_array);
    	// iterate through coefficients and calculate PI_O

    	double pi_O = 0.0;
    	for (int i=0; i < coefficients.length; i++) {
    		// Evaluates c0 + c1*lambda + c2*lambda^2 + c3*lambda^3. At lambda = 1 this is the
    		// plain sum.
    		pi_O += Math.pow(lambda, (double) i) * coefficients[i];
    	}
    	return pi_O;
    }
    
    /**
     * Does a linear fit through the first and the last point; the higher
     * coefficients stay zero.
     * @param order 
     * @param x
     * @param y
     * @return
     */
    private double [] getPolynomParameters (int order, double [] x, double [] y) {
       	double [] start_values = new double [order+1];
    	// interpolate
    	int last_point = x.length-1;
    	// The first and last x must differ. Here they are 0.0 and 0.95.
    	start_values[1] = (y[last_point] - y[0])/(x[last_point] - x[0]);
    	start_values[0] = y[last_point] - start_values[1] * x[last_point];
    	return start_values;
    }
    
	/**
	 * @return Returns the q_values.
	 */
	public float[] getQ_values() {
		// Returns the field itself, so changes made by callers alter this object's q-values.
		return q_values;
	}
}
