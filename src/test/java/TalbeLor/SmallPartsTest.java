package TalbeLor;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SmallPartsTest {

	@Test
	public void detectsUnixOnLinux() {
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
}
