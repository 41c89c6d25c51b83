/*
 * A panel that shows a log file's text in a scrollable text area, read line by line when the panel
 * is built. If the name is null or the file does not exist, the area shows "Cannot read log file"
 * instead.
 */
package at.ixdavan.genome.utils;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AboutDialogLogFilePanel extends JPanel
{
    BorderLayout borderLayout1_ = new BorderLayout();
    String logFileName_;
    JScrollPane scrollPane_ = new JScrollPane();
    JTextArea textArea_ = new JTextArea();

    private AboutDialogLogFilePanel( ) {
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public AboutDialogLogFilePanel(String logFileName) {
        logFileName_ = logFileName;

        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any read error propagates out of jbInit and is only printed by the constructor, leaving
     * whatever lines were already appended.
     */
    void jbInit() throws Exception {
        this.setLayout(borderLayout1_);
        this.add(scrollPane_, BorderLayout.CENTER);
        scrollPane_.getViewport().add(textArea_, null);

        if((null != logFileName_)) {
            File toTest = new File(logFileName_);

            if(toTest.exists()) {
                //read in each line the log file
                BufferedReader reader = new BufferedReader(new FileReader(
                    logFileName_));
                String s;

                while ((s = reader.readLine()) != null) {
                    // readLine strips line endings, so each line is re-appended with "\n" to keep
                    // the file's line breaks in the area.
                    textArea_.append(s + "\n");
                }

                reader.close();
                return;
            }
            else
                textArea_.append("Cannot read log file");
        }
        else
            textArea_.append("Cannot read log file");
    }
}
