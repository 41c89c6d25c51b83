/*
 * Checked exception declared by connect and disconnect; it carries no message.
 */
package at.ixdavan.genome.mfu.transfer;

public class TransferConnectionException extends Exception
{

	private static final long serialVersionUID = 1L;

}
