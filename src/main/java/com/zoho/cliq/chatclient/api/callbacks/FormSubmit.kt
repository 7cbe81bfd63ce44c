/*
 * Single-method callback that receives submitted output as an untyped Hashtable.
 */
package com.zoho.cliq.chatclient.api.callbacks

import java.util.Hashtable

interface FormSubmit {
    fun onClick(output: Hashtable<*, *>)

}
