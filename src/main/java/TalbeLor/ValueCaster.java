package TalbeLor;

/**
 * Casts a value to the type the caster stands for.
 */
interface ValueCaster {

	Object cast(Object value, CastContext ctx) throws Exception;
}
