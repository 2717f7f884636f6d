package TalbeLor;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import googleapi.GoogleApiStandIn;

/**
 * The driver through DriverManager against the Google API stand-in, started on a free port.
 */
public class DriverTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected GoogleApiStandIn api;
	protected Statement statement;

	@Before
	public void start() throws Exception {
		api = new GoogleApiStandIn(0, "tok", Paths.get("stubs/data.json"));
		api.start();
		statement = connect("").createStatement();
	}

	@After
	public void stop() {
		api.stop();
	}

	protected Connection connect(String settings) throws SQLException {
		// Extra settings are appended as they are, so callers pass them starting with ";".
		return DriverManager.getConnection("jdbc:googlecalendar:OAuthAccessToken=tok;BaseURL=http://127.0.0.1:" + api.getPort() + settings);
	}

	/** The rows, each as its values joined by "|". */
	protected static List<String> rows(Statement statement, String sql) throws SQLException {
		ResultSet result = statement.executeQuery(sql);
		List<String> rows = new ArrayList<String>();
		while (result.next()) {
			StringBuilder row = new StringBuilder();
			// A null column value comes back from getString as null and is appended as the text
			// "null", as in "agenda.txt|null".
			for (int i = 1; i <= result.getMetaData().getColumnCount(); i++)
				row.append(i > 1 ? "|" : "").append(result.getString(i));
			rows.add(row.toString());
		}
		return rows;
	}

	protected List<String> rows(String sql) throws SQLException {
		return rows(statement, sql);
	}

	protected String error(String sql) {
		// Fails the test unless the statement throws a SQLException, and returns that exception's
		// message.
		return assertThrows(SQLException.class, () -> statement.execute(sql)).getMessage();
	}

	@Test
	public void changesCalendars() throws Exception {
		assertEquals(1, statement.executeUpdate("INSERT INTO Calendars (Summary, Timezone) VALUES ('Trips', 'Europe/Paris')"));
		// The Id of the new calendar is read back by its Summary, so this relies on 'Trips' being
		// unique.
		String id = rows("SELECT Id FROM Calendars WHERE Summary = 'Trips'").get(0);
		statement.executeUpdate("UPDATE Calendars SET Summary = 'Travel' WHERE Id = '" + id + "'");
		assertEquals(List.of("Travel|Europe/Paris"), rows("SELECT Summary, Timezone FROM Calendars WHERE Id = '" + id + "'"));
		statement.executeUpdate("DELETE FROM Calendars WHERE Id = '" + id + "'");
		assertEquals(List.of("popup|10"), rows("SELECT ReminderMethods, ReminderMinutes FROM Calendars WHERE Id = 'primary'"));
		// Only the two calendars of the data file remain, which shows the inserted one was
		// deleted.
		assertEquals(List.of("primary|Work", "home@group.calendar.google.com|Home"), rows("SELECT Id, Summary FROM Calendars"));
	}

	@Test
	public void changesEventsThroughTheirCalendarAndAllCalendars() throws Exception {
		// Attendees and reminder overrides are given as comma-separated lists in matching order:
		// EMAIL with 30 and POPUP with 10.
		statement.executeUpdate("INSERT INTO Home (Summary, StartDateTime, EndDateTime, AttendeesEmails, RemindersUseDefault, "
				+ "ReminderOverrideMethods, ReminderOverrideMinutes) VALUES ('Lunch', '2026-06-01 12:00:00', '2026-06-01 13:00:00', "
				+ "'a@x.org,b@x.org', false, 'EMAIL,POPUP', '30,10')");
		List<String> lunch = rows("SELECT Id, AttendeesEmails, ReminderOverrideMethods, StartDateTime, EventType FROM AllCalendars "
				+ "WHERE CalendarId = 'home@group.calendar.google.com' AND Summary = 'Lunch'");
		String id = lunch.get(0).split("\\|")[0];
		// Methods read back in lower case, the start time shows Timestamp's ".0" fraction, and
		// EventType is filled in as "default".
		assertEquals(id + "|a@x.org,b@x.org|email,popup|2026-06-01 12:00:00.0|default", lunch.get(0));
		// AllCalendars selects the event by CalendarId and Id; the change is then seen through the
		// Home table.
		statement.executeUpdate("UPDATE AllCalendars SET Location = 'Cafe' WHERE CalendarId = 'home@group.calendar.google.com' AND Id = '" + id + "'");
		assertEquals(List.of("Cafe"), rows("SELECT Location FROM Home WHERE Id = '" + id + "'"));
		statement.executeUpdate("DELETE FROM Home WHERE Id = '" + id + "'");
		// After the delete only the event from the data file is left in Home.
		assertEquals(List.of("garden01"), rows("SELECT Id FROM Home"));
	}

	@Test
	public void sendsDateBoundsAndEvaluatesTheRest() throws Exception {
		assertEquals(List.of("planning01", "dentist01"),
				rows("SELECT Id FROM Work WHERE StartDateTime <= '2026-04-01 00:00:00' AND EndDateTime >= '2026-02-01 00:00:00'"));
		// The StartDateTime bound becomes timeMax and the EndDateTime bound becomes timeMin in the
		// last request, URL-encoded, with %3A for each colon.
		assertTrue(api.requests().get(api.requests().size() - 1).contains("timeMax=2026-04-01T00%3A00%3A00Z&timeMin=2026-02-01T00%3A00%3A00Z"));
		// These conditions and clauses are checked only by their results: OR, grouping with
		// HAVING, and ordering with LIMIT.
		assertEquals(List.of("budget01"), rows("SELECT Id FROM Work WHERE Summary = 'Budget review' OR Summary = 'nothing'"));
		assertEquals(List.of("confirmed|3"), rows("SELECT Status, COUNT(*) AS N FROM Work GROUP BY Status HAVING COUNT(*) > 2"));
		assertEquals(List.of("budget01", "dentist01"), rows("SELECT Id FROM Work ORDER BY StartDateTime DESC LIMIT 2"));
	}

	@Test
	public void readsEveryPage() throws Exception {
		// With PageSize=2 the five events of the primary calendar need pages of 2, 2 and 1, hence
		// three requests.
		assertEquals(5, rows(connect(";PageSize=2").createStatement(), "SELECT Id FROM AllCalendars WHERE CalendarId = 'primary'").size());
		assertEquals(3, api.requests().stream().filter(r -> r.contains("/events?maxResults=2")).count());
		// An empty PageSize value still lets the query run and LIMIT 2 keep the first two events.
		assertEquals(List.of("kickoff01", "planning01"), rows(connect(";PageSize=").createStatement(), "SELECT Id FROM Work LIMIT 2"));
	}

	@Test
	public void readsColorsRulesInstancesAndAttachments() throws Exception {
		// Only the first event color is checked.
		assertEquals("1|event|#a4bdfc", rows("SELECT Id, EntityType, ColorBackground FROM Colors WHERE EntityType = 'event'").get(0));
		statement.executeUpdate("INSERT INTO AccessControlRules (CalendarId, ScopeType, ScopeValue, Role) VALUES ('primary', 'user', 'bob@x.org', 'writer')");
		// The new rule's Id joins ScopeType and ScopeValue with a colon, and that Id is what the
		// delete below uses.
		assertEquals(List.of("user:alice@example.com|reader", "user:bob@x.org|writer"), rows("SELECT Id, Role FROM AccessControlRules WHERE CalendarId = 'primary'"));
		statement.executeUpdate("DELETE FROM AccessControlRules WHERE CalendarId = 'primary' AND Id = 'user:bob@x.org'");
		assertEquals(1, rows("SELECT Id FROM AccessControlRules WHERE CalendarId = 'primary'").size());
		// Each instance Id is the event Id, an underscore and the instance start in UTC.
		assertEquals(List.of("planning01_20260202T140000Z|planning01", "planning01_20260209T140000Z|planning01", "planning01_20260216T140000Z|planning01"),
				rows("SELECT Id, EventId FROM EventInstances WHERE CalendarId = 'primary' AND EventId = 'planning01'"));
		// An attachment with no Drive file has a null FileId.
		assertEquals(List.of("Meeting notes|1MeetingNotesDoc", "agenda.txt|null"),
				rows("SELECT Title, FileId FROM EventsAttachments WHERE CalendarId = 'primary' AND EventId = 'budget01'"));
	}

	@Test
	public void namesWhatIsWrong() throws Exception {
		String badToken = assertThrows(SQLException.class,
				() -> DriverManager.getConnection("jdbc:googlecalendar:OAuthAccessToken=bad;BaseURL=http://127.0.0.1:" + api.getPort())
						.createStatement().executeQuery("SELECT Id FROM Calendars")).getMessage();
		assertTrue(badToken, badToken.startsWith("Request had invalid authentication credentials."));
		// The message ends with a period and a space.
		assertEquals("These columns are read-only in [Calendars] table: ETag. ", error("UPDATE Calendars SET ETag = 'x' WHERE Id = 'primary'"));
		assertEquals("The table [Nope] does not exist.", error("SELECT * FROM Nope"));
		assertEquals("Unknown names: Nope.", error("SELECT Nope FROM Calendars"));
	}

	private String read(String path) throws Exception {
		// Paths are relative to the test's temporary folder.
		return Files.readString(new File(folder.getRoot(), path).toPath());
	}

	@Test
	public void downloadsTheAttachmentsOfAnEvent() throws Exception {
		// With a folder as LocalFile each attachment is saved under its title, and the Google
		// document is exported with a .docx extension; the first column is null because the data
		// goes to disk.
		assertEquals(List.of("null|true"), rows("EXEC DownloadAttachments CalendarId = 'primary', EventId = 'budget01', LocalFile = '" + folder.getRoot() + "'"));
		assertEquals("Meeting notes: the budget is approved.\n", read("Meeting notes.docx"));
		assertEquals("1. Numbers\n2. Questions\n", read("agenda.txt"));
		// The quote in the event Id is written doubled inside the SQL string.
		assertEquals(List.of("null|true"), rows("EXEC DownloadAttachments CalendarId = 'primary', EventId = 'o''brien01', LocalFile = '" + folder.getRoot() + "'"));
	}

	@Test
	public void givesDriveFileData() throws Exception {
		// Without LocalFile the file data is returned in the first column, Base64-encoded unless
		// Encoding is NONE.
		assertEquals(List.of("UGxhaW4gbm90ZXMgZm9yIHRoZSBidWRnZXQgcmV2aWV3Lgo=|true"), rows("EXEC DownloadAttachments FileId = '1NotesTxtFile'"));
		assertEquals(List.of("Plain notes for the budget review.\n|true"), rows("EXECUTE DownloadAttachments FileId = '1NotesTxtFile', Encoding = 'NONE'"));
	}

	@Test
	public void exportsDocumentsAndOverwritesOnlyWhenAsked() throws Exception {
		// A LocalFile with no extension gets .docx when the file is an exported document, while
		// the GIF below is saved under the name exactly as given.
		rows("EXEC DownloadAttachments FileId = '1MeetingNotesDoc', LocalFile = '" + folder.getRoot() + "/report'");
		assertEquals("Meeting notes: the budget is approved.\n", read("report.docx"));
		rows("EXEC DownloadAttachments FileId = '1LogoGifFile', LocalFile = '" + folder.getRoot() + "/logo'");
		assertEquals("GIF89a", read("logo"));
		String download = "EXEC DownloadAttachments FileURL = 'http://127.0.0.1:" + api.getPort() + "/files/agenda.txt', LocalFile = '" + folder.getRoot() + "/agenda.txt'";
		// An existing file is left as it is unless Overwrite is 'true'.
		Files.writeString(folder.newFile("agenda.txt").toPath(), "old");
		rows(download);
		assertEquals("old", read("agenda.txt"));
		rows(download + ", Overwrite = 'true'");
		assertEquals("1. Numbers\n2. Questions\n", read("agenda.txt"));
	}

	@Test
	public void namesWhatADownloadLacks() throws Exception {
		assertEquals("At least FiledId; FileURL; or CalendarId, EventId and LocalFile parameters are required.", error("EXEC DownloadAttachments"));
		assertEquals("LocalFile must be an absolute path that includes the file name.", error("EXEC DownloadAttachments FileId = '1NotesTxtFile', LocalFile = 'x.txt'"));
		assertEquals("LocalFile must be an absolute path that includes the file name.",
				error("EXEC DownloadAttachments FileURL = 'http://127.0.0.1/files/agenda.txt', LocalFile = '" + folder.getRoot() + "'"));
		// The attachment of garden01 leads to a path that climbs out of the folder through "..",
		// and this download is refused with the message shown.
		assertEquals("Could not write file to the following path: '" + folder.getRoot() + "/../escape.txt'.",
				error("EXEC DownloadAttachments CalendarId = 'home@group.calendar.google.com', EventId = 'garden01', LocalFile = '" + folder.getRoot() + "'"));
		// CalendarId and EventId alone are not enough, because attachments are only saved to disk.
		assertEquals("The LocalFile parameter is required for this procedure when CalendarId and EventId parameters are used.",
				error("EXEC DownloadAttachments CalendarId = 'primary', EventId = 'budget01'"));
	}
}
