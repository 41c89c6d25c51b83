/*
 * Reports whether the installer variable sys.confirmedUpdateInstallation is true. evaluate casts
 * its two arguments to the context and action, passes them to eval, and wraps the boolean result
 * as an Object.
 */
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_57 extends Script {
    private static final long serialVersionUID = 1L;
    private boolean eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action) throws Exception {
        return context.getBooleanVariable("sys.confirmedUpdateInstallation");
    }
    /**
     * The argument order is fixed: index 0 must be the InstallerContext and index 1 the
     * InstallAction, or the casts throw ClassCastException.
     */
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.actions.InstallAction)arguments[1]));
    }
}
