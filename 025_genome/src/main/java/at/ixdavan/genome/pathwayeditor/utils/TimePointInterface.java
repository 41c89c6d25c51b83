/*
 * Contract for a point on a time axis: an integer time, an optional label, an index, a
 * description, and visibility and highlight flags; time has a getter but no setter here.
 */
package at.ixdavan.genome.pathwayeditor.utils;

public interface TimePointInterface
{
	public boolean isHighlighted();

	public boolean isVisible();

	/**
	 * The time parameter of the time point.
	 */
	public int getTime();

	public String getTimeLabel();

	public int getIndex();

	public String getDescription();

	public void setHighlighted( boolean highlighted );

	public void setVisible( boolean visible );

	public void setTimeLabel( String timeLabel );

	public void setIndex( int index );

	public void setDescription( String description );
}
