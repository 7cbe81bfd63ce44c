/*
 * Holds one bot result of a global search, with a subscription flag derived from a raw integer.
 * Equality and hashing both cover gsType and every field, so equal results hash alike in sets and
 * maps.
 */
package com.zoho.cliq.chatclient.models.search

class GlobalSearchBotObject(
    val name: String?,
    val appDetails: String?,
    val desc: String?,
    val photoId: String?,
    val chatId: String?,
    val id: String?,
    val type: Int,
    val botUrl: String?,
    subscribed: Int,
    gsType: Int
) : GlobalSearchObject(gsType) {

    /**
     * Values 1 and 2 both count as subscribed; any other value, for example 0, does not.
     */
    val isSubscribed: Boolean =
        subscribed == 1 || subscribed == 2


    /**
     * Compares isSubscribed rather than the raw value, so results built with subscribed 1 and 2
     * are equal.
     */
    override fun equals(other: Any?): Boolean {


        return !(other !is GlobalSearchBotObject || this.gsType != other.gsType || this.name != other.name || this.appDetails != other.appDetails ||
                this.desc != other.desc || this.photoId != other
                .photoId || this.chatId != other.chatId || this.id != other.id ||
                this.type != other.type || this.botUrl != other.botUrl || this.isSubscribed != other
                .isSubscribed)
    }


    /**
     * Folds the fields in the same order equals checks them, using 0 for null strings.
     */
    override fun hashCode(): Int {
        var result: Int = gsType
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (appDetails?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (photoId?.hashCode() ?: 0)
        result = 31 * result + (chatId?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (botUrl?.hashCode() ?: 0)
        result = 31 * result + isSubscribed.hashCode()
        return result
    }
}
