package com.zoho.cliq.chatclient.ktx

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import androidx.core.content.ContextCompat

 fun Context.resourceIdByName(resIdName: String?, defaultResourceId: Int, resType: String): Int {
     // The default applies only to a null name; an unknown name gives 0 from getIdentifier.
     return if ( resIdName != null ) {
         val resID: Int = getResources().getIdentifier(
             resIdName,
             resType,
             packageName
         )
         resID
     } else{
         return defaultResourceId
    }
}

fun Context.attributeColor(attributeId: Int): Int
{
    val tv = TypedValue()
    theme.resolveAttribute(attributeId, tv, true)

   val id = tv.resourceId
   if (id == 0 && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) return tv.data


   // A literal colour attribute is returned from the typed value data above; a missing resource
   // throws here. The -1 fallback is opaque white.
   return try {
       color(id)
   }
   catch (e : Resources.NotFoundException)
   {
       Log.e("ZohoCliq",Log.getStackTraceString(e))
       -1
   }
}

fun Context.color(colorId: Int) = ContextCompat.getColor(this,colorId)
