/*
 * Converts the host part of http and https URLs in a string to its ASCII (punycode) form with
 * java.net.IDN and leaves the rest unchanged. A regex finds each scheme plus host, IDN.toASCII
 * converts the host, and every occurrence of that scheme plus host in the output is replaced.
 * Failures are logged, and the text converted so far is returned.
 */
package com.zoho.cliq.chatclient

import android.util.Log
import java.net.IDN
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object Punnycode {

    @JvmStatic
    fun domainToAscii(input: String?) : String? {
        // Null and empty input come back as they are, so a null caller gets null.
        if(input == null || input.isEmpty()) {
            return input
        }
        var output: String? = input
        try {
            val pattern = Pattern.compile("(http[s]?://)([^:^/]*)(:\\\\d*)?(.*)?")
            val matcher = pattern.matcher(input)
            try {
                while (matcher.find()) {
                    val urlScheme = matcher.group(1)
                    val domainName = matcher.group(2)
                    try {
                        val punnyCodeDomainName = IDN.toASCII(domainName)
                        if (punnyCodeDomainName.isNotEmpty()) {
                            // replace swaps every occurrence, so a host repeated later in the text
                            // is converted at the same time.
                            output = output?.replace(urlScheme + domainName, urlScheme + punnyCodeDomainName)
                        }

                    } catch (ex: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex))
                        // A host that IDN rejects ends the loop, and the output keeps only the
                        // hosts converted before it.
                        return output
                    }
                }
            } catch (exException: Exception) {
                Log.e("ZohoCliq",  Log.getStackTraceString(exException))
            }
        }
        catch (ex: Exception)
        {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
        return output
    }
}
