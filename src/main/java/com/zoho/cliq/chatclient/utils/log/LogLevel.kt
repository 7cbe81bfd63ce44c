/*
 * Decides per user whether logs of a given level should be written, with one singleton object for
 * each of five levels. Each level's isEnabled looks up the user's ClientSyncManager and asks its
 * sync configuration about that one level. Nothing is cached in these objects, so each call
 * reflects what that configuration reports at the time.
 */
package com.zoho.cliq.chatclient.utils.log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager

/**
 * Being sealed, a when over LogLevel is exhaustive with L1 to L5, so adding a level forces every
 * such when to handle it.
 */
sealed class LogLevel {
    /**
     * The answer depends on the user passed in, so the same level can be enabled for one account
     * and disabled for another.
     */
    abstract fun isEnabled(cliqUser: CliqUser): Boolean

    data object L1 : LogLevel() {
        override fun isEnabled(cliqUser: CliqUser): Boolean {
            return ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel1LogsEnabled()
        }
    }

    data object L2 : LogLevel() {
        override fun isEnabled(cliqUser: CliqUser): Boolean {
            return ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel2LogsEnabled()
        }
    }

    data object L3 : LogLevel() {
        override fun isEnabled(cliqUser: CliqUser): Boolean {
            return ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled()
        }
    }

    data object L4 : LogLevel() {
        override fun isEnabled(cliqUser: CliqUser): Boolean {
            return ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled()
        }
    }

    data object L5 : LogLevel() {
        override fun isEnabled(cliqUser: CliqUser): Boolean {
            return ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel5LogsEnabled()
        }
    }
}
