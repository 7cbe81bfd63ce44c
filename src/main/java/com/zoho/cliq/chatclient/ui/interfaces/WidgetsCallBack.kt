/*
 * Callback for function execution responses, found from a Context the same way as
 * WidgetFunctionCallBack: the Context itself, else the "widget_fragment_tag" fragment, else null.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.content.Context

import androidx.fragment.app.FragmentActivity

interface WidgetsCallBack {
    fun handleFunctionExecutionResponse(response: Any?, messageSource: Any?, tag: String?, cacheToDb: Boolean = true)

    companion object{
        fun getWidgetsCallBack(
            context: Context?,
        ): WidgetsCallBack? =
            when (context) {
                is WidgetsCallBack -> context
                else ->  try {
                    (context as FragmentActivity).supportFragmentManager.findFragmentByTag("widget_fragment_tag") as WidgetsCallBack
                }catch (e:Exception){
                    // Failed casts, including on a null Context or a missing fragment, yield null.
                    null
                }
            }
    }
}
