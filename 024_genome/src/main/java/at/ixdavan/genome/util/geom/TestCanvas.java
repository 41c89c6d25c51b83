/*
 * Draws each ellipse in the shared list as a red outline, its sampled border points as blue dots
 * and its bounds as a yellow box, and fills orange where it overlaps any other ellipse. Every
 * paint adds one degree to each rotation, and every click adds a random turn below ten degrees and
 * then repaints.
 */
package at.ixdavan.genome.util.geom;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

class TestCanvas extends Canvas implements MouseListener
{
	private static final long serialVersionUID = 1;
	
	Vector<RotatingEllipse> elv = new Vector<RotatingEllipse>();
	
	public TestCanvas(Vector<RotatingEllipse> elp)
	{
		elv = elp;
	}

	public void paint(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		
		for (int i=0; i < elv.size(); i++)
		{
			RotatingEllipse el = elv.get(i);
			// The rotation changes inside paint, so any repaint, including one caused by resizing
			// the window, turns every ellipse one degree further.
			el.setRotation(el.getRotation() + 1);
			
			
			// draw
			g2.setColor(Color.red);
			g2.draw(el);

			
			//borderpoints
			g2.setColor(Color.blue);
			for (Point2D point: el.getBorderPoints(100))
			{
				g2.fillOval((int)point.getX(), (int)point.getY(), 3, 3);
			}
			
			// Bound	
			g2.setColor(Color.YELLOW);
			Rectangle2D rect = el.getBounds2D();
			g2.draw(rect);

			Area thisarea = new Area(el);
			
			for (int j=0; j < elv.size(); j++)
			{
				if (j == i) continue;
				
				Area anotherarea = new Area(elv.get(j));
				// intersect changes anotherarea in place and keeps only the overlap with the
				// current ellipse, so each overlapping pair is filled twice, once from each side
				// of the loop.
				anotherarea.intersect(thisarea);

				g2.setColor(Color.ORANGE);
				g2.fill(anotherarea);
			}
			
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
		for (RotatingEllipse el: elv)
		{
			el.setRotation(el.getRotation() + (10 * Math.random()));
		}
		
		repaint();
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {}	
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {}
}
