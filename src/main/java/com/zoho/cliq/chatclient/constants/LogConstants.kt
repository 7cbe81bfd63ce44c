/*
 * Tag strings for logging: one general tag and a separate one for HTTP requests.
 */
package com.zoho.cliq.chatclient.constants

object LogConstants {
    const val TAG = "ZohoCliq"
    const val HTTP_TAG = "ZohoCliq/Http-req"
}
