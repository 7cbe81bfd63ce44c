/*
 * Pairs each status kind with a DefaultStatusMode, which the isAllowed extensions check against
 * the user's check-in state.
 */
package com.zoho.cliq.chatclient.status.domain.entities

data class DefaultStatusConfigurations(
    val busy: DefaultStatusMode,
    val away: DefaultStatusMode,
    val invisible: DefaultStatusMode,
    val dnd: DefaultStatusMode,
    val custom: DefaultStatusMode
){
    override fun toString(): String {
        return "DefaultStatusConfigurations - busy:${busy.name}, away:${away.name}, invisible:${invisible.name}, dnd:${dnd.name}, custom:${custom.name}"
    }

    companion object {
        /**
         * Every mode here is Allow, so isAllowed returns true for any code and any check-in state.
         */
        val default = DefaultStatusConfigurations(
            busy = DefaultStatusMode.Allow,
            away = DefaultStatusMode.Allow,
            invisible = DefaultStatusMode.Allow,
            dnd = DefaultStatusMode.Allow,
            custom = DefaultStatusMode.Allow
        )
    }
}
