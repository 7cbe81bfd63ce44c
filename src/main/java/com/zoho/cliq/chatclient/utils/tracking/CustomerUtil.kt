/*
 * Registers a customer with a usage-tracking endpoint on a background thread. It builds a map of
 * id, name and email according to the anonymity setting reported by CliqSdk's Apptics callback,
 * serialises it with HttpDataWraper and posts it as a fixed-length body. On a 200 response with a
 * non-blank body it sets "spotlightregister" in the user's shared preferences. Any exception is
 * logged and otherwise ignored.
 */
package com.zoho.cliq.chatclient.utils.tracking

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.AppticsCallBack
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Hashtable

class CustomerUtil(private val cliqUser: CliqUser, private val id: String?, private val dName: String?, private val email: String?) : Thread() {
    override fun run() {
        try {
            val url = URL("https://api.tracker.example/usage/v1/customer.json")
            val conn = url.openConnection() as HttpURLConnection
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8")
            conn.doOutput = true
            conn.requestMethod = "POST"
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            // Hashtable rejects null values with NullPointerException, so every value below is
            // checked for null before it is put.
            val data = Hashtable<String, Any>()
            // With no callback registered the user is treated as anonymous, so id is sent and
            // email is not.
            var shouldTrackAsAnonymous = true
            val apptisCallBack: AppticsCallBack? = CliqSdk.apptisCallBack
            if(apptisCallBack != null){
                shouldTrackAsAnonymous = apptisCallBack.isUserTrackedAnonymously()
            }
            // id and email never go together: id only when anonymous, email only when not, while
            // name is sent in both cases; for example anonymous=false with id "7" and email "a@b"
            // sends email and name only.
            if (id != null && id.trim().isNotEmpty() && shouldTrackAsAnonymous) {
                data["id"] = id
            }
            if (dName != null && dName.trim().isNotEmpty()) {
                data["name"] = dName
            }
            if (email != null && email.trim().isNotEmpty() && !shouldTrackAsAnonymous) {
                data["email"] = email
            }
            data["token"] = "YOUR_TRACKING_TOKEN"
            val payload = HttpDataWraper.getString(data).toByteArray(Charsets.UTF_8)
            // Fixed-length mode must be set before the output stream is opened; the length given
            // is the UTF-8 byte count of the serialised map.
            conn.setFixedLengthStreamingMode(payload.size)
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8")
            val writer = PrintWriter(conn.outputStream)
            writer.print(HttpDataWraper.getString(data))
            writer.flush()
            writer.close()
            // Reading responseCode sends the request and waits up to the 3 s read timeout.
            val responseCode = conn.responseCode
            if (responseCode == 200) {
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                // The flag is set only for a 200 with a non-blank body; any other outcome leaves
                // the preference unchanged.
                if (response.trim().isNotEmpty()) {
                    val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
                    val edit = preferences.edit()
                    edit.putBoolean("spotlightregister", true)
                    edit.apply()
                }
            }
            conn.disconnect()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
