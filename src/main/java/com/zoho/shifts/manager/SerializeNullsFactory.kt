package com.zoho.shifts.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * For a class marked @SerializeNulls, writes its null properties as JSON nulls instead of leaving
 * them out; every other type is left to the next adapter.
 */
class SerializeNullsFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        if (!rawType.isAnnotationPresent(SerializeNulls::class.java)) return null
        return moshi.nextAdapter<Any>(this, type, annotations).serializeNulls()
    }
}
