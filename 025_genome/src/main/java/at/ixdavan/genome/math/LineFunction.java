package at.ixdavan.genome.math;

/**
 * the line
 */
public class LineFunction extends Function {

  /**
   * constructor
   */
  public LineFunction() {
    // Index 0 is the intercept a and index 1 is the slope b.
    String[] param_names = new String[2];
    param_names[0] = "a";
    param_names[1] = "b";
    setParameterNames(param_names);
  }

  /**
   * The function definition text
   * @return description
   */
  public String getFunctionDefinition() {
    return "y = a + b * x";
  }

  /**
   * The function name
   * @return the function name
   */
  public String getFunctionName() {
    return "Line";
  }

  /**
   * function for calculating the gradient
   * @param param the paramaters against which to differentiate
   * @param param_id the id of the parameter against which to differentiate
   * @param x the x value
   * @return the gradient
   */
  double getGradient(double[] param , int param_id , double x) {
    double diff_value = 0.0;
    switch(param_id) {
      case 0 :  // a
        diff_value = 1.0;
        break;
      case 1 :  // b
        // dy/db is x itself and does not depend on param.
        diff_value = x;
        break;
      default :
        System.err.println("getGradient: Hit default case in parameter switch");
        break;
    }
    return diff_value;
  }

  /**
   * function for calculating the hessian
   * @param param the paramaters for which to calculate the hessian values
   * @param param_id1 the id of the first parameter against which to differentiate
   * @param param_id2 the id of the second parameter against which to differentiate
   * @param x the x value
   * @return the hessian
   */
  double getHessian(double[] param , int param_id1 , int param_id2 , double x) {
    // y is linear in both parameters, so every second derivative is 0.
    double hess_diff_value = 0.0;
    switch(param_id1) {
      case 0 : // a
        switch(param_id2) {
          case 0 : // a
            hess_diff_value = 0.0;
            break;
          case 1 : // b
            hess_diff_value = 0.0;
            break;
        }
        break;
      case 1 : // b
        switch(param_id2) {
          case 0 : // a
            hess_diff_value = 0.0;
            break;
          case 1 : // b
            hess_diff_value = 0.0;
            break;
        }
        break;
    }
    return hess_diff_value;
  }

  /**
   * The number of parameters in this function
   * @return number of parameters in this function
   */
  public int getNumberOfParameters() {
    return 2;
  }

  /**
   * calculated start parameters
   * @param x array with independent values
   * @param y array with dependent values
   * @return array with start parameters
   */
  double[] getStartParameters(double[] x , double[] y) {
    double[] start_values = new double[getNumberOfParameters()];
    int last_point = x.length - 1;
    // The slope comes only from the first and last points, so the arrays need at least one entry
    // and x[0] must differ from x[last]. With (1,3) and (5,11), b = 2.
    start_values[1] = (y[last_point] - y[0]) / (x[last_point] - x[0]);
    // The intercept is fitted through the last point; for the example above, a = 11 - 2 * 5 = 1.
    start_values[0] = y[last_point] - start_values[1] * x[last_point];
    return start_values;
  }

  /**
   * the function value
   * @param param array of parameters
   * @param x the x value
   * @return y
   */
  public double getValue(double[] param , double x) {
    double y = param[0] + param[1] * x;
    return y;
  }

  /**
   * return x value based on function parameters from y value
   * @param param function parameters
   * @param y y value
   * @return corresponding x value
   */
  public double getXValue(double[] param , double y) {
    // A slope of zero gives infinity or NaN rather than an exception.
    double x = (y - param[0]) / param[1];
    return x;
  }
}
