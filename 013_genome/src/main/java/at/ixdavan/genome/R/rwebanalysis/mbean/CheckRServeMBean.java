package at.ixdavan.genome.R.rwebanalysis.mbean;

/**
 * Management interface; the periods are in milliseconds and the restart flag is passed as the text
 * "true" or "false".
 */
public interface CheckRServeMBean {
    /**
     * returns a string depicting the System's status
     * @return a String representing the system's status.
     */
    public String getStatusString();

    /**
     * returns an integer stating the system's status
     * @return a int representing the system's status.
     */
    public int getStatus();

    public String getRestartPeriodically();

    /**
     * Case-insensitive "true" enables restarts; any other value disables them.
     */
    public void setRestartPeriodically(String startPeriodically);

    public long getRestartPeriod();

    public void setRestartPeriod(long restartPeriod);

    public String getJndiName();

    public void setJndiName(String jndiName);

    /**
     * This will bring up the system.
     */
    public void start();

    /**
     * Bring the system down.
     */
    public void stop();

    public long getScanPeriod();

    public void setScanPeriod(long scanPeriod);

    public String getStartCall();

    public String getStopCall();

    public void setStartCall(String startCall);

    public void setStopCall(String stopCall);


}
