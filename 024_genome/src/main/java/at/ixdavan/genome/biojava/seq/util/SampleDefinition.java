package at.ixdavan.genome.biojava.seq.util;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;

import java.util.HashMap;
import java.util.Map;

/**
 * The representation of a sample with name and the type of samples (e.g., "Primary Carcinoma" group).
 */

public class SampleDefinition implements Comparable<SampleDefinition> {
	private String name_;
	// TODO Make it standard to use groups?
	private Map<String, String> groups_;	// Map to always know which group corresponds to which column (but here problem again that the order might not be the same than in the file anymore -> write groups to file!)
	// One tag sequence for each sample
	private FastaSequence tag_;
	
	public SampleDefinition() {
		groups_ = new HashMap<String, String>();
	}
	
	public SampleDefinition(String name) {
		groups_ = new HashMap<String, String>();
		this.setName(name);
	}
	
	/**
	 * Copies field references, so the groups map and tag are shared with the source.
	 */
	public SampleDefinition(SampleDefinition copyme) {
		groups_ = new HashMap<String, String>();
		this.copyFrom(copyme);
	}
	
	public void copyFrom(SampleDefinition copyme) {
		this.setName(copyme.getName());
		this.setGroups(copyme.getGroups());
		this.setTag(copyme.getTag());
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name_;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name_ = name;
	}

	/**
	 * @return Returns the groups.
	 */
	public Map<String, String> getGroups() {
		return groups_;
	}
	/**
	 * @param groups The groups to set.
	 */
	public void setGroups(Map<String, String> groups) {
		this.groups_ = groups;
	}
	public void addGroup(String grouptype, String group) {
		groups_.put(grouptype, group);
	}
	
	public String toString() {
		String out = this.getName();
		
		return out;
	}
	
	/**
	 * Overload taking the concrete type; only the Object version is used by collections.
	 */
	public boolean equals(SampleDefinition eq) {
		if (null == eq) {
			return false;
		}
		
		return this.getName().equals(eq.getName());
	}
	
	/**
	 * Equality and hashing depend on the name alone; a null name throws here on the receiver side.
	 */
	public boolean equals(Object eq) {
		if (null == eq) {
			return false;
		} else if (this.getClass().equals(eq.getClass())) {
			if (0 == this.getName().compareTo(((SampleDefinition) eq).getName())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Consistent with equals, which also compares by name only.
	 */
	public int hashCode() {
		if (null == this.getName()) {
			return 0;
		}
		
		return this.getName().hashCode();
	}

	/**
	 * @return Returns the tag.
	 */
	public FastaSequence getTag() {
		return tag_;
	}
	/**
	 * @param tag The tag to set.
	 */
	public void setTag(FastaSequence tag) {
		this.tag_ = tag;
	}

	/**
	 * Throws NullPointerException if either name is null.
	 */
	public int compareTo(SampleDefinition o) {
		return this.getName().compareTo(o.getName());
	}
	
}
