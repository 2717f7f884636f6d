/*
 * Turns one SQL text into a statement tree in two passes: tokenize first splits the whole text
 * into tokens that always end with an end token, then recursive-descent methods read them through
 * the shared cursor at. Each method consumes the tokens it recognizes and leaves at on the first
 * token it did not take. Conditions nest by precedence, with OR looser than AND, AND looser than
 * NOT, and NOT looser than one comparison. Every syntax error goes through error(), which reports
 * a 1-based position and up to 15 characters of the text from there.
 */
package TalbeLor;

import java.util.ArrayList;

/**
 * Parses one SQL statement: SELECT, INSERT, UPDATE, DELETE or EXEC. Names may be plain,
 * [bracketed] or "quoted"; strings are in single quotes with '' for a quote; @@name is a system
 * variable. A syntax error is a DriverException that says where.
 */
public class SqlParser {

	/**
	 * Each word sits between commas and lookups search for ",WORD,", so only whole words match:
	 * "SEL" is not found. A listed word can be a name only when bracketed or quoted.
	 */
	private static final String KEYWORDS = ",SELECT,FROM,WHERE,GROUP,BY,HAVING,ORDER,LIMIT,OFFSET,JOIN,INNER,LEFT,"
			+ "RIGHT,OUTER,CROSS,ON,AS,AND,OR,NOT,IN,IS,NULL,ASC,DESC,INSERT,INTO,VALUES,UPDATE,SET,DELETE,";

	/** A token: its kind (w word, q quoted name, s string, n number, v variable, p symbol, e end). */
	private static final class Token {
		/**
		 * One of the letters listed above; 'e' appears only once, as the last token.
		 */
		final char kind;
		final String text;
		/**
		 * The 0-based index in sql where the token starts; for a string or a quoted name this is
		 * the opening quote or bracket.
		 */
		final int position;

		Token(char kind, String text, int position) {
			this.kind = kind;
			this.text = text;
			this.position = position;
		}
	}

	private final String sql;
	private final ArrayList<Token> tokens = new ArrayList<Token>();
	/**
	 * Never passes the end token, because each step that advances it first checks for a non-end
	 * kind.
	 */
	private int at;

	public SqlParser(String sql) {
		this.sql = sql;
	}

	public static SqlStatement parse(String sql) throws DriverException {
		return new SqlParser(sql).parse();
	}

	public SqlStatement parse() throws DriverException {
		tokenize();
		SqlStatement statement;
		if (accept("SELECT"))
			statement = select();
		else if (accept("INSERT"))
			statement = insert();
		else if (accept("UPDATE"))
			statement = update();
		else if (accept("DELETE"))
			statement = delete();
		else if (accept("EXEC") || accept("EXECUTE"))
			statement = exec();
		else
			throw error("expected SELECT, INSERT, UPDATE, DELETE or EXEC");
		// The semicolon is optional, but nothing may follow it: in "SELECT a b c", b becomes the
		// alias of a and c is reported as unexpected text.
		accept(";");
		if (token().kind != 'e')
			throw error("unexpected text");
		return statement;
	}

	private void tokenize() throws DriverException {
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '\'') {
				StringBuilder text = new StringBuilder();
				// A doubled quote skips its first quote and appends the second, so 'it''s' yields
				// it's.
				for (i++;; i++) {
					if (i >= sql.length())
						throw error(start, "the string is not closed");
					// A quote closes the string when the next character is not a quote or when the
					// text ends.
					if (sql.charAt(i) == '\'' && (i + 1 >= sql.length() || sql.charAt(i + 1) != '\''))
						break;
					if (sql.charAt(i) == '\'')
						i++;
					text.append(sql.charAt(i));
				}
				// Steps past the closing quote.
				i++;
				tokens.add(new Token('s', text.toString(), start));
			} else if (c == '[' || c == '"') {
				// There is no escape for the closing character; everything between the delimiters,
				// spaces and keywords included, becomes the name.
				int end = sql.indexOf(c == '[' ? ']' : '"', i + 1);
				if (end < 0)
					throw error(start, "the name is not closed");
				tokens.add(new Token('q', sql.substring(i + 1, end), start));
				i = end + 1;
			} else if (Character.isDigit(c)) {
				// Digits and dots are all taken, so "1.2.3" becomes one token and number() later
				// rejects it.
				while (i < sql.length() && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.'))
					i++;
				tokens.add(new Token('n', sql.substring(start, i), start));
			} else if (Character.isLetter(c) || c == '_' || c == '@') {
				while (i < sql.length() && (Character.isLetterOrDigit(sql.charAt(i)) || sql.charAt(i) == '_' || sql.charAt(i) == '@'))
					i++;
				String word = sql.substring(start, i);
				// Only a leading @@ makes a variable; a single @name stays a word, which EXEC
				// parameters use.
				tokens.add(new Token(word.startsWith("@@") ? 'v' : 'w', word, start));
			} else {
				// Two-character operators are tested first, so "<=" stays one token and is not
				// split into "<" and "=".
				String pair = sql.substring(i, Math.min(i + 2, sql.length()));
				String symbol = pair.equals("<>") || pair.equals("!=") || pair.equals("<=") || pair.equals(">=") ? pair
						: "=<>(),*.;-".indexOf(c) >= 0 ? String.valueOf(c) : null;
				if (symbol == null)
					throw error(start, "unexpected character");
				tokens.add(new Token('p', symbol, start));
				i += symbol.length();
			}
		}
		// The end token sits at sql.length(), so errors there say "near the end".
		tokens.add(new Token('e', "", sql.length()));
	}

	private SelectStatement select() throws DriverException {
		SelectQuery query = new SelectQuery();
		do {
			ColumnExpr item = accept("*") ? new ColumnRef("*", null) : expression();
			// An alias without AS is taken when the next token is a quoted name or a word that is
			// not a keyword.
			if (accept("AS") || isAlias())
				item.setAlias(name());
			item.setClause(ClauseType.Select);
			query.getColumns().add(item);
		} while (accept(","));
		if (accept("FROM")) {
			query.setTable(table());
			ExprList<TableRef> joins = new ExprList<TableRef>();
			TableSource last = query.getTableReference();
			while (isWord("JOIN") || isWord("INNER") || isWord("CROSS") || isWord("LEFT") || isWord("RIGHT")) {
				// INNER or CROSS ends the test at once; LEFT or RIGHT may be followed by OUTER; a
				// bare JOIN takes none of these.
				if (!accept("INNER") && !accept("CROSS") && (accept("LEFT") || accept("RIGHT")))
					accept("OUTER");
				expect("JOIN");
				TableRef target = table();
				expect("ON");
				// Each join hangs off the table before it, forming a chain from the main table,
				// while joins also lists every joined table in order.
				last.setJoin(new Join(target, condition(ClauseType.Where)));
				joins.add(target);
				last = target;
			}
			query.setJoins(joins);
		}
		if (accept("WHERE"))
			query.setWhere(condition(ClauseType.Where));
		if (accept("GROUP")) {
			expect("BY");
			ExprList<Expression> groupBy = new ExprList<Expression>();
			do {
				Expression expression = expression();
				expression.setClause(ClauseType.GroupBy);
				groupBy.add(expression);
			} while (accept(","));
			query.setGroupBy(groupBy, 0);
		}
		if (accept("HAVING"))
			query.setHaving(condition(ClauseType.Having));
		if (accept("ORDER")) {
			expect("BY");
			do {
				Expression expression = expression();
				expression.setClause(ClauseType.OrderBy);
				// Ascending is the default, and ASC may be written or omitted.
				SortDirection direction = accept("DESC") ? SortDirection.Desc : SortDirection.Asc;
				if (direction == SortDirection.Asc)
					accept("ASC");
				query.getOrderBy().add(new OrderByItem(expression, direction));
			} while (accept(","));
		}
		if (accept("LIMIT")) {
			query.setLimit(number());
			// OFFSET is only read after LIMIT.
			if (accept("OFFSET"))
				query.setOffset(number());
		}
		return query;
	}

	private SqlStatement insert() throws DriverException {
		expect("INTO");
		SqlStatement statement = new SqlStatement(StatementType.INSERT);
		statement.setTable(table());
		ArrayList<String> names = new ArrayList<String>();
		expect("(");
		do {
			names.add(name());
		} while (accept(","));
		expect(")");
		expect("VALUES");
		expect("(");
		// Values pair with the listed names by position. Too few values fail at the expected
		// comma, too many at the closing parenthesis.
		for (String name : names) {
			// A comma is required before every value except the first, which is detected while no
			// column has been added yet.
			if (statement.getColumns().size() > 0)
				expect(",");
			statement.getColumns().add(new ColumnExpr(name, expression()));
		}
		expect(")");
		return statement;
	}

	private SqlStatement update() throws DriverException {
		SqlStatement statement = new SqlStatement(StatementType.UPDATE);
		statement.setTable(table());
		expect("SET");
		assignments(statement);
		if (accept("WHERE"))
			statement.setWhere(condition(ClauseType.Where));
		return statement;
	}

	private SqlStatement delete() throws DriverException {
		expect("FROM");
		SqlStatement statement = new SqlStatement(StatementType.DELETE);
		statement.setTable(table());
		if (accept("WHERE"))
			statement.setWhere(condition(ClauseType.Where));
		return statement;
	}

	/** EXEC name, then parameters as name = value, with or without a leading @. */
	private SqlStatement exec() throws DriverException {
		SqlStatement statement = new SqlStatement(StatementType.EXEC);
		statement.setTable(new TableRef(name(), null));
		// Parameters are optional, and the list ends at the end of the text or at a semicolon.
		if (token().kind != 'e' && !token().text.equals(";"))
			assignments(statement);
		return statement;
	}

	private void assignments(SqlStatement statement) throws DriverException {
		do {
			String name = name();
			expect("=");
			// A leading @ is dropped, so "@p = 1" and "p = 1" give the same column.
			statement.getColumns().add(new ColumnExpr(name.startsWith("@") ? name.substring(1) : name, expression()));
		} while (accept(","));
	}

	/** A table name, the last part of a dotted name, with an optional alias. */
	private TableRef table() throws DriverException {
		String name = name();
		// Only the last part of a dotted name is kept: "s.t" names table t.
		while (accept("."))
			name = name();
		return new TableRef(name, accept("AS") || isAlias() ? name() : null);
	}

	private ConditionExpr condition(ClauseType clause) throws DriverException {
		ConditionExpr condition = or();
		condition.setClause(clause);
		return condition;
	}

	private ConditionExpr or() throws DriverException {
		ConditionExpr left = and();
		// The loop builds a left-associative tree, and because each operand comes from and(), "a=1
		// OR b=2 AND c=3" becomes Or(a=1, And(b=2, c=3)).
		while (accept("OR"))
			left = new LogicalExpr(left, LogicalOperator.Or, and());
		return left;
	}

	private ConditionExpr and() throws DriverException {
		ConditionExpr left = not();
		while (accept("AND"))
			left = new LogicalExpr(left, LogicalOperator.And, not());
		return left;
	}

	private ConditionExpr not() throws DriverException {
		if (accept("NOT"))
			return new LogicalExpr(not(), LogicalOperator.Not, null);
		// Here a parenthesis always opens a nested condition, not an expression.
		if (accept("(")) {
			ConditionExpr condition = or();
			expect(")");
			return condition;
		}
		ColumnExpr left = expression();
		if (accept("IS")) {
			boolean not = accept("NOT");
			expect("NULL");
			return new UnaryCondition(left, not);
		}
		// NOT after the operand is allowed only before IN; "a NOT = 1" fails at the expected IN.
		boolean not = accept("NOT");
		if (not || isWord("IN")) {
			expect("IN");
			expect("(");
			ArrayList<Expression> values = new ArrayList<Expression>();
			do {
				values.add(expression());
			} while (accept(","));
			expect(")");
			return new ListCondition(left, values, not);
		}
		// The tokenizer already emits "<=" and ">=" as single tokens, and accept compares whole
		// tokens, so this order does not matter. "<>" and "!=" both map to NOT_EQUAL.
		String[] symbols = { "=", "<>", "!=", "<", "<=", ">", ">=" };
		ComparisonOperator[] operators = { ComparisonOperator.EQUAL, ComparisonOperator.NOT_EQUAL, ComparisonOperator.NOT_EQUAL,
				ComparisonOperator.SMALLER, ComparisonOperator.SMALLER_EQUAL, ComparisonOperator.BIGGER, ComparisonOperator.BIGGER_EQUAL };
		for (int i = 0; i < symbols.length; i++) {
			if (accept(symbols[i]))
				return new ComparisonExpr(left, operators[i], expression());
		}
		throw error("expected a comparison");
	}

	/** A literal, a variable, a function call or a column. */
	private ColumnExpr expression() throws DriverException {
		Token token = token();
		// Strings and @@ variables both become string literals; a variable keeps its text, @@
		// included.
		if (token.kind == 's' || token.kind == 'v') {
			at++;
			return new LiteralValue(ValueKind.STRING, token.text);
		}
		// A minus here must begin a number, so "-x" fails in number().
		if (token.kind == 'n' || token.text.equals("-"))
			return number();
		if (accept("NULL"))
			return new LiteralValue(ValueKind.NULL, null);
		if (isWord("TRUE") || isWord("FALSE"))
			return new LiteralValue(ValueKind.BOOLEAN, Boolean.valueOf(tokens.get(at++).text.toLowerCase()));
		String name = name();
		if (accept("(")) {
			NodeList<Expression> args = new NodeList<Expression>();
			// An empty list and a single * both give a call without arguments, as in COUNT(*).
			if (!accept("*") && !token().text.equals(")")) {
				do {
					args.add(expression());
				} while (accept(","));
			}
			expect(")");
			return new FunctionNode(name, args);
		}
		// As with tables, "t.a" keeps only a.
		while (accept("."))
			name = name();
		return new ColumnRef(name, null);
	}

	private LiteralValue number() throws DriverException {
		String sign = accept("-") ? "-" : "";
		if (token().kind != 'n')
			throw error("expected a number");
		String text = sign + tokens.get(at).text;
		try {
			// A dot gives a Double, otherwise a Long. Digits beyond the range of long throw
			// NumberFormatException and are reported as "not a number".
			Object value = text.contains(".") ? (Object) Double.valueOf(text) : (Object) Long.valueOf(text);
			// The cursor advances only on success, so the error points at the number; a minus sign
			// has already been consumed.
			at++;
			return new LiteralValue(ValueKind.NUMBER, value);
		} catch (NumberFormatException e) {
			throw error("not a number");
		}
	}

	private String name() throws DriverException {
		Token token = token();
		if (token.kind == 'q' || (token.kind == 'w' && !KEYWORDS.contains("," + token.text.toUpperCase() + ","))) {
			at++;
			return token.text;
		}
		throw error("expected a name");
	}

	private boolean isAlias() {
		Token token = token();
		return token.kind == 'q' || (token.kind == 'w' && !KEYWORDS.contains("," + token.text.toUpperCase() + ","));
	}

	private Token token() {
		return tokens.get(at);
	}

	private boolean isWord(String word) {
		return token().kind == 'w' && token().text.equalsIgnoreCase(word);
	}

	/** Takes the next token when it is that keyword or symbol. */
	private boolean accept(String text) {
		// Words match without regard to case and symbols match exactly. Strings and quoted names
		// never match, so [SELECT] is never taken as a keyword.
		if (isWord(text) || (token().kind == 'p' && token().text.equals(text))) {
			at++;
			return true;
		}
		return false;
	}

	private void expect(String text) throws DriverException {
		if (!accept(text))
			throw error("expected " + text);
	}

	private DriverException error(String message) {
		return error(token().position, message);
	}

	private DriverException error(int position, String message) {
		// "SELECT FROM t" fails in name() at index 7 and reads "Syntax error at position 8 near
		// 'FROM t': expected a name."
		String near = position >= sql.length() ? "the end" : "'" + sql.substring(position, Math.min(sql.length(), position + 15)) + "'";
		return new DriverException("", "Syntax error at position " + (position + 1) + " near " + near + ": " + message + ".");
	}
}
