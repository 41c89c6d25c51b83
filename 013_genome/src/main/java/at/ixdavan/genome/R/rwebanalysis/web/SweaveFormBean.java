package at.ixdavan.genome.R.rwebanalysis.web;

import org.apache.struts.action.ActionForm;

/**
 * base form for analysis data that can be written to a Sweave-File
 */
public abstract class SweaveFormBean extends ActionForm{
        
    /**
     * writes the data of this form to a Sweave-File
     */
    public abstract void writeContentToSweave();
    
}
