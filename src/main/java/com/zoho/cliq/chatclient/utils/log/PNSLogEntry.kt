/*
 * Collects a log event and typed parameters for one user, then freezes them into an immutable
 * PNSLogEntry. Callers start with builder(), chain add methods and finish with build(). Each add
 * method swaps null input for a placeholder ("null", 0 or false) and adds one PNSLogParam to a
 * set. build() stamps the current time and runs the event text and every param through
 * PNSLogPurposeValidator before storing them.
 */
package com.zoho.cliq.chatclient.utils.log

import com.zoho.cliq.chatclient.api.CliqUser

/**
 * Because params is a set, equal params collapse into one; time holds the wall-clock millis taken
 * when build() ran.
 */
data class PNSLogEntry(
    val cliqUser: CliqUser?,
    val time: Long,
    val event: String,
    val params: Set<PNSLogParam>,
    val logType: LogType
) {

    class Builder(
        private val cliqUser: CliqUser?,
        private val type: LogType,
        event: String?
    ) {
        /**
         * A null event becomes the text "null", which passes the blank check in build(); only a
         * blank string passed in directly fails it.
         */
        private var logPurpose: String = event ?: "null"
        /**
         * Params are data classes, so repeating an identical call adds nothing, while two calls
         * with different values of the same kind keep both entries.
         */
        private val params = mutableSetOf<PNSLogParam>()

        fun addChatIds(vararg chatIds: String?): Builder {

            // All ids from one call go into a single ChatId param; calling with no arguments adds
            // a ChatId with an empty list.
            params+= PNSLogParam.ChatId(chatIds.map {
                it ?: "null"
            })
            return this
        }

        fun addZuids(vararg zuids: String?): Builder {

            params+= PNSLogParam.Zuid(zuids.map {
                it ?: "null"
            })
           return this
        }

        fun addCustomId(vararg tIds: String?): Builder {

            // Unlike the list overload, this one strips spaces and dots from each id, so "a b.c"
            // is stored as "abc".
            params += PNSLogParam.CustomId(tIds.map {
                it?.replace(" ","")?.replace(".","") ?: "null"
            })

            return this
        }

        fun addCustomId(tIds: List<String?>?): Builder {
            // A null list yields one "null" entry, and no spaces or dots are removed here.
            val values = tIds?.map { it ?: "null" } ?: listOf("null")
            params += PNSLogParam.CustomId(values)
            return this
        }

         fun addLength(length: Int?): Builder {

            params += PNSLogParam.Length(length ?: 0)
            return this
        }

        fun addStatus(b: Boolean?): Builder {

            // Only an explicit true counts, so null and false both give Status(false).
            params += PNSLogParam.Status(b == true)
            return this
        }

        fun addCount(count: Int?): Builder {

            params += PNSLogParam.Count(count ?: 0)
            return this
        }

        fun addFilePath(filePath: String?): Builder {

            params += PNSLogParam.FilePath(filePath ?: "null")
            return this
        }

        fun addUrl(url: String?): Builder {

            params += PNSLogParam.Url(url ?: "null")
            return this
        }

        fun addMessageId(msgId: String?): Builder {
            params += PNSLogParam.MessageId(msgId ?: "null")


            return this
        }

        fun addTimestamp(millis: Long?): Builder {
            params += PNSLogParam.Timestamp(millis ?: 0)
            return this
        }

        fun build(): PNSLogEntry {
            // Throws IllegalArgumentException before anything is built, so no entry with a blank
            // event is ever returned.
            require(logPurpose.isNotBlank()) { "Log message cannot be blank" }
            return PNSLogEntry(
                cliqUser = cliqUser,
                time = System.currentTimeMillis(),
                event = PNSLogPurposeValidator.validateLogPurpose(logPurpose),
                params = params.mapToServerFormat(),
                logType = type
            )
        }

        // Runs every param through the validator so it matches what the server accepts
        private fun Set<PNSLogParam>.mapToServerFormat(): Set<PNSLogParam> {
            // Validation can turn two distinct params into equal ones, and toSet() then keeps just
            // one; Status is handled by the else branch and stored unchanged.
            return map { param ->
                when (param) {
                    is PNSLogParam.Zuid -> param.copy(
                        values = param.values.map {
                            PNSLogPurposeValidator.validateZuid(it)
                        }
                    )

                    is PNSLogParam.ChatId -> param.copy(
                        values = param.values.map {
                            PNSLogPurposeValidator.validateCid(it)
                        }
                    )

                    is PNSLogParam.MessageId -> param.copy(
                        value = PNSLogPurposeValidator.validateMessageId(param.value)
                    )

                    is PNSLogParam.FilePath -> param.copy(
                        value = PNSLogPurposeValidator.sanitizeFilePath(param.value)
                    )

                    is PNSLogParam.Url -> param.copy(
                        value = PNSLogPurposeValidator.sanitizeURL(param.value)
                    )

                    is PNSLogParam.CustomId -> param.copy(
                        values = param.values.map {
                            PNSLogPurposeValidator.validateTid(it)
                        }
                    )

                    is PNSLogParam.Timestamp -> param.copy(
                        value = PNSLogPurposeValidator.formatTimestamp(param.value)
                    )

                    is PNSLogParam.Length -> param.copy(
                        value = PNSLogPurposeValidator.validateLengthAndCount(param.value)
                    )

                    is PNSLogParam.Count -> param.copy(
                        value = PNSLogPurposeValidator.validateLengthAndCount(param.value)
                    )

                    else -> param
                }

            }.toSet()

        }
    }

    companion object {

        @JvmStatic
        fun builder(cliqUser: CliqUser?, type: LogType = LogType.PUSH, event: String): Builder {
            return Builder(cliqUser, type, event)
        }
    }
}
