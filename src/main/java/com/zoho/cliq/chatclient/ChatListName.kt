/*
 * Pairs an original name with a mutable computed name that setCalcName replaces.
 */
package com.zoho.cliq.chatclient

class ChatListName (val origname: String?, var calcname: String?) {

    fun setCalcName(calcName: String?) {
        this.calcname = calcName
    }

}
