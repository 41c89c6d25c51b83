/*
 * Builds a regular hexagon as an integer AWT polygon whose flat-to-flat span is w pixels. Angle 0
 * or 180 gives a hexagon with flat top and bottom; any other angle gives one pointing up and down.
 * The constructor derives the half-width, inset and side once, rounds each separately when placing
 * the points, and the getters reuse those same rounded parts.
 */
package at.ixdavan.genome.util;

import java.awt.Polygon;

public class Hexagon extends Polygon {
    private int width, angle;
    private double halfWidth, inset, side;
    public Hexagon(int w, int a) {
	width = w;
	angle = a;
	halfWidth = width / 2.0;
	inset = Math.tan(Math.PI/6.0) * halfWidth;
	// For w = 20, halfWidth is 10, inset 5.77 rounds to 6 and side 11.55 rounds to 12, so the long
	// span is 6*2+12 = 24.
	side = halfWidth / Math.cos(Math.PI/6.0);
	addPoint(0, 0);
	if (angle == 0 || angle == 180){
	    addPoint(             (int)Math.round(inset),       -(int)Math.round(halfWidth));
	    addPoint(             (int)Math.round(inset)+(int)Math.round(side),       -(int)Math.round(halfWidth));
	    addPoint((int)Math.round(inset)*2+(int)Math.round(side),                     0);
	    addPoint(             (int)Math.round(inset)+(int)Math.round(side),  (int)Math.round(halfWidth));
	    addPoint((int)Math.round(inset),  (int)Math.round(halfWidth));	    
	} else {
	    // Points go upward from the origin, so the origin is the bottom vertex.
	    addPoint(-(int)Math.round(halfWidth),     -(int)Math.round(inset));
	    addPoint(-(int)Math.round(halfWidth),     -(int)Math.round(inset)-(int)Math.round(side));
	    addPoint(                           0,     -(int)Math.round(inset)*2-(int)Math.round(side));
	    addPoint( (int)Math.round(halfWidth),     -(int)Math.round(inset)-(int)Math.round(side));
	    addPoint( (int)Math.round(halfWidth),     -(int)Math.round(inset));	    
	}
	// Shifts the shape left by its full width so the origin becomes the right-hand vertex instead
	// of the left one.
	if (angle == 180) translate(-(int)Math.round(inset)*2-(int)Math.round(side), 0);
	// Shifts the shape down by its full height so the origin becomes the top vertex instead of the
	// bottom one.
	if (angle == 270) translate(0, (int)Math.round(inset)*2+(int)Math.round(side));
    }
    public int GetA() {return (int)Math.round(halfWidth);}
    public int GetB() {return (int)Math.round(inset);}
    public int GetC() {return (int)Math.round(side);}
    public int GetHeight() { 
	if (angle == 90 || angle == 270) return (int)Math.round(inset)*2+(int)Math.round(side);	    
	return width;
    }
    public int GetWidth()  { 
	if (angle == 0 || angle == 180) return (int)Math.round(inset)*2+(int)Math.round(side);
	return width; 
    }
}
