/*
 * Chooses one properties file from a set of candidate files by matching each file's name against
 * the entry selected in config_radioGroup. eval is called with one File at a time. When the name
 * equals the one mapped to the selected index, eval stores that name in the workingFile variable
 * and returns true; otherwise it returns false. workingFile is the variable that the rename script
 * reads to know which file to turn into LipidDataAnalyzer.properties.
 */
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_63 extends Script {
    private static final long serialVersionUID = 1L;
    private boolean eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action, final java.io.File file) throws Exception {
        // The value of config_radioGroup is parsed through toString, so it must hold a decimal
        // integer. A missing variable throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        int index = Integer.valueOf(context.getVariable("config_radioGroup").toString()).intValue();
        
        // Only the last path component is compared, so the file's directory does not affect the
        // match.
        String fileName = file.getName();
        
        boolean retVal = false;
        
        // Indexes 0 to 7 map to names in order, from the FT file to the QTRAP file. For example,
        // index 4 accepts only LipidDataAnalyzer_QTOF.properties. An index outside 0 to 7 matches
        // no case and leaves retVal false.
        switch (index){
        case 0: 
        	if(fileName.equals("LipidDataAnalyzer_FT.properties")){
            	// The stored value is the matched name itself, so whenever true is returned,
            	// workingFile equals fileName.
            	context.setVariable("workingFile", "LipidDataAnalyzer_FT.properties");
            	retVal = true;
            }
        	break;
        case 1: 
        	if(fileName.equals("LipidDataAnalyzer_OrbiTrap_exactive.properties")){
            	context.setVariable("workingFile", "LipidDataAnalyzer_OrbiTrap_exactive.properties");
            	retVal = true;
            }
        	break;
        case 2: 
        	if(fileName.equals("LipidDataAnalyzer_OrbiTrap_velos.properties")){
            	context.setVariable("workingFile", "LipidDataAnalyzer_OrbiTrap_velos.properties");
            	retVal = true;
            }
        	break;
        case 3: 
        	if(fileName.equals("LipidDataAnalyzer_OrbiTrap_XL.properties")){
            	context.setVariable("workingFile", "LipidDataAnalyzer_OrbiTrap_XL.properties");
            	retVal = true;
            }
        	break;
        case 4: 
        	if(fileName.equals("LipidDataAnalyzer_QTOF.properties")){
            	context.setVariable("workingFile", "LipidDataAnalyzer_QTOF.properties");
            	retVal = true;
            }
        	break;
        case 5: 
        	if(fileName.equals("LipidDataAnalyzer_QTOF_centr.properties")){
            	context.setVariable("workingFile", "LipidDataAnalyzer_QTOF_centr.properties");
            	retVal = true;
            }
        	break;
        case 6: 
        	if(fileName.equals("LipidDataAnalyzer_QTOF_centr_proc.properties")){
            	context.setVariable("workingFile", "LipidDataAnalyzer_QTOF_centr_proc.properties");
            	retVal = true;
            }
        	break;
        case 7: 
        	if(fileName.equals("LipidDataAnalyzer_QTRAP.properties")){
            	context.setVariable("workingFile", "LipidDataAnalyzer_QTRAP.properties");
            	retVal = true;
            }
        	break;    
        }
        return retVal;
    }
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.actions.InstallAction)arguments[1], (java.io.File)arguments[2]));
    }
}
