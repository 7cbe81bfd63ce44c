/*
 * Glide URL whose equality and hash depend only on cacheKey, so requests that differ only in
 * headers share one cache entry.
 */
package com.zoho.cliq.chatclient.image

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

class CliqGlideUrl(url: String, headers: LazyHeaders) : GlideUrl(url, headers) {
    private var hashCode: Int = 0
    var url = url
    var headers = headers
    override fun hashCode(): Int {
        if(hashCode == 0){
            // The hash is cached after the first call, but a computed value of 0 is recomputed on
            // every call, because 0 also marks "not yet computed".
            hashCode = cacheKey.hashCode() * 31
        }
        return hashCode
    }

    override fun equals(other: Any?): Boolean {
        if(other is CliqGlideUrl){
            return cacheKey == other.cacheKey
        }
        return false
    }
}
