/*
 * Passes a finished task's message and empty-check flag to the activity, then stamps the
 * activity's last refresh time.
 */
package com.zoho.cliq.chatclient.ui.forward

import kotlin.jvm.internal.Ref

class ExecuteAsyncTaskBlock(
    private val activity: ForwardActivity,
    private val msg: String,
    private val isCheckEmpty: Ref.BooleanRef,
) {

    fun invoke() {
        activity.onPostExecute(msg, isCheckEmpty.element)
        activity.lastRefreshedTimeStamp = System.currentTimeMillis()
    }

}
