package TalbeLor;

/** Another name for Utils. */
class TextUtil extends Utils {
}
