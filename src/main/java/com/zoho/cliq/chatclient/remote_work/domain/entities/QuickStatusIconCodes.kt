/*
 * Names the icons a quick status can show, each tied to the string code used to look it up.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

enum class QuickStatusIconCodes(val code: String){
    Available("available"),
    Away("away"),
    Busy("busy"),
    Invisible("invisible"),
    Dnd("dnd"),
    LaptopAvailable("laptop_available"),
    EngagedAtWork("engaged_at_work"),
    MealBreak("meal_break"),
    ShortBreak("short_break")
}
