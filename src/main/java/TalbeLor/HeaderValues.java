package TalbeLor;

/** Another name for HeaderUtil. */
class HeaderValues extends HeaderUtil {
}
