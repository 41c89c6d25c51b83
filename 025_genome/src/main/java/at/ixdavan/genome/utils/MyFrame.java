/*
 * JFrame that exits the application when closed and prints the clip bounds of each paint and
 * paintComponents call to standard error before painting normally.
 */
package at.ixdavan.genome.utils;

import java.awt.Graphics;

import javax.swing.JFrame;

class MyFrame extends JFrame {
    public MyFrame(String title) {
        super(title);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
    public void paint(Graphics g) {
        System.err.println( "paint(): " + g.getClipBounds() );
        super.paint( g );
    }
    
    public void paintComponents(Graphics g) {
        System.err.println( "paintComponents(): " + g.getClipBounds() );
        super.paintComponents(g);
    }
}
