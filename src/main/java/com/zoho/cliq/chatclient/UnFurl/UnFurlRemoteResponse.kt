/*
 * Wraps the preview payload that arrives under the response's data field.
 */
package com.zoho.cliq.chatclient.UnFurl

data class UnFurlRemoteResponse(val data: UnFurlResponse) {
}
