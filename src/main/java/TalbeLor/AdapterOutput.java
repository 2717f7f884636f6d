package TalbeLor;

/**
 * What an adapter gives.
 */
interface AdapterOutput {
}
