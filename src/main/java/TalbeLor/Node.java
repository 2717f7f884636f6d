package TalbeLor;

/**
 * A value that can be ordered against another of its kind, such as one sort key of a row.
 */
public interface Node {

	int compare(Node other, EvaluationContext context);

	boolean isHit();
}
