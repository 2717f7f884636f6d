/*
 * Keeps items of T in an ArrayList in the order they were added, with a sequence number fixed at
 * construction (0 by default). add and addElement both append at the end, and addNode and getNode
 * view the items as Node through casts.
 */
package TalbeLor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An ordered list of nodes. The sequence number given at creation orders lists that compare equal.
 */
public class NodeList<T> {

	private final ArrayList<T> items = new ArrayList<T>();
	private final int sequence;

	public NodeList() {
		this(0);
	}

	public NodeList(int sequence) {
		this.sequence = sequence;
	}

	public int getSequence() {
		return sequence;
	}

	public void add(T item) {
		items.add(item);
	}

	public void add(int index, T item) {
		items.add(index, item);
	}

	public void addElement(T item) {
		items.add(item);
	}

	/**
	 * Under erasure the cast to T is not checked, so a Node that is not a T is stored without
	 * error and fails only where it is later read as a T.
	 */
	@SuppressWarnings("unchecked")
	public void addNode(Node node) {
		items.add((T) node);
	}

	/**
	 * Throws ClassCastException when the item at that index is not a Node.
	 */
	public Node getNode(int index) {
		return (Node) items.get(index);
	}

	public T get(int index) {
		return items.get(index);
	}

	public void set(int index, T item) {
		items.set(index, item);
	}

	public boolean remove(Object item) {
		return items.remove(item);
	}

	public int size() {
		return items.size();
	}

	public void clear() {
		items.clear();
	}

	public Iterator<T> iterator() {
		return items.iterator();
	}
}
