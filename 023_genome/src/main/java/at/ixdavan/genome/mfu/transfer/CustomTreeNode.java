/*
 * Describes a node in the browse tree. It carries an integer node type, a server id and an access
 * level, and offers predicates for the common node kinds.
 */
package at.ixdavan.genome.mfu.transfer;

public interface CustomTreeNode
{
	
	/**
	 * Each node type has its own code from 0 to 20; these codes are the values passed to
	 * setNodeType and returned by getNodeType.
	 */
	public static final int ROOT_NODE=0;
	public static final int DEFAULT_NODE=1;
	public static final int SERVER_NODE=2;
	public static final int APPLICATION_NODE=3;
	public static final int DOWNLOAD_NODE=4;
	public static final int UPLOAD_NODE=5;
	public static final int FILE_NODE=6;
	public static final int USER_NODE=7;
	public static final int ORGANIZATION_NODE=8;
	public static final int PROJECT_NODE=9;
	public static final int EXPERIMENT_NODE=10;
	public static final int RAWFILE_NODE=11;
	public static final int ANALYSIS_NODE=12;
	public static final int ANALYSIS_STEP_NODE=13;
	public static final int ANALYSIS_INPUT_NODE=14;
	public static final int ANALYSIS_OUTPUT_NODE=15;
	public static final int BATCH_ANALYSES_NODE=16;
	public static final int SUB_ANALYSES_NODE=17;
	public static final int ANALYSIS_OUTPUTS_NODE=18;
	public static final int ANALYSIS_INPUTS_NODE=19;
	public static final int SHARED_PROJECTS_NODE=20;
	
	
	
	
	/**
	 * The predicates cover only nine of the node types; the remaining types can only be recognised
	 * by checking getNodeType directly.
	 */
	public abstract boolean isApplicationnode();

	public abstract boolean isDownloadnode();

	public abstract boolean isServernode();

	public abstract boolean isUploadenode();

	public abstract boolean isFilenode();
	
	public abstract boolean isProjectnode();
	
	public abstract boolean isExperimentnode();
	
	public abstract boolean isRawfilenode();
	
	public abstract boolean isOrganizationnode();
	
	public abstract void setNodeType(int nodeType);
	
	public abstract int getNodeType();
	
	public abstract void setServerId(int serverId);
	
	/**
	 * The facade copies this value from a parent node onto a new folder node, so the two share a
	 * server.
	 */
	public abstract int getServerId();

	public void setAccessLevel(int accessLevel);
	
	public int getAccessLevel();

}
