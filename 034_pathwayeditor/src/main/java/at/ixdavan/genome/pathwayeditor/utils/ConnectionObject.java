package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;

/**
 * This class is some kind of a data structure class 
 * Class to handle the "output-data" for connections
 */
public class ConnectionObject implements Cloneable, Serializable
{	private int from=-1;
	private int to=-1;
	private int lineWidth=-1;
	private String lineColor=" ";
	private String lineStyle=" ";
	private String arrowDirection=" ";
	private String lineEndStyle=" ";
	
	/**
	 * Copy constructor
	 * @param that the object to be copied
	 */ 
	public ConnectionObject(ConnectionObject that)
	{
		// All fields are ints or immutable strings, so sharing the string references still gives
		// an independent copy.
		this.from = that.from;
		this.to = that.to;
		this.lineWidth = that.lineWidth;
		this.lineColor = that.lineColor;
		this.lineStyle = that.lineStyle;
		this.arrowDirection = that.arrowDirection;
		this.lineEndStyle = that.lineEndStyle;
	}
	
	/**
	 * Keeps the field defaults: from, to and lineWidth at -1, and the four strings at a single
	 * space.
	 */
	public ConnectionObject()
	{	}
	
	/**
	 * Constructor called when a new connectionObject should be created
	 * @param from the start of the connection
	 * @param to the end of this connections
	 * @param lineWidth the width of the line
	 * @param lineColor the color of the line
	 * @param lineStyle the style of the line
	 * @param arrowDirection the arrow direction of the line
	 * @param lineEndStyle the end point style of the line
	 */ 
	public ConnectionObject(int from , 
							 int to , 
							 int lineWidth , 
							 String lineColor ,
							 String lineStyle, 
							 String arrowDirection,
							 String lineEndStyle) 
	{
		this.from = from;
		this.to = to;
		this.lineWidth = lineWidth;
		this.lineColor = lineColor;
		this.lineStyle = lineStyle;
		this.arrowDirection = arrowDirection;
		this.lineEndStyle = lineEndStyle;
	}
	
	/**Get a clone of this ConnectionObject
	 */
	public Object clone()
	{
		// Builds the copy through the constructor instead of super.clone(), so a subclass is
		// cloned as a plain ConnectionObject. new String(null) throws, so all four strings must be
		// non-null here.
		return new ConnectionObject(new Integer(this.from).intValue() , 
										  new Integer(this.to).intValue() , 
										  new Integer(this.lineWidth).intValue() , 
										  new String(this.lineColor) ,
										  new String(this.lineStyle),
										  new String(this.arrowDirection),
										  new String(this.lineEndStyle));
	}
	
	public String getArrowDirection() {
		return arrowDirection;
	}

	public int getFrom() {
		return from;
	}

	public String getLineColor() {
		return lineColor;
	}

	public String getLineEndStyle() {
		return lineEndStyle;
	}

	public String getLineStyle() {
		return lineStyle;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public int getTo() {
		return to;
	}

	public void setArrowDirection(String arrowDirection) {
		this.arrowDirection = arrowDirection;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

	public void setLineEndStyle(String lineEndStyle) {
		this.lineEndStyle = lineEndStyle;
	}

	public void setLineStyle(String lineStyle) {
		this.lineStyle = lineStyle;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setTo(int to) {
		this.to = to;
	}
}
