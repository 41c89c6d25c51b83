package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;
import java.util.Vector;

public class GeneObject implements Serializable {

	private String name;
	private String description;
	/**
	 * Values are kept as strings and parsed on every getValue. NaN survives the round trip,
	 * because Float.toString gives "NaN" and parseFloat reads it back.
	 */
	private Vector values=null;

	public GeneObject(String n, String d) {
		this.values=new Vector();
		this.name=n;
		this.description=d;
	}

	public void addValue(float val) {
		values.add(Float.toString(val));
	}

	private double computeStdDev() {

		double sum = 0;
		double stdDev = 0;

		int timepoints = values.size();
		int validCount = 0;
		float tmp_value;

		for (int i=0;i<timepoints;i++) {
			tmp_value = getValue(i);
			if ( !Float.isNaN(tmp_value) ) {
				sum += tmp_value;
				validCount++;
			}
		}

		// The mean divides by the count of non-NaN values only. Values 1, 2, NaN give a mean of 1.5
		// and a deviation of sqrt(1/2), about 0.71.
		sum=sum/validCount;

		for (int i=0;i<timepoints;i++) {
			tmp_value = getValue(i);
			if ( !Float.isNaN(tmp_value) )
				stdDev += Math.pow( (tmp_value-sum),2 );
		}

		// With a single valid value this is 0/0, which is NaN, and hasStdDevAbove then returns false.
		stdDev=Math.sqrt(stdDev/(validCount-1));

		return stdDev;

	}

	/**
	 * Returns true as soon as the count reaches minValidCount. With no values the result is false
	 * even when minValidCount is 0. NaN fails every comparison, so it is never counted.
	 */
	public boolean countInRange(int minValidCount, float rangeUpper, float rangeLower, boolean inverted) {
		int rangeCount = 0;

		if (inverted) {
			for ( int i=0; i<values.size(); i++) {
				float dVal = getValue(i);

				if (dVal<=rangeUpper && dVal>=rangeLower)
					rangeCount++;

				if ( rangeCount >= minValidCount )
					return true;
			}

			return false;
		} else {

			for ( int i=0; i<values.size(); i++) {
				float dVal = getValue(i);

				if (dVal>=rangeUpper || dVal<=rangeLower)
					rangeCount++;

				if ( rangeCount >= minValidCount )
					return true;
			}

			return false;
		}
	}

	/**
	 * this methods returns true or false whether the gene has more or less the minimum count of valid values across the timepoints
	 */
	public boolean hasMinValidValues(int minValidCount){
		int nValidCount = 0;
		// Same early exit: an empty gene gives false whatever the minimum is.
		for ( int i=0; i<values.size(); i++) {
			float dVal = getValue(i);

			if ( !Float.isNaN(dVal) ) {
				nValidCount++;
			}
			if ( nValidCount >= minValidCount )
				return true;
		}
		return false;
	}

	public boolean hasStdDevAbove(float stdDevThreshold){
		if ( computeStdDev()>stdDevThreshold ) {
			return true;
		}
		return false;
	}

	public float getValue(int index) {
		return Float.parseFloat((String)values.get(index));
	}

	public Vector getValues() {
		return values;
	}

	public String getDescription() {
		return this.description;
	}
	
	public String toLine() {
		// Tab-separated name, description and values. A newline follows only the last value, so a
		// gene without values ends in a tab.
		StringBuffer b = new StringBuffer( name + "\t"
    			+ getDescription() + "\t");
    	
    	for ( int i=0;i<values.size();i++) {
    		
    		if ( i == values.size()-1 ) {
    			b.append( values.get(i)+"\n" );
    		} else {
    			b.append(values.get(i)+"\t");
    		}
    	}
    	return b.toString();
	}
	
	public String getName() {
		return this.name;
	}

	public void setDescription( String description ) {
		this.description = description;
	}
}
