/*
 * Checks the Struts web application in two ways. The first test loads struts-config.xml with
 * Commons Digester and compares it with the Java sources on disk. Form and action classes must
 * load and have the right base types, each literal findForward name in an action's source must be
 * a forward of its mapping, and .do paths in forwards and in the code's links must be mapped
 * actions. The other tests run actions through run, as the action servlet would. They use a
 * ServletContext, request and session built as proxies over maps, on a small data set that
 * openDataSet writes to a temporary folder, then check session and request attributes and the
 * files written. restorePaths puts the static Constants paths back after each test.
 */
package at.ixdavan.genome.genesis.web;

import static org.junit.Assert.*;

import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCADrawer;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCAForm;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.navigation.ButtonForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.digester.Digester;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ActionConfig;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.ForwardConfig;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Genesis web application as its struts-config joins it: every action and form it names
 * exists, every forward an action asks for and every link of the code reaches a mapping or view;
 * and the PCA job, computed in the web through ExpressionData and the desktop PCA.
 */
public class GenesisWebTest {

    /**
     * Relative to the working directory, which must be the folder holding 013_genome.
     */
    private static final String WEB_INF = "013_genome/src/main/genesisweb/WEB-INF/";

    /**
     * source() turns a class name into a file path under this root.
     */
    private static final String SOURCES = "013_genome/src/main/java/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Constants' paths as they were before the test; openDataSet replaces them, and restorePaths
     * puts these values back.
     */
    private final String userDirectory = Constants.PATH_TO_USER_DIR;

    private final String webApplication = Constants.PATH_TO_WEBAPP;

    /**
     * Runs after each test, whether it passed or failed, since the Constants paths are static and
     * shared by every test in the JVM.
     */
    @After
    public void restorePaths() {
        Constants.setPathToUserDir(userDirectory);
        Constants.setPathToWebApp(webApplication);
    }

    /**
     * Parses without validation, mapping the Struts 1.2 DTD's public id to the copy inside the
     * Struts jar, so parsing needs no network; run calls this afresh for each action.
     */
    static ModuleConfig config() throws Exception {
        ModuleConfig config = new ModuleConfigImpl("");
        Digester digester = new Digester();
        digester.setValidating(false);
        digester.register("-//Apache Software Foundation//DTD Struts Configuration 1.2//EN",
                ActionServlet.class.getResource("/org/apache/struts/resources/struts-config_1_2.dtd").toString());
        // The config is the digester's root object, so ConfigRuleSet's rules add each form, action
        // and forward to it.
        digester.push(config);
        digester.addRuleSet(new ConfigRuleSet());
        digester.parse(new File(WEB_INF + "struts-config.xml"));
        return config;
    }

    private static String source(Class c) throws Exception {
        // Class.getName gives a nested class as Outer$Inner, for which no such file exists.
        return new String(Files.readAllBytes(new File(SOURCES + c.getName().replace('.', '/') + ".java").toPath()));
    }

    @Test
    public void everyActionFormForwardAndLinkIsJoined() throws Exception {
        ModuleConfig config = config();
        FormBeanConfig[] forms = config.findFormBeanConfigs();
        for (int i = 0; i < forms.length; i++) {
            // Each form type is loaded from the test class path, so a misspelled type fails here.
            assertTrue(ActionForm.class.isAssignableFrom(Class.forName(forms[i].getType())));
        }
        // Captures the literal name in calls such as findForward("success"); a name held in a
        // variable is not seen.
        Pattern forward = Pattern.compile("findForward\\(\\s*\"([^\"]*)\"");
        Set<String> mapped = new HashSet<String>();
        ActionConfig[] actions = config.findActionConfigs();
        for (int i = 0; i < actions.length; i++) {
            ActionMapping mapping = (ActionMapping) actions[i];
            mapped.add(mapping.getPath());
            Class c = Class.forName(mapping.getType());
            assertTrue(Action.class.isAssignableFrom(c));
            if (mapping.getName() != null) {
                // A mapping that names a form must point at a declared form bean; the action path
                // is the message.
                assertNotNull(mapping.getPath(), config.findFormBeanConfig(mapping.getName()));
            }
            // Walks from the action class up through its superclasses while they are in the web
            // package, so a forward asked for in a base class must exist in each mapping of a
            // subclass; the walk stops at the first class outside the package.
            for (; c.getName().startsWith("at.ixdavan.genome.genesis.web"); c = c.getSuperclass()) {
                Matcher m = forward.matcher(source(c));
                while (m.find()) {
                    assertNotNull(mapping.getPath() + " -> " + m.group(1), mapping.findForward(m.group(1)));
                }
            }
        }
        // forwards handing on to another action, and the links the code builds
        StringBuilder forwards = new StringBuilder();
        // Gathers every local forward path of every action, each after a blank, which the next
        // pattern anchors on.
        for (int i = 0; i < actions.length; i++) {
            ForwardConfig[] local = actions[i].findForwardConfigs();
            for (int f = 0; f < local.length; f++) {
                forwards.append(' ').append(local[f].getPath());
            }
        }
        // A forward such as /pca/pcaaction.do hands on to another action, whose path without .do
        // must be mapped.
        Matcher chained = Pattern.compile(" (/[\\w/]+)\\.do").matcher(forwards);
        while (chained.find()) {
            assertTrue(chained.group(1), mapped.contains(chained.group(1)));
        }
        StringBuilder links = new StringBuilder();
        // Sources whose string literals build links to actions.
        for (String c : new String[] {"worker.TreeNodeWorker", "openfile.RWebFileAction", "openfile.SaveFileAction",
                "cluster.kmc.form.KMCForm", "cluster.som.form.SOMForm", "cluster.hcl.form.HCLForm", "cluster.pca.form.PCA2DForm",
                "cluster.svm.actions.MainSVMAction", "cluster.ca.actions.CADrawAction", "cluster.svm.actions.ReadSVMAction"}) {
            links.append(source(Class.forName("at.ixdavan.genome.genesis.web." + c)));
        }
        // Cutting out WEB_APP_NAME+" turns WEB_APP_NAME+"/x.do" into "/x.do", and a leading
        // /genesis is dropped, so the group is the action path; this only matches when there are
        // no blanks around the +.
        Matcher m = Pattern.compile("\"(?:/genesis)?(/[\\w/-]+)\\.do").matcher(links.toString().replace("WEB_APP_NAME+\"", "\""));
        int n = 0;
        for (; m.find(); n++) {
            // the default link of the tree nodes (no action of the code is behind it) and the link
            // SOMForm.reset sets (no JSP reads it)
            if (!m.group(1).equals("/recurser-action") && !m.group(1).equals("/somaction")) {
                assertTrue(m.group(1), mapped.contains(m.group(1)));
            }
        }
        // More than 20 links must be found, so a pattern that matches nothing fails here.
        assertTrue(n > 20);
    }

    /**
     * getAttribute, setAttribute and removeAttribute work on the attribute map. Any other method
     * is answered from values under its name, or name:first argument when it has arguments, e.g.
     * getParameter:action. A missing key returns null, which throws if the method returns a
     * primitive.
     */
    private static <T> T proxy(Class<T> type, final Map<String, Object> attributes, final Map<String, Object> values) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                String name = m.getName();
                if (name.equals("getAttribute")) {
                    return attributes.get(a[0]);
                }
                if (name.equals("setAttribute")) {
                    attributes.put((String) a[0], a[1]);
                    return null;
                }
                if (name.equals("removeAttribute")) {
                    attributes.remove(a[0]);
                    return null;
                }
                return values.get(a == null || a.length == 0 ? name : name + ":" + a[0]);
            }
        }));
    }

    /**
     * The user's folder inside the temporary web application, set by openDataSet.
     */
    private File userDir;

    private UserData user;

    /**
     * One session for all runs of a test, so what an action stores is seen by later runs and by
     * the assertions.
     */
    private final Map<String, Object> sessionAttributes = new HashMap<String, Object>();

    /**
     * Each request of a test is built over this same map, so an action's request attributes remain
     * visible after run returns.
     */
    private final Map<String, Object> requestAttributes = new HashMap<String, Object>();

    /**
     * The web application in a temporary folder, with the data set data.txt of the logged-on user
     * anna: two groups of genes, rising and falling over the experiments.
     */
    private void openDataSet() throws Exception {
        File webapp = tmp.newFolder("genesis");
        // Both paths end in a slash and point at the temporary web application; the user's folder
        // is the one named after the user inside it.
        Constants.setPathToUserDir(webapp.getPath() + "/");
        Constants.setPathToWebApp(webapp.getPath() + "/");
        userDir = new File(webapp, "anna");
        new File(userDir, "temp").mkdirs();
        FileWriter out = new FileWriter(new File(userDir, "data.txt"));
        out.write("UNIQID\tNAME\tE1\tE2\tE3\tE4\n");
        // Genes 0 to 2 get e - 1.5 plus 0.1·g, and genes 3 to 5 the negative of e - 1.5 plus
        // 0.1·g, so gene 0 reads -1.5, -0.5, 0.5, 1.5 and gene 3 reads 1.8, 0.8, -0.2, -1.2.
        for (int g = 0; g < 6; g++) {
            float sign = g < 3 ? 1 : -1;
            out.write("G" + g + "\tgene" + g);
            for (int e = 0; e < 4; e++) {
                out.write("\t" + (sign * (e - 1.5f) + 0.1f * g));
            }
            out.write("\n");
        }
        out.close();
        user = new UserData();
        user.setName("anna");
        user.setCurrentDataSet("data.txt");
        user.setUserproperties(new UserProperties());
        // The actions find the logged-on user under the session attribute userdata.
        sessionAttributes.put("userdata", user);
    }

    /**
     * Runs the action of a path of the struts-config as the action servlet would.
     */
    private ActionForward run(String path, ActionForm form, Map<String, Object> parameters) throws Exception {
        Map<String, Object> contextValues = new HashMap<String, Object>();
        contextValues.put("getInitParameter:PLUGIN1", Constants.PLUGIN1);
        contextValues.put("getInitParameter:JobInterface", "at.ixdavan.genome.genesis.web.service.JobService");
        contextValues.put("getInitParameter:UserInterface", "at.ixdavan.genome.genesis.web.service.GenesisEJBUserService");
        // getRealPath("/") answers with the temporary web application, which the actions write
        // into.
        contextValues.put("getRealPath:/", Constants.PATH_TO_WEBAPP);
        final ServletContext context = proxy(ServletContext.class, new HashMap<String, Object>(), contextValues);
        Map<String, Object> requestValues = new HashMap<String, Object>();
        // Only getSession() without arguments is answered; getSession(true) would look up
        // getSession:true and get null.
        requestValues.put("getSession", proxy(HttpSession.class, sessionAttributes, new HashMap<String, Object>()));
        // Stored under getParameter:name, the key the proxy builds for getParameter(name).
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            requestValues.put("getParameter:" + parameter.getKey(), parameter.getValue());
        }
        HttpServletRequest request = proxy(HttpServletRequest.class, requestAttributes, requestValues);
        // The path is given as in struts-config, e.g. /pca/pcaaction, without .do.
        ActionMapping mapping = (ActionMapping) config().findActionConfig(path);
        // A new action per run, so only the session and request maps carry state from one run to
        // the next.
        Action action = (Action) Class.forName(mapping.getType()).newInstance();
        // The servlet is never initialised; it only hands the action the proxy context.
        action.setServlet(new ActionServlet() {
            public ServletContext getServletContext() {
                return context;
            }
        });
        // The response is null, so an action that used it would throw.
        return action.execute(mapping, form, request, null);
    }

    @Test
    public void pcaOfTheOpenDataSetIsComputedSavedAndShown() throws Exception {
        openDataSet();
        PCAForm form = new PCAForm();
        form.setDistanceFunction("Default distance");
        form.setCalculationMode("genes");
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("action", "start");
        // With these parameters the action starts the PCA and shows the 2D view.
        parameters.put("version", "2D Version");

        ActionForward shown = run("/pca/pcaaction", form, parameters);

        assertEquals("/pca/2dview.jsp", shown.getPath());
        // The action loaded all 6 genes of the open data set into the session as expressionmatrix.
        assertEquals(6, ((ExpressionData) sessionAttributes.get("expressionmatrix")).getNumberofgenes());
        PCAData result = new PCAData();
        // The result is stored in temp as data, the data set's name without .txt, followed by the
        // current result id and the PCA extension.
        result.loadContent(new File(userDir, "temp/data" + user.getCurrentResultId() + Constants.PCA_FILE_EXTENSION));
        assertEquals(1, result.getPcaMode());
        FloatMatrix u = result.getU();
        // the first component parts the rising genes from the falling ones
        for (int g = 0; g < 6; g++) {
            // A component's sign is arbitrary, so each gene's loading is compared with gene 0's:
            // the same sign for genes 0 to 2, the opposite for genes 3 to 5.
            assertEquals(g < 3, u.get(g, 0) * u.get(0, 0) > 0);
        }
        assertTrue(new File(userDir, "PCA/" + user.getCurrentResultId() + ".xml").exists());
        assertNotNull(requestAttributes.get("coordinates"));
        // Exactly one image file is written to temp.
        assertEquals(1, new File(userDir, "temp").list((d, name) -> name.endsWith(Constants.IMAGE_TYPE)).length);
    }

    @Test(timeout = 20000)
    public void aComponentOfZerosIsPlotted() throws Exception {
        // The plotted component is a 4 by 1 matrix of zeros; the timeout turns a hang into a
        // failure.
        PCADrawer.paintPCAPlot(0, tmp.getRoot().getPath(), "zeros", new FloatMatrix(4, 1), 1);

        assertTrue(new File(tmp.getRoot(), "zeros" + Constants.IMAGE_TYPE).length() > 0);
    }

    @Test
    public void theEigenvaluesOfTwoComponentsAreShown() throws Exception {
        openDataSet();
        PCAData result = new PCAData();
        // S holds the eigenvalues 3 and 1; the two components carry all of the variance, (3 + 1) /
        // (3 + 1), so 100.000 %.
        result.setS(new FloatMatrix(new float[][] {{3, 0}, {0, 1}}));
        // Saved as result 7 of data.txt, matching the jobid and file parameters below.
        result.serializeContent(new File(userDir, "temp/data7" + Constants.PCA_FILE_EXTENSION));
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("action", "eigenvalues");
        parameters.put("file", "data.txt");
        parameters.put("jobid", "7");

        assertEquals("/pca/pcatabbedpane.jsp", run("/pca/drawpcaaction", null, parameters).getPath());
        // The action puts the form for the view in the request as clusterform.
        assertEquals("First 2 components: 100.000 %", ((PCAForm) requestAttributes.get("clusterform")).getFirst2Components());
    }

    @Test
    public void aShortLineOfTheDataSetLeavesItsLastValuesMissing() throws Exception {
        openDataSet();
        FileWriter out = new FileWriter(new File(userDir, "data.txt"));
        // G0 has two values for three experiments, so its E3 must come out missing, not shifted
        // into G1's values.
        out.write("UNIQID\tNAME\tE1\tE2\tE3\nG0\tgene0\t1\t2\nG1\tgene1\t3\t4\t5\n");
        out.close();

        ExpressionDataWorker.loadExpressionData(proxy(HttpSession.class, sessionAttributes, new HashMap<String, Object>()), user, Constants.PLUGIN1);

        ExpressionData data = (ExpressionData) sessionAttributes.get("expressionmatrix");
        // Experiment first: experiment 1 of gene 0 is 2.
        assertEquals(2f, data.getValue(1, 0), 0f);
        assertTrue(Float.isNaN(data.getValue(2, 0)));
        // G1, which has all three values, is read in full.
        assertEquals(5f, data.getValue(2, 1), 0f);
    }

    @Test
    public void anExpressionImageEndingAtATileBottomIsSplitIntoTwoTiles() throws Exception {
        openDataSet();
        FileWriter out = new FileWriter(new File(userDir, "data.txt"));
        out.write("UNIQID\tNAME\tE1\tE2\n");
        for (int g = 0; g < 192; g++) {
            // 192 genes, each with the value g in E1 and -1 in E2.
            out.write("G" + g + "\tgene" + g + "\t" + g + "\t-1\n");
        }
        out.close();
        ExpressionDataWorker.loadExpressionData(proxy(HttpSession.class, sessionAttributes, new HashMap<String, Object>()), user, Constants.PLUGIN1);
        UserProperties properties = new UserProperties();
        properties.setGeneheight(10);
        properties.setDrawBorder(true);
        properties.setShowSampleText(false);
        properties.setShowGeneNames(false);
        properties.setShowGeneDetails(false);
        NewPictureDrawer drawer = new NewPictureDrawer();

        // a header of 30 rows and the border: 192 genes of height 10 end at row 1951, the bottom
        // of the second tile of 96 genes
        drawer.drawImage(Constants.MODE_EXPRESSION_IMAGE, (ExpressionData) sessionAttributes.get("expressionmatrix"),
                userDir.getPath(), "data", properties, NewPictureDrawer.IMAGE_TYPE_GIF);

        // Two tiles, so two image names.
        assertEquals(2, drawer.getImageNames().size());
        // The second tile's image is temp/data1 in the user folder.
        assertTrue(new File(userDir, "temp/data1" + Constants.IMAGE_TYPE).exists());
    }

    @Test
    public void adjustingTheDataChangesTheOpenDataSetAndItsHistory() throws Exception {
        openDataSet();
        ButtonForm form = new ButtonForm();
        form.setAction("Mean Center Genes");

        // The button action applies the operation named by the form's action to the open data set
        // and returns to the open-file view.
        assertEquals("/openfile.jsp", run("/button", form, new HashMap<String, Object>()).getPath());

        ExpressionData data = (ExpressionData) sessionAttributes.get("expressionmatrix");
        // The operation is recorded as the first entry of the data set's history.
        assertEquals("Mean Center Genes", data.getHistory().get(0));
        for (int g = 0; g < 6; g++) {
            float sum = 0;
            for (int e = 0; e < 4; e++) {
                sum += data.getValue(e, g);
            }
            // After centring, each gene's four values sum to zero.
            assertEquals(0f, sum, 1e-5f);
            // Subtracting each gene's mean removes its 0.1·g offset, leaving -1.5 in experiment 0
            // for genes 0 to 2 and 1.5 for genes 3 to 5.
            assertEquals(g < 3 ? -1.5f : 1.5f, data.getValue(0, g), 1e-5f);
        }

        form.setAction("Transpose");
        run("/button", form, new HashMap<String, Object>());

        data = (ExpressionData) sessionAttributes.get("expressionmatrix");
        // Genes and experiments swap: 4 genes and 6 samples.
        assertEquals(4, data.getNumberofgenes());
        assertEquals(6, data.getNumberofsamples());
        // The experiment names become gene ids, and the gene ids become sample names.
        assertEquals("E2", data.getUniqueID(1));
        assertEquals("G5", data.getSample(5));
        // Experiment 5, gene 0 is old gene G5's centred value in E1, 1.5.
        assertEquals(1.5f, data.getValue(5, 0), 1e-5f);
        // Transpose adds a second history entry.
        assertEquals(2, data.getHistory().size());
    }
}
