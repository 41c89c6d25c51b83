/*
 * Opens a window showing three ellipses of different sizes, positions and starting rotations on a
 * TestCanvas, which shares the same list of ellipse objects.
 */
package at.ixdavan.genome.util.geom;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JFrame;

public class RotatingEllipseTest
 {
	public static void main(String[] args)
	{
		JFrame f = new JFrame("Rotating Ellipse Test");
		f.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});

		Vector<RotatingEllipse> elv = new Vector<RotatingEllipse>();
		
		
		RotatingEllipse el = new RotatingEllipse(new Dimension(150, 50), new Point2D.Double(100, 100));
		el.setRotation(30);
		elv.add(el);
		
		el = new RotatingEllipse(new Dimension(120, 50), new Point2D.Double(150, 100));
		el.setRotation(40);
		elv.add(el);
		
		el = new RotatingEllipse(new Dimension(80, 60), new Point2D.Double(120, 60));
		el.setRotation(10);
		elv.add(el);

		
		// The canvas listens to clicks on itself and on the frame, so a click on either one turns
		// every ellipse by a random amount and repaints.
		TestCanvas can = new TestCanvas(elv);
		can.addMouseListener(can);
		f.addMouseListener(can);
		
		
		f.getContentPane().add(can);
		f.setSize(new Dimension(350, 300));
		f.setVisible(true);
	}
}
