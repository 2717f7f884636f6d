package TalbeLor;

/**
 * What an AccessPolicy decides.
 */
public enum PolicyDecision {
	YES, NO
}
