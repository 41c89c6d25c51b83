package at.ixdavan.genome.math;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * 
 * 
 * <p><b>TestFDR</b> - A simple test class for testing the 
 * FDR function
 */
public class TestFDR {
	
	public static void main (String [] argc) {

		try {
			// Expects one number per line. A non-numeric line makes new Double throw
			// NumberFormatException, which ends up in the catch below.
			BufferedReader buffreader = new BufferedReader (new InputStreamReader (new FileInputStream (new File ("/opt/test"))));
			boolean eof = false;
			Vector values = new Vector ();
			
			while (!eof) {
				String line = buffreader.readLine();
				if (line == null)
					eof = true;
				else
					values.add(new Double (line));
			}
			buffreader.close();
			float [] pvalues = new float [values.size()];
			
			for (int i=0; i < values.size(); i++) {
				pvalues[i] = ((Double) values.get(i)).floatValue();
			}
			// Calls the static helper in this class, not the FDRFunction constructor of the same
			// name.
			FDRFunction (pvalues);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
    /**
     * Repeats the FDRFunction constructor step by step and prints every intermediate value.
     */
    private static void FDRFunction (float[] pvalues) {
    	float [] sorted_p_values = MathFunctions.bubbleSort(pvalues);
    	float [] q_values = new float [sorted_p_values.length];
    	
    	double [] lambda_array = new double [96];
    	double [] pi0_array = new double [96];
    	
    	// calculate the proportion of p_values larger then lambda, for lambda range [0;0.95]
    	for (int i=0; i < 96; i++) {
    		double lambda = (double) i/100.0;
    		lambda_array[i] = lambda;
    		// The printed value is computed separately from the value stored on the next line.
    		System.out.println("pi0_array[" + lambda + "]:" + 
    				(double) find_nr_p_values(lambda, sorted_p_values) / (sorted_p_values.length * (1.0 - lambda) ));
    		pi0_array[i] = (double) find_nr_p_values(lambda, sorted_p_values) / (sorted_p_values.length * (1.0 - lambda) );
    	}
    	
    	// estimate the true proportion pi_O of null p-values as the value of f at lambda = 1
    	double testlambda = 1.0;
    	double pi_0 = calculate_PI_O (testlambda, lambda_array, pi0_array);
    	System.out.println("pi_0:" + pi_0);
    	
    	// calculate corrected p-value for index set to last array element
    	q_values[q_values.length - 1] = (float) pi_0 * sorted_p_values[sorted_p_values.length - 1];
    	
    	for (int i = q_values.length - 1; i > 0; i--) {
    		// calculate corrected p-value on the given index
    		float corrected_p_value = (float) pi_0 * sorted_p_values.length * sorted_p_values[i-1] / i;
    		float q_value_before = q_values[i];
    		if (corrected_p_value > q_value_before) {
    			q_values[i-1]= q_value_before;
    			System.out.println("q_value_before:" + q_value_before + " " + corrected_p_value);
    		}
    		else {
    			q_values[i-1]= corrected_p_value;
    			System.out.println("corrected_p_value:" + corrected_p_value + " " + q_value_before);
    		}
    	}
    	
    	for (int i = 0; i < q_values.length; i++) {
    		System.out.println("p-value = " + sorted_p_values[i] + "\t\t q-value:" + q_values[i]);
    	}
    }
    
    /**
     * finds the number of p values in a given p value array larger then lambda 
     * @param lambda shrinker
     * @param sorted_p_values array with sorted p values
     * @return
     */
    private static int find_nr_p_values (double lambda, float[] sorted_p_values) {    	 
    	for (int i=0; i < sorted_p_values.length; i++) {
    		if (sorted_p_values[i] > lambda) return (sorted_p_values.length - i);
    	}
    	return 0;
    }
    
    /**
     * Calculates PI_O for a polynom of order 3 with start parameters from PolynomFunction
     * @param lambda shrink parameter for the curve
     * @param lambda_array x-values
     * @param pi0_array y-values
     * @return
     */
    private static double calculate_PI_O (double lambda, double [] lambda_array, double [] pi0_array) {
    	// Unlike FDRFunction, these coefficients come from PolynomFunction.getStartParameters.
    	// Keep that in mind when comparing printed pi_0 values with FDRFunction results.
    	PolynomFunction poly = new PolynomFunction (3);
    	double [] coefficients = poly.getStartParameters(lambda_array, pi0_array);
    	// iterate through coefficients and calculate PI_O

    	double pi_O = 0.0;
    	for (int i=0; i < coefficients.length; i++) {
    		// Every coefficient is printed, including any that are zero.
    		System.out.println("coefficient = " + coefficients[i]);
    		pi_O += Math.pow(lambda, (double) i) * coefficients[i];
    	}
    	return pi_O;
    }
}
