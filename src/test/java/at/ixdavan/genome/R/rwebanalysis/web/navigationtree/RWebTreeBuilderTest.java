/*
 * Checks that building a user's navigation tree from a menu XML merges the analyses stored in the
 * user's tree folder into the tree, and that a menu entry above the user's security level is
 * dropped together with its children. The first test writes an analysis XML and a TODELETE marker
 * file into a temporary user directory, builds the tree from the real menu, and then reads back
 * the node's name, delete countdown, level and content. The second test builds from a small inline
 * menu. Both tests depend on the static user path in CARMAwebConstants, which the first test
 * points at the temporary folder.
 */
package at.ixdavan.genome.R.rwebanalysis.web.navigationtree;

import static org.junit.Assert.*;

import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.vos.PCGVO;
import at.ixdavan.genome.tkfi.sum.web.usermanagement.SimpleUserVO;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The navigation tree of a user: the menu of WEB-INF/menu.xml with the user's stored analyses.
 */
public class RWebTreeBuilderTest {

    /**
     * Each test gets a new temporary folder, which becomes the root of all user directories, so no
     * stored analyses carry over from another run.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storedAnalysesAreAddedBelowTheirMenu() throws Exception {
        // This is a JVM-wide static setting. The builder finds each user's folders under it, as
        // the upload-directory check after the build shows, so the path needs its trailing slash.
        CARMAwebConstants.setPathToUserDir(tmp.getRoot().getPath() + "/");
        String treeDir = tmp.getRoot().getPath() + "/anna/" + CARMAwebConstants.TREE_DIRECTORY_NAME;
        RAnalysis analysis = new RAnalysis();
        analysis.setId("1234");
        analysis.setAnalysisName("first run");
        PCGVO pcg = new PCGVO();
        pcg.setName("controls");
        analysis.addStep(pcg.getKey(), pcg);
        // The file name carries the same id, 1234, that the tree uses as the node key looked up
        // below.
        analysis.serializeObjectAsXML(treeDir, "RAnalysis1234.xml");
        new File(treeDir, "TODELETE").mkdirs();
        // The marker DELETE1234 under TODELETE holds "30", which the tree reports as that analysis
        // node's delete-in value.
        Files.write(new File(treeDir, "TODELETE/DELETE1234").toPath(), "30\n".getBytes());

        SimpleUserVO user = new SimpleUserVO();
        user.setUsername("anna");
        user.setSecuritylevel(0);
        // The menu path is relative, so the test must run from the directory that contains the
        // 013_genome folder.
        MutableTreeNode root = new RWebTreeBuilder().getTree(user, "013_genome/src/main/carmaweb/WEB-INF/menu.xml");

        assertTrue(new File(tmp.getRoot(), "anna/" + CARMAwebConstants.UPLOAD_DIRECTORY_NAME).isDirectory());
        // No analyses are stored for the GO mapping menu, so its node exists but has no children.
        assertTrue(root.getChild("menu.gomapping.title").getChildCollection().isEmpty());
        MutableTreeNode menu = root.getChild("menu.analysis.title");
        assertTrue(menu.getShowChildren());
        MutableTreeNode node = menu.getChild("1234");
        assertEquals("first run", node.getNodeName());
        assertEquals("30", node.getDeleteIn());
        assertEquals("2", node.getLevel());
        assertEquals("controls", ((PCGVO) ((RAnalysis) node.getContent()).getStep(pcg.getKey())).getName());

        // The node is found by both name and id. A match returns true and leaves that node showing
        // its children; the unknown id 9999 finds nothing and returns false.
        assertTrue(root.toggleTreeNode("first run", "1234"));
        assertTrue(node.getShowChildren());
        assertFalse(root.toggleTreeNode("first run", "9999"));
    }

    @Test
    public void aNodeAboveTheUsersLevelHidesItsSubtreeOnly() throws Exception {
        File menu = tmp.newFile("menu.xml");
        // The admin entry needs level 5 while its child needs level 0. A level-0 user loses the
        // child along with its parent, but the sibling "files" stays.
        Files.write(menu.toPath(), ("<Tree><TreeNode name=\"admin\" security-level=\"5\" link=\"none\">"
                + "<TreeNode name=\"users\" security-level=\"0\" link=\"/users.do\"/></TreeNode>"
                + "<TreeNode name=\"files\" security-level=\"0\" link=\"/files.do\"/></Tree>").getBytes());
        SimpleUserVO user = new SimpleUserVO();
        user.setSecuritylevel(0);

        MutableTreeNode root = new RWebTreeBuilder().getTreeFromXML(user, menu.getPath());
        assertNotNull(root.getChild("files"));
        assertNull(root.getChild("admin"));
        // Exactly one top-level node remains, so the hidden entry's child was not moved up to the
        // root.
        assertEquals(1, root.getChildCollection().size());
    }
}
