package TalbeLor;

/**
 * What a ValueCaster is told of the cast it makes.
 */
interface CastContext {
}
