package at.ixdavan.genome.pathwayeditor.exceptions;

/**
 * Exception Class used for invalid XML
 */
 
 public class InvalidXMLException extends Exception{

	/**
	 * The message is returned by getMessage().
	 */
	public InvalidXMLException(String msg)
	{
		//On instantiation set the message (in mem object)
		super(msg);
	}	
}
