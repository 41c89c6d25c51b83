package at.ixdavan.genome.pathwayeditor.utils;

import java.awt.Color;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class to handle the output data of the Pathway-Elements
 */
public class ElementObject implements Cloneable, Serializable
{
	private int x;
	private int y;
	private int number;
	private int form;
	private String bgColor="";
	private String label="";
	private String lbColor="";
	private String link="";
	private String description="";		
	private int width;
	private int height;
	private boolean marked=false;
	/**
	 * A 1×1 grid derived from bgColor, unless replaced by setRealBgColor().
	 */
	private Color[][] realBGColors;
	
	/**
	 * No constructor sets this, so it stays null until setRemainingGeneNumbers() is called.
	 */
	private int[] remainingGeneNumbers;
	
	/**
	 * Null by default, unlike the other strings, which default to "".
	 */
	private String keggElementLabel;
	
	public ElementObject()
	{	}
	
	/**
	 * Constructor called to create a new ElementObject
	 * @param x the x-position
	 * @param y the y-position
	 * @param marked whether this element is marked
	 * @param number the number of this element 
	 * @param form the form of this element
	 * @param bgColor the background color of this element
	 * @param label the label of this element
	 * @param lbColor the label color of this element
	 * @param link the link of this element
	 * @param width of this element
	 * @param height of this element
	 * @param description of this element
	 */ 
	public ElementObject(int x , 
						  int y , 
						  boolean marked,
						  int number , 
						  int form , 
						  String bgColor , 
						  String label , 
						  String lbColor , 
						  String link , 
						  int width ,
						  int height , 
						  String description)
	{
		this.x = x;
		this.y = y;
		this.number = number;
		this.form = form;
		this.bgColor = bgColor;
		realBGColors = new Color[1][1];
		realBGColors[0][0] = PathwayConstants.getMatchingColor(bgColor);
		this.label = label;
		this.lbColor = lbColor;
		this.link = link;
		this.width = width;
		this.height = height;
		this.description = description;
		this.marked = marked;    
	}
	
	/**
	 * Copy constructor
	 * @param obj the object to be copied
	 */ 
	public ElementObject(ElementObject obj)
	{
		this.x = obj.x;
		this.y = obj.y;
		this.number = obj.number;
		this.form = obj.form;
		this.bgColor = obj.bgColor;
		
		// Shares the same array with obj, so changing a cell shows in both objects.
		// remainingGeneNumbers and keggElementLabel are not copied and stay null.
		realBGColors = obj.getRealBgColor();
		
		this.label = obj.label;
		this.lbColor = obj.lbColor;
		this.link = obj.link;
		this.width = obj.width;
		this.height = obj.height;
		this.description = obj.description;
		this.marked = obj.marked;    
	}
	
	public Object clone()
	{
		// Goes through the full constructor, so realBGColors is rebuilt as 1×1 from bgColor, and
		// any grid set by setRealBgColor() is lost. remainingGeneNumbers and keggElementLabel are
		// not carried over. Every string field must be non-null, or new String() throws.
		return new ElementObject(new Integer(this.x).intValue() , 
								 new Integer(this.y).intValue() , 
								 new Boolean(this.marked).booleanValue(),
								 new Integer(this.number).intValue() , 
								 new Integer(this.form).intValue() , 
								 new String(this.bgColor) , 
								 new String(this.label) , 
								 new String(this.lbColor) , 								 
								 new String(this.link) , 
								 new Integer(this.width).intValue() , 
								 new Integer(this.height).intValue() , 
								 new String(this.description));
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getDescription() {
		return description;
	}

	public int getForm() {
		return form;
	}

	public int getHeight() {
		return height;
	}

	public String getKeggElementLabel() {
		return keggElementLabel;
	}

	public String getLabel() {
		return label;
	}

	public String getLbColor() {
		return lbColor;
	}

	public String getLink() {
		return link;
	}
	
	/**
	 * Splits link on ';' and drops tokens that are exactly one space. "NM_1; ;NM_2" gives [NM_1,
	 * NM_2], but "NM_1; NM_2" keeps " NM_2" with its leading space. Empty tokens from ";;" never
	 * appear.
	 */
	public Vector getNCBI_NM_AccsNrs()
	{
		Vector returnIDs = new Vector();
		// link must not be null. An empty link gives an empty Vector, and every call returns a new
		// Vector.
		if(!link.equals(""))
		{
			StringTokenizer stTZ1 = new StringTokenizer(link,";");
			while(stTZ1.hasMoreTokens())
			{
				String currentToken = stTZ1.nextToken();
				if(!currentToken.equals(" "))
				{
					returnIDs.add(currentToken);
				}
			}
			return returnIDs;
		}
		else
		{
			return returnIDs;
		}
	}

	public boolean isMarked() {
		return marked;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	public Color[][] getRealBgColor() {
		return realBGColors;
	}

	public int[] getRemainingGeneNumbers() {
		return remainingGeneNumbers;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
		// Any grid set by setRealBgColor() is replaced by a fresh 1×1 grid.
		realBGColors = new Color[1][1];
		realBGColors[0][0] = PathwayConstants.getMatchingColor(bgColor);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setForm(int form) {
		this.form = form;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setKeggElementLabel(String keggElementLabel) {
		this.keggElementLabel = keggElementLabel;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLbColor(String lbColor) {
		this.lbColor = lbColor;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * Stored by reference; a later call to setBgColor() replaces it.
	 */
	public void setRealBgColor(Color[][] realBGColor) {
		this.realBGColors = realBGColor;
	}

	public void setRemainingGeneNumbers(int[] remainingGeneNumbers) {
		this.remainingGeneNumbers = remainingGeneNumbers;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
