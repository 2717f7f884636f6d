package TalbeLor;

/**
 * One element of a pattern permutation: a plain value, or a RepeatElement.
 */
public interface PatternElement {
}
