/*
 * Requests enhanced scopes, then records the scope version in DataStore so later checks know
 * whether this version was applied.
 */
package com.zoho.shifts.util

object ScopeEnhancement {
    const val currentScopeVersion = 1

    suspend fun enhanceScope(fcmToken: String) {
        IamUtil.enhanceScope(fcmToken)
        // Saved only after enhanceScope returns, so a throw leaves the stored version unchanged.
        DataStoreUtil.setValueForKey(scopeVersionKey, currentScopeVersion)
    }

    suspend fun isScopeEnhanced(): Boolean {
        val version = DataStoreUtil.getValueForKey(scopeVersionKey)
        return version == currentScopeVersion
    }
}
