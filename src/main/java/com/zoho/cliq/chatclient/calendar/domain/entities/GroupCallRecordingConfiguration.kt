/*
 * Models a group-call recording setting as either one General option or an Advanced set of five
 * per-chat-kind options, each being UserChoice, Enabled or Disabled. The companion object builds
 * both default configurations from UserChoice and parses option strings into the enum.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

sealed class GroupCallRecordingConfiguration {

    enum class Option {
        UserChoice,
        Enabled,
        Disabled
    }

    companion object {
        private val DEFAULT_OPTION = Option.UserChoice
        @JvmField
        val DEFAULT_CONFIGURATION = General(option = DEFAULT_OPTION)
        @JvmField
        val DEFAULT_ADVANCED_CONFIGURATION = Advanced(
            DEFAULT_OPTION,
            DEFAULT_OPTION,
            DEFAULT_OPTION,
            DEFAULT_OPTION,
            DEFAULT_OPTION
        )

        /**
         * Matching is exact and case-sensitive, so null or any other string, such as "Enabled",
         * falls back to UserChoice.
         */
        fun getRecordingConfigurationOption(option: String?): Option {
            return when (option) {
                "enabled" -> Option.Enabled
                "disabled" -> Option.Disabled
                "user_choice" -> Option.UserChoice
                else -> {
                    DEFAULT_OPTION
                }
            }
        }
    }


    class General(val option: Option) : GroupCallRecordingConfiguration()

    class Advanced(
        val adHocChats: Option,
        val externalChannels: Option,
        val teamChannels: Option,
        val privateChannels: Option,
        val orgChannels: Option,
    ) : GroupCallRecordingConfiguration()


}
