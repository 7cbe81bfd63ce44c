/*
 * Converts OrgPolicies to and from a JSON object with nine boolean fields, using Moshi's streaming
 * reader and writer. One shared boolean adapter reads and writes every field. fromJson matches
 * each key to a slot by its index in the options table, skips keys it does not know, and builds
 * OrgPolicies only after the whole object has been read. Every one of the nine keys must be
 * present and non-null. toJson writes all nine keys in the same order as the options table.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only at construction, to get the boolean adapter, and is not kept.
 */
public class OrgPoliciesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrgPolicies>() {
  /**
   * The position of each name here is the index that selectName returns, so the order must match
   * the numbered branches in fromJson. Adding or reordering a name means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allowTurnOffChatHistory",
      "chatWithNonOrgExternalUsers", "allowOtherOrgExternalChannel",
      "allowExternalOrgUsersToViewFiles", "allowUsersAutoJoin",
      "allowUsersToJoinExternalNetwork", "chatWithNonOrgUsersInExternalChannelSameDc",
      "allowOtherOrgExternalChannelGlobally", "chatWithNonOrgUsersGlobally")

  /**
   * All nine fields share this one adapter; the last argument only labels the lookup with the
   * first field name.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "allowTurnOffChatHistory")

  /**
   * A capacity of 33 fits the result exactly: "GeneratedJsonAdapter(" is 21 characters,
   * "OrgPolicies" is 11 and ")" is 1.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OrgPolicies").append(')') }

  public override fun fromJson(reader: JsonReader): OrgPolicies {
    // These stay null until their key is read, so after the loop a null means the key never
    // appeared.
    var allowTurnOffChatHistory: Boolean? = null
    var chatWithNonOrgExternalUsers: Boolean? = null
    var allowOtherOrgExternalChannel: Boolean? = null
    var allowExternalOrgUsersToViewFiles: Boolean? = null
    var allowUsersAutoJoin: Boolean? = null
    var allowUsersToJoinExternalNetwork: Boolean? = null
    var chatWithNonOrgUsersInExternalChannelSameDc: Boolean? = null
    var allowOtherOrgExternalChannelGlobally: Boolean? = null
    var chatWithNonOrgUsersGlobally: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, for example 4 for
      // "allowUsersAutoJoin", or -1 for a name not listed. A key that appears twice is read twice,
      // and the later value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull rather than counting as a missing
        // key.
        0 -> allowTurnOffChatHistory = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allowTurnOffChatHistory", "allowTurnOffChatHistory", reader)

        1 -> chatWithNonOrgExternalUsers = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("chatWithNonOrgExternalUsers", "chatWithNonOrgExternalUsers",
            reader)

        2 -> allowOtherOrgExternalChannel = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allowOtherOrgExternalChannel", "allowOtherOrgExternalChannel",
            reader)

        3 -> allowExternalOrgUsersToViewFiles = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allowExternalOrgUsersToViewFiles",
            "allowExternalOrgUsersToViewFiles", reader)

        4 -> allowUsersAutoJoin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allowUsersAutoJoin", "allowUsersAutoJoin", reader)

        5 -> allowUsersToJoinExternalNetwork = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allowUsersToJoinExternalNetwork",
            "allowUsersToJoinExternalNetwork", reader)

        6 -> chatWithNonOrgUsersInExternalChannelSameDc = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("chatWithNonOrgUsersInExternalChannelSameDc",
            "chatWithNonOrgUsersInExternalChannelSameDc", reader)

        7 -> allowOtherOrgExternalChannelGlobally = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allowOtherOrgExternalChannelGlobally",
            "allowOtherOrgExternalChannelGlobally", reader)

        8 -> chatWithNonOrgUsersGlobally = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("chatWithNonOrgUsersGlobally", "chatWithNonOrgUsersGlobally", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes a nested object or array whole, so the loop resumes at the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the nine keys absent from the input throws missingProperty, so a partial object such
    // as {"allowUsersAutoJoin":true} is rejected rather than filled with defaults.
    return OrgPolicies(
        allowTurnOffChatHistory = allowTurnOffChatHistory ?: throw
            Util.missingProperty("allowTurnOffChatHistory", "allowTurnOffChatHistory", reader),
        chatWithNonOrgExternalUsers = chatWithNonOrgExternalUsers ?: throw
            Util.missingProperty("chatWithNonOrgExternalUsers", "chatWithNonOrgExternalUsers",
            reader),
        allowOtherOrgExternalChannel = allowOtherOrgExternalChannel ?: throw
            Util.missingProperty("allowOtherOrgExternalChannel", "allowOtherOrgExternalChannel",
            reader),
        allowExternalOrgUsersToViewFiles = allowExternalOrgUsersToViewFiles ?: throw
            Util.missingProperty("allowExternalOrgUsersToViewFiles",
            "allowExternalOrgUsersToViewFiles", reader),
        allowUsersAutoJoin = allowUsersAutoJoin ?: throw
            Util.missingProperty("allowUsersAutoJoin", "allowUsersAutoJoin", reader),
        allowUsersToJoinExternalNetwork = allowUsersToJoinExternalNetwork ?: throw
            Util.missingProperty("allowUsersToJoinExternalNetwork",
            "allowUsersToJoinExternalNetwork", reader),
        chatWithNonOrgUsersInExternalChannelSameDc = chatWithNonOrgUsersInExternalChannelSameDc ?:
            throw Util.missingProperty("chatWithNonOrgUsersInExternalChannelSameDc",
            "chatWithNonOrgUsersInExternalChannelSameDc", reader),
        allowOtherOrgExternalChannelGlobally = allowOtherOrgExternalChannelGlobally ?: throw
            Util.missingProperty("allowOtherOrgExternalChannelGlobally",
            "allowOtherOrgExternalChannelGlobally", reader),
        chatWithNonOrgUsersGlobally = chatWithNonOrgUsersGlobally ?: throw
            Util.missingProperty("chatWithNonOrgUsersGlobally", "chatWithNonOrgUsersGlobally",
            reader)
    )
  }

  /**
   * Only a non-null value can be written; a nullable value needs this adapter wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: OrgPolicies?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine fields are always written, in the options order, so output from this method can be
    // read back by fromJson without a missing-key error.
    writer.beginObject()
    writer.name("allowTurnOffChatHistory")
    booleanAdapter.toJson(writer, value_.allowTurnOffChatHistory)
    writer.name("chatWithNonOrgExternalUsers")
    booleanAdapter.toJson(writer, value_.chatWithNonOrgExternalUsers)
    writer.name("allowOtherOrgExternalChannel")
    booleanAdapter.toJson(writer, value_.allowOtherOrgExternalChannel)
    writer.name("allowExternalOrgUsersToViewFiles")
    booleanAdapter.toJson(writer, value_.allowExternalOrgUsersToViewFiles)
    writer.name("allowUsersAutoJoin")
    booleanAdapter.toJson(writer, value_.allowUsersAutoJoin)
    writer.name("allowUsersToJoinExternalNetwork")
    booleanAdapter.toJson(writer, value_.allowUsersToJoinExternalNetwork)
    writer.name("chatWithNonOrgUsersInExternalChannelSameDc")
    booleanAdapter.toJson(writer, value_.chatWithNonOrgUsersInExternalChannelSameDc)
    writer.name("allowOtherOrgExternalChannelGlobally")
    booleanAdapter.toJson(writer, value_.allowOtherOrgExternalChannelGlobally)
    writer.name("chatWithNonOrgUsersGlobally")
    booleanAdapter.toJson(writer, value_.chatWithNonOrgUsersGlobally)
    writer.endObject()
  }
}
