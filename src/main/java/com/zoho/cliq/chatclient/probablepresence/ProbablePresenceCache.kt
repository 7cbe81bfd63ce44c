/*
 * Marks in an in-process LruCache the user ids that have probable-presence data; only true is ever
 * stored, so an id never recorded or already evicted reads as false.
 */
package com.zoho.cliq.chatclient.probablepresence

import android.util.LruCache

object ProbablePresenceCache {
    private val cache: LruCache<String, Boolean> by lazy {
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        LruCache(cacheSize)
    }


    fun updateProbablePresenceData(userId:String) {
        cache.put(userId,true)
    }
    fun hasProbablePresenceData(userId: String):Boolean {
        if (cache.get(userId)!=null) return cache.get(userId)
        return false
    }
}
