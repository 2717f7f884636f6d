/*
 * Declares a DataNode that links to a following DataNode.
 */
package TalbeLor;

public interface ChainedNode extends DataNode {

	void clearAll();
	public DataNode getNext();
	public void setNext(DataNode next);
	@Override
	int hashCode();
	@Override
	int size();
}
