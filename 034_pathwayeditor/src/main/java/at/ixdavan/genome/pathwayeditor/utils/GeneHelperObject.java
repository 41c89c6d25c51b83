/*
 * Holds a pair of identifier strings that can be serialized. The private readObject and
 * writeObject hooks only call the default mechanisms, so the stream form is the same as default
 * serialization.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GeneHelperObject implements Serializable
{
	private String refseq_nm_id;
	private String refseq_np_id;
	
	public GeneHelperObject(String refseq_nm_id , String refseq_np_id)
	{
		this.refseq_nm_id = refseq_nm_id;
		this.refseq_np_id = refseq_np_id;
	}
	
	public GeneHelperObject()
	{};

	public String getRefseq_nm_id() {
		return refseq_nm_id;
	}

	public String getRefseq_np_id() {
		return refseq_np_id;
	}
	
	/**
	 * Both serialization hooks must stay private to be picked up; extra fields written here must
	 * be read back in the same order.
	 */
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException , IOException 
	{
		ois.defaultReadObject();
	}

	public void setRefseq_nm_id(String refseq_nm_id) {
		this.refseq_nm_id = refseq_nm_id;
	}

	public void setRefseq_np_id(String refseq_np_id) {
		this.refseq_np_id = refseq_np_id;
	}

	private void writeObject(ObjectOutputStream oos) throws IOException 
	{
		oos.defaultWriteObject();
	}
}
