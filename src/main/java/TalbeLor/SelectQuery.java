package TalbeLor;

/**
 * Another name for SelectStatement; the parser makes these.
 */
public class SelectQuery extends SelectStatement {
}
