/*
 * Supplies an extra JVM option only for systems that are neither Windows nor macOS: there it
 * returns -Djava.awt.headless=false. On Windows, macOS, or in their installers, it returns an
 * empty string.
 */
import com.install4j.api.Util;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_67 extends Script {
    private static final long serialVersionUID = 1L;
    private Object eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action) throws Exception {
        if (Util.isWindows() || Util.isWindowsInstaller() || Util.isMacOS() || Util.isMacosInstaller()) {
            // An empty string rather than null, so the script always yields a String that adds no
            // option.
            return "";
        } else {
            return "-Djava.awt.headless=false";
        }
    }
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.actions.InstallAction)arguments[1]));
    }
}
