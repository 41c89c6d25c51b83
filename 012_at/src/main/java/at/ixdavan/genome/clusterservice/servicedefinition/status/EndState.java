package at.ixdavan.genome.clusterservice.servicedefinition.status;

/**
 * State after the root element: no further tag is accepted.
 */
public class EndState extends ClusterServiceDefinitionBaseState {
}
