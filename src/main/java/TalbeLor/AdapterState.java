package TalbeLor;

/**
 * What an adapter keeps between calls.
 */
interface AdapterState {
}
