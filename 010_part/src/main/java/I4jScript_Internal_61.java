/*
 * Screen condition that negates sys.confirmedUpdateInstallation, so it is true only while that
 * variable is false.
 */
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_61 extends Script {
    private static final long serialVersionUID = 1L;
    private boolean eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.screens.InstallerScreen screen) throws Exception {
        return !context.getBooleanVariable("sys.confirmedUpdateInstallation");
    }
    /**
     * Takes two arguments, the context first and then the screen, where the action scripts take an
     * action second.
     */
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.screens.InstallerScreen)arguments[1]));
    }
}
