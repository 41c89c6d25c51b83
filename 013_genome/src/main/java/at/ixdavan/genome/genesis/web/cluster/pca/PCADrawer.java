/*
 * Renders PCA and CA results as indexed-colour images and writes them to disk as GIF files.
 * paintPCAPlot paints a white 600×600 canvas and, depending on the mode, draws either one column
 * of a matrix as a line chart centred on zero (DrawPlotVector) or the matrix diagonal as a line
 * chart rising from the bottom edge (DrawPlot). The two 2D result methods draw on a 700×600 image
 * through TwoDDrawer instead. Each public painting entry point ends in saveImageWithIJ, which
 * builds the file name and encodes the image. Both chart methods share one layout: a 40-pixel
 * offset, an 80×100 pixel margin, magenta segments, navy dots and rotated row numbers.
 */
package at.ixdavan.genome.genesis.web.cluster.pca;

import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.ca.CAData;
import at.ixdavan.genome.genesis.web.drawer.TwoDDrawer;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.util.FloatMatrix;

import ij.io.GifEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class PCADrawer{

    /**
     * Builds one chart for the given matrix and saves it under url/filename. Current selects the
     * column of T to plot and is used only in mode 1.
     */
    public static void paintPCAPlot(int Current, String url, String filename, FloatMatrix T, int Mode){
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_BYTE_INDEXED);
        Graphics2D g2 = image.createGraphics();
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                             RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(Color.white);
        g2.fillRect(0, 0, 600, 600);
        
        // Mode 1 plots column Current of T and mode 3 plots its diagonal. Any other mode saves the
        // blank white canvas.
        if (Mode==1){
            DrawPlotVector(g2, 40, 40, 600, 600, 2, Current, T, 600, 600);
        } else if (Mode==3){
            DrawPlot(g2, 40, 40, 600, 600, 2, T, 600, 600);
        }
        saveImageWithIJ(url, filename, image);

    	// Drops the local reference and asks for garbage collection. Both calls are only hints to
    	// the JVM.
    	image = null;
    	System.gc();
    	Runtime.getRuntime().gc();
    }


    /**
     * Plots T(i, Current) for every row i as connected dots around a horizontal zero line, with Y
     * ticks and labels and one X tick per row. The width and height passed in are shrunk by fixed
     * margins before use, and the clip is reset to Width×Height before the labels are drawn.
     */
    public static void DrawPlotVector(Graphics2D g2, int x, int y, int MyWidth, int MyHeight, int Mode, int Current, FloatMatrix T, int Width, int Height){
        int ZeroValue;
        double Factor=1;
        int PreviousValue;
        double StepX;
        double StepY=1;
        int i;
        int CurrentValue;
        
        // Define parameters for the space
        MyWidth=MyWidth-80;
        MyHeight=MyHeight-100;
        
        Factor=MyHeight;
        
        // With a 600-pixel width the plot is 520 pixels wide. For 14 rows each row is 40 pixels
        // apart; a single row divides by zero.
        StepX=(MyWidth)/(T.getRowDimension()-1.0);

        double MaxValue=0;
        
        for (i=0; i<T.getRowDimension(); i++){
            if(Math.abs(T.get(i, Current))>MaxValue)
                MaxValue=Math.abs(T.get(i, Current));
        }
        
        double Scale=1; 
        int counter=1;
        int Steps=1;
        int Tens=1;
        // The axis is sized from the largest absolute value. For 37 the loop leaves 3.7 with
        // Tens=10, so Steps=round(4.2)=4, StepY=500/8=62 (integer division) and labels run from 40
        // to -40.
        if (MaxValue>=1){
            while ((MaxValue)>=10){
                MaxValue=MaxValue/10;
                Tens=Tens*10;
            }
            Steps=(int)Math.round(MaxValue+0.5);
            StepY=MyHeight/(Steps*2);
            Scale=Steps;
        }
        else{
            // Values below 1 are scaled up instead. For 0.034 the loop stops at 3.4 with
            // counter=100, so Scale=Steps=4. When every value is 0 the loop is skipped and
            // Scale=Steps=1.
            while ((MaxValue)<=1 && MaxValue>0){
                MaxValue=MaxValue*10;
                counter=(int)(counter*10);
            }
            Scale=(int)Math.round(MaxValue+0.5);
            Steps=(int)Math.round(MaxValue+0.5);
            StepY=MyHeight/(Steps*2);
        }
        // Scale also defines the maximum value in this case
        Factor=Factor/(Scale * 2);
        // Factor converts a data value to pixels. For a maximum of 37 it is 500/8*1/10=6.25, so 40
        // maps to 250 pixels, exactly half the box.
        Factor=Factor*counter/Tens;
        
        // Zero sits in the vertical middle of the box, so positive and negative values get equal
        // room.
        ZeroValue=MyHeight/2+y;
        //Draw the rectangle and the axis
        g2.setColor (Color.black);
        
        g2.drawRect (x, y, MyWidth, MyHeight);
        g2.drawLine(x, ZeroValue, x+MyWidth, ZeroValue);

        Font ErrorFont = new Font("Dialog", Font.BOLD, 10);
        g2.setFont(ErrorFont);
        FontMetrics metrics = g2.getFontMetrics();
        metrics.getHeight();

        // Draw the ticks on the Y axis
        for (i=1; i<Steps; i++){
            g2.drawLine(x, y+(int)Math.round(i*StepY), x+5, y+(int)Math.round(i*StepY));
        }
        // Draw additional ticks on the y-axis
        for (i=Steps+1; i<Steps*2;i++ ){
            g2.drawLine(x, y+(int)Math.round(i*StepY), x+5, y+(int)Math.round(i*StepY));
        }
        // Draw the ticks on the X axis
        for (i=1; i<T.getRowDimension(); i++){
            g2.drawLine(x+(int)Math.round(i*StepX), y+MyHeight-5, x+(int)Math.round(i*StepX), y+MyHeight);
        }
        

        g2.setColor(Color.magenta);
        // The clip keeps segments and dots that exceed the scale inside the box. It is widened
        // again before the labels, which lie outside the box.
        g2.clipRect(x, y, MyWidth, MyHeight);


        // Values are negated because screen Y grows downward, so positive values are drawn above
        // ZeroValue.
        PreviousValue=-((int)Math.round(T.get(0, Current)*Factor));
        for (i=1; i<T.getRowDimension(); i++){
            CurrentValue=(int)Math.round(T.get(i, Current)*Factor);
            CurrentValue=-CurrentValue;
            g2.drawLine((x+(int)Math.round((i-1)*StepX)), ZeroValue+PreviousValue, x+(int)Math.round(i*StepX), ZeroValue+CurrentValue);
            PreviousValue=CurrentValue;
        }
        
        g2.setColor(new Color(0,0,128));
        for (i=0; i<T.getRowDimension(); i++){
            CurrentValue=(int)Math.round(T.get(i, Current)*Factor);
            CurrentValue=-CurrentValue;
            g2.fillOval((x+(int)Math.round(i*StepX))-3, ZeroValue+CurrentValue-3, 6, 6);
        }
        
        // Write numbers at the axis
        g2.setClip(0,0,Width, Height);
        int width;
        for (i=0; i<=Steps*2; i++){
            // Every label is right-aligned against the width of the Scale string, not its own
            // width.
            width=metrics.stringWidth(Double.toString(Scale));
            // Labels run from Scale*Tens/counter down to -Scale*Tens/counter; for example, 0.4,
            // 0.3, ..., -0.4.
            g2.drawString(Double.toString((Scale-i)*Tens/counter), x-10-width, y+(int)Math.round(i*StepY)+5);
        }

        // Write numbers at the x axis
        g2.rotate(-Math.PI/2);
        // Draw labels for the rows
        for (i=0; i<T.getRowDimension(); i++){
                String DummyString=Integer.toString(i+1);
                width=metrics.stringWidth(DummyString);
                // After the -90° rotation the first coordinate is minus the screen Y and the
                // second is the screen X. The row number is therefore drawn vertically, ending 10
                // pixels below the box at that row's X position.
                g2.drawString(DummyString, -y-MyHeight-10-width, x+5+(int)Math.round(i*StepX));

        }
        // Undoes the rotation so the Graphics2D is left unrotated for the caller.
        g2.rotate(Math.PI/2);
    }

public static void saveImageWithIJ(String url, String file, BufferedImage image){
    // GIF stores width and height as 16-bit values, so larger images are skipped without writing
    // anything.
    if (image.getHeight() <= 65000 && image.getWidth() <= 65000){
        try{
            
            File pathToTemp = new File(url);
            pathToTemp.mkdirs();
            // The name is built by removing ".txt" and appending Constants.IMAGE_TYPE. Callers
            // strip IMAGE_TYPE beforehand so the extension is not doubled.
            String imagefile = file.replaceAll(".txt","");
            imagefile.replaceAll(Constants.IMAGE_TYPE,"");
            imagefile = imagefile+Constants.IMAGE_TYPE;
            File theFile = new File(pathToTemp,imagefile);
            long start = System.currentTimeMillis();
            System.out.println("ZR -> [PictureDrawer] start writing gif "+theFile.getName());
            // ImageJ's GifEncoder writes the indexed image directly to the buffered file stream.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(theFile));
            GifEncoder encoder = new GifEncoder(image);
            encoder.write(out);
    
            System.out.println("ZR -> [PictureDrawer] finished writing the time: "+ (System.currentTimeMillis() - start));
            out.flush();
            out.close();
            image = null;
            
            
        }catch(Exception e){
            // I/O and encoding failures are printed and swallowed, so callers get no exception
            // when the file is not written.
            e.printStackTrace();
            System.out.println("ZR ERROR FROM SAVEPNGIMAGE AT [PictureDrawer]");
        }
    }
}


/**
 * Draws the 2D PCA projection from pcadata's U matrix and cluster pointers through TwoDDrawer. It
 * saves the result as a GIF in the user's temp folder under the web app path and returns the
 * matrix the drawer produces.
 */
public static FloatMatrix paint2DPCAResult(PCAData pcadata, ExpressionData expdata, UserData userdata, int diameter, int mode, int viewMode, 
                String filename) throws Exception {
    BufferedImage image = new BufferedImage(700, 600, BufferedImage.TYPE_BYTE_INDEXED);
    boolean genes = true;
    
    // PCA mode 3 is passed to the drawer as genes=false; every other mode draws with genes=true.
    if (pcadata.getPcaMode()==3){
        genes = false;
    }
    FloatMatrix coordinates = TwoDDrawer.draw2DPCAResult(image.createGraphics(),pcadata.getU(),pcadata.getClusterPointer(),
                        true, image.getWidth(), image.getHeight(), expdata,userdata.getUserproperties(),
                        diameter, true, mode, viewMode, genes);
    
    String url = Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp";
    // The image extension is removed here because saveImageWithIJ appends it again.
    PCADrawer.saveImageWithIJ(url, filename.replaceAll(Constants.IMAGE_TYPE,""), image);
    return coordinates;
}
       
/**
 * Same flow as paint2DPCAResult for correspondence analysis. Gene coordinates, the sample
 * projection and both cluster pointers are drawn by TwoDDrawer, saved to the user's temp folder,
 * and the drawer's matrix is returned.
 */
public static FloatMatrix paint2DCAResult(CAData cadata, ExpressionData expdata, UserData userdata, int diameter, int mode, boolean drawText, int viewMode, 
                String filename) throws Exception {
    BufferedImage image = new BufferedImage(700, 600, BufferedImage.TYPE_BYTE_INDEXED);
    FloatMatrix coordinates = TwoDDrawer.draw2DCAResult(image.createGraphics(),cadata.getGeneCoordinates(), cadata.getSampleProjectionMatrix(),
     cadata.getClusterPointer(), cadata.getSampleClusterPointer(), cadata.getSampleCluster(),
        true, image.getWidth(), image.getHeight(), expdata,userdata.getUserproperties(),
                        diameter, true, mode, drawText, viewMode);
    
    String url = Constants.PATH_TO_WEBAPP+userdata.getName()+"/temp";
    PCADrawer.saveImageWithIJ(url, filename.replaceAll(Constants.IMAGE_TYPE,""), image);
    
    return coordinates;
}
     /**
      * Plots the diagonal S(i,i) for i below the column count as connected dots rising from the
      * bottom edge of the box. The Y axis runs from 0 up to a rounded maximum.
      */
     public static void DrawPlot(Graphics2D g2, int x, int y, int MyWidth, int MyHeight, int Mode, FloatMatrix S, int Height, int Width){
        // Labels always show exactly two decimals without grouping, for example 40.00 or 0.40.
        DecimalFormat format = new DecimalFormat();
        format.setMinimumIntegerDigits(1);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        format.setGroupingUsed(false);
     
        int ZeroValue;
        double Factor=1;
        int PreviousValue;
        double StepX;
        double StepY;

        int i;
        int CurrentValue;
        
        // Define parameters for the space
        MyWidth=MyWidth-80;
        MyHeight=MyHeight-100;
        
        Factor=MyHeight;
        
        StepX=(MyWidth)/(S.getColumnDimension()-1.0);

        // S(0,0) alone sets the scale. Later diagonal values larger than it end up above the box
        // and are cut off by the clip.
        double MaxValue=S.get(0,0);
        System.out.println("MAXVALUE: "+MaxValue);
        double Scale=1; 
        double counter=1;
             
        // For S(0,0)=37.2 the loop leaves 3.72 with counter=10, giving Scale=4*10=40, Steps=4 and
        // Factor=500/40=12.5, so 37.2 is drawn 465 pixels above the bottom. For 0.34 counter
        // becomes 0.1 and Scale becomes 0.4.
        if (MaxValue>=1){
            while ((MaxValue)>=10){
                MaxValue=MaxValue/10.0;
                counter=counter*10.0;
            }
        }
        else{
            while ((MaxValue)<1 && MaxValue>0){
                MaxValue=MaxValue*10.0;
                counter=counter/10.0;
            }
        }

        Scale=(int)Math.round(MaxValue+0.5)*counter;
        
        int Steps=(int)Math.round(MaxValue+0.5);
        // StepY is kept fractional here (500/4=125.0), and each tick is rounded on its own.
        StepY=(double)MyHeight/Steps;
        
        Factor=Factor/(Scale * 1.0);
        
        // The baseline is the bottom edge of the box, since diagonal values are plotted from zero
        // upward.
        ZeroValue=MyHeight+y;
        //Draw the rectangle and the axis
        g2.setColor (Color.black);
        
        g2.drawRect (x, y, MyWidth, MyHeight);

        Font ErrorFont = new Font("Dialog", Font.BOLD, 10);
        g2.setFont(ErrorFont);
        FontMetrics metrics = g2.getFontMetrics();
        metrics.getHeight();

        // Draw the ticks on the Y axis
        for (i=1; i<Steps; i++){
            g2.drawLine(x, y+(int)Math.round(i*StepY), x+5, y+(int)Math.round(i*StepY));
        }

        // Draw the ticks on the X axis
        for (i=1; i<S.getColumnDimension(); i++){
            g2.drawLine(x+(int)Math.round(i*StepX), y+MyHeight-5, x+(int)Math.round(i*StepX), y+MyHeight);
        }
        

        g2.setColor(Color.magenta);
        g2.clipRect(x, y, MyWidth, MyHeight);


        PreviousValue=-((int)Math.round(S.get(0, 0)*Factor));
        for (i=1; i<S.getColumnDimension(); i++){
            CurrentValue=(int)Math.round(S.get(i, i)*Factor);
            CurrentValue=-CurrentValue;
            g2.drawLine((x+(int)Math.round((i-1)*StepX)), ZeroValue+PreviousValue, x+(int)Math.round(i*StepX), ZeroValue+CurrentValue);
            PreviousValue=CurrentValue;
        }
        
        g2.setColor(new Color(0,0,128));
        for (i=0; i<S.getColumnDimension(); i++){
            CurrentValue=(int)Math.round(S.get(i, i)*Factor);
            CurrentValue=-CurrentValue;
            g2.fillOval((x+(int)Math.round(i*StepX))-3, ZeroValue+CurrentValue-3, 6, 6);
        }
        
        // Write numbers at the axis
        g2.setClip(0,0,Width, Height);
        int width;
        for (i=0; i<=Steps; i++){
            width=metrics.stringWidth(format.format(Scale));
            // Labels step down by counter from Scale at the top to 0 at the bottom, for example
            // 40.00, 30.00, …, 0.00.
            g2.drawString(format.format(Scale-(counter*i)), x-10-width, y+(int)Math.round(i*StepY)+5);
        }

        // Write numbers at the x axis
        g2.rotate(-Math.PI/2);
        // Draw labels for the rows
        for (i=0; i<S.getColumnDimension(); i++){
                String DummyString=Integer.toString(i+1);
                width=metrics.stringWidth(DummyString);
                g2.drawString(DummyString, -y-MyHeight-10-width, x+5+(int)Math.round(i*StepX));

        }
        g2.rotate(Math.PI/2);
    }
}
