/*
 * Adds int-based accessors on top of TextVO, which keeps its numbers as boxed Integers and the
 * marked flag as a Boolean. Each int getter unboxes the field it reads, and each int setter boxes
 * its argument. The constructors fill every field except marked, from a TextVO, from another
 * TextObject, from sentinel defaults, or from explicit values. clone builds a new object through
 * the explicit-value constructor and replaces null fields with the same sentinels the default
 * constructor uses.
 */
package at.ixdavan.genome.pathwaydb.vo;

import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;

import java.io.Serializable;

/**
 * This class represents the text elements
 */
public class TextObject extends TextVO implements Cloneable, Serializable
{
    public TextObject (TextVO anotherText)
    {
        super(anotherText);
    }
    
    /**
     * Reads the source through its int getters. If any numeric field of the source is null,
     * unboxing it throws NullPointerException. The source's marked flag is not copied.
     */
    public TextObject (TextObject anotherText)
    {
        super.setXpos(new Integer(anotherText.getX()));
        super.setYpos(new Integer(anotherText.getY()));
        super.setTextNr(new Integer(anotherText.getNumber()));
        super.setText(anotherText.getText());
        super.setTextcolor(anotherText.getTextcolor());
        super.setTextstyle(anotherText.getTextstyle());
        super.setTextsize(new Integer(anotherText.getTextSize()));
        super.setTextwidth(new Integer(anotherText.getTextWidth()));
        super.setTextheight(new Integer(anotherText.getTextHeight()));
        super.setTextmode(new Integer(anotherText.getTextMode()));
    }
    
    /**
     * Sentinels: every numeric field is -1 and every string is a single space.
     */
    public TextObject()
    {
        super.setXpos(new Integer(-1));
        super.setYpos(new Integer(-1));
        super.setTextNr(new Integer(-1));
        super.setTextsize(new Integer(-1));
        super.setTextwidth(new Integer(-1));
        super.setTextheight(new Integer(-1));
        super.setTextmode(new Integer(-1));
        super.setText(" ");
        super.setTextcolor(" ");
        super.setTextstyle(" ");
    }
    
    public TextObject (int xPosition, int yPosition, int number, String text, String textColor, String textStyle, int textSize, int textWidth, int textHeight, int textMode)
    {
        super.setXpos(new Integer(xPosition));
        super.setYpos(new Integer(yPosition));
        super.setTextNr(new Integer(number));
        super.setText(text);
        super.setTextcolor(textColor);
        super.setTextstyle(textStyle);
        super.setTextsize(new Integer(textSize));
        super.setTextwidth(new Integer(textWidth));
        super.setTextheight(new Integer(textHeight));
        super.setTextmode(new Integer(textMode));
    }
    
    /**
     * Each field is checked for null before its int getter is called, so clone never fails on
     * unboxing. For example, a TextVO with a null text size and text clones to textSize -1 and
     * text " ". super.clone is not used, so the result is always a plain TextObject and its marked
     * flag is not carried over.
     */
    public Object clone()
    {
        return new TextObject(new Integer((super.getXpos()!=null ? this.getX() : -1)).intValue(), new Integer((super.getYpos()!=null ? this.getY() : -1)).intValue(), new Integer((super.getTextNr()!=null ? this.getNumber() : -1)).intValue(), new String(this.getText()!=null ? this.getText() : " "), new String(this.getTextcolor()!=null ? this.getTextcolor() : " "), new String(this.getTextstyle()!=null ? this.getTextstyle() : " "), new Integer((super.getTextsize()!=null ? this.getTextSize() : -1)).intValue(), new Integer((super.getTextwidth()!=null ? this.getTextWidth() : -1)).intValue(), new Integer((super.getTextheight()!=null ? this.getTextHeight() : -1)).intValue(), new Integer((super.getTextmode()!=null ? this.getTextMode() : -1)).intValue());
    }
    
    /**
     * Like the other int getters, this unboxes the stored Integer and throws NullPointerException
     * when the field is null.
     */
    public int getNumber()
    {
        return super.getTextNr();
    }
    
    public int getTextHeight()
    {
        return super.getTextheight();
    }
    
    public int getTextMode()
    {
        return super.getTextmode();
    }
    
    public int getTextSize()
    {
        return super.getTextsize();
    }
    
    public int getTextWidth()
    {
        return super.getTextwidth();
    }
    
    public int getX()
    {
        return super.getXpos();
    }
    
    public int getY()
    {
        return super.getYpos();
    }
    
    /**
     * A null marked value counts as false.
     */
    public boolean isMarked()
    {
        return super.getMarked() != null ? super.getMarked().booleanValue() : false;
    }
    
    public void setMarked (boolean theMarked)
    {
        super.setMarked(new Boolean(theMarked));
    }
    
    public void setNumber (int textNumber)
    {
        super.setTextNr(new Integer(textNumber));
    }
    
    public void setTextHeight (int theHeight)
    {
        super.setTextheight(new Integer(theHeight));
    }
    
    public void setTextMode (int theMode)
    {
        super.setTextmode(new Integer(theMode));
    }
    
    public void setTextSize (int theSize)
    {
        super.setTextsize(new Integer(theSize));
    }
    
    public void setTextWidth (int theWidth)
    {
        super.setTextwidth(new Integer(theWidth));
    }
    
    public void setX (int theX)
    {
        super.setXpos(new Integer(theX));
    }
    
    public void setY (int theY)
    {
        super.setYpos(new Integer(theY));
    }
    
} /* end class TextObject */
