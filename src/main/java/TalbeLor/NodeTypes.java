package TalbeLor;

/**
 * The kinds of node that report a node type.
 */
enum NodeTypes {
	GROUP;

	final NodeTypes type = this;

	int getId() {
		return ordinal() + 1;
	}
}
