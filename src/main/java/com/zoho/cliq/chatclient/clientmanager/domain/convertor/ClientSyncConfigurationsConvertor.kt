/*
 * Builds one shared Moshi instance on first use, with an extra factory that gives every Hashtable
 * type to HashtableJsonAdapter and leaves all other types to Moshi's built-in lookup. The
 * ClientSyncConfigurations adapter is then taken from that instance, so any Hashtable it reaches
 * goes through the map round trip below.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.convertor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.rawType
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import java.util.HashMap
import java.util.Hashtable

object ClientSyncConfigurationsConvertor {

    val moshi by lazy {
        // Returning null tells Moshi this factory does not handle the type, so lookup moves on to
        // the standard adapters.
        Moshi.Builder().add { type, annotations, moshi ->
            if (type.rawType == Hashtable::class.java) {
                HashtableJsonAdapter(moshi)
            } else null
        }.build()
    }

    val adapter by lazy {
        moshi.adapter(ClientSyncConfigurations::class.java)
    }

    class HashtableJsonAdapter(moshi: Moshi) : JsonAdapter<Hashtable<*, *>>() {
        private val mapAdapter = moshi.adapter<Map<Any?, Any?>>(
            Types.newParameterizedType(
                Map::class.java,
                Any::class.java,
                Any::class.java
            )
        )

        override fun fromJson(reader: JsonReader): Hashtable<*, *> {
            // Deserialize as a regular Map, then copy to Hashtable
            val map = mapAdapter.fromJson(reader) ?: emptyMap()
            // Hashtable rejects null values, so entries whose JSON value was null are dropped
            // instead of throwing; {"a":null,"b":1} yields a table holding only b.
            return Hashtable<Any?, Any?>().apply { putAll(map.filterValues { it != null }) }
        }

        override fun toJson(writer: JsonWriter, value: Hashtable<*, *>?) {
            // Convert Hashtable to Map for serialization
            val map = value?.let { HashMap<Any?, Any?>(it) }.orEmpty()
            mapAdapter.toJson(writer, map)
        }
    }
}
