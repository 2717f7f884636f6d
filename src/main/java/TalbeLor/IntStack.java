/*
 * Growable stack of ints backed by an array that doubles in size when full.
 */
package TalbeLor;

class IntStack {

	private int[] items = new int[16];
	private int capacity = 16;
	private int size = 0;

	public void clear() {
		size = 0;
	}

	public void push( int i) {
		// Growing as soon as a push fills the array keeps a free slot for the next push.
		items[size++] = i;
		if (size == capacity) {
			capacity *= 2;
			int[] newItems = new int[capacity];
			System.arraycopy(items, 0, newItems, 0, size);
			items = newItems;
		}
	}

	public int pop() {
		return items[--size];
	}

	public int peek() {
		return items[size - 1];
	}

	public int count() {
		return size;
	}

}
