package at.ixdavan.genome.maspectras.sampleProcessing.treetools;

import java.io.Serializable;

/**
 * What a node of the sample processing tree stands for: the analyte processing step and its
 * type, the node type, the sample, the value object of the node, where a click on the node
 * forwards to, and the id of the tree node.
 */
public class AnalyteStepTreeStore implements Serializable
{
    private Long anaProcStepId;
    private String anaProcStepType;
    private String nodeType;
    private Long sampleId;
    private Long anaProcStepProbeId;
    private boolean folder;
    private boolean sample;
    private Object vo;
    private String forwardToString;
    private String forwardToPath;
    private String nodeId;

    /**
     * Every argument is stored as given and none is checked. isFolder and isSample are separate
     * flags, so both or neither may be set.
     */
    public AnalyteStepTreeStore(Long anaProcStepId, String anaProcStepType, String nodeType, Long sampleId,
            Long anaProcStepProbeId, boolean isFolder, boolean isSample, Object vo, String forwardToString,
            String forwardToPath, String nodeId)
    {
        this.anaProcStepId = anaProcStepId;
        this.anaProcStepType = anaProcStepType;
        this.nodeType = nodeType;
        this.sampleId = sampleId;
        this.anaProcStepProbeId = anaProcStepProbeId;
        this.folder = isFolder;
        this.sample = isSample;
        this.vo = vo;
        this.forwardToString = forwardToString;
        this.forwardToPath = forwardToPath;
        this.nodeId = nodeId;
    }

    /**
     * Typed Object because a node may hold any kind of value object.
     */
    public Object getVo()
    {
        return vo;
    }

    public String getNodeType()
    {
        return nodeType;
    }
}
