/*
 * Supplies a -Djava.ext.dirs JVM option. On macOS, or in a macOS installer, the list adds the
 * system JavaVM extension directory after the current directory; on other systems it holds only
 * the current directory.
 */
import com.install4j.api.Util;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_65 extends Script {
    private static final long serialVersionUID = 1L;
    private Object eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action) throws Exception {
        if (Util.isMacOS() || Util.isMacosInstaller()) {
            // Entries are separated by a colon, the path separator on macOS, with the current
            // directory searched first.
            return "-Djava.ext.dirs=./:/System/Library/Frameworks/JavaVM.framework/Home/lib/ext";
        } else {
            return "-Djava.ext.dirs=./";
        }
    }
    protected Object evaluate(final Object[] arguments) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)arguments[0], (com.install4j.api.actions.InstallAction)arguments[1]));
    }
}
