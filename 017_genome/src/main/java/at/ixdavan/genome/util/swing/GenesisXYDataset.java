/*
 * Single-series JFreeChart dataset that holds the values as x and uses each item's 1-based
 * position as y, with optional per-item errors that GenesisStandardXYItemRenderer draws as error
 * bars. The maximum is computed once at construction, so calculateMaximum must be rerun if a
 * passed-in Vector changes later.
 */
package at.ixdavan.genome.util.swing;

import java.util.Vector;

import org.jfree.data.xy.AbstractXYDataset;
import org.jfree.data.xy.XYDataset;

public class GenesisXYDataset extends AbstractXYDataset implements XYDataset{

    private Vector values=null;
    private Vector errors=null;

    private double maximum=Double.NaN;
    public GenesisXYDataset(Vector values) {
        this.values=values;
        calculateMaximum();
    }

    public GenesisXYDataset(float[] arrayValues) {
        values=new Vector();
        for (int i = 0; i < arrayValues.length; i++) {
            values.add(new Float(arrayValues[i]));
        }
        calculateMaximum();
    }

    public void calculateMaximum (){
        // Starting at negative infinity makes an empty dataset report that value rather than NaN.
        maximum=Double.NEGATIVE_INFINITY;
        for (int i = 0; i < values.size(); i++){
            if(maximum<getXValue(0,i)){
                maximum=getXValue(0,i);
                    
            }
        }
    }

    public double getMaximum(){
        return maximum;
    }

    /**
     * Null clears the errors; otherwise getError reads entry i for item i, so the array needs one
     * value per item.
     */
    public void setErrors (float[] errorValues){
        if(errorValues==null){
            errors=null;
            return;
        }
        errors=new Vector();
        for (int i = 0; i < errorValues.length; i++) {
            errors.add(new Float(errorValues[i]));
        }
    }

    public int getItemCount(int series) {
        return values.size();
    }

    public Number getX(int series, int item) {
        return (Number)values.get(item);
    }

    public double getXValue(int series, int item) {
        return ((Number)values.get(item)).doubleValue();
    }

    public Number getY(int series, int item) {
        // Item 0 plots at y=1, item 1 at y=2.
        return new Integer(item+1);
    }

    public int getSeriesCount() {
        return 1;
    }

    public Comparable getSeriesKey(int series) {
        return "test";
    }

    public Number getError(int series, int item){
        if(errors!=null)
            return (Number)errors.get(item);
        else
            return null;
    }
}
