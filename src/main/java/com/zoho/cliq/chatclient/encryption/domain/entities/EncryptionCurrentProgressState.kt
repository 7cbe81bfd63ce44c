/*
 * Lists the stages an encryption switch reports, each with a fixed integer code. fromCode finds
 * the stage for a code through a map built once from values(), and throws IllegalArgumentException
 * for any unknown code.
 */
package com.zoho.cliq.chatclient.encryption.domain.entities

enum class EncryptionCurrentProgressState(val code : Int) {

    GeneratingKeys(1),
    ClearingDatabases(2),
    ClearingFiles(3),
    EncryptingChats(4),
    EncryptingContacts(5);


    companion object{
        private val map: Map<Int, EncryptionCurrentProgressState> =
            EncryptionCurrentProgressState.values().associateBy { it.code }

        fun fromCode(code: Int): EncryptionCurrentProgressState {
            return map[code] ?: throw IllegalArgumentException("Invalid code passed : $code")
        }
    }
}
