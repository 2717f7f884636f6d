package TalbeLor;

/**
 * Something that can be shown to a reader, such as a message.
 */
public interface Viewable {
}
