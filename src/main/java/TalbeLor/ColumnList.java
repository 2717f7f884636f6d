package TalbeLor;

import java.util.ArrayList;

/**
 * Column names, in order.
 */
public class ColumnList extends ArrayList<String> {
}
