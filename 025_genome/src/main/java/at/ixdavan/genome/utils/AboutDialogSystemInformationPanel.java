/*
 * Builds a Swing panel that shows a two-column table of property names and values. The rows are,
 * in order: caller-supplied rows, heap figures, JVM and Java installation properties, the default
 * locale, library details from PackageInfo, operating system and user properties, the processor
 * count, and the local host's address and name. The constructor calls jbInit, which fills the
 * table model and places the table in a scroll pane inside nested BorderLayouts. A component
 * adapter forwards show and hide events to this panel. Showing starts a worker whose doWork loop
 * rewrites the allocated and used heap cells every second, and hiding interrupts that worker.
 */
package at.ixdavan.genome.utils;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.net.InetAddress;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**
 * class AboutDialogSystemInformationPanel creates a information panel with
 * data about the current JVM, the runtime environment and
 * some information about the current user
 */
public class AboutDialogSystemInformationPanel extends JPanel
{

    JPanel infoPanel_ = new JPanel();
    BorderLayout borderLayout1_ = new BorderLayout();
    TitledBorder titledBorder1;
    BorderLayout borderLayout2_ = new BorderLayout();
    JScrollPane tableScrollPane_ = new JScrollPane();
    JTable systemInfoTable_ = null;
    InfoTableModel systemInfoTableModel_ = null;
    int defaultNrOfColumns_ = 2;
    /**
     * Row index of the allocated-heap row; it equals the number of caller-supplied rows because
     * those are added first, and the used-heap row follows at the next index.
     */
    int originalBeginning_;
    /**
     * Fallback passed to System.getProperty for properties the JVM does not define; jbInit loads
     * it from the bundle before the table is filled.
     */
    String notDefinedProperty_ = null;
    /**
     * Heap figures in bytes, first read at construction; doWork later refreshes only the allocated
     * and free values, so the maximum stays as first read.
     */
    private long allocatedMemory_ = Runtime.getRuntime().totalMemory();
    private long freeMemory_ = Runtime.getRuntime().freeMemory();
    private long maxMemory_ = Runtime.getRuntime().maxMemory();
    /**
     * Worker created each time the panel is shown; null until the first show.
     */
    private SwingWorker worker_ = null;
    /**
     * Formats the megabyte figures in the default locale; jbInit caps it at two fraction digits.
     */
    private NumberFormat numberFormat_ = NumberFormat.getNumberInstance();
    private String[][] additionalProperties_ = null;
    /**
     * All labels and the fallback text are looked up in this bundle by key; a missing key makes
     * getString throw.
     */
    static ResourceBundle res = ResourceBundle.getBundle("at.ixdavan.genome.utils.AboutDialogRes_en_US");


    /**
     * Builds the panel with no supplied rows, so the heap rows start at index 0; any exception
     * from jbInit is printed rather than rethrown.
     */
    private AboutDialogSystemInformationPanel()
    {
        originalBeginning_ = 0;
        try
        {
            jbInit();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     *  Constructor. Initialises panel to contain system information parts
     *  and the additional supplied information part
     */
    public AboutDialogSystemInformationPanel(String[][] additionalProperties)
    {
        // Each supplied entry needs a name at index 0 and a value at index 1, and a null array
        // means no extra rows. For example, two supplied rows put allocated heap at row 2 and used
        // heap at row 3.
        additionalProperties_ = additionalProperties;
        originalBeginning_ = 0;
        if (additionalProperties_ != null)
            originalBeginning_ = additionalProperties.length;

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Runs on the worker's thread. Every second it rereads total and free heap and writes the
     * formatted megabyte strings into column 1 of the two heap rows. The loop ends only when the
     * thread is interrupted, which breaks the sleep and returns a status string as the worker's
     * result.
     */
    final Object doWork()
    {
        try
        {
            for(;;)
            {
                allocatedMemory_ = Runtime.getRuntime().totalMemory();
                freeMemory_ = Runtime.getRuntime().freeMemory();

                systemInfoTable_.getModel().setValueAt(getAllocatedMemory(), originalBeginning_, 1);
                systemInfoTable_.getModel().setValueAt(getUsedMemory(), originalBeginning_+1, 1);

                  Thread.sleep(1000);
            }

        }
        catch (InterruptedException e)
        {
            return "Work interrupted";
        }

    }


    /**
     *  Fill info table with system information data
     */
    private void fillSystemInfoTable()
    {
        // A fresh model is built on each call, and two columns are set before any row is added, so
        // each two-element row fills a property cell and a value cell.
        systemInfoTableModel_ = new InfoTableModel();
        systemInfoTableModel_.setColumnCount(defaultNrOfColumns_);
        systemInfoTableModel_.setColumnIdentifiers(new Object []{
                                                   res.getString("propertyIdentifier"),
                                                   res.getString("valueIdentifier")});

        String property = null;
        String value = null;

        // Supplied rows go in first so that originalBeginning_ indexes the allocated-heap row
        // added right after them.
        if (additionalProperties_ != null)
        {
            for (int i=0; i< additionalProperties_.length; i++)
            {
                property = additionalProperties_[i][0];
                value = additionalProperties_[i][1];
                systemInfoTableModel_.addRow(new Object [] {property, value});
            }
        }


        // Get Java memory info
        property = res.getString("java.heap.allocated");
        value = getAllocatedMemory();
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.heap.used");
        value = getUsedMemory();
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.maxmem.available");
        // Unlike the two rows above, this maximum-heap row is never rewritten by doWork.
        value = getMaxMemory();
        systemInfoTableModel_.addRow(new Object [] {property, value});

        // Get Java JVM data
        property = res.getString("java.vm.info");
        // If the JVM lacks the property, the localized not-defined text is shown instead of null.
        value = System.getProperty("java.vm.info", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.vm.name");
        value = System.getProperty("java.vm.name", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.vm.vendor");
        value = System.getProperty("java.vm.vendor", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.vm.version");
        value = System.getProperty("java.vm.version", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        // Get java installation version and location
        property = res.getString("java.version");
        value = System.getProperty("java.version", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.vendor");
        value = System.getProperty("java.vendor", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.vendor.url");
        value = System.getProperty("java.vendor.url", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.home");
        value = System.getProperty("java.home", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.class.version");
        value = System.getProperty("java.class.version", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java.class.path");
        value = System.getProperty("java.class.path", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("Locale");
        value = Locale.getDefault().toString();
        systemInfoTableModel_.addRow(new Object [] {property, value});

        // Each PackageInfo getter's array is read at indices 0, 1 and 2 as title, vendor and
        // version rows, so each array must hold at least three entries.
        PackageInfo pi = new PackageInfo();

        String [] java3Dinfo = pi.getJava3DInfo();
        property = res.getString("java3DTitle");
        value = java3Dinfo[0];
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java3DVendor");
        value = java3Dinfo[1];
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("java3DVersion");
        value = java3Dinfo[2];
        systemInfoTableModel_.addRow(new Object [] {property, value});

        String [] javaJDOMinfo = pi.getJavaJDOMInfo();
        property = res.getString("javaJDOMTitle");
        value = javaJDOMinfo[0];
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("javaJDOMVendor");
        value = javaJDOMinfo[1];
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("javaJDOMVersion");
        value = javaJDOMinfo[2];
        systemInfoTableModel_.addRow(new Object [] {property, value});

        String [] javaJAIinfo = pi.getJavaJAIInfo();
        property = res.getString("javaJAITitle");
        value = javaJAIinfo[0];
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("javaJAIVendor");
        value = javaJAIinfo[1];
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("javaJAIVersion");
        value = javaJAIinfo[2];
        systemInfoTableModel_.addRow(new Object [] {property, value});


        // Get Operating System data
        property = res.getString("os.name");
        value = System.getProperty("os.name", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("os.arch");
        value = System.getProperty("os.arch", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("os.version");
        value = System.getProperty("os.version", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("file.separator");
        value = System.getProperty("file.separator", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("path.separator");
        value = System.getProperty("path.separator", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("User_account_name");
        value = System.getProperty("user.name", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("user.home");
        value = System.getProperty("user.home", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("user.dir");
        value = System.getProperty("user.dir", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("user.language");
        value = System.getProperty("user.language", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("user.region");
        value = System.getProperty("user.region", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("user.timezone");
        value = System.getProperty("user.timezone", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("sun.cpu.endian");
        value = System.getProperty("sun.cpu.endian", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("sun.cpu.isalist");
        value = System.getProperty("sun.cpu.isalist", notDefinedProperty_);
        systemInfoTableModel_.addRow(new Object [] {property, value});

        property = res.getString("Number_of_Processors");
        value = String.valueOf(Runtime.getRuntime().availableProcessors());
        systemInfoTableModel_.addRow(new Object [] {property, value});

       // A host lookup that throws is swallowed and its row is left out; the two lookups are tried
       // separately, so one failing does not drop the other.
       try {
        property = res.getString("IP_address");
        value = InetAddress.getLocalHost().getHostAddress();
        systemInfoTableModel_.addRow(new Object [] {property, value});

        } catch(Exception ex){}

        try {
        property = res.getString("Computer_name");
        value = InetAddress.getLocalHost().getHostName();
        systemInfoTableModel_.addRow(new Object [] {property, value});
               } catch(Exception ex){}

        // The table is created only here, after the model is full, and both doWork and jbInit rely
        // on it existing. The property column prefers 180 pixels and is held between 100 and 300.
        systemInfoTable_ = new JTable(systemInfoTableModel_);
        systemInfoTable_.getColumnModel().getColumn(0).setPreferredWidth(180);
        systemInfoTable_.getColumnModel().getColumn(0).setWidth(180);
        systemInfoTable_.getColumnModel().getColumn(0).setMinWidth(100);
        systemInfoTable_.getColumnModel().getColumn(0).setMaxWidth(300);
        systemInfoTable_.setColumnSelectionAllowed(false);
        systemInfoTable_.addMouseListener(new MouseAdapter(){
        });
    }


    private String getAllocatedMemory()
    {
        // Bytes are divided twice by 1024 to give megabytes; for example, 134217728 bytes gives
        // 128 and prints as "128".
        return numberFormat_.format(allocatedMemory_ / 1024.0 / 1024.0);
    }


    private String getMaxMemory()
    {
        return numberFormat_.format(maxMemory_ / 1024.0 / 1024.0);
    }


    private String getUsedMemory()
    {
        // Used heap is allocated minus free. For example, 134217728 allocated and 100000000 free
        // bytes leave 34217728, about 32.6325 MB, which prints as "32.63" under the two-digit cap;
        // separators follow the default locale.
        return numberFormat_.format((allocatedMemory_ - freeMemory_)/ 1024.0 / 1024.0);
    }


    void jbInit()
        throws Exception
    {
        // The fraction cap and the fallback text must be set before fillSystemInfoTable uses them,
        // and the table it creates must exist before it is added to the scroll pane's viewport.
        numberFormat_.setMaximumFractionDigits(2);
        notDefinedProperty_ = res.getString("notdefinedproperty");
        fillSystemInfoTable();

        // Show and hide events reach this_componentShown and this_componentHidden through this
        // adapter, starting and stopping the heap refresh.
        addComponentListener(new AboutDialogSystemInformationPanel_this_componentAdapter(this));
        titledBorder1 = new TitledBorder(res.getString("System_and_Environment_Information"));
        this.setLayout(borderLayout1_);
        infoPanel_.setLayout(borderLayout2_);
        this.add(infoPanel_, BorderLayout.CENTER);
        infoPanel_.add(tableScrollPane_, BorderLayout.CENTER);
        tableScrollPane_.getViewport().add(systemInfoTable_, null);
    }


    void this_componentHidden(ComponentEvent e)
    {
        // Interrupting breaks doWork's sleep so its loop returns; if the panel was never shown,
        // there is no worker and nothing happens.
        if(worker_!=null)
            worker_.interrupt();
    }


    void this_componentShown(ComponentEvent e)
    {
        // A new worker is made on every show because each hide ends the previous one's loop; its
        // construct simply runs doWork.
        worker_ = new SwingWorker()
        {
            public Object construct()
            {
                return doWork();
            }
        };

        worker_.start();
    }

}
