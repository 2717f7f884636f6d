package TalbeLor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The HTTP side of a table's query: fetches a page from Google's Calendar API and reads the answer
 * into rows of the table's columns. A column is read from the JSON field of its internal name
 * (else its name), matched whatever the case; "_" and "/" separate levels, and "[index]", or a
 * further level under an array, gathers the array into a comma-separated value. A page's
 * nextPageToken comes back in its last row as rows@next and goes out again as pageToken.
 */
class Channel {

	static final String CALENDAR_API = "https://www.googleapis.com/calendar/v3";
	private static final ObjectMapper mapper = new ObjectMapper();

	private final ConnectionSettings connection;
	private final TableSchema table;
	private final Hashtable<String, String> mirrorValues;

	/** mirrorValues are the values of columns the API doesn't return, such as CalendarId. */
	Channel(ConnectionSettings connection, TableSchema table, Hashtable<String, String> mirrorValues) {
		this.connection = connection;
		this.table = table;
		this.mirrorValues = mirrorValues;
	}

	/** Sends a request to the Calendar API and reads its JSON answer (null when it has none). */
	static JsonNode send(ConnectionSettings connection, String method, String path, String body) throws Exception {
		HttpRequest request = ConnectionHelper.createRequest(connection);
		request.applySettings(GoogleApiSettings.create());
		request.setAuthorization("Bearer " + connection.getProperty("OAuthAccessToken"));
		request.setUrl(CALENDAR_API + path);
		request.setBody(body);
		String text = new HttpExecutor().executeForText(new HttpCall(request), method);
		return text.isEmpty() ? null : mapper.readTree(text);
	}

	public QueryResponse fetch(OperationContext context, String operation, Hashtable parameters) throws Exception {
		String url = (String) parameters.get("url");
		String token = (String) parameters.get("rows@next");
		if (token != null)
			url += (url.contains("?") ? "&" : "?") + "pageToken=" + Utils.urlEncode(token);
		JsonNode answer = send(connection, operation, url, null);
		ArrayList<ResultRow> rows = new ArrayList<ResultRow>();
		if (Utils.equalsIgnoreCase(table.getName(), "Colors")) {
			for (String type : new String[] { "calendar", "event" }) {
				for (Iterator<Map.Entry<String, JsonNode>> i = answer.path(type).fields(); i.hasNext();) {
					Map.Entry<String, JsonNode> color = i.next();
					ObjectNode item = mapper.createObjectNode().put("Id", color.getKey()).put("EntityType", type)
							.put("ColorBackground", color.getValue().path("background").asText())
							.put("ColorForeground", color.getValue().path("foreground").asText());
					item.set("Updated", answer.get("updated"));
					rows.add(row(item, null));
				}
			}
		} else {
			JsonNode items = answer.has("items") ? answer.get("items") : mapper.createArrayNode().add(answer);
			for (JsonNode item : items) {
				if (!Utils.equalsIgnoreCase(table.getName(), "EventsAttachments"))
					rows.add(row(item, null));
				else
					for (JsonNode attachment : item.path("attachments"))
						rows.add(row(attachment, item));
			}
		}
		String next = answer.hasNonNull("nextPageToken") ? answer.get("nextPageToken").asText() : null;
		if (next != null && !rows.isEmpty())
			rows.get(rows.size() - 1).put("rows@next", next);
		StateStore store = (StateStore) context.getObject("statestore");
		if (store != null)
			store.put("tokenlist", next != null && rows.isEmpty() ? new TokenList(next) : null);
		return new QueryResponse(rows);
	}

	/** A row of the item's values; a value the item lacks is read from its parent, then the mirror values. */
	private ResultRow row(JsonNode item, JsonNode parent) {
		ResultRow row = new ResultRow();
		for (ColumnInfo column : table.getColumns()) {
			String path = Utils.coalesce(column.getProperty("other:internalcolumnname"), column.getName());
			String value = read(item, path);
			if (value == null && parent != null)
				value = read(parent, path);
			if (value == null)
				value = mirrorValues.get(column.getName());
			row.put(column.getName(), value);
		}
		return row;
	}

	static String read(JsonNode node, String path) {
		String[] parts = path.split("[_/]", 2);
		boolean gather = parts[0].endsWith("[index]");
		String name = gather ? parts[0].substring(0, parts[0].length() - 7) : parts[0];
		JsonNode child = null;
		for (Iterator<String> i = node.fieldNames(); i.hasNext() && child == null;) {
			String field = i.next();
			if (field.equalsIgnoreCase(name))
				child = node.get(field);
		}
		if (child == null || child.isNull())
			return null;
		if (gather || child.isArray() && parts.length > 1) {
			ArrayList<String> values = new ArrayList<String>();
			for (JsonNode element : child)
				values.add(parts.length > 1 ? read(element, parts[1]) : element.asText());
			return String.join(",", values);
		}
		if (parts.length > 1)
			return read(child, parts[1]);
		return child.isValueNode() ? child.asText() : child.toString();
	}
}
