package TalbeLor;

/** Another name for Errors. */
class SqlErrors extends Errors {
}
