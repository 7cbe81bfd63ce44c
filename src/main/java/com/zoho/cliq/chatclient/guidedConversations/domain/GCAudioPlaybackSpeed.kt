/*
 * Playback speeds with their rate multipliers and a lookup back from a rate.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

enum class GCAudioPlaybackSpeed(val value: Float) {
    Slow(0.75f),
    Normal(1f),
    Fast(1.25f),
    VeryFast(1.5f);
    /**
     * Exact float match: 1.25f gives Fast, 1.2f gives null.
     */
    fun getSpeedByFloat(speedPercentage : Float): GCAudioPlaybackSpeed?
    {
        return when(speedPercentage) {
            Slow.value-> Slow
            Normal.value-> Normal
            Fast.value-> Fast
            VeryFast.value-> VeryFast
            else->
            {
                null
            }
        }
    }
}
