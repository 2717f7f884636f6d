package TalbeLor;

/**
 * What an adapter takes.
 */
interface AdapterInput {
}
