/*
 * Carries out a menu command by comparing the event source with the frame's quit, undo and help
 * items, each checked independently. Quit asks about saving only while the write-in-database
 * button is still enabled. Undo removes the most recently set corner point, and help opens a help
 * window.
 */
package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 *   TMA-Analyzer<br>
 *<br>
 *   Handles the menubar buttons
 */

 public class MenuBarAction{

    public TMAFrame frame_;
    public TMAHelpFrame help_frame_;
    public ActionEvent event_;

    /**
     * Both arguments are required because handleMenuBar reads the menu items from the frame and
     * the source from the event.
     */
    public MenuBarAction(TMAFrame frame,ActionEvent event) throws IllegalArgumentException{
      if(frame==null||event==null){
        throw new IllegalArgumentException("TMAFrame or ActionEvent is null");
      }else{
      frame_=frame;
      event_=event;
      }
    }

  //Handling a button pushed action
    public void handleMenuBar(){
      try {
        if(event_.getSource()==frame_.getQuitMenuItem()){
          if(frame_.getButtonBar().getTMAButtons().getWriteInDatabaseButton().isEnabled()){
            writeInDatabaseQuestion(frame_);
          }else{
            MainClass.getFrame().dispose();
          }
        }
        if (event_.getSource()==frame_.getUndoMenuItem()){
          // A corner counts as set when its X coordinate is not 0; the checks go from the fourth
          // point back to the first, so only the latest one is removed.
          if(TMAMouseListener.getFourthXCoord()!=0){
             TMAMouseListener.resetFourthPoint();
          }else if(TMAMouseListener.getThirdXCoord()!=0){
                  TMAMouseListener.resetThirdPoint();
             }else if(TMAMouseListener.getSecondXCoord()!=0){
                     TMAMouseListener.resetSecondPoint();
                  }else if(TMAMouseListener.getFirstXCoord()!=0){
                          TMAMouseListener.resetFirstPoint();
                          // Once the first corner is gone there is nothing left to undo.
                          frame_.getUndoMenuItem().setEnabled(false);
                       }
          // Runs whichever branch was taken, including when no corner was set.
          TMAMouseListener.reduceCornerCount();
          frame_.getImageInternalFrame().repaint();
        }

        if(event_.getSource()==frame_.getHelpMenuItem()){
          help_frame_=new TMAHelpFrame();
          if(help_frame_!=null){
            help_frame_.showHelp();
          }
        }

      }
      catch (IllegalArgumentException exc){
        // MainClass.getFrame throws this once its frame is null, for example after the applet has
        // stopped.
        System.err.println("IllegalArgumentException caught in MenuBarAction");
        exc.printStackTrace();
      }
    }


  /**
   * Yes shows a confirmation, disables the write-in-database button and closes the frame, while No
   * only closes it.
   */
  public void writeInDatabaseQuestion(TMAFrame frame) {
    //this function shows the user a question if he wants to write the results into the database

      int yes_no_option=JOptionPane.showConfirmDialog(frame,"Do you want to write in database?","Question",JOptionPane.YES_NO_CANCEL_OPTION);
      // 0 is YES_OPTION and 1 is NO_OPTION. Cancel and closing the dialog leave the frame open.
      if(yes_no_option==0){
        JOptionPane.showMessageDialog(MainClass.getFrame().getImageInternalFrame(), "Written into Database \n Quit", "Message", JOptionPane.INFORMATION_MESSAGE);
       frame_.getButtonBar().getTMAButtons().getWriteInDatabaseButton().setEnabled(false);
       MainClass.getFrame().dispose();
      }
      if(yes_no_option==1){
        MainClass.getFrame().dispose();
      }
  }
}
