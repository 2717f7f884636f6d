package TalbeLor;

/**
 * One arrangement of pattern elements; next() yields the following arrangement, or null.
 */
public interface Permutation extends Iterable<PatternElement> {

	Permutation next(boolean fromRandom);

	void addElement(PatternElement element);
}
