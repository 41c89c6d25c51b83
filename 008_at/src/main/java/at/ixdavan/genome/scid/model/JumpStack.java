package at.ixdavan.genome.scid.model;

import java.util.Stack;

/**
 * Singleton to keep order of jumps via "X" in branchings 
 */
public class JumpStack extends Stack{
	/**
	 * One shared stack per JVM; setNull discards it so the next getInstance starts empty, while
	 * History keeps its own stacks of moved entries.
	 */
	private static JumpStack jumpStack = null;
	
	//no public calls
	protected JumpStack() {		
	}
	
	public static JumpStack getInstance() {
		if (jumpStack == null)
			jumpStack = new JumpStack();
		return jumpStack;
	}
	
	public static void setNull() {
		jumpStack = null;
	}
	
}
