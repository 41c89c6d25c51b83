/*
 * Always returns true, so a screen condition that uses it never blocks. eval ignores its context,
 * screen and form environment.
 */
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_60 extends Script {
    private static final long serialVersionUID = 1L;
    private boolean eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.screens.InstallerScreen screen, final com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
        return true;
    }
    /**
     * Takes three arguments in the order context, screen, form environment. The casts still run
     * and throw if the array is shorter or a type differs, even though the result ignores them.
     */
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.screens.InstallerScreen)arguments[1], (com.install4j.api.formcomponents.FormEnvironment)arguments[2]));
    }
}
