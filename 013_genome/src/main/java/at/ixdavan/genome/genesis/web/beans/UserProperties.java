/*
 * Serializable holder of one user's display settings for expression images: gene cell height and
 * width, colors for positive, negative, zero and missing values, text, border and autofit flags,
 * font size and genes per page. Nearly every member is a plain get/set pair. The one coupling is
 * that setGeneheight also overwrites checkedGeneHeight, so the two heights start equal and diverge
 * only through setCheckedGeneHeight.
 */
package at.ixdavan.genome.genesis.web.beans;

import java.awt.Color;
import java.io.Serializable;

public class UserProperties  implements Serializable {
    
    private String name;
    
    /**
     * A separate flag from drawBorder below; both start true and are set independently.
     */
    private boolean iMAGE_WITH_BORDER = true;
    
    /**
     * Defaults give a cell 5 high by 20 wide; checkedGeneHeight starts at the same 5 as
     * geneheight.
     */
    private int geneheight = 5 ;
    
    private int genewidth = 20;
    
    /**
     * Held as a float with default 1; nothing in this class reads it.
     */
    private float flipColors = 1 ;
    
    private float maximumAbsolut = 3 ;
  
    /**
     * Defaults as RGB: positive (255,0,0) red, negative (0,255,0) green, both zero colors (0,0,0)
     * black, missing (128,128,128) grey. java.awt.Color is Serializable, so these fields are
     * written with the object.
     */
    private Color positiveColor=new Color(255,0,0);	
    private Color negativeColor=new Color(0,255,0);
	private Color zeroColor=new Color(0,0,0);
	private Color zeroColor2=new Color(0,0,0);
	private Color missingColor=new Color(128,128,128);
    private int rainbow = 0;
    
    private boolean showSampleText= true;
    private boolean showGeneDetails=false;
    private boolean showGeneNames = false;
    
    private boolean drawBorder = true;
   
    /**
     * The schema is stored as the string "1", not as a number.
     */
    private String colorSchema = "1";

    private int preferredGenesPerPage = 1000;

    private int textFontSize = 10;  

    /**
     * A true/false setting kept as the string "false" rather than a boolean, so callers compare
     * text.
     */
    private String iterateoversamples = "false";    
    
    private boolean autofitting = true;
    
    private int checkedGeneHeight = 5;
	   
	/**
	 * Copies the new height into checkedGeneHeight. Calling setCheckedGeneHeight afterwards
	 * changes only the checked value, e.g. setGeneheight(8) then setCheckedGeneHeight(4) leaves 8
	 * and 4.
	 */
	public void setGeneheight(int h){
		geneheight=h;
		setCheckedGeneHeight(h);
	}
	
	public int getGeneheight(){return geneheight;}
	
	public void setGenewidth(int w){genewidth=w;}
	
	public int getGenewidth(){return genewidth;}
	
	public boolean getShowSampleText(){return showSampleText;}
	
	public void setShowSampleText(boolean b){showSampleText=b;}
	
	public int getRainbow(){return rainbow;}
	
	public void setRainbow(int Rainbow){rainbow=Rainbow;}
	
	public String getColorSchema() {
		return colorSchema;
	}

	public void setColorSchema(String ColorSchema) {
		this.colorSchema = ColorSchema;
	}

	/**
	 * Its getter is isShowGeneDetails at the end of the class, not a getShowGeneDetails beside it.
	 */
	public void setShowGeneDetails(boolean boo){this.showGeneDetails=boo;}
    
    public boolean getDrawBorder(){return drawBorder;}
    
    public void setDrawBorder(boolean drawBorder){this.drawBorder = drawBorder;}

	public boolean getShowGeneNames() {
		return showGeneNames;
	}

	public void setShowGeneNames(boolean ShowGeneNames) {
		showGeneNames = ShowGeneNames;
	}
        
    public String getIterateoversamples() { return iterateoversamples;}
    
    public void setIterateoversamples(String iterateoversamples){
    	this.iterateoversamples = iterateoversamples;
    }

	public boolean getAutofitting() {return autofitting;}

	public void setAutofitting(boolean autofitting) {this.autofitting = autofitting;}

	public int getCheckedGeneHeight() { return checkedGeneHeight; }

	public void setCheckedGeneHeight(int checkedGeneHeight) {
		this.checkedGeneHeight = checkedGeneHeight;
	}

	public float getFlipColors() {
		return flipColors;
	}

	public void setFlipColors(float flipColors) {
		this.flipColors = flipColors;
	}

	public boolean isIMAGE_WITH_BORDER() {
		return iMAGE_WITH_BORDER;
	}

	public void setIMAGE_WITH_BORDER(boolean iMAGE_WITH_BORDER) {
		this.iMAGE_WITH_BORDER = iMAGE_WITH_BORDER;
	}

	public float getMaximumAbsolut() {
		return maximumAbsolut;
	}

	public void setMaximumAbsolut(float maximumAbsolut) {
		this.maximumAbsolut = maximumAbsolut;
	}

	public Color getMissingColor() {
		return missingColor;
	}

	public void setMissingColor(Color missingColor) {
		this.missingColor = missingColor;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Color getNegativeColor() {
		return negativeColor;
	}

	public void setNegativeColor(Color negativeColor) {
		this.negativeColor = negativeColor;
	}

	public Color getPositiveColor() {
		return positiveColor;
	}

	public void setPositiveColor(Color positiveColor) {
		this.positiveColor = positiveColor;
	}

	public int getPreferredGenesPerPage() {
		return preferredGenesPerPage;
	}

	public void setPreferredGenesPerPage(int preferredGenesPerPage) {
		this.preferredGenesPerPage = preferredGenesPerPage;
	}

	public int getTextFontSize() {
		return textFontSize;
	}

	public void setTextFontSize(int textFontSize) {
		this.textFontSize = textFontSize;
	}

	public Color getZeroColor() {
		return zeroColor;
	}

	public void setZeroColor(Color zeroColor) {
		this.zeroColor = zeroColor;
	}

	public Color getZeroColor2() {
		return zeroColor2;
	}

	public void setZeroColor2(Color zeroColor2) {
		this.zeroColor2 = zeroColor2;
	}

	public boolean isShowGeneDetails() {
		return showGeneDetails;
	}
    
}
