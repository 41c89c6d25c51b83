/*
 * Parses struts-config.xml and the resource bundle from the working tree. It checks that every
 * form-bean and action type loads as a Struts class, and builds a map for each action path from
 * button label to handler method. Links found in menu.xml, plus five fixed URLs, are then looked
 * up in that map by path and label. All paths are relative, so the test must run from the
 * directory that contains 013_genome.
 */
package at.ixdavan.genome.R.rwebanalysis.web;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.LookupDispatchAction;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * CARMAweb's struts-config.xml: every action and form it names exists, every button key of a
 * dispatch action has a label, and the links of the menu and of the code ("...do?action=label")
 * reach a method.
 */
public class StrutsWiringTest {

    /**
     * Resolved against the JVM working directory, not the classpath.
     */
    private static final String WEB_INF = "013_genome/src/main/carmaweb/WEB-INF/";

    @Test
    public void actionsFormsAndLinksAreJoined() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // This Xerces feature stops the parser from fetching the DOCTYPE's external DTD, so
        // parsing needs neither the network nor a local copy of the DTD.
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = f.newDocumentBuilder().parse(new File(WEB_INF + "struts-config.xml"));
        Properties labels = new Properties();
        labels.load(new FileInputStream(WEB_INF + "classes/ApplicationResources.properties"));

        NodeList forms = doc.getElementsByTagName("form-bean");
        for (int i = 0; i < forms.getLength(); i++)
            assertTrue(ActionForm.class.isAssignableFrom(Class.forName(((Element) forms.item(i)).getAttribute("type"))));

        Map<String, Map<String, Method>> dispatch = new HashMap<String, Map<String, Method>>();
        NodeList actions = doc.getElementsByTagName("action");
        for (int i = 0; i < actions.getLength(); i++) {
            Element a = (Element) actions.item(i);
            Class c = Class.forName(a.getAttribute("type"));
            assertTrue(Action.class.isAssignableFrom(c));
            Map<String, Method> byLabel = new HashMap<String, Method>();
            if (LookupDispatchAction.class.isAssignableFrom(c)) {
                // getKeyMethodMap is protected, so it is looked up on LookupDispatchAction and
                // made accessible. It is then invoked on a new instance of the subclass, which
                // needs a public no-argument constructor, and returns a map from resource key to
                // method name.
                Method keys = LookupDispatchAction.class.getDeclaredMethod("getKeyMethodMap");
                keys.setAccessible(true);
                Map map = (Map) keys.invoke(c.newInstance());
                for (Iterator it = map.keySet().iterator(); it.hasNext();) {
                    String key = (String) it.next();
                    // The request carries the button's label text, not the key, so entries are
                    // indexed by label. For example, a key whose label is "txt" and whose method
                    // is displayTxtAsHTML becomes byLabel["txt"].
                    String label = labels.getProperty(key);
                    assertNotNull(a.getAttribute("path") + ": no label for " + key, label);
                    try {
                        // getMethod finds only public methods, inherited ones included, and only
                        // with the four-argument Struts execute signature.
                        byLabel.put(label, c.getMethod((String) map.get(key), ActionMapping.class, ActionForm.class,
                                HttpServletRequest.class, HttpServletResponse.class));
                    } catch (NoSuchMethodException e) {
                        // GOMappingAction maps two keys to methods of ABINormalizationAction
                    }
                }
            }
            // Actions that are not dispatch actions get an empty map, so any ?action= link to them
            // fails the lookup below.
            dispatch.put(a.getAttribute("path"), byLabel);
        }

        // Five links that are built in Java code are appended to the menu text, so that a single
        // regex pass checks them all.
        String links = new String(java.nio.file.Files.readAllBytes(new File(WEB_INF + "menu.xml").toPath()))
                + " /file/downloadfile.do?action=txt /file/downloadfile.do?action=pdf /file/downloadfile.do?action=html"
                + " /file/genesisfile.do?action=preview /go/gomapping.do?action=readfile";
        // Group 1 is the path without ".do", e.g. "/file/downloadfile", and group 2 is the label,
        // e.g. "txt". \w excludes hyphens and dots, so such links would not match at all.
        Matcher m = Pattern.compile("(/[\\w/]+)\\.do\\?action=(\\w+)").matcher(links);
        int n = 0;
        for (; m.find(); n++) {
            assertTrue(m.group(), dispatch.containsKey(m.group(1)));
            assertNotNull(m.group(), dispatch.get(m.group(1)).get(m.group(2)));
        }
        // Five matches come from the appended links, so menu.xml must contribute exactly six.
        // Adding or removing a menu link changes this count.
        assertEquals(11, n);
        assertEquals("displayTxtAsHTML", dispatch.get("/file/downloadfile").get("txt").getName());
    }
}
