package at.ixdavan.genome.math;

/**
 * Class representing a polynomial function of order pol_order using double
 * precission variables.
 * 
 */
public class PolynomFunction extends Function {

	int pol_order_;

	/**
	 * Class constructor that creates a polynomial function object instance.
	 * Number of parameters are set to 'order + 1' and parameter names to 'p0' ... 'pn'.
	 * The function definition is y = p0 + p1*x + ... + pn*x^n.
	 */
	public PolynomFunction(int order) {
		pol_order_ = order;

		String[] par_nam = new String[pol_order_ + 1];
		// Order n gives n + 1 parameters p0..pn; order 2 gives p0, p1, p2.
		for(int i = 0; i < (pol_order_ + 1); i++) {
			par_nam[i] = "p" + i;
		}

		setParameterNames(par_nam);
	}
	
	public String getFunctionDefinition() {
		return "y = p0 + p1*x + p2*x^2 + .... pn*x^n";
	}

	public String getFunctionName() {
		return "Polynomial";
	}

	double getGradient(double[] parm, int pk, double x) {
		double gradient = 0.0;

		if(pk == 0){
			gradient = 1;
		}
		
		else {
			// The partial derivative with respect to pk is x^pk, so this also equals 1 for pk = 0.
			gradient = Math.pow(x, pk);
		}

		return gradient;
	}
	
	double getHessian(double[] parm, int pk, int l, double x) {
		// Second derivatives with respect to the parameters are zero because the model is linear
		// in them.
		double hessian = 0.0;

		return hessian;
	}

	public int getNumberOfParameters() {
		return (pol_order_ + 1);
	}

	double[] getStartParameters(double[] x, double[] y) {
		double[] start_values = new double[this.getNumberOfParameters()];

		// Fills only p0 and p1 with the line through the first and last point, leaving the higher
		// terms at 0; order 0 throws on start_values[1], and equal x endpoints divide by zero.
		int last_point = x.length - 1;

		// linear estimate through the first and the last point
		start_values[1] = (y[last_point] - y[0]) / (x[last_point] - x[0]);

		start_values[0] = y[last_point] - start_values[1] * x[last_point];

		return start_values;
	}

	/**
	 * Returns the expected Y value for the given arguments
	 */
	public double getValue(double[] param, double x) {
	
		double y=param[0];
		
		// A parameter array of the wrong length returns NaN instead of a value; param[0] is read
		// before this check, so an empty array throws.
		if (param.length == (pol_order_ + 1) ) {
			
			for(int i = 1; i < (pol_order_ + 1); i++) {
				y += param[i] * Math.pow(x, i);
			}
			return y;
			
		}
		
		else {
			System.out.println("something wrong with parameters");

			return Double.NaN;
		}
	}
	
	/**
	 * Returns the expected X value for the given Y; not supported, always 0.0
	 */
	public double getXValue(double[] param, double y) {
			return 0.0;
		}



}
