/*
 * Runs SQL text through the parser, the name check and SELECT execution against six in-memory
 * rows, then compares a text form of the result. run() checks names against table t and its four
 * columns, opens settings from a driver URL carrying Timeout=30, and executes with both in a
 * QueryContext. Further tests cover the name-resolving visitor on its own and the stepping of a
 * limited repeat set.
 */
package TalbeLor;

import static org.junit.Assert.*;

import java.sql.DriverManager;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SqlEvaluationTest {

	private static final List<String> COLUMNS = Arrays.asList("Id", "Status", "Prio", "Start");

	/**
	 * Values are stored by position under Id, Status, Prio and Start, so a three-value row never
	 * gets a Start entry.
	 */
	private static List<Row> rows(Object[][] data) {
		List<Row> rows = new ArrayList<Row>();
		for (Object[] values : data) {
			Row row = new Row();
			for (int i = 0; i < values.length; i++)
				row.put(COLUMNS.get(i), values[i]);
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Status is confirmed for a, c and f, tentative for b and e, and null for d. Prio is null only
	 * for b, which the COUNT and ordering cases rely on.
	 */
	private static final Object[][] DATA = { { "a", "confirmed", 3L }, { "b", "tentative", null }, { "c", "confirmed", 1L },
			{ "d", null, 3L }, { "e", "tentative", 2L }, { "f", "confirmed", 3L } };

	private static String run(String sql, Object[][] data) throws Exception {
		SqlStatement statement = SqlParser.parse(sql);
		statement.checkNames(Arrays.asList("t", "Id", "Status", "Prio", "Start"));
		ConnectionSettings settings = (ConnectionSettings) DriverManager.getConnection("jdbc:googlecalendar:Timeout=30");
		ResultData result = ((SelectStatement) statement).execute(COLUMNS, rows(data), new QueryContext(statement, settings));
		// The text is the comma-joined column names followed by each row in Arrays.toString form,
		// e.g. "Id [a] [c]"; a query that matches no rows gives the header alone.
		StringBuilder text = new StringBuilder(String.join(",", result.getColumns()));
		for (Object[] row : result.getRows())
			text.append(" ").append(Arrays.toString(row));
		return text.toString();
	}

	@Test
	public void whereWithAndOrInAndNull() throws Exception {
		// a, c and f pass as confirmed and d passes through IS NULL, while b and e fail the status
		// test; all four survivors have Prio 1 or 3.
		assertEquals("Id [a] [c] [d] [f]", run("SELECT Id FROM t WHERE (Status = 'confirmed' OR Status IS NULL) AND Prio IN (1, 3)", DATA));
		assertEquals("Id", run("SELECT Id FROM t WHERE Id = 'zz'", DATA));
	}

	@Test
	public void groupByWithHavingAndOrder() throws Exception {
		// The groups are confirmed with 3 rows, tentative with 2 and null with 1; HAVING drops the
		// null group and N DESC puts confirmed first.
		assertEquals("Status,N [confirmed, 3] [tentative, 2]",
				run("SELECT Status, COUNT(*) AS N FROM t GROUP BY Status HAVING COUNT(*) > 1 ORDER BY N DESC", DATA));
		// Rows a, c, d, e and f pass (b has null Prio and another Id), so the sum is 3+1+3+2+3 =
		// 12 and the average is 12/5 = 2.4.
		assertEquals("S,M,A,L [12, 1, 2.4, 3]", run("SELECT SUM(Prio) AS S, MIN(Prio) AS M, AVG(Prio) AS A, MAX(Prio) AS L FROM t WHERE Prio > 1 OR Id = 'c'", DATA));
		// b's null Prio is left out of COUNT(Prio), giving 5 against 6, and unaliased aggregates
		// are headed by the function name alone.
		assertEquals("COUNT,COUNT [6, 5]", run("SELECT COUNT(*), COUNT(Prio) FROM t", DATA));
		assertEquals("Status,COUNT,COUNT [confirmed, 3, 3] [tentative, 2, 1]",
				run("SELECT Status, COUNT(*), COUNT(Prio) FROM t GROUP BY Status HAVING COUNT(*) > 1", DATA));
		// This orders by an aggregate that is not selected: tentative sums to 2, because b's null
		// adds nothing, and confirmed sums to 7.
		assertEquals("Status,COUNT [tentative, 2] [confirmed, 3]",
				run("SELECT Status, COUNT(*) FROM t GROUP BY Status HAVING COUNT(*) > 1 ORDER BY SUM(Prio)", DATA));
	}

	@Test
	public void orderByTwoKeysKeepsTiesInInputOrder() throws Exception {
		// Prio 3 holds a, d and f, and d's null Status sorts before confirmed, while a stays ahead
		// of f as in the input. b's null Prio comes last under DESC, so null orders as the lowest
		// value.
		assertEquals("Id [d] [a] [f] [e] [c] [b]", run("SELECT Id FROM t ORDER BY Prio DESC, Status", DATA));
	}

	@Test
	public void limitWithOffset() throws Exception {
		// OFFSET skips a, and LIMIT then takes the next two rows.
		assertEquals("Id [b] [c]", run("SELECT Id FROM t LIMIT 2 OFFSET 1", DATA));
	}

	@Test
	public void rejectsUnknownNamesAndBadSyntax() {
		assertEquals("Unknown names: Nope1, Nope2.", assertThrows(DriverException.class, () -> run("SELECT Nope1, Nope2 FROM t", DATA)).getMessage());
		// Position 24 counts from 1 and points at the '=' where a column name was expected.
		assertEquals("Syntax error at position 24 near '= 3': expected a name.",
				assertThrows(DriverException.class, () -> run("SELECT Id FROM t WHERE = 3", DATA)).getMessage());
	}

	@Test
	public void visitorCollectsEachUnknownJoinedTableOnceAndComparedColumns() throws Exception {
		List<Exception> errors = new ArrayList<Exception>();
		ExceptionCollectingVisitor visitor = new ExceptionCollectingVisitor(new NameResolver(), errors, new ResolveContext(List.of("t", "Id")));
		// Each ON clause names only the known column Id. Just the unknown tables u and v are
		// reported, each message holding the bare name.
		SqlParser.parse("SELECT Id FROM t JOIN u ON Id = Id JOIN v ON Id = Id").accept(visitor);
		visitor.visit((Condition) SqlParser.parse("SELECT Id FROM t WHERE Nope = 1").getWhere());
		assertEquals("[u, v, Nope]", errors.stream().map(Exception::getMessage).toList().toString());
	}

	@Test
	public void systemVariableIsTheConnectionSetting() throws Exception {
		// @@Timeout reads the Timeout=30 from the connection URL. An unknown variable gives null,
		// and unaliased it is headed SYSTEM_VARIABLE.
		assertEquals("T,SYSTEM_VARIABLE [30, null]", run("SELECT @@Timeout AS T, @@Nope FROM t LIMIT 1", DATA));
	}

	@Test
	public void nextMonthIsTheRangeOfNextMonth() throws Exception {
		Timestamp start = Timestamp.valueOf(LocalDate.now().withDayOfMonth(1).plusMonths(1).atStartOfDay());
		// These rows probe the edges: the first instant of next month matches, but one second
		// earlier and the first instant of the following month do not, so the range is half-open.
		Object[][] data = { { "in", null, null, start }, { "before", null, null, new Timestamp(start.getTime() - 1000) },
				{ "after", null, null, Timestamp.valueOf(start.toLocalDateTime().plusMonths(1)) } };
		assertEquals("Id [in]", run("SELECT Id FROM t WHERE Start = NEXT_MONTH()", data));
	}

	@Test
	public void limitedRepeatSetYieldsOnePermutationPerIndex() {
		LimitedRepeatSet set = WeightedGroup.create(false, "p", null, null, null);
		set.addElement(value("x"));
		set.addElement(new RepeatElement(value("a0"), value("a1")));
		set.addElement(new RepeatElement(value("b0"), value("b1"), value("b2")));
		// Each call takes the same index from every repeat element, while the plain x appears in
		// all of them. After index 1 the next call gives null, so b2 is never produced.
		assertEquals("[x, a0, b0]", texts(set.next(true)));
		assertEquals("[x, a1, b1]", texts(set.next(false)));
		assertNull(set.next(false));
	}

	private static LiteralValue value(String text) {
		return new LiteralValue(ValueKind.STRING, text);
	}

	private static String texts(Permutation permutation) {
		List<String> texts = new ArrayList<String>();
		for (PatternElement element : permutation)
			texts.add(((LiteralValue) element).getText());
		return texts.toString();
	}
}
