/*
 * Opposite of the Windows check: true on any system where Util.isWindows is false. Together with
 * that check, it splits actions between Windows and every other system.
 */
import com.install4j.api.Util;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_69 extends Script {
    private static final long serialVersionUID = 1L;
    private boolean eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action) throws Exception {
        return !Util.isWindows();
    }
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.actions.InstallAction)arguments[1]));
    }
}
