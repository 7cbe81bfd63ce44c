/*
 * Sealed base carrying what a button function call needs: the user; optional action table, index,
 * tag, input and parameters; and a location and invoke input that stay reassignable.
 */
package com.zoho.cliq.chatclient.ui.util

import android.location.Location
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.domain.InvokeFunctionInputData
import java.util.Hashtable

sealed class ButtonFunctionExecutionData(
    open val cliqUser: CliqUser,
    open val actionData: Hashtable<*, *>? = null,
    open val index: String? = null,
    open val tag: String? = null,
    open val input: String? = null,
    open val functionParams: Hashtable<*, *>? = null,
    open var location: Location? = null,
    open var invokeFunctionInputData: InvokeFunctionInputData? = null
) {
}
