/*
 * The Gene Ontology view: a JTree of GO terms above an HTML pane with the selected term's
 * accession, name and type. The top level holds either the root terms (refresh) or the terms found
 * by a name search (showSearchDialog). Every term node starts with one empty placeholder child,
 * and when the user opens it the will-expand listener replaces that child with the term's children
 * from term2term. Each of these lookups goes through query, which asks the shared
 * GODatabaseConnection and yields an empty list while it is not connected.
 */
package at.ixdavan.genome.go;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.BorderLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The Gene Ontology view of the main window: the tree of GO terms (its children are read from
 * the GO database when a term is opened) and, below it, the details of the selected term.
 */
public class GOPanel extends JPanel {

    public JSplitPane splitPane;

    public JScrollPane treeScrollPane;

    public JScrollPane detailScrollPane;

    private JTree tree;

    /**
     * Its user object is a plain String, so selecting it leaves the detail pane unchanged and
     * loadChildren ignores it.
     */
    private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Gene Ontology");

    private DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);

    private JEditorPane detailPane = new JEditorPane("text/html", "");

    private ExpressionMatrix expressionMatrix;

    public GOPanel() {
        setLayout(new BorderLayout());
        tree = new JTree(treeModel);
        // Children are loaded just before a node opens, so each term costs one query only when it
        // is first expanded.
        tree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent event) {
                loadChildren((DefaultMutableTreeNode) event.getPath().getLastPathComponent());
            }

            public void treeWillCollapse(TreeExpansionEvent event) {
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                // Placeholders and the root carry no GOTerm, so the detail text stays as it was
                // when they are selected.
                if (node != null && node.getUserObject() instanceof GOTerm) {
                    GOTerm term = (GOTerm) node.getUserObject();
                    detailPane.setText("<html><b>" + term.accession + "</b> " + term.name + "<br>" + term.type + "</html>");
                }
            }
        });
        detailPane.setEditable(false);
        treeScrollPane = new JScrollPane(tree);
        detailScrollPane = new JScrollPane(detailPane);
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treeScrollPane, detailScrollPane);
        // Gives the tree 80 percent of any extra height and the detail pane the rest.
        splitPane.setResizeWeight(0.8);
        add(splitPane, BorderLayout.CENTER);
    }

    public void setExpressionMatrix(ExpressionMatrix expressionMatrix) {
        this.expressionMatrix = expressionMatrix;
    }

    /**
     * Reads the root terms (the terms that are no child of another term) again.
     */
    public void refresh() {
        rootNode.removeAllChildren();
        // Roots are the terms that are not obsolete, never appear as the child (term2_id) of a
        // term2term pair, and whose accession starts with "GO:".
        Vector roots = query("SELECT id, acc, name, term_type FROM term WHERE is_obsolete = 0 AND id NOT IN "
                + "(SELECT term2_id FROM term2term) AND acc LIKE ?", "GO:%");
        for (int i = 0; i < roots.size(); i++) {
            rootNode.add(termNode((GOTerm) roots.get(i)));
        }
        // reload is needed because the children were changed behind the model's back; without it
        // the tree keeps showing the old nodes.
        treeModel.reload();
    }

    public void reset() {
        rootNode.removeAllChildren();
        treeModel.reload();
        detailPane.setText("");
    }

    public void expandTree() {
        // getRowCount grows as rows open, so the loop also reaches the rows each expansion reveals
        // and keeps going down the hierarchy, with one child query per newly opened term.
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Searching in the ontology: the terms whose name contains the text the user enters are
     * listed under the root.
     */
    public void showSearchDialog(Genesis genesis) {
        String text = JOptionPane.showInputDialog(genesis, "Find GO term", "Gene Ontology", JOptionPane.QUESTION_MESSAGE);
        if (text == null || text.trim().length() == 0) {
            return;
        }
        // The results replace the root terms at the top level; refresh brings the roots back.
        rootNode.removeAllChildren();
        Vector found = query("SELECT id, acc, name, term_type FROM term WHERE name LIKE ?", "%" + text.trim() + "%");
        for (int i = 0; i < found.size(); i++) {
            rootNode.add(termNode((GOTerm) found.get(i)));
        }
        treeModel.reload();
    }

    private DefaultMutableTreeNode termNode(GOTerm term) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(term);
        // Placeholder child; it makes the node show an expand handle before its children are
        // known.
        node.add(new DefaultMutableTreeNode(""));
        return node;
    }

    private void loadChildren(DefaultMutableTreeNode node) {
        // Loads only while the node's sole child is the placeholder; after one load this test
        // fails, so opening the node again does not query again. A term without children is left
        // with none and loses its handle.
        if (!(node.getUserObject() instanceof GOTerm) || node.getChildCount() != 1 || !"".equals(((DefaultMutableTreeNode) node.getFirstChild()).getUserObject())) {
            return;
        }
        node.removeAllChildren();
        // term1_id is the parent and term2_id the child of a term2term pair.
        Vector children = query("SELECT t.id, t.acc, t.name, t.term_type FROM term t, term2term r WHERE r.term2_id = t.id AND r.term1_id = ?",
                Integer.valueOf(((GOTerm) node.getUserObject()).id));
        for (int i = 0; i < children.size(); i++) {
            node.add(termNode((GOTerm) children.get(i)));
        }
        // Refreshes just this node's subtree rather than the whole tree.
        treeModel.nodeStructureChanged(node);
    }

    /**
     * Runs one SELECT that takes exactly one parameter and returns id, accession, name and type in
     * that column order. On an SQLException the error is printed and the terms read so far are
     * returned.
     */
    private Vector query(String sql, Object parameter) {
        Vector terms = new Vector();
        if (!GODatabaseConnection.getInstance().isConnected()) {
            return terms;
        }
        try {
            PreparedStatement statement = GODatabaseConnection.getInstance().getConnection().prepareStatement(sql);
            // setObject lets the same method bind either a String pattern or an Integer id.
            statement.setObject(1, parameter);
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                terms.add(new GOTerm(result.getInt(1), result.getString(2), result.getString(3), result.getString(4)));
            }
            result.close();
            statement.close();
        } catch (SQLException e) {
            System.err.println("Gene Ontology query failed: " + e.getMessage());
        }
        return terms;
    }

    private static class GOTerm {
        int id;

        String accession;

        String name;

        String type;

        GOTerm(int id, String accession, String name, String type) {
            this.id = id;
            this.accession = accession;
            this.name = name;
            this.type = type;
        }

        /**
         * JTree shows a node's user object through toString, so this is the label of every term
         * node, such as a name followed by its accession in parentheses.
         */
        public String toString() {
            return name + " (" + accession + ")";
        }
    }
}
