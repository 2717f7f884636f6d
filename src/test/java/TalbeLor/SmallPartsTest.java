/*
 * Unit tests for small helpers: operating-system detection, case-insensitive sorting, a growing
 * int stack, and a registry that maps numeric ids to statement handles and rolls its ids over.
 */
package TalbeLor;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SmallPartsTest {

	@Test
	public void detectsUnixOnLinux() {
		// Expects "Unix", so this passes only when the tests run on a Unix-like system.
		assertEquals("Unix", OperatingSystem.detectOsFamily());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void sortsIgnoringCase() {
		String[] names = { "b", "A", "c" };
		Arrays.sort(names, new CaseInsensitiveComparator());
		assertArrayEquals(new String[] { "A", "b", "c" }, names);
	}

	@Test
	public void intStackGrowsPastSixteen() {
		IntStack stack = new IntStack();
		for (int i = 0; i < 40; i++)
			stack.push(i);
		assertEquals(40, stack.count());
		for (int i = 39; i >= 0; i--)
			assertEquals(i, stack.pop());
	}

	@Test
	public void statementRegistryHoldsHandlesAndRestartsIds() throws Exception {
		ColumnInfo text = new ColumnInfo("t", "Summary", "Summary", "string", "", 0, 0, 255, 0, 0);
		ColumnInfo flag = new ColumnInfo("t", "Hidden", "Hidden", "boolean", "", 0, 0, 5, 0, 0);
		StatementRegistry registry = new StatementRegistry();
		// Parameters come from the first array and result columns from the second, and the
		// declared types map to JDBC codes: string to VARCHAR, boolean to BOOLEAN.
		StatementHandle handle = registry.createStatement(1, "c1", new StatementMetadata(new ColumnInfo[] { flag }, new ColumnInfo[] { text, flag }));
		assertEquals(1, handle.id);
		assertSame(handle, registry.getStatement(1));
		assertEquals(java.sql.Types.BOOLEAN, handle.parameters[0].getDataType());
		assertEquals(1, handle.parameterValues.length);
		assertEquals("Summary", handle.columns[0].getName());
		assertEquals(java.sql.Types.VARCHAR, handle.columns[0].getDataType());
		registry.removeStatement(1);
		assertNull(registry.getStatement(1));
		StatementMetadata empty = new StatementMetadata(new ColumnInfo[0], new ColumnInfo[0]);
		// The first statement took id 1, so this loop uses up ids 2 through 999999, and the next
		// call shows the counter wrapping to 0.
		for (int id = 2; id <= 999999; id++)
			registry.createStatement(1, "c1", empty);
		assertEquals(0, registry.createStatement(1, "c1", empty).id);
	}
}
