/*
 * Carries out the four-step gridding workflow for the button that raised the event given to the
 * constructor: drawing corners, confirming them, setting the grid and writing to the database.
 * Each step disables its own button and enables the next, so the steps run in that order.
 * Confirming rotates the grey and colored images by the angle from CalculateAngle, rotates the
 * scaled corner points the same way and cuts out subimages, which it keeps in static fields. The
 * set-grid step then runs GlobalSearch and LocalSearch on those subimages.
 */
package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;

import javax.swing.JOptionPane;

public class ButtonAction
{
    public BufferedImage buff_image_;
    public CalculateAngle calc_angle_;
    public int first_x_coord_;
    public int first_y_coord_;
    public int second_x_coord_;
    public int second_y_coord_;
    public int third_x_coord_;
    public int third_y_coord_;
    public int fourth_x_coord_;
    public int fourth_y_coord_;
    public ActionEvent event_;
    public TMAButtons tma_buttons_;
    /**
     * Static so the subimages cut in the confirm step outlive this instance and reach the set-grid
     * step; resetSubimage clears them.
     */
    public static BufferedImage colored_subimage_;
    public static BufferedImage subimage_;
    private GlobalSearch global_search_;
    public int[] rot_coord_array_;
    private boolean DEBUG = false;

    /**
     * The corner coordinates are read once here, so clicks made afterwards do not affect this
     * instance; a failure is only logged and leaves the remaining fields at their defaults.
     */
    public ButtonAction( TMAButtons tma_buttons, ActionEvent event )
    {
        try
        {
            tma_buttons_ = tma_buttons;
            event_ = event;
            first_x_coord_ = TMAMouseListener.getFirstXCoord();
            first_y_coord_ = TMAMouseListener.getFirstYCoord();
            second_x_coord_ = TMAMouseListener.getSecondXCoord();
            second_y_coord_ = TMAMouseListener.getSecondYCoord();
            third_x_coord_ = TMAMouseListener.getThirdXCoord();
            third_y_coord_ = TMAMouseListener.getThirdYCoord();
            fourth_x_coord_ = TMAMouseListener.getFourthXCoord();
            fourth_y_coord_ = TMAMouseListener.getFourthYCoord();
            // Eight slots for the four rotated x/y pairs that fillRotCoordArray overwrites in
            // place.
            this.rot_coord_array_ = new int[8];
        }
        catch(Exception exc)
        {
            System.err.println("Exception in constructor ButtonAction");
            exc.printStackTrace();
        }

        if(DEBUG)
        {
            System.out.println("first_x_coord_ in BA: " + this.first_x_coord_);
            System.out.println("first_y_coord_ in BA: " + this.first_y_coord_);
            System.out.println("second_x_coord_ in BA: " + this.second_x_coord_);
            System.out.println("second_y_coord_ in BA: " + this.second_y_coord_);
            System.out.println("third_x_coord_ in BA: " + this.third_x_coord_);
            System.out.println("third_y_coord_ in BA: " + this.third_y_coord_);
            System.out.println("fourth_x_coord_ in BA: " + this.fourth_x_coord_);
            System.out.println("fourth_y_coord_ in BA: " + this.fourth_y_coord_);
        }

    }

    public void actOnButtons()
    {
        if( this.event_.getSource() == this.tma_buttons_.getDrawCornersButton() )
        {
            try
            {
                MainClass.getFrame().getImageInternalFrame().setSelected( true );
            }
            catch( PropertyVetoException exc )
            {
                System.err.println("It was not possible to select the image window after the draw line button was pressed");
                exc.printStackTrace();
            }
            this.tma_buttons_.getConfirmCornersButton().setEnabled( true );
            this.tma_buttons_.getDrawCornersButton().setEnabled(false);
            ButtonBar.getOrientationList().setEnabled(false);
        }

        if( this.event_.getSource() == this.tma_buttons_.getConfirmCornersButton() )
        {
            MainClass.getFrame().getUndoMenuItem().setEnabled(false);
            // Only the counter kept by TMAMouseListener is reset; the coordinates this instance
            // already copied are unaffected.
            TMAMouseListener.resetCornerCount();
            this.calc_angle_ = new CalculateAngle();
            double angle = this.calc_angle_.getRotationAngle();
            AffineTransform affine_trans = new AffineTransform();
            double scale_factor = ImagePanel.getScaleFactor();
            // Each clicked coordinate is divided by the panel scale factor and truncated: x 150
            // becomes 300 at factor 0.5 and 100 at factor 1.5.
            int[] coord_array = { (int) (this.first_x_coord_/scale_factor),
            (int) (this.first_y_coord_/scale_factor),
            (int) (this.second_x_coord_/scale_factor),
            (int) (this.second_y_coord_/scale_factor),
            (int) (this.third_x_coord_/scale_factor),
            (int) (this.third_y_coord_/scale_factor),
            (int) (this.fourth_x_coord_/scale_factor),
            (int) (this.fourth_y_coord_/scale_factor)};
            if( this.DEBUG )
            {
                for( int array_count = 0; array_count < coord_array.length; array_count++ )
                {
                    System.out.println("coord_array[array_count]: " + coord_array[array_count]);
                }
            }

        	//for the grey value image
            if( ImageAssignment.getBufferedImage() != null )
            {
                BufferedImage buff_image = ImageAssignment.getBufferedImage();
                // The transform is shared with the colored branch below, which resets it to a single
                // rotation by the angle.
                affine_trans.rotate(angle, 0.0, 0.0);
                AffineTransformOp affine_trans_op = new AffineTransformOp(affine_trans,AffineTransformOp.TYPE_NEAREST_NEIGHBOR );
	            buff_image = affine_trans_op.filter( buff_image, null );
                // The corner points are rotated by the same matrix about the same origin as the
                // image, so they refer to the rotated image's coordinates.
                this.fillRotCoordArray( angle, coord_array );
                CreateSubimage create_sub_image = new CreateSubimage( buff_image, this.rot_coord_array_ );
                create_sub_image.cutSubimage();
                create_sub_image.rotateToOriginalPattern();
                subimage_ = create_sub_image.getSubimageAsBufferedImage();
            }

				//for the colored image
			if( ImageAssignment.getBufferedColoredImage() != null )
			{
				BufferedImage buff_red = ImageAssignment.getBufferedColoredImage();
				affine_trans.setToRotation( angle, 0.0, 0.0 );
				AffineTransformOp affine_trans_op = new AffineTransformOp( affine_trans, AffineTransformOp.TYPE_NEAREST_NEIGHBOR );
				buff_red = affine_trans_op.filter( buff_red, null );
                // Recomputed from the unchanged coord_array, so it yields the same values as in
                // the grey branch rather than rotating twice.
                this.fillRotCoordArray( angle, coord_array );
				CreateSubimage create_sub_red = new CreateSubimage( buff_red, this.rot_coord_array_ );
				create_sub_red.cutSubimage();
				create_sub_red.rotateToOriginalPattern();
				colored_subimage_ = create_sub_red.getSubimageAsBufferedImage();
			}

            try
            {
                MainClass.getFrame().getImageInternalFrame().setSelected(true);
            }
            catch( PropertyVetoException exc )
            {
                System.err.println("It was not possible to select the image window after the confirm line button was pressed");
                exc.printStackTrace();
            }
            this.tma_buttons_.getSetGridButton().setEnabled(true);
            this.tma_buttons_.getConfirmCornersButton().setEnabled(false);
        }

        if( this.event_.getSource() == this.tma_buttons_.getSetGridButton() )
        {
            // Disabled before the search, so the step cannot start twice; it stays disabled if the
            // search fails.
            this.tma_buttons_.getSetGridButton().setEnabled(false);
			boolean error = false;

            // The grey subimage with mode 1 is used whenever a grey image is loaded, the colored
            // subimage with mode 2 only when there is none.
            if( ImageAssignment.getBufferedImage() != null )
            {
                try
                {
                    GlobalSearch global_search = new GlobalSearch( subimage_, 1 );
	            	global_search.calculateLines();
            		LocalSearch local_search  = new LocalSearch( subimage_, 1 );
                    local_search.fillPunchVector();
                }
                catch(Exception exc)
                {
                    System.err.println("It was not possible to set the grid");
					error = true;
					exc.printStackTrace();
                }
            }
			else
			{
                try
                {
                    GlobalSearch global_search_red = new GlobalSearch( colored_subimage_, 2 );
	            	global_search_red.calculateLines();
            		LocalSearch local_search_red  = new LocalSearch( colored_subimage_, 2 );
                    local_search_red.fillPunchVector();
                }
                catch(Exception exc)
                {
                    System.err.println("It was not possible to set the grid");
					error = true;
					exc.printStackTrace();
                }
			}

            try
            {
                MainClass.getFrame().getImageInternalFrame().setSelected(true);
            }
            catch( PropertyVetoException exc )
            {
                System.err.println("It was not possible to select the image window after the set grid button was pressed");
                exc.printStackTrace();
            }

			// Any exception from the search ends the session: after the message the main frame is
			// disposed and the database button stays disabled.
			if( error )
			{
				JOptionPane.showMessageDialog(MainClass.getFrame().getImageInternalFrame(),
					"It was not possible to set the grid\nQuitting", "Message", JOptionPane.INFORMATION_MESSAGE );
				MainClass.getFrame().dispose();
			}
			else
			{
			    this.tma_buttons_.getWriteInDatabaseButton().setEnabled(true);	
			}
        }

		// Write step: fills and writes the punch data through DatabaseConnection, disables the
		// button before the modal message, then disposes the main frame.
		if( this.event_.getSource() == this.tma_buttons_.getWriteInDatabaseButton() )
		{
			DatabaseConnection con = new DatabaseConnection();
			con.fillPunchVector();
			con.writeInDatabase();
			this.tma_buttons_.getWriteInDatabaseButton().setEnabled( false );
			JOptionPane.showMessageDialog( MainClass.getFrame().getImageInternalFrame(),
								"Written into Database\nQuit", "Message", JOptionPane.INFORMATION_MESSAGE );
			MainClass.getFrame().dispose();
		}

    }

    /**
     * Even slots get x·cos − y·sin and odd slots x·sin + y·cos, the mapping AffineTransform.rotate
     * applies, truncated toward zero by the int cast; at an angle of π/2 the pair (10, 0) becomes
     * (0, 10).
     */
    private void fillRotCoordArray( double angle, int[] coord_array )
    {
        double[][] rot_matrix = new double[2][2];
        rot_matrix[0][0] = Math.cos( angle );
        rot_matrix[1][0] = -Math.sin( angle );
        rot_matrix[0][1] = Math.sin( angle );
        rot_matrix[1][1] = Math.cos( angle );

        int count;
        for( count = 0; count < this.rot_coord_array_.length; count++ )
        {
            // True for even indices, which hold x values; odd indices hold y values.
            if( ((count / 2 ) * 2) == count )
            {
                this.rot_coord_array_[ count ] = (int)( coord_array[ count ] * rot_matrix[ 0 ][ 0 ] +
                    coord_array[ (count + 1 ) ] * rot_matrix[ 1 ][ 0 ]);
            }
            else
            {
                this.rot_coord_array_[ count ] = (int)( coord_array[ (count - 1 ) ] * rot_matrix[ 0 ][ 1 ] +
                    coord_array[ count ] * rot_matrix[ 1 ][ 1 ]);
            }
        }
    }

    public static BufferedImage getColoredSubimage()
    {
        return colored_subimage_;
    }

    public static BufferedImage getSubimage()
    {
        return subimage_;
    }

    /**
     * Clearing both shared subimages keeps a later set-grid step from using images cut in an
     * earlier confirm.
     */
    public static void resetSubimage()
    {
        if(colored_subimage_!=null)
        {
            colored_subimage_ = null;
        }
        if(subimage_!=null)
        {
            subimage_ =null;
        }
    }
}
