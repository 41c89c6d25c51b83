/*
 * Prints a console line for clicks, presses, releases and entries of the mouse, and ignores exits.
 */
package at.ixdavan.genome.ilap.imagej.mfu;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MyMouseListener implements MouseListener {

	public void mouseClicked(MouseEvent e) {
	    System.out.println("Event on...mouseClicked");
	}
	public void mousePressed(MouseEvent e) {
	    System.out.println("Event on...mousePressed");
	}
	public void mouseReleased(MouseEvent e) {
	    System.out.println("Event on...mouseReleased");
	}
	public void mouseEntered(MouseEvent e) {
	    System.out.println("Event on...mouseEntered");
	}
	public void mouseExited(MouseEvent e) {
	}
}
