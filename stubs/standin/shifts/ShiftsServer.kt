// Shifts stand-in server: the scheduling server that com.zoho.shifts's NetworkManager calls (organisation, user, shifts, schedules, requests, time clock, timesheets, availability, employees, settings).
package standin.shifts

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONObject

/**
 * Listens on 127.0.0.1 and answers "/api/v1/organizations" and "/api/v1/<org id>/<path>" from one organisation held
 * in memory. Every call must carry "Authorization: Zoho-oauthtoken <token>" (401 otherwise) and acts as the
 * signed-in user, the organisation's administrator. Refusals answer {"message": ...} with a 4xx code.
 * Point the app at it with `EnvConfig.shiftsBaseUrl = server.url`.
 */
class ShiftsServer @JvmOverloads constructor(userName: String = System.getProperty("user.name") ?: "user") : AutoCloseable {

    class Fail(val code: Int, message: String) : Exception(message)

    class Req(val method: String, val query: Map<String, String>, val contentType: String?, val raw: ByteArray, val ids: List<String>) {
        val body: JSONObject by lazy { String(raw, Charsets.UTF_8).trim().let { if (it.startsWith("{")) JSONObject(it) else JSONObject() } }
        fun param(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
        fun list(name: String): List<String>? = param(name)?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
    }

    private class Route(val method: String, val pattern: List<String>, val handler: (Req) -> Any?)

    private lateinit var server: HttpServer
    private val routes = mutableListOf<Route>()
    private val nextId = AtomicLong(1000)
    val zone: ZoneId = ZoneId.systemDefault()

    val orgId = "7001"
    val org = JSONObject()
    val employees = linkedMapOf<String, JSONObject>()
    val schedules = linkedMapOf<String, JSONObject>()
    val positions = linkedMapOf<String, JSONObject>()
    val jobSites = linkedMapOf<String, JSONObject>()
    val accessLevels = linkedMapOf<String, JSONObject>()
    val breaks = linkedMapOf<String, JSONObject>()
    val timeoffTypes = linkedMapOf<String, JSONObject>()
    val shifts = linkedMapOf<String, JSONObject>()
    val dayNotes = linkedMapOf<String, JSONObject>()
    val availability = linkedMapOf<String, JSONObject>()
    val timeEntries = linkedMapOf<String, JSONObject>()
    val timeoffs = linkedMapOf<String, JSONObject>()
    val drops = linkedMapOf<String, JSONObject>()
    val swaps = linkedMapOf<String, JSONObject>()
    val offers = linkedMapOf<String, JSONObject>()
    val pickups = linkedMapOf<String, JSONObject>()
    val photos = mutableMapOf<String, ByteArray>()
    private val photoVersions = mutableMapOf<String, Long>()
    val devices = linkedMapOf<String, JSONObject>()
    val feedback = mutableListOf<JSONObject>()
    val timeclockSettings = JSONObject().put("allow_mobile_clock_in", true).put("track_gps", false).put("geofence", false)
    var notificationSettings = JSONObject()

    /** The signed-in user's employee id. */
    val me: String

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        val scheduleSettings = JSONObject()
        for (k in listOf("approve_drop", "approve_openshift_pickup", "can_offer", "can_swap", "shift_confirmation", "can_drop", "approve_offer", "approve_swap")) scheduleSettings.put(k, true)
        org.put("org_id", orgId).put("name", "Local Store").put("week_start", 1).put("time_format", "12_hr")
            .put("supported_features", JSONArray(listOf("timesheets", "shift_swap", "shift_offer", "shift_drop", "shift_confirmation", "availability", "open_shifts", "shift_reminders", "job_sites")))
            .put("timezone", zone.id).put("timeoff_settings", JSONObject().put("is_enabled", true).put("working_hours", "8"))
            .put("schedule_settings", scheduleSettings).put("split_overnight_hours", false)
            .put("timeclock_settings", timeclockSettings).put("is_sms_enabled", false)
            .put("cliq_settings", JSONObject().put("cliq_org_id", orgId).put("cliq_zsoid", orgId).put("is_chat_enabled", true))
            .put("date_format", "mm_dd_yyyy").put("country_code", "US")
        val permissions = listOf("edit_own_availability", "addedit_others_timesheet", "view_others_timesheet", "view_own_timesheet", "add_own_timesheet", "approve_timesheet", "approve_own_timesheet", "view_employee_contact", "view_employee_profile", "addedit_employee", "addedit_own_timeoff", "addedit_timeoff", "approve_timeoff", "approve_own_timeoff", "view_others_timeoff", "approve_swap_offer", "addedit_shifts", "view_org_schedule", "view_others_schedule", "publish_schedule", "setup_kiosk", "delete_shifts", "send_direct_messages")
        val admin = add(accessLevels, JSONObject().put("name", "Administrator").put("is_admin", true).put("permissions", JSONArray(permissions)))
        val staff = add(accessLevels, JSONObject().put("name", "Employee").put("is_admin", false)
            .put("permissions", JSONArray(listOf("edit_own_availability", "view_own_timesheet", "add_own_timesheet", "addedit_own_timeoff", "view_others_schedule", "send_direct_messages"))))
        val store = add(schedules, JSONObject().put("name", "Main Store"))
        val depot = add(schedules, JSONObject().put("name", "Warehouse"))
        val cashier = add(positions, JSONObject().put("name", "Cashier").put("color", "green").put("schedules", JSONArray(listOf(store))))
        val stocker = add(positions, JSONObject().put("name", "Stocker").put("color", "blue").put("schedules", JSONArray(listOf(store, depot))))
        val site = add(jobSites, JSONObject().put("name", "Downtown").put("address", "1 Main Street").put("latitude", "12.9731").put("longitude", "77.5962").put("schedules", JSONArray(listOf(store))))
        val lunch = add(breaks, JSONObject().put("name", "Lunch").put("duration_mins", 30).put("is_paid", false))
        add(breaks, JSONObject().put("name", "Coffee").put("duration_mins", 15).put("is_paid", true))
        val vacation = add(timeoffTypes, JSONObject().put("name", "Vacation").put("is_paid", true).put("hours_per_year", 120))
        add(timeoffTypes, JSONObject().put("name", "Sick leave").put("is_paid", true))
        me = addEmployee(userName, "", "$userName@localhost", admin, store, cashier, "accepted")
            .put("zuid", Integer.toUnsignedString(userName.hashCode())).put("mobile_country_code", "US").put("country_code", "US").getString("id")
        val alex = addEmployee("Alex", "Morgan", "alex@localhost", staff, store, stocker, "accepted").getString("id")
        val sam = addEmployee("Sam", "Lee", null, staff, depot, stocker, "not-sent").getString("id")
        for (k in listOf("shift_requests_approval_email", "shift_reminder_push", "openshift_requests_approval_push", "timeoff_requests_approval_email", "timeoff_requests_approval_push", "schedule_updates_sms", "open_shifts_available_sms", "time_clock_alert_email", "shift_requests_approval_push", "time_clock_alert_push", "shift_requests_push", "shift_reminder_email", "open_shifts_available_push", "schedule_updates_push", "openshift_requests_approval_email", "shift_requests_email", "open_shifts_available_email", "timeoff_requests_push", "shift_reminder_sms", "timeoff_requests_email", "schedule_updates_email")) {
            notificationSettings.put(k, !k.endsWith("_sms"))
        }
        notificationSettings.put("reminder_hours", "2")
        // The day's shifts around now, tomorrow's, and an open shift to pick up.
        val hour = now().truncatedTo(ChronoUnit.HOURS)
        fun shift(emp: String?, start: ZonedDateTime, pos: String, sched: String, count: Int? = null) = add(shifts, JSONObject()
            .put("employee_id", emp).put("count", count).put("start_time", iso(start)).put("end_time", iso(start.plusHours(8)))
            .put("schedule_id", sched).put("position_id", pos).put("job_site_id", if (sched == store) site else null)
            .put("breaks", JSONArray().put(JSONObject().put("break_id", lunch).put("duration_mins", 30).put("start_time", iso(start.plusHours(4)))))
            .put("is_published", true).put("is_confirmed", false))
        shift(me, hour.minusHours(1), cashier, store)
        shift(me, hour.plusDays(1), cashier, store)
        shift(alex, hour.minusHours(1), stocker, store)
        val alexTomorrow = shift(alex, hour.plusDays(2), stocker, store)
        shift(sam, hour.minusHours(2), stocker, depot)
        shift(sam, hour.plusDays(3), stocker, depot)
        shift(null, hour.plusDays(3), stocker, store, 2)
        add(timeEntries, JSONObject().put("employee_id", sam).put("status", "pending").put("start_time", iso(hour.minusHours(2)))
            .put("schedule_id", depot).put("position_id", stocker).put("breaks", JSONArray()))
        // the store's note on the day of the user's current shift (the day before, just after midnight)
        add(dayNotes, JSONObject().put("date", hour.minusHours(1).toLocalDate().toString()).put("note", "Stock count after closing").put("schedules", JSONArray(listOf(store))))
        val nextWeek = hour.toLocalDate().plusDays(7).atStartOfDay(zone)
        add(timeoffs, JSONObject().put("employee_id", alex).put("requested_by_id", alex).put("type_id", vacation).put("day_type", "all_day")
            .put("start_date", iso(nextWeek)).put("end_date", iso(nextWeek.plusDays(1).minusSeconds(1))).put("status", "pending")
            .put("reason", "Family visit").put("created_at", iso(now())).put("comments", JSONArray()))
        add(offers, JSONObject().put("shift_id", alexTomorrow).put("shift_copy", shifts[alexTomorrow]!!.copy()).put("employee_id", alex).put("status", "pending").put("reason", "Doctor's appointment")
            .put("created_at", iso(now())).put("to_employees", JSONArray().put(JSONObject().put("employee_id", me).put("status", "pending"))))
        routes()
    }

    /** Listens on 127.0.0.1:[port], a free port when 0. */
    @JvmOverloads
    fun start(port: Int = 0): ShiftsServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> try { serve(exchange) } finally { exchange.close() } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    override fun close() = stop()

    // ---- HTTP ----

    private fun serve(exchange: HttpExchange) {
        var status = 200
        var type = "application/json; charset=utf-8"
        val out: ByteArray = try {
            val path = exchange.requestURI.path.trim('/')
            if (path.startsWith("photos/")) {
                type = "image/jpeg"
                synchronized(this) { photos[path.removePrefix("photos/")] } ?: throw Fail(404, "No photo")
            } else {
                val auth = exchange.requestHeaders.getFirst("Authorization")
                // Any non-empty token after "Zoho-oauthtoken " is accepted and never checked with
                // an authorization server, unlike the real service, which refuses tokens it did
                // not issue.
                if (auth == null || !auth.startsWith("Zoho-oauthtoken ") || auth.length <= "Zoho-oauthtoken ".length) throw Fail(401, "Invalid OAuth token")
                if (!path.startsWith("api/v1/")) throw Fail(404, "No such URL")
                var segments = path.removePrefix("api/v1/").split("/")
                if (segments != listOf("organizations")) {
                    if (segments[0] != orgId) throw Fail(404, "No such organization")
                    segments = segments.drop(1)
                }
                val raw = exchange.requestBody.readBytes()
                val method = exchange.requestMethod
                val route = routes.firstOrNull { it.method == method && it.pattern.size == segments.size && it.pattern.indices.all { i -> it.pattern[i] == "{}" || it.pattern[i] == segments[i] } }
                    ?: throw Fail(404, "No such URL")
                val ids = route.pattern.indices.filter { route.pattern[it] == "{}" }.map { segments[it] }
                val req = Req(method, query(exchange.requestURI.rawQuery), exchange.requestHeaders.getFirst("Content-Type"), raw, ids)
                val result = synchronized(this) { route.handler(req) }
                (result?.toString() ?: "null").toByteArray()
            }
        } catch (e: Fail) {
            status = e.code
            JSONObject().put("message", e.message).toString().toByteArray()
        } catch (e: Exception) {
            status = 400
            JSONObject().put("message", "Invalid request: ${e.message}").toString().toByteArray()
        }
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, out.size.toLong())
        exchange.responseBody.write(out)
    }

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }

    private fun route(method: String, path: String, handler: (Req) -> Any?) {
        routes.add(Route(method, path.split("/"), handler))
    }

    // ---- helpers ----

    private fun now(): ZonedDateTime = ZonedDateTime.now(zone).withNano(0)
    private fun iso(t: ZonedDateTime?): String? = t?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    private fun time(s: String?): ZonedDateTime? = s?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME).withZoneSameInstant(zone) }
    private fun JSONObject.str(key: String): String? = if (isNull(key)) null else get(key).toString()
    private fun JSONObject.at(key: String): ZonedDateTime? = time(str(key))
    private fun JSONObject.copy(): JSONObject = JSONObject(toString())
    private fun JSONArray?.strings(): List<String> = if (this == null) emptyList() else (0 until length()).map { get(it).toString() }
    private fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }
    private fun hours(minutes: Long) = String.format(Locale.US, "%.2f", minutes / 60.0)
    private fun message(text: String) = JSONObject().put("message", text)

    private fun add(table: MutableMap<String, JSONObject>, record: JSONObject): String {
        val id = nextId.incrementAndGet().toString()
        table[id] = record.put("id", id)
        return id
    }

    private fun find(table: Map<String, JSONObject>, id: String?, what: String) = table[id] ?: throw Fail(404, "$what not found")

    private fun require(value: String?, what: String): String = value?.takeIf { it.isNotBlank() } ?: throw Fail(400, "$what is required")

    private fun addEmployee(first: String, last: String, email: String?, access: String, sched: String, pos: String, invite: String) =
        employees[add(employees, JSONObject().put("first_name", first).put("last_name", last).put("work_email", email).put("access_level_id", access)
            .put("status", "active").put("invite_status", invite).put("timezone", zone.id).put("language_code", "en").put("pin", "0000").put("emergency_contacts", JSONArray())
            .put("schedules", JSONArray(listOf(sched))).put("positions", JSONArray(listOf(pos))).put("hire_date", LocalDate.now(zone).minusYears(1).toString()))]!!

    private fun name(empId: String?): String? = employees[empId]?.let { listOf(it.str("first_name"), it.str("last_name")).filter { n -> !n.isNullOrEmpty() }.joinToString(" ") }
    private fun photoUrl(empId: String?): String? = if (empId != null && photos.containsKey(empId)) "$url/photos/$empId?v=${photoVersions[empId]}" else null
    private fun permissions(): List<String> = accessLevels[employees[me]?.str("access_level_id")]?.optJSONArray("permissions").strings()

    private fun schedule(id: String?) = schedules[id]?.let { JSONObject().put("id", id).put("name", it.str("name")).put("latitude", it.str("latitude")).put("longitude", it.str("longitude")) }
    private fun position(id: String) = positions[id]!!.copy().put("schedules", JSONArray(positions[id]!!.optJSONArray("schedules").strings().mapNotNull { schedule(it) }))
    private fun jobSite(id: String) = jobSites[id]!!.copy().put("schedules", JSONArray(jobSites[id]!!.optJSONArray("schedules").strings().mapNotNull { schedule(it) }))
    private fun person(empId: String) = JSONObject().put("id", empId).put("employee", name(empId)).put("photo_url", photoUrl(empId))

    /** Adds the names of the schedule, position, job site and employee a record points at. */
    private fun named(record: JSONObject, prefix: String = ""): JSONObject {
        schedules[record.str("${prefix}schedule_id")]?.let { record.put("${prefix}schedule", it.str("name")) }
        positions[record.str("${prefix}position_id")]?.let { record.put("${prefix}position", it.str("name")).put("${prefix}position_color", it.str("color")) }
        jobSites[record.str("${prefix}job_site_id")]?.let { record.put("${prefix}job_site", it.str("name")).put("${prefix}job_site_address", it.str("address")) }
        record.str("${prefix}employee_id")?.let { record.put("${prefix}employee", name(it)) }
        return record
    }

    /** Whether [aStart, aEnd) meets [bStart, bEnd); a missing end makes a moment, a missing bound is open. */
    private fun overlaps(aStart: ZonedDateTime?, aEnd: ZonedDateTime?, bStart: ZonedDateTime?, bEnd: ZonedDateTime?): Boolean {
        if (aStart == null) return true
        val end = aEnd ?: aStart.plusSeconds(1)
        return (bEnd == null || aStart.isBefore(bEnd)) && (bStart == null || end.isAfter(bStart))
    }

    /** The range a query asks for: plain dates cover whole days in the organisation's zone. */
    private fun range(r: Req, from: String = "start_date", to: String = "end_date") = range(r.param(from), r.param(to))

    private fun range(from: String?, to: String?): Pair<ZonedDateTime?, ZonedDateTime?> {
        fun bound(s: String?, end: Boolean): ZonedDateTime? = when {
            s.isNullOrBlank() -> null
            s.length == 10 -> LocalDate.parse(s).let { if (end) it.plusDays(1) else it }.atStartOfDay(zone)
            else -> time(s)
        }
        return bound(from, false) to bound(to, true)
    }

    private fun inRange(record: JSONObject, range: Pair<ZonedDateTime?, ZonedDateTime?>, from: String = "start_time", to: String = "end_time") =
        overlaps(record.at(from), record.at(to), range.first, range.second)

    private fun page(r: Req, items: List<JSONObject>, key: String): JSONObject {
        val limit = r.param("limit")?.toInt() ?: 25
        val page = r.param("page")?.toInt() ?: 1
        return JSONObject().put("meta", JSONObject().put("count", items.size).put("limit", limit).put("page", page))
            .put(key, JSONArray(items.drop((page - 1) * limit).take(limit)))
    }

    private fun newComment(r: Req): JSONObject {
        val text = require(r.body.str("comment"), "Comment")
        return JSONObject().put("comment_id", nextId.incrementAndGet().toString()).put("comment", text).put("commenter_id", me)
            .put("commenter", name(me)).put("created_at", iso(now())).put("photo_url", photoUrl(me))
    }

    // ---- shifts ----

    private fun shiftBreaks(s: JSONObject) = JSONArray(s.optJSONArray("breaks").objects().map { b ->
        val setting = breaks[b.str("break_id")]
        b.copy().put("break_name", setting?.str("name") ?: "Break").put("is_paid", setting?.optBoolean("is_paid") ?: false)
            .put("end_time", b.at("start_time")?.let { t -> iso(t.plusMinutes(b.optLong("duration_mins"))) })
    })

    private fun shiftJson(s: JSONObject): JSONObject {
        val out = named(s.copy()).put("color", positions[s.str("position_id")]?.str("color")).put("breaks", shiftBreaks(s))
        val emp = s.str("employee_id")
        if (emp != null) {
            val start = s.at("start_time"); val end = s.at("end_time")
            out.put("photo_url", photoUrl(emp))
                .put("is_shift_conflict", shifts.values.any { it !== s && it.str("employee_id") == emp && overlaps(it.at("start_time"), it.at("end_time"), start, end) })
                .put("is_time_off_conflict", timeoffs.values.any { it.str("employee_id") == emp && it.str("status") in listOf("pending", "approved") && overlaps(it.at("start_date"), it.at("end_date"), start, end) })
                .put("is_availability_conflict", availability.values.any { it.str("employee_id") == emp && it.str("preference") == "unavailable" && overlaps(it.at("start_time"), it.at("end_time"), start, end) })
        }
        return out
    }

    /** My shift with the drop, offer and swap requests made for it, and the swaps asked of it. */
    private fun myShiftJson(s: JSONObject): JSONObject {
        val id = s.str("id")
        return shiftJson(s)
            .put("drop_requests", JSONArray(drops.values.filter { it.str("shift_id") == id }.map { JSONObject().put("id", it.str("id")).put("status", it.str("status")).put("reason", it.str("reason")).put("created_at", it.str("created_at")) }))
            .put("swap_requests", JSONArray(swaps.values.filter { it.str("shift_id") == id || it.str("to_shift_id") == id }.map { swapJson(it) }))
            .put("offer_requests", JSONArray(offers.values.filter { it.str("shift_id") == id }.map { o -> offerJson(o).let { JSONObject().put("id", it.str("id")).put("status", it.str("status")).put("reason", it.str("reason")).put("to_employees", it.optJSONArray("to_employees")) } }))
    }

    private fun filterShifts(r: Req, list: Collection<JSONObject>): List<JSONObject> {
        val range = range(r)
        val scheds = r.list("schedules"); val poss = r.list("positions"); val sites = r.list("job_sites"); val emps = r.list("employees")
        return list.filter { s ->
            inRange(s, range) && (scheds == null || s.str("schedule_id") in scheds) && (poss == null || s.str("position_id") in poss) &&
                (sites == null || s.str("job_site_id") in sites) && (emps == null || s.str("employee_id") in emps)
        }.sortedBy { it.at("start_time") }
    }

    private fun applyShift(s: JSONObject, body: JSONObject): JSONObject {
        for (k in listOf("employee_id", "count", "start_time", "end_time", "hide_end_time", "job_site_id", "schedule_id", "position_id", "notes", "breaks")) {
            if (body.has(k)) s.put(k, if (body.isNull(k)) null else body.get(k))
        }
        val start = s.at("start_time") ?: throw Fail(400, "Start time is required")
        val end = s.at("end_time")
        if (end != null && !end.isAfter(start)) throw Fail(400, "End time must be after the start time")
        find(schedules, require(s.str("schedule_id"), "Schedule"), "Schedule")
        find(positions, require(s.str("position_id"), "Position"), "Position")
        s.str("employee_id")?.let { find(employees, it, "Employee") }
        if (s.isNull("employee_id") && s.optInt("count", 0) < 1) s.put("count", 1)
        if (!s.isNull("employee_id")) s.remove("count")
        return s
    }

    /** Hands one slot of an open shift to an employee: a published copy of it is theirs, and the open shift loses a slot. */
    private fun assignOpenShift(open: JSONObject, empId: String): String {
        find(employees, empId, "Employee")
        if (open.optInt("count", 1) < 1) throw Fail(400, "No slots left in this open shift")
        val copy = open.copy().put("employee_id", empId).put("is_confirmed", false)
        copy.remove("count")
        val id = add(shifts, copy)
        val left = open.optInt("count", 1) - 1
        open.put("count", left)
        if (left < 1) {
            shifts.remove(open.str("id"))
            pickups.values.filter { it.str("shift_id") == open.str("id") }.forEach { it.put("shift_copy", open.copy()); settle(it) }
        }
        return id
    }

    private fun openShiftJson(s: JSONObject) = named(s.copy()).put("color", positions[s.str("position_id")]?.str("color"))

    private fun myShift(id: String?): JSONObject {
        val s = find(shifts, id, "Shift")
        if (s.str("employee_id") != me) throw Fail(400, "This shift is not yours")
        return s
    }

    // ---- requests ----

    private fun dropJson(d: JSONObject): JSONObject {
        val s = d.optJSONObject("shift")!!
        return named(d.copy().also { it.remove("shift") }.put("start_time", s.str("start_time")).put("end_time", s.str("end_time"))
            .put("schedule_id", s.str("schedule_id")).put("position_id", s.str("position_id")).put("job_site_id", s.str("job_site_id")))
            .put("employee_photo_url", photoUrl(d.str("employee_id"))).put("approver", name(d.str("approver_id"))).put("approver_photo_url", photoUrl(d.str("approver_id")))
            .withoutEmptyComments()
    }

    /** A request that has no comments yet carries none: the detail screens take an empty list for one with comments. */
    private fun JSONObject.withoutEmptyComments() = also { if (optJSONArray("comments")?.length() == 0) remove("comments") }

    private fun swapJson(w: JSONObject): JSONObject {
        val out = w.copy()
        for ((prefix, key) in listOf("" to "shift_id", "to_" to "to_shift_id")) {
            val s = shifts[w.str(key)] ?: w.optJSONObject("${prefix}shift_copy") ?: continue
            for (k in listOf("start_time", "end_time", "schedule_id", "position_id", "job_site_id")) out.put(prefix + k, s.opt(k))
            named(out, prefix)
        }
        out.remove("shift_copy"); out.remove("to_shift_copy")
        return out.put("employee", name(w.str("employee_id"))).put("to_employee", name(w.str("to_employee_id")))
            .put("employee_photo_url", photoUrl(w.str("employee_id"))).put("to_employee_photo_url", photoUrl(w.str("to_employee_id")))
            .put("approver", name(w.str("approver_id"))).put("approver_photo_url", photoUrl(w.str("approver_id")))
    }

    private fun offerJson(o: JSONObject): JSONObject {
        val s = shifts[o.str("shift_id")] ?: o.optJSONObject("shift_copy")!!
        val out = named(o.copy().also { it.remove("shift_copy") }.put("start_time", s.str("start_time")).put("end_time", s.str("end_time"))
            .put("schedule_id", s.str("schedule_id")).put("position_id", s.str("position_id")).put("job_site_id", s.str("job_site_id")))
        out.put("to_employees", JSONArray(o.optJSONArray("to_employees").objects().map { t ->
            t.copy().put("employee", name(t.str("employee_id"))).put("photo_url", photoUrl(t.str("employee_id")))
        }))
        return out.put("employee_photo_url", photoUrl(o.str("employee_id"))).put("approver", name(o.str("approver_id"))).put("approver_photo_url", photoUrl(o.str("approver_id")))
    }

    private fun pickupJson(p: JSONObject): JSONObject {
        val s = shifts[p.str("shift_id")] ?: p.optJSONObject("shift_copy")!!
        val bids = p.optJSONArray("bids").objects()
        val start = s.at("start_time"); val end = s.at("end_time")
        val out = named(p.copy().also { it.remove("shift_copy") }.put("start_time", s.str("start_time")).put("end_time", s.str("end_time"))
            .put("schedule_id", s.str("schedule_id")).put("position_id", s.str("position_id")).put("job_site_id", s.str("job_site_id"))
            .put("shift_notes", s.str("notes")).put("available_slots", if (shifts.containsKey(p.str("shift_id"))) s.optInt("count", 1) else 0)
            .put("duration", if (start != null && end != null) hours(ChronoUnit.MINUTES.between(start, end)) else null))
        out.put("shift_id", if (shifts.containsKey(p.str("shift_id"))) p.str("shift_id") else null)
        out.put("bid_status", bids.firstOrNull { it.str("employee_id") == me }?.str("bid_status"))
        return out.put("bids", JSONArray(bids.map { b ->
            val emp = b.str("employee_id")
            b.copy().put("employee", name(emp)).put("employee_photo_url", photoUrl(emp))
                .put("has_conflict", b.str("bid_status") == "pending" && busy(emp!!, start, end))
        }))
    }

    private fun pending(record: JSONObject) {
        if (record.str("status") != "pending") throw Fail(400, "This request is already ${record.str("status")}")
    }

    private fun decide(record: JSONObject, status: String, r: Req) {
        record.put("status", status).put("approver_id", me).put("approver_comment", r.body.str("comment")?.takeIf { it.isNotBlank() })
    }

    /** Moves a shift to another employee; the request keeps a copy in case the shift leaves its list. */
    private fun reassign(shiftId: String?, to: String?) {
        val s = find(shifts, shiftId, "Shift")
        if (to != null && busy(to, s.at("start_time"), s.at("end_time"))) throw Fail(400, "${name(to)} already has a shift at this time")
        if (to == null) s.put("employee_id", null).put("count", 1) else s.put("employee_id", to).put("is_confirmed", false)
    }

    // ---- time clock and timesheets ----

    private fun openEntry(empId: String = me) = timeEntries.values.firstOrNull { it.str("employee_id") == empId && it.isNull("end_time") }

    /** Minutes of unpaid breaks, a running one up to now. */
    private fun unpaidMinutes(e: JSONObject): Long {
        val end = e.at("end_time") ?: now()
        return e.optJSONArray("breaks").objects().filter { !(breaks[it.str("break_id")]?.optBoolean("is_paid") ?: false) }
            .sumOf { b -> b.at("start_time")?.let { ChronoUnit.MINUTES.between(it, b.at("end_time") ?: end) } ?: b.optLong("duration_mins") }
    }

    /** Minutes worked: clocked time, a running entry up to now, less unpaid breaks. */
    private fun workedMinutes(e: JSONObject): Long {
        val end = e.at("end_time") ?: now()
        return ChronoUnit.MINUTES.between(e.at("start_time") ?: end, end) - unpaidMinutes(e)
    }

    private fun entryJson(e: JSONObject): JSONObject {
        val s = shifts[e.str("shift_id")]
        return named(e.copy()).put("duration", hours(workedMinutes(e))).put("photo_url", photoUrl(e.str("employee_id")))
            .put("shift_start_time", s?.str("start_time")).put("shift_end_time", s?.str("end_time"))
            .put("breaks", JSONArray(e.optJSONArray("breaks").objects().map { b ->
                val setting = breaks[b.str("break_id")]
                b.copy().put("break_name", setting?.str("name") ?: "Break").put("is_paid", setting?.optBoolean("is_paid") ?: false)
                    .put("duration_mins", b.at("start_time")?.let { t -> b.at("end_time")?.let { ChronoUnit.MINUTES.between(t, it) } } ?: b.opt("duration_mins"))
            }))
    }

    private fun clockStatus(): Any? {
        val e = openEntry() ?: return null
        val taken = e.optJSONArray("breaks").objects().mapNotNull { it.str("index")?.toInt() }.toSet()
        val scheduled = shifts[e.str("shift_id")]?.let { shiftBreaks(it).objects() } ?: emptyList()
        return entryJson(e).put("unpaid_break_duration", hours(unpaidMinutes(e)))
            .put("breaks", JSONArray(entryJson(e).optJSONArray("breaks").objects().map { it.put("taken", true).put("break_id", it.str("break_id") ?: it.str("id")) }))
            .put("schedule_breaks", JSONArray(scheduled.mapIndexed { i, b -> b.put("taken", i in taken).put("break_id", b.str("break_id") ?: "scheduled-$i") }))
    }

    private fun applyEntry(e: JSONObject, body: JSONObject): JSONObject {
        for (k in listOf("start_time", "employee_id", "end_time", "notes", "position_id", "schedule_id", "shift_id", "job_site_id")) {
            if (body.has(k)) e.put(k, if (body.isNull(k)) null else body.get(k))
        }
        if (body.has("breaks")) e.put("breaks", JSONArray(body.optJSONArray("breaks").objects().map { b -> b.put("id", b.str("break_id") ?: nextId.incrementAndGet().toString()) }))
        find(employees, require(e.str("employee_id"), "Employee"), "Employee")
        val start = e.at("start_time") ?: throw Fail(400, "Start time is required")
        e.at("end_time")?.let { if (!it.isAfter(start)) throw Fail(400, "End time must be after the start time") }
        return e
    }

    private fun filterEntries(r: Req, empId: String?): List<JSONObject> {
        val range = range(r)
        val scheds = r.list("schedules"); val poss = r.list("positions"); val sites = r.list("job_sites")
        return timeEntries.values.filter { e ->
            overlaps(e.at("start_time"), e.at("end_time") ?: now(), range.first, range.second) && (empId == null || e.str("employee_id") == empId) && (scheds == null || e.str("schedule_id") in scheds) &&
                (poss == null || e.str("position_id") in poss) && (sites == null || e.str("job_site_id") in sites) && (r.param("status") == null || e.str("status") == r.param("status"))
        }.sortedBy { it.at("start_time") }.map { entryJson(it) }
    }

    private fun total(entries: List<JSONObject>) = JSONObject().put("hours", hours(entries.sumOf { (it.str("duration")!!.toDouble() * 60).toLong() }))

    // ---- time off ----

    private fun timeoffJson(t: JSONObject): JSONObject {
        val type = timeoffTypes[t.str("type_id")]
        return named(t.copy()).put("type", type?.str("name")).put("is_paid", type?.optBoolean("is_paid")).put("photo_url", photoUrl(t.str("employee_id")))
            .put("requested_by", name(t.str("requested_by_id"))).put("duration", hours(timeoffMinutes(t))).withoutEmptyComments()
    }

    /** Whole days count the organisation's working hours each; a partial request counts its own span. */
    private fun timeoffMinutes(t: JSONObject): Long {
        val start = t.at("start_date") ?: return 0
        val end = t.at("end_date") ?: return 0
        if (t.str("day_type") != "all_day") return ChronoUnit.MINUTES.between(start, end)
        val days = ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1
        return days * org.getJSONObject("timeoff_settings").getString("working_hours").toLong() * 60
    }

    private fun applyTimeoff(t: JSONObject, body: JSONObject): JSONObject {
        for (k in listOf("day_type", "employee_id", "end_date", "reason", "start_date", "type_id")) {
            if (body.has(k)) t.put(k, if (body.isNull(k)) null else body.get(k))
        }
        find(employees, require(t.str("employee_id"), "Employee"), "Employee")
        find(timeoffTypes, require(t.str("type_id"), "Time off type"), "Time off type")
        require(t.str("day_type"), "Day type")
        val start = t.at("start_date") ?: throw Fail(400, "Start date is required")
        val end = t.at("end_date") ?: throw Fail(400, "End date is required")
        if (end.isBefore(start)) throw Fail(400, "End date must not be before the start date")
        return t
    }

    /** The balance of the request's type in its year: the yearly hours less what is approved, then less this booking. */
    private fun preview(t: JSONObject): JSONObject {
        val type = find(timeoffTypes, t.str("type_id"), "Time off type")
        val year = t.at("start_date")?.year ?: now().year
        val booking = timeoffMinutes(t)
        val unlimited = !type.has("hours_per_year")
        val approved = timeoffs.values.filter { it.str("type_id") == t.str("type_id") && it.str("employee_id") == t.str("employee_id") && it.str("status") == "approved" && it.str("id") != t.str("id") && it.at("start_date")?.year == year }.sumOf { timeoffMinutes(it) }
        val item = JSONObject().put("booking_hours", hours(booking)).put("as_of_date", LocalDate.of(year, 12, 31).toString()).put("is_current_year", year == now().year)
            .put("is_previous_year", year < now().year).put("is_next_year", year > now().year)
        if (unlimited) {
            item.put("approved_balance", hours(approved)).put("available", hours(approved)).put("balance_after_booking", hours(approved + booking))
        } else {
            val left = type.getLong("hours_per_year") * 60 - approved
            item.put("approved_balance", hours(left)).put("available", hours(left)).put("balance_after_booking", hours(left - booking))
            if (left - booking < 0) item.put("negative_balance_err", "The booking exceeds the available balance")
        }
        return JSONObject().put("preview", JSONArray().put(item)).put("policy_type", if (unlimited) "unlimited" else "limited")
            .put("time_off_type", type.str("name")).put("is_policy_exist", true).put("is_emp_active", employees[t.str("employee_id")]?.str("status") == "active")
            .put("warnings", JSONArray())
    }

    // ---- employees ----

    private val employeeFields = listOf("first_name", "last_name", "work_email", "access_level_id", "mobile", "mobile_country_code", "pin", "timezone", "language_code",
        "gender", "birth_date", "emergency_contacts", "home_phone", "work_phone", "city", "work_ext", "street1", "street2", "state", "postal_code", "country_code", "hire_date")

    /** A refused change leaves the employee as it was. */
    private fun applyEmployee(e: JSONObject, body: JSONObject): JSONObject {
        val updated = e.copy()
        for (k in employeeFields) if (body.has(k)) updated.put(k, if (body.isNull(k)) null else body.get(k))
        for (k in listOf("schedules", "positions")) if (body.has(k)) updated.put(k, JSONArray(body.optJSONArray(k).objects().map { it.getString("id") }))
        require(updated.str("first_name"), "First name")
        updated.str("access_level_id")?.let { find(accessLevels, it, "Access level") }
        e.keys().asSequence().toList().forEach { e.remove(it) }
        updated.keys().forEach { e.put(it, updated.get(it)) }
        return e
    }

    private fun employeeJson(e: JSONObject): JSONObject {
        val id = e.getString("id")
        val code = e.str("mobile_country_code")
        return e.copy().put("employee", name(id)).put("photo_url", photoUrl(id)).put("access_level", accessLevels[e.str("access_level_id")]?.str("name"))
            .put("schedules", JSONArray(e.optJSONArray("schedules").strings().mapNotNull { schedule(it) }))
            .put("positions", JSONArray(e.optJSONArray("positions").strings().filter { positions.containsKey(it) }.map { position(it) }))
            .put("mobile_dialing_code", code?.let { PhoneNumberUtil.getInstance().getCountryCodeForRegion(it).takeIf { c -> c > 0 }?.let { c -> "+$c" } })
    }

    private fun employee(id: String?) = employees[id]?.takeIf { it.str("status") != "deleted" } ?: throw Fail(404, "Employee not found")

    private fun activeEmployees() = employees.values.filter { it.str("status") == "active" }

    private fun busy(empId: String, start: ZonedDateTime?, end: ZonedDateTime?) =
        shifts.values.any { it.str("employee_id") == empId && overlaps(it.at("start_time"), it.at("end_time"), start, end) }

    private fun multipart(r: Req): Map<String, Pair<String?, ByteArray>> {
        val boundary = r.contentType?.substringAfter("boundary=", "")?.trim('"') ?: ""
        if (boundary.isEmpty()) throw Fail(400, "Multipart body expected")
        val text = String(r.raw, Charsets.ISO_8859_1)
        val parts = mutableMapOf<String, Pair<String?, ByteArray>>()
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            parts.putIfAbsent(name, file to content.toByteArray(Charsets.ISO_8859_1))
        }
        return parts
    }

    // ---- availability ----

    /** A repeat ends on its end date, or else after its count (is_end_on_date tells the app which). */
    private fun availabilityJson(a: JSONObject) = a.copy().put("employee", name(a.str("employee_id")))
        .also { if (!a.isNull("recurring_id")) it.put("is_end_on_date", !a.isNull("recurring_end_date")) }

    private val availabilityFields = listOf("start_time", "employee_id", "preference", "end_time", "notes", "recurring_end_date", "recurring_frequency", "recurring_max_occurence", "recurring_interval", "recurring_week_days")

    /** A weekly repeat adds one slot on each chosen weekday (0 is Sunday) every interval weeks, up to the end date or the count. */
    private fun createAvailability(body: JSONObject): JSONObject {
        val first = JSONObject()
        for (k in availabilityFields) if (body.has(k) && !body.isNull(k)) first.put(k, body.get(k))
        if (first.isNull("employee_id")) first.put("employee_id", me)
        find(employees, first.str("employee_id"), "Employee")
        val start = first.at("start_time") ?: throw Fail(400, "Start time is required")
        val end = first.at("end_time") ?: throw Fail(400, "End time is required")
        if (!end.isAfter(start)) throw Fail(400, "End time must be after the start time")
        if (first.str("preference") !in listOf("preferred", "unavailable")) throw Fail(400, "Preference must be preferred or unavailable")
        add(availability, first)
        val days = first.optJSONArray("recurring_week_days").strings().map { it.toInt() }
        if (first.str("recurring_frequency") != "weekly" || days.isEmpty()) return first
        first.put("recurring_id", first.str("id"))
        val until = first.str("recurring_end_date")?.let { LocalDate.parse(it) }
        val maxCount = if (until == null) first.optInt("recurring_max_occurence", 10) else Int.MAX_VALUE
        val interval = first.optInt("recurring_interval", 1).coerceAtLeast(1)
        var count = 1
        var day = start.toLocalDate().plusDays(1)
        val weekStart = start.toLocalDate().minusDays((start.dayOfWeek.value % 7).toLong())
        while (count < maxCount && (until == null || !day.isAfter(until)) && count < 366) {
            val week = ChronoUnit.WEEKS.between(weekStart, day)
            if (week % interval == 0L && (day.dayOfWeek.value % 7) in days) {
                val shift = ChronoUnit.DAYS.between(start.toLocalDate(), day)
                add(availability, first.copy().put("start_time", iso(start.plusDays(shift))).put("end_time", iso(end.plusDays(shift))))
                count++
            }
            day = day.plusDays(1)
        }
        return first
    }

    /** "following" also reaches the later slots of the same repeat. */
    private fun series(a: JSONObject, applyTo: String?): List<JSONObject> =
        if (applyTo != "following" || a.isNull("recurring_id")) listOf(a)
        else availability.values.filter { it.str("recurring_id") == a.str("recurring_id") && !it.at("start_time")!!.isBefore(a.at("start_time")) }

    // ---- routes ----

    private fun routes() {
        route("GET", "organizations") { JSONObject().put("organizations", JSONArray().put(JSONObject().put("id", orgId).put("name", org.str("name")).put("is_default", true))) }
        route("GET", "mobile/currentuser") {
            val e = employees[me]!!
            val user = JSONObject().put("zuid", e.str("zuid")).put("timezone", e.str("timezone")).put("employee_id", me).put("permissions", JSONArray(permissions()))
                .put("language_code", e.str("language_code")).put("full_name", name(me)).put("photo_url", photoUrl(me))
                .put("schedules", employeeJson(e).optJSONArray("schedules")).put("positions", employeeJson(e).optJSONArray("positions"))
            JSONObject().put("current_user", user).put("current_org", org).put("organizations", JSONArray().put(JSONObject().put("id", orgId).put("name", org.str("name")).put("is_default", true)))
        }
        route("GET", "settings/breaks") { JSONArray(breaks.values.toList()) }
        route("GET", "settings/accesslevels") { JSONObject().put("access_levels", JSONArray(accessLevels.values.map { JSONObject().put("id", it.str("id")).put("name", it.str("name")).put("is_admin", it.getBoolean("is_admin")) })) }
        route("GET", "settings/timeclock") { timeclockSettings }
        route("GET", "meta/countries") {
            val phones = PhoneNumberUtil.getInstance()
            JSONObject().put("countries", JSONArray(phones.supportedRegions.sorted().map { JSONObject().put("code", it).put("name", Locale("", it).getDisplayCountry(Locale.ENGLISH)).put("dialing_code", phones.getCountryCodeForRegion(it)) }))
        }
        route("GET", "meta/timezones") {
            JSONObject().put("timezones", JSONArray(ZoneId.getAvailableZoneIds().filter { it.contains("/") && !it.startsWith("SystemV/") }.sorted().map { JSONObject().put("id", it).put("name", it) }))
        }

        // my profile
        fun profile(): JSONObject = employeeJson(employees[me]!!).also { p -> for (k in listOf("pin", "work_email")) if (p.isNull(k)) p.put(k, "") }
        route("GET", "myprofile") { profile() }
        route("PUT", "myprofile") { r ->
            val body = r.body
            for (k in listOf("work_email", "access_level_id", "schedules", "positions", "hire_date")) body.remove(k)
            applyEmployee(employees[me]!!, body)
            profile()
        }
        route("GET", "myprofile/notificationsettings") { notificationSettings }
        route("PUT", "myprofile/notificationsettings") { r ->
            for (k in notificationSettings.keys().asSequence().toList()) if (r.body.has(k) && !r.body.isNull(k)) notificationSettings.put(k, r.body.get(k))
            notificationSettings
        }

        // my schedule
        route("GET", "myschedule") { r ->
            val mine = filterShifts(r, shifts.values.filter { it.str("employee_id") == me && it.optBoolean("is_published") })
            val range = range(r)
            val mySchedules = employees[me]!!.optJSONArray("schedules").strings()
            val notes = dayNotes.values.filter { n -> overlaps(LocalDate.parse(n.str("date")).atStartOfDay(zone), LocalDate.parse(n.str("date")).plusDays(1).atStartOfDay(zone), range.first, range.second) &&
                n.optJSONArray("schedules").strings().any { it in mySchedules } }
            JSONObject().put("shifts", JSONArray(mine.map { shiftJson(it) })).put("day_notes", JSONArray(notes.map { dayNoteJson(it) }))
        }
        route("GET", "myschedule/nextshift") {
            val worked = timeEntries.values.filter { !it.isNull("end_time") }.mapNotNull { it.str("shift_id") }.toSet()
            shifts.values.filter { it.str("employee_id") == me && it.optBoolean("is_published") && (it.at("end_time") ?: it.at("start_time"))!!.isAfter(now()) && it.str("id") !in worked }
                .minByOrNull { it.at("start_time")!! }?.let { shiftJson(it) }
        }
        route("POST", "myschedule/confirm") { r ->
            val ids = r.body.optJSONArray("shift_ids").strings()
            if (ids.isEmpty()) throw Fail(400, "No shifts to confirm")
            ids.forEach { myShift(it).put("is_confirmed", true) }
            message(if (ids.size == 1) "Shift confirmed" else "${ids.size} shifts confirmed")
        }
        route("GET", "myshifts/{}") { r -> myShiftJson(myShift(r.ids[0])) }

        // team schedule, attendance, counts
        route("GET", "teamschedule") { r ->
            val list = filterShifts(r, shifts.values.filter { it.optBoolean("is_published") && !it.isNull("employee_id") })
            val range = range(r)
            val emps = r.list("employees")
            val off = if (r.param("include_timeoff") == "true") timeoffs.values.filter { it.str("status") in listOf("approved", "pending") && inRange(it, range, "start_date", "end_date") && (emps == null || it.str("employee_id") in emps) } else emptyList()
            JSONObject().put("shifts", JSONArray(list.map { shiftJson(it) })).put("timeoff_requests", JSONArray(off.map { timeoffJson(it) }))
        }
        route("GET", "teamschedule/meta") {
            JSONObject().put("schedules", JSONArray(schedules.keys.map { schedule(it) })).put("positions", JSONArray(positions.keys.map { position(it) }))
                .put("job_sites", JSONArray(jobSites.keys.map { jobSite(it) })).put("employees", JSONArray(activeEmployees().map { employeeOption(it) }))
        }
        route("GET", "attendance/working") {
            JSONArray(timeEntries.values.filter { it.isNull("end_time") }.map { e ->
                val running = e.optJSONArray("breaks").objects().firstOrNull { it.isNull("end_time") }
                entryJson(e).put("clocked_in_at", e.str("start_time")).put("break_id", running?.let { it.str("break_id") ?: it.str("id") })
                    .put("break_name", running?.let { breaks[it.str("break_id")]?.str("name") ?: "Break" })
            })
        }
        route("GET", "attendance/noshow") {
            val t = now()
            JSONArray(shifts.values.filter { s ->
                val emp = s.str("employee_id")
                emp != null && s.optBoolean("is_published") && !s.at("start_time")!!.isAfter(t) && (s.at("end_time")?.isAfter(t) ?: true) &&
                    timeEntries.values.none { it.str("employee_id") == emp && (it.str("shift_id") == s.str("id") || overlaps(it.at("start_time"), it.at("end_time"), s.at("start_time"), s.at("end_time"))) }
            }.map { shiftJson(it).put("shift_id", it.str("id")) })
        }
        route("GET", "pendingactions") {
            JSONObject().put("offers", offers.values.count { o -> o.str("status") == "pending" && o.optJSONArray("to_employees").objects().any { it.str("employee_id") == me && it.str("status") == "pending" } })
                .put("swaps", swaps.values.count { it.str("to_employee_id") == me && it.str("status") == "pending" })
                .put("pick_ups", openShifts().size)
        }
        route("GET", "pendingapprovals") {
            JSONObject().put("drops", drops.values.count { it.str("status") == "pending" }).put("offers", offers.values.count { it.str("status") == "pending" })
                .put("swaps", swaps.values.count { it.str("status") == "pending" }).put("pick_ups", pickups.values.count { it.str("status") == "pending" })
                .put("time_offs", timeoffs.values.count { it.str("status") == "pending" })
        }

        // schedule options
        route("GET", "schedules/employees") { JSONObject().put("employees", JSONArray(activeEmployees().map { employeeOption(it) })) }
        route("GET", "schedules/employees/available") { r ->
            val (start, end) = range(r, "start_time", "end_time")
            val sched = r.param("schedule_id")
            JSONArray(activeEmployees().filter { sched == null || sched in it.optJSONArray("schedules").strings() }.map { e ->
                val id = e.getString("id")
                val theirShifts = shifts.values.filter { it.str("employee_id") == id && overlaps(it.at("start_time"), it.at("end_time"), start, end) }
                val off = timeoffs.values.filter { it.str("employee_id") == id && it.str("status") == "approved" && overlaps(it.at("start_date"), it.at("end_date"), start, end) }
                val avail = availability.values.filter { it.str("employee_id") == id && overlaps(it.at("start_time"), it.at("end_time"), start, end) }
                val unavailable = avail.any { it.str("preference") == "unavailable" }
                fun span(list: List<JSONObject>, from: String, to: String) = JSONArray(list.map { JSONObject().put("start_time", it.str(from)).put("end_time", it.str(to) ?: it.str(from)) })
                person(id).put("is_scheduled", theirShifts.isNotEmpty()).put("is_leave", off.isNotEmpty()).put("is_unavailable", unavailable)
                    .put("is_available", theirShifts.isEmpty() && off.isEmpty() && !unavailable).put("is_pos_assigned", e.optJSONArray("positions").length() > 0)
                    .put("shifts", span(theirShifts, "start_time", "end_time")).put("timeoffs", span(off, "start_date", "end_date")).put("availabilities", span(avail, "start_time", "end_time"))
            })
        }
        route("GET", "schedules/positions") { JSONArray(positions.keys.map { position(it) }) }
        route("GET", "schedules/jobsites") { JSONArray(jobSites.keys.map { jobSite(it) }) }
        route("GET", "schedules/daynotes") { r ->
            val range = range(r); val scheds = r.list("schedules")
            JSONArray(dayNotes.values.filter { n -> overlaps(LocalDate.parse(n.str("date")).atStartOfDay(zone), LocalDate.parse(n.str("date")).plusDays(1).atStartOfDay(zone), range.first, range.second) &&
                (scheds == null || n.optJSONArray("schedules").strings().any { it in scheds }) }.map { dayNoteJson(it) })
        }
        route("GET", "schedules/timeoff") { r ->
            val range = range(r); val emps = r.list("employees"); val scheds = r.list("schedules")
            JSONObject().put("time_offs", JSONArray(timeoffs.values.filter { t -> t.str("status") in listOf("approved", "pending") && inRange(t, range, "start_date", "end_date") &&
                (emps == null || t.str("employee_id") in emps) && (scheds == null || employees[t.str("employee_id")]?.optJSONArray("schedules").strings().any { it in scheds }) }.map { timeoffJson(it) }))
        }

        // shifts (the schedule editor)
        route("GET", "shifts") { r ->
            val list = filterShifts(r, shifts.values).filter { r.param("type") != "assigned" || !it.isNull("employee_id") }
            JSONObject().put("shifts", JSONArray(list.map { shiftJson(it) }))
        }
        route("POST", "shifts") { r -> shiftJson(shifts[add(shifts, applyShift(JSONObject().put("is_published", false).put("is_confirmed", false), r.body))]!!) }
        route("GET", "shifts/{}") { r -> shiftJson(find(shifts, r.ids[0], "Shift")) }
        route("PUT", "shifts/{}") { r ->
            val s = find(shifts, r.ids[0], "Shift")
            val updated = applyShift(s.copy(), r.body)
            if (updated.str("employee_id") != s.str("employee_id")) updated.put("is_confirmed", false)
            shifts[r.ids[0]] = updated
            shiftJson(updated)
        }
        route("DELETE", "shifts/{}") { r ->
            val s = find(shifts, r.ids[0], "Shift")
            shifts.remove(r.ids[0])
            for (table in listOf(drops, offers, pickups)) table.values.filter { it.str("shift_id") == r.ids[0] }.forEach { it.put("shift_copy", s) }
            swaps.values.filter { it.str("to_shift_id") == r.ids[0] }.forEach { it.put("to_shift_copy", s) }
            swaps.values.filter { it.str("shift_id") == r.ids[0] }.forEach { it.put("shift_copy", s) }
            for (table in listOf(drops, offers, swaps)) table.values.filter { (it.str("shift_id") == r.ids[0] || it.str("to_shift_id") == r.ids[0]) && it.str("status") == "pending" }.forEach { it.put("status", "cancelled") }
            pickups.values.filter { it.str("shift_id") == r.ids[0] }.forEach { settle(it) }
            message("Shift deleted")
        }
        route("POST", "shifts/{}/publish") { r -> find(shifts, r.ids[0], "Shift").put("is_published", true); message("Shift published") }
        route("POST", "shifts/{}/unpublish") { r -> find(shifts, r.ids[0], "Shift").put("is_published", false); message("Shift unpublished") }
        route("POST", "shifts/publish") { r ->
            val range = range(r.body.str("start_date"), r.body.str("end_date"))
            val ids = r.body.optJSONArray("shifts").strings()
            val toPublish = if (ids.isNotEmpty()) ids.map { find(shifts, it, "Shift") } else shifts.values.filter { !it.optBoolean("is_published") && inRange(it, range) }
            if (toPublish.isEmpty()) throw Fail(400, "No shifts to publish")
            toPublish.forEach { it.put("is_published", true) }
            message(if (toPublish.size == 1) "1 shift published" else "${toPublish.size} shifts published")
        }
        route("POST", "shifts/{}/pickup") { r ->
            val s = find(shifts, r.ids[0], "Shift")
            if (!s.isNull("employee_id") || !s.optBoolean("is_published")) throw Fail(400, "This shift is not open")
            if (busy(me, s.at("start_time"), s.at("end_time"))) throw Fail(400, "You already have a shift at this time")
            val request = pickups.values.firstOrNull { it.str("shift_id") == r.ids[0] && it.str("status") == "pending" }
                ?: pickups[add(pickups, JSONObject().put("shift_id", r.ids[0]).put("status", "pending").put("created_at", iso(now())).put("bids", JSONArray()))]!!
            if (request.optJSONArray("bids").objects().any { it.str("employee_id") == me && it.str("bid_status") == "pending" }) throw Fail(400, "You have already asked for this shift")
            bid(request, me)
            if (!org.getJSONObject("schedule_settings").getBoolean("approve_openshift_pickup")) {
                approveBid(request, me); message("Shift picked up")
            } else message("Pick-up request sent for approval")
        }

        // open shifts
        route("GET", "openshifts") { JSONArray(openShifts().map { openShiftJson(it) }) }
        route("GET", "openshifts/{}/eligible") { r ->
            val s = find(shifts, r.ids[0], "Shift")
            JSONArray(activeEmployees().filter { !busy(it.getString("id"), s.at("start_time"), s.at("end_time")) }.map { person(it.getString("id")) })
        }
        route("POST", "openshifts/{}/assign") { r ->
            val s = find(shifts, r.ids[0], "Shift")
            if (!s.isNull("employee_id")) throw Fail(400, "This shift is not open")
            val chosen = r.body.optJSONArray("employees").strings()
            if (chosen.isEmpty()) throw Fail(400, "Choose at least one employee")
            if (chosen.size > s.optInt("count", 1)) throw Fail(400, "Only ${s.optInt("count", 1)} slots are open")
            chosen.forEach { assignOpenShift(s, it) }
            message(if (chosen.size == 1) "Shift assigned" else "Shift assigned to ${chosen.size} employees")
        }

        // availability
        route("GET", "availability") { r ->
            val range = range(r); val emps = r.list("employees")
            JSONObject().put("availability", JSONArray(availability.values.filter { inRange(it, range) && (emps == null || it.str("employee_id") in emps) }.sortedBy { it.at("start_time") }.map { availabilityJson(it) }))
        }
        route("POST", "availability") { r -> availabilityJson(createAvailability(r.body)) }
        route("PUT", "availability/{}") { r ->
            val a = find(availability, r.ids[0], "Availability")
            val body = r.body
            val newStart = body.str("start_time")?.let { time(it) }; val newEnd = body.str("end_time")?.let { time(it) }
            if (newStart != null && newEnd != null && !newEnd.isAfter(newStart)) throw Fail(400, "End time must be after the start time")
            for (slot in series(a, body.str("apply_to"))) {
                val day = ChronoUnit.DAYS.between(a.at("start_time")!!.toLocalDate(), slot.at("start_time")!!.toLocalDate())
                newStart?.let { slot.put("start_time", iso(it.plusDays(day))) }
                newEnd?.let { slot.put("end_time", iso(it.plusDays(day))) }
                for (k in listOf("preference", "notes")) if (body.has(k)) slot.put(k, if (body.isNull(k)) null else body.get(k))
            }
            availabilityJson(a)
        }
        route("DELETE", "availability/{}") { r ->
            val a = find(availability, r.ids[0], "Availability")
            series(a, r.body.str("apply_to")).forEach { availability.remove(it.str("id")) }
            message("Availability deleted")
        }

        // employees
        route("GET", "employees") { r ->
            val search = r.param("search_text")?.lowercase()
            val list = employees.values.filter { it.str("status") != "deleted" && (r.param("status") == null || it.str("status") == r.param("status")) &&
                (search == null || name(it.getString("id"))!!.lowercase().contains(search) || it.str("work_email")?.lowercase()?.contains(search) == true) }
            page(r, list.sortedBy { name(it.getString("id")) }.map { employeeJson(it) }, "employees")
        }
        route("POST", "employees") { r ->
            val e = applyEmployee(JSONObject().put("status", "active").put("timezone", org.str("timezone")).put("language_code", "en").put("pin", (1000..9999).random().toString()).put("emergency_contacts", JSONArray()), r.body)
            if (e.str("work_email") != null && employees.values.any { it.str("work_email").equals(e.str("work_email"), true) }) throw Fail(400, "An employee with this email already exists")
            e.put("invite_status", if (r.body.optBoolean("send_invitation") && e.str("work_email") != null) "sent" else "not-sent")
            employeeJson(employees[add(employees, e)]!!)
        }
        route("GET", "employees/{}") { r -> employeeJson(employee(r.ids[0])) }
        route("PUT", "employees/{}") { r -> employeeJson(applyEmployee(employee(r.ids[0]), r.body)) }
        route("DELETE", "employees/{}") { r ->
            employee(r.ids[0])
            if (r.ids[0] == me) throw Fail(400, "You can't delete yourself")
            employees[r.ids[0]]!!.put("status", "deleted")
            shifts.values.filter { it.str("employee_id") == r.ids[0] && it.at("start_time")!!.isAfter(now()) }.forEach { it.put("employee_id", null).put("count", 1) }
            message("Employee deleted")
        }
        route("POST", "employees/{}/invite") { r ->
            val e = find(employees, r.ids[0], "Employee")
            if (e.str("invite_status") == "accepted") throw Fail(400, "This employee has already joined")
            val email = require(r.body.str("work_email") ?: e.str("work_email"), "Work email")
            if (!email.contains("@")) throw Fail(400, "Enter a valid email address")
            // Here an invitation only sets invite_status to "sent" and no email goes out, unlike
            // the real service, whose invitation reaches the employee by email.
            e.put("work_email", email).put("invite_status", "sent")
            r.body.str("access_level_id")?.let { e.put("access_level_id", find(accessLevels, it, "Access level").str("id")) }
            message("Invitation sent to $email")
        }
        route("POST", "employees/{}/photo") { r ->
            find(employees, r.ids[0], "Employee")
            val photo = multipart(r)["photo"]?.second?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "Photo is required")
            photos[r.ids[0]] = photo
            photoVersions[r.ids[0]] = nextId.incrementAndGet()
            JSONObject().put("photo_url", photoUrl(r.ids[0]))
        }
        route("DELETE", "employees/{}/photo") { r ->
            find(employees, r.ids[0], "Employee")
            if (photos.remove(r.ids[0]) == null) throw Fail(400, "No photo to remove")
            message("Photo removed")
        }
        route("GET", "employees/{}/timeofftypes") { r ->
            find(employees, r.ids[0], "Employee")
            JSONObject().put("valid_timeoff_types", JSONArray(timeoffTypes.values.map { JSONObject().put("id", it.str("id")).put("name", it.str("name")) }))
        }

        // time clock
        route("GET", "timeclock/status") { clockStatus() }
        route("POST", "timeclock/clockin") { r ->
            if (!timeclockSettings.getBoolean("allow_mobile_clock_in")) throw Fail(400, "Clock-in from mobile is turned off")
            if (openEntry() != null) throw Fail(400, "You are already clocked in")
            val b = r.body
            val shift = b.str("shift_id")?.let { myShift(it) }
            val e = JSONObject().put("employee_id", me).put("status", "pending").put("start_time", iso(now())).put("breaks", JSONArray())
                .put("shift_id", shift?.str("id")).put("schedule_id", b.str("schedule_id") ?: shift?.str("schedule_id") ?: employees[me]!!.optJSONArray("schedules").strings().firstOrNull())
                .put("position_id", b.str("position_id") ?: shift?.str("position_id")).put("job_site_id", b.str("job_site_id") ?: shift?.str("job_site_id"))
                .put("notes", b.str("notes")).put("latitude", b.str("latitude")).put("longitude", b.str("longitude"))
            entryJson(timeEntries[add(timeEntries, e)]!!)
        }
        route("POST", "timeclock/clockout") { r ->
            val e = openEntry() ?: throw Fail(400, "You are not clocked in")
            val t = now()
            e.optJSONArray("breaks").objects().filter { it.isNull("end_time") }.forEach { it.put("end_time", iso(t)) }
            e.put("end_time", iso(t)).put("clockout_latitude", r.body.str("latitude")).put("clockout_longitude", r.body.str("longitude"))
            if (r.body.has("notes")) e.put("notes", r.body.str("notes"))
            entryJson(e)
        }
        route("POST", "timeclock/startbreak") { r ->
            val e = openEntry() ?: throw Fail(400, "You are not clocked in")
            if (e.optJSONArray("breaks").objects().any { it.isNull("end_time") }) throw Fail(400, "You are already on a break")
            val b = JSONObject().put("id", nextId.incrementAndGet().toString()).put("start_time", iso(now()))
            if (r.body.has("break_index")) {
                val index = r.body.getInt("break_index")
                val scheduled = shifts[e.str("shift_id")]?.optJSONArray("breaks").objects()
                val planned = scheduled.getOrNull(index) ?: throw Fail(400, "No such scheduled break")
                if (e.optJSONArray("breaks").objects().any { it.str("index") == index.toString() }) throw Fail(400, "This break is already taken")
                b.put("break_id", planned.str("break_id")).put("index", index.toString())
            } else {
                b.put("break_id", find(breaks, r.body.str("break_id"), "Break").str("id"))
            }
            e.getJSONArray("breaks").put(b)
            message("Break started")
        }
        route("POST", "timeclock/endbreak") {
            val e = openEntry() ?: throw Fail(400, "You are not clocked in")
            val running = e.optJSONArray("breaks").objects().firstOrNull { it.isNull("end_time") } ?: throw Fail(400, "You are not on a break")
            running.put("end_time", iso(now()))
            message("Break ended")
        }
        route("POST", "timeclock/notes") { r ->
            val e = openEntry() ?: throw Fail(400, "You are not clocked in")
            entryJson(e.put("notes", r.body.str("notes")))
        }

        // timesheets
        route("GET", "timesheets") { r ->
            val list = filterEntries(r, r.param("employee_id"))
            page(r, list, "time_entries").put("total", total(list))
        }
        route("GET", "mytimesheets") { r ->
            val list = filterEntries(r, me)
            JSONObject().put("total", total(list)).put("time_entries", JSONArray(list))
        }
        route("POST", "timesheets") { r -> entryJson(timeEntries[add(timeEntries, applyEntry(JSONObject().put("status", "pending").put("breaks", JSONArray()), r.body))]!!) }
        route("GET", "timesheets/unassignedshifts") { r ->
            val emp = require(r.param("employee_id"), "Employee")
            val used = timeEntries.values.mapNotNull { it.str("shift_id") }.toSet()
            JSONObject().put("shifts", JSONArray(filterShifts(r, shifts.values.filter { it.str("employee_id") == emp && it.str("id") !in used }).map { named(it.copy()) }))
        }
        route("GET", "timesheets/{}") { r -> entryJson(find(timeEntries, r.ids[0], "Time entry")) }
        route("PUT", "timesheets/{}") { r ->
            val e = find(timeEntries, r.ids[0], "Time entry")
            if (e.str("status") == "approved") throw Fail(400, "An approved time entry can't be edited")
            timeEntries[r.ids[0]] = applyEntry(e.copy(), r.body)
            entryJson(timeEntries[r.ids[0]]!!)
        }
        route("DELETE", "timesheets/{}") { r ->
            val e = find(timeEntries, r.ids[0], "Time entry")
            if (e.str("status") == "approved") throw Fail(400, "An approved time entry can't be deleted")
            timeEntries.remove(r.ids[0])
            message("Time entry deleted")
        }
        route("POST", "timesheets/{}/notes") { r -> entryJson(find(timeEntries, r.ids[0], "Time entry").put("notes", r.body.str("notes"))) }
        for ((action, status) in listOf("approve" to "approved", "unapprove" to "pending")) {
            route("POST", "timesheets/$action") { r ->
                val list = r.body.optJSONArray("time_entries").strings().map { find(timeEntries, it, "Time entry") }
                if (list.isEmpty()) throw Fail(400, "No time entries chosen")
                if (status == "approved" && list.any { it.isNull("end_time") }) throw Fail(400, "A running time entry can't be approved")
                list.forEach { it.put("status", status) }
                message(if (status == "approved") "Time entries approved" else "Time entries unapproved")
            }
        }

        // time off
        route("GET", "timeoff/requests") { r ->
            val range = range(r); val emp = r.param("employee_id"); val scheds = r.list("schedules")
            page(r, timeoffs.values.filter { t -> inRange(t, range, "start_date", "end_date") && (emp == null || t.str("employee_id") == emp) &&
                (r.param("status") == null || t.str("status") == r.param("status")) && (scheds == null || employees[t.str("employee_id")]?.optJSONArray("schedules").strings().any { it in scheds }) }
                .sortedByDescending { it.str("created_at") }.map { timeoffJson(it) }, "time_off_requests")
        }
        route("POST", "timeoff/requests") { r ->
            val t = applyTimeoff(JSONObject().put("status", "pending").put("requested_by_id", me).put("created_at", iso(now())).put("comments", JSONArray()), r.body)
            timeoffJson(timeoffs[add(timeoffs, t)]!!)
        }
        route("POST", "timeoff/requests/preview") { r ->
            val t = JSONObject()
            for (k in listOf("id", "employee_id", "type_id", "day_type")) t.put(k, r.body.opt(k))
            t.put("start_date", r.body.opt("start_date")).put("end_date", r.body.opt("end_date"))
            preview(t)
        }
        route("GET", "timeoff/requests/{}") { r -> timeoffJson(find(timeoffs, r.ids[0], "Time off request")) }
        route("GET", "timeoff/requests/{}/preview") { r -> preview(find(timeoffs, r.ids[0], "Time off request")) }
        route("PUT", "timeoff/requests/{}") { r ->
            val t = find(timeoffs, r.ids[0], "Time off request")
            if (t.str("status") in listOf("cancelled", "approved")) throw Fail(400, "A ${t.str("status")} request can't be edited")
            timeoffs[r.ids[0]] = applyTimeoff(t.copy(), r.body).put("status", "pending")
            timeoffJson(timeoffs[r.ids[0]]!!)
        }
        route("DELETE", "timeoff/requests/{}") { r ->
            val t = find(timeoffs, r.ids[0], "Time off request")
            if (t.str("status") !in listOf("cancelled", "denied")) throw Fail(400, "Only a cancelled or denied request can be deleted")
            timeoffs.remove(r.ids[0])
            message("Time off request deleted")
        }
        route("POST", "timeoff/requests/{}/approve") { r ->
            val t = find(timeoffs, r.ids[0], "Time off request")
            if (t.str("status") in listOf("cancelled", "approved")) throw Fail(400, "This request is already ${t.str("status")}")
            timeoffJson(t.put("status", "approved").put("approver_id", me))
        }
        route("POST", "timeoff/requests/{}/deny") { r ->
            val t = find(timeoffs, r.ids[0], "Time off request")
            if (t.str("status") in listOf("cancelled", "denied")) throw Fail(400, "This request is already ${t.str("status")}")
            timeoffJson(t.put("status", "denied").put("approver_id", me))
        }
        route("POST", "timeoff/requests/{}/cancel") { r ->
            val t = find(timeoffs, r.ids[0], "Time off request")
            if (t.str("employee_id") != me) throw Fail(400, "Only the employee can cancel this request")
            if (t.str("status") in listOf("cancelled", "denied")) throw Fail(400, "This request is already ${t.str("status")}")
            timeoffJson(t.put("status", "cancelled"))
        }
        route("POST", "timeoff/requests/{}/comments") { r ->
            val c = newComment(r)
            find(timeoffs, r.ids[0], "Time off request").getJSONArray("comments").put(c)
            c
        }

        // drops
        route("GET", "requests/drops") { r -> page(r, filterRequests(r, drops).map { dropJson(it) }, "drop_requests") }
        route("POST", "requests/drops") { r ->
            val s = myShift(r.body.str("shift_id"))
            if (!s.optBoolean("is_published")) throw Fail(400, "This shift is not published")
            if (drops.values.any { it.str("shift_id") == s.str("id") && it.str("status") == "pending" }) throw Fail(400, "A drop request for this shift is already pending")
            val d = JSONObject().put("shift_id", s.str("id")).put("employee_id", me).put("status", "pending").put("reason", r.body.str("reason"))
                .put("created_at", iso(now())).put("shift", s.copy()).put("comments", JSONArray())
            add(drops, d)
            if (!org.getJSONObject("schedule_settings").getBoolean("approve_drop")) {
                d.put("status", "approved"); reassign(s.str("id"), null); message("Shift dropped")
            } else message("Drop request sent for approval")
        }
        route("GET", "requests/drops/{}") { r -> dropJson(find(drops, r.ids[0], "Drop request")) }
        route("POST", "requests/drops/{}/cancel") { r ->
            val d = find(drops, r.ids[0], "Drop request"); pending(d)
            if (d.str("employee_id") != me) throw Fail(400, "Only the employee can cancel this request")
            d.put("status", "cancelled"); message("Drop request cancelled")
        }
        route("POST", "requests/drops/{}/deny") { r -> val d = find(drops, r.ids[0], "Drop request"); pending(d); decide(d, "denied", r); message("Drop request denied") }
        route("POST", "requests/drops/{}/approve") { r ->
            val d = find(drops, r.ids[0], "Drop request"); pending(d)
            reassign(d.str("shift_id"), null)
            decide(d, "approved", r); message("Drop request approved")
        }
        route("POST", "requests/drops/{}/comments") { r ->
            val c = newComment(r)
            find(drops, r.ids[0], "Drop request").getJSONArray("comments").put(c)
            c
        }

        // swaps
        route("GET", "requests/swaps") { r -> page(r, filterRequests(r, swaps, "to_employee_id").map { swapJson(it) }, "swap_requests") }
        route("GET", "requests/swaps/eligible") { r ->
            val s = myShift(r.param("shift_id"))
            JSONObject().put("eligible_employees", JSONArray(swapOptions(s).mapNotNull { it.str("employee_id") }.distinct().map { JSONObject().put("employee_id", it).put("employee", name(it)).put("photo_url", photoUrl(it)) }))
        }
        route("GET", "requests/swaps/options") { r ->
            val s = myShift(r.param("shift_id"))
            val emp = r.param("employee_id")
            JSONArray(filterShifts(r, swapOptions(s)).filter { emp == null || it.str("employee_id") == emp }.map { named(it.copy()) })
        }
        route("POST", "requests/swaps") { r ->
            val s = myShift(r.body.str("shift_id"))
            val other = find(shifts, r.body.str("to_shift_id"), "Shift")
            if (swapOptions(s).none { it === other }) throw Fail(400, "These shifts can't be swapped")
            if (swaps.values.any { it.str("shift_id") == s.str("id") && it.str("status") == "pending" }) throw Fail(400, "A swap request for this shift is already pending")
            val w = JSONObject().put("shift_id", s.str("id")).put("to_shift_id", other.str("id")).put("employee_id", me).put("to_employee_id", other.str("employee_id"))
                .put("status", "pending").put("reason", r.body.str("reason")).put("created_at", iso(now())).put("shift_copy", s.copy()).put("to_shift_copy", other.copy())
            add(swaps, w)
            if (!org.getJSONObject("schedule_settings").getBoolean("approve_swap")) {
                w.put("status", "approved"); s.put("employee_id", w.str("to_employee_id")); other.put("employee_id", me); message("Shifts swapped")
            } else message("Swap request sent for approval")
        }
        route("GET", "requests/swaps/{}") { r -> swapJson(find(swaps, r.ids[0], "Swap request")) }

        // offers
        route("GET", "requests/offers") { r -> page(r, filterRequests(r, offers).map { offerJson(it) }, "offer_requests") }
        route("GET", "requests/offers/options") { r ->
            val s = myShift(r.param("shift_id"))
            JSONArray(activeEmployees().map { it.getString("id") }.filter { it != me && !busy(it, s.at("start_time"), s.at("end_time")) }.map { person(it) })
        }
        route("POST", "requests/offers") { r ->
            val s = myShift(r.body.str("shift_id"))
            val to = r.body.optJSONArray("to_employees").strings()
            if (to.isEmpty()) throw Fail(400, "Choose at least one employee")
            to.forEach { find(employees, it, "Employee"); if (it == me) throw Fail(400, "You can't offer a shift to yourself") }
            if (offers.values.any { it.str("shift_id") == s.str("id") && it.str("status") == "pending" }) throw Fail(400, "An offer for this shift is already pending")
            add(offers, JSONObject().put("shift_id", s.str("id")).put("employee_id", me).put("status", "pending").put("reason", r.body.str("reason")).put("created_at", iso(now()))
                .put("shift_copy", s.copy()).put("to_employees", JSONArray(to.map { JSONObject().put("employee_id", it).put("status", "pending") })))
            message("Shift offered")
        }
        route("GET", "requests/offers/{}") { r -> offerJson(find(offers, r.ids[0], "Offer request")) }
        route("POST", "requests/offers/{}/{}") { r ->
            val o = find(offers, r.ids[0], "Offer request"); pending(o)
            val comment = r.body.str("comment")?.takeIf { it.isNotBlank() }
            val mine = o.optJSONArray("to_employees").objects().firstOrNull { it.str("employee_id") == me }
            when (r.ids[1]) {
                "cancel" -> { if (o.str("employee_id") != me) throw Fail(400, "Only the employee can cancel this offer"); o.put("status", "cancelled"); message("Offer cancelled") }
                "accept", "decline" -> {
                    if (mine == null || mine.str("status") != "pending") throw Fail(400, "This offer is not waiting for your answer")
                    val s = find(shifts, o.str("shift_id"), "Shift")
                    if (r.ids[1] == "accept" && busy(me, s.at("start_time"), s.at("end_time"))) throw Fail(400, "You already have a shift at this time")
                    mine.put("status", if (r.ids[1] == "accept") "accepted" else "declined").put("comment", comment)
                    if (r.ids[1] == "accept" && !org.getJSONObject("schedule_settings").getBoolean("approve_offer")) {
                        o.put("status", "approved"); reassign(o.str("shift_id"), me)
                    }
                    if (o.optJSONArray("to_employees").objects().all { it.str("status") == "declined" }) o.put("status", "declined")
                    message(if (r.ids[1] == "accept") "Offer accepted" else "Offer declined")
                }
                "approve" -> {
                    val taker = o.optJSONArray("to_employees").objects().firstOrNull { it.str("status") == "accepted" } ?: throw Fail(400, "No employee has accepted this offer yet")
                    reassign(o.str("shift_id"), taker.str("employee_id"))
                    decide(o, "approved", r); message("Offer approved")
                }
                "deny" -> { decide(o, "denied", r); message("Offer denied") }
                else -> throw Fail(404, "No such URL")
            }
        }

        // open shift pick-up requests
        route("GET", "requests/openshifts") { r ->
            val list = pickups.values.filter { p -> (r.param("status") == null || p.str("status") == r.param("status")) &&
                (r.param("show_pending_approvals_only") != "true" || p.optJSONArray("bids").objects().any { it.str("bid_status") == "pending" }) }
            page(r, list.sortedByDescending { it.str("created_at") }.map { pickupJson(it) }, "pickup_requests")
        }
        route("GET", "requests/openshifts/{}") { r -> pickupJson(find(pickups, r.ids[0], "Pick-up request")) }
        route("POST", "requests/openshifts/{}/cancel") { r ->
            val p = find(pickups, r.ids[0], "Pick-up request")
            val bid = p.optJSONArray("bids").objects().firstOrNull { it.str("employee_id") == me && it.str("bid_status") == "pending" } ?: throw Fail(400, "You have no pending request for this shift")
            bid.put("bid_status", "cancelled"); settle(p); message("Pick-up request cancelled")
        }
        route("POST", "requests/openshifts/{}/pickup") { r ->
            val p = find(pickups, r.ids[0], "Pick-up request")
            val s = shifts[p.str("shift_id")] ?: throw Fail(400, "This shift is no longer open")
            if (busy(me, s.at("start_time"), s.at("end_time"))) throw Fail(400, "You already have a shift at this time")
            if (p.optJSONArray("bids").objects().any { it.str("employee_id") == me && it.str("bid_status") == "pending" }) throw Fail(400, "You have already asked for this shift")
            bid(p, me); p.put("status", "pending"); message("Pick-up request sent for approval")
        }
        route("POST", "requests/openshifts/{}/approve") { r ->
            val p = find(pickups, r.ids[0], "Pick-up request")
            approveBid(p, require(r.body.str("employee_id"), "Employee"))
            pickupJson(p)
        }
        route("POST", "requests/openshifts/{}/deny") { r ->
            val p = find(pickups, r.ids[0], "Pick-up request")
            pendingBid(p, require(r.body.str("employee_id"), "Employee")).put("bid_status", "denied")
            settle(p); pickupJson(p)
        }

        // push and feedback
        route("GET", "mobile/notifications/installationid") { JSONObject().put("installation_id", UUID.randomUUID().toString()) }
        route("POST", "mobile/notifications/register") { r ->
            val b = r.body
            devices[require(b.str("ins_id"), "Installation id")] = b.put("employee_id", me)
            message("Device registered")
        }
        route("POST", "mobile/notifications/unregister") { r ->
            if (devices.remove(r.body.str("ins_id")) == null) throw Fail(400, "Device is not registered")
            message("Device unregistered")
        }
        route("POST", "contactsupport/feedback") { r ->
            val parts = multipart(r)
            val text = parts["message"]?.second?.toString(Charsets.UTF_8)?.takeIf { it.isNotBlank() } ?: throw Fail(400, "Message is required")
            feedback.add(JSONObject().put("employee_id", me).put("message", text).put("attachments", JSONArray(parts.filterKeys { it == "attachment_files" }.values.map { it.first })))
            message("Thanks for your feedback")
        }
    }

    private fun dayNoteJson(n: JSONObject) = n.copy().put("schedules", JSONArray(n.optJSONArray("schedules").strings().mapNotNull { schedule(it) }))

    private fun employeeOption(e: JSONObject) = person(e.getString("id")).put("schedules", JSONArray(e.optJSONArray("schedules").strings().mapNotNull { schedule(it) }))

    /** Published open shifts not yet over with a slot left. */
    private fun openShifts() = shifts.values.filter { it.isNull("employee_id") && it.optBoolean("is_published") && it.optInt("count", 1) > 0 && (it.at("end_time") ?: it.at("start_time"))!!.isAfter(now()) }
        .sortedBy { it.at("start_time") }

    /** Other employees' published shifts still to come that neither of us would clash with. */
    private fun swapOptions(mine: JSONObject) = shifts.values.filter { s ->
        val emp = s.str("employee_id")
        emp != null && emp != me && s.optBoolean("is_published") && s.at("start_time")!!.isAfter(now()) &&
            shifts.values.none { it !== mine && it.str("employee_id") == me && overlaps(it.at("start_time"), it.at("end_time"), s.at("start_time"), s.at("end_time")) } &&
            shifts.values.none { it !== s && it.str("employee_id") == emp && overlaps(it.at("start_time"), it.at("end_time"), mine.at("start_time"), mine.at("end_time")) }
    }.sortedBy { it.at("start_time") }

    private fun filterRequests(r: Req, table: Map<String, JSONObject>, alsoKey: String? = null): List<JSONObject> {
        val emp = r.param("employee_id")
        return table.values.filter { x -> (r.param("status") == null || x.str("status") == r.param("status")) &&
            (emp == null || x.str("employee_id") == emp || (alsoKey != null && x.str(alsoKey) == emp)) }.sortedByDescending { it.str("created_at") }
    }

    private fun bid(p: JSONObject, empId: String) {
        val bids = p.getJSONArray("bids")
        bids.objects().firstOrNull { it.str("employee_id") == empId }?.put("bid_status", "pending") ?: bids.put(JSONObject().put("employee_id", empId).put("bid_status", "pending"))
    }

    private fun pendingBid(p: JSONObject, empId: String) =
        p.optJSONArray("bids").objects().firstOrNull { it.str("employee_id") == empId && it.str("bid_status") == "pending" } ?: throw Fail(400, "This employee has no pending request for the shift")

    private fun approveBid(p: JSONObject, empId: String) {
        val bid = pendingBid(p, empId)
        val s = shifts[p.str("shift_id")] ?: throw Fail(400, "This shift is no longer open")
        if (busy(empId, s.at("start_time"), s.at("end_time"))) throw Fail(400, "${name(empId)} already has a shift at this time")
        p.put("shift_copy", s.copy())
        bid.put("bid_status", "approved")
        assignOpenShift(s, empId)
        settle(p)
    }

    /** A request with no pending bid is over: approved once anyone got the shift, else denied or cancelled. */
    private fun settle(p: JSONObject) {
        val bids = p.optJSONArray("bids").objects()
        if (!shifts.containsKey(p.str("shift_id"))) bids.filter { it.str("bid_status") == "pending" }.forEach { it.put("bid_status", "expired") }
        if (bids.any { it.str("bid_status") == "pending" }) return
        p.put("status", when {
            bids.any { it.str("bid_status") == "approved" } -> "approved"
            bids.any { it.str("bid_status") == "denied" } -> "denied"
            else -> "cancelled"
        })
    }
}
