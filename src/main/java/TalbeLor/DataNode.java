package TalbeLor;

/**
 * A node of data that holds a number of items.
 */
public interface DataNode {

	/** The number of items the node holds. */
	int size();
}
