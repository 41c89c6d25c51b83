package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;

//this class describes time point objects
public class TimePointInstance implements TimePoint, Serializable {
	/**
	 * A new instance counts as last but not first, so one built without calling the setters
	 * reports getIsLastOne() as true.
	 */
	private boolean isFirstOne=false,isLastOne=true;
	/**
	 * The number stays 0 and both names stay null until the setters are called; the no-argument
	 * constructor sets nothing.
	 */
	private int timePointNumber=0;
	private String timePointName=null, timePointOriginalName=null;
	
	public TimePointInstance(){
	}
	/**
	 * Returns <TRUE> if this is the first instance in an abstracted view, <FALSE>
	 * otherwise.
	 */
	public boolean getIsFirstOne(){
		return isFirstOne;
	}
	/**
	 * Returns <TRUE> if this is the last instance in an abstracted view, <FALSE>
	 * otherwise.
	 */
	public boolean getIsLastOne(){
		return isLastOne;
	}
	/**
	 * Returns the time point name
	 */
	public String getTimePointName(){
		return timePointName;
	}
	/**
	 * Returns the time point number
	 */
	public int getTimePointNumber(){
		return timePointNumber;
	}
	/**
	 * Returns the time point name in the orignal file
	 */
	public String getTimePointOriginalName(){
		return timePointOriginalName;
	}
	/**
	 * Sets if this is the first instance in an abstracted view
	 */
	public void setIsFirstOne(boolean isFirstOne){
		this.isFirstOne = isFirstOne;
	}
	/**
	 * Sets if this is the last instance in an abstracted view
	 */
	public void setIsLastOne(boolean isLastOne){
		this.isLastOne = isLastOne;
	}
	/**
	 * Sets the time point name
	 */
	public void setTimePointName(String timePointName){
		this.timePointName = timePointName;
	}
	/**
	 * Sets the time point number
	 */
	public void setTimePointNumber(int timePointNumber){
		this.timePointNumber = timePointNumber;
	}
	/**
	 * Sets the time point name in the original file
	 */
	public void setTimePointOriginalName(String timePointOriginalName){
		this.timePointOriginalName = timePointOriginalName;
	}
}
