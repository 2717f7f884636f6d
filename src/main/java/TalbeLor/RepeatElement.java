package TalbeLor;

/**
 * A pattern element that stands for a different value at each repeat index, up to its maximum
 * repeat (the number of values it holds).
 */
public class RepeatElement implements PatternElement {

	private final PatternElement[] values;
	private boolean end;

	public RepeatElement(PatternElement... values) {
		this.values = values;
	}

	public int getMaxRepeat() {
		return values.length;
	}

	/**
	 * Returns the value for a repeat index; past the maximum it returns null and isEnd() turns true.
	 */
	public PatternElement atIndex(int index) {
		end = index >= values.length;
		return end ? null : values[index];
	}

	public boolean isEnd() {
		return end;
	}
}
