package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;

/**
 * A mutable time point. New instances are visible and not highlighted, with time and index 0, and
 * label and description null.
 */
public class TimePoint implements TimePointInterface, Serializable
{
	private boolean highlighted;
	private boolean visible;

	/**
	 * Time value of the time point
	 */
	private int time;

	/**
	 * optional text label for the time point, e.g. "0'" would be an optional label for the time value 0
	 */
	private String timeLabel;

	/**
	 * index of the time point
	 */
	private int index = 0;

	/**
	 * description of the time point
	 */
	private String description;

	public TimePoint()
	{
		this.visible = true;
		this.highlighted = false;
	}

	public boolean isHighlighted()
	{
		return highlighted;
	}


	public boolean isVisible()
	{
		return visible;
	}


	public int getTime()
	{
		return time;
	}


	public String getTimeLabel()
	{
		return timeLabel;
	}


	public int getIndex()
	{
		return index;
	}


	public String getDescription()
	{
		return description;
	}


	public void setHighlighted( boolean highlighted )
	{
		this.highlighted = highlighted;
	}


	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}


	public void setTime( int time )
	{
		this.time = time;
	}


	public void setTimeLabel( String timeLabel )
	{
		this.timeLabel = timeLabel;
	}


	public void setIndex( int index )
	{
		this.index = index;
	}


	public void setDescription( String description )
	{
		this.description = description;
	}
}
