package TalbeLor;

/**
 * Describes a node as a result column.
 */
public interface NodeInfo {
}
