/*
 * Action condition that negates sys.programGroupDisabled: it returns true unless that variable is
 * true.
 */
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_62 extends Script {
    private static final long serialVersionUID = 1L;
    private boolean eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action) throws Exception {
        return !context.getBooleanVariable("sys.programGroupDisabled");
    }
    /**
     * Index 0 must be the InstallerContext and index 1 the InstallAction, matching the casts
     * below.
     */
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.actions.InstallAction)arguments[1]));
    }
}
