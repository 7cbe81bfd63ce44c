/*
 * Turns stored name settings and a user's several name sources into one display string.
 * getDisplayNameFormatFromKey maps a saved key back to a format. The config's resolution then
 * either prefers display names when contact names are allowed, or follows the chosen format's
 * ordered fallbacks. A positional wrapper lets callers pass the config as the first argument.
 * Resolution never returns null, since every path ends in an empty string.
 */
@file:JvmName("UserNameConfigKt")

package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

import com.zoho.cliq.chatclient.ktx.capitalizeFirstLetter

/**
 * Matching is exact and case-sensitive, and null or unknown keys fall back to FirstAndLastName.
 * For example, "nickname" gives NickName but "NickName" gives FirstAndLastName.
 */
fun getDisplayNameFormatFromKey(key : String?) : UserNameConfig.DisplayNameFormat{
    return when(key){
        UserNameConfig.DisplayNameFormat.FirstAndLastName.key -> {UserNameConfig.DisplayNameFormat.FirstAndLastName}
        UserNameConfig.DisplayNameFormat.LastAndFirstName.key -> {UserNameConfig.DisplayNameFormat.LastAndFirstName}
        UserNameConfig.DisplayNameFormat.FirstName.key -> {UserNameConfig.DisplayNameFormat.FirstName}
        UserNameConfig.DisplayNameFormat.LastName.key -> {UserNameConfig.DisplayNameFormat.LastName}
        UserNameConfig.DisplayNameFormat.NickName.key -> {UserNameConfig.DisplayNameFormat.NickName}
        else -> {UserNameConfig.DisplayNameFormat.FirstAndLastName}
    }
}

/**
 * Each branch takes the first non-empty source in a fixed order. A name pair counts only when both
 * halves are non-empty, and the two are joined with one space. Whatever value is chosen, on either
 * path, then goes through capitalizeFirstLetter.
 */
fun UserNameConfig.getFinalResolvedDName(
    wmsFirstName: String?,
    wmsLastName: String?,
    wmsDName: String?,
    cliqFirstName: String?,
    cliqLastName: String?,
    cliqFullName: String?,
    cliqDName: String?,
    nickName: String?,
    sourceName: String?
): String {
    // When contact names are allowed, the format is ignored. Unlike cliqDName and wmsDName,
    // sourceName is returned even when empty. For example, cliqDName "" with wmsDName "Ann" gives
    // "Ann".
    return if (allowContactName){
        cliqDName.takeIf { it.isNullOrEmpty().not() } ?: wmsDName.takeIf { it.isNullOrEmpty().not() } ?: sourceName ?: ""
    } else {
        when(displayNameFormat){
            UserNameConfig.DisplayNameFormat.FirstAndLastName -> {
                when {
                    // For example, cliqFirstName "ann" with cliqLastName null skips this pair, so
                    // a cliqFullName of "ann lee" is used next.
                    cliqFirstName.isNullOrEmpty().not() && cliqLastName.isNullOrEmpty().not() -> "$cliqFirstName $cliqLastName"
                    cliqFullName.isNullOrEmpty().not() -> cliqFullName
                    wmsFirstName.isNullOrEmpty().not() && wmsLastName.isNullOrEmpty().not() -> "$wmsFirstName $wmsLastName"
                    cliqDName.isNullOrEmpty().not() -> cliqDName
                    sourceName.isNullOrEmpty().not() -> sourceName
                    else -> ""
                }
            }
            UserNameConfig.DisplayNameFormat.LastAndFirstName -> {
                when {
                    // This order has no full-name step: with only cliqFullName set, cliqDName is
                    // tried after the WMS pair.
                    cliqLastName.isNullOrEmpty().not() && cliqFirstName.isNullOrEmpty().not() -> "$cliqLastName $cliqFirstName"
                    wmsLastName.isNullOrEmpty().not() && wmsFirstName.isNullOrEmpty().not() -> "$wmsLastName $wmsFirstName"
                    cliqDName.isNullOrEmpty().not() -> cliqDName
                    sourceName.isNullOrEmpty().not() -> sourceName
                    else -> ""
                }
            }
            UserNameConfig.DisplayNameFormat.FirstName -> {
                when {
                    cliqFirstName.isNullOrEmpty().not() -> cliqFirstName
                    wmsFirstName.isNullOrEmpty().not() -> wmsFirstName
                    cliqDName.isNullOrEmpty().not() -> cliqDName
                    sourceName.isNullOrEmpty().not() -> sourceName
                    else -> ""
                }
            }
            UserNameConfig.DisplayNameFormat.LastName -> {
                when {
                    cliqLastName.isNullOrEmpty().not() -> cliqLastName
                    wmsLastName.isNullOrEmpty().not() -> wmsLastName
                    cliqDName.isNullOrEmpty().not() -> cliqDName
                    sourceName.isNullOrEmpty().not() -> sourceName
                    else -> ""
                }
            }
            UserNameConfig.DisplayNameFormat.NickName -> {
                when {
                    // NickName is the only format whose fallbacks consult wmsDName, and it does so
                    // before cliqDName.
                    nickName.isNullOrEmpty().not() -> nickName
                    wmsDName.isNullOrEmpty().not() -> wmsDName
                    cliqDName.isNullOrEmpty().not() -> cliqDName
                    sourceName.isNullOrEmpty().not() -> sourceName
                    else -> ""
                }
            }
        }
    }.capitalizeFirstLetter()
}

/**
 * The same resolution in the form most callers use it: the config first, then the user's names
 * from WMS, from the contact, the normal-flow display name, nickname and the fallback name.
 */
@JvmName("getFinalResolvedDNameForConfig")
fun getFinalResolvedDName(
    nameConfig: UserNameConfig,
    firstNameFromWms: String?,
    lastNameFromWms: String?,
    displayNameFromWms: String?,
    firstName: String?,
    lastName: String?,
    fullName: String?,
    dnameFromNormalFlow: String?,
    nickName: String?,
    dName: String?
): String = nameConfig.getFinalResolvedDName(
    firstNameFromWms, lastNameFromWms, displayNameFromWms, firstName, lastName, fullName,
    dnameFromNormalFlow, nickName, dName
)
