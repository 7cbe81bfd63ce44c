package com.zoho.apptics.appupdates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * An update the server offers: the texts of its alert, option "1" (update, remind later, never),
 * "2" (update, remind later) or "3" (forced), and how it is shown (alertType 1 the SDK's alert,
 * 2 Play's immediate update flow, 3 the platform's alert dialog).
 */
@Parcelize
data class AppticsAppUpdateAlertData(
    val updateId: String,
    val currentVersion: String,
    val featureTitle: String,
    val features: String,
    val updateNowText: String,
    val remindMeLaterText: String,
    val neverAgainText: String,
    val option: String,
    val alertType: Int,
    val remindLaterDays: Int,
    val storeUrl: String,
) : Parcelable {
    companion object {
        /** Null when the server's "appupdate" entry names no update. */
        fun fromJson(json: JSONObject): AppticsAppUpdateAlertData? {
            val updateId = json.optString("updateid").takeIf { it.isNotEmpty() } ?: return null
            return AppticsAppUpdateAlertData(
                updateId = updateId,
                currentVersion = json.optString("currentversion"),
                featureTitle = json.optString("featuretitle"),
                features = json.optString("features"),
                updateNowText = json.optString("updatenowtext", "Update"),
                remindMeLaterText = json.optString("remindmelatertext", "Remind me later"),
                neverAgainText = json.optString("nevershowtext", "Ignore"),
                option = json.optString("option", "1"),
                alertType = json.optInt("popuptype", 1),
                remindLaterDays = json.optInt("reminderdays", 1),
                storeUrl = json.optString("storeurl"),
            )
        }
    }
}
