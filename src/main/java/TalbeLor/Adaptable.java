package TalbeLor;

/**
 * Something that works through an adapter.
 */
interface Adaptable {
}
