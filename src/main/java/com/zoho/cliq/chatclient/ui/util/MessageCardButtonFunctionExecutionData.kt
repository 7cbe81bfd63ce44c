/*
 * Carries the inputs for running the function behind a message card button. The shared fields are
 * handed to ButtonFunctionExecutionData, while chat and message identifiers, the temp-message
 * flag, bot alert ID, existing time and click event stay on this class.
 */
package com.zoho.cliq.chatclient.ui.util

import android.location.Location
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.domain.InvokeFunctionInputData
import java.util.Hashtable

/**
 * cliqUser and clickEvent are the only parameters without defaults. Every other field defaults to
 * null or false.
 */
class MessageCardButtonFunctionExecutionData(
    override val cliqUser: CliqUser,
    override val actionData: Hashtable<*, *>? = null,
    override val index: String? = null,
    override val tag: String? = null,
    override val input: String? = null,
    override val functionParams: Hashtable<*, *>? = null,
    override var location: Location? = null,
    override var invokeFunctionInputData: InvokeFunctionInputData? = null,
    val chatID: String? = null,
    val msgID: String? = null,
    val msgUID: String? = null,
    val isTempMsg: Boolean = false,
    val clickEvent: String,
    val botAlertID: String? = null,
    val existingSTime: String? = null
): ButtonFunctionExecutionData(
    cliqUser = cliqUser,
    actionData = actionData,
    index = index,
    tag = tag,
    input = input,
    functionParams = functionParams,
    location = location
)
