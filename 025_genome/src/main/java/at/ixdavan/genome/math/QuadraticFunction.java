package at.ixdavan.genome.math;

/**
 * Class representing a quadratic function using double precission variables.
 * What this function does not support so far:
 * - find max or min for the apex value
 * - give exact x value for the min and max
 */
public class QuadraticFunction extends Function {

	/**
	 * Class constructor that creates a quadratic function object instance.
	 * Number of parameters are set to '3' and parameter names to 'a', 'b', 'c'.
	 * The function definition is y = a + b*x + c*x^2.
	 */
	public QuadraticFunction() {
		super();
		String[] par_nam = { "a", "b", "c" };
		setParameterNames(par_nam);
	}

	public String getFunctionDefinition() {
		return "y = a + b*x + c*x^2";
	}

	public String getFunctionName() {
		return "Quadratic";
	}

	double getGradient(double[] parm, int pk, double x) {
		double gradient = 0.0;
		// Partial derivatives of a + b*x + c*x^2: 1, x, x^2.
		switch (pk) {
			case 0:
				gradient = 1.0;
				break;
			case 1:
				gradient = x;
				break;
			case 2:
				gradient = Math.pow(x, 2);
				break;
			default:
				// Any other index reports an error and returns 0.
				System.err.println("getGradient: Hit default case in parameter switch");
		}

		return gradient;
	}
	
	double getHessian(double[] parm, int pk, int l, double x) {
		double hessian = 0.0;

		// Second derivatives with respect to the parameters are zero because the model is linear
		// in a, b and c.
		return hessian;
	}

	public int getNumberOfParameters() {
		return 3;
	}

	double[] getStartParameters(double[] x, double[] y) {
		double[] start_values = new double[this.getNumberOfParameters()];

		// Only a and b are seeded from the chord through the first and last point; c starts at 0.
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
		// a + b*x + c*x^2 (param length = 3)
		double y = param[0] + param[1] * x + param[2] * Math.pow(x, 2);
		return y;
	}
	
	/**
	 * Returns the expected X value for the given Y
	 */
	public double getXValue(double[] param, double y) {
		// solve c*x^2 + b*x + (a-y) = 0; only the root with +sqrt is returned

			double a0 = param[0]-y;
			double a1 = param[1];
			double a2 = param[2];

			// Quadratic formula for c*x^2 + b*x + (a - y) = 0. c = 0 divides by zero, and a
			// negative discriminant gives NaN. Example: a = 0, b = 0, c = 1, y = 4 gives 2.
			double x1 = (1/(2*a2))*(-a1 + Math.sqrt(Math.pow(a1,2)-4*a2*(a0)));
			// The minus root is computed but not returned.
			double x2 = (1/(2*a2))*(-a1 - Math.sqrt(Math.pow(a1,2)-4*a2*(a0)));
			return x1;
		}
	
	}
