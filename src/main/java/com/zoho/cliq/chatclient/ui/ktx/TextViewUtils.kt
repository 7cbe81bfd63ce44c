/*
 * Holds TextView helpers for choosing a typeface according to the user's app-font setting and for
 * tinting compound drawables.
 */
package com.zoho.cliq.chatclient.ui.ktx

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.widget.TextView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.CommonUtil

fun TextView.setFont(typeface: Typeface,
                     cliqUser: CliqUser? = CommonUtil.getCurrentUser(),
                     style:Int=Typeface.NORMAL,
                     applyStyleToAppFont:Boolean=false,
                     applyStyleToDeviceFont:Boolean=true){
    // Any failure, including in the font-setting lookup, is silently dropped and leaves the
    // current typeface.
    runCatching {
        // If app fonts are enabled, the given typeface is used and the style is applied only on
        // request. Otherwise the device default is used and the style is applied unless turned
        // off.
        if(ThemeUtil.isAppFontEnabled(cliqUser)){
            if(applyStyleToAppFont)
                setTypeface(typeface, style)
            else
                setTypeface(typeface)
        } else {
            if(applyStyleToDeviceFont)
                setTypeface(Typeface.create(Typeface.DEFAULT, style))
            else
                setTypeface(Typeface.DEFAULT)
        }
    }
}

fun TextView.changeDrawablesColor(color: Int) {

   // Empty drawable slots come back as null and are skipped; SRC_IN keeps each drawable's shape
   // but replaces its colours with the given one.
   compoundDrawables.filterNotNull().forEach {
       it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
   }
}
