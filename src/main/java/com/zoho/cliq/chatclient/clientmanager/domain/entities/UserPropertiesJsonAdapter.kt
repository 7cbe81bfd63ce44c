/*
 * Converts a `UserProperties` object to and from a JSON object with Moshi. Each property is
 * handled by an adapter taken from the `Moshi` instance when this adapter is built. `fromJson`
 * gathers values into locals and records in `mask0` which of the five nested-object properties it
 * read. It then calls the primary constructor if all five were read, and otherwise a reflectively
 * found defaults constructor that it caches in `constructorRef`. `toJson` writes the sixteen
 * properties back in a fixed order.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Hashtable

class UserPropertiesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserProperties>() {
    /**
     * Each name's index in this list is the branch number returned by `selectName` in `fromJson`,
     * so reordering or inserting a name requires renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hasNetwork",
            "activeAppAccount", "cliqAccess", "licensedUser", "isAdmin", "activeAppAccountUser",
            "isPersonalChannelEnabled", "defaultNetwork", "excludedTranslationLanguages",
            "pendingContactCount", "systemBots", "chatSettings", "drafts", "moduleHash",
            "mobileTabs", "mobilePreferences")

    /**
     * Shared by all seven boolean properties for both reading and writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasNetwork")

    /**
     * Key and value types are open wildcards, so the decoded table holds whatever types this Moshi
     * instance produces for the JSON values inside it.
     */
    private val nullableHashtableOfNullableAnyNullableAnyAdapter:
            JsonAdapter<Hashtable<*, *>?> =
        moshi.adapter<Hashtable<*, *>?>(Types.newParameterizedType(Hashtable::class.java,
                Types.subtypeOf(Any::class.java), Types.subtypeOf(Any::class.java)), emptySet(), "defaultNetwork")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "excludedTranslationLanguages")

    /**
     * Used only for `pendingContactCount`; a JSON null for it is rejected in `fromJson` rather
     * than mapped to a default.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "pendingContactCount")

    private val nullableListOfSystemBotDetailsAdapter:
            JsonAdapter<List<SystemBotDetails>?> =
        moshi.adapter<List<SystemBotDetails>?>(Types.newParameterizedType(List::class.java,
                SystemBotDetails::class.java), emptySet(), "systemBots")

    private val chatSettingsAdapter: JsonAdapter<UserProperties.ChatSettings> =
        moshi.adapter<UserProperties.ChatSettings>(UserProperties.ChatSettings::class.java,
                emptySet(), "chatSettings")

    private val draftsAdapter: JsonAdapter<UserProperties.Drafts> =
        moshi.adapter<UserProperties.Drafts>(UserProperties.Drafts::class.java, emptySet(),
            "drafts")

    private val moduleHashAdapter: JsonAdapter<UserProperties.ModuleHash> =
        moshi.adapter<UserProperties.ModuleHash>(UserProperties.ModuleHash::class.java,
                emptySet(), "moduleHash")

    private val mobileTabsAdapter: JsonAdapter<UserProperties.MobileTabs> =
        moshi.adapter<UserProperties.MobileTabs>(UserProperties.MobileTabs::class.java,
                emptySet(), "mobileTabs")

    private val mobilePreferencesAdapter: JsonAdapter<UserProperties.MobilePreferences> =
        moshi.adapter<UserProperties.MobilePreferences>(UserProperties.MobilePreferences::class.java,
                emptySet(), "mobilePreferences")

    @Volatile
    private var constructorRef: Constructor<UserProperties>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserProperties").append(')')
    }

    /**
     * Reads one JSON object whose keys may come in any order. If a key repeats, the last value
     * wins, because each branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): UserProperties {
        var hasNetwork: Boolean? = null
        var activeAppAccount: Boolean? = null
        var cliqAccess: Boolean? = null
        var licensedUser: Boolean? = null
        var isAdmin: Boolean? = null
        var activeAppAccountUser: Boolean? = null
        var isPersonalChannelEnabled: Boolean? = null
        var defaultNetwork: Hashtable<*, *>? = null
        var excludedTranslationLanguages: List<String>? = null
        var pendingContactCount: Int? = null
        var systemBots: List<SystemBotDetails>? = null
        var chatSettings: UserProperties.ChatSettings? = null
        var drafts: UserProperties.Drafts? = null
        var moduleHash: UserProperties.ModuleHash? = null
        var mobileTabs: UserProperties.MobileTabs? = null
        var mobilePreferences: UserProperties.MobilePreferences? = null
        // Starts with all 32 bits set. Only bits 11 to 15 are ever cleared, one for each of
        // `chatSettings`, `drafts`, `moduleHash`, `mobileTabs` and `mobilePreferences`, matching
        // their parameter positions. A bit that is still set means that property was absent from
        // the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the entire value, including any nested object or array, so the
                    // reader is positioned at the next name.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required boolean throws here. A key that is missing
                    // altogether is caught later by `missingProperty`, when the object is built.
                    hasNetwork = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNetwork",
                            "hasNetwork", reader)
                }
                1 -> {
                    activeAppAccount = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeAppAccount",
                            "activeAppAccount", reader)
                }
                2 -> {
                    cliqAccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cliqAccess",
                            "cliqAccess", reader)
                }
                3 -> {
                    licensedUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("licensedUser",
                            "licensedUser", reader)
                }
                4 -> {
                    isAdmin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdmin",
                            "isAdmin", reader)
                }
                5 -> {
                    activeAppAccountUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeAppAccountUser",
                            "activeAppAccountUser", reader)
                }
                6 -> {
                    isPersonalChannelEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPersonalChannelEnabled",
                            "isPersonalChannelEnabled", reader)
                }
                7 -> {
                    // The nullable properties have no mask bit, so a JSON null and a missing key
                    // both leave the local as null.
                    defaultNetwork = nullableHashtableOfNullableAnyNullableAnyAdapter.fromJson(reader)
                }
                8 -> {
                    excludedTranslationLanguages = nullableListOfStringAdapter.fromJson(reader)
                }
                9 -> {
                    // Required in the same way as the booleans: null throws here, and absence
                    // throws at construction.
                    pendingContactCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendingContactCount",
                            "pendingContactCount", reader)
                }
                10 -> {
                    systemBots = nullableListOfSystemBotDetailsAdapter.fromJson(reader)
                }
                11 -> {
                    chatSettings = chatSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatSettings",
                            "chatSettings", reader)
                    // Clears bit 11, which is `chatSettings`, the twelfth constructor parameter.
                    // The bit is cleared only after a non-null value has been stored.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    drafts = draftsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drafts", "drafts",
                            reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    moduleHash = moduleHashAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleHash",
                            "moduleHash", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    mobileTabs = mobileTabsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileTabs",
                            "mobileTabs", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    mobilePreferences = mobilePreferencesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobilePreferences",
                            "mobilePreferences", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffff07ff is -1 with bits 11 to 15 cleared, so this equality holds only when all five
        // nested objects were read. Because each of those bits is cleared only after a non-null
        // assignment, the `as` casts below hold on this path.
        if (mask0 == 0xffff07ff.toInt()) {
            // All parameters are present
            return UserProperties(
                hasNetwork = hasNetwork ?: throw Util.missingProperty("hasNetwork", "hasNetwork", reader),
                activeAppAccount = activeAppAccount ?: throw Util.missingProperty("activeAppAccount",
                        "activeAppAccount", reader),
                cliqAccess = cliqAccess ?: throw Util.missingProperty("cliqAccess", "cliqAccess", reader),
                licensedUser = licensedUser ?: throw Util.missingProperty("licensedUser", "licensedUser",
                        reader),
                isAdmin = isAdmin ?: throw Util.missingProperty("isAdmin", "isAdmin", reader),
                activeAppAccountUser = activeAppAccountUser ?: throw Util.missingProperty("activeAppAccountUser",
                        "activeAppAccountUser", reader),
                isPersonalChannelEnabled = isPersonalChannelEnabled ?: throw Util.missingProperty("isPersonalChannelEnabled",
                        "isPersonalChannelEnabled", reader),
                defaultNetwork = defaultNetwork,
                excludedTranslationLanguages = excludedTranslationLanguages,
                pendingContactCount = pendingContactCount ?: throw Util.missingProperty("pendingContactCount",
                        "pendingContactCount", reader),
                systemBots = systemBots,
                chatSettings = chatSettings as UserProperties.ChatSettings,
                drafts = drafts as UserProperties.Drafts,
                moduleHash = moduleHash as UserProperties.ModuleHash,
                mobileTabs = mobileTabs as UserProperties.MobileTabs,
                mobilePreferences = mobilePreferences as UserProperties.MobilePreferences
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserProperties> =
                this.constructorRef ?: UserProperties::class.java.getDeclaredConstructor(Boolean::class.java,
                        Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
                        Boolean::class.java, Boolean::class.java, Hashtable::class.java, List::class.java,
                        Int::class.java, List::class.java, UserProperties.ChatSettings::class.java,
                        UserProperties.Drafts::class.java, UserProperties.ModuleHash::class.java,
                        UserProperties.MobileTabs::class.java, UserProperties.MobilePreferences::class.java,
                        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the constructor signature: the 16 properties, then `mask0`, then a
            // null marker. Any set bit asks the defaults constructor to use the declared default
            // for that parameter. For example, JSON lacking only `chatSettings` leaves `mask0` at
            // 0xffff0fff, so the null `chatSettings` passed here is replaced by its default.
            // Missing required values still throw before the call.
            return localConstructor.newInstance(
                /* hasNetwork = */ hasNetwork ?: throw Util.missingProperty("hasNetwork", "hasNetwork",
                        reader),
                /* activeAppAccount = */ activeAppAccount ?: throw Util.missingProperty("activeAppAccount",
                        "activeAppAccount", reader),
                /* cliqAccess = */ cliqAccess ?: throw Util.missingProperty("cliqAccess", "cliqAccess",
                        reader),
                /* licensedUser = */ licensedUser ?: throw Util.missingProperty("licensedUser",
                        "licensedUser", reader),
                /* isAdmin = */ isAdmin ?: throw Util.missingProperty("isAdmin", "isAdmin", reader),
                /* activeAppAccountUser = */ activeAppAccountUser ?: throw Util.missingProperty("activeAppAccountUser",
                        "activeAppAccountUser", reader),
                /* isPersonalChannelEnabled = */ isPersonalChannelEnabled ?: throw Util.missingProperty("isPersonalChannelEnabled",
                        "isPersonalChannelEnabled", reader),
                /* defaultNetwork = */ defaultNetwork,
                /* excludedTranslationLanguages = */ excludedTranslationLanguages,
                /* pendingContactCount = */ pendingContactCount ?: throw Util.missingProperty("pendingContactCount",
                        "pendingContactCount", reader),
                /* systemBots = */ systemBots,
                /* chatSettings = */ chatSettings,
                /* drafts = */ drafts,
                /* moduleHash = */ moduleHash,
                /* mobileTabs = */ mobileTabs,
                /* mobilePreferences = */ mobilePreferences,
                /* mask0 = */ mask0,
                /* constructorMarker = */ null
            )
        }
    }

    /**
     * Writes every property in `options` order. Nullable values are passed to their adapters even
     * when null; whether a name/null pair then appears depends on the writer's `serializeNulls`
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserProperties?) {
        if (value_ == null) {
            // This adapter does not accept a null root value; callers that need one must wrap it
            // with `nullSafe()`.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasNetwork")
        booleanAdapter.toJson(writer, value_.hasNetwork)
        writer.name("activeAppAccount")
        booleanAdapter.toJson(writer, value_.activeAppAccount)
        writer.name("cliqAccess")
        booleanAdapter.toJson(writer, value_.cliqAccess)
        writer.name("licensedUser")
        booleanAdapter.toJson(writer, value_.licensedUser)
        writer.name("isAdmin")
        booleanAdapter.toJson(writer, value_.isAdmin)
        writer.name("activeAppAccountUser")
        booleanAdapter.toJson(writer, value_.activeAppAccountUser)
        writer.name("isPersonalChannelEnabled")
        booleanAdapter.toJson(writer, value_.isPersonalChannelEnabled)
        writer.name("defaultNetwork")
        nullableHashtableOfNullableAnyNullableAnyAdapter.toJson(writer, value_.defaultNetwork)
        writer.name("excludedTranslationLanguages")
        nullableListOfStringAdapter.toJson(writer, value_.excludedTranslationLanguages)
        writer.name("pendingContactCount")
        intAdapter.toJson(writer, value_.pendingContactCount)
        writer.name("systemBots")
        nullableListOfSystemBotDetailsAdapter.toJson(writer, value_.systemBots)
        writer.name("chatSettings")
        chatSettingsAdapter.toJson(writer, value_.chatSettings)
        writer.name("drafts")
        draftsAdapter.toJson(writer, value_.drafts)
        writer.name("moduleHash")
        moduleHashAdapter.toJson(writer, value_.moduleHash)
        writer.name("mobileTabs")
        mobileTabsAdapter.toJson(writer, value_.mobileTabs)
        writer.name("mobilePreferences")
        mobilePreferencesAdapter.toJson(writer, value_.mobilePreferences)
        writer.endObject()
    }
}
