/*
 * Finds phone numbers in message text with libphonenumber. Each match is returned as a Hashtable
 * holding its start index, end index, span type and matched text. The parsing region comes from
 * the SIM country, then the network country, then the device locale.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable
import java.util.Locale

object SpanIndexUtil {

    /**
     * Returns an empty list for deleted messages, blank text or any exception. Indices come from
     * findNumbers, and the end index is exclusive.
     */
    fun detectPhoneNumbersWithIndices(input: String,msgType: ZohoChatContract.MSGTYPE): List<Hashtable<*, *>> {
        val phoneNumbers = mutableListOf<Hashtable<*, *>>()

        try {
            if(msgType == ZohoChatContract.MSGTYPE.DELETED) return phoneNumbers
            val phoneUtil = PhoneNumberUtil.getInstance()
            val defaultRegion = getDefaultRegion()
            var tempString : String? = input
            // For other message types, input is parsed as a map and only its comment field is
            // scanned. Indices then refer to the comment, not to input. A missing comment gives an
            // empty list.
            if(msgType != ZohoChatContract.MSGTYPE.MESSAGE) {
                val obj = HttpDataWraper.getObject(input) as? Hashtable<*, *>
                tempString = if (obj != null && obj.containsKey("comment")) obj["comment"] as String else null
            }

            if(tempString.isNullOrBlank()) return phoneNumbers

            phoneUtil.findNumbers(tempString, defaultRegion )
                .forEach { match ->
                    val phoneNumber = match.rawString()
                    val startIndex = match.start()
                    val endIndex = match.end()
                    // Keys come from SpanIndexInfoFields, so readers of these maps must use the
                    // same field names.
                    val spanIndexInfo = Hashtable<String, Any>()
                    spanIndexInfo[SpanIndexInfoFields.START_INDEX.fieldName] = startIndex
                    spanIndexInfo[SpanIndexInfoFields.END_INDEX.fieldName] = endIndex
                    spanIndexInfo[SpanIndexInfoFields.TYPE.fieldName] = SpanType.PHONE_NUMBER_SPAN.type
                    spanIndexInfo[SpanIndexInfoFields.PARSED_STRING.fieldName] = phoneNumber
                    phoneNumbers.add(spanIndexInfo)
                }

        }catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }


        return phoneNumbers
    }

    /**
     * Country codes are uppercased for libphonenumber. An empty or null value falls through to the
     * next source; for example, an empty SIM value with network value in gives IN.
     */
    private fun getDefaultRegion(): String {
        val context = CliqSdk.getAppContext()
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // 1. Try SIM country
        return telephonyManager.simCountryIso
            ?.takeIf { it.isNotEmpty() }
            ?.uppercase(Locale.US)
            ?: telephonyManager.networkCountryIso   // 2. Try network country
                ?.takeIf { it.isNotEmpty() }
                ?.uppercase(Locale.US)
            ?: Locale.getDefault().country          // 3. Try device locale
    }
}
