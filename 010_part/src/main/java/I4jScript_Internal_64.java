/*
 * Renames the file named by workingFile in the installation directory to
 * LipidDataAnalyzer.properties and returns whether File.renameTo succeeded. It depends on
 * workingFile having been set beforehand, as the file-matching script does.
 */
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

public class I4jScript_Internal_64 extends Script {
    private static final long serialVersionUID = 1L;
    private boolean eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action) throws Exception {
        // If workingFile was never set, the lookup returns null and toString throws
        // NullPointerException.
        String workingFile = context.getVariable("workingFile").toString();
        
        String installationDir = (String)context.getVariable("sys.installationDir");
        
        File temp = new File(installationDir +File.separator+ workingFile);
        	
        // renameTo reports failure by returning false rather than throwing, so a missing source
        // file shows up only in the result.
        boolean success = temp.renameTo(new File(installationDir + File.separator + "LipidDataAnalyzer.properties"));
        
        return success;
    }
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.actions.InstallAction)arguments[1]));
    }
}
