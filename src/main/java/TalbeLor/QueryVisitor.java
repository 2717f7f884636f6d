package TalbeLor;

/**
 * Visits the parts of a statement; SqlStatement.accept walks them.
 */
public interface QueryVisitor {

	void visit(TableSource obj) throws DriverException;

	void visit(SelectClause obj) throws DriverException;

	void visit(Expression obj) throws DriverException;

	void visit(Condition exp) throws DriverException;

	void visit(TableSpec obj) throws DriverException;
}
