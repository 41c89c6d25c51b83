/*
 * Describes one dataset entry for display. Its name drives the icon key chosen in getImage and the
 * file value placed in getMap's parameters, while link defaults to /openfile.do and algo is kept
 * as given.
 */
package at.ixdavan.genome.genesis.web.beans;

import java.io.Serializable;
import java.util.HashMap;

public class DatasetList implements Serializable
{
	private String name; 
	private HashMap map = new HashMap();
	private String image = "images.file.default";
	private String link = "/openfile.do";
	private String algo;
	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * @return Returns the map.
	 */
	public HashMap getMap()
	{
		// Every call writes file=name and action=open into the held map, overwriting those keys
		// and also changing any map passed to setMap; other entries stay.
		map.put("file", name);
		map.put("action","open");
		return map;
	}
	/**
	 * @param map The map to set.
	 */
	public void setMap(HashMap map)
	{
		this.map = map;
	}
	public String getImage()
	{
		// The name must be set before this runs. A .txt name yields images.file.genesis and a .svm
		// name images.file.svm, and either key is stored in image, replacing any setImage value;
		// other names return the default or the set key.
		if(name.endsWith(".txt"))
			image= "images.file.genesis";
		else if(name.endsWith(".svm"))
			image= "images.file.svm";
		return image;
	}
	public void setImage(String image)
	{
		this.image = image;
	}
	public String getLink()
	{
		return link;
	}
	public void setLink(String link)
	{
		this.link = link;
	}
	public String getAlgo()
	{
		return algo;
	}
	public void setAlgo(String algo)
	{
		this.algo = algo;
	}
	

	
}
