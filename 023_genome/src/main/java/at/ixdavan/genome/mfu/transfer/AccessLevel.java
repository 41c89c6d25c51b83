/*
 * Access rights as distinct powers of two, combined with bitwise OR; for example, READ_ACCESS |
 * UPLOAD_ACCESS gives 9.
 */
package at.ixdavan.genome.mfu.transfer;

public interface AccessLevel
{
	public static final int READ_ACCESS = 1;
	public static final int DELETE_ACCESS = 2;
	public static final int CREATE_ACCESS = 4;
	public static final int UPLOAD_ACCESS = 8;
	public static final int DOWNLOAD_ACCESS = 16;
	
	public static final int SHARED_ACCESS = 32;
}
