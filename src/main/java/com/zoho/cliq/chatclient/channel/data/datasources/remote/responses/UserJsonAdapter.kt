/*
 * Reads and writes a User as a JSON object whose keys match the ones listed in options. fromJson
 * fills one local variable per key and records in a bit mask which defaulted parameters actually
 * appeared in the input. If all of them appeared, it calls the User constructor directly.
 * Otherwise it calls a constructor found by reflection that applies User's own defaults for the
 * missing ones, and it caches that constructor after the first lookup. toJson writes every
 * property back under the same keys, so its output can be read again by fromJson.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import kotlin.collections.emptySet

class UserJsonAdapter(moshi: Moshi): JsonAdapter<User>() {

    /**
     * selectName returns an index into this list, and each branch in fromJson is keyed to that
     * index, so adding, removing or reordering a name means renumbering the branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dname",
        "email",
        "isadmin",
        "role",
        "sameorguser",
        "status",
        "uname",
        "zoid",
        "zuid",
        "botId",
        "bot_unique_name",
        "current_config",
        "photo_id",
        "presence",
        "is_disabled",
        "updated_config"
    )

    /**
     * Every optional string key shares this one adapter; the third argument only names the
     * property in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "dName")

    /**
     * Used for isadmin and sameorguser, where a JSON null is rejected by the ?: throw in fromJson
     * rather than stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),"isAdmin")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "role")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoid")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "botConfig")

    private val nullableUserPresenceResponseAdapter: JsonAdapter<UserPresenceResponse?> = moshi.adapter(UserPresenceResponse::class.java, emptySet(), "presence")

    /**
     * The object type, unlike booleanAdapter, lets is_disabled hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDisabled")

    /**
     * Holds the reflected defaults constructor so the lookup happens at most once in the usual
     * case; if two threads both miss it, each finds an equivalent constructor and the last write
     * wins.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun toString(): String =
        StringBuilder(26).append("GeneratedJsonAdapter(").append("User").append(')').toString()

    /**
     * Keys not in options are skipped, so extra fields in the response do not break parsing. Keys
     * that appear twice keep their last value.
     */
    override fun fromJson(reader: JsonReader): User? {
        var dName: String? = null
        var email: String? = null
        var isAdmin: Boolean? = false
        var role: Int? = 0
        var sameOrgUser: Boolean? = false
        var status: String? = null
        var uName: String? = null
        var zoId: String? = null
        var zuId: String? = null
        var botId: String? = null
        var botUniqueName: String? = null
        var botConfig: List<String>? = null
        var presence: UserPresenceResponse? = null
        var isDisabled: Boolean? = null
        var updatedConfig: List<String>? = null
        var photoId: String? = null
        // Cleared bits mark defaulted parameters that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The result is -1 for an unknown key, otherwise the key's position in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed, or the reader would be left
                    // inside the unread value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> dName = nullableStringAdapter.fromJson(reader)
                1 -> email = nullableStringAdapter.fromJson(reader)
                // A JSON null here throws with the property and key names; clearing bit 2 marks
                // isAdmin as supplied so its default is not applied.
                2 -> {
                    isAdmin =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isAdmin",
                            "isadmin",
                            reader
                        )
                    mask0 = mask0 and 4.inv()
                }

                // Bit 3 tracks role; a null value throws before the bit is cleared.
                3 -> {
                    role = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "role",
                        "role",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    sameOrgUser =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sameOrgUser",
                            "sameorguser",
                            reader
                        )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> status = nullableStringAdapter.fromJson(reader)
                6 -> uName = nullableStringAdapter.fromJson(reader)
                // zoid may be absent, which leaves bit 7 set so the default applies, but an
                // explicit null throws.
                7 -> {
                    zoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoid",
                        "zoid",
                        reader
                    )
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> zuId = nullableStringAdapter.fromJson(reader)
                9 -> botId = nullableStringAdapter.fromJson(reader)
                10 -> botUniqueName = nullableStringAdapter.fromJson(reader)
                11 -> botConfig = nullableListOfStringAdapter.fromJson(reader)
                12 -> photoId = nullableStringAdapter.fromJson(reader)
                13 -> presence = nullableUserPresenceResponseAdapter.fromJson(reader)
                // Bit 14 is cleared even when the value is null, so an explicit null is passed
                // through as null instead of being replaced by the default.
                14 -> {
                    isDisabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> updatedConfig = nullableListOfStringAdapter.fromJson(reader)
                else -> Unit
            }
        }
        reader.endObject()
        // -16541 is -1 with bits 2, 3, 4, 7 and 14 cleared (4+8+16+128+16384 = 16540), meaning
        // every defaulted key was present. For example, a response missing only role leaves bit 3
        // set, giving -16533, and takes the reflective path.
        if (mask0 == -16541) {
            return User(
                dName,
                email,
                isAdmin!!,
                role!!,
                sameOrgUser!!,
                status,
                uName,
                zoId!!,
                zuId,
                botId,
                botUniqueName,
                botConfig,
                photoId,
                presence,
                isDisabled,
                updatedConfig
            )
        } else {
            // The parameter list is User's sixteen properties in constructor order, followed by
            // the int mask and the marker type. Their order and types must match User exactly, or
            // getDeclaredConstructor fails at runtime.
            val localConstructor: Constructor<User> = this.constructorRef ?: User::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                UserPresenceResponse::class.java,
                Boolean::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // A set bit in mask0 tells the constructor to ignore the passed value and use the
            // default. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                dName,
                email,
                isAdmin,
                role,
                sameOrgUser,
                status,
                uName,
                zoId,
                zuId,
                botId,
                botUniqueName,
                botConfig,
                photoId,
                presence,
                isDisabled,
                updatedConfig,
                mask0,
                null
            )
        }
    }

    /**
     * A null User is rejected here. Wrapping this adapter with nullSafe handles null before it
     * reaches this method.
     */
    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, nullable properties included, in the same order as
        // options. The key for botConfig is current_config, matching what fromJson reads.
        writer.beginObject()
        writer.name("dname")
        nullableStringAdapter.toJson(writer, value_.dName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("isadmin")
        booleanAdapter.toJson(writer, value_.isAdmin)
        writer.name("role")
        intAdapter.toJson(writer, value_.role)
        writer.name("sameorguser")
        booleanAdapter.toJson(writer, value_.sameOrgUser)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("uname")
        nullableStringAdapter.toJson(writer, value_.uname)
        writer.name("zoid")
        stringAdapter.toJson(writer, value_.zoid)
        writer.name("zuid")
        nullableStringAdapter.toJson(writer, value_.zuid)
        writer.name("botId")
        nullableStringAdapter.toJson(writer, value_.botId)
        writer.name("bot_unique_name")
        nullableStringAdapter.toJson(writer, value_.botUniqueName)
        writer.name("current_config")
        nullableListOfStringAdapter.toJson(writer, value_.botConfig)
        writer.name("photo_id")
        nullableStringAdapter.toJson(writer, value_.photoId)
        writer.name("presence")
        nullableUserPresenceResponseAdapter.toJson(writer, value_.presence)
        writer.name("is_disabled")
        nullableBooleanAdapter.toJson(writer, value_.isDisabled)
        writer.name("updated_config")
        nullableListOfStringAdapter.toJson(writer, value_.updatedConfig)
        writer.endObject()
    }
}
