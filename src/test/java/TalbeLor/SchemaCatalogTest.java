/*
 * SchemaCatalog finds schema scripts only by their exact file name; a table name, an empty string
 * or null gives null, and an unknown catalog has no names.
 */
package TalbeLor;

import static org.junit.Assert.*;

import org.junit.Test;

public class SchemaCatalogTest {

	@Test
	public void looksUpScriptsByFileName() throws Exception {
		SchemaCatalog catalog = SchemaCatalog.getDefault();
		assertEquals(19, catalog.getSchemaNames().length);
		assertTrue(catalog.getSchema("calendars.rsd").contains("title=\"Calendars\""));
		assertNull(catalog.getSchema("Calendars"));
		assertNull(catalog.getSchema(""));
		assertNull(catalog.getSchema(null));
		assertEquals(0, SchemaCatalog.open("nosuch").getSchemaNames().length);
		assertTrue(SchemaCatalog.hasCatalog("googlecalendar"));
	}
}
