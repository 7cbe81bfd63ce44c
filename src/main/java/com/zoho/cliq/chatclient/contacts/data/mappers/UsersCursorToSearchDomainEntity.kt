/*
 * Maps rows of a contacts cursor into UserSearch items, plus a zuid-keyed map of presence read
 * from joined columns. toUserSearches walks the cursor and calls toUserSearch on each row.
 * toUserSearch reads the columns and resolves the display name through getFinalResolvedDName with
 * the given UserNameConfig. It fetches presence only when the row's status code is negative and
 * the presence columns exist.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.getTempUserPresenceFromCursor
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault

/**
 * Iteration starts from the cursor's current position, so rows already passed are not read; the
 * cursor is left after the last row and is not closed here.
 */
fun Cursor.toUserSearches(
    userNameConfig: UserNameConfig
)
        : Pair<List<UserSearch>, Map<String, TemporaryUserPresence>> {

    val userSearchList = mutableListOf<UserSearch>()
    val presenceMap = mutableMapOf<String, TemporaryUserPresence>()

    while (moveToNext()) {
        try {
            val (
                userSearch,
                presence
            ) = toUserSearch(userNameConfig)

            userSearchList.add(userSearch)
            // Only rows that produced a presence get an entry; a repeated zuid replaces the
            // earlier presence, while the list keeps both rows.
            presence?.let { presenceMap.put(userSearch.zuid, it) }

        } catch (
            exception:
            NullPointerException
        ) {
            // A row that throws NullPointerException, such as one with no ZUID, is logged and
            // skipped, and the loop goes on to the next row.
            Log.e(
                "ZohoCliq",
                Log.getStackTraceString(exception)
            )
        }
    }

    return userSearchList to presenceMap
}

fun Cursor.toUserSearch(
    userNameConfig: UserNameConfig
) : Pair<UserSearch, TemporaryUserPresence?> {

    var userPresence: TemporaryUserPresence? = null

    // The !! makes a null ZUID throw NullPointerException, which is what the loop in
    // toUserSearches catches.
    val zuid: String = getStringOrDefault("zohocontacts_v2_ZUID", null)!!

    val zoid: String? = getStringOrDefault("zohocontacts_v2_ZOID", null)

    val iamDisplayName =
        getStringOrDefault("zohocontacts_v2_DNAME", null)
            ?.run {
                // &amp; is decoded after the other entities, so "&amp;lt;" becomes "&lt;", not
                // "<".
                replace(
                    regex = "&lt;".toRegex(),
                    replacement = "<"
                )
                    .replace(
                        regex = "&gt;".toRegex(),
                        replacement = ">"
                    )
                    .replace(
                        regex = "&quot;".toRegex(),
                        replacement = "\""
                    )
                    .replace(
                        regex = "&apos;".toRegex(),
                        replacement = "'"
                    )
                    .replace(
                        regex = "&amp;".toRegex(),
                        replacement = "&"
                    )
                    .replace("&#39;", "'")
            }

    val iamFirstName =
        getStringOrDefault("zohocontacts_v2_FIRST_NAME", null)

    val iamLastName =
        getStringOrDefault("zohocontacts_v2_LAST_NAME", null)

    val wmsDisplayName =
        getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null)

    val wmsFirstName =
        getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null)

    val wmsLastName =
        getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null)

    val iamFullName =
        getStringOrDefault("zohocontacts_v2_FULL_NAME", null)

    val iamNickName =
        getStringOrDefault("zohocontacts_v2_NICK_NAME", null)

    // The decoded IAM display name is passed both as dnameFromNormalFlow and as dName.
    val resolvedDisplayName =
        getFinalResolvedDName(
            userNameConfig,
            firstNameFromWms = wmsFirstName,
            lastNameFromWms = wmsLastName,
            displayNameFromWms = wmsDisplayName,
            firstName = iamFirstName,
            lastName = iamLastName,
            fullName = iamFullName,
            dnameFromNormalFlow = iamDisplayName,
            nickName = iamNickName,
            dName = iamDisplayName
        )

    val stype: Int =
        getIntOrDefault(
            "zohocontacts_v2_STYPE",
            1
        )

    // The -10 fallback is negative, so a row without a status code goes on to the presence lookup
    // below.
    val scode: Int =
        getIntOrDefault(
            "zohocontacts_v2_SCODE",
            -10
        )

    val mailId = getStringOrDefault("zohocontacts_v2_EMAIL", null)

    val image = getStringOrDefault("zohocontacts_v2_PHOTOURL", null)

    val department = getStringOrDefault("department", null)

    val designation = getStringOrDefault("designation", null)

    val usageCount = getIntOrDefault("zohocontacts_v2_UC", 0)

    // Joins whichever parts are non-empty: department "Sales" and designation "Lead" give "Sales -
    // Lead", designation alone gives "Lead", and neither gives null.
    val departmentDesignation = if (!department.isNullOrEmpty() && !designation.isNullOrEmpty()) {
        "$department - $designation"
    } else if (!department.isNullOrEmpty()) {
        department
    } else if (!designation.isNullOrEmpty()) {
        designation
    } else {
        null
    }

    // Presence is only read from the joined presence columns when the contact has no valid status code
    scode
        .takeIf { it < 0 && getColumnIndex("up_SCODE") != -1 }
        ?.let {
            // getColumnIndex returns -1 when the query did not include the up_SCODE column, so
            // cursors without the presence join never reach this call.
            userPresence = getTempUserPresenceFromCursor()
        }

    return UserSearch(
        zuid = zuid,
        zoid = zoid,
        dName = resolvedDisplayName,
        sCode = scode,
        sType = stype,
        email = mailId,
        departmentAndDesignation = departmentDesignation,
        usageCount = usageCount
    ) to userPresence
}
