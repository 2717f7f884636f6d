package TalbeLor;

/**
 * What an adapter wraps.
 */
interface AdapterSource {
}
