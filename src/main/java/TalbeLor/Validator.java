package TalbeLor;

/**
 * Checks a node tree; nodes that need no checks accept it and do nothing.
 */
public interface Validator {
}
