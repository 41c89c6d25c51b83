/*
 * Shows one pathway inside a desktop internal frame and wraps its canvas in a scroll pane. The
 * canvas is a plain drawing panel when no expression data is given, or an expression-mapped panel
 * when it is. Two popup menus are built: PM for a selected element and PM1 for the canvas. Almost
 * all their items report to the parent frame as listener; only Load Pathway is handled here. The
 * frame keeps grid, compound-text, element-text and saved flags, and an inner listener copies them
 * into the parent frame's menus whenever the frame is activated and resets those menus on
 * deactivation or close.
 */
package at.ixdavan.genome.pathwayeditor.swing;

import at.ixdavan.genome.pathwayeditor.utils.ExpressionDatasetObject;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;
import at.ixdavan.genome.pathwayeditor.utils.PathwayEditorProperties;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Acts as its own ActionListener only for miLoadPathway; every other item's events go to
 * parentFrame.
 */
public class PathwayInternalFrame extends JInternalFrame implements ActionListener {

    /**
     * Holds this, assigned in the constructor, so the inner handler can resize, select and compare
     * names with the outer frame.
     */
    public PathwayInternalFrame thisFrame;
    public JScrollPane jScrollPane;
    private DrawPanel canvas;
    public PathwayFrame parentFrame;
    private PathwayData pathway;
    private ExpressionDatasetObject geneExpressionData;
    // element popup menu and canvas popup menu
    public JPopupMenu PM, PM1;
    /**
     * These items are field initializers, so each frame gets its own set and they exist before the
     * constructor body attaches listeners to them.
     */
    public JMenuItem miSaveCurrentImage = new JMenuItem("Save Image", new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Save16.gif")));
    public JMenuItem miSaveMappedGenes = new JMenuItem("Save Mapped Genes", new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Save16.gif")));
    public JMenuItem miSaveAllPathwayGenes = new JMenuItem("Save All Pathway Genes", new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Save16.gif")));
    public JMenuItem miAddElement = new JMenuItem("Add Element");
    public JMenuItem miAddConnection = new JMenuItem("Add Connection");
    public JMenuItem miAddText = new JMenuItem("Add Text");
    public JMenuItem miLoadPathway = new JMenuItem("Load Pathway", new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/LoadPathway16.gif")));
    public JCheckBoxMenuItem miShowCompoundText = new JCheckBoxMenuItem("Compound Text");
    public JCheckBoxMenuItem miShowElementText = new JCheckBoxMenuItem("Element Text");
    public JMenuItem miEdit = new JMenuItem("Edit");
    public JMenuItem miCopy = new JMenuItem("Copy");
    public JMenuItem cutItem = new JMenuItem("Cut");
    public JMenuItem miPaste = new JMenuItem("Paste");
    public JMenuItem miDetails = new JMenuItem("Details");
    public JMenuItem miText = new JMenuItem("Show Text");
    public JMenuItem miDelete = new JMenuItem("Remove", new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/RemovePathway16.gif")));
    public JMenuItem miDeleteAll = new JMenuItem("Remove selected", new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/RemovePathway16.gif")));

    // internal frame listener
    private BasicInternalFrameHandler basicInternalFrameHandler =
            new BasicInternalFrameHandler();

    /**
     * The three view flags are copied into the parent frame's menus each time this frame is
     * activated.
     */
    public boolean gridOn;
    public boolean showCompoundText;
    public boolean showElementText;
    /**
     * Starts false, so closing a frame that was never marked saved brings up the save prompt, and
     * activation enables the parent's Save menu.
     */
    public boolean pathwaySaved = false;
    public boolean moved = false;
    public boolean twoElementsMarked = false;
    public boolean imageIconSelected = false;

    /**
     * The title is built before the try block, so path and myParent must be non-null; with
     * expression data it reads "[Mapped Pathway] <name> mapped with <dataset> (<n>)", otherwise
     * e.g. pathway "Glycolysis" and windowCounter 3 give "Glycolysis (3)".
     */
    public PathwayInternalFrame(PathwayFrame myParent, PathwayData path, ExpressionDatasetObject geneExpressionData) {
        super(((geneExpressionData != null) ? ("[Mapped Pathway] " + path.getPathwayName() + " mapped with " + 
                geneExpressionData.getDatasetName() + " (" + myParent.windowCounter + ")") : (path.getPathwayName() + " (" + myParent.windowCounter + ")")),
                true, // resizable
                true, // closable
                true, // maximizable
                true);// iconifiable
        // Any exception during setup is printed and swallowed, so the frame can come back only
        // partly built.
        try {
            thisFrame = this;
            // parentFrame must be assigned before the popup menus are built, because they register
            // it as listener; a null listener would be silently ignored by the menu items.
            this.parentFrame = myParent;
            this.geneExpressionData = geneExpressionData;
            this.pathway = path;
            
            gridOn=false;
            showCompoundText=false;
            // The type of canvas and the variant of the canvas popup menu are chosen together,
            // based on whether expression data was supplied.
            if (geneExpressionData == null) {
		canvas = new DrawPanel(this);
                initCanvasPopupMenu();
            } else {
		// The expression panel is stored in the DrawPanel field, so the rest of the frame uses it
		// through the same interface as the plain canvas.
		canvas = new DrawExpressionImagePanel(this, geneExpressionData, path, PathwayEditorProperties.getSharedInstance());
                initCanvasMappingPopupMenu();
            }
            jScrollPane = new JScrollPane();
            addInternalFrameListener(this.basicInternalFrameHandler);
            jScrollPane.getViewport().add(canvas);
            this.setFrameIcon(new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Pathway-Editor-16.gif")));
            getContentPane().add(jScrollPane, BorderLayout.CENTER);
            // Built after the canvas menu; both depend only on parentFrame and the item fields,
            // not on each other.
            initEditPopupMenu();
            
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setSelected can throw PropertyVetoException; the constructor's catch handles it.
     */
    private void jbInit() throws Exception {
        this.setEnabled(true);
        this.setSelected(true);
        this.setVisible(true);
    }

    /**
     * Toggles the flag that indicates if grid view has been selected in
     * the window
     */
    public void toggleGridOn(){
        // Changes only the flag; nothing is repainted here, so drawing code must read isGridOn
        // itself.
        if(gridOn)
            gridOn=false;
        else
            gridOn=true;
    }

    /**
     * Toggles showing compound text
     */
    public void toggleShowCompoundText(){
        // Keeps three things in step: the check box, the local flag and the pathway's hasTitleText
        // marker. Turning the option off clears the marker and removes the mode-4 texts from the
        // canvas. Turning it on adds the italic texts only when the pathway reports none present,
        // which avoids drawing them twice.
        if(showCompoundText){
            miShowCompoundText.setSelected(false);
            showCompoundText=false;
           // setting compound text existing flag to false
            pathway.setHasTitleText(false);
            // removing compound texts
            canvas.removeTextsWithMode4();
        } else{
            showCompoundText=true;
            miShowCompoundText.setSelected(true);
            if(pathway.hasTitleText() == false)
                // show compound texts if not yet present
                canvas.addItalicTooltipTexts();
        }
    }
    
    /**
     * Works the same way as the compound-text toggle, but uses the legend-text marker, mode-1
     * texts and drawNormalTooltips.
     */
    public void toggleShowElementText(){
        if(showElementText){
            miShowElementText.setSelected(false);
            showElementText = false;
           // setting element text existing flag to false
            pathway.setHasLegendText(false);
            // removing element texts
            canvas.removeTextsWithMode1();
        } else{
            showElementText = true;
            miShowElementText.setSelected(true);
            if(pathway.hasLegendText() == false)
                // show element texts if not yet present
                canvas.drawNormalTooltips();
        }
    }
    
    /**
     * Returns flag that indicates if grid view has been selected in
     * the window
     * @return boolean
     */
    public boolean isGridOn(){
        return gridOn;
    }

    public boolean isShowCompoundText(){
        return showCompoundText;
    }

    /**
     * Before disposing, it resets the parent's grid and text menu states and tries to select the
     * last entry in the desktop's frame list. That list is read before dispose, so the entry
     * chosen may be this frame itself. A veto of the selection is ignored. dispose then fires the
     * closed event, which the handler below processes.
     */
    public void doDefaultCloseAction(){

        //close action : deactivate everything
        parentFrame.updateParentFrameGrid(false);
        parentFrame.updateParentFrameCompoundText(false);
        parentFrame.updateParentFrameElemetText(false);
        // With one frame open, frameNr is 1 and index 0 is selected.
        int frameNr = parentFrame.getDesktop().getAllFrames().length;
        try{
            if(frameNr > 0){
                parentFrame.getDesktop().getAllFrames()[frameNr -1 ].setSelected(true);
            }
        } catch(PropertyVetoException e){
        }
        this.dispose();
    }

    public PathwayData getPathway() {
        return pathway;
    }

    public boolean isPathwaySaved() {
        return pathwaySaved;
    }

    public void setPathwaySaved(boolean pathwaySaved) {
        this.pathwaySaved = pathwaySaved;
    }

    public DrawPanel getCanvas() {
        return canvas;
    }

    /**
     * Switches the nine items that depend on an active pathway. Save Mapped Genes, Paste, Edit,
     * Details, Show Text and the remove items are left as they are.
     */
    public void setEnabledMenuButtons(boolean enable) {
        miAddConnection.setEnabled(enable);
        miAddElement.setEnabled(enable);
        miAddText.setEnabled(enable);
        miShowCompoundText.setEnabled(enable);
        miShowElementText.setEnabled(enable);
        miSaveCurrentImage.setEnabled(enable);
        miSaveAllPathwayGenes.setEnabled(enable);
        miLoadPathway.setEnabled(enable);
        miCopy.setEnabled(enable);
    }

    /**
     * Load Pathway is the only item in this menu that reports to this frame instead of to
     * parentFrame.
     */
    private void initEditPopupMenu() {
        PM = new JPopupMenu();

        miEdit.addActionListener(parentFrame);
        miCopy.addActionListener(parentFrame);
        cutItem.addActionListener(parentFrame);

        PM.add(miEdit);
        PM.add(miCopy);
        PM.add(cutItem);

	miDetails.addActionListener(parentFrame);

        PM.add( this.miDetails );

	PM.addSeparator();

	miText.addActionListener(parentFrame);

	PM.add( this.miText );

	PM.addSeparator();

	miLoadPathway.addActionListener(this);

	PM.add( this.miLoadPathway );

	PM.addSeparator();

        miDelete.addActionListener(parentFrame);

        PM.add(miDelete);
    }

    /**
     * Every item here except Paste and Remove selected starts disabled, and only
     * setEnabledMenuButtons(true) enables them. Save Mapped Genes is not part of this variant.
     */
    private void initCanvasPopupMenu() {
        PM1 = new JPopupMenu();

        miSaveCurrentImage.addActionListener(parentFrame);
        miSaveAllPathwayGenes.addActionListener(parentFrame);
        miSaveCurrentImage.setEnabled(false);
        miSaveAllPathwayGenes.setEnabled(false);

        miAddElement.addActionListener(parentFrame);
        miAddElement.setEnabled(false);

        miAddConnection.addActionListener(parentFrame);
        miAddConnection.setEnabled(false);

        miAddText.addActionListener(parentFrame);
        miAddText.setEnabled(false);

        miShowCompoundText.addActionListener(parentFrame);
        miShowCompoundText.setEnabled(false);

        miShowElementText.addActionListener(parentFrame);
        miShowElementText.setEnabled(false);

        miPaste.addActionListener(parentFrame);
        miDeleteAll.addActionListener(parentFrame);

        PM1.add(miSaveCurrentImage);
        PM1.add(miSaveAllPathwayGenes);
        
        PM1.addSeparator();
        PM1.add(miAddElement);
        PM1.add(miAddConnection);
        PM1.add(miAddText);

        PM1.addSeparator();
        PM1.add(miPaste);

        PM1.addSeparator();
        PM1.add(miDeleteAll);
        
        PM1.addSeparator();
        PM1.add( this.miShowElementText);
        PM1.add( this.miShowCompoundText);
    }
    
    /**
     * Differs from the plain canvas menu in two ways: it adds Save Mapped Genes, enabled from the
     * start, and it has no Remove selected item.
     */
    private void initCanvasMappingPopupMenu() {
        PM1 = new JPopupMenu();

        miSaveCurrentImage.addActionListener(parentFrame);
        miSaveCurrentImage.setEnabled(false);
        
        miSaveAllPathwayGenes.addActionListener(parentFrame);
        miSaveAllPathwayGenes.setEnabled(false);
        

        miAddElement.addActionListener(parentFrame);
        miAddElement.setEnabled(false);

        miAddConnection.addActionListener(parentFrame);
        miAddConnection.setEnabled(false);

        miAddText.addActionListener(parentFrame);
        miAddText.setEnabled(false);

        miShowCompoundText.addActionListener(parentFrame);
        miShowCompoundText.setEnabled(false);

        miShowElementText.addActionListener(parentFrame);
        miShowElementText.setEnabled(false);

        miPaste.addActionListener(parentFrame);
        miSaveMappedGenes.setEnabled(true);
        miSaveMappedGenes.addActionListener(parentFrame);

        PM1.add(miSaveCurrentImage);
        PM1.add(miSaveAllPathwayGenes);
        PM1.add( this.miSaveMappedGenes);

        PM1.addSeparator();
        PM1.add(miAddElement);
        PM1.add(miAddConnection);
        PM1.add(miAddText);

        PM1.addSeparator();
        PM1.add(miPaste);

        PM1.addSeparator();
        PM1.add( this.miShowElementText);
        PM1.add( this.miShowCompoundText);
    }

    public ExpressionDatasetObject getGeneExpressionData() {
        return geneExpressionData;
    }

    /**
     * Replaces only the field; the scroll pane viewport keeps whatever component was added in the
     * constructor.
     */
    public void setCanvas(DrawPanel canvas) {
        this.canvas = canvas;
    }

    // action listener for load pathway

    public void actionPerformed(ActionEvent ae) {
        // go to the pathway linked by the selected element
        if (ae.getSource() == miLoadPathway) {
		String pathwayId = pathway.getMarkedPathwayId();

		if (pathwayId != null) parentFrame.gotoPathway( pathwayId );
	}
    }
    
    /**
     * Replaces only the reference held here; the canvas keeps whatever it was given at
     * construction.
     */
    public void setPathway(PathwayData path) {
        this.pathway = path;
    }



    /**
     * Keeps the parent frame's menus, the element dialog and the window menu consistent with
     * whichever frame is active.
     */
    protected class BasicInternalFrameHandler extends InternalFrameAdapter {

        public void internalFrameActivated(InternalFrameEvent e) {
            parentFrame.updateParentFrameGrid(gridOn);
            parentFrame.updateParentFrameCompoundText(showCompoundText);
            parentFrame.updateParentFrameElemetText(showElementText);

            // enable save option
            parentFrame.setMenuSaveEnabled(!pathwaySaved);

            // A count of 1 means this is the only open frame, so the parent's controls are enabled
            // here; with more frames this block is skipped.
            if (parentFrame.getDesktop().getAllFrames().length == 1) {
                parentFrame.enableGrid(true);
                parentFrame.enableShowCompoundNames(true);
                parentFrame.enableShowElementNames(true);
                parentFrame.enableButtonItems(true);
            }

            // ensures that the internal frame fills the desktop
            try {
                // Runs on every activation, so the frame is resized to fill the desktop again each
                // time; any exception from resizing or selecting is ignored.
                thisFrame.setSize(parentFrame.getDesktop().getSize());
                thisFrame.setSelected(true);
            } catch (Exception exp) {}

            // select the window in the window menu
            JMenu windowMenu = parentFrame.getMenuWindow();
            // Matches window-menu check boxes by component name, so each check box must carry the
            // same name as its frame.
            for(int i = 0; i < windowMenu.getItemCount(); i++) {
                if (windowMenu.getItem(i) instanceof JCheckBoxMenuItem) {
                    JCheckBoxMenuItem currentCheckBox = (JCheckBoxMenuItem)(windowMenu.getItem(i));
                    if (currentCheckBox.getName().equals(thisFrame.getName())) {
                        currentCheckBox.setSelected(true);
                    }
                }
            }
        }

        public void internalFrameDeactivated(InternalFrameEvent e) {
            // disable save option
            parentFrame.setMenuSaveEnabled(false);
            // Disables the parent's controls only when this is the sole frame; the element dialog
            // is hidden in every case.
            if (parentFrame.getDesktop().getAllFrames().length == 1) {
                parentFrame.enableGrid(false);
                parentFrame.enableShowCompoundNames(false);
                parentFrame.enableShowElementNames(false);
                parentFrame.enableButtonItems(false);
            }
            parentFrame.elementDialog.hide();
        }

        /**
         * Runs after dispose, including the dispose in doDefaultCloseAction, and asks about saving
         * only while pathwaySaved is false.
         */
        public void internalFrameClosed(InternalFrameEvent e) {
            if (parentFrame.getDesktop().getAllFrames().length == 1) {
                parentFrame.enableGrid(false);
                parentFrame.enableShowCompoundNames(false);
                parentFrame.enableShowElementNames(false);
                parentFrame.enableButtonItems(false);
            }
            // disable save option
            parentFrame.setMenuSaveEnabled(false);
            parentFrame.elementDialog.hide();
            // ask to save an unsaved pathway
            if(isPathwaySaved() == false){
                // Titles longer than 60 characters are cut to " ... " plus their last 60
                // characters; a 75-character title keeps substring(15, 75).
                int result = JOptionPane.showConfirmDialog(parentFrame, "Save " + (getTitle().length() > 60 ? " ... "+getTitle().substring(getTitle().length() - 60, getTitle().length()) : getTitle()) + " pathway?", "Pathway not saved!",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if(result == JOptionPane.YES_OPTION)
                    parentFrame.savePathway((PathwayInternalFrame)e.getInternalFrame(), false);
            }

            // update window menu
            JMenu windowMenu = parentFrame.getMenuWindow();
            // Walks backwards so that removing an item does not shift the indexes of the items
            // still to be checked.
            for(int i = windowMenu.getItemCount() - 1; i >= 0; i--) {
                if (windowMenu.getItem(i) instanceof JCheckBoxMenuItem) {
                    JCheckBoxMenuItem currentCheckBox = (JCheckBoxMenuItem)(windowMenu.getItem(i));
                    // Removes the window menu check box that has this frame's name.
                    if (currentCheckBox.getName().equals(thisFrame.getName())) {
                        windowMenu.remove(currentCheckBox);
                    }
                }
            }
        }
    }


}
