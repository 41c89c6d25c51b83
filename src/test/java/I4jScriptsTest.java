/*
 * Calls installer script classes from the unnamed package through reflection and checks their
 * results against a VariableContext. run puts the context first and the extra arguments after it.
 * Between calls, the tests set context variables and check that the boolean conditions flip. On
 * Linux, the launcher scripts must return fixed strings. In a temporary folder, scripts 63, 64 and
 * 70 must pick the working properties file, install it and then remove it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.install4j.api.context.VariableContext;
import com.install4j.runtime.installer.helper.Script;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Test;

/**
 * Runs the install4j scripts of the LipidDataAnalyzer installer the way the installer does:
 * evaluate with the context and the action, screen or file, here on a Linux installation.
 */
public class I4jScriptsTest {

    /**
     * JUnit creates a new test instance for each test method, so variables set in one test do not
     * leak into another.
     */
    private final VariableContext context = new VariableContext();

    private Object run(Script script, Object... more) throws Exception {
        // The array has one slot more than the extra arguments; for example, run(s, null, null)
        // gives {context, null, null}.
        Object[] args = new Object[more.length + 1];
        args[0] = context;
        System.arraycopy(more, 0, args, 1, more.length);
        // the installer calls the script's evaluate; the scripts lie in this (unnamed) package
        Method evaluate = script.getClass().getDeclaredMethod("evaluate", Object[].class);
        // args is wrapped once more so that invoke passes it as the single Object[] parameter
        // instead of spreading it over several parameters.
        return evaluate.invoke(script, new Object[] {args});
    }

    @Test
    public void conditionsFollowTheInstallerVariables() throws Exception {
        // The cast makes more a one-element array holding null. An uncast null would become the
        // varargs array itself, and more.length would throw a NullPointerException.
        assertEquals(Boolean.FALSE, run(new I4jScript_Internal_57(), (Object) null));
        assertEquals(Boolean.TRUE, run(new I4jScript_Internal_61(), (Object) null));
        // Setting this variable swaps the results of scripts 57 and 61, which answer opposite to
        // each other in each check here.
        context.setVariable("sys.confirmedUpdateInstallation", Boolean.TRUE);
        assertEquals(Boolean.TRUE, run(new I4jScript_Internal_57(), (Object) null));
        assertEquals(Boolean.FALSE, run(new I4jScript_Internal_61(), (Object) null));

        assertEquals(Boolean.TRUE, run(new I4jScript_Internal_59(), (Object) null));
        // Setting sys.responseFile to any value turns script 59 to false.
        context.setVariable("sys.responseFile", "/tmp/response.varfile");
        assertEquals(Boolean.FALSE, run(new I4jScript_Internal_59(), (Object) null));

        // Script 60 gets two null arguments after the context.
        assertEquals(Boolean.TRUE, run(new I4jScript_Internal_60(), null, null));
        assertEquals(Boolean.TRUE, run(new I4jScript_Internal_62(), (Object) null));
        // The string "true", not a Boolean, is what switches script 62 to false.
        context.setVariable("sys.programGroupDisabled", "true");
        assertEquals(Boolean.FALSE, run(new I4jScript_Internal_62(), (Object) null));
    }

    @Test
    public void launcherValuesOnLinux() throws Exception {
        // Outside Linux the test is skipped, not failed.
        Assume.assumeTrue(System.getProperty("os.name").startsWith("Linux"));
        assertEquals(Boolean.FALSE, run(new I4jScript_Internal_68(), (Object) null));
        assertEquals(Boolean.TRUE, run(new I4jScript_Internal_69(), (Object) null));
        assertEquals("-Djava.ext.dirs=./", run(new I4jScript_Internal_65(), (Object) null));
        assertEquals("java", run(new I4jScript_Internal_66(), (Object) null));
        assertEquals("-Djava.awt.headless=false", run(new I4jScript_Internal_67(), (Object) null));
    }

    @Test
    public void chosenInstrumentSettingsBecomeThePropertiesFile() throws Exception {
        // A new temporary folder with two empty properties files is set as sys.installationDir
        // below.
        File dir = Files.createTempDirectory("lda").toFile();
        File qtof = new File(dir, "LipidDataAnalyzer_QTOF.properties");
        File ft = new File(dir, "LipidDataAnalyzer_FT.properties");
        qtof.createNewFile();
        ft.createNewFile();
        context.setVariable("sys.installationDir", dir.getPath());
        context.setVariable("config_radioGroup", "4");

        // With the radio group at "4", script 63 rejects ft, accepts qtof and records qtof's name
        // in workingFile.
        assertEquals(Boolean.FALSE, run(new I4jScript_Internal_63(), null, ft));
        assertEquals(Boolean.TRUE, run(new I4jScript_Internal_63(), null, qtof));
        assertEquals("LipidDataAnalyzer_QTOF.properties", context.getVariable("workingFile"));

        // The asserts require that, after script 64, installed exists and qtof does not.
        assertEquals(Boolean.TRUE, run(new I4jScript_Internal_64(), (Object) null));
        File installed = new File(dir, "LipidDataAnalyzer.properties");
        assertTrue(installed.isFile());
        assertFalse(qtof.exists());

        // Script 70 must remove the installed file again.
        assertEquals(Boolean.TRUE, run(new I4jScript_Internal_70(), (Object) null));
        assertFalse(installed.exists());
    }
}
