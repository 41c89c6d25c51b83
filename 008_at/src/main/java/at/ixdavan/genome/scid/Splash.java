/*
 * Shows a startup window with an image in the centre and a caption line above it. The constructor
 * builds the layout and then packs the frame, and setLabel changes the caption later.
 */
package at.ixdavan.genome.scid;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Class to handle the splash image when the program starts
 */
public class Splash  extends JFrame {

   BorderLayout borderLayout1 = new BorderLayout();
   JPanel jPanel1 = new JPanel();
   JLabel jLabel1 = new JLabel();
   ImageIcon image1;
   JLabel jLabelNorth = new JLabel();

   public Splash()
   {
      try {
         // The components must be added before pack() so that the frame is sized to fit the image
         // and the caption.
         jbInit();
         pack();
      }

      catch(Exception e) {
         e.printStackTrace();
      }
   }

   private void jbInit() throws Exception
   {
      // The relative path is resolved against the process working directory, not the home
      // directory held in Constants.
      image1 = new ImageIcon("./gifs/SCID_Splash.gif");

      getContentPane().setLayout(borderLayout1);
      jLabel1.setIcon(image1);
      jLabelNorth.setHorizontalAlignment(SwingConstants.CENTER);
      jLabelNorth.setHorizontalTextPosition(SwingConstants.CENTER);
      getContentPane().add(jPanel1, BorderLayout.CENTER);
      jPanel1.add(jLabel1, null);
      getContentPane().add(jLabelNorth, BorderLayout.NORTH);

   }

   /**
    * Sets the caption on top of splash
    */
   public void setLabel(String theText)   {
     jLabelNorth.setText(theText);
     this.repaint();
   }

}
