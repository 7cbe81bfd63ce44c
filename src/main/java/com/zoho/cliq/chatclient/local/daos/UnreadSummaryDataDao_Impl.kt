/*
 * Room implementation of a DAO with no methods; it only holds the database and reports no type
 * converters.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

@Suppress("ktlint:standard:backing-property-naming", "RemoveRedundantQualifierName")
class UnreadSummaryDataDao_Impl(
    private val __db: RoomDatabase,
) : UnreadSummaryDataDao {

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
