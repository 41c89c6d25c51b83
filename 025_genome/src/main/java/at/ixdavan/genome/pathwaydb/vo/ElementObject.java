package at.ixdavan.genome.pathwaydb.vo;

import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;

import java.awt.Color;
import java.io.Serializable;

/**
 * Node data of one pathway element, based on <code>ElementVO</code>, with additional display information.
 */

public class ElementObject extends ElementVO implements Cloneable, Serializable{

    protected String keggElementLabel;
    /**
     * Constructors taking a colour string build a 1x1 array from it; setRealBgColor can store an
     * array of any shape.
     */
    protected Color[][] realBGColors;
    /**
     * Neither keggElementLabel nor remainingGeneNumbers is carried over by the copy constructor or
     * by clone().
     */
    protected int[] remainingGeneNumbers;

    /**
     * Creates a new ElementObject object and initialize it with information from a ElementVO
     * object.<br>
     * For this constructor also the realBGColors information is set.
     *
     * @param elementVO a object which encapsulates information of one element
     */
    public ElementObject(ElementVO elementVO){
        super(elementVO);
        this.realBGColors = new Color[1][1];
        this.realBGColors[0][0] = GlobalPathwayDBConstants.getMatchingColor(elementVO.getBgcolor());
    }

    /**
     * Creates a new ElementObject object and initialize it with information from an ElementObject object.<br>
     * The realBGColors array is shared with the given object.
     *
     * @param elementObject object which encapsulates information of one element
     */
    public ElementObject(ElementObject elementObject){
        // cloning all necessary variables
        super.setXpos(new Integer(elementObject.getX()));
        // The int getters unbox the source's wrapper fields, so a source with a null position,
        // number, form, size or marked flag throws a NullPointerException here.
        super.setYpos(new Integer(elementObject.getY()));
        super.setMarked(new Boolean(elementObject.isMarked()));
        super.setElementNr(new Integer(elementObject.getNumber()));
        super.setElementform(new Integer(elementObject.getForm()));
        super.setBgcolor(elementObject.getBgcolor());
        super.setLabel(elementObject.getLabel());
        super.setLabelcolor(elementObject.getLabelcolor());
        super.setTooltip(elementObject.getTooltip());
        super.setElementwidth(new Integer(elementObject.getWidth()));
        super.setElementheight(new Integer(elementObject.getHeight()));
        // The array is shared, not copied: writing into one of its cells shows in both objects,
        // while setBgColor or setRealBgColor on one object swaps only that object's reference.
        this.realBGColors = elementObject.getRealBgColor();
    }

    /**
     * Creates a new ElementObject object.<br>
     * The form, height, number, width and position attributes are set to -1, marked to false and all strings to " ".
     */
    public ElementObject(){
        // realBGColors stays null here, unlike in the other constructors, until setBgColor or
        // setRealBgColor is called.
        super.setElementform(new Integer(-1));
        super.setElementheight(new Integer(-1));
        super.setElementNr(new Integer(-1));
        super.setElementwidth(new Integer(-1));
        super.setXpos(new Integer(-1));
        super.setYpos(new Integer(-1));
        super.setMarked(new Boolean(false));
        super.setBgcolor(" ");
        super.setLabel(" ");
        super.setLabelcolor(" ");
        super.setTooltip(" ");
    }

    /**
     * Creates a new ElementObject object.
     *
     * @param x x position for every element in one pathway.
     * @param y y position for every element in one pathway.
     * @param marked indicates if this element should be highlighted in the canvas.
     * @param number continuous number for every element in one pathway.
     * @param form defines the form of one element (e.g. rectangle, oval, etc.)
     * @param bgColor colour of the background of one element
     * @param label label of every element, which is visible on the canvas
     * @param lbColor colour of the label of every element in the canvas
     * @param width size of the width of one element on the canvas
     * @param height size of the height of one element on the canvas
     * @param toolTip tooltip text, that is visible, when the mouse is in the area of the element in the canvas
     */
    public ElementObject(int x, int y, boolean marked, int number, int form, String bgColor, String label,
                         String lbColor, int width, int height, String toolTip){
        super.setXpos(new Integer(x));
        super.setYpos(new Integer(y));
        super.setMarked(new Boolean(marked));
        super.setElementNr(new Integer(number));
        super.setElementform(new Integer(form));
        super.setBgcolor(bgColor);
        super.setLabel(label);
        super.setLabelcolor(lbColor);
        super.setTooltip(toolTip);
        super.setElementwidth(new Integer(width));
        super.setElementheight(new Integer(height));
        this.realBGColors = new Color[1][1];
        this.realBGColors[0][0] = GlobalPathwayDBConstants.getMatchingColor(bgColor);
    }

    /**
     * Creates a copy of this element.
     *
     * @return Returns a clone of the ElementObject object
     */
    public Object clone(){
        // The copy goes through the full constructor, so realBGColors is rebuilt as 1x1 from the
        // background colour string; a larger array set with setRealBgColor is not kept.
        return new ElementObject((new Integer((super.getXpos() != null) ? this.getX() : -1)).intValue(),
                                 (new Integer((super.getYpos() != null) ? this.getY() : -1)).intValue(),
                                 (new Boolean((super.getMarked() != null) ? this.isMarked() : false)).booleanValue(),
                                 (new Integer((super.getElementNr() != null) ? this.getNumber() : -1)).intValue(),
                                 (new Integer((super.getElementform() != null) ? this.getForm() : -1)).intValue(),
                                 (new String((this.getBgcolor() != null) ? this.getBgcolor() : " ")),
                                 (new String((this.getLabel() != null) ? this.getLabel() : " ")),
                                 (new String((this.getLabelcolor() != null) ? this.getLabelcolor() : " ")),
                                 (new Integer((super.getElementwidth() != null) ? this.getWidth() : -1)).intValue(),
                                 (new Integer((super.getElementheight() != null) ? this.getHeight() : -1)).intValue(),
                                 (new String((this.getTooltip() != null) ? this.getTooltip() : " ")));
    }

    /**
     * getter method for form attribute of one pathway element
     *
     * @return the form from one pathway element
     */
    public int getForm(){
        return super.getElementform();
    }

    /**
     * getter method for height attribute of one pathway element
     *
     * @return the height from one pathway element
     */
    public int getHeight(){
        return super.getElementheight();
    }

    /**
     * getter method for keggElementlabel
     *
     * @return keggElementlabel
     */
    public String getKeggElementLabel(){
        return this.keggElementLabel;
    }

    /**
     * getter method for number (of one element)
     *
     * @return number
     */
    public int getNumber(){
        return super.getElementNr();
    }

    /**
     * getter method for realBGColors from one <code>ElementObject</code> object.
     *
     * @return realBGColors
     */
    public Color[][] getRealBgColor(){
        return this.realBGColors;
    }

    /**
     * getter method for remainingGeneNumbers
     *
     * @return remainingGeneNumbers
     */
    public int[] getRemainingGeneNumbers(){
        return this.remainingGeneNumbers;
    }

    /**
     * getter method for width attribute
     *
     * @return width
     */
    public int getWidth(){
        return super.getElementwidth();
    }

    /**
     * getter method for x attribute
     *
     * @return x
     */
    public int getX(){
        return super.getXpos();
    }

    /**
     * getter method for y attribute
     *
     * @return y
     */
    public int getY(){
        return super.getYpos();
    }

    /**
     * getter method for marked attribute
     *
     * @return marked
     */
    public boolean isMarked(){
        // Unboxes the inherited Boolean; throws a NullPointerException if marked was never set.
        return super.getMarked();
    }

    /**
     * setter method for bgColor attribute (background colour for one element of a pathway)
     *
     * @param bgColor background colour for one element
     */
    public void setBgColor(String bgColor){
        // Use this method rather than the inherited setBgcolor, which changes only the string and
        // leaves realBGColors on the old colour.
        super.setBgcolor(bgColor);
        this.realBGColors = new Color[1][1];
        this.realBGColors[0][0] = GlobalPathwayDBConstants.getMatchingColor(bgColor);
    }

    /**
     * setter method for form attribute
     *
     * @param form the form for one element (from element,species,complex,etc...)
     */
    public void setForm(int form){
        super.setElementform(new Integer(form));
    }

    /**
     * setter method for height attribute
     *
     * @param height height for one element
     */
    public void setHeight(int height){
        super.setElementheight(new Integer(height));
    }

    /**
     * setter method for keggElementlabel
     *
     * @param keggElementLabel keggElementlabel
     */
    public void setKeggElementLabel(String keggElementLabel){
        this.keggElementLabel = keggElementLabel;
    }

    /**
     * setter method for marked attribute
     *
     * @param marked flag for marked or unmarked value for one element
     */
    public void setMarked(boolean marked){
        // Overloads the inherited setMarked(Boolean); a primitive argument selects this one.
        super.setMarked(new Boolean(marked));
    }

    /**
     * setter method for number attribute
     *
     * @param number number attribute for one element (contiguous number)
     */
    public void setNumber(int number){
        super.setElementNr(new Integer(number));
    }

    /**
     * setter method for realBGColor attribute (real background colour for one element of a pathway)
     *
     * @param realBGColor real background colour for one element
     */
    public void setRealBgColor(Color[][] realBGColor){
        this.realBGColors = realBGColor;
    }

    /**
     * setter method for remainingGeneNumbers
     *
     * @param remainingGeneNumbers remainingGeneNumbers
     */
    public void setRemainingGeneNumbers(int[] remainingGeneNumbers){
        this.remainingGeneNumbers = remainingGeneNumbers;
    }

    /**
     * setter method for width attribute
     *
     * @param width width for one element
     */
    public void setWidth(int width){
        super.setElementwidth(new Integer(width));
    }

    /**
     * setter method for x attribute (horizontal position of one element)
     *
     * @param x x position for one element
     */
    public void setX(int x){
        super.setXpos(new Integer(x));
    }

    /**
     * setter method for y attribute (vertical position of one element)
     *
     * @param y y position for one element
     */
    public void setY(int y){
        super.setYpos(new Integer(y));
    }
}
