package TalbeLor;

/**
 * Resolves a name of a statement; a name the context doesn't know is an error that names it.
 */
public class NameResolver {

	public void resolve(String name, ResolveContext context) throws DriverException {
		if (!context.names.contains(name))
			throw new DriverException("", name);
	}
}
