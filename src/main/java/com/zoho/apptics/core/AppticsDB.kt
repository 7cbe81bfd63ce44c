package com.zoho.apptics.core

import androidx.room.RoomDatabase
import com.zoho.apptics.core.device.DeviceDao
import com.zoho.apptics.core.engage.EngagementDao
import com.zoho.apptics.core.exceptions.ANRDao
import com.zoho.apptics.core.exceptions.CrashDao
import com.zoho.apptics.core.exceptions.NonFatalDao
import com.zoho.apptics.core.feedback.AttachmentDao
import com.zoho.apptics.core.feedback.FeedbackDao
import com.zoho.apptics.core.heatmap.HeatmapDao
import com.zoho.apptics.core.jwt.JwtDao
import com.zoho.apptics.core.user.UserDao
import com.zoho.apptics.pns.PNStatsDao

/** The SDK's own database: devices, users, tokens and every kind of data waiting to be sent. */
internal abstract class AppticsDB : RoomDatabase() {
    abstract val deviceDao: DeviceDao
    abstract val userDao: UserDao
    abstract val jwtDao: JwtDao
    abstract val engagementDao: EngagementDao
    abstract val heatmapDao: HeatmapDao
    abstract val crashDao: CrashDao
    abstract val nonFatalDao: NonFatalDao
    abstract val anrDao: ANRDao
    abstract val pnStatsDao: PNStatsDao
    abstract val feedbackDao: FeedbackDao
    abstract val attachmentDao: AttachmentDao

    /** A reset keeps devices and users but drops their server ids and all data to send. */
    suspend fun resetDbCall() {
        deviceDao.resetDevices()
        userDao.resetUsers()
        jwtDao.clear()
        clearData()
    }

    /** A data-centre switch drops all data and tokens but keeps the newest device of each dc. */
    suspend fun resetIfDCSwitchedDbCall() {
        deviceDao.resetDevices()
        userDao.resetUsers()
        jwtDao.clear()
        clearData()
    }

    suspend fun resetAllDbCall() {
        clearAllTables()
    }

    private fun clearData() {
        val db = openHelper.writableDatabase
        listOf("EngagementStats", "HeatmapStats", "CrashStats", "NonFatalStats", "ANRStats", "PNStats", "AttachmentEntity", "FeedbackEntity")
            .forEach { db.execSQL("DELETE FROM `$it`") }
    }
}
