/*
 * Turns mention query rows into MentionSuggestion lists, reading from the cursor's current
 * position without closing it, so the caller must supply an unread cursor and close it afterwards.
 * The first function splits rows by the PARTICIPANT flag: leading rows with flag 0 get a display
 * name resolved through the UserNameConfig, the supplied team members are inserted at the first
 * other row, and later rows keep their raw DNAME. The second function resolves names for every row
 * with no grouping. Both log any exception and return whatever was collected up to that point.
 */
package com.zoho.cliq.chatclient.chats.data

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault

/**
 * Rows are expected sorted with all PARTICIPANT 0 rows first; a 0 row that appears after the
 * switch is read by the second loop and keeps its raw DNAME.
 */
fun Cursor.toMentionSuggestionDomainEntity(
    userNameConfig: UserNameConfig,
    teamMembers: ArrayList<MentionSuggestion>? = null
): ArrayList<MentionSuggestion> {
    val list = ArrayList<MentionSuggestion>()
    try {
        //Participants first, then team members, then the remaining rows
        while (moveToNext()) {
            // The -2 default is not 0, so a row without a usable PARTICIPANT value ends the first
            // loop and is treated as a remaining row.
            val participant = getIntOrDefault("PARTICIPANT", -2)
            if (participant == 0) {
                val type = getIntOrDefault("TYPE", -1)
                val email = getStringOrDefault("EMAIL", null)
                val zuid = getStringOrDefault("ZUID", null)
                val dname = getStringOrDefault("DNAME", null)
                val firstName = getStringOrDefault("FIRST_NAME", null)
                val lastName = getStringOrDefault("LAST_NAME", null)
                val fullName = getStringOrDefault("FULL_NAME", null)
                val displayNameFromWMS =
                    getStringOrDefault("DISPLAY_NAME_FROM_WMS", null)
                val firstNameFromWMS =
                    getStringOrDefault("FIRST_NAME_FROM_WMS", null)
                val lastNameFromWMS =
                    getStringOrDefault("LAST_NAME_FROM_WMS", null)
                val nickName = getStringOrDefault("NICK_NAME", null)
                // The order of preference among these candidates is decided by
                // getFinalResolvedDName and the UserNameConfig; this loop only gathers the
                // columns.
                val finalName = userNameConfig.getFinalResolvedDName(
                        firstNameFromWMS,
                        lastNameFromWMS,
                        displayNameFromWMS,
                        firstName,
                        lastName,
                        fullName,
                        dname,
                        nickName,
                        sourceName = dname
                    )
                val scode = getStringOrDefault("SCODE", null)
                val protocol = getStringOrDefault("PROTOCOL", null)
                val photoID = getStringOrDefault("PHOTOID", null)
                val name = getStringOrDefault("NAME", null)
                val ocid = getStringOrDefault("OCID", null)
                list.add(
                    MentionSuggestion(
                        type,
                        participant,
                        email,
                        zuid,
                        finalName,
                        scode,
                        protocol,
                        name,
                        photoID,
                        ocid
                    )
                )
            } else {
                // Steps back so the second loop's moveToNext lands on this same non-zero row
                // again; without it that row would be skipped.
                moveToPrevious()
                // Team members go in exactly at the boundary, e.g. participants P1, P2 followed by
                // row R give P1, P2, T1, T2, R.
                teamMembers?.let {
                    list.addAll(it)
                }
                break
            }
        }
        while (moveToNext()) {
            val type = getIntOrDefault("TYPE", -1)
            val participant = getIntOrDefault("PARTICIPANT", -2)
            val email = getStringOrDefault("EMAIL", null)
            val zuid = getStringOrDefault("ZUID", null)
            // Remaining rows use DNAME as stored, with no name resolution.
            val dname = getStringOrDefault("DNAME", null)
            val scode = getStringOrDefault("SCODE", null)
            val protocol = getStringOrDefault("PROTOCOL", null)
            val photoID = getStringOrDefault("PHOTOID", null)
            val name = getStringOrDefault("NAME", null)
            val ocid = getStringOrDefault("OCID", null)
            list.add(
                MentionSuggestion(
                    type,
                    participant,
                    email,
                    zuid,
                    dname,
                    scode,
                    protocol,
                    name,
                    photoID,
                    ocid
                )
            )
        }

    } catch (e: Exception) {
        // An exception ends reading but keeps the rows already added, so a partial list is
        // returned instead of an error.
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    // When the cursor had no rows, or failed before any row was added, the team members alone are
    // returned; a null teamMembers then gives an empty list.
    if (list.isEmpty()) {
        teamMembers?.let {
            list.addAll(it)
        }
    }
    return list
}

fun Cursor.toMentionSuggestionsDomainEntity(
    userNameConfig: UserNameConfig,
): ArrayList<MentionSuggestion> {
    val list = ArrayList<MentionSuggestion>()
    try {
        while (moveToNext()) {
            // Defaults differ from the first function: a missing TYPE becomes 0 and a missing
            // PARTICIPANT becomes 1.
            val type = getIntOrDefault("TYPE", 0)
            val participant = getIntOrDefault("PARTICIPANT", 1)
            val email = getStringOrDefault("EMAIL", null)
            val zuid = getStringOrDefault("ZUID", null)
            val dname = getStringOrDefault("DNAME", null)
            val displayNameFromWMS =
                getStringOrDefault("DISPLAY_NAME_FROM_WMS", null)
            val firstName = getStringOrDefault("FIRST_NAME", null)
            val lastName = getStringOrDefault("LAST_NAME", null)
            val fullName = getStringOrDefault("FULL_NAME", null)
            val firstNameFromWMS =
                getStringOrDefault("FIRST_NAME_FROM_WMS", null)
            val lastNameFromWMS =
                getStringOrDefault("LAST_NAME_FROM_WMS", null)
            val nickName = getStringOrDefault("NICK_NAME", null)
            val finalName = userNameConfig.getFinalResolvedDName(
                    firstNameFromWMS,
                    lastNameFromWMS,
                    displayNameFromWMS,
                    firstName,
                    lastName,
                    fullName,
                    dname,
                    nickName,
                    sourceName = dname
                )
            val scode = getStringOrDefault("SCODE", null)
            val protocol = getStringOrDefault("PROTOCOL", null)
            val photoID = getStringOrDefault("PHOTOID", null)
            val name = getStringOrDefault("NAME", null)
            val ocid = getStringOrDefault("OCID", null)
            list.add(
                MentionSuggestion(
                    type,
                    participant,
                    email,
                    zuid,
                    finalName,
                    scode,
                    protocol,
                    name,
                    photoID,
                    ocid
                )
            )
        }

    } catch (e: Exception) {
        // Same failure rule as above: log and return the rows read so far.
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    return list
}
