/*
 * Converts RemoteWork values to and from JSON objects with Moshi, mapping snake_case keys such as
 * checkin_status to the Kotlin properties. fromJson walks the object once and matches each key
 * against the options table by index. It stores every value in a local and clears a bit in mask0
 * for each of seven tracked properties it sees. When all seven were present it calls the primary
 * constructor directly; otherwise it looks up, caches and invokes through reflection a constructor
 * that also takes the mask. toJson writes all 28 properties in the same key order.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteWorkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteWork>() {
  /**
   * The position of each name is the index selectName returns, so branch 0 is checkin_status and
   * branch 27 is checkin_allowed; inserting or reordering a name shifts every later branch and
   * every mask bit tied to it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checkin_status", "checkin_time",
      "duration", "status", "country", "department", "designation", "display_name", "email_id",
      "first_name", "full_name", "nick_name", "id", "language", "last_name", "live_feed_status",
      "location", "name", "organisation_members_count", "organization_id", "recent_departments",
      "timezone", "type", "zoid", "zuid", "checkin_status_text", "checkin_building",
      "checkin_allowed")

  /**
   * One adapter serves checkin_status, location and checkin_allowed. It is built for the primitive
   * type, so a JSON null for any of them ends in an error rather than a false value.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "checkinStatus")

  /**
   * Shared by checkin_time and duration; as with the boolean adapter, a null read is rejected
   * below.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "checkinTime")

  private val nullableStatusAdapter: JsonAdapter<Status?> = moshi.adapter(Status::class.java,
      emptySet(), "status")

  /**
   * Reads and writes all eighteen nullable string properties, not only country.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "country")

  private val nullableDepartmentAdapter: JsonAdapter<Department?> =
      moshi.adapter(Department::class.java, emptySet(), "department")

  private val nullableDesignationAdapter: JsonAdapter<Designation?> =
      moshi.adapter(Designation::class.java, emptySet(), "designation")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "organisationMembersCount")

  /**
   * Built from a parameterized List type so each element is read with the RecentDepartment
   * adapter.
   */
  private val nullableListOfRecentDepartmentAdapter: JsonAdapter<List<RecentDepartment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecentDepartment::class.java),
      emptySet(), "recentDepartments")

  @Volatile
  private var constructorRef: Constructor<RemoteWork>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("RemoteWork").append(')') }

  /**
   * Keys may arrive in any order. A repeated key overwrites the earlier value, so the last
   * occurrence wins, and unknown keys are skipped together with their whole value.
   */
  override fun fromJson(reader: JsonReader): RemoteWork {
    var checkinStatus: Boolean? = false
    var checkinTime: Long? = 0L
    var duration: Long? = 0L
    var status: Status? = null
    var country: String? = null
    var department: Department? = null
    var designation: Designation? = null
    var displayName: String? = null
    var emailId: String? = null
    var firstName: String? = null
    var fullName: String? = null
    var nickName: String? = null
    var id: String? = null
    var language: String? = null
    var lastName: String? = null
    var liveFeedStatus: String? = null
    var location: Boolean? = false
    var name: String? = null
    var organisationMembersCount: Int? = null
    var organizationId: String? = null
    var recentDepartments: List<RecentDepartment>? = null
    var timezone: String? = null
    var type: String? = null
    var zoid: String? = null
    var zuid: String? = null
    var checkInStatusText: String? = null
    var checkInBuilding: String? = null
    var checkInAllowed: Boolean? = false
    // All 32 bits start set. Each tracked key clears the bit equal to its index in options:
    // checkin_status 0, checkin_time 1, duration 2, status 3, location 16, checkin_status_text 25,
    // checkin_allowed 27. Every other bit stays set for the whole read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          checkinStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "checkinStatus", "checkin_status", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          checkinTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkinTime",
              "checkin_time", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        // The bit is cleared even when the value read is null, so an explicit "status": null is
        // passed on as given, while an absent key leaves bit 3 set.
        3 -> {
          status = nullableStatusAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        // Untracked keys only assign their local, which stays null when the key is absent.
        4 -> country = nullableStringAdapter.fromJson(reader)
        5 -> department = nullableDepartmentAdapter.fromJson(reader)
        6 -> designation = nullableDesignationAdapter.fromJson(reader)
        7 -> displayName = nullableStringAdapter.fromJson(reader)
        8 -> emailId = nullableStringAdapter.fromJson(reader)
        9 -> firstName = nullableStringAdapter.fromJson(reader)
        10 -> fullName = nullableStringAdapter.fromJson(reader)
        11 -> nickName = nullableStringAdapter.fromJson(reader)
        12 -> id = nullableStringAdapter.fromJson(reader)
        13 -> language = nullableStringAdapter.fromJson(reader)
        14 -> lastName = nullableStringAdapter.fromJson(reader)
        15 -> liveFeedStatus = nullableStringAdapter.fromJson(reader)
        16 -> {
          location = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> name = nullableStringAdapter.fromJson(reader)
        18 -> organisationMembersCount = nullableIntAdapter.fromJson(reader)
        19 -> organizationId = nullableStringAdapter.fromJson(reader)
        20 -> recentDepartments = nullableListOfRecentDepartmentAdapter.fromJson(reader)
        21 -> timezone = nullableStringAdapter.fromJson(reader)
        22 -> type = nullableStringAdapter.fromJson(reader)
        23 -> zoid = nullableStringAdapter.fromJson(reader)
        24 -> zuid = nullableStringAdapter.fromJson(reader)
        // Like status, an explicit null here still clears bit 25, so it is told apart from a
        // missing key.
        25 -> {
          checkInStatusText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> checkInBuilding = nullableStringAdapter.fromJson(reader)
        27 -> {
          checkInAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "checkInAllowed", "checkin_allowed", reader)
          mask0 = mask0 and (1 shl 27).inv()
        }
      }
    }
    reader.endObject()
    // 0xf5fefff0 is -1 with exactly bits 0–3, 16, 25 and 27 cleared: low byte f0 clears 0–3, fe in
    // the third byte clears 16, and f5 in the top byte clears 25 and 27. The direct call therefore
    // runs only when all seven tracked keys appeared, and the !! casts hold because those branches
    // either stored a value or threw. Example: a body without duration leaves bit 2 set, mask0
    // becomes 0xf5fefff4, and control goes to the else branch.
    if (mask0 == 0xf5fefff0.toInt()) {
      return RemoteWork(
        checkinStatus = checkinStatus!!,
        checkinTime = checkinTime!!,
        duration = duration!!,
        status = status,
        country = country,
        department = department,
        designation = designation,
        displayName = displayName,
        emailId = emailId,
        firstName = firstName,
        fullName = fullName,
        nickName = nickName,
        id = id,
        language = language,
        lastName = lastName,
        liveFeedStatus = liveFeedStatus,
        location = location!!,
        name = name,
        organisationMembersCount = organisationMembersCount,
        organizationId = organizationId,
        recentDepartments = recentDepartments,
        timezone = timezone,
        type = type,
        zoid = zoid,
        zuid = zuid,
        checkInStatusText = checkInStatusText,
        checkInBuilding = checkInBuilding,
        checkInAllowed = checkInAllowed!!
      )
    } else {
      // The parameter list mirrors the 28 properties in constructor order, followed by the int
      // mask and the marker class. If it stops matching RemoteWork's declared parameters,
      // getDeclaredConstructor throws NoSuchMethodException on the first incomplete read.
      val localConstructor: Constructor<RemoteWork> = this.constructorRef ?:
          RemoteWork::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Status::class.java,
          String::class.java, Department::class.java, Designation::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaObjectType, String::class.java, List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the same order. mask0 carries which tracked keys were missing, so the
      // constructor can treat those parameters as omitted, and the trailing null fills the marker
      // slot.
      return localConstructor.newInstance(
        checkinStatus,
        checkinTime,
        duration,
        status,
        country,
        department,
        designation,
        displayName,
        emailId,
        firstName,
        fullName,
        nickName,
        id,
        language,
        lastName,
        liveFeedStatus,
        location,
        name,
        organisationMembersCount,
        organizationId,
        recentDepartments,
        timezone,
        type,
        zoid,
        zuid,
        checkInStatusText,
        checkInBuilding,
        checkInAllowed,
        mask0,
        null
      )
    }
  }

  /**
   * Writes every property under the same keys fromJson reads, in options order; for nullable
   * properties, whether a null key appears in the output depends on the writer's serializeNulls
   * setting. A null RemoteWork throws at once; wrap the adapter with nullSafe() to accept it.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteWork?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkin_status")
    booleanAdapter.toJson(writer, value_.checkinStatus)
    writer.name("checkin_time")
    longAdapter.toJson(writer, value_.checkinTime)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("status")
    nullableStatusAdapter.toJson(writer, value_.status)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("department")
    nullableDepartmentAdapter.toJson(writer, value_.department)
    writer.name("designation")
    nullableDesignationAdapter.toJson(writer, value_.designation)
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("email_id")
    nullableStringAdapter.toJson(writer, value_.emailId)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("full_name")
    nullableStringAdapter.toJson(writer, value_.fullName)
    writer.name("nick_name")
    nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("live_feed_status")
    nullableStringAdapter.toJson(writer, value_.liveFeedStatus)
    writer.name("location")
    booleanAdapter.toJson(writer, value_.location)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("organisation_members_count")
    nullableIntAdapter.toJson(writer, value_.organisationMembersCount)
    writer.name("organization_id")
    nullableStringAdapter.toJson(writer, value_.organizationId)
    writer.name("recent_departments")
    nullableListOfRecentDepartmentAdapter.toJson(writer, value_.recentDepartments)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("zoid")
    nullableStringAdapter.toJson(writer, value_.zoid)
    writer.name("zuid")
    nullableStringAdapter.toJson(writer, value_.zuid)
    writer.name("checkin_status_text")
    nullableStringAdapter.toJson(writer, value_.checkInStatusText)
    writer.name("checkin_building")
    nullableStringAdapter.toJson(writer, value_.checkInBuilding)
    writer.name("checkin_allowed")
    booleanAdapter.toJson(writer, value_.checkInAllowed)
    writer.endObject()
  }
}
