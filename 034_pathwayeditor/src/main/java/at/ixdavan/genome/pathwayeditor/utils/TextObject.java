/*
 * Holds the state of one text element: its x and y position, a number, the text itself, its color
 * and style strings, its size, width, height, a mode value and a marked flag. Every field has a
 * default of -1 or a single space until it is set through the full constructor or a setter. The
 * copy constructor and clone() both copy every field except marked, so a copy always starts
 * unmarked.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;

public class TextObject implements Cloneable, Serializable {
  
  /**
   * The default of -1 applies to every int field, including the coordinates and number.
   */
  private int  x = -1, y = -1, number = -1;
  private int  textMode = -1;
  private String text = " ", textColor = " " , textStyle = " " ;
  private int  textSize = -1, textWidth = -1, textHeight = -1 ;
  private boolean marked = false;
  
  /**
   * Copies field by field. The String references are shared, which is harmless because Strings are
   * immutable.
   */
  public TextObject(TextObject textObject) {
	this.x = textObject.x;
    this.y = textObject.y;
    this.number = textObject.number;
	this.text = textObject.text;
	this.textColor = textObject.textColor;
	this.textStyle = textObject.textStyle;
	this.textSize = textObject.textSize;
	this.textWidth = textObject.textWidth;
	this.textHeight = textObject.textHeight;
	this.textMode = textObject.textMode;  
  }
  
  public TextObject() {  
  }
  
  public TextObject(int x, int y, int number, String text, String textColor, String textStyle, 
  		int textSize, int textWidth, int textHeight, int textMode) {
    this.x = x;
    this.y = y;
    this.number = number;
	this.text = text;
	this.textColor = textColor;
	this.textStyle = textStyle;
	this.textSize = textSize;
	this.textWidth = textWidth;
	this.textHeight = textHeight;
	this.textMode = textMode;
  }
  
  /**
   * Builds the copy through the full constructor instead of super.clone(), so the result is always
   * a plain TextObject with marked reset to false. Boxing each int and unboxing it returns the
   * same value, and new String makes an equal string. A null text, color or style makes new String
   * throw a NullPointerException.
   */
  public Object clone() {
    TextObject clone = new TextObject(new Integer(x).intValue(),
                                      new Integer(y).intValue(),
                                      new Integer(number).intValue(),
                                      new String(text),
                                      new String(textColor),
                                      new String(textStyle),
                                      new Integer(textSize).intValue(),
                                      new Integer(textWidth).intValue(),
                                      new Integer(textHeight).intValue(),
                                      new Integer(textMode).intValue());
    return clone;
  }
  
  public int getNumber() {
    return number;
  }
  public String getText() {
	return text;
  }
  public String getTextColor() {
	return textColor;
  }
  public int getTextHeight() {
	return textHeight;
  }
  public int getTextMode() {
	return textMode;
  }
  public int getTextSize() {
	return textSize;
  }
  public String getTextStyle() {
	return textStyle;
  }
  public int getTextWidth() {
	return textWidth;
  }
  public int getX() {
    return x;
  }
  public int getY() {
    return y;
  }
  /**
   * marked is not passed through either constructor; it can only be changed by setMarked.
   */
  public boolean isMarked() {
    return marked;
  }
  public void setMarked(boolean marked) {
  	this.marked = marked;
  }
  public void setNumber(int number) {
  	this.number = number;
  }
  public void setText(String text) {
    this.text = text;
  }
  public void setTextColor(String textColor) {
    this.textColor = textColor;
  }
  public void setTextHeight(int textHeight) {
    this.textHeight = textHeight;
  }
  public void setTextMode(int textMode) {
  	this.textMode = textMode;
  }
  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }
  public void setTextStyle(String textStyle) {
    this.textStyle = textStyle;
  }
  public void setTextWidth(int textWidth) {
    this.textWidth = textWidth;
  }
  public void setX(int x) {
  	this.x = x;
  }
  public void setY(int y) {
  	this.y = y;
  }
}
