package com.zoho.cliq.chatclient.expressions.domain.entities

class AnimatedZomoji(val code: String) : BaseExpression() {
    // Drops the first character and the last two characters of the code, then capitalizes the first letter
    val displayName: String
        get() {
            val startIndex = 1
            val endIndex = 2
            // The code must be at least 3 characters or substring throws. For "xabcyz" the name is
            // "abc", which becomes "Abc".
            var name = code.substring(startIndex, code.length - endIndex)
            if (name.isNotEmpty()) {
                val firstIndex = 0
                val firstChar = name[firstIndex].toString()
                val sub = name.substring(1)
                name = firstChar.uppercase() + sub
            }
            return name
        }

}
