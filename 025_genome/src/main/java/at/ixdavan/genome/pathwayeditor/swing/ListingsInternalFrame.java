/*
 * Shows a sortable ranking table for one expression dataset as an internal frame on the desktop of
 * a PathwayFrame. Right-clicking a row selects it and opens a popup whose actions read a pathway
 * key from column 0 of that row. The actions are: map the dataset onto the downloaded pathway in a
 * new PathwayInternalFrame on a background thread, have the parent download the pathway, or have
 * the parent save the table. A frame listener maximizes the frame when it is activated, and ticks
 * or removes the Window menu checkbox whose text equals this frame's name.
 */
package at.ixdavan.genome.pathwayeditor.swing;

import at.ixdavan.genome.pathwaydb.connection.ConnectionManager;
import at.ixdavan.genome.pathwayeditor.PathwayConstants;
import at.ixdavan.genome.pathwayeditor.dialogs.MessageDialog;
import at.ixdavan.genome.pathwayeditor.utils.ExpressionDatasetObject;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;
import at.ixdavan.genome.pathwayeditor.utils.PathwayEditorProperties;
import at.ixdavan.genome.pathwayeditor.utils.TableSorter;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableModel;

public class ListingsInternalFrame extends JInternalFrame implements ActionListener
{

   /**
    * Always the same object as this; the inner frame handler resizes, maximizes and compares names
    * through it.
    */
   public ListingsInternalFrame thisFrame;

   private JTable rankingTable;
   private JSplitPane splitPane = new JSplitPane();
   private ExpressionDatasetObject dataset;
   private PathwayFrame parentFrame;
   private JPopupMenu popupMenu;
   private BasicInternalFrameHandler basicInternalFrameHandler = new BasicInternalFrameHandler();
   /**
    * The three popup entries are created once per frame. actionPerformed picks its branch by each
    * entry's text, so a label changed here must also be changed there.
    */
   private JMenuItem loadPathway = new JMenuItem("Download this pathway", new ImageIcon(getClass().getResource(
         "/at/ixdavan/genome/pathwayeditor/images/Download16.gif")));
   private JMenuItem mapDataToPathway = new JMenuItem("Map dataset to this pathway", new ImageIcon(getClass()
         .getResource("/at/ixdavan/genome/pathwayeditor/images/Mapping16.gif")));
   private JMenuItem saveRankingList = new JMenuItem("Save ranking list", new ImageIcon(getClass().getResource(
         "/at/ixdavan/genome/pathwayeditor/images/Save16.gif")));


   public ListingsInternalFrame(PathwayFrame parentFrame, TableModel tableModel, ExpressionDatasetObject dataset)
   {
      // This title is provisional; it is replaced a few lines below once the number of existing
      // ranking frames is known.
      super("[Ranking List] Ranking Table for dataset: " + dataset.getDatasetName() + " (" + parentFrame.windowCounter
            + ")", true, true, true, true);
      // Counts ListingsInternalFrame components already on the desktop at construction time. With
      // two such frames present, the title becomes "[Ranking List] 2 Ranking Table for dataset: "
      // followed by the dataset name.
      int listingsCounter = 0;
      for(int i = 0; i < parentFrame.getNumberOfInternalFrames(); i++)
      {
         if(parentFrame.getDesktop().getComponent(i) instanceof ListingsInternalFrame)
         {
            listingsCounter++;
         }
      }
      super.setTitle("[Ranking List] " + listingsCounter + " Ranking Table for dataset: " + dataset.getDatasetName());

      thisFrame = this;

      try
      {
         this.parentFrame = parentFrame;
         this.dataset = dataset;
         // The JTable shows a TableSorter wrapping the given model, and the sorter listens on the
         // header, so header clicks re-sort the rows. With column reordering off, view column 0
         // always shows the first model column, which actionPerformed casts to Long as the pathway
         // key.
         TableSorter sorter = new TableSorter(tableModel);
         rankingTable = new JTable(sorter);
         rankingTable.getTableHeader().setReorderingAllowed(false);
         sorter.addHeaderListener(rankingTable);

         jbInit1();
      } catch(Exception e)
      {
         // A failure during setup is only printed; the constructor still returns a frame.
         e.printStackTrace();
      }
   }


   public JTable getRankingTable()
   {
      return rankingTable;
   }


   public ExpressionDatasetObject getDataset()
   {
      return dataset;
   }


   /**
    * Puts the table in a scroll pane, attaches the frame and mouse listeners, and builds the popup
    * with the mapping entry. A veto from setSelected propagates to the constructor's catch.
    */
   private void jbInit1() throws Exception
   {
      JScrollPane jScrollPane = new JScrollPane();
      addInternalFrameListener(basicInternalFrameHandler);

      jScrollPane.getViewport().add(rankingTable);
      rankingTable.addMouseListener(new TableListener());
      this.setFrameIcon(new ImageIcon(getClass().getResource(
            "/at/ixdavan/genome/pathwayeditor/images/Pathway-Editor-16.gif")));

      this.getContentPane().add(jScrollPane, BorderLayout.CENTER);
      initPopupMenu(true);
      this.setEnabled(true);
      this.setSelected(true);
      this.setVisible(true);
   }


   /**
    * Builds a vertical split pane with two empty scroll panes, the divider at 100 pixels, and a
    * popup without the mapping entry.
    */
   private void jbInit2() throws Exception
   {
      JScrollPane jScrollPane1 = new JScrollPane();
      JScrollPane jScrollPane = new JScrollPane();
      addInternalFrameListener(basicInternalFrameHandler);
      this.setFrameIcon(new ImageIcon(getClass().getResource(
            "/at/ixdavan/genome/pathwayeditor/images/Pathway-Editor-16.gif")));

      splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
      splitPane.setDividerLocation(100);
      splitPane.setOneTouchExpandable(true);
      splitPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      splitPane.setDividerSize(8);

      splitPane.setTopComponent(jScrollPane1);
      splitPane.setBottomComponent(jScrollPane);

      this.getContentPane().add(splitPane, BorderLayout.CENTER);
      initPopupMenu(false);
      this.setEnabled(true);
      this.setSelected(true);
      this.setVisible(true);
   }


   public void doDefaultCloseAction()
   {
      // Before closing, the parent's grid, compound text and element text updates are switched
      // off.
      parentFrame.updateParentFrameGrid(false);
      parentFrame.updateParentFrameCompoundText(false);
      parentFrame.updateParentFrameElemetText(false);

      int frameNr = parentFrame.getDesktop().getAllFrames().length;
      try
      {
         // The last entry of getAllFrames is selected; a veto is ignored, and the frame is
         // disposed in either case.
         if(frameNr > 0)
         {
            parentFrame.getDesktop().getAllFrames()[frameNr - 1].setSelected(true);
         }
      } catch(PropertyVetoException ex)
      {
      }
      dispose();
   }


   private void initPopupMenu(boolean datasetExists)
   {
      // Each call builds a fresh popup. The mapping entry comes first and only when a dataset
      // exists; download and save always follow.
      popupMenu = new JPopupMenu();
      if(datasetExists)
      {
         mapDataToPathway.addActionListener(this);
         popupMenu.add(mapDataToPathway);
      }
      loadPathway.addActionListener(this);
      popupMenu.add(loadPathway);
      saveRankingList.addActionListener(this);
      popupMenu.add(saveRankingList);
   }


   public void actionPerformed(ActionEvent e)
   {
      // The cast holds because this listener is registered only on the popup's menu items.
      AbstractButton source = (AbstractButton) e.getSource();
      if(source.getText() == "Map dataset to this pathway")
      {

         final PathwayFrame pathwayFrame = parentFrame;
         // Download and frame creation run on a separate minimum-priority thread. Until it
         // finishes, the parent shows a wait cursor, a wait panel and a status message.
         Thread runner = new Thread()
         {
            public void run()
            {

               pathwayFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
               pathwayFrame.startWaitPanel();

               pathwayFrame.statusLabel.setText("Map data to pathway ...");
               // The selected row is the one the popup listener selected on right-click, so the
               // key comes from the row the user clicked.
               Long pathwayPk = (Long) rankingTable.getValueAt(rankingTable.getSelectedRow(), 0);
               PathwayData pathwayData = null;

               try
               {
                  // The download uses the shared connection, the JNDI properties read from the
                  // server properties path, and the logged-in user. Any exception stops the wait
                  // panel, shows a no-connection dialog and ends the thread.
                  pathwayData = new PathwayData(pathwayFrame, ConnectionManager.getInstance().getConnection().downloadPathway(pathwayPk,
                        ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath),
                        ConnectionManager.getInstance().getLoggedinUser()));
               } catch(Exception ex)
               {
                  pathwayFrame.stopWaitPanel();
                  new MessageDialog(pathwayFrame, ex.getMessage(), "No Server Connection",
                        "There is no connection to the server!", MessageDialog.TYPE_ERROR);
                  return;
               }

               // The new frame receives the downloaded pathway and this frame's dataset. It is
               // sized to the screen, registered in the Window menu by title, added to the
               // desktop, then selected and maximized.
               PathwayInternalFrame frame = new PathwayInternalFrame(pathwayFrame, pathwayData, dataset);

               frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
               frame.setEnabledMenuButtons(true);
               frame.setVisible(true);
               pathwayFrame.setWindowMenuEntry(frame.getTitle());
               pathwayFrame.getDesktop().add(frame);

               try
               {
                  frame.setSelected(true);
                  frame.setMaximum(true);
               } catch(PropertyVetoException ex1)
               {
               }

               // On success, the parent's buttons are re-enabled and the status returns to Ready.
               pathwayFrame.enableButtonItems(true);
               pathwayFrame.statusLabel.setText("Ready");
               pathwayFrame.stopWaitPanel();
               pathwayFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            }
         };
         runner.setPriority(Thread.MIN_PRIORITY);
         runner.start();
      }

      if(source.getText() == "Download this pathway")
      {
         rankingTable.getModel().getColumnCount();
         // The key is read on the event thread and passed to the parent, which performs the
         // download.
         Long pathwayPk = (Long) rankingTable.getValueAt(rankingTable.getSelectedRow(), 0);
         parentFrame.downloadPathwayFromDataBase(pathwayPk);
      }
      if(source.getText() == "Save ranking list")
      {
         try
         {
            // The status shows Ready only when saveList returns normally. Any exception raises an
            // error dialog carrying the exception's message.
            parentFrame.statusLabel.setText("Save ranking list ...");
            parentFrame.saveList(rankingTable);
            parentFrame.statusLabel.setText("Ready");
         } catch(Exception ex)
         {
            new MessageDialog(parentFrame, ex.getMessage(), "Cannot save file", "Error occured saving the file!",
                  MessageDialog.TYPE_ERROR);
         }
      }
   }


   private class TableListener extends MouseInputAdapter
   {
      public TableListener()
      {

      }


      public void mouseReleased(MouseEvent e)
      {
         // The popup opens on button release, either on the platform's popup trigger or on any
         // right-button release, at the pointer position relative to the table.
         if(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
         {
            int x = e.getX();
            int y = e.getY();

            try
            {
               // With no row under the pointer the index is -1, this call throws and the popup is
               // not shown.
               int row = rankingTable.rowAtPoint(e.getPoint());
               rankingTable.setRowSelectionInterval(row, row);
               popupMenu.show(rankingTable, x, y);
            } catch(Exception ex)
            {
            }
         }
      }
   }

   protected class BasicInternalFrameHandler extends InternalFrameAdapter
   {
      public BasicInternalFrameHandler()
      {
      }


      /**
       * Each activation resizes the frame to the desktop and maximizes and selects it, ignoring
       * any exception. It then ticks every Window menu checkbox whose text equals the frame's
       * component name; other checkboxes are left unchanged.
       */
      public void internalFrameActivated(InternalFrameEvent e)
      {
         try
         {
            thisFrame.setSize(parentFrame.getDesktop().getSize());
            thisFrame.setMaximum(true);
            thisFrame.setSelected(true);
         } catch(Exception ex)
         {
         }
         JCheckBoxMenuItem currentCheckBox;
         JMenu windowMenu = parentFrame.getMenuWindow();

         for(int i = 0; i < windowMenu.getItemCount(); i++)
         {
            if(windowMenu.getItem(i) instanceof JCheckBoxMenuItem)
            {
               currentCheckBox = (JCheckBoxMenuItem) windowMenu.getItem(i);
               if(currentCheckBox.getText().equals(thisFrame.getName()))
               {
                  currentCheckBox.setSelected(true);
               }
            }
         }
      }


      public void internalFrameDeactivated(InternalFrameEvent e)
      {
      }


      public void internalFrameClosed(InternalFrameEvent e)
      {

         JCheckBoxMenuItem currentCheckBox;
         JMenu windowMenu = parentFrame.getMenuWindow();

         for(int i = windowMenu.getItemCount() - 1; i >= 0; i--)
         {
            if(windowMenu.getItem(i) instanceof JCheckBoxMenuItem)
            {
               currentCheckBox = (JCheckBoxMenuItem) windowMenu.getItem(i);
               // On close, only the entry named after this frame is removed. The loop runs
               // backwards, so removing an item does not skip the next one.
               if(currentCheckBox.getText().equals(thisFrame.getName()))
               {
                  windowMenu.remove(currentCheckBox);
               }
            }
         }
      }
   }
}
