/*
 * A legend entry made of three strings: description, color and style. Each defaults to a single
 * space. clone builds a new entry from new String copies of all three.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;

public class LegendObject implements Cloneable, Serializable {

	private String style = " ";
	private String description = " ";
	private String color   = " ";
	
	public LegendObject() {}

	public LegendObject(String description, String color, String style){
		this.description = description;
		this.color   = color;
		this.style   = style;
	}

	/**
	 * The copy shares no String instances with the original.
	 */
	public Object clone(){
		return new LegendObject(new String(description),new String(color),new String(style));
	}

	public String getStyle(){
		return style;
	}
	
	public String getDescription(){
		return description;
	}
	
	public String getColor(){
		return color;
	}
	
	public void setStyle(String style){
		this.style = style;
	}
	
	public void setDescription(String description){
		this.description = description;
	}

	public void setColor(String color){
		this.color = color;
	}
	
	public String toString(){
	    return "Elements(desc,color,style):"+this.description+this.style+this.color;
	}
	
}
