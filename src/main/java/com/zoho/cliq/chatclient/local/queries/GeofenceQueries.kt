/*
 * Reads the geofencing table for one user and turns its rows into either a list of tags or a list
 * of Geofence objects. getGeofenceListToRemove also deletes each tag's key from the user's shared
 * preferences as it reads. Both list builders catch and log any exception and close the cursor in
 * finally, so a failure partway through returns only the rows read so far. Neither returns null,
 * despite the nullable return type.
 */
package com.zoho.cliq.chatclient.local.queries

import android.database.Cursor
import android.util.Log
import com.google.android.gms.location.Geofence
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.utils.CommonUtil

internal object GeofenceQueries {

    fun getGeofenceListCursor(cliqUser: CliqUser?): Cursor {
        // Raw select of every column and every row; both list builders iterate over this cursor.
        return CursorUtility.executeRawQuery(cliqUser,"select * from geofencing")
    }

    fun getGeofenceByTag(cliqUser: CliqUser?,tag:String): Cursor {
        // The tag is bound as a selection argument rather than spliced into the SQL.
        return CursorUtility.executeQuery(cliqUser,"geofencing", null, "TAG=?", arrayOf<String>(tag), null, null, null, null)
    }

    /**
     * Collects every stored tag and, for each one, removes the matching key from the preferences
     * of cliqUser.zuid.
     */
    fun getGeofenceListToRemove(cliqUser: CliqUser): ArrayList<String>? {
        val result = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            cursor = getGeofenceListCursor(cliqUser)
            while (cursor.moveToNext()) {
                val tag =
                    cursor.getString(cursor.getColumnIndexOrThrow("TAG"))
                // Preferences are fetched and edited once per row, and apply() writes
                // asynchronously, so the removals may land after this method returns.
                val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
                val editor = sp.edit()
                editor.remove(tag)
                editor.apply()
                result.add(tag)
            }
        } catch (e: Exception) {
            // An exception ends the loop early; tags already added, and preference removals
            // already applied, are kept.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return result
    }

    /**
     * Converts each row into a Geofence whose request id is the row's TAG.
     */
    fun getGeofenceList(cliqUser: CliqUser?): ArrayList<Geofence>? {
        val result = ArrayList<Geofence>()
        var cursor: Cursor? = null
        try {
            cursor = getGeofenceListCursor(cliqUser)
            while (cursor.moveToNext()) {
                val tag =
                    cursor.getString(cursor.getColumnIndexOrThrow("TAG"))
                val lat: Float =
                    cursor.getFloat(cursor.getColumnIndexOrThrow("LAT"))
                val lng: Float =
                    cursor.getFloat(cursor.getColumnIndexOrThrow("LNG"))
                val radius: Int =
                    cursor.getInt(cursor.getColumnIndexOrThrow("RADIUS"))
                // Each row becomes a circular region centred on LAT and LNG, with RADIUS in metres
                // as the Geofence API takes it, a Long.MAX_VALUE expiration duration, and triggers
                // on both enter and exit.
                result.add(
                    Geofence.Builder()
                        .setRequestId(tag)
                        .setCircularRegion(
                            lat.toDouble(),
                            lng.toDouble(),
                            radius.toFloat()
                        )
                        .setExpirationDuration(Long.MAX_VALUE).setTransitionTypes(
                            Geofence.GEOFENCE_TRANSITION_ENTER
                                    or Geofence.GEOFENCE_TRANSITION_EXIT
                        )
                        .build()
                )
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return result
    }


}
