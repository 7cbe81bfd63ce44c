/*
 * Handles the server response to a location request made for one latitude and longitude pair. On
 * success it checks that the fragment still has that same position selected. If the response holds
 * a non-empty full_address, it passes a LocationObject to the hosting activity's
 * FormLocationCallBack on the UI thread. On failure it shows a toast for the location_invalid code
 * and then turns off the activity's location loader. Both paths catch exceptions and log them, so
 * a bad response never reaches the caller.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import android.app.Activity
import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.ui.LocationObject
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.FormLocationCallBack
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

/**
 * The coordinates are the ones that were requested, and a late response for an older selection is
 * dropped by comparing against them. The activity captured here is used only by failed; completed
 * asks the fragment for its activity again.
 */
internal class LocationPositionListener(private var fragment: LocationFragment, private var latitude: Double, private var longitude: Double, private var isCurrentLocation: Boolean, private var activity: Activity?) : CliqTask.Listener() {

    override fun initiated() {
        super.initiated()
    }

    override fun completed(cliqUser: CliqUser?, response: CliqResponse) {
        super.completed(cliqUser, response)
        try {
            // Only handle the response if it still matches the selected position
            val currentLatLon = fragment.processExistingFullAddressString()
            // The comparison is on text: latitude 12.5 and longitude 80.25 give "12.5,80.25", and
            // any difference in formatting drops the response silently.
            if (currentLatLon != null && currentLatLon.equals("$latitude,$longitude", ignoreCase = true)) {
                val obj = HttpDataWraper.getObject(response.data as String?)
                if (obj is Hashtable<*, *>) {
                    val dataObj = obj.get("data")
                    if (dataObj is Hashtable<*, *>) {
                        val hash = dataObj
                        if (hash.containsKey("full_address")) {
                            // The LocationObject uses the coordinates returned in the response,
                            // read from the "lat" and "lon" keys, not the requested ones.
                            val lat = ZCUtil.getDouble(hash.get("lat"))
                            val lng = ZCUtil.getDouble(hash.get("lon"))
                            val fullAddress = ZCUtil.getString(hash.get("full_address"))
                            if (fullAddress != null && fullAddress.length != 0) {
                                // Outside form mode a valid address is discarded.
                                if (!fragment.isFromForm()) return
                                val activity: Activity? = fragment.getActivity()
                                // The callback is skipped when the activity does not implement
                                // FormLocationCallBack or has already been destroyed.
                                if (activity !is FormLocationCallBack || activity.isDestroyed()) return
                                // The callback touches UI, so it is posted to the UI thread;
                                // isCurrentLocation is passed through unchanged.
                                activity.runOnUiThread { activity.handleCurrentLocationText(LocationObject(lat, lng, fullAddress), isCurrentLocation) }
                            }
                        }
                    }
                }
            }
        } catch (fe: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(fe))
        }
    }

    override fun failed(user: CliqUser?, response: CliqResponse) {
        super.failed(user, response)
        try {
            val obj = HttpDataWraper.getObject(response.data as String?)
            if (obj is Hashtable<*, *> && obj.containsKey("code")) {
                val code = ZCUtil.getString(obj.get("code"))
                // Only the location_invalid code, matched ignoring case, produces a toast.
                if (code != null && code.equals("location_invalid", ignoreCase = true)) ViewUtil.showToastMessage(activity, activity!!.getString(R.string.chat_form_location_invalid))
            }
            // The loader is turned off for every failure code, but only when the fragment is in
            // form mode.
            if (activity != null) activity!!.runOnUiThread { if (fragment.isFromForm()) (activity as FormLocationCallBack?)!!.handleCurrentLocationLoader(false) }
        } catch (fe: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(fe))
        }
    }
}
