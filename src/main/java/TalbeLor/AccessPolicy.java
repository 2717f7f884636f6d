package TalbeLor;

/**
 * Decides whether a connection may do what a PolicyRequest asks.
 */
public abstract class AccessPolicy implements Cloneable {

	private final String name;

	protected AccessPolicy(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Records a decision for later requests like this one. */
	public abstract void setDecision(PolicyRequest request, PolicyDecision decision);

	public abstract PolicyDecision evaluate(PolicyRequest request);
}
