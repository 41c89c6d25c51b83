package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;

/**
 * Holds one legend entry made of description, style and color strings, each defaulting to a single
 * space. Clone builds new String copies.
 */
public class LegendObject implements Cloneable, Serializable
{
	private String description = " ";
	private String style = " ";
	private String color = " ";

	public LegendObject()
	{
	}
	public LegendObject(String description,String style,String color)
	{
		this.description = description;
		this.style = style;
		this.color = color;
	}
	public Object clone()
	{
		return(new LegendObject(new String(description),new String(style),new String(color)));
	}
	public String getColor()
	{
		return(color);
	}
	public String getDescription()
	{
		return(description);
	}
	public String getStyle()
	{
		return(style);
	}
	public void setColor(String color)
	{
		this.color = color;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public void setStyle(String style)
	{
		this.style = style;
	}
	public String toString()
	{
		// Joins the three values with no separators, in the order description, color, style, so
		// "A", "solid", "red" gives "Elements(desc,color,style):Aredsolid".
		return("Elements(desc,color,style):"+description+color+style);
	}
}
