package TalbeLor;

import java.util.ArrayList;

/**
 * The field values of a packet, in order.
 */
class ValueList extends ArrayList<String> {
}
