/*
 * Picks a typeface for a style: bundled Roboto asset fonts when the media handler enables app
 * fonts, otherwise the platform default, and sets it on text views.
 */
package com.zoho.media.ktx

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.zoho.media.ZohoMedia

/**
 *Method to return typeface from MediaHandler
 */
public fun Context.getMediaTypeFace(style:Int=Typeface.NORMAL): Typeface {
    // A null media handler counts as disabled, so the default branch is taken.
    return if(ZohoMedia.mediaHandler?.isAppFontEnabled() == true){
        val typeFaceName = when(style){
            Typeface.BOLD-> ROBOTO_MEDIUM
            Typeface.ITALIC-> ROBOTO_ITALIC
            else-> ROBOTO_REGULAR
        }
        // Throws if the asset lookup returns null.
        getTypefaceFromAsset(typeFaceName)!!
    }else{
        Typeface.create(Typeface.DEFAULT, style)
    }
}


/**
 * Method to set the typeface which is return from MediaHandler
 */
public fun TextView.applyAppFont(style:Int=Typeface.NORMAL) {
    typeface = context.getMediaTypeFace(style)
}

private const val ROBOTO_REGULAR = "Roboto-Regular"
private const val ROBOTO_ITALIC = "Roboto-Italic"
private const val ROBOTO_MEDIUM = "Roboto-Medium"
