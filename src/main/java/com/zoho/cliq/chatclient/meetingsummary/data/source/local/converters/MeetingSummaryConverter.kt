/*
 * Room type converters turn recording lists, participant lists and an Owner into JSON strings and
 * back. They use a Gson instance taken from the Hilt singleton graph through an entry point. The
 * list converters map both a null list and an empty list to null, and a null or empty string back
 * to null, so an empty list written to the database reads back as null. The Owner converters take
 * non-null values and have no such guard.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.local.converters

import android.content.Context

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.meetingsummary.data.model.Owner
import com.zoho.cliq.chatclient.meetingsummary.data.model.ParticipantData
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class MeetingSummaryConverter {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getGson(): Gson
    }

    /**
     * This runs when Room creates the converter, so by then the Hilt application component must be
     * built and CliqSdk must return an app context.
     */
    private val gson = getGson(CliqSdk.getAppContext())

    @TypeConverter
    fun fromRecordingsList(recordings: List<Recordings>?): String? {
        if (recordings.isNullOrEmpty()) {
            return null
        }
        return gson.toJson(recordings)
    }

    @TypeConverter
    fun toRecordingsList(recordingString: String?): List<Recordings>? {
        if (recordingString.isNullOrEmpty()) {
            return null
        }
        // A TypeToken keeps the generic element type, which a plain List class would erase, so
        // Gson builds Recordings objects rather than generic maps.
        val type = object : TypeToken<List<Recordings>>() {}.type
        return gson.fromJson(recordingString, type)
    }

    @TypeConverter
    fun fromOwner(owner: Owner): String {
        return gson.toJson(owner)
    }

    @TypeConverter
    fun toOwner(value: String): Owner {
        return gson.fromJson(value, Owner::class.java)
    }

    @TypeConverter
    fun fromParticipantsList(participantsList: List<ParticipantData>?): String? {
        if (participantsList.isNullOrEmpty()) {
            return null
        }
        return gson.toJson(participantsList)
    }

    @TypeConverter
    fun toParticipantsList(participants: String?): List<ParticipantData>? {
        if (participants.isNullOrEmpty()) {
            return null
        }
        val type = object : TypeToken<List<ParticipantData>>() {}.type
        return gson.fromJson(participants, type)
    }

    private fun getGson(appContext: Context): Gson {
        return EntryPointAccessors.fromApplication(
            appContext,
            DataHelperEntryPoint::class.java
        ).getGson()
    }
}
