/*
 * Access policy that grants every request: evaluate always returns YES, setDecision discards its
 * input, and clone shares this instance.
 */
package TalbeLor;

final class AlwaysAllowPolicy extends AccessPolicy {
	public AlwaysAllowPolicy(String name) {
		super(name);
	}

	@Override
	public void setDecision(final PolicyRequest request, final PolicyDecision decision) {
	}

	@Override
	public PolicyDecision evaluate(final PolicyRequest request) {
		return PolicyDecision.YES;
	}

	@Override
	public Object clone() {
		return this;
	}
}
