/*
 * Extension helpers read typed values out of loosely typed JSONObject and Hashtable payloads,
 * returning null or a caller-given default instead of throwing when a key is missing or holds
 * another type. The ...FromValue helpers look only at the "value" entry of a Hashtable receiver.
 * They pass that entry to ZCUtil converters for scalars, or cast it for tables and lists. The rest
 * cover list joining, index search, capped merging and finding a channel by thread parent id.
 */
package com.zoho.cliq.chatclient.ktx

import android.util.Log
import com.zoho.cliq.chatclient.database.entities.ChannelEntity
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.Hashtable
import org.json.JSONObject

/**
 * Any exception from getString, such as a missing key, becomes null.
 */
fun JSONObject.getStringOrNull(key: String) : String?
{
    return try {
        this.getString(key)
    }
    catch (e : Exception)
    {
        null
    }
}


fun JSONObject.getLongOrNull(key: String) : Long?
{
   if(this.has(key))
   {
            val numberValue = this.get(key)
            // Only Int and Long values are accepted, so a Double or a numeric string under the key
            // yields null.
            if(numberValue is Int)
            {
                return numberValue.toLong()
            } else if(numberValue is Long)
            {
                return numberValue
            }
   }
    return null
}

fun Any?.getStringValueOrNull(key : String) : String?
{
    return try {
        if (this is Hashtable<*, *>) {
            this[key]?.let {
                if (it is String) {
                    // This return leaves the whole function, so a String entry is returned and any
                    // other type falls through to null.
                    return it
                }
            }
        }
        null
    }
    catch (e : Exception)
    {
        null
    }
}

fun Any?.getHashtableOrNull(key : String) : Hashtable<*,*>?
{
    return try {
        if (this is Hashtable<*, *>) {
            this[key]?.let {
                if (it is Hashtable<*, *>) {
                    it
                } else {
                    null
                }
            }
        }
        else
        {
            null
        }
    }
    catch (e : Exception)
    {
        null
    }
}

/**
 * Only String items get the prefix and postfix: ["a", 1] with separator "," and prefix and postfix
 * "'" gives 'a',1.
 */
fun <T>ArrayList<T>.joinToString(separator: String, preFix: String, postFix: String): String{
    return this.joinToString(
        separator = separator,
        transform = {
            if(it is String){
                preFix+it+postFix
            } else it.toString()
        }
    )
}

/**
 * Returns the index of the first match, or -1 when nothing matches or the iterable is empty.
 */
fun<T> Iterable<T>.findItemIndex(predicate: (T) -> Boolean) : Int{
    for ((index,i) in this.withIndex()) {
        val res = predicate(i)
        if(res) return index
    }
    return -1
}

fun <T> MutableCollection<T>.addWithinLimitItems(limit : Int, secondaryList : Collection<T>)
{
    if(this.size < limit) {
        // With limit 5, size 3 and four extra items, take(2) adds two items. When size already
        // reaches the limit, nothing is added.
        if (this.size+ secondaryList.size > limit) {
            this.addAll(secondaryList.take(limit - this.size))
        } else {
            this.addAll(secondaryList)
        }
    }
}

fun Any?.getHashtableFromValue() : Hashtable<*,*>?
{
    val baseObject = this
    return try {
        if (baseObject is Hashtable<*, *>) {
            // An entry of another type fails the cast and is logged and turned into null, while a
            // missing key gives null directly.
            baseObject["value"] as Hashtable<*, *>?
        } else {
            null
        }
    }
    catch(e : Exception)
    {
        Log.e("ZohoCliq",Log.getStackTraceString(e))
        null
    }
}

fun Any?.getHashtableObjectFromValue():Hashtable<Any, Any>? {
    val baseObject = this
    return try {
        if (baseObject is Hashtable<*, *>) {
            baseObject["value"] as Hashtable<Any,Any>?
        } else {
            null
        }
    } catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
        null
    }
}

fun <T> Any?.getListFromValue() : List<T>?
{
    val baseObject = this
    return try {
        if(baseObject is Hashtable<*, *>)
        {
            // The cast checks only that the entry is a List, because the element type T is erased
            // and not checked here.
            baseObject["value"] as List<T>
        } else{
            null
        }
    }
    catch(e : Exception)
    {
        Log.e("ZohoCliq",Log.getStackTraceString(e))
        null
    }
}

fun Any?.getStringFromValue(defaultValue: String? = null) : String?
{
    val baseObject = this
      return  if(baseObject is Hashtable<*, *>)
        {
            ZCUtil.getString(baseObject["value"],defaultValue)
        } else{
            null
        }
  }



fun Any?.getIntFromValue(defaultValue : Int = -1) : Int
{
    val baseObject = this
    return  if(baseObject is Hashtable<*, *>)
    {
        ZCUtil.getInteger(baseObject["value"],defaultValue)
    } else{
        defaultValue
    }
}

fun Any?.getLongFromValue(defaultValue : Long = -1L) : Long
{
    val baseObject = this
    return  if(baseObject is Hashtable<*, *>)
    {
        ZCUtil.getLong(baseObject["value"],defaultValue)
    } else{
        defaultValue
    }
}

fun Any?.getBooleanFromValue(defaultValue : Boolean = false) : Boolean
{
    val baseObject = this
    return  if(baseObject is Hashtable<*, *>)
    {
        ZCUtil.getBoolean(baseObject["value"],defaultValue)
    } else{
        defaultValue
    }
}

fun getChannelForThread(list : List<ChannelEntity>,threadParentId : String) : ChannelEntity?
{
    return list.find {
        it.chatId ==threadParentId
    }
}
