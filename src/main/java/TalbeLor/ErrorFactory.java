package TalbeLor;

/** Another name for Errors. */
class ErrorFactory extends Errors {
}
