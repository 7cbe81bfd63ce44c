/*
 * Renders a guided-conversation location input card in a bot chat and wires up its taps.
 * handleGCBotLocationInputItem reads the chat's current input data and shows either an empty
 * placeholder or a map preview with an optional address line. It styles the submit button to
 * match. Tapping the placeholder or the preview goes through isCurrentLocationEnabled, which
 * checks GPS and location permission and opens the picker bottom sheet only when that check
 * succeeds. Submit turns the stored coordinates into a LocationInput action, skip sends a
 * SkipInputBlock, and both go to gcUiEvents with the chat's un and the item position.
 */
package com.zoho.cliq.chatclient.ui.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.BotChat
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputBlockActionModel
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputCardState
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.fragments.LocationFragment
import com.zoho.cliq.chatclient.ui.bottomsheet.gc_location.SelectLocationBottomSheetFragment
import com.zoho.cliq.chatclient.ui.constants.GCActions
import com.zoho.cliq.chatclient.ui.interfaces.GuidedConversationUIEventsCallBack
import com.zoho.cliq.chatclient.ui.interfaces.PopupCallBack
import com.zoho.cliq.chatclient.ui.viewholder.GCBotLocationInputItemViewHolder
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.ViewUtil

object GCBotLocationInputHandler {

    fun handleGCBotLocationInputItem(
        holder: GCBotLocationInputItemViewHolder,
        botChat: BotChat,
        msgUid: String,
        gcUiEvents: GuidedConversationUIEventsCallBack,
        activity: Activity,
        cliqUser: CliqUser,
        itemPosition: Int,
    ) {

        // An UPDATED card is reset to NORMAL, and the holder is refreshed before binding, so the
        // next bind of the same chat skips this reset.
        if (botChat.getGCInputCardState() == GCInputCardState.UPDATED) {
            botChat.setGCFlowExistData(null, GCInputCardState.NORMAL, null)
            holder.refresh()
        }

        val gcBotMessageInputType = botChat.getGcBotMessageInputType()

        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed. The value tints the submit button and the loading spinner.
        val color: Int = Color.parseColor(CliqSdk.chatSDKCallback.getAppThemeColor(cliqUser))


        // For any other input type the holder is left as it is and no click listeners are set
        // here.
        if (gcBotMessageInputType is GCBotInputData.GCBotLocationInput) {

            // With no location chosen, the submit button is greyed out. It still gets a listener,
            // but getSubmitLocationInput returns null in this state, so tapping it sends nothing.
            if (gcBotMessageInputType.location == null) {
                holder.locationEmptyView.visibility = View.VISIBLE
                holder.selectedLocationImageView.visibility = View.GONE
                holder.locationEmptyViewCenterImage.setImageResource(R.drawable.cliq_ic_outline_location_on_24)
                val surfaceGreyColor = ViewUtil.getAttributeColor(activity, R.attr.cliq_surface_Grey)
                holder.submitButtonContainer.setCardBackgroundColor(surfaceGreyColor)
                holder.submitButtonText.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Tertiary))
                holder.locationAddressText.visibility = View.GONE
            } else {
                holder.locationEmptyView.visibility = View.GONE
                holder.selectedLocationImageView.visibility = View.VISIBLE
                gcBotMessageInputType.location?.let {
                    loadImageToLocationImageView(
                        it,
                        holder.selectedLocationImageView,
                        activity,
                        cliqUser,
                        color
                    )
                }
                holder.submitButtonContainer.setCardBackgroundColor(color)
                holder.submitButtonText.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite))
                // The address row appears only when fullAddress is non-empty. A null
                // geoLocationData or a null or blank address hides it.
                if (!gcBotMessageInputType.geoLocationData?.fullAddress.isNullOrEmpty()) {
                    holder.locationAddressText.visibility = View.VISIBLE
                    holder.locationAddressText.text = gcBotMessageInputType.geoLocationData?.fullAddress
                } else {
                    holder.locationAddressText.visibility = View.GONE
                }
            }

            // One listener is shared by the placeholder and the preview. It passes the current
            // location to the picker so the picker can start from it. Request code 207 is used
            // only if the GPS settings prompt is needed.
            val openLocationBottomSheet = View.OnClickListener {
                isCurrentLocationEnabled(activity,cliqUser, 207, {
                    SelectLocationBottomSheetFragment.newInstance(
                        gcBotMessageInputType.msgUid,
                        gcBotMessageInputType.location
                    ).apply {
                        // The sheet needs a supportFragmentManager, so on a plain Activity the tap
                        // shows nothing even after the checks pass.
                        if (activity is AppCompatActivity) {
                            show(activity.supportFragmentManager, "SelectLocationBottomSheetFragment")
                        }
                    }
                }, {

                }){

                }

            }

            holder.locationEmptyView.setOnClickListener(openLocationBottomSheet)

            holder.selectedLocationImageView.setOnClickListener(openLocationBottomSheet)

            // The input data is re-read from botChat when the button is tapped, not taken from the
            // value captured at bind time. A null un is sent as an empty string.
            holder.submitButtonContainer.setOnClickListener {
                getSubmitLocationInput(botChat, msgUid)?.let {
                    gcUiEvents.guidedConversationBlockAction(
                        it,
                        botChat.getUn() ?: "",
                        itemPosition
                    )
                }
            }

            // Skip is always wired, whether or not a location has been chosen.
            holder.skipButtonContainer.setOnClickListener {
                gcUiEvents.guidedConversationBlockAction(
                    GCInputBlockActionModel.SkipInputBlock(GCActions.SKIP.action, msgUid),
                    botChat.getUn() ?: "",
                    itemPosition
                )
            }

        }

    }

    /**
     * Builds a static map URL from the coordinates and loads it into the preview. A spinner in the
     * theme colour is shown while the image loads.
     */
    private fun loadImageToLocationImageView(location: Location, imageLocationView: AppCompatImageView, context: Context, cliqUser: CliqUser, color: Int) {
        val url: String =
            URLConstants.getMapsUrl(
                cliqUser,
                12,
                300,
                200,
                location.latitude.toString(),
                location.longitude.toString(),
                "YOUR_MAPS_API_KEY"
            )
        val circularProgressDrawable: CircularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.setStrokeWidth(5f)
        circularProgressDrawable.setCenterRadius(30f)
        circularProgressDrawable.setColorSchemeColors(color)
        // A CircularProgressDrawable only animates after start(). Without this call the
        // placeholder would be a still arc.
        circularProgressDrawable.start()
        CliqImageLoader.loadImage(
            context,
            cliqUser,
            imageLocationView,
            url,
            circularProgressDrawable,
            "",
            false,
            false
        )
    }

    /**
     * Returns null unless the chat's input is a location input with a non-null location.
     * Coordinates are converted with Double.toString, so a latitude of 12.97 is sent as "12.97".
     */
    private fun getSubmitLocationInput(botChat: BotChat, msgUid: String): GCInputBlockActionModel.LocationInput? {
        val gcBotMessageInputType = botChat.getGcBotMessageInputType()

        if (gcBotMessageInputType is GCBotInputData.GCBotLocationInput && gcBotMessageInputType.location != null) {

            return GCInputBlockActionModel.LocationInput(
                gcBotMessageInputType.location?.latitude.toString(),
                gcBotMessageInputType.location?.longitude.toString(),
                GCActions.SUBMIT.action,
                msgUid
            )
        }

        return null

    }

    @JvmStatic
    fun isCurrentLocationEnabled(
        activity: Activity,
        cliqUser: CliqUser,
        requestCode: Int,
        onLocationPermissionSuccess: () -> Unit,
        onLocationPermissionRequested: () -> Unit,
        onLocationPermissionFailed: () -> Unit
    ) {
        val locationManager =
            CliqSdk.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so a device with just network location enabled takes
        // the settings-request path.
        val isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isLocationEnabled) {
            // The failure callback is not passed on here, so this path can report only success or
            // requested.
            LocationFragment.displayLocationSettingsRequest(
                activity,
                requestCode,
                onLocationPermissionSuccess,
                onLocationPermissionRequested
            )
        } else {

            // Both permissions must be denied to enter this branch. A coarse-only grant counts as
            // success.
            if (ActivityCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    CliqSdk.appContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                // Permission was permanently denied; only the app settings screen can grant it now
                if (ManifestPermissionUtil.containsBlockPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    // The dialog offers a shortcut to system settings or a dismissal. Both choices
                    // end in the failure callback.
                    val message =
                        activity.resources.getString(R.string.chat_dialog_send_location)
                    val positiveButton =
                        activity.resources.getString(R.string.chat_action_overflow_settings)
                    val negativeButton = activity.resources.getString(R.string.not_now)
                    SdkAlertDialog.twoOptionPopup(
                        activity,
                        cliqUser,
                        null,
                        null,
                        null,
                        null,
                        message,
                        positiveButton,
                        negativeButton,
                        activity.getColor(R.color.cliq_system_android_blue),
                        com.zoho.cliq.chatclient.ui.util.ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_text_Tertiary
                        ),
                        object : PopupCallBack {
                            override fun positiveAction(message: String?) {
                                // Opens this app's details page in system settings, identified by
                                // its package URI.
                                val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.fromParts("package", activity.packageName, null)
                                i.data = uri
                                // The failure callback runs right after the settings screen is
                                // launched, not when the user comes back. Any result arrives in
                                // the activity under code 206.
                                ActivityCompat.startActivityForResult(activity, i, 206, null)
                                onLocationPermissionFailed()
                            }

                            override fun negativeAction() {
                                onLocationPermissionFailed()
                            }
                        })
                } else {
                    // Asks for fine and coarse location together. The answer comes to the
                    // activity's onRequestPermissionsResult with code 206.
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), 206
                    )
                    // This runs as soon as the request is issued, before the user answers, so
                    // callers must not treat it as a grant.
                    onLocationPermissionRequested()
                }
            } else {
                // At least one location permission is held and GPS is on, so the caller can
                // proceed at once.
                onLocationPermissionSuccess()
            }
        }
    }
}
