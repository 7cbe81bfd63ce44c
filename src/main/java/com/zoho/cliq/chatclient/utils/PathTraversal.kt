/*
 * Pulls pieces out of URL strings by plain splitting on "/", "?", "&", "=" and "digest=", with no
 * URL decoding, alongside an enum of named path segments.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log

internal object PathTraversal {
    enum class Segments(val path: String) {
        Chats("chats"),
        Extensions("extensions"),
        Widgets("widgets"),
        Network("network"),
        Forms("forms"),
        Meetings("meetings"),
        Company("company"),
        Tabs("tabs"),
    }

    @JvmStatic
    fun getLastSegment(data: String): String {
        // Trailing empty pieces are kept, so "a/b/" gives "" and a string without "/" comes back
        // whole.
        val split = data.split("/".toRegex())
        return split[split.size - 1]
    }

    @JvmStatic
    fun getIdFromUrl(urlString: String, key: String): String? {
        // Get ID from given path key
        return try {
            var isKeyFound = false
            // Returns the segment after the first case-insensitive match of key, e.g.
            // "x/chats/123" with "Chats" gives "123"; null if key is absent or last.
            for (path in urlString.split("/".toRegex())) {
                if (isKeyFound) {
                    return path
                }
                if (path.equals(key, true)) {
                    isKeyFound = true
                }
            }
            null
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            null
        }
    }

    @JvmStatic
    fun getNetworkDigest(urlString: String): String? {
        /* Extract digest strings from the url and return the string **/
        if (urlString.contains("digest=")) {
            // Takes the text between the first "digest=" and any next one, so "a?digest=abc&x=1"
            // gives "abc&x=1".
            return urlString.split("digest=".toRegex())[1]
        }
        return null
    }

    @JvmStatic
    fun constructHashMapFromParams(urlString: String): HashMap<String, String> {
        /* Creates a hashmap with key-value pairs from the params of the url **/
        val data = HashMap<String, String>()
        if (urlString.contains("view?")) {
            // The split uses the first "?" anywhere; for "a=1&b&c=2=3", b is skipped, c maps to
            // "2", and a repeated key keeps its last value.
            val params = urlString.split("\\?".toRegex())[1]
            val keyValuePairArray = params.split("&".toRegex())
            for (keyValuePair in keyValuePairArray) {
                val pair = keyValuePair.split("=".toRegex())
                if (pair.size > 1) {
                    data[pair[0]] = pair[1]
                }
            }
        }
        return data
    }
}
