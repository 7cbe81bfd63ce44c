/*
 * Turns incoming push notifications into in-app navigation and handles registering the device for
 * push. getToken fetches the messaging token, getPushNotificationEvent reads a notification intent
 * and either returns its parsed AddInfo or opens a chat screen itself, and
 * pushNotificationNavigation maps that AddInfo's event name to routes on the shared
 * NavControllerDelegate controller. unregisterPush builds JSON device descriptors with
 * getShiftsPushData and getCliqPushData and posts them to two endpoints. The object shares the
 * mutable appLaunchIntent, which popToHomeAndNavigate resets to null.
 */
package com.zoho.shifts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.Types
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.manager.SubTabRoute
import com.zoho.shifts.model.AddInfo
import com.zoho.shifts.model.CliqRegisterPost
import com.zoho.shifts.model.CliqRegisterResponse
import com.zoho.shifts.model.DeviceRegisterPost
import com.zoho.shifts.model.DropRequestDetailRoute
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.MessagesRoute
import com.zoho.shifts.model.OfferRequestDetailRoute
import com.zoho.shifts.model.OpenShiftRequestDetailRoute
import com.zoho.shifts.model.OpenShiftRoute
import com.zoho.shifts.model.RequestsRoute
import com.zoho.shifts.model.ScheduleRoute
import com.zoho.shifts.model.SwapRequestDetailRoute
import com.zoho.shifts.model.TimeoffRequestDetailRoute
import com.zoho.shifts.model.WhosWorkginAndNoShowRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.messages.MessageDetail
import com.zoho.shifts.util.EnvConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object PushNotificationUtil {

    /**
     * Holds an intent for other code to read and write; every call of popToHomeAndNavigate sets it
     * back to null.
     */
    var appLaunchIntent: Intent? = null


    /**
     * Event names grouped by destination. pushNotificationNavigation checks these groups in a
     * fixed order, so an event placed in two arrays would only ever reach the first matching
     * branch.
     */
    private val timeOffReqEvents= arrayOf("time_off_requested","time_off_approved", "time_off_denied", "time_off_cancelled", "time_off_comment")
    private val swapReqEvents= arrayOf("swap_request_created","swap_request_accepted","swap_request_approved", "swap_request_declined","swap_request_cancelled", "swap_request_denied", "swap_request_comment")
    private val  offerReqEvents= arrayOf("offer_request_created","offer_request_accepted","offer_request_declined","offer_request_approved", "offer_request_denied", "offer_request_cancelled","offer_request_comment")
    private val openshiftReqEvents= arrayOf("pickup_request_created","pickup_request_approved", "pickup_request_denied", "pickup_request_cancelled")
    private val openShiftEvents= arrayOf("open_shifts_published")
    private val dropReqEvents= arrayOf("drop_request_created","drop_request_approved", "drop_request_cancelled", "drop_request_denied", "drop_request_comment")
    private val shiftEvents= arrayOf("shift_reminder", "shift_cancelled", "schedule_published")
    private val scheduleEvents= arrayOf("open_shift_picked_up")
    private val homeEvents= arrayOf("missed_clock_in_alert_emp","missed_clock_out_alert_emp")
    private val whoIsWorkingEvents= arrayOf("missed_clock_out_alert_manager")
    private val noShowEvents= arrayOf("missed_clock_in_alert_manager")

    /**
     * Wraps the callback-based Firebase token task in a suspend call: success resumes with the
     * token, and failure resumes with the task's exception, or with a generic Exception when the
     * task gives none.
     */
    suspend fun getToken(): String = suspendCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener {
            if (it.isSuccessful) {
                continuation.resume(it.result)
            } else {
                continuation.resumeWithException(it.exception ?: Exception("Fetching FCM registration token failed"))
            }
        })
    }


    /**
     * Returns an AddInfo only for an app notification whose org matches the current org and whose
     * event is set. A chat notification is handled here directly and gives null, as does an intent
     * with neither payload.
     */
    fun getPushNotificationEvent(notificationIntent: Intent?): AddInfo? {

        val bundle = notificationIntent?.getBundleExtra("PushNotification")

        // A chat id in the extras means the notification came from a chat message
        val chatId =
            if (notificationIntent?.extras?.containsKey("pushchid") == true){
                // Chat id keys are checked in order: "pushchid", then "NOTIFICATION_META_CHAT_ID",
                // then "chid". The first key present is used even if its value is null.
                notificationIntent.extras?.getString("pushchid")
            } else if (notificationIntent?.extras?.containsKey("NOTIFICATION_META_CHAT_ID") == true){
                notificationIntent.extras?.getString("NOTIFICATION_META_CHAT_ID")
            } else{
                notificationIntent?.extras?.getString("chid")
            }

        // When the "PushNotification" bundle exists, the chat id is ignored.
        if (bundle != null || chatId != null){
            if (bundle != null){
                val jsonString = bundle.getString("addInfo")
                jsonString?.let {
                    val pushEvent = MoshiUtil.fromJson(AddInfo::class.java, it)
                    // A notification for another org is dropped. For example, org_id "A" on the
                    // push while the user is in org "B" yields null rather than navigating.
                    if (AppDataManager.userData?.currentOrg?.org_id == pushEvent?.org_id) {
                        pushEvent?.let {
                            if (pushEvent.event != null) return pushEvent
                        }
                    }
                }
            }else{
                // Moves the nav stack to Messages first and then starts MessageDetail as a
                // separate activity with the chat id under "chid". NEW_TASK is added because
                // ContextManager.context is not assumed to be an activity.
                val openDetailScreen = Intent(ContextManager.context, MessageDetail::class.java)
                val options = Bundle()
                options.putString("chid", chatId)
                openDetailScreen.putExtras(options)
                popToHomeAndNavigate(MessagesRoute)
                ContextCompat.startActivity(ContextManager.context, openDetailScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null)
            }
            return null
        }
        return null
    }

    /**
     * Navigates in two steps: first to HomeRoute, clearing everything above Home, and then to the
     * target route with Home kept as its base. saveState and restoreState let a tab keep its back
     * stack when navigation leaves it and comes back. launchSingleTop stops a second copy of a
     * route that is already on top.
     */
    private fun popToHomeAndNavigate(route: Any) {
        NavControllerDelegate.navController?.navigate(HomeRoute) {
            popUpTo(HomeRoute)
            launchSingleTop = true
        }
        NavControllerDelegate.navController?.navigate(route) {
            popUpTo(HomeRoute) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
        appLaunchIntent = null
    }


    /**
     * A null event, or a name in none of the arrays, does nothing. Request events first set the
     * Requests sub-tab, then open Requests, then push the detail route for entity_id on top. For
     * example, "swap_request_comment" selects "Swap", opens RequestsRoute and then
     * SwapRequestDetailRoute(entityId).
     */
    fun pushNotificationNavigation(pushNotificationEvent: AddInfo?) {
        pushNotificationEvent?.let {
            val event = pushNotificationEvent.event
            val entityId = pushNotificationEvent.entity_id

            when {
                timeOffReqEvents.contains(event) -> {
                    SubTabRoute.requestSubTabRoute = "TimeOff"
                    popToHomeAndNavigate(RequestsRoute)
                    NavControllerDelegate.navController?.navigate(TimeoffRequestDetailRoute(entityId))
                }
                swapReqEvents.contains(event) -> {
                    SubTabRoute.requestSubTabRoute = "Swap"
                    popToHomeAndNavigate(RequestsRoute)
                    NavControllerDelegate.navController?.navigate(SwapRequestDetailRoute(entityId))
                }
                offerReqEvents.contains(event) -> {
                    SubTabRoute.requestSubTabRoute = "Offer"
                    popToHomeAndNavigate(RequestsRoute)
                    NavControllerDelegate.navController?.navigate(OfferRequestDetailRoute(entityId))
                }
                openshiftReqEvents.contains(event) -> {
                    SubTabRoute.requestSubTabRoute = "OpenShift"
                    popToHomeAndNavigate(RequestsRoute)
                    NavControllerDelegate.navController?.navigate(OpenShiftRequestDetailRoute(entityId))
                }
                dropReqEvents.contains(event) -> {
                    SubTabRoute.requestSubTabRoute = "Drop"
                    popToHomeAndNavigate(RequestsRoute)
                    NavControllerDelegate.navController?.navigate(DropRequestDetailRoute(entityId))
                }

                openShiftEvents.contains(event) -> popToHomeAndNavigate(OpenShiftRoute)

                // Both schedule branches go to ScheduleRoute. Only the sub-tab name, set before
                // navigating, differs.
                shiftEvents.contains(event) -> {
                    SubTabRoute.scheduleSubTabRoute = "MySchedule"
                    popToHomeAndNavigate(ScheduleRoute)
                }
                scheduleEvents.contains(event) -> {
                    SubTabRoute.scheduleSubTabRoute = "ScheduleEditor"
                    popToHomeAndNavigate(ScheduleRoute)
                }

                homeEvents.contains(event) -> popToHomeAndNavigate(HomeRoute)

                whoIsWorkingEvents.contains(event) -> {
                    // Manager clock-out alerts pass 0 and manager clock-in alerts pass 1 to the
                    // same route.
                    popToHomeAndNavigate(WhosWorkginAndNoShowRoute(0))
                }
                noShowEvents.contains(event) -> {
                    popToHomeAndNavigate(WhosWorkginAndNoShowRoute(1))
                }

            }
        }
    }

    /**
     * Serializes the device token and installation id to JSON for the app's own notification
     * endpoint. All other fields are fixed literals.
     */
    fun getShiftsPushData(deviceToken: String,installationId:String): String {
        return MoshiUtil.toJson(
            DeviceRegisterPost::class.java,
            DeviceRegisterPost(
                os_code = "AND",
                app_id = "com.zoho.shifts",
                nf_id = deviceToken,
               ins_id = installationId,
                nf_channel ="CNS",
                os_info ="1.73",
                device_info ="device_info"
            )
        )
    }

    /**
     * Carries the same values as getShiftsPushData but uses the chat service's field names and a
     * different nf channel literal.
     */
    fun getCliqPushData(deviceToken: String,installationId:String): String {
        return MoshiUtil.toJson(
            CliqRegisterPost::class.java,
            CliqRegisterPost(
                oscode = "AND",
                appid = "com.zoho.shifts",
                nfid = deviceToken,
                insid = installationId,
                nfchannel ="CPN",
                sinfo ="1.73",
                dinfo ="device_info"
            )
        )
    }

    /**
     * Throws on the !! if no user data is loaded. It does nothing unless both the installation id
     * and the device token are stored. The chat-side unregister runs first and swallows its own
     * errors, so a failure there still lets the app unregister run. Errors from the app request
     * propagate to the caller. The stored ids are not cleared here.
     */
    suspend fun unregisterPush() {
        val userData = AppDataManager.userData!!
        if(userData.user.pushInstallationId != null && userData.user.pushDeviceToken != null) {
            unregisterFromCliqPushNotification()
            val body = getShiftsPushData(userData.user.pushDeviceToken!!, userData.user.pushInstallationId!!)
                .toRequestBody()
            NetworkManager.make(
                RequestData(
                    HttpMethod.POST,
                    "mobile/notifications/unregister",
                    body = body
                ),
                Message::class.java
            )
        }
    }

    private suspend fun unregisterFromCliqPushNotification() {
        val userData = AppDataManager.userData!!
        if (userData.user.pushInstallationId != null && userData.user.pushDeviceToken != null) {
            if (userData.user.isCliqPushRegistered) {
                // Selects which chat network the unregister request goes to.
                val cliqZsoid = userData.currentOrg.cliq_settings.cliq_zsoid
                // Builds a List<CliqRegisterResponse> type because the endpoint's response is
                // parsed as a JSON array.
                val type = Types.newParameterizedType(
                    List::class.java,
                    CliqRegisterResponse::class.java
                )
                try {
                    // Sends a multipart form: the device JSON goes in "deviceInfo", and
                    // "unregister"="true" makes this a removal request.
                    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "deviceInfo",
                            getCliqPushData(userData.user.pushDeviceToken!!, userData.user.pushInstallationId!!)
                        )
                        .addFormDataPart("remote_service_product_id", "SF")
                        .addFormDataPart("unregister", "true")
                        .build()
                    // isFullPathUrl marks the URL as absolute, since it points at the chat base
                    // URL rather than the app's own API.
                    val data = RequestData(
                        HttpMethod.POST,
                        "${EnvConfig.cliqBaseUrl}/network/${cliqZsoid}/registermobileinpns.api",
                        body = body,
                        isFullPathUrl = true
                    )
                    NetworkManager.make<List<CliqRegisterResponse>>(data, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("Error in unregisterFromCliqPushNotification", Unit.toString())
                }
            }
        }
    }

    /**
     * Builds a launcher-style intent for MainActivity. CLEAR_TOP drops any activities above an
     * existing MainActivity instance instead of stacking a new one above them.
     */
    fun getMainActivityIntentForNotification(context: Context): Intent {
        val newIntent = Intent(context, MainActivity::class.java)
        newIntent.action = Intent.ACTION_MAIN
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return newIntent
    }

}
