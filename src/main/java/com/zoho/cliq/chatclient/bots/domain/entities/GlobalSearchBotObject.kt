/*
 * Bot entry for global search that keeps raw bot fields and turns the subscription code into two
 * flags. equals compares gsType, every stored field and isSubscribed, but not isYetToWelcome.
 */
package com.zoho.cliq.chatclient.bots.domain.entities

import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject

class GlobalSearchBotObject(
    val name: String?,
    val appDetails: String?,
    val desc: String?,
    val photoId: String?,
    val chatId: String?,
    val id: String?,
    val type: Int,
    val botUrl: String?, //  bot url
    subscribed: Int,
    gsType: Int
) : GlobalSearchObject(gsType) {
    /**
     * Codes 1 and 2 both count as subscribed and 3 as yet to welcome; any other code leaves both
     * flags false.
     */
    val isSubscribed: Boolean = (subscribed == 1 || subscribed == 2)
    val isYetToWelcome: Boolean = (subscribed == 3)

    /**
     * Because only isSubscribed is compared, objects with codes 1 and 2 but otherwise identical
     * fields are equal, while codes 2 and 3 are not.
     */
    override fun equals(other: Any?): Boolean {
        return other is GlobalSearchBotObject &&
                gsType == other.gsType &&
                name == other.name &&
                appDetails == other.appDetails &&
                desc == other.desc &&
                photoId == other.photoId &&
                chatId == other.chatId &&
                id == other.id &&
                type == other.type &&
                botUrl == other.botUrl &&
                isSubscribed == other.isSubscribed
    }

    override fun hashCode(): Int {
        var result = gsType.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (appDetails?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 1)
        result = 31 * result + (photoId?.hashCode() ?: 0)
        result = 31 * result + (chatId?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (botUrl?.hashCode() ?: 0)
        result = 31 * result + isSubscribed.hashCode()
        return super.hashCode()
    }
}
