/*
 * A checked exception that carries only a message, which getExceptionMessage hands back unchanged.
 */
package at.ixdavan.genome.marsejb.exception;

public class FileUploadException extends Exception{
	
	public FileUploadException(String message){
		super(message);
	}
	
	public String getExceptionMessage(){
		return super.getMessage();
	}
}
