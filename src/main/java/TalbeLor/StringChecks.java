package TalbeLor;

/** Another name for Utils. */
class StringChecks extends Utils {
}
