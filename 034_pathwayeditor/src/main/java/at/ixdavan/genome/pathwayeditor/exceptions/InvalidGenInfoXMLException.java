package at.ixdavan.genome.pathwayeditor.exceptions;

/**
 * Exception Class used for InvalidGenInfoXML
 */
 
public class InvalidGenInfoXMLException extends Exception{

	/**
	 * The message is returned by getMessage().
	 */
	public InvalidGenInfoXMLException(String msg)
	{
		//On instantiation set the message (in mem object)
		super(msg);
	}
}
