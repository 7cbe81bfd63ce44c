/*
 * Converts UserData to and from JSON using Moshi's streaming reader and writer. fromJson walks one
 * JSON object key by key and matches each name against the options table by index. It hands each
 * value to a nullable adapter for that type and builds UserData only after the object closes.
 * toJson writes the same 29 keys back in the same order. The nested adapters are looked up from
 * the Moshi instance once, at construction, and reused on every call.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * builder is used only by the field initializers below, so every adapter lookup happens once per
 * instance and never during parsing.
 */
public class UserDataJsonAdapter(
  builder: Moshi,
) : JsonAdapter<UserData>() {
  /**
   * A key's position here is the index selectName returns, and the when branches in fromJson
   * depend on it: "checkin_status" is 0 and "usage_count" is 28, so reordering or inserting a key
   * without renumbering those branches routes values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checkin_status",
      "checkin_status_text", "country", "department", "designation", "display_name",
      "email_id", "employee_id", "first_name", "full_name", "nick_name", "id", "image_url",
      "language", "last_name", "name", "organization_id", "presence", "reportingto", "status",
      "timezone", "type", "is_checkin_status_view_premission_restricted", "user_org_status",
      "work_location", "zoid", "zuid", "checkin_building", "usage_count")


  /**
   * One Boolean adapter serves both boolean properties; the last argument only labels Moshi's
   * lookup error messages.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      builder.adapter(Boolean::class.javaObjectType, emptySet(), "checkinStatus")

  /**
   * A single String adapter reads every text property, usage_count included, so a JSON number such
   * as 5 arrives as the string "5".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = builder.adapter(String::class.java,
      emptySet(), "checkinStatusText")

  /**
   * If Moshi cannot supply an adapter for any of these four object types, the constructor throws
   * and no UserData adapter exists.
   */
  private val nullableDepartmentAdapter: JsonAdapter<Department?> =
      builder.adapter(Department::class.java, emptySet(), "department")

  private val nullableDesignationAdapter: JsonAdapter<Designation?> =
      builder.adapter(Designation::class.java, emptySet(), "designation")

  private val nullableUserPresenceResponseAdapter: JsonAdapter<UserPresenceResponse?> =
      builder.adapter(UserPresenceResponse::class.java, emptySet(), "presence")

  private val nullableReportingToAdapter: JsonAdapter<ReportingTo?> =
      builder.adapter(ReportingTo::class.java, emptySet(), "reportingto")

  /**
   * Capacity 30 is exactly the length of "GeneratedJsonAdapter(UserData)".
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserData").append(')') }

  /**
   * Every property starts as null, so a key absent from the input stays null in the result. If a
   * key appears twice, the later value overwrites the earlier one. beginObject throws unless the
   * next token opens an object.
   */
  public override fun fromJson(reader: JsonReader): UserData {
    var checkinStatus: Boolean? = null
    var checkinStatusText: String? = null
    var country: String? = null
    var department: Department? = null
    var designation: Designation? = null
    var displayName: String? = null
    var emailId: String? = null
    var employeeId: String? = null
    var firstName: String? = null
    var fullName: String? = null
    var nickName: String? = null
    var id: String? = null
    var imageUrl: String? = null
    var language: String? = null
    var lastName: String? = null
    var name: String? = null
    var organizationId: String? = null
    var presence: UserPresenceResponse? = null
    var reportingto: ReportingTo? = null
    var status: String? = null
    var timezone: String? = null
    var type: String? = null
    var isCheckInStatusViewPermissionRestricted: Boolean? = null
    var userOrgStatus: String? = null
    var workLocation: String? = null
    var zoid: String? = null
    var zuid: String? = null
    var checkInBuilding: String? = null
    var usageCount: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName leaves an unlisted name unconsumed and returns -1. skipName and skipValue must
      // both run to drop that pair, however deeply its value nests.
      when (reader.selectName(options)) {
        0 -> checkinStatus = nullableBooleanAdapter.fromJson(reader)
        1 -> checkinStatusText = nullableStringAdapter.fromJson(reader)
        2 -> country = nullableStringAdapter.fromJson(reader)
        3 -> department = nullableDepartmentAdapter.fromJson(reader)
        4 -> designation = nullableDesignationAdapter.fromJson(reader)
        5 -> displayName = nullableStringAdapter.fromJson(reader)
        6 -> emailId = nullableStringAdapter.fromJson(reader)
        7 -> employeeId = nullableStringAdapter.fromJson(reader)
        8 -> firstName = nullableStringAdapter.fromJson(reader)
        9 -> fullName = nullableStringAdapter.fromJson(reader)
        10 -> nickName = nullableStringAdapter.fromJson(reader)
        11 -> id = nullableStringAdapter.fromJson(reader)
        12 -> imageUrl = nullableStringAdapter.fromJson(reader)
        13 -> language = nullableStringAdapter.fromJson(reader)
        14 -> lastName = nullableStringAdapter.fromJson(reader)
        15 -> name = nullableStringAdapter.fromJson(reader)
        16 -> organizationId = nullableStringAdapter.fromJson(reader)
        17 -> presence = nullableUserPresenceResponseAdapter.fromJson(reader)
        18 -> reportingto = nullableReportingToAdapter.fromJson(reader)
        19 -> status = nullableStringAdapter.fromJson(reader)
        20 -> timezone = nullableStringAdapter.fromJson(reader)
        21 -> type = nullableStringAdapter.fromJson(reader)
        22 ->
            isCheckInStatusViewPermissionRestricted = nullableBooleanAdapter.fromJson(reader)
        23 -> userOrgStatus = nullableStringAdapter.fromJson(reader)
        24 -> workLocation = nullableStringAdapter.fromJson(reader)
        25 -> zoid = nullableStringAdapter.fromJson(reader)
        26 -> zuid = nullableStringAdapter.fromJson(reader)
        27 -> checkInBuilding = nullableStringAdapter.fromJson(reader)
        28 -> usageCount = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // UserData is built only after the closing brace is consumed. If a nested adapter throws
    // midway, the exception propagates and no partial object is returned.
    reader.endObject()
    return UserData(
      checkinStatus = checkinStatus,
      checkinStatusText = checkinStatusText,
      country = country,
      department = department,
      designation = designation,
      displayName = displayName,
      emailId = emailId,
      employeeId = employeeId,
      firstName = firstName,
      fullName = fullName,
      nickName = nickName,
      id = id,
      imageUrl = imageUrl,
      language = language,
      lastName = lastName,
      name = name,
      organizationId = organizationId,
      presence = presence,
      reportingto = reportingto,
      status = status,
      timezone = timezone,
      type = type,
      isCheckInStatusViewPermissionRestricted = isCheckInStatusViewPermissionRestricted,
      userOrgStatus = userOrgStatus,
      workLocation = workLocation,
      zoid = zoid,
      zuid = zuid,
      checkInBuilding = checkInBuilding,
      usageCount = usageCount
    )
  }

  /**
   * A null value throws instead of writing a JSON null; callers that need null support wrap this
   * adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: UserData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, with null properties included. Whether a null
    // appears as "key": null or is dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("checkin_status")
    nullableBooleanAdapter.toJson(writer, value_.checkinStatus)
    writer.name("checkin_status_text")
    nullableStringAdapter.toJson(writer, value_.checkinStatusText)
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
    writer.name("employee_id")
    nullableStringAdapter.toJson(writer, value_.employeeId)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("full_name")
    nullableStringAdapter.toJson(writer, value_.fullName)
    writer.name("nick_name")
    nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("organization_id")
    nullableStringAdapter.toJson(writer, value_.organizationId)
    writer.name("presence")
    nullableUserPresenceResponseAdapter.toJson(writer, value_.presence)
    writer.name("reportingto")
    nullableReportingToAdapter.toJson(writer, value_.reportingto)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("is_checkin_status_view_premission_restricted")
    nullableBooleanAdapter.toJson(writer, value_.isCheckInStatusViewPermissionRestricted)
    writer.name("user_org_status")
    nullableStringAdapter.toJson(writer, value_.userOrgStatus)
    writer.name("work_location")
    nullableStringAdapter.toJson(writer, value_.workLocation)
    writer.name("zoid")
    nullableStringAdapter.toJson(writer, value_.zoid)
    writer.name("zuid")
    nullableStringAdapter.toJson(writer, value_.zuid)
    writer.name("checkin_building")
    nullableStringAdapter.toJson(writer, value_.checkInBuilding)
    writer.name("usage_count")
    nullableStringAdapter.toJson(writer, value_.usageCount)
    writer.endObject()
  }
}
