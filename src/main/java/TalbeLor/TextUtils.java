package TalbeLor;

/** Another name for Utils. */
class TextUtils extends Utils {
}
