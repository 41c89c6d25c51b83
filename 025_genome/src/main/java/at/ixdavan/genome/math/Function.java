/*
 * Base for models y = f(parameters, x) that are fitted to data points by Levenberg-Marquardt least
 * squares. Subclasses supply the value, the first and second derivatives per parameter, start
 * parameters and an inverse in x. fit drops points containing NaN and stores x, y, sigma and the
 * weights 1/sigma^2 in fields. It then repeatedly builds the damped curvature matrix and gradient
 * vector from these, solves for a step, and accepts or rejects it by chi-square. setParameters and
 * setParameter recompute chi-square and R^2 against the data kept by the last fit, so fit must run
 * before them.
 */
package at.ixdavan.genome.math;

public abstract class Function
{
    private String[] parameter_names_;
    private double correlation_of_determination_;
    private double chi_squared_;
    /**
     * x, y and sigma of the last fit after NaN filtering. They are shared by Alpha, Beta,
     * chiSquared and calcCorrelationOfDetermination.
     */
    private double[] m_x_;
    private double[] m_y_;
    private double[] sigma_;
    private double[] oos2_;			//1/sigma^2
    private int iterations_;
    /**
     * Number of points minus number of parameters, floored at 1, so getChiSquareReduced never
     * divides by zero.
     */
    private int degrees_of_freedom_;
    /**
     * Assigned only by setParameters. fit returns its result without storing it here.
     */
    private double[] parameters_;
    
    public Function()
    {
       parameter_names_ = null;
       parameters_ = null;
       m_x_ = null;
       m_y_ = null;
       sigma_ = null;
       oos2_ = null;

       iterations_ = 0;
       degrees_of_freedom_ = 1;
    }

    // n Parameter
    private double Alpha(double[] parm, double[] weight, int k, int l)
    {
        // Element (k,l) of the weighted curvature matrix: the sum of w_i * (df/dk * df/dl - (y_i -
        // f) * d2f/dk dl). This includes the second-derivative term supplied by getHessian.
        double sum = 0.0;

        for(int i=0; i < m_x_.length; i++)
        {
            double f  = getValue(parm,m_x_[i]);
            double dk = getGradient(parm,k,m_x_[i]);
            double dl = getGradient(parm,l,m_x_[i]);
            double dkl= getHessian(parm,k,l,m_x_[i]);
            sum += weight[i] * (dk*dl - (m_y_[i] - f)*dkl );
        }

        return sum;
    } //Alpha

    // n Parameter
    private double AlphaPrime(double[] parm, double[] weight, int pk, int pl, double lambda)
    {
        double alpha_prime = Alpha(parm,weight,pk,pl);

        // Marquardt damping scales only the diagonal by (1 + lambda). For example, 4.0 with lambda
        // 0.001 becomes 4.004. A large lambda shortens the step, and a small one leaves it close
        // to a Newton step.
        if( pk==pl ) alpha_prime *= ( 1 + lambda );

        return alpha_prime;
    }

    // n Parameter
    private double Beta(double[] parm, double[] weight, int k)
    {
        // Sum of w_i * (y_i - f) * df/dk. Together with Alpha it forms the system alpha * delta =
        // beta that fit solves for the parameter step.
        double sum = 0.0;

        for(int i=0; i < m_x_.length; i++)
        {
            double f  = getValue(parm,m_x_[i]);
            double dk = getGradient(parm,k,m_x_[i]);
            sum += weight[i] * ( m_y_[i]- f )* dk;
        }

        return sum;
    } //Beta

    /**
     * Takes the weighted mean of the model values at the stored x, using oos2 as weights, then the
     * weighted sum of squares of the data about that mean. R^2 is 1 - chi_squared_ / that sum, and
     * it is stored in the field as well as returned. It reads chi_squared_, so that field must
     * already hold the chi-square for params.
     */
    private double calcCorrelationOfDetermination(double[] params, double[] oos2)
    {
       double sum_y = 0.0;
       double sum_w = 0.0;

       for(int i=0; i < m_x_.length; i++)
       {
          sum_y += getValue( params,m_x_[i] )*oos2[i];
          sum_w += oos2[i];
       }

       sum_y /= sum_w;

       double sum_var = 0.0;

       for(int i=0; i < m_x_.length; i++)
       {
          sum_var += (m_y_[i] - sum_y)*(m_y_[i] - sum_y)*oos2[i];
       }

       correlation_of_determination_ = 1.0 - chi_squared_/sum_var;

       return correlation_of_determination_;
    }

    // needs at least two points as input for correct results
    protected double calculateXAtY50(double[] x, double[] y)
    {
       // Interpolates linearly between the nearest points above and below the midpoint of the y
       // range. Example: x {0,10} and y {2,6} give y50 = 4 and indices 1 and 0, so k = 0.4, d = 2,
       // and x = (4 - 2) / 0.4 = 5.
       int last_index = y.length-1;

       double minY = ArrayOp.min(y);
       double maxY = ArrayOp.max(y);

       // get x value at y50
       double x_at_y50 = 0.0;
       double y50 = (minY+maxY)/2.0;
       int index_2 = 0;
       int index_1 = 0;

       // indices of the closest values above and below y50
       index_2 = ArrayOp.getIndexOfClosestBigger(y, y50);
       index_1 = ArrayOp.getIndexOfClosestSmaller(y, y50);

       // calculate linear coefficients of closest bigger and closest smaller point
       double k = (y[index_2] - y[index_1])/(x[index_2] - x[index_1]);
       double d = y[index_2] - k*x[index_2];

       // calculate x at y50 with linear function
       x_at_y50 = (y50 - d)/k;

       return x_at_y50;
    }

    private double chiSquared(double[] parm, double[] sigma)
    {
        // Sum of squared residuals, each divided by its sigma. For y 3, f 2 and sigma 0.5, the
        // residual is 2 and adds 4. With all sigma 1 this is the plain sum of squares.
        double sum = 0.0;

        for(int i=0; i < m_x_.length; i++)
        {
            double residual = ( m_y_[i] - getValue(parm,m_x_[i]) ) / sigma[i] ;

            sum += residual*residual;
        }

        return sum;
    } //chiSquared

    // length of all arrays must be equal
    public double[] fit( double[] x_in, double[] y_in, double[] sigma_in, double tolerance)
    {
        boolean debug = false;
        int NumberParms = getNumberOfParameters();
        if( x_in == null || y_in == null )
            throw new IllegalArgumentException("X & y arrays must not be null");

        if( x_in.length != y_in.length )
            throw new IllegalArgumentException("Number of values in x & y arrays do not match");

        if( sigma_in != null && x_in.length != sigma_in.length )
            throw new IllegalArgumentException("Number of values in x & sigma arrays do not match");

        // The point count is checked before NaN filtering, so fewer than getNumberOfParameters()
        // points can remain afterwards.
        if( x_in.length < NumberParms )
            throw new IllegalArgumentException("Insufficient number of data points for fit");

        // filter NaNs
        int len_1 = x_in.length;
        int len_2 = 0;

        double[] dummy1 = new double[len_1];
        double[] dummy2 = new double[len_1];
        double[] dummy3 = new double[len_1];

        // A null sigma means every point gets sigma 1, which makes the fit unweighted.
        if(sigma_in==null)
        {
           sigma_in = new double[len_1];
           for(int i=0; i < len_1; i++)
              sigma_in[i] = 1.0;
        }

        double val1 = 0.0;
        double val2 = 0.0;
        double val3 = 0.0;

        for(int i=0; i < len_1; i++)
        {
            val1 = x_in[i];
            val2 = y_in[i];
            val3 = sigma_in[i];

            // A point is kept only if x, y and sigma are all non-NaN. Kept points are packed to
            // the front of the dummy arrays, and len_2 counts them.
            if( !Double.isNaN(val1) && !Double.isNaN(val2) && !Double.isNaN(val3) )
            {
                dummy1[len_2] = val1;
                dummy2[len_2] = val2;
                dummy3[len_2] = val3;
                len_2++;
            }
        }

        if(len_2 < len_1)
        {
           System.out.println("Attention, there are some NaNs in your dataset!");
        }

        // Copied into exact-length arrays because Alpha, Beta and chiSquared loop over
        // m_x_.length.
        double[] xs = new double[len_2];
        double[] ys = new double[len_2];
        double[] sigma = new double[len_2];

        for(int i=0; i < len_2; i++)
        {
            xs[i] = dummy1[i];
            ys[i] = dummy2[i];
            sigma[i] = dummy3[i];
        }

        // end filter NaNs

        m_x_ = xs;
        m_y_ = ys;
        sigma_ = sigma;

        oos2_ = new double[sigma_.length];
        for( int i = 0; i < sigma_.length ; i++ )
           oos2_[i] = 1/(sigma_[i]*sigma_[i]);

        // Example: 6 points and 4 parameters give 2.
        degrees_of_freedom_ = Math.max(1,m_x_.length-NumberParms);

        // Initialize arrays
        double[] fitted_params = new double[NumberParms];
        double[] newparm       = new double[NumberParms];
        double[] parm = getStartParameters(m_x_, m_y_);

        double lambda    = 0.001;
        double factor    = 10;

        // factor ends up as 5, so each rejected step multiplies lambda by 5 and each accepted step
        // divides it by 5.
        factor           = 5;

        double SS        = chiSquared(parm,sigma_);
        double newSS     = 0; // anything different from SS, to ensure entering the loop

        double[][] alpha = new double[NumberParms][NumberParms];
        double[][] beta  = new double[NumberParms][1];

        iterations_ = 0;

        // Stops once the chi-square of the current and trial parameters differ by at most
        // tolerance. There is no limit on iterations.
        while( Math.abs(SS-newSS) > tolerance )
        {
           iterations_++;

           if(debug)
              System.out.println("SS: "+SS+"  newSS: "+newSS+"  SS-newSS: "+(SS-newSS)+"   lambda: "+lambda);

           // Calculate matrices
           for(int i = 0; i < NumberParms; i++)
           {
              for(int j=0; j< NumberParms; j++)
              {
                 // The matrix is rebuilt on every pass, because both parm and lambda may have
                 // changed.
                 alpha[i][j] = AlphaPrime(parm,oos2_,i,j,lambda);
              }

              beta[i][0]= Beta(parm,oos2_,i);
           }

           if( debug )
           {
              SimpleMatrix.print(alpha,15);
              SimpleMatrix.print(beta,15);
           }

           // Solve Matrix equation
           double[][] result;
           result = SimpleMatrix.solve(alpha, beta);

           for(int i = 0; i < NumberParms; i++)
              newparm[i] = parm[i] + result[i][0];

           if( debug )
           {
              ArrayOp.dumpArray("parm:    ",parm,15,6);
              ArrayOp.dumpArray("newparm: ",newparm,15,6);
           }

           // Evaluate Chi Square
           SS = chiSquared(parm,sigma_);
           newSS = chiSquared(newparm,sigma_);

           if( debug )
              System.out.println("SS: "+SS+"  newSS: "+newSS+"  SS-newSS: "+(SS-newSS));

           // A step that does not lower chi-square is discarded and only the damping grows.
           // Otherwise the damping shrinks and the trial parameters become current.
           if( newSS >= SS )
              lambda *= factor;
           else
           {
              lambda /= factor;
              ArrayOp.ArrayCopy(parm, newparm);
           }
        } // end while

        // fitted_params is a fresh array, so the caller's result is separate from the working
        // parm.
        ArrayOp.ArrayCopy(fitted_params, parm);
        // This is the trial chi-square, which by the loop condition lies within tolerance of that
        // of the returned parameters.
        chi_squared_ = newSS;
        // Must follow the assignment of chi_squared_, which it reads.
        calcCorrelationOfDetermination(fitted_params,oos2_);

        if( debug )
        {
           double[] chisquare = new double[2];
           chisquare[0] = getChiSquare();
           chisquare[1] = getChiSquareReduced();

           ArrayOp.dumpArray("chi2: ",chisquare,15,6);
           System.out.println("Iterations: "+iterations_);

           for(int i = 0; i < NumberParms; i++)
              for(int j=0; j< NumberParms; j++)
                 alpha[i][j] = AlphaPrime( fitted_params, oos2_,i,j,0);

           double[][] c;
           // The inverse of the undamped (lambda 0) matrix is used as the covariance matrix for
           // the debug table of correlations and parameter sigmas.
           c = SimpleMatrix.invert(alpha);

           SimpleMatrix.print(c,15);

           double[][] r;
           r = new double[NumberParms][NumberParms+3];

           for( int i = 0; i < NumberParms; i++ )
           {
              for( int j = 0; j < NumberParms; j++ )
              {
                 // correlation
                 r[i][j] = Math.pow(c[i][j]/Math.sqrt( c[i][i]*c[j][j] ),1);
              }
              // Parameters
              r[i][NumberParms] = fitted_params[i];
              // Sigma
              r[i][NumberParms+1] = Math.sqrt( c[i][i] * chisquare[1] );
              // percentage error
              r[i][NumberParms+2] = 1-1/Math.sqrt(c[i][i]*c[i][i]);
           }

           SimpleMatrix.print(r,15);
           System.out.flush();

           return fitted_params; // DEBUG
        }
        else
           return fitted_params; // SUCCESS
    }

    public double getChiSquare() //mean square error = chi^2
    {
       return( chi_squared_ );
    }

    public double getChiSquareReduced() // chi^2 per degree of freedom
    {
       return( chi_squared_/(double)degrees_of_freedom_ );
    }

    public double getCorrelationCoefficient()
    {
       // A negative R^2 makes this NaN.
       return(Math.sqrt(getCorrelationOfDetermination()));
    }

    public double getCorrelationOfDetermination()
    {
        return(correlation_of_determination_);
    }

    public abstract String getFunctionName();
    public abstract String getFunctionDefinition();

    /**
     * First derivative of f with respect to parameter `index`, and second derivative with respect
     * to parameters k and l, both at x. Only Alpha and Beta use them.
     */
    abstract double getGradient(double[] parameters, int index, double x);
    abstract double getHessian(double[] parameters, int k, int l, double x);

    public int getIterations()
    {
       return(iterations_);
    }

    public abstract int getNumberOfParameters();

    public double getParameter(int index)
    {
       // parameters_ is null until setParameters has been called.
       return(parameters_[index]);
    }

    public String getParameterName(int index)
    {
       return(parameter_names_[index]);
    }

    public double[] getParameters()
    {
       return(parameters_);
    }

    public double getRMS() //root mean square
    {
        // Square root of chi-square per degree of freedom.
        return(Math.sqrt(getChiSquareReduced()));
    }

    /**
     * Initial guess from which fit starts iterating.
     */
    abstract double[] getStartParameters(double[] x, double[] y);

    public double getValue(double x)
    {
       // Uses the stored parameters_, so setParameters must come first.
       return( getValue( getParameters(), x) );
    }

    public abstract double getValue(double[] parameters, double x);

    public double getXValue(double y)
    {
        return(getXValue(getParameters(), y));
    }

    public abstract double getXValue(double[] parameters, double y);

    public void setParameter(int index, double new_value)
    {
        // Writes into the array that was handed to setParameters, then recomputes chi-square
        // before R^2, since R^2 reads chi_squared_.
        parameters_[index] = new_value;
        chi_squared_ = chiSquared( parameters_, sigma_ );
        calcCorrelationOfDetermination(parameters_,oos2_);
    }

    protected void setParameterNames(String[] names)
    {
        parameter_names_ = names;
    }

    public void setParameters(double[] new_params)
    {
       if( new_params.length != getNumberOfParameters() )
          throw new IllegalArgumentException("Error in number of parameters supplied: "+new_params.length+" - required: "+getNumberOfParameters());

       // Keeps the caller's array itself, so later changes to it by the caller change the model as
       // well.
       parameters_ = new_params;
       chi_squared_ = chiSquared( parameters_, sigma_ );
       calcCorrelationOfDetermination(parameters_,oos2_);
    }
}
