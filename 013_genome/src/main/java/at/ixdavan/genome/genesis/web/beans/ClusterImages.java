/*
 * Tree node for cluster images. Each node carries a display name, an image name, a link and a
 * cluster number, and keeps its child nodes in an untyped list. addChild fills that list with new
 * nodes built from the three strings.
 */
package at.ixdavan.genome.genesis.web.beans;

import java.util.ArrayList;

public class ClusterImages
{
    private String imageName = "";
    private String link = "";
    /**
     * Both constructors set this to a new empty list, so addChild works on a fresh node;
     * setChildren can replace it with any list.
     */
    private ArrayList children = null;
    private int cluster = 0;
    private String name = "";
    
    public ClusterImages()
    {
    	this.children = new ArrayList();
    }
    public ClusterImages(String pName, String imageName, String link)
    { 
    	this.imageName = imageName;
        this.link = link;
        this.name = pName;
        this.children = new ArrayList();
    }

	public ArrayList getChildren()
	{
		return this.children;
	}
	public String getImageName()
	{
		return this.imageName;	
	}
	public String getLink()
	{
		return this.link;	
	}
	public void setChildren(ArrayList childs)
	{
		this.children = childs;
	}
	public void setImageName(String name)
	{
		this.imageName= name;
	}
	public void setLink(String link)
	{
		this.link = link;
	}
    /**
     * The child is built with the three-argument constructor, so it starts with cluster 0 and an
     * empty child list of its own.
     */
    public void addChild(String pName, String pImageName, String pLink)
    {
    	this.children.add( new ClusterImages(pName, pImageName, pLink));
    }
	public int getCluster()
	{
		return this.cluster;
	}
	public void setCluster(int c)
	{
		this.cluster = c;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}


    
}
