package com.zoho.apptics.core

import android.content.Context
import androidx.room.Room
import com.zoho.apptics.DebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens the SDK database on first use. */
internal class AppticsDBWrapper(private val context: Context) {
    val db: AppticsDB by lazy {
        Room.databaseBuilder(context, AppticsDB::class.java, "apptics-core.db")
            .fallbackToDestructiveMigration(true)
            .build()
    }

    /** Runs block on the database; any failure is logged and gives null. */
    suspend fun <T> safeDbCall(block: suspend AppticsDB.() -> T): T? = withContext(Dispatchers.IO) {
        try {
            db.block()
        } catch (e: Exception) {
            DebugLogger.error("AppticsDB", e)
            null
        }
    }
}

internal suspend fun <T> safeDbCall(wrapper: AppticsDBWrapper, block: suspend AppticsDB.() -> T): T? =
    wrapper.safeDbCall(block)
