/*
 * Routes links and open requests to the right screen: app URLs, handleDreLink links, deep-link
 * data, channel and detail screens, applets, files and forms. Each method takes the Activity to
 * act from along with the CliqUser. Only handleAppUrl and showMailAddressBottomSheet return a
 * Boolean.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.app.Activity
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.ZohoApplets
import java.io.File

interface DeepLinkCallBack {
    fun handleAppUrl(cliqUser: CliqUser, activity: Activity, url: String): Boolean
    fun handleDreLink(cliqUser: CliqUser, activity: Activity, url: String)
    /**
     * chId and ocId are both nullable. isClearTop is passed through with them, and
     * openDetailScreen takes the same flag.
     */
    fun openChannelInfo(
        activity: Activity,
        cliqUser: CliqUser,
        chId: String?,
        ocId: String?,
        isClearTop: Boolean
    )

    fun openDetailScreen(
        activity: Activity,
        cliqUser: CliqUser,
        id: String?,
        title: String,
        isClearTop: Boolean
    )
    fun openApplets(activity: Activity, cliqUser: CliqUser, appletData: ZohoApplets, appletId: String)
    fun onOpenDeepLink(cliqUser: CliqUser, activity: Activity, data: String)
    /**
     * Has a default body that returns false, so implementers that do not override it always report
     * false for any text.
     */
    fun showMailAddressBottomSheet(activity: Activity, cliqUser: CliqUser, text: String): Boolean {
        return false
    }

    /**
     * Takes the file plus its name, extension, URL and chat id as separate strings. attachmentType
     * is the only nullable one.
     */
    fun checkAndOpenFile(
        cliqUser: CliqUser,
        activity: Activity,
        file: File,
        filename: String,
        extension: String,
        fileUrl: String,
        attachmentType: String?,
        chId: String
    )

    fun checkAndOpenForm(
        cliqUser: CliqUser, activity: Activity, chatId: String?, messageSourceMap: HashMap<*, *>,
        outputMap: HashMap<*, *>
    )
}
