/*
 * Classifies an application id from CliqSdk, or one passed in: prefix checks mark white-labelled
 * ids, a substring check marks labs ids, and an exact match marks the critical id.
 */
package com.zoho.cliq.chatclient.ui

import com.zoho.cliq.chatclient.CliqSdk

object FlavorConfigUtil {


    fun isNicWhiteLabelled() : Boolean
    {
        return CliqSdk.applicationId().startsWith("in.nic")
                || CliqSdk.applicationId().startsWith("in.gov.cliq")
                || CliqSdk.applicationId().startsWith("in.nic.ncliq")
    }

    fun isNicWhiteLabelled(appId : String) : Boolean
    {
        return appId.startsWith("in.nic")
                || appId.startsWith("in.gov.cliq")
                || appId.startsWith("in.nic.ncliq")
    }

    fun isNicLabs() : Boolean{
        return CliqSdk.applicationId().contains("in.niclocal.cliq")
    }

    /**
     * This needs the exact id, so any id it accepts also passes isNicWhiteLabelled.
     */
    fun isNicCritical():Boolean{
        return CliqSdk.applicationId().equals("in.nic.ncliq")
    }

}
