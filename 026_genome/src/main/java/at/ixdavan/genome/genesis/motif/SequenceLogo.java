package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * <p>Titel: SequenceLogo</p>
 * Draws the sequence logo of a nucleotide count matrix with Java 2D graphics.
 * At each position the letters A, C, G and T are stacked on each other, the smallest
 * count at the bottom, and every letter is scaled to its share of the information
 * content of that position.
 */

public class SequenceLogo{

/**
 * Contains the counts of all nucleotides at all positions.
 */
public int[][] counts;

/**
 * contains the length of the sequence motif ( = counts[0].length)
 */
public int length;
/**
 * Constructs the sequence logo.
 * @param counts int[][] The occurrences of each nucleotide (A, C, G, T) at each position.
 */
public SequenceLogo(int[][] counts){
    // The array is kept, not copied: drawLogo negates its entries while drawing and restores them
    // afterwards, so the caller's matrix changes during a draw.
    this.counts = counts;
    // Row 0 sets the number of positions, so all four rows must be at least this long.
    this.length = counts[0].length;
}    

/**
 * Draws the sequence logo from left top (x,y) with the given width and height.
 * The height of a column is half its information content in bits (at most 2 bits
 * for the 4 letter alphabet), relative to the given height.
 * The entropy of a column is computed as the sum of p*log(p)/log(2).
 *
 * @param g Java 2D graphics context
 * @param x x coordinate of upper left corner of logo
 * @param y y coordinate of upper left corner of logo 
 * @param width width of the logo
 * @param height height of the logo
 *
 * @param offset number of the first position in the labels
 * @param draw_bits true if you want to draw a scale
 */

public void drawLogo(Graphics2D g, int x, int y, int width, int height, int offset, boolean draw_bits){
  double scale_x=1,scale_y=1;
  double alpha=4;         // scale factor (height of alphabet)
  double temp=0;
  double max_pos=0;
  int letter_pos=0;
  int counter=0;
  float[] last_y = new float[length]; // height already filled in each column
  String symbol = "";           //One letter substring
  String alphabet = "ACGT";
  Font f = new Font("Dialog", Font.BOLD, height);
  g.setFont(f);
  AffineTransform fgat = g.getTransform();

  g.getFontRenderContext();

    // each pass draws the smallest count not yet drawn of every column on top of the previous letters
    for(int i=0;i<4;i++){
      for(int j=0; j<length; j++) {
        String bit;
        // g.scale below accumulates, so the saved transform is restored before every letter.
        g.setTransform(fgat);

        int letter_number = 0;
        double bpp=0;

        // Absolute values are summed because counts drawn in earlier passes are negative. A column
        // of zeros sums to 0 and is never drawn.
        double abss_p=0;
        for(int k=0; k<4; k++)
          abss_p += Math.abs(counts[k][j]);
        int new_norm_sum2 = Integer.MAX_VALUE; // smallest positive count of the column
        for(int n=0;n<4;n++){
          if( ( counts[n][j] ) > 0 ) {
            // The <= lets the later letter in ACGT win a tie between equal smallest counts. If no
            // count is positive, letter_number stays 0 and the column draws nothing this pass.
            if( ( counts[n][j] ) <= new_norm_sum2) {
              new_norm_sum2 = counts[n][j];
              double relative_p=new_norm_sum2*4;
              symbol=alphabet.substring(n,n+1); //stores the character
              letter_pos=n;
              letter_number=1;
            }
          }
          if(!( counts[n][j] ==0)) // drawn letters are negative but still count
            bpp+=( (float) Math.abs( (counts[n][j]) / abss_p))*
          Math.log( (float) Math.abs( (counts[n][j]) / abss_p))/
            Math.log(2);
        }
      // information content: 2 bits of a 4 letter alphabet minus the entropy
      bpp=2-(-bpp);

      bit=symbol;
      double p;
      double insert_factor=.5;
      // Example: counts A=5, C=5, G=0, T=0 give an entropy of 1 bit, so bpp is 1 and p is
      // 0.5*1*0.5 = 0.25 for each letter. A column with a single nonzero count gives bpp 2 and p
      // 1, the full height.
      p=( (float) Math.abs(counts[letter_pos][j] / abss_p))*bpp*insert_factor; // share of the total height
      // The count is negated only after p is taken from it, so the next pass skips it as already
      // drawn.
      if ((counts[letter_pos][j]) > 0 ) counts[letter_pos][j] = (counts[letter_pos][j])*-1; // marks the count as drawn

      if ( letter_number != 0 ) {
            if ( symbol.compareTo("A") ==0 ) g.setColor(Color.green);
            if ( symbol.compareTo("C") ==0 )  g.setColor(Color.blue);
            if ( symbol.compareTo("G") ==0 )  g.setColor(Color.orange);
            if ( symbol.compareTo("T") ==0 )  g.setColor(Color.red);
            TextLayout tl = new TextLayout(bit,f, g.getFontRenderContext());
            Rectangle2D bounds=tl.getBounds();
            // bounds.getY() is negative, so q is the part of the glyph below the baseline. The
            // baseline is raised by it, scaled with p.
            int q = (int)bounds.getHeight() + (int)bounds.getY();
            double baseline_cutpoint=y+height- p*q;
            double base_width=( (int)(bounds.getWidth()) );
            double base_height=( (int)(bounds.getHeight()) );

            // the letter is scaled to the column width and to its share of the height
            scale_x= width / (base_width*length);
            scale_y= height*p/base_height;
            int edge = 1;
            g.scale(scale_x,scale_y);
            tl.draw(g, (float)( (x+edge)/scale_x   -  (bounds.getX()) +   (j*base_width)    ),
                   (float)(  baseline_cutpoint/scale_y - last_y[j]/scale_y ) );
            // Each letter adds height*p device pixels to its column.
            last_y[j]+= (float)(base_height*scale_y); // the next letter is stacked on top
          } //end if
        }
      } //end for i

       // This must run after all four passes, because until then the shared counts hold negative
       // values.
       for (int col=0; col <length; col++)
       for (counter=0; counter<4; counter++)
       counts[counter][col]=Math.abs(counts[counter][col]); // restoring all positive values after sequence logo

        // position numbers below the logo, written rotated
        g.setTransform(fgat);
        double fatness=.9;
        double digit_height=(int)new TextLayout(String.valueOf(offset),f, g.getFontRenderContext()).getBounds().getHeight();
        scale_x= width / (digit_height*length);
        scale_y= width / (digit_height*length);

        // After the rotation, scale_x acts across a column, so each number takes 90% of a column
        // width. Example: width 260 and length 10 give 23.4 pixels.
        scale_x *= fatness;
        g.scale(scale_x,scale_y);
        g.setColor(ProgramProperties.getInstance().getTextColor());

        g.rotate(-Math.PI/2);

        for(int i=0;i<length;i++){
           TextLayout tl = new TextLayout(String.valueOf(i+offset), f, g.getFontRenderContext() );
           Rectangle2D bounds=tl.getBounds();
           // Under the -90 degree rotation, the second coordinate is device x:
           // x+(i+1)*width/length, the right edge of column i. The first coordinate ends each
           // number half a digit height below the logo.
           tl.draw(g, (float)( (-y-height)/scale_y-((int)bounds.getWidth()+digit_height*0.5+bounds.getX())),
                               (float)( x/scale_x + (((double)(i+1)/fatness)*digit_height)  ) );
        } //for ... tl.draw ...

  //
  // labels of the bits scale
  //
   if (draw_bits) {
       TextLayout tl = new TextLayout("bits", f, g.getFontRenderContext() );
       Rectangle2D bounds=tl.getBounds();
       tl.draw(g, (float)(  (-y-height/2.0)/scale_y -   ((int)bounds.getWidth() + digit_height*0.5 +(bounds.getX())  ) / 2), (float)(  x/scale_x -digit_height*0.25   ));
       // Only the rotation is undone; the scale stays for the 0 and 2 marks at the bottom and top
       // of the scale.
       g.rotate(Math.PI/2); //back to normal orientation
       tl=new TextLayout("0", f, g.getFontRenderContext() );  //bit value zero
       double word_size=(int) (tl.getBounds().getHeight());
       tl.draw(g, (float)(  x/scale_x-digit_height), (float)((y+height)/scale_y ));
       tl =new TextLayout("2", f, g.getFontRenderContext() );
       tl.draw(g, (float)(  x/scale_x-digit_height), (float)( y/scale_y + word_size  ));
    }
   // This undoes the scale too, so the frame is drawn in device pixels, one pixel wider than the
   // logo on each side.
   g.setTransform(fgat);

   // frame around the logo
   g.setColor(ProgramProperties.getInstance().getFrameColor());
   g.drawRect(x-1, y, width+2, height );
} //end draw logo
} //end class
