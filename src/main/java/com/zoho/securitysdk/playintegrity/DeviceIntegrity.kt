/*
 * Checks the device through the Play Integrity standard API and tells the caller only when the
 * check fails. checkIntegrity stores the callback and prepares a token provider. Once the provider
 * is ready, a token is requested and posted to the decodeIntegrityToken endpoint on an IO
 * coroutine through NetworkingUtil. The decoded deviceRecognitionVerdict is then searched for
 * MEETS_DEVICE_INTEGRITY. Failures along this path call deviceNotVerified, while a passing verdict
 * is only logged, so the callback never reports success.
 */
package com.zoho.securitysdk.playintegrity

import android.content.Context
import android.util.Log
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.zoho.securitysdk.network.NetworkingUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class DeviceIntegrity {

    /**
     * Set by checkIntegrity before preparation starts, because every listener below reads it.
     */
    private lateinit var deviceIntegrityCallback: DeviceIntegrityCallback
    /**
     * Assigned in the prepare success listener and read by getVerdict, which runs only after that
     * assignment.
     */
    private lateinit var integrityTokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider
    /**
     * Passed to setCloudProjectNumber when the provider is prepared.
     */
    private val cloudProjectNumber : Long = 105855894340//Your Cloud Project Number


    internal fun checkIntegrity(mContext: Context?, integrityCallback: DeviceIntegrityCallback){
        deviceIntegrityCallback = integrityCallback
        // A null context throws NullPointerException here, after the callback has been stored but
        // without calling it.
        prepareStandardToken(mContext!!)
    }


    private fun prepareStandardToken(appContext: Context) {
        val integrityManager: StandardIntegrityManager =
            IntegrityManagerFactory.createStandard(appContext)

        integrityManager.prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
            .setCloudProjectNumber(cloudProjectNumber)
            .build())
            .addOnSuccessListener { tokenProvider ->
                this.integrityTokenProvider = tokenProvider
                // The verdict request is made only once the provider exists.
                getVerdict(appContext, appContext.packageName)
            }
            .addOnFailureListener { exception ->
                Log.e("prepareStandard Token","Failed to get Integrity token")
                deviceIntegrityCallback.deviceNotVerified()
            }
    }

    private fun getVerdict(appContext: Context, packageName: String) {
        // Every request sends the same fixed request hash.
        integrityTokenProvider.request(
            StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
            .setRequestHash("2cp24cfg4gbvftyui1234")
            .build())
            .addOnSuccessListener { response ->
                val base_url = "https://playintegrity.googleapis.com/v1/$packageName:decodeIntegrityToken"
                val jsonObject = JSONObject()
                jsonObject.put("integrity_token", response.token())
                val integrityToken = jsonObject.toString()
                // The integrity token itself is sent as the bearer credential. NetworkingUtil
                // redacts the Authorization value in its logs and adds its User-agent to this map.
                val requestheaders : HashMap<String, String> = hashMapOf(
                "Authorization" to "Bearer ${response.token()}",
                "Content-Type" to "application/json",
                "Accept" to "application/json=v1"
                )
                // An error body also parses as a successful response, so a missing payload is
                // logged and reported as not verified instead of crashing the IO thread.
                CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e ->
                    Log.e("Integrity response failure","Error"+e.localizedMessage)
                    deviceIntegrityCallback.deviceNotVerified()
                }) {
                // NetworkingUtil.post blocks, so it runs on the IO dispatcher rather than on the
                // listener's thread. As a result, the callback may run on an IO thread here and on
                // the listener thread in other branches.
                val securitySdkNetworkResponse = NetworkingUtil.getInstance(appContext)?.post(base_url, integrityToken, requestheaders)
                if(securitySdkNetworkResponse != null && securitySdkNetworkResponse.isSuccess){
                    val jsonResponse = securitySdkNetworkResponse.response
                    val tokenPayloadExternal = jsonResponse.getJSONObject("tokenPayloadExternal")
                    val deviceIntegrity = tokenPayloadExternal.getJSONObject("deviceIntegrity")
                    val deviceRecognitionVerdict : String?= if(deviceIntegrity.has("deviceRecognitionVerdict")){
                        // The array is turned into its JSON text and matched by substring. For
                        // example, ["MEETS_BASIC_INTEGRITY","MEETS_DEVICE_INTEGRITY"] contains
                        // both labels.
                        deviceIntegrity.getJSONArray("deviceRecognitionVerdict").toString()
                    }else{
                        null
                    }

                    // Only MEETS_DEVICE_INTEGRITY decides the outcome. A missing verdict key, or a
                    // verdict holding only MEETS_BASIC_INTEGRITY, reports not verified.
                    if(deviceRecognitionVerdict != null && deviceRecognitionVerdict.contains("MEETS_DEVICE_INTEGRITY")){
                        Log.i("Verdict","MEETS_DEVICE_INTEGRITY")
                    } else {
                        deviceIntegrityCallback.deviceNotVerified()
                    }

                    // The basic and strong labels are only logged and never change the outcome.
                    if(deviceRecognitionVerdict != null && deviceRecognitionVerdict.contains("MEETS_BASIC_INTEGRITY")){
                        Log.i("Verdict","MEETS_BASIC_INTEGRITY")
                    }

                    if(deviceRecognitionVerdict != null && deviceRecognitionVerdict.contains("MEETS_STRONG_INTEGRITY")){
                        Log.i("Verdict","MEETS_STRONG_INTEGRITY")
                    }
                } else {
                    // Reached when post returns a failed response, such as an SSL or network
                    // error, or when the instance is null.
                    deviceIntegrityCallback.deviceNotVerified()
                }
                }
            }
            .addOnFailureListener { e ->
                CoroutineScope(Dispatchers.IO).launch {
                    // The log is written on an IO coroutine, while the callback below runs at once
                    // on the listener's thread.
                    Log.e("Integrity response failure","Error"+e?.localizedMessage)
                }
                deviceIntegrityCallback.deviceNotVerified()
            }
    }


}
