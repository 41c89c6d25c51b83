package at.ixdavan.genome.utils;

/**
 * Math class to compute logarithms
 */
public class MathUtils{
    
    /**
     * Constant for 10 based logarithm
     */
    private final static int BASE10 = 10;
    
    /**
     * Constant for 2 based logarithm
     */
    private final static int BASE2 = 2;
    
    /**
     * natural logarithm of 10
     */
    static private double log10_ = Math.log(BASE10);
    
    /**
     * natural logarithm of 2
     */
    static private double log2_ = Math.log(BASE2);
    
    /**
     * log 10 of a double array; the given array is overwritten with the results
     *
     * @param arg array of double values origin values
     * @return result log values in an array of double values
     */
    public static double[] arrayLog10(double[] arg){
        // No copy is made: the returned reference is arg itself.
        double[] temp = arg;
        
        try{
            for(int i = 0; i < arg.length; i++){
                // Zero, negatives and NaN all give 0.0, the same value as for 1.0, so a 0.0 result
                // cannot tell them apart.
                if (arg[i] > 0.0){
                    // Change of base, for example log(1000) / log(10) = 3. The result may be off
                    // in the last bit.
                    temp[i] = Math.log(arg[i]) / log10_;
                }
                else{
                    temp[i] = 0.0;
                }
            }
        }
        catch(ArithmeticException e){
            System.err.println("Wrong argument given!");
        }
        catch(Exception e){
            System.err.println("General exception please check your argument again: \n" + e);
        }
        return temp;
    }
    
    /**
     * log 2 of a double array; the given array is overwritten with the results
     *
     * @param arg array of double values origin values
     * @return result double array array of logarithm 2 values
     */
    public static double[] arrayLog2(double[] arg){
        double[] temp = arg;
        
        try{
            for(int i = 0; i < arg.length; i++){
                if (arg[i] > 0.0){
                    // For example, log(512) / log(2) = 9.
                    temp[i] = Math.log(arg[i]) / log2_;
                }
                else{
                    temp[i] = 0.0;
                }
            }
        }
        catch(ArithmeticException e){
            System.err.println("Wrong argument given!");
        }
        catch(Exception e){
            System.err.println("General exception please check your argument again: \n" + e);
        }
        
        return temp;
    }
    
    /**
     * log 10 of one double value
     *
     * @param arg double
     * @return log 10 of a double value, 0.0 if argument less or equal than 0
     */
    public static double log10(double arg){
        double temp = 0.0;
        
        try{
            // Zero, negatives and NaN skip this and return 0.0.
            if (arg > 0.0){
                temp = Math.log(arg) / log10_;
            }
            
        }
        catch(ArithmeticException e){
            System.err.println("Wrong argument given!");
        }
        catch(Exception e){
            System.err.println("General exception please check your argument again: \n" + e);
        }
        return temp;
    }
    
    /**
     * log 2 of one double value
     *
     * @param arg double
     * @return log 2 of a double value, 0.0 if argument less or equal than 0
     */
    public static double log2(double arg){
        double temp = 0.0;
        
        try{
            if (arg > 0.0){
                temp = Math.log(arg) / log2_;
            }
        }
        catch(ArithmeticException e){
            System.err.println("Wrong argument given!");
        }
        catch(Exception e){
            System.err.println("General exception please check your argument again: \n" + e);
        }
        return temp;
    }
    
    /**
     * main function of this class
     * @param arg command line arguments
     */
    public static void main(String[] arg){
        
        // Prints about 4 and 9. Negative test entries print 0.0.
        System.out.println("First method:  " + MathUtils.log10(10000));
        System.out.println("Second method:  " + MathUtils.log2(512));
        
        //test for arrays
        double[] test1 = {10, 1000000, 1000, 10000000, -231215646.54564};
        test1 = MathUtils.arrayLog10(test1);
        
        for(int i = 0; i < test1.length; i++){
            System.out.println("Third method:  " + test1[i]);
        }
        
        double[] test2 = {1024, 4096, 128, -3265564545645647.0};
        test2 = MathUtils.arrayLog2(test2);
        
        for(int i = 0; i < test2.length; i++){
            System.out.println("Fourth method:  " + test2[i]);
        }
        
    }
    
}
