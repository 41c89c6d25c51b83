/*
 * Uninstall step that removes LipidDataAnalyzer.properties from the installation directory when it
 * exists as a regular file, and always reports success.
 */
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

public class I4jScript_Internal_70 extends Script {
    private static final long serialVersionUID = 1L;
    private boolean eval(final com.install4j.api.context.UninstallerContext context, final com.install4j.api.actions.UninstallAction action) throws Exception {
        String installDir = (String)context.getVariable("sys.installationDir");
        
        File file = new File(installDir + File.separator + "LipidDataAnalyzer.properties");
        // isFile skips directories and missing paths. The result of delete is ignored, so a failed
        // deletion still returns true.
        if(file.isFile()){file.delete();}
        
        return true;
    }
    /**
     * Uses the uninstaller types: index 0 must be an UninstallerContext and index 1 an
     * UninstallAction.
     */
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.UninstallerContext)arguments[0], (com.install4j.api.actions.UninstallAction)arguments[1]));
    }
}
