/*
 * Message action whose actionName is passed as both of the first two base arguments.
 */
package com.zoho.cliq.chatclient.constants

class ChatletsMessageAction(val actionId: String, val actionName: String, val description: String) :
    MessageActionConstants(actionName, actionName, description, null, null)
