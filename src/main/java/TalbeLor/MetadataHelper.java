package TalbeLor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The tables of the driver and their columns, read from the SchemaCatalog scripts: the catalog's
 * tables but its internal and system ones; AllCalendars, the events of the calendar its WHERE
 * CalendarId names; and an events table per calendar of the user's calendar list, named by its
 * summary. The events tables have the columns of EventsInternal.
 */
public class MetadataHelper {

	private static final Pattern ELEMENT = Pattern.compile("<(attr|input|output|rsb:info)\\s(.*?)/?>");
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
	private static final Map<ConnectionSettings, Hashtable<String, String>> calendars = new WeakHashMap<ConnectionSettings, Hashtable<String, String>>();

	/** The attributes of each element of that kind (attr, input, output or rsb:info) in a script. */
	static ArrayList<Hashtable<String, String>> elements(String script, String kind) {
		ArrayList<Hashtable<String, String>> result = new ArrayList<Hashtable<String, String>>();
		Matcher element = ELEMENT.matcher(script);
		while (element.find()) {
			if (!element.group(1).equals(kind))
				continue;
			Hashtable<String, String> attributes = new Hashtable<String, String>();
			for (Matcher attribute = ATTRIBUTE.matcher(element.group(2)); attribute.find();)
				attributes.put(attribute.group(1), attribute.group(2) != null ? attribute.group(2) : attribute.group(3));
			result.add(attributes);
		}
		return result;
	}

	public static TableSchema getTable(BaseConnection connection, String name) throws DriverException {
		TableInfo info = getTableInfo(connection, name);
		String script = catalogScript(Utils.toBoolean(info.getProperty("other:isEventsTable"), false) ? "EventsInternal" : info.getName());
		ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		for (Hashtable<String, String> attributes : elements(script, "attr"))
			columns.add(new ColumnInfo(attributes));
		return new TableSchema(info.getName(), columns, script.contains("method=\"DELETE\""));
	}

	/** The table's name and properties; an unknown table is an error when required, else null. */
	public static TableInfo getTableInfo(CommandContext context, String name, boolean required) throws DriverException {
		try {
			return getTableInfo((ConnectionSettings) context.getAttribute("connection"), name);
		} catch (DriverException e) {
			if (required)
				throw e;
			return null;
		}
	}

	private static TableInfo getTableInfo(ConnectionSettings connection, String name) throws DriverException {
		Hashtable<String, String> properties = new Hashtable<String, String>();
		String script = catalogScript(name);
		if (script != null) {
			Hashtable<String, String> info = elements(script, "rsb:info").get(0);
			if (!Utils.toBoolean(info.get("other:isinternal"), false) && !info.get("title").toUpperCase().startsWith("SYS_"))
				return new TableInfo(info.get("title"), properties);
		}
		properties.put("other:isEventsTable", "true");
		if (Utils.equalsIgnoreCase(name, "AllCalendars"))
			return new TableInfo("AllCalendars", properties);
		for (Map.Entry<String, String> calendar : getCalendars(connection).entrySet()) {
			if (calendar.getKey().equalsIgnoreCase(name)) {
				properties.put("calendarid", calendar.getValue());
				return new TableInfo(calendar.getKey(), properties);
			}
		}
		throw new DriverException("500", "The table [" + name + "] does not exist.");
	}

	private static String catalogScript(String table) throws DriverException {
		return SchemaCatalog.getDefault().getSchema(table + ".rsd");
	}

	/** The summary and id of each calendar of the user's calendar list, read once per connection. */
	private static Hashtable<String, String> getCalendars(ConnectionSettings connection) throws DriverException {
		synchronized (calendars) {
			Hashtable<String, String> result = calendars.get(connection);
			if (result != null)
				return result;
			result = new Hashtable<String, String>();
			String token = null;
			try {
				do {
					JsonNode page = Channel.send(connection, "GET", "/users/me/calendarList" + (token == null ? "" : "?pageToken=" + Utils.urlEncode(token)), null);
					for (JsonNode calendar : page.path("items"))
						result.putIfAbsent(calendar.path("summary").asText(), calendar.path("id").asText());
					token = page.hasNonNull("nextPageToken") ? page.get("nextPageToken").asText() : null;
				} while (token != null);
			} catch (DriverException e) {
				throw e;
			} catch (Exception e) {
				throw new DriverException("", Utils.getMessage(e), e);
			}
			calendars.put(connection, result);
			return result;
		}
	}
}
