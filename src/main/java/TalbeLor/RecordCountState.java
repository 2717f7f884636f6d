/*
 * Keeps every added permutation in insertion order, each with an Entry that stays incomplete until
 * markComplete is called.
 */
package TalbeLor;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The permutations produced so far, each with its completion state.
 */
public class RecordCountState {

	private final LinkedHashMap<Permutation, Entry> entries = new LinkedHashMap<Permutation, Entry>();

	public void add(Permutation permutation) {
		// Adding a permutation again keeps its place but resets it to a fresh incomplete Entry.
		entries.put(permutation, new Entry());
	}

	public Set<Permutation> getPermutations() {
		return entries.keySet();
	}

	public Entry get(Permutation permutation) {
		// Null when the permutation was never added.
		return entries.get(permutation);
	}

	public static class Entry {
		private boolean complete;

		public void markComplete() {
			complete = true;
		}

		public boolean isComplete() {
			return complete;
		}
	}
}
