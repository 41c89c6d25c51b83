/*
 * Describes how replicate arrays are merged. Each file in files is assigned a merged array through
 * condensedArrays, which holds 1-based numbers as text, gets a dye-swap flag in dyeSwap, and each
 * merged array has a name in condensedArrayNames. getVO first fills in missing names and then
 * copies everything into a ReplicateHandlingVO, inverting includeFlagged into an exclude flag.
 * checkCondensedArrays confirms that no merged array is left without a file. reset clears only the
 * two checkbox fields, while resetAll restores all settings.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.ReplicateHandlingVO;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ReplicateHandlingForm extends ActionForm
{
    public static String FORM_NAME = "ReplicateHandlingForm";
    
    private String condenseTo = " ";
    private Vector files = new Vector();
    private String method = "mean";
    /**
     * Entry i is the number, as text and counted from 1, of the merged array that file i is put
     * into; for example, "2" means the second name in condensedArrayNames.
     */
    private String[] condensedArrays = null;
    /**
     * One flag per file, at the same index as files and condensedArrays.
     */
    private boolean[] dyeSwap = null;
    /**
     * One name per merged array, so its length is the number of merged arrays; blank entries are
     * filled in by getVO.
     */
    private String[] condensedArrayNames = null;
    private boolean averageGenes = false;
    private boolean saveMvalues = false;
    private String filename = "";
    private boolean includeFlagged = false;
    
    public boolean isIncludeFlagged()
    {
        return includeFlagged;
    }

    public void setIncludeFlagged(boolean b)
    {
        includeFlagged = b;
    }

    public boolean isOnlyGoodSpots()
    {
        return onlyGoodSpots;
    }

    public void setOnlyGoodSpots(boolean b)
    {
        onlyGoodSpots = b;
    }

    private boolean onlyGoodSpots = false;

    /**
     * Clears the checkbox fields averageGenes and includeFlagged, because an unticked box sends no
     * parameter and would otherwise keep its old value; all other fields keep their values.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        averageGenes = false;
        includeFlagged = false;
    }
    
    public boolean isAverageGenes()
    {
        return averageGenes;
    }

    public void setAverageGenes(boolean averageGenes)
    {
        this.averageGenes = averageGenes;
    }

    public void resetAll(ActionMapping mapping, HttpServletRequest request)
    { 
        condenseTo = " ";
        files = new Vector();
        method = "average";
        condensedArrayNames = null;
        condensedArrays = null;
        dyeSwap = null;
        filename = "";
        saveMvalues = false;
        includeFlagged = false;
        onlyGoodSpots = false;
        averageGenes = false;
    }
    
    /**
     * Calls fillCondensedArrayNames first, so condensedArrayNames and condensedArrays must be set
     * before this call, or a NullPointerException follows.
     */
    public ReplicateHandlingVO getVO()
    {
        ReplicateHandlingVO vo = new ReplicateHandlingVO();
        vo.setFiles(files);
        vo.setCondensedArrayNames(fillCondensedArrayNames());
        vo.setCondensedArrays(condensedArrays);
        vo.setCondenseTo(condenseTo);
        vo.setDyeSwap(dyeSwap);
        vo.setMethod(method);
        vo.setFilename(filename);
        vo.setSaveMvalues(saveMvalues);
        vo.setOnlyGoodSpots(onlyGoodSpots);
        // The VO takes the opposite sense: includeFlagged true becomes excludeFlagged false.
        vo.setExcludeFlagged(!includeFlagged);
        // averageGenes goes to the VO under the name averageSpots.
        vo.setAverageSpots(averageGenes);
        
        return vo;
    }
    
    // Gives unnamed merged arrays a default name
    private String[] fillCondensedArrayNames()
    {
        // When there are as many names as files, blank name i is taken from the file at the
        // 1-based position in condensedArrays[i]; for example, "2" uses files.get(1). Otherwise,
        // blank name i becomes "Merged array " + (i + 1), so index 0 gives "Merged array 1". The
        // form's own array is changed in place.
        if(files.size()==condensedArrayNames.length)
        {
            for(int i=0; i<files.size();i++)
                if(condensedArrayNames[i]==null||condensedArrayNames[i].length()==0)
                    condensedArrayNames[i] =(String)files.get(Integer.parseInt(condensedArrays[i])-1);
        }
        else
            for(int i=0; i<condensedArrayNames.length;i++)
                if(condensedArrayNames[i]==null||condensedArrayNames[i].length()==0)
                    condensedArrayNames[i] ="Merged array "+(i+1);
        // This is the same array object the form holds, so the filled names remain on the form
        // after getVO.
        return condensedArrayNames;
    }
    
    /**
     * Logs the merge settings at debug level; condensedArrayNames must be non-null, and
     * condensedArrays and dyeSwap must be at least as long as files.
     */
    public void printInfo()
    {
        Category cat = Category.getInstance(this.getClass());
        cat.debug("[ReplicateHandlingForm]_________________________________");
        cat.debug("[ReplicateHandlingForm]              INFO               ");
        cat.debug("[ReplicateHandlingForm]> condenseTo            : "+condenseTo);
        for(int i=0; i<condensedArrayNames.length;i++)
            cat.debug("[ReplicateHandlingForm]> array "+(i+1)+" name    : "+condensedArrayNames[i]);
        for(int i=0; i<files.size();i++)
            cat.debug("[ReplicateHandlingForm]> file "+(files.get(i))+" condensedArray "+condensedArrays[i]+" is dye swap "+dyeSwap[i]);
        cat.debug("[ReplicateHandlingForm]> method                : "+method);
        cat.debug("[ReplicateHandlingForm]> saveMvalues           : "+saveMvalues);
        cat.debug("[ReplicateHandlingForm]> filename              : "+filename);
        cat.debug("[ReplicateHandlingForm]_________________________________");
    }
    
    // Checks that every merged array has at least one file assigned
    public boolean checkCondensedArrays()
    {
        // One slot per merged array; each file marks the slot of its number minus one. For
        // example, with two names and condensedArrays {"1", "1"}, the flags are {true, false} and
        // the result is false. A number outside 1 to nrCond throws ArrayIndexOutOfBoundsException,
        // and non-numeric text throws NumberFormatException.
        int nrCond = condensedArrayNames.length;
        boolean[] ok = new boolean[nrCond];
        for(int i=0; i<condensedArrays.length; i++)
            ok[Integer.parseInt(condensedArrays[i])-1]=true;
        for(int i=0; i<ok.length; i++)
            if(!ok[i])
                return false;
        return true;
    }
    
    public String getCondenseTo()
    {
        return condenseTo;
    }

    public void setCondenseTo(String condenseTo)
    {
        this.condenseTo = condenseTo;
    }

    /**
     * @return Vector of files.
     */
    public Vector getFiles()
    {
        return files;
    }
    
    /**
     * @param files The files to set.
     */
    public void setFiles(Vector files)
    {
        this.files = files;
    }
    
    /**
     * @return Returns the condensedArrays.
     */
    public String[] getCondensedArrays()
    {
        return condensedArrays;
    }
    /**
     * @param condensedArrays The condensedArrays to set.
     */
    public void setCondensedArrays(String[] condensedArrays)
    {
        // Entries must be numeric text from 1 to the number of names for checkCondensedArrays and
        // getVO to work.
        this.condensedArrays = condensedArrays;
    }
    /**
     * @return Returns the dyeSwap.
     */
    public boolean[] getDyeSwap()
    {
        return dyeSwap;
    }
    /**
     * @param dyeSwap The dyeSwap to set.
     */
    public void setDyeSwap(boolean[] dyeSwap)
    {
        this.dyeSwap = dyeSwap;
    }
    /**
     * @return String with name of method.
     */
    public String getMethod()
    {
        return method;
    }
    
    /**
     * @param method The method to set.
     */
    public void setMethod(String method)
    {
        this.method = method;
    }

    /**
     * @return Returns the condensedArrayNames.
     */
    public String[] getCondensedArrayNames()
    {
        return condensedArrayNames;
    }

    /**
     * @param condensedArrayNames The condensedArrayNames to set.
     */
    public void setCondensedArrayNames(String[] condensedArrayNames)
    {
        // getVO writes defaults into blank entries of this same array, so the caller's array is
        // changed as well.
        this.condensedArrayNames = condensedArrayNames;
    }

    /**
     * @return Returns the filename.
     */
    public String getFilename()
    {
        return filename;
    }

    /**
     * @param filename The filename to set.
     */
    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public boolean isSaveMvalues()
    {
        return saveMvalues;
    }

    public void setSaveMvalues(boolean saveMvalues)
    {
        this.saveMvalues = saveMvalues;
    }

    
}
