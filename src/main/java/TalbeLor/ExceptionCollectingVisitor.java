/*
 * Walks the parts of a parsed query and resolves each table and column name through a
 * NameResolver. Any exception thrown during a resolution is added to a list supplied by the
 * caller, so the walk keeps going after a failure. Table specs are rewrapped as table sources,
 * select clauses are ignored, and for conditions only the operands of unary and list conditions
 * and the column-reference sides of binary ones are resolved. The caller keeps the list and reads
 * the collected errors after the walk.
 */
package TalbeLor;

import java.util.List;

final class ExceptionCollectingVisitor implements QueryVisitor {

	private final NameResolver resolver;
	private final List<Exception> errors;
	private final ResolveContext context;

	public ExceptionCollectingVisitor(NameResolver resolver,
			List<Exception> errors, ResolveContext context) {
		this.resolver = resolver;
		this.errors = errors;
		this.context = context;
	}

	/**
	 * The name and the subquery are checked independently, so one failure does not stop the other.
	 */
	@Override
	public void visit(TableSource obj) throws DriverException {

		if (obj.hasName()) {
			try {
				resolver.resolve(obj.getName(), this.context);
			} catch (Exception e) {
				errors.add(e);
			}
		}
		if (obj.hasSubquery()) {
			try {
				visit(obj.getSubquery());
			} catch (Exception e) {
				errors.add(e);
			}
		}
		// The joined table is visited, and its visit follows the rest of the join chain.
		if (obj.hasJoin()) {
			Join join = obj.getJoin();
			visit(join.getTarget());
			obj = join.getTarget();
		}
	}

	@Override
	public void visit(SelectClause obj) throws DriverException {
	}

	@Override
	public void visit(Expression obj) throws DriverException {
		// Only column expressions are resolved; their value is cast to ColumnReference to get the
		// name.
		if (obj instanceof ColumnExpression) {
			try {
				resolver.resolve(((ColumnReference) obj.getValue()).getName(),
						this.context);
			} catch (Exception e) {
				errors.add(e);
			}
		}
	}

	@Override
	public void visit(Condition exp) throws DriverException {
		if (exp instanceof UnaryCondition) {
			try {
				resolver.resolve(((UnaryCondition) exp).getOperand(), this.context);
			} catch (Exception e) {
				errors.add(e);
			}
		} else if (exp instanceof ListCondition) {
			try {
				resolver.resolve(((ListCondition) exp).getOperand(), this.context);
			} catch (Exception e) {
				errors.add(e);
			}
		} else if (exp instanceof BinaryCondition) {
			BinaryCondition bin = (BinaryCondition) exp;
			// Each side is resolved only when it is a column reference, so literal operands are
			// skipped.
			if (bin.getLeft() instanceof ColumnReference) {
				try {
					resolver.resolve(((ColumnReference) bin
							.getLeft()).getName(), this.context);
				} catch (Exception e) {
					errors.add(e);
				}
			}
			if (bin.getRight() instanceof ColumnReference) {
				try {
					resolver.resolve(((ColumnReference) bin
							.getRight()).getName(), this.context);
				} catch (Exception e) {
					errors.add(e);
				}
			}
		}
	}

	@Override
	public void visit(TableSpec obj) throws DriverException {
		// Wrapping the spec in a TableSource with its name and alias sends it down the same
		// resolution path.
		visit(new TableSource(obj.getName(), obj.getAlias()));
	}
}
