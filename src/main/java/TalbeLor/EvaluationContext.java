package TalbeLor;

/**
 * What evaluation and comparison of nodes may ask of the query they run in.
 */
public interface EvaluationContext {

	/** True when nodes are compared by their values only, not by which object they are. */
	boolean ignoresIdentity();
}
