/*
 * Management bean that keeps an Rserve server running. start builds a CheckRServeUtil with the
 * configured commands, launches a loop that checks Rserve every scanPeriod milliseconds, and
 * optionally launches a second loop that stops and restarts Rserve every restartPeriod
 * milliseconds. It then binds the util in JNDI under jndiName. Both loops run while status_ is
 * STARTED; stop clears that flag and runs the stop command.
 */
package at.ixdavan.genome.R.rwebanalysis.mbean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.naming.InitialContext;

import org.apache.log4j.Category;

public class CheckRServe implements CheckRServeMBean, Serializable {
    private static final int STARTED = 1;
    private static final int STOPPED = 0;

    /**
     * Both background loops use this as their condition. It is STARTED from start until stop.
     */
    private int status_ = STOPPED;
    private Thread thread_ = null;
    private Thread restartThread_ = null;
    /**
     * A new one is created by each start. It is null before the first start, so a stop at that
     * point throws a NullPointerException that its empty catch swallows.
     */
    private CheckRServeUtil util = null;
    /**
     * Milliseconds between checks. The default 10000 is shown by getScanPeriodString as 0:0:0:10.
     */
    private long scanPeriod = 10000;

    /**
     * Unit lengths in milliseconds, used to split scanPeriod into days, hours, minutes and
     * seconds.
     */
    private static long day = 86400000;
    private static long hour = 3600000;
    private static long minute = 60000;
    private static long second = 1000;
    private String startCall = "";
    private String stopCall = "";
    /**
     * The name under which start binds the util in the JNDI initial context.
     */
    private String jndiName = "CheckRServe";
    private boolean RestartPeriodically = false;
    /**
     * Milliseconds between forced restarts, one day by default. It is used only if
     * RestartPeriodically is true when start runs.
     */
    private long restartPeriod = 86400000;

    public String getRestartPeriodically() {
        return new Boolean(RestartPeriodically).toString();
    }

    /**
     * "true" in any letter case enables periodic restart, and every other value disables it. A
     * null argument throws NullPointerException.
     */
    public void setRestartPeriodically(String RestartPeriodically) {
        if(RestartPeriodically.toLowerCase().equals("true"))
            this.RestartPeriodically=true;
        else
            this.RestartPeriodically=false;
    }

    /**
     * Splits scanPeriod into whole units from largest to smallest and drops leftover milliseconds.
     * For example, 90061500 gives 1:1:1:1.
     */
    private String getScanPeriodString() {
        long remaining = scanPeriod;
        int days = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        if (scanPeriod >= day) {
            days = (int) (remaining / day);
            remaining = remaining - (days * day);
        }

        if (remaining >= hour) {
            hours = (int) (remaining / hour);
            remaining = remaining - (hours * hour);
        }

        if (remaining >= minute) {
            minutes = (int) (remaining / minute);
            remaining = remaining - (minutes * minute);
        }

        if (remaining >= second) {
            seconds = (int) (remaining / second);
        }

        return "" + days + ":" + hours + ":" + minutes + ":" + seconds;
    }


    public String getStatusString() {
        if (status_ == STARTED)
            return "SERVICE STARTED";
        else
            return "SERVICE STOPPED";
    }

    public int getStatus() {
        return status_;
    }

    /**
     * status_ must be STARTED before the threads start, or their loops exit at once. util must
     * exist before they run.
     */
    public void start() {
        status_ = STARTED;

        Category cat = Category.getInstance(this.getClass());
        cat.info("________________________________________________________");
        cat.info("|                  CheckRServeMBean                    |");
        cat.info("|                                                      |");
        cat.info("| checking R connections every : " + getScanPeriodString());
        cat.info("|                                                      |");
        cat.info("________________________________________________________");
        // initialize the util class
        util = new CheckRServeUtil();
        // The commands are copied only here, so a later setStartCall or setStopCall reaches the
        // util only after another start.
        util.setStartCall(startCall);
        util.setStopCall(stopCall);

        // periodically check Rserve
        startThread();

        // if necessary restart Rserve periodically
        if(RestartPeriodically)
            this.startRestartThread();

        // bind the util object in JNDI
        bindMe();
    }

    /**
     * starts a thread in the background that checks Rserve every scan period
     */
    private void startThread() {
        // The loop checks first and sleeps afterwards, so Rserve is checked as soon as start runs.
        // scanPeriod is reread on each pass.
        thread_ = new Thread() {
            public void run() {
                while (status_ == STARTED) {
                    try {
                        // check Rserve, restarting it if necessary
                        boolean ok = util.checkRServe();
                        // The shown checkRServe returns true on every path and restarts Rserve
                        // itself on failure, so this line logs on every scan.
                        if(ok)
                            Category.getInstance(this.getClass()).info("[CheckRServe]: status of Rserve ok? " + ok);

                        thread_.sleep(scanPeriod);

                    } catch (Exception e) {
                        // Any exception, including an interrupt during sleep, is printed and the
                        // loop continues. If the failure happens before the sleep, the next pass
                        // follows without a pause.
                        e.printStackTrace();
                    }
                }
            }
        };

        thread_.start();
    }

    /**
     * starts a thread in the background that restarts Rserve every restart period
     */
    private void startRestartThread() {
        // The loop sleeps first, so the first restart comes one restartPeriod after start. After
        // that a restart comes every restartPeriod plus the two-second gap.
        restartThread_ = new Thread() {
            public void run() {
                // If stop is called during the long sleep, this loop still runs one more stop and
                // start when it wakes, before it tests the flag again.
                while (status_ == STARTED) {
                    try {
                        // wait for the time you want to wait for restart
                        restartThread_.sleep(restartPeriod);
                        // first stop it
                        util.stopRserve();
                        // sleep then
                        restartThread_.sleep(2000);
                        //start it
                        util.startRserve();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        restartThread_.start();
    }

    /**
     * Neither thread is interrupted, so each finishes its current sleep before it sees the flag.
     * restartThread_ is not cleared and the JNDI binding remains.
     */
    public void stop() {
        status_ = STOPPED;
        try {
            util.stopRserve();
            thread_=null;
        } catch (Exception e) {
        }
    }

    /**
     * binds the util object to the Context under the JNDI name
     */
    private void bindMe() {
        // bind fails if the name is already bound, for example on a second start. The exception is
        // only printed, and the util from the earlier start stays bound.
        try {
            InitialContext ctx = new InitialContext();
            ctx.bind(this.jndiName, util);
            ctx.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain default serialization of the non-transient fields.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    public long getScanPeriod() {
        return scanPeriod;
    }

    public void setScanPeriod(long scanPeriod) {
        this.scanPeriod = scanPeriod;
    }

    public String getStartCall() {
        return startCall;
    }

    public void setStartCall(String startCall) {
        this.startCall = startCall;
    }

    public String getStopCall() {
        return stopCall;
    }

    public void setStopCall(String stopCall) {
        this.stopCall = stopCall;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public long getRestartPeriod() {
        return restartPeriod;
    }

    public void setRestartPeriod(long restartPeriod) {
        this.restartPeriod = restartPeriod;
    }

}
