/*
 * Console driver that fits models to fixed sample data and prints the inputs, start and fitted
 * parameters, iteration counts and goodness of fit. Constructing it runs the Hill-function test,
 * and main does nothing else. Each test builds matching x, y and sigma arrays, prints them, calls
 * fit, and then evaluates the result forward with getValue or backward with getXValue.
 */
package at.ixdavan.genome.math;

public class FunctionTest
{
    public FunctionTest()
    {
       // The test runs inside the constructor, so any exception from fit leaves new FunctionTest()
       // by throwing.
       TestHillFunction();
    }

    /**
     * Six points against four parameters pass fit's point-count check and give 2 degrees of
     * freedom.
     */
    private void TestHillFunction()
    {
       HillFunction f = new HillFunction();

       double[] hill_parameter = new double[4];

       hill_parameter[0] = 20;
       hill_parameter[1] = 8;
       hill_parameter[2] = 4;
       hill_parameter[3] = 0.5;

       int num_values = 25;

       // Create test data
       double[] x_values = new double[6];
       double[] y_values = new double[6];
       double[] sigma = new double[6];

       x_values[0] = 0;
       x_values[1] = 10;
       x_values[2] = 30;
       x_values[3] = 90;
       x_values[4] = 270;
       x_values[5] = 810;

       // Each y has its own sigma, so the first fit weights the points by 1/sigma^2.
       y_values[0] = 0.001804;
       y_values[1] = 0.003160;
       y_values[2] = 0.007717;
       y_values[3] = 0.022451;
       y_values[4] = 0.098531;
       y_values[5] = 0.541240;

       sigma[0] = 0.000300;
       sigma[1] = 0.001251;
       sigma[2] = 0.002153;
       sigma[3] = 0.004563;
       sigma[4] = 0.008645;
       sigma[5] = 0.015575;

       // With width 11 and 4 digits, 0.001804 prints as 0.0018 after 5 spaces.
       ArrayOp.dumpArray("X:   ",x_values,11,4);
       ArrayOp.dumpArray("Y:   ",y_values,11,4);
       ArrayOp.dumpArray("Sigma",sigma,11,4);

       double tolerance = 1E-9;
       double[] fit = f.fit(x_values,y_values,sigma,tolerance);

       // Start parameters are computed again from the data to show where the fit began, since fit
       // does not return them.
       ArrayOp.dumpArray("Start: ",f.getStartParameters(x_values,y_values),11,4);
       ArrayOp.dumpArray("Fit:   ",fit,11,4);

       // These getters read fields set by the fit just above.
       System.out.println("Iterations: " + f.getIterations() + "   R^2: " + f.getCorrelationOfDetermination() + "   chi^2: " + f.getChiSquareReduced());

       // A null sigma makes fit use sigma 1 everywhere, so this chi-square is a plain sum of
       // squares and cannot be compared with the weighted one.
       fit = f.fit(x_values,y_values,null,tolerance);

       ArrayOp.dumpArray("Start: ",f.getStartParameters(x_values,y_values),11,4);
       ArrayOp.dumpArray("Fit:   ",fit,11,4);

       System.out.println("Chi^2: " + f.getChiSquareReduced() + "   R^2: " + f.getCorrelationOfDetermination() + "   Iterations: " + f.getIterations());

       double zparam[] = new double[4];

       zparam[0] =  4.01981;
       zparam[1] =  8.67519;
       zparam[2] = -1.22834;
       zparam[3] = -0.75495;

       ArrayOp.dumpArray("ZParam:",zparam,11,4);

       // Recomputes chi-square and R^2 for these parameters against the data kept from the
       // unweighted fit above.
       f.setParameters(zparam);

       System.out.println("   R^2: " + f.getCorrelationOfDetermination() + "   chi^2: " + f.getChiSquareReduced());

       // Prints double limits. The log of the smallest positive double is about -744. Its 10th
       // power underflows to 0.0, and its -10th power, like that of Float.MIN_VALUE, overflows to
       // Infinity.
       System.out.println("log(Double.MIN_VALUE): " + Math.log(Double.MIN_VALUE));

       System.out.println("Double.MIN_VALUE ^ 10: " + Math.pow(Double.MIN_VALUE,10.0));

       System.out.println("Double.MIN_VALUE ^ -10: " + Math.pow(Double.MIN_VALUE,-10.0));

       System.out.println("Float.MIN_VALUE ^ -10: " + Math.pow(Float.MIN_VALUE,-10.0));

       // Passes the fitted array explicitly, because the stored parameters are now zparam.
       double y = f.getValue(fit,0.5);
       System.out.println("X: 0.5   Y: " + y);

       y = 2.0;
       // Inverts the fitted model to get the x for the given y.
       System.out.println("Y: " + y + "  X: " + f.getXValue(fit,y));

       y = 1;
       System.out.println("Y: " + y + "  X: " + f.getXValue(fit,y));
    }

    /**
     * A line is fitted to 11 points shaped like an arch that peaks at x = 5, all with sigma 1.
     * This gives 9 degrees of freedom.
     */
    private void TestLineFunction()
    {
       LineFunction f = new LineFunction();

       double[] line_parameter = new double[2];

       line_parameter[0] = 2.1;
       line_parameter[1] = 1.5;

       int num_values = 25;

       // Create test data
       double[] x_values = new double[11];
       double[] y_values = new double[11];
       double[] sigma = new double[11];

       x_values[0] = 0;  y_values[0] = 0.0; sigma[0] = 1.0;
       x_values[1] = 1;  y_values[1] = 0.7; sigma[1] = 1.0;
       x_values[2] = 2;  y_values[2] = 1.2; sigma[2] = 1.0;
       x_values[3] = 3;  y_values[3] = 1.6; sigma[3] = 1.0;
       x_values[4] = 4;  y_values[4] = 1.8; sigma[4] = 1.0;
       x_values[5] = 5;  y_values[5] = 2.0; sigma[5] = 1.0;
       x_values[6] = 6;  y_values[6] = 1.8; sigma[6] = 1.0;
       x_values[7] = 7;  y_values[7] = 1.6; sigma[7] = 1.0;
       x_values[8] = 8;  y_values[8] = 1.2; sigma[8] = 1.0;
       x_values[9] = 9;  y_values[9] = 0.7; sigma[9] = 1.0;
       x_values[10] = 10;y_values[10]= 0.0; sigma[10] = 1.0;

       ArrayOp.dumpArray("X:   ",x_values,11,4);
       ArrayOp.dumpArray("Y:   ",y_values,11,4);

       double[] fit = f.fit(x_values,y_values,sigma,1E-8);

       ArrayOp.dumpArray("Org:   ",line_parameter,11,4);

       ArrayOp.dumpArray("Start: ",f.getStartParameters(x_values,y_values),11,4);
       ArrayOp.dumpArray("Fit:   ",fit,11,4);

       System.out.println("Iterations: " + f.getIterations() + "   R^2: " + f.getCorrelationOfDetermination());

       double y = f.getValue(fit,0.5);
       System.out.println("X: 0.5   Y: " + y);

       // Feeds the model value at 0.5 back through the inverse, using the explicit fitted array.
       System.out.println("Y: " + y + "  X: " + f.getXValue(fit,y));

       // After this, the one-argument getXValue uses the stored fit, so the next line matches the
       // previous one.
       f.setParameters(fit);
       System.out.println("Y: " + y + "  X: " + f.getXValue(y));
    }

    /**
     * The 11 data points rise in an S-shape from 0 to 100, each with sigma 1.
     */
    private void TestPolyFunction()
    {
       PolynomFunction f = new PolynomFunction(6);

       double[] y_values = new double[11];
       double[] x_values = new double[11];
       double[] sigma = new double[11];

       x_values[0] = 0;  y_values[0] = 0.0; sigma[0] = 1.0;
       x_values[1] = 1;  y_values[1] = 3.3; sigma[1] = 1.0;
       x_values[2] = 2;  y_values[2] = 6.7; sigma[2] = 1.0;
       x_values[3] = 3;  y_values[3] =12.5; sigma[3] = 1.0;
       x_values[4] = 4;  y_values[4] =25.0; sigma[4] = 1.0;
       x_values[5] = 5;  y_values[5] =50.0; sigma[5] = 1.0;
       x_values[6] = 6;  y_values[6] =75.0; sigma[6] = 1.0;
       x_values[7] = 7;  y_values[7] =87.5; sigma[7] = 1.0;
       x_values[8] = 8;  y_values[8] =93.5; sigma[8] = 1.0;
       x_values[9] = 9;  y_values[9] =97.0; sigma[9] = 1.0;
       x_values[10] = 10;y_values[10]=100.0;sigma[10] = 1.0;

       ArrayOp.dumpArray("X:   ",x_values,11,4);
       ArrayOp.dumpArray("Y:   ",y_values,11,4);

       double[] fit = f.fit(x_values,y_values,sigma,1E-8);

       ArrayOp.dumpArray("Start: ",f.getStartParameters(x_values,y_values),11,4);
       ArrayOp.dumpArray("Fit:   ",fit,11,4);

       System.out.println("Iterations: " + f.getIterations() + "   R^2: " + f.getCorrelationOfDetermination());

       // Evaluates at half-integer x between the samples to show how the fit interpolates.
       double y = f.getValue(fit,1.5);
       System.out.println("X: 1.5   Y: " + y);

       y = f.getValue(fit,4.5);
       System.out.println("X: 4.5   Y: " + y);

       y = f.getValue(fit,5.5);
       System.out.println("X: 5.5   Y: " + y);

       y = f.getValue(fit,8.5);
       System.out.println("X: 8.5   Y: " + y);

       y = f.getValue(fit,9.5);
       System.out.println("X: 9.5   Y: " + y);

       System.out.println("parname0 = " + f.getParameterName(0));

       System.out.println("parname6 = " + f.getParameterName(6));
    }

    /**
     * Uses the same arch data as the line test, so the two fits can be compared.
     */
    private void TestQuadraticFunction()
    {
       QuadraticFunction f = new QuadraticFunction();

       double[] x_values = new double[11];
       double[] y_values = new double[11];
       double[] sigma = new double[11];

       x_values[0] = 0;  y_values[0] = 0.0; sigma[0] = 1.0;
       x_values[1] = 1;  y_values[1] = 0.7; sigma[1] = 1.0;
       x_values[2] = 2;  y_values[2] = 1.2; sigma[2] = 1.0;
       x_values[3] = 3;  y_values[3] = 1.6; sigma[3] = 1.0;
       x_values[4] = 4;  y_values[4] = 1.8; sigma[4] = 1.0;
       x_values[5] = 5;  y_values[5] = 2.0; sigma[5] = 1.0;
       x_values[6] = 6;  y_values[6] = 1.8; sigma[6] = 1.0;
       x_values[7] = 7;  y_values[7] = 1.6; sigma[7] = 1.0;
       x_values[8] = 8;  y_values[8] = 1.2; sigma[8] = 1.0;
       x_values[9] = 9;  y_values[9] = 0.7; sigma[9] = 1.0;
       x_values[10] = 10;y_values[10]= 0.0; sigma[10] = 1.0;

       ArrayOp.dumpArray("X:   ",x_values,11,4);
       ArrayOp.dumpArray("Y:   ",y_values,11,4);

       double[] fit = f.fit(x_values,y_values,sigma,1E-8);

       ArrayOp.dumpArray("Start: ",f.getStartParameters(x_values,y_values),11,4);
       ArrayOp.dumpArray("Fit:   ",fit,11,4);

       System.out.println("Iterations: " + f.getIterations() + "   R^2: " + f.getCorrelationOfDetermination());

       double y = f.getValue(fit,4.5);
       System.out.println("X: 4.5   Y: " + y);

       y = f.getValue(fit,9.5);
       System.out.println("X: 9.5   Y: " + y);

       // Feeds the model value at 9.5 back through the inverse.
       System.out.println("Y: " + y + "  X: " + f.getXValue(fit,y));

       f.setParameters(fit);
       // After setParameters(fit), the one-argument form uses the stored fitted parameters.
       System.out.println("Y: " + y + "  X: " + f.getXValue(y));
    }

    public static void main(String[] args)
    {
       // All output comes from the constructor.
       new FunctionTest();
    }
}
