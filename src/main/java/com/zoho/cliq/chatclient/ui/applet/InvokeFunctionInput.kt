/*
 * Lists the two input kinds a button's input field can name, each tied to its string form.
 */
package com.zoho.cliq.chatclient.ui.applet

enum class InvokeFunctionInput(val input: String) {
    DATE("date"),
    DATE_TIME("date_time");

    companion object {
        /**
         * Uses an exact, case-sensitive match, so null or unknown text such as "Date" returns
         * null.
         */
        fun from(input: String?): InvokeFunctionInput? {
           return entries.find {
                it.input == input
            }
        }
    }
}
