/*
 * Converts CurrentUserWrapper to and from a JSON object by passing each of its three fields to an
 * adapter fetched from the Moshi instance at construction. fromJson accepts the keys in any order
 * and matches each name to a branch by its index in options. It keeps the last value when a key
 * repeats and skips names it does not know. Once the object closes, it requires all three fields.
 * toJson always writes the fields in one fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CurrentUserWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentUserWrapper>() {

  /**
   * Each name's position here is the number its when-branch in fromJson handles, so reordering
   * this list means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("current_user", "current_org", "organizations")

  private val currentUserAdapter: JsonAdapter<CurrentUser> =
      moshi.adapter<CurrentUser>(CurrentUser::class.java, emptySet(), "current_user")

  private val currentOrgAdapter: JsonAdapter<CurrentOrg> =
      moshi.adapter<CurrentOrg>(CurrentOrg::class.java, emptySet(), "current_org")

  /**
   * Types.newParameterizedType keeps Organization as the element type, so Moshi resolves an
   * adapter for List<Organization> instead of an untyped list.
   */
  private val listOfOrganizationAdapter: JsonAdapter<List<Organization>> =
      moshi.adapter<List<Organization>>(Types.newParameterizedType(List::class.java,
      Organization::class.java), emptySet(), "organizations")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CurrentUserWrapper").append(')') }

  override fun fromJson(reader: JsonReader): CurrentUserWrapper {
    var currentUser: CurrentUser? = null
    var currentOrg: CurrentOrg? = null
    var organizations: List<Organization>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key present with JSON null fails here at once. An absent key is only caught by the
            // missingProperty checks after endObject.
            currentUser = currentUserAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("current_user", "current_user", reader)
        }
        1 -> {
            currentOrg = currentOrgAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("current_org", "current_org", reader)
        }
        2 -> {
            organizations = listOfOrganizationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("organizations", "organizations", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"current_user":{...},"organizations":[]} reaches this point with currentOrg
    // still null and throws for current_org.
    return CurrentUserWrapper(
        currentUser ?: throw Util.missingProperty("current_user", "current_user", reader),
        currentOrg ?: throw Util.missingProperty("current_org", "current_org", reader),
        organizations ?: throw Util.missingProperty("organizations",
            "organizations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CurrentUserWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_user")
    currentUserAdapter.toJson(writer, value_.current_user)
    writer.name("current_org")
    currentOrgAdapter.toJson(writer, value_.current_org)
    writer.name("organizations")
    listOfOrganizationAdapter.toJson(writer, value_.organizations)
    writer.endObject()
  }
}
