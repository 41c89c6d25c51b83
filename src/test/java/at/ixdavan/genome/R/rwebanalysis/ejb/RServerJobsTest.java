/*
 * Checks two jobs that run without an R server: the file-utility message bean zipping an analysis
 * directory, and the status and error text that the server bean reads from flag files. Each test
 * builds its directory inside a JUnit temporary folder, so nothing is left behind between runs.
 */
package at.ixdavan.genome.R.rwebanalysis.ejb;

import static org.junit.Assert.*;

import at.ixdavan.genome.R.rwebanalysis.ejb.mdb.FileUtilMDBBean;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipFile;

import javax.jms.ObjectMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The work of the CARMAweb beans that needs no Rserve: zipping an analysis directory (the
 * message on queue/FileUtil) and the status of an analysis from its flag files.
 */
public class RServerJobsTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileUtilMessageZipsTheDirectory() throws Exception {
        File dir = tmp.newFolder("42");
        Files.write(new File(dir, "RAnalysis.pdf").toPath(), "pdf".getBytes());
        // The nested directory checks that the archive keeps relative paths, such as
        // figures/MA.pdf, and not only top-level names.
        new File(dir, "figures").mkdir();
        Files.write(new File(dir, "figures/MA.pdf").toPath(), "ma".getBytes());
        final HashMap map = new HashMap();
        map.put("directory", dir.getPath());
        map.put("filename", "analysis.zip");
        // The dynamic proxy answers getObject with the map and returns null for every other
        // method, so onMessage can run without a JMS provider.
        ObjectMessage msg = (ObjectMessage) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ObjectMessage.class}, (p, m, a) -> m.getName().equals("getObject") ? map : null);

        new FileUtilMDBBean().onMessage(msg);

        // The .ZIPPING flag must be gone once onMessage returns. The archive is written into the
        // directory it zips, yet it must not list itself.
        assertFalse(new File(dir, ".ZIPPING").exists());
        ZipFile zip = new ZipFile(new File(dir, "analysis.zip"));
        List names = new ArrayList();
        Collections.list(zip.entries()).forEach(e -> names.add(e.getName()));
        zip.close();
        assertTrue(names.contains("RAnalysis.pdf"));
        assertTrue(names.contains("figures/MA.pdf"));
        assertFalse(names.contains("analysis.zip"));
    }

    @Test
    public void statusFollowsTheFlagFiles() throws Exception {
        File dir = tmp.newFolder("43");
        RServerBean bean = new RServerBean();
        // With no flag file the directory counts as running. A .FINE file makes it finished. Once
        // .ERROR also exists it wins over .FINE, and its whole content comes back unchanged as the
        // error message.
        assertEquals(RServerBean.RUNNING, bean.getStatus(dir.getPath()));
        assertNull(bean.getErrorMessage(dir.getPath()));
        new File(dir, ".FINE").createNewFile();
        assertEquals(RServerBean.FINISHED, bean.getStatus(dir.getPath()));
        Files.write(new File(dir, ".ERROR").toPath(), "> date\nUser: anna job ID: 43: Error in ReadAffy\n".getBytes());
        assertEquals(RServerBean.ERROR, bean.getStatus(dir.getPath()));
        assertEquals("> date\nUser: anna job ID: 43: Error in ReadAffy\n", bean.getErrorMessage(dir.getPath()));
    }
}
