package at.ixdavan.genome.util.swing;

import at.ixdavan.genome.util.SearchResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * The panel below the main view that lists the hits of a search. The hits are grouped under the
 * place they were found (the whole data set, a template experiment, a clustering result). A
 * double click on a hit hands it to the listener to be shown; a right click opens the chapter
 * popup menu for the selected hits.
 */
public class SearchPanel extends JPanel {

    private SearchResultActionListener listener;

    /**
     * Holds heading strings and SearchResult hits mixed; only SearchResult entries count as hits.
     */
    private DefaultListModel listModel = new DefaultListModel();

    private JList resultList = new JList(listModel);

    /**
     * A single space keeps the label's height when there is no query.
     */
    private JLabel queryLabel = new JLabel(" ");

    private JPopupMenu chapterPopup;

    public SearchPanel(SearchResultActionListener listener) {
        this.listener = listener;
        setLayout(new BorderLayout());
        queryLabel.setFont(new Font("Dialog", Font.BOLD, 11));
        queryLabel.setForeground(Color.white);
        queryLabel.setOpaque(true);
        queryLabel.setBackground(new Color(0, 0, 128));
        queryLabel.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
        add(queryLabel, BorderLayout.NORTH);
        add(new JScrollPane(resultList), BorderLayout.CENTER);
        resultList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                Object value = resultList.getSelectedValue();
                // Double clicks on a heading are ignored.
                if (e.getClickCount() == 2 && value instanceof SearchResult) {
                    SearchPanel.this.listener.onDisplayResult((SearchResult) value);
                }
            }

            // The popup trigger comes on press on some platforms and on release on others, so both
            // are checked.
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
    }

    private void showPopup(MouseEvent e) {
        // No menu before setChapterPopup, or when only headings are selected; the menu acts on the
        // current selection.
        if (e.isPopupTrigger() && chapterPopup != null && getSelectedSearchResults().length > 0) {
            chapterPopup.show(resultList, e.getX(), e.getY());
        }
    }

    public void setChapterPopup(JPopupMenu chapterPopup) {
        this.chapterPopup = chapterPopup;
    }

    public void setQuery(String query) {
        queryLabel.setText("Search results for: " + query);
    }

    /**
     * Adds the hits (SearchResult) of one place, under a heading line.
     *
     * @param results the hits
     * @param mode where they were found: 1001 the data set, 1002 a template experiment, 1003 a
     *            clustering result
     * @param name the name of the template experiment or result, or null
     */
    public void addSearchResults(Vector results, int mode, String name) {
        String heading;
        // Any other mode, 1003 included, uses the name, or "Result" when it is null.
        switch (mode) {
            case 1001:
                heading = "Expression data";
                break;
            case 1002:
                heading = "Template experiment " + name;
                break;
            default:
                heading = name == null ? "Result" : name;
        }
        // Example: 12 hits in the data set give "Expression data (12 hits)". Groups are appended
        // after earlier ones; nothing is cleared.
        listModel.addElement(heading + " (" + results.size() + " hits)");
        for (int i = 0; i < results.size(); i++) {
            listModel.addElement(results.get(i));
        }
    }

    /**
     * The selected hits; headings are left out.
     */
    public SearchResult[] getSelectedSearchResults() {
        Object[] selected = resultList.getSelectedValues();
        Vector results = new Vector();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i] instanceof SearchResult) {
                results.add(selected[i]);
            }
        }
        // An empty array, never null, when no hit is selected.
        return (SearchResult[]) results.toArray(new SearchResult[results.size()]);
    }

    public void reset() {
        listModel.clear();
        // A space, not empty, so the label keeps its height.
        queryLabel.setText(" ");
    }
}
