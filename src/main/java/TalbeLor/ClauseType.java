package TalbeLor;

/**
 * The clause of a statement an expression stands in.
 */
public enum ClauseType {
	Select, Where, GroupBy, Having, OrderBy
}
