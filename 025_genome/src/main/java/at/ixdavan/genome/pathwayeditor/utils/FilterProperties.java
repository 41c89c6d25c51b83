/*
 * Holds the gene filter settings read by ExpressionDatasetObject.filter, behind one lazily created
 * static instance. Each of the three criteria has an enable flag and its own thresholds.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;

public class FilterProperties implements Serializable {
	
	private static FilterProperties instance;
	
	private int minValidCount;
	private float stdDevThreshold;
	private int minRangeCount;
	/**
	 * When rangeInverted is false, a value counts if it is at least rangeUpper or at most
	 * rangeLower. When true, it counts if it lies between them inclusive. minRangeCount values
	 * must count.
	 */
	private float rangeUpper;
	private float rangeLower;
	private boolean rangeInverted;
	
	/**
	 * All flags default to false, and then filter keeps every gene.
	 */
	private boolean countFilter;
	private boolean stdDevFilter;
	private boolean rangeFilter;
		
	public static FilterProperties getInstance(){
		if ( instance == null )
			instance = new FilterProperties();
		
		return instance;
	}
	
	public float getRangeUpper() {
		return rangeUpper;
	}
	
	/**
	 * Returns the static field directly, so this is null if getInstance has never run and no
	 * instance was set.
	 */
	public FilterProperties getSharedInstance() {
		return instance;
	}
	
	public int getMinRangeCount() {
		return minRangeCount;
	}
	
	public float getStdDevThreshold() {
		return stdDevThreshold;
	}
	
	public float getRangeLower() {
		return rangeLower;
	}
	
	public int getMinValidCount() {
		return minValidCount;
	}
	
	public boolean isStdDevFilter() {
		return stdDevFilter;
	}
	
	public boolean isRangeFilter() {
		return rangeFilter;
	}
	
	public boolean isCountFilter() {
		return countFilter;
	}
	
	public boolean isRangeInverted() {
		return rangeInverted;
	}

	public void setStdDevFilter(boolean stdDevFilter) {
		this.stdDevFilter = stdDevFilter;
	}

	public void setRangeFilter(boolean rangeFilter) {
		this.rangeFilter = rangeFilter;
	}

	public void setCountFilter(boolean countFilter) {
		this.countFilter = countFilter;
	}

	public void setRangeUpper(float rangeUpper) {
		this.rangeUpper = rangeUpper;
	}

	/**
	 * Replaces the instance every caller shares. Passing null makes the next getInstance create a
	 * fresh default one.
	 */
	public void setInstance(FilterProperties instance) {
		FilterProperties.instance = instance;
	}

	public void setMinRangeCount(int minRangeCount) {
		this.minRangeCount = minRangeCount;
	}

	public void setStdDevThreshold(float stdDevThreshold) {
		this.stdDevThreshold = stdDevThreshold;
	}

	public void setRangeLower(float rangeLower) {
		this.rangeLower = rangeLower;
	}

	public void setMinValidCount(int minValidCount) {
		this.minValidCount = minValidCount;
	}

	public void setRangeInverted(boolean rangeInverted) {
		this.rangeInverted = rangeInverted;
	}
}
