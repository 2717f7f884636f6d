package TalbeLor;

/** Another name for Utils. */
class DriverUtil extends Utils {
}
