/*
 * Callback that receives widget function output, plus a lookup that finds an implementer from a
 * Context: the Context itself if it implements the interface, else the fragment tagged
 * "widget_fragment_tag" in its FragmentActivity, else null.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.zoho.cliq.chatclient.api.CliqUser

import java.util.HashMap

interface WidgetFunctionCallBack {
    /**
     * Both trailing flags default to true when omitted.
     */
    fun onHandleAppletsData(outputObj: Any?, isFromStart: Boolean, isFromApi: Boolean = true, cacheToDb: Boolean = true)
    fun onHandleSectionEdit(respTable: Any?)
    /** The id under which the widget's latest output is cached (CustomButtonHandler, before the output's type is handled). */
    fun onUpdateCacheId(cacheId: String?)
    fun onOpenWidgetDetail(cliqUser: CliqUser?, isKioskSupported: Boolean, outPutObj: Any?, messageSource: HashMap<*, *>?)
    fun loadPreviewUrlWebViewFragment(url: String?)

    companion object{
        @JvmStatic
        fun getWidgetFunctionCallBack(
            context: Context?,
        ): WidgetFunctionCallBack? =
            when (context) {
                is WidgetFunctionCallBack -> context
                else ->  try {
                        (context as FragmentActivity).supportFragmentManager.findFragmentByTag("widget_fragment_tag") as WidgetFunctionCallBack
                    }catch (e:Exception){
                        // A null or non-activity Context, a missing fragment or a fragment of
                        // another type each fails a cast and ends here.
                        null
                    }
            }
    }
}
