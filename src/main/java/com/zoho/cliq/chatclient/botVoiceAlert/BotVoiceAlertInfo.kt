/*
 * Holds one bot voice alert for display and turns its raw action maps into BotAction objects.
 */
package com.zoho.cliq.chatclient.botVoiceAlert

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.BotAction
import com.zoho.cliq.chatclient.ktx.getFormattedTime

class BotVoiceAlertInfo(
    val chatID: String,
    val botId : String,
    val botName : String,
    val alertText : String? = null,
    val callID: String,
    val time: Long,
    val actionsList : List<Map<*, *>>? = null
) {

    fun getFormattedTime(cliqUser: CliqUser) : String? {
        return time.getFormattedTime(cliqUser)
    }

    fun getBottomActionsList() : List<BotAction>? {
        // Returns null, never an empty list, when there are no actions.
        return if (actionsList.isNullOrEmpty()) null
        else {
            val botActionsList = ArrayList<BotAction>()
            for (action in actionsList){
                // Each map must hold a String label and a Map action, or the casts throw. A
                // missing or null icon becomes wand.
                val label = action["label"] as String
                val icon = action["icon"] as String? ?: "wand"
                val actionData = action["action"] as Map<String, Any>
                botActionsList.add(BotAction(label, icon, actionData))
            }
            botActionsList
        }
    }
}
