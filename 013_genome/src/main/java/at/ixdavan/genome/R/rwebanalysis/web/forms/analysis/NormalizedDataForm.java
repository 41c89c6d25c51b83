/*
 * Holds a chosen data file, its directory, its parsed lines and a per-column selection as a Struts
 * form bean. getVO hands the directory, file, selection and header row to a NormalizedDataVO.
 * reset only clears the selection flags, while resetAll restores every field.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.NormalizedDataVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class NormalizedDataForm extends ActionForm implements Serializable{
	
	public static String NAME ="NormalizedDataForm";
	
	private String file 		= "";
	
	private String directory 	= "";
	
	private Boolean[] selected	= null;
	
	/**
	 * getHeader reads each element as a Vector of Strings and treats the first as the header row.
	 */
	private Vector lines 		= null;
	
	private String decimalPoint = "."; 
	
	private boolean log2Transform = false;
	
	/**
	 * decimalPoint, log2Transform and the data rows past the header are not passed to the VO.
	 */
	public NormalizedDataVO getVO()
	{
		NormalizedDataVO vo = new NormalizedDataVO();
		
		vo.setDirectory(directory);
		vo.setFile(getFile());
		vo.setSelected(selected);
		vo.setHeader(getHeader());	
		
		return vo;
	}
	
	/**
	 * Turns the first row of lines into a String array, so a first row "id","a","b" gives three
	 * entries. The result is null when lines is null. An empty lines throws
	 * ArrayIndexOutOfBoundsException, and a non-String cell throws ClassCastException.
	 */
	public String[] getHeader()
	{
		if(lines==null)
			return null;
		
		Vector header_ = (Vector)lines.get(0);
		String[] theHeader = new String[header_.size()];
		for(int i=0; i<header_.size(); i++)
		{
			theHeader[i] = (String)header_.get(i);
		}
		return theHeader;
	}
	
	/**
	 * Struts calls this before populating, so every flag becomes false and only those sent again
	 * by the request become true. A null array is left as it is.
	 */
	public void reset(ActionMapping map, HttpServletRequest request)
	{
		if(selected!=null)
			for(int i=0; i<selected.length; i++)
				selected[i] = new Boolean(false);
	}
	
	/**
	 * Unlike reset, this drops the whole selection array and the parsed lines, so getHeader
	 * returns null afterwards.
	 */
	public void resetAll(ActionMapping map, HttpServletRequest request)
	{
		file 			= "";		
		directory 		= "";
		selected		= null;
		lines			= null;
		decimalPoint 	= ".";
		log2Transform	= false;
	}
  	
  	private void writeObject(ObjectOutputStream oos) throws IOException
  	{
  		oos.defaultWriteObject();  		
  	}
  	
  	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException
  	{
  		ois.defaultReadObject();  	
  	}

	public String getDirectory()
	{
		return directory;
	}


	public String getFile()
	{
		return file;
	}


	public Boolean[] getSelected()
	{
		return selected;
	}


	public void setDirectory(String directory)
	{
		this.directory = directory;
	}


	public void setFile(String file)
	{
		this.file = file;
	}


	public void setSelected(Boolean[] selected)
	{
		this.selected = selected;
	}

	public Vector getLines()
	{
		return lines;
	}

	public void setLines(Vector lines)
	{
		this.lines = lines;
	}

	public String getDecimalPoint()
	{
		return decimalPoint;
	}

	public boolean isLog2Transform()
	{
		return log2Transform;
	}

	public void setDecimalPoint(String decimalPoint)
	{
		this.decimalPoint = decimalPoint;
	}

	public void setLog2Transform(boolean log2Transform)
	{
		this.log2Transform = log2Transform;
	}	
}
