/*
 * Swing panel that shows log text in a borderless scroll pane around a LogTextArea, and acts as a
 * GenesisLogListener so log messages can be routed to it. The text operations hand off to the text
 * area, and displayMessage adds a time prefix and goes through println.
 */
package at.ixdavan.genome.util.swing;

import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.GenesisLogListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

/**
 * <p>Title: LogPanel</p>
 * <p>Description: Displays log information in a scrollable text area,
 * each message prefixed with a timestamp.</p>
 */

public class LogPanel
    extends JPanel
    implements GenesisLogListener
{
    private LogTextArea logTextArea;
    private JScrollPane scrollPane;
    /**
     * A single Date is reused: each displayMessage call resets its time instead of creating a new
     * one.
     */
    private Date timestamp;
    private SimpleDateFormat timeFormat;

    public LogPanel()
    {
        setBackground(new Color(0, 0, 64));
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder());

        // The outer matte border paints top and left in the configured border color, and the inner
        // one paints bottom and right in white; this compound border replaces the empty border set
        // just above.
        MatteBorder outer = new MatteBorder(1,1,0,0,ProgramProperties.getInstance().getBorderColor());
        MatteBorder inner = new MatteBorder(0,0,1,1,Color.white);
        this.setBorder(new CompoundBorder(outer,inner));

        logTextArea = new LogTextArea();
        scrollPane = new JScrollPane();
        scrollPane.setViewportView(logTextArea);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder());
        add(scrollPane, BorderLayout.CENTER);

        doLayout();
        timestamp = new Date();
        // Formats time as 24-hour clock with milliseconds after a comma, for example 14:05:09,042.
        timeFormat = new SimpleDateFormat("HH:mm:ss,SSS");
    }

    public void setMonospaced()
    {
        logTextArea.setMonospaced();
    }

    public JTextArea getLog()
    {
        return logTextArea;
    }

    public void println(String str)
    {
        logTextArea.println(str);
        // Only println scrolls to the end; print leaves the view where it is.
        scrollToBottom();
    }

    public void print(String str)
    {
        logTextArea.print(str);
    }

    public void scrollToBottom()
    {
        logTextArea.scrollToBottom();
    }

    public void clear()
    {
        logTextArea.clear();
    }

    /**
     * implements the method from GenesisLogListener
     * displays messages in the log window, prefixed with the current time
     * @param prefix
     * @param message
     * @param module
     */
    public void displayMessage(String prefix, String message, Object module)
    {
        timestamp.setTime(System.currentTimeMillis());
        // Parts are joined without separators, and module must be non-null because toString is
        // called on it.
        println(timeFormat.format(timestamp) + " " + prefix + message + module.toString());
    }

}
