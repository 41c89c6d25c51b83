package at.ixdavan.genome.pathwayeditor.utils;

/**
 * A time point identified by number and name. It also keeps the name used in the original file and
 * flags for being first or last in an abstracted view.
 */
public interface TimePoint {
    /**
     * Returns <TRUE> if this is the first instance in an abstracted view, <FALSE>
     * otherwise.
     */
    public boolean getIsFirstOne();
    /**
     * Returns <TRUE> if this is the last instance in an abstracted view, <FALSE>
     * otherwise.
     */
    public boolean getIsLastOne();
    /**
     * Returns the time point name
     */
    public String getTimePointName();
    /**
     * Returns the time point number
     */
    public int getTimePointNumber();
    /**
     * Returns the time point name in the orignal file
     */
    public String getTimePointOriginalName();
    /**
     * Sets if this is the first instance in an abstracted view
     */
    public void setIsFirstOne(boolean isFirstOne);
    /**
     * Sets if this is the last instance in an abstracted view
     */
    public void setIsLastOne(boolean isLastOne);
    /**
     * Sets the time point name
     */
    public void setTimePointName(String timePointName);
    /**
     * Sets the time point number
     */
    public void setTimePointNumber(int timePointNumber);
    /**
     * Sets the time point name in the original file
     */
    public void setTimePointOriginalName(String timePointOriginalName);
}
