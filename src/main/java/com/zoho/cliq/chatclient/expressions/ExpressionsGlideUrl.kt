/*
 * A Glide URL that carries a user ID and an expression key. Its equality and hash compare only the
 * cache key that GlideUrl derives, so the headers play no part in identity.
 */
package com.zoho.cliq.chatclient.expressions

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

class ExpressionsGlideUrl(
    var url: String,
    private var headers: LazyHeaders,
    val zuid: String,
    val expressionsKey: String
    ) : GlideUrl(url, headers) {
        private var hashCode = 0

        override fun hashCode(): Int {
            // Zero means the hash is not yet computed; after the first call the cached value is
            // reused.
            if (hashCode == 0) {

                hashCode = 31 * cacheKey.hashCode()
            }

            return hashCode
        }

        override fun equals(other: Any?): Boolean {
            return if (other is ExpressionsGlideUrl) {
                cacheKey == other.cacheKey
            } else {
                false
            }
        }

}
