/*
 * Stores a user's plot and run settings: the colour ramp names for MA and volcano plots, both
 * topo.colors by default, and flags for saving the R image and reducing verbosity. The settings
 * can be serialized by the default mechanism or written to a file as XML.
 * getColorCodingDescription turns a ramp name into text for display.
 */
package at.ixdavan.genome.R.rwebanalysis.web.beans;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RWebUserProperties implements Serializable
{
	public static final String COLRAMP_TYPE_HEAT_COLORS = "heat.colors";
	public static final String COLRAMP_TYPE_TOPO_COLORS = "topo.colors"; //default
	/**
	 * The value NULL is kept as a plain string; getColorCodingDescription gives it an empty
	 * description.
	 */
	public static final String COLRAMP_TYPE_BLACK = "NULL"; //= black
	
	private String maPlotColorstyle = COLRAMP_TYPE_TOPO_COLORS;
	private String volcanoPlotColorstyle = COLRAMP_TYPE_TOPO_COLORS;
	
	public static final String colramp_description = "Points are colored according to the local point density.";
	public static final String topo_colors_colramp_description = "Points are colored according to the local point density. Yellow codes for a high point density, blue for a low density.";
	public static final String heat_colors_colramp_description = "Points are colored according to the local point density. Yellow / white codes for a high point density, read for a low density.";

		
	private boolean saveRImage = false;
		
	private boolean reduceVerbosity = false;

	
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }
    
	public void serializeObjectAsXML(File file) throws FileNotFoundException
	{
		// XMLEncoder records the object through its public getter and setter pairs and omits
		// properties still equal to a fresh instance's values, so an object with only default
		// settings writes almost no property elements; a path that cannot be opened fails here
		// with FileNotFoundException.
		XMLEncoder out = new XMLEncoder(new BufferedOutputStream( new FileOutputStream( file ) ) );
		out.writeObject(this);  
		out.flush();  
		out.close();  	
	}

	public String getMaPlotColorstyle()
	{
		return maPlotColorstyle;
	}

	public void setMaPlotColorstyle(String maPlotColorstyle)
	{
		this.maPlotColorstyle = maPlotColorstyle;
	}

	public boolean isReduceVerbosity()
	{
		return reduceVerbosity;
	}

	public boolean isSaveRImage()
	{
		return saveRImage;
	}

	public void setReduceVerbosity(boolean reduceVerbosity)
	{
		this.reduceVerbosity = reduceVerbosity;
	}

	public void setSaveRImage(boolean saveRImage)
	{
		this.saveRImage = saveRImage;
	}

	public String getVolcanoPlotColorstyle()
	{
		return volcanoPlotColorstyle;
	}

	public void setVolcanoPlotColorstyle(String volcanoPlotColorstyle)
	{
		this.volcanoPlotColorstyle = volcanoPlotColorstyle;
	}
	
	public String getColorCodingDescription(String color) {
		// A null argument throws NullPointerException here; NULL and any unlisted name both return
		// an empty string, while heat.colors returns the heat description.
		if(color.equals(COLRAMP_TYPE_BLACK)) {
			return "";
		} else if(color.equals(COLRAMP_TYPE_HEAT_COLORS)) {
			return heat_colors_colramp_description;
		} else if (color.equals(COLRAMP_TYPE_TOPO_COLORS)) {
			return topo_colors_colramp_description;
		}
		return "";
	}
}
