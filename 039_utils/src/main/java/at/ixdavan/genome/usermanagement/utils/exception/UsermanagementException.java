package at.ixdavan.genome.usermanagement.utils.exception;

import org.apache.log4j.Logger;

/**
 * This Exeption class is used for the usermanagement
 */
public class UsermanagementException
	extends Exception
{
    private static final long serialVersionUID = 1L;
	/**
	 * Each instance gets a logger named after its runtime class, so subclasses log under their own
	 * name.
	 */
	private Logger log_ = Logger.getLogger(getClass());
	
	/**
	 * simple constructor for UsermanagementException
	 */
	public UsermanagementException(){
		//has no parameter
	}
	
	/**
	 * constructor for UsermanagementException
	 * will output the given string to the logger
	 * @param s
	 */
	public UsermanagementException(String s){
		// The message is logged at warn level as soon as the exception is built, whether or not it
		// is thrown or caught.
		super(s);
		this.log_.warn(s);
	}

	/**
	 * constructor for UsermanagementException
	 * will log the description of the throwable Object
	 * @param throwable
	 */
	public UsermanagementException(Throwable throwable){
		// Only the cause's toString goes to debug; its stack trace is not logged here.
		super(throwable);
		if (throwable != null)
		{
			this.log_.debug(throwable.toString());
		}
	}
	
	/**
	 * constructor for UsermanagementException
	 * will output the given string to the logger
	 * will log the description of the throwable Object
	 * @param s
	 * @param throwable
	 */		
	public UsermanagementException(String s, Throwable throwable){
		super(s, throwable);
		this.log_.warn(s);
		if (throwable != null)
		{
			this.log_.debug(throwable.toString());
		}			
	}
}
