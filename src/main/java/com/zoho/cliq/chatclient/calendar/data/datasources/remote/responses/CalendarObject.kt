/*
 * Holds one calendar's settings, mapped by Gson from snake_case JSON keys: ownership, colours,
 * privilege, timezone, visibility flags and two modification times.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so a holder can change it in place. The two times use different types:
 * calendarModifiedTime is a String defaulting to "0", and eventsModifiedTime is a Long defaulting
 * to 0. Nullable properties such as category, name and id have no default, so a direct constructor
 * call must pass them.
 */
data class CalendarObject(
    @SerializedName("calendar_modified_time")
    var calendarModifiedTime: String = "0",
    @SerializedName("event_modified_time")
    var eventsModifiedTime: Long = 0,
    @SerializedName("category")
    var category: String?,
    @SerializedName("color")
    var color: String?,
    @SerializedName("entity_id")
    var entityId: String?,
    @SerializedName("entity_type")
    var entityType: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("include_in_freebusy")
    var includeInFreeBusy: Boolean = false,
    @SerializedName("is_default")
    var isDefault: Boolean = false,
    @SerializedName("name")
    var name: String?,
    @SerializedName("owner")
    var owner: String?,
    @SerializedName("privilege")
    var privilege: String?,
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("sub_type")
    var subType: String? = null,
    @SerializedName("text_color")
    var textColor: String?,
    @SerializedName("timezone")
    var timezone: String?,
    @SerializedName("calendar_uid")
    var calendarUid: String? = null,
    @SerializedName("type")
    var type: String?,
    @SerializedName("visibility")
    var visibility: Boolean = false
)
