/*
 * Marker interface: a Viewable subtype that adds no members of its own.
 */
package TalbeLor;

public interface MessageView extends Viewable {

}
