/*
 * Turns user actions in the main window into calls on the Genesis frame, its expression matrix and
 * the settings object returned by ProgramProperties.s(). performAction tests the text of the
 * button or menu item that fired the event against one label after another. The tests are
 * independent ifs, not an else chain, so each one is evaluated unless an earlier block returns.
 * performTreeAction reacts to a tree selection: it reads a view code from the node's LeafInfo,
 * sets parent.drawingMode, picks the matching object and panel, and finishes by refreshing the
 * headline and controls. getTreeLeafObject fetches the object for most of those views from the
 * node two levels up, and several 3D and sequence views are built on minimum-priority background
 * threads.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.GenBank.GenBankFile;
import at.ixdavan.genome.genesis.cluster.ANOVA.ANOVA;
import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.genesis.cluster.FOM.FOM;
import at.ixdavan.genome.genesis.cluster.FRC.FRC;
import at.ixdavan.genome.genesis.cluster.HCL.HCL;
import at.ixdavan.genome.genesis.cluster.HCL.HCLStatusPanel;
import at.ixdavan.genome.genesis.cluster.KMC.KMC;
import at.ixdavan.genome.genesis.cluster.KMC.KMCStatusPanel;
import at.ixdavan.genome.genesis.cluster.PCA.PCA;
import at.ixdavan.genome.genesis.cluster.Result3D;
import at.ixdavan.genome.genesis.cluster.SOM.SOM;
import at.ixdavan.genome.genesis.cluster.SOM.SOMStatusPanel;
import at.ixdavan.genome.genesis.cluster.SVM.SVM;
import at.ixdavan.genome.genesis.cluster.SVM.SVMStatusPanel;
import at.ixdavan.genome.genesis.motif.MotifDiagram;
import at.ixdavan.genome.genesis.motif.PWMScanDialog;
import at.ixdavan.genome.genesis.motif.TranskriptionFactor;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.genesis.plugins.DataReaderWriterSpi;
import at.ixdavan.genome.go.GOConnectionDialog;
import at.ixdavan.genome.go.GODatabaseConnection;
import at.ixdavan.genome.go.GOMapping;
import at.ixdavan.genome.util.swing.BrowserControl;
import at.ixdavan.genome.util.swing.GenesisBlueTheme;
import at.ixdavan.genome.util.swing.GenesisTheme;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.LogPanel;
import at.ixdavan.genome.util.swing.LoginDialog;
import at.ixdavan.genome.util.swing.MessageDialog;
import at.ixdavan.genome.util.swing.WaitingDialog;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Holds no state of its own: both entry points are static and work only through the Genesis
 * instance passed in, so every field they read or change belongs to that frame or to the settings
 * object from ProgramProperties.s().
 */
public class GenesisActionListener{
  
  // Dispatches menu and button actions by the label of the event source
  
  public static void performAction(Genesis parent, ActionEvent e){
    
    // The source is cast to AbstractButton before any test, so an event from any other kind of
    // component ends in a ClassCastException here. Every label below must match the button text
    // exactly, including leading spaces as in " Open..." or " Exit"; a menu item whose text
    // differs by one space or character runs no block at all.
    AbstractButton eventSource = (AbstractButton) e.getSource();
    // Each label test is a separate if, so after a match the method keeps testing all remaining
    // labels; blocks that must stop early on bad input leave with return, as the sorting and
    // number-input blocks do.
    if (eventSource.getText() == "Database properties...") new GOConnectionDialog(parent);
    if (eventSource.getText() == "Import GO mapping...") GOMapping.d().b(parent, ProgramProperties.s().qb());
    if (eventSource.getText() == "Find GO term...") parent.goPanel.c(parent);
    if (eventSource.getText() == "Find gene product...") parent.goPanel.d(parent);
    if (eventSource.getText() == "Find significant terms...") GOMapping.d().b(parent, parent.goPanel.c());
    if (eventSource.getText() == "Delete search result...") parent.goPanel.e();
    if (eventSource.getText() == "Refresh GO data") parent.goPanel.d();
    // The check state of importGOMenuItem is handed to the GODatabaseConnection object first, and
    // m() is called only after that, so m() runs with the new state already in place.
    if (eventSource.getText() == "Import GO gene products") {
      GODatabaseConnection.b().b(parent.importGOMenuItem.isSelected());
      GODatabaseConnection.b().m();
    }
    
    // This label starts with a space, unlike the GO labels above; many labels further down carry
    // the same leading space and must keep it.
    if (eventSource.getText() == " Save Project...") parent.saveProject();
    
    if (eventSource.getText() == "Figure of Merit") parent.calculateFOM();
    
    if (eventSource.getText() == "Fruchterman/Reingold Clustering") parent.calculateFRC();
    
    // Reads a fixed sequence of part files and writes them back to back into one output file, each
    // part in a slot of step bytes. Parts 1 to 75 are read in order; a part that is missing,
    // cannot be opened, or reports no available bytes is replaced by step zero bytes, so later
    // parts still land at the same offsets. For example, if part 3 is absent, bytes 19456000 up to
    // 29183999 of the output are zeros and part 4 still starts at 29184000.
    if(eventSource.getText() == " Start Genesis Test") {
      try {
        // Joins the part files into one output file
        FileInputStream in;
        byte[] b;
        FileOutputStream out1 = new FileOutputStream("C:/Test/out1.avi");
        
        // Slot size in bytes; every part except the last occupies exactly this many bytes in the
        // output, whatever its own size.
        int step = 9728000;
        // Number of parts; with the loop condition part<count+1, part runs from 1 to 75 inclusive.
        int count = 75;
        int part = 1;
        do {
          System.out.print("File: " + "5." + String.valueOf(part) + ".part" );
          try {
            in = new FileInputStream("C:/CD/5." + String.valueOf(part) + ".part");
            // available() decides the buffer size. For parts before the last, a size other than
            // step still gets a step-sized buffer, so a shorter part is followed by zeros up to
            // the slot end and a longer one is cut to step bytes; a part reporting exactly step
            // bytes, and the last part, get a buffer of exactly the available size.
            if (in.available() > 0) {
              if (part<count && in.available() != step)
                b = new byte[step];
              else
                b = new byte[in.available()];
              in.read(b, 0, b.length);
            }
            else {
              b = new byte[step];
              System.out.print("File missing");
            }
          } catch (Exception exp1) {
            // Any exception while opening or reading the part, such as a missing file, also yields
            // a zero slot of step bytes, which is then written like a real part.
            b = new byte[step];
            System.out.print(" not present");
          }
          // Written for every part whichever branch filled b, which keeps part n starting at
          // offset (n-1)*step.
          out1.write(b,0,b.length);
          System.out.println("   [Done]");
          part++;
        } while (part<count+1);
        // Reached only after all 75 parts are written; an exception from creating the output or
        // from write() jumps to the outer catch, which only prints the stack trace.
        out1.close();
      } catch (Exception exptest) {
        exptest.printStackTrace();
      }
    }

    // The matrix is changed first and parent.update() called after it; the other matrix actions
    // below keep the same change-then-update order.
    if (eventSource.getText() == "Transpose matrix"){
      parent.expressionMatrix.qb();
      parent.update();
    }

    if (eventSource.getText() == "Correspondence Analysis"){
      parent.calculateCA(false);
    }


    if (eventSource.getText() == "Correspondence Analysis with HMS"){
      parent.calculateCA(true);
    }

    
    // saveGenes receives true for the top-n entry and false for the bottom-n entry, just as
    // calculateCA above gets true only for the HMS entry.
    if (eventSource.getText() == "Save top n genes..."){
      parent.saveGenes(true);
    }

    if (eventSource.getText() == "Save bottom n genes..."){
      parent.saveGenes(false);
    }

    // Merging also rebuilds the navigation tree with createTree() between the matrix change and
    // update(), which the other matrix actions do not do.
    if (eventSource.getText() == "Merge replicated genes"){
      parent.expressionMatrix.ec();
      parent.createTree();
      parent.update();
    }

    if (eventSource.getText() == "Genes by expression value..."){
      SortDialog sortDialog = new SortDialog (parent, parent.expressionMatrix);
      if (sortDialog.n) parent.update();
    }

    if (eventSource.getText() == "Genes by experiment expression..."){
      SortDialogList sortDialogList = new SortDialogList (parent, parent.expressionMatrix, parent.expressionMatrix.t());
      if (sortDialogList.k) parent.update();
    }

    
    if (eventSource.getText() == "Genes by similarity to selected gene"){
      // A negative value from hb() is taken as no selected gene: the error dialog is shown and
      // return ends performAction before db(30) or any later label test runs.
      if (parent.expressionMatrix.hb() < 0){
        parent.messageDialog = new MessageDialog(parent,
                                                 "No gene has been selected!\n" +
                                                 "Select a gene by clicking onto it!",
                                                 "Input Error", "Error", 10);
        return;
      }
      // db receives one code per sort order in this menu: 30 for similarity to the selected gene,
      // 0 to restore the original order, 10 for unique ID and 11 for gene description.
      parent.expressionMatrix.db(30);
      parent.update();
    }
    
    if (eventSource.getText() == "Restore original gene order"){
      parent.expressionMatrix.db(0);
      parent.update();
    }

    if (eventSource.getText() == "Genes by unique ID"){
      parent.expressionMatrix.db(10);
      parent.update();
    }

    if (eventSource.getText() == "Genes by gene description"){
      // Sorting by description is refused when z() is false; the same z() value sets the
      // gene-names check mark and flag in Reset view to default.
      if(!parent.expressionMatrix.z()){
        parent.messageDialog = new MessageDialog(parent, "No gene descriptions available!", "Sorting", "Error", 10);
        return;
      }
      parent.expressionMatrix.db(11);
      parent.update();
    }

    if (eventSource.getText() == "Enable server calculation"){
      try{
        // Selecting the item appends serverJobsRootFolder as the last child of top, at index
        // getChildCount(), and scrolls to serverJobsFolder; clearing it removes the root folder
        // from its parent again. The tree change happens before the setting is stored with j(...),
        // so if the tree call throws, the catch block stores false instead and unchecks the item.
        if(parent.clientServerMenuItem.isSelected()) {
          parent.treeModel.insertNodeInto(parent.serverJobsRootFolder, parent.top, parent.top.getChildCount());
          parent.tree.scrollPathToVisible(new TreePath(parent.serverJobsFolder.getPath()));
        }
        else
          parent.treeModel.removeNodeFromParent(parent.serverJobsRootFolder);
        
        ProgramProperties.s().j(parent.clientServerMenuItem.isSelected());
        // The connection, account and delete-all-jobs items are shown or hidden from q() read back
        // after j(...), so their visibility follows the stored setting rather than the menu item
        // directly.
        parent.connectionMenuItem.setVisible(ProgramProperties.s().q());
        parent.accountMenuItem.setVisible(ProgramProperties.s().q());
        parent.deleteAllJobsMenuItem.setVisible(ProgramProperties.s().q());
      }
      catch (Exception ex){
        // On any exception the user is pointed at the server jobs file, and both the check mark
        // and the stored setting are forced to false so menu and settings agree.
        parent.messageDialog = new MessageDialog(parent, "Could not establish environment!\nCheck file: \"ServerJobs.xml\" and\nrestart the program!",
                                                 "Server client", "Error", 10);
        parent.clientServerMenuItem.setSelected(false);
        ProgramProperties.s().j(false);
      }
    }

    if (eventSource.getText() == " Print..."){

      // Print in a separate low priority thread
      Thread t = new Thread() {
        public void run() {
          parent.printerSetup();
        }
      };
      // printerSetup runs on its own minimum-priority thread, so performAction returns at once and
      // the remaining label tests carry on while printing is set up.
      t.setPriority(Thread.MIN_PRIORITY);
      t.start();
    }

    if (eventSource.getText() == " Open sequence file...") parent.openSequenceFile();

    // Runs for every event, whatever its label. Each plugin is matched by the first string of its
    // reader's p() array; the loop does not stop at a match, so every reader whose first label
    // matches starts its own read with a null second argument. The bound is the folder's leaf
    // count, so getDataReaderSpi must accept each index from 0 to that count minus one.
    for (int i = 0;i<parent.pluginFolder.getLeafCount();i++){
      DataReaderSpi readerSpi = parent.getDataReaderSpi(i);
      if (eventSource.getText() == readerSpi.p()[0]) {
        parent.readDataWithPlugin(readerSpi, null);
      }
    } // for



    // Each fixed-size entry moves the frame to the top-left corner before resizing and then calls
    // validate() so the layout is recomputed for the new size.
    if (eventSource.getText() == "800 x 600 pixels"){
      parent.setLocation(0,0);
      parent.setSize(800,600);
      parent.validate();
    }

    if (eventSource.getText() == "640 x 480 pixels"){
      parent.setLocation(0,0);
      parent.setSize(640,480);
      parent.validate();
    }

    if (eventSource.getText() == "1024 x 768 pixels"){
      parent.setLocation(0,0);
      parent.setSize(1024,768);
      parent.validate();
    }

    if (eventSource.getText() == "1152 x 864 pixels"){
      parent.setLocation(0,0);
      parent.setSize(1152,864);
      parent.validate();
    }

    if (eventSource.getText() == "1280 x 1024 pixels"){
      parent.setLocation(0,0);
      parent.setSize(1280,1024);
      parent.validate();
    }

    if (eventSource.getText() == "1400 x 1050 pixels"){
      parent.setLocation(0,0);
      parent.setSize(1400,1050);
      parent.validate();
    }

    if (eventSource.getText() == "1600 x 1400 pixels"){
      parent.setLocation(0,0);
      parent.setSize(1600,1400);
      parent.validate();
    }

    if (eventSource.getText() == "Screen width"){
      Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
      parent.setLocation(0,0);
      parent.setSize((int)(scrSize.width),(int)(scrSize.height));
      parent.validate();
    }

    // Same as Screen width but 25 pixels shorter, leaving a strip at the bottom of the screen; on
    // a 1280 by 1024 screen the frame becomes 1280 by 999.
    if (eventSource.getText() == "Screen width (windows)"){
      Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
      parent.setLocation(0,0);
      parent.setSize(scrSize.width,scrSize.height - 25);
      parent.validate();
    }
    
    if (eventSource.getText() == " Open...") parent.openFile();


    // The empty starting string is overwritten on the first pass; when the list from m() is empty
    // the loop body never runs, and the loop runs for every event whatever its label.
    String newItem = new String();
    // Entries of this list are matched by content with compareTo, not by identity with ==. A match
    // at index i reads the string for getDataReaderSpi from ob().get(i) and the second argument
    // from tb().get(i), so the three lists must stay parallel: for index 2, m().get(2),
    // ob().get(2) and tb().get(2) describe one entry, and ob() and tb() need at least as many
    // elements as m().
    for (int i = 0;i < ProgramProperties.s().m().size();i++){
      newItem = (String)ProgramProperties.s().m().get(i);
      if (eventSource.getText().compareTo(newItem) == 0)
        parent.readDataWithPlugin(parent.getDataReaderSpi((String)ProgramProperties.s().ob().get(i)), (String)ProgramProperties.s().tb().get(i));
    }

    if (eventSource.getText() == " Close") parent.close();
    
    if (eventSource.getText() == " Add sequences...") parent.addSequences();
    if (eventSource.getText() == " Add color information...") parent.addColorInformation();

    // The flag is set before the read starts, so it is already true while readDataWithPlugin runs;
    // the reader passed is parent.currentDataReaderSpi rather than one looked up by label.
    if (eventSource.getText() == " Add experiments ...") {
      parent.addExperimentMode = true;
      parent.readDataWithPlugin(parent.currentDataReaderSpi, null);
    }

    if (eventSource.getText() == " Open transcription factor..."){
      parent.addTranskriptionFactor();
    }

    if (eventSource.getText() == " Open motif sequences..."){
      parent.addMotifSequences();
    }



    if (eventSource.getText() == " Open motif diagram..."){
      parent.addMotifDiagram();
    }

    if (eventSource.getText() == " Save data...") parent.expressionMatrix.b(parent, null);
    if (eventSource.getText() == " Save image...") parent.saveImage();
    // The camera button is recognised by object identity, not by its text, so it triggers
    // saveImage whatever label it shows.
    if (e.getSource() == parent.cameraButton) parent.saveImage();
    if (eventSource.getText() == " Save expression image...") parent.saveImage(parent.expressionMatrix.ob());
    if (eventSource.getText() == " Make subset...") parent.makeSubSet();
    if (eventSource.getText() == " Save color information...") parent.saveColorInformation();
    if (eventSource.getText() == " License...") parent.openLicenseDialog();
    if (eventSource.getText() == " Old Account properties..."){
      LoginDialog ld = new LoginDialog(parent, "Login", "test", "test");
    }

    if (eventSource.getText() == " Account properties...") new AccountDialog(parent);
    if (eventSource.getText() == " Connection Properties..."){
      ServerConnectionDialog scd = new ServerConnectionDialog(parent);
    }

    if (eventSource.getText() == " Delete all jobs"){
      // showConfirmDialog returns 0, JOptionPane.YES_OPTION, only for Yes, so jobs are deleted
      // only then; No or closing the dialog leaves them in place.
      if (JOptionPane.showConfirmDialog(parent,
                                        "Do you really want to delete all server jobs and all its results?",
                                        "Delete Job",
                                        JOptionPane.YES_NO_OPTION) == 0){
        parent.deleteAllServerJobs();
      }
    }

    if (eventSource.getText() == " Exit") parent.shutDown();

    // changeExpressionImage takes the cell width, the cell height and whether to draw frames; the
    // Detail, Small and Compact presets pass false for the frame.
    if (eventSource.getText() == "Normal (20x5)"){
      parent.changeExpressionImage(20, 5, true);
    }

    if (eventSource.getText() == "Detail (10x10)"){
      parent.changeExpressionImage(10, 10, false);
    }

    if (eventSource.getText() == "Small (20x2)"){
      parent.changeExpressionImage(20, 2, false);
    }

    if (eventSource.getText() == "Middle (35x8)"){
      parent.changeExpressionImage(38, 8, true);
    }

    if (eventSource.getText() == "Large (50x10)"){
      parent.changeExpressionImage(50, 10, true);
    }

    if (eventSource.getText() == "Compact (20x1)"){
      parent.changeExpressionImage(20, 1, false);
    }
    
    // Asks for width and then height; Cancel at either prompt returns null and leaves the image
    // unchanged, and text that Integer.valueOf cannot parse shows an error titled with the
    // exception text and also returns.
    if (eventSource.getText() == "User defined..."){
      
      String tmpWidthStr;
      int widthInt;

      String tmpHeightStr;
      int heightInt;
      
      tmpWidthStr = JOptionPane.showInputDialog(parent, "Gene width");
      if (tmpWidthStr == null) return;
      try{
        widthInt = Integer.valueOf(tmpWidthStr).intValue();
      }
      catch(Exception exp){
        JOptionPane.showMessageDialog(parent, "Input is not a number!", exp.toString(), JOptionPane.ERROR_MESSAGE);
        return;
      }
      
      tmpHeightStr = JOptionPane.showInputDialog(parent, "Gene height");
      if (tmpHeightStr == null) return;
      try{
        heightInt = Integer.valueOf(tmpHeightStr).intValue();
      }
      catch(Exception exp){
        JOptionPane.showMessageDialog(parent, "Input is not a number!", exp.toString(), JOptionPane.ERROR_MESSAGE);
        return;
      }
      
      // Starts from the stored border setting that Show borders toggles. Sizes below 1 are raised
      // to 1, and a size of 1 in either direction turns frames off: entering 0 and 7 gives 1 by 7
      // with no frame, while 4 and 6 keeps the stored setting.
      boolean drawFrame = ProgramProperties.s().u();
      widthInt = Math.max(1, widthInt);
      heightInt = Math.max(1, heightInt);
      if (widthInt == 1 || heightInt == 1) drawFrame = false;
      
      parent.changeExpressionImage(widthInt, heightInt, drawFrame);
    }
    
    if (eventSource.getText() == "Adjust to Maximum"){
      parent.expressionMatrix.xb();
      parent.update();
    }

    // Adjust to Integer passes the fixed value 25.5 to d(), the same method that Reset Maximum
    // uses with 3.0 and Set Maximum uses with the typed value.
    if (eventSource.getText() == "Adjust to Integer"){
      parent.expressionMatrix.d((float)25.5);
      parent.update();
    }

    if (eventSource.getText() == "Reset Maximum to 3.0"){
      parent.expressionMatrix.d((float)3.0);
      parent.update();
    }

    // The typed text goes through Float.valueOf, so forms such as 2.5 or 1e1 are accepted; Cancel
    // returns without change, unparsable text shows the error dialog, and any parsed value,
    // including zero or a negative number, is passed to d() as is.
    if (eventSource.getText() == "Set Maximum..."){
      float maxValueRatios;
      String maxValueRatiosStr;
      maxValueRatiosStr =  JOptionPane.showInputDialog(parent, "Maximum value");
      if (maxValueRatiosStr == null) return;
      try{
        maxValueRatios = Float.valueOf(maxValueRatiosStr).floatValue();
      }
      catch(Exception exp){
        JOptionPane.showMessageDialog(parent, "Input is not a number!", exp.toString(), JOptionPane.ERROR_MESSAGE);
        return;
      }
      parent.expressionMatrix.d(maxValueRatios);
      parent.update();
    }

    if (eventSource.getText() == "Adjust Colors..."){
      parent.colorConfig();
    }

    if (eventSource.getText() == "Show borders"){
      // Reads u() and passes its negation to g(); u() is also the frame default read by User
      // defined above, and Reset view to default calls g(true).
      ProgramProperties.s().g(!ProgramProperties.s().u());
      parent.update();
    }

    if (eventSource.getText() == "Flip colors"){
      parent.expressionMatrix.f(parent.flipColorsMenuItem.isSelected());
      parent.update();
    }

    if (eventSource.getText() == "Gradient Painting"){
      // The stored flag is flipped first and the check mark is then set from the stored value, so
      // after this block the menu item shows what nb() returns; Use Group Color and Use Fixed
      // Header below follow the same order.
      ProgramProperties.s().e(!ProgramProperties.s().nb());
      parent.gradientPaintingMenuItem.setSelected(ProgramProperties.s().nb());
      parent.update();
    }

    if (eventSource.getText() == "Use Group Color"){
      ProgramProperties.s().i(!ProgramProperties.s().w());
      parent.useGroupColorMenuItem.setSelected(ProgramProperties.s().w());
      parent.update();
    }

    if (eventSource.getText() == "Use Fixed Header"){
      ProgramProperties.s().m(!ProgramProperties.s().ac());
      parent.useFixedHeaderMenuItem.setSelected(ProgramProperties.s().ac());
      // With a fixed header the header panel is given the matrix; turning it off hands it null,
      // which is also what performTreeAction does on each tree selection before a view may
      // reattach it.
      if(ProgramProperties.s().ac())
        parent.headerPanel.b(parent.expressionMatrix);
      else
        parent.headerPanel.b(null);
      parent.update();
    }

    // Restores the display defaults in one pass, setting both stored properties and the matching
    // check marks so the two agree afterwards.
    if (eventSource.getText() == "Reset view to default"){

      // Set some default background color
      parent.currentPanel.setBackground(Color.white);
      
      // Flip matrix colors
      parent.flipColorsMenuItem.setSelected(false);
      // The flip check mark is cleared before f() reads it back further down, so f() receives
      // false here.
      parent.gradientPaintingMenuItem.setSelected(false);
      ProgramProperties.s().e(false);
      
      // Use group colors when there are some
      parent.useGroupColorMenuItem.setSelected(true);
      ProgramProperties.s().i(true);
      parent.expressionMatrix.f(parent.flipColorsMenuItem.isSelected());
      
      // Show borders
      ProgramProperties.s().g(true);
      
      // View gene names
      parent.geneNamesMenuItem.setSelected(parent.expressionMatrix.z());
      // Gene names are switched on exactly when z() is true; the check mark and the stored flag
      // are set from the same value.
      ProgramProperties.s().b(parent.expressionMatrix.z());
      
      // Reset maximum value
      parent.expressionMatrix.d((float)3);
      
      // Resets coloring
      ProgramProperties.s().yb();
      
      // Zoom faktor
      ProgramProperties.s().d((int)0);
      
      // Background color
      ProgramProperties.s().i(Color.white);
      
      // Table header color
      ProgramProperties.s().j(new Color(0,0,128));
      
      // Table font color
      ProgramProperties.s().g(Color.black);
      
      // Plot border color
      ProgramProperties.s().o(new Color(0,0,128));
      
      // Anti aliasing on for controls and text
      ProgramProperties.s().o(true);
      // o(true) and l(true) are the setters the two anti-aliasing menu entries call, and the check
      // marks for both are set to true below; l(Color.magenta) is a different overload taking a
      // color.
      ProgramProperties.s().l(true);
      ProgramProperties.s().l(Color.magenta);
      
      // Tooltip background color
      ProgramProperties.s().h(new Color(0,0,128));
      
      // Tooltip foreground color
      ProgramProperties.s().k(new Color(0,0,128));
      
      // Tooltip alpha channel
      ProgramProperties.s().b(128);
      
      // Tooltip delay
      ProgramProperties.s().e(0);
      
      // Update check mark of anti aliasing button
      parent.antiAliasingMenuItem.setSelected(true);
      parent.antiAliasingTextMenuItem.setSelected(true);
      
      // Set default colors
      parent.expressionMatrix.jb();
      
      // z(20) and u(5) match the numbers of the Normal (20x5) preset, whose radio item
      // normalRBMenuItem is checked here; update() runs last so every reset value is in place
      // before redrawing.
      parent.expressionMatrix.z(20);
      parent.expressionMatrix.u(5);
      parent.normalRBMenuItem.setSelected(true);
      parent.update();
    }

    if (eventSource.getText() == "Use Antialiasing"){
      // Unlike Gradient Painting, both anti-aliasing entries take the new value from the menu
      // item's own check state instead of negating the stored one.
      ProgramProperties.s().o(parent.antiAliasingMenuItem.isSelected());
      parent.update();
    }

    if (eventSource.getText() == "Use Antialiasing for Text"){
      ProgramProperties.s().l(parent.antiAliasingTextMenuItem.isSelected());
      parent.update();
    }
    
    if (eventSource.getText() == "Show Mouse Roll-Over"){
      // The roll-over setting is only stored; no update() is called, unlike the neighbouring
      // display options.
      ProgramProperties.s().k(parent.mouseRollOverMenuItem.isSelected());
    }
    
    if (eventSource.getText() == "Set genes per page...") parent.setGenesPerPage();
    
    if (eventSource.getText() == "View Genenames"){
      ProgramProperties.s().b(parent.geneNamesMenuItem.isSelected());
      parent.update();
    }

    
    if (eventSource.getText() == "Genesis Look & Feel"){
      try{
        // The Metal theme is installed before setLookAndFeel, because the cross-platform look and
        // feel picks up the current theme when it is set; updateComponentTreeUI then re-creates
        // the UI delegates of the already visible frame. currentTheme records 1 for this theme, 2
        // for the blue one and -1 for every other look and feel.
        MetalLookAndFeel.setCurrentTheme(new GenesisTheme());
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        SwingUtilities.updateComponentTreeUI(parent);
        parent.currentTheme = 1;
        parent.setBorders();
      }
      catch (Exception exp){}
      
      // Make the divider wider
      parent.splitPane.setDividerSize(8);
      
      // Setup custom tree icons
      BasicTreeUI ui = (BasicTreeUI)parent.tree.getUI();
      // The icons are set after updateComponentTreeUI, because that call installs a new tree UI
      // and would drop icons set earlier; the cast relies on the tree UI extending BasicTreeUI, as
      // Metal's does. Any failure inside the try block is ignored, so the divider, icons and
      // toolbar still change even when the look and feel did not.
      ui.setCollapsedIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeCollapsedIcon.gif")));
      ui.setExpandedIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeExpandedIcon.gif")));
      
      // Change icons in the toolbar
      parent.revalidateToolBar();
    }

    if (eventSource.getText() == "Genesis Blue Look & Feel"){
      try{
        MetalLookAndFeel.setCurrentTheme(new GenesisBlueTheme());
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        SwingUtilities.updateComponentTreeUI(parent);
        parent.currentTheme = 2;
        parent.setBorders();
      }
      catch (Exception exp){}
      
      // Make the divider wider
      parent.splitPane.setDividerSize(8);
      
      // Setup custom tree icons
      BasicTreeUI ui = (BasicTreeUI)parent.tree.getUI();
      ui.setCollapsedIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeCollapsedIcon.gif")));
      ui.setExpandedIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeExpandedIcon.gif")));
      
      // Change icons in the toolbar
      parent.revalidateToolBar();
    }

    if (eventSource.getText() == "Java Look & Feel"){
      try{
        // The default Metal theme is put back here and for Current platform, so a Genesis theme
        // installed earlier does not carry over.
        MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        SwingUtilities.updateComponentTreeUI(parent);
        parent.currentTheme = -1;
        parent.setBorders();
      }
      catch (Exception exp){}
      
      // Change icons in the toolbar
      parent.revalidateToolBar();
    }

    if (eventSource.getText() == "Current platform"){
      try{
        MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        SwingUtilities.updateComponentTreeUI(parent);
        parent.currentTheme = -1;
        parent.setBorders();
      }
      catch (Exception exp){}
      
      // Change icons in the toolbar
      parent.revalidateToolBar();
    }

    if (eventSource.getText() == "Windows Look & Feel"){
      try{
        // Set by class name: if the class is not available the exception is swallowed, the
        // previous look and feel and currentTheme stay, and only revalidateToolBar still runs.
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        SwingUtilities.updateComponentTreeUI(parent);
        parent.currentTheme = -1;
        parent.setBorders();
      }
      catch (Exception exp){}
      // Change icons in the toolbar
      parent.revalidateToolBar();
      
    }
    
    if (eventSource.getText() == "CDE/Motif Look & Feel"){
      try{
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        SwingUtilities.updateComponentTreeUI(parent);
        parent.currentTheme = -1;
        parent.setBorders();
      }
      catch (Exception exp){}
      // Change icons in the toolbar
      parent.revalidateToolBar();
    }
    
    if (eventSource.getText() == "Mac OS Look & Feel"){
      try{
        UIManager.setLookAndFeel("com.apple.mrj.swing.MacLookAndFeel");
        SwingUtilities.updateComponentTreeUI(parent);
        parent.currentTheme = -1;
        parent.setBorders();
      }
      catch (Exception exp){}
      // Change icons in the toolbar
      parent.revalidateToolBar();
    }
    
    if (eventSource.getText() == "Kunststoff Look & Feel"){
      try{
        UIManager.setLookAndFeel(new KunststoffLookAndFeel());
        SwingUtilities.updateComponentTreeUI(parent);
        parent.currentTheme = -1;
        parent.setBorders();
      }
      catch (Exception exp){}
      // Change icons in the toolbar
      parent.revalidateToolBar();
    }
    
    if (eventSource.getText() == "GTK+ Look & Feel"){
      try{
        // Loaded by reflection and guarded by catch Throwable, so even linkage errors from a
        // missing or unusable class are absorbed and the old look and feel remains.
        Class gtkLookAndFeel = Class.forName("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
        UIManager.setLookAndFeel((LookAndFeel)gtkLookAndFeel.newInstance());
        SwingUtilities.updateComponentTreeUI(parent);
        parent.currentTheme = -1;
        parent.setBorders();
      }
      catch (Throwable exp){}
      // Change icons in the toolbar
      parent.revalidateToolBar();
    }

    if (eventSource.getText() == " Find genes...") parent.searchItem();
    if (eventSource.getText() == " Delete search result") parent.deleteSearch();
    if (eventSource.getText() == " Find selected gene in NCBI...") parent.searchGeneInNCBI();
    if (eventSource.getText() == "Highlight Genes in Image"){
      ProgramProperties.s().d(parent.highlightGenesMenuItem.isSelected());
      parent.update();
    }

    if (eventSource.getText() == "Missing values") parent.filterMissingValues();
    if (eventSource.getText() == "Standard deviation") parent.filterStandardDeviation();
    if (eventSource.getText() == "Range (Min/Max)") parent.filterRange();

    // Each transformation changes the matrix, records a short text with addHistory and then calls
    // update(); the history text is independent of the label, so entries with different labels can
    // record the same words, as both log2 entries do.
    if (eventSource.getText() == "Log2 Transform Ratios"){
      parent.expressionMatrix.o();
      parent.addHistory("Log2 transformation");
      parent.update();
    }

    if (eventSource.getText() == "Log2 Transform Data"){
      parent.expressionMatrix.lc();
      parent.addHistory("Log2 transformation");
      parent.update();
    }

    if (eventSource.getText() == "Normalize Genes"){
      parent.expressionMatrix.pc();
      parent.addHistory("Genes normalized");
      parent.update();
    }

    if (eventSource.getText() == "Divide Genes by RMS"){
      parent.expressionMatrix.nc();
      parent.addHistory("Genes divided by RMS");
      parent.update();
    }

    if (eventSource.getText() == "Divide Genes by SD"){
      parent.expressionMatrix.sb();
      parent.addHistory("Genes divided by SD");
      parent.update();
    }

    if (eventSource.getText() == "Mean Center Genes"){
      parent.expressionMatrix.fb();
      parent.addHistory("Mean Center Genes");
      parent.update();
    }

    if (eventSource.getText() == "Median Center Genes"){
      parent.expressionMatrix.u();
      parent.addHistory("Median center genes");
      parent.update();
    }
    
    if (eventSource.getText() == "Make digital genes"){
      parent.expressionMatrix.v();
      parent.addHistory("Digital genes");
      parent.update();
    }
    
    if (eventSource.getText() == "Make digital experiments"){
      parent.expressionMatrix.nb();
      parent.addHistory("Digital experiments");
      parent.update();
    }

    if (eventSource.getText() == "Log10 to Log2"){
      parent.expressionMatrix.yb();
      parent.addHistory("Log10 to Log2");
      parent.update();
    }

    if (eventSource.getText() == "Normalize Experiments"){
      parent.expressionMatrix.zb();
      parent.addHistory("Normalize Experiments");
      parent.update();
    }

    if (eventSource.getText() == "Mean Center Experiments"){
      parent.expressionMatrix.mc();
      parent.addHistory("Mean Center Arrays");
      parent.update();
    }

    if (eventSource.getText() == "Divide Experiments by RMS"){
      parent.expressionMatrix.ac();
      parent.addHistory("Divide Arrays by RMS");
      parent.update();
    }

    if (eventSource.getText() == "Divide Experiments by SD"){
      parent.expressionMatrix.jc();
      parent.addHistory("Divide Arrays by SD");
      parent.update();
    }

    if (eventSource.getText() == "Median Center Experiments"){
      parent.expressionMatrix.u();
      parent.addHistory("Median Center Arrays");
      parent.update();
    }

    if (eventSource.getText() == "Make Digital Experiments"){
      parent.expressionMatrix.nb();
      parent.addHistory("Make Digital Arrays");
      parent.update();
    }

    // The distance entries store a numeric code with q(); the codes do not follow menu order
    // (Pearson uncentered is 6, Kendall's Tau 10, Mutual information 11), so each label-to-code
    // pair here must stay in step with how the matrix reads the code. None of these calls
    // update().
    if (eventSource.getText() == "Default distance"){ parent.expressionMatrix.q(0); }

    if (eventSource.getText() == "Pearson correlation"){ parent.expressionMatrix.q(1); }

    if (eventSource.getText() == "Pearson uncentered"){ parent.expressionMatrix.q(6); }

    if (eventSource.getText() == "Pearson squared"){ parent.expressionMatrix.q(7); }
    
    if (eventSource.getText() == "Cosine correlation"){ parent.expressionMatrix.q(2); }

    if (eventSource.getText() == "Covariance value"){ parent.expressionMatrix.q(3); }

    if (eventSource.getText() == "Euclidean distance"){ parent.expressionMatrix.q(4); }

    if (eventSource.getText() == "Average dot product"){ parent.expressionMatrix.q(5); }

    if (eventSource.getText() == "Manhattan distance"){ parent.expressionMatrix.q(8); }

    if (eventSource.getText() == "Spearman rank correlation"){ parent.expressionMatrix.q(9); }

    if (eventSource.getText() == "Mutual information"){ parent.expressionMatrix.q(11); }

    if (eventSource.getText() == "Kendall's Tau"){ parent.expressionMatrix.q(10); }
    
    // Absolute distance flips a flag by reading ic() and passing its negation to c(), separately
    // from the chosen distance code.
    if (eventSource.getText() == "Absolute distance"){ parent.expressionMatrix.c(!parent.expressionMatrix.ic()); }

    if (eventSource.getText() == "Calculate Hierarchical Clustering") parent.calculateHierarchicalClustering();
    if (eventSource.getText() == "Calculate k-means Clustering") parent.calculateKMC();
    if (eventSource.getText() == "Calculate SOM genes") parent.calculateSOM();
    
    // calculatePCA is given 0 for data, 1 for genes, 3 for experiments and 2 for the exact
    // experiment variant.
    if (eventSource.getText() == "Calculate PCA Data") parent.calculatePCA(0);
    if (eventSource.getText() == "Calculate SVM") parent.calculateSVM();
    if (eventSource.getText() == "Classify SVM") parent.classifySVM();
    if (eventSource.getText() == "Calculate PCA genes") parent.calculatePCA(1);
    if (eventSource.getText() == "Calculate PCA experiments") parent.calculatePCA(3);
    if (eventSource.getText() == "Calculate PCA experiments exactly") parent.calculatePCA(2);
    
    if (eventSource.getText() == "One-way ANOVA") {
      System.out.println("ANOVA");
      parent.calculateANOVA();
    }
    
    if (eventSource.getText() == "Delete all clusters") {
      parent.expressionMatrix.bc();
      parent.update();
    }
    
    
    if (eventSource.getText() == "Find sequence"){
      parent.findSequenceDialog = new FindSequenceDialog(parent, "Find sequence");
      // The dialog is kept on parent so the confirmation check near the end of performAction can
      // recognise its button as the event source; Scan with PWM below does the same.
      parent.findSequenceDialog.show();
    }

    
    if (eventSource.getText() == "Scan with PWM"){
      // PWM scanning is offered only when drawingMode is 2 or 150, which performTreeAction sets
      // for the GenBank and annotation views (codes 7 to 9) and for the sequence view; in every
      // other mode a message box is shown instead.
      if (parent.drawingMode == 2 || parent.drawingMode == 150){
        parent.PWMScanDialog = new PWMScanDialog(parent, parent.transcriptionFactorFolder);
        parent.PWMScanDialog.show();
      }
      else{
        JOptionPane.showMessageDialog(parent, "Not yet implemented!", "Sorry", JOptionPane.INFORMATION_MESSAGE);
      }
    }

    if (eventSource.getText() == "Map expression data"){
      parent.mapExpressionData();
    }
    
    if (eventSource.getText() == "Calculate Chromosome Correlation Map"){
      parent.calculateChromosomeCorrelationMap();
    }
    
    if (eventSource.getText() == " Find Promotors..."){
      parent.findPromotors();
    }

    // PWM scan dialog confirmed
    if (parent.PWMScanDialog != null && e.getSource() == parent.PWMScanDialog.d){
      parent.PWMScanDialog.dispose();
      parent.currentTranskriptionFactor = parent.PWMScanDialog.b;
      parent.PWMScan(Integer.valueOf(parent.PWMScanDialog.o.getText()));
    }

    // Find sequence dialog confirmed
    if (parent.findSequenceDialog != null && e.getSource() == parent.findSequenceDialog.n){
      // searchString is copied from the dialog before findSequence() is called, so the search uses
      // the text present at confirmation.
      parent.findSequenceDialog.dispose();
      parent.searchString = parent.findSequenceDialog.d.getText();
      parent.findSequence();
    }
    
    // Show system config panel
    if (eventSource.getText() == " System Information"){
      // Sets drawingMode 0, clears the fixed header and puts the information panel straight into
      // scrollPane2 instead of going through setPanel, recording it as currentPanel by hand; the
      // tree view with code 100 shows the same panel through setPanel.
      parent.drawingMode = 0;
      parent.headerPanel.b(null);
      parent.scrollPane2.setViewportView(parent.genesisInformationPanel);
      parent.genesisInformationPanel.t();
      parent.currentPanel = parent.genesisInformationPanel;
      parent.update();
    }
    
    // Open web pages in the browser
    if (eventSource.getText() == " Java 3D Information"){
      BrowserControl.b("http://java.sun.com/products/java-media/3D/downloads/");
    }
    if (eventSource.getText() == " Visit Genesis Home"){
      BrowserControl.b("http://www.project-home.example");
    }
    if (eventSource.getText() == " About Genesis"){
      // The about box is centred: with a 1280 by 1024 screen and a 400 by 300 box, integer
      // division gives the location (440, 362).
      AboutBox ab = new AboutBox(parent);
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = ab.getSize();
      ab.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      ab.setVisible(true);
    }
  }
  
  public static void performTreeAction(Genesis parent, DefaultMutableTreeNode dmtn) {
    // These calls run on every selection, before the null check, so they happen even when no node
    // is selected; the d() calls on the same job panels are made only when the process panel, code
    // 2004, is shown.
    parent.genesisInformationPanel.s();
    
    for (int i=0; i<parent.entirePane.hk.size(); i++) {
      JobProgressPanel jpp = (JobProgressPanel) parent.entirePane.hk.get(i);
      jpp.f.c();
    }
    
    
    
    // A null node ends the method here, skipping the switch and the final setHeadLine and
    // updateControlls calls.
    if (dmtn == null) return;
    
    // The user object must be a LeafInfo, otherwise this cast throws; its c() value selects the
    // case below.
    LeafInfo leafInfo = (LeafInfo)dmtn.getUserObject();
    
    // Dispatch on the type of the selected tree leaf
    
    parent.headerPanel.b(null);
    
    // The fixed header is cleared before the switch, so each view starts without it; codes 1, 21,
    // 41, 51, 71, 501 and 702 reattach the matrix when ac() is true. A code with no case skips the
    // switch. drawingMode usually equals the case code but not always: 7 to 9 set 2, 51, 501 and
    // 702 set 1, 53, 502 and 703 set 80, 54, 503 and 704 set 81, 401 sets 400, 306 sets 301 and
    // 610 sets 61.
    switch (leafInfo.c()) {
      
      // NORMAL_VIEW
      case 1 : {
        parent.drawingMode = 1;
        parent.expressionMatrix.lb(leafInfo.b());
        // k is cleared before b(), whereas the SVM, ANOVA and group cases store an object in k
        // first, so this view never keeps the object of the previous one.
        parent.drawingArea.k = null;
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        
        if(ProgramProperties.s().ac()){
          parent.headerPanel.b(parent.expressionMatrix);
          // Whenever the header is reattached, f(0) and then b(null) are also passed to the
          // settings object, in cases 1, 41, 51, 71, 501 and 702 alike.
          ProgramProperties.s().f(0);
          ProgramProperties.s().b((int[])null);
        }
        
        parent.update();
        break;
      }
      
      // GENBANK_SEQUENCE_VIEW
      case 7: {
        parent.drawingMode = 2;
        // Codes 7 and 8 both set drawingMode 2 and leave the choice of panel to
        // handleGenbankRequest.
        parent.handleGenbankRequest(dmtn);
        break;
      }
      
      // ANNOTATION_VIEW
      case 8: {
        parent.drawingMode = 2;
        parent.handleGenbankRequest(dmtn);
        break;
      }
      
      // DETAILED_ANNOTATION_VIEW
      case 9: {
        
        parent.drawingMode = 2;
        // The GenBank file is the first object of the parent node's LeafInfo list and
        // currentContig comes from this leaf's b(); the entry returned for that contig becomes
        // both currentPanel and the viewport view.
        parent.currentGenBankFile = (GenBankFile)((LeafInfo)((DefaultMutableTreeNode)dmtn.getParent()).getUserObject()).d().get(0);
        parent.currentContig = leafInfo.b();
        parent.currentGenBankEntry = parent.currentGenBankFile.b(parent.currentContig);
        
        // The right side of the split pane is replaced only when another component is there;
        // otherwise the current right side is kept.
        if(parent.splitPane.getRightComponent() != parent.drawingAreaSuperPanel) parent.splitPane.setRightComponent(parent.drawingAreaSuperPanel);
        parent.currentPanel = parent.currentGenBankEntry;
        parent.scrollPane2.setViewportView(parent.currentGenBankEntry);
        parent.update();
        break;
      }
      
      // TRANSCRIPTION_FACTOR_VIEW
      case 10 : {
        parent.drawingMode = 10;
        
        // The TranskriptionFactor is created on first selection and cached in the leaf's own list;
        // later selections reuse it and call c() when its g flag is true, b() otherwise, with the
        // same first string of f().
        if (leafInfo.d().size() == 0){
          parent.currentTranskriptionFactor = new TranskriptionFactor(parent);
          parent.currentTranskriptionFactor.b((String)leafInfo.f().get(0));
          leafInfo.d().add(parent.currentTranskriptionFactor);
        }
        // Otherwise reuse the existing one
        else{
          parent.currentTranskriptionFactor = (TranskriptionFactor)leafInfo.d().get(0);
          if (parent.currentTranskriptionFactor.g)
            parent.currentTranskriptionFactor.c((String)leafInfo.f().get(0));
          else
            parent.currentTranskriptionFactor.b((String)leafInfo.f().get(0));
        }
        parent.setPanel(parent.currentTranskriptionFactor);
        parent.update();
        break;
      }
      // MOTIF_DIAGRAM_VIEW
      case 11 : {
        parent.drawingMode = 11;
        // The motif diagram must already be the first element of the leaf's list; this case
        // creates nothing and calls no update().
        parent.currentMotifDiagram = (MotifDiagram)leafInfo.d().get(0);
        parent.currentMotifDiagram.b((String)leafInfo.f().get(0));
        parent.setPanel(parent.currentMotifDiagram);
        break;
      }

      // HCL_GENE_GROUP_VIEW
      case 21 : {
        parent.drawingMode = 21;
        parent.currentHCL = (HCL)leafInfo.d().get(0);
        parent.setPanel(parent.currentHCL);
        if(ProgramProperties.s().ac()){
          parent.headerPanel.b(parent.expressionMatrix);
          // With a fixed header the HCL view also gets xd() before f(leafInfo) runs, instead of
          // the f(0) and b(null) calls other views make.
          parent.currentHCL.xd();
        }
        parent.currentHCL.f(leafInfo);
        break;
      }
      
      // HCL_EXPERIMENT_GROUP_VIEW
      case 22 : {
        parent.drawingMode = 22;
        // Unlike case 21, which reads the HCL from this leaf's own list, codes 22 and 23 take it
        // from the grandparent node.
        parent.currentHCL = (HCL)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentHCL);
        parent.currentHCL.f(leafInfo);
        break;
      }

      
      // HCL_CA_GENE_GROUP_VIEW
      case 23 : {
        parent.drawingMode = 23;
        parent.currentHCL = (HCL)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentHCL);
        parent.currentHCL.f(leafInfo);
        break;
      }
      
      // Table view stored in the leaf
      case 30 : {
        parent.drawingMode = 30;
        parent.currentPanel = null;
        // The table is the first element of the leaf's list and goes straight into scrollPane2;
        // currentPanel is set to null since no panel is registered through setPanel.
        parent.scrollPane2.setViewportView((JTable)leafInfo.d().get(0));
        break;
      }
      
      // SOM_GENE_GROUP_VIEW
      case 41 : {
        parent.drawingMode = 41;
        // All SOM views, codes 41 to 46, fetch the SOM from the grandparent node and pass the
        // whole LeafInfo to b(), so one SOM serves every leaf below it; only 41 reattaches the
        // fixed header.
        parent.currentSOM = (SOM)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentSOM);
        if(ProgramProperties.s().ac()){
          parent.headerPanel.b(parent.expressionMatrix);
          ProgramProperties.s().f(0);
          ProgramProperties.s().b((int[])null);
        }
        parent.currentSOM.b(leafInfo);
        break;
      }
      
      // SOM_EXPERIMENT_GROUP_VIEW
      case 42 : {
        parent.drawingMode = 42;
        parent.currentSOM = (SOM)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentSOM);
        parent.currentSOM.b(leafInfo);
        break;
      }
      
      // SOM_IMAGE_GROUP_VIEW
      case 43 :{
        parent.drawingMode = 43;
        parent.currentSOM = (SOM)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentSOM);
        parent.currentSOM.b(leafInfo);
        break;
      }
      
      // SOM_TILE_VIEW
      case 44 : {
        parent.drawingMode = 44;
        parent.currentSOM = (SOM)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentSOM);
        parent.currentSOM.b(leafInfo);
        break;
      }      
      
      // SOM_DIMENSION_VIEW
      case 45 : {
        parent.drawingMode = 45;
        parent.currentSOM = (SOM)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentSOM);
        parent.currentSOM.b(leafInfo);
        break;
      }
      
      // SOM_HITS_VIEW
      case 46 : {
        parent.drawingMode = 46;
        parent.currentSOM = (SOM)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentSOM);
        parent.currentSOM.b(leafInfo);
        break;
      }

      
      // SVM_MODEL_VIEW
      case 50 : {
        parent.drawingMode = 50;
        // The SVM model view reads the SVM from this leaf's own list, calls uc() and installs
        // drawingAreaSuperPanel as the right component before setting the viewport directly.
        parent.currentSVM = (SVM)leafInfo.d().get(0);
        parent.currentSVM.uc();
        parent.currentPanel = parent.currentSVM;
        parent.splitPane.setRightComponent(parent.drawingAreaSuperPanel);
        parent.scrollPane2.setViewportView(parent.currentSVM);
        break;
      }
      
      // SVM_GENE_GROUP_VIEW
      case 51 : {
        parent.drawingMode = 1;
        parent.currentSVM = (SVM)getTreeLeafObject(dmtn);
        // w is false for the SVM and ANOVA expression views and true for the group views 501 to
        // 503; the object placed in k is what j() returns for this leaf's b() value.
        parent.drawingArea.w = false;
        parent.drawingArea.k = parent.currentSVM.j(leafInfo.b());
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        
        if(ProgramProperties.s().ac()){
          parent.headerPanel.b(parent.expressionMatrix);
          ProgramProperties.s().f(0);
          ProgramProperties.s().b((int[])null);
        }
        
        parent.update();
        break;
      }
      
      // SVM_CLASSIFICATION_GROUP_VIEW
      case 53 : {
        parent.drawingMode = 80;
        parent.currentSVM = (SVM)getTreeLeafObject(dmtn);
        // Codes 53 and 54 fill k like case 51 but leave w as the previous view set it, with
        // drawingMode 80 or 81.
        parent.drawingArea.k = parent.currentSVM.j(leafInfo.b());
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        parent.update();
        break;
      }
      
      // SVM_MODEL_TEST_VIEW
      case 54 : {
        parent.drawingMode = 81;
        parent.currentSVM = (SVM)getTreeLeafObject(dmtn);
        parent.drawingArea.k = parent.currentSVM.j(leafInfo.b());
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        parent.update();
        break;
      }
      
      
      // PCA_VIEW
      case 61: {
        
        // When j() is true the view is built on a minimum-priority thread, so this method may
        // reach setHeadLine and updateControlls at its end before the PCA panel exists; the thread
        // calls both again after its setPanel. When j() is false a panel drawing a message over
        // the error image is shown instead, as in cases 301, 306 and 610.
        if (ProgramProperties.s().j()){
          Thread t = new Thread() {
            public void run() {
              JPanel panel = new JPanel(){
                protected void paintComponent(Graphics g) {
                  setBackground(ProgramProperties.s().sb());
                  super.paintComponent(g);
                  Graphics2D g2d = (Graphics2D)g;
                  
                  g2d.setFont(new Font("Dialog", Font.BOLD, 20));
                  g2d.setColor(ProgramProperties.s().l());
                  g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                  g2d.drawString("Creating 3D world ...", 20, 40);
                }
              };
              
              JLabel label = new JLabel(new ImageIcon(InformationPanel.class.getResource("/at/ixdavan/genome/genesis/images/Waiting.jpg")));
              panel.setLayout(new BorderLayout());
              panel.add(label, BorderLayout.CENTER);
              
              parent.drawingMode = 61;
              
              // The PCA comes from the parent node, not the grandparent, and b(logPanel) returns
              // the component handed to setPanel.
              DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)dmtn.getParent();
              parent.currentPCA = (PCA)((LeafInfo)leaf.getUserObject()).d().get(0);
              parent.setPanel(parent.currentPCA.b(parent.logPanel));
              parent.updateControlls();
              parent.setHeadLine();
            };
          };
          t.setPriority(Thread.MIN_PRIORITY);
          t.start();
        }
        else{
          JPanel panel = new JPanel(){
            protected void paintComponent(Graphics g) {
              setBackground(ProgramProperties.s().sb());
              super.paintComponent(g);
              Graphics2D g2d = (Graphics2D)g;
              
              g2d.setFont(new Font("Dialog", Font.BOLD, 20));
              g2d.setColor(ProgramProperties.s().l());
              g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
              g2d.drawString("No Java 3D installed!", 20, 40);
            }
          };
          
          panel.setLayout(new BorderLayout());
          panel.add(new JLabel(new ImageIcon(InformationPanel.class.getResource("/at/ixdavan/genome/genesis/images/error.gif"))), BorderLayout.CENTER);
          parent.setPanel(panel);
          parent.drawingMode = 61;
        }
        break;
      }
      
      // PCA_GENE_GROUP_VIEW
      case 62 : {
        parent.drawingMode = 62;
        // PCA views 62 to 65 take the PCA from the grandparent node and pass the whole leaf to
        // c().
        parent.currentPCA = (PCA)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentPCA);
        parent.currentPCA.c(leafInfo);
        break;
      }
      
      // PCA_IMAGE_GROUP_VIEW
      case 63 : {
        parent.drawingMode = 63;
        parent.currentPCA = (PCA)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentPCA);
        parent.currentPCA.c(leafInfo);
        break;
      }
      
      // PCA_GENE_AXIS
      case 64 : {
        parent.drawingMode = 64;
        parent.currentPCA = (PCA)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentPCA);
        parent.currentPCA.c(leafInfo);
        break;
      }
      
      // PCA_IMAGE_AXIS
      case 65  : {
        parent.drawingMode = 65;
        parent.currentPCA = (PCA)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentPCA);
        parent.currentPCA.c(leafInfo);
        break;
      }
      
      // KMC_TILE_VIEW
      case 71 : {
        parent.drawingMode = 71;
        parent.currentKMC = (KMC)getTreeLeafObject(dmtn);
        // All KMC views, codes 71 to 76, take the KMC from the grandparent node and pass the whole
        // leaf to d(); only 71 reattaches the fixed header.
        parent.setPanel(parent.currentKMC);
        if(ProgramProperties.s().ac()){
          parent.headerPanel.b(parent.expressionMatrix);
          ProgramProperties.s().f(0);
          ProgramProperties.s().b((int[])null);
        }
        parent.currentKMC.d(leafInfo);
        break;
      }
      
      // KMC_HITS_VIEW
      case 72 : {
        parent.drawingMode = 72;
        parent.currentKMC = (KMC)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentKMC);
        parent.currentKMC.d(leafInfo);
        break;
      }
      
      // KMC_MAP_VIEW
      case 73 : {
        parent.drawingMode = 73;
        parent.currentKMC = (KMC)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentKMC);
        parent.currentKMC.d(leafInfo);
        break;
      }
      
      // KMC_MAP_VIEW3D
      case 74 : {
        parent.drawingMode = 74;
        parent.currentKMC = (KMC)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentKMC);
        parent.currentKMC.d(leafInfo);
        break;
      }
      
      // KMC_DENDROGRAM_VIEW
      case 75: {
        parent.drawingMode = 75;
        parent.currentKMC = (KMC)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentKMC);
        parent.currentKMC.d(leafInfo);
        break;
      }
      
      // KMC_EXPRESSION_VIEW
      case 76 : {
        parent.drawingMode = 76;
        parent.currentKMC = (KMC)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentKMC);
        parent.currentKMC.d(leafInfo);
        break;
      }

      // NO_VIEW
      case 80 : {
        parent.drawingMode = 80;
        parent.expressionMatrix.lb(0);
        parent.drawingArea.k = null;
        parent.setPanel(parent.drawingArea);
        parent.update();
        break;
      }
      
      // NO_VIEW3D
      case 81: {
        parent.drawingMode = 81;
        parent.expressionMatrix.lb(0);
        parent.drawingArea.k = null;
        parent.setPanel(parent.drawingArea);
        parent.update();
        break;
      }
      
      // INFORMATION_PANEL
      case 100 : {
        // Same information panel as the System Information menu entry, but shown through setPanel
        // with drawingMode 100 instead of 0.
        parent.drawingMode = 100;
        parent.setPanel(parent.genesisInformationPanel);
        parent.genesisInformationPanel.t();
        parent.update();
        break;
      }
      
      // DIRECTORY_PROPERTIES
      case 101 : {
        parent.drawingMode = 101;
        // The path is kc() with /Default.properties appended, so a kc() of data gives
        // data/Default.properties; c() receives it before a new DirectoryProperties panel is
        // shown.
        ProgramProperties.s().c(parent, ProgramProperties.s().kc() + "/Default.properties");
        parent.setPanel(new DirectoryProperties());
        parent.update();
        break;
      }
      
      // LOG_FILE_VIEW
      case 102 : {
        parent.drawingMode = 102;
        // The log view replaces the split pane's right component itself rather than going through
        // setPanel.
        parent.splitPane.setRightComponent(parent.logPanel);
        parent.logPanel.b();
        break;
      }
      
      // Code 110 only records the mode and refreshes; the panel on screen is left as it is.
      case 110 : {
        parent.drawingMode = 110;
        parent.update();
        break;
      }
      
      // Sequence view, built in a separate thread unless coming from view 152
      case 150 : {
        // drawingMode still holds the previous view here: coming from the table view 152 the
        // existing sequencePanel is shown again directly; from any other view a WaitingDialog
        // opens and createSequencePanel runs on a minimum-priority thread.
        if(parent.drawingMode != 152){
          parent.drawingMode = 150;
          parent.waitingDialog = new WaitingDialog(parent, "Creating view ...");
          Thread t = new Thread() {
            public void run() {
              parent.createSequencePanel();
            };
          };
          t.setPriority(Thread.MIN_PRIORITY);
          t.start();
        }
        else{
          parent.drawingMode = 150;
          parent.splitPane.setRightComponent(parent.sequencePanel);
        }
        break;
      }
      
      // Table view stored in the leaf
      case 152 : {
        parent.drawingMode = 152;
        parent.currentPanel = null;
        parent.scrollPane2.setViewportView((JTable)leafInfo.d().get(0));
        break;
      }
      
      // Plugin node
      case 200 : {
        parent.drawingMode = 200;
        // A new PluginPanel is built on every selection from the first object of the leaf's own
        // list; dmtn.getUserObject() is the same LeafInfo already held in leafInfo.
        parent.pluginPanel = new PluginPanel((DataReaderWriterSpi)((LeafInfo)dmtn.getUserObject()).d().get(0));
        parent.setPanel(parent.pluginPanel);
        parent.update();
        break;
      }
      
      // ANOVA_IMAGE_GENES_VIEW
      case 701 : {
        parent.drawingMode = 701;
        parent.currentANOVA = (ANOVA)getTreeLeafObject(dmtn);
        parent.currentPanel = null;
        // Codes 701 and 705 bypass setPanel and place what the ANOVA returns directly in
        // scrollPane2, with currentPanel cleared.
        parent.scrollPane2.setViewportView(parent.currentANOVA.f(leafInfo.b()));
        break;
      }
      
      // ANOVA_IMAGE_EXPRESSION_VIEW
      case 702 : {
        parent.drawingMode = 1;
        parent.currentANOVA = (ANOVA)getTreeLeafObject(dmtn);
        parent.drawingArea.w = false;
        // ANOVA views 702 to 704 mirror SVM views 51, 53 and 54, with the ANOVA's c() in place of
        // the SVM's j() supplying k; 703 and 704 leave w unchanged.
        parent.drawingArea.k = parent.currentANOVA.c(leafInfo.b());
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        
        if(ProgramProperties.s().ac()){
          parent.headerPanel.b(parent.expressionMatrix);
          ProgramProperties.s().f(0);
          ProgramProperties.s().b((int[])null);
        }
        
        parent.update();
        break;
      }
      
      // ANOVA_GENE_GROUP_VIEW
      case 703 : {
        parent.drawingMode = 80;
        parent.currentANOVA = (ANOVA)getTreeLeafObject(dmtn);
        parent.drawingArea.k = parent.currentANOVA.c(leafInfo.b());
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        parent.update();
        break;
      }
      
      // ANOVA_GENE_GROUP_MODEL_VIEW
      case 704 : {
        parent.drawingMode = 81;
        parent.currentANOVA = (ANOVA)getTreeLeafObject(dmtn);
        parent.drawingArea.k = parent.currentANOVA.c(leafInfo.b());
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        parent.update();
        break;
      }
      
      // ANOVA_ANOVA_GENES_VIEW
      case 705 : {
        parent.drawingMode = 705;
        parent.currentANOVA = (ANOVA)getTreeLeafObject(dmtn);
        parent.currentPanel = null;
        parent.scrollPane2.setViewportView(parent.currentANOVA.y());
        break;
      }
      
      // FOM_IMAGE_GENES_VIEW
      case 401 : {
        parent.drawingMode = 400;
        // The FOM lives in the parent node's list; drawingMode is set to 400, not to the case
        // code.
        FOM currentFOM = (FOM)((LeafInfo)((DefaultMutableTreeNode)dmtn.getParent()).getUserObject()).d().get(0);
        parent.currentFOM = currentFOM;
        parent.setPanel(parent.currentFOM);
        parent.currentFOM.b(leafInfo);
        break;
      }
      
      // Group views, the group is stored in the parent node
      case 501 : {
        parent.drawingMode = 1;
        // Codes 501 to 503 read the Group from the parent node and differ only in drawingMode, 1,
        // 80 or 81, and in reattaching the fixed header, which only 501 does.
        DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode)dmtn.getParent();
        parent.drawingArea.w = true;
        parent.drawingArea.k = (Group)((LeafInfo)groupNode.getUserObject()).d().get(0);
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        
        if(ProgramProperties.s().ac()){
          parent.headerPanel.b(parent.expressionMatrix);
          ProgramProperties.s().f(0);
          ProgramProperties.s().b((int[])null);
        }
        
        parent.update();
        break;
      }
      
      case 502 : {
        parent.drawingMode = 80;
        DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode)dmtn.getParent();
        parent.drawingArea.w = true;
        parent.drawingArea.k = (Group)((LeafInfo)groupNode.getUserObject()).d().get(0);
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        parent.update();
        break;
      }
      
      case 503 : {
        parent.drawingMode = 81;
        DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode)dmtn.getParent();
        parent.drawingArea.w = true;
        parent.drawingArea.k = (Group)((LeafInfo)groupNode.getUserObject()).d().get(0);
        parent.drawingArea.b();
        parent.setPanel(parent.drawingArea);
        parent.update();
        break;
      }
      
      // CA_VIEW
      case 301: {
        
        if (ProgramProperties.s().j()){
          Thread t = new Thread() {
            public void run() {
              JPanel panel = new JPanel(){
                protected void paintComponent(Graphics g) {
                  setBackground(ProgramProperties.s().sb());
                  super.paintComponent(g);
                  Graphics2D g2d = (Graphics2D)g;
                  
                  g2d.setFont(new Font("Dialog", Font.BOLD, 20));
                  g2d.setColor(ProgramProperties.s().l());
                  g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                  g2d.drawString("Creating 3D world ...", 20, 40);
                }
              };
              
              JLabel label = new JLabel(new ImageIcon(InformationPanel.class.getResource("/at/ixdavan/genome/genesis/images/Waiting.jpg")));
              panel.setLayout(new BorderLayout());
              panel.add(label, BorderLayout.CENTER);
              // Unlike case 61, the waiting panel is shown with setPanel before the CA panel is
              // fetched, and that panel then replaces it.
              parent.setPanel(panel);
              
              parent.drawingMode = 301;
              
              DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)dmtn.getParent();
              parent.currentCA = (CA)((LeafInfo)leaf.getUserObject()).d().get(0);
              parent.setPanel(parent.currentCA.md());
              
              // The popup of the CA panel is added to this leaf's list only on the first visit,
              // while the list is still empty, so repeated selections do not add it again.
              if(leafInfo.d().size() == 0){
                leafInfo.d().add(parent.currentCA.md().getPopup());
              }
              
              parent.updateControlls();
              parent.setHeadLine();
            };
          };
          t.setPriority(Thread.MIN_PRIORITY);
          t.start();
        }
        else{
          JPanel panel = new JPanel(){
            protected void paintComponent(Graphics g) {
              setBackground(ProgramProperties.s().sb());
              super.paintComponent(g);
              Graphics2D g2d = (Graphics2D)g;
              
              g2d.setFont(new Font("Dialog", Font.BOLD, 20));
              g2d.setColor(ProgramProperties.s().l());
              g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
              g2d.drawString("No Java 3D installed!", 20, 40);
            }
          };
          
          panel.setLayout(new BorderLayout());
          panel.add(new JLabel(new ImageIcon(InformationPanel.class.getResource("/at/ixdavan/genome/genesis/images/error.gif"))), BorderLayout.CENTER);
          parent.setPanel(panel);
          parent.drawingMode = 301;
        }
        break;
      }
      
      // CA_IMAGE_GENES_VIEW
      case 302 : {
        parent.drawingMode = 302;
        parent.currentCA = (CA)getTreeLeafObject(dmtn);
        // CA views 302, 304 and 305 fetch the CA from the grandparent node and pass the whole leaf
        // to e().
        parent.setPanel(parent.currentCA);
        parent.currentCA.e(leafInfo);
        break;
      }

      // CA_GENE_GROUP_VIEW
      case 304 : {
        parent.drawingMode = 304;
        parent.currentCA = (CA)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentCA);
        parent.currentCA.e(leafInfo);
        break;
      }
      
      // CA_GENE_GROUP_MODEL_VIEW
      case 305 : {
        parent.drawingMode = 305;
        parent.currentCA = (CA)getTreeLeafObject(dmtn);
        parent.setPanel(parent.currentCA);
        parent.currentCA.e(leafInfo);
        break;
      }
      
      // CA_VIEW_3D
      case 306: {
        
        if (ProgramProperties.s().j()){
          Thread t = new Thread() {
            public void run() {
              // A new LogPanel is shown first and receives progress messages while c(logPanel)
              // builds the 3D panel that then replaces it; drawingMode is set to 301, the code of
              // the CA view.
              LogPanel logPanel = new LogPanel();
              parent.setPanel(logPanel);
              logPanel.b("Creating 3D environment");
              parent.drawingMode = 301;
              
              DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)dmtn.getParent();
              parent.currentCA = (CA)((LeafInfo)leaf.getUserObject()).d().get(0);
              JPanel panel = parent.currentCA.c(logPanel);
              logPanel.b("Displaying 3D environment ...");
              parent.setPanel(panel);
              parent.updateControlls();
              parent.setHeadLine();
            };
          };
          t.setPriority(Thread.MIN_PRIORITY);
          t.start();
        }
        else{
          JPanel panel = new JPanel(){
            protected void paintComponent(Graphics g) {
              setBackground(ProgramProperties.s().sb());
              super.paintComponent(g);
              Graphics2D g2d = (Graphics2D)g;
              
              g2d.setFont(new Font("Dialog", Font.BOLD, 20));
              g2d.setColor(ProgramProperties.s().l());
              g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
              g2d.drawString("No Java 3D installed!", 20, 40);
            }
          };
          
          panel.setLayout(new BorderLayout());
          panel.add(new JLabel(new ImageIcon(InformationPanel.class.getResource("/at/ixdavan/genome/genesis/images/error.gif"))), BorderLayout.CENTER);
          parent.setPanel(panel);
          parent.drawingMode = 301;
        }
        
        break;
      }
      
      // FRC_VIEW
      case 601 : {
        parent.drawingMode = 601;
        // The FRC object is taken from the first element of the parent node's list and shown
        // through setPanel.
        FRC currentFRC = (FRC)((LeafInfo)((DefaultMutableTreeNode)dmtn.getParent()).getUserObject()).d().get(0);
        parent.currentFRC = currentFRC;
        parent.setPanel(parent.currentFRC);
        break;
      }
      
      // FRC_VIEW_3D
      case 610 : {
        if (ProgramProperties.s().j()){
          Thread t = new Thread() {
            public void run() {
              LogPanel logPanel = new LogPanel();
              logPanel.setPreferredSize(new Dimension(10, 10));
              parent.setPanel(logPanel);
              logPanel.b("Creating 3D environment");
              parent.drawingMode = 61;
              
              DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)dmtn.getParent();
              // This 3D view reads a PCA from the parent node and sets drawingMode 61, the code of
              // the PCA view, so the parent node's first list element must be a PCA or the cast
              // throws.
              parent.currentPCA = (PCA)((LeafInfo)leaf.getUserObject()).d().get(0);
              Result3D lastScene = parent.currentPCA.b(logPanel);
              logPanel.b("Displaying 3D environment ...");
              parent.setPanel(lastScene);
              parent.updateControlls();
              parent.setHeadLine();
            };
          };
          t.setPriority(Thread.MIN_PRIORITY);
          t.start();
        }
        else{
          JPanel panel = new JPanel(){
            protected void paintComponent(Graphics g) {
              setBackground(ProgramProperties.s().sb());
              super.paintComponent(g);
              Graphics2D g2d = (Graphics2D)g;
              
              g2d.setFont(new Font("Dialog", Font.BOLD, 20));
              g2d.setColor(ProgramProperties.s().l());
              g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
              g2d.drawString("No Java 3D installed!", 20, 40);
            }
          };
          
          panel.setLayout(new BorderLayout());
          panel.add(new JLabel(new ImageIcon(InformationPanel.class.getResource("/at/ixdavan/genome/genesis/images/error.gif"))), BorderLayout.CENTER);
          parent.setPanel(panel);
          parent.drawingMode = 61;
        }
        
        break;
      }
      
      // Gene groups management
      case 1030 : {
        parent.drawingMode = 1030;
        parent.currentPanel = null;
        // Gene and experiment group management share GroupsManagementPanel, told apart by the last
        // argument, 0 or 1, and by the list from tb() or mb(); the panel replaces the split pane's
        // right side directly with currentPanel cleared.
        parent.splitPane.setRightComponent(new GroupsManagementPanel(parent, parent.expressionMatrix, parent.expressionMatrix.tb(), 0));
        break;
      }
      
      // Experiment groups management
      case 1040 : {
        parent.drawingMode = 1040;
        parent.currentPanel = null;
        parent.splitPane.setRightComponent(new GroupsManagementPanel(parent, parent.expressionMatrix, parent.expressionMatrix.mb(), 1));
        break;
      }
      
      // HCL_STATUS_PANEL
      case 2000 : {
        parent.drawingMode = 2000;
        // Each status panel is the fourth element, index 3, of the leaf's list, so that list must
        // hold at least four entries; d() is called on it before it is shown.
        HCLStatusPanel hclStatusPanel = (HCLStatusPanel)leafInfo.d().get(3);
        hclStatusPanel.d();
        parent.setPanel(hclStatusPanel);
        parent.update();
        break;
      }
      
      // SOM_STATUS_PANEL
      case 2001 : {
        parent.drawingMode = 2001;
        SOMStatusPanel somStatusPanel = (SOMStatusPanel)leafInfo.d().get(3);
        somStatusPanel.d();
        parent.setPanel(somStatusPanel);
        parent.update();
        break;
      }
      
      // KMC_STATUS_PANEL
      case 2002 : {
        parent.drawingMode = 2002;
        KMCStatusPanel kmcStatusPanel = (KMCStatusPanel)leafInfo.d().get(3);
        kmcStatusPanel.d();
        parent.setPanel(kmcStatusPanel);
        parent.update();
        break;
      }
      
      // SVM_STATUS_PANEL
      case 2003 : {
        parent.drawingMode = 2003;
        SVMStatusPanel svmStatusPanel = (SVMStatusPanel)leafInfo.d().get(3);
        svmStatusPanel.d();
        parent.setPanel(svmStatusPanel);
        parent.update();
        break;
      }
      
      // PROCESS_PANEL
      case 2004 : {
        parent.drawingMode = 2004;
        // Calls d() on every job progress panel before showing entirePane; the c() calls at the
        // start of this method act on the same panels on every selection.
        for (int i=0; i<parent.entirePane.hk.size(); i++) {
          JobProgressPanel jpp = (JobProgressPanel) parent.entirePane.hk.get(i);
          jpp.f.d();
        }
        
        parent.setPanel(parent.entirePane);
        parent.update();
        break;
      }
    }
    
    // Runs after the switch for every non-null node, including codes without a case, so headline
    // and controls follow the drawingMode just set; the threaded views repeat both calls when
    // their thread finishes.
    parent.setHeadLine();
    parent.updateControlls();
  }

  // Returns the object stored in the grandparent node of the given leaf
  static public Object getTreeLeafObject(DefaultMutableTreeNode currentLeaf){
    // Expects the leaf two levels below a node whose user object is a LeafInfo with at least one
    // element; a shallower leaf gives a null parent and a NullPointerException, another user
    // object type a ClassCastException. For a tree result node, folder, leaf, the first element of
    // the result node's list is returned.
    DefaultMutableTreeNode result = (DefaultMutableTreeNode)currentLeaf.getParent();
    result = (DefaultMutableTreeNode)result.getParent();
    return ((LeafInfo)result.getUserObject()).d().get(0);
  }
}
