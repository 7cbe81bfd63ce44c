/*
 * Holds how a user's name is shown: whether a contact display name wins, and otherwise which name
 * order to build. The default allows contact names with first-then-last order, and each read of
 * default builds a new instance.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

data class UserNameConfig (
    val allowContactName : Boolean,
    val displayNameFormat : DisplayNameFormat
){
    /**
     * Each key is the string that getDisplayNameFormatFromKey compares against to pick the
     * constant.
     */
    enum class DisplayNameFormat(val key: String){
        FirstAndLastName("firstname_lastname"),
        LastAndFirstName("lastname_firstname"),
        FirstName("firstname"),
        LastName("lastname"),
        NickName("nickname")
    }

    companion object{
        /** Property form of [getDefault]: a new default on every read. */
        @get:JvmName("defaultValue")
        val default: UserNameConfig get() = getDefault()

        fun getDefault(): UserNameConfig{
            return UserNameConfig(
                true,
                DisplayNameFormat.FirstAndLastName
            )
        }
    }
}
