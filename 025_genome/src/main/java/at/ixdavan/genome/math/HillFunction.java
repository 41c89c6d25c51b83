package at.ixdavan.genome.math;

/**
 * the Hill function
 */
public class HillFunction extends Function {
  /**
   * constructor
   */
  public HillFunction() {
    // Parameter order fixes the index used everywhere below: 0 smax, 1 k, 2 n, 3 smin.
    String[] param_names = new String[4];
    param_names[0] = "smax";
    param_names[1] = "k";
    param_names[2] = "n";
    param_names[3] = "smin";
    setParameterNames(param_names);
  }

  /**
   * The function definition text
   * @return description
   */
  public String getFunctionDefinition() {
    return "y = smax * x^n / (k^n + x^n)" + " + smin";
  }

  /**
   * The function name
   * @return the function name
   */
  public String getFunctionName() {
    return "Hill";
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
    // the derivative of the hill function contains xn/0 or kn/0 (depending on diff_value), 
    // set x to something very small to be able to calculate the derivative
    if (x <= 0.0) {
      // Double.MIN_VALUE keeps Math.log(x) finite in the n derivative; with x = 0 the log would be
      // negative infinity.
      x = Double.MIN_VALUE;
    }
    // the derivative of the hill function contains xn/infinity (depending on diff_value),
    // therefore the value of xn is capped
    double xn = Math.pow(x, param[2]);
    // Capping at Float.MAX_VALUE keeps kn + xn finite, so xn / quot stays near 1 instead of
    // becoming infinity / infinity = NaN.
    if ((Double.isInfinite(xn)) || (xn > Float.MAX_VALUE)) {
      xn = Float.MAX_VALUE;
    }
    double kn = Math.pow(param[1] , param[2]);
    double quot = kn + xn;
    switch(param_id) {
      case 0:  // smax
        diff_value = xn / quot;
        break;
      case 1:  // k
        // Derivative of smax * xn / (kn + xn) by k, using d(kn)/dk = n * kn / k; k = 0 divides by
        // zero here.
        diff_value = -param[0] * xn * kn * param[2] / (quot * quot * param[1]);
        break;
      case 2:  // n
        double lnx = Math.log(x);
        double lnk = Math.log(param[1]);
        // Uses d(xn)/dn = xn * ln x and d(kn)/dn = kn * ln k; ln k is NaN for k < 0, so the n
        // gradient needs k > 0.
        diff_value = param[0] * xn * lnx / quot - param[0] * xn * (kn * lnk + xn * lnx) / (quot * quot);
        break;
      case 3:  // smin
        // smin is a plain additive offset, so its derivative is 1 everywhere.
        diff_value = 1.0;
        break;
      default:
        System.err.println("HillFunction.getGradient: Hit default case in parameter switch");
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
    double hess_diff_value = 0.0;
    // the derivative of the hill function contains xn/0 or kn/0 (depending on diff_value), 
    // set x to something very small to be able to calculate the derivative
    if (x <= 0.0) {
      x = Double.MIN_VALUE;
    }
    // the derivative of the hill function contains xn/infinity (depending on diff_value),
    // therefore the value of xn is capped
    double xn = Math.pow(x, param[2]);
    if ((Double.isInfinite(xn)) || (xn > Float.MAX_VALUE)) {
      xn = Float.MAX_VALUE;
    }
    double kn = Math.pow(param[1] , param[2]);
    double quot = kn + xn;
    // Both logs are computed up front for every pair, even pairs that never use them.
    double lnx = Math.log(x);
    double lnk = Math.log(param[1]);

    double quotk;  // (quot * k) squared
    // Mixed entries are given in both orders, so (0,2) and (2,0) match. Pairs involving smin
    // (index 3) and unknown ids fall through and return 0.0.
    switch (param_id1) {
      case 0: // smax
        switch (param_id2) {
          case 0: // smax
            hess_diff_value = 0.0;
            break;
          case 1: // k
            // Equals the k gradient divided by smax, because that gradient is linear in smax.
            hess_diff_value = -xn * kn * param[2] / (quot * quot * param[1]);
            break;
          case 2: // n
            // Equals the n gradient divided by smax; the (0,0) entry is 0 since y is linear in
            // smax.
            hess_diff_value = xn * lnx / quot - xn * (kn * lnk + xn * lnx) / (quot * quot);
            break;
        }
        break;
      case 1: // k
        switch (param_id2) {
          case 0: // smax
            hess_diff_value = -xn * kn * param[2] / (quot * quot * param[1]);
            break;
          case 1: // k
            // Product (quot * k)^2, shared as the denominator of the second k derivative.
            quotk = quot * param[1] * (quot * param[1]);
            double smax_xn_kn_n = param[0] * xn * kn * param[2];
            hess_diff_value = 2 * smax_xn_kn_n * kn * param[2] / (quotk * quot) - smax_xn_kn_n * param[2] / quotk + smax_xn_kn_n / quotk;
            break;
          case 2: // n
            double quot2 = quot * quot;
            double smax_xn = param[0] * xn;
            hess_diff_value = -smax_xn * lnx * kn * param[2] / (quot2 * param[1]) + 2 * smax_xn* (kn * lnk + xn * lnx) * kn * param[2] / (quot2 * quot * param[1]) - smax_xn * ((kn * param[2] * lnk + kn) / param[1]) / quot2;
            break;
        }
        break;
      case 2: // n
        switch (param_id2) {
          case 0:  // smax
            hess_diff_value = xn * lnx / quot - xn * (kn * lnk + xn * lnx) / (quot * quot);
            break;
          case 1:  // k
            double quot2k = quot * quot * param[1];
            double smax_xn_kn = param[0] * xn * kn;
            hess_diff_value = -smax_xn_kn * lnx * param[2] / quot2k + 2 * smax_xn_kn * (kn * lnk + xn * lnx) * param[2] / (quot2k * quot) - smax_xn_kn * lnk * param[2] / quot2k - smax_xn_kn / quot2k;
            break;
          case 2:  // n
            double quot2 = quot * quot;
            double smax_xn = param[0] * xn;
            // Second n derivative; each term carries at least one log, so it goes to 0 as
            // n-dependence vanishes when x = k = 1.
            hess_diff_value = smax_xn * lnx * lnx / quot - 2 * smax_xn* lnx * (kn * lnk + xn * lnx) / quot2 + 2 * smax_xn* Math.pow(kn * lnk + xn * lnx, 2) / (quot2 * quot) - smax_xn * (kn * lnk * lnk + xn * lnx * lnx) / quot2;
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
    return 4;
  }

  /**
   * calculated start parameters
   * @param x array with independent values
   * @param y array with dependent values
   * @return array with start parameters
   */
  double[] getStartParameters(double[] x , double[] y) {
    double[] start_values = new double[getNumberOfParameters()];
    start_values[0] = ArrayOp.max(y);
    // k starts at the x where y crosses its midpoint; outside [0, xmax] it falls back to the
    // middle of the x range, e.g. x from 2 to 10 gives k = 6.
    double k = calculateXAtY50(x, y);
    double xmax = ArrayOp.max(x);
    double xmin = ArrayOp.min(x);
    if ((k < 0.0) || (k > xmax)) {
      k = (xmax + xmin) / 2.0;
    }
    // N has to be negative when the values are decreasing with increasing x values
    if (y[(ArrayOp.minpos(x))] <= y[(ArrayOp.maxpos(x))]) {
      start_values[2] = 1.0;
    } else {
      start_values[2] = -1.0;
    }
    start_values[1] = k;
    start_values[3] = ArrayOp.min(y);
    return start_values;
  }

  /**
   * the function value
   * @param param array of parameters
   * @param x the x value
   * @return y
   */
  public double getValue(double[] param , double x) {
    double y = 0.0;
    // if x=0 the value will always be zero (even if param[2] is negative)
    if (x <= 0.0) {
      x = Double.MIN_VALUE;
    }
    double n = param[2];
    // if n is zero x^n should be 1 in any case
    if (param[2] <= 0.0) {
      n = Double.MIN_VALUE;
    }
    n = param[2];
    double xn = Math.pow(x, n);
    if ((Double.isInfinite(xn)) || (xn > Float.MAX_VALUE)) {
      xn = Float.MAX_VALUE;
    }
    double kn = Math.pow(param[1], n);
    // A negative k replaces kn with Double.MIN_VALUE, so the curve becomes smax + smin wherever xn
    // is well above zero.
    if (param[1] < 0.0) {
      kn = Double.MIN_VALUE;
    }
    // With x = k, xn = kn and y = smax / 2 + smin for any n.
    y = param[0] * xn / (kn + xn) + param[3];
    return y;
  }

  /**
   * return x value based on function parameters from y value
   * @param param function parameters
   * @param y y value
   * @return corresponding x value
   */
  public double getXValue(double[] param , double y) {
    // Solves y = smax * xn / (kn + xn) + smin for xn; y = smin + smax divides by zero.
    double xn = (y - param[3]) * Math.pow(param[1] , param[2]) / (param[3] + param[0] - y);
    double x_val = Double.NaN;
    // A negative xn has no real n-th root, so NaN is returned instead.
    if (xn >= 0.0) {
      x_val = Math.pow(xn , 1.0 / param[2]);
    }
    return x_val;
  }
}
