/*
 * Contract for a progress display with editable text, a numeric position and a close step.
 */
package at.ixdavan.genome.util;

public interface ProgressListener
{
	public String getText();
	
	
	public void setText(String text);
	
	
	public void set(int value);
	
	
	public void close();
	
	
	public int getProgressBarUnits();
}
