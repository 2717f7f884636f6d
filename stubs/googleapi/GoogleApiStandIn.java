/*
 * Stand-in for Google's Calendar v3 and Drive v3 REST APIs, for the driver's tests and the README
 * example. Google's servers and OAuth sign-in can't be had here, so this small loopback HTTP server
 * keeps calendars, calendar list entries, events, ACL rules, colours and Drive files in memory and
 * serves them under the real path prefixes (/calendar/v3, /drive/v3). It accepts only the bearer
 * token it was started with. Starting data comes from a JSON file (see stubs/data.json).
 */
package googleapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GoogleApiStandIn {

	private static final ObjectMapper JSON = new ObjectMapper();
	/** Fields of a calendar list entry that belong to the user's list, not to the calendar. */
	private static final List<String> LIST_FIELDS = List.of("colorId", "backgroundColor", "foregroundColor", "hidden",
			"selected", "summaryOverride", "defaultReminders", "notificationSettings");
	/** Writable fields of a calendar. */
	private static final List<String> CALENDAR_FIELDS = List.of("summary", "description", "location", "timeZone");
	/** Event fields that the server sets and a change keeps. */
	private static final List<String> EVENT_KEPT = List.of("kind", "id", "created", "iCalUID", "htmlLink", "creator",
			"organizer", "sequence");
	private static final DateTimeFormatter RFC3339 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
	private static final DateTimeFormatter INSTANCE_SUFFIX = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'")
			.withZone(ZoneOffset.UTC);

	private final HttpServer server;
	private final String token;
	private final String base;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	private final Map<String, ObjectNode> calendars = new LinkedHashMap<>();
	private final Map<String, ObjectNode> calendarList = new LinkedHashMap<>();
	private final Map<String, String> accessRoles = new HashMap<>();
	private final Map<String, Map<String, ObjectNode>> events = new HashMap<>();
	private final Map<String, Map<String, ObjectNode>> acl = new HashMap<>();
	private final Map<String, ObjectNode> driveFiles = new LinkedHashMap<>();
	private final Map<String, String> plainFiles = new HashMap<>();
	private ObjectNode colors = JSON.createObjectNode();
	private long version = 1000;

	/** One API error, answered in Google's JSON error shape. */
	private static class ApiError extends RuntimeException {
		final int code;
		final String reason;

		ApiError(int code, String reason, String message) {
			super(message);
			this.code = code;
			this.reason = reason;
		}
	}

	/** Bytes answered as they are, with their content type. */
	private record Raw(String type, byte[] bytes) {
	}

	/** Binds 127.0.0.1:port (0: a free port) and loads dataFile (null: no data); start() serves. */
	public GoogleApiStandIn(int port, String token, Path dataFile) throws IOException {
		this.token = token;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		base = "http://127.0.0.1:" + getPort();
		if (dataFile != null) {
			load((ObjectNode) JSON.readTree(dataFile.toFile()));
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Starts serving and returns the bound port. */
	public int start() {
		server.start();
		return getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The request lines served so far: method, path and raw query. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	/** PORT TOKEN [DATA.json]: serves until killed. */
	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: GoogleApiStandIn PORT TOKEN [DATA.json]");
			System.exit(2);
		}
		GoogleApiStandIn standIn = new GoogleApiStandIn(Integer.parseInt(args[0]), args[1],
				args.length > 2 ? Path.of(args[2]) : null);
		System.out.println("Google API stand-in listening on http://127.0.0.1:" + standIn.start());
	}

	private void load(ObjectNode data) {
		for (JsonNode c : data.path("calendars")) {
			String id = c.path("id").asText();
			ObjectNode entry = setFields(JSON.createObjectNode(), c, LIST_FIELDS, false);
			newCalendar(id, c, c.path("accessRole").asText("owner"), c.has("primary") ? entry.put("primary", true) : entry);
			for (JsonNode e : data.path("events").path(id)) {
				ObjectNode event = e.deepCopy();
				complete(id, event, event.path("created").asText(now()));
				events.get(id).put(event.get("id").asText(), event);
			}
			for (JsonNode r : data.path("acl").path(id)) {
				putRule(id, r.deepCopy());
			}
		}
		colors = data.has("colors") ? (ObjectNode) data.get("colors") : colors;
		for (JsonNode f : data.path("driveFiles")) {
			driveFiles.put(f.get("id").asText(), ((ObjectNode) f).put("kind", "drive#file"));
		}
		data.path("plainFiles").fields().forEachRemaining(f -> plainFiles.put(f.getKey(), f.getValue().asText()));
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		// Google takes PATCH sent as POST with this header, as HttpURLConnection must send it.
		String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
		String method = override != null && ex.getRequestMethod().equals("POST") ? override : ex.getRequestMethod();
		String line = method + " " + ex.getRequestURI().getRawPath() + (query == null ? "" : "?" + query);
		System.out.println(line);
		requests.add(line);
		Object answer;
		int status;
		try {
			if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
				throw new ApiError(401, "authError", "Request had invalid authentication credentials. Expected OAuth 2 "
						+ "access token, login cookie or other valid authentication credential.");
			}
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), StandardCharsets.UTF_8);
			Map<String, String> q = new HashMap<>();
			for (String p : query == null ? new String[0] : query.split("&")) {
				String[] kv = p.split("=", 2);
				q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			byte[] in = ex.getRequestBody().readAllBytes();
			ObjectNode body = in.length == 0 ? JSON.createObjectNode() : parse(in);
			answer = route(method, method + " " + path, q, body);
			status = answer == null ? 204 : 200;
		} catch (ApiError e) {
			status = e.code;
			answer = error(e);
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			answer = error(new ApiError(500, "backendError", String.valueOf(e)));
		}
		Raw raw = answer == null ? new Raw("text/plain", new byte[0]) : answer instanceof Raw r ? r
				: new Raw("application/json; charset=UTF-8", JSON.writerWithDefaultPrettyPrinter().writeValueAsBytes(answer));
		ex.getResponseHeaders().set("Content-Type", raw.type());
		ex.sendResponseHeaders(status, status == 204 ? -1 : raw.bytes().length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(raw.bytes());
		}
	}

	private static ObjectNode parse(byte[] in) {
		try {
			return (ObjectNode) JSON.readTree(in);
		} catch (IOException | ClassCastException e) {
			throw bad("Parse Error");
		}
	}

	private static ObjectNode error(ApiError e) {
		Map<Integer, String> statuses = Map.of(400, "INVALID_ARGUMENT", 401, "UNAUTHENTICATED", 403, "PERMISSION_DENIED",
				404, "NOT_FOUND", 409, "ALREADY_EXISTS", 500, "INTERNAL");
		ObjectNode err = JSON.createObjectNode();
		ObjectNode body = err.putObject("error").put("code", e.code).put("message", e.getMessage());
		ObjectNode detail = body.putArray("errors").addObject().put("message", e.getMessage()).put("domain", "global")
				.put("reason", e.reason);
		if (e.code == 401) {
			detail.put("location", "Authorization").put("locationType", "header");
		}
		body.put("status", statuses.getOrDefault(e.code, "UNKNOWN"));
		return err;
	}

	private static ApiError bad(String message) {
		return new ApiError(400, "invalid", message);
	}

	private static ApiError notFound() {
		return new ApiError(404, "notFound", "Not Found");
	}

	/** Answers a request: a JSON node, Raw bytes, or null for 204 No Content. */
	private Object route(String method, String m, Map<String, String> q, ObjectNode body) {
		String[] a;
		if ((a = match(m, "GET /calendar/v3/colors")) != null) {
			return JSON.createObjectNode().put("kind", "calendar#colors").setAll(colors);
		} else if ((a = match(m, "GET /calendar/v3/users/me/calendarList")) != null) {
			return calendarList(q);
		} else if ((a = match(m, "POST /calendar/v3/users/me/calendarList")) != null) {
			return addToList(body);
		} else if ((a = match(m, "GET /calendar/v3/users/me/calendarList/*")) != null) {
			return listEntry(known(a[0]));
		} else if ((a = match(m, "POST /calendar/v3/calendars")) != null) {
			return insertCalendar(body);
		} else if ((a = match(m, "GET|PATCH|DELETE /calendar/v3/calendars/*")) != null) {
			return calendar(method, calendars.get(known(a[0])), body);
		} else if ((a = match(m, "GET /calendar/v3/calendars/*/events")) != null) {
			return listEvents(known(a[0]), null, q);
		} else if ((a = match(m, "POST /calendar/v3/calendars/*/events")) != null) {
			return insertEvent(known(a[0]), body);
		} else if ((a = match(m, "GET /calendar/v3/calendars/*/events/*/instances")) != null) {
			return listEvents(a[0], event(known(a[0]), a[1]), q);
		} else if ((a = match(m, "GET|PATCH|DELETE /calendar/v3/calendars/*/events/*")) != null) {
			return event(method, known(a[0]), a[1], body);
		} else if ((a = match(m, "GET /calendar/v3/calendars/*/acl")) != null) {
			return page("calendar#acl", new ArrayList<>(acl.get(known(a[0])).values()), q);
		} else if ((a = match(m, "POST /calendar/v3/calendars/*/acl")) != null) {
			return putRule(known(a[0]), body);
		} else if ((a = match(m, "GET|PATCH|DELETE /calendar/v3/calendars/*/acl/*")) != null) {
			return rule(method, known(a[0]), a[1], body);
		} else if ((a = match(m, "GET /drive/v3/files/*")) != null) {
			return driveFile(a[0], q);
		} else if ((a = match(m, "GET /drive/v3/files/*/export")) != null) {
			return driveExport(a[0], q);
		} else if ((a = match(m, "GET /files/*")) != null) {
			return plainFile(a[0]);
		}
		throw notFound();
	}

	/** Matches "METHOD /path" to a pattern ("GET|PUT /a/*"); returns what the stars matched, or null. */
	private static String[] match(String request, String pattern) {
		String[] r = request.split(" /|/");
		String[] p = pattern.split(" /|/");
		List<String> stars = new ArrayList<>();
		for (int i = 1; i < p.length && r.length == p.length; i++) {
			if (p[i].equals("*")) {
				stars.add(r[i]);
			} else if (!p[i].equals(r[i])) {
				return null;
			}
		}
		return r.length == p.length && r[0].matches(p[0]) ? stars.toArray(new String[0]) : null;
	}

	/** The id of an existing calendar. */
	private String known(String calendarId) {
		if (!calendars.containsKey(calendarId)) {
			throw notFound();
		}
		return calendarId;
	}

	private Object calendarList(Map<String, String> q) {
		List<ObjectNode> items = new ArrayList<>();
		for (String id : calendarList.keySet()) {
			ObjectNode entry = listEntry(id);
			if (!entry.path("hidden").asBoolean() || "true".equals(q.get("showHidden"))) {
				items.add(entry);
			}
		}
		return page("calendar#calendarList", items, q);
	}

	/** Adds an existing calendar to the user's list. */
	private Object addToList(ObjectNode body) {
		String id = known(body.path("id").asText());
		calendarList.put(id, setFields(JSON.createObjectNode(), body, LIST_FIELDS, true));
		return listEntry(id);
	}

	/** A calendar list entry: the calendar's fields plus those of the user's list. */
	private ObjectNode listEntry(String id) {
		ObjectNode entry = calendars.get(id).deepCopy();
		entry.put("kind", "calendar#calendarListEntry").put("etag", etag()).put("accessRole", accessRoles.get(id));
		entry.setAll(calendarList.get(id));
		return entry;
	}

	private ObjectNode newCalendar(String id, JsonNode fields, String accessRole, ObjectNode listEntry) {
		ObjectNode calendar = JSON.createObjectNode().put("kind", "calendar#calendar").put("etag", etag()).put("id", id);
		setFields(calendar, fields, CALENDAR_FIELDS, true);
		calendars.put(id, calendar);
		calendarList.put(id, listEntry);
		accessRoles.put(id, accessRole);
		events.put(id, new LinkedHashMap<>());
		acl.put(id, new LinkedHashMap<>());
		return calendar;
	}

	private Object insertCalendar(ObjectNode body) {
		requireSummary(body);
		String id = UUID.randomUUID().toString().replace("-", "") + "@group.calendar.google.com";
		return newCalendar(id, body, "owner", JSON.createObjectNode());
	}

	private static void requireSummary(ObjectNode body) {
		if (body.path("summary").asText().isEmpty()) {
			throw new ApiError(400, "required", "Missing title.");
		}
	}

	private Object calendar(String method, ObjectNode calendar, ObjectNode body) {
		// Any calendar can be deleted here, the primary one included, together with its list
		// entry, events and rules. Google refuses to delete a primary calendar and offers clearing
		// it instead.
		if (method.equals("DELETE")) {
			for (Map<String, ?> m : List.of(calendars, calendarList, accessRoles, events, acl)) {
				m.remove(calendar.get("id").asText());
			}
			return null;
		}
		if (!method.equals("GET")) {
			setFields(calendar, body, CALENDAR_FIELDS, false).put("etag", etag());
		}
		return calendar;
	}

	/** Copies the named fields of from into to (a null value removes one); replace first clears them all. */
	private static ObjectNode setFields(ObjectNode to, JsonNode from, List<String> names, boolean replace) {
		for (String f : names) {
			if (replace || from.has(f)) {
				to.remove(f);
			}
			if (from.hasNonNull(f)) {
				to.set(f, from.get(f));
			}
		}
		return to;
	}

	// Events

	private ObjectNode event(String calendarId, String eventId) {
		ObjectNode event = events.get(calendarId).get(eventId);
		if (event != null) {
			return event;
		}
		// An instance of a recurring event: <recurringEventId>_<original start>.
		int cut = eventId.lastIndexOf('_');
		ObjectNode master = cut < 0 ? null : events.get(calendarId).get(eventId.substring(0, cut));
		for (ObjectNode instance : master == null ? List.<ObjectNode>of() : instances(master)) {
			if (instance.get("id").asText().equals(eventId)) {
				return instance;
			}
		}
		throw notFound();
	}

	private Object event(String method, String calendarId, String eventId, ObjectNode body) {
		ObjectNode event = event(calendarId, eventId);
		if (method.equals("GET")) {
			return render(event);
		}
		if (!events.get(calendarId).containsKey(eventId)) {
			throw bad("The stand-in does not change single instances of recurring events.");
		}
		if (method.equals("DELETE")) {
			// The event is dropped outright, so no later listing shows it. Google keeps a deleted
			// event with status cancelled and returns it when showDeleted is set.
			events.get(calendarId).remove(eventId);
			return null;
		}
		ObjectNode kept = JSON.createObjectNode();
		for (String f : EVENT_KEPT) {
			kept.set(f, event.get(f));
		}
		merge(event, body);
		event.setAll(kept);
		event.put("status", event.path("status").asText("confirmed")).put("etag", etag()).put("updated", now());
		return render(event);
	}

	/** Merges from into to: objects field by field, anything else replaced, null removed. */
	private static void merge(ObjectNode to, JsonNode from) {
		for (Iterator<Map.Entry<String, JsonNode>> it = from.fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> f = it.next();
			if (f.getValue().isNull()) {
				to.remove(f.getKey());
			} else if (f.getValue().isObject() && to.path(f.getKey()).isObject()) {
				merge((ObjectNode) to.get(f.getKey()), f.getValue());
			} else {
				to.set(f.getKey(), f.getValue());
			}
		}
	}

	private Object insertEvent(String calendarId, ObjectNode body) {
		checkTimes(body);
		if (events.get(calendarId).containsKey(body.path("id").asText())) {
			throw new ApiError(409, "duplicate", "The requested identifier already exists.");
		}
		if (body.path("id").asText().isEmpty()) {
			body.put("id", UUID.randomUUID().toString().replace("-", ""));
		}
		complete(calendarId, body, now());
		events.get(calendarId).put(body.get("id").asText(), body);
		return render(body);
	}

	private static void checkTimes(ObjectNode event) {
		for (String f : List.of("start", "end")) {
			if (!event.path(f).has("dateTime") && !event.path(f).has("date")) {
				throw new ApiError(400, "required", "Missing " + f + " time.");
			}
			instant(event.get(f));
		}
	}

	/** Sets the fields that the server owns on a new event. */
	private void complete(String calendarId, ObjectNode event, String created) {
		String id = event.get("id").asText();
		event.put("kind", "calendar#event").put("etag", etag()).put("status", event.path("status").asText("confirmed"))
				.put("htmlLink", base + "/calendar/event?eid=" + id).put("created", created)
				.put("updated", event.path("updated").asText(created)).put("iCalUID", id + "@google.com")
				.put("sequence", event.path("sequence").asInt(0)).put("eventType", event.path("eventType").asText("default"));
		event.putObject("creator").put("email", calendarId);
		event.putObject("organizer").put("email", calendarId).put("self", true);
	}

	/** A copy of an event as it is answered: attachment paths become URLs of this server. */
	private ObjectNode render(ObjectNode event) {
		ObjectNode copy = event.deepCopy();
		for (JsonNode a : copy.path("attachments")) {
			if (a.path("fileUrl").asText().startsWith("/")) {
				((ObjectNode) a).put("fileUrl", base + a.get("fileUrl").asText());
			}
		}
		return copy;
	}

	/** Lists the events of a calendar, or the instances of master when it is given. */
	private Object listEvents(String calendarId, ObjectNode master, Map<String, String> q) {
		Instant min = q.containsKey("timeMin") ? instant(q.get("timeMin"), "timeMin") : null;
		Instant max = q.containsKey("timeMax") ? instant(q.get("timeMax"), "timeMax") : null;
		Instant updatedMin = q.containsKey("updatedMin") ? instant(q.get("updatedMin"), "updatedMin") : null;
		String text = q.getOrDefault("q", "").toLowerCase();
		boolean single = master != null || "true".equals(q.get("singleEvents"));
		List<ObjectNode> items = new ArrayList<>();
		// Items follow insertion order and any orderBy parameter is ignored, whereas Google can
		// order by start time or by update time.
		for (ObjectNode event : master != null ? List.of(master) : events.get(calendarId).values()) {
			List<ObjectNode> occurrences = event.has("recurrence") ? instances(event) : List.of(event);
			boolean inRange = false;
			for (ObjectNode o : occurrences) {
				boolean in = (min == null || instant(o.get("end")).isAfter(min))
						&& (max == null || instant(o.get("start")).isBefore(max));
				inRange |= in;
				if (in && single) {
					items.add(o);
				}
			}
			if (inRange && !single) {
				items.add(event);
			}
		}
		// Free text is matched only against summary, description and location. Google's q also
		// searches attendee and organizer names and emails.
		items.removeIf(e -> updatedMin != null && Instant.parse(e.get("updated").asText()).isBefore(updatedMin)
				|| !(e.path("summary").asText() + "\n" + e.path("description").asText() + "\n"
						+ e.path("location").asText()).toLowerCase().contains(text));
		items.replaceAll(this::render);
		ObjectNode calendar = calendars.get(calendarId);
		return page("calendar#events", items, q).put("summary", calendar.path("summary").asText())
				.put("timeZone", calendar.path("timeZone").asText("UTC")).put("accessRole", accessRoles.get(calendarId));
	}

	/** Expands the RRULE of a recurring event (FREQ=DAILY or WEEKLY, INTERVAL, COUNT) into instances. */
	private static List<ObjectNode> instances(ObjectNode master) {
		Map<String, String> rule = new HashMap<>();
		for (JsonNode line : master.path("recurrence")) {
			if (line.asText().startsWith("RRULE:")) {
				for (String part : line.asText().substring(6).split(";")) {
					String[] kv = part.split("=", 2);
					rule.put(kv[0], kv.length > 1 ? kv[1] : "");
				}
			}
		}
		// Any frequency other than DAILY or WEEKLY yields the master alone, and rule parts such as
		// UNTIL or BYDAY are ignored. Google expands full recurrence rules, MONTHLY and YEARLY
		// included.
		int days = Map.of("DAILY", 1, "WEEKLY", 7).getOrDefault(rule.getOrDefault("FREQ", ""), 0);
		if (days == 0) {
			return List.of(master);
		}
		days *= Integer.parseInt(rule.getOrDefault("INTERVAL", "1"));
		// Without COUNT the series stops after 366 instances. In Google Calendar, a rule with
		// neither COUNT nor UNTIL repeats without end.
		int count = Integer.parseInt(rule.getOrDefault("COUNT", "366"));
		List<ObjectNode> out = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			ObjectNode start = shift(master.get("start"), (long) i * days);
			ObjectNode instance = master.deepCopy();
			instance.remove("recurrence");
			String suffix = start.has("date") ? start.get("date").asText().replace("-", "")
					: INSTANCE_SUFFIX.format(instant(start));
			instance.put("id", master.get("id").asText() + "_" + suffix).put("recurringEventId", master.get("id").asText());
			instance.set("originalStartTime", start.deepCopy());
			instance.set("start", start);
			instance.set("end", shift(master.get("end"), (long) i * days));
			out.add(instance);
		}
		return out;
	}

	private static ObjectNode shift(JsonNode time, long days) {
		ObjectNode out = time.deepCopy();
		if (time.has("dateTime")) {
			out.put("dateTime", RFC3339.format(OffsetDateTime.parse(time.get("dateTime").asText()).plusDays(days)));
		} else {
			out.put("date", LocalDate.parse(time.get("date").asText()).plusDays(days).toString());
		}
		return out;
	}

	/** The instant of an event's start or end: a dateTime, or a date as midnight UTC. */
	private static Instant instant(JsonNode time) {
		try {
			return time.has("dateTime") ? OffsetDateTime.parse(time.get("dateTime").asText()).toInstant()
					: LocalDate.parse(time.path("date").asText()).atStartOfDay(ZoneOffset.UTC).toInstant();
		} catch (DateTimeParseException e) {
			throw bad("Invalid start or end time: " + time);
		}
	}

	private static Instant instant(String value, String parameter) {
		try {
			return OffsetDateTime.parse(value).toInstant();
		} catch (DateTimeParseException e) {
			throw bad("Invalid value for " + parameter + ": " + value);
		}
	}

	// ACL

	private ObjectNode putRule(String calendarId, ObjectNode body) {
		String type = body.path("scope").path("type").asText();
		if (type.isEmpty() || body.path("role").asText().isEmpty()) {
			throw new ApiError(400, "required", "Missing " + (type.isEmpty() ? "scope type." : "role."));
		}
		String value = body.path("scope").path("value").asText();
		String id = value.isEmpty() ? type : type + ":" + value;
		ObjectNode rule = JSON.createObjectNode().put("kind", "calendar#aclRule").put("etag", etag()).put("id", id);
		rule.set("scope", body.get("scope"));
		rule.put("role", body.get("role").asText());
		acl.get(calendarId).put(id, rule);
		return rule;
	}

	private Object rule(String method, String calendarId, String ruleId, ObjectNode body) {
		ObjectNode rule = acl.get(calendarId).get(ruleId);
		if (rule == null) {
			throw notFound();
		}
		if (method.equals("DELETE")) {
			acl.get(calendarId).remove(ruleId);
			return null;
		}
		if (!method.equals("GET") && body.hasNonNull("role")) {
			rule.put("role", body.get("role").asText()).put("etag", etag());
		}
		return rule;
	}

	// Drive and plain files

	private static boolean googleType(ObjectNode file) {
		return file.path("mimeType").asText().startsWith("application/vnd.google-apps.");
	}

	private Object driveFile(String id, Map<String, String> q) {
		ObjectNode file = driveFiles.get(id);
		if (file == null) {
			throw new ApiError(404, "notFound", "File not found: " + id + ".");
		}
		if ("media".equals(q.get("alt"))) {
			if (googleType(file)) {
				throw new ApiError(403, "fileNotDownloadable",
						"Only files with binary content can be downloaded. Use Export with Docs Editors files.");
			}
			return new Raw(file.get("mimeType").asText(), file.path("content").asText().getBytes(StandardCharsets.UTF_8));
		}
		ObjectNode out = JSON.createObjectNode();
		// Field names are taken as plain top-level names split at commas, so Google's nested
		// syntax such as a/b or items(id) matches nothing here.
		for (String f : q.getOrDefault("fields", "kind,id,name,mimeType").split(",")) {
			if (file.has(f.trim())) {
				out.set(f.trim(), file.get(f.trim()));
			}
		}
		return out;
	}

	private Object driveExport(String id, Map<String, String> q) {
		ObjectNode file = (ObjectNode) driveFile(id, Map.of("fields", "mimeType,content"));
		if (!googleType(file)) {
			throw new ApiError(403, "exportOnlySupportsGoogleDocs", "Export only supports Docs Editors files.");
		}
		if (q.getOrDefault("mimeType", "").isEmpty()) {
			throw new ApiError(400, "required", "Required parameter: mimeType");
		}
		// The stored content is sent unchanged under whatever mimeType was requested. Google
		// converts the document into that format and rejects types it cannot export to.
		return new Raw(q.get("mimeType"), file.path("content").asText().getBytes(StandardCharsets.UTF_8));
	}

	/** An attachment's fileUrl: a plain file of the data, or a Drive file by name. */
	private Object plainFile(String name) {
		if (plainFiles.containsKey(name)) {
			String type = java.net.URLConnection.guessContentTypeFromName(name);
			return new Raw(type == null ? "application/octet-stream" : type,
					plainFiles.get(name).getBytes(StandardCharsets.UTF_8));
		}
		for (ObjectNode file : driveFiles.values()) {
			if (file.path("name").asText().equals(name)) {
				String type = googleType(file) ? "text/html; charset=UTF-8" : file.get("mimeType").asText();
				return new Raw(type, file.path("content").asText().getBytes(StandardCharsets.UTF_8));
			}
		}
		throw notFound();
	}

	// Paging and small helpers

	private ObjectNode page(String kind, List<? extends JsonNode> items, Map<String, String> q) {
		// maxResults has no upper bound here, while Google caps it, at 2500 for events.
		int size = number(q.getOrDefault("maxResults", "250"));
		int from = number(q.getOrDefault("pageToken", "0"));
		if (size < 1 || from < 0) {
			throw bad("Invalid maxResults or pageToken.");
		}
		ObjectNode out = JSON.createObjectNode().put("kind", kind).put("etag", etag());
		ArrayNode array = out.putArray("items");
		items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())).forEach(array::add);
		if (from + size < items.size()) {
			// The page token is the decimal offset of the next item. For example, maxResults 2
			// from token 0 over five items gives nextPageToken "2". Google's page tokens are
			// opaque strings.
			out.put("nextPageToken", String.valueOf(from + size));
		}
		return out;
	}

	/** A small non-negative number, or -1. */
	private static int number(String text) {
		return text.matches("[0-9]{1,9}") ? Integer.parseInt(text) : -1;
	}

	private String etag() {
		return "\"" + (++version) + "\"";
	}

	private static String now() {
		return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
	}
}
