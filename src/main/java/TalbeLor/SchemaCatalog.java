/*
 * Builds, once at class load, a static set of XML scripts that describe tables and operations,
 * grouped by catalog name. The static initializer fills one inner map per catalog. Its entries are
 * keyed by upper-cased file names: names ending in .RSD hold table definitions with column
 * attributes and per-method scripts, and names ending in .RSB hold operation definitions with
 * inputs and outputs. Callers get an instance through open or getDefault, which point the
 * instance's schemas field at the catalog's inner map, then look scripts up with getSchema,
 * hasSchema or getSchemaNames. Every lookup upper-cases the requested name first, so lookups
 * ignore case only while the stored keys stay upper-case.
 */
package TalbeLor;

import java.util.Enumeration;
import java.util.Hashtable;

// Embedded table and operation scripts, keyed by upper-case catalog name and upper-case file name.
public class SchemaCatalog {

    /**
     * Outer map from upper-cased catalog name to that catalog's own map of script name to script
     * text. It is static and created in the static block, so it exists before open or hasCatalog
     * can read it. Nothing outside the static block adds to it, so its contents are fixed once the
     * class has loaded.
     */
    private static Hashtable<String, Hashtable<String, String>> catalogs;
    /**
     * Per-instance table that getSchema and getSchemaNames read. Each new instance starts with its
     * own empty table. open replaces it with the catalog's shared inner map when the catalog name
     * is known; otherwise the empty table stays, so getSchema returns null for every name and
     * getSchemaNames returns a zero-length array.
     */
    private Hashtable<String, String> schemas = new Hashtable<String, String>();

    static {
        // The outer map has to exist before the first put below, and before any static method
        // runs, because open and hasCatalog read it without a null check.
        catalogs = new Hashtable<String, Hashtable<String, String>>();
        // Inner map for the one catalog this block registers. It is put into the outer map right
        // away, while still empty, and all later puts go into this same object. Because the outer
        // map holds a reference to it, those later entries are visible through catalogs without a
        // second registration.
        Hashtable<String, String> GoogleCalendarSchemas = new Hashtable<String, String>();
        // The catalog key is upper-cased here because open and hasCatalog upper-case their
        // argument before looking it up. For example, open("googlecalendar") and
        // open("GOOGLECALENDAR") both look up "GOOGLECALENDAR". A key stored in mixed case would
        // never match any lookup.
        catalogs.put("GoogleCalendar".toUpperCase(), GoogleCalendarSchemas);

        // One builder is reused for several scripts. Each finished script is captured with
        // toString and put into the map, and the builder is then cleared with setLength(0) before
        // the next script starts, so one script's text never leaks into the next.
        StringBuilder sb = new StringBuilder();

        // None of the appended fragments contains a line separator, so each stored script ends up
        // as one long line. The root element declares the rsb namespace prefix that every later
        // rsb: element in this script relies on.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // The info element carries the table's title and description. The attr and input elements
        // that follow up to the closing info tag define the table's columns and parameters.
        sb.append("  <rsb:info title=\"AccessControlRules\" description=\"Create, update, delete, and query access control rules to calendars' resources.\">");
        sb.append("    <!-- Column definitions -->");
        // CalendarId and Id both carry key="true", so a rule is identified by the pair. CalendarId
        // is writable and required; Id is read-only.
        sb.append("    <attr name=\"CalendarId\"      key=\"true\"  xs:type=\"string\"   readonly=\"false\"  required=\"true\"   other:mirrorvalue=\"true\"                                                                  desc=\"The calendar identifier.\" />");
        // This attribute value is quoted with single quotes while the rest use double quotes; XML
        // accepts either style, and inside a Java string the single quotes need no escaping.
        sb.append("    <attr name=\"Id\"              key=\"true\"  xs:type=\"string\"   readonly=\"true\"                     other:unsupportedFilterValues='default'                                                   desc=\"The identifier of the ACL rule.\" />");
        sb.append("    <attr name=\"Etag\"                        xs:type=\"string\"   readonly=\"true\"   required=\"false\"                                                                 other:filterable=\"false\"   desc=\"The ETag of the resource.\" />");
        sb.append("    <attr name=\"Kind\"                        xs:type=\"string\"   readonly=\"true\"   required=\"false\"                                                                 other:filterable=\"false\"   desc=\"The type of the resource.\" />");
        sb.append(
                "    <attr name=\"Role\"                        xs:type=\"string\"   readonly=\"false\"  required=\"false\"                                                                 other:filterable=\"false\"   desc=\"The role assigned to the scope. Possible values are: none, freeBusyReader, reader, writer and owner.\" />");
        // ScopeType and ScopeValue pair their flat column names with slash-separated internal
        // names through other:internalcolumnname. ScopeType maps to scope/type, and ScopeValue
        // maps to scope/value.
        sb.append(
                "    <attr name=\"ScopeType\"                   xs:type=\"string\"   readonly=\"false\"  required=\"false\"  other:internalcolumnname=\"scope/type\"                          other:filterable=\"false\"   desc=\"The type of the scope. Possible values are: default, user, group and domain.\" />");
        // The desc text is split mid-word across this append and the next one. Because appends add
        // no separator, "The e" followed by "mail address of a user" yields "The email address of
        // a user". The attr element is only closed by the next append, so the two must stay
        // adjacent and in this order.
        sb.append(
                "    <attr name=\"ScopeValue\"                  xs:type=\"string\"   readonly=\"false\"  required=\"false\"  other:internalcolumnname=\"scope/value\"                         other:filterable=\"false\"   desc=\"The e");

        sb.append(
                "mail address of a user or group, or the name of a domain, depending on the scope type. Not applicable for the 'default' ScopeType.\" />");

        // This is an input element, not an attr element, so SendNotification is declared as a
        // parameter of the table rather than a column. Its default is True, and its internal name
        // is sendNotifications.
        sb.append(
                "    <input name=\"SendNotification\"                                                                  other:internalcolumnname=\"sendNotifications\"  default=\"True\"   desc=\"This value sets whether or not to send notifications about the calendar sharing change.\" />");

        // Closing the info element here separates the column and parameter declarations from the
        // method scripts that follow. The two XML comments after it are kept verbatim in the
        // stored text.
        sb.append("  </rsb:info>");
        sb.append("    <!-- Important table information -->");
        sb.append("      <!-- Operation definitions -->");
        // Each method script follows the same pattern: it sets the action attribute, calls one
        // operation and pushes the call's out item. Here GET sets action to Get and calls the
        // Select operation, with toout as the item pushed.
        sb.append("  <rsb:script method=\"GET\">");
        sb.append("    <rsb:set attr=\"action\" value=\"Get\" />");
        sb.append("    <rsb:call op=\"googlecalendaradoSelect\" out=\"toout\">");
        sb.append("      <rsb:push item=\"toout\"/>");
        sb.append("    </rsb:call>");
        sb.append("  </rsb:script>");
        sb.append("  ");
        // POST sets action to Post and calls the Insert operation; the item is pushed the same way
        // as for GET.
        sb.append("  <rsb:script method=\"POST\">");
        sb.append("    <rsb:set attr=\"action\" value=\"Post\" />");
        sb.append("    <rsb:call op=\"googlecalendaradoInsert\" out=\"toout\">");
        sb.append("      <rsb:push item=\"toout\"/>");
        sb.append("    </rsb:call>");
        sb.append("  </rsb:script>");
        sb.append("  ");
        // MERGE sets action to Merge and calls the Update operation.
        sb.append("  <rsb:script method=\"MERGE\">");
        sb.append("    <rsb:set attr=\"action\" value=\"Merge\" />");
        sb.append("    <rsb:call op=\"googlecalendaradoUpdate\" out=\"toout\">");
        sb.append("      <rsb:push item=\"toout\"/>");
        sb.append("    </rsb:call>");
        sb.append("  </rsb:script>");
        sb.append("  ");
        // DELETE sets action to Delete and calls the Delete operation. With the three scripts
        // above, this table declares all four methods.
        sb.append("  <rsb:script method=\"DELETE\">");
        sb.append("    <rsb:set attr=\"action\" value=\"Delete\" />");
        sb.append("    <rsb:call op=\"googlecalendaradoDelete\" out=\"toout\">");
        sb.append("      <rsb:push item=\"toout\"/>");
        sb.append("    </rsb:call>");
        sb.append("  </rsb:script>");
        // This closes the root element opened at the top of this builder run; toString on the next
        // line captures the whole script.
        sb.append("</rsb:script>");

        // The key is stored upper-case and includes its extension, since getSchema upper-cases the
        // full requested name. For example, getSchema("AccessControlRules.rsd") becomes
        // "ACCESSCONTROLRULES.RSD" and is found, while getSchema("AccessControlRules") without the
        // extension returns null.
        GoogleCalendarSchemas.put("ACCESSCONTROLRULES.RSD", sb.toString());

        // Clearing is required here because the builder still holds the whole access-control
        // script. Without it, the CALENDARS.RSD entry would start with that earlier script.
        sb.setLength(0);
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        sb.append("  <rsb:info title=\"Calendars\" description=\"Create, update, delete, and query calendars in Google.\">");
        sb.append("    <!-- Column definitions -->");
        // In this table Id is the only column with key="true", and Summary is the only column
        // marked required="true".
        sb.append(
                "    <attr name=\"Id\"               xs:type=\"string\"   readonly=\"false\"  key=\"true\"                                                             desc=\"The calendar identifier.\" />");
        sb.append(
                "    <attr name=\"Summary\"          xs:type=\"string\"   readonly=\"false\"  required=\"true\"                                                        desc=\"The title of the calendar.\"/>");
        sb.append(
                "    <attr name=\"Description\"      xs:type=\"string\"   readonly=\"false\"  required=\"false\"                                                       desc=\"The description of the calendar.\"/> ");
        sb.append(
                "    <attr name=\"Kind\"             xs:type=\"string\"   readonly=\"true\"   required=\"false\"                                                       desc=\"The type of the resource.\"/> ");
        sb.append(
                "    <attr name=\"ETag\"             xs:type=\"string\"   readonly=\"true\"   required=\"false\"                                                       desc=\"The ETag of the resource.\"/> ");
        sb.append(
                "    <attr name=\"Location\"         xs:type=\"string\"   readonly=\"false\"  required=\"false\"                                                       desc=\"The geographic location of the calendar as free-form text.\"/> ");
        sb.append(
                "    <attr name=\"Timezone\"         xs:type=\"string\"   readonly=\"false\"  required=\"false\"  other:internalcolumnname=\"timeZone\"                  desc=\"The time zone of the calendar.\"/> ");
        sb.append(
                "    <attr name=\"SummaryOverride\"  xs:type=\"string\"   readonly=\"false\"  required=\"false\"  other:internalcolumnname=\"summaryOverride\"           desc=\"The summary that the authenticated user has set for the calendar.\"/> ");
        // ColorId is typed integer, and its desc is split between "an entry" and " in the" on the
        // next append. The leading space of the next fragment provides the gap between the words,
        // giving "an entry in the".
        sb.append(
                "    <attr name=\"ColorId\"          xs:type=\"integer\"  readonly=\"false\"  required=\"false\"                                                       desc=\"The color of the calendar. This is an Id referring to an entry");

        sb.append(
                " in the 'calendar' section of the colors definition.\"/> ");

        sb.append(
                "    <attr name=\"Hidden\"           xs:type=\"boolean\"  readonly=\"false\"  required=\"false\"                                                       desc=\"This field sets whether the calendar has been hidden from the list.\"/> ");
        sb.append(
                "    <attr name=\"Selected\"         xs:type=\"boolean\"  readonly=\"false\"  required=\"false\"                                                       desc=\"This field sets whether the calendar content shows up in the calendar UI.\"/> ");
        sb.append(
                "    <attr name=\"AccessRole\"       xs:type=\"string\"   readonly=\"true\"   required=\"false\"                                                       desc=\"The effective access role that the authenticated user has on the calendar.\"/> ");
        // ReminderMethods and ReminderMinutes are string columns whose desc says they hold
        // semicolon-separated lists. Their internal names are defaultReminders/method and
        // defaultReminders/minutes.
        sb.append(
                "    <attr name=\"ReminderMethods\"  xs:type=\"string\"   readonly=\"false\"  required=\"false\"  other:internalcolumnname=\"defaultReminders/method\"   desc=\"A semicolon-separated list of the methods used by the reminder. Possible values are: EMAIL, SMS, and POPUP.\"/> ");
        sb.append(
                "    <attr name=\"ReminderMinutes\"  xs:type=\"string\"   readonly=\"false\"  required=\"false\"  other:internalcolumnname=\"defaultReminders/minutes\"  desc=\"A semicolon-separated list of minutes before the start of the event when the corresponding ReminderOverrideMethod should trigger.\"/> ");
        // showHidden is an input parameter with default False, declared inside info after the
        // columns.
        sb.append("        <input name=\"showHidden\"  default=\"False\" desc=\"This value sets whether to show hidden calendars.\" />");
        // The closing info tag and the four method scripts are packed into three literals with the
        // same structure as the access-control table. The split falls inside a tag: this literal
        // ends with "/" and the next one begins with ">", so together they close the rsb:set
        // element as "/>".
        sb.append(
                "    </rsb:info>    <!-- Important table information -->      <!-- Operation definitions -->  <rsb:script method=\"GET\">    <rsb:set attr=\"action\" value=\"Get\" />    <rsb:call op=\"googlecalendaradoSelect\" out=\"toout\">      <rsb:push item=\"toout\"/>    </rsb:call>  </rsb:script>    <rsb:script method=\"POST\">    <rsb:set attr=\"action\" value=\"Post\" />    <rsb:call op=\"googlecalendaradoInsert\" out=\"toout\">      <rsb:push item=\"toout\"/>    </rsb:call>  </rsb:script>    <rsb:script method=\"MERGE\">    <rsb:set attr=\"action\" value=\"Merge\" /");

        sb.append(
                ">    <rsb:call op=\"googlecalendaradoUpdate\" out=\"toout\">      <rsb:push item=\"toout\"/>    </rsb:call>  </rsb:script>    <rsb:script method=\"DELETE\">    <rsb:set attr=\"action\" value=\"Delete\" />    <rsb:call op=\"googlecalendaradoDelete\" out=\"toout\">      <rsb:push item=\"toout\"/>    ");

        // These closing tags finish the DELETE call, its method script and the root element, in
        // that order; toString below needs all three for balanced XML.
        sb.append("</rsb:call>  </rsb:script></rsb:script>");

        // The Calendars script is stored under its upper-cased file name with the .RSD extension.
        GoogleCalendarSchemas.put("CALENDARS.RSD", sb.toString());

        sb.setLength(0);
        // Colors declares two key columns, Id and EntityType, and only a GET script, so no insert,
        // update or delete script exists for it. It sets repeatElementXPath to /json before the
        // GET script.
        GoogleCalendarSchemas.put("COLORS.RSD",
                "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  <rsb:info title=\"Colors\" description=\"Query colors for Google calendars and events.\">        <attr name=\"Id\"                       xs:type=\"string\"   key=\"true\"       desc=\"The unique color identifier composed of the color type and Id separated by the pipe character.\" />    <attr name=\"EntityType\"               xs:type=\"string\"   key=\"true\"       desc=\"The type of the entity the color is specified for. It can be either Calendar or Event\" />    <attr name=\"ColorBackground\"          xs:type=\"string\"                    desc=\"The background color for the calendar color.\" />    <attr name=\"ColorForeground\"          xs:type=\"string\"                    desc=\"The foreground color for the calendar color.\" />    <attr name=\"Updated\"                  xs:type=\"datetime\"                  desc=\"The last time the list of colors was updated.\" />  </rsb:info>    <rsb:set attr=\"repeatElementXPath\" value=\"/json\" />      <rsb:script method=\"GET\">\t\t<rsb:call op=\"googlecalendaradoSelect\" output=\"out\">\t\t\t<rsb:push item=\"out\"/>\t\t</rsb:call>\t</rsb:script></rsb:script>");

        // Reset before building the EventInstances script, since the builder still holds the
        // Calendars text.
        sb.setLength(0);
        sb.append("<rsb:script xmlns:rsd=\"http://www.rssbus.com/ns/rsbscript/2\">");
        sb.append("\t<rsb:info title=\"EventInstances\" description=\"Query event instances in a Google calendar.\">");
        sb.append(
                "\t\t<attr name=\"Id\"                     key=\"true\"        xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The Id of the event.\" />");
        sb.append(
                "\t\t<attr name=\"CalendarId\"                               xs:type=\"string\"   other:internalcolumnname=\"\"   other:mirrorvalue=\"true\"      desc= \"The calendar identifier.\" />");
        sb.append(
                "\t\t<attr name=\"EventId\"                                  xs:type=\"string\"   other:internalcolumnname=\"\"   other:mirrorvalue=\"true\"      desc= \"The event identifier.\" />");
        sb.append(
                "\t\t<attr name=\"Summary\"                                  xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The title of the event.\" />");
        sb.append(
                "\t\t<attr name=\"Description\"                              xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The description of the event.\" />");
        sb.append(
                "\t\t<attr name=\"Location\"                                 xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The geographic location of the event as free-form text.\" />");
        sb.append(
                "\t\t<attr name=\"AllDayEvent\"                              xs:type=\"boolean\"  other:internalcolumnname=\"\"                                 desc= \"This value indicates whether or not the event is an all-day event.\" />");
        // StartDateTime, EndDateTime and OriginalStartTimeDateTime use underscore-joined internal
        // names such as start_dateTime. The access-control and calendar tables use slash-joined
        // names instead.
        sb.append(
                "\t\t<attr name=\"StartDateTime\"                            xs:type=\"datetime\" other:internalcolumnname=\"start_dateTime\"                   desc= \"The (inclusive) start time of the event. For a recurring event, this value is the start time of the first instance.\" />");
        // The desc is split before its last word: "end time of the first" plus " instance.\" />"
        // from the next append gives "end time of the first instance." and closes the element.
        sb.append(
                "\t\t<attr name=\"EndDateTime\"                              xs:type=\"datetime\" other:internalcolumnname=\"end_dateTime\"                     desc= \"The (exclusive) end time of the event. For a recurring event, this value is the end time of the first");

        sb.append(
                " instance.\" />");

        sb.append(
                "\t\t<attr name=\"OriginalStartTimeDateTime\"                xs:type=\"datetime\" other:internalcolumnname=\"originalStartTime_dateTime\"       desc= \"For an instance of a recurring event, this value is the time when the event would start according to the recurrence data in the recurring event identified by RecurringEventId.\" />");
        sb.append(
                "\t\t<attr name=\"SendNotification\"                         xs:type=\"boolean\"  other:internalcolumnname=\"\"                                 desc= \"This value sets whether to send a notification when performing an insert or update.\" />");
        sb.append(
                "\t\t<attr name=\"Kind\"                                     xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The type of the resource, returned in the format calendar#event.\" />");
        sb.append(
                "\t\t<attr name=\"ETag\"                                     xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The ETag of the resource.\" />");
        sb.append(
                "\t\t<attr name=\"Status\"                                   xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The status of the event.\" />");
        sb.append(
                "\t\t<attr name=\"HTMLLink\"                                 xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The absolute link to the event in the Google Calendar Web UI.\" />");
        sb.append(
                "\t\t<attr name=\"Created\"                                  xs:type=\"datetime\" other:internalcolumnname=\"\"                                 desc= \"The creation time of the event.\" />");
        sb.append(
                "\t\t<attr name=\"Updated\"                                  xs:type=\"datetime\" other:internalcolumnname=\"\"                                 desc= \"The latest modification time of the event.\" />");
        // The split here falls inside a word: "the color" followed by "s definitions" yields "the
        // colors definitions".
        sb.append(
                "\t\t<attr name=\"ColorId\"                                  xs:type=\"integer\"  other:internalcolumnname=\"\"                                 desc= \"The color of the event. This value is an Id referring to an entry in the event section of the color");

        sb.append(
                "s definitions.\" />");

        sb.append(
                "\t\t<attr name=\"CreatorEmail\"                             xs:type=\"string\"   other:internalcolumnname=\"creator_email\"                    desc= \"The creator's email address, if available.\" />");
        sb.append(
                "\t\t<attr name=\"CreatorDisplayName\"                       xs:type=\"string\"   other:internalcolumnname=\"creator_displayName\"              desc= \"The creator's name, if available.\" />");
        sb.append(
                "\t\t<attr name=\"OrganizerEmail\"                           xs:type=\"string\"   other:internalcolumnname=\"organizer_email\"                  desc= \"The organizer's email address, if available.\" read readonly=\"true\" />");
        sb.append(
                "\t\t<attr name=\"OrganizerDisplayName\"                     xs:type=\"string\"   other:internalcolumnname=\"organizer_displayName\"            desc= \"The organizer's name, if available.\" readonly=\"true\" />");
        sb.append(
                "\t\t<attr name=\"RecurringEventId\"                         xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"For an instance of a recurring event, this value is the event Id of the recurring event itself.\" />");
        sb.append(
                "\t\t<attr name=\"Transparency\"                             xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"This value sets whether the event blocks time on the calendar. If set to transparent, the event does not block time on the calendar.  If set to opaque, the event blocks time; this is the default value.\" />");
        sb.append(
                "\t\t<attr name=\"Visibility\"                               xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The visibility of the event.\" />");
        sb.append(
                "\t\t<attr name=\"iCalUid\"                                  xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The event Id in the iCalendar format.\" />");
        sb.append(
                "\t\t<attr name=\"Sequence\"                                 xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"The sequence number as per iCalendar.\" />");
        // This fragment is only indentation; the attr element it indents starts in the next
        // append.
        sb.append(
                "\t\t");

        sb.append(
                "<attr name=\"AttendeesAggregate\"                       xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"An XML aggregate of the event's attendees. This includes the values Email, DisplayName, Organizer, Self, Resource, Optional, ResponseStatus, Comment, and AddtnlGuests.\" />");
        sb.append(
                "\t\t<attr name=\"AttendeesEmails\"                          xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"A comma-separated list of attendee's email addresses, if available.\" />");
        sb.append(
                "\t\t<attr name=\"AttendeesDisplayNames\"                    xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"A comma-separated list of attendee's names, if available.\" />");
        sb.append(
                "\t\t<attr name=\"AttendeesResponseStatus\"                  xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"A comma-separated list of attendee's response status, if available.\" />");
        sb.append(
                "\t\t<attr name=\"AttendeesOmitted\"                         xs:type=\"boolean\"  other:internalcolumnname=\"\"                                 desc= \"This field sets whether attendees have been omitted from the event's representation. When updating an event, this field can be used to update only the participant's response. When retrieving an event, the attendees that are returned are restricted to only the participant by the MaxAttendees query parameter.\" />");
        sb.append(
                "\t\t<attr name=\"ExtendedPropertiesPrivateKey\"             xs:type=\"string\"   other:internalcolumnname=\"extendedProperties_private_key\"   desc= \"This field contains properties that are private to the copy of the event that appears on the calendar.\" />");
        sb.append(
                "\t\t<attr name=\"ExtendedPropertiesPrivateValue\"           xs:type=\"string\"   other:internalcolumnname=\"extendedProperties_private_value\" desc= \"This field contains properties that are private to the copy of the event that appears on the calendar.\" />");
        // The element continues in the next append, which begins with spaces and xs:type; the
        // break lands in whitespace, so the joined text keeps a space between the name attribute
        // and xs:type.
        sb.append(
                "\t\t<attr name=\"ExtendedPropertiesSharedKey\"          ");

        sb.append(
                "    xs:type=\"string\"   other:internalcolumnname=\"extendedProperties_shared_key\"    desc= \"This field contains properties that are shared between copies of the event on other attendees' calendars.\" />");
        sb.append(
                "\t\t<attr name=\"ExtendedPropertiesSharedValue\"            xs:type=\"string\"   other:internalcolumnname=\"extendedProperties_shared_value\"  desc= \"This field contains properties that are shared between copies of the event on other attendees' calendars.\" />");
        sb.append(
                "\t\t<attr name=\"GadgetAggregate\"                          xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"This field contains a gadget XML aggregate. This includes the values Type, Title, Link, IconLink, Width, Height, Display, PreferencesKey, and PreferencesValue.\" />");
        sb.append(
                "\t\t<attr name=\"AnyoneCanAddSelf\"                         xs:type=\"boolean\"  other:internalcolumnname=\"\"                                 desc= \"This value sets whether anyone can invite themselves to the event.\" />");
        sb.append(
                "\t\t<attr name=\"GuestsCanInviteOthers\"                    xs:type=\"boolean\"  other:internalcolumnname=\"\"                                 desc= \"This value sets whether attendees other than the organizer can invite others to the event.\" />");
        sb.append(
                "\t\t<attr name=\"GuestsCanSeeOtherGuests\"                  xs:type=\"boolean\"  other:internalcolumnname=\"\"                                 desc= \"This value sets whether attendees other than the organizer can see who the event's attendees are.\" />");
        sb.append(
                "\t\t<attr name=\"PrivateCopy\"                              xs:type=\"boolean\"  other:internalcolumnname=\"\"                                 desc= \"This value sets whether this is a private event copy where changes are not shared with other copies on other calendars.\" />");
        sb.append(
                "\t\t<attr name=\"RemindersUseDefault\"                      xs:type=\"boolean\"  other:internalcolumnname=\"reminders_useDefault\"             desc= \"This value sets whether the default reminders of the calendar apply to the event.\" />");
        // The attr element is split between its internal name and its desc attribute; the next
        // append starts with spaces, which separate the two attributes when joined.
        sb.append("\t\t<attr name=\"ReminderOverrideMethods\"                  xs:type=\"string\"   other:internalcolumnname=\"\"");
        sb.append(
                "                                 desc= \"A comma-separated list of the methods used by the reminder. The possible values are EMAIL, SMS, and POPUP.\" />");
        sb.append(
                "\t\t<attr name=\"ReminderOverrideMinutes\"                  xs:type=\"string\"   other:internalcolumnname=\"\"                                 desc= \"A comma-separated list of the minutes before the start of the event when the corresponding ReminderOverrideMethod should trigger.\" />");
        // Closing info ends the column list; the repeat path and the GET script follow at script
        // level.
        sb.append("\t</rsb:info>");

        // The repeat element path here is /json/items, while the Colors script uses /json; each
        // value sits in its own table's script.
        sb.append("\t<rsb:set attr=\"repeatelementxpath\" value=\"/json/items\" />");

        // EventInstances defines only a GET script, so like Colors it declares reads only.
        sb.append("\t<rsb:script method=\"GET\">");
        sb.append("\t\t<rsb:call op=\"googlecalendaradoSelect\" output=\"out\">");
        sb.append("\t\t\t<rsb:push item=\"out\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");

        sb.append("</rsb:script>");

        // The event-instance script is stored under its upper-cased .RSD name.
        GoogleCalendarSchemas.put("EVENTINSTANCES.RSD", sb.toString());

        sb.setLength(0);
        // Every column in EventsAttachments is declared readonly="true", and EventId and FileURL
        // are the two key="true" columns. EventId maps to internal name id and ParentEventId to
        // recurringEventId. The literal ends inside the Title element, which the next append
        // completes.
        sb.append(
                "<rsb:script xmlns:rsd=\"http://www.rssbus.com/ns/rsbscript/2\">   <rsb:info title=\"EventsAttachments\" description=\"Query the attachments metadata from the events in your Google calendar.\">     <attr   name=\"CalendarId\"      xs:type=\"string\"   readonly=\"true\"   required=\"true\"    other:mirrorvalue=\"true\"   desc=\"The calendar identifier.\"                                                                                                                                                                   />     <attr   name=\"EventId\"         xs:type=\"string\"   readonly=\"true\"   required=\"false\"                              desc=\"The event identifier.\"                                                                                other:filterable=\"false\"   other:internalcolumnname=\"id\"                 key=\"true\"   />     <attr   name=\"ParentEventId\"   xs:type=\"string\"   readonly=\"true\"   required=\"false\"                              desc=\"The event instance identifier of a recurring event instance.\"                                                                    other:internalcolumnname=\"recurringEventId\"                />     <attr   name=\"FileId\"          xs:type=\"string\"   readonly=\"true\"   required=\"false\"                              desc=\"The Google Drive file identifier of the attachment, if the attachment is located in a GoogleDrive.\"   other:filterable=\"false\"                                                              />     <attr   name=\"FileURL\"         xs:type=\"string\"   readonly=\"true\"   required=\"false\"                              desc=\"The URL link to the attachment.\"                                                                      other:filterable=\"false\"                                                 key=\"true\"   />     <attr   name=\"Title\"           xs:type=\"string\"   readonly=\"true\"   required=\"false\"                              desc=\"The name of the attachment.\"    ");
        // This continues the Title element from the previous literal, then adds the last columns,
        // closes info and defines a GET script only.
        sb.append(
                "                                                                      other:filterable=\"false\"                                                              />     <attr   name=\"MimeType\"        xs:type=\"string\"   readonly=\"true\"   required=\"false\"                              desc=\"The internet media type (MIME type) of the attachment.\"                                               other:filterable=\"false\"                                                              />     <attr   name=\"IconLink\"        xs:type=\"string\"   readonly=\"true\"   required=\"false\"                              desc=\"The URL link to the attachment's icon.\"                                                               other:filterable=\"false\"                                                              />   </rsb:info>   <rsb:script method=\"GET\">     <rsb:call op=\"googlecalendaradoSelect\" output=\"out\">       <rsb:push item=\"out\" />     </rsb:call>   </rsb:script> </rsb:script>");

        GoogleCalendarSchemas.put("EVENTSATTACHMENTS.RSD", sb.toString());

        // Reset before the long EventsInternal script, which is assembled from fifteen appends.
        sb.setLength(0);

        // The info element here carries other:isinternal="true", and the columns add IsNullable
        // attributes. The long text is cut at arbitrary points: this literal ends with "readonly"
        // and the next begins with "=\"true\"", which join into readonly="true". Any edit has to
        // keep the cut pieces in their order.
        sb.append("<rsb:script xmlns:rsd=\"http://www.rssbus.com/ns/rsbscript/2\">  <rsb:info title=\"EventsInternal\"    other:isinternal=\"true\"    description=\"Get information about the events on a specific Google calendar.\">    <attr name=\"Id\"                   key=\"true\"   xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"\"                                                         IsNullable=\"False\"                                                                              desc=\"The Id of the event.\" />     <attr name=\"CalendarId\"                        xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"\"                                                         IsNullable=\"False\"     other:mirrorvalue=\"true\"                                                 desc=\"Calendar Id. This can be used to override the Calendar Id for which you are querying events.\" />     <attr name=\"Summary\"                           xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"\"                                                         IsNullable=\"True\"                                                                               desc=\"The title of the event.\" />     <attr name=\"Description\"                       xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"\"                                                         IsNullable=\"True\"                                                                               desc=\"The description of the event.\" />     <attr name=\"Location\"                          xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"\"                                                         IsNullable=\"True\"                                                                               desc=\"The geographic location of the event as free-form text.\" />     <attr name=\"AllDayEvent\"                       xs:type=\"boolean\"     readonly");
        // This literal ends with a lone "d" and the next begins with "esc=", so the joined text
        // reads desc= on the EndDateTime element.
        sb.append("=\"true\"     other:internalcolumnname=\"\"                                                         IsNullable=\"True\"                                                                               desc=\"This value indicates whether or not the event is an all-day event.\" />     <attr name=\"StartDate\"                         xs:type=\"date\"        readonly=\"false\"    other:internalcolumnname=\"start_date\"                                               IsNullable=\"True\"                                                                               desc=\"The start date if this is an all-day event.\" />     <attr name=\"StartDateTime\"                     xs:type=\"datetime\"    readonly=\"false\"    other:internalcolumnname=\"start_dateTime\"                                           IsNullable=\"True\"                                                                               desc=\"The (inclusive) start time of the event. For a recurring event, this value is the start time of the first instance.\" />     <attr name=\"StartDateTimeZone\"                 xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"start_timeZone\"                                           IsNullable=\"True\"                                                                               desc=\"The time zone in which the start date time is specified.\" />     <attr name=\"EndDate\"                           xs:type=\"date\"        readonly=\"false\"    other:internalcolumnname=\"end_date\"                                                 IsNullable=\"True\"                                                                               desc=\"The end date if this is an all-day event.\" />     <attr name=\"EndDateTime\"                       xs:type=\"datetime\"    readonly=\"false\"    other:internalcolumnname=\"end_dateTime\"                                             IsNullable=\"True\"                                                                               d");
        sb.append("esc=\"The (exclusive) end time of the event. For a recurring event, this value is the end time of the first instance.\" />     <attr name=\"EndDateTimeZone\"                   xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"end_timeZone\"                                             IsNullable=\"True\"                                                                               desc=\"The time zone in which the end date time is specified.\" />     <attr name=\"OriginalStartTimeDateTime\"         xs:type=\"datetime\"    readonly=\"false\"    other:internalcolumnname=\"originalStartTime_dateTime\"                               IsNullable=\"True\"                                                                               desc=\"For an instance of a recurring event, this value is the time when the event would start according to the recurrence data in the recurring event identified by RecurringEventId.\" />     <attr name=\"SendNotification\"                  xs:type=\"boolean\"     readonly=\"false\"    other:internalcolumnname=\"sendNotifications\"                                        IsNullable=\"True\"                                                                               desc=\"This value sets whether to send a notification when performing an insert or update.\" />     <attr name=\"Kind\"                              xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"\"                                                         IsNullable=\"False\"                                                                              desc=\"The type of the resource, returned in the format calendar#event.\" />     <attr name=\"ETag\"                              xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"\"                                                         IsNullable=\"False\"                                                                              desc=\"The ETag of the resource.\"");
        sb.append(" />     <attr name=\"Status\"                            xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"\"                                                         IsNullable=\"True\"                                                                               desc=\"The status of the event.\" />     <attr name=\"HTML_Link\"                         xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"HTMLLink\"                                                 IsNullable=\"False\"                                                                              desc=\"The absolute link to the event in the Google Calendar Web UI.\" />    <attr name=\"Locked\"                            xs:type=\"boolean\"     readonly=\"true\"     other:internalcolumnname=\"\"                                                                                                                                                         desc=\"Whether this is a locked event copy where no changes can be made to the main event fields \"summary\", \"description\", \"location\", \"start\", \"end\" or \"recurrence\". The default is False.\" />    <attr name=\"SourceTitle\"                       xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"\"                                                                                                                                                         desc=\"Title of the source; for example a title of a web page or an email subject.\" />    <attr name=\"SourceURL\"                         xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"\"                                                                                                                                                         desc=\"URL of the source pointing to a resource. The URL scheme must be HTTP or HTTPS.\" />    <attr name=\"HangoutLink\"                       xs:type=\"string\"      readonly=\"true\"");
        sb.append("     other:internalcolumnname=\"\"                                                                                                                                                         desc=\"An absolute link to the Google+ hangout associated with this event, if there is any.\" />    <attr name=\"Created\"                           xs:type=\"datetime\"    readonly=\"true\"     other:internalcolumnname=\"\"                                                         IsNullable=\"True\"                                                                               desc=\"The creation time of the event.\" />     <attr name=\"Updated\"                           xs:type=\"datetime\"    readonly=\"true\"     other:internalcolumnname=\"\"                                                         IsNullable=\"True\"                                                                               desc=\"The latest modification time of the event.\" />     <attr name=\"ColorId\"                           xs:type=\"integer\"     readonly=\"false\"    other:internalcolumnname=\"colorId\"                                                  IsNullable=\"True\"                                                                               desc=\"The color of the event. This value is an Id referring to an entry in the event section of the colors definitions.\" />     <attr name=\"CreatorEmail\"                      xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"creator_email\"                                            IsNullable=\"False\"                                                                              desc=\"The creator's email address, if available.\" />     <attr name=\"CreatorDisplayName\"                xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"creator_displayName\"                                      IsNullable=\"False\"                                                                              desc=\"The creator's n");
        sb.append("ame, if available.\" />     <attr name=\"OrganizerEmail\"                    xs:type=\"string\"      readonly=\"true\"    other:internalcolumnname=\"organizer_email\"                                          IsNullable=\"False\"                                                                              desc=\"The organizer's email address, if available.\" />     <attr name=\"OrganizerDisplayName\"              xs:type=\"string\"      readonly=\"true\"    other:internalcolumnname=\"organizer_displayName\"                                    IsNullable=\"True\"                                                                               desc=\"The organizer's name, if available.\" />     <attr name=\"Recurrences\"                       xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"recurrence\"                                               IsNullable=\"True\"                                                                               desc=\"A pipe-separated list of RRULE, EXRULE, RDATE, and EXDATE lines for a recurring event. This field is omitted for single events or instances of recurring events. OriginalStartTimeDateTime must be set in order to modify this value.\" />     <attr name=\"RecurringEventId\"                  xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"\"                                                         IsNullable=\"False\"                                                                              desc=\"For an instance of a recurring event, this value is the event Id of the recurring event itself.\" />     <attr name=\"Transparency\"                      xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"transparency\"                                             IsNullable=\"True\"                                                                               desc=\"This value sets whether the event blocks time on the calendar. If set to transparent, the event does ");
        // The attendee columns pair an indexed internal name such as attendees[index]/email with
        // an other:commavalue name such as attendees_email. The literal ends inside the
        // AttendeesResponseStatus element, whose IsNullable attribute opens the next literal.
        sb.append("not block time on the calendar.  If set to opaque, the event blocks time; this is the default value.\" />     <attr name=\"Visibility\"                        xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"\"                                                         IsNullable=\"True\"                                                                               desc=\"The visibility of the event.\" />     <attr name=\"ICalUid\"                           xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"\"                                                         IsNullable=\"False\"                                                                              desc=\"The event Id in the iCalendar format.\" />     <attr name=\"Sequence\"                          xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"\"                                                         IsNullable=\"False\"                                                                              desc=\"The sequence number as per iCalendar.\" />     <attr name=\"AttendeesEmails\"                   xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"attendees[index]/email\"                                   IsNullable=\"True\"      other:commavalue=\"attendees_email\"                                       desc=\"A comma-separated list of attendee's email addresses, if available.\" />     <attr name=\"AttendeesDisplayNames\"             xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"attendees[index]/displayName\"                             IsNullable=\"True\"      other:commavalue=\"attendees_displayName\"                                 desc=\"A comma-separated list of attendee's names, if available.\" />     <attr name=\"AttendeesResponseStatus\"           xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"attendees[index]/responseStatus\"                         ");
        // The literal ends with "<attr name=\"E" and the next begins with
        // "xtendedPropertiesSharedValue", so together they form the ExtendedPropertiesSharedValue
        // column name.
        sb.append(" IsNullable=\"True\"      other:commavalue=\"attendees_responseStatus\"                              desc=\"A comma-separated list of attendee's response status, if available.\" />     <attr name=\"AttendeesOmitted\"                  xs:type=\"boolean\"     readonly=\"true\"     other:internalcolumnname=\"\"                                                         IsNullable=\"True\"                                                                               desc=\"This field sets whether attendees have been omitted from the event's representation. When updating an event, this field can be used to update only the participant's response. When retrieving an event, the attendees that are returned are restricted to only the participant by the MaxAttendees query parameter.\" />     <attr name=\"ExtendedPropertiesPrivateKey\"      xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"extendedProperties_private_key\"                           IsNullable=\"True\"                                                                               desc=\"This field contains properties that are private to the copy of the event that appears on the calendar.\" />     <attr name=\"ExtendedPropertiesPrivateValue\"    xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"extendedProperties_private_value\"                         IsNullable=\"True\"                                                                               desc=\"This field contains properties that are private to the copy of the event that appears on the calendar.\" />     <attr name=\"ExtendedPropertiesSharedKey\"       xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"extendedProperties_shared_key\"                            IsNullable=\"True\"                                                                               desc=\"This field contains properties that are shared between copies of the event on other attendees' calendars.\" />     <attr name=\"E");
        sb.append("xtendedPropertiesSharedValue\"     xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"extendedProperties_shared_value\"                          IsNullable=\"True\"                                                                               desc=\"This field contains properties that are shared between copies of the event on other attendees' calendars.\" />     <attr name=\"AnyoneCanAddSelf\"                  xs:type=\"boolean\"     readonly=\"true\"     other:internalcolumnname=\"anyoneCanAddSelf\"                                         IsNullable=\"True\"                                                                               desc=\"This value sets whether anyone can invite themselves to the event.\" />     <attr name=\"GuestsCanInviteOthers\"             xs:type=\"boolean\"     readonly=\"false\"    other:internalcolumnname=\"guestsCanInviteOthers\"                                    IsNullable=\"True\"                                                                               desc=\"This value sets whether attendees other than the organizer can invite others to the event.\" />     <attr name=\"GuestsCanSeeOtherGuests\"           xs:type=\"boolean\"     readonly=\"false\"    other:internalcolumnname=\"guestsCanSeeOtherGuests\"                                  IsNullable=\"True\"                                                                               desc=\"This value sets whether attendees other than the organizer can see who the event's attendees are.\" />     <attr name=\"GuestsCanModify\"                   xs:type=\"boolean\"     readonly=\"false\"    other:internalcolumnname=\"guestsCanModify\"                                          IsNullable=\"True\"                                                                               desc=\"Whether attendees other than the organizer can modify the event.\" />     <attr name=\"PrivateCopy\"                       xs:type=\"boolean\"     readonly=\"true\"     other:internalcol");
        // SearchTerms and SingleEvents are marked IsPseudoColumn="true" and readonly, with
        // internal names q and singleEvents. The literal ends with "readonly=\"t" and the next
        // starts with "rue\"", so together they give readonly="true" on SingleEvents.
        sb.append("umnname=\"\"                                                         IsNullable=\"False\"                                                                              desc=\"This value sets whether this is a private event copy where changes are not shared with other copies on other calendars.\" />     <attr name=\"RemindersUseDefault\"               xs:type=\"boolean\"     readonly=\"false\"    other:internalcolumnname=\"reminders/useDefault\"                                     IsNullable=\"False\"                                                                              desc=\"This value sets whether the default reminders of the calendar apply to the event.\" />     <attr name=\"ReminderOverrideMethods\"           xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"reminders/overrides[index]/method\"                        IsNullable=\"True\"      other:commavalue=\"reminders_overrides_method\"                            desc=\"A comma-separated list of the methods used by the reminder. The possible values are EMAIL, SMS, and POPUP.\" />     <attr name=\"ReminderOverrideMinutes\"           xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"reminders/overrides[index]/minutes\"                       IsNullable=\"True\"      other:commavalue=\"reminders_overrides_minutes\"                           desc=\"A comma-separated list of the minutes before the start of the event when the corresponding ReminderOverrideMethod should trigger.\" />     <attr name=\"SearchTerms\"                       xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"q\"                                                        IsNullable=\"False\"                                                   IsPseudoColumn=\"true\"      desc=\"Free text search terms to find events that match these terms in any field, except for extended properties.\" />     <attr name=\"SingleEvents\"                      xs:type=\"string\"      readonly=\"t");
        sb.append("rue\"     other:internalcolumnname=\"singleEvents\"                                             IsNullable=\"False\"                                                   IsPseudoColumn=\"true\"      desc=\"Whether to expand recurring events into instances\" />    <attr name=\"ConferenceId\"                      xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"conferenceData/conferenceId\"                                                                                                                              desc=\"The ID of the conference. Can be used by developers to keep track of conferences, should not be displayed to users.\" />    <attr name=\"ConferenceNotes\"                   xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"conferenceData/notes\"                                                                                                                                     desc=\"Additional notes (such as instructions from the domain administrator, legal notices) to display to the user. Can contain HTML. The maximum length is 2048 characters.\" />    <attr name=\"ConferenceSignature\"               xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"conferenceData/signature\"                                                                                                                                 desc=\"The signature of the conference data. Generated on server side. Must be preserved while copying the conference data between events, otherwise the conference data will not be copied.\" />    <attr name=\"ConferenceSolutionName\"            xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"conferenceData/conferenceSolution/name\"                                                                                                                   desc=\"The user-visible name of this solution. Not localized.\" />    <attr name=\"ConferenceSolutionKeyType\"         xs:");
        // ConferenceSolutionKeyType is the one conference column with a values list: eventHangout,
        // eventNamedHangout, hangoutsMeet and addOn. This literal starts with "type=" to finish
        // the "xs:" left at the end of the previous one.
        sb.append("type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"conferenceData/conferenceSolution/key_type\"                                      values=\"eventHangout, eventNamedHangout, hangoutsMeet, addOn\"            desc=\"The conference solution type. If a client encounters an unfamiliar or empty type, it should still be able to display the entry points. However, it should disallow modifications. Valid values are: (1) 'eventHangout' for Hangouts for consumers (http://hangouts.google.com) -- (2) 'eventNamedHangout' for classic Hangouts for G Suite users (http://hangouts.google.com) -- (3) 'hangoutsMeet' for Hangouts Meet (http://meet.google.com) -- (4) 'addOn' for 3P conference providers. \" />    <attr name=\"ConferenceSolutionIconUri\"         xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"conferenceData/conferenceSolution/iconUri\"                                                                                                                desc=\"The user-visible icon for this solution.\" />    <attr name=\"ConferenceRequestId\"               xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"conferenceData/createRequest/requestId\"                                                                                                                   desc=\"The client-generated unique ID for this request. Clients should regenerate this ID for every new request. If an ID provided is the same as for the previous request, the request is ignored.\" />    <attr name=\"ConferenceRequestKey\"              xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"conferenceData/createRequest/conferenceSolutionKey\"                                                                                                       desc=\"The conference solution, such as Hangouts or Hangouts Meet.\" />    <attr name=\"ConferenceRequestKeyType\"          xs:type=\"string\"      readonly=\"false\"    other:internalcolumnn");
        // ConferenceEntryPointsAggregate carries other:isAggregate="true", and its internal name
        // starts with a slash, unlike the other conference columns. The literal ends with "must b"
        // and the next begins with "elong", which together give "must belong".
        sb.append("ame=\"conferenceData/createRequest/conferenceSolutionKey/type\"                                                                                                  desc=\"The conference solution type. If a client encounters an unfamiliar or empty type, it should still be able to display the entry points. However, it should disallow modifications. Valid values are: (1) 'eventHangout' for Hangouts for consumers (http://hangouts.google.com) -- (2) 'eventNamedHangout' for classic Hangouts for G Suite users (http://hangouts.google.com) -- (3) 'hangoutsMeet' for Hangouts Meet (http://meet.google.com) -- (4) 'addOn' for 3P conference providers. \" />    <attr name=\"ConferenceRequestStatus\"           xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"conferenceData/createRequest/status\"                                                                                                                      desc=\"The status of the conference create request.\" />    <attr name=\"ConferenceRequestStatusCode\"       xs:type=\"string\"      readonly=\"true\"     other:internalcolumnname=\"conferenceData/createRequest/status/statusCode\"                                                                                                           desc=\"The current status of the conference create request. The possible values are: (1) \"pending\": the conference create request is still being processed. -- (2) \"success\": the conference create request succeeded, the entry points are populated. -- (3) \"failure\": the conference create request failed, there are no entry points. \" />    <attr name=\"ConferenceEntryPointsAggregate\"    xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"/conferenceData/entryPoints\"                                                         other:isAggregate=\"true\"                                             desc=\"Information about individual conference entry points, such as URLs or phone numbers. All of them must b");
        sb.append("elong to the same conference.\" />    <attr name=\"GadgetTitle\"                       xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"gadget/title\"                                                                                                                                             desc=\"The gadget's title.\" />    <attr name=\"GadgetType\"                        xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"gadget/type\"                                                                                                                                              desc=\"The type of the gadget that extends this event.\" />    <attr name=\"GadgetDisplay\"                     xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"gadget/display\"                                                                                                                                           desc=\"The gadget's display mode. Optional. Possible values are: 'icon' - The gadget displays next to the event's title in the calendar view. 'chip' - The gadget displays when the event is clicked. \" />    <attr name=\"GadgetHeight\"                      xs:type=\"int\"         readonly=\"false\"    other:internalcolumnname=\"gadget/height\"                                                                                                                                            desc=\"The gadget's height in pixels. The height must be an integer greater than 0.\" />    <attr name=\"GadgetWidth\"                       xs:type=\"int\"         readonly=\"false\"    other:internalcolumnname=\"gadget/width\"                                                                                                                                             desc=\"The gadget's width in pixels. The width must be an integer greater than 0.\" />    <attr name=\"GadgetIconLink\"                    xs:type=\"string\"      readonly=\"false");
        // After the last column, info is closed and the same four GET, POST, MERGE and DELETE
        // scripts as the access-control table are defined, then the root is closed.
        sb.append("\"    other:internalcolumnname=\"gadget/iconLink\"                                                                                                                                          desc=\"The gadget's icon URL. The URL scheme must be HTTPS.\" />    <attr name=\"GadgetLink\"                        xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"gadget/link\"                                                                                                                                              desc=\"The gadget's URL.\" />    <attr name=\"EventType\"                         xs:type=\"string\"      readonly=\"false\"    other:internalcolumnname=\"eventType\"                                                                                                                                           desc=\"Specific type of the event. Read-only. Possible values are: 'default' - A regular event or not further specified. 'outOfOffice' - An out-of-office event. 'focusTime' - A focus-time event.\" />  </rsb:info>    <!-- Operation definitions -->  <rsb:script method=\"GET\">    <rsb:set attr=\"action\" value=\"Get\" />    <rsb:call op=\"googlecalendaradoSelect\" out=\"toout\">      <rsb:push item=\"toout\"/>    </rsb:call>  </rsb:script>  <rsb:script method=\"POST\">    <rsb:set attr=\"action\" value=\"Post\" />    <rsb:call op=\"googlecalendaradoInsert\" out=\"toout\">      <rsb:push item=\"toout\"/>    </rsb:call>  </rsb:script>  <rsb:script method=\"MERGE\">    <rsb:set attr=\"action\" value=\"Merge\" />    <rsb:call op=\"googlecalendaradoUpdate\" out=\"toout\">      <rsb:push item=\"toout\"/>    </rsb:call>  </rsb:script>  <rsb:script method=\"DELETE\">    <rsb:set attr=\"action\" value=\"Delete\" />    <rsb:call op=\"googlecalendaradoDelete\" out=\"toout\">      <rsb:push item=\"toout\"/>    </rsb:call>  </rsb:script></rsb:script>");

        // The EventsInternal script is stored under its upper-cased .RSD name; its info marks it
        // internal, but it is listed like any other key.
        GoogleCalendarSchemas.put("EVENTSINTERNAL.RSD", sb.toString());

        sb.setLength(0);
        // Each remaining entry is built from string literals joined with +. That makes the value a
        // single constant expression, so it needs no builder. Sys_Connect declares no columns and
        // no method scripts; it only calls the test-connection operation.
        GoogleCalendarSchemas.put("SYS_CONNECT.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "\t<rsb:info title=\"Sys_Connect\" description=\"This is a system table that" +
                " you can use to test a connection." +
                "\">\t" +
                "</rsb:info>\t" +
                "<rsb:call op=\"googlecalendaradoTestConnection\"/></rsb:script>");

        // sys_data declares a wildcard input named "*" and a required Table input. Its four method
        // scripts follow the usual action-then-call pattern, but push an item named out instead of
        // toout.
        GoogleCalendarSchemas.put("SYS_DATA.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "\t<rsb:info title=\"sys_data\" description=\"This is" +
                " a system table which provides data from the specified Gmail" +
                " mailbox. Normally you do not use this table directly. It is used when" +
                " you access data from custom lists.\">" +
                "\t\t<input name=\"*\"          desc=\"Input varies depending on the tabl" +
                "e.\" />\t\t<input name=\"Table\"      desc=\"The name of the table." +
                "\" required=\"true\" />" +
                "\t</rsb:info>" +
                "\t<rsb:script method=\"GET\"> " +
                "\t\t<rsb:set attr=\"action\" value=\"Get\" />" +
                "\t\t<rsb:call op=\"googlecalendaradoSelect\" out=\"out\">" +
                "\t\t\t<rsb:push item=\"out\"/>" +
                "\t\t</rsb:call>" +
                "\t</rsb:script>" +
                "\t<rsb:script method=\"POST\">" +
                "\t\t<rsb:set attr=\"action\" value=\"Post\" />" +
                "\t\t<rsb:call op=\"googlecalendaradoInsert\" out=\"out\">" +
                "\t\t\t<rsb:push item=\"out\"/>" +
                "\t\t</rsb:call>" +
                "\t</rsb:script>" +
                "\t<rsb:script method=\"MERGE\">" +
                "\t\t<rsb:set attr=\"action\" value=\"Merge\" />" +
                "\t\t<rsb:call op=\"googlecalendaradoUpdate\" out=\"out\">" +
                "\t\t\t<rsb:push item=\"out\"/>" +
                "\t\t</rsb:call>" +
                "\t</rsb:script>" +
                "\t<rsb:script method=\"DELETE\">" +
                "\t\t<rsb:set attr=\"action\" value=\"Delete\" />" +
                "\t\t<rsb:call op=\"googlecalendaradoDelete\" out=\"out\">" +
                "\t\t\t<rsb:push item=\"out\"/>" +
                "\t\t</rsb:call>" +
                "\t</rsb:script>" +
                "</rsb:script>");

        // The literal pieces here are cut inside words and even inside the namespace URL; because
        // the joined string contains no separators, they still form the full URL. This table
        // pushes coreListIndexes directly, with no call element, and takes a TableName input.
        GoogleCalendarSchemas.put("SYS_INDEXES.RSD",
                "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbs" +
                        "cript/2\">" +
                        "  <rsb:info title=\"Sys_Indexes\" description=\"Thi" +
                        "s is a system table that lists the indexes of the t" +
                        "able." +
                        "\">    <attr name=\"IndexName\"                    desc=\"The name" +
                        " of the index.\" />    <attr name=\"ColumnName\"               " +
                        "    desc=\"The name of the column.\" />    <attr name=\"Cata" +
                        "logName\"                  desc=\"The name of the catalog." +
                        "\" />    <attr name=\"SchemaName\"                   desc=\"T" +
                        "he name of the schema.\" />    <attr name=\"TableName\"       " +
                        "             desc=\"The name of the table.\" />    <attr" +
                        " name=\"IsUnique\"   xs:type=\"boolean\" desc=\"Indicates whe" +
                        "ther the index value is unique.\"/>    <attr name=\"IsPrimar" +
                        "y\"  xs:type=\"boolean\" desc=\"Indicates whether the column" +
                        " is primary key.\"  />    <attr name=\"Type\"            " +
                        "             desc=\"The type of the column.\" />    <attr " +
                        "name=\"SortOrder\"                    desc=\"The order used " +
                        "in the collation of the index.\" />        <input name=" +
                        "\"TableName\" desc=\"The name of the table to list indexes f" +
                        "or.\" />" +
                        "  </rsb:info>  <rsb:push op=\"coreListIndexes\" /></rsb:scr" +
                        "ipt>");

        // sys_tablecolumns declares five columns, two of them typed boolean, and a TableName
        // input. It calls the list-table-columns operation with ignoreprefix set to ggl and pushes
        // toout.
        GoogleCalendarSchemas.put("SYS_TABLECOLUMNS.RSD",
                "<rsb:script xmlns:rsb=\"http://www.rssbus." +
                        "com/ns/rsbscript/2\">" +
                        "\t<rsb:info title=\"sys_tablecolumns\" description=\"T" +
                        "his is a system table which lists the metadata of th" +
                        "e table columns.\">" +
                        "\t\t<attr name=\"ColumnName\" desc=\"The name of the " +
                        "column.\" />" +
                        "\t\t<attr name=\"IsKey\" desc=\"Whether or no the column" +
                        " is a key.\" xs:type=\"boolean\" />" +
                        "\t\t<attr name=\"SystemDataType\" desc=\"The data type of" +
                        " the column.\" />" +
                        "\t\t<attr name=\"IsReadOnly\" desc=\"Whether or not the co" +
                        "lumn is read-only.\" xs:type=\"boolean\" />" +
                        "\t\t<attr name=\"Description\" desc=\"The description of t" +
                        "he column.\" />" +
                        "\t\t<input name=\"TableName\" desc=\"The name of the table" +
                        " to describe.\" />" +
                        "\t</rsb:info>" +
                        "\t<rsb:call op=\"googlecalendaradoListTableColumns\" out=\"to" +
                        "out\" ignoreprefix=\"ggl\">" +
                        "\t\t<rsb:push item=\"toout\"/>" +
                        "\t</rsb:call>" +
                        "</rsb:script>");

        // sys_tables declares five columns, only TableName with a desc, and calls the list-tables
        // operation, pushing toout.
        GoogleCalendarSchemas.put("SYS_TABLES.RSD",
                "<rsb:script xmlns:rsb=\"http://www" +
                        ".rssbus.com/ns/rsbscript/2\">" +
                        "    <rsb:info title=\"sys_tables\" description=\"Lists the" +
                        " name of all Gmail mailboxes for the user account.\">" +
                        "        <attr name=\"Id\" />" +
                        "        <attr name=\"SchemaName\" />" +
                        "        <attr name=\"CatalogName\" />" +
                        "        <attr name=\"TableType#\" />" +
                        "        <attr name=\"TableName\" desc=\"The name of the tabl" +
                        "e.\" />" +
                        "    </rsb:info>" +
                        "    <rsb:call op=\"googlecalendaradoListTables\" out=\"toout\"" +
                        " ignoreprefix=\"gmail\">" +
                        "        <rsb:push item=\"toout\"/>" +
                        "    </rsb:call>" +
                        "</rsb:script>");

        // The .RSB extension marks an operation script, declared with input and output elements
        // instead of table columns. It sets the Operation attribute to DownloadAttachments before
        // calling the execute-operation operation. Overwrite defaults to false, Encoding defaults
        // to BASE64 with allowed values NONE and BASE64, and FileStream is flagged
        // streamoutput="true". FileData and Success are the declared outputs.
        GoogleCalendarSchemas.put("DOWNLOADATTACHMENTS.RSB",
                "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">   <rsb:info title=\"DownloadAttachments\" description=\"Downloads Google Calendar event attachments.\">     <input   name=\"CalendarId\"   desc=\"The calendar identifier.\"                                                                                                                                                                                                                                                                                                                                                                            xs:type=\"string\"                                                                     />     <input   name=\"EventId\"      desc=\"The event identifier to download all the attachments from.\"                                                                                                                                                                                                                                                                                                                                          xs:type=\"string\"                                                                     />     <input   name=\"FileId\"       desc=\"The Google Drive file identifier of the attachment to be downloaded.\"                                                                                                                                                                                                                                                                                                                                xs:type=\"string\"                                                                     />     <input   name=\"FileFormat\"   desc=\"Used for converting the downloaded file to a different file type. Files may only be converted up to 10MB. Leave this blank to download the file in the same format it is stored in Google. The possible values are application/vnd.openxmlformats-officedocument.wordprocessingml.document, application/vnd.oasis.opendocument.text, application/rtf, text/html, text/plain, and application/pdf.\"                                                                                        />     <input   name=\"FileURL\"      desc=\"The URL link to the attachment. Applicable only if the attachment is stored in another storage service different from Google Drive.\"                                                                                                                                                                                                                                                                 xs:type=\"string\"                                                                     />     <input   name=\"LocalFile\"    desc=\"The local file path including the file name for the location where the file will be saved on disk. Leave empty to keep the file in memory.\"                                                                                                                                                                                                                                                          xs:type=\"string\"                                                                     />     <input   name=\"Overwrite\"    desc=\"What to do when downloaded file exists. Set true to overwrite.\"                                                                                                                                                                                                                                                                                                                                      xs:type=\"boolean\"   default=\"false\"                                                  />     <input   name=\"FileStream\"   desc=\"An instance of an output stream where file data is written to. Only used if LocalFile is not set.\"                                                                                                                                                                                                                                                                                                   xs:type=\"string\"                                               streamoutput=\"true\"   />     <input   name=\"Encoding\"     desc=\"If the LocalFile input is left empty, the data will be output to FileData in the specified encoding.\"                                                                                                                                                                                                                                                                                                xs:type=\"string\"    default=\"BASE64\"   values=\"NONE, BASE64\"                         />     <output  name=\"FileData\"     desc=\"If the LocalFile input is empty, file data will be output in the format specified by the Encoding input.\"                                                                                                                                                                                                                                                                                            xs:type=\"string\"                                                                     />     <output  name=\"Success\"      desc=\"This value shows a boolean indication of whether the operation was successful or not.\"                                                                                                                                                                                                                                                                                                               xs:type=\"string\"                                                                     />   </rsb:info>   <rsb:set attr=\"Operation\" value=\"DownloadAttachments\" />   <rsb:call op=\"googlecalendaradoExecuteOperation\" out=\"toout\">     <rsb:push item=\"toout\" />   </rsb:call> </rsb:script>");

        // This operation sets grant_type to CODE and operation to googleauthGetOAuthAccessToken
        // before calling the OAuth operation with ignoreprefix ggl. AuthMode defaults to WEB from
        // APP and WEB, Prompt defaults to SELECT_ACCOUNT, and AccessType defaults to OFFLINE from
        // ONLINE and OFFLINE. The outputs are the access token, the refresh token and ExpiresIn.
        GoogleCalendarSchemas.put("GETOAUTHACCESSTOKEN.RSB",
                "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">   <rsb:info title=\"GetOAuthAccessToken\" description=\"Obtains the OAuth access token to be used for authentication with various Google services.\">     <input   name=\"AuthMode\"            desc=\"The type of authentication mode to use.\"                                                                                                                                                                                                                                                                                                                                                                                                                                                             default=\"WEB\"              required=\"true\"   values=\"APP, WEB\"         />     <input   name=\"Verifier\"            desc=\"The verifier code returned by Google after permission for the app to connect has been granted.  WEB AuthMode only.\"                                                                                                                                                                                                                                                                                                                                                                                                                                                         />     <input   name=\"Scope\"               desc=\"The scope of access to Google APIs.  By default, access to all APIs used by this data provider will be specified.\"                                                                                                                                                                                                                                                                                                                                                                                                                                                          />     <input   name=\"CallbackURL\"         desc=\"This field determines where the response is sent. The value of this parameter must exactly match one of the values registered in the APIs Console, including the HTTP or HTTPS schemes, capitalization, and trailing forward slash ('/').\"                                                                                                                                                                                                                                                                                                                                  />     <input   name=\"Prompt\"              desc=\"This field indicates the prompt to present the user. It accepts one of the following values: NONE, CONSENT, SELECT ACCOUNT. The default is SELECT_ACCOUNT, so a given user will be prompted to select the account to connect to. If it is set to CONSENT, the user will see a consent page every time, even if they have previously given consent to the application for a given set of scopes. Lastly, if it is set to NONE, no authentication or consent screens will be displayed to the user.\"   default=\"SELECT_ACCOUNT\"   required=\"true\"                             />     <input   name=\"AccessType\"          desc=\"This field indicates if your application needs to access a Google API when the user is not present at the browser. This parameter defaults to OFFLINE. If your application needs to refresh access tokens when the user is not present at the browser, then use OFFLINE. This will result in your application obtaining a refresh token the first time your application exchanges an authorization code for a user.\"                                                                                 default=\"OFFLINE\"          required=\"true\"   values=\"ONLINE,OFFLINE\"   />     <input   name=\"State\"               desc=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to Google authorization server and back. Uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\"                                                                                                                                                                                                       />     <output  name=\"OAuthAccessToken\"    desc=\"The authentication token returned from Google. This can be used in subsequent calls to other operations for this particular service.\"                                                                                                                                                                                                                                                                                                                                                                                                                                       />     <output  name=\"OAuthRefreshToken\"   desc=\"A token that may be used to obtain a new access token.\"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     />     <output  name=\"ExpiresIn\"           desc=\"The remaining lifetime on the access token.\"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                />   </rsb:info>   <rsb:set attr=\"grant_type\" value=\"CODE\" />   <rsb:set attr=\"operation\" value=\"googleauthGetOAuthAccessToken\" />   <rsb:call op=\"googlecalendaradoOAuth\" out=\"toout\" ignoreprefix=\"ggl\">     <rsb:push item=\"toout\" />   </rsb:call> </rsb:script>");

        // The authorization-URL operation sets response_type to CODE and Operation to
        // googleauthGetOAuthAuthorizationURL, calls the same OAuth operation as the access-token
        // script, and declares URL as its only output.
        GoogleCalendarSchemas.put("GETOAUTHAUTHORIZATIONURL.RSB",
                "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">   <rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Obtains the OAuth authorization URL used for authentication with various Google services.\">     <input   name=\"Scope\"         desc=\"The scope of access to Google APIs.  By default, access to all APIs used by this data provider will be specified.\"                                                                                                                                                                                                                                                                                                                                                                                                                                                          />     <input   name=\"CallbackURL\"   desc=\"This field determines where the response is sent. The value of this parameter must exactly match one of the values registered in the APIs Console, including the HTTP or HTTPS schemes, case, and trailing forward slash ('/').\"                                                                                                                                                                                                                                                                                                                                            />     <input   name=\"Prompt\"        desc=\"This field indicates the prompt to present the user. It accepts one of the following values: NONE, CONSENT, SELECT ACCOUNT. The default is SELECT_ACCOUNT, so a given user will be prompted to select the account to connect to. If it is set to CONSENT, the user will see a consent page every time, even if they have previously given consent to the application for a given set of scopes. Lastly, if it is set to NONE, no authentication or consent screens will be displayed to the user.\"   default=\"SELECT_ACCOUNT\"   required=\"true\"                             />     <input   name=\"AccessType\"    desc=\"This field indicates if your application needs to access a Google API when the user is not present at the browser. This parameter defaults to OFFLINE. If your application needs to refresh access tokens when the user is not present at the browser, then use OFFLINE. This will result in your application obtaining a refresh token the first time your application exchanges an authorization code for a user.\"                                                                                 default=\"OFFLINE\"          required=\"true\"   Values=\"ONLINE,OFFLINE\"   />     <input   name=\"State\"         desc=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the Google authorization server and back. Possible uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\"                                                                                                                                                                                          />     <output  name=\"URL\"           desc=\"The URL to complete user authentication.\"                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   />   </rsb:info>   <rsb:set attr=\"response_type\" value=\"CODE\" />   <rsb:set attr=\"Operation\" value=\"googleauthGetOAuthAuthorizationURL\" />   <rsb:call op=\"googlecalendaradoOAuth\" out=\"toout\" ignoreprefix=\"ggl\">     <rsb:push item=\"toout\" />   </rsb:call> </rsb:script>");

        // The refresh script calls the same OAuth operation with the same Operation value as
        // GETOAUTHACCESSTOKEN.RSB; the two differ in grant_type, REFRESH here and CODE there.
        // OAuthRefreshToken is its only input, marked required with single-quoted 'true'.
        GoogleCalendarSchemas.put("REFRESHOAUTHACCESSTOKEN.RSB",
                "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsb" +
                        "script/2\">" +
                        "\t<rsb:info title=\"RefreshOAuthAccessToken\" des" +
                        "cription=\"Obtains the OAuth access token to be use" +
                        "d for authentication with various Google services." +
                        "\">" +
                        "\t\t<input name=\"OAuthRefreshToken\"  desc=\"Th" +
                        "e refresh token returned from the original author" +
                        "ization code exchange.\" required='true' />" +
                        "\t\t<output name=\"OAuthAccessToken\"  desc='The " +
                        "authentication token returned from Google. This c" +
                        "an be used in subsequent calls to other operation" +
                        "s for this particular service.'/>" +
                        "\t\t<output name=\"OAuthRefreshToken\" desc='The au" +
                        "thentication token returned from Google. This can" +
                        " be used in subsequent calls to other operations " +
                        "for this particular service.'/>" +
                        "\t\t<output name=\"ExpiresIn\"         desc='The re" +
                        "maining lifetime on the access token.'/>" +
                        "\t</rsb:info>" +
                        "\t<rsb:set attr=\"grant_type\" value=\"REFRESH\" />" +
                        "\t<rsb:set attr=\"Operation\" value=\"googleauthGetOAuthAcc" +
                        "essToken\" />" +
                        "\t<rsb:call op=\"googlecalendaradoOAuth\" out=\"toout\" ignor" +
                        "eprefix=\"ggl\">" +
                        "\t\t<rsb:push item=\"toout\" />" +
                        "\t</rsb:call>" +
                        "</rsb:script>");

        // Both license scripts push the same coreInstallLicense operation, and their info elements
        // carry other:ishidden="true". This one requires ProductKey and FileLocation.
        GoogleCalendarSchemas.put("SYS_ACTIVATELICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">" +
                "    <input name=\"ProductKey\"   required =\"true\"     desc=\"The product key to be activated.\"/>" +
                "    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>" +
                "  </rsb:info>" +
                "  <rsb:push op=\"coreInstallLicense\"/>" +
                "</rsb:script>");

        // CacheType is limited by its values list to All, Tables, Views, TableColumns, Procedures
        // and ProcedureParameters; Name gives the table or procedure. The script pushes
        // coreClearMetadataCache.
        GoogleCalendarSchemas.put("SYS_CLEARMETADATACACHE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">" +
                "    <input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />" +
                "    <input name=\"Name\" desc=\"The table or procedure name.\"/>" +
                "  </rsb:info>" +
                "  <rsb:push op=\"coreClearMetadataCache\"/>" +
                "</rsb:script>");

        // Same pushed operation as SYS_ACTIVATELICENSE.RSB, but with Name, Email and FileLocation
        // as the required inputs instead of a product key.
        GoogleCalendarSchemas.put("SYS_INSTALLTRIALLICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">" +
                "    <input name=\"Name\"         required =\"true\"     desc=\"The user name.\"/>" +
                "    <input name=\"Email\"        required =\"true\"     desc=\"The user email address.\"/>" +
                "    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>" +
                "  </rsb:info>" +
                "  <rsb:push op=\"coreInstallLicense\"/>" +
                "</rsb:script>");

        // sys_extensionColumns is marked internal and declares one column, NextPageToken, with
        // columnsize 255 and other:extension="api_call". It has no method script and no call.
        GoogleCalendarSchemas.put("SYS_EXTENSIONCOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">" +
                "    <attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />" +
                "  </rsb:info>" +
                "</rsb:script>");

    }

    /**
     * The private constructor means instances come only from open, directly or through getDefault.
     * Each new instance gets its own empty schemas table until open replaces it.
     */
    private SchemaCatalog() {
    }

    /**
     * Returns the stored script text for a file name in any letter case, or null when the name is
     * null, empty or not in this instance's table. For example, "colors.rsd" is upper-cased to
     * "COLORS.RSD" and returns the Colors script, while "Colors" without its extension returns
     * null.
     */
    public String getSchema(String name) {

        String schema = null;
        // length() is never negative, so this test is true only for the empty string. The null
        // check has to run first: it avoids calling length on null and keeps null away from the
        // Hashtable, which rejects null keys.
        if (name == null || name.length() <= 0)
            return schema;
        // Upper-casing the request matches the upper-case form in which every key is stored, which
        // makes the lookup ignore case.
        String key = name.toUpperCase();
        if (schemas.containsKey(key))
            schema = schemas.get(key);
        return schema;
    }

    /**
     * Returns true exactly when getSchema finds a script, so it follows the same rules: case is
     * ignored, the extension is required, and null or empty names give false.
     */
    public boolean hasSchema(String name) {
        return getSchema(name) != null;
    }

    /**
     * Returns the stored keys in their upper-case form with extensions, such as "CALENDARS.RSD".
     * The order follows the Hashtable's key enumeration, not insertion order. An instance opened
     * for an unknown catalog returns a zero-length array.
     */
    public String[] getSchemaNames() {
        Enumeration<String> e = schemas.keys();
        int i = 0;
        // The array length equals the entry count, so the loop below fills every slot without
        // resizing. This holds as long as the table does not change during the loop, and nothing
        // in this class writes to it after class initialization.
        String[] result = new String[schemas.size()];
        while (e.hasMoreElements()) {
            result[i++] = e.nextElement();
        }

        return result;
    }

    /**
     * Same as open with the one catalog name registered in the static block, so the result holds
     * every entry put into that catalog's map.
     */
    public static SchemaCatalog getDefault() throws CatalogException {
        return open("GoogleCalendar");
    }

    /**
     * Upper-cases the argument and checks the outer map, so hasCatalog("googlecalendar") is true.
     * The argument must be non-null, since toUpperCase is called on it before any lookup.
     */
    public static boolean hasCatalog(String catalog) {
        String key = catalog.toUpperCase();
        return catalogs.containsKey(key);
    }

    /**
     * Creates a new instance on every call. For a known catalog, schemas is set to the catalog's
     * inner map itself (a reference assignment, not a copy), so all instances opened for that
     * catalog share one table. For an unknown name the shown body still returns an instance, whose
     * lookups all return null; the name must be non-null because it is upper-cased first.
     */
    public static SchemaCatalog open(String catalog) throws CatalogException {
        String key = catalog.toUpperCase();
        SchemaCatalog result = null;
        result = new SchemaCatalog();
        // Only a matching key replaces the instance's own empty table; without a match, schemas
        // stays that fresh empty Hashtable.
        if (catalogs.containsKey(key))
            result.schemas = catalogs.get(key);
        return result;
    }
}
