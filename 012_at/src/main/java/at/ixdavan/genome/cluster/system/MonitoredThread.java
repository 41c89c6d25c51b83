package at.ixdavan.genome.cluster.system;

import at.ixdavan.genome.cluster.exception.CommandTimeoutException;

import org.apache.log4j.Logger;

/**
 * MonitoredThread Provides a Thread and Monitoring mechanism for custom
 * execution FLOW:
 * 
 * start() -> start subthread -> wait for end of subthread or TIME_OUT
 * -> execution is finished before TIME_OUT --> return value of execMonitored
 * (or rethrow its error) to the caller of start()
 * -> execution is NOT finished before TIME_OUT --> interruptSubThread()
 * --> throw CommandTimeoutException
 */
public abstract class MonitoredThread implements Runnable {

	protected Logger log_ = Logger.getLogger(getClass());

	private long check_frequency_ = 10;

	private long timeout_ = 10;

	private Thread sub_thread_ = null;

	private Object return_value_ = null;

	private Throwable error_exception_ = null;

	/**
	 * Starts true so the monitor loop runs even if the worker has not been scheduled yet; set
	 * false only when run() ends.
	 */
	private boolean is_sub_thread_running_ = true;

	protected int exit_value_ = -1;

	/**
	 * MonitoredThread
	 * 
	 * @param timeout
	 *            long
	 * @param check_frequency
	 *            long
	 */
	public MonitoredThread(long timeout, long check_frequency) {
		check_frequency_ = check_frequency;
		timeout_ = timeout;

	}

	protected abstract Object execMonitored() throws Throwable;

	/**
	 * run calls execMonitored, which is to be implemented by the child classes.
	 */
	public void run() {
		try {
			return_value_ = execMonitored();
		} catch (Throwable e) {
			error_exception_ = e;
		} finally {
			// Written by the worker and read by the monitor without synchronization or notify; the
			// monitor only sees it after its next wait slice.
			is_sub_thread_running_ = false;
		}
	}

	/**
	 * start starts the real worker sub thread
	 * startSubThreadinMonitorThread() startSubThread() thread.start()
	 * 
	 * calls sub thread's run()
	 */
	public Object start() throws Throwable {
		return startSubThreadinMonitorThread();
	}

	/**
	 * Synchronized so wait() may be called on this object; nothing calls notify, so each wait
	 * lasts its full slice.
	 */
	private synchronized Object startSubThreadinMonitorThread()
			throws Throwable {
		long second_counter = 0;
		Thread sub_thread = startSubThread();

		sub_thread.start();

		if (is_sub_thread_running_) {
			try {
				// Loop runs timeout_ * check_frequency_ slices of 1000 / check_frequency_ ms;
				// timeout 100 with frequency 10 gives 1000 slices of 100 ms, about 100 seconds.
				while (second_counter < (timeout_ * check_frequency_)
						&& is_sub_thread_running_) {
					// Integer division: a frequency above 1000 gives wait(0), which blocks until
					// notified; a frequency of 0 throws ArithmeticException.
					wait(1000 / check_frequency_);
					// Logs once per full second of waiting.
					if ((second_counter % check_frequency_) == 0) {
						log_.warn("Checker: " + second_counter);
					}

					second_counter++;
				}

				if (is_sub_thread_running_) {
					log_.warn("Thread: " + Thread.currentThread().getName());
					// interrupts the subthread,
					interruptSubThread();

					log_.warn("Aborting: " + second_counter);
					throw new CommandTimeoutException("Timeout "
							+ timeout_ + " for command execution exceeded");
				}
			} catch (InterruptedException e) {
			}
		}

		// An error thrown inside execMonitored is rethrown to the caller of start().
		if (error_exception_ != null) {
			throw error_exception_;
		}

		return return_value_;

	}

	/**
	 * startSubThread
	 * 
	 * @return Thread
	 */
	protected Thread startSubThread() {
		sub_thread_ = new Thread(this);
		return sub_thread_;
	}

	/**
	 * interruptSubThread is automatically called when timeout is exceeded or
	 * can be called individually if the method is to be aborted
	 */
	protected void interruptSubThread() {
		if (sub_thread_ != null) {
			sub_thread_.interrupt();
		}
	}

}
