/*
 * Reads and writes ClientSyncConfigurations as a JSON object of five nested members, each handled
 * by a Moshi adapter fetched when this adapter is built. There is no default handling here: every
 * member must be present and non-null, so a missing key or an explicit null makes fromJson throw,
 * while unknown keys are skipped. Writing emits all five members in a fixed order. moduleConfig is
 * requested as a Hashtable of Any to Any, so which adapter serves it depends on the Moshi instance
 * passed in, such as one carrying HashtableJsonAdapter.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Hashtable

class ClientSyncConfigurationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientSyncConfigurations>() {

    /**
     * The index of each name here is the branch number selectName returns below, so reordering
     * this list requires reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userProperties",
        "orgProperties",
        "serviceConfigs",
        "moduleConfig",
        "clientSyncCheckSum"
    )

    private val userPropertiesAdapter: JsonAdapter<UserProperties> =
        moshi.adapter(UserProperties::class.java, emptySet(), "userProperties")
    private val orgPropertiesAdapter: JsonAdapter<OrgProperties> =
        moshi.adapter(OrgProperties::class.java, emptySet(), "orgProperties")
    private val serviceConfigsAdapter: JsonAdapter<ServiceConfigs> =
        moshi.adapter(ServiceConfigs::class.java, emptySet(), "serviceConfigs")
    /**
     * Requested by the parameterized Hashtable type so that a factory matching on the raw
     * Hashtable class can supply the adapter.
     */
    private val hashtableOfAnyAnyAdapter: JsonAdapter<Hashtable<Any, Any>> =
        moshi.adapter(
            Types.newParameterizedType(Hashtable::class.java, Any::class.java, Any::class.java),
            emptySet(),
            "moduleConfig"
        )
    private val clientSyncCheckSumAdapter: JsonAdapter<ClientSyncCheckSum> =
        moshi.adapter(ClientSyncCheckSum::class.java, emptySet(), "clientSyncCheckSum")

    override fun toString(): String = "GeneratedJsonAdapter(ClientSyncConfigurations)"

    override fun fromJson(reader: JsonReader): ClientSyncConfigurations {
        reader.beginObject()

        var userProperties: UserProperties? = null
        var orgProperties: OrgProperties? = null
        var serviceConfigs: ServiceConfigs? = null
        var moduleConfig: Hashtable<Any, Any>? = null
        var clientSyncCheckSum: ClientSyncCheckSum? = null

        while (reader.hasNext()) {
            // Each branch rejects a JSON null at once, naming the member, before the end-of-object
            // checks run.
            when (reader.selectName(options)) {
                0 -> {
                    userProperties = userPropertiesAdapter.fromJson(reader)
                    if (userProperties == null) throw Util.unexpectedNull("userProperties", "userProperties", reader)
                }
                1 -> {
                    orgProperties = orgPropertiesAdapter.fromJson(reader)
                    if (orgProperties == null) throw Util.unexpectedNull("orgProperties", "orgProperties", reader)
                }
                2 -> {
                    serviceConfigs = serviceConfigsAdapter.fromJson(reader)
                    if (serviceConfigs == null) throw Util.unexpectedNull("serviceConfigs", "serviceConfigs", reader)
                }
                3 -> {
                    moduleConfig = hashtableOfAnyAnyAdapter.fromJson(reader)
                    if (moduleConfig == null) throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                }
                4 -> {
                    clientSyncCheckSum = clientSyncCheckSumAdapter.fromJson(reader)
                    if (clientSyncCheckSum == null) throw Util.unexpectedNull("clientSyncCheckSum", "clientSyncCheckSum", reader)
                }
                -1 -> {
                    // An unknown name is not consumed by selectName, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These run after the whole object is consumed, so a member absent from the JSON is
        // reported only here, while one present as null was already rejected in the loop.
        if (userProperties == null) throw Util.missingProperty("userProperties", "userProperties", reader)
        if (orgProperties == null) throw Util.missingProperty("orgProperties", "orgProperties", reader)
        if (serviceConfigs == null) throw Util.missingProperty("serviceConfigs", "serviceConfigs", reader)
        if (moduleConfig == null) throw Util.missingProperty("moduleConfig", "moduleConfig", reader)
        if (clientSyncCheckSum == null) throw Util.missingProperty("clientSyncCheckSum", "clientSyncCheckSum", reader)
        // All five are non-null by now, so the primary constructor is called directly with no mask
        // or reflective fallback.
        return ClientSyncConfigurations(
            userProperties = userProperties,
            orgProperties = orgProperties,
            serviceConfigs = serviceConfigs,
            moduleConfig = moduleConfig,
            clientSyncCheckSum = clientSyncCheckSum
        )
    }

    override fun toJson(writer: JsonWriter, value: ClientSyncConfigurations?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Members are written in the same order as the options list, and all five keys appear in
        // the output.
        writer.beginObject()
        writer.name("userProperties"); userPropertiesAdapter.toJson(writer, value.userProperties)
        writer.name("orgProperties"); orgPropertiesAdapter.toJson(writer, value.orgProperties)
        writer.name("serviceConfigs"); serviceConfigsAdapter.toJson(writer, value.serviceConfigs)
        writer.name("moduleConfig"); hashtableOfAnyAnyAdapter.toJson(writer, value.moduleConfig)
        writer.name("clientSyncCheckSum"); clientSyncCheckSumAdapter.toJson(writer, value.clientSyncCheckSum)
        writer.endObject()
    }
}
