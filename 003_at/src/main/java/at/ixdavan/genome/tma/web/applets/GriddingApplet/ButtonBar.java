/*
 * Fills the button frame with a TMAButtons set and an orientation combo box, placed together in
 * one panel. writeInButtonFrame must run before getOrientationList or getTMAButtons, which throw
 * IllegalArgumentException while their field is null. The combo box sits in a static field so
 * other classes, such as ButtonAction, can reach it without a ButtonBar reference.
 */
package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ButtonBar
{
    public ButtonInternalFrame button_frame_;
    public static JComboBox orientation_list_;
    public TMAButtons tma_buttons_;

    public ButtonBar(ButtonInternalFrame button_frame) throws IllegalArgumentException
    {
        if( button_frame == null )
        {
            throw new IllegalArgumentException("button_frame is null");
        }

        this.button_frame_ = button_frame;
    }

    public void writeInButtonFrame()
    {
        this.tma_buttons_ = new TMAButtons();
        try
        {
            this.tma_buttons_.handleDrawCornersButton();
            this.tma_buttons_.handleConfirmCornersButton();
            this.tma_buttons_.handleSetGridButton();
            this.tma_buttons_.handleWriteInDatabaseButton();
        }
        catch( IllegalArgumentException exc )
        {
            System.err.println("Exception while handling the buttons");
            exc.printStackTrace();
        }

        Container button_content_pane = this.button_frame_.getContentPane();
        button_content_pane.setLayout( new BoxLayout( button_content_pane, BoxLayout.Y_AXIS ));
        // The first entry is a heading, not a direction, and is the initial selection because a
        // new JComboBox selects its first item.
        String[] orientation_strings = {"Lineorientation", "Left", "Right", "Top", "Bottom" };
        orientation_list_ = new JComboBox( orientation_strings );
        orientation_list_.setEditable(false);
        orientation_list_.addActionListener(new TMAActionEventHandling(this));
        orientation_list_.setEnabled(false);
        // The panel keeps JPanel's default FlowLayout, so the combo box and four buttons flow left
        // to right and wrap within the frame's width.
        JPanel panel = new JPanel();
        panel.add( orientation_list_ );
        panel.add( this.tma_buttons_.getDrawCornersButton());
        panel.add( this.tma_buttons_.getConfirmCornersButton());
        panel.add( this.tma_buttons_.getSetGridButton());
        panel.add( this.tma_buttons_.getWriteInDatabaseButton() );
        button_content_pane.add( panel );
    }

    public static JComboBox getOrientationList() throws IllegalArgumentException
    {
        if( orientation_list_ == null )
        {
            throw new IllegalArgumentException("orientation_list_ is null");
        }


        return orientation_list_;
    }

    /**
     * Afterwards getOrientationList throws until writeInButtonFrame runs again.
     */
    public static void resetOrientationList()
    {
        if(orientation_list_!=null)
        {
            orientation_list_ =null;
        }
    }

    public TMAButtons getTMAButtons() throws IllegalArgumentException
    {
        if( this.tma_buttons_ == null )
        {
            throw new IllegalArgumentException("tma_buttons_ is null");
        }
        return this.tma_buttons_;
    }
}
