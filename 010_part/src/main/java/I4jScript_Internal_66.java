/*
 * Returns the fixed text java as the script's value, ignoring both the installer context and the
 * action.
 */
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_66 extends Script {
    private static final long serialVersionUID = 1L;
    private Object eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action) throws Exception {
        return "java";
    }
    /**
     * The arguments are cast the same way as in the other action scripts: index 0 is the context
     * and index 1 the action.
     */
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.actions.InstallAction)arguments[1]));
    }
}
