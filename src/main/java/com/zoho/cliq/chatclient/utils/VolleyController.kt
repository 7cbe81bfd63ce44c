/*
 * Keeps one process-wide Volley request queue, created from the SDK's application context on first
 * use, and tags every queued request with the class name.
 */
package com.zoho.cliq.chatclient.utils

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.zoho.cliq.chatclient.CliqSdk

class VolleyController private constructor() {
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(CliqSdk.appContext)
    }

    fun <T> addToRequestQueue(req: Request<T>) {
        req.tag = TAG
        requestQueue.add(req)
    }

    companion object {
        val TAG: String = VolleyController::class.java.simpleName
        private var volleyController : VolleyController? = null

        @JvmStatic
        val instance : VolleyController
            get() {
                if(volleyController == null){
                    volleyController = VolleyController()
                }
                return this.volleyController!!
            }
    }
}
