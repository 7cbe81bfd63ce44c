/*
 * Holds the auto-download network choice for each media kind (images, audio/video and others); the
 * default allows images on any network and the other two on wifi only.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities

data class AutoDownloadPrefs(val image:AutoDownloadNetworkType,val av:AutoDownloadNetworkType,val others:AutoDownloadNetworkType){

    companion object{
        fun getDefault() = AutoDownloadPrefs(AutoDownloadNetworkType.WifiAndCellular,AutoDownloadNetworkType.Wifi,AutoDownloadNetworkType.Wifi)
    }

    override fun toString(): String {
        return "AutoDownloadPrefs - Image:"+image+", AV: "+av+", Others:"+others
    }

}
