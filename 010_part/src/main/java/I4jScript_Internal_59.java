/*
 * Returns true only when the installer context has no sys.responseFile variable, and false
 * otherwise. evaluate casts its first two arguments to the context and action and wraps the result
 * for return.
 */
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_59 extends Script {
    private static final long serialVersionUID = 1L;
    private boolean eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action) throws Exception {
        // A null lookup means the variable is absent. Any non-null value, even an empty one, gives
        // false.
        if (context.getVariable("sys.responseFile") == null) {
            return true;
        } else {
            return false;
        }
    }
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.actions.InstallAction)arguments[1]));
    }
}
