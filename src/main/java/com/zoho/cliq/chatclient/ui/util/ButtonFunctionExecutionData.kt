package com.zoho.cliq.chatclient.ui.util

import android.location.Location
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.domain.InvokeFunctionInputData
import java.util.Hashtable

/**
 * These are the inputs for running a button's function. Only location and invokeFunctionInputData
 * can be reassigned after construction.
 */
sealed class ButtonFunctionExecutionData(
    val cliqUser: CliqUser,
    val  actionData: Hashtable<*, *>? = null,
    val index: String? = null,
    val  tag: String? = null,
    val  input: String? = null,
    val functionParams: Hashtable<*, *>? = null,
    var location: Location? = null,
    var invokeFunctionInputData: InvokeFunctionInputData? = null
) {
}
