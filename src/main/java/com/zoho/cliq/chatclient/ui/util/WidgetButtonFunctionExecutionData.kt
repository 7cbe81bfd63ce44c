/*
 * Carries the input for running a function from a widget button. It passes the shared fields to
 * ButtonFunctionExecutionData and adds optional applet, cache, button and tab identifiers. Only
 * cliqUser is required; everything else defaults to null.
 */
package com.zoho.cliq.chatclient.ui.util

import android.location.Location
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.domain.InvokeFunctionInputData
import java.util.Hashtable

class WidgetButtonFunctionExecutionData(
    override val cliqUser: CliqUser,
    override val actionData: Hashtable<*, *>? = null,
    override val index: String? = null,
    override val tag: String? = null,
    override val input: String? = null,
    override val functionParams: Hashtable<*, *>? = null,
    override var location: Location? = null,
    override var invokeFunctionInputData: InvokeFunctionInputData? = null,
    val appletId : String? = null,
    val cacheId : String? = null,
    val buttonId : String? = null,
    val tabId : String? = null,
) : ButtonFunctionExecutionData(cliqUser,actionData,index,tag,input,functionParams,location)
