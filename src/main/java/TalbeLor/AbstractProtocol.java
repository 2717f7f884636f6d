package TalbeLor;

/**
 * Empty base type; subclasses supply all behaviour.
 */
public abstract class AbstractProtocol {
	
	/** Initializes a new instance of the <CODE>AbstractProtocol</CODE> class. */
	protected AbstractProtocol() {
		super();
	}
}
