/*
 * Copies the SDK's custom auth headers, when a token callback supplies them, onto an outgoing PEX
 * request.
 */
package com.zoho.cliq.chatclient.utils

import com.zoho.cliq.chatclient.CliqSdk

object AuthHeaderUtil {


      @JvmStatic
      fun addAuthHeaders(pexReq: com.zoho.wms.common.pex.PEXRequest) {

            val iamTokenCallBack = CliqSdk.iamTokenCallBack
            // If there is no callback or no header map, the request is left unchanged.
            val customAuthHeaders = iamTokenCallBack?.getCustomAuthHeaders()
            customAuthHeaders?.keys?.forEach {
                  // Each header is added separately, so one that throws is logged and the
                  // remaining headers are still added.
                  try {
                        pexReq.addHeader(it, customAuthHeaders[it])
                  } catch (we: com.zoho.wms.common.exception.WMSEventException) {
                        android.util.Log.e("ZohoCliq", android.util.Log.getStackTraceString(we))
                  }
            }
      }
}
